/*
 * Converts dp to pixels by screen density and rounds; for example, 12 dp at density 1.5 gives 18.
 */
package com.example.estewardslib.util;

import android.content.Context;

public class PixelUtils {

    /** dp转像素，四舍五入 */
    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
