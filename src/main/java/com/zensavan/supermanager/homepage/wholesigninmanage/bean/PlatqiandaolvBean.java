/*
 * Keeps a private list of Platqiandaolv entries in data on top of BaseBean. Its getter and setter
 * pass the reference through unchanged, so a null set is returned as null.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class PlatqiandaolvBean extends BaseBean {


    private ArrayList<Platqiandaolv> data;

    public ArrayList<Platqiandaolv> getData() {
        return data;
    }

    public void setData(ArrayList<Platqiandaolv> data) {
        this.data = data;
    }
}
