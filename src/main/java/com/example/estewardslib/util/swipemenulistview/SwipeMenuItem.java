/*
 * Settings for one menu button, read by SwipeMenuListView when it builds a row; any field whose
 * setter is not called stays zero or null.
 */
package com.example.estewardslib.util.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 菜单里的一项：背景、宽度(像素)、图标
 */
public class SwipeMenuItem {
    final Context context;
    Drawable background;
    /**
     * A width of 0 hides the button and adds nothing to the row's swipe distance.
     */
    int width;
    int icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
