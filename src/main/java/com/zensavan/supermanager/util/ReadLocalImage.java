/*
 * Decodes a raw resource into a Bitmap in RGB_565, two bytes per pixel with no alpha, and returns
 * null when decoding fails.
 */
package com.zensavan.supermanager.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ReadLocalImage {

    /** 以省内存的RGB_565读出本地图片资源 */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = null;
        // The stream is closed on exit; an IOException from closing is swallowed and whatever was
        // decoded is returned.
        try (InputStream is = context.getResources().openRawResource(resId)) {
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } catch (IOException e) {
            // ignore
        }
        return bitmap;
    }
}
