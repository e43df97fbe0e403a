/*
 * Response for a paged list of purchase orders. data.total gives the count and data.rows the
 * orders, each with code, product and picture, count, unit price, amount, status and creation
 * time. Every field is a String, so counts and money need parsing before any arithmetic.
 */
package com.zensavan.supermanager.commissionagent.homepage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 采购单列表数据
 */

public class PurchaseOrderListBean extends BaseBean {


    /**
     * data : {"rows":[{"purchaseAmount":"2100.00","createTime":"2017-07-12 18:16:05","purchasePrice":"2100.00","purchaseStatus":"1","productName":"天然蓝","purchaseCode":"CD10170712181513611","purchaseNum":"1"},{"purchaseAmount":"80000.00","createTime":"2017-07-12 18:16:07","purchasePrice":"40000.00","purchaseStatus":"2","productName":"天然蓝","purchaseCode":"CD10170712181515428","purchaseNum":"2"}],"total":"2"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * rows : [{"purchaseAmount":"2100.00","createTime":"2017-07-12 18:16:05","purchasePrice":"2100.00","purchaseStatus":"1","productName":"天然蓝","purchaseCode":"CD10170712181513611","purchaseNum":"1"},{"purchaseAmount":"80000.00","createTime":"2017-07-12 18:16:07","purchasePrice":"40000.00","purchaseStatus":"2","productName":"天然蓝","purchaseCode":"CD10170712181515428","purchaseNum":"2"}]
         * total : 2
         */

        public String total;
        public List<PurchaseList> rows;

    }

    /**
     * In the JSON above purchaseAmount equals purchasePrice times purchaseNum, e.g. 40000.00 × 2 =
     * 80000.00 and 2100.00 × 1 = 2100.00.
     */
    public static class PurchaseList {
        /**
         * purchaseAmount : 2100.00
         * createTime : 2017-07-12 18:16:05
         * purchasePrice : 2100.00
         * purchaseStatus : 1    1待缴纳  2待收货
         * productName : 天然蓝
         * purchaseCode : CD10170712181513611
         * purchaseNum : 1
         */

        public String purchaseAmount;
        public String createTime;
        public String purchasePrice;
        /**
         * No value for productPic appears in the JSON above.
         */
        public String productPic;
        public String purchaseStatus;
        public String productName;
        public String purchaseCode;
        public String purchaseNum;
    }
}
