/*
 * Shows the feedback records of one task. initView reads the taskid and userid extras. initData
 * posts them along with the logged-in user's id and, on success, fills the list through a fresh
 * FankuiRecordAdapter, or shows the empty-state text when no records come back.
 */
package com.zensavan.supermanager.task;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.task.adapter.FankuiRecordAdapter;
import com.zensavan.supermanager.task.bean.FankuirecordBean;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FankuiRecordActivity extends BaseManagerActivity{
	
	private FankuiRecordAdapter adapter;
	private ArrayList<Integer> list = new ArrayList<Integer>();
	private Header header;
	private String taskid = "";
	private String userid = "";
	private ListView lv_taskfankuirecord;
	private TextView tv_norecord;
	@Override
	protected void initView() {
		header=new Header(this,FankuiRecordActivity.this);
		header.initNaviBar("任务反馈记录");
		// Missing extras leave the fields as empty strings, which are then sent as they are.
		if (getIntent().getStringExtra("taskid")!=null) {
			taskid = getIntent().getStringExtra("taskid");
		}
		
		if (getIntent().getStringExtra("userid")!=null) {
			userid = getIntent().getStringExtra("userid");
		}
		lv_taskfankuirecord = (ListView) findViewById(R.id.lv_taskfankuirecord);
		tv_norecord = (TextView) findViewById(R.id.tv_norecord);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_task_fankuirecord;
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void initData() {
		showProgressBar();
		
		new OptData<FankuirecordBean>(this).readData(new QueryData<FankuirecordBean>() {
			
			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("userid", ManagerApplication.loginUser.userid);
				values.put("taskid", taskid);
				// Two user ids are sent: "userid" is the logged-in user, and "uid" carries the
				// userid extra passed by the caller.
				values.put("uid", userid);
				System.out.println("反馈任务列表https://api.example/hsm/taskSend/queryTaskFeedBackList"
						+ Urls.setdatasForDebug(values,
								FankuiRecordActivity.this));
				return httpNetRequest.connects(
						Urls.url_main + "/taskSend/queryTaskFeedBackList", Urls.setdatas(values, FankuiRecordActivity.this));
			}
			
			@Override
			public void showData(FankuirecordBean t) {
				hideProgressBar();
				// A null result only hides the progress bar and leaves both views as they were.
				if (t != null) {
					if (t.isok()) {
						// Null or empty data is treated the same, hiding the list and showing the
						// no-record text instead.
						if (t.getData() != null && t.getData().size() > 0) {
							lv_taskfankuirecord.setVisibility(View.VISIBLE);
							tv_norecord.setVisibility(View.GONE);
							adapter = new FankuiRecordAdapter(FankuiRecordActivity.this, t.getData());
							lv_taskfankuirecord.setAdapter(adapter);
						}
						else{
							lv_taskfankuirecord.setVisibility(View.GONE);
							tv_norecord.setVisibility(View.VISIBLE);
						}
					}
					else{
						// A failed response shows the server message and leaves the visibility of
						// the list and the empty text unchanged.
						ShowUtil.showToast(FankuiRecordActivity.this, t.getMsg());
					}
				}
			}
		}, FankuirecordBean.class);
	}

}
