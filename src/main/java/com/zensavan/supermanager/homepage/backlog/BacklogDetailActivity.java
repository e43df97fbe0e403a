/*
 * Lists the tasks of one backlog type, chosen by the "typeid" and "title" extras, in a swipeable
 * list loaded in initData. Swipe-to-delete uses a non-cancelable confirmation dialog and a delete
 * request by task id. On success, a Handler message removes the row by index. Buttons open an
 * add-task screen for a result, which reloads the list, and a history screen for the same typeid.
 * Both the return button and the back key set result code 6 before finishing, so the caller
 * reloads its own list.
 */
package com.zensavan.supermanager.homepage.backlog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.swipemenulistview.SwipeMenu;
import com.example.estewardslib.util.swipemenulistview.SwipeMenuCreator;
import com.example.estewardslib.util.swipemenulistview.SwipeMenuItem;
import com.example.estewardslib.util.swipemenulistview.SwipeMenuListView;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.backlog.adapter.BacklogDetailAdapter;
import com.zensavan.supermanager.homepage.backlog.bean.Backlogdetail;
import com.zensavan.supermanager.homepage.backlog.bean.BacklogdetaillistBean;
import com.zensavan.supermanager.homepage.backlog.bean.DeleteBacklogBean;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BacklogDetailActivity extends BaseManagerActivity implements
		View.OnClickListener {

	private Intent intent;
	private LinearLayout ll_addtask;
	private SwipeMenuListView lv_backlogdetail;
	private LinearLayout ll_backlogdetail_return;
	private LinearLayout ll_backlogdetail_history;
	private AlertDialog dialog;
	private ArrayList<Backlogdetail> list = new ArrayList<Backlogdetail>();
	private BacklogDetailAdapter adapter;
	/**
	 * Stays empty when no "typeid" extra arrives; it is sent as-is as the query filter and passed
	 * on to child screens.
	 */
	private String typeid = "";
	private TextView tv_backlogdetail;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Runs on the main looper and removes by index, because the boxed Integer is unboxed
		// before remove(int). There is no empty-state switch here, so deleting the last row just
		// leaves an empty list.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int position = (Integer) msg.obj;
			list.remove(position);
			adapter.notifyDataSetChanged();
		};
	};

	@Override
	protected void initView() {
		if (getIntent().getStringExtra("typeid") != null) {
			typeid = getIntent().getStringExtra("typeid");
		}
		// Non-cancelable, so back press or an outside touch leaves it open and only the dialog's
		// own buttons close it.
		dialog = new AlertDialog.Builder(this).setCancelable(false).create();
		ll_backlogdetail_return = (LinearLayout) findViewById(R.id.ll_backlogdetail_return);
		ll_backlogdetail_history = (LinearLayout) findViewById(R.id.ll_backlogdetail_history);
		lv_backlogdetail = (SwipeMenuListView) findViewById(R.id.lv_backlogdetail);
		ll_addtask = (LinearLayout) findViewById(R.id.ll_addtask);

		tv_backlogdetail = (TextView) findViewById(R.id.tv_backlogdetail);
		if (getIntent().getStringExtra("title") != null) {
			tv_backlogdetail.setText(getIntent().getStringExtra("title"));
		}
		
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#D0021B")));
				// set item width
				deleteItem.setWidth(dp2px(60));
				// set a icon
				deleteItem.setIcon(R.drawable.delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		lv_backlogdetail.setMenuCreator(creator);
		lv_backlogdetail.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// show() must precede setContentView, since the AlertDialog installs its own
				// layout on first show and would replace earlier content.
				dialog.show();
				dialog.setContentView(R.layout.dialog_delete);
				final Window window = dialog.getWindow();
				TextView ok_btn_layout = (TextView) window.findViewById(R.id.ok_layout);
				ok_btn_layout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// position was captured when the swipe menu was clicked and is read again
						// on confirm.
						deleteData(list.get(position).getId(), position);
						dialog.dismiss();
					}
				});
				TextView cancle_btn_layout = (TextView) window.findViewById(R.id.cancle_layout);
				cancle_btn_layout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
			}
		});
	}


	/**
	 * Converts dp to whole pixels for this screen's density; e.g. 60 dp at density 3.0 gives 180
	 * px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					dp, getResources().getDisplayMetrics());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_backlog_detail;
	}

	@Override
	protected void setListener() {
		// All three views route to onClick, which dispatches on the view id.
		ll_addtask.setOnClickListener(this);
		ll_backlogdetail_return.setOnClickListener(this);
		ll_backlogdetail_history.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		showProgressBar();
		new OptData<BacklogdetaillistBean>(this).readData(new QueryData<BacklogdetaillistBean>(){

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("userid", ManagerApplication.loginUser.userid);
				// typeid filters by type and isfinish is sent empty; userid requires
				// ManagerApplication.loginUser to be set.
				values.put("typeid", typeid);
				values.put("isfinish", "");
				System.out.println("代办事项详细列表https://service.example/hsm/backLog/queryBackLogList"+Urls.setdatas(values,BacklogDetailActivity.this));
				return httpNetRequest.connects(Urls.url_backlogdetaillist, Urls.setdatas(values,BacklogDetailActivity.this));
			}

			@Override
			public void showData(BacklogdetaillistBean t) {
				hideProgressBar();
				if(t != null){
					if(t.isok()){
						// Each level is null-checked before rows are read. An empty result adds
						// nothing and keeps the previous adapter.
						if(t.getData() != null && t.getData().getRows() != null && t.getData().getRows().size()>0){
							list.addAll(t.getData().getRows());
							adapter = new BacklogDetailAdapter(BacklogDetailActivity.this, list);
							lv_backlogdetail.setAdapter(adapter);
						}
					}else{
						ShowUtil.showToast(
								BacklogDetailActivity.this, t.getMsg());
					}
				}
			}
			
		}, BacklogdetaillistBean.class);
	}

	//删除待办事项内容
	public void deleteData(final String id, final int position) {
		showProgressBar();
		new OptData<DeleteBacklogBean>(this).readData(new QueryData<DeleteBacklogBean>(){

			@Override
			public String callData() {
				HttpNetRequest httpNetReques = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				// Unlike the backlog list, the task's id goes under the key "id"; only a non-null,
				// successful reply removes the row, and a failure shows the server's message.
				values.put("id", id);
				return httpNetReques.connects(Urls.url_deletebacklog, Urls.setdatas(values,BacklogDetailActivity.this));
			}

			@Override
			public void showData(DeleteBacklogBean t) {
				hideProgressBar();
				if (t != null) {
					if (t.isok()) {
						Message msg = new Message();
						msg.obj = position;
						handler.sendMessage(msg);
					} else {
						ShowUtil.showToast(BacklogDetailActivity.this,
								t.getMsg());
					}
				}
			}
			
		}, DeleteBacklogBean.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_backlogdetail_return:
			// Result code 6 tells the backlog list to clear and reload.
			setResult(6);
			finish();
			break;
		case R.id.ll_backlogdetail_history:
			intent = new Intent(BacklogDetailActivity.this,
					CompleteActivity.class);
			intent.putExtra("typeid", typeid);
			// Started without a request code, so returning from history causes no reload.
			startActivity(intent);
			break;
		case R.id.ll_addtask:
			intent = new Intent(this, AddBacklogDetaiActivity.class);
			intent.putExtra("typeid", typeid);
			// Request code 3; only result code 4 from the add screen triggers a reload.
			startActivityForResult(intent, 3);
			break;

		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intentdata) {
		super.onActivityResult(requestCode, resultCode, intentdata);
		if (requestCode == 3 && resultCode == 4) {
			// The list is cleared first because initData appends; adapter stays null until a load
			// has returned rows.
			list.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			initData();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets the same result as the return button; calling super keeps the normal back
		// behaviour, which finishes the activity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			setResult(6);
		}
		return super.onKeyDown(keyCode, event);
	}
}
