/*
 * Shows the tasks received by the current user, fetched from queryTaskList with isSend "1". It
 * uses two pull-to-refresh views: abPullToRefreshView wraps the list, and abPullToRefreshView2 is
 * shown when no rows come back. Every onResume reloads, and a tapped row opens
 * ReciveTaskDetailActivity for that task. refreshstatus records which view the last successful
 * load left visible, and status records which view's header was pulled. showData posts a handler
 * message that closes that header. Footer pulls never fetch more; they only close the footer of
 * the visible view.
 */
package com.zensavan.supermanager.task.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.task.ReciveSearchActivity;
import com.zensavan.supermanager.task.ReciveTaskDetailActivity;
import com.zensavan.supermanager.task.adapter.JieshouAdapter;
import com.zensavan.supermanager.task.bean.FabuRecive;
import com.zensavan.supermanager.task.bean.FabuReciveBean;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReciveTaskFragment extends BaseFragmentMB implements
		View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {

	private ListView listview_task_jieshoulist;// 接受任务的列表
	private EditText edittext_search;// 搜索框
	private AbPullToRefreshView abPullToRefreshView;// 接受任务的列表
	/**
	 * Holds the rows from the last non-empty load. The same list feeds the adapter, so a clicked
	 * position indexes straight into it.
	 */
	private ArrayList<FabuRecive> recivelist;
	/**
	 * Stays 0 until the first load returns rows or an empty result. While it is 0, footer pulls
	 * do nothing and a header pull retries the load.
	 */
	private int refreshstatus;// 1是有数据、2是没有数据
	private AbPullToRefreshView abPullToRefreshView2;// 没有数据

	// 0是有数据时下拉刷新、1是没有数据时下拉刷新
	private int status = 3;
	private JieshouAdapter adapter;
	/**
	 * Finishes the header matching status. With the initial 3 neither branch runs. Because status
	 * is never reset, loads started later by onResume also close the header of the last pulled
	 * view.
	 */
	private Handler hanlder = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (status == 0) {
				// 刷新
				abPullToRefreshView.onHeaderRefreshFinish();
			}
			if (status == 1) {
				abPullToRefreshView2.onHeaderRefreshFinish();
			}
		};
	};

	@Override
	protected int getLayoutId() {
		return R.layout.task_fragment_recivetask;
	}

	@Override
	protected void initView(View view) {
		listview_task_jieshoulist = (ListView) view.findViewById(R.id.listview_task_jieshoulist);
		edittext_search = (EditText) view.findViewById(R.id.edittext_search);
		abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView);
		abPullToRefreshView2 = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView2);

	}

	@Override
	protected void setListener() {
		edittext_search.setOnClickListener(this);
		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);
		abPullToRefreshView2.setOnHeaderRefreshListener(this);
		abPullToRefreshView2.setOnFooterLoadListener(this);

		listview_task_jieshoulist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Guards against a click before any rows have loaded.
						if (recivelist != null && recivelist.size() > 0) {

							Intent intent = new Intent(getActivity(),
									ReciveTaskDetailActivity.class);
							intent.putExtra("taskid",
									recivelist.get(position).getTaskid());
							// Request code 2003 has no handling in onActivityResult. The list is
							// reloaded anyway through onResume when this screen comes back.
							startActivityForResult(intent, 2003);

						}

					}
				});

	}

	@Override
	protected void initData() {

		showProgressBar();

		new OptData<FabuReciveBean>(getActivity()).readData(
				new QueryData<FabuReciveBean>() {

					@Override
					public String callData() {
						HttpNetRequest httpNetRequest = new HttpNetRequest(
								context);
						Map<String, Object> values = new HashMap<String, Object>();
						values.put("userid", ManagerApplication.loginUser.userid);
						values.put("isSend", "1");
						values.put("taskName", "");
						System.out.println("接收列表https://api.example/hsm/taskSend/queryTaskList"
								+ Urls.setdatasForDebug(values, getActivity()));
						return httpNetRequest.connects(
								Urls.url_main + "/taskSend/queryTaskList",
								Urls.setdatas(values, getActivity()));

					}

					@Override
					public void showData(FabuReciveBean t) {
						hideProgressBar();
						// Sent for every response so a pulled header always finishes.
						hanlder.sendEmptyMessage(0);
						if (t != null) {
							if (t.isok()) {
								if (t.getData() != null) {
									// Rows present means refreshstatus 1 and the list shown. Null
									// or empty rows mean refreshstatus 2 and the empty view shown.
									// Null data leaves refreshstatus and the views unchanged.
									if (t.getData().getRows() != null
											&& t.getData().getRows().size() > 0) {
										// 有数据
										refreshstatus = 1;
										abPullToRefreshView
												.setVisibility(View.VISIBLE);
										abPullToRefreshView2
												.setVisibility(View.GONE);
										recivelist = t.getData().getRows();
										// 加载数据
										adapter = new JieshouAdapter(
												getActivity(), t.getData()
														.getRows());
										listview_task_jieshoulist
												.setAdapter(adapter);

									} else {
										// 暂无数据
										refreshstatus = 2;
										// recivelist and the list adapter keep the previous rows
										// here, but the list is hidden.
										abPullToRefreshView
												.setVisibility(View.GONE);
										abPullToRefreshView2
												.setVisibility(View.VISIBLE);

									}
								}
							} else {
								ShowUtil.showToast(getActivity(), t.getMsg());
							}
						}

					}

				}, FabuReciveBean.class);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edittext_search:// 搜索
			Intent intent = new Intent(getActivity(), ReciveSearchActivity.class);
			startActivity(intent);

			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, including returning from the search or detail screens.
		initData();

	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {

		// While refreshstatus is still 0, neither footer is closed.
		if (refreshstatus == 1) {
			abPullToRefreshView.onFooterLoadFinish();
			ShowUtil.showToast(getActivity(), "亲，暂无更多数据了");
		}
		if (refreshstatus == 2) {
			abPullToRefreshView2.onFooterLoadFinish();
		}

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {

		// The header to close is chosen from refreshstatus, not from the pulled view. For example,
		// after an empty result refreshstatus is 2, so status becomes 1 and the handler closes
		// abPullToRefreshView2.
		if (refreshstatus == 1) {
			status = 0;
			initData();
		}
		if (refreshstatus == 2) {
			status = 1;
			initData();
		}
		if (refreshstatus == 0) {
			// Before any rows or empty result have arrived, the pulled view itself decides: the
			// list's view gives 0, any other gives 1.
			status = view == abPullToRefreshView ? 0 : 1;
			initData();
		}
	}

}
