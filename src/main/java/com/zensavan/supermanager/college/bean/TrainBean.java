/*
 * Response wrapper whose TrainData payload is read and replaced only through getData and setData.
 */
package com.zensavan.supermanager.college.bean;

import com.zensavan.common.base.BaseBean;

public class TrainBean extends BaseBean {
    private TrainData data;

    public TrainData getData() {
        return data;
    }

    public void setData(TrainData data) {
        this.data = data;
    }
}
