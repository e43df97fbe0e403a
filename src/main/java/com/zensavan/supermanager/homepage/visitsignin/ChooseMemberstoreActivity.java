/*
 * Shows a searchable, paged list of entries fetched from the sign-in service and returns the one
 * the user taps to the calling screen as the "result" extra with RESULT_OK. initView binds the
 * views and gives the adapter the same list object that initData later fills. The refresh,
 * load-more, search and cancel handlers set page and call initData. Its showData callback then
 * merges the response into that shared list and switches between the list and the empty view.
 * Showing the keyboard reveals a cancel button and a dim overlay; hiding it removes them.
 */
package com.zensavan.supermanager.homepage.visitsignin;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.SoftKeyBoardListener;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.SoftKeyboardUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visitsignin.adapter.BaiFangDuiXiangAdapter;
import com.zensavan.supermanager.homepage.visitsignin.bean.QianDaoDuiXiangBean;
import com.zensavan.supermanager.homepage.visitsignin.bean.QianDaoObject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择会员和门店
 *
 */
@NBSInstrumented
public class ChooseMemberstoreActivity extends BaseManagerActivity {
	public NBSTraceUnit _nbs_trace;
	private LinearLayout ll_left_back;
	private TextView tv_title;
	private EditText edittext_search;
	private TextView tv_cancle;
	private View alpha;
	private ListView lv_vip;
	private AbPullToRefreshView abPullToRefreshView;
	private LinearLayout ll_default;
	/**
	 * page is the 1-based page to request next and is changed before each request; rows is the
	 * fixed page size, also used to decide whether more pages may exist.
	 */
	private int page=1,rows=20;
	private BaiFangDuiXiangAdapter adapter;
	/**
	 * The adapter holds this same instance, so it is only cleared and appended in place; replacing
	 * the object would leave the adapter showing stale rows.
	 */
	private ArrayList<QianDaoObject> list=new ArrayList<QianDaoObject>();
	/**
	 * Stays an empty string unless the starting intent supplies a "content" extra; it is passed to
	 * the adapter unchanged.
	 */
	private String content="";
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_choose_baifang_duixiang_vip;
	}

	@Override
	protected void initView() {
		edittext_search=(EditText) findViewById(R.id.edittext_search);
		tv_cancle=(TextView) findViewById(R.id.tv_cancle);
		alpha=findViewById(R.id.alpha);
		lv_vip=(ListView) findViewById(R.id.lv_vip);
		abPullToRefreshView=(AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
		ll_default=(LinearLayout) findViewById(R.id.ll_default);
		ll_left_back=(LinearLayout) findViewById(R.id.ll_left_back);
		tv_title=(TextView) findViewById(R.id.tv_title);
		if(getIntent().getStringExtra("content")!=null){
			content=getIntent().getStringExtra("content");
		}
		// Only the presence of this extra matters here; its value is never read.
		if(getIntent().getStringExtra("qiandaoobject")!=null){
			
			tv_title.setText("会议对象");
		}
		adapter=new BaiFangDuiXiangAdapter(this, list,content);
		lv_vip.setAdapter(adapter);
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
		// Both callbacks toggle the cancel button and the overlay together, so they are only
		// visible while the keyboard is up.
		SoftKeyBoardListener.setListener(ChooseMemberstoreActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow(int height) {
				tv_cancle.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(tv_cancle, View.VISIBLE);
				alpha.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(alpha, View.VISIBLE);
			}

			@Override
			public void keyBoardHide(int height) {
				tv_cancle.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(tv_cancle, View.GONE);
				alpha.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(alpha, View.GONE);
			}
		});
		// 点击阴影部分，隐藏键盘和阴影部分
		alpha.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				SoftKeyboardUtils.closeInoutDecorView(act);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				// Resetting to page 1 makes showData clear the list before adding the fresh rows.
				page=1;
				initData();
				// The refresh indicator is ended as soon as initData returns, without waiting for
				// showData.
				view.onHeaderRefreshFinish();
			}
		});
		abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// The page is advanced before the request, for example from 2 to 3; if the
				// response fails, showData steps it back to 2.
				page++;
				initData();
				view.onFooterLoadFinish();
			}
		});
		edittext_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				// Only the keyboard's search action reloads from page 1. Returning false leaves
				// the editor's default handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					SoftKeyboardUtils.closeInoutDecorView(act);
					page=1;
					initData();
				}
				return false;
			}
		});
		tv_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				SoftKeyboardUtils.closeInoutDecorView(act);
				// Clearing the field makes the next request send an empty search term, so the list
				// reloads without a filter.
				edittext_search.setText("");
				page=1;
				initData();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		lv_vip.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				Intent intent=new Intent();
				// The row object is cast to Serializable to be put in the intent, so a
				// QianDaoObject that is not Serializable would throw ClassCastException here.
				intent.putExtra("result", (Serializable) list.get(position));
				setResult(RESULT_OK,intent);
				finish();
				NBSActionInstrumentation.onItemClickExit();
			}
		});
	}

	@Override
	protected void initData() {
		// Captures the page this request is for. showData can then compare it with page, which a
		// later refresh, search or load-more may have changed.
		final int requestPage=page;
		showProgressBar();
		new OptData<QianDaoDuiXiangBean>(this).readData(new QueryData<QianDaoDuiXiangBean>(){

			@Override
			public String callData() {
				HttpNetRequest request=new HttpNetRequest();
				Map<String, Object> datas = new HashMap<String, Object>();
				datas.put("page", requestPage);
				datas.put("rows",rows);
				// The search text is read when the request is built, trimmed, and sent even when
				// empty.
				datas.put("orgname",edittext_search.getText().toString().trim());
				datas.put("visittype", "3");
				return request.connects(Urls.url_main+"/sign/queryVisitCompanyList", Urls.setdatas(datas, context));
			}

			@Override
			public void showData(QianDaoDuiXiangBean bean) {
				hideProgressBar();
				// A later page that arrives after a refresh or a new search is dropped.
				if (requestPage>page) {
					return;
				}
				if (bean!=null) {
					if (bean.isok()) {
						// A first-page response replaces the list; any later page is appended.
						if (requestPage==1) {
							list.clear();
						}
						if (bean.getData()!=null) {
							ArrayList<QianDaoObject> newList=bean.getData().getRows();
							if (newList!=null&&!newList.isEmpty()) {
								list.addAll(newList);
							}
							// An empty list hides the pull-to-refresh list and shows the default
							// view instead; any rows show the list.
							int refreshVisibility=list.isEmpty()?View.GONE:View.VISIBLE;
							abPullToRefreshView.setVisibility(refreshVisibility);
							VdsAgent.onSetViewVisibility(abPullToRefreshView, refreshVisibility);
							int defaultVisibility=list.isEmpty()?View.VISIBLE:View.GONE;
							ll_default.setVisibility(defaultVisibility);
							VdsAgent.onSetViewVisibility(ll_default, defaultVisibility);
							// Load-more stays enabled only while every page so far came back full.
							// For example, on page 2 with 20 rows, 40 entries enable it and 35
							// disable it.
							if (list.size()>=page*rows) {
								abPullToRefreshView.setLoadMoreEnable(true);
							}else {
								abPullToRefreshView.setLoadMoreEnable(false);
							}
							// The adapter reads the shared list directly, so this notification is
							// what makes the merged rows appear.
							adapter.notifyDataSetChanged();
						}
					}else{
						// On a not-ok response the server message is shown, the list stays as it
						// was and a load-more page is stepped back.
						ShowUtil.showToast(context, bean.getMsg());
						if (page>1) {
							page--;
						}
					}
				}else if (page>1) {
					// A null bean leaves the list untouched and steps a load-more page back, so
					// the next footer load asks for the same page again.
					page--;
				}
			}
		}, QianDaoDuiXiangBean.class);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Tracing starts before super.onCreate, so the base activity's setup, which calls
		// getLayoutId, initView and the rest, falls inside the trace.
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
		// The activity is reported as started before super.onStart, and onStop reports it as
		// stopped, so the monitor sees the activity's start and stop.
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
