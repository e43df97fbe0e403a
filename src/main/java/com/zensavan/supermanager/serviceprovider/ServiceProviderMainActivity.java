/*
 * Hosts a service provider's three tabs, home, dispatch and my, in one fl_main container,
 * switching between them by hiding every fragment created so far and then showing or lazily adding
 * the chosen one. The three fragment fields are the shared state: null means that tab has never
 * been opened. After setup, initData tags GrowingIO analytics with the provider number, app
 * version and branch name. In test builds it also asks for overlay permission or, once that is
 * granted, adds a draggable floating button that opens the network log screen. onDestroy removes
 * that button again.
 */
package com.zensavan.supermanager.serviceprovider;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.weblog.WebLogActivity;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.EnvironmentKey;
import com.zensavan.common.ManagerApplication;
import com.zensavan.common.base.BaseApplication;
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.common.utils.WindowDragImageView;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.serviceprovider.dispatch.ServiceProviderDispatchFragment;
import com.zensavan.supermanager.serviceprovider.homepage.ServiceProviderHomepageFragment;
import com.zensavan.supermanager.serviceprovider.my.ServiceProviderMyFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * Other modules reach this screen through ARouter using this exact path string.
 */
@Route(path = "/serviceprovider/ServiceProviderMainActivity")
@NBSInstrumented
public class ServiceProviderMainActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_home_page;
    private LinearLayout ll_dispatch;
    private LinearLayout ll_my;

    /**
     * fragment
     */
    private ServiceProviderHomepageFragment homePageFragment;
    /**
     * Stays null until the dispatch tab is first tapped.
     */
    private ServiceProviderDispatchFragment dispatchFragment;
    /**
     * Stays null until the my tab is first tapped.
     */
    private ServiceProviderMyFragment myFragment;

    private ImageView iv_home_page;
    private TextView tv_home_page;

    private ImageView iv_dispatch;
    private TextView tv_dispatch;

    private ImageView iv_my;
    private TextView tv_my;

    //用于添加悬浮按钮的窗口管理器
    WindowManager wm;
    //悬浮按钮
    WindowDragImageView dragImageView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_provider;
    }

    @Override
    protected void initView() {
        iv_home_page = (ImageView) findViewById(R.id.iv_home_page);
        tv_home_page = (TextView) findViewById(R.id.tv_home_page);
        ll_home_page = (LinearLayout) findViewById(R.id.ll_home_page);
        iv_dispatch = (ImageView) findViewById(R.id.iv_dispatch);
        tv_dispatch = (TextView) findViewById(R.id.tv_dispatch);
        ll_dispatch = (LinearLayout) findViewById(R.id.ll_dispatch);
        iv_my = (ImageView) findViewById(R.id.iv_my);
        tv_my = (TextView) findViewById(R.id.tv_my);
        ll_my = (LinearLayout) findViewById(R.id.ll_my);
        // After process recreation the fragment manager can restore old tab fragments that these
        // fields no longer reference; removing them keeps fl_main from stacking duplicates. As a
        // result, only the freshly added home fragment exists after setup.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment restored : fm.getFragments()) {
            if (restored instanceof ServiceProviderHomepageFragment || restored instanceof ServiceProviderDispatchFragment
                    || restored instanceof ServiceProviderMyFragment) {
                ft.remove(restored);
            }
        }
        homePageFragment = ServiceProviderHomepageFragment.newInstance();
        // ft.add runs as an argument, so the fragment really is added, and VdsAgent only records
        // the transaction for analytics.
        VdsAgent.onFragmentTransactionAdd(ft, R.id.fl_main, homePageFragment, ft.add(R.id.fl_main, homePageFragment));
        // Allowing state loss avoids an exception if state was already saved; the transaction may
        // then be dropped.
        ft.commitAllowingStateLoss();
        // Runs after the home tab is in place, so the permission dialog or floating button appears
        // over a populated screen.
        initTestConfig();
    }


    @Override
    protected void setListener() {
        //首页
        ll_home_page.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Every tab handler follows the same order: gray out all tabs, highlight its own,
                // hide the existing fragments, then show or create its fragment, all within one
                // transaction so no blank frame is committed.
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                resetTabBtn();
                iv_home_page.setImageResource(R.drawable.shouye_check);
                tv_home_page.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                hideFrament(ft);
                if (homePageFragment != null) {
                    // An existing fragment is only shown again, so its views and state survive tab
                    // switches.
                    VdsAgent.onFragmentShow(ft, homePageFragment, ft.show(homePageFragment));
                } else {
                    // Only reached if the home fragment was never created, since initView normally
                    // adds it.
                    homePageFragment = ServiceProviderHomepageFragment.newInstance();
                    VdsAgent.onFragmentTransactionAdd(ft, R.id.fl_main, homePageFragment, ft.add(R.id.fl_main, homePageFragment));
                }
                ft.commitAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //派单
        ll_dispatch.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                resetTabBtn();
                iv_dispatch.setImageResource(R.drawable.icon_dispatch_check);
                tv_dispatch.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                hideFrament(ft);
                // The dispatch fragment is created on the first tap only; later taps reuse it.
                if (dispatchFragment != null) {
                    VdsAgent.onFragmentShow(ft, dispatchFragment, ft.show(dispatchFragment));
                } else {
                    dispatchFragment = ServiceProviderDispatchFragment.newInstance();
                    VdsAgent.onFragmentTransactionAdd(ft, R.id.fl_main, dispatchFragment, ft.add(R.id.fl_main, dispatchFragment));
                }
                ft.commitAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //我的
        ll_my.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                resetTabBtn();
                iv_my.setImageResource(R.drawable.my_check);
                tv_my.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                hideFrament(ft);
                // Same lazy pattern as the other tabs, with the my fragment created on the first
                // tap.
                if (myFragment != null) {
                    VdsAgent.onFragmentShow(ft, myFragment, ft.show(myFragment));
                } else {
                    myFragment = ServiceProviderMyFragment.newInstance();
                    VdsAgent.onFragmentTransactionAdd(ft, R.id.fl_main, myFragment, ft.add(R.id.fl_main, myFragment));
                }
                ft.commitAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // With no GrowingIO instance it returns early, and none of the three values are set.
        GrowingIO growingio = GrowingIO.getInstance();
        if (growingio == null) return;
        growingio.setUserId(ManagerApplication.getServiceProviderUserLoginDetail().spNo);
        // A failed version lookup skips only the version variable, and the branch name below is
        // still set.
        try {
            growingio.setAppVariable("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        growingio.setAppVariable("branch_name", ManagerApplication.getServiceProviderUserLoginDetail().branchName);
    }

    /**
     * Queues hide operations on the caller's transaction for each created fragment and skips the
     * null ones; nothing is committed here.
     */
    public void hideFrament(FragmentTransaction ft) {
        if (homePageFragment != null)
            ft.hide(homePageFragment);
        if (dispatchFragment != null)
            ft.hide(dispatchFragment);

        if (myFragment != null)
            ft.hide(myFragment);
    }

    /**
     * 把tab变成没选中状态
     */
    protected void resetTabBtn() {
        // Sets every tab to its unselected icon and the six2 color; the click handlers then
        // re-highlight a single tab.
        iv_home_page.setImageResource(R.drawable.shouye);
        iv_dispatch.setImageResource(R.drawable.icon_dispatch);
        iv_my.setImageResource(R.drawable.my);
        tv_home_page.setTextColor(ContextCompat.getColor(context, R.color.six2));
        tv_dispatch.setTextColor(ContextCompat.getColor(context, R.color.six2));
        tv_my.setTextColor(ContextCompat.getColor(context, R.color.six2));
    }

    /**
     * 测试环境下检查悬浮窗权限，未授权时提示去开启，已授权则显示悬浮按钮
     */
    private void initTestConfig() {
        // In non-test builds neither the dialog nor the floating button is set up.
        if (EnvironmentKey.isTestapk) {
            // Before API 23 overlay permission is granted at install, so the runtime check and
            // dialog apply only from M onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&!Settings.canDrawOverlays(ServiceProviderMainActivity.this.context)) {
                PlainAlertDialog dialog = new PlainAlertDialog(ServiceProviderMainActivity.this)
                        .message("测试环境需要开启超级经理人的悬浮窗权限，开启后请重启app，以启用悬浮按钮查看网络日志")
                        .title("开启悬浮窗权限")
                        .actions(null, null, "去开启", new PlainAlertDialog.Action() {
                            @Override
                            public boolean onClick(View view) {
                                //引导用户至设置页手动授权
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                // A package: URI opens the overlay setting page for this app
                                // specifically instead of the general list.
                                intent.setData(Uri.parse("package:" + ServiceProviderMainActivity.this.getPackageName()));
                                startActivity(intent);
                                return true;
                            }
                        });
                // Granting permission does not add the button now; the check runs only during
                // initView, which is why the message asks for a restart.
                dialog.show();
                // Reports the shown dialog to GrowingIO after it is displayed.
                VdsAgent.showDialog((Dialog) dialog);
            } else {
                // 初始化一个悬浮按钮
                initAppSettingButton();
            }
        }
    }

    /**
     * 悬浮按钮，开启APP的网络日志查看
     */
    private void initAppSettingButton() {
        wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        //得到屏幕的宽
        int windowWidth = dm.widthPixels;
        //得到屏幕的高
        int windowHeight = dm.heightPixels;

        //得到窗口属性全局变量
        final WindowManager.LayoutParams mywmParams = ((BaseApplication)getApplication()).getMywmParams();
        //设置window type
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // From Android O, apps must use TYPE_APPLICATION_OVERLAY for overlay windows, so the
            // older system alert type is used only below O.
            mywmParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            mywmParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        //设置图片格式，效果为背景透明
        mywmParams.format = PixelFormat.RGBA_8888;
        //设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        mywmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
                //设置可以显示在状态栏上
                | LayoutParams.FLAG_LAYOUT_IN_SCREEN
                //允许窗口超出屏幕范围
                | LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | LayoutParams.FLAG_NOT_TOUCH_MODAL
                | LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | LayoutParams.FLAG_SHOW_WHEN_LOCKED;

        //左上角为基准点
        mywmParams.gravity = Gravity.LEFT | Gravity.TOP;
        //以屏幕左上角为原点，设置x、y初始值
        mywmParams.x = windowWidth - 150;
        // On a 1080 by 1920 screen this gives x 930 and y 1620, so the 120-pixel button sits 30
        // pixels from the right edge and 180 from the bottom.
        mywmParams.y = windowHeight - 300;

        //设置悬浮窗口长宽数据
        mywmParams.width = 120;
        // Size is in raw pixels, not dp, so the button's physical size shrinks on denser screens.
        mywmParams.height = 120;

        //创建悬浮按钮
        dragImageView = new WindowDragImageView(getApplicationContext());
        dragImageView.setImageResource(R.drawable.img_appsetting);

        //添加悬浮按钮
        wm.addView(dragImageView, mywmParams);
        // When WindowDragImageView invokes this callback, the network log screen opens.
        dragImageView.setOnSpeakListener(new WindowDragImageView.OnSpeakListener() {
            @Override
            public void onSpeakListener() {
                startActivity(new Intent(context, WebLogActivity.class));
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // wm is assigned only in initAppSettingButton, so non-null means the button was added; the
        // view belongs to the window manager rather than the activity and would otherwise stay on
        // screen.
        super.onDestroy();
        if (wm != null) {
            wm.removeView(dragImageView);
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        return super.onKeyDown(i, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        // Only a stop notification is sent; there is no end hook after super.
        super.onStop();
    }
}
