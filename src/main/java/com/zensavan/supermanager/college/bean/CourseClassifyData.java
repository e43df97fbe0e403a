/*
 * Wrapper for course rows; getRows returns the held list itself.
 */
package com.zensavan.supermanager.college.bean;

import java.util.List;

public class CourseClassifyData {
    private List<CourseClassifyRows> rows;

    public List<CourseClassifyRows> getRows() {
        return rows;
    }
}
