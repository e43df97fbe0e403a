/*
 * Shows a score as five star glyphs with the leading ones filled; each setScore call removes and
 * rebuilds all five TextViews.
 */
package com.zensavan.supermanager.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 五颗星的评分，分数四舍五入成实心星的个数
 */
public class StarLinearLayout extends LinearLayout {

    public StarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setScore(0);
    }

    public void setScore(float score) {
        removeAllViews();
        for (int i = 0; i < 5; i++) {
            TextView star = new TextView(getContext());
            // Math.round gives the filled count: 3.5 fills four and 3.4 fills three; 0 or below
            // fills none, and above 5 fills all five.
            star.setText(i < Math.round(score) ? "★" : "☆");
            star.setTextColor(Color.parseColor("#FFB43B"));
            star.setTextSize(18);
            addView(star);
        }
    }
}
