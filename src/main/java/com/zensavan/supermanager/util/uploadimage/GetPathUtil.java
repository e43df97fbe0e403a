/*
 * Each public method returns the same lookup. A file address gives its path directly. Otherwise
 * the media store's DATA column is read. If that query fails, finds no row or returns a null
 * value, the content is copied into a new cache file and that file's path is returned. null comes
 * back when the copy fails.
 */
package com.zensavan.supermanager.util.uploadimage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 由图片Uri得到本地文件路径：file地址直接取路径，媒体库地址查DATA列，
 * 其他content地址(如FileProvider)把内容复制到缓存目录
 */
public class GetPathUtil {

    public static String getRealPathFromURI(Context context, Uri uri) {
        return getPath(context, uri);
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    public static String getFPUriToPath(Context context, Uri uri) {
        return getPath(context, uri);
    }

    private static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
            // 没有DATA列的content地址，复制出来
        }
        // Reached after any query error, such as a missing DATA column. The name carries the
        // current time, so each call writes a new file, and nothing here deletes it.
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // A stream that cannot be opened or copied gives null.
            e.printStackTrace();
            return null;
        }
    }
}
