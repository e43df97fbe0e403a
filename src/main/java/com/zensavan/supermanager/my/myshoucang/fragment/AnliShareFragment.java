/*
 * Loads the logged-in user's collected items of type 2 page by page from the collection list
 * service and shows them through a ShoucangAdapter inside an AbPullToRefreshView. A pull down, or
 * a pending flag seen in onResume, resets to page 1 and clears the list; a pull up moves to the
 * next page. Both then call initData, whose showData either builds the adapter over an empty list
 * or appends rows and notifies it. The fields start, end, status and size carry the paging state
 * between these calls, and tapping a row opens CoursesDetailsActivity with that record's business
 * id.
 */
package com.zensavan.supermanager.my.myshoucang.fragment;

import android.annotation.SuppressLint;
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

/**
 * 描述：案例分享。
 */
@SuppressLint("ValidFragment")
public class AnliShareFragment extends BaseFragmentMB implements AbPullToRefreshView.OnHeaderRefreshListener,
	AbPullToRefreshView.OnFooterLoadListener { 
	public static final String INTENT_CODE = "Course";
	//集合
	private ArrayList<Shoucang> list = new ArrayList<Shoucang>();
	//适配器
	private ShoucangAdapter adapter;
	// listview
	private ListView lv_anlishare;
// 下拉刷新View
	private AbPullToRefreshView abPullToRefreshView;
	private LinearLayout ll_noannicollection;	//暂无收藏
	//开始
	private int start = 1;
	//结束
	private int end = 10;
	// 刷新lock
	private int status = 3;// 0/1/3 下拉/上拉/初始
	// 刷新数据量
	private int size = 0;
	
	/**
	 * Reads status when the message is handled, not when it is sent; with status 3, the first
	 * load, neither finish call is made.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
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
		return R.layout.my_fragment_anlishare;
	}

	public AnliShareFragment() {
		super();
	}

	@Override
	protected void initView(View view) {
		lv_anlishare = (ListView) view.findViewById(R.id.lv_anlishare);
		abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView);
		ll_noannicollection = (LinearLayout) view.findViewById(R.id.ll_noannicollection);
	}

	@Override
	protected void setListener() {
		//加载和下拉刷新
		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);
		//listview监听事件
		lv_anlishare.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//课程id点击后详情
				Intent intent = new Intent(getActivity(), CoursesDetailsActivity.class);
				intent.putExtra("Course", "courses_share");
				intent.putExtra("courseID", list.get(position).getBusinessid());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {	//重写父类方法

		// 显示进度条
		showProgressBar();
		// 向网络发送请求信息
		new OptData<ShoucangBean>(getActivity()).readData(new QueryData<ShoucangBean>() {

			@Override
			public String callData() {
				HttpNetRequest http = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				// collectiontype 2 案例    1  课程
				values.put("collectiontype", "2");
				// userid
				values.put("userid", ManagerApplication.loginUser.userid);
				// page is 1-based and rows is a page size; end only ever holds 10 here, so each
				// call asks for at most ten records.
				values.put("page", start);
				values.put("rows", end);
				//标题
				values.put("title","");
				System.out.println("我的收藏列表https://api.example/hsm/collection/queryCollectionList" + Urls.setdatas(values, getActivity()));
				return http.connects(Urls.url_main + "/collection/queryCollectionList", Urls.setdatas(values, getActivity()));
			}

			@Override
			public void showData(ShoucangBean t) {
				// 隐藏进度条
				hideProgressBar();
				// 结束下拉/上拉动画
				handler.sendEmptyMessage(0);
				// Undoes the page step of a failed pull-up. For example, onFooterLoad moved start
				// from 1 to 2 and the reply failed, so start goes back to 1 and the next pull-up
				// asks for page 2 again. A null reply takes this path but shows nothing else.
				if ((t == null || !t.isok() || t.getData() == null) && status == 1 && size != 0 && start > 1) {
					start--;
				}
				if (t != null) {
					if (t.isok() && t.getData()!=null) {
						if(t.getData().getRows() !=null && t.getData().getRows().size() > 0){
							// size keeps the row count of the last page; onFooterLoad only
							// advances start while it is non-zero.
							size = t.getData().getRows().size();
							// An empty list means a first load or a load after a reset, so a fresh
							// adapter is attached and the empty-state view is hidden. Otherwise
							// the rows are appended to the list the adapter already holds.
							if(list.size() == 0){
								list.addAll(t.getData().getRows());
								adapter = new ShoucangAdapter(getActivity(), list);
								lv_anlishare.setAdapter(adapter);
								abPullToRefreshView.setVisibility(View.VISIBLE);
								ll_noannicollection.setVisibility(View.GONE);
							}else{
								list.addAll(t.getData().getRows());
								adapter.notifyDataSetChanged();
							}
						}else{
							// With size 0, the next pull-up asks for the same page again instead
							// of moving past the end.
							size = 0;
							// Only the initial load (status 3) switches to the empty-state layout;
							// a pull that finds nothing shows a toast and leaves the list layout
							// visible.
							if(status == 0 || status == 1){
								ShowUtil.showToast(getActivity(), "亲，暂无数据了");
							}else{
								abPullToRefreshView.setVisibility(View.GONE);
								ll_noannicollection.setVisibility(View.VISIBLE);
							}
						}
					}else{
						ShowUtil.showToast(getActivity(), t.getMsg());
					}
				}
			}
		}, ShoucangBean.class);
	}
	
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		if(size != 0){
			// The page advances only after a page that returned rows. For example, size 10 on page
			// 1 moves start to 2, while after an empty page start stays where it is.
			start++;
		}
		status = 1;
		initData();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		start = 1;
		end = 10;
		status = 0;
		//清空集合中数据禁止重复数据
		list.clear();
		// The adapter is created only by the first load that returns rows, so it can still be null
		// here.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		initData();
	}
	@Override
	public void onResume() {
		// The flag is set outside this class. When it is set, the list reloads from page 1 and the
		// flag is cleared, while status keeps its last value.
		if(Constants.isUpDataCaseCollectionList){
			start = 1;
			end = 10;
			//清空集合中数据禁止重复数据
			list.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			initData();
			Constants.isUpDataCaseCollectionList = false;
		}
		super.onResume();
	}
}
