/*
 * Subclass of MagicProgressCircleForAdd that adds only a fixed color, parsed from a hex string and
 * handed to the parent constructor.
 */
package com.zensavan.supermanager.homepage.kpi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * KPI 完成度圆环（颜色不同）
 */
public class MagicProgressCircleForVip extends MagicProgressCircleForAdd {

    public MagicProgressCircleForVip(Context context, AttributeSet attrs) {
        super(context, attrs, Color.parseColor("#4A90E2"));
    }
}
