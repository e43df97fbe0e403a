/*
 * Extends WebView to forward each scroll change to one optional callback, passing the change since
 * the previous position rather than the new position.
 */
package com.zensavan.supermanager.college.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports each scroll change to its callback.
 */
public class ObservableWebView extends WebView {

    private OnScrollChangedCallback onScrollChangedCallback;

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            // Passes deltas: moving from top 100 to top 160 reports dy 60, and scrolling back up
            // gives a negative dy.
            onScrollChangedCallback.onScroll(l - oldl, t - oldt);
        }
    }

    /**
     * A later callback replaces the earlier one, and null stops the reports.
     */
    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        this.onScrollChangedCallback = onScrollChangedCallback;
    }

    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }
}
