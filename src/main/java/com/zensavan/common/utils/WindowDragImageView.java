/*
 * Image view meant for an overlay window: dragging it moves the window itself, and a touch that
 * never passes the system touch slop counts as a tap. The down event records the finger and window
 * positions, each move offsets the window from those, and the up event fires the listener only for
 * taps.
 */
package com.zensavan.common.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 悬浮窗里可拖动的图标，点一下时回调OnSpeakListener
 */
public class WindowDragImageView extends ImageView {

    public interface OnSpeakListener {
        void onSpeakListener();
    }

    private OnSpeakListener onSpeakListener;
    private float downX, downY;
    private int startX, startY;
    private boolean moved;

    public WindowDragImageView(Context context) {
        super(context);
    }

    public void setOnSpeakListener(OnSpeakListener onSpeakListener) {
        this.onSpeakListener = onSpeakListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The view must have been added through WindowManager, or this cast fails.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because view-relative ones would shift as the
                // window moves.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = params.x;
                startY = params.y;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                // Once moved is set it stays set for the rest of the gesture. With a 24 px slop, a
                // 10,10 offset (about 14 px) is still a tap, while 20,20 (about 28 px) starts the
                // drag.
                if (moved || Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                    params.x = startX + (int) dx;
                    params.y = startY + (int) dy;
                    ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, params);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && onSpeakListener != null) {
                    onSpeakListener.onSpeakListener();
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
