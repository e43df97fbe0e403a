// Stand-in for the Weex image load options.
package com.taobao.weex.common;

import android.widget.ImageView;

import java.util.Map;

public class WXImageStrategy {
    public interface ImageListener {
        void onImageFinish(String url, ImageView imageView, boolean result, Map extra);
    }

    /**
     * Unlike Weex, nothing sets it here.
     */
    private ImageListener imageListener;

    public ImageListener getImageListener() {
        return imageListener;
    }
}
