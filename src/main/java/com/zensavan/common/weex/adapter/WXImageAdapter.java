/*
 * Loads images for Weex image components with Glide, doing all work inside a runnable posted to
 * the UI thread. The runnable drops requests that have no view, no layout params or a non-positive
 * size. It clears the view for an empty URL and turns protocol-relative URLs into http ones. URLs
 * containing ".gif" take Glide's GIF path straight into the view; all others are decoded to a
 * bitmap in a SimpleTarget that sets the bitmap itself. Both paths report success or failure to
 * the strategy's image listener when one is set.
 */
package com.zensavan.common.weex.adapter;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public class WXImageAdapter implements IWXImgLoaderAdapter {

    @Override
    public void setImage(final String url, final ImageView view, WXImageQuality quality, final WXImageStrategy strategy) {


        // A delay of 0 still moves every view access onto the UI thread, whatever thread setImage
        // was called from.
        WXSDKManager.getInstance().postOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (view == null || view.getLayoutParams() == null) {
                    return;
                }

                // An empty URL clears the view and returns without calling the image listener.
                if (TextUtils.isEmpty(url)) {
                    view.setImageBitmap(null);
                    return;
                }

                String imageUrl = url;


                if (imageUrl.startsWith("//")) {
                    imageUrl = "http:" + url;
                }

                // Layout sizes of 0 or less, such as the negative MATCH_PARENT and WRAP_CONTENT
                // constants, stop here: nothing is loaded and no listener is called.
                if (view.getLayoutParams().width <= 0 || view.getLayoutParams().height <= 0) {
                    return;
                }
                Application app = WXEnvironment.getApplication();


                // This is a substring test on the original url, so "a.gif?x=1" also takes the GIF
                // path.
                if (url.contains(".gif")) {
                    Glide.with(app).load(imageUrl).asGif().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false)
                            .placeholder(com.zensavan.basemodule.R.drawable.no_pic2)
                            .listener(new RequestListener<String, GifDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                                    if (strategy.getImageListener() != null)
                                        strategy.getImageListener().onImageFinish(url, view, false, null);
                                    // Returning false lets Glide go on with its own failure
                                    // handling for the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    if (strategy.getImageListener() != null)
                                        strategy.getImageListener().onImageFinish(url, view, true, null);
                                    // Returning false lets Glide put the GIF into the view itself.
                                    return false;
                                }
                            })
                            .into(view);
                } else {
                    // A SimpleTarget built without dimensions is not tied to the view, so Glide
                    // loads the bitmap at the image's own size rather than the view's.
                    Glide.with(app).load(imageUrl).asBitmap()
                            .placeholder(com.zensavan.basemodule.R.drawable.no_pic2)
                            .error(com.zensavan.basemodule.R.drawable.no_pic2)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // The target has no view binding, so the bitmap has to be set
                                    // on the view by hand.
                                    view.setImageBitmap(resource);
                                    if (strategy.getImageListener() != null)
                                        strategy.getImageListener().onImageFinish(url, view, true, null);
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    if (strategy.getImageListener() != null)
                                        strategy.getImageListener().onImageFinish(url, view, false, null);
                                }
                            });
                }
            }
        }, 0);
    }


    /**
     * Holds a strategy, a URL and a view; when a bitmap is ready it sets it on the stored view,
     * and on failure it does nothing.
     */
    private class WeeXImageTarget extends SimpleTarget<Bitmap> {
        private WXImageStrategy mWXImageStrategy;
        private String mUrl;
        private ImageView mImageView;

        WeeXImageTarget(WXImageStrategy wxImageStrategy, String url, ImageView imageView) {
            mWXImageStrategy = wxImageStrategy;
            mUrl = url;
            mImageView = imageView;
        }

        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
            mImageView.setImageBitmap(bitmap);
        }

        @Override
        public void onLoadFailed(Exception e, final Drawable errorDrawable) {
        }
    }
}
