package com.zensavan.supermanager.homepage.qiandaomanager.bean;

import com.zensavan.supermanager.homepage.wholesigninmanage.bean.Platqiandaolv;
import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

/**
 * Response bean holding a list of Platqiandaolv records. Platqiandaolv is the element type
 * QiandaopaimingAdapter takes to draw its ranked rows with sign rates.
 */
public class PlatqiandaolvBean extends BaseBean {
    private ArrayList<Platqiandaolv> data;

    public ArrayList<Platqiandaolv> getData() {
        return data;
    }

    public void setData(ArrayList<Platqiandaolv> data) {
        this.data = data;
    }
}
