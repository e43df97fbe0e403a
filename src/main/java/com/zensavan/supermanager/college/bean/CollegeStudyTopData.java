/*
 * Wrapper whose public rows field holds the study-top rows.
 */
package com.zensavan.supermanager.college.bean;

import java.util.List;

public class CollegeStudyTopData {
    public List<CollegeStudyTopRows> rows;
}
