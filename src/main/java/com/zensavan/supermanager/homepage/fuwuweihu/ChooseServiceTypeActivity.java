/*
 * Shows the service titles for one service object, fetched from "/serviceTitle/getServiceTitle"
 * with a fixed type of "4". initView reads the "serviceObjId" and "title_id" extras, and initData
 * sends the stored serviceObjId with the request. Each successful non-empty response replaces the
 * list view's adapter with a new ChooseServiceTypeAdapter over the returned data. The only
 * listener here is the back button, which finishes the activity.
 */
package com.zensavan.supermanager.homepage.fuwuweihu;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fuwuweihu.adapter.ChooseServiceTypeAdapter;
import com.zensavan.supermanager.homepage.fuwuweihu.bean.ServiceShaixuanBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 选择服务类型
 */
@NBSInstrumented
public class ChooseServiceTypeActivity extends BaseManagerActivity {
	public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
	private ListView lv_activity_train;
	private ChooseServiceTypeAdapter adapter;
	/**
	 * The "" default is overwritten in initView by getStringExtra, which yields null when the
	 * caller sends no such extra.
	 */
	private String serviceObjId = "";
	/**
	 * Public and filled from the "title_id" extra in initView; nothing in this class reads it.
	 */
	public String title_id ="";

	@Override
	protected void initView() {
		ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
		lv_activity_train = (ListView) findViewById(R.id.lv_activity_train);
		serviceObjId = getIntent().getStringExtra("serviceObjId");
		title_id = getIntent().getStringExtra("title_id");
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
	}

	@Override
	protected void initData() {
		showProgressBar();
		// callData returns the raw response text and showData receives it as a
		// ServiceShaixuanBean.
		new OptData<ServiceShaixuanBean>(this).readData(new QueryData<ServiceShaixuanBean>() {
			@Override
			public String callData() {
				HttpNetRequest request = new HttpNetRequest(context);
				Urls.Params params = new Urls.Params();
				params.add("type", "4");
				params.add("serviceObjId", serviceObjId);
				// Only serviceObjId varies between calls; type stays "4".
				return request.request(Urls.url_main + "/serviceTitle/getServiceTitle", Urls.prepareParams(params, context));
			}

			@Override
			public void showData(ServiceShaixuanBean result) {
				// The progress bar is hidden before any checks, so it also goes away on a null
				// result.
				hideProgressBar();
				if (result != null) {
					if (result.isok()) {
						if (result.data != null && !result.data.isEmpty()) {
							// A fresh adapter is built on every successful load; null or empty
							// data leaves whatever adapter was set before, or none on the first
							// load.
							adapter = new ChooseServiceTypeAdapter(ChooseServiceTypeActivity.this,result.data);
							lv_activity_train.setAdapter(adapter);
						}
					} else {
						// On failure only the server message is shown and the list is left
						// untouched.
						ShowUtil.showToast(ChooseServiceTypeActivity.this.context, result.getMsg());
					}
				}
			}
		}, ServiceShaixuanBean.class);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_choose_service_type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate and ends after it, bracketing the base class's
		// creation work.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is reported, then passed on unchanged to the base class.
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
		// The state monitor is notified before the base class stops the activity.
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
