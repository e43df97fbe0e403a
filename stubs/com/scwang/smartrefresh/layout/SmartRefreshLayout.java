// Stand-in for the SmartRefreshLayout library (1.0.x API): only the members this app calls. A vertical layout that
// holds its content child, shows the header or footer and calls the listener when the content is pulled past its end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private View header, footer;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true, enableLoadmore = true, busy;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    public SmartRefreshLayout setRefreshHeader(ClassicsHeader view) {
        header = place(header, view, 0);
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(ClassicsFooter view) {
        footer = place(footer, view, -1);
        return this;
    }

    private View place(View old, View view, int index) {
        removeView(old);
        view.setVisibility(GONE);
        addView(view, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        return finish(header, delayed);
    }

    public SmartRefreshLayout finishLoadmore(int delayed) {
        return finish(footer, delayed);
    }

    /**
     * Hides the header or footer and clears busy after the delay, without the real layout's
     * closing animation; both share one busy flag, so either finish unblocks the other.
     */
    private SmartRefreshLayout finish(final View view, int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                busy = false;
                if (view != null) view.setVisibility(GONE);
            }
        }, delayed);
        return this;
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
        // Fires as soon as the move passes three times the touch slop, so an 8 px slop needs 25
        // px; the real layout lets the header follow the finger and triggers on release.
        float dy = e.getY() - downY, slop = 3 * ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (dy > slop && enableRefresh && refreshListener != null && !canScroll(-1)) {
            start(header);
            refreshListener.onRefresh(this);
            return true;
        }
        if (-dy > slop && enableLoadmore && loadmoreListener != null && !canScroll(1)) {
            start(footer);
            loadmoreListener.onLoadmore(this);
            return true;
        }
        return false;
    }

    private void start(View view) {
        busy = true;
        if (view != null) view.setVisibility(VISIBLE);
    }

    private boolean canScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child.canScrollVertically(direction);
        }
        return false;
    }
}
