/*
 * Carries one training-news row; only id, istop, pirurl, title and createdate have getters, while
 * playtype, views, comments and collections are read through their public fields.
 */
package com.zensavan.supermanager.college.bean;

/**
 * One training-news row.
 */
public class TrainRows {
    private String id;
    private String istop;
    private String pirurl;
    public String title;
    public String createdate;
    public String playtype;
    /**
     * The three counts are ints, so any that is never set reads as 0.
     */
    public int views;
    public int comments;
    public int collections;

    public String getId() {
        return id;
    }

    public String getIstop() {
        return istop;
    }

    public String getPirurl() {
        return pirurl;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatedate() {
        return createdate;
    }
}
