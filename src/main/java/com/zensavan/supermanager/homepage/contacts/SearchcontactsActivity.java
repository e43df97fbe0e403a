/*
 * Searches contacts by name. A tap on the search text checks the input, clears the previous
 * results and calls searchData. searchData sends the trimmed name to the contacts query endpoint
 * through OptData, then either fills the list or shows the no-result panel. Results collect in one
 * list field that onClick empties before each new search. The lifecycle overrides add NBS tracing
 * around the superclass calls.
 */
package com.zensavan.supermanager.homepage.contacts;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.adapter.SearchAdapter;
import com.zensavan.supermanager.homepage.contacts.bean.Contact;
import com.zensavan.supermanager.homepage.contacts.bean.ContactBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

@NBSInstrumented
public class SearchcontactsActivity extends BaseManagerActivity implements View.OnClickListener {
	public NBSTraceUnit _nbs_trace;
	private Header header;
	private TextView tv_search;
	private EditText edittext_search;
	private ListView lv_search;
	private LinearLayout ll_noresult;
	/**
	 * Null until the first non-empty result arrives, so onClick only notifies it when it exists.
	 */
	private SearchAdapter adapter;
	/**
	 * Shared between onClick, which clears it, and showData, which appends the server's contacts;
	 * each new SearchAdapter is given this same list.
	 */
	private ArrayList<Contact> list = new ArrayList<Contact>();
	@Override
	protected int getLayoutId() {
		return R.layout.activity_contactssearch;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		header = new Header(this, this);
		header.initNaviBar("搜索");
		tv_search = (TextView) findViewById(R.id.tv_search);
		edittext_search = (EditText) findViewById(R.id.edittext_search);
		lv_search = (ListView) findViewById(R.id.lv_search);
		ll_noresult = (LinearLayout) findViewById(R.id.ll_noresult);

	}

	@Override
	protected void setListener() {
		tv_search.setOnClickListener(this);
	}

	/**
	 * 搜索查询
	 */
	public void searchData() {
		// showData hides the progress bar first in every case, including a null response, which
		// otherwise leaves the screen as it was.
		showProgressBar();
		OptData<ContactBean> optData = new OptData<ContactBean>(this);
		optData.readData(new QueryData<ContactBean>() {
			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Urls.Params params = new Urls.Params();
				params.add("contactsName",edittext_search.getText().toString().trim());
				return httpNetRequest.request(Urls.url_main+ "/contacts/queryEmployeeByCompany",Urls.prepareParams(params, context));
			}
			@Override
			public void showData(ContactBean t) {
				hideProgressBar();
				if (t != null) {
					if (t.isok()) {
						// A non-null, non-empty data list shows the ListView and hides the
						// no-result panel; a null or empty list does the reverse, and each
						// visibility change is echoed to VdsAgent with the same value.
						if(t.getData()!=null&&t.getData().size()>0){
							lv_search.setVisibility(View.VISIBLE);
							VdsAgent.onSetViewVisibility((View) lv_search, View.VISIBLE);
							ll_noresult.setVisibility(View.GONE);
							VdsAgent.onSetViewVisibility((View) ll_noresult, View.GONE);
							// Appends rather than replaces, so the list holds only this search's
							// contacts because onClick cleared it first; a fresh adapter is built
							// over that list on each successful search.
							list.addAll(t.getData());
							adapter = new SearchAdapter(context, list);
							lv_search.setAdapter(adapter);
						}else{
							lv_search.setVisibility(View.GONE);
							VdsAgent.onSetViewVisibility((View) lv_search, View.GONE);
							ll_noresult.setVisibility(View.VISIBLE);
							VdsAgent.onSetViewVisibility((View) ll_noresult, View.VISIBLE);
						}
					} else {
						// A response that is not ok leaves the list and panel unchanged and only
						// shows the server's message.
						ShowUtil.showToast(context, t.getMsg());
					}
				}
			}
		}, ContactBean.class);
	}
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this,v);
		NBSActionInstrumentation.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.tv_search:
			// Whitespace-only input counts as empty: "  " trims to "", so the toast appears and
			// the click returns early, calling onClickEventExit itself to keep enter and exit
			// paired on this path.
			if (edittext_search.getText().toString().trim().equals("")) {
				ShowUtil.showToast(context, "搜索条件不能为空");
				NBSActionInstrumentation.onClickEventExit();
				return;
			} else {
				// Clearing and notifying before the request removes the old results from the
				// ListView while the new search is in progress.
				list.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				searchData();
			}
			break;
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Tracing starts before super.onCreate so the base class setup is inside the traced span.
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
