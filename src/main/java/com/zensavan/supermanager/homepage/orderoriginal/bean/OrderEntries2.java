/*
 * Parcelable form of one order line item (picture, name, quantity and price, all held as strings),
 * so it can be carried in an Intent or Bundle. writeToParcel and the Parcel constructor must
 * handle the four fields in the same order.
 */
package com.zensavan.supermanager.homepage.orderoriginal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单原件成员
 */
public class OrderEntries2 implements Parcelable {
	/** 商品图片 */
	public String productPicture;
	/** 商品名称 */
	public String productName;
	/** 购买数量 */
	public String quantity;
	/** 商品价格 */
	public String salesPrice;

	/**
	 * OrderRows2 uses this CREATOR through readTypedList to rebuild each line item of an order.
	 */
	public static final Creator<OrderEntries2> CREATOR = new Creator<OrderEntries2>() {
		@Override
		public OrderEntries2 createFromParcel(Parcel parcel) {
			return new OrderEntries2(parcel);
		}

		@Override
		public OrderEntries2[] newArray(int size) {
			return new OrderEntries2[size];
		}
	};

	public OrderEntries2() {

	}

	public OrderEntries2(String productPicture, String productName, String quantity, String salesPrice) {
		this.productPicture = productPicture;
		this.productName = productName;
		this.quantity = quantity;
		this.salesPrice = salesPrice;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(productPicture);
		parcel.writeString(productName);
		parcel.writeString(quantity);
		parcel.writeString(salesPrice);
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them. Reordering either side would
	 * shift each value into the wrong field.
	 */
	public OrderEntries2(Parcel parcel) {
		productPicture = parcel.readString();
		productName = parcel.readString();
		quantity = parcel.readString();
		salesPrice = parcel.readString();
	}
}
