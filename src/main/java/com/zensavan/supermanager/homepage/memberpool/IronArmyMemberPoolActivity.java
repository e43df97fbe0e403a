/*
 * Hosts a two-page member pool screen: a ViewPager holds a "mine" fragment at position 0 and a
 * "public" fragment at position 1, both built with the empno from the launching intent, under two
 * header tabs. The page listener recolours the tabs and stores the selected position in index.
 * That index decides which fragment's filter fields the search button forwards, and which fragment
 * reloads when the responsible-area screen returns RESULT_OK. initData shows an explanatory dialog
 * on first use and again once 30 days have passed since it was last dismissed, tracking this in
 * SharedPreferences. The lifecycle overrides wrap the superclass calls with performance-agent
 * reporting.
 */
package com.zensavan.supermanager.homepage.memberpool;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.common.utils.SPUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberpool.fragment.IronArmyMyMemberStoreFragment;
import com.zensavan.supermanager.homepage.memberpool.fragment.IronArmyPublicMemberStoreFragment;
import com.zensavan.supermanager.util.viewpagescroll.SetTitleCheckedColorUtil;
import com.zensavan.supermanager.util.viewpagescroll.TextListener;
import com.zensavan.supermanager.util.viewpagescroll.ViewPageScrollAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

/**
 * 铁军管理 会员池数据
 */
@Route(path = "/home/MemberStoreDataIronArmyActivity")
@NBSInstrumented
public class IronArmyMemberPoolActivity extends BaseManagerActivity {

	public NBSTraceUnit _nbs_trace;

	private Header header;

	private ViewPager viewpager;

	/**
	 * Parallel tab arrays of length 2: slot 0 is the "mine" tab and slot 1 the "public" tab,
	 * matching the fragment order in initViewPager and the loop bound of 2 used elsewhere.
	 */
	private LinearLayout[] ll_memeberstore = new LinearLayout[2];
	public TextView[] tv_memeberstore = new TextView[2];
	private View[] iv_memeberstore = new View[2];

	public ArrayList<Fragment> fragments;

	/**
	 * Defaults to the empty string so the fragments and the search intent receive "" rather than
	 * null when the extra is absent.
	 */
	public String empno = "";
	private RelativeLayout rl_responsible_country;
	public TextView tv_responsible_country;

	/**
	 * Name of the SharedPreferences file; ISFIRST and MONTH_TIME are keys inside it.
	 */
	public static final String MEMBERSTORE_REMIND = "memberstore_remind";
	public static final String ISFIRST = "isfirst";
	public static final String MONTH_TIME = "month_time";

