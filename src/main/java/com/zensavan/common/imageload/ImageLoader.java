/*
 * Declares the image-loading contract; extending Serializable lets an implementation be put into a
 * Bundle or Intent extra.
 */
package com.zensavan.common.imageload;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 加载图片
 */
public interface ImageLoader extends Serializable {
    void clearMemoryCache();

    void displayImage(Activity activity, String path, ImageView imageView, int defaultResId, int errorResId);

}
