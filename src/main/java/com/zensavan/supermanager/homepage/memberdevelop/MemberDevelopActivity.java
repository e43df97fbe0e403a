/*
 * Shows a progress arc of a finished value against a task value from the launching Intent, above a
 * list that drills down through three levels. Each level's rows come from paged HTTP endpoints
 * chosen by the type extra. A level-0 row (ssfbData) sets fbbh, which filters level 1
 * (ssptgsData); a level-1 row sets ptgsbh, which filters level 2 (byxfzhyData); a level-2 row
 * opens MemberShopDetail2. The starting level follows the login user's empCompanyType, kept in
 * sspt. Each level has its own page counter and cached rows, the visible tab indicator image
 * decides which level a pull gesture acts on, and status tells the handler which gesture to finish
 * once a response has been handled.
 */
package com.zensavan.supermanager.homepage.memberdevelop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.datatable.DataTableActivity;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.MemberDevelopAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HyfzBean;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HyfzListBean;
import com.zensavan.supermanager.homepage.memberdevelop.view.ColorArcProgressBar;
import com.zensavan.supermanager.url.Urls;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberDevelopActivity extends BaseManagerActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {

	private AbPullToRefreshView abPullToRefreshView;
	/**
	 * finish and tasknum hold the Intent extras of those names; they stay empty when the extras
	 * are absent, so parsing them in initType fails and is caught there.
	 */
	private String finish = "";
	private String tasknum = "";
	/**
	 * Index 0, 1 and 2 of these three arrays belong to the ssfb, ssptgs and xfzhy tabs; the
	 * visible entry of viewImageColor marks the current tab, and onFooterLoad and upDataList read
	 * it to choose a list.
	 */
	private LinearLayout[] viewchild = new LinearLayout[3];
	private TextView[] viewTextColor = new TextView[3];
	private ImageView[] viewImageColor = new ImageView[3];
	private ListView lv_hyfz;
	/**
	 * The adapter currently set on lv_hyfz; it is replaced on every initListView call and its type
	 * is read by onItemClick.
	 */
	private MemberDevelopAdapter developAdapter;
	/**
	 * Rows cached per level so a tab can be shown again without a request; each list is cleared by
	 * upDataList and when page 1 of that level answers.
	 */
	private List<Object> ssfbData = new ArrayList<Object>();
	private List<Object> ssptgsData = new ArrayList<Object>();
	private List<Object> byxfzhyData = new ArrayList<Object>();
	private LinearLayout left_btn_hyfz;
	private ColorArcProgressBar cpb_current;
	private TextView tv_content_number, tv_center_title_khjl;
	/**
	 * The type extra, or empty when it is absent; it picks the endpoint in every request method
	 * and the texts in initType and initSspt, and it is handed to each adapter.
	 */
	private String homeType = "";
	/**
	 * fbbh comes from the org_xzcode of a tapped level-0 row and filters level 1; ptgsbh comes
	 * from the org_code of a tapped level-1 row and filters level 2. Both start empty.
	 */
	private String fbbh = "";
	private String ptgsbh = "";
	/**
	 * start* is the next page number, sent as page, and end* is the page size, sent as rows;
	 * onFooterLoad raises start by one and upDataList puts both back to 1 and 20.
	 */
	private int startSsfb = 1, endSsfb = 20;
	private int startSsptgs = 1, endSsptgs = 20;
	private int startByxfzhy = 1, endByxfzhy = 20;
	/**
	 * 0 while a header refresh is pending, 1 while a footer load is pending, 3 otherwise; read by
	 * the handler and by the empty-page toasts in the request callbacks.
	 */
	private int status = 3;
	/**
	 * Finishes whichever pull gesture is pending, chosen by status rather than by the message: 0
	 * ends a header refresh and 1 ends a footer load, after which status returns to 3. With the
	 * value 3, messages sent outside a pull do nothing.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// status is not reset in this branch, so it stays 0 after a header refresh and each
			// later message calls onHeaderRefreshFinish again until a footer load sets 1.
			if (status == 0) {
				abPullToRefreshView.onHeaderRefreshFinish();
			}
			if (status == 1) {
				abPullToRefreshView.onFooterLoadFinish();
				status = 3;
			}
		}
	};
	/**
	 * Row count of the last successful response from any of the three lists, or 0 when that
	 * response had no rows; onFooterLoad advances a page counter only when this is not 0.
	 */
	private int num;
	private LinearLayout ll_queshengyemian;
	/**
	 * Used only when homeType is 7 or 8: a tapped level-1 row opens a page whose url is built from
	 * a fixed prefix, this value and ptgsbh.
	 */
	private String h5url = "";
	private TextView tv_byxhyd_data;
	private LinearLayout ll_noplatcompany;
	/**
	 * Copied from the login user's empCompanyType in initData. "0", "1" and "2" choose the
	 * starting level in initSspt; any other value, including null, loads nothing.
	 */
	private String sspt;
	private LinearLayout ll_hyfzpt_type;
	private LinearLayout ll_only_ptgs;
	private View line_hyfz;
	private View line_only_ptgs;
	private TextView tv_hyfz_title;
	private TextView tv_task_number;

	@Override
	protected void initView() {
		lv_hyfz = (ListView) findViewById(R.id.lv_hyfz);
		View header = View.inflate(this, R.layout.member_develop_item1, null);
		// The header takes list position 0 and is not selectable, which is why onItemClick reads
		// the row at position - 1.
		lv_hyfz.addHeaderView(header, null, false);
		cpb_current = (ColorArcProgressBar) findViewById(R.id.cpb_current);
		tv_content_number = (TextView) findViewById(R.id.tv_content_number);
		left_btn_hyfz = (LinearLayout) findViewById(R.id.left_btn_hyfz);
		tv_hyfz_title = (TextView) findViewById(R.id.tv_hyfz_title);
		tv_task_number = (TextView) findViewById(R.id.tv_task_number);
		ll_hyfzpt_type = (LinearLayout) findViewById(R.id.ll_hyfzpt_type);
		ll_only_ptgs = (LinearLayout) findViewById(R.id.ll_only_ptgs);
		viewchild[0] = (LinearLayout) findViewById(R.id.ll_type_ssfb);
		viewchild[1] = (LinearLayout) findViewById(R.id.ll_type_ssptgs);
		viewchild[2] = (LinearLayout) findViewById(R.id.ll_type_xfzhy);
		viewTextColor[0] = (TextView) findViewById(R.id.tv_ssfb);
		viewTextColor[1] = (TextView) findViewById(R.id.tv_case_ssptgs);
		viewTextColor[2] = (TextView) findViewById(R.id.tv_xfzhy);
		viewImageColor[0] = (ImageView) findViewById(R.id.iv_ssfb);
		viewImageColor[1] = (ImageView) findViewById(R.id.iv_ssptgs);
		viewImageColor[2] = (ImageView) findViewById(R.id.iv_xfzhy);
		tv_byxhyd_data = (TextView) findViewById(R.id.tv_xhy_num);
		line_hyfz = findViewById(R.id.line_hyfz);
		line_only_ptgs = findViewById(R.id.line_only_ptgs);
		// Tab 0 starts highlighted while tabs 1 and 2 are INVISIBLE, so they keep their space;
		// initSspt changes this once sspt is known.
		setTextColor(0);
		viewchild[1].setVisibility(View.INVISIBLE);
		viewchild[2].setVisibility(View.INVISIBLE);
		// initType runs only when the type extra exists; otherwise the titles and the arc are not
		// set and homeType stays empty, so every request falls through to its default endpoint.
		if (getIntent().getStringExtra("type") != null) {
			homeType = getIntent().getStringExtra("type");
			initType(homeType);
		}
		if (getIntent().getStringExtra("h5url") != null) {
			h5url = getIntent().getStringExtra("h5url");
		}
		abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView_hyfz);
		tv_center_title_khjl = (TextView) findViewById(R.id.tv_center_title_khjl);
		ll_noplatcompany = (LinearLayout) findViewById(R.id.ll_noplatcompany);
		ll_queshengyemian = (LinearLayout) findViewById(R.id.ll_queshengyemian);
	}

	/**
	 * Picks the starting level from sspt, shows the matching tabs and requests that level's first
	 * page. With "0" the user starts at level 0. With "1" tab 0 is GONE and level 1 loads with an
	 * empty fbbh. With "2" the tab bar is swapped for ll_only_ptgs, and level 2 loads with an
	 * empty ptgsbh.
	 */
	private void initSspt() {
		if ("0".equals(sspt)) {
			viewchild[0].setVisibility(View.VISIBLE);
			viewchild[1].setVisibility(View.INVISIBLE);
			viewchild[2].setVisibility(View.INVISIBLE);
			ll_hyfzpt_type.setVisibility(View.VISIBLE);
			ll_only_ptgs.setVisibility(View.GONE);
			line_hyfz.setVisibility(View.VISIBLE);
			line_only_ptgs.setVisibility(View.GONE);
			requestSsfbData(homeType);
			setTextColor(0);
		} else if ("1".equals(sspt)) {
			viewchild[0].setVisibility(View.GONE);
			viewchild[1].setVisibility(View.VISIBLE);
			viewchild[2].setVisibility(View.INVISIBLE);
			ll_hyfzpt_type.setVisibility(View.VISIBLE);
			ll_only_ptgs.setVisibility(View.GONE);
			line_hyfz.setVisibility(View.VISIBLE);
			line_only_ptgs.setVisibility(View.GONE);
			requestSsptgsData(fbbh, homeType);
			setTextColor(1);
		} else if ("2".equals(sspt)) {
			ll_hyfzpt_type.setVisibility(View.GONE);
			ll_only_ptgs.setVisibility(View.VISIBLE);
			// The title depends on homeType; 7 and 8 leave it unchanged, and requestByxfzhyData
			// shows the placeholder view for them instead of loading rows.
			if("0".equals(homeType)){
				tv_center_title_khjl.setText("本月发展会员店");
			}
			else if("1".equals(homeType)){
				tv_center_title_khjl.setText("所属会员店");
			}
			else if("2".equals(homeType)){
				tv_center_title_khjl.setText("本月交易未活跃会员店");
			}
			else if("3".equals(homeType)){
				tv_center_title_khjl.setText("所属会员店");
			}
			else if("4".equals(homeType)){
				tv_center_title_khjl.setText("本月未付费会员店");
			}
			else if("5".equals(homeType)){
				tv_center_title_khjl.setText("所属会员店");
			}
			else if("6".equals(homeType)){
				tv_center_title_khjl.setText("所属会员店");
			}
			else if("9".equals(homeType)){
				tv_center_title_khjl.setText("未激活会员店");
			}
			line_hyfz.setVisibility(View.GONE);
			line_only_ptgs.setVisibility(View.VISIBLE);
			requestByxfzhyData(ptgsbh, homeType);
		}

	}

	/**
	 * Loads one page of level-2 rows, filtered by ptgsbh sent as org_code, into byxfzhyData and
	 * also shows the total from the response. It runs for the "2" start, for tab 2, and after a
	 * level-1 row tap.
	 */
	private void requestByxfzhyData(String ptgsbh, String homeType) {
		// For 7 and 8 no request is made. The placeholder ll_queshengyemian replaces
		// ll_noplatcompany, and a message is sent so any pending pull gesture still finishes.
		if(homeType.equals("7")||homeType.equals("8")){
			handler.sendEmptyMessage(0);
			ll_noplatcompany.setVisibility(View.GONE);
			ll_queshengyemian.setVisibility(View.VISIBLE);
		}else{
			// Captured before the request so the callback can tell whether this page is still
			// wanted. For example, a footer load asks for page 3 and a refresh then sets
			// startByxfzhy back to 1. When page 3 answers, 3 > 1, and the page is dropped.
			final int requestPage = startByxfzhy;
			showProgressBar();
			new OptData<HyfzBean>(this).readData(new QueryData<HyfzBean>() {

				@Override
				public void showData(HyfzBean t) {
					// The progress bar is hidden before the stale check, so it also goes away for
					// a dropped page.
					hideProgressBar();
					// A later page that arrives after a refresh or another pick is dropped.
					if (requestPage > startByxfzhy) {
						return;
					}
					if (t == null) {
						ShowUtil.showToast(MemberDevelopActivity.this, "请求数据失败");
						handler.sendEmptyMessage(0);
						return;
					}
					// Status "1" is the success case; any other status shows the server's msg, or
					// a generic failure toast when msg is null.
					if (t.getStatus().equals("1")) {
						if (t.data==null) {
							ShowUtil.showToast(MemberDevelopActivity.this, "亲,暂无数据");
							handler.sendEmptyMessage(0);
							return;
						}
						// The total is shown whenever present, even when this page has no rows.
						if(t.data.total!=null){
							tv_byxhyd_data.setText(t.data.total+" 家");
						}
						if (t.data.rows != null && t.data.rows.size() > 0) {
							num = t.data.rows.size();
							// Page 1 replaces the list instead of appending, so loading page 1
							// again while rows are cached does not duplicate them; later pages
							// append.
							if (requestPage == 1) {
								byxfzhyData.clear();
							}
							byxfzhyData.addAll(t.data.rows);
							// A new adapter is built over the whole list each time, so the
							// ListView is rebuilt after every page.
							initListView(byxfzhyData,2);
						} else {
							// An empty page sets num to 0, so the next footer load asks for the
							// same page again instead of moving past it. During a footer load
							// (status 1), the toast says everything is loaded.
							num = 0;
							if (status == 1) {
								ShowUtil.showToast(MemberDevelopActivity.this, "亲,已加载全部数据哦!");
							} else {
								ShowUtil.showToast(MemberDevelopActivity.this, "亲,暂无数据");
							}
							handler.sendEmptyMessage(0);
						}
						// A message goes out after every handled success response, so a pending
						// pull gesture finishes whether or not rows came back.
						handler.sendEmptyMessage(0);
					} else {
						if (t.getMsg() != null) {
							ShowUtil.showToast(MemberDevelopActivity.this, t.getMsg());
						} else {
							ShowUtil.showToast(MemberDevelopActivity.this, "请求数据失败");
						}
						handler.sendEmptyMessage(0);
					}
				}

				@Override
				public String callData() {
					HttpNetRequest httpNetRequest = new HttpNetRequest(context);
					// Parameters sent: userid when the login user has one, the org filter, page
					// and rows. The path is picked from homeType; any value without a branch, and
					// null, falls back to the same path as "0".
					Map<String, Object> values = new HashMap<String, Object>();
					if (ManagerApplication.loginUser.userid != null) {
						values.put("userid", ManagerApplication.loginUser.userid);
					}
					values.put("org_code", ptgsbh);
					values.put("page", requestPage);
					values.put("rows", endByxfzhy);
					return (homeType != null && "0".equals(homeType))
							? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontHyfzOrgList",
									Urls.setdatas(values, MemberDevelopActivity.this))
							: (homeType != null && "1".equals(homeType))
							? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontVipzxfsOrgList",
									Urls.setdatas(values, MemberDevelopActivity.this))
							: (homeType != null && "2".equals(homeType))
							? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontJyhyOrgList",
									Urls.setdatas(values, MemberDevelopActivity.this))
							: (homeType != null && "3".equals(homeType))
							? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontSpsrOrgList",
									Urls.setdatas(values, MemberDevelopActivity.this))
							: (homeType != null && "4".equals(homeType))
							? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontZzsrOrgList",
									Urls.setdatas(values, MemberDevelopActivity.this))
							: (homeType != null && "5".equals(homeType))
							? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontZxfsOrgList",
									Urls.setdatas(values, MemberDevelopActivity.this))
							: (homeType != null && "6".equals(homeType))
							? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontWdslOrgList",
									Urls.setdatas(values, MemberDevelopActivity.this))
							: (homeType != null && "9".equals(homeType))
							? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontBmdjhOrgList",
									Urls.setdatas(values, MemberDevelopActivity.this))
							: httpNetRequest.connects(Urls.url_main + "/frontPageData/frontHyfzOrgList",
									Urls.setdatas(values, MemberDevelopActivity.this));
				}
			}, HyfzBean.class);			
		}
	}

	/**
	 * Same flow as requestByxfzhyData, for level 1. Rows filtered by fbbh, sent as org_xzcode, go
	 * into ssptgsData, and startSsptgs is the page counter. Unlike level 2, this level has
	 * endpoints for 7 and 8 and shows no total.
	 */
	private void requestSsptgsData(String fbbh, String homeType) {
		final int requestPage = startSsptgs;
		showProgressBar();
		new OptData<HyfzBean>(this).readData(new QueryData<HyfzBean>() {

			@Override
			public void showData(HyfzBean t) {
				hideProgressBar();
				// A later page that arrives after a refresh or another pick is dropped.
				if (requestPage > startSsptgs) {
					return;
				}
				if (t == null) {
					ShowUtil.showToast(MemberDevelopActivity.this, "会员发展所属平台公司请求数据失败");
					handler.sendEmptyMessage(0);
					return;
				}
				if (t.getStatus().equals("1")) {
					if (t.data==null) {
						ShowUtil.showToast(MemberDevelopActivity.this, "亲,暂无数据");
						handler.sendEmptyMessage(0);
						return;
					}
					if (t.data.rows != null && t.data.rows.size() > 0) {
						num = t.data.rows.size();
						if (requestPage == 1) {
							ssptgsData.clear();
						}
						ssptgsData.addAll(t.data.rows);
						initListView(ssptgsData,1);
					} else {
						num = 0;
						if (status == 1) {
							ShowUtil.showToast(MemberDevelopActivity.this, "亲,已加载全部数据哦!");
						} else {
							ShowUtil.showToast(MemberDevelopActivity.this, "亲,暂无数据");
						}
						handler.sendEmptyMessage(0);
					}
					handler.sendEmptyMessage(0);
				} else {
					if (t.getMsg() != null) {
						ShowUtil.showToast(MemberDevelopActivity.this, t.getMsg());
						handler.sendEmptyMessage(0);
					} else {
						ShowUtil.showToast(MemberDevelopActivity.this, "会员发展所属平台公司请求数据失败");
					}
					handler.sendEmptyMessage(0);
				}
			}

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				if (ManagerApplication.loginUser.userid != null) {
					values.put("userid", ManagerApplication.loginUser.userid);
				}
				values.put("org_xzcode", fbbh);
				values.put("page", requestPage);
				values.put("rows", endSsptgs);
				return (homeType != null && "0".equals(homeType))
						? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontHyfzPtList",
								Urls.setdatas(values, MemberDevelopActivity.this))
						: (homeType != null && "1".equals(homeType))
						? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontVipzxfsPtList",
								Urls.setdatas(values, MemberDevelopActivity.this))
						: (homeType != null && "2".equals(homeType))
						? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontJyhyPtList",
								Urls.setdatas(values, MemberDevelopActivity.this))
						: (homeType != null && "3".equals(homeType))
						? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontSpsrPtList",
								Urls.setdatas(values, MemberDevelopActivity.this))
						: (homeType != null && "4".equals(homeType))
						? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontZzsrPtList",
								Urls.setdatas(values, MemberDevelopActivity.this))
						: (homeType != null && "5".equals(homeType))
						? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontZxfsPtList",
								Urls.setdatas(values, MemberDevelopActivity.this))
						: (homeType != null && "6".equals(homeType))
						? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontWdslPtList",
								Urls.setdatas(values, MemberDevelopActivity.this))
						: (homeType != null && "7".equals(homeType))
						? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontXsysPtList",
								Urls.setdatas(values, MemberDevelopActivity.this))
						: (homeType != null && "8".equals(homeType))
						? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontSqlrPtList",
								Urls.setdatas(values, MemberDevelopActivity.this))
						: (homeType != null && "9".equals(homeType))
						? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontBmdjhPtList",
								Urls.setdatas(values, MemberDevelopActivity.this))
						: httpNetRequest.connects(Urls.url_main + "/frontPageData/frontHyfzPtList",
								Urls.setdatas(values, MemberDevelopActivity.this));
			}
		}, HyfzBean.class);
	}

	/**
	 * Reads finish and tasknum from the Intent and fills the header for homeType. This covers the
	 * title, the tab-2 label (not for 7 and 8), the finished value in tv_content_number, the task
	 * value in tv_task_number and the arc. Most branches differ only in their texts; 3 and 4 also
	 * round decimals and shorten large task values.
	 */
	private void initType(String homeType) {
		if (getIntent().getStringExtra("finish") != null) {
			finish = getIntent().getStringExtra("finish");
		}
		if (getIntent().getStringExtra("tasknum") != null) {
			tasknum = getIntent().getStringExtra("tasknum");
		}
		if ("0".equals(homeType)) {
			tv_hyfz_title.setText("新增会员店");
			viewTextColor[2].setText("本月发展会员店");
			// These null checks always pass, because both fields start empty and only take
			// non-null extras.
			if (finish != null && tasknum != null) {
				changeTextSize(finish);
				tv_content_number.setText(finish);
				// The arc's maximum is the task, unless the finished value is larger, in which
				// case the finished value becomes the maximum. For example, task 50 and finish 80
				// give maximum 80 and current 80. A task of 0 below the finished value sets that
				// value as maximum with 0 instead of 60 as second argument. A value that doesn't
				// parse leaves the arc unset, while the texts are still filled.
				try {
					float hyfzTaskf = Float.parseFloat(tasknum);
					float hyfzFinishf = Float.parseFloat(finish);
					if (hyfzTaskf < hyfzFinishf) {
						cpb_current.setMaxValues(hyfzFinishf, 60);
						if (hyfzTaskf == 0) {
							cpb_current.setMaxValues(hyfzFinishf, 0);
						}
					} else {
						cpb_current.setMaxValues(hyfzTaskf, 60);
					}
					cpb_current.setCurrentValues(hyfzFinishf);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				tv_task_number.setText(tasknum);
			}
		} else if ("1".equals(homeType)) {
			tv_hyfz_title.setText("VIP有效在线粉丝");
			viewTextColor[2].setText("VIP会员店");
			if (finish != null && tasknum != null) {
				changeTextSize(finish);
				tv_content_number.setText(finish);
				try {
					float vipfensitaskf = Float.parseFloat(tasknum);
					float vipfensifinishf = Float.parseFloat(finish);
					if (vipfensitaskf < vipfensifinishf) {
						cpb_current.setMaxValues(vipfensifinishf, 60);
						if (vipfensitaskf == 0) {
							cpb_current.setMaxValues(vipfensifinishf, 0);
						}
					} else {
						cpb_current.setMaxValues(vipfensitaskf, 60);
					}
					cpb_current.setCurrentValues(vipfensifinishf);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				tv_task_number.setText(tasknum);
			}
		} else if ("2".equals(homeType)) {
			tv_hyfz_title.setText("活跃会员店");
			viewTextColor[2].setText("未活跃会员店");
			if (finish != null && tasknum != null) {
				changeTextSize(finish);
				tv_content_number.setText(finish);
				try {
					float hyvipTaskf = Float.parseFloat(tasknum);
					float hyvipFinishf = Float.parseFloat(finish);
					if (hyvipTaskf < hyvipFinishf) {
						cpb_current.setMaxValues(hyvipFinishf, 60);
						if (hyvipTaskf == 0) {
							cpb_current.setMaxValues(hyvipFinishf, 0);
						}
					} else {
						cpb_current.setMaxValues(hyvipTaskf, 60);
					}
					cpb_current.setCurrentValues(hyvipFinishf);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				tv_task_number.setText(tasknum);
			}
		} else if ("3".equals(homeType)) {
			tv_hyfz_title.setText("商品+收入");
			viewTextColor[2].setText("所属会员店");
			if (finish != null && tasknum != null) {
				changeTextSize(finish);
				// A finished value with a decimal point is rounded half up to two places, so
				// "1234.567" shows 1234.57. The double is turned into text, so "5.10" shows 5.1.
				// changeTextSize has already measured the unrounded string.
				if(finish.contains(".")){
					BigDecimal bg = new BigDecimal(finish);
					double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					tv_content_number.setText(f1+""); 
				}else{
					tv_content_number.setText(finish);
				}
				
				// Unlike the other branches, tv_task_number is set inside the try, so a task or
				// finished value that doesn't parse leaves it unchanged.
				try {
					float shopTaskf = Float.parseFloat(tasknum);
					float shopFinishf = Float.parseFloat(finish);
					// Here equal values also take the finished-value branch (<=), unlike the types
					// that use <.
					if (shopTaskf <= shopFinishf) {
						cpb_current.setMaxValues(shopFinishf, 60);
						if (shopTaskf == 0) {
							cpb_current.setMaxValues(shopFinishf, 0);
						}
					} else {
						cpb_current.setMaxValues(shopTaskf, 60);
					}
					cpb_current.setCurrentValues(shopFinishf);
					// Task values of 10000 or more are divided by 10000, rounded half up to two
					// places and given a unit suffix, so 25000 shows 2.5 followed by the suffix.
					// Branch 4 does the same.
					if(shopTaskf >= 10000){
						BigDecimal bg = new BigDecimal(shopTaskf/10000d);
						double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						tv_task_number.setText(f1+"亿"); 
					}else if(tasknum.contains(".")){
						BigDecimal bg = new BigDecimal(shopTaskf);
						double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						tv_task_number.setText(f1+""); 
					}else{
						tv_task_number.setText(tasknum);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		} else if ("4".equals(homeType)) {
			tv_hyfz_title.setText("会员店增值收入");
			viewTextColor[2].setText("未付费会员店");
			if (finish != null && tasknum != null) {
				changeTextSize(finish);
				if(finish.contains(".")){
					BigDecimal bg = new BigDecimal(finish);
					double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					tv_content_number.setText(f1+""); 
				}else{
					tv_content_number.setText(finish);
				}
				try {
					float zzsrTaskf = Float.parseFloat(tasknum);
					float zzsrFinishf = Float.parseFloat(finish);
					if (zzsrTaskf <= zzsrFinishf) {
						cpb_current.setMaxValues(zzsrFinishf, 60);
						if (zzsrTaskf == 0) {
							cpb_current.setMaxValues(zzsrFinishf, 0);
						}
					} else {
						cpb_current.setMaxValues(zzsrTaskf, 60);
					}
					cpb_current.setCurrentValues(zzsrFinishf);
					if(zzsrTaskf >= 10000){
						BigDecimal bg = new BigDecimal(zzsrTaskf/10000d);
						double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						tv_task_number.setText(f1+"亿"); 
					}else if(tasknum.contains(".")){
						BigDecimal bg = new BigDecimal(zzsrTaskf);
						double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						tv_task_number.setText(f1+""); 
					}else{
						tv_task_number.setText(tasknum);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		} else if ("5".equals(homeType)) {
			tv_hyfz_title.setText("有效在线粉丝");
			viewTextColor[2].setText("所属会员店");
			if (finish != null && tasknum != null) {
				changeTextSize(finish);
				tv_content_number.setText(finish);
				try {
					float fensiTaskf = Float.parseFloat(tasknum);
					float fensiFinishf = Float.parseFloat(finish);
					if (fensiTaskf < fensiFinishf) {
						cpb_current.setMaxValues(fensiFinishf, 60);
						if (fensiTaskf == 0) {
							cpb_current.setMaxValues(fensiFinishf, 0);
						}
					} else {
						cpb_current.setMaxValues(fensiTaskf, 60);
					}
					cpb_current.setCurrentValues(fensiFinishf);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				tv_task_number.setText(tasknum);
			}
		} else if ("6".equals(homeType)) {
			tv_hyfz_title.setText("网店数量");
			viewTextColor[2].setText("所属会员店");
			if (finish != null && tasknum != null) {
				changeTextSize(finish);
				tv_content_number.setText(finish);
				try {
					float wdTaskf = Float.parseFloat(tasknum);
					float wdFinishf = Float.parseFloat(finish);
					if (wdTaskf < wdFinishf) {
						cpb_current.setMaxValues(wdFinishf, 60);
						if (wdTaskf == 0) {
							cpb_current.setMaxValues(wdFinishf, 0);
						}
					} else {
						cpb_current.setMaxValues(wdTaskf, 60);
					}
					cpb_current.setCurrentValues(wdFinishf);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				tv_task_number.setText(tasknum);
			}
		}else if("7".equals(homeType)){
			// 7 and 8 leave the tab-2 label unchanged; for them level 2 shows the placeholder, and
			// level-1 taps open DataTableActivity instead.
			tv_hyfz_title.setText("销售预算");
			if (finish != null && tasknum != null) {
				changeTextSize(finish);
				tv_content_number.setText(finish);
				try {
					float wdTaskf = Float.parseFloat(tasknum);
					float wdFinishf = Float.parseFloat(finish);

					if (wdTaskf < wdFinishf) {
						cpb_current.setMaxValues(wdFinishf, 60);
						if (wdTaskf == 0) {
							cpb_current.setMaxValues(wdFinishf, 0);
						}
					} else {
						cpb_current.setMaxValues(wdTaskf, 60);
					}
					cpb_current.setCurrentValues(wdFinishf);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				tv_task_number.setText(tasknum);
			}
		}else if("8".equals(homeType)){
			tv_hyfz_title.setText("税前利润");
			if (finish != null && tasknum != null) {
				changeTextSize(finish);
				tv_content_number.setText(finish);
				try {
					float wdTaskf = Float.parseFloat(tasknum);
					float wdFinishf = Float.parseFloat(finish);

					if (wdTaskf < wdFinishf) {
						cpb_current.setMaxValues(wdFinishf, 60);
						if (wdTaskf == 0) {
							cpb_current.setMaxValues(wdFinishf, 0);
						}
					} else {
						cpb_current.setMaxValues(wdTaskf, 60);
					}
					cpb_current.setCurrentValues(wdFinishf);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				tv_task_number.setText(tasknum);
			}
		}else if ("9".equals(homeType)) {
			tv_hyfz_title.setText("白名单激活数");
			viewTextColor[2].setText("未激活会员店");
			if (finish != null && tasknum != null) {
				changeTextSize(finish);
				tv_content_number.setText(finish);
				try {
					float wdTaskf = Float.parseFloat(tasknum);
					float wdFinishf = Float.parseFloat(finish);
					if (wdTaskf < wdFinishf) {
						cpb_current.setMaxValues(wdFinishf, 60);
						if (wdTaskf == 0) {
							cpb_current.setMaxValues(wdFinishf, 0);
						}
					} else {
						cpb_current.setMaxValues(wdTaskf, 60);
					}
					cpb_current.setCurrentValues(wdFinishf);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				tv_task_number.setText(tasknum);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_member_develop;
	}

	@Override
	protected void setListener() {
		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);
		viewchild[0].setOnClickListener(this);
		viewchild[1].setOnClickListener(this);
		viewchild[2].setOnClickListener(this);
		lv_hyfz.setOnItemClickListener(this);
		left_btn_hyfz.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// sspt stays null when the login user has no empCompanyType, and initSspt then requests
		// nothing.
		if (ManagerApplication.loginUser.empCompanyType != null) {
			sspt = ManagerApplication.loginUser.empCompanyType;
		}
		// Each call replaces the adapter, so after these three the list shows the empty level-2
		// adapter until initSspt's request fills it. If that response has no rows, the type-2
		// adapter stays, and onItemClick reads taps as level 2.
		initListView(ssfbData,0);
		initListView(ssptgsData,1);
		initListView(byxfzhyData,2);
		initSspt();
	}

	/**
	 * Level-0 loader with the same flow as the other two. It sends no org filter, only userid,
	 * page and rows, and it fills ssfbData with startSsfb as its page counter.
	 */
	private void requestSsfbData(String homeType) {
		final int requestPage = startSsfb;
		showProgressBar();
		new OptData<HyfzBean>(this).readData(new QueryData<HyfzBean>() {

			@Override
			public void showData(HyfzBean t) {
				hideProgressBar();
				// A later page that arrives after a refresh or another pick is dropped.
				if (requestPage > startSsfb) {
					return;
				}
				if (t == null) {
					ShowUtil.showToast(MemberDevelopActivity.this, "会员发展所属分布请求数据失败");
					handler.sendEmptyMessage(0);
					return;
				}
				if (t.getStatus().equals("1")) {
					if (t.data==null) {
						ShowUtil.showToast(MemberDevelopActivity.this, "亲,暂无数据");
						handler.sendEmptyMessage(0);
						return;
					}
					if (t.data.rows != null && t.data.rows.size() > 0) {
						num = t.data.rows.size();
						if (requestPage == 1) {
							ssfbData.clear();
						}
						ssfbData.addAll(t.data.rows);
						initListView(ssfbData,0);
					} else {
						num = 0;
						if (status == 1) {
							ShowUtil.showToast(MemberDevelopActivity.this, "亲,已加载全部数据哦!");
						} else {
							ShowUtil.showToast(MemberDevelopActivity.this, "亲,暂无数据");
						}
						handler.sendEmptyMessage(0);
					}
					handler.sendEmptyMessage(0);
				} else {
					if (t.getMsg() != null) {
						ShowUtil.showToast(MemberDevelopActivity.this, t.getMsg());
						handler.sendEmptyMessage(0);
					} else {
						ShowUtil.showToast(MemberDevelopActivity.this, "会员发展所属分布请求数据失败");
					}
					handler.sendEmptyMessage(0);
				}
			}

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				if (ManagerApplication.loginUser.userid != null) {
					values.put("userid", ManagerApplication.loginUser.userid);
				}
				values.put("page", requestPage);
				values.put("rows", endSsfb);
				String s;
				if (homeType != null && "0".equals(homeType)) {
					s = httpNetRequest.connects(Urls.url_main + "/frontPageData/frontHyfzFbList",
							Urls.setdatas(values, MemberDevelopActivity.this));
				} else if (homeType != null && "1".equals(homeType)) {
					System.out.println("vip有效粉丝https://op.example/hsm/frontPageData/frontVipzxfsFbList"
							+ Urls.setdatasForDebug(values, MemberDevelopActivity.this));
					s = httpNetRequest.connects(Urls.url_main + "/frontPageData/frontVipzxfsFbList",
							Urls.setdatas(values, MemberDevelopActivity.this));
				} else {
					// At this level, branch 5 uses the same path as branch 1.
					s = (homeType != null && "2".equals(homeType))
							? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontJyhyFbList",
									Urls.setdatas(values, MemberDevelopActivity.this))
							: (homeType != null && "3".equals(homeType))
							? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontSpsrFbList",
									Urls.setdatas(values, MemberDevelopActivity.this))
							: (homeType != null && "4".equals(homeType))
							? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontZzsrFbList",
									Urls.setdatas(values, MemberDevelopActivity.this))
							: (homeType != null && "5".equals(homeType))
							? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontVipzxfsFbList",
									Urls.setdatas(values, MemberDevelopActivity.this))
							: (homeType != null && "6".equals(homeType))
							? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontWdslFbList",
									Urls.setdatas(values, MemberDevelopActivity.this))
							: (homeType != null && "7".equals(homeType))
							? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontXsysFbList",
									Urls.setdatas(values, MemberDevelopActivity.this))
							: (homeType != null && "8".equals(homeType))
							? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontSqlrFbList",
									Urls.setdatas(values, MemberDevelopActivity.this))
							: (homeType != null && "9".equals(homeType))
							? httpNetRequest.connects(Urls.url_main + "/frontPageData/frontBmdjhFbList",
									Urls.setdatas(values, MemberDevelopActivity.this))
							: httpNetRequest.connects(Urls.url_main + "/frontPageData/frontHyfzFbList",
									Urls.setdatas(values, MemberDevelopActivity.this));
				}
				return s;
			}
		}, HyfzBean.class);
	}

	/**
	 * Builds a new adapter over the given list and sets it on the ListView; its type (0, 1 or 2)
	 * is what onItemClick reads to know which list a tapped row belongs to.
	 */
	private void initListView(List<Object> list, int type) {
		developAdapter = new MemberDevelopAdapter(this, list, type,homeType);
		lv_hyfz.setAdapter(developAdapter);
	}

	/**
	 * Highlights tab num in blue and shows its indicator image, and greys the others with their
	 * images GONE. The visible image is the state that onFooterLoad and upDataList read as the
	 * current tab. The parameter shadows the field num.
	 */
	private void setTextColor(int num) {
		for (int i = 0; i < viewTextColor.length; i++) {
			if (i == num) {
				viewTextColor[i].setTextColor(getResources().getColor(R.color.college_blue_color));
				viewImageColor[i].setVisibility(View.VISIBLE);
			} else {
				viewTextColor[i].setTextColor(getResources().getColor(R.color.college_black_color));
				viewImageColor[i].setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn_hyfz:
			finish();
			break;
		case R.id.ll_type_ssfb:
			setTextColor(0);
			viewchild[0].setVisibility(View.VISIBLE);
			viewchild[1].setVisibility(View.INVISIBLE);
			viewchild[2].setVisibility(View.INVISIBLE);
			if (ssfbData != null && ssfbData.size() != 0) {
				initListView(ssfbData, 0);
			} else {
				requestSsfbData(homeType);
			}
			break;
		case R.id.ll_type_ssptgs:
			setTextColor(1);
			// The tabs left visible follow sspt: with "0" tab 0 stays reachable, with "1" it is
			// GONE, and other values leave the tabs as they were.
			if ("0".equals(sspt)) {
				viewchild[0].setVisibility(View.VISIBLE);
				viewchild[1].setVisibility(View.VISIBLE);
				viewchild[2].setVisibility(View.INVISIBLE);
			} else if ("1".equals(sspt)) {
				viewchild[0].setVisibility(View.GONE);
				viewchild[1].setVisibility(View.VISIBLE);
				viewchild[2].setVisibility(View.INVISIBLE);
			}
			if (ssptgsData != null && ssptgsData.size() != 0) {
				initListView(ssptgsData,1);
			} else {
				requestSsptgsData(fbbh, homeType);
			}
			break;
		case R.id.ll_type_xfzhy:
			setTextColor(2);
			// Tab 2 also handles sspt "2", where only tab 2 is shown.
			if ("0".equals(sspt)) {
				viewchild[0].setVisibility(View.VISIBLE);
				viewchild[1].setVisibility(View.VISIBLE);
				viewchild[2].setVisibility(View.VISIBLE);
			} else if ("1".equals(sspt)) {
				viewchild[0].setVisibility(View.GONE);
				viewchild[1].setVisibility(View.VISIBLE);
				viewchild[2].setVisibility(View.VISIBLE);
			}else if("2".equals(sspt)){
				viewchild[0].setVisibility(View.GONE);
				viewchild[1].setVisibility(View.GONE);
				viewchild[2].setVisibility(View.VISIBLE);
			}
			if (byxfzhyData != null && byxfzhyData.size() != 0) {
				initListView(byxfzhyData, 2);
			} else {
				requestByxfzhyData(ptgsbh, homeType);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (developAdapter != null) {
			int type = developAdapter.getType();
			HyfzListBean hyfzListBean = new HyfzListBean();
			switch (type) {
			case 0:
				// position 0 is the list header
				if (ssfbData != null && ssfbData.size() != 0 && position > 0) {
					hyfzListBean = (HyfzListBean) ssfbData.get(position - 1);
					if (hyfzListBean != null) {
						if (hyfzListBean.org_xzcode != null) {
							fbbh = hyfzListBean.org_xzcode;
						}
					}
				}
				// This step runs even when no row was read, as on a header tap or an empty list,
				// so level 1 opens with the previous fbbh.
				setTextColor(1);
				viewchild[0].setVisibility(View.VISIBLE);
				viewchild[1].setVisibility(View.VISIBLE);
				viewchild[2].setVisibility(View.INVISIBLE);
				if (ssptgsData != null && ssptgsData.size() != 0) {
					initListView(ssptgsData,1);
				} else {
					requestSsptgsData(fbbh, homeType);
				}
				// setTextColor(1) has made indicator 1 visible, so upDataList clears ssptgsData
				// and reloads it from page 1 with the new fbbh, replacing the cached rows just
				// shown.
				upDataList();
				break;
			case 1:
				if (ssptgsData != null && ssptgsData.size() != 0 && position > 0) {
					hyfzListBean = (HyfzListBean) ssptgsData.get(position - 1);
					if (hyfzListBean != null) {
						if (hyfzListBean.org_code != null) {
							ptgsbh = hyfzListBean.org_code;
						}
					}
				}
				// For 7 and 8 a level-1 row opens DataTableActivity with a url extra made from a
				// fixed prefix, h5url and ptgsbh, and the list stays on level 1.
				if(homeType.equals("7")||homeType.equals("8")){
					Intent intent = new Intent(this, DataTableActivity.class);
					intent.putExtra("url", "https://h5.example/" + h5url + ptgsbh);
					startActivity(intent);
				}else{
					setTextColor(2);
					if ("0".equals(sspt)) {
						viewchild[0].setVisibility(View.VISIBLE);
						viewchild[1].setVisibility(View.VISIBLE);
						viewchild[2].setVisibility(View.VISIBLE);
					} else if ("1".equals(sspt)) {
						viewchild[0].setVisibility(View.GONE);
						viewchild[1].setVisibility(View.VISIBLE);
						viewchild[2].setVisibility(View.VISIBLE);
					}
					if (byxfzhyData != null && byxfzhyData.size() != 0) {
						initListView(byxfzhyData, 2);
					} else {
						requestByxfzhyData(ptgsbh, homeType);
					}
					// As in case 0, indicator 2 is now visible, so upDataList reloads byxfzhyData
					// from page 1 with the new ptgsbh.
					upDataList();		
				}
				break;
			case 2:
				if (byxfzhyData != null && byxfzhyData.size() != 0 && position > 0) {
					hyfzListBean = (HyfzListBean) byxfzhyData.get(position - 1);
					if (hyfzListBean != null) {
						if (hyfzListBean.cust_code != null) {
							String wl_code = hyfzListBean.cust_code;
							// The row's cust_code is passed under the extra name wl_code; a row
							// without one does nothing.
							Intent intent = new Intent(this, MemberShopDetail2.class);
							intent.putExtra("wl_code", wl_code);
							startActivity(intent);
						}
					}
				}
				break;
			default:
				break;
			}

		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		upDataList();
		status = 0;
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The list is chosen the same way as in upDataList: level 2 when ll_only_ptgs is shown or
		// indicator 2 is visible, otherwise level 0 or 1 by their indicators. A counter moves on
		// only when the last response had rows. After a 20-row page 1, startSsfb becomes 2; after
		// an empty page, the same page is asked for again.
		if (ll_only_ptgs.getVisibility()!=View.VISIBLE&&viewImageColor[2].getVisibility() != View.VISIBLE) {
			if (viewImageColor[0].getVisibility() == View.VISIBLE) {
				if (num != 0) {
					startSsfb += 1;
				}
				requestSsfbData(homeType);
			} else if (viewImageColor[1].getVisibility() == View.VISIBLE) {
				if (num != 0) {
					startSsptgs += 1;
				}
				requestSsptgsData(fbbh, homeType);
			}
		} else {
			if (num != 0) {
				startByxfzhy += 1;
			}
			requestByxfzhyData(ptgsbh, homeType);
		}
		// Set to 1 after the request starts, so the handler finishes the footer load and the
		// empty-page toast says all data is loaded. When no list matched above, no request is made
		// and status still becomes 1.
		status = 1;
	}

	/**
	 * Reloads the current list from page 1: resets its page counter and page size, clears its
	 * cached rows and requests again. The header refresh calls it, and so does each drill-down
	 * tap; for 7 and 8 on level 2 the request method shows the placeholder instead.
	 */
	public void upDataList() {
		if (ll_only_ptgs.getVisibility()!=View.VISIBLE&&viewImageColor[2].getVisibility() != View.VISIBLE) {
			if (viewImageColor[0].getVisibility() == View.VISIBLE) {
				startSsfb = 1;
				endSsfb = 20;
				ssfbData.clear();
				requestSsfbData(homeType);
			} else if (viewImageColor[1].getVisibility() == View.VISIBLE) {
				startSsptgs = 1;
				endSsptgs = 20;
				ssptgsData.clear();
				requestSsptgsData(fbbh, homeType);
			}
		} else {
			startByxfzhy = 1;
			endByxfzhy = 20;
			byxfzhyData.clear();
			requestByxfzhyData(ptgsbh, homeType);
		}
	}

	/**
	 * Picks the font size from the character count, dot included. Under 5 characters gets 50; 5,
	 * 6, 7 and 8 characters get 40, 30, 25 and 23; 9 or more get 20. For example, "12345.6" has 7
	 * characters and gets 25.
	 */
	public void changeTextSize(String str) {
		if (str.length() >= 5 && str.length() < 6) {
			tv_content_number.setTextSize(40);
		} else if (str.length() >= 6 && str.length() < 7) {
			tv_content_number.setTextSize(30);
		} else if (str.length() >= 7 && str.length() < 8) {
			tv_content_number.setTextSize(25);
		} else if (str.length() >= 8 && str.length() < 9) {
			tv_content_number.setTextSize(23);
		} else if (str.length() >= 9) {
			tv_content_number.setTextSize(20);
		} else {
			tv_content_number.setTextSize(50);
		}
	}

}
