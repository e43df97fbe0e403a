/*
 * Wraps a mutable list of Kpi entries in a BaseBean subclass, read and replaced through a single
 * getter and setter pair.
 */
package com.zensavan.supermanager.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class KpiBean extends BaseBean {
    private ArrayList<Kpi> data;

    public ArrayList<Kpi> getData() {
        return data;
    }

    public void setData(ArrayList<Kpi> data) {
        this.data = data;
    }
}
