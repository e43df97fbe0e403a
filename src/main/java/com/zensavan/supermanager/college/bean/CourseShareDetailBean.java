/*
 * Wraps a CourseShareDetailData payload on top of BaseBean, reached through getData and setData;
 * the payload starts null.
 */
package com.zensavan.supermanager.college.bean;

import com.zensavan.common.base.BaseBean;

public class CourseShareDetailBean extends BaseBean {
    private CourseShareDetailData data;

    public CourseShareDetailData getData() {
        return data;
    }

    public void setData(CourseShareDetailData data) {
        this.data = data;
    }
}
