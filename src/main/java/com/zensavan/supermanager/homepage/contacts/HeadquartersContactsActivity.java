/*
 * Loads a list from /contacts/queryBranchOrPlatform and binds it to a ListView through
 * HeadquartersContactsAdapter. initData shows a progress bar and hands OptData a query whose
 * callData builds the request and whose showData receives the result parsed as
 * BranchPlatformListBean. Tapping the phone row opens the dialer with whatever number tv_tel
 * currently shows. The header's search icon opens SearchcontactsActivity. The lifecycle overrides
 * add tracing and analytics calls around the super calls.
 */
package com.zensavan.supermanager.homepage.contacts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.adapter.HeadquartersContactsAdapter;
import com.zensavan.supermanager.homepage.contacts.bean.BranchPlatformListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * @功能描述: 总部通讯录
 */
@NBSInstrumented
public class HeadquartersContactsActivity extends BaseManagerActivity implements View.OnClickListener {
	public NBSTraceUnit					_nbs_trace;
	private Header						header;
	/**
	 * Null until a successful, non-empty response arrives; it is replaced, not updated, on each
	 * load.
	 */
	private HeadquartersContactsAdapter	adapter;
	private ListView					lv_list;
	private TextView					tv_tel;
	private LinearLayout ll_tel;

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_zongbucontacts;
	}

	@Override
	protected void initView() {
		header = new Header(this, this);
		header.initNaviBarForRight("通讯录", R.drawable.black_search, new HeaderLayout.onRightClickListener() {

			@Override
			public void onClick() {
				Intent intent = new Intent(context, SearchcontactsActivity.class);
				startActivity(intent);

			}
		});
		lv_list = (ListView) findViewById(R.id.lv_list);
		tv_tel = (TextView)findViewById(R.id.tv_tel);
		// The tap target is the row, but the number is read from tv_tel inside it.
		ll_tel = (LinearLayout) findViewById(R.id.ll_tel);
	}

	@Override
	protected void setListener() {
		ll_tel.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Shown here and hidden as the first step of showData, so every result path, null
		// included, clears it.
		showProgressBar();
		// readData takes a QueryData whose callData returns the raw response text and whose
		// showData receives it mapped to the given class.
		new OptData<BranchPlatformListBean>(act).readData(
				new QueryData<BranchPlatformListBean>() {

					@Override
					public String callData() {
						HttpNetRequest request = new HttpNetRequest(context);
						Urls.Params params = new Urls.Params();
						// Both filters are sent as empty strings rather than left out.
						params.add("orgname", "");
						params.add("orgcode", "");
						return request.request(Urls.url_main + "/contacts/queryBranchOrPlatform",
								Urls.prepareParams(params, context));
					}

					@Override
					public void showData(BranchPlatformListBean result) {
						hideProgressBar();
						// A null result returns silently, with no toast and no list.
						if (result == null) {
							return;
						}
						if (result.isok()) {
							// An empty or missing list leaves the ListView without an adapter and
							// shows no message.
							if (result.data == null || result.data.isEmpty()) {
								return;
							}

							adapter = new HeadquartersContactsAdapter(context, result.data);
							lv_list.setAdapter(adapter);

						} else {
							// When isok() is false, the server's message is shown to the user as a
							// toast.
							ShowUtil.showToast(context, result.getMsg());
						}
					}
				},
				BranchPlatformListBean.class);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSActionInstrumentation.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.ll_tel:
			try {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				// The number comes from the displayed text at click time, so an empty TextView
				// yields a bare "tel:" URI.
				Uri data = Uri.parse("tel:" + tv_tel.getText().toString());
				intent.setData(data);
				// ACTION_DIAL only opens the dialer prefilled; it places no call, so no call
				// permission is involved.
				startActivity(intent);
				} catch (Exception e) {
				// Any failure, such as no app handling the dial intent, is printed instead of
				// crashing the tap.
				e.printStackTrace();
				}
			break;
		default:
			break;
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Tracing begins before super.onCreate so the base class's setup is timed as well.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(bundle);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is only reported; super decides the result.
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
		// Start and stop are reported to the state monitor so it can tell whether this activity is
		// in the foreground.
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
