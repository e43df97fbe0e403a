/*
 * Shows sign-in statistics in two parts: a swipeable row of per-date summary pages and a sign-in
 * ranking list that switches between day, week and month. initData starts both requests. The date
 * response reaches the handler through a Message, and the handler inflates one page per entry,
 * each opening DateqiandaorecordActivity when tapped. The three tabs set datetype, clear the
 * shared ranking list and request it again. paimingRequestSeq lets only the latest ranking
 * response update the list.
 */
package com.zensavan.supermanager.homepage.qiandaomanager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.view.ColorArcProgressBar;
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.DatePagerAdapter;
import com.zensavan.supermanager.homepage.qiandaomanager.adapter.PaimingAdapter;
import com.zensavan.supermanager.homepage.qiandaomanager.bean.DateBean;
import com.zensavan.supermanager.homepage.qiandaomanager.bean.Datenum;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.Qiandaopaiming;
import com.zensavan.supermanager.homepage.qiandaomanager.bean.QiandaopaimingBean;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 签到管理
 */
public class QiandaomanageActivity extends BaseManagerActivity implements OnClickListener{

	/**
	 * Tab row for the day, month and week rankings: each tab has a clickable layout, a title, and
	 * an indicator image that is shown only under the selected tab.
	 */
	private LinearLayout ll_todaypaiming;
	private LinearLayout ll_yuedupaiming;
	private LinearLayout ll_zhoudupaiming;
	private TextView tv_todaypaiming;
	private TextView tv_yuedupaiming;
	private TextView tv_zhoudupaiming;
	private ImageView iv_todaypaiming;
	private ImageView iv_yuedupaiming;
	private ImageView iv_zhoudupaiming;
	private ListView lv_paiming;
	/**
	 * Empty-state view, shown instead of lv_paiming when a ranking comes back with no rows.
	 */
	private TextView tv_nobaifangtext;
	private LinearLayout ll_nobaifang;
	/**
	 * Ranking period, sent as tankingType and passed to the adapter: "1" is day, "2" is week and
	 * "3" is month; it starts at "1", so the first load from initData asks for the day ranking.
	 */
	private String datetype="1";
	private PaimingAdapter adapter;
	private ViewPager viewpager_date;
	private DatePagerAdapter mAdapter;
	private PagerTabStrip ps;
	/**
	 * Arrows whose visibility tracks whether an earlier or a later date page exists.
	 */
	private LinearLayout ll_leftblue;
	private LinearLayout ll_rightblue;
	/**
	 * Filled by the handler with one entry per date page: layout_list holds the page views,
	 * date_list the date keys that are also given to DatePagerAdapter, and date the display
	 * strings.
	 */
	private ArrayList<View> layout_list;
	private ArrayList<String> date_list;
	private LayoutInflater inflater;
	private Header header;
	/**
	 * Backing list for the ranking adapter; it is cleared on each tab click and refilled by the
	 * latest response.
	 */
	private ArrayList<Qiandaopaiming> paiminlist = new ArrayList<>();
	private ArrayList<String> date = new ArrayList<>();
	/**
	 * Ranking request counter; each getpaimingData call takes the next value, and its callback
	 * compares that value against the current one.
	 */
	private int paimingRequestSeq = 0;

