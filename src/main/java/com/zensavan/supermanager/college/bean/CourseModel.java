/*
 * Pairs a total count with a list of course rows.
 */
package com.zensavan.supermanager.college.bean;

import java.util.List;

public class CourseModel {

    private int total;
    private List<CourseModelRows> rows;
}
