/*
 * Parcelable form of an order with OrderEntries2 lines. It lacks the orderStatusName, taxManId,
 * invoiceAddress, bankAccount, bankName, orderFrom, orderRemarks and contactPhone fields of
 * OrderRows, so those values are not carried. writeToParcel writes seventeen strings followed by
 * the typed entry list, and the Parcel constructor reads them back in the same sequence. CREATOR
 * rebuilds instances and arrays for the framework.
 */
package com.zensavan.supermanager.homepage.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderRows2 implements Parcelable {
    public OrderRows2(){};

    public String customerName;
    public String supplierName;
    public String orderStatus;
    public String orderAmt;
    /**
     * Pre-filled because the Parcel constructor reads the entries into this existing list through
     * readTypedList. Field initializers run before the constructor body, so the list exists by
     * then.
     */
    public List<OrderEntries2> entries = new ArrayList<>();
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

    /**
     * Strings come first and entries last, and the Parcel constructor mirrors this sequence. A new
     * field must go in at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customerName);
        dest.writeString(supplierName);
        dest.writeString(orderStatus);
        dest.writeString(orderAmt);
        dest.writeString(consignee);
        dest.writeString(consigneePhone);
        dest.writeString(consigneeAddress);
        dest.writeString(deliveryWay);
        dest.writeString(orderId);
        dest.writeString(invoiceType);
        dest.writeString(invoiceHeader);
        dest.writeString(createTime);
        dest.writeString(payMethod);
        dest.writeString(subtotal);
        dest.writeString(totalDiscounts);
        dest.writeString(freight);
        dest.writeString(totalPrice);
        // The list is written after all the strings, so it must also be read last.
        dest.writeTypedList(entries);
    }
    /**
     * Stores the given entries list itself rather than a copy, so later changes the caller makes
     * to that list show up here.
     */
    public OrderRows2(String customerName,String supplierName,String orderStatus,String orderAmt,String consignee,String consigneePhone,String consigneeAddress,String deliveryWay,String orderId,
                      String invoiceType,String invoiceHeader,String createTime,String payMethod,String subtotal,String totalDiscounts,String freight,String totalPrice,List<OrderEntries2>entries){
        super();
        this.customerName=customerName;
        this.supplierName=supplierName;
        this.orderStatus=orderStatus;
        this.orderAmt=orderAmt;
        this.consignee=consignee;
        this.consigneePhone=consigneePhone;
        this.consigneeAddress=consigneeAddress;
        this.deliveryWay=deliveryWay;
        this.orderId=orderId;
        this.invoiceType=invoiceType;
        this.invoiceHeader=invoiceHeader;
        this.createTime=createTime;
        this.payMethod=payMethod;
        this.subtotal=subtotal;
        this.totalDiscounts=totalDiscounts;
        this.freight=freight;
        this.totalPrice=totalPrice;
        this.entries=entries;
    }
    public OrderRows2(Parcel source){
        customerName=source.readString();
        supplierName=source.readString();
        orderStatus=source.readString();
        orderAmt=source.readString();
        consignee=source.readString();
        consigneePhone=source.readString();
        consigneeAddress=source.readString();
        deliveryWay=source.readString();
        orderId=source.readString();
        invoiceType=source.readString();
        invoiceHeader=source.readString();
        createTime=source.readString();
        payMethod=source.readString();
        subtotal=source.readString();
        totalDiscounts=source.readString();
        freight=source.readString();
        totalPrice=source.readString();
        // Fills the list created by the field initializer, using OrderEntries2.CREATOR to rebuild
        // each element.
        source.readTypedList(entries,OrderEntries2.CREATOR);
    }

    public static final Parcelable.Creator<OrderRows2> CREATOR=new Parcelable.Creator<OrderRows2>() {
        @Override
        public OrderRows2 createFromParcel(Parcel source) {
            return new OrderRows2(source);
        }

        @Override
        public OrderRows2[] newArray(int size) {
            return new OrderRows2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }



}
