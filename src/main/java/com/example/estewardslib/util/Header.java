/*
 * Adds a title bar to an activity. The constructor creates a HeaderLayout and, once the content
 * has been set, wraps the existing content below the bar in a vertical column. The initNaviBar
 * methods set the title and the left and right actions. The default left action finishes the extra
 * activities and then this one.
 */
package com.example.estewardslib.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 给页面加上标题栏：放在页面内容的上方，返回键关闭页面
 */
public class Header {
    private final Activity activity;
    private final HeaderLayout headerLayout;
    /**
     * Extra activities that the back action finishes along with this one; null when the
     * two-argument constructor is used.
     */
    private ArrayList<Activity> activities;

    public Header(Context context, Activity activity) {
        this.activity = activity;
        headerLayout = new HeaderLayout(context);
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // 等页面把内容都放好后再插到最上面
        content.post(new Runnable() {
            @Override
            public void run() {
                View child = content.getChildAt(0);
                LinearLayout column = new LinearLayout(content.getContext());
                column.setOrientation(LinearLayout.VERTICAL);
                column.addView(headerLayout);
                // With no content child, the column holds only the bar.
                if (child != null) {
                    content.removeView(child);
                    // Height 0 with weight 1 gives the page all the height left below the bar.
                    column.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                }
                content.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    public Header(Context context, Activity activity, ArrayList<Activity> activities) {
        this(context, activity);
        this.activities = activities;
    }

    private final HeaderLayout.onLeftClickListener back = new HeaderLayout.onLeftClickListener() {
        @Override
        public void onClick() {
            if (activities != null) {
                // Other activities are finished first, then this page.
                for (Activity a : activities) {
                    a.finish();
                }
            }
            activity.finish();
        }
    };

    public void initNaviBar(String title) {
        headerLayout.setTitle(title);
        headerLayout.setLeft(back);
    }

    public void initNaviBarForRight(String title, int imageId, HeaderLayout.onRightClickListener listener) {
        initNaviBar(title);
        headerLayout.setRight(imageId, null, listener);
    }

    public void initNaviBarForRight(String title, String rightText, HeaderLayout.onRightClickListener listener) {
        initNaviBar(title);
        headerLayout.setRight(0, rightText, listener);
    }

    /**
     * Unlike initNaviBar, this uses the caller's left action, so the page is not finished unless
     * that listener does it.
     */
    public void initNaviBarwebview(String title, HeaderLayout.onLeftClickListener listener) {
        headerLayout.setTitle(title);
        headerLayout.setLeft(listener);
    }
}
