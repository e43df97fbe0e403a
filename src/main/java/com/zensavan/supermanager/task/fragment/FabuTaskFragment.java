/*
 * Shows the current user's task list from the queryTaskList endpoint with isSend "0", switching
 * between the list and an empty-state layout depending on whether rows come back. initData runs
 * one load through OptData: callData builds the parameters and performs the request, and showData
 * gets the parsed FabuReciveBean and updates the views. A header pull sets status to 0 before
 * reloading, so the handler message sent from showData closes the header. Footer pulls fetch
 * nothing and only close the footer with a toast. onResume reloads only when the shared
 * ManagerApplication.UPDATE_TASKLIST flag is "1" and then resets it to "0", so each time the flag
 * is set causes one reload.
 */
package com.zensavan.supermanager.task.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.task.FabuSearchActivity;
import com.zensavan.supermanager.task.FabuTaskActivity;
import com.zensavan.supermanager.task.adapter.FabuAdapter;
import com.zensavan.supermanager.task.bean.FabuReciveBean;
import com.zensavan.supermanager.url.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布任务界面
 */
public class FabuTaskFragment extends BaseFragmentMB implements
		View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {

	private ListView listview_task_fabulist;
	private EditText edittext_search;
	private AbPullToRefreshView abPullToRefreshView;

	private LinearLayout ll_nofabulist;
	private ImageView iv_fabu;

	/**
	 * Starts at 3 so the handler finishes nothing until a header pull sets it to 0. It is never
	 * set back, so after the first pull every later response also calls onHeaderRefreshFinish.
	 */
	private int status = 3;

	// 0是下拉刷新
	private Handler hanlder = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (status == 0) {
				// 刷新
				abPullToRefreshView.onHeaderRefreshFinish();
			}
		};
	};
	private FabuAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.task_fragment_fabutask;
	}

	@Override
	protected void initView(View view) {
		listview_task_fabulist = (ListView) view
				.findViewById(R.id.listview_task_fabulist);
		edittext_search = (EditText) view.findViewById(R.id.edittext_search);
		abPullToRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.abPullToRefreshView);
		ll_nofabulist = (LinearLayout) view.findViewById(R.id.ll_nofabulist);
		iv_fabu = (ImageView) view.findViewById(R.id.iv_fabu);

	}

	@Override
	protected void setListener() {
		edittext_search.setOnClickListener(this);
		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);
		iv_fabu.setOnClickListener(this);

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
						// isSend "0" selects this list, while ReciveTaskFragment sends "1" to the
						// same endpoint.
						values.put("isSend", "0");
						values.put("taskName", "");
						// The printed text uses setdatasForDebug, but the request itself is sent
						// with the parameters from setdatas.
						System.out
								.println("发布列表https://api.example/hsm/taskSend/queryTaskList"
										+ Urls.setdatasForDebug(values,
												getActivity()));
						return httpNetRequest.connects(
								Urls.url_main + "/taskSend/queryTaskList",
								Urls.setdatas(values, getActivity()));

					}

					@Override
					public void showData(FabuReciveBean t) {
						hideProgressBar();
						// Sent for every response so a pulled header always finishes.
						hanlder.sendEmptyMessage(0);
						// A null bean, or an ok bean with null data, leaves the views as they
						// were. A bean that is not ok shows its message as a toast.
						if (t != null) {
							if (t.isok()) {
								if (t.getData() != null) {
									// 判断是否有发布任务
									if (t.getData().getRows() == null
											|| t.getData().getRows().size() <= 0) {
										// With null or empty rows the whole pull view is hidden
										// and ll_nofabulist is shown. Any adapter from an earlier
										// load stays attached but unseen.
										abPullToRefreshView
												.setVisibility(View.GONE);
										ll_nofabulist.setVisibility(View.VISIBLE);
									} else {
										abPullToRefreshView
												.setVisibility(View.VISIBLE);
										ll_nofabulist.setVisibility(View.GONE);
										// 填充
										adapter = new FabuAdapter(getActivity(),
												t.getData().getRows());
										// A new adapter is built on each load rather than updating
										// the previous one.
										listview_task_fabulist
												.setAdapter(adapter);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edittext_search:// 搜索
			Intent intent = new Intent(getActivity(), FabuSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_fabu:// 发任务
			Intent fabuintent = new Intent(getActivity(), FabuTaskActivity.class);
			startActivity(fabuintent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The shared flag is compared as a string. Resetting it after initData starts means a
		// later resume does not reload again until the flag is set to "1" once more.
		if (ManagerApplication.UPDATE_TASKLIST.equals("1")) {
			initData();
			ManagerApplication.UPDATE_TASKLIST = "0";
		}
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// There is no paging here, so the footer is closed at once and the user is told there is
		// nothing more.
		abPullToRefreshView.onFooterLoadFinish();
		ShowUtil.showToast(getActivity(), "亲，暂无更多数据了");
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Setting status before initData lets the handler message from showData close this header.
		status = 0;
		initData();
	}

}
