/*
 * Response wrapper that extends BaseBean; its data field carries the MyCenterItem holding the
 * function entries.
 */
package com.zensavan.supermanager.my.bean;

import com.zensavan.common.base.BaseBean;

public class MyCenterBean extends BaseBean {

    private MyCenterItem data;

    public MyCenterItem getData() {
        return data;
    }

    public void setData(MyCenterItem data) {
        this.data = data;
    }

}
