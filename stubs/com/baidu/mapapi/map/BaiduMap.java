// Stand-in for the Baidu map controller behind the plain MapView: draws nothing.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

public class BaiduMap {
    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final UiSettings uiSettings = new UiSettings();
    OnMapTouchListener touchListener;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    /**
     * Draws nothing here and returns a bare handle, whereas the real map shows the overlay.
     */
    public Overlay addOverlay(OverlayOptions options) {
        return new Overlay();
    }

    public void clear() {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public float getMaxZoomLevel() {
        return 21f;
    }
}
