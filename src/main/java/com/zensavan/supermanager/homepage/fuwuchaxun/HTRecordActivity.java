/*
 * Shows a server list of records for the orgid and setmealdetailid passed in the intent, ten rows
 * per page, with pull-down refresh and pull-up load-more. Two pull views share the screen:
 * abPullToRefreshView holds the ListView, and abPullToRefreshView2 is a placeholder shown instead
 * when there is no network at start, a refresh returns no rows, or the server reports failure.
 * Every load goes through getHTListData, which either replaces or appends to lists, the list the
 * adapter renders. The fields page and pageRecode carry paging state between loads.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun;

import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.Util;
import com.zensavan.supermanager.BaseManagerActivity;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fuwuchaxun.adapter.HTRecordAdapter;
import com.zensavan.supermanager.homepage.fuwuchaxun.bean.FwjlBean;
import com.zensavan.supermanager.homepage.fuwuchaxun.bean.FwjlItemRows;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 参加记录列表
 *
 */
public class HTRecordActivity extends BaseManagerActivity {
	private static final String TAG = HTRecordActivity.class.getSimpleName();
	private ListView ht_listview;
	private Header header;
	private String titlename;
	private String orgid;
	/**
	 * Handed by reference to HTRecordAdapter, so it is cleared and refilled in place and the
	 * adapter only needs notifyDataSetChanged.
	 */
	List<FwjlItemRows> lists=new ArrayList<FwjlItemRows>();
	private HTRecordAdapter mHTRecordAdapter;
	private AbPullToRefreshView abPullToRefreshView;
	/**
	 * 1-based page number sent with each request; set to 1 by a header refresh and raised by one
	 * on a footer load only while pageRecode is 0.
	 */
	private int page=1;
	private int rows=10;
	/**
	 * 0 after a refresh or after a load-more that returned rows; 1 after a load-more that came
	 * back empty, failed or returned null.
	 */
	private int pageRecode=0;
	private AbPullToRefreshView abPullToRefreshView2;
	
