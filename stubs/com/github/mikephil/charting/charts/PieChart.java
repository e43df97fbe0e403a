// Stand-in for the chart library's PieChart: only the members this app calls. Draws the slices on a Canvas (with
// the hole and its surrounding circle), and the values inside or outside the slices with a line; it grows in with
// animateY. Touch rotation, highlighting, the legend and the description are not offered (the app turns them off).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final float[] extra = new float[4];
    private PieData data;
    private boolean usePercent, drawHole = true, drawEntryLabels = true;
    private int holeColor = Color.WHITE, circleColor = Color.WHITE, circleAlpha = 100;
    private float holeRadius = 50, circleRadius = 55, rotation = 270, phase = 1;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercent = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extra[0] = left;
        extra[1] = top;
        extra[2] = right;
        extra[3] = bottom;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void highlightValues(Object[] highs) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        circleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        circleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        circleRadius = percent;
    }

    public void setRotationAngle(float angle) {
        rotation = angle;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.dataSet == null) return;
        PieDataSet set = data.dataSet;
        List<PieEntry> entries = set.entries;
        float total = 0;
        for (PieEntry entry : entries) total += entry.value;
        if (total <= 0) return;
        float dp = getResources().getDisplayMetrics().density, textPx = data.valueTextSize * dp;
        float left = getPaddingLeft() + extra[0] * dp, top = getPaddingTop() + extra[1] * dp;
        float right = getWidth() - getPaddingRight() - extra[2] * dp, bottom = getHeight() - getPaddingBottom() - extra[3] * dp;
        boolean outside = data.drawValues && set.valuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float half = Math.min(right - left, bottom - top) / 2, cx = (left + right) / 2, cy = (top + bottom) / 2;
        float radius = outside ? (half - textPx * 1.5f) / (1 + set.linePart1Length) : half;
        if (radius <= 0) return;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float[] middle = new float[entries.size()];
        float angle = rotation;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).value / total * 360 * phase;
            paint.setColor(color(set.colors, i));
            canvas.drawArc(oval, angle + set.sliceSpace / 2, Math.max(0, sweep - set.sliceSpace), true, paint);
            middle[i] = angle + sweep / 2;
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(circleColor);
            paint.setAlpha(circleAlpha);
            canvas.drawCircle(cx, cy, radius * circleRadius / 100, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100, paint);
        }
        paint.setTextSize(textPx);
        paint.setStrokeWidth(dp);
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            String text = data.drawValues ? value(entry.value, total) : "";
            if (drawEntryLabels && entry.label != null) text = (entry.label + " " + text).trim();
            if (entry.value <= 0 || text.isEmpty()) continue;
            double rad = Math.toRadians(middle[i]);
            float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
            if (outside) {
                float from = radius * (1 - set.linePart1Offset / 100), to = radius * (1 + set.linePart1Length);
                float x = cx + to * cos, y = cy + to * sin, end = x + (cos >= 0 ? textPx : -textPx);
                paint.setColor(set.valueLineColor);
                canvas.drawLine(cx + from * cos, cy + from * sin, x, y, paint);
                canvas.drawLine(x, y, end, y, paint);
                paint.setColor(color(data.valueTextColors, i));
                paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, end + (cos >= 0 ? dp * 2 : -dp * 2), y + textPx / 3, paint);
            } else {
                float at = radius * (drawHole ? (1 + holeRadius / 100) / 2 : 0.6f);
                paint.setColor(color(data.valueTextColors, i));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, cx + at * cos, cy + at * sin + textPx / 3, paint);
            }
        }
    }

    private String value(float value, float total) {
        float shown = usePercent ? value / total * 100 : value;
        return data.formatter != null ? data.formatter.getFormattedValue(shown) : String.valueOf(shown);
    }

    private static int color(List<Integer> colors, int i) {
        return colors.get(i % colors.size());
    }
}
