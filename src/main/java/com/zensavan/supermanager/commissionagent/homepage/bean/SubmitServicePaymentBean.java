package com.zensavan.supermanager.commissionagent.homepage.bean;

import java.io.Serializable;

//提交服务费缴纳请求
//{
//   "custCode": 1,
// "productId": 0,
// "purchaseNum": 0,
// "purchasePrice": 0,
// "purchaseType": 0,//1 补充协议 2服务费缴纳 3前台差价补款
// "ruleVersion": "xxx",
// "productType": xxx
// "agentCode":xxx
//
// }
public class SubmitServicePaymentBean implements Serializable {

    /**
     * Not a BaseBean because this is a request. Serializable lets it travel in a Bundle.
     */
    public String productId;
    public String productType;
    public String purchaseNum;//购买数量
    public String ruleVersion;
    public String purchasePrice;

    public String productPic;
    public String productName;
    /**
     * e.g. 2 at 10000 each gives 20000.
     */
    public String purchaseAmount;//所需总费用    在list页面显示 所需金额     等于数量乘以单价 相加
}
