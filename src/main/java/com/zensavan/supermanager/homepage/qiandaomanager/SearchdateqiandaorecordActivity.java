/*
 * Searches one day's sign-in records for one organisation by keyword, loading page by page in a
 * pull-to-refresh list. The date and orgcode come from the launching intent, and nothing loads
 * until the search button is tapped with non-blank text. The search button, the pull-down and the
 * pull-up each set the shared paging fields start, end and status and then call searchData.
 * searchData's response handler appends the rows to list and posts to handler, which ends the
 * animation that status names.
 */
package com.zensavan.supermanager.homepage.qiandaomanager;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.qiandaomanager.adapter.DateqiandaorecordAdapter;
import com.zensavan.supermanager.homepage.visit.bean.VisitRecord;
import com.zensavan.supermanager.homepage.visit.bean.VisitRecordBean;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchdateqiandaorecordActivity extends BaseManagerActivity implements android.view.View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{

	private Header header;
	private TextView tv_search;
	private EditText edittext_search;
	private AbPullToRefreshView abPullToRefreshView;
	private ListView lv_search;
	
	private DateqiandaorecordAdapter adapter;
	/**
	 * 1-based page number sent as page; end is the page size sent as rows and stays 10.
	 */
	private int start = 1;
	private int end = 10;
	/**
	 * Which action started the current request: 3 a new search, 0 a pull-down refresh, 1 a pull-up
	 * load; it picks the empty-result behaviour and the animation to end.
	 */
	private int status = 3;
	/**
	 * Row count of the last response, reset to 0 on an empty, failed or null response.
	 */
	private int size = 0;
	private LinearLayout ll_noresult;
	private ArrayList<VisitRecord> list = new ArrayList<>();
	private String date = "";
	private String orgcode = "";
	@Override
	protected void initView() {
		header = new Header(this, this); 
		header.initNaviBar("搜索");
		tv_search = (TextView) findViewById(R.id.tv_search);
		edittext_search = (EditText) findViewById(R.id.edittext_search);
		abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
		lv_search = (ListView) findViewById(R.id.lv__search);
		ll_noresult = (LinearLayout) findViewById(R.id.ll_noresult);
		if (getIntent().getStringExtra("date") != null) {
			date = getIntent().getStringExtra("date");
		}
		if (getIntent().getStringExtra("orgcode") != null) {
			orgcode = getIntent().getStringExtra("orgcode");
		}
		
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_searchdateqiandaorecord;
	}

	@Override
	protected void setListener() {
		tv_search.setOnClickListener(this);
		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search:
			// Blank or whitespace-only text shows a toast and sends no request.
			if (edittext_search.getText().toString().trim().equals("")) {
				ShowUtil.showToast(SearchdateqiandaorecordActivity.this,"搜索条件不能为空");
			}else {
				status = 3;
				list.clear();
				start = 1;
				end = 10;
				searchData();
			}
			break;
		}
	}
	
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page advances only if the last response had rows. If page 2 returned 10 rows, the
		// next pull-up asks for page 3; if page 3 came back empty, size is 0 and the following
		// pull-up asks for page 3 again.
		if (size != 0) {
			start = start + 1;
		}
		status = 1;
		searchData();
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resets paging and empties the list before requesting page 1 with the current search
		// text.
		start = 1;
		end = 10;
		status = 0;
		list.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		searchData();
	}

	public void searchData() {
		showProgressBar();
		new OptData<VisitRecordBean>(this).readData(new QueryData<VisitRecordBean>() {
			@Override
			public void showData(VisitRecordBean t) {
				hideProgressBar();
				if (t!=null) {
					if (t.isok() && t.getData()!=null) {
						if (t.getData().getRows() != null && t.getData().getRows().size() > 0) {
							abPullToRefreshView.setVisibility(View.VISIBLE);
							ll_noresult.setVisibility(View.GONE);
							size = t.getData().getRows().size();
							// An empty list means the first page after a reset, so a new adapter
							// is set; later pages are appended and the existing adapter is
							// notified.
							if (list.size()==0) {
								list.addAll(t.getData().getRows());
								adapter = new DateqiandaorecordAdapter(list, SearchdateqiandaorecordActivity.this);
								lv_search.setAdapter(adapter);
							}else {
								list.addAll(t.getData().getRows());
								adapter.notifyDataSetChanged();
							}
						}else {
							size = 0;
							// Only a new search swaps in the no-result panel; a refresh or load
							// that finds nothing keeps the current rows and shows a toast.
							if (status==3) {
								abPullToRefreshView.setVisibility(View.GONE);
								ll_noresult.setVisibility(View.VISIBLE);
							}else {
								ShowUtil.showToast(SearchdateqiandaorecordActivity.this, "亲，暂无更多数据");
							}
						}
					}else {
						size = 0;
						ShowUtil.showToast(SearchdateqiandaorecordActivity.this, t.getMsg());
					}
				}else {
					size = 0;
				}
				// This ends the refresh or load animation that matches status. It is sent
				// for every response.
				handler.sendEmptyMessage(0);
			}

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(
						SearchdateqiandaorecordActivity.this.context);
				Map<String, Object> maps = new HashMap<String, Object>();
				maps.put("userid", ManagerApplication.loginUser.userid);
				maps.put("otheruserid", "");
				maps.put("page", start);
				maps.put("rows", end);
				maps.put("searchValue", edittext_search.getText().toString().trim());
				maps.put("orgname", "");
				maps.put("username", "");
				maps.put("userorgcode", orgcode);
				maps.put("tankingType", "");
				// startDay and endDay both carry date, so the query covers that single day.
				maps.put("startDay", date);
				maps.put("endDay", date);
				System.out.println("搜索日期的签到记录https://sign.example/hsm/sign/querySignRecordList"+Urls.setdatasForDebug(maps, SearchdateqiandaorecordActivity.this));
				return httpNetRequest.connects(
						Urls.url_main + "/sign/querySignRecordList",Urls.setdatas(maps, SearchdateqiandaorecordActivity.this));
			}
		}, VisitRecordBean.class);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A status of 3 finishes neither animation.
			if (status==0) {
				abPullToRefreshView.onHeaderRefreshFinish();  // 下拉刷新
			}
			if (status==1) {
				abPullToRefreshView.onFooterLoadFinish();  // 上拉加载
			}
			super.handleMessage(msg);
		}
	};

	
}
