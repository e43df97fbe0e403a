/*
 * Shows the current user's finished backlog items of one type in a swipe list and lets a row be
 * deleted after confirmation. initView reads the typeid extra, gives every row a red delete button
 * and wires that button to a reusable confirmation dialog. initData asks the server for the
 * finished items and attaches an adapter over the shared list field. A confirmed delete calls
 * deleteData with the row's id and position. Once the server accepts, a Handler message carries
 * the position back, and that entry is removed from list and the adapter refreshed. list is the
 * one data source for the adapter, the click listeners and the handler, so positions must match
 * it.
 */
package com.zensavan.supermanager.homepage.backlog;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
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
import com.zensavan.supermanager.homepage.backlog.adapter.CompleteAdapter;
import com.zensavan.supermanager.homepage.backlog.bean.Backlogdetail;
import com.zensavan.supermanager.homepage.backlog.bean.BacklogdetaillistBean;
import com.zensavan.supermanager.homepage.backlog.bean.DeleteBacklogBean;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CompleteActivity extends BaseManagerActivity {
	// 头部控件
	private Header header;
	private SwipeMenuListView lv_complete;
	private CompleteAdapter adapter;
	/**
	 * Stays empty when the extra is absent, and the query then sends an empty typeid.
	 */
	private String typeid = "";
	private AlertDialog dialog;
	/**
	 * Backing list for the adapter; every position passed around by the menu click, deleteData and
	 * the handler indexes into it.
	 */
	private ArrayList<Backlogdetail> list = new ArrayList<Backlogdetail>();
	@Override
	protected void initView() {
		if (getIntent().getStringExtra("typeid") != null) {
			typeid = getIntent().getStringExtra("typeid");
		}
		header = new Header(this, this);
		header.initNaviBar("已完成事项");
		// One dialog is built here and reused for each delete; with setCancelable(false) the back
		// key cannot close it, so only its two buttons can.
		dialog = new AlertDialog.Builder(this).setCancelable(false).create();
		lv_complete = (SwipeMenuListView) findViewById(R.id.lv_complete);
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color
						.parseColor("#D0021B")));
				// set item width
				deleteItem.setWidth(dp2px(60));
				deleteItem.setIcon(R.drawable.delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		lv_complete.setMenuCreator(creator);

		// step 2. listener item click event
		lv_complete
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
						dialog.show();
						// The custom layout is set after show(), so it replaces the content the
						// AlertDialog installs while showing; the buttons are then looked up in
						// that window.
						dialog.setContentView(R.layout.dialog_delete);
						Window window = dialog.getWindow();
						TextView ok_btn_layout = (TextView) window.findViewById(R.id.ok_layout);
						// Listeners are attached again on every menu click, replacing the previous
						// ones, so they capture this row's position.
						ok_btn_layout.setOnClickListener(new View.OnClickListener() {
							public void onClick(View arg0) {
								// The id is read from list when OK is pressed, using the position
								// of the swiped row.
								deleteData(list.get(position).getId(), position);
								dialog.dismiss();
							}
						});
						TextView cancle_btn_layout = (TextView) window.findViewById(R.id.cancle_layout);
						cancle_btn_layout.setOnClickListener(new View.OnClickListener() {
							public void onClick(View arg0) {
								dialog.dismiss();
							}
						});
					}
				});

		// set SwipeListener
		lv_complete.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});

		lv_complete.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Returning false leaves the long press unconsumed, so the list handles it as
				// usual.
				return false;
			}
		});
	}
	/**
	 * Converts dp to pixels with the screen's display metrics; the cast truncates, so 60 dp at
	 * density 1.5 gives 90 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_complete;
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initData() {
		 // Hidden again in showData, whatever the outcome.
		 showProgressBar();
		new OptData<BacklogdetaillistBean>(this)
				.readData(
						new QueryData<BacklogdetaillistBean>() {
							@Override
							public String callData() {
								HttpNetRequest httpNetRequest = new HttpNetRequest(
										context);
								Map<String, Object> values = new HashMap<String, Object>();
								values.put("userid", ManagerApplication.loginUser.userid);
								values.put("typeid", typeid);
								// "1" asks for finished items only.
								values.put("isfinish", "1");
								System.out.println("已完成事项列表" + "https://api.example/hsm/backLog/queryBackLogList"
										+ Urls.setdatas(values, CompleteActivity.this));
								return httpNetRequest.connects(Urls.url_backlogdetaillist,
										Urls.setdatas(values, CompleteActivity.this));
							}

							@Override
							public void showData(BacklogdetaillistBean t) {
								hideProgressBar();
								// A null result only hides the progress bar; no message is shown.
								if (t != null) {
									if (t.isok()) {
										if (t.getData() != null) {
											if (t.getData().getRows() != null
													&& t.getData().getRows()
															.size() > 0) {
												// Rows are appended to list and a new adapter is
												// created over it.
												list.addAll(t.getData().getRows());
												adapter = new CompleteAdapter(CompleteActivity.this, list);
												lv_complete.setAdapter(adapter);
											} else {
													// With no rows, no adapter is set and adapter stays
													// null.
													ShowUtil.showToast(CompleteActivity.this, "亲，暂无数据了");
											}
										}
									} else {
										ShowUtil.showToast(CompleteActivity.this, t.getMsg());
									}

								}

							}
						}, BacklogdetaillistBean.class);
	}
	/**
	 * Created during field initialisation on the activity's thread, so handleMessage runs on that
	 * thread's looper.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Unboxes the Integer position that deleteData stored in msg.obj.
			int position = (Integer) msg.obj;
			list.remove(position);
			adapter.notifyDataSetChanged();
		}
	};
	/**
	 * Sends the item id to the delete endpoint. On success it posts the row position to handler
	 * instead of touching list directly, and on failure it shows the server message.
	 */
	public void deleteData(final String id, final int position) {
		showProgressBar();
		new OptData<DeleteBacklogBean>(this).readData(
				new QueryData<DeleteBacklogBean>() {
					@Override
					public String callData() {
						HttpNetRequest httpNetReques = new HttpNetRequest(
								context);
						Map<String, Object> values = new HashMap<String, Object>();
						values.put("id", id);
						return httpNetReques.connects(Urls.url_deletebacklog, Urls
								.setdatas(values, CompleteActivity.this));
					}

					@Override
					public void showData(DeleteBacklogBean t) {
						hideProgressBar();
						// A null response changes nothing except hiding the progress bar.
						if (t != null) {
							if (t.isok()) {
								Message msg = new Message();
								msg.obj = position;
								handler.sendMessage(msg);
							} else {
								ShowUtil.showToast(CompleteActivity.this, t.getMsg());
							}

						}

					}
				}, DeleteBacklogBean.class);
	}
}
