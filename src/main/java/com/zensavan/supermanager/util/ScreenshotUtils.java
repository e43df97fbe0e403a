/*
 * Renders a view into a bitmap, and saves bitmaps into the device's image media store with a toast
 * saying whether the save worked.
 */
package com.zensavan.supermanager.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

/**
 * 控件截图并存进相册
 */
public class ScreenshotUtils {

    /** 把控件按当前大小画成图片，控件还没有大小时返回null */
    public static Bitmap loadBitmapFromViewBySystem(View view) {
        // A view not yet laid out has zero size, and createBitmap rejects zero dimensions.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        // insertImage returns null when the store does not take the image; the title carries the
        // current time in milliseconds.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "share_" + System.currentTimeMillis(), null);
        Toast.makeText(context, uri != null ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
    }
}
