package com.zensavan.supermanager.college.bean;

import com.zensavan.common.base.BaseBean;

/**
 * Offline check response; data is an object holding only status.
 */
public class CourseOfflineBean extends BaseBean {

    /**
     * msg : 获取成功
     * state : success
     * errorCode : 0
     * data : {"status":"0"}
     */
    public CourseOfflineItem data;

    public static class CourseOfflineItem {
        // 0 非下线课程 1 下线课程
        public String status;
    }

}
