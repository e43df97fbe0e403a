/*
 * Shows sign-in statistics in two parts: a pager of date pages built from a sign-in count request,
 * and a ranking list for a today, week or month tab built from a ranking request. initData starts
 * both requests. getDatedata hands the returned day list to the handler, which inflates one page
 * per day and fills its counts and arc progress bar. It also records two date strings per day in
 * lists kept index-aligned with the pages, opens the pager on the last page and sets the arrow
 * visibility. Tab clicks set datetype, restyle the tabs, clear the shared ranking list and request
 * again, and replies for a tab that is no longer selected are dropped. inflater, layout_list and
 * date_list are assigned in initView, so initView must run before the handler receives a message.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.view.ColorArcProgressBar;
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.DatePagerAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.PaimingAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.DateBean;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.Datenum;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.Qiandaopaiming;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.QiandaopaimingBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 
 * 签到管理
 */
@NBSInstrumented
public class PlatSigninManageActivity extends BaseManagerActivity implements View.OnClickListener {
	public NBSTraceUnit _nbs_trace;
	private LinearLayout ll_todaypaiming;//今日拜访量排名
	private LinearLayout ll_zhoudupaiming;//本周拜访量排名
	private LinearLayout ll_yuedupaiming;//本月拜访量排名
	private TextView tv_todaypaiming;//今日面板拜访量排名
	private TextView tv_zhoudupaiming;//本周排名
	private TextView tv_yuedupaiming;//本月排名
	private ImageView iv_todaypaiming;//今日横线
	private ImageView iv_zhoudupaiming;//本周排序横线
	private ImageView iv_yuedupaiming;//本月排名横线
	private ListView lv_paiming;//排名
	private TextView tv_nobaifangtext;//无拜访时的提示语
	private LinearLayout ll_nobaifang;//无拜访界面
	private ViewPager viewpager_date;//显示日期的VIewPager
	private PagerTabStrip ps;//日期颜色条
	private LinearLayout ll_leftblue;//左蓝色箭头
	private LinearLayout ll_rightblue;//右蓝色箭头
	/**
	 * Holds one inflated page per Datenum, in response order; entry i matches date.get(i) and
	 * date_list.get(i), which the click handlers rely on.
	 */
	private ArrayList<View>layout_list;//日期列表
	private LinearLayout ll_shaixuan;//筛选
	private LinearLayout ll_left_back;//返回按钮
	private DatePagerAdapter mAdapter;//viewpager适配器
	private LayoutInflater inflater;//用于加载布局
	/**
	 * Tab code sent as tankingType and used to pick the empty-state text: "1" today, "2" week, "3"
	 * month, set in onClick; the first request uses "1".
	 */
	private String datetype="1";//默认显示排名的日期
	private PaimingAdapter adapter;
	/**
	 * The same list instance is handed to PaimingAdapter, so it is cleared and refilled in place
	 * rather than replaced.
	 */
	private ArrayList<Qiandaopaiming> paiminlist=new ArrayList<Qiandaopaiming>();//排名列表
	/**
	 * Holds getDateKey values, passed on as "regulardate"; date holds the getDateKeyStr values
	 * passed as "date".
	 */
	private ArrayList<String>date_list;//日期的内容
	private ArrayList<String>date=new ArrayList<String>();//显示用的日期文本
	 
