/*
 * Shows a branch's sign-in figures as a swipeable pager of per-date summaries plus a ranking list
 * for today, this week or this month. initData starts two requests through OptData. getDatedata
 * passes the per-date counts to handler, which inflates one page per date and wires up the pager.
 * getpaimingData fetches the ranking for the current datetype and fills lv_paiming or the
 * empty-state panel. The tab cases in onClick change datetype and run getpaimingData again, and
 * orgcode from the launching intent scopes both requests.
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

public class QiandaomanagefenbuActivity extends BaseManagerActivity implements android.view.View.OnClickListener{

	private Header header;
	private LinearLayout ll_xiashucompany,ll_todaypaiming,ll_zhoudupaiming,ll_yuedupaiming,ll_leftblue,ll_rightblue,ll_nobaifang;
	private TextView tv_todaypaiming,tv_zhoudupaiming,tv_yuedupaiming,tv_nobaifangtext;
	private ImageView iv_todaypaiming,iv_zhoudupaiming,iv_yuedupaiming;
	/**
	 * Stays empty unless the intent carries it; it is sent as-is in both requests, but onClick
	 * forwards it to PlatcompanypaimingActivity only when non-empty.
	 */
	private String orgcode = "";
	/**
	 * Sent as tankingType, it also picks the empty-state text, and showData compares it with the
	 * value captured when the request started.
	 */
	private String datetype = "1";// 1 今天；2 本周；3 当月
	/**
	 * Refilled in place on each accepted ranking response, so the same list object is handed to
	 * every PaimingAdapter built in showData.
	 */
	private ArrayList<Qiandaopaiming> paiminlist = new ArrayList<>(); // 签到接口返回的数据
	private PaimingAdapter adapter;

	private LayoutInflater inflater; // 加载布局
	/**
	 * Pages built in handler, index-aligned with date_list and date because all three are appended
	 * in the same loop pass.
	 */
	private ArrayList<View> layout_list; // 储存的布局文件
	private DatePagerAdapter mAdapter;
	private PagerTabStrip ps;
	private ArrayList<String> date_list; // 各页的日期
	private String orgname;
	/**
	 * Display form of each page's date (getDateKeyStr); a page's click listener reads it and
	 * date_list with the same index.
	 */
	private ArrayList<String> date = new ArrayList<>();
	private ListView lv_paiming; 
	private ViewPager viewpager_date;
	@Override
	protected void initView() {
		ll_xiashucompany=(LinearLayout) findViewById(R.id.ll_xiashucompany);
		header = new Header(this, this);
		// A missing extra keeps orgcode as the empty string rather than null.
		if (getIntent().getStringExtra("orgcode") != null) {
			orgcode = getIntent().getStringExtra("orgcode");
		}
		// The title is the passed organisation name with a suffix appended, or a fixed title when
		// no name is passed.
		if (getIntent().getStringExtra("orgname") != null) {
			orgname = getIntent().getStringExtra("orgname")+"签到";
		}else {
			orgname = "签到管理";
		}
		// The right header button opens HistorydataActivity for the same orgcode.
		header.initNaviBarForRight(orgname, R.drawable.top_date, new HeaderLayout.onRightClickListener() {
			@Override
			public void onClick() {
				Intent intent=new Intent(QiandaomanagefenbuActivity.this,HistorydataActivity.class);
				intent.putExtra("orgcode", orgcode);
				startActivity(intent);
			}
		});
		ll_todaypaiming=(LinearLayout) findViewById(R.id.ll_todaypaiming);
		ll_zhoudupaiming=(LinearLayout) findViewById(R.id.ll_zhoudupaiming);
		ll_yuedupaiming=(LinearLayout) findViewById(R.id.ll_yuedupaiming);
		tv_todaypaiming=(TextView) findViewById(R.id.tv_todaypaiming);
		tv_zhoudupaiming=(TextView) findViewById(R.id.tv_zhoudupaiming);
		tv_yuedupaiming=(TextView) findViewById(R.id.tv_yuedupaiming);
		iv_todaypaiming=(ImageView) findViewById(R.id.iv_todaypaiming);
		iv_zhoudupaiming=(ImageView) findViewById(R.id.iv_zhoudupaiming);
		iv_yuedupaiming=(ImageView) findViewById(R.id.iv_yuedupaiming);
		ll_leftblue=(LinearLayout) findViewById(R.id.ll_leftblue);
		ll_rightblue=(LinearLayout) findViewById(R.id.ll_rightblue);

		tv_nobaifangtext=(TextView) findViewById(R.id.tv_nobaifangtext);
		ll_nobaifang=(LinearLayout) findViewById(R.id.ll_nobaifang);
		lv_paiming=(ListView) findViewById(R.id.lv_paiming);
		viewpager_date = (ViewPager) findViewById(R.id.viewpager_date);
		ps = (PagerTabStrip) findViewById(R.id.pagertab);
		layout_list = new ArrayList<>();
		date_list = new ArrayList<>();

		inflater = getLayoutInflater();

		ps.setTabIndicatorColor(getResources().getColor(R.drawable.qiandaomanage)); // 设置当前分页指针条的颜色
		ps.setNonPrimaryAlpha(0.3f); // 非主导页，设置未选中的viewpager透明度
		ps.setTextSize(TypedValue.COMPLEX_UNIT_SP,14); 
		ps.setDrawFullUnderline(false);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_qiandaomanage_fenbu;
	}

	@Override
	protected void setListener() {
		ll_xiashucompany.setOnClickListener(this);
		ll_todaypaiming.setOnClickListener(this);
		ll_zhoudupaiming.setOnClickListener(this);
		ll_yuedupaiming.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Loads the per-date pager data and the ranking for the default datetype "1".
		getDatedata();
		getpaimingData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_xiashucompany: 
			Intent intent=new Intent(QiandaomanagefenbuActivity.this,PlatcompanypaimingActivity.class);
			// An empty orgcode is left off the intent entirely, so the next screen sees no extra
			// instead of an empty string.
			if (!"".equals(orgcode)) {
				intent.putExtra("orgcode", orgcode);
			}
			startActivity(intent);
			break;
		case R.id.ll_todaypaiming:
			// Each tab case follows the same order: set datetype, reset all tabs, highlight the
			// tapped one, empty paiminlist, request again, and notify the current adapter after
			// the list is emptied.
			datetype = "1";
			changeTextColor();
			tv_todaypaiming.setTextColor(Color.parseColor("#1464B4"));
			iv_todaypaiming.setVisibility(View.VISIBLE);
			paiminlist.clear();
			getpaimingData();
			if (adapter != null) {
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
			if (adapter != null) {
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
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}


	/**
	 * 获取各日期的签到数
	 */
	public void getDatedata() {
		// Reads the sign-in counts per date for orgcode; showData forwards only a non-empty list
		// to handler, and a non-ok response shows the server message as a toast.
		new OptData<DateBean>(this).readData(new QueryData<DateBean>() {
			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(
						QiandaomanagefenbuActivity.this.context);
				Map<String, Object> maps = new HashMap<String, Object>();
				maps.put("orgcode", orgcode); 
				// Debug print only; the request actually sent uses the parameters built by
				// Urls.setdatas.
				System.out.println("分部签到数https://sign.example/hsm/sign/querySignRecordCount"+Urls.setdatasForDebug(maps, QiandaomanagefenbuActivity.this));
				return httpNetRequest.connects(
						Urls.url_main + "/sign/querySignRecordCount",Urls.setdatas(maps, QiandaomanagefenbuActivity.this));
			}

			@Override
			public void showData(DateBean t) {
				if (t!=null) {
					if (t.isok()) {
						if (t.getData() != null && t.getData().size() > 0) {
							Message msg = new Message();
							// handler casts this object back to ArrayList<Datenum>.
							msg.obj = t.getData();
							handler.sendMessage(msg);
						}
						
					}else {
						ShowUtil.showToast(QiandaomanagefenbuActivity.this, t.getMsg());
					}
				}
			}
		}, DateBean.class);
	}


	/**
	 * Puts all three tabs back to the unselected colour and hides all three indicators, so callers
	 * then highlight only the tapped tab.
	 */
	public void changeTextColor() {
		tv_todaypaiming.setTextColor(getResources().getColor(R.color.title_color));
		tv_yuedupaiming.setTextColor(getResources().getColor(R.color.title_color));
		tv_zhoudupaiming.setTextColor(getResources().getColor(R.color.title_color));
		iv_todaypaiming.setVisibility(View.GONE);
		iv_zhoudupaiming.setVisibility(View.GONE);
		iv_yuedupaiming.setVisibility(View.GONE);
	}

	/**
	 * 获取排名页面的数据  次数
	 */
	public void getpaimingData() {
		showProgressBar();
		// Captured so callData sends the type current at request time and showData can detect a
		// tab switch. Example: tap week ("2") and then month ("3") before the week reply arrives;
		// that reply sees requestType "2" against datetype "3" and is dropped, leaving only the
		// month data.
		final String requestType = datetype;
		new OptData<QiandaopaimingBean>(this).readData(new QueryData<QiandaopaimingBean>() {
			@Override
			public void showData(QiandaopaimingBean t) {
				// Hidden before the staleness check, so a dropped response still hides the
				// progress bar.
				hideProgressBar();
				if (!requestType.equals(datetype)) {
					return;
				}
				if (t != null) {
					if (t.isok()) {
						if (t.getData().getSignList() != null && t.getData().getSignList().size() > 0) {
							 lv_paiming.setVisibility(View.VISIBLE);
							ll_nobaifang.setVisibility(View.GONE);
							// The list is cleared again here because the tab handler's clear may
							// have been followed by other changes before this response.
							paiminlist.clear();
							paiminlist.addAll(t.getData().getSignList());
							// A new adapter is built for each accepted response, with the datetype
							// it was requested for.
							adapter = new PaimingAdapter(QiandaomanagefenbuActivity.this, paiminlist,datetype);
							lv_paiming.setAdapter(adapter);
						}else {
							 lv_paiming.setVisibility(View.GONE);
							ll_nobaifang.setVisibility(View.VISIBLE);
							// The empty-state text follows the type: "1" today, "2" this week, "3"
							// this month.
							if (datetype.equals("1")) {
								tv_nobaifangtext.setText("今日无拜访记录");
							}else if (datetype.equals("2")) {
								tv_nobaifangtext.setText("本周无拜访记录");
							}else if (datetype.equals("3")) {
								tv_nobaifangtext.setText("本月无拜访记录");
							}
							
						}
					}else {
						ShowUtil.showToast(QiandaomanagefenbuActivity.this,t.getMsg());
					}
				}
			}

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(
						QiandaomanagefenbuActivity.this.context);
				Map<String, Object> maps = new HashMap<String, Object>();
				maps.put("orgcode", orgcode);
				// Only orgcode and the type vary; the day range and empname are always sent empty.
				maps.put("startDay", "");
				maps.put("endDay", "");
				maps.put("tankingType", requestType);
				maps.put("empname", "");
				System.out.println("分部签到次数排名https://sign.example/hsm/sign/querySignRecordRanking"+Urls.setdatasForDebug(maps, QiandaomanagefenbuActivity.this));
				return httpNetRequest.connects(
						Urls.url_main + "/sign/querySignRecordRanking",Urls.setdatas(maps, QiandaomanagefenbuActivity.this));
			}
		}, QiandaopaimingBean.class);
	}


	/**
	 * Builds the date pager from the list getDatedata sends: one inflated layout_fenbudate page
	 * per Datenum, with its date keys appended to date_list and date in the same pass.
	 */
	private Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ArrayList<Datenum> data = (ArrayList<Datenum>) msg.obj;
			if (data != null && data.size() > 0) {
				for (int i = 0; i < data.size(); i++) {
					// Copied to a final local so each page's click listener keeps its own index;
					// the listener on page 1 opens date.get(1) and date_list.get(1).
					final int pos = i;
					View v = inflater.inflate(R.layout.layout_fenbudate, null);
					TextView tv_qiandaonum=(TextView) v.findViewById(R.id.tv_qiandaonum);
					TextView tv_noqiandao=(TextView) v.findViewById(R.id.tv_noqiandao);
					ColorArcProgressBar cpb_current=(ColorArcProgressBar) v.findViewById(R.id.cpb_current);
					TextView tv_leijibaifangkehu=(TextView) v.findViewById(R.id.tv_leijibaifangkehu);
					RelativeLayout relative_date=(RelativeLayout) v.findViewById(R.id.relative_date);
					tv_qiandaonum.setText(data.get(i).getSignnumber());
					tv_noqiandao.setText(data.get(i).getNosignnumber()+"人未签到");
					tv_leijibaifangkehu.setText(data.get(i).getClientnumber());
					// The arc's maximum is the employee count and its value the sign-in count,
					// both parsed from trimmed strings; empnumber " 20" and signnumber "15" set
					// the arc to 15 of 20.
					cpb_current.setMaxValues(Float.parseFloat(data.get(i).getEmpnumber().trim()), 60);
					cpb_current.setCurrentValues(Float.parseFloat(data.get(i).getSignnumber().trim()));
					cpb_current.setProgressColor("#1464B4","#D3E1EF");
					date_list.add(data.get(i).getDateKey());
					date.add(data.get(i).getDateKeyStr());
					relative_date.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// 根据日期跳转对应的签到记录
							Intent intent=new Intent(QiandaomanagefenbuActivity.this,DateqiandaorecordActivity.class);
							intent.putExtra("date", date.get(pos));
							intent.putExtra("regulardate", date_list.get(pos));
							// The orgcode passed on comes from this date's record, not from the
							// activity's field.
							intent.putExtra("orgcode", data.get(pos).getOrgcode());
							startActivity(intent);
						}
					});
					layout_list.add(v);
				}
				mAdapter = new DatePagerAdapter(layout_list, date_list, viewpager_date);
				viewpager_date.setAdapter(mAdapter);
				// The pager opens on the last page. For example, 3 days gives item 2. The arrow
				// visibility set next matches what onPageSelected sets for the last index.
				viewpager_date.setCurrentItem(layout_list.size() - 1); // 设置显示当前item的位置
				// Keeps up to two pages on each side of the current one alive instead of the
				// default one.
				viewpager_date.setOffscreenPageLimit(2); // 设置缓存页面limit
				ll_rightblue.setVisibility(View.INVISIBLE);
				ll_leftblue.setVisibility(layout_list.size() > 1 ? View.VISIBLE : View.INVISIBLE);
			}
			// Attached on every message, including one whose list was empty and built no pages.
			viewpager_date.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int arg0) {
					// Page 0 shows only the right marker, the last page shows only the left marker, and
					// any other page shows both.
					if (arg0 == 0) {
						ll_rightblue.setVisibility(View.VISIBLE);
						ll_leftblue.setVisibility(View.INVISIBLE);
					}else if (arg0 == layout_list.size() - 1) {
						ll_rightblue.setVisibility(View.INVISIBLE);
						ll_leftblue.setVisibility(View.VISIBLE);
					}else {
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
		}

	};

}
