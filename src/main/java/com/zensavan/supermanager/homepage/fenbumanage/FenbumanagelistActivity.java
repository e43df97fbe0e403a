/*
 * Shows the list returned by /platform/queryBranchOrPlatform: initView looks up the views and sets
 * the fixed title, setListener makes the back area close the screen, and initData sends the
 * request and hands a non-empty data list to a FenbumanagelistAdapter. initView has to run before
 * the other two because both use the views it finds. Unlike FenbumanageActivity, this screen calls
 * connects rather than connect and reads no intent extras. The lifecycle overrides only wrap the
 * super calls with NBS instrumentation.
 */
package com.zensavan.supermanager.homepage.fenbumanage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fenbumanage.adapter.FenbumanagelistAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.QiandaofenbulistBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;

/**
 * 分部管理里面的分部列表
 */
@NBSInstrumented
public class FenbumanagelistActivity extends BaseManagerActivity{

	public NBSTraceUnit _nbs_trace;
	private LinearLayout ll_left_back;
	private TextView tv_title;
	private ListView listview_task_fenbulist;
	/**
	 * Assigned only when a non-empty list arrives and stays null otherwise; nothing shown here
	 * reads it afterwards.
	 */
	private FenbumanagelistAdapter adapter;

	@Override
	protected void initView() {
		ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("选择分部");
		listview_task_fenbulist = (ListView) findViewById(R.id.listview_task_fenbulist);
	}

	@Override
	protected void setListener() {
		ll_left_back.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The enter and exit instrumentation calls bracket finish(), which is the click's
				// only real effect.
				NBSActionInstrumentation.onClickEventEnter(v, this);
				FenbumanagelistActivity.this.finish();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	@Override
	protected void initData() {
		// Hidden again at the top of showData, whatever the response turns out to be.
		showProgressBar();
		new OptData<QiandaofenbulistBean>(this).readData(new QueryData<QiandaofenbulistBean>() {

			@Override
			public String callData() {
				HttpNetRequest request = new HttpNetRequest(context);
				// The map stays empty, so the request carries no parameters specific to this
				// screen.
				HashMap<String, Object> map = new HashMap<String, Object>();
				System.out.println("分部管理分部列表" + Urls.url_main + "/platform/queryBranchOrPlatform"+ Urls.setdatasForDebug(map,FenbumanagelistActivity.this));
				return request.connects(Urls.url_main + "/platform/queryBranchOrPlatform", Urls.setdatas(map,
						FenbumanagelistActivity.this));
			}

			@Override
			public void showData(QiandaofenbulistBean bean) {
				hideProgressBar();
				if (bean != null) {
					if (bean.isok()) {
						// Both a null and an empty list fall through to the no-data toast.
						if (bean.getData() != null && bean.getData().size()>0) {
							 adapter=new FenbumanagelistAdapter(FenbumanagelistActivity.this,bean.getData());
							 listview_task_fenbulist.setAdapter(adapter);
						} else {
							ShowUtil.showToast(FenbumanagelistActivity.this, "亲，暂无数据");
						}

					} else {
						// A response that is not ok shows the server's message instead of the
						// list.
						ShowUtil.showToast(FenbumanagelistActivity.this, bean.getMsg());

					}
				}
			}
		}, QiandaofenbulistBean.class);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.task_activity_fenbulist;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Tracing starts before super.onCreate and the end mark follows it, bracketing the base
		// activity's creation work.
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
		// Begin and end marks surround super.onRestart, the same pattern as onResume below.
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
		// Reports the stop to the state monitor before super.onStop and records no end mark,
		// unlike onStart.
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