	 /***
	  * 最核心的handle
	  * 从服务器获取到日期数据然后在handle里展示
	  */
	private Handler handler=new Handler(){
		// Expects msg.obj to be an ArrayList of Datenum; getDatedata is the only sender shown and
		// it sends only non-empty lists.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ArrayList<Datenum>data=(ArrayList<Datenum>) msg.obj;
			if(data!=null&&data.size()>0){
					for(int i=0;i<data.size();i++){
							// Inflated with no parent; DatePagerAdapter receives the finished
							// pages afterwards.
							View layout = inflater.inflate(R.layout.layout_platdate, null);
							TextView tv_qiandaonum=(TextView) layout.findViewById(R.id.tv_qiandaonum);//签到人次
							TextView tv_noqiandao=(TextView) layout.findViewById(R.id.tv_noqiandao);//未签到
							TextView tv_baifangvipshop=(TextView) layout.findViewById(R.id.tv_baifangvipshop);//拜访VIP门店
							TextView tv_leijibaifangvipshop=(TextView) layout.findViewById(R.id.tv_leijibaifangvipshop);//累计
							TextView tv_nobaifangvipshop=(TextView) layout.findViewById(R.id.tv_nobaifangvipshop);//未拜访VIP门店
							RelativeLayout relative_date=(RelativeLayout) layout.findViewById(R.id.relative_date);
							ColorArcProgressBar cpb_current=(ColorArcProgressBar) layout.findViewById(R.id.cpb_current);
							tv_qiandaonum.setText(data.get(i).getSignnumber());
							tv_noqiandao.setText(data.get(i).getNosignnumber()+"人未签到");
							tv_baifangvipshop.setText(data.get(i).getShopnumberVip());
							tv_leijibaifangvipshop.setText(data.get(i).getShopnumberTotalsign());
							tv_nobaifangvipshop.setText(data.get(i).getShopnumberNosign());
							// Float.parseFloat after trim accepts surrounding spaces but throws
							// NumberFormatException on non-numeric text. For example, empnumber "
							// 40 " gives a maximum of 40, and signnumber "30" then draws the arc
							// at 30 of 40.
							cpb_current.setMaxValues(Float.parseFloat(data.get(i).getEmpnumber().trim()),60);
							cpb_current.setCurrentValues(Float.parseFloat(data.get(i).getSignnumber().trim()));
							cpb_current.setProgressColor("#1464B4","#D3E1EF");
							// date and date_list are appended in the same iteration as
							// layout_list, keeping all three lists aligned by index.
							date.add(data.get(i).getDateKeyStr());
							date_list.add(data.get(i).getDateKey());
							// Copies the loop index into a final local so the anonymous listener
							// can capture it; the lists are read by this index when the click
							// happens.
							final int num=i;
							//进入具体某天的拜访记录界面
							relative_date.setOnClickListener(new View.OnClickListener() {
								
								@Override
								@Instrumented
								public void onClick(View v) {
									VdsAgent.onClick(this, v);
									NBSActionInstrumentation.onClickEventEnter(v, this);
									Intent intent=new Intent(PlatSigninManageActivity.this,DateqiandaorecordActivity.class);
									intent.putExtra("date", date.get(num));//显示在整个拜访记录上部的日期
									intent.putExtra("regulardate", date_list.get(num));//请求数据的时候用的日期格式
									// orgcode comes from the Datenum at the same index as the
									// clicked page.
									intent.putExtra("orgcode", data.get(num).getOrgcode());
									startActivity(intent);
									NBSActionInstrumentation.onClickEventExit();
								}
							});
							layout_list.add(layout);
						}
						// The adapter receives both the pages and their date keys, along with the
						// pager itself.
						mAdapter=new DatePagerAdapter(layout_list, date_list,viewpager_date);//给viewpager绑定适配器
						viewpager_date.setAdapter(mAdapter);
						// Opens on the last page, so the right arrow is hidden and the left arrow
						// is shown when there is an earlier page.
						viewpager_date.setCurrentItem(layout_list.size()-1);
						// Keeps up to two pages on each side of the current one alive instead of
						// recreating them while the user swipes.
						viewpager_date.setOffscreenPageLimit(2);
						ll_rightblue.setVisibility(View.INVISIBLE);
						VdsAgent.onSetViewVisibility(ll_rightblue, View.INVISIBLE);
						// For example, with 3 pages the pager opens at index 2 and the left arrow
						// is visible; with 1 page both arrows stay hidden.
						int leftState=layout_list.size()>1?View.VISIBLE:View.INVISIBLE;
						ll_leftblue.setVisibility(leftState);
						VdsAgent.onSetViewVisibility(ll_leftblue, leftState);
			}
			// This is registered even when no dates came back. Position 0 shows only the right
			// arrow and the last page only the left, which matches the arrow state set when the
			// pager opens. Any other position shows both arrows.
			viewpager_date.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					NBSActionInstrumentation.onPageSelectedEnter(position, this);
					// For example, with 3 pages, selecting 1 falls to the last branch and shows
					// both arrows, and selecting 2 shows only the left arrow.
					if (position==0) {
						ll_rightblue.setVisibility(View.VISIBLE);
						VdsAgent.onSetViewVisibility(ll_rightblue, View.VISIBLE);
						ll_leftblue.setVisibility(View.INVISIBLE);
						VdsAgent.onSetViewVisibility(ll_leftblue, View.INVISIBLE);
					}else if (position==layout_list.size()-1) {
						ll_rightblue.setVisibility(View.INVISIBLE);
						VdsAgent.onSetViewVisibility(ll_rightblue, View.INVISIBLE);
						ll_leftblue.setVisibility(View.VISIBLE);
						VdsAgent.onSetViewVisibility(ll_leftblue, View.VISIBLE);
					}else{
						ll_rightblue.setVisibility(View.VISIBLE);
						VdsAgent.onSetViewVisibility(ll_rightblue, View.VISIBLE);
						ll_leftblue.setVisibility(View.VISIBLE);
						VdsAgent.onSetViewVisibility(ll_leftblue, View.VISIBLE);
					}
					NBSActionInstrumentation.onPageSelectedExit();
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
					
				}
			});
		};
	};

	@Override
	protected void initView() {
		ll_todaypaiming=(LinearLayout) findViewById(R.id.ll_todaypaiming);
		ll_zhoudupaiming=(LinearLayout) findViewById(R.id.ll_zhoudupaiming);
		ll_yuedupaiming=(LinearLayout) findViewById(R.id.ll_yuedupaiming);
		tv_todaypaiming=(TextView) findViewById(R.id.tv_todaypaiming);
		tv_zhoudupaiming=(TextView) findViewById(R.id.tv_zhoudupaiming);
		tv_yuedupaiming=(TextView) findViewById(R.id.tv_yuedupaiming);
		iv_todaypaiming=(ImageView) findViewById(R.id.iv_todaypaiming);
		iv_zhoudupaiming=(ImageView) findViewById(R.id.iv_zhoudupaiming);
		iv_yuedupaiming=(ImageView) findViewById(R.id.iv_yuedupaiming);
		lv_paiming=(ListView) findViewById(R.id.lv_paiming);
		tv_nobaifangtext=(TextView) findViewById(R.id.tv_nobaifangtext);
		ll_nobaifang=(LinearLayout) findViewById(R.id.ll_nobaifang);
		viewpager_date=(ViewPager) findViewById(R.id.viewpager_date);
		ps=(PagerTabStrip) findViewById(R.id.pagertab);
		ll_leftblue=(LinearLayout) findViewById(R.id.ll_leftblue);
		ll_rightblue=(LinearLayout) findViewById(R.id.ll_rightblue);
		ll_left_back=(LinearLayout) findViewById(R.id.ll_left_back);
		ll_shaixuan=(LinearLayout) findViewById(R.id.ll_shaixuan);
		// These collections and the inflater must exist before the handler runs, because it
		// appends to them on each response.
		layout_list=new ArrayList<View>();
		date_list=new ArrayList<String>();
		inflater=getLayoutInflater();
	}

	@Override
	protected void setListener() {
		ll_todaypaiming.setOnClickListener(this);
		ll_zhoudupaiming.setOnClickListener(this);
		ll_yuedupaiming.setOnClickListener(this);
		// White tab indicator, side titles at 30% opacity, 14sp text and no full-width underline
		// under the strip.
		ps.setTabIndicatorColor(getResources().getColor(R.color.white));
		ps.setNonPrimaryAlpha(0.3f);
		ps.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		ps.setDrawFullUnderline(false);
		ll_shaixuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// The filter button opens the history screen without passing any extras.
				Intent intent=new Intent(PlatSigninManageActivity.this,HistorydataActivity.class);
				startActivity(intent);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		ll_left_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				finish();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	@Override
	protected void initData() {
		// Starts two independent asynchronous requests; their replies may arrive in either order,
		// and each updates only its own part of the screen.
		getDatedata();
		getpaimingData();
	}
	/***
	 * 用于从服务器获取日期及其对应的数据
	 * 使用网络请求
	 */
	public void getDatedata(){
		// callData builds and sends the request and returns the response string, and showData
		// receives the result typed as DateBean.
		OptData<DateBean> optData = new OptData<DateBean>(PlatSigninManageActivity.this);
		optData.readData(new QueryData<DateBean>() {
			@Override
			public String callData() {
				HttpNetRequest hr = new HttpNetRequest(context);
				Map<String, Object> datas = new HashMap<>();
				datas.put("orgcode", "");
				// Logs the URL with the parameters in their debug form; the actual call below
				// sends Urls.setdatas instead.
				System.out.println("平台公司签到数"+Urls.url_main + "/sign/querySignRecordCount" + Urls.setdatasForDebug(datas, PlatSigninManageActivity.this));
				return hr.connects(Urls.url_main + "/sign/querySignRecordCount", Urls.setdatas(datas, PlatSigninManageActivity.this));
			}
            
			@Override
			public void showData(DateBean data) {
				// A null result is ignored, and a failed result shows its message as a toast. A
				// successful but empty day list sends no message, so the handler and its page
				// listener are never reached and the pager stays empty.
				if(data!=null){
					if(data.isok()){
						if(data.getData()!=null&&data.getData().size()>0){
							// Hands the list to the handler through a Message, and the page
							// building happens in handleMessage.
							Message msg=new Message();
							msg.obj=data.getData();
							handler.sendMessage(msg);
						}
					}else{
						ShowUtil.showToast(PlatSigninManageActivity.this,data.getMsg());
					}
				}
			}
		}, DateBean.class);	
	}
	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_qiandaomanage;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// All three tabs follow the same steps and differ only in the code and the views they
		// highlight.
		switch (v.getId()) {
		case R.id.ll_todaypaiming:
			datetype="1";
			changeTextColor();
			tv_todaypaiming.setTextColor(Color.parseColor("#1464B4"));
			iv_todaypaiming.setVisibility(View.VISIBLE);
			// Clearing the shared list and notifying an existing adapter empties the visible
			// ranking while the new request is in flight.
			paiminlist.clear();
			getpaimingData();
			if (adapter!=null) {
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.ll_zhoudupaiming:
			datetype="2";
			changeTextColor();
			tv_zhoudupaiming.setTextColor(Color.parseColor("#1464B4"));
			iv_zhoudupaiming.setVisibility(View.VISIBLE);
			paiminlist.clear();
			getpaimingData();
			if (adapter!=null) {
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.ll_yuedupaiming:
			datetype="3";
			changeTextColor();
			tv_yuedupaiming.setTextColor(Color.parseColor("#1464B4"));
			iv_yuedupaiming.setVisibility(View.VISIBLE);
			paiminlist.clear();
			getpaimingData();
			if (adapter!=null) {
				adapter.notifyDataSetChanged();
			}
			break;
		}
		NBSActionInstrumentation.onClickEventExit();
	}
	/*** 
	 * 获取签到排名数据
	 */
	public void getpaimingData(){
		showProgressBar();
		// Snapshots the tab at request time; the reply is compared against it because datetype may
		// change before the reply arrives.
		final String requestType=datetype;
		OptData<QiandaopaimingBean> optData = new OptData<QiandaopaimingBean>(PlatSigninManageActivity.this);
		optData.readData(new QueryData<QiandaopaimingBean>() {
			@Override
			public void showData(QiandaopaimingBean data) {
				hideProgressBar();
				// For example, tapping week ("2") and then month ("3") before the week reply
				// arrives makes requestType "2" differ from datetype "3", so the week reply is
				// dropped. The progress bar is already hidden by then.
				if(!requestType.equals(datetype)){
					return;
				}
				if(data!=null){
					if(data.isok()){
						// A non-empty list shows the ranking and hides the empty panel; an empty
						// or null list does the reverse.
						if (data.getData().getSignList()!=null&&data.getData().getSignList().size()>0) {
							lv_paiming.setVisibility(View.VISIBLE);
							VdsAgent.onSetViewVisibility(lv_paiming, View.VISIBLE);
							ll_nobaifang.setVisibility(View.GONE);
							VdsAgent.onSetViewVisibility(ll_nobaifang, View.GONE);
							// A fresh adapter is built on each successful load so it gets the
							// current datetype along with this response's rows.
							paiminlist.clear();
							paiminlist.addAll(data.getData().getSignList());
							adapter=new PaimingAdapter(PlatSigninManageActivity.this,paiminlist,datetype);
							lv_paiming.setAdapter(adapter);
						}else{
							lv_paiming.setVisibility(View.GONE);
							VdsAgent.onSetViewVisibility(lv_paiming, View.GONE);
							ll_nobaifang.setVisibility(View.VISIBLE);
							VdsAgent.onSetViewVisibility(ll_nobaifang, View.VISIBLE);
							// After the guard, datetype equals requestType, so the text matches
							// the tab this reply was requested for.
							if (datetype.equals("1")) {
								tv_nobaifangtext.setText("今日无拜访记录");
							}else if(datetype.equals("2")){
								tv_nobaifangtext.setText("本周无拜访记录");
							}else if(datetype.equals("3")){
								tv_nobaifangtext.setText("本月无拜访记录");
							}
						}
					}else{
						ShowUtil.showToast(PlatSigninManageActivity.this,data.getMsg());
					}
				}
			}
			@Override
			public String callData() {
				HttpNetRequest hr = new HttpNetRequest(context);
				Map<String, Object> datas = new HashMap<>();
				datas.put("orgcode", "");
				datas.put("startDay", "");
				datas.put("endDay", "");
				// The request carries the tab that was selected when getpaimingData was called.
				datas.put("tankingType", requestType);
				datas.put("empname", "");
				System.out.println("平台签到次数排名"+Urls.url_main + "/sign/querySignRecordRanking" + Urls.setdatasForDebug(datas, PlatSigninManageActivity.this));
				return hr.connects(Urls.url_main + "/sign/querySignRecordRanking", Urls.setdatas(datas, PlatSigninManageActivity.this));
			}
		}, QiandaopaimingBean.class);	
	}
	/**
	 * Resets all three tabs to the normal title colour and hides their underlines; onClick then
	 * highlights only the selected tab.
	 */
	public void changeTextColor(){
		tv_todaypaiming.setTextColor(getResources().getColor(R.color.title_color));
		tv_yuedupaiming.setTextColor(getResources().getColor(R.color.title_color));
		tv_zhoudupaiming.setTextColor(getResources().getColor(R.color.title_color));
		iv_todaypaiming.setVisibility(View.GONE);
		iv_zhoudupaiming.setVisibility(View.GONE);
		iv_yuedupaiming.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Each lifecycle override only wraps the superclass call with tracing and instrumentation
		// calls.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Records the key press for instrumentation, then leaves the handling to the superclass.
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
