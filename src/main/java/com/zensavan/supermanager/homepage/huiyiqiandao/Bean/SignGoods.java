/*
 * Represents one goods entry as three strings and exposes them through
 * CommodityPortraitAdapter.CommodityPortraitDummy, which also declares the Parcelable methods
 * overridden here. Hot state is stored as the text "1" or "0".
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.Bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.CommodityPortraitAdapter;

public class SignGoods implements CommodityPortraitAdapter.CommodityPortraitDummy {

    public String propertyname;

    public String ishot;

    public String propertytype;

    public SignGoods() {
    }

    /**
     * For example ("x", 1, 2) stores ishot "1" and propertytype "2", so isHot() returns true and
     * type() returns 2.
     */
    public SignGoods(String propertyname, int hot, int type) {
        this.propertyname = propertyname;
        this.ishot = String.valueOf(hot);
        this.propertytype = String.valueOf(type);
    }

    /**
     * Reads fields in the same order writeToParcel writes them: propertyname, ishot, propertytype.
     */
    protected SignGoods(Parcel in) {
        propertyname = in.readString();
        ishot = in.readString();
        propertytype = in.readString();
    }

    public static final Parcelable.Creator<SignGoods> CREATOR = new Parcelable.Creator<SignGoods>() {
        @Override
        public SignGoods createFromParcel(Parcel in) {
            return new SignGoods(in);
        }

        @Override
        public SignGoods[] newArray(int size) {
            return new SignGoods[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(propertyname);
        dest.writeString(ishot);
        dest.writeString(propertytype);
    }

    @Override
    public int type() {
        // Integer.parseInt throws NumberFormatException when propertytype is null or not a whole
        // number.
        return Integer.parseInt(propertytype);
    }

    @Override
    public String name() {
        return propertyname;
    }

    @Override
    public boolean isHot() {
        // TextUtils.equals accepts null, so an unset ishot reads as not hot; only exactly "1"
        // counts, and "0" or any other text gives false.
        return TextUtils.equals("1", ishot);
    }

    @Override
    public void setHot(boolean isHot) {
        ishot = isHot ? "1" : "0";
    }

    @Override
    public void setAddName(String name) {
        propertyname = name;
    }
}
