/*
 * Holds one news-list row as three public strings: id, pirurl and title.
 */
package com.zensavan.supermanager.college.bean;

public class CollegeNewslistRows {

    public String id;
    public String pirurl;
    public String title;
}
