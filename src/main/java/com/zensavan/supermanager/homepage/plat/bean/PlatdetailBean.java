/*
 * Wraps a single PlatdetailItem behind a getter and setter; data stays null until it is set.
 */
package com.zensavan.supermanager.homepage.plat.bean;

import com.zensavan.common.base.BaseBean;

public class PlatdetailBean extends BaseBean {


    private PlatdetailItem data;

    public PlatdetailItem getData() {
        return data;
    }

    public void setData(PlatdetailItem data) {
        this.data = data;
    }
}
