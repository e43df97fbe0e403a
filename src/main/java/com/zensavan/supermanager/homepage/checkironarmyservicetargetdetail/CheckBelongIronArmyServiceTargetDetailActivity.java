/*
 * Shows a KPI's progress for a chosen month and lets the user drill down through it. The KPI comes
 * in the launching intent. The path runs from branch rows to group rows, then to person rows, and
 * ends at a paged list of stores or agents under one person. initView reads the intent and builds
 * the views and adapters. initData picks the starting level from the logged-in user's role and
 * sends the first request. setListener, which needs the adapters made in initView, handles
 * drill-down taps, breadcrumb jumps, month changes and load-more. The breadcrumb lives in two
 * lists: middleList holds the full path of the latest drill-down, and currentMiddleList holds the
 * prefix that is shown. The request methods read shared fields such as type, date_params,
 * branchCode, groupCode, ironArmyCode and page, so every caller sets those fields before it calls
 * a request.
 */
package com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail;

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
import com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.adapter.CheckBelongIronArmyBranchListAdapter;
import com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.adapter.CheckBelongIronArmyGroupListAdapter;
import com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.adapter.CheckBelongIronArmyMemberStoreListAdapter;
import com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.adapter.CheckBelongIronArmyPersonalListAdapter;
import com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.bean.CheckBelongIronArmyServiceTargetListBean;
import com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.bean.CheckBelongIronArmyServiceTargetMemberStoreListBean;
import com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail.RankingListActivity;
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
 * @Description : 铁军服务目标明细
 */
