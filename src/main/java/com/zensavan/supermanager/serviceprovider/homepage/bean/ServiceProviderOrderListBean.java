/*
 * Holds one page of orders: a total and rows.
 */
package com.zensavan.supermanager.serviceprovider.homepage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

public class ServiceProviderOrderListBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String total;
        public List<ServiceProviderOrderList> rows;
    }

    /**
     * Each row carries a subset of the order-detail fields: number, product, count, amount,
     * commission, member, status and picture.
     */
    public static class ServiceProviderOrderList {
        public String dealsNo;//订单编号
        public String productName;//產品名称
        public String productNum;//数量
        public String payAmount;//金额
        public String dealsReward;//佣金
        public String custName;//会员名称
        public String custCode;//	会员编号
        public String dealsStatus;//状态
        public String productPic;//	产品图片
    }
}
