// Stand-in for the Baidu map gesture settings; the plain map has no gestures.
package com.baidu.mapapi.map;

public class UiSettings {
    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }
}
