/*
 * Shows the detail screen for one KPI. The KPI passed in the intent fills the header and sets a
 * type code, and it also decides which detail list is used; data is then loaded for the chosen
 * month. A user in a 铁军 group with a group id sees the members' KPI list first. Tapping a member
 * adds a second crumb and loads that member's paged member-store or agent list, and tapping the 铁军
 * crumb goes back and reloads the members. The fields page, date_params, armyEmpno and symbol are
 * shared by every request method, and each response refills the adapters, switches the list and
 * empty views and may refresh the header through setKpiTopData.
 */
package com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CaledarUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.bean.HomePageKpiBean;
import com.zensavan.supermanager.college.view.MagicProgressBar;
import com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.adapter.CheckBelongIronArmyAgentDetailAdapter;
import com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.adapter.CheckBelongIronArmyMemberStoreListAdapter;
import com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.bean.CheckBelongIronArmyServiceTargetListBean;
import com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.bean.CheckBelongIronArmyServiceTargetMemberStoreListBean;
import com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail.adapter.IronArmyPersonalListAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.MemberStoreDetailActivity;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.KpiDetailMiddleAdapter;
import com.zensavan.supermanager.util.FormatUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 个人业务金额—查看kpi详情
 */
@NBSInstrumented
public class IronArmyPersonalBusinessTargetDetailActivity extends BaseManagerActivity{

    public NBSTraceUnit _nbs_trace;

    //左返回按钮
    private LinearLayout ll_left_back;
    //选择日期
    private LinearLayout ll_choose_date;
    /**
     * Shows the chosen month as yyyy-MM, while date_params holds the same month as yyyyMM for
     * every request and for the ranking screen.
     */
    private TextView tv_date;
    //日期参数
    private String date_params = "";
    //铁军排名
    private LinearLayout ll_ironarmy_rank;

    /**
     * Used only for its load-more footer. Pull-to-refresh is never enabled, and load-more is
     * turned on when a member row is picked or a member-store or agent page comes back full.
     */
    private SmartRefreshLayout refresh;

    /**
     * Header labels, filled once from the intent KPI and then by setKpiTopData after each response
     * that carries a kpiTotalVO.
     */
    private TextView tv_title,tv_remark,tv_finish_unit,tv_finish,tv_target_unit,tv_target,tv_progress;
    /**
     * Animated through its "percent" property in setKpiTopData, from 0 up to the rate as a
     * fraction.
     */
    private MagicProgressBar progress_bar;

    //顶部背景view
    private LinearLayout ll_detail_top_bg;

    /**
     * Horizontal crumb bar. Its adapter shows currentMiddleList, which is always a prefix of
     * middleList, and it keeps the selected index that the crumb click compares against.
     */
    private RecyclerView rv_middle;
    private KpiDetailMiddleAdapter adapter;
    //中间部分显示的头布局集合
    private ArrayList<String> middleList = new ArrayList<>();
    //当前展示的头布局集合
    private ArrayList<String> currentMiddleList = new ArrayList<>();

    //从上个界面传过来的头部数据bean
    private HomePageKpiBean.Kpi intentKpi;
    //kpi标题名称
    private String titleName = "";
    //业务指标
    private String type = "";
    //单位
    private String unit = "";

    /**
     * The two lists swap visibility: rv_ironarmy_list shows group members, and rv_memberstore_list
     * shows either member stores or agents, depending on symbol.
     */
    private RecyclerView rv_ironarmy_list,rv_memberstore_list;
    private IronArmyPersonalListAdapter personalListAdapter;
    /**
     * Filled in place by requestIronArmyList (cleared on each successful response) and followed by
     * notifyDataSetChanged.
     */
    private List<CheckBelongIronArmyServiceTargetListBean.ArmyKpiList> personalList = new ArrayList<>();

