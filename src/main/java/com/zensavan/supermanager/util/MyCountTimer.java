package com.zensavan.supermanager.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.zensavan.supermanager.R;

/**
 * 描述：发送验证码倒计时事件
 */
public class MyCountTimer extends CountDownTimer {
    private TextView tv;
    private Activity activity;

    /**
     *
     * @param millisInFuture
     *            表示以毫秒为单位   倒计时的总数  Millisis in the future from the call to start() until the countdown is done  and onFinish() is called.
     * @param countDownInterval
     *            表示 间隔 多少毫秒 调用一次 onTick() Millisis to countdown interval unit same with millisInFuture Passed into the constructor.
     */
    public MyCountTimer(long millisInFuture, long countDownInterval,TextView tv,Activity activity) {
        super(millisInFuture, countDownInterval);
        this.tv=tv;
        this.activity = activity;
    }
    /**
     * Runs when the countdown ends and restores the button so the user can request another code.
     */
    @SuppressLint("NewApi")
    @Override
    public void onFinish() {//计时完毕时触发
        tv.setText("发送验证码");
        tv.setTextColor(activity.getResources().getColor(R.color.college_index_color));
        tv.setBackgroundResource(R.drawable.bg_yanzhengma);
        tv.setEnabled(true);
    }
    @SuppressLint("NewApi")
    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        // Integer division truncates, so 59999 ms remaining shows as 59s. The button stays
        // disabled on every tick until onFinish.
        tv.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
        tv.setEnabled(false);
        tv.setTextColor(activity.getResources().getColor(R.color.line_color));
        tv.setBackgroundResource(R.drawable.bg_send_yanzhengma);
    }
}
