/*
 * Holds a single visit photo URL string.
 */
package com.zensavan.supermanager.homepage.visit.bean;

/**
 * 签到照片
 */
public class VisitImage {

    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }
}
