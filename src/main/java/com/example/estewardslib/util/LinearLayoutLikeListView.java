/*
 * Vertical LinearLayout that shows every row an adapter gives, with no recycling and no scrolling
 * of its own.
 */
package com.example.estewardslib.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * 像ListView一样用适配器填充的纵向LinearLayout，条目全部展开
 */
public class LinearLayoutLikeListView extends LinearLayout {

    public LinearLayoutLikeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        // Each call rebuilds every row from scratch with a null convertView; later adapter changes
        // need another setAdapter.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
