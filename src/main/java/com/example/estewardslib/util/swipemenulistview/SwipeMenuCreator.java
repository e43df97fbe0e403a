/*
 * Callback that fills a fresh SwipeMenu each time SwipeMenuListView builds a row.
 */
package com.example.estewardslib.util.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
