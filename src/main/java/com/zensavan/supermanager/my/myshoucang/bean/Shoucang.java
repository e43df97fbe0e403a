/*
 * Describes one saved item by business id, picture address, date and title, plus its view,
 * collection and comment counts, all strings behind getters. It differs from ShouCang only in
 * lacking a separate id.
 */
package com.zensavan.supermanager.my.myshoucang.bean;

/** 一条收藏（课程、案例、培训资讯） */
public class Shoucang {
    private String businessid, pirurl, createdate, title, views, collections, comments;

    public String getBusinessid() { return businessid; }
    public String getPirurl() { return pirurl; }
    public String getCreatedate() { return createdate; }
    public String getTitle() { return title; }
    public String getViews() { return views; }
    public String getCollections() { return collections; }
    public String getComments() { return comments; }
}
