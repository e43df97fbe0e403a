/*
 * Submits one feedback entry for a task. The task id and the starting finished or in-progress
 * state come from intent extras. The user types the content and picks a radio button, then onClick
 * calls addfankuitask to post it. comitflag blocks a second submission while a request is
 * outstanding. On success the screen sets result code 67 for its caller, shows the server message
 * and closes.
 */
package com.zensavan.supermanager.task;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zensavan.common.base.BaseBean;
import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.url.Urls;

import java.util.HashMap;
import java.util.Map;

public class FankuiActivity extends BaseManagerActivity implements View.OnClickListener{
	
	private Header header;
	private EditText edittext_fankuicontent;
	private TextView tv_fankuicomit;
	private String taskid =  "";
	private RadioButton radio_complete;
	private RadioButton radio_going;
	/**
	 * True while no request is in flight; addfankuitask clears it and showData restores it.
	 */
	private boolean comitflag = true;

	@Override
	protected void initView() {
		header=new Header(this,FankuiActivity.this);
		header.initNaviBar("任务反馈");
		edittext_fankuicontent = (EditText) findViewById(R.id.edittext_fankuicontent);
		tv_fankuicomit = (TextView) findViewById(R.id.tv_fankuicomit);
		radio_complete = (RadioButton) findViewById(R.id.radio_complete);
		radio_going= (RadioButton) findViewById(R.id.radio_going);
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_task_fankui;
	}

	@Override
	protected void setListener() {
		tv_fankuicomit.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		if (getIntent().getStringExtra("taskid")!=null) {
			taskid = getIntent().getStringExtra("taskid");
		}
		
		// An isfinish of "1" checks the complete button, and any other non-null value checks the
		// going button. When the extra is absent, both stay as the layout sets them.
		if (getIntent().getStringExtra("isfinish")!=null) {
			if ("1".equals(getIntent().getStringExtra("isfinish"))) {
			    radio_complete.setChecked(true);
			}
			else{
				radio_going.setChecked(true);
			}
		}
	}
	
	public void addfankuitask(){
		comitflag = false;
		new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
			
			@Override
			public void showData(BaseBean t) {
				// the request has finished, so submitting is allowed again
				comitflag = true;
				// A null result has already restored the flag, so the user can retry; nothing is
				// shown.
				if (t != null) {
					if (t.isok()) {
						setResult(67);
						ShowUtil.showToast(FankuiActivity.this, t.getMsg());
						finish();
					}
					else{
						ShowUtil.showToast(FankuiActivity.this, t.getMsg());
					}
				}
			}
			
			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("useid", ManagerApplication.loginUser.userid);
				values.put("taskid", taskid);
				values.put("content", edittext_fankuicontent.getText().toString().trim());
				// When neither radio button is checked, no isfinish key is sent at all.
				if (radio_complete.isChecked()) {
					values.put("isfinish", "1");
				}
				if (radio_going.isChecked()) {
					values.put("isfinish", "0");
				}
				System.out.println("添加任务反馈https://api.example/hsm/taskSend/addTaskFeedBack"
						+ Urls.setdatasForDebug(values,
								FankuiActivity.this));
				return httpNetRequest.connects(
						Urls.url_main + "/taskSend/addTaskFeedBack", Urls.setdatas(values, FankuiActivity.this));
			}
		}, BaseBean.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_fankuicomit:
			// The check uses the trimmed text, as callData sends it trimmed.
			if (edittext_fankuicontent.getText().toString().trim().equals("")) {
				ShowUtil.showToast(FankuiActivity.this, "请输入本次任务的反馈");
			}
			else{
				// Taps made while a request is pending are ignored without a message.
				if (comitflag) {
					addfankuitask();
				}
			}
			break;

		default:
			break;
		}
	}

}
