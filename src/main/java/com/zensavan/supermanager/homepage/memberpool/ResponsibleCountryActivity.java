/*
 * Shows the counties the user is responsible for and lets them claim another one. initView binds a
 * list view to the shared `list` field. initData fetches the covered areas and either refills that
 * list or swaps in the empty-state layout. The add button opens a province/city/area picker, and
 * its third-level choice is posted through addCountry. An accepted claim re-runs initData so the
 * list is reloaded from the server, while a "-2" reply shows a dialog instead. Both the header
 * back button and the hardware back key leave with RESULT_OK.
 */
package com.zensavan.supermanager.homepage.memberpool;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.bean.MyAddressAreaDataItem;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.PlainAlertDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.utils.wheel.ShowProvinceCityAreaUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberpool.adapter.CoverCountryAdapter;
import com.zensavan.supermanager.homepage.memberpool.bean.AddCountryBean;
import com.zensavan.supermanager.homepage.memberpool.bean.CoverCountryBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ResponsibleCountryActivity extends BaseManagerActivity {

	public NBSTraceUnit _nbs_trace;
	private LinearLayout ll_left_back;
	private TextView tv_title;
	private LinearLayout ll_add_country;
	private ListView lv_country;
	private LinearLayout ll_default;
	private CoverCountryAdapter adapter;
	/**
	 * Backing list handed to the adapter once in initView. initData clears and refills this same
	 * object in place, so the adapter keeps reading the current rows without being rebuilt.
	 */
	private List<String> list = new ArrayList<String>();

	@Override
	protected void initView() {
		ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("负责区县");
		ll_add_country = (LinearLayout) findViewById(R.id.ll_add_country);
		lv_country = (ListView) findViewById(R.id.lv_country);
		ll_default = (LinearLayout) findViewById(R.id.ll_default);

		// initData's success branch notifies this adapter, so initView must have run before any
		// fetch result arrives.
		adapter = new CoverCountryAdapter(context, list);
		lv_country.setAdapter(adapter);

	}

	@Override
	protected void setListener() {
		ll_left_back.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Reports RESULT_OK when leaving through this button, the same result onKeyDown
				// sets for the hardware back key.
				setResult(RESULT_OK);
				finish();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		ll_add_country.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				ShowProvinceCityAreaUtil.showProvinceCityArea(act, new ShowProvinceCityAreaUtil.ProvinceCityAreaCallBack() {
					@Override
					public void callBack(Object area1, Object area2, Object area3) {
						// Only a pick that reaches the third level starts a claim; with no area3
						// nothing is sent. The cast expects the picker to return
						// MyAddressAreaDataItem values.
						if (area3 != null) {
							addCountry(((MyAddressAreaDataItem)area3).code, ((MyAddressAreaDataItem)area3).name);
						}
					}
				});
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	@Override
	protected void initData() {
		// Every branch of showData hides this progress bar first, including the null-result
		// branch.
		showProgressBar();
		OptData<CoverCountryBean> optData = new OptData<>(act);
		optData.readData(new QueryData<CoverCountryBean>() {
			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				// Sends no request-specific parameters, only what Urls.prepareParams adds to an
				// empty Params.
				return httpNetRequest.request(Urls.url_main+"/storeGroupUser/queryArmyCoveredArea", Urls.prepareParams(new Urls.Params(), context));
			}

			@Override
			public void showData(CoverCountryBean data) {
				hideProgressBar();
				if(data!=null){
					if(data.isok()){
						// A null list and an empty list are handled alike: the list view is hidden
						// and ll_default shown. The old rows stay in `list`, just out of sight.
						if (data.getData()!=null&&!data.getData().isEmpty()) {
							// Clearing before addAll keeps rows from doubling when initData runs
							// again after a successful addCountry.
							list.clear();
							list.addAll(data.getData());
							adapter.notifyDataSetChanged();
							lv_country.setVisibility(View.VISIBLE);
							VdsAgent.onSetViewVisibility((View) lv_country, View.VISIBLE);
							ll_default.setVisibility(View.GONE);
							VdsAgent.onSetViewVisibility((View) ll_default, View.GONE);
						
						}else {
							lv_country.setVisibility(View.GONE);
							VdsAgent.onSetViewVisibility((View) lv_country, View.GONE);
							ll_default.setVisibility(View.VISIBLE);
							VdsAgent.onSetViewVisibility((View) ll_default, View.VISIBLE);
						}
					}else {
						// A non-ok reply only shows the server message; the list and view
						// visibility stay as they were.
						ShowUtil.showToast(context, data.getMsg());
					}
				}else {
					ShowUtil.showToast(context, "请求失败");
				}
			}
		}, CoverCountryBean.class);
	}
	
	/**
	 * Posts the picked area's code and name as countryCode and countryName. On an ok reply, the
	 * returned data string decides what happens next: "-2" opens a dialog asking for a different
	 * county, and any other value, null included, reloads the list through initData. For example,
	 * data "-2" leaves the list untouched, while data "1" triggers a fresh fetch.
	 */
	public void addCountry(final Integer area3, final String area) {
		showProgressBar();
		OptData<AddCountryBean> optData = new OptData<>(act);
		optData.readData(new QueryData<AddCountryBean>() {
			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				Urls.Params params = new Urls.Params();
				params.add("countryCode", area3);
				params.add("countryName", area);
				return httpNetRequest.request(Urls.url_main
						+ "/storeGroupUser/addCountryRelation", Urls.prepareParams(params, context));
			}

			@Override
			public void showData(AddCountryBean data) {
				hideProgressBar();
				if (data != null) {
					if (data.isok()) {
						// The null check comes first, so a missing data field goes to the reload
						// branch instead of calling equals on null.
						if (data.data!=null&&data.data.equals("-2")) {
							PlainAlertDialog dialog = new PlainAlertDialog(act).title("请重新选择区县").message("您已经认领了该区县，不可重复认领，请重新选择。").singleAction(null, new PlainAlertDialog.Action() {
								@Override
								public boolean onClick(View button) {
									return true;
								}
							});
							dialog.show();
							VdsAgent.showDialog((Dialog) dialog);
						}else {
							initData();
						}
					} else {
						ShowUtil.showToast(context, data.getMsg());
					}
				} else {
					ShowUtil.showToast(context, "请求失败");
				}
			}
		}, AddCountryBean.class);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_responsible_country;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
		// Only the back key sets the result. The event is still passed to super so the normal back
		// handling carries on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate, so the base class setup falls inside the traced
		// span.
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
