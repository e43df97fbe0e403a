/*
 * Wraps a CollegeHomeData2 payload on top of BaseBean, reached through getData and setData, and
 * null until set.
 */
package com.zensavan.supermanager.college.bean;

import com.zensavan.common.base.BaseBean;

public class CollegeHomeBean extends BaseBean {
    private CollegeHomeData2 data;

    public CollegeHomeData2 getData() {
        return data;
    }

    public void setData(CollegeHomeData2 data) {
        this.data = data;
    }
}
