/*
 * An orange TextView that counts down as hours:minutes:seconds. init cancels any running
 * countdown, shows the starting time at once, and starts a CountDownTimer. Each second the timer
 * redraws the text and notifies the listener, and on finish it shows zero. stopCountDown cancels
 * the timer.
 */
package com.zensavan.supermanager.util;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 橙色的倒计时 时:分:秒
 */
public class OrangeDownTimerView extends TextView {

    public interface TimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private TimerListener listener;
    private CountDownTimer timer;

    public OrangeDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.parseColor("#FF8000"));
    }

    public void setOnTimerListener(TimerListener listener) {
        this.listener = listener;
    }

    /** 从millis毫秒开始倒数 */
    public void init(long millis) {
        // Cancelling first keeps an earlier timer from writing over the new one's text.
        stopCountDown();
        show(millis);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                show(0);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void show(long millis) {
        // Negative input shows zero; 3725000 ms is 3725 s, shown as 01:02:05; hours do not wrap,
        // so 100 hours shows 100:00:00.
        long s = Math.max(millis, 0) / 1000;
        setText(String.format("%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60));
    }
}
