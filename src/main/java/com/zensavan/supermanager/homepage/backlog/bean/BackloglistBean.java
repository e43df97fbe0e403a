/*
 * Extends BaseBean with a data list of Backlog entries; the getter returns the stored list itself.
 */
package com.zensavan.supermanager.homepage.backlog.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class BackloglistBean extends BaseBean {

    private ArrayList<Backlog> data;

    public ArrayList<Backlog> getData() {
        return data;
    }

    public void setData(ArrayList<Backlog> data) {
        this.data = data;
    }
}
