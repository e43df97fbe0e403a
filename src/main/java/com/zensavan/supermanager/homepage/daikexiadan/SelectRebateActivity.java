/*
 * Lets the user pick one rebate from a server-loaded list and hands the choice back to the calling
 * screen as an activity result. initData reads the member, department, earlier selection index and
 * amount in use from the launching Intent. getRebateDate then posts those to the rebate query
 * endpoint and fills rebateList and its adapter from the reply. Tapping a row whose balance label
 * is not the insufficient-balance text makes that row the only selected item, returns its index
 * and RebateBeanItem with RESULT_OK, and closes. initView must run before initData, because
 * initData writes into tv_rebate_used.
 */
package com.zensavan.supermanager.homepage.daikexiadan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.daikexiadan.adapter.RebateAdapter;
import com.zensavan.supermanager.homepage.daikexiadan.bean.RebateBean;
import com.zensavan.supermanager.homepage.daikexiadan.bean.RebateBeanItem;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class SelectRebateActivity extends BaseManagerActivity {

	public NBSTraceUnit _nbs_trace;

	private LinearLayout ll_left_back;
	private TextView tv_title;
	private ListView lv_select_rebate;
	private TextView tv_rebate_used;
	private LinearLayout ll_no_rebate;

	/**
	 * Rows shown by rebateAdapter, held as Object but cast to RebateBeanItem wherever read;
	 * showData only ever adds to it with addAll, and nothing clears it.
	 */
	private List<Object> rebateList = new ArrayList<>();
	private RebateAdapter rebateAdapter;

	private String memberCode = "";
	private String departmentName = "";
	/**
	 * rebatePrice of the row most recently tapped; it is set only in the item-click handler.
	 */
	public String useableNum = "";
	
	/**
	 * Index of the chosen row, -1 for none; it is seeded from the Intent so a reopened picker can
	 * mark the earlier choice, and a tap overwrites it.
	 */
	private int selectPosition = -1;
	
	private RebateBeanItem rebateItem;
	
	/**
	 * Amount already applied, shown in tv_rebate_used and passed to RebateAdapter; it stays empty
	 * when the Intent has no rebateMoney.
	 */
	private String rebateMoney = "";

	@Override
	protected void initView() {
		ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("选择返利");
		lv_select_rebate = (ListView) findViewById(R.id.lv_select_rebate);
		tv_rebate_used = (TextView)findViewById(R.id.tv_rebate_used);
		ll_no_rebate = (LinearLayout) findViewById(R.id.ll_no_rebate);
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
		lv_select_rebate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				// Whether a row can be chosen depends on its balance label, so this check relies
				// on the adapter writing that exact text into tv_ennable_yue.
				String toast = ((TextView) view.findViewById(R.id.tv_ennable_yue)).getText().toString().trim();
				// Rebates with insufficient balance cannot be selected
				if(!"余额不足".equals(toast)){
					// Walks every item so that exactly one ends up with select true; for example,
					// tapping position 1 of three rows leaves rows 0 and 2 false and row 1 true.
					for (int i = 0; i < rebateList.size(); i++) {
						if(i==position){
							selectPosition = position;
							((RebateBeanItem) rebateList.get(i)).select = true;
							rebateItem = (RebateBeanItem) rebateList.get(i);
							useableNum = ((RebateBeanItem) rebateList.get(i)).rebatePrice;
						}else{
							((RebateBeanItem) rebateList.get(i)).select = false;
						}
					}
					// Refreshes the row states before the result is built; finish then closes the
					// screen.
					rebateAdapter.notifyDataSetChanged();
					// The caller receives selectPosition, which it can pass back in on the next
					// launch, plus the item itself.
					Intent intent = new Intent();
					intent.putExtra("selectPosition", selectPosition);
					if(null!=rebateItem){
						intent.putExtra("rebateItem", rebateItem);
					}
					setResult(RESULT_OK, intent);
					finish();
				}
				NBSActionInstrumentation.onItemClickExit();
			}
		});
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// Each hasExtra guard keeps the empty-string or -1 default when the caller omits that key.
		if(intent.hasExtra("memberCode")){
			memberCode = intent.getStringExtra("memberCode");
		}
		if(intent.hasExtra("departmentName")){
			departmentName = intent.getStringExtra("departmentName");
		}
		if(intent.hasExtra("selectPosition")){
			selectPosition = intent.getIntExtra("selectPosition",-1);
		}
		if(intent.hasExtra("rebateMoney")){
			rebateMoney = intent.getStringExtra("rebateMoney");
			tv_rebate_used.setText(rebateMoney);
		}
		// Runs only after selectPosition and rebateMoney are set, because showData uses both when
		// it builds the rows.
		getRebateDate();
	}

	/**
	 * Shows the progress bar, then OptData runs callData to fetch the raw reply and passes the
	 * parsed RebateBean to showData, which hides the bar.
	 */
	public void getRebateDate() {
		showProgressBar();
		new OptData<RebateBean>(this).readData(new QueryData<RebateBean>() {
			@Override
			public String callData() {
				HttpNetRequest request = new HttpNetRequest(SelectRebateActivity.this.context);
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("departmentName", departmentName);
				params.put("memberCode", memberCode);
				// Logs the request URL with its debug-formatted parameters; the real call below
				// uses Urls.setdatas instead.
				Log.e("获取返利列表", Urls.url_main + "/trade/qryRebate" + Urls.setdatasForDebug(params, SelectRebateActivity.this));
				return request.connects(Urls.url_main + "/trade/qryRebate", Urls.setdatas(params, SelectRebateActivity.this));
			}

			@Override
			public void showData(RebateBean obj) {
				hideProgressBar();
				// A null reply or a null data list leaves both the list and the empty view in
				// whatever state the layout gave them.
				if (null != obj) {
					if (obj.isok()) {
						if (null != obj.data) {
							if(obj.data.size()>0){
								lv_select_rebate.setVisibility(View.VISIBLE);
								VdsAgent.onSetViewVisibility(lv_select_rebate, View.VISIBLE);
								ll_no_rebate.setVisibility(View.GONE);
								VdsAgent.onSetViewVisibility(ll_no_rebate, View.GONE);
								rebateList.addAll(obj.data);
								// Re-marks the earlier choice only when the index falls inside the
								// new list; for example, selectPosition 2 with two rows is
								// skipped, since 2 is not below size 2.
								if(selectPosition != -1 && rebateList.size()>selectPosition){
									((RebateBeanItem) rebateList.get(selectPosition)).select = true;
								}
								rebateAdapter = new RebateAdapter(SelectRebateActivity.this,rebateList,rebateMoney);
								lv_select_rebate.setAdapter(rebateAdapter);
							}else{
								lv_select_rebate.setVisibility(View.GONE);
								VdsAgent.onSetViewVisibility(lv_select_rebate, View.GONE);
								ll_no_rebate.setVisibility(View.VISIBLE);
								VdsAgent.onSetViewVisibility(ll_no_rebate, View.VISIBLE);
							}
						}
					} else {
						// A failed status shows the server message and switches to the empty view.
						ShowUtil.showToast(SelectRebateActivity.this, obj.getMsg());
						lv_select_rebate.setVisibility(View.GONE);
						VdsAgent.onSetViewVisibility(lv_select_rebate, View.GONE);
						ll_no_rebate.setVisibility(View.VISIBLE);
						VdsAgent.onSetViewVisibility(ll_no_rebate, View.VISIBLE);
					}
				}
			}
		}, RebateBean.class);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_rebate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate so that the base class's creation work falls inside
		// the trace.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	/**
	 * This and the lifecycle overrides below only wrap the framework calls with monitoring hooks
	 * and leave behavior unchanged.
	 */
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
