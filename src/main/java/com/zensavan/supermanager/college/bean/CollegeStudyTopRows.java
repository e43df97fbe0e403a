/*
 * Holds one study-top row as seven public strings, including duration and rowindex.
 */
package com.zensavan.supermanager.college.bean;

public class CollegeStudyTopRows {
    public String uname;
    public String duration;
    public String userid;
    public String rowindex;
    public String nickname;
    public String avatar;
    public String empNo;
}
