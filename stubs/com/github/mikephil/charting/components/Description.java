// Stand-in for the chart library's description label: the app only switches it off, and this stand-in draws none.
package com.github.mikephil.charting.components;

public class Description {
    public void setEnabled(boolean enabled) {
    }
}
