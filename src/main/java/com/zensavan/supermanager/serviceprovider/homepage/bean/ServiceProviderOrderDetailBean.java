/*
 * Holds one order's detail under data: deal and order numbers, the product with its count and
 * picture, consignee contact and address, payment, member, status, commission and deal time.
 */
package com.zensavan.supermanager.serviceprovider.homepage.bean;

import com.zensavan.common.base.BaseBean;

public class ServiceProviderOrderDetailBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String dealsNo;//交易单号
        public String bossAccountNo;//boos订单号
        public String productName;//	产品名称
        public String productNum;//	产品数量
        public String consigneeName;//	收货人
        public String consigneePhone;//	收货电话
        public String consigneeAddress;//	收货地址
        public String productPic;//	产品图片
        public String payAmount;//	支付金额
        public String custCode;//会员编号
        public String custName;//	会员名称
        /**
         * Status is free String text, so any mapping to labels must compare strings.
         */
        public String dealsStatus;//	订单状态
        public String dealsReward;//	佣金
        public String dealsTime;//	交易时间
    }
}
