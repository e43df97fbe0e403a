/*
 * Holds one page of showcase products: a total and rows of product entries. Each entry has price,
 * flow and reward values, an image, a link and two lists of rule lines.
 */
package com.zensavan.supermanager.serviceprovider.homepage.bean;

import com.zensavan.common.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ServiceProviderGoodsShowListBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String total;
        public List<ServiceProviderGoodsShowList> rows;
    }

    /**
     * Implements Serializable so a single entry can be handed on whole, for instance as an Intent
     * extra. Its two rule lists hold plain strings.
     */
    public static class ServiceProviderGoodsShowList implements Serializable {
        public String productName;//	产品名称
        public String productDesc;//	产品描述
        public String productPrice;//	价格
        public String productFlowRegion;//	流量值
        public String productRewardRegion;//	奖励值
        public String productRewardScale;//	奖励速率
        public String productPic;//	商品图片
        public String productBossUrl;//	产品boos链接
        /**
         * Each element is one line of rule text, kept in list order for display.
         */
        public List<String> productFlowRule;//	流量规则
        public List<String> productRewardRule;//	奖励规则
    }

}