@NBSInstrumented
public class CheckBelongIronArmyServiceTargetDetailActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_choose_date;
    private TextView tv_date;
    private LinearLayout ll_ironarmy_rank;
    private LinearLayout ll_left_back;
    private LinearLayout ll_detail_top_bg;
    private TextView tv_title;
    private TextView tv_finish;
    private TextView tv_finish_unit;
    private TextView tv_target;
    private TextView tv_target_unit;
    private TextView tv_progress;
    private TextView tv_remark;
    private MagicProgressBar progress_bar;
    private SmartRefreshLayout refresh;
    private RecyclerView rv_middle;
    /**
     * Breadcrumb adapter backed by currentMiddleList; its selected index marks the level whose
     * list is on screen, and the breadcrumb tap handler compares against it to ignore taps on the
     * current level.
     */
    private KpiDetailMiddleAdapter adapter;

    /**
     * Month sent as the "month" parameter by every request, formatted as four year digits followed
     * by two month digits; it must stay in step with the yyyy-MM text in tv_date, so both are
     * always written together.
     */
    private String date_params = "";
    /**
     * Full breadcrumb path for the latest drill-down, rebuilt from scratch by each row tap
     * according to the user's role; breadcrumb taps cut currentMiddleList back to a prefix of this
     * list.
     */
    private ArrayList<String> middleList = new ArrayList<>();
    /**
     * Breadcrumbs actually shown; drill-down taps append the next entry of middleList at index
     * currentMiddleList.size(), and breadcrumb taps truncate it, so its last entry names the
     * current level.
     */
    private ArrayList<String> currentMiddleList = new ArrayList<>();
    /**
     * KPI passed in the "kpiTopData" extra; stays null when the extra is absent, in which case
     * title, units, type and symbol keep their empty defaults.
     */
    private HomePageKpiBean.Kpi intentKpi;
    /**
     * KPI name, reused as the suffix of the fourth breadcrumb label built when a person row is
     * tapped.
     */
    private String titleName = "";
    /**
     * Request type derived from the KPI symbol in initView; sent as "type" by the branch, group
     * and person requests and passed on to the ranking screen. Stays empty for unmapped symbols.
     */
    private String type = "";
    /**
     * Unit text of the KPI, captured by the branch, group and person adapters when they are
     * constructed.
     */
    private String unit = "";

    //数据展示
    private List<CheckBelongIronArmyServiceTargetListBean.BranchKpiList> branchList = new ArrayList<>();
    /**
     * Branch-level list; its rows drill down into the group level.
     */
    private RecyclerView rv_belong_branch;
    /**
     * Adapter over branchList; branchList is cleared and refilled in place so the adapter sees
     * each reply after notifyDataSetChanged.
     */
    private CheckBelongIronArmyBranchListAdapter branchListAdapter;

    /**
     * Group rows filled by requestGroupList; cleared and refilled in place because the group
     * adapter holds this same list instance.
     */
    private List<CheckBelongIronArmyServiceTargetListBean.ArmyGroupKpiList> groupList = new ArrayList<>();
    private RecyclerView rv_belong_group;
    private CheckBelongIronArmyGroupListAdapter groupListAdapter;

    /**
     * Person rows filled by requestIronArmyList, shared in place with personalListAdapter.
     */
    private List<CheckBelongIronArmyServiceTargetListBean.ArmyKpiList> personalList = new ArrayList<>();
    private RecyclerView rv_belong_ironarmy;
    private CheckBelongIronArmyPersonalListAdapter personalListAdapter;

    /**
     * Accumulated store rows across loaded pages; cleared only when a page-1 reply succeeds, and
     * shared with each store adapter created on a person tap.
     */
    private List<CheckBelongIronArmyServiceTargetMemberStoreListBean.RegistCustList> memberStoreList = new ArrayList<>();
    /**
     * Bottom-level list; its adapter is not set in initView but swapped on each person tap, to the
     * store adapter or the agent adapter depending on symbol.
     */
    private RecyclerView rv_belong_memberstore;
    private CheckBelongIronArmyMemberStoreListAdapter memberStoreListAdapter;
    /**
     * Accumulated agent rows across loaded pages, with the same clearing rule as memberStoreList.
     */
    private List<CheckBelongIronArmyServiceTargetMemberStoreListBean.AgentList> agentList = new ArrayList<>();
    private CheckBelongIronArmyAgentDetailAdapter agentDetailAdapter;
    /**
     * Empty-state view shared by the group, person, store and agent levels; each reply shows it
     * when its list is empty, and breadcrumb taps hide it before loading.
     */
    private LinearLayout ll_memberstore_default;

    /**
     * fbcode of the last tapped branch row; stays empty until a branch row is tapped, so
     * branch-role users send an empty fbcode in the group, person and paged requests.
     */
    private String branchCode = "";
    /**
     * armyGroupId of the last tapped group row, sent by requestIronArmyList.
     */
    private String groupCode = "";
    /**
     * armyEmpno of the last tapped person row, sent by both paged requests.
     */
    private String ironArmyCode = "";
    /**
     * flag of the last tapped group row; breadcrumb taps and month changes pass it back into
     * requestIronArmyList so the person level reloads with the same filter.
     */
    private String groupFlag = "";
    /**
     * flag of the last tapped person row, passed to the paged requests when the page is reset or
     * advanced.
     */
    private String ironArmyflag = "";

    /**
     * One-based page of the bottom-level list. Load-more raises it before requesting, a failed
     * paged reply lowers it again, and person taps and month changes reset it to 1.
     */
    private int page = 1;
    /**
     * Page size sent as "rows"; also used to judge whether a further page may exist.
     */
    private int rows = 20;
    /**
     * KPI symbol from the intent; besides mapping to type, it decides whether the bottom level
     * lists stores ("400201") or agents ("400213").
     */
    private String symbol = "";

    @Override
    protected void initView() {
        // ll_choose_date opens the month picker, tv_date shows the chosen month, and
        // ll_ironarmy_rank opens the ranking screen.
        ll_choose_date = (LinearLayout) findViewById(R.id.ll_choose_date);
        tv_date = (TextView) findViewById(R.id.tv_date);
        // Both month forms start at the current month, so the first requests in initData ask for
        // it.
        tv_date.setText(String.format(CaledarUtils.getStringByFormat(new Date(),"yyyy-MM")));
        date_params = CaledarUtils.getStringByFormat(new Date(), "yyyyMM");
        ll_ironarmy_rank = (LinearLayout) findViewById(R.id.ll_ironarmy_rank);
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        ll_detail_top_bg = (LinearLayout) findViewById(R.id.ll_detail_top_bg);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_finish_unit = (TextView) findViewById(R.id.tv_finish_unit);
        tv_target = (TextView) findViewById(R.id.tv_target);
        tv_target_unit = (TextView) findViewById(R.id.tv_target_unit);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        progress_bar = (MagicProgressBar) findViewById(R.id.progress_bar);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        // Only load-more is used. Pull-to-refresh is switched off, and load-more stays off until a
        // person row opens a paged list.
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadmore(false);
        rv_middle = (RecyclerView) findViewById(R.id.rv_middle);
        rv_middle.setHasFixedSize(true);
        rv_middle.setItemAnimator(new DefaultItemAnimator());
        // The breadcrumb row scrolls horizontally.
        rv_middle.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter wraps currentMiddleList itself, so changes to that list show after
        // notifyDataSetChanged.
        adapter = new KpiDetailMiddleAdapter(context, currentMiddleList);
        rv_middle.setAdapter(adapter);

        // Intent values are read before the adapters below are built, because those adapters take
        // unit and symbol in their constructors.
        if (getIntent().getSerializableExtra("kpiTopData") != null) {
            intentKpi = (HomePageKpiBean.Kpi) getIntent().getSerializableExtra("kpiTopData");
            tv_finish_unit.setText(StringUtils.checkString(intentKpi.unit));
            tv_target_unit.setText(StringUtils.checkString(intentKpi.unit));
            unit = intentKpi.unit;
            if (!TextUtils.isEmpty(intentKpi.symbol)) {
                //指标编码 -> 请求类型
                symbol = intentKpi.symbol;
                // Maps the KPI symbol to the server's type code. For example, "400211" gives type
                // "7" and "400213" gives "6". Any symbol not listed leaves type as the empty
                // string.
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
                }
            }
            if (!TextUtils.isEmpty(intentKpi.name)) {
                titleName = intentKpi.name;
                tv_title.setText(titleName);
            }
            // A non-empty description is shown with the "注:" prefix; otherwise the remark keeps
            // its layout text.
            if (!TextUtils.isEmpty(intentKpi.des)) {
                tv_remark.setText("注:" + intentKpi.des);
            }
            // Only the value "1" selects the yellow gradient header. Any other non-empty value
            // selects the other gradient, and an empty value keeps the layout's default
            // background.
            if (!TextUtils.isEmpty(intentKpi.earlyWarningType)) {
                if (intentKpi.earlyWarningType.equals("1")) {
                    ll_detail_top_bg.setBackgroundResource(R.drawable.bg_yellow_gradient_6dp);
                } else {
                    ll_detail_top_bg.setBackgroundResource(R.drawable.bg_small_button_icon_yuanjiao_jianbianse_6dp);
                }
            }
        }

        rv_belong_branch = (RecyclerView) findViewById(R.id.rv_belong_branch);
        // Nested scrolling is off so the enclosing layout does the scrolling, and focus is taken
        // away so the list does not claim focus when its rows arrive.
        rv_belong_branch.setNestedScrollingEnabled(false);
        rv_belong_branch.setFocusableInTouchMode(false);
        rv_belong_branch.setFocusable(false);
        rv_belong_branch.clearFocus();
        // The unit passed here is read once, at construction.
        branchListAdapter = new CheckBelongIronArmyBranchListAdapter(context, branchList,unit);
        rv_belong_branch.setAdapter(branchListAdapter);

        rv_belong_group = (RecyclerView) findViewById(R.id.rv_belong_group);
        rv_belong_group.setNestedScrollingEnabled(false);
        rv_belong_group.setFocusableInTouchMode(false);
        rv_belong_group.setFocusable(false);
        rv_belong_group.clearFocus();
        groupListAdapter = new CheckBelongIronArmyGroupListAdapter(context, groupList,unit);
        rv_belong_group.setAdapter(groupListAdapter);

        rv_belong_ironarmy = (RecyclerView) findViewById(R.id.rv_belong_ironarmy);
        rv_belong_ironarmy.setNestedScrollingEnabled(false);
        rv_belong_ironarmy.setFocusableInTouchMode(false);
        rv_belong_ironarmy.setFocusable(false);
        rv_belong_ironarmy.clearFocus();
        // The person adapter also gets the symbol, which it reads once at construction.
        personalListAdapter = new CheckBelongIronArmyPersonalListAdapter(context, personalList,unit,symbol);
        rv_belong_ironarmy.setAdapter(personalListAdapter);

        // This list gets no adapter here; a person-row tap attaches one that matches the symbol.
        rv_belong_memberstore = (RecyclerView) findViewById(R.id.rv_belong_memberstore);
        rv_belong_memberstore.setNestedScrollingEnabled(false);
        rv_belong_memberstore.setFocusableInTouchMode(false);
        rv_belong_memberstore.setFocusable(false);
        rv_belong_memberstore.clearFocus();

        ll_memberstore_default = (LinearLayout) findViewById(R.id.ll_memberstore_default);
    }

    @Override
    protected void setListener() {
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Back closes the screen without reloading anything.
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
                //时间选择器
                new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_date.setText(CaledarUtils.getStringByFormat(date, "yyyy-MM"));
                        date_params = CaledarUtils.getStringByFormat(date, "yyyyMM");
                        // The visible list, or the current breadcrumb level when its list is
                        // empty, decides which level reloads for the new month. The checks run
                        // from the top level down, and the first match wins.
                        String level = currentMiddleList.isEmpty() ? "" : currentMiddleList.get(currentMiddleList.size() - 1);
                        if (rv_belong_branch.getVisibility() == View.VISIBLE) {
                            // The month change reuses the current branchCode, groupCode and flags,
                            // so the same drill-down path reloads for the new month.
                            requestBranchList();
                        } else if (rv_belong_group.getVisibility() == View.VISIBLE || "所属小组".equals(level)) {
                            requestGroupList();
                        } else if (rv_belong_ironarmy.getVisibility() == View.VISIBLE || "铁军".equals(level)) {
                            requestIronArmyList(groupFlag);
                        } else if (rv_belong_memberstore.getVisibility() == View.VISIBLE || ll_memberstore_default.getVisibility() == View.VISIBLE) {
                            // Reset to page 1 so the reply clears the accumulated rows instead of
                            // appending the new month's rows to them.
                            page = 1;
                            if ("400201".equals(symbol)) {
                                requestAddMemberStoreList(ironArmyflag);
                            } else if ("400213".equals(symbol)) {
                                requestAgentRecruitmentList(ironArmyflag);
                            }
                        }
                    }
                }).setType(new boolean[]{true, true, false, false, false, false}).setCancelText("取消")
                        .setCancelColor(context.getResources().getColor(R.color.six2))
                        .setSubmitText("确定")
                        .setSubmitColor(context.getResources().getColor(R.color.main_blue))
                        .isCenterLabel(false).build().show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ll_ironarmy_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The ranking screen gets the month and type currently in use, so it reflects the
                // latest month choice.
                Intent intent = new Intent(context, RankingListActivity.class);
                intent.putExtra("date_params", date_params);
                intent.putExtra("type", type);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onClick(View view, int position, String s) {
                // Tapping the breadcrumb that is already selected does nothing, so the current
                // level is not reloaded.
                if (adapter.getSelect() == position) {
                    return;
                }
                // Every level reachable from a breadcrumb is unpaged, so the placeholder is hidden
                // and load-more is switched off before the level reloads.
                ll_memberstore_default.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_memberstore_default, View.GONE);
                refresh.setEnableLoadmore(false);
                currentMiddleList.clear();
                // Cuts the trail back to the tapped entry. For example, with middleList
                // ["所属分部","所属小组","铁军", label] and a tap at position 1, currentMiddleList becomes
                // ["所属分部","所属小组"].
                currentMiddleList.addAll(middleList.subList(0, position + 1));
                adapter.setSelect(position);
                adapter.notifyDataSetChanged();

                String selectItem = currentMiddleList.get(position);
                if (TextUtils.equals("所属分部", selectItem)) {
                    rv_belong_branch.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rv_belong_branch, View.VISIBLE);
                    rv_belong_group.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_belong_group, View.GONE);
                    rv_belong_ironarmy.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_belong_ironarmy, View.GONE);
                    rv_belong_memberstore.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_belong_memberstore, View.GONE);
                    // frame_layout is shown at the branch and group levels. At the person level it
                    // depends on the stored groupFlag, matching what the group-row tap did.
                    View frameLayout = findViewById(R.id.frame_layout);
                    frameLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(frameLayout, View.VISIBLE);
                    // Reloads the branch list with the current type and month; branch requests
                    // send no branch or group codes.
                    requestBranchList();
                } else if (TextUtils.equals("所属小组", selectItem)) {
                    rv_belong_branch.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_belong_branch, View.GONE);
                    rv_belong_group.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rv_belong_group, View.VISIBLE);
                    rv_belong_ironarmy.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_belong_ironarmy, View.GONE);
                    rv_belong_memberstore.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_belong_memberstore, View.GONE);
                    View frameLayout = findViewById(R.id.frame_layout);
                    frameLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(frameLayout, View.VISIBLE);
                    // Reuses the branchCode from the last branch tap, so the group list stays
                    // inside the same branch.
                    requestGroupList();
                } else if (TextUtils.equals("铁军", selectItem)) {
                    rv_belong_branch.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_belong_branch, View.GONE);
                    rv_belong_group.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_belong_group, View.GONE);
                    rv_belong_ironarmy.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rv_belong_ironarmy, View.VISIBLE);
                    rv_belong_memberstore.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_belong_memberstore, View.GONE);
                    View frameLayout = findViewById(R.id.frame_layout);
                    if (!TextUtils.isEmpty(groupFlag)) {
                        frameLayout.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(frameLayout, View.GONE);
                    } else {
                        frameLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(frameLayout, View.VISIBLE);
                    }
                    // Reuses groupCode and groupFlag from the last group tap to rebuild the same
                    // person list.
                    requestIronArmyList(groupFlag);
                }
            }
        });

        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request because the request method reads the
                // field when it is called.
                page++;
                if ("400201".equals(symbol)) {
                    requestAddMemberStoreList(ironArmyflag);
                } else if ("400213".equals(symbol)) {
                    requestAgentRecruitmentList(ironArmyflag);
                }
                // Closes the load-more footer after a one-second delay, whatever happens to the
                // request; each paged reply decides for itself whether load-more stays enabled.
                refresh.finishLoadmore(1000);
            }
        });

        //所属分部adapter点击事件
        branchListAdapter.setOnItemClickListener(new OnItemClickListener<CheckBelongIronArmyServiceTargetListBean.BranchKpiList>() {
            @Override
            public void onClick(View v, int position, CheckBelongIronArmyServiceTargetListBean.BranchKpiList branchKpiList) {
                // The branch level leads to the group level, so load-more stays off and the path
                // becomes the two entries below.
                refresh.setEnableLoadmore(false);
                middleList.clear();
                middleList.add("所属分部");
                middleList.add("所属小组");
                // The next crumb goes at the count of crumbs shown. From ["所属分部"], the count is 1,
                // so "所属小组" is appended and selected. If the trail is already as long as
                // middleList, nothing is added.
                int selectMiddleListIndex = currentMiddleList.size();
                if (middleList.size() > selectMiddleListIndex) {
                    currentMiddleList.add(middleList.get(selectMiddleListIndex));
                    adapter.setSelect(selectMiddleListIndex);
                    adapter.notifyDataSetChanged();
                }
                rv_belong_branch.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_belong_branch, View.GONE);
                rv_belong_group.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rv_belong_group, View.VISIBLE);
                rv_belong_ironarmy.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_belong_ironarmy, View.GONE);
                rv_belong_memberstore.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_belong_memberstore, View.GONE);
                // The header shows the tapped row's own figures at once; if the group reply
                // carries totals, setKpiTopData replaces them.
                CheckBelongIronArmyServiceTargetListBean.KpiTotalVO kpiTotalVO = new CheckBelongIronArmyServiceTargetListBean.KpiTotalVO();
                kpiTotalVO.finishTotal = branchKpiList.finish;
                kpiTotalVO.taskTotal = branchKpiList.target;
                kpiTotalVO.rateTotal = branchKpiList.rate;
                View frameLayout = findViewById(R.id.frame_layout);
                frameLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(frameLayout, View.VISIBLE);
                setKpiTopData(kpiTotalVO);
                // branchCode must be set before requestGroupList, because that request reads the
                // field to build its fbcode parameter.
                branchCode = branchKpiList.fbcode;
                requestGroupList();
            }
        });

        //所属小组adapter点击事件
        groupListAdapter.setOnItemClickListener(new OnItemClickListener<CheckBelongIronArmyServiceTargetListBean.ArmyGroupKpiList>() {
            @Override
            public void onClick(View v, int position, CheckBelongIronArmyServiceTargetListBean.ArmyGroupKpiList armyGroupKpiList) {
                refresh.setEnableLoadmore(false);
                middleList.clear();
                // The path depends on the role: headquarters users get three levels and branch
                // users get two. For a branch user showing ["所属小组"], the count 1 appends "铁军".
                if (ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()) {
                    middleList.add("所属分部");
                    middleList.add("所属小组");
                    middleList.add("铁军");
                }
                if (ManagerApplication.getGeneralUserLoginDetail().isBranch()) {
                    middleList.add("所属小组");
                    middleList.add("铁军");
                }
                int selectMiddleListIndex = currentMiddleList.size();
                if (middleList.size() > selectMiddleListIndex) {
                    currentMiddleList.add(middleList.get(selectMiddleListIndex));
                    adapter.setSelect(selectMiddleListIndex);
                    adapter.notifyDataSetChanged();
                }
                rv_belong_branch.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_belong_branch, View.GONE);
                rv_belong_group.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_belong_group, View.GONE);
                rv_belong_ironarmy.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rv_belong_ironarmy, View.VISIBLE);
                rv_belong_memberstore.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_belong_memberstore, View.GONE);
                CheckBelongIronArmyServiceTargetListBean.KpiTotalVO kpiTotalVO = new CheckBelongIronArmyServiceTargetListBean.KpiTotalVO();
                kpiTotalVO.finishTotal = armyGroupKpiList.finish;
                kpiTotalVO.taskTotal = armyGroupKpiList.target;
                kpiTotalVO.rateTotal = armyGroupKpiList.rate;
                View frameLayout = findViewById(R.id.frame_layout);
                // A non-empty group flag hides frame_layout; the breadcrumb handler repeats the
                // same rule later from groupFlag.
                if (!TextUtils.isEmpty(armyGroupKpiList.flag)) {
                    frameLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(frameLayout, View.GONE);
                } else {
                    frameLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(frameLayout, View.VISIBLE);
                }
                setKpiTopData(kpiTotalVO);
                // Both values are stored because later breadcrumb taps and month changes reload
                // the person list from these fields, not from the row.
                groupCode = armyGroupKpiList.armyGroupId;
                groupFlag = armyGroupKpiList.flag;
                requestIronArmyList(groupFlag);
            }
        });

        //铁军adapter点击事件
        personalListAdapter.setOnItemClickListener(new OnItemClickListener<CheckBelongIronArmyServiceTargetListBean.ArmyKpiList>() {
            @Override
            public void onClick(View v, int position, CheckBelongIronArmyServiceTargetListBean.ArmyKpiList armyKpiList) {
                // The person level leads to the paged list, so load-more is turned on here; the
                // first page's reply turns it off again if fewer than a full page came back.
                refresh.setEnableLoadmore(true);
                middleList.clear();
                if (ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()) {
                    middleList.add("所属分部");
                    middleList.add("所属小组");
                    middleList.add("铁军");
                    // The fourth crumb names the person. A flag of exactly "1" gives "其他" followed
                    // by titleName. Any other value, including none, gives armyName followed by
                    // titleName; for example, armyName "A" and titleName "B" give "AB".
                    if (!TextUtils.isEmpty(armyKpiList.flag)) {
                        if (armyKpiList.flag.equals("1")) {
                            middleList.add("其他" + titleName);
                        } else {
                            middleList.add(armyKpiList.armyName + titleName);
                        }
                    } else {
                        middleList.add(armyKpiList.armyName + titleName);
                    }
                }
                if (ManagerApplication.getGeneralUserLoginDetail().isBranch()) {
                    middleList.add("所属小组");
                    middleList.add("铁军");
                    if (!TextUtils.isEmpty(armyKpiList.flag)) {
                        if (armyKpiList.flag.equals("1")) {
                            middleList.add("其他" + titleName);
                        } else {
                            middleList.add(armyKpiList.armyName + titleName);
                        }
                    } else {
                        middleList.add(armyKpiList.armyName + titleName);
                    }
                }
                int selectMiddleListIndex = currentMiddleList.size();
                if (middleList.size() > selectMiddleListIndex) {
                    currentMiddleList.add(middleList.get(selectMiddleListIndex));
                    adapter.setSelect(selectMiddleListIndex);
                    adapter.notifyDataSetChanged();
                }
                rv_belong_branch.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_belong_branch, View.GONE);
                rv_belong_group.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_belong_group, View.GONE);
                rv_belong_ironarmy.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_belong_ironarmy, View.GONE);
                rv_belong_memberstore.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rv_belong_memberstore, View.VISIBLE);
                CheckBelongIronArmyServiceTargetListBean.KpiTotalVO kpiTotalVO = new CheckBelongIronArmyServiceTargetListBean.KpiTotalVO();
                kpiTotalVO.finishTotal = armyKpiList.finish;
                kpiTotalVO.taskTotal = armyKpiList.target;
                kpiTotalVO.rateTotal = armyKpiList.rate;
                View frameLayout = findViewById(R.id.frame_layout);
                if (!TextUtils.isEmpty(armyKpiList.flag)) {
                    frameLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(frameLayout, View.GONE);
                } else {
                    frameLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(frameLayout, View.VISIBLE);
                }
                setKpiTopData(kpiTotalVO);
                // The flag, the employee number and the reset page are all stored before the
                // request, because the paged request methods read them.
                ironArmyflag = armyKpiList.flag;
                ironArmyCode = armyKpiList.armyEmpno;
                page = 1;
                if ("400201".equals(symbol)) {
                    // A fresh store adapter is attached on each tap. It shares memberStoreList,
                    // which still holds the previous person's rows until the page-1 reply clears
                    // it.
                    memberStoreListAdapter = new CheckBelongIronArmyMemberStoreListAdapter(context, memberStoreList);
                    rv_belong_memberstore.setAdapter(memberStoreListAdapter);
                    memberStoreListAdapter.setOnItemClickListener(new OnItemClickListener<CheckBelongIronArmyServiceTargetMemberStoreListBean.RegistCustList>() {
                        @Override
                        public void onClick(View v, int position, CheckBelongIronArmyServiceTargetMemberStoreListBean.RegistCustList registCustList) {
                            // Rows without a custcode are not tappable; the code is handed to the
                            // store detail screen as "wl_code".
                            if (!TextUtils.isEmpty(registCustList.custcode)) {
                                Intent intent = new Intent(context, MemberStoreDetailActivity.class);
                                intent.putExtra("wl_code", registCustList.custcode);
                                startActivity(intent);
                            }
                        }
                    });
                    requestAddMemberStoreList(ironArmyflag);
                } else if ("400213".equals(symbol)) {
                    // The agent variant attaches its own adapter over agentList. It sets no row
                    // click handler.
                    agentDetailAdapter = new CheckBelongIronArmyAgentDetailAdapter(context, agentList);
                    rv_belong_memberstore.setAdapter(agentDetailAdapter);
                    requestAgentRecruitmentList(ironArmyflag);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Headquarters users start at the branch level with all branches for the current month.
        if (ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()) {
            middleList.add("所属分部");
            rv_belong_branch.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rv_belong_branch, View.VISIBLE);
            rv_belong_group.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rv_belong_group, View.GONE);
            rv_belong_ironarmy.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rv_belong_ironarmy, View.GONE);
            rv_belong_memberstore.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rv_belong_memberstore, View.GONE);
            requestBranchList();
        }
        // Branch users start at the group level. branchCode is still empty at this point, so the
        // group request sends an empty fbcode.
        if (ManagerApplication.getGeneralUserLoginDetail().isBranch()) {
            middleList.add("所属小组");
            rv_belong_branch.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rv_belong_branch, View.GONE);
            rv_belong_group.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rv_belong_group, View.VISIBLE);
            rv_belong_ironarmy.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rv_belong_ironarmy, View.GONE);
            rv_belong_memberstore.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rv_belong_memberstore, View.GONE);
            requestGroupList();
        }
        // Only the first level is shown as a breadcrumb. If the user has neither role, the trail
        // stays empty and no request is sent.
        if (!middleList.isEmpty()) {
            currentMiddleList.add(middleList.get(0));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * description : 所属分部
     */
    public void requestBranchList() {
        // The progress bar opens here and is hidden as the first step of showData, whatever the
        // reply.
        showProgressBar();
        new OptData<CheckBelongIronArmyServiceTargetListBean>(act).readData(new QueryData<CheckBelongIronArmyServiceTargetListBean>() {
            @Override
            public String callData() {
                // Branch totals are filtered only by type and month.
                return new HttpNetRequest(context).request(Urls.url_main + "/armyBranchKpi/queryArmyKpiFbList", Urls.prepareParams(new Urls.Params().add("type", type).add("month", date_params), context));
            }

            @Override
            public void showData(CheckBelongIronArmyServiceTargetListBean bean) {
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        // Rows are cleared only on success, so an error reply or a null bean
                        // leaves the previous rows on screen. A success with null data leaves the
                        // list empty.
                        branchList.clear();
                        if (bean.data != null) {
                            if (bean.data.kpiTotalVO != null) {
                                setKpiTopData(bean.data.kpiTotalVO);
                            }
                            if (bean.data.branchKpiList != null && !bean.data.branchKpiList.isEmpty()) {
                                branchList.addAll(bean.data.branchKpiList);
                            }
                        }
                        branchListAdapter.notifyDataSetChanged();
                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    // A null bean means no parsed reply; a generic failure toast is shown and the
                    // rows stay as they were.
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, CheckBelongIronArmyServiceTargetListBean.class);
    }

    /**
     * description : 所属小组
     */
    public void requestGroupList() {
        showProgressBar();
        new OptData<CheckBelongIronArmyServiceTargetListBean>(act).readData(new QueryData<CheckBelongIronArmyServiceTargetListBean>() {
            @Override
            public String callData() {
                // Groups are filtered by type, month and the stored branchCode.
                return new HttpNetRequest(context).request(Urls.url_main + "/storeGroupKpi/queryArmyGroupKpiList", Urls.prepareParams(new Urls.Params().add("type", type).add("month", date_params).add("fbcode", branchCode), context));
            }

            @Override
            public void showData(CheckBelongIronArmyServiceTargetListBean bean) {
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        groupList.clear();
                        if (bean.data != null) {
                            if (bean.data.kpiTotalVO != null) {
                                setKpiTopData(bean.data.kpiTotalVO);
                            }
                            // An empty or missing group list swaps the list for the placeholder.
                            // If data itself is null, the visibility stays as it was.
                            if (bean.data.armyGroupKpiList != null && !bean.data.armyGroupKpiList.isEmpty()) {
                                groupList.addAll(bean.data.armyGroupKpiList);
                                rv_belong_group.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(rv_belong_group, View.VISIBLE);
                                ll_memberstore_default.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_memberstore_default, View.GONE);
                            } else {
                                rv_belong_group.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(rv_belong_group, View.GONE);
                                ll_memberstore_default.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_memberstore_default, View.VISIBLE);
                            }
                        }
                        groupListAdapter.notifyDataSetChanged();
                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, CheckBelongIronArmyServiceTargetListBean.class);
    }

    /**
     * description : 铁军
     */
    public void requestIronArmyList(String flag) {
        showProgressBar();
        new OptData<CheckBelongIronArmyServiceTargetListBean>(act).readData(new QueryData<CheckBelongIronArmyServiceTargetListBean>() {
            @Override
            public String callData() {
                // The person request sends type, fbcode, month, flag and armyGroupId, taken from
                // the fields set by the branch and group taps.
                Urls.Params params = new Urls.Params();
                params.add("type", type);
                params.add("fbcode", branchCode);
                params.add("month", date_params);
                // The flag goes out as "1" only when it is exactly "1"; any other value, such as
                // "2", and an empty or null flag all send an empty string.
                if (!TextUtils.isEmpty(flag)) {
                    if (flag.equals("1")) {
                        params.add("flag", "1");
                    } else {
                        params.add("flag", "");
                    }
                } else {
                    params.add("flag", "");
                }
                params.add("armyGroupId", groupCode);
                return new HttpNetRequest(context).request(Urls.url_main + "/storeGroupKpi/queryArmyKpiByGroup", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(CheckBelongIronArmyServiceTargetListBean bean) {
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        personalList.clear();
                        if (bean.data != null) {
                            if (bean.data.kpiTotalVO != null) {
                                setKpiTopData(bean.data.kpiTotalVO);
                            }
                            // An empty person list shows the placeholder instead of
                            // rv_belong_ironarmy.
                            if (bean.data.armyKpiList != null && !bean.data.armyKpiList.isEmpty()) {
                                personalList.addAll(bean.data.armyKpiList);
                                rv_belong_ironarmy.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(rv_belong_ironarmy, View.VISIBLE);
                                ll_memberstore_default.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_memberstore_default, View.GONE);
                            } else {
                                rv_belong_ironarmy.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(rv_belong_ironarmy, View.GONE);
                                ll_memberstore_default.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_memberstore_default, View.VISIBLE);
                            }
                        }
                        personalListAdapter.notifyDataSetChanged();
                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, CheckBelongIronArmyServiceTargetListBean.class);
    }

    /**
     * description : 铁军名下会员门店（分页）
     */
    public void requestAddMemberStoreList(String ironArmyflag) {
        // The page is captured when the call is made, so the request and the reply use this value
        // even if load-more or a new tap changes the field while the request is pending.
        final int requestPage = page;
        showProgressBar();
        new OptData<CheckBelongIronArmyServiceTargetMemberStoreListBean>(act).readData(new QueryData<CheckBelongIronArmyServiceTargetMemberStoreListBean>() {
            @Override
            public String callData() {
                Urls.Params params = new Urls.Params();
                params.add("month", date_params);
                params.add("fbcode", branchCode);
                if (!TextUtils.isEmpty(ironArmyflag)) {
                    if (ironArmyflag.equals("1")) {
                        params.add("flag", "1");
                    } else {
                        params.add("flag", "");
                    }
                } else {
                    params.add("flag", "");
                }
                params.add("armyEmpno", ironArmyCode);
                // page and rows are sent as numbers; rows stays fixed, so page n covers rows
                // (n-1)*rows+1 to n*rows.
                params.add("page", requestPage);
                params.add("rows", rows);
                return new HttpNetRequest(context).request(Urls.url_main + "/storeGroupKpi/queryCustListByArmyEmpno", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(CheckBelongIronArmyServiceTargetMemberStoreListBean bean) {
                hideProgressBar();
                // A later page that arrives after the person or the month changed is dropped.
                if (requestPage > page) {
                    return;
                }
                if (bean != null) {
                    if (bean.isok()) {
                        // Page 1 replaces the accumulated rows, and later pages append to them.
                        if (requestPage == 1) {
                            memberStoreList.clear();
                        }
                        if (bean.data != null) {
                            if (bean.data.kpiTotalVO != null) {
                                // Totals are copied into the list bean's KpiTotalVO type because
                                // setKpiTopData accepts only that type.
                                CheckBelongIronArmyServiceTargetListBean.KpiTotalVO kpiTotalVO = new CheckBelongIronArmyServiceTargetListBean.KpiTotalVO();
                                kpiTotalVO.finishTotal = bean.data.kpiTotalVO.finishTotal;
                                kpiTotalVO.taskTotal = bean.data.kpiTotalVO.taskTotal;
                                kpiTotalVO.rateTotal = bean.data.kpiTotalVO.rateTotal;
                                setKpiTopData(kpiTotalVO);
                            }
                            List<CheckBelongIronArmyServiceTargetMemberStoreListBean.RegistCustList> registCustList = bean.data.registCustList;
                            if (registCustList != null && !registCustList.isEmpty()) {
                                memberStoreList.addAll(registCustList);
                            }
                            memberStoreListAdapter.notifyDataSetChanged();
                            // Visibility follows the whole accumulated list, so an empty later
                            // page does not bring back the placeholder over rows that were already
                            // loaded.
                            int defaultVisibility = memberStoreList.isEmpty() ? View.VISIBLE : View.GONE;
                            ll_memberstore_default.setVisibility(defaultVisibility);
                            VdsAgent.onSetViewVisibility(ll_memberstore_default, defaultVisibility);
                            int listVisibility = memberStoreList.isEmpty() ? View.GONE : View.VISIBLE;
                            rv_belong_memberstore.setVisibility(listVisibility);
                            VdsAgent.onSetViewVisibility(rv_belong_memberstore, listVisibility);
                            // More pages are assumed while every page came back full. For example,
                            // at page 2 with rows 20, 40 or more rows keep load-more on, and 35
                            // rows turn it off.
                            if (memberStoreList.size() >= page * rows) {
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }
                        }
                    } else {
                        // A failed page is rolled back. If load-more moved the page from 2 to 3
                        // and the reply fails, page returns to 2, so the next load-more asks for
                        // page 3 again. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    if (page > 1) {
                        page--;
                    }
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, CheckBelongIronArmyServiceTargetMemberStoreListBean.class);
    }


    /**
     * description : 铁军名下代理商明细（分页）
     */
    public void requestAgentRecruitmentList(String ironArmyflag) {
        // This mirrors the store request but calls the agent endpoint and fills agentList through
        // agentDetailAdapter.
        final int requestPage = page;
        showProgressBar();
        new OptData<CheckBelongIronArmyServiceTargetMemberStoreListBean>(act).readData(new QueryData<CheckBelongIronArmyServiceTargetMemberStoreListBean>() {
            @Override
            public String callData() {
                Urls.Params params = new Urls.Params();
                params.add("month", date_params);
                params.add("fbcode", branchCode);
                if (!TextUtils.isEmpty(ironArmyflag)) {
                    if (ironArmyflag.equals("1")) {
                        params.add("flag", "1");
                    } else {
                        params.add("flag", "");
                    }
                } else {
                    params.add("flag", "");
                }
                params.add("armyEmpno", ironArmyCode);
                params.add("page", requestPage);
                params.add("rows", rows);
                // The parameters are the same as in the store request; only the endpoint differs.
                return new HttpNetRequest(context).request(Urls.url_main + "/storeGroupKpi/queryAgentDetailList", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(CheckBelongIronArmyServiceTargetMemberStoreListBean bean) {
                hideProgressBar();
                // Same drop of a late page as in the store list.
                if (requestPage > page) {
                    return;
                }
                if (bean != null) {
                    if (bean.isok()) {
                        // As with stores, page 1 replaces the agent rows and later pages append to
                        // them.
                        if (requestPage == 1) {
                            agentList.clear();
                        }
                        if (bean.data != null) {
                            if (bean.data.kpiTotalVO != null) {
                                CheckBelongIronArmyServiceTargetListBean.KpiTotalVO kpiTotalVO = new CheckBelongIronArmyServiceTargetListBean.KpiTotalVO();
                                kpiTotalVO.finishTotal = bean.data.kpiTotalVO.finishTotal;
                                kpiTotalVO.taskTotal = bean.data.kpiTotalVO.taskTotal;
                                kpiTotalVO.rateTotal = bean.data.kpiTotalVO.rateTotal;
                                setKpiTopData(kpiTotalVO);
                            }
                            List<CheckBelongIronArmyServiceTargetMemberStoreListBean.AgentList> list = bean.data.agentList;
                            if (list != null && !list.isEmpty()) {
                                agentList.addAll(list);
                            }
                            agentDetailAdapter.notifyDataSetChanged();
                            // The empty state follows the whole accumulated agent list.
                            int defaultVisibility = agentList.isEmpty() ? View.VISIBLE : View.GONE;
                            ll_memberstore_default.setVisibility(defaultVisibility);
                            VdsAgent.onSetViewVisibility(ll_memberstore_default, defaultVisibility);
                            int listVisibility = agentList.isEmpty() ? View.GONE : View.VISIBLE;
                            rv_belong_memberstore.setVisibility(listVisibility);
                            VdsAgent.onSetViewVisibility(rv_belong_memberstore, listVisibility);
                            // Same full-page test: at page 1 with rows 20, exactly 20 agents keep
                            // load-more on and 19 turn it off.
                            if (agentList.size() >= page * rows) {
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }
                        }
                    } else {
                        // A failed agent page is rolled back the same way, so a retry asks for the
                        // same page again.
                        if (page > 1) {
                            page--;
                        }
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    if (page > 1) {
                        page--;
                    }
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, CheckBelongIronArmyServiceTargetMemberStoreListBean.class);
    }

    /**
     * description : 完成/目标/进度
     */
    public void setKpiTopData(CheckBelongIronArmyServiceTargetListBean.KpiTotalVO data) {
        // Each of the three figures is updated only when present; an empty value leaves the text
        // from the previous call.
        if (!TextUtils.isEmpty(data.finishTotal)) {
            // Values with a decimal point go through FormatUtils.formatPrice, and whole numbers
            // are shown unchanged.
            if (data.finishTotal.contains(".")) {
                tv_finish.setText(FormatUtils.formatPrice(data.finishTotal));
            } else {
                tv_finish.setText(data.finishTotal);
            }
        }
        if (!TextUtils.isEmpty(data.taskTotal)) {
            // The target is shown after the "目标" prefix.
            tv_target.setText(String.format("目标%s", data.taskTotal));
        }
        if (!TextUtils.isEmpty(data.rateTotal)) {
            String text = data.rateTotal;
            AnimatorSet animatorSet = new AnimatorSet();
            float progress = 0.0F;
            // Accepts the rate with or without a percent sign. "85.5%" shows as "进度85.5%" and
            // parses to 85.5. "60" gets the sign appended and parses to 60.
            if (text.contains("%")) {
                tv_progress.setText("进度" + text);
                progress = new Float(text.substring(0, text.indexOf("%")));
            } else {
                tv_progress.setText("进度" + text + "%");
                progress = new Float(text);
            }
            // Converts to a fraction: 85.5 gives 0.855 and 60 gives 0.6.
            float percent = progress / 100;
            // ObjectAnimator drives the bar's "percent" property through its setPercent setter,
            // starting from 0 on every call, so each update replays the fill from empty.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(progress_bar, "percent", 0, percent)
            );
            animatorSet.start();
        }
    }


    @Override
    protected int getLayoutId() {
        // Layout that holds every view looked up in initView, including frame_layout.
        return R.layout.activity_checkironarmyservicetargetdetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the creation work in the base class falls
        // inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are recorded for tracing, then handled by the default behavior.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart, resume and start are each bracketed by tracing calls around the superclass
        // call; they add no screen logic.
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
        // The stop is reported to the state monitor before the normal stop handling.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
