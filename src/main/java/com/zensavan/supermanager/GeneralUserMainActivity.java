/*
 * Main tabbed screen at route "/home/HomeActivity". Four bottom tabs switch a single container
 * between home, dispatch, study and profile fragments by hiding every fragment created so far,
 * then showing the chosen one or adding it on first use. initData starts a two-step request chain:
 * it fetches a token, then fetches the user's business details and applies them as GrowingIO user
 * and app variables. Test builds also get a draggable overlay button that opens the web log
 * screen, with an overlay-permission prompt first when needed. Touches are forwarded to registered
 * listeners, and exiting needs two back presses.
 */
package com.zensavan.supermanager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.weblog.WebLogActivity;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.EnvironmentKey;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseApplication;
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.common.utils.WindowDragImageView;
import com.zensavan.supermanager.bean.GrowingDataBean;
import com.zensavan.supermanager.bean.ZTTokenBean;
import com.zensavan.supermanager.fragment.CollegeFragment;
import com.zensavan.supermanager.fragment.DispatchFragment;
import com.zensavan.supermanager.fragment.HomePageFragment;
import com.zensavan.supermanager.fragment.MyFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@Route(path = "/home/HomeActivity")
@NBSInstrumented
public class GeneralUserMainActivity extends BaseManagerActivity implements View.OnClickListener {
    /**
     * Trace handle for the performance instrumentation agent; nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_shouye, ll_study, ll_my, ll_dispatch;
    private ImageView iv_shouye, iv_study, iv_my, iv_dispatch;
    private TextView tv_shouye, tv_study, tv_my, tv_dispatch;
    /**
     * Each fragment field stays null until its tab is first opened, except home, which initView
     * creates. hideFrament skips fields that are still null, and the click handler reuses a set
     * field instead of creating another fragment.
     */
    private HomePageFragment homepageFragment;
    private MyFragment myFragment;
    private CollegeFragment collegeFragment;
    private DispatchFragment dispatchFragment;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always only toasts, because the gap from 0 is far over 2000.
     */
    private long lasttime;

    /**
     * Assigned only when the overlay button is added, so onDestroy treats a non-null value as
     * meaning there is a view to remove.
     */
    WindowManager wm;
    WindowDragImageView dragImageView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        ll_shouye = (LinearLayout) findViewById(R.id.ll_shouye);
        ll_dispatch = (LinearLayout) findViewById(R.id.ll_dispatch);
        ll_study = (LinearLayout) findViewById(R.id.ll_study);
        ll_my = (LinearLayout) findViewById(R.id.ll_my);
        iv_shouye = (ImageView) findViewById(R.id.iv_shouye);
        iv_dispatch = (ImageView) findViewById(R.id.iv_dispatch);
        iv_study = (ImageView) findViewById(R.id.iv_study);
        iv_my = (ImageView) findViewById(R.id.iv_my);
        tv_shouye = (TextView) findViewById(R.id.tv_shouye);
        tv_dispatch = (TextView) findViewById(R.id.tv_dispatch);
        tv_study = (TextView) findViewById(R.id.tv_study);
        tv_my = (TextView) findViewById(R.id.tv_my);

