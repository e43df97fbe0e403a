/*
 * Lists one company's employees in alphabetical sections, with a side letter bar that jumps the
 * list. The orgcode extra is sent to /contacts/queryEmployeeByCompany. In showData, each returned
 * contact gets a sort letter from the first character of its name's pinyin, and the list is then
 * sorted in place with PinyinComparator and handed to ContactsAdapter. The side bar reads the
 * adapter, so it does nothing until a load succeeds. The lifecycle overrides add tracing and
 * analytics around the super calls.
 */
package com.zensavan.supermanager.homepage.contacts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.adapter.ContactsAdapter;
import com.zensavan.supermanager.homepage.contacts.bean.ContactBean;
import com.zensavan.supermanager.homepage.contacts.util.CharacterParser;
import com.zensavan.supermanager.homepage.contacts.util.PinyinComparator;
import com.zensavan.supermanager.homepage.contacts.util.SideBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.Collections;

/**
 * @功能描述: 平台分公司通讯录
 */
@NBSInstrumented
public class PlatformCompanyContactsActivity extends BaseManagerActivity implements View.OnClickListener {
	public NBSTraceUnit		_nbs_trace;
	private Header			header;
	/**
	 * Filled from the "orgcode" extra, defaulting to "", and sent as the orgcode request
	 * parameter.
	 */
	private String			companyId	= "";
	private String			orgname		= "";
	private RelativeLayout	relative_pingtaisearch;
	private ListView		listview_pingtaicontacts;
	private SideBar			sideBar;
	private TextView		dialog;
	private ContactsAdapter	adapter;
	
	/**
	 * Taken from CharacterParser.getInstance() in initView and used only to turn names into pinyin
	 * for sort letters.
	 */
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_pingtaicontacts;
	}

	@Override
	protected void initView() {
		if(getIntent().getStringExtra("orgcode") != null){
			companyId = getIntent().getStringExtra("orgcode");
		}
		if(getIntent().getStringExtra("orgname") != null){
			orgname = getIntent().getStringExtra("orgname");
		}
		
		header = new Header(this, this);
		header.initNaviBarForRight("平台公司通讯录", R.drawable.black_search, new HeaderLayout.onRightClickListener() {

			@Override
			public void onClick() {
				Intent intent = new Intent(context, SearchcontactsActivity.class);
				startActivity(intent);

			}
		});
		
		listview_pingtaicontacts = (ListView) findViewById(R.id.listview_pingtaicontacts);
		// The side bar is given the dialog TextView before any touch listener is attached in
		// setListener.
		sideBar = (SideBar) this.findViewById(R.id.sidrbar);
		dialog = (TextView) this.findViewById(R.id.dialog);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar.setTextView(dialog);
		
		relative_pingtaisearch = (RelativeLayout) findViewById(R.id.relative_pingtaisearch);
	}

	@Override
	protected void setListener() {
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@SuppressLint("NewApi")
			@Override
			public void onTouchingLetterChanged(String s) {
				// 列表尚未加载时没有可定位的位置
				if (adapter == null) {
					return;
				}
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// A result of -1 means no contact has that letter, so the list stays where it is.
				if (position != -1) {
					listview_pingtaicontacts.setSelection(position);
				}

			}
		});
		// Clicks land in onClick, which handles no ids there, so only the enter and exit
		// instrumentation runs.
		relative_pingtaisearch.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		// Hidden again as the first step of showData, on every path.
		showProgressBar();
		new OptData<ContactBean>(this).readData(
				new QueryData<ContactBean>() {

					@Override
					public String callData() {
						HttpNetRequest request = new HttpNetRequest(context);
						Urls.Params params = new Urls.Params();
						// companyId may be "" when no extra was passed; it is sent as is.
						params.add("orgcode", companyId);
						return request.request(Urls.url_main + "/contacts/queryEmployeeByCompany",
								Urls.prepareParams(params, context));
					}

					@Override
					public void showData(ContactBean result) {
						hideProgressBar();
						if (result == null) {
							return;
						}
						if (result.isok()) {
							// A missing or empty list returns without an adapter, so side bar
							// touches keep hitting the adapter null guard.
							if (result.getData() == null || result.getData().size() <= 0) {
								return;
							}
							for (int i = 0; i < result.getData().size(); i++) {

								String pinyin = characterParser.getSelling(result.getData().get(i).getName());
								// Only the first pinyin character matters: a pinyin of "li" gives
								// "L", while one starting with "1" fails the [A-Z] test.
								String sortString = pinyin.substring(0, 1).toUpperCase();
								if (sortString.matches("[A-Z]")) {
									result.getData().get(i).setSortLetters(sortString.toUpperCase());
								} else {
									// Every non-letter start shares the single "#" group.
									result.getData().get(i).setSortLetters("#");
								}
							}
							// Sorting runs only after every item has its letter and reorders the
							// response list itself; the adapter then receives that same list
							// object.
							Collections.sort(result.getData(), pinyinComparator);

							adapter = new ContactsAdapter(context, result.getData());
							// A new adapter per successful load; from here on the side bar
							// listener can find positions.
							listview_pingtaicontacts.setAdapter(adapter);

						} else {
							ShowUtil.showToast(context, result.getMsg());
						}
					}
				},
				ContactBean.class);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The switch has no cases, so no view id gets any handling here.
		switch (v.getId()) {
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Tracing starts before super.onCreate so the base class's create work is included.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(bundle);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is only reported; super's result is returned unchanged.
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
		// Start and stop are reported to the state monitor before delegating to super.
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
