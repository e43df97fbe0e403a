package com.zensavan.supermanager.homepage.orderoriginal.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单原件row
 */
public class OrderRows implements Serializable {
	/** 客户公司 */
	public String customerName;
	/** 供应商公司 */
	public String supplierName;
	/** 订单状态 */
	public String orderStatus;
	/** 订单的总金額 */
	public String orderAmt;
	/** 收货人 */
	public String consignee;
	/** 联系电话 */
	public String consigneePhone;
	/** 收货人地址 */
	public String consigneeAddress;
	/** 配送方式 */
	public String deliveryWay;
	/** 订单编号 */
	public String orderId;
	/** 发票类型 */
	public String invoiceType;
	/** 发票抬头 */
	public String invoiceHeader;
	/** 下单时间 */
	public String createTime;
	/** 支付方式 */
	public String payMethod;
	/** 合计 */
	public String subtotal;
	/** 优惠 */
	public String totalDiscounts;
	/** 运费 */
	public String freight;
	/** 实付 */
	public String totalPrice;

	/**
	 * The list starts empty rather than null, so an instance made with the no-arg constructor can
	 * be iterated without a null check.
	 */
	public List<OrderEntries> entries = new ArrayList<OrderEntries>();
}
