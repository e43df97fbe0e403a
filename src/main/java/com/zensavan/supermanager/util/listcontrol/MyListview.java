/*
 * ListView that reports the height of all its rows instead of a scrollable window, by replacing
 * the height spec in onMeasure.
 */
package com.zensavan.supermanager.util.listcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListview extends ListView {
    public MyListview(Context context) {
        super(context);
    }

    public MyListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure at full content height so the list can sit inside a scrolling parent
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The width spec passes through unchanged. The size is shifted right by two because
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in the remaining
        // 30.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
