/*
 * Shows customers in five tabs, each a CustomerCommunicateFragment page in a ViewPager, and keeps
 * a bottom "发信息(n)" button in step with how many customers on the current tab are checked.
 * initData builds the pager once. Tab taps, swipes and the check-all box all go through
 * setTextColor, setMessagebtnNum and setBtnColor. The count lives only in the button's text:
 * several methods write it, and setBtnColor and the send handler parse the number back out of it.
 * Whichever indicator image is VISIBLE marks the current tab and picks the fragment list used by
 * the send, search and check-all actions.
 */
package com.zensavan.supermanager.homepage.customercommunicate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.adapter.CollegeInfoAdapter;
import com.zensavan.supermanager.homepage.customercommunicate.bean.Customer;
import com.zensavan.supermanager.homepage.customercommunicate.bean.CustomerCommunicateBean;
import com.zensavan.supermanager.homepage.customercommunicate.fragment.CustomerCommunicateFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户沟通类
 */
@NBSInstrumented
public class CustomerCommunicateActivity extends BaseManagerActivity
		implements View.OnClickListener, HeaderLayout.onRightClickListener,
		CompoundButton.OnCheckedChangeListener {
	public NBSTraceUnit _nbs_trace;
	private TextView tv_khgt_send_btn;
	private CheckBox cb_khgt_check_all;
	private ViewPager mViewPager;
	private List<Object> listAll;
	private List<Object> listInithyd;
	private List<Object> listActivehyd;
	private List<Object> listJhhyd;
	private List<Object> listZhshop;
	/**
	 * Index of the page last shown, written by initViewPager and onPageSelected.
	 */
	private int item = 0;
	/**
	 * All three arrays use the same index order as the pager pages and as the fragment type codes
	 * "0" to "4".
	 */
	private LinearLayout[] viewchild = new LinearLayout[5];
	private TextView[] viewTextColor = new TextView[5];
	private ImageView[] viewImageColor = new ImageView[5];
	private CustomerCommunicateFragment fragmentkhgtall;
	private CustomerCommunicateFragment fragmentkhgtzc;
	private CustomerCommunicateFragment fragmentkhgtjh;
	private CustomerCommunicateFragment fragmentkhgthy;
	private CustomerCommunicateFragment fragmentkhgtzh;
	private ArrayList<Fragment> fragments;
	private CollegeInfoAdapter mAdapter;
	private myOnPageChangeListener myOnPageChangeListener;
	private int msgNum;
	/**
	 * Per-tab cache of each fragment's list, refreshed by setMessagebtnNum; an entry stays null
	 * until that tab is counted with fragments present.
	 */
	private List[] lists = new List[5];

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_khgt;
	}

	@Override
	protected void initView() {
		new Header(this, this).initNaviBarForRight("客户沟通",
				R.drawable.black_search, this);
		// 尋找到ViewPage并且实例化;
		mViewPager = (ViewPager) findViewById(R.id.vp_khgt);
		viewchild[0] = (LinearLayout) findViewById(R.id.ll_khgt_all);
		viewchild[1] = (LinearLayout) findViewById(R.id.ll_khgt_zchyd);
		viewchild[2] = (LinearLayout) findViewById(R.id.ll_khgt_jhhyd);
		viewchild[3] = (LinearLayout) findViewById(R.id.ll_khgt_hyhyd);
		viewchild[4] = (LinearLayout) findViewById(R.id.ll_khgt_zhmd);

		viewTextColor[0] = (TextView) findViewById(R.id.tv_khgt_all);
		viewTextColor[1] = (TextView) findViewById(R.id.tv_khgt_zchyd);
		viewTextColor[2] = (TextView) findViewById(R.id.tv_khgt_jhhyd);
		viewTextColor[3] = (TextView) findViewById(R.id.tv_khgt_hyhyd);
		viewTextColor[4] = (TextView) findViewById(R.id.tv_khgt_zhmd);

		viewImageColor[0] = (ImageView) findViewById(R.id.iv_khgt_all);
		viewImageColor[1] = (ImageView) findViewById(R.id.iv_khgt_zchyd);
		viewImageColor[2] = (ImageView) findViewById(R.id.iv_khgt_jhhyd);
		viewImageColor[3] = (ImageView) findViewById(R.id.iv_khgt_hyhyd);
		viewImageColor[4] = (ImageView) findViewById(R.id.iv_khgt_zhmd);

		tv_khgt_send_btn = (TextView) findViewById(R.id.tv_khgt_send_btn);
		cb_khgt_check_all = (CheckBox) findViewById(R.id.cb_khgt_check_all);
	}

	/**
	 * Highlights one tab: blue text and a VISIBLE indicator for the chosen index, black text and a
	 * GONE indicator for every other index.
	 */
	private void setTextColor(int position) {
		for (int i = 0; i < viewTextColor.length; i++) {
			if (i == position) {
				viewTextColor[i]
						.setTextColor(getResources().getColor(
								R.color.college_blue_color));
				viewImageColor[i].setVisibility(View.VISIBLE);
			} else {
				viewTextColor[i].setTextColor(getResources().getColor(
						R.color.college_black_color));
				viewImageColor[i].setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Sets the button count for the position first, then reads that count back from the button
	 * text. On the first call fragments is still null, so the text becomes "发信息(0)" and every
	 * fragment is built with 0.
	 */
	private void initViewPager(int position, boolean flag) {
		setMessagebtnNum(position);
		// Index 4 is the first character after "发信息(", so "发信息(3)" gives 3.
		int msgNum = Integer.parseInt(tv_khgt_send_btn.getText().toString()
				.trim().substring(4, 5));
		if (flag) {
			fragments = new ArrayList<Fragment>();
			// The second argument tells each page which tab type it serves, matching its index in
			// the pager.
			fragmentkhgtall = new CustomerCommunicateFragment(msgNum, "0");
			fragmentkhgtzc = new CustomerCommunicateFragment(msgNum, "1");
			fragmentkhgtjh = new CustomerCommunicateFragment(msgNum, "2");
			fragmentkhgthy = new CustomerCommunicateFragment(msgNum, "3");
			fragmentkhgtzh = new CustomerCommunicateFragment(msgNum, "4");
			fragments.add(fragmentkhgtall);
			fragments.add(fragmentkhgtzc);
			fragments.add(fragmentkhgtjh);
			fragments.add(fragmentkhgthy);
			fragments.add(fragmentkhgtzh);
			mAdapter = new CollegeInfoAdapter(getSupportFragmentManager(),
					fragments);
			mViewPager.setAdapter(mAdapter);
			myOnPageChangeListener = new myOnPageChangeListener();
			mViewPager.setOnPageChangeListener(myOnPageChangeListener);
			// With five pages, this keeps every page alive off screen, so each fragment keeps the
			// list that getListDate returns.
			mViewPager.setOffscreenPageLimit(5);
		}
		// If the page changes, the ViewPager also calls onPageSelected, which updates the tab
		// colours and the count again.
		mViewPager.setCurrentItem(position);
		this.item = position;
	}

	@Override
	protected void setListener() {
		viewchild[0].setOnClickListener(this);
		viewchild[1].setOnClickListener(this);
		viewchild[2].setOnClickListener(this);
		viewchild[3].setOnClickListener(this);
		viewchild[4].setOnClickListener(this);
		tv_khgt_send_btn.setOnClickListener(this);
		cb_khgt_check_all.setOnCheckedChangeListener(this);
	}

	@Override
	protected void initData() {
		// Page 0 and fragment creation must come before setBtnColor, which parses the text that
		// initViewPager writes.
		initViewPager(0, true);
		setTextColor(0);
		setBtnColor();
	}

	// 点击不同的tab，发信息底部的数字变化
	private void setMessagebtnNum(int position) {
		// Recounts from zero on every call. When fragments is null or the position is out of
		// range, the cached lists entry is used instead.
		msgNum = 0;
		if (fragments != null && position < fragments.size()) {
			lists[position] = ((CustomerCommunicateFragment) fragments.get(position)).getListDate();
		}
		if (lists[position] != null && lists[position].size() != 0) {
			for (int i = 0; i < lists[position].size(); i++) {
				Customer customer = (Customer) lists[position]
						.get(i);
				if (customer != null && customer.check != null
						&& "1".equals(customer.check)) {
					// Only entries whose check is exactly "1" count; null entries and null checks
					// are skipped.
					msgNum++;
				}
			}
		}
		tv_khgt_send_btn.setText("发信息(" + msgNum + ")");
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSActionInstrumentation.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.ll_khgt_all:
			setTextColor(0);
			// The other indicators are made INVISIBLE here, not GONE. Later code tests only for
			// VISIBLE, so either state counts as not selected.
			viewImageColor[0].setVisibility(View.VISIBLE);
			viewImageColor[1].setVisibility(View.INVISIBLE);
			viewImageColor[2].setVisibility(View.INVISIBLE);
			viewImageColor[3].setVisibility(View.INVISIBLE);
			viewImageColor[4].setVisibility(View.INVISIBLE);
			initViewPager(0, false);
			setMessagebtnNum(0);
			setBtnColor();
			break;
		case R.id.ll_khgt_zchyd:
			setTextColor(1);
			viewImageColor[0].setVisibility(View.INVISIBLE);
			viewImageColor[1].setVisibility(View.VISIBLE);
			viewImageColor[2].setVisibility(View.INVISIBLE);
			viewImageColor[3].setVisibility(View.INVISIBLE);
			viewImageColor[4].setVisibility(View.INVISIBLE);
			initViewPager(1, false);
			setMessagebtnNum(1);
			setBtnColor();
			break;
		case R.id.ll_khgt_jhhyd:
			setTextColor(2);
			viewImageColor[0].setVisibility(View.INVISIBLE);
			viewImageColor[1].setVisibility(View.INVISIBLE);
			viewImageColor[2].setVisibility(View.VISIBLE);
			viewImageColor[3].setVisibility(View.INVISIBLE);
			viewImageColor[4].setVisibility(View.INVISIBLE);
			initViewPager(2, false);
			setMessagebtnNum(2);
			setBtnColor();
			break;
		case R.id.ll_khgt_hyhyd:
			setTextColor(3);
			viewImageColor[0].setVisibility(View.INVISIBLE);
			viewImageColor[1].setVisibility(View.INVISIBLE);
			viewImageColor[2].setVisibility(View.INVISIBLE);
			viewImageColor[3].setVisibility(View.VISIBLE);
			viewImageColor[4].setVisibility(View.INVISIBLE);
			initViewPager(3, false);
			setMessagebtnNum(3);
			setBtnColor();
			break;
		case R.id.ll_khgt_zhmd:
			setTextColor(4);
			viewImageColor[0].setVisibility(View.INVISIBLE);
			viewImageColor[1].setVisibility(View.INVISIBLE);
			viewImageColor[2].setVisibility(View.INVISIBLE);
			viewImageColor[3].setVisibility(View.INVISIBLE);
			viewImageColor[4].setVisibility(View.VISIBLE);
			initViewPager(4, false);
			setMessagebtnNum(4);
			setBtnColor();
			break;
		case R.id.tv_khgt_send_btn:
			String result = tv_khgt_send_btn.getText().toString().trim();
			// Takes everything between "(" and ")", so "发信息(12)" gives "12".
			String msgNum = result.substring(4, result.indexOf(")"));
			if ("0".equals(msgNum)) {
				ShowUtil.showToast(CustomerCommunicateActivity.this,
						"親,沒有勾选客户哦!");
			} else {
				// Starts the editor for the tab whose indicator is VISIBLE. It passes the count as
				// text under "msgNUm" and the tab's whole list, checked and unchecked, as a
				// Serializable extra.
				for (int i = 0; i < viewImageColor.length; i++) {
					if (viewImageColor[i].getVisibility() == View.VISIBLE) {

						Intent intent = new Intent(
								CustomerCommunicateActivity.this,
								EditInformationActivity.class);
						List<Object> function_list_data = ((CustomerCommunicateFragment) fragments
								.get(i)).getListDate();// 将当前页面的数据传到下一个activity
						intent.putExtra("msgNUm", msgNum);
						// The cast needs the list's runtime class to implement Serializable, or it
						// throws ClassCastException.
						intent.putExtra("function_list_data",
								(Serializable) function_list_data);
						startActivity(intent);
					}
				}
			}
			break;
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onClick() {// 右上角搜索按钮
		Intent intent = new Intent(CustomerCommunicateActivity.this,
				MemberShopSearchKhgtActivity.class);
		String type = "0";
		if (!(viewImageColor[0].getVisibility() == View.VISIBLE)) {
			if (viewImageColor[1].getVisibility() == View.VISIBLE) {
				type = "1";
			} else if (viewImageColor[2].getVisibility() == View.VISIBLE) {
				type = "2";
			} else if (viewImageColor[3].getVisibility() == View.VISIBLE) {
				type = "3";
			} else if (viewImageColor[4].getVisibility() == View.VISIBLE) {
				type = "4";
			}
		}
		intent.putExtra("type", type);
		startActivity(intent);
	}

	@Override
	@Instrumented
	public void onCheckedChanged(CompoundButton arg0, boolean check) {
		VdsAgent.onCheckedChanged(this, arg0, check);
		// The check-all box applies its new state to the current tab's list and then recolours the
		// button from the updated count.
		upDateList(check);
		setBtnColor();
	}

	/**
	 * Sets the check flag of every entry on the current tab and pushes the list and the count back
	 * to its fragment. Entries with a null check keep it and are not counted in checknumber. Four
	 * entries give "发信息(4)" when all are checked and 0 when unchecked.
	 */
	private void upDateList(boolean check) {
		List<Object> datalist = new ArrayList<Object>();
		// Takes the list of the tab whose indicator is VISIBLE, skipping empty or null lists. If
		// several indicators were visible, the last one wins.
		for (int j = 0; j < 5; j++) {
			if (viewImageColor[j].getVisibility() == View.VISIBLE
					&& ((CustomerCommunicateFragment) fragments.get(j)).getListDate() != null
					&& ((CustomerCommunicateFragment) fragments.get(j)).getListDate().size() != 0) {
				datalist = ((CustomerCommunicateFragment) fragments.get(j)).getListDate();
			}
		}
		if (datalist == null || datalist.size() == 0) {
			return;
		}
		int checknumber = 0;
		for (int i = 0; i < datalist.size(); i++) {
			Customer customer = (Customer) datalist.get(i);
			if (customer != null && customer.check != null) {
				customer.check = check ? "1" : "0";
				checknumber = check ? checknumber + 1 : checknumber;
			}
		}
		// Only the visible tab's fragment gets the updated list and count back.
		for (int j = 0; j < 5; j++) {
			if (viewImageColor[j].getVisibility() == View.VISIBLE
					&& datalist != null && datalist.size() != 0) {
				((CustomerCommunicateFragment) fragments.get(j)).initListView(datalist, checknumber);
				tv_khgt_send_btn.setText("发信息(" + checknumber + ")");
			}
		}
	}

	// 更新底部发信息(数字)，并逐条提示传入的信息
	public void getCheckedData(int checknum, List<String> strings) {
		tv_khgt_send_btn.setText("发信息(" + checknum + ")");
		for (int i = 0; i < strings.size(); i++) {
			ShowUtil.showToast(CustomerCommunicateActivity.this,
					strings.get(i));
		}
	}

	// 修改底部发信息(数字)
	public void updateMessageNum(int number) {
		// Skips the update when the button has not yet been bound by initView.
		if (tv_khgt_send_btn != null) {
			tv_khgt_send_btn.setText("发信息(" + number + ")");
		}
	}

	// 设置底部按钮的颜色
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void setBtnColor() {
		// Gray background when the parsed count is 0, the normal button otherwise. Any digit from
		// 1 to 9 gets the active style.
		int result = Integer.parseInt(tv_khgt_send_btn.getText().toString()
				.trim().substring(4, 5));
		if (result == 0) {
			tv_khgt_send_btn.setBackground(getResources().getDrawable(
					R.drawable.coner_btn_gray));
		} else {
			tv_khgt_send_btn.setBackground(getResources().getDrawable(
					R.drawable.coner_btn));
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Tracing starts before super.onCreate, so the base class's layout and init calls fall
		// inside the trace.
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

	// ViewPage的监听器
	@NBSInstrumented
	public class myOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int statevalue) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * A swipe gets the same tab state, count and button colour as a tap, except that the other
		 * indicators become GONE through setTextColor.
		 */
		@Override
		public void onPageSelected(int position) {
			NBSActionInstrumentation.onPageSelectedEnter(position, this);
			item = position;
			setTextColor(position);
			setMessagebtnNum(position);
			setBtnColor();
			NBSActionInstrumentation.onPageSelectedExit();
		}

	}
}
