/*
 * Wraps a response whose data is a list of address area items, reached through a getter and
 * setter.
 */
package com.zensavan.common.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class MyAddressAreaDataBean extends BaseBean {
    private ArrayList<MyAddressAreaDataItem> data;// 数据

    public ArrayList<MyAddressAreaDataItem> getData() {
        return data;
    }

    public void setData(ArrayList<MyAddressAreaDataItem> data) {
        this.data = data;
    }
}
