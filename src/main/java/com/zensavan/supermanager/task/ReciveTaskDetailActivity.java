/*
 * Shows the details of a task the user received and lets them confirm receipt, forward the task or
 * add feedback. initData sends the userid and the taskid from the intent through OptData. showData
 * posts the parsed TaskReciveDetail to handler, which fills the text views and switches the layout
 * on isconfirm. fankuilist and adapter are shared by handler, deletehandler and onActivityResult.
 * Coming back from FankuiActivity with result 67 clears the list and loads the details again.
 */
package com.zensavan.supermanager.task;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.task.adapter.TaskFankuiAdapter;
import com.zensavan.supermanager.task.bean.FabuTaskBean;
import com.zensavan.supermanager.task.bean.Fankui;
import com.zensavan.supermanager.task.bean.TaskReciveDetail;
import com.zensavan.supermanager.task.bean.TaskReciveDetailBean;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// 接收方任务详情
public class ReciveTaskDetailActivity extends BaseManagerActivity implements
		View.OnClickListener {
	private TextView tv_jieshou_taskname, tv_jieshou_taskcome,
			tv_jieshou_taskexplain, tv_comitjieshoutask,tv_zaicifankui;
	private LinearLayout ll_taskdetail_return, ll_taskdetail_zhuanfa,ll_fankuirecord;// 返回按钮，转发按钮
	/**
	 * Stays "" when the intent carries no taskid extra, and is then sent as is.
	 */
	private String taskid = "";
	private Intent intent;
	/**
	 * Null until handler runs for the first time, so the click handlers check it before reading
	 * it.
	 */
	private TaskReciveDetail detail;
	private TaskFankuiAdapter adapter;
	private ListView lv_fankui;
	/**
	 * handler only ever appends to this list, so it must be cleared before a reload or the rows
	 * would be listed twice.
	 */
	private ArrayList<Fankui> fankuilist = new ArrayList<Fankui>();
	/**
	 * Shown and hidden together with the confirm button.
	 */
	private View view;
	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates the activity, and the UI updates below run on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The only sender is showData in initData, which always puts a TaskReciveDetail in
			// msg.obj.
			detail = (TaskReciveDetail) msg.obj;
			if (detail.getTaskname() != null
					&& !"".equals(detail.getTaskname().trim())) {
				tv_jieshou_taskname.setText(detail.getTaskname());
			}
			if (detail.getOrg_name() != null
					&& !"".equals(detail.getOrg_name().trim())) {
				// Joins organisation and operator with "--", so "A" and "B" show as "A--B".
				tv_jieshou_taskcome
						.setText(detail.getOrg_name() + "--" + detail.getOperator_name());
			}
			if (detail.getDescription() != null
					&& !"".equals(detail.getDescription().trim())) {
				tv_jieshou_taskexplain.setText(detail.getDescription());
			}
			// Only "1" and "0" change visibility. Any other value leaves the layout as it was.
			if (detail.getIsconfirm() != null
					&& !"".equals(detail.getIsconfirm().trim())) {
				if (detail.getIsconfirm().equals("1")) {
					// When there is no feedback, no adapter is set and adapter keeps its earlier
					// value, which may be null.
					if (detail.getTaskfeedback() != null&&detail.getTaskfeedback().size()>0) {
						fankuilist
								.addAll(detail.getTaskfeedback());
						adapter = new TaskFankuiAdapter(
								ReciveTaskDetailActivity.this, fankuilist);
						lv_fankui.setAdapter(adapter);
					}
					ll_fankuirecord.setVisibility(View.VISIBLE);
					tv_comitjieshoutask.setVisibility(View.GONE);
					view.setVisibility(View.GONE);
					// Once confirmed, the forward button shows only for company type "1".
					if (ManagerApplication.loginUser.empCompanyType.equals("1")) {
						ll_taskdetail_zhuanfa.setVisibility(View.VISIBLE);
					} else {
						ll_taskdetail_zhuanfa.setVisibility(View.GONE);
					}
				} else if (detail.getIsconfirm().equals("0")) {
					ll_fankuirecord.setVisibility(View.GONE);
					tv_comitjieshoutask.setVisibility(View.VISIBLE);
					view.setVisibility(View.VISIBLE);
					ll_taskdetail_zhuanfa.setVisibility(View.GONE);
				} 
			}
		}
	};
	// 删除指定位置的反馈记录
	public Handler deletehandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			int position = (Integer) msg.obj;
			fankuilist.remove(position);
			adapter.notifyDataSetChanged();
			super.handleMessage(msg);
		}
	};

	@Override
	protected void initView() {
		if (getIntent().getStringExtra("taskid") != null) {
			taskid = getIntent().getStringExtra("taskid");
		}
		tv_jieshou_taskname = (TextView) findViewById(R.id.tv_jieshou_taskname);
		tv_jieshou_taskcome = (TextView) findViewById(R.id.tv_jieshou_taskobject);
		tv_jieshou_taskexplain = (TextView) findViewById(R.id.tv_jieshou_taskexplain);
		tv_comitjieshoutask = (TextView) findViewById(R.id.tv_comitjieshoutask);
		ll_taskdetail_return = (LinearLayout) findViewById(R.id.ll_taskdetail_return);
		ll_taskdetail_zhuanfa = (LinearLayout) findViewById(R.id.ll_taskdetail_zhuanfa);
		view = findViewById(R.id.view);
		ll_fankuirecord = (LinearLayout) findViewById(R.id.ll_fankuirecord);
		lv_fankui = (ListView) findViewById(R.id.lv_fankui);
		tv_zaicifankui=(TextView)findViewById(R.id.tv_zaicifankui);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.task_activity_taskdetail;
	}

	@Override
	protected void setListener() {
		tv_comitjieshoutask.setOnClickListener(this);
		ll_taskdetail_return.setOnClickListener(this);
		ll_taskdetail_zhuanfa.setOnClickListener(this);
		// Type "1" shows forward and "2" hides it. Any other type keeps the layout default until
		// handler decides.
		if (ManagerApplication.loginUser.empCompanyType.equals("1")) {
			ll_taskdetail_zhuanfa.setVisibility(View.VISIBLE);
		} else if (ManagerApplication.loginUser.empCompanyType.equals("2")) {
			ll_taskdetail_zhuanfa.setVisibility(View.GONE);
		}
		tv_zaicifankui.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		showProgressBar();
		new OptData<TaskReciveDetailBean>(ReciveTaskDetailActivity.this)
				.readData(
						new QueryData<TaskReciveDetailBean>() {

							@Override
							public String callData() {
								HttpNetRequest request = new HttpNetRequest(
										context);
								Map<String, Object> datas = new HashMap<String, Object>();
								datas.put("userid",
										ManagerApplication.loginUser.userid);//用户ID
								datas.put("taskid", taskid);
								System.out.println("接收任务详情"
										+ Urls.url_main + "/taskSend/queryTaskReceiveDetails" + Urls.setdatasForDebug(datas, ReciveTaskDetailActivity.this));
								return request.connects(
										Urls.url_main + "/taskSend/queryTaskReceiveDetails",
										Urls.setdatas(datas, ReciveTaskDetailActivity.this));
							}

							@Override
							public void showData(TaskReciveDetailBean t) {
								hideProgressBar();
								if (t != null) {
									if (t.isok()) {
										if (t.getData() != null) {
											Message msg = new Message();
											msg.obj = t.getData();
											handler.sendMessage(msg);
										}
									} else {
										ShowUtil.showToast(
												ReciveTaskDetailActivity.this,
												t.getMsg());
									}
								}
							}
						}, TaskReciveDetailBean.class);
		// Underlines the add-feedback link. This runs again on every reload.
		tv_zaicifankui.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	// 确认接收到服务器
	public void recivetoServer() {
		// Marks the task as received. On success the screen returns result code 2004 to its caller
		// and closes, so it is not refreshed here.
		showProgressBar();
		new OptData<FabuTaskBean>(ReciveTaskDetailActivity.this).readData(new QueryData<FabuTaskBean>() {

			@Override
			public String callData() {
				HttpNetRequest request = new HttpNetRequest(context);
				Map<String, Object> datas = new HashMap<String, Object>();
				datas.put("userid", ManagerApplication.loginUser.userid);
				datas.put("taskid", taskid);
				System.out.println("确认接收"+Urls.url_main + "/taskSend/updateStatus"+Urls.setdatas(datas, ReciveTaskDetailActivity.this));
				return request.connects(Urls.url_main + "/taskSend/updateStatus",
						Urls.setdatas(datas, ReciveTaskDetailActivity.this));
			}

			@Override
			public void showData(FabuTaskBean t) {
				hideProgressBar();
				if (t != null) {
					if (t.isok()) {
						setResult(2004);
						finish();
					} else {
						ShowUtil.showToast(ReciveTaskDetailActivity.this,
								t.getMsg());
					}
				}
			}
		}, FabuTaskBean.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_taskdetail_return:
			finish();
			break;
		case R.id.ll_taskdetail_zhuanfa:
			// Once details are loaded the publish screen opens with the task name and description
			// filled in; before that it opens empty.
			intent=new Intent(ReciveTaskDetailActivity.this,FabuTaskActivity.class);
			if (detail!=null)
			{
				intent.putExtra("taskname", detail.getTaskname());
				intent.putExtra("taskexplain", detail.getDescription());
			}
			startActivity(intent);
			break;
		case R.id.tv_comitjieshoutask:
			recivetoServer();
			break;
		case R.id.tv_zaicifankui:
			intent=new Intent(this,FankuiActivity.class);
			if (detail!=null)
			{
				// Before the details load, neither extra is sent, not even the taskid.
				intent.putExtra("isfinish", detail.getIsfinish());
				intent.putExtra("taskid", taskid);
			}
			// Request code 66 pairs with result code 67, which onActivityResult checks.
			startActivityForResult(intent, 66);
			break;
		}
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only this pair of codes starts a reload. Other results leave the screen unchanged.
		if ((requestCode==66)&&(resultCode==67))
		{
			// Clearing and notifying first stops the old adapter from showing stale rows while
			// initData runs again.
			fankuilist.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			initData();
		}
	}
	
}
