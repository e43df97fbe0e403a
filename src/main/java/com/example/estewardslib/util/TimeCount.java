/*
 * Counts down a verification-code button. Each tick disables the TextView, grays it and shows the
 * seconds left. onFinish re-enables it with its normal colors and background and a final label. An
 * optional EditText is made unfocusable during the countdown and focusable again at the end.
 */
package com.example.estewardslib.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.example.estewardslib.R;

public class TimeCount extends CountDownTimer {
    private TextView textView;
    private EditText editText;
    private int mode;

    /**
     * Leaves editText null and mode 0, so onFinish shows "重新发送" and no EditText is touched.
     */
    public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        this.textView = textView;
    }


    public TimeCount(long millisInFuture, long countDownInterval, TextView textView, EditText editText, int mode) {//总时长,时间间隔,TextView,EditText,模式
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        this.textView = textView;
        this.editText = editText;
        this.mode = mode;
    }

    @Override
    public void onFinish() {//计时完毕时触发
        // mode 0 restores the resend label, and any other value restores the get-code label.
        if (mode == 0) {
            textView.setText("重新发送");//此处设置按钮显示文字
        } else {
            textView.setText("获取验证码");//此处设置按钮显示文字
        }
        textView.setEnabled(true);
        textView.setTextColor(Color.rgb(255, 255, 255));
        textView.setBackgroundResource(R.drawable.shape_btn_yzbg);
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        // Integer division truncates the remaining time, so 59,400 ms left shows "59s后重新发送".
        textView.setText(millisUntilFinished / 1000 + "s后重新发送");
        textView.setEnabled(false);
        textView.setTextColor(Color.rgb(153, 153, 153));
        textView.setBackgroundResource(R.drawable.shape_hui);
        if (editText != null) {
            editText.setFocusable(false);
            editText.requestFocus();
            editText.setFocusableInTouchMode(false);
        }
    }
}
