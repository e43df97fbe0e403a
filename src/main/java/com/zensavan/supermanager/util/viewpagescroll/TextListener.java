/*
 * A click listener that switches a ViewPager to the page index fixed when the listener was made.
 */
package com.zensavan.supermanager.util.viewpagescroll;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 点标题切到对应的页
 */
public class TextListener implements View.OnClickListener {
    private final int index;
    private final ViewPager viewPager;

    public TextListener(int index, ViewPager viewPager) {
        this.index = index;
        this.viewPager = viewPager;
    }

    @Override
    public void onClick(View v) {
        viewPager.setCurrentItem(index);
    }
}
