/*
 * Serializable record of one order: its parties, status, amounts, consignee and delivery details,
 * invoice and bank data, and its OrderEntries lines. Every field is a public string except
 * entries.
 */
package com.zensavan.supermanager.homepage.order.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderRows implements Serializable {

    public String customerName;
    public String supplierName;
    public String orderStatus;
    public String orderStatusName;
    public String orderAmt;
    /**
     * Starts as an empty ArrayList, so lines can be added without a null check. It stays non-null
     * unless a caller assigns null.
     */
    public List<OrderEntries> entries = new ArrayList<>();
    public String consignee;
    public String consigneePhone;
    public String consigneeAddress;
    public String deliveryWay;
    public String orderId;
    public String invoiceType;
    public String invoiceHeader;
    public String createTime;
    public String payMethod;
    public String subtotal;
    public String totalDiscounts;
    public String freight;
    public String totalPrice;

    public String taxManId;       //税号
    public String invoiceAddress; //电话及地址信息
    public String bankAccount;    //银行账号
    public String bankName;       //开户行
    public String orderFrom;
    public String orderRemarks; //订单备注
    public String contactPhone; //联系人电话号码
}
