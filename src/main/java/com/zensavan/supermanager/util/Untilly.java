/*
 * Static helpers that write a byte array to a file, read a whole file into memory, and rescale a
 * bitmap with a matrix. The two file methods share no state: each opens and closes its own stream.
 * Each reports failure through its return value instead of throwing.
 */
package com.zensavan.supermanager.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Untilly {
    /**
     * The path is built by plain concatenation, so filepath must end with a separator; for example
     * "/sdcard/app/" plus "a.jpg" gives "/sdcard/app/a.jpg". Any existing file is replaced.
     */
    public static boolean writeToSdcard(byte[] data, String filepath,
                                        String fileName) {
        boolean sucess = true;
        FileOutputStream fos = null;
        try {
            File dir = new File(filepath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File f = new File(filepath + fileName);
            if (f.exists()) {
                f.delete();
            }
            fos = new FileOutputStream(f);
            fos.write(data);
            fos.flush();
        } catch (Exception e) {
            // Any failure, including a null data array, shows up only as a false return value; the
            // exception itself is dropped.
            sucess = false;
        } finally {
            // Closing in finally releases the stream even when the write failed part way.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sucess;
    }

    /**
     * Returns the file's full contents, or null when it can't be opened or read; an empty file
     * gives a zero-length array.
     */
    public static byte[] readFile(String filename) {
        byte[] data = null;
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        byte[] buffer = new byte[8192];
        int count = 0;
        try {
            fis = new FileInputStream(filename);
            baos = new ByteArrayOutputStream();
            // Copies in 8 KB chunks until read returns -1; a 20000-byte file takes reads of 8192,
            // 8192 and 3616 bytes.
            while ((count = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, count);
            }
            data = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }
    /**
     * Scales each axis separately to 2*w pixels, so the aspect ratio is not kept: a 400x200 bitmap
     * with w = 100 gets scales of 0.5 and 1.0 and comes out 200x200, without filtering.
     */
    public static Bitmap zoomBitmap(Bitmap org, int w) {
        Matrix matrix = new Matrix();
        float scaleWidth = w * 2.0F / org.getWidth();
        float scaleHeight = w * 2.0F / org.getHeight();
        matrix.setScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(org, 0, 0, org.getWidth(),
                org.getHeight(), matrix, false);
    }
}
