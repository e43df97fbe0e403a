/*
 * Searches visit records by store name and lists them page by page in a pull-to-refresh list.
 * Nothing loads at start. A search click, a pull-down or a pull-up each calls searchData, which
 * sends page start with end rows and appends the returned rows to list. The fields start, status
 * and size carry paging state between those calls. After each response the handler ends the pull
 * view's refresh or load animation according to status.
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
import com.zensavan.supermanager.homepage.visit.adapter.VipSearchAdapter;
import com.zensavan.supermanager.homepage.visit.bean.VisitRecord;
import com.zensavan.supermanager.homepage.visit.bean.VisitRecordBean;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VipSearchActivity extends BaseManagerActivity implements View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{

	private Header header;
	private TextView tv_search;
	private EditText edittext_search;
	private AbPullToRefreshView abPullToRefreshView;
	private ListView lv_search;
	private VipSearchAdapter adapter;
	
	/**
	 * Page number sent as page; reset to 1 by a search or pull-down and advanced by pull-up.
	 */
	private int start =1;
	/**
	 * Rows per page, sent as rows; every path sets it to 10.
	 */
	private int end =10;
	private int status =3;//3初始刷新0下拉刷新1上提加载
	/**
	 * Row count of the last non-empty response; 0 after a response with no rows or a failed one.
	 */
	private int size = 0;//每次请求的条数
	
	private ArrayList<VisitRecord> list = new ArrayList<VisitRecord>();
	@Override
	protected int getLayoutId() {
		return R.layout.activity_search;
	}

	@Override
	protected void initView() {
		header = new Header(this, this);
		header.initNaviBar("会员店列表");
		tv_search =(TextView) findViewById(R.id.tv_search);
		edittext_search =(EditText) findViewById(R.id.edittext_search);
        abPullToRefreshView =(AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
        lv_search =(ListView) findViewById(R.id.lv__search);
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
			if(edittext_search.getText().toString().trim().equals("")){
				ShowUtil.showToast(VipSearchActivity.this, "搜索条件不能为空");
			}else{
				// Clears the rows and paging so the response rebuilds the adapter from page 1;
				// status keeps the value the last gesture set.
				list.clear();
				start = 1;
				end = 10;
                searchData();
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 搜索数据
	 */
	public void searchData() {
		showProgressBar();
		OptData<VisitRecordBean> paymentRecordDetailOptData = new OptData<VisitRecordBean>(this);
		paymentRecordDetailOptData.readData(new QueryData<VisitRecordBean>() {
			@Override
			public String callData() {
				HttpNetRequest httpRequest = new HttpNetRequest(context);
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("userid", ManagerApplication.loginUser.userid);
				params.put("page", start);
				params.put("rows", end);
				params.put("orgname", edittext_search.getText().toString().trim());

				System.out.println("签到记录" + "https://api.example/hsm/sign/querySignRecordList"+Urls.setdatas(params,VipSearchActivity.this));
				return httpRequest.connects(Urls.url_main + "/sign/querySignRecordList", Urls.setdatas(params,VipSearchActivity.this));
			}
			@Override
			public void showData(VisitRecordBean t) {
				hideProgressBar();
				size = 0;
				if (t != null) {
					if (t.isok()) {
						if (t.getData()!=null) {
							if (t.getData().getRows()!= null && t.getData().getRows().size() > 0) {
								size = t.getData().getRows().size();

								// An empty list marks a fresh search, so a new adapter is made;
								// otherwise the rows are a further page appended to the same list.
								if(list.size()==0){
									list.addAll(t.getData().getRows());
									adapter = new VipSearchAdapter(VipSearchActivity.this,list);
									lv_search.setAdapter(adapter);
								}else{
									list.addAll(t.getData().getRows());
									adapter.notifyDataSetChanged();
								}
							} else {
								size = 0;
								ShowUtil.showToast(VipSearchActivity.this, "亲，暂无数据了");
							}
						}else {
							ShowUtil.showToast(VipSearchActivity.this, t.getMsg());
						}
					} else {
						ShowUtil.showToast(VipSearchActivity.this, t.getMsg());
					}
				}
				// Sent on every path, a null result included, so the pull view leaves its loading
				// state.
				handler.sendEmptyMessage(0);
			}
		}, VisitRecordBean.class);
	}
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 更新下拉刷新控件的标志位
			if(status==1){
				abPullToRefreshView.onFooterLoadFinish();
			}
			if(status==0){
				abPullToRefreshView.onHeaderRefreshFinish();
			}
		}
	};
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Advances the page only if the last response had rows. After 10 rows on page 1, start
		// becomes 2; if page 2 then comes back empty, size is 0 and the next pull-up asks for page
		// 2 again.
		if (size != 0) {
			start++;
		}
		status =1;
		searchData();
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// 下拉刷新默认为0
		start = 1;
		end = 10;
		status =0;
		// Notifying after the clear empties the visible list at once, and the empty list makes
		// showData build a fresh adapter.
		list.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		searchData();
	}

}
