/*
 * Same grid adapter as ImageWidgetAdapter, except that the ImagePicker, and with it the image
 * loader, is passed in instead of taken from the shared instance.
 */
package com.zensavan.common.imagepicker.imagewidget;

import android.app.Activity;

import com.zensavan.common.imagepicker.ImagePicker;
import com.zensavan.common.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * weex上传图片控件用的图片格子，图片加载器由控件配好的ImagePicker给出
 */
public class WeexImageWidgetAdapter extends ImageWidgetAdapter {

    public WeexImageWidgetAdapter(Activity activity, ArrayList<ImageItem> images, int maxImgCount, ImagePicker imagePicker) {
        super(activity, images, maxImgCount, imagePicker);
    }
}
