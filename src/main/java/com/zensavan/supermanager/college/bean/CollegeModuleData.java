/*
 * Wrapper whose public rows field holds the college module rows.
 */
package com.zensavan.supermanager.college.bean;

import java.util.List;

public class CollegeModuleData {
    public List<CollegeModuleRows> rows;
}
