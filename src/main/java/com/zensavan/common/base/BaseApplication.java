/*
 * Application base that keeps a static application context, a list of open activities and one
 * shared floating-window LayoutParams, and wraps push registration and OSS client setup.
 * BaseActivity adds each screen to the list on create and removes it on destroy, so
 * delAllActivities can finish every screen still open. Subclasses supply logout.
 */
package com.zensavan.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.estewardslib.util.ImageloadUtil;
import com.alibaba.sdk.android.oss.OSS;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zensavan.common.utils.OSSImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用基类：全局上下文、打开的页面列表、悬浮窗参数、小米推送注册和OSS客户端
 */
public abstract class BaseApplication extends Application {
    private static Context appContext;
    private final List<Activity> activities = new ArrayList<Activity>();
    private final WindowManager.LayoutParams mywmParams = new WindowManager.LayoutParams();

    @Override
    public void onCreate() {
        super.onCreate();
        // Stays null until this runs, so getAppContext returns null before Application.onCreate.
        appContext = getApplicationContext();
        ARouter.init(this);
        new ImageloadUtil().onCreate(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** 退出登录 */
    public abstract void logout();

    public WindowManager.LayoutParams getMywmParams() {
        return mywmParams;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 关闭记下的所有页面 */
    public void delAllActivities() {
        // finish does not run onDestroy right away, so removeActivity is not called while this
        // loop runs; the later removals from the cleared list find nothing.
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    public void RegisterMiPush() {
        MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
    }

    public void UnRegisterMiPush() {
        MiPushClient.unregisterPush(this);
    }

    public OSS initAliyun() {
        return new OSSImageUtil(this).initOssIntance();
    }

    public OSS initAliyunZhongtai() {
        return new OSSImageUtil(this).initMiddleOssIntance();
    }
}
