/*
 * Wraps a CourseProgressData payload on top of BaseBean, reached through getData and setData.
 */
package com.zensavan.supermanager.college.bean;

import com.zensavan.common.base.BaseBean;

public class CourseProgressBean extends BaseBean {
    private CourseProgressData data;

    public CourseProgressData getData() {
        return data;
    }

    public void setData(CourseProgressData data) {
        this.data = data;
    }
}
