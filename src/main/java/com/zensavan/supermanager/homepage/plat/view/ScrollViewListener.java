/*
 * Callback that receives a scroll view's new and previous x and y scroll positions.
 */
package com.zensavan.supermanager.homepage.plat.view;

public  interface ScrollViewListener {

    /**
     * 滚动事件时的位置
     */
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