	@Override
	protected void initView() {
		titlename = getIntent().getStringExtra("titlename");
		header = new Header(this, this);
		header.initNaviBar(titlename+"参加记录");
		orgid=this.getIntent().getExtras().getString("orgid");
		ht_listview = (ListView) findViewById(R.id.ht_listview);
		abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
		abPullToRefreshView2 = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView2);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_ht_record;
	}

	@Override
	protected void setListener() {
		abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener(){

			@Override
			public void onHeaderRefresh(
					AbPullToRefreshView paramAbPullToRefreshView) {
				// Without network only the spinner is stopped; with network the list restarts from
				// page 1 and getHTListData(true) replaces the rows. In both branches the finish
				// call is made right after getHTListData returns.
				if (Util.isNet(HTRecordActivity.this)) {
					page = 1;
					pageRecode = 0;
					getHTListData(true);
					paramAbPullToRefreshView.onHeaderRefreshFinish();
				}else{
					paramAbPullToRefreshView.onHeaderRefreshFinish();
				}
			}
        	
        });
		abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener(){

			@Override
			public void onFooterLoad(AbPullToRefreshView paramAbPullToRefreshView) {
				if (Util.isNet(HTRecordActivity.this)) {
					// After a load-more has hit the end or failed, page is not advanced again, so
					// later footer loads re-request the same page. A header refresh or a non-empty
					// load-more resets pageRecode to 0.
					if(pageRecode == 0){
						page += 1;					
					}
					// false makes showData append this page to lists instead of replacing them.
					getHTListData(false);
					paramAbPullToRefreshView.onFooterLoadFinish();
				}else{
					paramAbPullToRefreshView.onFooterLoadFinish();
				}
			}
        	
        });
		
		// Pulling down on the placeholder retries the first page exactly as the list view does; a
		// response with rows leaves the list shown.
		abPullToRefreshView2.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener(){

			@Override
			public void onHeaderRefresh(
					AbPullToRefreshView paramAbPullToRefreshView) {
				if (Util.isNet(HTRecordActivity.this)) {
					page = 1;
					pageRecode = 0;
					getHTListData(true);
					paramAbPullToRefreshView.onHeaderRefreshFinish();
				}else{
					paramAbPullToRefreshView.onHeaderRefreshFinish();
				}
			}
        	
        });
		abPullToRefreshView2.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener(){

			@Override
			public void onFooterLoad(AbPullToRefreshView paramAbPullToRefreshView) {
				// The placeholder has no pages to load, so its footer only stops its spinner.
				paramAbPullToRefreshView.onFooterLoadFinish();
			}
		});
	}

	@Override
	protected void initData() {
		// The first page is requested only with network; otherwise the placeholder replaces the
		// list.
		if (Util.isNet(HTRecordActivity.this)) {
			getHTListData(true);
		}else{
			abPullToRefreshView2.setVisibility(View.VISIBLE);
			abPullToRefreshView.setVisibility(View.GONE);
		}
	}
 
	/**
	 * Requests the current page and passes the result to showData: isRefresh true replaces lists
	 * or shows the placeholder when empty, false appends and updates pageRecode. The progress bar
	 * shown here is hidden at the start of showData.
	 */
	public void getHTListData(final boolean isRefresh) {
		showProgressBar();
		new OptData<FwjlBean>(this).readData(new QueryData<FwjlBean>() {

			@Override
			public String callData() {
				HttpNetRequest request = new HttpNetRequest(context);
				Map<String, Object> datasMap = new HashMap<String, Object>();
				datasMap.put("orgid",orgid);
				datasMap.put("setmealdetailid",getIntent().getExtras().getString("setmealdetailid"));
				datasMap.put("page", page);
				datasMap.put("rows", rows);
				Log.d(TAG, "###活动记录请求参数###" +"地址:"+"https://api.example/hsm/serRecord/getMyJoinSerRecordList"+"参数:"+ Urls.setdatasForDebug(datasMap, HTRecordActivity.this));
				// The response string is returned to OptData, which is given FwjlBean.class for
				// the result passed to showData.
				return request.connects(Urls.url_vip_taocan_detail,Urls.setdatas(datasMap, HTRecordActivity.this));
			}

			@Override
			public void showData(FwjlBean list) {
				hideProgressBar();
				// The list is made visible first; the empty and failure branches below swap back
				// to the placeholder.
				abPullToRefreshView2.setVisibility(View.GONE);
				abPullToRefreshView.setVisibility(View.VISIBLE);
				if (isRefresh) {
					// On refresh, a null bean changes nothing, leaving the old rows and the list
					// view in place.
					if(list!=null){
						if (list.isok()) {
							if(list.data!=null&&list.data.rows.size()>0){
								lists.clear();
								lists.addAll(list.data.rows);
								if(mHTRecordAdapter==null){
									mHTRecordAdapter=new HTRecordAdapter(context, lists);
									ht_listview.setAdapter(mHTRecordAdapter);
								}else{
									mHTRecordAdapter.notifyDataSetChanged();
								}						
							}else{
								abPullToRefreshView2.setVisibility(View.VISIBLE);
								abPullToRefreshView.setVisibility(View.GONE);
							}
						}else{
							ShowUtil.showToast(HTRecordActivity.this, list.getMsg());
							abPullToRefreshView2.setVisibility(View.VISIBLE);
							abPullToRefreshView.setVisibility(View.GONE);
						}
						
					}
				}else{
					if(list!=null){
						if (list.isok()) {
							if(list.data!=null&&list.data.rows.size()>0){
								lists.addAll(list.data.rows);
								// A page with rows lets the next footer load advance: if page 2
								// returns 10 rows, pageRecode becomes 0 and the next pull-up
								// requests page 3.
								pageRecode = 0;
								if(mHTRecordAdapter==null){
									mHTRecordAdapter=new HTRecordAdapter(context, lists);
									ht_listview.setAdapter(mHTRecordAdapter);
								}else{
									mHTRecordAdapter.notifyDataSetChanged();
								}							
							}else{
								if(list.data==null||list.data.rows.size()==0){
									ShowUtil.showToast(HTRecordActivity.this, getResources().getString(R.string.ht_loading_tip));
									// An empty page marks the end: if page 3 returns no rows,
									// pageRecode 1 keeps page at 3, so the next pull-up asks for
									// page 3 again.
									pageRecode = 1;
								}else {
									ShowUtil.showToast(HTRecordActivity.this, list.getMsg());
									pageRecode = 1;
								}
								
							}
						}else{
							ShowUtil.showToast(HTRecordActivity.this, list.getMsg());
							pageRecode = 1;
						}
						
					}else{
						pageRecode = 1;
					}
				}
			}


		}, FwjlBean.class);
	}
}
