/*
 * Hosts three tab fragments in the fl_main container, switched by a bottom bar of three
 * icon-and-label tabs. initView drops any tab fragments the FragmentManager restored, then adds a
 * fresh home fragment. Each tab click resets every tab's look, highlights its own tab, hides all
 * fragments created so far, and then shows the chosen fragment or creates it on first use.
 * initData sends the login user's id, the app version and the branch to analytics. In test builds
 * it also asks for overlay permission or adds a draggable floating button that opens the web log
 * screen, and onDestroy removes that button.
 */
package com.zensavan.supermanager.commissionagent;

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
import com.zensavan.supermanager.commissionagent.fragment.CommissionAgentDispatchFragment;
import com.zensavan.supermanager.commissionagent.fragment.CommissionAgentHomePageFragment;
import com.zensavan.supermanager.commissionagent.fragment.CommissionAgentMyFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 超级经理执行人主页
 *
 */
@Route(path = "/commissionagent/CommissionAgentMainActivity")
@NBSInstrumented
public class CommissionAgentMainActivity extends BaseManagerActivity {

	public NBSTraceUnit _nbs_trace;
	private ImageView iv_home_page;
	private TextView tv_home_page;
	private LinearLayout ll_home_page;
	private ImageView iv_dispatch;
	private TextView tv_dispatch;
	private LinearLayout ll_dispatch;
	private ImageView iv_my;
	private TextView tv_my;
	private LinearLayout ll_my;
	/**
	 * One field per tab; null means that tab's fragment has not been created in this activity
	 * instance, and once created it is only shown or hidden, never replaced.
	 */
	private CommissionAgentHomePageFragment homePageFragment;
	private CommissionAgentDispatchFragment dispatchFragment;
	private CommissionAgentMyFragment myFragment;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_commission_agent;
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
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// After recreation the FragmentManager brings back fragments it held, but these fields
		// start null, so restored tab fragments would stay in fl_main and never be hidden;
		// removing them in this same transaction leaves only the fresh home fragment.
		for (Fragment restored : fm.getFragments()) {
			if (restored instanceof CommissionAgentHomePageFragment || restored instanceof CommissionAgentDispatchFragment
					|| restored instanceof CommissionAgentMyFragment) {
				transaction.remove(restored);
			}
		}
		homePageFragment = CommissionAgentHomePageFragment.newInstance();
		// transaction.add is evaluated as an argument before the wrapper call, so the fragment is
		// added whatever the wrapper does with the result.
		VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_main, homePageFragment,
				transaction.add(R.id.fl_main, homePageFragment));
		// commitAllowingStateLoss avoids the IllegalStateException that commit() throws after
		// onSaveInstanceState, at the cost that the transaction can be lost if state was already
		// saved.
		transaction.commitAllowingStateLoss();
		// Runs after the home fragment is queued, so the test-only dialog or floating button
		// appears over the first screen.
		initTestConfig();
	}

	@Override
	protected void setListener() {
		ll_home_page.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				FragmentManager fm = getSupportFragmentManager();
				// 开启Fragment事务
				FragmentTransaction transaction = fm.beginTransaction();
				// Reset must come before the highlight: resetTabBtn greys all three tabs, so
				// calling it afterwards would un-highlight the tab just chosen.
				resetTabBtn();
				iv_home_page.setImageResource(R.drawable.shouye_check);
				tv_home_page.setTextColor(ContextCompat.getColor(context,R.color.main_blue));
				// Hiding every created fragment first leaves exactly the selected one visible once
				// this transaction commits.
				hideFrament(transaction);
				// Created lazily on the first tap, then only shown on later taps, which keeps its
				// view and state.
				if (homePageFragment != null) {
					VdsAgent.onFragmentShow(transaction, homePageFragment, transaction.show(homePageFragment));
				} else {
					homePageFragment = CommissionAgentHomePageFragment.newInstance();
					VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_main, homePageFragment,
							transaction.add(R.id.fl_main, homePageFragment));
				}
				transaction.commitAllowingStateLoss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		// Same reset, hide, show-or-create sequence as the home tab, for the dispatch fragment.
		ll_dispatch.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				FragmentManager fm = getSupportFragmentManager();
				// 开启Fragment事务
				FragmentTransaction transaction = fm.beginTransaction();
				resetTabBtn();
				iv_dispatch.setImageResource(R.drawable.icon_dispatch_check);
				tv_dispatch.setTextColor(ContextCompat.getColor(context,R.color.main_blue));
				hideFrament(transaction);
				if (dispatchFragment != null) {
					VdsAgent.onFragmentShow(transaction, dispatchFragment, transaction.show(dispatchFragment));
				} else {
					dispatchFragment = CommissionAgentDispatchFragment.newInstance();
					VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_main, dispatchFragment,
							transaction.add(R.id.fl_main, dispatchFragment));
				}
				transaction.commitAllowingStateLoss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		// Same sequence again, for the "my" fragment.
		ll_my.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				FragmentManager fm = getSupportFragmentManager();
				// 开启Fragment事务
				FragmentTransaction transaction = fm.beginTransaction();
				resetTabBtn();
				iv_my.setImageResource(R.drawable.my_check);
				tv_my.setTextColor(ContextCompat.getColor(context,R.color.main_blue));
				hideFrament(transaction);
				if (myFragment != null) {
					VdsAgent.onFragmentShow(transaction, myFragment, transaction.show(myFragment));
				} else {
					myFragment = CommissionAgentMyFragment.newInstance();
					VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_main, myFragment,
							transaction.add(R.id.fl_main, myFragment));
				}
				transaction.commitAllowingStateLoss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	@Override
	protected void initData() {
		GrowingIO instance = GrowingIO.getInstance();
		// If the analytics instance is null, none of the user id, version or branch properties is
		// set.
		if (instance == null) return;
		//重置无效未设置的全局属性
		//重置登录用户ID
		instance.setUserId(ManagerApplication.getCommissionAgentUserLoginDetail().agentNo);
		try {
			// Looks up this app's own package; if that lookup fails, only the version property is
			// skipped and the branch is still set below.
			String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			//重置无效未设置的全局属性。上传app版本
			instance.setAppVariable("version",versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		//重置无效未设置的全局属性。上传分公司信息
		instance.setAppVariable("branch_name",ManagerApplication.getCommissionAgentUserLoginDetail().branchName);
	}

	/**
	 * Only queues hide operations on the caller's transaction, which the caller must commit. Null
	 * fields are skipped because those fragments were never added.
	 */
	public void hideFrament(FragmentTransaction transaction) {
		if (homePageFragment != null) {
			transaction.hide(homePageFragment);
		}
		if (dispatchFragment != null) {
			transaction.hide(dispatchFragment);
		}
		if (myFragment != null) {
			transaction.hide(myFragment);
		}
	}

	/*
	 * 其它按钮未选中图标
	 */
	protected void resetTabBtn() {
		// Puts all three tabs into the unselected icon and grey text state; each click handler
		// then re-highlights only its own tab.
		iv_home_page.setImageResource(R.drawable.shouye);
		iv_dispatch.setImageResource(R.drawable.icon_dispatch);
		iv_my.setImageResource(R.drawable.my);
		tv_home_page.setTextColor(ContextCompat.getColor(context,R.color.six2));
		tv_dispatch.setTextColor(ContextCompat.getColor(context,R.color.six2));
		tv_my.setTextColor(ContextCompat.getColor(context,R.color.six2));
	}

	private void initTestConfig() {
		// Only test builds get the log button. On API 23 and later without overlay permission it
		// only shows a prompt, and the button is not added in this launch even after the user
		// grants permission, which is why the message asks for a restart. Below API 23 it goes
		// straight to adding the button.
		if(EnvironmentKey.isTestapk){
			//测试环境启动悬浮窗的权限请求
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (!Settings.canDrawOverlays(context))) {
				PlainAlertDialog dialog = new PlainAlertDialog(this)
						.message("测试环境需要开启超级经理人的悬浮窗权限，开启后请重启app，以启用悬浮按钮查看网络日志")
						.title("开启悬浮窗权限")
						.actions(null,null,"去开启",new PlainAlertDialog.Action() {
							@Override
							public boolean onClick(View v) {
								Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
								// A "package:" URI opens the overlay settings page for this app
								// rather than the full app list.
								intent.setData(Uri.parse("package:" + getPackageName()));
								startActivity(intent);
								return true;
							}
						});
				dialog.show();
				VdsAgent.showDialog((Dialog) dialog);
			}else {
				initAppSettingButton();
			}
		}
	}
	/**
	 * Kept as fields so onDestroy can remove the floating view it added.
	 */
	WindowManager wm;
	WindowDragImageView dragImageView;
	private void initAppSettingButton() {
		// The view is added through the application context's window manager, so it belongs to no
		// activity window and must be removed explicitly in onDestroy.
		wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// This params object comes from the application and is changed in place, not copied.
		WindowManager.LayoutParams mywmParams = ((BaseApplication)getApplication()).getMywmParams();
		// TYPE_SYSTEM_ALERT cannot be used for overlays from API 26 (Android O), where
		// TYPE_APPLICATION_OVERLAY is required.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
			mywmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		}else{//Android8.0以上
			mywmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}
		mywmParams.format = PixelFormat.RGBA_8888;//让图片有透明度
		// NOT_FOCUSABLE with NOT_TOUCH_MODAL sends key input and touches outside the button to the
		// windows underneath, so the app stays usable.
		mywmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;

		mywmParams.gravity = Gravity.LEFT | Gravity.TOP;  // 调整悬浮窗口至左上角
		// With gravity at the top left, x and y are offsets from that corner. On a 1080x1920
		// screen, x = 930 and y = 1620, so the 120-pixel button spans 930–1050 across and
		// 1620–1740 down, near the bottom-right corner.
		mywmParams.x = screenWidth - 150;
		mywmParams.y = screenHeight - 300;
		mywmParams.width = 120;
		mywmParams.height = 120;
		dragImageView = new WindowDragImageView(getApplicationContext());
		dragImageView.setImageResource(R.drawable.img_appsetting);
		wm.addView(dragImageView, mywmParams);
		dragImageView.setOnSpeakListener(new WindowDragImageView.OnSpeakListener() {
			@Override
			public void onSpeakListener() {
				// The listener opens the network log screen, using the activity context rather
				// than the application context the view was built with.
				startActivity(new Intent(context, WebLogActivity.class));
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate so the base class setup falls inside the traced
		// span.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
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
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Only true when initAppSettingButton ran. Setting the field to null stops a second
		// removeView on a view that is already detached.
		if (wm != null && dragImageView != null) {
			wm.removeView(dragImageView);
			dragImageView = null;
		}
		super.onDestroy();
	}
}
