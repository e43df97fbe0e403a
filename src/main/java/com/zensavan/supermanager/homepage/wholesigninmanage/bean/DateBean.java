/*
 * Keeps its list of Datenum rows private behind a getter and setter, unlike the public-field beans
 * beside it.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class DateBean extends BaseBean {

    private ArrayList<Datenum> data;

    public ArrayList<Datenum> getData() {
        return data;
    }

    /**
     * Stores the given reference as is, so later edits to that list show through getData.
     */
    public void setData(ArrayList<Datenum> data) {
        this.data = data;
    }
}
