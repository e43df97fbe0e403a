/*
 * Response bean for the feedback list, whose data field carries the FanKuiListItem rows that
 * FanKuiListAdapter shows.
 */
package com.zensavan.supermanager.my.fankui.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

/**
 * <p>Description:反馈列表实体类</p>
 *
 */
public class FanKuiListBean extends BaseBean {


    private ArrayList<FanKuiListItem> data;

    public ArrayList<FanKuiListItem> getData() {
        return data;
    }

    public void setData(ArrayList<FanKuiListItem> data) {
        this.data = data;
    }
}
