package com.zensavan.supermanager.homepage.qiandaomanager.bean;

import com.zensavan.supermanager.homepage.wholesigninmanage.bean.Qiandaofenbu;
import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

/**
 * Response bean that adds a list of Qiandaofenbu records, in its data field, to what BaseBean
 * carries. The list is returned as the same reference that was set.
 */
public class QiandaofenbulistBean extends BaseBean {
    private ArrayList<Qiandaofenbu> data;

    public ArrayList<Qiandaofenbu> getData() {
        return data;
    }

    public void setData(ArrayList<Qiandaofenbu> data) {
        this.data = data;
    }
}
