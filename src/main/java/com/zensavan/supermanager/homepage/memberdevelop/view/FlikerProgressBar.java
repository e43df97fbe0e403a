/*
 * View that paints a light grey track, fills it from the left in proportion to a 0 to 100 progress
 * value, and writes the whole-number percentage centered on top. The fill uses loadingColor until
 * finishLoad is called, then stopColor.
 */
package com.zensavan.supermanager.homepage.memberdevelop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar filled to its progress (0 to 100) with the percentage written on it.
 */
public class FlikerProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int loadingColor = Color.BLUE, stopColor = Color.BLUE;
    private float progress;
    /**
     * Once set by finishLoad, nothing in this class clears it again.
     */
    private boolean finished;

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressColor(int loadingColor, int stopColor) {
        this.loadingColor = loadingColor;
        this.stopColor = stopColor;
        invalidate();
    }

    public void setProgress(float progress) {
        // Clamped to 0 to 100, so 120 draws as full and -3 draws as empty.
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    public void finishLoad() {
        finished = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(finished ? stopColor : loadingColor);
        // Fill width is the view width times progress over 100, for example 25 on a 400 px bar
        // gives 100 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100, getHeight(), paint);
        paint.setColor(Color.BLACK);
        // Text size is 70 percent of the height, and the baseline at 75 percent of the height puts
        // the text roughly in the vertical middle.
        paint.setTextSize(getHeight() * 0.7f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The int cast truncates, so 99.9 shows as 99%.
        canvas.drawText((int) progress + "%", getWidth() / 2f, getHeight() * 0.75f, paint);
    }
}
