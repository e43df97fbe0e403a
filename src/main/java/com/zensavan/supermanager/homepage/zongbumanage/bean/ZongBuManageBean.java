/*
 * Response for the menu request: the list of grid entries, alongside the isok and getMsg status
 * members it inherits.
 */
package com.zensavan.supermanager.homepage.zongbumanage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class ZongBuManageBean extends BaseBean {

    private ArrayList<ZongBuManageItem> data;

    public ArrayList<ZongBuManageItem> getData() {
        return data;
    }

    public void setData(ArrayList<ZongBuManageItem> data) {
        this.data = data;
    }
}
