// Stand-in for the GrowingIO auto-tracking hooks: the app does each action itself; these do nothing.
package com.growingio.android.sdk.autoburry;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

/**
 * Every method here has an empty body, so no click, page, dialog or push event reaches any
 * analytics service, unlike the GrowingIO SDK, whose hooks record these events.
 */
public class VdsAgent {
    public static void onClick(Object listener, View v) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void lambdaOnClick(View v) {
    }

    public static void onItemClick(Object listener, View parent, View view, int position, long id) {
    }

    public static void onFocusChange(Object listener, View v, boolean hasFocus) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean checked) {
    }

    public static void onStopTrackingTouch(Object listener, SeekBar seekBar) {
    }

    public static void onSetViewVisibility(View view, int visibility) {
    }

    public static void showDialog(Object dialog) {
    }

    public static void showAlertDialogBuilder(Object builder, Object dialog) {
    }

    public static void showToast(Object toast) {
    }

    public static void showAtLocation(Object popup, View parent, int gravity, int x, int y) {
    }

    public static void showAsDropDown(Object popup, View anchor, int x, int y) {
    }

    public static void loadUrl(View webView, String url) {
    }

    public static void setWebChromeClient(View webView, Object client) {
    }

    public static void onProgressChangedStart(View webView, int progress) {
    }

    public static void onProgressChangedEnd(View webView, int progress) {
    }

    public static void onFragmentTransactionAdd(Object transaction, int containerId, Object fragment, Object result) {
    }

    public static void onFragmentShow(Object transaction, Object fragment, Object result) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean visible) {
    }

    public static void onBroadcastReceiver(Object receiver, Context context, Intent intent) {
    }

    public static void onReceiveLocation(Object listener, Object location) {
    }

    public static void onXiaoMiMessageClick(Object receiver, Context context, Object message) {
    }

    public static void onXiaoMiMessageArrived(Object receiver, Context context, Object message) {
    }
}
