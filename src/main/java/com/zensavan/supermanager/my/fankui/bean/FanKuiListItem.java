/*
 * Holds one feedback entry: its text, time, first image, contact details and the full list of
 * image addresses. It implements Serializable, so it can travel in an Intent extra, and its
 * ArrayList of strings is serializable too.
 */
package com.zensavan.supermanager.my.fankui.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 一条反馈：内容、时间、首图、联系方式和全部图片地址 */
public class FanKuiListItem implements Serializable {
    private String content, createtime, imgurl, contactinfo;
    private ArrayList<String> imgLst;

    public String getContent() { return content; }
    public String getCreatetime() { return createtime; }
    public String getImgurl() { return imgurl; }
    public String getContactinfo() { return contactinfo; }
    public ArrayList<String> getImgLst() { return imgLst; }
}
