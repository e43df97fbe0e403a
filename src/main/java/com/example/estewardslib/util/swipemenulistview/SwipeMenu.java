/*
 * Ordered list of buttons for one row, which SwipeMenuListView reads directly within the package.
 */
package com.example.estewardslib.util.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行滑出的菜单
 */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
