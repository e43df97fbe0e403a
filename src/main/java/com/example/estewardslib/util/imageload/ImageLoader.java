/*
 * Thin Glide wrapper. getinstence makes a new loader bound to the given context on every call, and
 * each display method starts a Glide load of the URL into the view, optionally skipping the memory
 * cache.
 */
package com.example.estewardslib.util.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zensavan.common.utils.GlideRoundTransform;

/**
 * 网络图片加载，skipMemoryCache为true时不用内存缓存
 */
public class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader getinstence(Context context) {
        return new ImageLoader(context);
    }

    public void DisplayImage(String url, ImageView imageView, boolean skipMemoryCache) {
        Glide.with(context).load(url).skipMemoryCache(skipMemoryCache).into(imageView);
    }

    /** 圆角图片，radius单位dp */
    public void DisplayImageRound(String url, ImageView imageView, boolean skipMemoryCache, int radius) {
        // CenterCrop runs first so the image fills the view before GlideRoundTransform rounds its
        // corners.
        Glide.with(context).load(url).skipMemoryCache(skipMemoryCache)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, radius)).into(imageView);
    }
}
