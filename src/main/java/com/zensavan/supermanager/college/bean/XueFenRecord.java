package com.zensavan.supermanager.college.bean;

/**
 * One learning record of XueFenRecordBean; score is -1 when the course gave no credit.
 */
public class XueFenRecord {
    public String motifydate;
    public String motifytime;
    public String course;
    public String coursetype;
    public String score;
}
