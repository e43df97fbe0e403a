/*
 * Subclass of MagicProgressCircleForAdd whose only addition is one fixed color, parsed from a hex
 * string and passed to the parent constructor.
 */
package com.zensavan.supermanager.homepage.kpi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * KPI 完成度圆环（颜色不同）
 */
public class MagicProgressCircleForBusiness extends MagicProgressCircleForAdd {

    public MagicProgressCircleForBusiness(Context context, AttributeSet attrs) {
        super(context, attrs, Color.parseColor("#9B59B6"));
    }
}
