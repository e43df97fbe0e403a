/*
 * Holds the data part of a purchase-amount calculation response: a product id, one line per
 * purchase with count, unit price and line amount, and a total. Every value is a String. In the
 * JSON above each line multiplies out, 20 × 1400.00 = 28000.00, and the lines add up to the total,
 * 28000.00 + 20000.00 = 48000.00.
 */
package com.zensavan.supermanager.commissionagent.homepage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 计算数量接口
 */

public class CalculationAmountBean extends BaseBean {


    /**
     * data : {"productId":"BD0001","purchaseList":[{"purchaseNum":"20","purchasePrice":"1400.00","purchaseAmount":"28000.00"},{"purchaseNum":"1","purchasePrice":"20000.00","purchaseAmount":"20000.00"}],"totalPurchasePrice":"48000.00"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * productId : BD0001
         * purchaseList : [{"purchaseNum":"20","purchasePrice":"1400.00","purchaseAmount":"28000.00"},{"purchaseNum":"1","purchasePrice":"20000.00","purchaseAmount":"20000.00"}]
         * totalPurchasePrice : 48000.00
         */

        public String productId;
        /**
         * Kept as text like the line amounts, so any sum or comparison needs parsing first.
         */
        public String totalPurchasePrice;
        public List<PurchaseList> purchaseList;

    }

    public static class PurchaseList {
        /**
         * purchaseNum : 20
         * purchasePrice : 1400.00
         * purchaseAmount : 28000.00
         */

        public String purchaseNum;
        public String purchasePrice;
        public String purchaseAmount;

    }


}
