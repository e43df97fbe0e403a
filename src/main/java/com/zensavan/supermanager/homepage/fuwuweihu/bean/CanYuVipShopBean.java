/*
 * BaseBean subclass whose data field holds a list of CanYuVipShop; the getter and setter pass the
 * same list reference in and out.
 */
package com.zensavan.supermanager.homepage.fuwuweihu.bean;

import com.zensavan.common.base.BaseBean;

import java.util.ArrayList;

public class CanYuVipShopBean extends BaseBean{

    /**
     * 返回数据
     */
    private ArrayList<CanYuVipShop> data;

    public ArrayList<CanYuVipShop> getData() {
        return data;
    }

    public void setData(ArrayList<CanYuVipShop> data) {
        this.data = data;
    }
}