	/**
	 * Position of the selected page, written only by onPageSelected; it starts at 0 to match
	 * setCurrentItem(0).
	 */
	private int index = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_memberstoredataironarmy;
	}

	@Override
	protected void initView() {
		header = new Header(this, this);

		viewpager = (ViewPager) findViewById(R.id.viewpager);

		ll_memeberstore[0] = (LinearLayout) findViewById(R.id.ll_my_memeberstore);
		ll_memeberstore[1] = (LinearLayout) findViewById(R.id.ll_public_memeberstore);
		tv_memeberstore[0] = (TextView) findViewById(R.id.tv_my_memeberstore);
		tv_memeberstore[1] = (TextView) findViewById(R.id.tv_public_memeberstore);
		iv_memeberstore[0] = findViewById(R.id.iv_my_memeberstore);
		iv_memeberstore[1] = findViewById(R.id.iv_public_memeberstore);

		// empno must be read before initViewPager, because both fragments are created with its
		// value.
		if (getIntent().getStringExtra("empno") != null) {
			empno = getIntent().getStringExtra("empno");
		}

		// Needs viewpager to be looked up already, since it sets the adapter on it.
		initViewPager();

		rl_responsible_country = (RelativeLayout) findViewById(R.id.rl_responsible_country);
		tv_responsible_country = (TextView) findViewById(R.id.tv_responsible_country);
	}

	@Override
	protected void setListener() {
		for (int i = 0; i < 2; i++) {
			// Each tab's listener gets its own position and the pager, so the tab position lines
			// up with the page position.
			ll_memeberstore[i].setOnClickListener(new TextListener(i, viewpager));
		}

		// 搜索
		header.initNaviBarForRight("会员池", R.drawable.black_search, new HeaderLayout.onRightClickListener() {
			@Override
			public void onClick() {
				Intent intent = new Intent(context, IronArmyMemberPoolSearchActivity.class);
				// With page 0 selected, the search gets orgtype "1" plus both custLabel and
				// custtype from the "mine" fragment. With page 1 it gets orgtype "2" and only
				// custLabel. The casts depend on the fragment order fixed in initViewPager.
				if (index == 0) {
					intent.putExtra("orgtype", "1");
					if (fragments != null && !fragments.isEmpty()) {
						String data_condition = ((IronArmyMyMemberStoreFragment) fragments.get(0)).data_condition;
						String custtype = ((IronArmyMyMemberStoreFragment) fragments.get(0)).custtype;
						intent.putExtra("custLabel", data_condition);
						intent.putExtra("custtype", custtype);
					}
				} else if (index == 1) {
					intent.putExtra("orgtype", "2");
					if (fragments != null && !fragments.isEmpty()) {
						String data_condition = ((IronArmyPublicMemberStoreFragment) fragments.get(1)).data_condition;
						intent.putExtra("custLabel", data_condition);
					}
				}
				// empno is forwarded whichever page is selected.
				intent.putExtra("empno", empno);
				startActivity(intent);
			}
		});

		// 我的专区
		rl_responsible_country.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// 我的专区列表
				Intent intent = new Intent(context, ResponsibleCountryActivity.class);
				// Request code 3 is the value onActivityResult checks to decide on a reload.
				startActivityForResult(intent, 3);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	@Override
	protected void initData() {
		// 会员池相关
		SharedPreferences m = SPUtils.getDefaultSharedPreferences(context, MEMBERSTORE_REMIND);
		// The default is true, so a missing key counts as a first visit and the dialog appears.
		boolean isfirst = m.getBoolean(ISFIRST, true);
		if (isfirst) {
			PlainAlertDialog dialog = new PlainAlertDialog(act)
					.title("提示")
					.message("可长期服务的会员店，通过服务会员店创造价值，促进会员店活跃，续约。")
					.singleAction("我知道了", new PlainAlertDialog.Action() {

						@Override
						public boolean onClick(View view) {
							//保存不再提示状态
							SPUtils.getDefaultSharedPreferences(context,MEMBERSTORE_REMIND)
									.edit()
									.putBoolean(ISFIRST,false)
									.putLong(MONTH_TIME,System.currentTimeMillis())
									.commit();
							return true;
						}
					});
			dialog.show();
			VdsAgent.showDialog((Dialog) dialog);
		} else {
			Long now = System.currentTimeMillis();
			// If MONTH_TIME was never written, it reads as 0, the elapsed time is the whole epoch
			// offset, and the dialog shows.
			Long sp = SPUtils
					.getDefaultSharedPreferences(context, MEMBERSTORE_REMIND)
					.getLong(MONTH_TIME, 0);
			Long time = now - sp;
			// 30*24*60*60 is 2,592,000 as an int; multiplying by 1000L gives 2,592,000,000 ms as a
			// long. Computed entirely in int arithmetic, that product would exceed
			// Integer.MAX_VALUE (2,147,483,647).
			Long monTime = 30 * 24 * 60 * 60 * 1000L;

			// Example: dismissed 31 days ago gives elapsed 2,678,400,000 ≥ 2,592,000,000, so the
			// dialog shows. Until it is dismissed again, every later initData call shows it.
			if (time >= monTime) {
				PlainAlertDialog dialog = new PlainAlertDialog(act)
						.title("提示")
						.message("可长期服务的会员店，通过服务会员店创造价值，促进会员店付费，续约。")
						.singleAction("我知道了", new PlainAlertDialog.Action() {

							@Override
							public boolean onClick(View view) {
								//保存不再提示状态
								SPUtils.getDefaultSharedPreferences(context,MEMBERSTORE_REMIND)
										.edit()
										.putBoolean(ISFIRST,false)
										.putLong(MONTH_TIME,System.currentTimeMillis())
										.commit();
								return true;
							}
						});
				dialog.show();
				VdsAgent.showDialog((Dialog) dialog);
			}
		}
	}

	/**
	 * Fixes the page order to 0 = "mine" and 1 = "public". index, the tab arrays and the casts in
	 * the search and result handlers all rely on this order.
	 */
	private void initViewPager() {
		fragments = new ArrayList<>();
		IronArmyMyMemberStoreFragment f1 = IronArmyMyMemberStoreFragment.newInstance(empno);
		IronArmyPublicMemberStoreFragment f2 = IronArmyPublicMemberStoreFragment.newInstance(empno);

		fragments.add(f1);
		fragments.add(f2);

		ViewPageScrollAdapter adapter = new ViewPageScrollAdapter(getSupportFragmentManager(), fragments);
		viewpager.setAdapter(adapter);
		viewpager.setCurrentItem(0);
		MyOnPageChangeListener myOnPageChangeListener = new MyOnPageChangeListener();
		viewpager.addOnPageChangeListener(myOnPageChangeListener);
		// With only two pages, a limit of 1 keeps both fragments alive, so their fields stay
		// readable from whichever page is selected.
		viewpager.setOffscreenPageLimit(1);

	}

	/**
	 * 给所选中的textview设置颜色，其他textview颜色恢复默认
	 * @param position
	 */
	private void setTextColor(int position) {
		// Highlights only the tab at position and resets the other one; positions outside 0–1
		// leave both tabs unhighlighted.
		for (int i = 0; i < 2; i++) {
			if (i == position) {
				SetTitleCheckedColorUtil.setColor(context, tv_memeberstore[i], iv_memeberstore[i],true);
			} else {
				SetTitleCheckedColorUtil.setColor(context, tv_memeberstore[i], iv_memeberstore[i],false);
			}
		}
	}

	@NBSInstrumented
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			NBSActionInstrumentation.onPageSelectedEnter(arg0, this);
			setTextColor(arg0);
			// Storing the position here is what steers the search extras and the post-result
			// reload.
			index = arg0;
			NBSActionInstrumentation.onPageSelectedExit();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Skips touching the fragments once the activity is going away.
		if (isDestroyed() || isFinishing()) {
			return;
		}
		switch (resultCode) {
			case RESULT_OK:
				// Resets paging to the first page and reloads only the fragment currently shown;
				// the other page is not refreshed here.
				if (requestCode == 3) {// 我的专区
					if (index == 0) {
						((IronArmyMyMemberStoreFragment) fragments.get(0)).page = 1;
						((IronArmyMyMemberStoreFragment) fragments.get(0)).initData();
					} else if (index == 1) {
						((IronArmyPublicMemberStoreFragment) fragments.get(1)).page = 1;
						((IronArmyPublicMemberStoreFragment) fragments.get(1)).initData();
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Tracing starts before super.onCreate, so the base class's setup falls inside the traced
		// span.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(bundle);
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
}
