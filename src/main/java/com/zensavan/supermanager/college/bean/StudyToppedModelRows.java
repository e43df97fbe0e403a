/*
 * Holds one study-top row as seven public strings, the same fields as CollegeStudyTopRows.
 */
package com.zensavan.supermanager.college.bean;

public class StudyToppedModelRows {
    public String uname;
    public String duration;
    public String userid;
    public String rowindex;
    public String nickname;
    public String avatar;
    public String empNo;
}
