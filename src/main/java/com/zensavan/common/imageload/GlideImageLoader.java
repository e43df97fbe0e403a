/*
 * Displays a remote or local image in an ImageView through Glide.
 */
package com.zensavan.common.imageload;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zensavan.basemodule.R;

import java.io.File;

/**
 * Glide加载图片
 */
public class GlideImageLoader implements ImageLoader {
    @Override
    public void clearMemoryCache() {
    }

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int defaultResId, int errorResId) {
        if (path.contains("http")) {
            Glide.with(activity)
                    .load(path)
                    .error(R.drawable.no_pic2)
                    .into(imageView);
        } else {
            // Local files show default_image while loading and on error, cached with
            // DiskCacheStrategy.ALL.
            Glide.with(activity)
                    .load(Uri.fromFile(new File(path)))
                    .error(R.drawable.default_image)
                    .placeholder(R.drawable.default_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

}
