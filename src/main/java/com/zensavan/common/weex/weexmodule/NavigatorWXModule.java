/*
 * JS-callable navigation for weex pages, run on the UI thread: push starts a new WeexActivity for
 * a bundle URL, and pop finishes the activity hosting this instance.
 */
package com.zensavan.common.weex.weexmodule;

import android.app.Activity;
import android.content.Intent;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.zensavan.common.weex.activity.WeexActivity;

/**
 * weex页面间跳转：push打开一个weex页面，pop关闭当前页面
 */
public class NavigatorWXModule extends WXModule {

    @JSMethod(uiThread = true)
    public void push(String url) {
        // The weex instance must have been created with an Activity context, or this cast fails.
        Activity activity = (Activity) mWXSDKInstance.getContext();
        Intent intent = new Intent(activity, WeexActivity.class);
        intent.putExtra("bundleUrl", url);
        activity.startActivity(intent);
    }

    @JSMethod(uiThread = true)
    public void pop() {
        ((Activity) mWXSDKInstance.getContext()).finish();
    }
}
