/*
 * Shows the contacts of one organisation so the user can pick one as supervisor, and returns the
 * pick to the caller. initView reads the organisation code and name from the launching Intent, and
 * initData sends both to the contacts query. The response is tagged with an initial letter per
 * name and sorted by pinyin before it is shown. The side letter bar and the row taps both work on
 * that sorted list. A tap returns the chosen Contact plus the caller's own "position" value
 * through setResult, then closes the screen.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.bean.Contact;
import com.zensavan.supermanager.homepage.contacts.bean.ContactBean;
import com.zensavan.supermanager.homepage.contacts.util.CharacterParser;
import com.zensavan.supermanager.homepage.contacts.util.PinyinComparator;
import com.zensavan.supermanager.homepage.contacts.util.SideBar;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.ChooseSupervisorAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Collections;

@NBSInstrumented
public class ChooseSupervisorActivity extends BaseManagerActivity {
	public NBSTraceUnit _nbs_trace;
	private SideBar sideBar;
	private TextView dialog;
	public ChooseSupervisorAdapter adapter;
	private ListView listview;
	private LinearLayout ll_left_back;
	private TextView tv_title;
	/**
	 * Slot number passed in by the caller and handed back unchanged with the result, so the caller
	 * knows which entry the chosen supervisor belongs to. initView overwrites the -1 start value,
	 * and an absent extra gives 0.
	 */
	private int index = -1;
	/**
	 * The same list object as the response data, which is sorted in place. A list position from a
	 * tap therefore indexes the same order the adapter displays.
	 */
	public ArrayList<Contact> peopleList;
	/**
	 * Stays empty when the Intent has no "orgcode", and the empty value is still sent as a request
	 * parameter.
	 */
	private String orgcode = "";
	private String orgname = "";
	 /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_choose_supervisor;
	}

	@Override
	protected void initView() {
		listview = (ListView) findViewById(R.id.listview_choosefenbupeople);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		sideBar.setTextView(dialog);
		if (getIntent().getStringExtra("orgcode") != null) {
			orgcode = getIntent().getStringExtra("orgcode");
		}
		if (getIntent().getStringExtra("orgname") != null) {
			orgname = getIntent().getStringExtra("orgname");
		} else {
			// With no "orgname" extra, the title and request fall back to the logged-in user's
			// branch name.
			orgname = ManagerApplication.getGeneralUserLoginDetail().biBranchName;
		}
		index = getIntent().getIntExtra("position", 0);
		tv_title.setText(orgname);
	}

	@Override
	protected void setListener() {
		ll_left_back.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				finish();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(
				new SideBar.OnTouchingLetterChangedListener() {

					@SuppressLint("NewApi")
					@Override
					public void onTouchingLetterChanged(String s) {
						// 数据未加载时没有适配器
						if (adapter == null) {
							return;
						}
						//该字母首次出现的位置
						int position = adapter.getPositionForSection(s.charAt(0));
						// -1 means no contact files under the touched letter, so the list is left
						// where it is.
						if (position != -1) {
							listview.setSelection(position);
						}

					}
				});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				// Ignores taps before any data has loaded.
				if (peopleList != null && !peopleList.isEmpty()) {
					Intent intent = new Intent();
					intent.putExtra("supervisor", peopleList.get(position));
					intent.putExtra("position", index);
					setResult(RESULT_OK, intent);
					finish();
				}
				NBSActionInstrumentation.onItemClickExit();
			}
		});
	}

	@Override
	protected void initData() {
		showProgressBar();
		new OptData<ContactBean>(this).readData(new QueryData<ContactBean>() {

			@Override
			public String callData() {
				// callData builds and sends the request with orgcode and orgname. The parsed
				// ContactBean then arrives in showData.
				String url = Urls.url_main + "/contacts/queryEmployeeByCompany";//查通讯录
				return new HttpNetRequest(context).request(url,
						Urls.prepareParams(new Urls.Params().add("orgcode", orgcode)
										.add("orgname", orgname),
								ChooseSupervisorActivity.this));
			}

			@Override
			public void showData(ContactBean data) {
				// The progress bar is hidden for every response, including a null one. A null
				// response shows nothing else and no message.
				hideProgressBar();
				if (data != null) {
					if (data.isok()) {
						if (data.getData() != null && data.getData().size() > 0) {
							peopleList = data.getData();
							for (int i = 0; i < data.getData().size(); i++) {
								String pinyin = "";
								String firstLetter;
								// Names containing either of these two characters get a fixed
								// letter, J or Z, instead of the parser's spelling. Every other
								// name goes through characterParser.
								if (data.getData().get(i).getName().contains("嶇")) {
									pinyin = "J";
								} else if (data.getData().get(i).getName().contains("查")) {
									pinyin = "Z";
								} else {
									pinyin = characterParser.getSelling(data.getData().get(i).getName());
								}
								// Only the first character of the spelling is kept. For example, a
								// spelling "zhang" gives "Z", while a spelling starting with a
								// digit fails the A-Z test and files under "#".
								firstLetter = pinyin.substring(0, 1).toUpperCase();
								// 正则表达式，判断首字母是否是英文字母
								if (firstLetter.matches("[A-Z]")) {
									data.getData().get(i).setSortLetters(firstLetter.toUpperCase());
								} else {
									data.getData().get(i).setSortLetters("#");
								}
							}
							// 根据a-z进行排序
							Collections.sort(data.getData(), pinyinComparator);
							// The adapter is created only after sorting, so section positions
							// match the sorted order. An empty result leaves adapter null, and the
							// side bar then does nothing.
							adapter = new ChooseSupervisorAdapter(
									ChooseSupervisorActivity.this, peopleList);
							listview.setAdapter(adapter);
						}
					} else {
						// A response that is not ok shows the server's message and leaves the list
						// unchanged.
						ShowUtil.showToast(ChooseSupervisorActivity.this,
								data.getMsg());
					}
				}
			}

		}, ContactBean.class);

	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Tracing starts before super.onCreate, so the base class's setup is included in the
		// trace.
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
