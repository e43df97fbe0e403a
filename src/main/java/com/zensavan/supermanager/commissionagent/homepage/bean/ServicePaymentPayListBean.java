/*
 * Response for the service-fee payment screen: a prompt and a product list. Each product has
 * checked and paid flags and a list of purchase rules. Rules carry their own isChecked flag and
 * override equals, so list code can match a rule by its content rather than by identity.
 */
package com.zensavan.supermanager.commissionagent.homepage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.List;

/**
 * 服务费缴费接口
 */

public class ServicePaymentPayListBean extends BaseBean {


    /**
     * data : {"productList":[{"purchaseRuleList":[{"num":"2","price":"10000","num2":"20000","productUnit":"箱"}],"productName":"冰箱"}],"prompt":"是倒萨","payList":[{"purchaseNum":"1箱","payAmount":"￥8964","productType":"BL001","purchasePrice":"￥4446","profits":"2达到","productName":"个人护理"}]}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * productList : [{"purchaseRuleList":[{"num":"2","price":"10000","num2":"20000","productUnit":"箱"}],"productName":"冰箱"}]
         * prompt : 是倒萨
         * payList : [{"purchaseNum":"1箱","payAmount":"￥8964","productType":"BL001","purchasePrice":"￥4446","profits":"2达到","productName":"个人护理"}]
         */

        public String prompt;
        public List<ProductListBean> productList;
    }

    public static class ProductListBean {
        /**
         * purchaseRuleList : [{"num":"2","price":"10000","num2":"20000","productUnit":"箱"}]
         * productName : 冰箱
         * productId
         */

        public String productPic;
        public String productName;
        public String productId;
        /**
         * Product-level flag; each rule below keeps its own isChecked as well.
         */
        public boolean isChecked;//自带标记是否选中本规则
        public boolean isPayed;
        public List<PurchaseRuleListBean> purchaseRuleList;
    }

    public static class PurchaseRuleListBean {
        /**
         * num : 2
         * price : 10000
         * num2 : 20000
         * productUnit : 箱
         * productType : BL001
         */

        public String num;
        public String price;
        public String productUnit;
        public String productType;
        public String purchaseStatus;
        public String ruleVersion;
        /**
         * Not part of equals, so a checked and an unchecked copy of the same rule compare equal.
         */
        public boolean isChecked;

        /**
         * Two rules are equal when price, num, productType, purchaseStatus and ruleVersion all
         * match by String.equals; productUnit and isChecked are ignored. It expects obj to be a
         * PurchaseRuleListBean, and those five fields to be non-null on both beans, since it casts
         * and calls equals on them directly. Example: two rules with price 10000, num 2,
         * productType BL001 and the same status and version are equal, even if only one has
         * productUnit set.
         */
        @Override
        public boolean equals(Object obj) {
            PurchaseRuleListBean otherBean = (PurchaseRuleListBean) obj;
            boolean result = false;
            if (otherBean.price.equals(this.price) && otherBean.num.equals(this.num)
                    && otherBean.productType.equals(this.productType) && otherBean.purchaseStatus.equals(this.purchaseStatus)
                    && otherBean.ruleVersion.equals(this.ruleVersion)) {
                result = true;
            } else {
                result = false;
            }
            return result;
        }
    }
}
