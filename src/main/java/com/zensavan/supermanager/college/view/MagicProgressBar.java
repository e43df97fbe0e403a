/*
 * Draws a horizontal bar whose filled share follows percent. Each setPercent clamps the value and
 * asks for a redraw, and onDraw paints a light full-width track, then a blue fill over its left
 * part.
 */
package com.zensavan.supermanager.college.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat bar filled to percent (0 to 1); ObjectAnimator drives it through setPercent.
 */
public class MagicProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float percent;

    public MagicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercent(float percent) {
        // Clamped to 0..1, so 1.5 draws a full bar and -0.2 an empty one; the fill never extends
        // past the view.
        this.percent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.parseColor("#4A90E2"));
        // The single Paint is recolored before each rect. The fill width is width times percent:
        // 0.25 on a 400 px view fills 100 px.
        canvas.drawRect(0, 0, getWidth() * percent, getHeight(), paint);
    }
}
