package com.zensavan.supermanager.college.bean;

import java.io.Serializable;

/**
 * One course of a study-map stage: its title and its finishstatus ("0" none, "1" failed, "2" passed).
 */
public class CourseList implements Serializable {
    private String coursetitle;
    private String finishstatus;

    public String getCoursetitle() {
        return coursetitle;
    }

    public String getFinishstatus() {
        return finishstatus;
    }
}
