/*
 * Shows the views an Adapter makes as one horizontally scrolling row, and reports each tap with
 * the tapped view and its position. The constructor adds a single LinearLayout as the scroll
 * view's only child, and initDatas fills it. The click handlers read the listener field when a tap
 * happens, so setOnItemClickListener works whether it is called before or after initDatas.
 */
package com.zensavan.supermanager.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import android.widget.Adapter;

/**
 * 横向滚动的一排图片
 */
public class HTImageHorizontalScrollView extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    private final LinearLayout container;
    private OnItemClickListener onItemClickListener;

    public HTImageHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        addView(container);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void initDatas(Adapter adapter) {
        // Clearing first lets a repeated call replace the row rather than add to it.
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, container);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, position);
                    }
                }
            });
            container.addView(item);
        }
    }
}
