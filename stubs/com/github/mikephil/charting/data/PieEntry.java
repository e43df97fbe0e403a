// Stand-in for the chart library's pie entry: a slice's value and label.
package com.github.mikephil.charting.data;

public class PieEntry {
    public final float value;
    public final String label;

    public PieEntry(float value) {
        this(value, null);
    }

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }
}
