/*
 * Wraps a response whose data is directly a list of products, each only an id and a name, with no
 * inner wrapper object.
 */
package com.zensavan.supermanager.commissionagent.homepage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 品项信息接口
 */

public class GoodsListBean extends BaseBean {


    /**
     * productId : BD034
     * productName : 亚麻天然蓝
     */

    public List<DataBean> data;

    public static class DataBean {
        public String productId;
        public String productName;

    }

}