	@Override
	protected void initView() {
		ll_todaypaiming = (LinearLayout) findViewById(R.id.ll_todaypaiming);
		ll_zhoudupaiming = (LinearLayout) findViewById(R.id.ll_zhoudupaiming);
		ll_yuedupaiming = (LinearLayout) findViewById(R.id.ll_yuedupaiming);
		tv_todaypaiming = (TextView) findViewById(R.id.tv_todaypaiming);
		tv_zhoudupaiming = (TextView) findViewById(R.id.tv_zhoudupaiming);
		tv_yuedupaiming = (TextView) findViewById(R.id.tv_yuedupaiming);
		iv_todaypaiming = (ImageView) findViewById(R.id.iv_todaypaiming);
		iv_zhoudupaiming = (ImageView) findViewById(R.id.iv_zhoudupaiming);
		iv_yuedupaiming = (ImageView) findViewById(R.id.iv_yuedupaiming);
		lv_paiming = (ListView) findViewById(R.id.lv_paiming);
		tv_nobaifangtext = (TextView) findViewById(R.id.tv_nobaifangtext);
		ll_nobaifang = (LinearLayout) findViewById(R.id.ll_nobaifang);
		viewpager_date = (ViewPager) findViewById(R.id.viewpager_date);
		ps = (PagerTabStrip) findViewById(R.id.pagertab);
		ll_leftblue = (LinearLayout) findViewById(R.id.ll_leftblue);
		ll_rightblue = (LinearLayout) findViewById(R.id.ll_rightblue);
		header = new Header(this,this);
		// The right header icon opens HistorydataActivity.
		header.initNaviBarForRight("签到管理", R.drawable.top_date, new HeaderLayout.onRightClickListener() {
			
			@Override
			public void onClick() {
				Intent intent = new Intent(QiandaomanageActivity.this, HistorydataActivity.class);
				startActivity(intent);
			}
		});
		// These start empty here and are filled only by the handler.
		layout_list = new ArrayList<View>();
		date_list = new ArrayList<>();
		inflater = getLayoutInflater();
	}
			
	
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_qiandaomanage;
	}

	@Override
	protected void setListener() {
		ll_todaypaiming.setOnClickListener(this);
		ll_zhoudupaiming.setOnClickListener(this);
		ll_yuedupaiming.setOnClickListener(this);
		ps.setTabIndicatorColor(getResources().getColor(R.drawable.qiandaomanage));
		// Unselected tab titles are drawn at 30% opacity in 14sp text, and only the indicator
		// under the selected title is drawn, not a full-width underline.
		ps.setNonPrimaryAlpha(0.3f);  
        ps.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 14.0);  
        ps.setDrawFullUnderline(false);  
	}

	@Override
	protected void initData() {
		// Both requests start one after the other; their responses arrive independently and update
		// separate views.
		getDatedata();
		getpaimingData();
	}
	
	
	/**
	 * 获取按日期统计的签到数据
	 */
	public void getDatedata() {
		
		OptData<DateBean> opt = new OptData<DateBean>(this);
		// A successful, non-empty result is forwarded to the handler; an error message is shown as
		// a toast; a null or empty result changes nothing.
		opt.readData(new QueryData<DateBean>() {
			
			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String,Object>();
				values.put("orgcode", "");
				// Prints the debug form of the request to standard output; the real call below
				// uses Urls.setdatas.
				System.out.println("平台公司签到数"+"https://op.example/hsm/sign/querySignRecordCount"
						+ Urls.setdatasForDebug(values, QiandaomanageActivity.this));
				return httpNetRequest.connects(Urls.url_main + "/sign/querySignRecordCount",
						Urls.setdatas(values,
						QiandaomanageActivity.this));
			}

			@Override
			public void showData(DateBean t) {
				if(t != null){
					if(t.isok()){
						if(t.getData() != null && t.getData().size() > 0){
							// Passed through the Handler so that page building runs in
							// handleMessage, on the looper of the thread that created the
							// activity.
							Message msg = new Message();
							msg.obj = t.getData();
							handler.sendMessage(msg);
						}
					}else{
						ShowUtil.showToast(QiandaomanageActivity.this, t.getMsg());
					}
				}
			}
		}, DateBean.class);
	}
	
	/**
	 * 获取日期后添加数据到viewpager
	 */
	private Handler handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// Only getDatedata sends messages here, and always with a non-empty list.
				final ArrayList<Datenum> data = (ArrayList<Datenum>) msg.obj;
				if(data != null && data.size() > 0){
					for(int i=0;i<data.size();i++){
						// A final copy of the loop index, so each click listener keeps its own
						// page position.
						final int num = i;
						View view = inflater.inflate(R.layout.layout_platdate, null);
						TextView tv_qiandaonum = (TextView) view.findViewById(R.id.tv_qiandaonum);
						TextView tv_noqiandao = (TextView) view.findViewById(R.id.tv_noqiandao);
						TextView tv_baifangvipshop = (TextView) view.findViewById(R.id.tv_baifangvipshop);
						TextView tv_leijibaifangvipshop = (TextView) view.findViewById(R.id.tv_leijibaifangvipshop);
						TextView tv_nobaifangvipshop = (TextView) view.findViewById(R.id.tv_nobaifangvipshop);
						RelativeLayout relative_date = (RelativeLayout) view.findViewById(R.id.relative_date);
						ColorArcProgressBar cpb_current = (ColorArcProgressBar) view.findViewById(R.id.cpb_current);
						tv_qiandaonum.setText(data.get(i).getSignnumber());
						tv_noqiandao.setText(data.get(i).getNosignnumber()+"人未签到");
						tv_baifangvipshop.setText(data.get(i).getShopnumberVip());
						tv_leijibaifangvipshop.setText(data.get(i).getShopnumberTotalsign());
						tv_nobaifangvipshop.setText(data.get(i).getShopnumberNosign());
						
						// The arc runs from 0 to empnumber and is filled up to signnumber: for
						// example, "40" and "30" fill three quarters. A value that is not a number
						// after trimming throws NumberFormatException.
						cpb_current.setMaxValues(Float.parseFloat(data.get(i).getEmpnumber()
								.trim()), 60);
						cpb_current.setCurrentValues(Float
								.parseFloat(data.get(i).getSignnumber().trim()));
						cpb_current.setProgressColor("#1464B4", "#D3E1EF");
						
						// Appended in step with layout_list, so index num in date and date_list
						// points to this page's entry.
						date.add(data.get(i).getDateKeyStr());
						date_list.add(data.get(i).getDateKey());
						relative_date.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Opens the day's record page with the display date, the raw date
								// key and the entry's orgcode.
								Intent intent = new Intent(QiandaomanageActivity.this, DateqiandaorecordActivity.class);
								intent.putExtra("date", date.get(num));
								intent.putExtra("regulardate", date_list.get(num));
								intent.putExtra("orgcode", data.get(num).getOrgcode());
								startActivity(intent);
							}
						});
						layout_list.add(view);
					}
					mAdapter = new DatePagerAdapter(layout_list,date_list,viewpager_date);
					viewpager_date.setAdapter(mAdapter);
					// Opens on the last page, so at first the left arrow is shown only when there
					// is an earlier page.
					viewpager_date.setCurrentItem(layout_list.size()-1);
					// Keeps up to two pages on each side of the current one alive.
					viewpager_date.setOffscreenPageLimit(2);
					ll_rightblue.setVisibility(View.INVISIBLE);
					ll_leftblue.setVisibility(layout_list.size() > 1 ? View.VISIBLE : View.INVISIBLE);
				}
				// Set on every message, so a later message replaces the listener; it reads
				// layout_list.size() at the moment a page is selected.
				viewpager_date.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					
					@Override
					public void onPageSelected(int arg0) {
						// Page 0 shows only the right arrow, the last page only the left one, and
						// any other page both.
						if(arg0 == 0){
							ll_rightblue.setVisibility(View.VISIBLE);
							ll_leftblue.setVisibility(View.INVISIBLE);
						}else if(arg0 == layout_list.size()-1){
							ll_rightblue.setVisibility(View.INVISIBLE);
							ll_leftblue.setVisibility(View.VISIBLE);
						}else{
							ll_rightblue.setVisibility(View.VISIBLE);
							ll_leftblue.setVisibility(View.VISIBLE);
						}
							
					}
					
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
							
					}
					
					@Override
					public void onPageScrollStateChanged(int arg0) {
							
					}
				});
			};
		};
		
		

	@Override
	public void onClick(View v) {
		// Each tab sets datetype, resets all three tabs, highlights itself, empties the list and
		// requests the ranking again. The adapter is null until the first non-empty ranking has
		// arrived.
		switch (v.getId()) {
		case R.id.ll_todaypaiming:
			datetype = "1";
			changeTextColor();
			tv_todaypaiming.setTextColor(Color.parseColor("#1464B4"));
			iv_todaypaiming.setVisibility(View.VISIBLE);
			
			paiminlist.clear();
			getpaimingData();
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.ll_zhoudupaiming:
			datetype = "2";
			changeTextColor();
			tv_zhoudupaiming.setTextColor(Color.parseColor("#1464B4"));
			iv_zhoudupaiming.setVisibility(View.VISIBLE);
			
			paiminlist.clear();
			getpaimingData();
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.ll_yuedupaiming:
			datetype = "3";
			changeTextColor();
			tv_yuedupaiming.setTextColor(Color.parseColor("#1464B4"));
			iv_yuedupaiming.setVisibility(View.VISIBLE);
			
			paiminlist.clear();
			getpaimingData();
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 获取签到次数排名
	 */
	public void getpaimingData(){
		// Hidden at the start of showData for the latest request, so its response, even null,
		// removes it; responses to older requests are dropped.
		showProgressBar();
		final int requestId = ++paimingRequestSeq;
		OptData<QiandaopaimingBean> opt = new OptData<QiandaopaimingBean>(this);
		opt.readData(new QueryData<QiandaopaimingBean>() {
			
			@Override
			public void showData(QiandaopaimingBean t) {
				if(requestId != paimingRequestSeq){
					return;
				}
				hideProgressBar();
				if(t != null){
					if(t.isok()){
						// A successful response with a non-empty signList is appended to the
						// emptied paiminlist and gets a new adapter built with the current
						// datetype. Otherwise the list is hidden and a no-record message chosen by
						// datetype is shown.
						ArrayList<Qiandaopaiming> paimiing = null;
						paimiing = t.getData().getSignList();
						if(paimiing != null && paimiing.size() > 0){
							lv_paiming.setVisibility(View.VISIBLE);
							ll_nobaifang.setVisibility(View.GONE);
							paiminlist.addAll(paimiing);
							adapter = new PaimingAdapter(QiandaomanageActivity.this, paiminlist,datetype);
							lv_paiming.setAdapter(adapter);
						}else{
							lv_paiming.setVisibility(View.GONE);
							ll_nobaifang.setVisibility(View.VISIBLE);
							// If datetype holds any value other than "1", "2" or "3", the text is
							// left as it was.
							if(datetype.equals("1")){
								tv_nobaifangtext.setText("今日无拜访记录");
							}else if(datetype.equals("2")){
								tv_nobaifangtext.setText("本周无拜访记录");
							}else if(datetype.equals("3")){
								tv_nobaifangtext.setText("本月无拜访记录");
							}
						}
					}else{
						// A failed response leaves the list and the empty-state view as they were.
						ShowUtil.showToast(QiandaomanageActivity.this, t.getMsg());
					}
				}
			}
			
			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String,Object>();
				values.put("orgcode", "");
				values.put("startDay", "");
				values.put("endDay", "");
				// Only tankingType changes between calls. It is read from datetype when callData
				// runs, so it reflects the tab chosen most recently before that moment.
				values.put("tankingType", datetype);
				values.put("empname","");
				System.out.println("平台签到次数排名"+"https://op.example/hsm/sign/querySignRecordRanking"
						+ Urls.setdatasForDebug(values, QiandaomanageActivity.this));
				return httpNetRequest.connects(Urls.url_main + "/sign/querySignRecordRanking",
						Urls.setdatas(values,
						QiandaomanageActivity.this));
			}
		}, QiandaopaimingBean.class);
	}
	
	/**
	 * Resets all three tabs to the plain title color and hides their indicator images; onClick
	 * calls this before highlighting the chosen tab.
	 */
	public void changeTextColor(){
		tv_todaypaiming.setTextColor(getResources().getColor(R.color.title_color));
		tv_yuedupaiming.setTextColor(getResources().getColor(R.color.title_color));
		tv_zhoudupaiming.setTextColor(getResources().getColor(R.color.title_color));
		iv_todaypaiming.setVisibility(View.GONE);
		iv_zhoudupaiming.setVisibility(View.GONE);
		iv_yuedupaiming.setVisibility(View.GONE);
	}
	
}
