/*
 * Wrapper for course progress rows; getRows returns the held list itself.
 */
package com.zensavan.supermanager.college.bean;

import java.util.List;

public class CourseProgressData {
    private List<CourseProgressRows> rows;

    public List<CourseProgressRows> getRows() {
        return rows;
    }
}
