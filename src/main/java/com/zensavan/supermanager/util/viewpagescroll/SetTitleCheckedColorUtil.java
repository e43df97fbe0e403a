/*
 * Marks a tab title as selected (blue text, visible indicator) or not (the other colour, and an
 * INVISIBLE indicator that still keeps its space).
 */
package com.zensavan.supermanager.util.viewpagescroll;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.zensavan.supermanager.R;

/**
 * 标题栏选中：文字变蓝，下面的指示条显示
 */
public class SetTitleCheckedColorUtil {

    public static void setColor(Context context, TextView textView, View indicator, boolean isChecked) {
        textView.setTextColor(ContextCompat.getColor(context, isChecked ? R.color.main_blue : R.color.six2));
        indicator.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
    }
}
