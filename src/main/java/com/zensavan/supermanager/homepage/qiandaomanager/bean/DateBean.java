/*
 * Response bean that adds a list of Datenum entries, in its data field, to whatever BaseBean
 * already carries.
 */
package com.zensavan.supermanager.homepage.qiandaomanager.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class DateBean extends BaseBean {
    private ArrayList<Datenum> data;

    public ArrayList<Datenum> getData() {
        return data;
    }

    public void setData(ArrayList<Datenum> data) {
        this.data = data;
    }
}
