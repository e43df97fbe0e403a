/*
 * Describes one saved item by its record id, business id, picture address, date and title, plus
 * its view, collection and comment counts, all as strings behind getters. Unlike Shoucang, it also
 * carries its own id.
 */
package com.zensavan.supermanager.my.myshoucang.bean;

/** 一条收藏（知识库、超级头条） */
public class ShouCang {
    private String id, businessid, pirurl, createdate, title, views, collections, comments;

    public String getId() { return id; }
    public String getBusinessid() { return businessid; }
    public String getPirurl() { return pirurl; }
    public String getCreatedate() { return createdate; }
    public String getTitle() { return title; }
    public String getViews() { return views; }
    public String getCollections() { return collections; }
    public String getComments() { return comments; }
}
