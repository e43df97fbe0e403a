/*
 * Shows a paged, searchable list of companies fetched from sign/queryCompanyList. Each request
 * sends the logged-in user id, the search text, the page number and the page size, and its rows
 * are appended to one list that backs a CompanyAdapter. Pull-down refresh and the search button
 * restart at page 1 with an emptied list, while a footer pull moves on to the next page. The
 * status field records which pull started the request, so the handler can end the matching
 * animation once the response is handled.
 */
package com.zensavan.supermanager.homepage.visit;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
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
import com.zensavan.supermanager.homepage.visit.adapter.CompanyAdapter;
import com.zensavan.supermanager.homepage.visit.bean.Company;
import com.zensavan.supermanager.homepage.visit.bean.CompanyBean;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CompanyActivity extends BaseManagerActivity implements View.OnClickListener,
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	private Header header;
	private ListView lv_comapy;
	private ArrayList<Company> list = new ArrayList<>();
	private CompanyAdapter adapter;
	private TextView tv_search;
	private EditText edittext_search;
	/**
	 * 1-based page number sent as page; end is the fixed row count per page sent as rows, not an
	 * end index.
	 */
	private int start = 1;
	private int end = 15;
	/**
	 * 3 before any pull, 0 after a header refresh, 1 after a footer load; the search button leaves
	 * it unchanged.
	 */
	private int status = 3;
	/**
	 * The row count of the last response. A value of 0 means the last request returned nothing or
	 * failed, and the next footer load then asks for the same page again instead of advancing.
	 */
	private int size = 0;
	private String search_text = "";
	private AbPullToRefreshView abPullToRefreshView;
	/**
	 * The message content is ignored: each message ends only the animation that status names, so
	 * the first load (status 3) ends neither.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (status == 0) {
				abPullToRefreshView.onHeaderRefreshFinish();
			}
			if (status == 1) {
				abPullToRefreshView.onFooterLoadFinish();
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void initView() {
		header = new Header(this, this);
		header.initNaviBar("公司名称");
		lv_comapy = (ListView) findViewById(R.id.lv_company);
		abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
		edittext_search = (EditText) findViewById(R.id.edittext_search);
		tv_search = (TextView) findViewById(R.id.tv_search);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_company;
	}

	@Override
	protected void setListener() {
		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);
		tv_search.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		showProgressBar();
		OptData<CompanyBean> optData = new OptData<CompanyBean>(this);
		optData.readData(new QueryData<CompanyBean>() {
			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<>();
				values.put("userid", ManagerApplication.loginUser.userid);
				values.put("orgname", search_text);
				values.put("page", start);
				values.put("rows", end);
				System.out.println("公司名称" + "https://op.company.example/hsm/sign/queryCompanyList" + Urls.setdatas(values, CompanyActivity.this));
				return httpNetRequest.connects(Urls.url_main + "/sign/queryCompanyList", Urls.setdatas(values, CompanyActivity.this));
			}

			@Override
			public void showData(CompanyBean t) {
				hideProgressBar();
				size = 0;
				if (t != null) {
					if (t.isok() && t.getData() != null) {
						if (t.getData().getRows() != null && t.getData().getRows().size() > 0) {
							size = t.getData().getRows().size();
							// An empty list means page 1 after a refresh, a search or the first
							// load, so a new adapter is made and attached; otherwise the rows are
							// appended and the existing adapter is notified.
							if (list.size() == 0) {
								list.addAll(t.getData().getRows());
								adapter = new CompanyAdapter(CompanyActivity.this, list);
								lv_comapy.setAdapter(adapter);
							} else {
								list.addAll(t.getData().getRows());
								adapter.notifyDataSetChanged();
							}
						} else {
							size = 0;
							ShowUtil.showToast(CompanyActivity.this, "亲，暂无数据了");
						}
					} else {
						ShowUtil.showToast(CompanyActivity.this, t.getMsg());
					}
				}
				// Sent on every outcome, including a null bean, so the pull animation always ends.
				handler.sendEmptyMessage(0);
			}
		}, CompanyBean.class);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Example: if page 2 returned 15 rows, size is 15 and this asks for page 3; if it returned
		// none, page 2 is asked for again.
		if (size != 0) {
			start++;
		}
		status = 1;
		initData();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		start = 1;
		status = 0;
		// Clearing and notifying before the request keeps the adapter's count in step with the
		// emptied list while it runs; search_text is kept, so a refresh repeats the current
		// search.
		list.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search:
			// search_text only changes here and only to non-blank text, so later refreshes and
			// footer loads keep using the last search.
			if (edittext_search.getText().toString().trim().equals("")) {
				ShowUtil.showToast(this, "请输入搜索内容");
			} else {
				start = 1;
				list.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				search_text = edittext_search.getText().toString().trim();
				initData();
			}
			break;
		default:
			break;
		}
	}
}
