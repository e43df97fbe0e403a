/*
 * Extends NestedScrollView to pass scroll changes to an optional listener and to leave mostly
 * horizontal drags to its children instead of intercepting them.
 */
package com.zensavan.supermanager.util;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 仅兼容滑动事件
 */
public class NestedScrollViewCompat extends NestedScrollView {

    /**
     * Touch-down position that each move is measured against.
     */
    private float mDownPosX = 0;
    private float mDownPosY = 0;

    public NestedScrollViewCompat(Context context) {
        super(context);
    }

    public NestedScrollViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional; with none set, only the default scroll handling runs.
        if (mOnScrollChangeListener!=null) {
            mOnScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private OnScrollChangeListener mOnScrollChangeListener;

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownPosX = x;
                mDownPosY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float absDiffX = Math.abs(x - mDownPosX);
                float absDiffY = Math.abs(y - mDownPosY);
                // Example: down at (100,100), move to (140,110): dx 40 > dy 10, so it returns
                // false and the child keeps the gesture; equal distances fall through to the
                // parent's handling.
                if (absDiffX > absDiffY) {
                    return false;
                }
           default:break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
