/*
 * Keeps a private list of Qiandaofenbu entries in data on top of BaseBean. Its getter and setter
 * pass the reference through unchanged, so a null set is returned as null.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class QiandaofenbulistBean extends BaseBean {

    private ArrayList<Qiandaofenbu> data;


    public ArrayList<Qiandaofenbu> getData() {
        return data;
    }

    public void setData(ArrayList<Qiandaofenbu> data) {
        this.data = data;
    }
}