        // Fragments of the four tab types that the framework restored after recreation are removed
        // first. The fields are fresh and do not point to those copies, so the copies would
        // otherwise stay in the container beside the new fragments.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().getFragments() != null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored instanceof HomePageFragment || restored instanceof DispatchFragment
                        || restored instanceof CollegeFragment || restored instanceof MyFragment) {
                    transaction.remove(restored);
                }
            }
        }
        // Only the home fragment is created at start; the other tabs are added on their first tap.
        // The real add runs as the argument to VdsAgent.onFragmentTransactionAdd, which only
        // reports it to the analytics SDK.
        homepageFragment = HomePageFragment.newInstance();
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.framelayout_main, homepageFragment,
                transaction.add(R.id.framelayout_main, homepageFragment));
        // commitAllowingStateLoss does not throw if state was already saved, but the change may
        // then be missing after a restore.
        transaction.commitAllowingStateLoss();
        initTestConfig();
    }

    /**
     * Adds hide operations for every fragment created so far to the caller's transaction. The
     * caller then shows or adds one fragment and commits, so exactly that fragment ends up
     * visible.
     */
    public void hideFrament(FragmentTransaction transaction) {
        if (homepageFragment != null) {
            transaction.hide(homepageFragment);
        }
        if (dispatchFragment != null) {
            transaction.hide(dispatchFragment);
        }
        if (collegeFragment != null) {
            transaction.hide(collegeFragment);
        }

        if (myFragment != null) {
            transaction.hide(myFragment);
        }

    }

    @Override
    protected void setListener() {
        ll_shouye.setOnClickListener(this);
        ll_dispatch.setOnClickListener(this);
        ll_study.setOnClickListener(this);
        ll_my.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Starts the request chain; getToken's callback calls getGrowingData only when a usable
        // token comes back.
        getToken();
    }

    /**
     * readData receives two methods. callData performs the request to the token endpoint with an
     * empty second argument and returns the response string. showData receives the result as a
     * ZTTokenBean.
     */
    public void getToken(){
        OptData<ZTTokenBean> optData = new OptData<>(this);
        optData.readData(new QueryData<ZTTokenBean>() {
            @Override
            public void showData(ZTTokenBean ztTokenBean) {
                // The result is handled in four cases. A null bean or empty code ends silently.
                // Code "1" with empty data also ends silently. Code "1" with data passes that
                // token on. Any other code toasts the server's message.
                if (ztTokenBean==null||TextUtils.isEmpty(ztTokenBean.getCode())){
                    return;
                }
                if (ztTokenBean.getCode().equals("1")) {
                    if(TextUtils.isEmpty(ztTokenBean.getData())){
                        return;
                    }
                    getGrowingData(ztTokenBean.getData());
                } else {
                    ShowUtil.showToast(context, ztTokenBean.getMsg());
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);

               return httpNetRequest.connect("http://middleware-openapi.example/middleware-openapi/token/supermanager","");
            }
        }, ZTTokenBean.class);
    }

    /**
     * Follows the same readData pattern as getToken. The query carries the token, the logged-in
     * user's empNo and a fixed systemId of 5.
     */
    public void getGrowingData(String token){
        OptData<GrowingDataBean> optData = new OptData<>(this);
        optData.readData(new QueryData<GrowingDataBean>() {
            @Override
            public void showData(GrowingDataBean growingDataBean) {
                // Analytics is updated only for code "1" with a non-null data object and an
                // available GrowingIO instance. Each optional field is applied only when
                // non-empty, so a blank value never overwrites one set earlier.
                if (growingDataBean==null||TextUtils.isEmpty(growingDataBean.code)){
                    return;
                }
                if(growingDataBean.code.equals("1")){
                    if(growingDataBean.data==null)
                        return;
                    GrowingIO growingIO = GrowingIO.getInstance();
                    if(growingIO==null)
                        return;
                    if(!TextUtils.isEmpty(growingDataBean.data.userId))
                        growingIO.setUserId(growingDataBean.data.userId);
                        // The installed version name is set as an app variable whenever the
                        // code-"1" path gets this far, whatever data fields are present. A failed
                        // package lookup only prints the stack trace.
                        try {
                            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                            growingIO.setAppVariable("version",info.versionName);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    if(!TextUtils.isEmpty(growingDataBean.data.companyName))
                        growingIO.setAppVariable("company_name",growingDataBean.data.companyName);
                    if(!TextUtils.isEmpty(growingDataBean.data.branchName))
                        growingIO.setAppVariable("branch_name",growingDataBean.data.branchName);
                    if(!TextUtils.isEmpty(growingDataBean.data.userPost))
                        growingIO.setAppVariable("user_post_type",growingDataBean.data.userPost);
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                return httpNetRequest.connect("http://middleware-openapi.example/middleware-openapi/gio/getBusiness?token="+token+
                        "&userId="+ManagerApplication.getGeneralUserLoginDetail().empNo+
                        "&systemId=5","");
            }
        }, GrowingDataBean.class);
    }
    /**
     * Restores every tab's icon and label to the unselected look, so each click branch only has to
     * highlight its own tab.
     */
    protected void resetTabBtn() {
        iv_shouye.setImageResource(R.drawable.shouye);
        iv_dispatch.setImageResource(R.drawable.icon_dispatch);
        iv_study.setImageResource(R.drawable.study);
        iv_my.setImageResource(R.drawable.my);
        tv_shouye.setTextColor(ContextCompat.getColor(context, R.color.six2));
        tv_dispatch.setTextColor(ContextCompat.getColor(context, R.color.six2));
        tv_study.setTextColor(ContextCompat.getColor(context, R.color.six2));
        tv_my.setTextColor(ContextCompat.getColor(context, R.color.six2));



    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // One transaction per click. Each tab branch follows the same steps: reset the tab bar,
        // highlight its icon and label, hide all fragments, show or create its fragment, then
        // commit. Views outside the four tabs reach default and commit nothing.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        switch (v.getId()) {
            case R.id.ll_shouye:// 主页
                resetTabBtn();
                iv_shouye.setImageResource(R.drawable.shouye_check);
                tv_shouye.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                hideFrament(transaction);
                // A fragment created earlier is shown again with its state intact; otherwise it is
                // created once here and stored in its field for later taps.
                if (homepageFragment != null) {
                    VdsAgent.onFragmentShow(transaction, homepageFragment, transaction.show(homepageFragment));
                } else {
                    homepageFragment = HomePageFragment.newInstance();
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.framelayout_main, homepageFragment,
                            transaction.add(R.id.framelayout_main, homepageFragment));
                }
                transaction.commitAllowingStateLoss();
                break;
            case R.id.ll_dispatch:// 调度
                resetTabBtn();
                iv_dispatch.setImageResource(R.drawable.icon_dispatch_check);
                tv_dispatch.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                hideFrament(transaction);
                if (dispatchFragment != null) {
                    VdsAgent.onFragmentShow(transaction, dispatchFragment, transaction.show(dispatchFragment));
                } else {
                    dispatchFragment = DispatchFragment.newInstance();
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.framelayout_main, dispatchFragment,
                            transaction.add(R.id.framelayout_main, dispatchFragment));
                }
                transaction.commitAllowingStateLoss();
                break;
            case R.id.ll_study:// 学习
                resetTabBtn();
                iv_study.setImageResource(R.drawable.study_check);
                tv_study.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                hideFrament(transaction);
                if (collegeFragment != null) {
                    VdsAgent.onFragmentShow(transaction, collegeFragment, transaction.show(collegeFragment));
                } else {
                    collegeFragment = CollegeFragment.newInstance();
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.framelayout_main, collegeFragment,
                            transaction.add(R.id.framelayout_main, collegeFragment));
                }
                transaction.commitAllowingStateLoss();
                break;
            case R.id.ll_my://我的
                resetTabBtn();
                iv_my.setImageResource(R.drawable.my_check);
                tv_my.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                hideFrament(transaction);
                if (myFragment != null) {
                    VdsAgent.onFragmentShow(transaction, myFragment, transaction.show(myFragment));
                } else {
                    myFragment = MyFragment.newInstance();
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.framelayout_main, myFragment,
                            transaction.add(R.id.framelayout_main, myFragment));
                }
                transaction.commitAllowingStateLoss();
                break;

            default:
                break;

        }
        // Closes the instrumentation click event opened at the top; every branch ends in break, so
        // each click reaches this exit call.
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Runs only in test builds. On Android 6.0 and later without overlay permission, a dialog
     * sends the user to the system overlay-permission screen for this package, and no button is
     * added during this run. As the message says, the app must be restarted before this check
     * reaches initAppSettingButton. With permission, or below 6.0, the button is added at once.
     */
    private void initTestConfig() {
        if (EnvironmentKey.isTestapk) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {//6.0以上且没有开启悬浮窗权限则弹出开启窗口
                PlainAlertDialog openWindowDialog = new PlainAlertDialog(this)
                        .message("测试环境需要开启超级经理人的悬浮窗权限，开启后请重启app，以启用悬浮按钮查看网络日志")
                        .title("开启悬浮窗权限")
                        .actions(null, null, "去开启", new PlainAlertDialog.Action() {
                            @Override
                            public boolean onClick(View v) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                                return true;
                            }
                        });
                openWindowDialog.show();
                VdsAgent.showDialog((Dialog) openWindowDialog);
            } else {
                initAppSettingButton();
            }
        }
    }

    private void initAppSettingButton() {

        wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = this.getResources().getDisplayMetrics();
        int screenWidth = metric.widthPixels; // 屏幕宽度（像素）
        int screenHeight = metric.heightPixels; // 屏幕高度（像素）

        // The LayoutParams object comes from the application, so every value set below is written
        // onto that shared object.
        WindowManager.LayoutParams mywmParams = ((BaseApplication)getApplication()).getMywmParams();

        // From Android 8.0 an app overlay must use TYPE_APPLICATION_OVERLAY; older versions use
        // the system alert type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mywmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            mywmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        mywmParams.format = PixelFormat.RGBA_8888;
        // These flags let touches outside the button reach the windows behind it. They keep it
        // from taking focus or input-method focus, let it sit anywhere including off-limits screen
        // areas, and show it over the lock screen.
        mywmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;

        // 调整悬浮窗口至左上角
        mywmParams.gravity = Gravity.LEFT | Gravity.TOP;
        // 以屏幕左上角为原点，设置x、y初始值
        mywmParams.x = screenWidth - 150;
        // For example, on a 1080×1920 screen the button starts at x 930 and y 1620. With width
        // 120, that leaves a 30-pixel gap on the right and the bottom edge 180 pixels below the
        // button.
        mywmParams.y = screenHeight - 300;

        // 设置悬浮窗口长宽数据
        mywmParams.width = 120;
        // The size is in raw pixels, so the button looks physically smaller on denser screens.
        mywmParams.height = 120;
        dragImageView = new WindowDragImageView(getApplicationContext());
        dragImageView.setImageResource(R.drawable.img_appsetting);
        wm.addView(dragImageView, mywmParams);
        // When WindowDragImageView reports the button's action through this listener, the web log
        // screen opens.
        dragImageView.setOnSpeakListener(new WindowDragImageView.OnSpeakListener() {
            @Override
            public void onSpeakListener() {
                startActivity(new Intent(context, WebLogActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A view added through the window manager stays on screen after the activity ends unless
        // it is removed. wm is non-null only after initAppSettingButton ran, and that method
        // always adds dragImageView.
        if (wm != null) {
            wm.removeView(dragImageView);
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        // When the shared flag is "1", the home fragment refreshes its unread message count, and
        // the flag is set back to "0" so the refresh happens once per setting. homepageFragment is
        // always assigned in initView, so it exists here.
        if (ManagerApplication.MSGCENTER_BACK.equals("1")) {
            homepageFragment.getMessageUnreadCount();
            ManagerApplication.MSGCENTER_BACK = "0";
        }

        //友盟统计
        MobclickAgent.onPageStart("GeneralUserMainActivity");//手动统计页面
        // Manual page tracking starts here and pairs with the onPageEnd call in onPause.
        MobclickAgent.onResume(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // A gap of 2000 ms or more since the recorded press stores this press time, toasts and
        // consumes the key. A shorter gap finishes the activity and then falls through to super.
        // For example, presses at 10000 and 11500 ms are 1500 apart, so the activity finishes.
        // Presses at 10000 and 12500 ms are 2500 apart, so the toast shows again and the window
        // restarts.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lasttime) >= 2000) {
                lasttime = currentTime;
                ShowUtil.showToast(context, "再点一次返回桌面");
                return true;
            } else {
                this.finish();//退出app
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GeneralUserMainActivity");
        MobclickAgent.onPause(this);
    }


    /**
     * Lets fragments receive every raw touch event dispatched to this activity.
     */
    public interface MyTouchListener {
        public void onTouchEvent(MotionEvent ev);
    }

    // 保存MyTouchListener接口的列表
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<MyTouchListener>();

    /**
     * 提供给Fragment通过getActivity()方法来注册自己的触摸事件的方法
     *
     * @param listener
     */
    public void registerMyTouchListener(MyTouchListener listener) {
        // Duplicates are not checked. A listener registered twice gets each event twice, and
        // remove takes out one occurrence per call.
        myTouchListeners.add(listener);
    }

    /**
     * 提供给Fragment通过getActivity()方法来注销自己的触摸事件的方法
     *
     * @param listener
     */
    public void unRegisterMyTouchListener(MyTouchListener listener) {
        myTouchListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every listener sees the event first, in registration order, before normal dispatch.
        // Listeners cannot consume the event or change the returned result.
        for (MyTouchListener listener : myTouchListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /******************************************
     * 以下代码均属于自动化埋点活动采集代码，无业务逻辑，如遇难以阅读，可跳过
     **********************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the agent's measurement covers the whole
        // creation.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor is told of start and stop before the matching super calls run.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
