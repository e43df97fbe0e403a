package com.zensavan.supermanager.college.bean;

import com.zensavan.common.base.BaseBean;

/**
 * Course detail response of /course/queryCourseDetail as the document detail screen reads it.
 */
public class CourseDetailBean extends BaseBean {
    public CourseDetail data;

    public static class CourseDetail {
        public String status;
        public String pirurl;
        public String title;
        public String playper;
        public String isshare;
        public String playtype;
        public String iscollection;
        public int comments;
    }
}
