/*
 * Reads the screen's pixel size and density into a WindowParamBean, and measures how far an
 * activity's content area sits below the top of its window.
 */
package com.zensavan.supermanager.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸和标题栏高度
 */
public class ViewParams {

    public WindowParamBean getWindowWidthAndHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowParamBean bean = new WindowParamBean();
        bean.width = dm.widthPixels;
        bean.height = dm.heightPixels;
        bean.density = dm.density;
        bean.densityDpi = dm.densityDpi;
        return bean;
    }

    /** 状态栏加标题栏的高度：页面内容区顶部在窗口里的位置 */
    public int getToolHeadHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top is where the visible area starts below the status bar, and the content view's
        // top adds any title bar; before layout that top is still 0.
        return frame.top + activity.getWindow().findViewById(android.R.id.content).getTop();
    }
}
