/*
 * Returns the current display width in raw pixels, not dp, from the context's resource metrics.
 */
package com.zensavan.supermanager.util;

import android.content.Context;

public class DensityUtil {

    /** 屏幕宽度像素 */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