    private LinearLayout ll_memberstore_default;
    //新增会员店
    private CheckBelongIronArmyMemberStoreListAdapter memberStoreListAdapter;
    /**
     * Grows page by page in requestAddMemberStoreList and is cleared only when page 1 comes back.
     */
    private List<CheckBelongIronArmyServiceTargetMemberStoreListBean.RegistCustList> memberStoreList = new ArrayList<>();
    //发展代理商
    private CheckBelongIronArmyAgentDetailAdapter agentDetailAdapter;
    /**
     * Paged like memberStoreList, but filled by requestAgentRecruitmentList.
     */
    private List<CheckBelongIronArmyServiceTargetMemberStoreListBean.AgentList> agentList = new ArrayList<>();

    //第几页数据
    private int page = 1;
    //每次请求网络多少条数据
    private int rows = 20;
    //kpi符号
    private String symbol = "";
    /**
     * Employee number of the member row last tapped, sent with member-store and agent requests. It
     * stays "" until a row is tapped, so the non-group start sends it empty.
     */
    private String armyEmpno = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ironarmypersonalbusinesstargetdetail;
    }

    @Override
    protected void initView() {
        ll_choose_date = findViewById(R.id.ll_choose_date);
        tv_date = findViewById(R.id.tv_date);
        // Both strings come from the same Date, so the shown month and the requested month agree
        // until the picker changes both.
        String currentDate = CaledarUtils.getStringByFormat(new Date(),"yyyy-MM");
        tv_date.setText(String.format(currentDate));
        date_params = CaledarUtils.getStringByFormat(new Date(),"yyyyMM");
        ll_ironarmy_rank = findViewById(R.id.ll_ironarmy_rank);
        ll_left_back = findViewById(R.id.ll_left_back);
        ll_detail_top_bg = findViewById(R.id.ll_detail_top_bg);
        tv_title = findViewById(R.id.tv_title);
        tv_finish = findViewById(R.id.tv_finish);
        tv_finish_unit = findViewById(R.id.tv_finish_unit);
        tv_target = findViewById(R.id.tv_target);
        tv_target_unit = findViewById(R.id.tv_target_unit);
        tv_progress = findViewById(R.id.tv_progress);
        tv_remark = findViewById(R.id.tv_remark);
        progress_bar = findViewById(R.id.progress_bar);

        refresh = findViewById(R.id.refresh);
        // Header and footer are installed, but both refresh and load-more start disabled.
        // Load-more is switched on only by later code.
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadmore(false);

        rv_middle = findViewById(R.id.rv_middle);
        // The crumb adapter is bound to currentMiddleList, so crumbs appear only as entries are
        // copied over from middleList.
        rv_middle.setHasFixedSize(true);
        rv_middle.setItemAnimator(new DefaultItemAnimator());
        rv_middle.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL , false));
        adapter = new KpiDetailMiddleAdapter(context,currentMiddleList);
        rv_middle.setAdapter(adapter);

        // Placeholder shown in place of a list whose response came back empty. It is shared by all
        // three lists.
        ll_memberstore_default = findViewById(R.id.ll_memberstore_default);

        //获取上个界面传过来的数据
        if(getIntent().getSerializableExtra("kpiTopData")!=null) {
            // When this extra is missing, symbol, type, unit and titleName stay "". No detail
            // adapter is then created below, and the ranking screen gets an empty type.
            intentKpi = (HomePageKpiBean.Kpi) getIntent().getSerializableExtra("kpiTopData");

            // unit and symbol are taken only when symbol is non-empty. A KPI without a symbol
            // therefore leaves the unit labels and type unset.
            if(!TextUtils.isEmpty(intentKpi.symbol)){
                symbol = intentKpi.symbol;
                tv_finish_unit.setText(StringUtils.checkString(intentKpi.unit));
                tv_target_unit.setText(StringUtils.checkString(intentKpi.unit));
                unit = intentKpi.unit;
                // Maps the KPI symbol to the type sent to the member KPI request and the ranking
                // screen. For example, "400213" gives type "6"; any symbol not listed leaves type
                // as "".
                switch (intentKpi.symbol) {
                    case "400201":
                        type = "1";
                        break;
                    case "400211":
                        type = "7";
                        break;
                    case "400212":
                        type = "8";
                        break;
                    case "400213":
                        type = "6";
                        break;
                    case "400214":
                        type = "9";
                        break;
                    case "400215":
                        type = "10";
                        break;
                    case "400216":
                        type = "11";
                        break;
                    case "400217":
                        type = "12";
                        break;
                    default:
                        break;
                }
            }

            if(!TextUtils.isEmpty(intentKpi.name)){
                titleName = intentKpi.name;
                tv_title.setText(titleName);
            }

            // The description is shown prefixed with "注:". If it is empty, the layout's own text
            // stays.
            if(!TextUtils.isEmpty(intentKpi.des)){
                tv_remark.setText("注:"+intentKpi.des);
            }

            // "1" selects the yellow gradient and any other non-empty value selects the other
            // gradient. An empty value keeps the layout's background.
            if(!TextUtils.isEmpty(intentKpi.earlyWarningType)){
                if(intentKpi.earlyWarningType.equals("1")){
                    ll_detail_top_bg.setBackgroundResource(R.drawable.bg_yellow_gradient_6dp);
                }else {
                    ll_detail_top_bg.setBackgroundResource(R.drawable.bg_small_button_icon_yuanjiao_jianbianse_6dp);
                }
            }
        }

        rv_ironarmy_list = findViewById(R.id.rv_ironarmy_list);
        // Nested scrolling and focus are turned off so the outer layout drives scrolling and the
        // list does not grab focus when its rows load.
        rv_ironarmy_list.setNestedScrollingEnabled(false);
        rv_ironarmy_list.setFocusableInTouchMode(false);
        rv_ironarmy_list.setFocusable(false);
        rv_ironarmy_list.clearFocus();
        // The adapter receives unit and symbol as they stand now, so this line must stay after the
        // intent block that assigns them.
        personalListAdapter = new IronArmyPersonalListAdapter(context,personalList,unit,symbol);
        rv_ironarmy_list.setAdapter(personalListAdapter);

        rv_memberstore_list = findViewById(R.id.rv_memberstore_list);
        rv_memberstore_list.setNestedScrollingEnabled(false);
        rv_memberstore_list.setFocusableInTouchMode(false);
        rv_memberstore_list.setFocusable(false);
        rv_memberstore_list.clearFocus();
        // Only these two symbols get a detail adapter. Every later use of memberStoreListAdapter
        // or agentDetailAdapter sits behind the same symbol checks, so the null adapter for other
        // symbols is never touched.
        if ("400201".equals(symbol)) {
            memberStoreListAdapter = new CheckBelongIronArmyMemberStoreListAdapter(context,memberStoreList);
            rv_memberstore_list.setAdapter(memberStoreListAdapter);
        }else if ("400213".equals(symbol)){
            agentDetailAdapter = new CheckBelongIronArmyAgentDetailAdapter(context,agentList);
            rv_memberstore_list.setAdapter(agentDetailAdapter);
        }
    }

    @Override
    protected void setListener() {
        // Closes the screen. The click is wrapped by the instrumentation enter and exit calls,
        // like every click here.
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

        ll_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // On confirm, both the shown month and date_params are updated before any reload,
                // so the reload uses the new month.
                new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_date.setText(CaledarUtils.getStringByFormat(date,"yyyy-MM"));
                        date_params = CaledarUtils.getStringByFormat(date,"yyyyMM");
                        // A new month reloads the list of the current crumb. Only the member store and
                        // agent lists are paged, so only they reset to page 1.
                        if(!currentMiddleList.isEmpty() && TextUtils.equals("铁军", currentMiddleList.get(currentMiddleList.size()-1))){
                            requestIronArmyList();
                        }else{
                            page = 1;
                            if ("400201".equals(symbol)) {
                                requestAddMemberStoreList();
                            }else if ("400213".equals(symbol)) {
                                requestAgentRecruitmentList();
                            }
                        }
                    }
                }).setType(new boolean[]{true, true, false, false, false, false})
                        .setCancelText("取消")
                        .setCancelColor(context.getResources().getColor(R.color.six2))
                        .setSubmitText("确定")
                        .setSubmitColor(context.getResources().getColor(R.color.main_blue))
                        .isCenterLabel(false)
                        .build()
                        .show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ll_ironarmy_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Passes the month and type as they are at tap time, so a month picked earlier
                // carries over to the ranking screen.
                Intent intent = new Intent(context,RankingListActivity.class);
                intent.putExtra("date_params",date_params);
                intent.putExtra("type",type);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Crumb tap. Tapping the crumb that is already selected returns early, so no request
        // repeats.
        adapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onClick(View v, int position, String date) {
                if(adapter.getSelect() == position){
                    return;
                }
                // Trims the visible crumbs to the tapped one. For example, with [铁军, member] shown
                // and index 0 tapped, the list becomes [铁军] and the selection becomes 0.
                currentMiddleList.clear();
                currentMiddleList.addAll(middleList.subList(0, position+1));
                adapter.setSelect(position);
                adapter.notifyDataSetChanged();
                // Only the 铁军 crumb triggers a reload. It hides the member-store list and its
                // placeholder, turns load-more off because the member list is not paged, and
                // refetches the members.
                if(TextUtils.equals("铁军",currentMiddleList.get(position))){
                    refresh.setEnableLoadmore(false);
                    rv_ironarmy_list.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rv_ironarmy_list, View.VISIBLE);
                    rv_memberstore_list.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_memberstore_list, View.GONE);
                    ll_memberstore_default.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_memberstore_default, View.GONE);
                    requestIronArmyList();
                }
            }
        });

        // Member row tap: drills into that member's detail list.
        personalListAdapter.setOnItemClickListener(new OnItemClickListener<CheckBelongIronArmyServiceTargetListBean.ArmyKpiList>() {
            @Override
            public void onClick(View v, int position, CheckBelongIronArmyServiceTargetListBean.ArmyKpiList kpiList) {
                // Turned on before the request so paging is available at once. The response then
                // turns it off again if the first page is short.
                refresh.setEnableLoadmore(true);

                // middleList is rebuilt as [铁军, member name + title]. For example, with
                // currentMiddleList = [铁军], currentSize 1 is below size 2, so the label at index 1
                // is appended and selected.
                middleList.clear();
                middleList.add("铁军");
                middleList.add(kpiList.armyName+titleName);

                int currentSize = currentMiddleList.size();
                int size = middleList.size();
                if(size > currentSize){
                    currentMiddleList.add(middleList.get(currentSize));
                    adapter.setSelect(currentSize);
                    adapter.notifyDataSetChanged();
                }

                rv_ironarmy_list.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_ironarmy_list, View.GONE);
                rv_memberstore_list.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rv_memberstore_list, View.VISIBLE);

                // Stores the member for the following requests and restarts paging at page 1,
                // which also makes the request methods drop any later page still in flight for the
                // previous member.
                armyEmpno = kpiList.armyEmpno;
                page = 1;

                if ("400201".equals(symbol)) {
                    // Rebinds the row click on each drill-in. It opens MemberStoreDetailActivity
                    // with the row's custcode as "wl_code" and ignores rows that have no custcode.
                    memberStoreListAdapter.setOnItemClickListener(new OnItemClickListener<CheckBelongIronArmyServiceTargetMemberStoreListBean.RegistCustList>() {
                        @Override
                        public void onClick(View v, final int position, CheckBelongIronArmyServiceTargetMemberStoreListBean.RegistCustList registCustList) {
                            if (!TextUtils.isEmpty(registCustList.custcode)) {
                                Intent intent = new Intent(IronArmyPersonalBusinessTargetDetailActivity.this.context, MemberStoreDetailActivity.class);
                                intent.putExtra("wl_code", registCustList.custcode);
                                startActivity(intent);
                            }
                        }
                    });

                    requestAddMemberStoreList();
                }else if ("400213".equals(symbol)) {

                    requestAgentRecruitmentList();
                }

            }
        });

        // Load-more always targets the list for the current symbol. It is only reachable while a
        // member-store or agent list is shown, because the 铁军 crumb turns it off.
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, and the request method captures this
                // value as its requestPage.
                page +=1;
                if ("400201".equals(symbol)) {
                    requestAddMemberStoreList();
                }else if ("400213".equals(symbol)) {
                    requestAgentRecruitmentList();
                }

                // Closes the footer after one second, whether or not the response has arrived.
                refresh.finishLoadmore(1000);
            }
        });
    }

    @Override
    protected void initData() {
        //是否铁军
        if(ManagerApplication.getGeneralUserLoginDetail().isIronArmy && !TextUtils.isEmpty(ManagerApplication.getGeneralUserLoginDetail().armyGroupId)){
            middleList.add("铁军");
            rv_ironarmy_list.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rv_ironarmy_list, View.VISIBLE);
            rv_memberstore_list.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rv_memberstore_list, View.GONE);
            requestIronArmyList();
        }else {
            // titleName comes from the intent in initView and is "" when the KPI had no name.
            middleList.add(ManagerApplication.getGeneralUserLoginDetail().uname+titleName);
            rv_ironarmy_list.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rv_ironarmy_list, View.GONE);
            rv_memberstore_list.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rv_memberstore_list, View.VISIBLE);

            if ("400201".equals(symbol)) {
                // Same row-click binding as in the member drill-in: a row with a custcode opens
                // MemberStoreDetailActivity.
                memberStoreListAdapter.setOnItemClickListener(new OnItemClickListener<CheckBelongIronArmyServiceTargetMemberStoreListBean.RegistCustList>() {
                    @Override
                    public void onClick(View v, final int position, CheckBelongIronArmyServiceTargetMemberStoreListBean.RegistCustList registCustList) {
                        if (!TextUtils.isEmpty(registCustList.custcode)) {
                            Intent intent = new Intent(IronArmyPersonalBusinessTargetDetailActivity.this.context, MemberStoreDetailActivity.class);
                            intent.putExtra("wl_code", registCustList.custcode);
                            startActivity(intent);
                        }
                    }
                });

                requestAddMemberStoreList();
            }else if ("400213".equals(symbol)) {

                requestAgentRecruitmentList();
            }
        }

        // Both branches above add exactly one label, so the crumb bar starts with that single
        // entry; the adapter's selection is left at whatever it starts with.
        if(!middleList.isEmpty()){
            currentMiddleList.add(middleList.get(0));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 铁军列表网络请求
     */
    public void requestIronArmyList(){
        // Not paged: it sends only type and month and replaces the whole member list on each
        // successful response.
        showProgressBar();
        new OptData<CheckBelongIronArmyServiceTargetListBean>(act).readData(new QueryData<CheckBelongIronArmyServiceTargetListBean>() {
            @Override
            public String callData() {
                Urls.Params params = new Urls.Params();
                params.add("type", type);
                params.add("month", date_params);
                return new HttpNetRequest(context).request(Urls.url_main + "/storeGroupKpi/queryGroupMemKpiList", Urls.prepareParams(params,context));
            }

            @Override
            public void showData(CheckBelongIronArmyServiceTargetListBean checkBelongIronArmyServiceTargetListBean) {
                hideProgressBar();
                // A null bean shows a generic failure toast, and a bean that is not ok shows the
                // server message. In both cases the current rows stay.
                if (checkBelongIronArmyServiceTargetListBean != null) {
                    if(checkBelongIronArmyServiceTargetListBean.isok()){
                        // The list is cleared before the data check, so an ok response with null
                        // data empties the list but leaves the visibility unchanged.
                        personalList.clear();
                        if (checkBelongIronArmyServiceTargetListBean.data != null) {
                            if (checkBelongIronArmyServiceTargetListBean.data.kpiTotalVO != null){
                                setKpiTopData(checkBelongIronArmyServiceTargetListBean.data.kpiTotalVO);
                            }
                            // A missing or empty member list hides the list and shows the shared
                            // placeholder.
                            if(checkBelongIronArmyServiceTargetListBean.data.armyKpiList != null && !checkBelongIronArmyServiceTargetListBean.data.armyKpiList.isEmpty()) {
                                personalList.addAll(checkBelongIronArmyServiceTargetListBean.data.armyKpiList);
                                rv_ironarmy_list.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(rv_ironarmy_list, View.VISIBLE);
                                ll_memberstore_default.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_memberstore_default, View.GONE);
                            }else {
                                rv_ironarmy_list.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(rv_ironarmy_list, View.GONE);
                                ll_memberstore_default.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_memberstore_default, View.VISIBLE);
                            }
                        }
                        personalListAdapter.notifyDataSetChanged();
                    }else{
                        ShowUtil.showToast(context, checkBelongIronArmyServiceTargetListBean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }

            }
        }, CheckBelongIronArmyServiceTargetListBean.class);
    }

    /**
     * 新增会员店网络请求
     */
    public void requestAddMemberStoreList(){
        // Captures the page at call time, so callData and showData agree even if load-more or a
        // new drill-in changes page before the request finishes.
        final int requestPage = page;
        showProgressBar();
        new OptData<CheckBelongIronArmyServiceTargetMemberStoreListBean>(act).readData(new QueryData<CheckBelongIronArmyServiceTargetMemberStoreListBean>() {
            @Override
            public String callData() {
                Urls.Params params = new Urls.Params();
                params.add("month", date_params);
                params.add("page", requestPage);
                params.add("rows", rows);
                params.add("armyEmpno", armyEmpno);
                return new HttpNetRequest(context).request(Urls.url_main + "/storeGroupKpi/queryArmyKpiCustList", Urls.prepareParams(params,context));
            }

            @Override
            public void showData(CheckBelongIronArmyServiceTargetMemberStoreListBean checkBelongIronArmyServiceTargetMemberStoreListBean) {
                hideProgressBar();
                // A later page that arrives after the member or the month changed is dropped.
                if (requestPage > page) {
                    return;
                }
                if (checkBelongIronArmyServiceTargetMemberStoreListBean != null) {
                    if(checkBelongIronArmyServiceTargetMemberStoreListBean.isok()){
                        // Page 1 replaces the rows and later pages append, so scrolling keeps
                        // earlier pages.
                        if(requestPage == 1) {
                            memberStoreList.clear();
                        }
                        if (checkBelongIronArmyServiceTargetMemberStoreListBean.data != null) {
                            if (checkBelongIronArmyServiceTargetMemberStoreListBean.data.kpiTotalVO != null){
                                // Copies the totals into the group bean's KpiTotalVO type, because
                                // that is the type setKpiTopData accepts.
                                CheckBelongIronArmyServiceTargetListBean.KpiTotalVO kpiTotal = new CheckBelongIronArmyServiceTargetListBean.KpiTotalVO();
                                kpiTotal.finishTotal = checkBelongIronArmyServiceTargetMemberStoreListBean.data.kpiTotalVO.finishTotal;
                                kpiTotal.taskTotal = checkBelongIronArmyServiceTargetMemberStoreListBean.data.kpiTotalVO.taskTotal;
                                kpiTotal.rateTotal = checkBelongIronArmyServiceTargetMemberStoreListBean.data.kpiTotalVO.rateTotal;
                                setKpiTopData(kpiTotal);
                            }
                            List<CheckBelongIronArmyServiceTargetMemberStoreListBean.RegistCustList> list = checkBelongIronArmyServiceTargetMemberStoreListBean.data.registCustList;
                            if (list != null && !list.isEmpty()) {
                                memberStoreList.addAll(list);
                            }
                            memberStoreListAdapter.notifyDataSetChanged();
                            // The list and the placeholder are toggled together from the
                            // accumulated row count, not just the last page.
                            rv_memberstore_list.setVisibility(memberStoreList.isEmpty()?View.GONE:View.VISIBLE);
                            VdsAgent.onSetViewVisibility(rv_memberstore_list, memberStoreList.isEmpty()?View.GONE:View.VISIBLE);
                            ll_memberstore_default.setVisibility(memberStoreList.isEmpty()?View.VISIBLE:View.GONE);
                            VdsAgent.onSetViewVisibility(ll_memberstore_default, memberStoreList.isEmpty()?View.VISIBLE:View.GONE);
                            // Load-more stays on only while every page so far came back full. For
                            // example, at page 2 with rows 20, 40 rows enable it and 35 disable
                            // it.
                            if(memberStoreList.size()>=page*rows){
                                refresh.setEnableLoadmore(true);
                            }else {
                                refresh.setEnableLoadmore(false);
                            }
                        }
                    }else{
                        ShowUtil.showToast(context, checkBelongIronArmyServiceTargetMemberStoreListBean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }

            }
        }, CheckBelongIronArmyServiceTargetMemberStoreListBean.class);
    }

    /**
     * 发展代理商网络请求
     */
    public void requestAgentRecruitmentList(){
        // Same flow as requestAddMemberStoreList, against the agent endpoint, filling agentList
        // from data.agentList.
        final int requestPage = page;
        showProgressBar();
        new OptData<CheckBelongIronArmyServiceTargetMemberStoreListBean>(act).readData(new QueryData<CheckBelongIronArmyServiceTargetMemberStoreListBean>() {
            @Override
            public String callData() {
                Urls.Params params = new Urls.Params();
                params.add("month", date_params);
                params.add("page", requestPage);
                params.add("rows", rows);
                params.add("armyEmpno", armyEmpno);
                return new HttpNetRequest(context).request(Urls.url_main + "/storeGroupKpi/qryArmyAgentDetailList", Urls.prepareParams(params,context));
            }

            @Override
            public void showData(CheckBelongIronArmyServiceTargetMemberStoreListBean checkBelongIronArmyServiceTargetMemberStoreListBean) {
                hideProgressBar();
                // Same drop of a late page as in the member store list.
                if (requestPage > page) {
                    return;
                }
                if (checkBelongIronArmyServiceTargetMemberStoreListBean != null) {
                    if(checkBelongIronArmyServiceTargetMemberStoreListBean.isok()){
                        // As with member stores, page 1 replaces the agent rows and later pages
                        // append.
                        if(requestPage == 1) {
                            agentList.clear();
                        }
                        if (checkBelongIronArmyServiceTargetMemberStoreListBean.data != null) {
                            if (checkBelongIronArmyServiceTargetMemberStoreListBean.data.kpiTotalVO != null){
                                CheckBelongIronArmyServiceTargetListBean.KpiTotalVO kpiTotal = new CheckBelongIronArmyServiceTargetListBean.KpiTotalVO();
                                kpiTotal.finishTotal = checkBelongIronArmyServiceTargetMemberStoreListBean.data.kpiTotalVO.finishTotal;
                                kpiTotal.taskTotal = checkBelongIronArmyServiceTargetMemberStoreListBean.data.kpiTotalVO.taskTotal;
                                kpiTotal.rateTotal = checkBelongIronArmyServiceTargetMemberStoreListBean.data.kpiTotalVO.rateTotal;
                                setKpiTopData(kpiTotal);
                            }
                            List<CheckBelongIronArmyServiceTargetMemberStoreListBean.AgentList> list = checkBelongIronArmyServiceTargetMemberStoreListBean.data.agentList;
                            if (list != null && !list.isEmpty()) {
                                agentList.addAll(list);
                            }
                            agentDetailAdapter.notifyDataSetChanged();
                            rv_memberstore_list.setVisibility(agentList.isEmpty()?View.GONE:View.VISIBLE);
                            VdsAgent.onSetViewVisibility(rv_memberstore_list, agentList.isEmpty()?View.GONE:View.VISIBLE);
                            ll_memberstore_default.setVisibility(agentList.isEmpty()?View.VISIBLE:View.GONE);
                            VdsAgent.onSetViewVisibility(ll_memberstore_default, agentList.isEmpty()?View.VISIBLE:View.GONE);
                            // Same full-page test as the member store list: agentList.size() must
                            // reach page*rows for load-more to stay on.
                            if(agentList.size()>=page*rows){
                                refresh.setEnableLoadmore(true);
                            }else {
                                refresh.setEnableLoadmore(false);
                            }
                        }
                    }else{
                        ShowUtil.showToast(context, checkBelongIronArmyServiceTargetMemberStoreListBean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }

            }
        }, CheckBelongIronArmyServiceTargetMemberStoreListBean.class);
    }

    /**
     * 设置头部数据
     * @param kpiTotalVO 数据bean
     */
    public void setKpiTopData(CheckBelongIronArmyServiceTargetListBean.KpiTotalVO kpiTotalVO){
        // Each header field is updated only when present, so a response missing a total keeps the
        // value shown before it.
        if(!TextUtils.isEmpty(kpiTotalVO.finishTotal)){
            // A total containing "." goes through FormatUtils.formatPrice, and whole numbers are
            // shown as sent.
            if(kpiTotalVO.finishTotal.contains(".")){
                tv_finish.setText(FormatUtils.formatPrice(kpiTotalVO.finishTotal));
            }else {
                tv_finish.setText(kpiTotalVO.finishTotal);
            }
        }

        if(!TextUtils.isEmpty(kpiTotalVO.taskTotal)){
            // The task total is prefixed with "目标", with no unit appended; the unit is in
            // tv_target_unit.
            tv_target.setText(String.format("目标%s", kpiTotalVO.taskTotal));
        }

        // rateTotal must be a decimal number, optionally followed by "%". For example, "85.5%"
        // shows "进度85.5%" and parses 85.5, while "60" shows "进度60%" and parses 60.
        if(!TextUtils.isEmpty(kpiTotalVO.rateTotal)){
            String rate = kpiTotalVO.rateTotal;
            AnimatorSet set = new AnimatorSet();
            float floatRate;
            if(rate.contains("%")){
                tv_progress.setText("进度"+rate);
                floatRate = new Float(rate.substring(0, rate.indexOf("%")));
            }else {
                tv_progress.setText("进度"+rate+"%");
                floatRate = new Float(rate);
            }
            // Converts the percentage to a fraction, so 85.5 becomes 0.855 and 60 becomes 0.6.
            floatRate = floatRate/100;
            // Each call restarts the bar's animation from 0, so every refresh of the header
            // replays the fill.
            set.playTogether(ObjectAnimator.ofFloat(progress_bar, "percent", 0, floatRate));
            set.start();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the work done there falls inside the trace, and
        // the end mark follows it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for instrumentation and leaves handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end marks wrap super.onRestart so the instrumentation times just that call.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Begin and end marks wrap super.onResume, the same way as onRestart.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the activity as started before super.onStart and marks the end afterwards.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the activity as stopped before super.onStop, pairing with the report made in
        // onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
