/*
 * Wraps a list of HuiyqdList entries; getData returns the stored list itself, so changes made
 * through it reach this bean.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.Bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class HuiyqdListBean extends BaseBean {

    private ArrayList<HuiyqdList> data;

    public ArrayList<HuiyqdList> getData() {
        return data;
    }

    public void setData(ArrayList<HuiyqdList> data) {
        this.data = data;
    }
}
