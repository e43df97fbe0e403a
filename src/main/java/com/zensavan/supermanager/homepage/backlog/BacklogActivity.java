/*
 * Shows the logged-in user's backlog entries in a swipeable list and swaps between a list layout
 * and an empty-state layout. Swiping a row reveals a delete button that opens a confirmation
 * dialog. Confirming sends a delete request, and on success a Handler message removes that row by
 * index. The header's add button and a row tap open other screens for a result, and
 * onActivityResult clears and reloads the list when those screens return the expected codes. The
 * list field backs the adapter, so each change is followed by notifyDataSetChanged.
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
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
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
import com.zensavan.supermanager.homepage.backlog.adapter.BacklogAdapter;
import com.zensavan.supermanager.homepage.backlog.bean.Backlog;
import com.zensavan.supermanager.homepage.backlog.bean.BackloglistBean;
import com.zensavan.supermanager.homepage.backlog.bean.DeleteBacklogBean;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 待办事项界面
 */
public class BacklogActivity extends BaseManagerActivity implements View.OnClickListener {

	private Intent intent;
	private Header header;
	/**
	 * One confirmation dialog is reused for every delete; being non-cancelable, only its own two
	 * buttons close it.
	 */
	private AlertDialog dialog;
	private SwipeMenuListView lv_backlog;
	/**
	 * initData appends to this list, so it is cleared before every reload to avoid duplicate rows.
	 */
	private ArrayList<Backlog> list = new ArrayList<Backlog>();
	private BacklogAdapter adapter;
	private LinearLayout linear_havebacklog;
	private LinearLayout linear_nobacklog;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj holds the boxed row index; unboxing to int makes remove(int) delete by index
			// rather than by object.
			int position = (Integer) msg.obj;
			list.remove(position);
			// When the last entry is deleted, the screen switches to the empty-state layout.
			if(list.size() == 0){
				linear_havebacklog.setVisibility(View.GONE);
				linear_nobacklog.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
		};
	};
	
	@Override
	protected void initView() {
		header = new Header(this, this);
		header.initNaviBarForRight("待办事项", R.drawable.add_backlog, new HeaderLayout.onRightClickListener() {
			
			@Override
			public void onClick() {
				intent = new Intent(BacklogActivity.this,AddBacklogActivity.class);
				// Request code 1; onActivityResult reloads only when this screen returns result
				// code 2.
				startActivityForResult(intent, 1);
			}
		});
		dialog = new AlertDialog.Builder(this).setCancelable(false).create();
		lv_backlog = (SwipeMenuListView)findViewById(R.id.lv_backlog);
		linear_havebacklog = (LinearLayout) findViewById(R.id.linear_havebacklog);
		linear_nobacklog = (LinearLayout) findViewById(R.id.linear_nobacklog);
		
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
		lv_backlog.setMenuCreator(creator);
		lv_backlog.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				System.out.println("position="+position);
				// show() comes before setContentView because the AlertDialog installs its own
				// layout when first shown, which would replace content set earlier; the buttons
				// are then looked up in that window.
				dialog.show();
				dialog.setContentView(R.layout.dialog_delete);
				final Window window = dialog.getWindow();
				TextView ok_btn_layout = (TextView) window.findViewById(R.id.ok_layout);
				ok_btn_layout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// position was captured when the swipe menu was clicked and is read again
						// here, at confirm time.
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
		lv_backlog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(BacklogActivity.this,BacklogDetailActivity.class);
				intent.putExtra("typeid", list.get(position).getId());
				intent.putExtra("title", list.get(position).getTypeName());
				// Request code 5; the detail screen sets result 6 on both its return button and
				// the back key, so returning always triggers a reload here.
				startActivityForResult(intent, 5);
			}
		});
	}
	
	/**
	 * Converts density-independent pixels to whole pixels for this screen; e.g. 60 dp at density
	 * 2.0 gives 120 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					dp, getResources().getDisplayMetrics());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_backlog;
	}

	@Override
	protected void setListener() {
		
	}

	//删除待办事项内容
	public void deleteData(final String id, final int position) {
		// The entry's id goes to the delete endpoint under the key "typeid". Only a non-null,
		// successful reply removes the row, and a failed one shows the server's message.
		showProgressBar();
		new OptData<DeleteBacklogBean>(this).readData(new QueryData<DeleteBacklogBean>(){

			@Override
			public String callData() {
				HttpNetRequest httpNetReques = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("typeid", id);
				return httpNetReques.connects(Urls.url_deletebacklog, Urls.setdatas(values,BacklogActivity.this));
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
						ShowUtil.showToast(BacklogActivity.this,
								t.getMsg());
					}
				}
			}
			
		}, DeleteBacklogBean.class);
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void initData() {
		showProgressBar();
		new OptData<BackloglistBean>(this).readData(new QueryData<BackloglistBean>(){

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				// Requires ManagerApplication.loginUser to be set, since the list is fetched per
				// user.
				values.put("userid", ManagerApplication.loginUser.userid);
				System.out.println("代办事项列表https://service.example/hsm/backLog/queryBackLogListByType"+Urls.setdatas(values,BacklogActivity.this));
				return httpNetRequest.connects(Urls.url_backloglist,Urls.setdatas(values,BacklogActivity.this));
			}

			@Override
			public void showData(BackloglistBean t) {
				hideProgressBar();
				if(t != null){
					if(t.isok()){
						// A new adapter is built on each non-empty load; otherwise the existing
						// adapter is kept and the empty-state layout is shown.
						if(t.getData() != null && t.getData().size()>0){
							list.addAll(t.getData());
							adapter = new BacklogAdapter(BacklogActivity.this, list);
							lv_backlog.setAdapter(adapter);
							linear_havebacklog.setVisibility(View.VISIBLE);
							linear_nobacklog.setVisibility(View.GONE);
						}else {
							linear_havebacklog.setVisibility(View.GONE);
							linear_nobacklog.setVisibility(View.VISIBLE);
						}
					}else{
						ShowUtil.showToast(
								BacklogActivity.this, t.getMsg());
					}
				}
			}
			
		}, BackloglistBean.class);
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intentdata) {
		super.onActivityResult(requestCode, resultCode, intentdata);
		if (requestCode == 1 && resultCode == 2) {
			// The list is cleared and notified first so no stale rows show while the reload runs;
			// adapter stays null until a load has returned data.
			list.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			initData();
		}
		if (requestCode == 5 && resultCode == 6) {
			list.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			initData();
		}
	}	
}
