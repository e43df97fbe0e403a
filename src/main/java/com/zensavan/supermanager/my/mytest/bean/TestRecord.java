/*
 * One exam attempt: paper id and name, creation time and score, all held as strings behind
 * getters.
 */
package com.zensavan.supermanager.my.mytest.bean;

/** 一条考试记录 */
public class TestRecord {
    private String paperid, papername, createtime, score;

    public String getPaperid() { return paperid; }
    public String getPapername() { return papername; }
    public String getCreatetime() { return createtime; }
    public String getScore() { return score; }
}
