/*
 * Draws a fixed column of 28 index labels, a star, A to Z and #, each in an equal slice of the
 * view's height, and maps a touch to the slice under the finger. While the finger is down or
 * moving, it reports that label to the listener and shows it in the optional TextView; lifting or
 * cancelling hides the TextView.
 */
package com.zensavan.supermanager.homepage.contacts.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/*通讯录右侧的字母条：按住一个字母时在提示框里显示它并通知监听*/
public class SideBar extends View {
    private static final String[] LETTERS = {"☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textView;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 11 scaled by display density, so the labels are 11 dp tall on any screen.
        paint.setTextSize(11 * getResources().getDisplayMetrics().density);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() / (float) LETTERS.length;
        // Each baseline sits a quarter slice above its slice's bottom: at 560 px and 28 labels a
        // slice is 20 px, so label 0 draws at y 15.
        for (int i = 0; i < LETTERS.length; i++) canvas.drawText(LETTERS[i], getWidth() / 2f, h * (i + 1) - h / 4, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The index is the touch's fraction of the height times the label count: y 280 on 560 px
        // gives 14, which is N.
        int i = (int) (event.getY() / getHeight() * LETTERS.length);
        // UP or CANCEL only hides the hint; no letter is reported, even when the finger lifts over
        // one.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (textView != null) textView.setVisibility(INVISIBLE);
        } else if (i >= 0 && i < LETTERS.length) {
            if (listener != null) listener.onTouchingLetterChanged(LETTERS[i]);
            if (textView != null) {
                textView.setText(LETTERS[i]);
                textView.setVisibility(VISIBLE);
            }
        }
        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
