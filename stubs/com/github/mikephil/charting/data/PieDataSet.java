// Stand-in for the chart library's pie data set: the entries and how their slices and value lines look.
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

public class PieDataSet {
    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    public final List<PieEntry> entries;
    public List<Integer> colors = Collections.singletonList(0xFF8CEAFF);
    public float sliceSpace, linePart1Offset, linePart1Length = 0.3f;
    public int valueLineColor = 0xFF000000;
    public ValuePosition valuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setColor(int color) {
        colors = Collections.singletonList(color);
    }

    public void setSliceSpace(float degrees) {
        sliceSpace = degrees;
    }

    /**
     * Ignored here, whereas the library stores the flag and stops highlighting slices when it is
     * off.
     */
    public void setHighlightEnabled(boolean enabled) {
    }

    public void setSelectionShift(float shift) {
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
        linePart1Offset = percent;
    }

    public void setValueLinePart1Length(float length) {
        linePart1Length = length;
    }

    public void setValueLineColor(int color) {
        valueLineColor = color;
    }

    /**
     * Ignored here, whereas the library stores a label position apart from the value position.
     */
    public void setXValuePosition(ValuePosition position) {
    }

    public void setYValuePosition(ValuePosition position) {
        valuePosition = position;
    }
}
