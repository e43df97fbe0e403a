/*
 * Re-encodes a bitmap as JPEG, lowering the quality from 100 in steps of 10 until the bytes are at
 * most 100 KB or the quality reaches 10. The bytes are then decoded into a new Bitmap.
 */
package com.zensavan.supermanager.util.uploadimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 把图片按JPEG质量压到100KB以内
 */
public class CompressUtils {

    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Integer division lets anything under 101 KB pass; quality 10 is kept even if the bytes
        // are still larger.
        while (out.size() / 1024 > 100 && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
