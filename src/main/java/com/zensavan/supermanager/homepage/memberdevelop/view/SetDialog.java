/*
 * A Dialog whose constructors set its content view, give its window a transparent background and
 * size that window. One constructor only applies a theme. A second uses the caller's gravity and
 * width with wrap-content height. The Activity form centres the dialog at a fixed 260dp width,
 * converted to pixels with the screen density from ViewParams.
 */
package com.zensavan.supermanager.homepage.memberdevelop.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zensavan.supermanager.util.ViewParams;

public class SetDialog extends Dialog {
    /**
     * Style : 自定义对话框显示样式
     */
    public SetDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * context: 上下文 layout: XML布局文件 theme: 对话框的显示风格 gravity: 对话框的位置 width: 对话框的宽度
     */
    public SetDialog(Context context, View layout, int theme, int gravity,
                     int width) {
        super(context, theme);
        setContentView(layout);
        Window window = getWindow(); // 得到对话框
        WindowManager.LayoutParams wl = window.getAttributes();
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);// 设置窗口背景为透明
        wl.gravity = gravity;
        wl.width = width;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度
        // setAttributes is the call that applies the changed gravity and size to the window.
        window.setAttributes(wl);
    }

    /**
     * context 必须得是Activity
     */
    public SetDialog(Activity context, View layout, int theme) {
        super(context, theme);
        setContentView(layout);
        Window window = getWindow(); // 得到对话框
        WindowManager.LayoutParams wl = window.getAttributes();
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);// 设置窗口背景为透明
        wl.gravity = Gravity.CENTER;
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT; // 设置宽高
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置宽高
        ViewParams mViewParams = new ViewParams();
        float myTextSize = mViewParams.getWindowWidthAndHeight(context).density;
        // Replaces the WRAP_CONTENT width set above. For example, a density of 2.0 gives 520
        // pixels.
        wl.width = (int) (260.0f * (myTextSize)); // 宽度为 260dp
        window.setAttributes(wl);
    }
}
