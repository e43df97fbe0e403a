/*
 * One image file; Serializable so that lists of them fit in intent extras.
 */
package com.zensavan.common.imagepicker.bean;

import java.io.Serializable;

/**
 * 一张本地图片
 */
public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long addTime;
}
