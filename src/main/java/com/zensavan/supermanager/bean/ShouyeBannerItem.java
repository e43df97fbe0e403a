/*
 * Plain holder of one banner entry as four public string fields, each null until assigned.
 */
package com.zensavan.supermanager.bean;

public class ShouyeBannerItem {
    public String id;
    //广告标题
    public String title;
    //广告图片链接
    public String pirurl;
    //链接地址
    public String linkedurl;
}
