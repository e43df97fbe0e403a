/*
 * Encodes text as a 400-pixel square black-and-white QR code bitmap using ZXing's QRCodeWriter.
 */
package com.zensavan.supermanager.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class CreatQcodeImageUtils {
    private static final int SIZE = 400;

    /** 把内容编码成黑白二维码，编码失败时返回null */
    public static Bitmap createQRImage(String content) {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Leaves a quiet zone of one module around the code; UTF-8 lets non-ASCII text, such as
        // Chinese, be encoded.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            // A row-major buffer: pixel (x, y) sits at y * SIZE + x, which is the order in which
            // Bitmap.createBitmap reads colours.
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // Only WriterException is caught and turned into null; other runtime exceptions from
            // the encoder propagate to the caller.
            e.printStackTrace();
            return null;
        }
    }
}
