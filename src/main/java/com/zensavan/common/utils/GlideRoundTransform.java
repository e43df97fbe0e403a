/*
 * Glide transformation that redraws a bitmap with rounded corners. The constructor turns a dp
 * radius into pixels once, transform paints the source through a shader into a rounded rectangle,
 * and getId folds the radius into the cache key.
 */
package com.zensavan.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide圆角变换，半径单位dp
 */
public class GlideRoundTransform extends BitmapTransformation {
    private final float radius;

    public GlideRoundTransform(Context context, float dp) {
        super(context);
        // Uses the system display density, not the passed context; for example, density 3 and 4 dp
        // give a 12 px radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source's own size, and outWidth and outHeight are not applied. A
        // fresh ARGB_8888 bitmap starts transparent, so the cut-off corners stay see-through.
        Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP with a rectangle exactly the bitmap's size maps each source pixel onto the same
        // spot, and anti-aliasing smooths the curved edges.
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, result.getWidth(), result.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Including the radius keeps cached results of different radii apart; a 12 px radius
        // appends 12.0 to the class name.
        return getClass().getName() + radius;
    }
}
