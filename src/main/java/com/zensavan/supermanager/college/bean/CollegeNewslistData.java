/*
 * Wrapper whose public rows field holds the news list rows.
 */
package com.zensavan.supermanager.college.bean;

import java.util.List;

public class CollegeNewslistData {
    public List<CollegeNewslistRows> rows;
}
