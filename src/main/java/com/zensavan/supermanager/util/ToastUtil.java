/*
 * Shows centered, short toasts with custom layouts. Each method builds a Toast, inflates a layout
 * with no parent, fills its text views, shows the toast, then passes it to VdsAgent.showToast.
 * showBig and showsmal differ only in the layout inflated. showBig1 and showTwoLineText share a
 * two-line layout, and the latter also sets an icon.
 */
package com.zensavan.supermanager.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.supermanager.R;

public class ToastUtil {

    public static void showBig(Context context, String str) {
        // new Toast needs a thread with a Looper, normally the main thread.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View layout = LayoutInflater.from(context).inflate(
                R.layout.toast_view, null);
        TextView text = (TextView) layout.findViewById(R.id.tv_msg);
        text.setText(str);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    public static void showsmal(Context context, String str) {
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View layout = LayoutInflater.from(context).inflate(
                R.layout.toast_view1, null);
        TextView text = (TextView) layout.findViewById(R.id.tv_msg);
        text.setText(str);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }


    public static void showBig1(Context context, String str1, String str2) {
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View layout = LayoutInflater.from(context).inflate(
                R.layout.toast_view2, null);

        // Uses the same layout as showTwoLineText, but here the icon view is left as inflated.
        TextView text1 = (TextView) layout.findViewById(R.id.tv_msg1);
        TextView text2 = (TextView) layout.findViewById(R.id.tv_msg2);
        text1.setText(str1);
        text2.setText(str2);


        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }


    /**
     * 显示含有图标的两行toast
     */
    public static void showTwoLineText(Context context, int iconId, String str1, String str2) {
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View layout = LayoutInflater.from(context).inflate(
                R.layout.toast_view2, null);
        ImageView img = (ImageView) layout.findViewById(R.id.iv_icon);
        TextView text1 = (TextView) layout.findViewById(R.id.tv_msg1);
        TextView text2 = (TextView) layout.findViewById(R.id.tv_msg2);
        // iconId must be a drawable resource id.
        img.setImageResource(iconId);
        text1.setText(str1);
        text2.setText(str2);

        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }


}
