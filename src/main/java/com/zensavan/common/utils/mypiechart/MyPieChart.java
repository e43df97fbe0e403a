/*
 * PieChart subclass with only the XML attributes constructor, so it is created by layout
 * inflation.
 */
package com.zensavan.common.utils.mypiechart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;

/**
 * 饼状图
 */
public class MyPieChart extends PieChart {

    public MyPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
