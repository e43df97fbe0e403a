/*
 * Lets the user choose between two delivery options and review the member's saved address, then
 * returns the choice to the caller. initView reads memberCode from the Intent. initData fetches
 * that member's address and fills the name, phone and address views. onClick handles the two
 * option rows, the edit row and the submit row. Choosing an option restyles both rows, shows or
 * hides the address panel and sets peisong_type. Submitting returns peisong_type and the loaded
 * SendTypeItem with RESULT_OK. Returning from the address editor reruns initData, so the shown
 * address is refreshed.
 */
package com.zensavan.supermanager.homepage.daikexiadan;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.daikexiadan.bean.SendTypeBean;
import com.zensavan.supermanager.homepage.daikexiadan.bean.SendTypeItem;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class SendTypeActivity extends BaseManagerActivity implements View.OnClickListener {
	public NBSTraceUnit _nbs_trace;

	private LinearLayout ll_left_back;
	private TextView tv_title;

	private LinearLayout ll_gongyingshangpeisong;
	private LinearLayout ll_ziti;
	private TextView tv_gongyingshangpeisong;
	private TextView tv_ziti;
	private ImageView iv_gongyingshangpeisong;
	private ImageView iv_ziti;

	private LinearLayout ll_peisong_address;
	private TextView tv_name;
	private TextView tv_phone_num;
	private TextView tv_address;
	private LinearLayout ll_edit_address;
	private TextView tv_peisong_address;
	private LinearLayout ll_comit;

	/**
	 * Last address loaded by initData; it is passed to the editor and into the result, and stays
	 * null until a successful reply with data arrives.
	 */
	private SendTypeItem addressData;
	/**
	 * Filled in initView, so it is already set when initData builds the request.
	 */
	private String memberCode = "";
	/**
	 * Value returned for the chosen option: "1" for ll_gongyingshangpeisong and "2" for ll_ziti.
	 * It starts at "1", so submitting without tapping either row returns "1".
	 */
	private String peisong_type = "1";

	@Override
	protected void initView() {
		ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("配送方式");

		ll_gongyingshangpeisong = (LinearLayout) findViewById(R.id.ll_gongyingshangpeisong);
		ll_ziti = (LinearLayout) findViewById(R.id.ll_ziti);
		tv_gongyingshangpeisong = (TextView) findViewById(R.id.tv_gongyingshangpeisong);
		tv_ziti = (TextView) findViewById(R.id.tv_ziti);
		iv_gongyingshangpeisong = (ImageView) findViewById(R.id.iv_gongyingshangpeisong);
		iv_ziti = (ImageView) findViewById(R.id.iv_ziti);

		ll_peisong_address = (LinearLayout) findViewById(R.id.ll_peisong_address);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
		tv_address = (TextView) findViewById(R.id.tv_address);
		ll_edit_address = (LinearLayout) findViewById(R.id.ll_edit_address);
		tv_peisong_address = (TextView) findViewById(R.id.tv_peisong_address);
		ll_comit = (LinearLayout) findViewById(R.id.ll_comit);

		// A missing extra keeps the empty-string default, which is then sent as memberCode.
		if(getIntent().getStringExtra("memberCode") != null){
			memberCode = getIntent().getStringExtra("memberCode");
		}
	}

	@Override
	protected void setListener() {
		// Back leaves without setting a result; the other four rows share this activity's onClick.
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

		ll_gongyingshangpeisong.setOnClickListener(this);
		ll_ziti.setOnClickListener(this);
		ll_edit_address.setOnClickListener(this);
		ll_comit.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Also called from onActivityResult, so each return from the editor shows the progress bar
		// again and refetches.
		showProgressBar();
		new OptData<SendTypeBean>(this).readData(new QueryData<SendTypeBean>() {
			@Override
			public String callData() {
				HttpNetRequest request = new HttpNetRequest(SendTypeActivity.this.context);
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("memberCode", memberCode);
				return request.connects(Urls.url_main + "/trade/queryMemberAddressInfo", Urls.setdatas(params, SendTypeActivity.this));
			}

			@Override
			public void showData(SendTypeBean obj) {
				hideProgressBar();
				if (null != obj) {
					if (obj.isok()) {
						if (null != obj.getData()) {
							// Stored whole even when some fields are null, so the editor and the
							// result receive the full object.
							addressData = obj.getData();
							// Each view is updated only for a non-null field, so after a reload a
							// field that came back null keeps its earlier text.
							if(null != obj.getData().getReceivePerson()){
								tv_name.setText(obj.getData().getReceivePerson());
							}
							if(null != obj.getData().getReceivePhone()){
								tv_phone_num.setText(obj.getData().getReceivePhone());
							}
							if(null != obj.getData().getReceiveAddress()){
								// The full line is the region parts, each run through
								// StringUtils.checkString, followed by the street address, joined
								// with no separator; it is built only when receiveAddress is
								// non-null.
								tv_address.setText(StringUtils.checkString(obj.getData().getProvincial()) + StringUtils.checkString(obj.getData().getCity()) + StringUtils.checkString(obj.getData().getArea()) + StringUtils.checkString(obj.getData().getCounty()) + obj.getData().getReceiveAddress());
							}
						}
					} else {
						// On a failed status only a toast is shown; addressData and the views keep
						// their previous values.
						ShowUtil.showToast(SendTypeActivity.this, obj.getMsg());
					}
				}
			}
		}, SendTypeBean.class);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_peisongstyle;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSActionInstrumentation.onClickEventEnter(v, this);
		switch (v.getId()) {
			// Each option branch sets both rows' background, text color and indicator image, so
			// the two rows always show opposite states whatever the click order.
			case R.id.ll_gongyingshangpeisong:
				ll_gongyingshangpeisong.setBackgroundResource(R.drawable.bg_peisongfangshi_checked);
				ll_ziti.setBackgroundResource(R.drawable.bg_peisongfangshi_nochecked);
				tv_gongyingshangpeisong.setTextColor(getResources().getColor(R.color.college_index_color));
				tv_ziti.setTextColor(getResources().getColor(R.color.gray_dark));
				iv_gongyingshangpeisong.setVisibility(View.VISIBLE);
				iv_ziti.setVisibility(View.GONE);
				// Only this option shows the address panel and its heading.
				ll_peisong_address.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(ll_peisong_address, View.VISIBLE);
				tv_peisong_address.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(tv_peisong_address, View.VISIBLE);
				peisong_type = "1";
				break;
			case R.id.ll_ziti:
				ll_gongyingshangpeisong.setBackgroundResource(R.drawable.bg_peisongfangshi_nochecked);
				ll_ziti.setBackgroundResource(R.drawable.bg_peisongfangshi_checked);
				tv_gongyingshangpeisong.setTextColor(getResources().getColor(R.color.gray_dark));
				tv_ziti.setTextColor(getResources().getColor(R.color.college_index_color));
				iv_gongyingshangpeisong.setVisibility(View.GONE);
				iv_ziti.setVisibility(View.VISIBLE);
				// This option hides the address panel but keeps addressData, so the address is
				// still included in the result.
				ll_peisong_address.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(ll_peisong_address, View.GONE);
				tv_peisong_address.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(tv_peisong_address, View.GONE);
				peisong_type = "2";
				break;
			case R.id.ll_edit_address:
				// Opens the editor prefilled with the current address when one is loaded; the
				// reply is handled in onActivityResult under REQUESTCODE_EDIT_ADDRESS.
				Intent intent = new Intent(SendTypeActivity.this,AddAddressActivity.class);
				if(null != addressData){
					intent.putExtra("address", addressData);
				}
				startActivityForResult(intent,REQUESTCODE_EDIT_ADDRESS);
				break;
			case R.id.ll_comit:
				// The result carries the address only if one was loaded, and it always carries
				// peisong_type.
				Intent data_comit = new Intent();
				if(null != addressData){
					data_comit.putExtra("address", addressData);
				}
				data_comit.putExtra("peisong_type", peisong_type);
				setResult(RESULT_OK, data_comit);
				finish();
				break;
			default:
				break;

		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads on any result code, so a cancelled edit also triggers a fresh request; the
		// returned data Intent is not read.
		if(requestCode == REQUESTCODE_EDIT_ADDRESS){
			initData();
		}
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
	 * This and the lifecycle overrides below only add monitoring hooks around the super calls.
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

	/**
	 * Request code for the address editor; onActivityResult matches it to decide when to reload.
	 */
	public static final int REQUESTCODE_EDIT_ADDRESS = 0X01;
}
