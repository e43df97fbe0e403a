/*
 * Parcelable form of one order header together with its line items, so a whole order can be passed
 * between Android components. writeToParcel writes seventeen strings and then the typed entry
 * list. The Parcel constructor reads them back in the same order and rebuilds each entry through
 * OrderEntries2.CREATOR. Any field added to one side must be added at the same position on the
 * other.
 */
package com.zensavan.supermanager.homepage.orderoriginal.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单原件row
 */
public class OrderRows2 implements Parcelable {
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
	 * Starts as an empty list so that the Parcel constructor's readTypedList has a list to fill.
	 * Java runs this initialiser before any constructor body.
	 */
	public List<OrderEntries2> entries = new ArrayList<>();

	public static final Creator<OrderRows2> CREATOR = new Creator<OrderRows2>() {

		@Override
		public OrderRows2 createFromParcel(Parcel parcel) {
			return new OrderRows2(parcel);
		}

		@Override
		public OrderRows2[] newArray(int size) {
			return new OrderRows2[size];
		}
	};

	public OrderRows2() {

	}

	/**
	 * Stores the caller's list reference itself rather than a copy, so later changes the caller
	 * makes to that list also show up in this order.
	 */
	public OrderRows2(String customerName, String supplierName, String orderStatus, String orderAmt, String consignee, String consigneePhone,
					  String consigneeAddress, String deliveryWay, String orderId, String invoiceType, String invoiceHeader, String createTime, String payMethod,
					  String subtotal, String totalDiscounts, String freight, String totalPrice, List<OrderEntries2> entries) {
		this.customerName = customerName;
		this.supplierName = supplierName;
		this.orderStatus = orderStatus;
		this.orderAmt = orderAmt;
		this.consignee = consignee;
		this.consigneePhone = consigneePhone;
		this.consigneeAddress = consigneeAddress;
		this.deliveryWay = deliveryWay;
		this.orderId = orderId;
		this.invoiceType = invoiceType;
		this.invoiceHeader = invoiceHeader;
		this.createTime = createTime;
		this.payMethod = payMethod;
		this.subtotal = subtotal;
		this.totalDiscounts = totalDiscounts;
		this.freight = freight;
		this.totalPrice = totalPrice;
		this.entries = entries;
	}

	/**
	 * Returns 0 because the parcel holds only strings and Parcelable items, with no file
	 * descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(customerName);
		parcel.writeString(supplierName);
		parcel.writeString(orderStatus);
		parcel.writeString(orderAmt);
		parcel.writeString(consignee);
		parcel.writeString(consigneePhone);
		parcel.writeString(consigneeAddress);
		parcel.writeString(deliveryWay);
		parcel.writeString(orderId);
		parcel.writeString(invoiceType);
		parcel.writeString(invoiceHeader);
		parcel.writeString(createTime);
		parcel.writeString(payMethod);
		parcel.writeString(subtotal);
		parcel.writeString(totalDiscounts);
		parcel.writeString(freight);
		parcel.writeString(totalPrice);
		// The entry list is written last, after all seventeen strings, and the Parcel constructor
		// must read it at that same position.
		parcel.writeTypedList(entries);
	}

	public OrderRows2(Parcel parcel) {
		customerName = parcel.readString();
		supplierName = parcel.readString();
		orderStatus = parcel.readString();
		orderAmt = parcel.readString();
		consignee = parcel.readString();
		consigneePhone = parcel.readString();
		consigneeAddress = parcel.readString();
		deliveryWay = parcel.readString();
		orderId = parcel.readString();
		invoiceType = parcel.readString();
		invoiceHeader = parcel.readString();
		createTime = parcel.readString();
		payMethod = parcel.readString();
		subtotal = parcel.readString();
		totalDiscounts = parcel.readString();
		freight = parcel.readString();
		totalPrice = parcel.readString();
		// Fills the pre-created entries list, using OrderEntries2.CREATOR to rebuild each element.
		// This relies on the field initialiser having already created the list.
		parcel.readTypedList(entries, OrderEntries2.CREATOR);

	}

}
