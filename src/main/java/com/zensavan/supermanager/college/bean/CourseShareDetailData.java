/*
 * Holds one shared course detail in private fields: three int counts (views, comments,
 * collections) plus strings such as isshared, iscollection and istop.
 */
package com.zensavan.supermanager.college.bean;

public class CourseShareDetailData {
    private int views;
    private int comments;
    private String isshared;
    private String id;
    private String iscollection;
    private String title;
    private String content;
    private String createdate;
    private int collections;
    private String istop;
    private String pirurl;
}
