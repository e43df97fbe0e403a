// Stand-in for the chart library's pie data: the data set and how its values are written.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.Collections;
import java.util.List;

public class PieData {
    public PieDataSet dataSet;
    public PercentFormatter formatter;
    public boolean drawValues = true;
    public float valueTextSize = 13;
    public List<Integer> valueTextColors = Collections.singletonList(0xFF000000);

    public void setDataSet(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setDrawValues(boolean draw) {
        drawValues = draw;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * Kept on this object here, whereas the library's PieData passes the size on to each of its
     * data sets.
     */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColors = Collections.singletonList(color);
    }

    public void setValueTextColors(List<Integer> colors) {
        valueTextColors = colors;
    }
}
