/*
 * Screen for writing a message to the checked customers passed in from the customer tabs. It shows
 * the passed count. On confirm, it joins the wl_code of each checked customer with commas, removes
 * line breaks from the text and posts both to the sendMessage endpoint through OptData. A response
 * with status "1" shows the server message and closes the screen; any other result shows a toast
 * and stays open.
 */
package com.zensavan.supermanager.homepage.customercommunicate;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import com.zensavan.supermanager.homepage.customercommunicate.bean.Customer;
import com.zensavan.supermanager.homepage.customercommunicate.bean.SendMsgBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑信息的页面，发送成功之后回到上一个activity
 */
@NBSInstrumented
public class EditInformationActivity extends BaseManagerActivity implements
		View.OnClickListener {
	public NBSTraceUnit _nbs_trace;
	private TextView tv_msg_count;
	private TextView tv_confirm_send_btn;
	private EditText et_msg_content;
	private Intent intent;
	private String num;
	private List<Object> list;
	/**
	 * Recipient codes joined with commas, rebuilt from empty on each confirm tap.
	 */
	String sendMagList = "";
	String sendMagContent = "";

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_edit_information;
	}

	@Override
	protected void initView() {
		new Header(this, this).initNaviBar("编辑信息");
		tv_msg_count = (TextView) findViewById(R.id.tv_msg_count);
		tv_confirm_send_btn = (TextView) findViewById(R.id.tv_confirm_send_btn);
		et_msg_content = (EditText) findViewById(R.id.et_msg_content);
	}

	@Override
	protected void setListener() {
		tv_confirm_send_btn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		intent = getIntent();
		// The key spelling "msgNUm" must match the sender. getExtras must not be null here.
		num = intent.getExtras().getString("msgNUm");
		// The list holds Customer objects and is cast back when sending; null is handled later in
		// onClick.
		list = (List<Object>) intent.getSerializableExtra("function_list_data");
		tv_msg_count.setText(num);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSActionInstrumentation.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.tv_confirm_send_btn:
			// A message that is empty or only whitespace stops here with a toast.
			if (et_msg_content.getText() == null
					|| "".equals(et_msg_content.getText().toString().trim())) {
				ShowUtil.showToast(EditInformationActivity.this, "亲，消息为空哦!");
			} else if (list != null && list.size() != 0) {
				// 重新拼接收信人列表，避免上次发送失败时残留的内容
				sendMagList = "";
				for (int i = 0; i < list.size(); i++) {
					Customer customer = (Customer) list.get(i);
					if (customer != null && customer.check != null
							&& "1".equals(customer.check)) {
						if (customer.wl_code != null) {
							sendMagList = sendMagList + customer.wl_code + ",";
						}
					}
				}
				// Leaves the switch with no request when no checked customer has a wl_code; the
				// click exit hook still runs.
				if (sendMagList.length() == 0) {
					break;
				}
				// Drops the trailing comma, so "a,b," becomes "a,b".
				sendMagList = sendMagList.substring(0,
						sendMagList.length() - 1);
				sendMagContent = et_msg_content.getText().toString().trim();
				// Only "\n" is removed, so "hi\nthere" is sent as "hithere".
				sendMagContent = sendMagContent.replace("\n", "");
				requestSendMsg();
			}
			break;
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	private void requestSendMsg() {
		showProgressBar();
		new OptData<SendMsgBean>(EditInformationActivity.this)
				.readData(new QueryData<SendMsgBean>() {

					@Override
					public String callData() {
						HttpNetRequest httpNetRequest = new HttpNetRequest(
								EditInformationActivity.this.context);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("orgcode", sendMagList);
						map.put("description", sendMagContent);
						return httpNetRequest.connects(Urls.url_main
								+ "/clientCommunicate/sendMessage",
								Urls.setdatas(map, EditInformationActivity.this));
					}

					@Override
					public void showData(SendMsgBean sendMsgBean) {
						hideProgressBar();
						// A null bean is treated as a failed call.
						if (sendMsgBean == null) {
							ShowUtil.showToast(EditInformationActivity.this,
									"发信息接口调用失败");

						} else {
							// getStatus must not be null here; "1" marks success, and the screen
							// then closes.
							if (sendMsgBean.getStatus().equals("1")) {
								ShowUtil.showToast(EditInformationActivity.this,
										sendMsgBean.getMsg());
								finish();
							} else {
								if (sendMsgBean.getMsg() != null) {
									// Clears the recipient list after a failure that has a server
									// message; the next confirm tap rebuilds it anyway.
									sendMagList="";
									ShowUtil.showToast(EditInformationActivity.this,
											sendMsgBean.getMsg());
								} else {
									ShowUtil.showToast(EditInformationActivity.this,
											"发信息接口调用失败");
								}
							}
						}
					}

				}, SendMsgBean.class);
	}

	@Override
	protected void onCreate(Bundle bundle) {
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
