/*
 * Holds basic counts for one member, each as a pair of a cumulative figure and a new figure,
 * according to the field comments: outlets, markets, effective fans and agents. All eight values
 * are Strings, stored and returned unchanged by plain accessors, so nothing here ensures they are
 * numeric. An unset field stays null, and display or maths code must allow for that.
 */
package com.zensavan.supermanager.homepage.memberdevelop.bean;

/**
 * JingyingziliaoItem holds one of these as its jc part.
 */
public class Jichulei {
     private String wd_lj;//网点累计
     private String wd_xz;//网点新增
     private String sc_lj;//市场累计
     private String sc_xz;//市场新增
     private String yxfss_lj;//有效粉丝数累计
     private String yxfss_xz;//有效粉丝数新增
     private String dlrfz_lj;//代理人累计
     private String dlrfz_dy;//代理人当月新增
    public String getWd_lj() {
        return wd_lj;
    }

    public void setWd_lj(String wd_lj) {
        this.wd_lj = wd_lj;
    }

    public String getWd_xz() {
        return wd_xz;
    }

    public void setWd_xz(String wd_xz) {
        this.wd_xz = wd_xz;
    }

    public String getSc_lj() {
        return sc_lj;
    }

    public void setSc_lj(String sc_lj) {
        this.sc_lj = sc_lj;
    }

    public String getSc_xz() {
        return sc_xz;
    }

    public void setSc_xz(String sc_xz) {
        this.sc_xz = sc_xz;
    }

    public String getYxfss_lj() {
        return yxfss_lj;
    }

    public void setYxfss_lj(String yxfss_lj) {
        this.yxfss_lj = yxfss_lj;
    }

    public String getYxfss_xz() {
        return yxfss_xz;
    }

    public void setYxfss_xz(String yxfss_xz) {
        this.yxfss_xz = yxfss_xz;
    }

    public String getDlrfz_lj() {
        return dlrfz_lj;
    }

    public void setDlrfz_lj(String dlrfz_lj) {
        this.dlrfz_lj = dlrfz_lj;
    }

    public String getDlrfz_dy() {
        return dlrfz_dy;
    }

    public void setDlrfz_dy(String dlrfz_dy) {
        this.dlrfz_dy = dlrfz_dy;
    }
}
