/*
 * Switches a TextView between checked and unchecked styling (background, text colour and fake
 * bold) from a single flag.
 */
package com.zensavan.supermanager.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.zensavan.supermanager.R;

/**
 * 仅仅针对设置TextView颜色、背景、字体加粗
 */

public class SetCheckedColorUtil {

    /**
     *
     * @param context 上下文
     * @param textView 需要设置样式的TextView
     * @param isChecked 是否checked
     */
    public static void setColor(Context context, TextView textView, boolean isChecked){
        // Each of the three properties is set both ways, so a call with false fully undoes a
        // previous call with true.
        textView.setBackgroundResource(isChecked ? R.drawable.bg_check : R.drawable.bg_no_check);
        textView.setTextColor(ContextCompat.getColor(context, isChecked ? R.color.main_blue : R.color.six2));
        textView.getPaint().setFakeBoldText(isChecked);
    }
}
