/*
 * Picture entry for the upload grid that extends ImageItem with upload state, plus flags marking
 * demo images and the default add button.
 */
package com.zensavan.supermanager.homepage.financecredit.bean;

import com.zensavan.common.imagepicker.bean.ImageItem;

import java.io.Serializable;

/**
 * description：图片bean类，继承基类，增加上传状态和演示图片信息
 */
public class ImageItemOSS extends ImageItem implements Serializable
{

    //是不是演示图片
    public boolean isDemo;
    public int demoPath;


    //是否是默认的添加按钮
    public boolean isDefaultButton;
    //上传进度
    public int progress;
    //是否正在上传
    public boolean isUploading;
    //上传成功后的oss上的url地址
    public String ossUrl;
    //是否上传成功
    public boolean isUploaded;
    //在所选图片中的序号
    public String imgId;


    public ImageItemOSS() {
    }


    /**
     * Sets only isDefaultButton; the upload fields keep their defaults of false, 0 and null.
     */
    public ImageItemOSS(boolean isDefaultButton){
        this.isDefaultButton=isDefaultButton;
    }

    /**
     * Marks the entry as a demo, so the adapter loads demoPath as a drawable resource and hides
     * the controls.
     */
    public ImageItemOSS(int demoPath){
        this.isDemo = true;
        this.demoPath = demoPath;
    }

    //按路径和添加时间判断是否相等
    @Override
    public boolean equals(Object o) {
        // Equal when the paths match ignoring case, or both are null, and addTime is equal. A null
        // argument gives false, and a non-ImageItemOSS argument falls back to super.equals.
        try {
            ImageItemOSS other = (ImageItemOSS)o;
            return other != null && (this.path == null ? other.path == null : this.path.equalsIgnoreCase(other.path))&&this.addTime==other.addTime;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
