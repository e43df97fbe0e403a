/*
 * Response for a paged list of sales orders, given as data.total and data.rows. Each row gives the
 * boss account number, order status, deal number, amount paid, sales type, customer, order time,
 * product and count, all as Strings.
 */
package com.zensavan.supermanager.commissionagent.homepage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 销售单列表数据
 */

public class SaleOrderListBean extends BaseBean {


    /**
     * data : {"rows":[{"bossAccountNo":"8001","orderStatus":"待发货","dealsNo":"RD10170708101524069","payAmount":"3000.000","salesType":"CD1003","custName":"洗衣服篮子","orderTime":"2017-07-08 10:15:25","productName":"个人护理","productNum":"1"},{"bossAccountNo":"8008","orderStatus":"待发货","dealsNo":"RD10170708101517086","payAmount":"3000.000","salesType":"CD1003","custName":"键鼠套装","orderTime":"2017-07-08 10:15:21","productName":"个人护理","productNum":"1"}],"total":"2"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * rows : [{"bossAccountNo":"8001","orderStatus":"待发货","dealsNo":"RD10170708101524069","payAmount":"3000.000","salesType":"CD1003","custName":"洗衣服篮子","orderTime":"2017-07-08 10:15:25","productName":"个人护理","productNum":"1"},{"bossAccountNo":"8008","orderStatus":"待发货","dealsNo":"RD10170708101517086","payAmount":"3000.000","salesType":"CD1003","custName":"键鼠套装","orderTime":"2017-07-08 10:15:21","productName":"个人护理","productNum":"1"}]
         * total : 2
         */

        public String total;
        public List<SaleOrderList> rows;

    }

    public static class SaleOrderList {
        /**
         * bossAccountNo : 8001
         * orderStatus : 待确认   0 待发货  1待确认  2已确认
         * dealsNo : RD10170708101524069
         * payAmount : 3000.000
         * salesType : CD1003  CD1003 消费者
         * custName : 洗衣服篮子
         * orderTime : 2017-07-08 10:15:25
         * productName : 个人护理
         * productNum : 1
         */

        public String bossAccountNo;
        /**
         * Arrives as a display word in the JSON above, though the field comment also lists codes
         * 0, 1 and 2; nothing here converts between the two forms.
         */
        public String orderStatus;
        public String dealsNo;
        /**
         * Text with three decimals in the JSON above, e.g. 3000.000, unlike the two-decimal
         * amounts of the purchase beans.
         */
        public String payAmount;
        /**
         * A type code such as CD1003, not a display name.
         */
        public String salesType;
        public String custName;
        public String orderTime;
        public String productName;
        public String productNum;
    }
}
