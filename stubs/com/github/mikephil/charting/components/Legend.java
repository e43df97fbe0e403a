// Stand-in for the chart library's legend: the app only switches it off, and this stand-in draws none.
package com.github.mikephil.charting.components;

public class Legend {
    public void setEnabled(boolean enabled) {
    }
}
