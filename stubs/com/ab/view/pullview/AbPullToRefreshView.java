// Stand-in for the AbPullToRefreshView of the andbase library: only the members this app calls. A vertical layout
// that holds its content child and calls the header (refresh) or footer (load more) listener when the content is
// pulled past its end, showing a line of text until the caller reports the end.
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Fires as soon as a move passes three times the touch slop with the content at its end, showing
 * one line of text; andbase's view instead shows a header or footer being pulled out and starts
 * the refresh or load only when the finger is lifted.
 */
public class AbPullToRefreshView extends LinearLayout {
    private TextView header, footer;
    private OnHeaderRefreshListener headerListener;
    private OnFooterLoadListener footerListener;
    private boolean loadMoreEnable = true, busy;
    private float downY;

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        header = line("正在刷新…", 0);
        footer = line("正在加载…", -1);
    }

    private TextView line(String text, int index) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setVisibility(GONE);
        addView(view, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        footerListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void onHeaderRefreshFinish() {
        end(header);
    }

    public void onFooterLoadFinish() {
        end(footer);
    }

    private void end(View view) {
        busy = false;
        if (view != null) view.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return pull(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        pull(e);
        return true;
    }

    private boolean pull(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
        if (e.getActionMasked() != MotionEvent.ACTION_MOVE || busy) return false;
        float dy = e.getY() - downY, slop = 3 * ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (dy > slop && headerListener != null && !canScroll(-1)) {
            busy = true;
            header.setVisibility(VISIBLE);
            headerListener.onHeaderRefresh(this);
            return true;
        }
        if (-dy > slop && loadMoreEnable && footerListener != null && !canScroll(1)) {
            busy = true;
            footer.setVisibility(VISIBLE);
            footerListener.onFooterLoad(this);
            return true;
        }
        return false;
    }

    private boolean canScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child.canScrollVertically(direction);
        }
        return false;
    }
}
