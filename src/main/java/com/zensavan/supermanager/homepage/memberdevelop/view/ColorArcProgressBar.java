/*
 * View that draws a grey 270-degree track, a colored arc over it sized by currentValues over
 * maxValues, and an optional red tick at a set angle. The setters store values and call
 * invalidate; onDraw derives stroke width and bounds from the current size on every pass.
 */
package com.zensavan.supermanager.homepage.memberdevelop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270-degree arc filled in proportion to current / max; a non-zero mark angle draws a tick that many degrees into the arc.
 */
public class ColorArcProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progressColor = Color.parseColor("#1464B4"), bgColor = Color.parseColor("#DDDDDD");
    /**
     * maxValues starts at 100 and currentValues at 0, so an unset bar draws only the track.
     */
    private float maxValues = 100, currentValues;
    /**
     * Degrees from the start of the arc at which the red tick is drawn; 0 or less draws no tick.
     */
    private int markAngle;

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * currentValues is not clamped again here, so call setCurrentValues after this to clamp it
     * against the new max.
     */
    public void setMaxValues(float maxValues, int markAngle) {
        this.maxValues = maxValues;
        this.markAngle = markAngle;
        invalidate();
    }

    public void setCurrentValues(float currentValues) {
        // Clamped to the range from 0 to maxValues: with max 100, 150 becomes 100 and -5 becomes
        // 0.
        this.currentValues = Math.max(0, Math.min(currentValues, maxValues));
        invalidate();
    }

    public void setProgressColor(String progressColor, String bgColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and if
        // the first string fails neither color changes.
        this.progressColor = Color.parseColor(progressColor);
        this.bgColor = Color.parseColor(bgColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke is one twelfth of the shorter side, for example 20 px in a 240 px square view.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        // Insetting the oval by the stroke width keeps the thick, round-capped stroke inside the
        // view bounds.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(bgColor);
        // Android angles run clockwise from three o'clock, so the arc starts at 135 degrees, lower
        // left, and ends at 45 degrees, lower right, leaving a gap at the bottom.
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(progressColor);
        // Sweep is 270 times the fraction, for example 50 of 100 gives 135 degrees; a max of 0 or
        // less draws nothing, which avoids dividing by zero.
        canvas.drawArc(oval, 135, maxValues > 0 ? 270 * currentValues / maxValues : 0, false, paint);
        if (markAngle > 0) {
            paint.setColor(Color.RED);
            // A 2-degree red arc as the tick; markAngle 135 puts it at 270 degrees, the top of the
            // circle.
            canvas.drawArc(oval, 135 + markAngle, 2, false, paint);
        }
    }
}
