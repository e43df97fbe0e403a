/*
 * Shows one day's sign records for an organisation as a paged, pull-to-refresh list. initView
 * reads the date, the display date and the organisation code from the Intent extras. initData
 * posts them, with the current page, to the sign record query. showData appends the returned rows
 * to the shared list and then messages the handler, which stops whichever spinner the status field
 * names. onHeaderRefresh resets to page one and clears the list, while onFooterLoad moves to the
 * next page only when the previous response had rows.
 */
package com.zensavan.supermanager.homepage.qiandaomanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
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

/**
 * 日期签到记录
 */
public class DateqiandaorecordActivity extends BaseManagerActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {

	private Header header;
	private ListView lv_dateqiandaorecord;

	private AbPullToRefreshView abPullToRefreshView;
	private ArrayList<VisitRecord> list = new ArrayList<VisitRecord>();
	private DateqiandaorecordAdapter adapter;
	private int start = 1;//当前页
	private int end = 10;//条目
	private int status = 3;//状态信息：3是首次加载，0是下拉刷新，1是上拉加载
	/**
	 * Row count of the last response. 0 means the last page came back empty or failed, which keeps
	 * the next pull-up on the same page.
	 */
	private int size = 0;
	private LinearLayout ll_norecord;
	private String orgcode="";
	private String date;
	private String regulardate;

	/**
	 * 刷新数据的布局Handler
	 */
	private Handler handler = new Handler() {
		// Runs after every response. It stops only the spinner that matches status, so the first
		// load (status 3) finishes with no pull animation to end.
		public void handleMessage(Message msg) {
			if (status==0){
				abPullToRefreshView.onHeaderRefreshFinish();
			}
			if (status==1){
				abPullToRefreshView.onFooterLoadFinish();
			}

			super.handleMessage(msg);

		}
	};
	@Override
	protected void initView() {
		lv_dateqiandaorecord = (ListView)findViewById(R.id.lv_dateqiandaorecord);
		header = new Header(this,this);
		abPullToRefreshView=(AbPullToRefreshView)findViewById(R.id.abPullToRefreshView);
		ll_norecord=(LinearLayout)findViewById(R.id.ll_norecord);
		if(getIntent().getStringExtra("date")!=null){
			date=getIntent().getStringExtra("date");

		}
		if(getIntent().getStringExtra("regulardate")!=null){
			regulardate=getIntent().getStringExtra("regulardate");
		}

		if(getIntent().getStringExtra("orgcode")!=null){
			orgcode=getIntent().getStringExtra("orgcode");

		}
		// The title is built from the display date, while the search screen gets the query date
		// and organisation code.
		header.initNaviBarForRight(regulardate+"签到记录", R.drawable.search, new HeaderLayout.onRightClickListener() {
			@Override
			public void onClick() {
				Intent intent=new Intent(DateqiandaorecordActivity.this,SearchdateqiandaorecordActivity.class);
				intent.putExtra("orgcode",orgcode);
				intent.putExtra("date",date);
				startActivity(intent);
			}
		});

	}

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_dateqiandaorecord;
	}

	@Override
	protected void setListener() {
		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);



	}

	@Override
	protected void initData() {
		showProgressBar();
		new OptData<VisitRecordBean>(this).readData(new QueryData<VisitRecordBean>() {

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String,Object> values = new HashMap<String,Object>();
				values.put("userid",ManagerApplication.loginUser.userid);//用户ID
				values.put("otheruserid","");//其他人ID
				values.put("page", start);//当前页
				values.put("rows",end);//条目
				values.put("searchValue","");
				values.put("orgname","");
				values.put("username","");
				values.put("userorgcode",orgcode);//组织编码
				values.put("tankingType","");
				// startDay and endDay carry the same value, so the query covers that single day
				// only.
				values.put("startDay",date);
				values.put("endDay",date);

				System.out.println("日期的签到记录https://service.example/hsm/sign/querySignRecordList" + Urls.setdatasForDebug(values,DateqiandaorecordActivity.this));

				return httpNetRequest.connects(Urls.url_main + "/sign/querySignRecordList", Urls.setdatas(values, DateqiandaorecordActivity.this));
			}

			@Override
			public void showData(VisitRecordBean t) {
				hideProgressBar();
				// Reset before any checks, so a null, failed or empty reply leaves size at 0 and
				// the next pull-up repeats the same page.
				size = 0;
				if(t!=null){
					if(t.isok() && t.getData() != null){
						if(t.getData().getRows() != null && t.getData().getRows().size() > 0){
							size = t.getData().getRows().size();
							// An empty list means a first load or a load just after a refresh
							// cleared it. In that case a new adapter is bound to the shared list;
							// later pages only append and notify.
							if(list.size() == 0){
								list.addAll(t.getData().getRows());
								adapter = new DateqiandaorecordAdapter(list,DateqiandaorecordActivity.this);
								lv_dateqiandaorecord.setAdapter(adapter);
							}else{
								list.addAll(t.getData().getRows());
								adapter.notifyDataSetChanged();
							}
						}else{
							size = 0;
							// An empty first load swaps the list for the no-record view. An empty
							// refresh or pull-up only shows a toast and keeps the list.
							if (status == 3){
								abPullToRefreshView.setVisibility(View.GONE);
								ll_norecord.setVisibility(View.VISIBLE);
							}else{
								ShowUtil.showToast(DateqiandaorecordActivity.this, "亲，暂无更多数据");
							}

						}
					}else{
						ShowUtil.showToast(DateqiandaorecordActivity.this, t.getMsg());
					}
				}
				// Sent for every outcome, including a null reply, so the pull spinner always
				// stops.
				handler.sendEmptyMessage(0);
			}

		}, VisitRecordBean.class);

	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// For example, if page 2 returned 10 rows, the next pull asks for page 3. If page 3 comes
		// back empty, size is 0 and the following pull asks for page 3 again.
		if (size != 0){
			start += 1;
		}
		// Set before the request, because the handler reads status only when the reply arrives.
		status = 1;
		initData();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Back to page 1 with 10 rows. The list is cleared and the adapter notified before the
		// request, so old rows vanish at once, and the empty list makes showData build a fresh
		// adapter.
		start = 1;
		end = 10;
		status = 0;
		list.clear();
		if (adapter != null){
			adapter.notifyDataSetChanged();
		}
		initData();
	}

}
