/*
 * Lays out every item of a HotCommunityAdapter as one horizontally scrolling row and forwards taps
 * with their position. initDatas empties the single LinearLayout child that the constructor added.
 * It then asks the adapter for each view with nothing to recycle, so each call builds every item
 * anew. The listener is looked up only when a tap happens, so it may be set at any time.
 */
package com.zensavan.supermanager.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zensavan.supermanager.college.adapter.HotCommunityAdapter;

/**
 * 横向滚动的一排热门社区条目
 */
public class HotHorizontalScrollView extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    private final LinearLayout container;
    private OnItemClickListener onItemClickListener;

    public HotHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        addView(container);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void initDatas(HotCommunityAdapter adapter) {
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The click handler captures this final copy of the index; with three items, the
            // handlers report 0, 1 and 2.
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
