/*
 * Draws a light grey full ring and, over it, an arc in the view's colour that starts at twelve
 * o'clock and sweeps clockwise by the percent share of the circle. setPercent stores the value and
 * requests a redraw. The public constructor fixes the colour, while subclasses can pass their own.
 */
package com.zensavan.supermanager.homepage.kpi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 新增收入完成度圆环，percent 由属性动画设置（0~1）
 */
public class MagicProgressCircleForAdd extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int color;
    /**
     * Kept unclamped; onDraw limits it to the range 0 to 1 only when drawing.
     */
    private float percent;

    public MagicProgressCircleForAdd(Context context, AttributeSet attrs) {
        this(context, attrs, Color.parseColor("#FF7E3D"));
    }

    protected MagicProgressCircleForAdd(Context context, AttributeSet attrs, int color) {
        super(context, attrs);
        this.color = color;
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side: a 200 by 300 px view gives 20 px. The oval is
        // inset by that amount on every side, so the stroke stays inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(color);
        // percent is clamped to 0..1 first: 0.25 sweeps 90 degrees from -90 (the top), and 1.5
        // draws the full 360.
        canvas.drawArc(oval, -90, 360 * Math.max(0, Math.min(1, percent)), false, paint);
    }
}
