/*
 * Parcelable form of an order line, with the same four string fields as OrderEntries, so it can
 * travel inside an Intent or Bundle. A Parcel is read back by position, so writeToParcel and the
 * Parcel constructor must keep the same field order. The framework uses CREATOR to rebuild single
 * instances and arrays.
 */
package com.zensavan.supermanager.homepage.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderEntries2 implements Parcelable {
    public OrderEntries2(){}

    public String productPicture;
    public String productName;
    public String quantity;
    public String salesPrice;

    /**
     * The order here is picture, name, quantity, price. Changing it without changing the Parcel
     * constructor shifts every value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productPicture);
        dest.writeString(productName);
        dest.writeString(quantity);
        dest.writeString(salesPrice);
    }

    /**
     * Returns zero because only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    public static final Parcelable.Creator<OrderEntries2> CREATOR=new Parcelable.Creator<OrderEntries2>() {
        @Override
        public OrderEntries2 createFromParcel(Parcel source) {
            return new OrderEntries2(source);
        }

        @Override
        public OrderEntries2[] newArray(int size) {
            return new OrderEntries2[size];
        }
    };

    public OrderEntries2(String productPicture,String productName,String quantity,String salesPrice){
        super();
        this.productPicture=productPicture;
        this.productName=productName;
        this.quantity=quantity;
        this.salesPrice=salesPrice;
    }
    /**
     * Reads the strings in exactly the order writeToParcel wrote them.
     */
    public OrderEntries2(Parcel source){
        productPicture=source.readString();
        productName=source.readString();
        quantity=source.readString();
        salesPrice=source.readString();

    }

}
