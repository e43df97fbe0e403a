/*
 * Shows one KPI, chosen by the intent's "type" extra, as a three-level drill-down list: branches,
 * then the platform companies under a branch, then the member stores under a platform company.
 * Each level is fetched page by page from its own endpoint. initView resolves the endpoints and
 * titles, and initData fills the progress arc and calls initSspt, which uses the logged-in user's
 * company type to pick the starting level and send its first request. Tapping a row stores its
 * code in fbbh or ptgsbh and moves one level down, and a store row opens MemberShopDetail2. The
 * indicator image that setTextColor leaves visible marks the current level for paging and refresh,
 * while the start fields, num and status hold the paging and pull-to-refresh state that the three
 * request methods share.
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
import com.zensavan.supermanager.homepage.memberdevelop.bean.KpiDetail;
import com.zensavan.supermanager.homepage.memberdevelop.view.ColorArcProgressBar;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberDevelopActivity2 extends BaseManagerActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {


    /**
     * Completed value as text, from the "finish" extra. It stays empty when the extra is absent,
     * and initData fills the arc and numbers only when both this and tasknum are non-empty.
     */
    private String finish = "";
    /**
     * Target value as text, from the "tasknum" extra; initData parses it as a float to scale the
     * arc.
     */
    private String tasknum = "";
    private LinearLayout left_btn_hyfz;
    private LinearLayout ll_queshengyemian;
    private TextView tv_hyfz_title;
    private TextView tv_task_number;
    private TextView tv_content_number;
    private LinearLayout ll_hyfzpt_type;
    private LinearLayout ll_only_ptgs;
    /**
     * Index 0, 1 and 2 are the branch, platform company and member store tabs. viewTextColor,
     * viewImageColor and the adapter type passed to initListView all use the same order.
     */
    private LinearLayout[] viewchild = new LinearLayout[3];
    private TextView[] viewTextColor = new TextView[3];
    /**
     * setTextColor shows one of these images and hides the other two; onFooterLoad and upDataList
     * read that visibility to tell which level is on screen.
     */
    private ImageView[] viewImageColor = new ImageView[3];
    private View line_hyfz;
    private View line_only_ptgs;
    /**
     * Rows already loaded for each level. A tab click shows a non-empty list again instead of
     * fetching it, and upDataList clears the list before reloading.
     */
    private List<Object> ssfbData = new ArrayList<Object>();
    private List<Object> ssptgsData = new ArrayList<Object>();
    private List<Object> byxfzhyData = new ArrayList<Object>();
    private ListView lv_hyfz;
    private AbPullToRefreshView abPullToRefreshView;
    private MemberDevelopAdapter developAdapter;
    private TextView tv_byxhyd_data;
    private TextView tv_center_title_khjl;
    private ColorArcProgressBar cpb_current;
    /**
     * Value of the "type" extra. It picks the KpiDetail entry and is also handed to every adapter;
     * if it matches no entry, all endpoint fields stay empty.
     */
    private String homeType = "";
    /**
     * Branch code taken from a tapped level-0 row's org_xzcode and sent as org_xzcode when
     * platform companies are loaded; it is empty until a branch is tapped.
     */
    private String fbbh = "";
    /**
     * Platform company code taken from a tapped level-1 row's org_code. It is sent as org_code for
     * the store list and appended to the report address for types 7 and 8.
     */
    private String ptgsbh = "";
    /**
     * For each level, the start field is the 1-based page number and the end field is the page
     * size sent as "rows". upDataList puts them back to 1 and 20, and onFooterLoad advances only
     * the start field.
     */
    private int startSsfb = 1;
    private int endSsfb = 20;
    private int startSsptgs = 1;
    private int endSsptgs = 20;
    private int startByxfzhy = 1;
    private int endByxfzhy = 20;
    /**
     * Pull-to-refresh state read by handler: 0 after a header refresh starts, 1 after a footer
     * load starts, 3 when neither is pending.
     */
    private int status = 3;
    /**
     * Row count of the last reply that came back with status "1" and a data body, from whichever
     * level answered last. onFooterLoad moves to the next page only when it is non-zero.
     */
    private int num;
    /**
     * Built in initView with one KpiDetail for each type string from "0" to "9"; initView copies
     * the matching entry's endpoints and titles into the fields below.
     */
    private ArrayList<KpiDetail> kpiDetailList = new ArrayList<KpiDetail>();
    /**
     * Endpoints for the branch, platform company and store lists, copied from the KpiDetail whose
     * type equals homeType.
     */
    private String fenbuUrl = "";
    private String platUrl = "";
    private String vipUrl = "";
    /**
     * headTitle fills the page title, tabTitle labels the third tab, and onlyPlatTitle is the
     * title shown when only the store list is offered.
     */
    private String headTitle = "";
    private String tabTitle;
    private String onlyPlatTitle;
    /**
     * Ends the pull-to-refresh animation that matches the last gesture. status 0 ends the header
     * refresh and status 1 ends the footer load, after which status returns to 3. The value 3
     * ends neither, and the message's what is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A status of 0 is not reset here, so it stays 0 until a footer load sets 1. The
            // handler belongs to the main thread's looper, so the message is queued and a status
            // assigned right after a request call in onHeaderRefresh or onFooterLoad is already in
            // place when this runs.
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
     * Hidden, with the default page ll_queshengyemian shown instead, when type 7 or 8 reaches the
     * store level.
     */
    private LinearLayout ll_noplatcompany;
    /**
     * Path piece from the "h5url" extra. It goes between the report host and the platform code
     * when a type 7 or 8 platform row is tapped.
     */
    private String h5url = "";
    /**
     * Company type of the logged-in user: "0" starts at branches, "1" at platform companies and
     * "2" shows only the store list. Any other value, including null, makes initSspt send no
     * request.
     */
    private String sspt;


    /**
     * Binds the views, reads the four string extras and resolves the KPI's endpoints and titles.
     * initData reads headTitle and tabTitle, so this has to run before it.
     */
    @Override
    protected void initView() {
        lv_hyfz = (ListView) findViewById(R.id.lv_hyfz);
        View view = View.inflate(this, R.layout.member_develop_item1, null);

        // The header is added as not selectable, so each list position is one past its data index;
        // onItemClick subtracts 1 and requires position > 0.
        lv_hyfz.addHeaderView(view, null, false);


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
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView_hyfz);
        tv_center_title_khjl = (TextView) findViewById(R.id.tv_center_title_khjl);
        ll_noplatcompany = (LinearLayout) findViewById(R.id.ll_noplatcompany);
        ll_queshengyemian = (LinearLayout) findViewById(R.id.ll_queshengyemian);

        // Each extra is copied only when present, so a missing one keeps its empty-string default
        // and the equals calls later never run on null.
        if (getIntent().getStringExtra("type") != null) {
            homeType = getIntent().getStringExtra("type");
        }

        if (getIntent().getStringExtra("h5url") != null) {
            h5url = getIntent().getStringExtra("h5url");
        }

        if (getIntent().getStringExtra("finish") != null) {
            finish = getIntent().getStringExtra("finish");
        }

        if (getIntent().getStringExtra("tasknum") != null) {
            tasknum = getIntent().getStringExtra("tasknum");
        }

        //将"按所属分布"视为一级目录,其余为二级目录
        setTextColor(0);
        //将二级目录的布局隐藏
        viewchild[1].setVisibility(View.INVISIBLE);
        viewchild[2].setVisibility(View.INVISIBLE);


        // The ten entries differ only in type, endpoint paths and titles. Types 7 and 8 pass empty
        // strings where the others pass a third endpoint and two titles, and requestByxfzhyData
        // returns before any request for those two types.
        KpiDetail addVipShop = new KpiDetail("0", Urls.url_main + "/frontPageData/frontHyfzFbList",
                Urls.url_main + "/frontPageData/frontHyfzPtList", Urls.url_main + "/frontPageData/frontHyfzOrgList",
                "新增会员店", "本月发展会员店", "本月发展会员店");

        KpiDetail vipYouxiaoZaixianFensi = new KpiDetail("1", Urls.url_main + "/frontPageData/frontVipzxfsFbList",
                Urls.url_main + "/frontPageData/frontVipzxfsPtList", Urls.url_main + "/frontPageData/frontVipzxfsOrgList",
                "VIP有效在线粉丝", "VIP会员店", "所属会员店");

        KpiDetail huoYueHuiyuandian = new KpiDetail("2", Urls.url_main + "/frontPageData/frontJyhyFbList",
                Urls.url_main + "/frontPageData/frontJyhyPtList", Urls.url_main + "/frontPageData/frontJyhyOrgList",
                "活跃会员店", "未活跃会员店", "本月交易未活跃会员店");

        KpiDetail shopJiaShouru = new KpiDetail("3", Urls.url_main + "/frontPageData/frontSpsrFbList",
                Urls.url_main + "/frontPageData/frontSpsrPtList", Urls.url_main + "/frontPageData/frontSpsrOrgList",
                "商品+收入", "所属会员店", "所属会员店");

        KpiDetail vipShopZengzhiShouru = new KpiDetail("4", Urls.url_main + "/frontPageData/frontZzsrFbList",
                Urls.url_main + "/frontPageData/frontZzsrPtList", Urls.url_main + "/frontPageData/frontZzsrOrgList",
                "会员店增值收入", "未付费会员店", "本月未付费会员店");

        KpiDetail youXiaoZaixianFensi = new KpiDetail("5", Urls.url_main + "/frontPageData/frontVipzxfsFbList",
                Urls.url_main + "/frontPageData/frontZxfsPtList", Urls.url_main + "/frontPageData/frontZxfsOrgList",
                "有效在线粉丝", "所属会员店", "所属会员店");

        KpiDetail wangDuanNum = new KpiDetail("6", Urls.url_main + "/frontPageData/frontWdslFbList",
                Urls.url_main + "/frontPageData/frontWdslPtList", Urls.url_main + "/frontPageData/frontWdslOrgList",
                "网店数量", "所属会员店", "所属会员店");

        KpiDetail xiaoShouYusuan = new KpiDetail("7", Urls.url_main + "/frontPageData/frontXsysFbList",
                Urls.url_main + "/frontPageData/frontXsysPtList", "", "销售预算", "", "");

        KpiDetail shuiQianLirun = new KpiDetail("8", Urls.url_main + "/frontPageData/frontSqlrFbList",
                Urls.url_main + "/frontPageData/frontSqlrPtList", "", "税前利润", "", "");

        KpiDetail baiMingdanJihuoNum = new KpiDetail("9", Urls.url_main + "/frontPageData/frontBmdjhFbList",
                Urls.url_main + "/frontPageData/frontBmdjhPtList", Urls.url_main + "/frontPageData/frontBmdjhOrgList",
                "白名单激活数", "未激活会员店", "未激活会员店");

        kpiDetailList.add(addVipShop);
        kpiDetailList.add(vipYouxiaoZaixianFensi);
        kpiDetailList.add(huoYueHuiyuandian);
        kpiDetailList.add(shopJiaShouru);
        kpiDetailList.add(vipShopZengzhiShouru);
        kpiDetailList.add(youXiaoZaixianFensi);
        kpiDetailList.add(wangDuanNum);
        kpiDetailList.add(xiaoShouYusuan);
        kpiDetailList.add(shuiQianLirun);
        kpiDetailList.add(baiMingdanJihuoNum);

        //按传入的类型获取接口地址与标题
        if (kpiDetailList != null && kpiDetailList.size() > 0) {
            // The loop does not stop at a match. With distinct type strings at most one entry
            // matches; with no match all six fields keep their defaults, which are empty for the
            // URLs and headTitle and null for tabTitle and onlyPlatTitle.
            for (int i = 0; i < kpiDetailList.size(); i++) {
                if (homeType.equals(kpiDetailList.get(i).getType())) {
                    fenbuUrl = kpiDetailList.get(i).getFenBuUrl();
                    platUrl = kpiDetailList.get(i).getPlatUrl();
                    vipUrl = kpiDetailList.get(i).getVipUrl();
                    headTitle = kpiDetailList.get(i).getHeadTitle();
                    tabTitle = kpiDetailList.get(i).getTabTitle();
                    onlyPlatTitle = kpiDetailList.get(i).getOnlyPlatTitle();
                }
            }
        }
    }


    /**
     * Shows the starting level for the user's company type and sends that level's first request
     * with the current page fields. Branch and platform users get the tab row; type "2" users get
     * ll_only_ptgs with onlyPlatTitle instead.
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
            //请求分布接口
            requestSsfbData(homeType);
            setTextColor(0);
        } else if ("1".equals(sspt)) {
            // Platform users lose the branch tab as GONE rather than INVISIBLE, so the platform
            // tab moves to the front of the row.
            viewchild[0].setVisibility(View.GONE);
            viewchild[1].setVisibility(View.VISIBLE);
            viewchild[2].setVisibility(View.INVISIBLE);
            ll_hyfzpt_type.setVisibility(View.VISIBLE);
            ll_only_ptgs.setVisibility(View.GONE);
            line_hyfz.setVisibility(View.VISIBLE);
            line_only_ptgs.setVisibility(View.GONE);
            //请求平台接口
            requestSsptgsData(fbbh, homeType);
            setTextColor(1);
        } else if ("2".equals(sspt)) {
            // setTextColor is not called for this case, so indicator 0 from initView stays
            // visible. onFooterLoad and upDataList test ll_only_ptgs before the indicators, so
            // this layout still maps to the store list.
            ll_hyfzpt_type.setVisibility(View.GONE);
            ll_only_ptgs.setVisibility(View.VISIBLE);
            tv_center_title_khjl.setText(onlyPlatTitle);
            line_hyfz.setVisibility(View.GONE);
            line_only_ptgs.setVisibility(View.VISIBLE);
            //请求销售会员店接口
            requestByxfzhyData(ptgsbh, homeType);
        }
    }

    /*
        会员店列表
        二级目录
         */
    private void requestByxfzhyData(final String ptgsbh, final String homeType) {
        //销售预算与税前利润没有会员店列表,显示缺省页
        if (homeType.equals("7") || homeType.equals("8")) {
            // No request is made, so the list keeps its current adapter. The queued message still
            // ends a header refresh that is pending.
            handler.sendEmptyMessage(0);
            ll_noplatcompany.setVisibility(View.GONE);
            ll_queshengyemian.setVisibility(View.VISIBLE);
            return;
        }
        // The page number is captured when the request is sent. For example, page 3 is in flight
        // and a pull-down sets startByxfzhy back to 1; the reply then has 3 > 1 and is ignored.
        final int requestPage = startByxfzhy;
        showProgressBar();
        new OptData<HyfzBean>(this).readData(new QueryData<HyfzBean>() {
            @Override
            public void showData(HyfzBean data) {
                hideProgressBar();
                // A later page that arrives after a refresh or another pick is dropped.
                if (requestPage > startByxfzhy) {
                    return;
                }
                // A null reply, a reply whose status is not "1", or a missing data body each show
                // a toast and end the refresh animation, leaving the cached rows and num
                // unchanged.
                if (data == null) {
                    ShowUtil.showToast(MemberDevelopActivity2.this, "请求数据失败");
                    handler.sendEmptyMessage(0);
                } else if (data.getStatus().equals("1")) {
                    if (data.data != null) {
                        if (data.data.total != null) {
                            // total is shown as the server sent it, regardless of how many rows
                            // this page holds.
                            tv_byxhyd_data.setText(data.data.total + " 家");
                        }
                        if (data.data.rows != null && data.data.rows.size() > 0) {
                            num = data.data.rows.size();
                            // Page 1 replaces the cached rows and any later page is appended, then
                            // a new adapter is built over the whole list. For example, pages 1 and
                            // 2 of 20 rows each leave 40 rows.
                            if (requestPage == 1) {
                                byxfzhyData.clear();
                            }
                            byxfzhyData.addAll(data.data.rows);
                            initListView(byxfzhyData, 2);
                        } else {
                            // An empty page sets num to 0, so the next pull-up asks for this same
                            // page again. The toast text depends on whether a footer load is
                            // pending (status 1).
                            num = 0;
                            if (status == 1) {
                                ShowUtil.showToast(MemberDevelopActivity2.this, "亲,已加载全部数据哦!");
                            } else {
                                ShowUtil.showToast(MemberDevelopActivity2.this, "亲,暂无数据");
                            }
                            handler.sendEmptyMessage(0);
                        }
                        handler.sendEmptyMessage(0);
                    } else {
                        ShowUtil.showToast(MemberDevelopActivity2.this, "亲,暂无数据");
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    if (data.getMsg() != null) {
                        ShowUtil.showToast(MemberDevelopActivity2.this, data.getMsg());
                    } else {
                        ShowUtil.showToast(MemberDevelopActivity2.this, "请求数据失败");
                    }
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public String callData() {
                // Builds the store-list request: userid only when the logged-in user has one,
                // org_code from the ptgsbh parameter, and the page number with the page size.
                // Urls.setdatas packs the map, and the result is sent to vipUrl.
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> map = new HashMap<String, Object>();
                if (ManagerApplication.loginUser.userid != null) {
                    map.put("userid", ManagerApplication.loginUser.userid);
                }
                map.put("org_code", ptgsbh);
                map.put("page", requestPage);
                map.put("rows", endByxfzhy);
                return httpNetRequest.connects(vipUrl, Urls.setdatas(map, MemberDevelopActivity2.this));
            }
        }, HyfzBean.class);
    }

    //按所属平台公司的二级目录
    private void requestSsptgsData(final String fbbh, String homeType) {
        // Level 1 follows the same page capture, stale-reply, page-1-clears and append rules as
        // the store list, but uses platUrl and is keyed by the branch code.
        final int requestPage = startSsptgs;
        showProgressBar();
        new OptData<HyfzBean>(this).readData(new QueryData<HyfzBean>() {
            @Override
            public void showData(HyfzBean data) {
                hideProgressBar();
                // A later page that arrives after a refresh or another pick is dropped.
                if (requestPage > startSsptgs) {
                    return;
                }
                if (data == null) {
                    ShowUtil.showToast(MemberDevelopActivity2.this, "会员发展所属平台公司请求数据失败");
                    handler.sendEmptyMessage(0);
                } else if (data.getStatus().equals("1")) {
                    if (data.data != null) {
                        if (data.data.rows != null && data.data.rows.size() > 0) {
                            // num is shared with the other two lists, so after this reply a
                            // pull-up uses this platform count.
                            num = data.data.rows.size();
                            if (requestPage == 1) {
                                ssptgsData.clear();
                            }
                            ssptgsData.addAll(data.data.rows);
                            initListView(ssptgsData, 1);
                        } else {
                            num = 0;
                            if (status == 1) {
                                ShowUtil.showToast(MemberDevelopActivity2.this, "亲,已加载全部数据哦!");
                            } else {
                                ShowUtil.showToast(MemberDevelopActivity2.this, "亲,暂无数据");
                            }
                            handler.sendEmptyMessage(0);
                        }
                        handler.sendEmptyMessage(0);
                    } else {
                        ShowUtil.showToast(MemberDevelopActivity2.this, "亲,暂无数据");
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    // A server message, when present, is shown instead of the fixed failure text.
                    if (data.getMsg() != null) {
                        ShowUtil.showToast(MemberDevelopActivity2.this, data.getMsg());
                        handler.sendEmptyMessage(0);
                    } else {
                        ShowUtil.showToast(MemberDevelopActivity2.this, "会员发展所属平台公司请求数据失败");
                    }
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public String callData() {
                // Parameters are userid when known, org_xzcode from the fbbh parameter, and the
                // page number with the page size, sent to platUrl.
                HttpNetRequest httpNetRequest = new HttpNetRequest(MemberDevelopActivity2.this.context);
                Map<String, Object> map = new HashMap<String, Object>();
                if (ManagerApplication.loginUser.userid != null) {
                    map.put("userid", ManagerApplication.loginUser.userid);
                }
                //所属分布公司的编号
                map.put("org_xzcode", fbbh);
                map.put("page", requestPage);
                map.put("rows", endSsptgs);
                return httpNetRequest.connects(platUrl, Urls.setdatas(map, MemberDevelopActivity2.this));
            }
        }, HyfzBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_member_develop;
    }

    /**
     * Registers this activity for both pull directions, the three tab clicks, list row taps and
     * the back button; onClick tells the clicks apart by view id.
     */
    @Override
    protected void setListener() {
        //下拉监听
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        //上拉监听
        abPullToRefreshView.setOnFooterLoadListener(this);
        viewchild[0].setOnClickListener(this);
        viewchild[1].setOnClickListener(this);
        viewchild[2].setOnClickListener(this);
        //item点击监听
        lv_hyfz.setOnItemClickListener(this);
        left_btn_hyfz.setOnClickListener(this);
    }

    /**
     * Fills the titles and progress arc from values initView read, then sets up the list and
     * starts the first request through initSspt.
     */
    @Override
    protected void initData() {
        tv_hyfz_title.setText(headTitle);
        viewTextColor[2].setText(tabTitle);
        // Both extras must be non-empty; otherwise the arc, the completed number and the target
        // number keep their layout defaults.
        if (!finish.equals("") && !tasknum.equals("")) {
            //按内容长度调整字体大小
            changeTextSize(finish);

            tv_content_number.setText(finish);

            // When the completed value exceeds the target, the completed value becomes the
            // maximum; for example, target 100 and completed 150 give maximum 150 and current 150.
            // A zero target passes 0 instead of 60 as the second argument. Otherwise the target is
            // the maximum; for example, target 200 and completed 50 give current 50 out of 200.
            try {
                float hyfzTaskf = Float.parseFloat(tasknum);
                float hyfzFinishf = Float.parseFloat(finish);
                if (hyfzTaskf < hyfzFinishf) {
                    cpb_current.setMaxValues(hyfzFinishf, 60);
                    if (hyfzTaskf == 0f) {
                        cpb_current.setMaxValues(hyfzFinishf, 0);
                    }
                } else {
                    cpb_current.setMaxValues(hyfzTaskf, 60);
                }
                cpb_current.setCurrentValues(hyfzFinishf);
            } catch (NumberFormatException e) {
                // Reached for a non-numeric extra: the arc is skipped, but the completed text set
                // above and the target text set below are still shown.
                e.printStackTrace();
            }
            tv_task_number.setText(tasknum);
        }
        //获取是否有平台
        if (ManagerApplication.loginUser.empCompanyType != null) {
            sspt = ManagerApplication.loginUser.empCompanyType;
        }
        // Each call replaces the adapter, so the list ends on the store-list adapter (type 2)
        // until a reply or tab click sets another. If sspt is still null here, initSspt sends no
        // request.
        initListView(ssfbData, 0);
        initListView(ssptgsData, 1);
        initListView(byxfzhyData, 2);
        //按所属公司类型展示对应目录
        initSspt();
    }

    /*
    按所属分布
     */
    private void requestSsfbData(String homeType) {
        // The top level needs no parent code, so only userid, the page number and the page size go
        // to fenbuUrl. It follows the same stale-reply and paging rules as the other two lists.
        final int requestPage = startSsfb;
        showProgressBar();
        new OptData<HyfzBean>(this).readData(new QueryData<HyfzBean>() {
            @Override
            public void showData(HyfzBean data) {
                hideProgressBar();
                // A later page that arrives after a refresh or another pick is dropped.
                if (requestPage > startSsfb) {
                    return;
                }
                if (data == null) {
                    ShowUtil.showToast(MemberDevelopActivity2.this, "会员发展所属分布请求数据失败");
                    handler.sendEmptyMessage(0);
                } else if (data.getStatus().equals("1")) {
                    if (data.data != null) {
                        if (data.data.rows != null && data.data.rows.size() > 0) {
                            num = data.data.rows.size();
                            if (requestPage == 1) {
                                ssfbData.clear();
                            }
                            ssfbData.addAll(data.data.rows);
                            initListView(ssfbData, 0);
                        } else {
                            num = 0;
                            if (status == 1) {
                                ShowUtil.showToast(MemberDevelopActivity2.this, "亲,已加载全部数据哦!");
                            } else {
                                ShowUtil.showToast(MemberDevelopActivity2.this, "亲,暂无数据");
                            }
                            handler.sendEmptyMessage(0);
                        }
                        handler.sendEmptyMessage(0);
                    } else {
                        ShowUtil.showToast(MemberDevelopActivity2.this, "亲,暂无数据");
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    if (data.getMsg() != null) {
                        ShowUtil.showToast(MemberDevelopActivity2.this, data.getMsg());
                        handler.sendEmptyMessage(0);
                    } else {
                        ShowUtil.showToast(MemberDevelopActivity2.this, "会员发展所属分布请求数据失败");
                    }
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> map = new HashMap<String, Object>();
                if (ManagerApplication.loginUser.userid != null) {
                    map.put("userid", ManagerApplication.loginUser.userid);
                }
                // page is the 1-based number captured above, and rows is the page size, 20 unless
                // changed.
                map.put("page", requestPage);
                map.put("rows", endSsfb);
                return httpNetRequest.connects(fenbuUrl, Urls.setdatas(map, MemberDevelopActivity2.this));
            }
        }, HyfzBean.class);
    }


    //设置Listview中展示的内容
    private void initListView(List<Object> data, int type) {
        // A new adapter is created on every call, so developAdapter holds the level shown last,
        // and onItemClick reads its type to know which list a tapped row belongs to.
        developAdapter = new MemberDevelopAdapter(this, data, type, homeType);
        lv_hyfz.setAdapter(developAdapter);
    }

    /**
     * Highlights tab key in blue with its indicator shown, and turns the other two black with
     * their indicators GONE. A key outside 0 to 2 leaves all three unhighlighted with no
     * indicator, and then onFooterLoad and upDataList find no current level unless ll_only_ptgs is
     * visible.
     */
    private void setTextColor(int key) {
        for (int i = 0; i < 3; i++) {
            if (i == key) {
                viewTextColor[i].setTextColor(getResources().getColor(
                        R.color.college_blue_color));
                viewImageColor[i].setVisibility(View.VISIBLE);
            } else {
                viewTextColor[i].setTextColor(getResources().getColor(
                        R.color.college_black_color));
                viewImageColor[i].setVisibility(View.GONE);
            }
        }
    }

    //会员店发展界面中设置二级目录响应事件
    @Override
    public void onClick(View v) {
        // A tab click needs no request when that level already has rows, so the tab shows what was
        // loaded for the parent picked last. Only an empty cache triggers a request, using the
        // current fbbh or ptgsbh.
        switch (v.getId()) {
            //返回
            case R.id.left_btn_hyfz:
                // This finish() is Activity.finish, not the String field of the same name.
                finish();
                break;
            case R.id.ll_type_ssfb:
                setTextColor(0);
                viewchild[0].setVisibility(View.VISIBLE);
                viewchild[1].setVisibility(View.INVISIBLE);
                viewchild[2].setVisibility(View.INVISIBLE);
                if (ssfbData == null || ssfbData.size() == 0) {
                    requestSsfbData(homeType);
                } else {
                    initListView(ssfbData, 0);
                }
                break;
            case R.id.ll_type_ssptgs:
                setTextColor(1);

                // Tabs up to and including this one are shown, and a platform user never sees the
                // branch tab.
                if ("0".equals(sspt)) {
                    viewchild[0].setVisibility(View.VISIBLE);
                    viewchild[1].setVisibility(View.VISIBLE);
                    viewchild[2].setVisibility(View.INVISIBLE);
                } else if ("1".equals(sspt)) {
                    viewchild[0].setVisibility(View.GONE);
                    viewchild[1].setVisibility(View.VISIBLE);
                    viewchild[2].setVisibility(View.INVISIBLE);
                }

                if (ssptgsData == null || ssptgsData.size() == 0) {
                    //传入fenbuBH
                    requestSsptgsData(fbbh, homeType);
                } else {
                    initListView(ssptgsData, 1);
                }
                break;
            case R.id.ll_type_xfzhy:
                setTextColor(2);

                // Branch users see all three tabs, platform users the last two, and type "2" users
                // only the store tab.
                if ("0".equals(sspt)) {
                    viewchild[0].setVisibility(View.VISIBLE);
                    viewchild[1].setVisibility(View.VISIBLE);
                    viewchild[2].setVisibility(View.VISIBLE);
                } else if ("1".equals(sspt)) {
                    viewchild[0].setVisibility(View.GONE);
                    viewchild[1].setVisibility(View.VISIBLE);
                    viewchild[2].setVisibility(View.VISIBLE);
                } else if ("2".equals(sspt)) {
                    viewchild[0].setVisibility(View.GONE);
                    viewchild[1].setVisibility(View.GONE);
                    viewchild[2].setVisibility(View.VISIBLE);
                }
                if (byxfzhyData == null || byxfzhyData.size() == 0) {
                    //传入platBH
                    requestByxfzhyData(ptgsbh, homeType);
                } else {
                    initListView(byxfzhyData, 2);
                }
                break;
        }
    }

    /**
     * Drills down by the current adapter's level. A branch row leads to its platform companies, a
     * platform row to its member stores or a report page, and a store row opens MemberShopDetail2.
     * Rows are read at position - 1 because of the header view; if the list is empty or the row
     * has no code, the previous code is kept and the level still changes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (developAdapter != null) {
            int type = developAdapter.getType();
            HyfzListBean data = new HyfzListBean();
            switch (type) {
                case 0:
                    //点击分布公司后,获取分布编号,展示所属平台公司
                    if (ssfbData != null && ssfbData.size() != 0 && position > 0) {
                        data = (HyfzListBean) ssfbData.get(position - 1);
                        if (data != null && data.org_xzcode != null) {
                            fbbh = data.org_xzcode;
                        }
                    }
                    setTextColor(1);
                    viewchild[0].setVisibility(View.VISIBLE);
                    viewchild[1].setVisibility(View.VISIBLE);
                    viewchild[2].setVisibility(View.INVISIBLE);
                    if (ssptgsData != null && ssptgsData.size() != 0) {
                        initListView(ssptgsData, 1);
                    } else {
                        requestSsptgsData(fbbh, homeType);
                    }
                    // upDataList now sees indicator 1 and reloads page 1 of the platform list with
                    // the new fbbh, so rows cached for an earlier branch and shown just above are
                    // replaced.
                    upDataList();
                    break;
                case 1:
                    //点击平台公司后,获取平台公司编号,展示所属会员店
                    if (ssptgsData != null && ssptgsData.size() != 0 && position > 0) {
                        data = (HyfzListBean) ssptgsData.get(position - 1);
                        if (data != null && data.org_code != null) {
                            ptgsbh = data.org_code;
                        }
                    }

                    //销售预算与税前利润打开H5报表
                    if (homeType.equals("7") || homeType.equals("8")) {
                        // The method returns before the level changes, so the platform list stays
                        // the current level.
                        Intent intent = new Intent(this, DataTableActivity.class);
                        intent.putExtra("url", "https://h5.example/" + h5url + ptgsbh);
                        startActivity(intent);
                        return;
                    }

                    // Moves to the store level; which tabs stay visible follows sspt as in
                    // onClick.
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
                    // upDataList sees indicator 2 and reloads page 1 of the store list with the
                    // new ptgsbh, replacing stores cached for an earlier platform company.
                    upDataList();
                    break;
                case 2:
                    // cust_code is sent as the "wl_code" extra; a row without one does nothing.
                    if (byxfzhyData != null && byxfzhyData.size() != 0 && position > 0) {
                        data = (HyfzListBean) byxfzhyData.get(position - 1);
                        if (data != null && data.cust_code != null) {
                            String wl_code = data.cust_code;
                            Intent intent = new Intent(this, MemberShopDetail2.class);
                            intent.putExtra("wl_code", wl_code);
                            startActivity(intent);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Reloads page 1 of the visible level, then sets status 0 so that the queued reply message
     * ends the header animation.
     */
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        upDataList();
        status = 0;
    }

    /**
     * Asks for the next page of the visible level, or the same page again when num is 0. For
     * example, page 2 returned 20 rows, so num is 20 and page 3 is requested; if page 3 then comes
     * back empty, num is 0 and page 3 is requested again. The store list is checked first, in the
     * same order as upDataList.
     */
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        //上拉加载时判断当前显示的是哪一级目录,有数据时加载下一页
        if (ll_only_ptgs.getVisibility() == View.VISIBLE || viewImageColor[2].getVisibility() == View.VISIBLE) {
            if (num != 0) {
                startByxfzhy++;
            }
            requestByxfzhyData (ptgsbh, homeType);
        } else {
            if (viewImageColor[0].getVisibility() == View.VISIBLE) {
                if (num != 0) {
                    startSsfb++;
                }
                requestSsfbData (homeType);
            } else if (viewImageColor[1].getVisibility() == View.VISIBLE) {
                if (num != 0) {
                    startSsptgs++;
                }
                requestSsptgsData (fbbh, homeType);
            }
        }
        status = 1;
    }

    //重新从第一页刷新当前目录的数据
    public void upDataList() {
        // Resets the visible level to page 1 with page size 20, empties its cache and fetches
        // again. The store list is tested first because a type "2" user still has indicator 0
        // visible. Setting the start field back to 1 is also what makes replies to older, higher
        // pages get dropped.
        if (ll_only_ptgs.getVisibility() == View.VISIBLE || viewImageColor[2].getVisibility() == View.VISIBLE) {
            startByxfzhy = 1;
            endByxfzhy = 20;
            byxfzhyData.clear();
            requestByxfzhyData (ptgsbh, homeType);
        } else if (viewImageColor[0].getVisibility() == View.VISIBLE) {
            startSsfb = 1;
            endSsfb = 20;
            ssfbData.clear();
            requestSsfbData (homeType);
        } else if (viewImageColor[1].getVisibility() == View.VISIBLE) {
            startSsptgs = 1;
            endSsptgs = 20;
            ssptgsData.clear();
            requestSsptgsData (fbbh, homeType);
        }
    }

    /*
    按内容长度调整字体大小
     */
    public void changeTextSize(String content) {
        /**
         * 判断完成任务内容值的长度,
         * 越长字体越小
         */
        if (content.length() >= 5 && content.length() < 6) {
            // The size comes from the string length: 50 for fewer than 5 characters, then 40, 30,
            // 25 and 23 for lengths 5 to 8, and 20 for 9 or more. For example, "12345" gives 40
            // and "1234.56" gives 25; the sizes are in sp, the unit TextView.setTextSize(float)
            // uses.
            tv_content_number.setTextSize(40);
        } else if (content.length() >= 6 && content.length() < 7) {
            tv_content_number.setTextSize(30);
        } else if (content.length() >= 7 && content.length() < 8) {
            tv_content_number.setTextSize(25);
        } else if (content.length() >= 8 && content.length() < 9) {
            tv_content_number.setTextSize(23);
        } else if (content.length() >= 9) {
            tv_content_number.setTextSize(20);
        } else {
            tv_content_number.setTextSize(50);
        }
    }

}
