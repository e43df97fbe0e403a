/*
 * Response for stock purchasing: a prompt text and a product list. Each product carries a
 * selection flag, a status, a unit, its historic stock and a list of purchase rules. Each rule
 * pairs a quantity text with a price, a product type and a rule version. In the JSON above the
 * price falls as the quantity tier rises, from 2500 at num 0 to 2300 at the larger tier.
 */
package com.zensavan.supermanager.commissionagent.homepage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 采购备货接口
 */

public class PurchaseStockListBean extends BaseBean {


    /**
     * data : {"productList":[{"num":"保底10箱","isChecked":true,"productName":"茅台","totalHistoryStock":"0","num2":"2","productType":"BL001","purchaseRuleList":[{"num":"0","price":"2500","goodsPrice":"2500","productType":"BL001"},{"num":"5万箱以上","price":"2300元","goodsPrice":"2300元","productType":"BL002"}],"purchaseStatus":"1","productId":"BD0001"}],"prompt":"测试中缴纳哟啊保证金的"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * productList : [{"num":"保底10箱","isChecked":true,"productName":"茅台","totalHistoryStock":"0","num2":"2","productType":"BL001","purchaseRuleList":[{"num":"0","price":"2500","goodsPrice":"2500","productType":"BL001"},{"num":"5万箱以上","price":"2300元","goodsPrice":"2300元","productType":"BL002"}],"purchaseStatus":"1","productId":"BD0001"}]
         * prompt : 测试中缴纳哟啊保证金的
         */

        public String prompt;
        public List<ProductList> productList;
    }

    public static class ProductList {
        /**
         * isChecked : true
         * productName : 茅台
         * totalHistoryStock : 0
         * purchaseRuleList : [{"num":"0","price":"2500","goodsPrice":"2500","productType":"BL001"},{"num":"5万箱以上","price":"2300元","goodsPrice":"2300元","productType":"BL002"}]
         * purchaseStatus : 1
         * productId : BD0001
         */

        public boolean isChecked;
        public String productName;
        public String totalHistoryStock;
        public String purchaseStatus;
        public String productId;
        public String productPic;
        public String productUnit;
        public List<PurchaseRuleList> purchaseRuleList;
    }

    public static class PurchaseRuleList {
        /**
         * num : 0
         * price : 2500
         * num2 : 2500
         * productType : BL001
         */

        public String num;
        /**
         * Also free text; the second tier in the JSON above carries a currency suffix.
         */
        public String price;
        public String productType;
        public String ruleVersion;
    }
}
