/*
 * Read-only case-share row: id, title, createdate, pirurl and playtype as strings, and views,
 * comments and collections as ints. The ints are 0 when never set, so a missing count reads as
 * zero.
 */
package com.zensavan.supermanager.college.bean;

/**
 * One case-share row.
 */
public class CaseShareRows {
    private String id;
    private String title;
    private String createdate;
    private String pirurl;
    private String playtype;
    private int views;
    private int comments;
    private int collections;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getPirurl() {
        return pirurl;
    }

    public String getPlaytype() {
        return playtype;
    }

    public int getViews() {
        return views;
    }

    public int getComments() {
        return comments;
    }

    public int getCollections() {
        return collections;
    }
}
