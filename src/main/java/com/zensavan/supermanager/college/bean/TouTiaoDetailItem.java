/*
 * Read-only detail item: title, pirurl, playtype, isshare and iscollection as strings, plus the
 * comment count as an int that is 0 when never set.
 */
package com.zensavan.supermanager.college.bean;

public class TouTiaoDetailItem {
    private String title;
    private String pirurl;
    private String playtype;
    private String isshare;
    private String iscollection;
    private int comments;

    public String getTitle() {
        return title;
    }

    public String getPirurl() {
        return pirurl;
    }

    public String getPlaytype() {
        return playtype;
    }

    public String getIsshare() {
        return isshare;
    }

    public String getIscollection() {
        return iscollection;
    }

    public int getComments() {
        return comments;
    }
}
