/*
 * Extends BaseBean with a list of Fankuirecord entries; getData returns the stored list itself, so
 * changes made to it show through the bean.
 */
package com.zensavan.supermanager.task.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

/*
 * 反馈列表
 * */
public class FankuirecordBean extends BaseBean {
    private ArrayList<Fankuirecord> data;

    public ArrayList<Fankuirecord> getData() {
        return data;
    }

    public void setData(ArrayList<Fankuirecord> data) {
        this.data = data;
    }

}
