/*
 * Shows the signed-in user's collected items of collection type "3" in a pull-to-refresh list,
 * loading them page by page from the collection query endpoint. initData builds the request in
 * callData, and OptData hands the parsed ShoucangBean to showData, which appends rows to the
 * shared list and posts to the handler so the active refresh indicator closes. The fields start,
 * status and size carry paging state between calls: onHeaderRefresh resets to page one,
 * onFooterLoad advances the page, and onResume reloads from page one when
 * Constants.isUpDataTrainCollectionList is set.
 */
package com.zensavan.supermanager.my.myshoucang.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.Constants;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.activity.CoursesDetailsActivity;
import com.zensavan.supermanager.my.myshoucang.adapter.ShoucangAdapter;
import com.zensavan.supermanager.my.myshoucang.bean.Shoucang;
import com.zensavan.supermanager.my.myshoucang.bean.ShoucangBean;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PeiXunZiXunFragment extends BaseFragmentMB implements
		AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {

	private ListView lv_peixunzixun;
	private AbPullToRefreshView abPullToRefreshView;
	private ShoucangAdapter adapter;
	private ArrayList<Shoucang> list = new ArrayList<>();
	/**
	 * start is the 1-based page number sent as "page"; end is the page size sent as "rows", not an
	 * end index.
	 */
	private int start = 1;
	private int end = 10;
	/**
	 * Only the initial value 3 lets an empty first result show the empty-state layout instead of a
	 * toast.
	 */
	private int status = 3; // 0,下拉更新，1，上提加载,初始为3
	private LinearLayout ll_nopeixuncollection;
	public static final String INTENT_CODE = "Course";
	/**
	 * Row count of the last non-empty page, reset to 0 by an empty page; onFooterLoad advances the
	 * page only while it is non-zero.
	 */
	private int size = 0;

	/**
	 * Closes whichever indicator the current status started: the header for 0, the footer for 1,
	 * neither for 3.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 下来刷新和上提加载
			if (status == 0) {
				abPullToRefreshView.onHeaderRefreshFinish();
			}
			if (status == 1) {
				abPullToRefreshView.onFooterLoadFinish();
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.my_fragment_peixunzixun;
	}

	@Override
	protected void initView(View view) {
		lv_peixunzixun = (ListView) view.findViewById(R.id.lv_peixunzixun);
		abPullToRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.abPullToRefreshView);
		ll_nopeixuncollection = (LinearLayout) view
				.findViewById(R.id.ll_nopeixuncollection);
	}

	@Override
	protected void setListener() {
		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);
		lv_peixunzixun.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intentDetail = new Intent(getActivity(),
						CoursesDetailsActivity.class);
				// position indexes list directly, which works because the adapter is built over
				// this same list.
				intentDetail.putExtra(INTENT_CODE, "courses_train");
				intentDetail.putExtra("courseID",
						list.get(position).getBusinessid());
				startActivity(intentDetail);
			}

		});
	}

	@Override
	protected void initData() {
		showProgressBar();
		OptData<ShoucangBean> opt = new OptData<ShoucangBean>(getActivity());
		opt.readData(new QueryData<ShoucangBean>() {

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("collectiontype", "3");
				values.put("userid", ManagerApplication.loginUser.userid);
				values.put("page", start);
				values.put("rows", end);
				values.put("title", "");// 查询条件
				// Logs the query to stdout only; the request itself goes to Urls.url_main.
				System.out
						.println("我的收藏列表"
								+ "https://op.company.example/hsm/collection/queryCollectionList"
								+ Urls.setdatas(
								values,
								getActivity()));
				return httpNetRequest
						.connects(Urls.url_main + "/collection/queryCollectionList",
								Urls.setdatas(values,
										getActivity()));
			}

			@Override
			public void showData(ShoucangBean t) {
				hideProgressBar();
				handler.sendEmptyMessage(0);
				// Undoes the page advance of a failed load-more, so the next pull retries it:
				// start 3 fails and falls back to 2. size != 0 matches the condition under which
				// onFooterLoad incremented.
				if ((t == null || !t.isok() || t.getData() == null) && status == 1 && size != 0 && start > 1) {
					start--;
				}
				if (t != null) {
					if (t.isok() && t.getData() != null) {
						if (t.getData().getRows() != null
								&& t.getData().getRows().size() > 0) {
							size = t.getData().getRows().size();
							abPullToRefreshView.setVisibility(View.VISIBLE);
							ll_nopeixuncollection.setVisibility(View.GONE);
							// An empty list means first page or just cleared by a refresh, so a
							// new adapter is bound; later pages append and notify.
							if ((list.size() == 0)) {
								list.addAll(t.getData().getRows());

								adapter = new ShoucangAdapter(getActivity(),
										list);
								lv_peixunzixun.setAdapter(adapter);
							} else {
								list.addAll(t.getData().getRows());
								adapter.notifyDataSetChanged();
							}

						} else {
							// Zeroing size stops the next pull-up from skipping ahead: after page
							// 4 comes back empty, the next load requests page 4 again.
							size = 0;
							if (status == 0 || status == 1) {
								ShowUtil.showToast(getActivity(), "亲，暂无数据了");
							} else {
								abPullToRefreshView.setVisibility(View.GONE);
								ll_nopeixuncollection.setVisibility(View.VISIBLE);
							}
						}

					} else {
						// A non-ok bean toasts the server message; a null bean only hides the
						// progress bar.
						ShowUtil.showToast(getActivity(), t.getMsg());
					}
				}
			}
		}, ShoucangBean.class);
	}

	// 上提加载更多
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page number is bumped before status is set to 1, so a failed or empty load can be
		// told apart in showData.
		if (size != 0) {
			start++;
		}
		status = 1;
		initData();
	}

	// 下拉刷新
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		start = 1;
		end = 10;
		status = 0;
		// Clearing and notifying before the request removes old rows at once and makes showData
		// rebind a fresh adapter.
		list.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		initData();
	}

	@Override
	public void onResume() {
		if (Constants.isUpDataTrainCollectionList) {
			// status is left unchanged here, so this reload still follows the toast or
			// empty-layout choice of the last refresh or load-more.
			start = 1;
			end = 10;
			list.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			initData();
			// The flag is cleared right after the load starts, so later resumes do not reload
			// again.
			Constants.isUpDataTrainCollectionList = false;
		}
		super.onResume();
	}
}
