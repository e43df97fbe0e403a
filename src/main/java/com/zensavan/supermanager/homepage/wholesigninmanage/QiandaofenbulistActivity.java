/*
 * Shows a list loaded from the server's queryBranchOrPlatform endpoint in a ListView, with a back
 * button that closes the screen. initView must assign both views before setListener and initData
 * touch them. initData shows a progress bar, issues the request through OptData, and the callback
 * either fills the list through a new adapter or shows a toast. The lifecycle overrides only
 * bracket each super call with NBS instrumentation hooks.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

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
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.QiandaofenbulistAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.QiandaofenbulistBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;

@NBSInstrumented
public class QiandaofenbulistActivity extends BaseManagerActivity {
	public NBSTraceUnit _nbs_trace;
	/**
	 * Replaced on each load that returns a non-empty list.
	 */
	private QiandaofenbulistAdapter adapter;
	private ListView listview_task_fenbulist;
	private LinearLayout ll_left_back;


	@Override
	protected void initView() {
		ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
		listview_task_fenbulist = (ListView) findViewById(R.id.listview_task_fenbulist);
	}

	@Override
	protected void setListener() {
		ll_left_back.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Closes the screen without setting a result.
				finish();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

	}

	@Override
	protected void initData() {
		// Hidden again at the start of showData, so every response path clears it, including a
		// null bean.
		showProgressBar();
		// callData supplies the request result, and showData handles the bean of the class passed
		// as the final argument.
		new OptData<QiandaofenbulistBean>(QiandaofenbulistActivity.this).readData(new QueryData<QiandaofenbulistBean>() {
		@Override
			public String callData() {
				HttpNetRequest request = new HttpNetRequest(context);
				@SuppressWarnings("rawtypes")
				HashMap map = new HashMap();
				System.out.println("签到管理分部列表"+Urls.url_main + "/platform/queryBranchOrPlatform"+Urls.setdatasForDebug(map,QiandaofenbulistActivity.this));//打印请求参数

				return request.connects(Urls.url_main + "/platform/queryBranchOrPlatform", Urls.setdatas(map,QiandaofenbulistActivity.this));
		}

		@Override
		public void showData(QiandaofenbulistBean userBean) {
			hideProgressBar();
			// A null bean shows no toast and leaves the list unchanged.
			if (userBean != null) {
				if (userBean.isok()) {
					// A missing or empty list gets the "no data" toast and keeps any earlier
					// adapter.
					if (userBean.getData() != null && userBean.getData().size() > 0) {
						adapter = new QiandaofenbulistAdapter(QiandaofenbulistActivity.this, userBean.getData());
						listview_task_fenbulist.setAdapter(adapter);

					}else {
						ShowUtil.showToast(QiandaofenbulistActivity.this, "亲，暂无数据");
					}
				}else {
					// A failed response shows the server's own message.
					ShowUtil.showToast(QiandaofenbulistActivity.this, userBean.getMsg());
				}
			}
		}
	},QiandaofenbulistBean.class);
	}


	@Override
	protected int getLayoutId() {
		return R.layout.task_activity_fenbulist;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Tracing starts before super.onCreate, so it covers the base class's setup.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(bundle);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Records the key press, then leaves handling to the base class.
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
		// Reports the stop before the base class handles it.
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
