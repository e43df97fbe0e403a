/*
 * Response wrapper that extends BaseBean; its data field carries one LevelItem grade record.
 */
package com.zensavan.supermanager.my.bean;

import com.zensavan.common.base.BaseBean;

public class LevelBean extends BaseBean {
    private LevelItem data;

    public LevelItem getData() {
        return data;
    }

    public void setData(LevelItem data) {
        this.data = data;
    }
}
