/*
 * Describes deposit status per product as a rule text plus two lists, paid and unpaid. In the JSON
 * above an unpaid entry has an empty bondAmount, while a paid one carries an amount with a unit.
 */
package com.zensavan.supermanager.commissionagent.homepage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 保证金信息接口
 */

public class DepositPayListBean extends BaseBean {


    /**
     * data : {"bondRule":"高价回血和其他费用","paidList":[{"productName":"异性旅游","bondAmount":"1500元"}],"unPaidList":[{"productName":"飞机","bondAmount":""},{"productName":"投影仪","bondAmount":""}]}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * bondRule : 高价回血和其他费用
         * paidList : [{"productName":"异性旅游","bondAmount":"1500元"}]
         * unPaidList : [{"productName":"飞机","bondAmount":""},{"productName":"投影仪","bondAmount":""}]
         */

        public String bondRule;
        public List<PaidList> paidList;
        /**
         * Reuses PaidList as its element type, so only the list an entry sits in tells paid from
         * unpaid.
         */
        public List<PaidList> unPaidList;

    }

    public static class PaidList {
        /**
         * productName : 异性旅游
         * bondAmount : 1500元
         */

        public String productName;
        public String productId;
        public String productPic;
        public String bondAmount;
    }

}
