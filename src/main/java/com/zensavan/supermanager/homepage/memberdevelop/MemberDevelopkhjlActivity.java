/*
 * Shows one figure for the logged-in manager, picked by the "type" intent extra: a header gauge of
 * finished against target, grade-based styling, and a paged list of member shops loaded from a
 * server endpoint that also depends on type. initView looks up the views and fills in the type's
 * titles and gauge values. initData waits for the centre panel's first layout so its size is
 * known, then asks for page one. Pull-down and pull-up both call requestByxfzhyData again, and it
 * hands back to handler2, which closes whichever refresh indicator the shared status field names.
 * Six star images move through slideview using offsets scaled from that size, gated by startFlag.
 */
package com.zensavan.supermanager.homepage.memberdevelop;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.MemberDevelopAdapterkhjl;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HyfzBean;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HyfzListBean;
import com.zensavan.supermanager.homepage.memberdevelop.view.ColorArcProgressBar;
import com.zensavan.supermanager.homepage.memberdevelop.view.FlikerProgressBar;
import com.zensavan.supermanager.my.DjqyActivity;
import com.zensavan.supermanager.url.Urls;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberDevelopkhjlActivity extends BaseManagerActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	/**
	 * Kept once in initView so setLevelColor can look up colours and drawables without calling
	 * getResources again.
	 */
	private Resources mResources;
	/**
	 * Holds the intent's "type" extra and stays empty when there is none; initType uses it to pick
	 * titles, and callData uses it to pick the endpoint, with unmatched values falling back to the
	 * default endpoint.
	 */
	private String type = "";
	/**
	 * Finished value as text from the "finish" extra; it drives the big number, its font size and
	 * the gauge's current value.
	 */
	private String finish = "";
	/**
	 * Target value as text from the "tasknum" extra; it sets the gauge maximum and the task label.
	 */
	private String tasknum = "";
	private LinearLayout ll_hyfz_khjl_center;
	private LinearLayout ll_level_khjl;
	
	private RelativeLayout rl_hyfz_khjl_head;
	private ImageView iv_hyfz_topline;
	private TextView tv_center_title_khjl;
	private ColorArcProgressBar cpb_current_khjl;
	private TextView tv_content_number_khjl;
	private FlikerProgressBar fpb_hyfz_khjl;
	private LinearLayout ll_quesheng;

	private TextView tv_lv_left;
	private TextView tv_lv_center;;
	private TextView tv_lv_right;;
	private TextView tv_task;

	private ImageView iv_start1;
	private ImageView iv_start2;
	private ImageView iv_start3;
	private ImageView iv_start4;
	private ImageView iv_start5;
	private ImageView iv_start6;

	/**
	 * Page number sent as "page": reset to 1 on pull-down, and raised on pull-up only when the
	 * last response had rows.
	 */
	private int startByxfzhy=1;
	/**
	 * Sent as "rows", the page size; nothing in this class changes it from 20.
	 */
	private int endByxfzhy=20;

	/**
	 * Which gesture started the request in flight: 0 is pull-down, 1 is pull-up, and the starting
	 * 3 marks the first load, for which handler2 closes nothing.
	 */
	private int status=3;


	private ListView lv_hyfz_khjl;
	private MemberDevelopAdapterkhjl developAdapter;
	/**
	 * Data index of the last tapped row (list position minus the header), passed to every new
	 * adapter.
	 */
	public int selectItem =-1;
	
	private String memberLevel;
	
	private LinearLayout left_btn_hyfz_khjl;

	/**
	 * All rows from every page loaded so far; the same list object is given to each adapter that
	 * initListView builds.
	 */
	private List<Object> hyfzData;
	/**
	 * Row count of the last response; when it is 0, onFooterLoad asks for the same page again
	 * instead of the next one.
	 */
	private int num;
	/**
	 * Centre panel size, measured once in the first layout pass; the star offsets in slideview
	 * calls are fractions of these.
	 */
	private int height;
	private int width;

	private TextView tv_xhy_data;

	private AbPullToRefreshView abPullToRefreshView;
	private LinearLayout ll_khjl_title;
	private TextView tv_khjl_title;

	/**
	 * Ignores the message content and closes the refresh indicator matching status, so a single
	 * sendEmptyMessage works for both gestures.
	 */
	private Handler handler2 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(status == 0){
				abPullToRefreshView.onHeaderRefreshFinish();
			}
			if(status == 1){
				abPullToRefreshView.onFooterLoadFinish();
			}
		}
	};


	/**
	 * Views are looked up here, before initData uses them; initType is applied at the end, once
	 * every label and the gauge exist.
	 */
	@Override
	protected void initView() {
		mResources = getResources();
		lv_hyfz_khjl = (ListView) findViewById(R.id.lv_hyfz_khjl);
		// The header is added as not selectable, so it takes list position 0 and all data rows
		// move down by one, which onItemClick undoes.
		View header = View.inflate(this, R.layout.member_develop_khjl_item1, null);
		//添加到listview中
		lv_hyfz_khjl.addHeaderView(header, null, false);
		ll_khjl_title = (LinearLayout)header.findViewById(R.id.ll_khjl_title);
		tv_khjl_title = (TextView)findViewById(R.id.tv_khjl_title);
		rl_hyfz_khjl_head = (RelativeLayout) findViewById(R.id.rl_hyfz_khjl_head);
		ll_hyfz_khjl_center = (LinearLayout) findViewById(R.id.ll_hyfz_khjl_center);
		left_btn_hyfz_khjl = (LinearLayout) findViewById(R.id.left_btn_hyfz_khjl);
		iv_hyfz_topline = (ImageView) findViewById(R.id.iv_hyfz_topline);
		ll_level_khjl = (LinearLayout) findViewById(R.id.ll_level_khjl);
		tv_center_title_khjl = (TextView) findViewById(R.id.tv_center_title_khjl);
		cpb_current_khjl = (ColorArcProgressBar) findViewById(R.id.cpb_current_khjl);
		tv_content_number_khjl = (TextView) findViewById(R.id.tv_content_number_khjl);
		fpb_hyfz_khjl = (FlikerProgressBar) findViewById(R.id.fpb_hyfz_khjl);
		tv_lv_right = (TextView) findViewById(R.id.tv_lv_right);
		tv_lv_center = (TextView) findViewById(R.id.tv_lv_center);
		tv_lv_left = (TextView) findViewById(R.id.tv_lv_left);

		lv_hyfz_khjl.setSelector(new ColorDrawable(Color.TRANSPARENT));

		tv_task = (TextView) findViewById(R.id.tv_task);

		tv_xhy_data = (TextView) findViewById(R.id.tv_xhy_data);

		abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView_hyfz_khjl);

		ll_quesheng = (LinearLayout)findViewById(R.id.ll_quesheng);
		

		iv_start6 = (ImageView) findViewById(R.id.iv_start6);
		iv_start5 = (ImageView) findViewById(R.id.iv_start5);
		iv_start4 = (ImageView) findViewById(R.id.iv_start4);
		iv_start3 = (ImageView) findViewById(R.id.iv_start3);
		iv_start2 = (ImageView) findViewById(R.id.iv_start2);
		iv_start1 = (ImageView) findViewById(R.id.iv_start1);

		// Without a "type" extra, initType is skipped and the labels, gauge and task text keep
		// whatever the layout gives them.
		if(getIntent().getStringExtra("type") != null){
			type = getIntent().getStringExtra("type");
			initType(type);
		}

	}
	
	/**
	 * Reads the two value extras and sets titles per type. The gauge maximum is the larger of
	 * target and finished, so the arc can fill but not overflow. For example, target 100 and
	 * finished 30 give setMaxValues(100,60) and current 30, while target 50 and finished 80 give
	 * setMaxValues(80,60) and current 80. When the target is 0 and finished is larger, for example
	 * 5, the call becomes setMaxValues(5,0). The text is set before parsing, so a value that is
	 * not a number still shows, but the gauge is left unchanged.
	 */
	private void initType(String homeType){


		if(getIntent().getStringExtra("finish") != null){
			finish = getIntent().getStringExtra("finish");
		}

		if(getIntent().getStringExtra("tasknum") != null){
			tasknum = getIntent().getStringExtra("tasknum");
		}

		if("0".equals(homeType)){
			tv_center_title_khjl.setText("本月发展会员店");
			tv_khjl_title.setText("新增会员店");

			// Both fields start as "" and are only replaced with extras that are not null, so this
			// check passes every time initType runs.
			if(finish!=null&&tasknum!=null){
				changeTextSize(finish);
				tv_content_number_khjl.setText(finish);
				try {
					float hyfzTaskf = Float.parseFloat(tasknum);
					float hyfzFinishf = Float.parseFloat(finish);
					if(hyfzTaskf<hyfzFinishf){
						cpb_current_khjl.setMaxValues(hyfzFinishf,60);
						if(hyfzTaskf==0){
							cpb_current_khjl.setMaxValues(hyfzFinishf,0);
						}
					} else {
						cpb_current_khjl.setMaxValues(hyfzTaskf,60);
					}
					cpb_current_khjl.setCurrentValues(hyfzFinishf);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// Shows the raw target text, even when parsing above failed.
				tv_task.setText(tasknum);
			}
		}else if("1".equals(homeType)){
			tv_center_title_khjl.setText("所属会员店");
			tv_khjl_title.setText("VIP有效在线粉丝");

			if(finish!=null&&tasknum!=null){
				changeTextSize(finish);
				tv_content_number_khjl.setText(finish);
				try {
					float gjhyTaskf = Float.parseFloat(tasknum);
					float gjhyFinishf = Float.parseFloat(finish);
					if(gjhyTaskf<gjhyFinishf){
						cpb_current_khjl.setMaxValues(gjhyFinishf,60);
						if(gjhyTaskf==0){
							cpb_current_khjl.setMaxValues(gjhyFinishf,0);
						}
					} else {
						cpb_current_khjl.setMaxValues(gjhyTaskf,60);
					}
					cpb_current_khjl.setCurrentValues(gjhyFinishf);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				tv_task.setText(tasknum);
			}
		}else if("2".equals(homeType)){
			tv_center_title_khjl.setText("本月交易未活跃会员店");
			tv_khjl_title.setText("活跃会员店");

			if(finish!=null&&tasknum!=null){
				changeTextSize(finish);
				tv_content_number_khjl.setText(finish);
				try {
					float jyhyTaskf = Float.parseFloat(tasknum);
					float jyhyFinishf = Float.parseFloat(finish);
					if(jyhyTaskf<jyhyFinishf){
						cpb_current_khjl.setMaxValues(jyhyFinishf,60);
						if(jyhyTaskf==0){
							cpb_current_khjl.setMaxValues(jyhyFinishf,0);
						}
					} else {
						cpb_current_khjl.setMaxValues(jyhyTaskf,60);
					}
					cpb_current_khjl.setCurrentValues(jyhyFinishf);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				tv_task.setText(tasknum);
			}
		}else if("3".equals(homeType)){
			tv_center_title_khjl.setText("所属会员店");
			tv_khjl_title.setText("商品+收入");
			if(finish!=null&&tasknum!=null){
				changeTextSize(finish);
				// Finished values with a decimal point are rounded half up to two places, then
				// printed as a double, so "123.456" shows 123.46 and "12.50" shows 12.5.
				if(finish.contains(".")){
					double f1 = new BigDecimal(finish).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
					tv_content_number_khjl.setText(f1+"");
				}else{
					tv_content_number_khjl.setText(finish);
				}
				try {

					float zzsrTaskf = Float.parseFloat(tasknum);
					float zzsrFinishf = Float.parseFloat(finish);
					if(zzsrTaskf<zzsrFinishf){
						cpb_current_khjl.setMaxValues(zzsrFinishf,60);
						if(zzsrTaskf==0){
							cpb_current_khjl.setMaxValues(zzsrFinishf,0);
						}
					} else {
						cpb_current_khjl.setMaxValues(zzsrTaskf,60);
					}
					cpb_current_khjl.setCurrentValues(zzsrFinishf);
					// Targets of 10000 or more are shown divided by 10000, rounded to two places,
					// with a suffix: 123456 becomes 12.3456 and is shown as 12.35.
					if(zzsrTaskf>=10000){
						double f1 = new BigDecimal(zzsrTaskf/10000.0).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
						tv_task.setText(f1+"亿");
					}else if(tasknum.contains(".")){
						double f1 = new BigDecimal(zzsrTaskf).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
						tv_task.setText(f1+"");
					}else{
						tv_task.setText(tasknum);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}else if("4".equals(homeType)){
			tv_center_title_khjl.setText("本月未付费会员店");
			tv_khjl_title.setText("会员店增值收入");
			if(finish!=null&&tasknum!=null){
				changeTextSize(finish);
				// Same rounding and target formatting as type 3; only the titles differ.
				if(finish.contains(".")){
					double f1 = new BigDecimal(finish).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
					tv_content_number_khjl.setText(f1+"");
				}else{
					tv_content_number_khjl.setText(finish);
				}
				try {

					float zzsrTaskf = Float.parseFloat(tasknum);
					float zzsrFinishf = Float.parseFloat(finish);
					if(zzsrTaskf<zzsrFinishf){
						cpb_current_khjl.setMaxValues(zzsrFinishf,60);
						if(zzsrTaskf==0){
							cpb_current_khjl.setMaxValues(zzsrFinishf,0);
						}
					} else {
						cpb_current_khjl.setMaxValues(zzsrTaskf,60);
					}
					cpb_current_khjl.setCurrentValues(zzsrFinishf);
					if(zzsrTaskf>=10000){
						double f1 = new BigDecimal(zzsrTaskf/10000.0).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
						tv_task.setText(f1+"亿");
					}else if(tasknum.contains(".")){
						double f1 = new BigDecimal(zzsrTaskf).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
						tv_task.setText(f1+"");
					}else{
						tv_task.setText(tasknum);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}else if("5".equals(homeType)){
			tv_center_title_khjl.setText("所属会员店");
			tv_khjl_title.setText("有效在线粉丝");
			if(finish!=null&&tasknum!=null){
				changeTextSize(finish);
				tv_content_number_khjl.setText(finish);
				try {
					float hyfzTaskf = Float.parseFloat(tasknum);
					float hyfzFinishf = Float.parseFloat(finish);
					if(hyfzTaskf<hyfzFinishf){
						cpb_current_khjl.setMaxValues(hyfzFinishf,60);
						if(hyfzTaskf==0){
							cpb_current_khjl.setMaxValues(hyfzFinishf,0);
						}
					} else {
						cpb_current_khjl.setMaxValues(hyfzTaskf,60);
					}
					cpb_current_khjl.setCurrentValues(hyfzFinishf);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				tv_task.setText(tasknum);
			}
		}else if("6".equals(homeType)){
			tv_center_title_khjl.setText("所属会员店");
			tv_khjl_title.setText("网店数量");
			if(finish!=null&&tasknum!=null){
				changeTextSize(finish);
				tv_content_number_khjl.setText(finish);
				try {
					float hyfzTaskf = Float.parseFloat(tasknum);
					float hyfzFinishf = Float.parseFloat(finish);
					if(hyfzTaskf<hyfzFinishf){
						cpb_current_khjl.setMaxValues(hyfzFinishf,60);
						if(hyfzTaskf==0){
							cpb_current_khjl.setMaxValues(hyfzFinishf,0);
						}
					} else {
						cpb_current_khjl.setMaxValues(hyfzTaskf,60);
					}
					cpb_current_khjl.setCurrentValues(hyfzFinishf);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				tv_task.setText(tasknum);
			}
		}else if("7".equals(homeType)){
			// Types 7 and 8 show the ll_quesheng panel, hide the header title row and set no
			// centre title; requestByxfzhyData also skips the network for them.
			ll_quesheng.setVisibility(View.VISIBLE);
			ll_khjl_title.setVisibility(View.GONE);
			tv_khjl_title.setText("销售预算");
			if(finish!=null&&tasknum!=null){
				changeTextSize(finish);
				tv_content_number_khjl.setText(finish);
				try {
					float hyfzTaskf = Float.parseFloat(tasknum);
					float hyfzFinishf = Float.parseFloat(finish);
					if(hyfzTaskf<hyfzFinishf){
						cpb_current_khjl.setMaxValues(hyfzFinishf,60);
						if(hyfzTaskf==0){
							cpb_current_khjl.setMaxValues(hyfzFinishf,0);
						}
					} else {
						cpb_current_khjl.setMaxValues(hyfzTaskf,60);
					}
					cpb_current_khjl.setCurrentValues(hyfzFinishf);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				tv_task.setText(tasknum);
			}
		}else if("8".equals(homeType)){
			ll_quesheng.setVisibility(View.VISIBLE);
			ll_khjl_title.setVisibility(View.GONE);
			tv_khjl_title.setText("税前利润");
			if(finish!=null&&tasknum!=null){
				changeTextSize(finish);
				tv_content_number_khjl.setText(finish);
				try {
					float hyfzTaskf = Float.parseFloat(tasknum);
					float hyfzFinishf = Float.parseFloat(finish);
					if(hyfzTaskf<hyfzFinishf){
						cpb_current_khjl.setMaxValues(hyfzFinishf,60);
						if(hyfzTaskf==0){
							cpb_current_khjl.setMaxValues(hyfzFinishf,0);
						}
					} else {
						cpb_current_khjl.setMaxValues(hyfzTaskf,60);
					}
					cpb_current_khjl.setCurrentValues(hyfzFinishf);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				tv_task.setText(tasknum);
			}
		}else if("9".equals(homeType)){
			tv_center_title_khjl.setText("未激活会员店");
			tv_khjl_title.setText("白名单激活数");
			if(finish!=null&&tasknum!=null){
				changeTextSize(finish);
				tv_content_number_khjl.setText(finish);
				try {
					float hyfzTaskf = Float.parseFloat(tasknum);
					float hyfzFinishf = Float.parseFloat(finish);
					if(hyfzTaskf<hyfzFinishf){
						cpb_current_khjl.setMaxValues(hyfzFinishf,60);
						if(hyfzTaskf==0){
							cpb_current_khjl.setMaxValues(hyfzFinishf,0);
						}
					} else {
						cpb_current_khjl.setMaxValues(hyfzTaskf,60);
					}
					cpb_current_khjl.setCurrentValues(hyfzFinishf);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				tv_task.setText(tasknum);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_member_develop_khjl;
	}

	/**
	 * Both pull directions report to this activity, the back button goes to onClick, and list taps
	 * go to onItemClick.
	 */
	@Override
	protected void setListener() {

		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);
		left_btn_hyfz_khjl.setOnClickListener(this);
		lv_hyfz_khjl.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		// Grade "1" is the default when the login user has no gradeid, but setLevelColor is then
		// not called, so the layout's own styling stays.
		memberLevel = "1";
		//加载判断用户等级
		if (ManagerApplication.loginUser.gradeid != null) {
			memberLevel = ManagerApplication.loginUser.gradeid;
			setLevelColor(memberLevel);
		}

		// An empty adapter is installed straight away, so developAdapter already exists if
		// onHeaderRefresh calls notifyDataSetChanged before the first response.
		hyfzData = new ArrayList<Object>();
		initListView(hyfzData);

		// width and height read 0 before layout, so the first request and its star animation wait
		// for this callback. The listener removes itself so this happens only once.
		ViewTreeObserver vto = ll_hyfz_khjl_center.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				ll_hyfz_khjl_center.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				height = ll_hyfz_khjl_center.getHeight();
				width = ll_hyfz_khjl_center.getWidth();
				requestByxfzhyData(type);
			}
		});

		ll_level_khjl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MemberDevelopkhjlActivity.this,DjqyActivity.class);
				startActivity(intent);
			}
		});

		// Starts the flicker bar's fill on its own thread, independent of the list request.
		downLoad();

	}

	/**
	 * Grades "0" and "1" share the first style. The three labels show the previous, current and
	 * next level names, and a grade outside "0" to "4" leaves every view as it was.
	 */
	private void setLevelColor(String level) {
		if ("1".equals(level) || "0".equals(level)) {
			iv_hyfz_topline.setBackgroundColor(mResources
					.getColor(R.color.blue_pt_line));
			rl_hyfz_khjl_head.setBackgroundDrawable(mResources
					.getDrawable(R.drawable.levelbg_pt));
			ll_hyfz_khjl_center.setBackgroundDrawable(mResources
					.getDrawable(R.drawable.levelbg_pt));
			cpb_current_khjl.setProgressColor("#70D6FF", "#D0EAFF");
			fpb_hyfz_khjl.setProgressColor(getResources().getColor(R.color.blue_pt_pr), getResources().getColor(R.color.blue_pt_pr));
			tv_lv_left.setText("");
			tv_lv_center.setText("普通客户经理");
			tv_lv_right.setText("青铜圣斗士");
		} else if ("2".equals(level)) {

			iv_hyfz_topline.setBackgroundColor(mResources
					.getColor(R.color.green_qt_line));
			rl_hyfz_khjl_head.setBackgroundDrawable(mResources
					.getDrawable(R.drawable.levelbg_qt));
			ll_hyfz_khjl_center.setBackgroundDrawable(mResources
					.getDrawable(R.drawable.levelbg_qt));
			cpb_current_khjl.setProgressColor("#50E3C2", "#C9EDE6");
			fpb_hyfz_khjl.setProgressColor(getResources().getColor(R.color.green_qt_pr), getResources().getColor(R.color.green_qt_pr));
			tv_lv_left.setText("普通客户经理");
			tv_lv_center.setText("青铜圣斗士");
			tv_lv_right.setText("白银圣斗士");
		} else if ("3".equals(level)) {

			iv_hyfz_topline.setBackgroundColor(mResources
					.getColor(R.color.white_by_line));
			rl_hyfz_khjl_head.setBackgroundDrawable(mResources
					.getDrawable(R.drawable.levelbg_by));
			ll_hyfz_khjl_center.setBackgroundDrawable(mResources
					.getDrawable(R.drawable.levelbg_by));
			cpb_current_khjl.setProgressColor("#E1E8EF", "#C9D1D8");
			fpb_hyfz_khjl.setProgressColor(getResources().getColor(R.color.white_by_pr), getResources().getColor(R.color.white_by_pr));
			tv_lv_left.setText("青铜圣斗士");
			tv_lv_center.setText("白银圣斗士");
			tv_lv_right.setText("黄金圣斗士");
		} else if ("4".equals(level)) {

			iv_hyfz_topline.setBackgroundColor(mResources
					.getColor(R.color.yellow_hj_line));
			rl_hyfz_khjl_head.setBackgroundDrawable(mResources
					.getDrawable(R.drawable.levelbg_hj));
			ll_hyfz_khjl_center.setBackgroundDrawable(mResources
					.getDrawable(R.drawable.levelbg_hj));
			cpb_current_khjl.setProgressColor("#FFC971","#F7D67E");
			fpb_hyfz_khjl.setProgressColor(getResources().getColor(R.color.yellow_hj_pr), getResources().getColor(R.color.yellow_hj_pr));
			tv_lv_left.setText("白银圣斗士");
			tv_lv_center.setText("黄金圣斗士");
			tv_lv_right.setText("...");
		}
	}


	/**
	 * Only the back button is handled; the running star animations are cleared before the activity
	 * finishes.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.left_btn_hyfz_khjl:
			iv_start1.clearAnimation();
			iv_start2.clearAnimation();
			iv_start3.clearAnimation();
			iv_start4.clearAnimation();
			iv_start5.clearAnimation();
			iv_start6.clearAnimation();
			finish();
			break;
		}
	}

	/**
	 * True until the star animation first plays; after that it replays only on Android versions
	 * below M.
	 */
	private boolean startFlag=true;
	/**
	 * Types "7" and "8" only animate and close the indicator. Every other type shows a progress
	 * bar and reads through OptData: callData returns the response, and showData gets it parsed as
	 * a HyfzBean.
	 */
	private void requestByxfzhyData(final String homeType) {

		// 类型 7、8 不请求列表数据，只播放动画
		if (homeType.equals("7") || homeType.equals("8")) {
			// Besides startFlag and the version check, the animation is skipped while a pull
			// gesture is running (status 0 or 1), so refreshing these types does not replay it.
			if ((startFlag || Build.VERSION.SDK_INT < Build.VERSION_CODES.M)&&status!=0&&status!=1) {
				slideview(0, -width / 3, 0, -height / 7, iv_start6);
				slideview(0,width / 2 - 50, 0, 0, iv_start5);
				slideview(0, -width / 7, 0, -height / 2 + 130, iv_start4);
				slideview(0, width / 3, 0, -height / 5+height/3, iv_start3);
				slideview(0, -width / 3, 0, -height / 7+height/3, iv_start2);
				slideview(0, width / 3, 0, -height / 5, iv_start1);
				startFlag=false;
			}
			handler2.sendEmptyMessage(0);
			return;
		}

		showProgressBar();

		new OptData<HyfzBean>(this).readData(new QueryData<HyfzBean>() {

			@Override
			public void showData(HyfzBean t) {
				hideProgressBar();
				// A missing bean counts as a failed request; a toast is shown and the indicator is
				// closed.
				if (t == null) {
					ShowUtil.showToast(
							MemberDevelopkhjlActivity.this,
							"会员发展本月新发展会员请求数据失败");
					handler2.sendEmptyMessage(0);
				} else {
					// Status "1" is success; any other status shows the server's msg, or a generic
					// failure text when msg is null.
					if (t.getStatus().equals("1")) {

						if(t.data!=null){
							if(t.data.total!=null){
								tv_xhy_data.setText(t.data.total+" 家");
							}
							// A non-empty page is appended to the rows already held and the
							// adapter is rebuilt, and num records the count for the next pull-up.
							if(t.data.rows!=null&&t.data.rows.size()>0){
								num = t.data.rows.size();
								hyfzData.addAll(t.data.rows);
								initListView(hyfzData);
							}	else{
								num=0;
								if(t.data.rows!=null){
									hyfzData.addAll(t.data.rows);
								}
                                initListView(hyfzData);
								if(status==1){
									ShowUtil.showToast(MemberDevelopkhjlActivity.this, "亲,已加载全部数据哦!");
								}
								else{
									ShowUtil.showToast(MemberDevelopkhjlActivity.this, "亲,暂无数据");
								}
							}
							// handler2 is messaged on every branch, so the pull indicator is
							// closed whether the request succeeded or failed.
							handler2.sendEmptyMessage(0);

						}else{
							ShowUtil.showToast(MemberDevelopkhjlActivity.this, "亲,暂无数据");
							handler2.sendEmptyMessage(0);

						}
					} else {
						if (t.getMsg() != null) {
							ShowUtil.showToast(MemberDevelopkhjlActivity.this, t.getMsg());
						} else {
							ShowUtil.showToast(MemberDevelopkhjlActivity.this, "会员发展本月新发展会员请求数据失败");
						}
						handler2.sendEmptyMessage(0);

					}
				}

				//刷新UI
				if (startFlag || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					slideview(0, -width / 3, 0, -height / 7, iv_start6);
					slideview(0,width / 2 - 50, 0, 0, iv_start5);
					slideview(0, -width / 7, 0, -height / 2 + 130, iv_start4);
					slideview(0, width / 3, 0, -height / 5+height/3, iv_start3);
					slideview(0, -width / 3, 0, -height / 7+height/3, iv_start2);
					slideview(0, width / 3, 0, -height / 5, iv_start1);
					startFlag = false;
				}
			}

			@Override
			public String callData() {
				// Parameters: userid only when the login user has one, an empty org_code, and the
				// current page and page size.
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				if (ManagerApplication.loginUser.userid != null) {
					values.put("userid", ManagerApplication.loginUser.userid);
				}
				values.put("org_code", "");
				values.put("page",startByxfzhy);
				values.put("rows", endByxfzhy);

				// Each type has its own endpoint. "7" and "8" never get here, and any other value,
				// including an empty type, uses the same endpoint as "0".
				if (homeType != null && "0".equals(homeType)) {
					return httpNetRequest
							.connects(
									Urls.url_main + "/frontPageData/frontHyfzOrgList",
									Urls.setdatas(values,
											MemberDevelopkhjlActivity.this));
				} else if (homeType != null && "1".equals(homeType)) {
					return httpNetRequest
							.connects(
									Urls.url_main + "/frontPageData/frontVipzxfsOrgList",
									Urls.setdatas(values,
											MemberDevelopkhjlActivity.this));
				} else if (homeType != null && "2".equals(homeType)) {
					return httpNetRequest
							.connects(
									Urls.url_main + "/frontPageData/frontJyhyOrgList",
									Urls.setdatas(values,
											MemberDevelopkhjlActivity.this));
				} else if (homeType != null && "3".equals(homeType)) {
					return httpNetRequest
							.connects(
									Urls.url_main + "/frontPageData/frontSpsrOrgList",
									Urls.setdatas(values,
											MemberDevelopkhjlActivity.this));
				} else if (homeType != null && "4".equals(homeType)) {
					return httpNetRequest
							.connects(
									Urls.url_main + "/frontPageData/frontZzsrOrgList",
									Urls.setdatas(values,
											MemberDevelopkhjlActivity.this));
				} else if (homeType != null && "5".equals(homeType)) {
					return httpNetRequest
							.connects(
									Urls.url_main + "/frontPageData/frontZxfsOrgList",
									Urls.setdatas(values,
											MemberDevelopkhjlActivity.this));
				} else if (homeType != null && "6".equals(homeType)) {
					return httpNetRequest
							.connects(
									Urls.url_main + "/frontPageData/frontWdslOrgList",
									Urls.setdatas(values,
											MemberDevelopkhjlActivity.this));
				} else if (homeType != null && "9".equals(homeType)) {
					return httpNetRequest
							.connects(
									Urls.url_main + "/frontPageData/frontBmdjhOrgList",
									Urls.setdatas(values,
											MemberDevelopkhjlActivity.this));
				} else {
					return httpNetRequest
							.connects(
									Urls.url_main + "/frontPageData/frontHyfzOrgList",
									Urls.setdatas(values,
											MemberDevelopkhjlActivity.this));
				}
			}
		}, HyfzBean.class);
	}

	/**
	 * Each call builds a new adapter over the same shared list, passing the current selectItem.
	 */
	private void initListView(List<Object> list) {
		developAdapter = new MemberDevelopAdapterkhjl(this, list,selectItem);
		lv_hyfz_khjl.setAdapter(developAdapter);
	}

	/**
	 * The header sits at position 0 and is ignored, so position 3 reads hyfzData.get(2). Each row
	 * is cast to HyfzListBean.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position 0 为列表头部
		if (hyfzData != null && hyfzData.size() > 0&&position>0) {
			HyfzListBean listBean = (HyfzListBean) hyfzData.get(position-1);
			selectItem=position-1;
			// The detail screen opens only when the row has a cust_code, which is passed on as the
			// "wl_code" extra.
			if (listBean != null && listBean.cust_code != null) {
				String wl_code = listBean.cust_code;
				Intent intent = new Intent(this,
						MemberShopDetail2.class);
				intent.putExtra("wl_code", wl_code);
				startActivity(intent);
			}
		}
	}
	
	/**
	 * A background thread sends 70 messages 15 ms apart, with arg1 running from 1 to 70, which is
	 * about one second in all; handler applies each one on the thread that created it.
	 */
	private void downLoad() {

		new Thread(new Runnable() {

			@Override
			public void run() {

				for (int i = 0; i < 70; i++) {
					// 每次增加1

					try {

						Thread.sleep(15);

						Message msg = handler.obtainMessage();
						msg.arg1 = i + 1;

						handler.sendMessage(msg);

					} catch (InterruptedException e) {
						e.printStackTrace();

					}

				}

			}

		}).start();

	}


	/**
	 * Created in a field initializer, so it is bound to the thread that builds the activity; the
	 * progress bar is therefore only touched there, never from the counting thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			fpb_hyfz_khjl.setProgress(msg.arg1);
			if(msg.arg1==100){
			fpb_hyfz_khjl.finishLoad();
			}
		}
		
	};

	/**
	 * Resets paging to page 1 and clears the rows, calling notifyDataSetChanged so old rows
	 * disappear before the reload.
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		status = 0;
		startByxfzhy = 1;
		endByxfzhy = 20;
		hyfzData.clear();
		developAdapter.notifyDataSetChanged();
		requestByxfzhyData(type);
	}

	/**
	 * Moves to the next page only if the last response had rows. For example, page 2 returning 20
	 * rows makes the next request page 3, while page 2 returning none asks for page 2 again.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		status = 1;
		if(num!=0){
			startByxfzhy++;
		}
		requestByxfzhyData(type);
	}

	/**
	 * Plays the R.anim.tip animation with a linear interpolator together with a 6-second translate
	 * from (x, y) to (x1, y1) with overshoot, which starts after 100 ms. AnimationSet(false) lets
	 * each part keep its own interpolator.
	 */
	public void slideview(float x, float x1, float y, float y1, final View view) {
	    TranslateAnimation translateAnimation = new TranslateAnimation(x, x1, y, y1);
		// 设置插值器
		translateAnimation.setInterpolator(new OvershootInterpolator());
		// 动画时长
		translateAnimation.setDuration(6000);
		translateAnimation.setStartOffset(100);

		Animation operatingAnim ;
		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		AnimationSet set = new AnimationSet(false);
		if (operatingAnim != null) {
			set.addAnimation(operatingAnim);
		}
		if (translateAnimation != null) {
			set.addAnimation(translateAnimation);
		}
		view.startAnimation(set);

		// The listener is on the loaded animation, not on the set. When that animation ends, the
		// view is laid out at its moved position, so it stays there after clearAnimation.
		operatingAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The new position is the current one shifted by the translate distance: left 200
				// with x 0 and x1 120 gives 320.
				int left = view.getLeft() + (int) (x1 - x);
				int top = view.getTop() + (int) (y1 - y);
				int width = view.getWidth();
				int height = view.getHeight();
				view.clearAnimation();
				view.layout(left, top, left + width, top + height);
			}
		});
	}

	/**
	 * Created on the first onRestart and stopped in onDestroy; it stays null if the activity is
	 * never restarted.
	 */
	private ScreenObserver mScreenObserver;

	/**
	 * A screen listener is registered on every restart. When the user unlocks, the stars replay
	 * only if startFlag or the version check allows it and iv_start1's left edge is strictly
	 * between 300 and 590.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (mScreenObserver == null) {
			mScreenObserver = new ScreenObserver(this);
		}

		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {

			@Override
			public void onUserPresent() {

				// 开屏后进入系统，展示动画
				Log.i("屏幕状态:", "onUserPresent");
				if (startFlag || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					int left = iv_start1.getLeft();
					if(left>300&&left<590){
						slideview(0, -width / 3, 0, -height / 7, iv_start6);
						slideview(0,width / 2 - 50, 0, 0, iv_start5);
						slideview(0, -width / 7, 0, -height / 2 + 130, iv_start4);
						slideview(0, width / 3, 0,-height / 5+height/3, iv_start3);
						slideview(0, -width / 3, 0, -height / 7+height/3, iv_start2);
						slideview(0, width / 3, 0, -height / 5, iv_start1);
						startFlag = false;
					}
				}

			}

			@Override
			public void onScreenOn() {
				Log.i("屏幕状态:", "onScreenOn");

			}

			@Override
			public void onScreenOff() {
				Log.i("屏幕状态:", "onScreenOff");

			}
		});
	}

	/**
	 * Screen-state updates are stopped only if an observer was ever created.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mScreenObserver != null) {
			mScreenObserver.stopScreenStateUpdate();
		}
	}

	/**
	 * 文字长度较长时 改变字体大小
	 */
	public void changeTextSize(String finish) {
		// Font size depends on the raw string length: under 5 characters gives 50, then 5 gives
		// 40, 6 gives 30, 7 gives 25, 8 gives 23, and 9 or more gives 20. The decimal point
		// counts, so "12345.678" gets 20 even though types 3 and 4 display 12345.68.
		if (finish.length() >= 5 && finish.length() < 6) {
			tv_content_number_khjl.setTextSize(40);
		} else if (finish.length() >= 6 && finish.length() < 7) {
			tv_content_number_khjl.setTextSize(30);
		} else if (finish.length() >= 7 && finish.length() < 8) {
			tv_content_number_khjl.setTextSize(25);
		} else if (finish.length() >= 8 && finish.length() < 9) {
			tv_content_number_khjl.setTextSize(23);
		} else if (finish.length() >= 9) {
			tv_content_number_khjl.setTextSize(20);
		} else {
			tv_content_number_khjl.setTextSize(50);
		}
	}
}
