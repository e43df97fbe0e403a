/*
 * Sizes the pager to one page's content height. Pages are registered by position. resetHeight
 * records which position to measure and asks for a new layout. onMeasure measures that page with
 * unbounded height, or the tallest current child when no page is registered at that position.
 * current starts at 0.
 */
package com.zensavan.supermanager.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * 高度随当前页内容变化的ViewPager；页面用setObjectForPosition登记，resetHeight切换按哪一页量高
 */
public class WrapContentHeightViewPager extends ViewPager {
    private final SparseArray<View> pages = new SparseArray<View>();
    private int current;

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        pages.put(position, view);
    }

    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pages.get(current);
        int height = 0;
        // UNSPECIFIED lets a page report its full content height instead of being cut to the
        // pager's height.
        int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (page != null) {
            page.measure(widthMeasureSpec, unbounded);
            height = page.getMeasuredHeight();
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(widthMeasureSpec, unbounded);
                height = Math.max(height, getChildAt(i).getMeasuredHeight());
            }
        }
        // EXACTLY fixes the pager at the measured height, which is 0 when there are no children
        // and no registered page.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
