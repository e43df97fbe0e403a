/*
 * Draws the player's time bar. setPreScrubPosition clamps a fraction, stores it and asks for a
 * redraw; onDraw paints a gray track, then a white part up to that fraction.
 */
package com.zensavan.supermanager.college.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Time bar of the media player; setPreScrubPosition marks the position (0 to 1) playback starts from.
 */
public class MediaTimeBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double position;

    public MediaTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreScrubPosition(double position) {
        // Clamped to 0..1, so a position past the end draws a full bar and a negative one draws
        // none.
        this.position = Math.max(0d, Math.min(1d, position));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.GRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        // The double product is cast to float for drawRect; 0.5 on a 300 px bar fills 150 px.
        canvas.drawRect(0, 0, (float) (getWidth() * position), getHeight(), paint);
    }
}
