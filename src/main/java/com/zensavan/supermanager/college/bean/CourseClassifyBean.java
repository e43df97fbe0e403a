package com.zensavan.supermanager.college.bean;

import com.zensavan.common.base.BaseBean;

/**
 * Course-type list response; data holds total and the rows of coursetype, typeid and course count.
 */
public class CourseClassifyBean extends BaseBean {

    /**
     * {
     "msg": "获取成功",
     "state": "success",
     "errorCode": 0,
     "data": {
     "total": 8,
     "rows": [
     {
     "coursetype": "管理能力",
     "typeid": "UnhLZDquQVmT1ieUwwbxqg",
     "courses": 16
     },
     ...
     ]
     */

    private CourseClassifyData data;

    public CourseClassifyData getData() {
        return data;
    }

    public void setData(CourseClassifyData data) {
        this.data = data;
    }


}
