/*
 * Page transformer that shrinks each ViewPager page as it moves away from the center, down to a
 * floor of 85 percent.
 */
package com.zensavan.supermanager.homepage.kpi.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 两侧页面缩小的翻页效果
 */
public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // Scale falls linearly with distance: position 0 gives 1.0, 0.5 gives 0.925, and ±1 or
        // beyond is held at 0.85 by the max.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
