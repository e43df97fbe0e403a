package com.zensavan.supermanager.commissionagent.homepage.bean;

import com.zensavan.common.base.BaseBean;

/**
 * 销售单详情数据
 */

public class SaleOrderDetailBean extends BaseBean {


    /**
     * data : {"consigneeAddress":"投影仪,来宾市 兴宾区,","bossAccountNo":"8001","consigneeName":"投影仪","orderStatus":"待发货","dealsNo":"RD10170708101524069","payAmount":"3000.000","salesType":"CD1003","productNum":"1","orderTime":"2017-07-08 10:15:25","productName":"个人护理","custName":"洗衣服篮子"}
     */

    public DataBean data;

    /**
     * consigneeAddress is one comma-separated string that can end in a comma.
     */
    public static class DataBean {
        /**
         * consigneeAddress : 投影仪,来宾市 兴宾区,
         * bossAccountNo : 8001
         * consigneeName : 投影仪
         * orderStatus : 待发货
         * dealsNo : RD10170708101524069
         * payAmount : 3000.000
         * salesType : CD1003
         * productNum : 1
         * orderTime : 2017-07-08 10:15:25
         * productName : 个人护理
         * custName : 洗衣服篮子
         * consigneePhone :
         */

        public String consigneeAddress;
        public String bossAccountNo;
        public String consigneeName;
        /**
         * Display text in the sample, e.g. 待发货, not a code.
         */
        public String orderStatus;
        public String dealsNo;
        /**
         * Sent with three decimal places, e.g. 3000.000.
         */
        public String payAmount;
        public String salesType;
        public String productNum;
        public String orderTime;
        public String productName;
        public String custName;
        /**
         * Not in the sample data, so it may be empty or null.
         */
        public String consigneePhone;
    }
}
