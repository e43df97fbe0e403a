/*
 * Drill-down ranking screen for a sales or pre-tax profit target: it starts with an industry list,
 * then for a headquarters login a branch list, and finally platform/area managers whose company
 * lists expand in place. The horizontal title strip acts as a breadcrumb. titleList holds the full
 * path chosen by login role, and currentTitleList holds the prefix shown so far. Each list tap
 * stores a key (industryType, branchCode) in a field, moves the breadcrumb one step deeper, swaps
 * which RecyclerView is visible and fetches the next level with those keys. setListener uses the
 * adapters that initView creates, so initView must run first.
 */
package com.zensavan.supermanager.homepage.businesstargetdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.businesstargetdetail.adapter.BelongBranchAdapter;
import com.zensavan.supermanager.homepage.businesstargetdetail.adapter.BelongIndustryAdapter;
import com.zensavan.supermanager.homepage.businesstargetdetail.adapter.BelongPlatformAreaAdapter;
import com.zensavan.supermanager.homepage.businesstargetdetail.bean.BelongPlatformAreaManagerListBean;
import com.zensavan.supermanager.homepage.businesstargetdetail.bean.BranchPlatformRankListBean;
import com.zensavan.supermanager.homepage.businesstargetdetail.bean.BusinesstargetTopBean;
import com.zensavan.supermanager.homepage.businesstargetdetail.bean.IndustryRateBean;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.KpiDetailMiddleAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售额/税前利润目标详情 子页面
 * 所属行业排名/所属分部排名（按层级展开）/排名到平台片区经理，公司
 */
@NBSInstrumented
public class BelongIndustryBranchPlatformRankActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Header bar; ll_right_layout holds the search button, and the code makes it visible only
     * after a branch row is tapped.
     */
    private LinearLayout  ll_left_back;
    private TextView  tv_title;
    private LinearLayout  ll_right_layout;
    private ImageView iv_right_icon;

    /**
     * Summary card for the logged-in branch's own rank, filled from topData. initData shows it
     * only for branch logins, and tapping it opens BranchListRankActivity.
     */
    private RelativeLayout rl_branch_rank_top;
    private TextView  tv_branch_name;
    private TextView  tv_branch_rank;
    private TextView  tv_finish;
    private TextView  tv_target;
    private TextView  tv_reach_rate;

    /**
     * Of the three list views below, every switch in setListener leaves one VISIBLE and the other
     * two GONE.
     */
    private RecyclerView rv_title;
    private RecyclerView rv_industry;
    private RecyclerView rv_branch;
    private RecyclerView rv_platform;
    private BelongIndustryAdapter industryAdapter;
    private BelongBranchAdapter branchAdapter;
    private BelongPlatformAreaAdapter platformAreaAdapter;
    /**
     * Full breadcrumb path, filled once in initData. It has three entries for headquarters, two
     * for a branch login, and none if neither role check passes.
     */
    private ArrayList<String> titleList  = new ArrayList<>();
    /**
     * titleAdapter renders currentTitleList, which the code keeps as a prefix of titleList: it is
     * either cut with subList(0, n) or extended with titleList.get(size).
     */
    private KpiDetailMiddleAdapter titleAdapter;

    //当前显示的标题
    private ArrayList<String> currentTitleList  = new ArrayList<>();

    /**
     * These lists are passed to the adapters at construction. The fetch methods refill them in
     * place and then call notifyDataSetChanged on the matching adapter.
     */
    private List<IndustryRateBean.DataBean> industryData = new ArrayList<>();
    private List<BranchPlatformRankListBean.DataBean> branchListData = new ArrayList<>();
    private List<BelongPlatformAreaManagerListBean.DataBean> platformAreaListData = new ArrayList<>();

    /**
     * businessType comes from the "flag" extra, where "1" selects the sales title. It is sent as
     * dataType on every request and passed on to the search and branch-rank screens.
     */
    private String businessType = "";
    /**
     * industryType is set by an industry tap; branchCode is set only by a branch tap, so for a
     * branch login this class never changes it.
     */
    private String industryType = "";
    private String branchCode = "";
    /**
     * topData is read from the "topData" extra and stays null when that extra is missing; it is
     * then skipped by both the header fill and the rank extra.
     */
    private BusinesstargetTopBean.DataBean topData;

    /**
     * Binds views, gives each RecyclerView a LinearLayoutManager and an adapter over its list
     * field, and sets the title from the "flag" extra. The flag is read before the platform
     * adapter is built at the end, because that adapter receives businessType in its constructor.
     * If the extra is absent, businessType stays "" and the title text is not set.
     */
    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_right_layout = (LinearLayout) findViewById(R.id.ll_right_layout);
        // INVISIBLE rather than GONE keeps the button's space in the header while hiding it. The
        // paired VdsAgent call after every setVisibility in this class reports the change to the
        // GrowingIO SDK.
        ll_right_layout.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(ll_right_layout, View.INVISIBLE);
        iv_right_icon = (ImageView) findViewById(R.id.iv_right_icon);
        iv_right_icon.setImageResource(R.drawable.black_search);
        rv_title = (RecyclerView) findViewById(R.id.rv_title);
        // Horizontal orientation lays the breadcrumb titles out in one row.
        rv_title.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        titleAdapter = new KpiDetailMiddleAdapter(context, currentTitleList);
        rv_title.setAdapter(titleAdapter);

        rl_branch_rank_top = (RelativeLayout) findViewById(R.id.rl_branch_rank_top);
        tv_branch_name = (TextView) findViewById(R.id.tv_branch_name);
        tv_branch_rank = (TextView) findViewById(R.id.tv_branch_rank);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_target = (TextView) findViewById(R.id.tv_target);
        tv_reach_rate = (TextView) findViewById(R.id.tv_reach_rate);

        rv_industry = (RecyclerView) findViewById(R.id.rv_industry);
        rv_industry.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        industryAdapter = new BelongIndustryAdapter(context, industryData);
        rv_industry.setAdapter(industryAdapter);

        rv_branch = (RecyclerView) findViewById(R.id.rv_branch);
        rv_branch.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        branchAdapter = new BelongBranchAdapter(context, branchListData);
        rv_branch.setAdapter(branchAdapter);

        if (getIntent().getStringExtra("flag") != null) {
            businessType = getIntent().getStringExtra("flag");
            if (businessType.equals("1")) {
                tv_title.setText("销售额");
            } else {
                tv_title.setText("税前利润");
            }
        }

        rv_platform = (RecyclerView) findViewById(R.id.rv_platform);
        rv_platform.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        platformAreaAdapter = new BelongPlatformAreaAdapter(context, platformAreaListData,businessType);
        rv_platform.setAdapter(platformAreaAdapter);


    }

    @Override
    protected void setListener() {
        // Every click body is wrapped in VdsAgent.onClick plus NBS
        // onClickEventEnter/onClickEventExit, so that analytics see the start and end of each
        // handler.
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Opens the search screen scoped by the current businessType and branchCode.
        ll_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                //搜索
                Intent intent = new Intent(context, SearchPlatformCompanyActivity.class);
                intent.putExtra("businessType", businessType);
                intent.putExtra("branchCode", branchCode);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Opens the full branch ranking. branchRank is added only when topData was supplied, so
        // the target screen can receive no rank extra.
        rl_branch_rank_top.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent2 = new Intent(BelongIndustryBranchPlatformRankActivity.this, BranchListRankActivity.class);
                intent2.putExtra("businessType", businessType);
                if (topData!=null) {
                    intent2.putExtra("branchRank", topData.branchRank);
                }
                startActivity(intent2);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //title切换
        titleAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            // Breadcrumb tap: it cuts the path back to the tapped title and shows the list that
            // belongs to it.
            @Override
            public void onClick(View view, int position, String bean) {
                //不能连续点击同一个item
                if(titleAdapter.getSelect()==position){
                    // Tapping the already selected title returns early, so the list is neither
                    // trimmed nor redrawn.
                    return;
                }
                // Example: a headquarters user at ["所属行业","所属分部","下属平台公司"] who taps index 0 is
                // left with ["所属行业"], and the industry list is shown again. Lists are not
                // refetched, so each keeps its last loaded rows. Titles other than the two
                // compared below change only the breadcrumb.
                currentTitleList.clear();
                currentTitleList.addAll(titleList.subList(0,position + 1));
                titleAdapter.setSelect(position);
                titleAdapter.notifyDataSetChanged();

                String title = currentTitleList.get(position);
                if(TextUtils.equals("所属行业",title)){
                    rv_industry.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rv_industry, View.VISIBLE);
                    rv_branch.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_branch, View.GONE);
                    rv_platform.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_platform, View.GONE);
                    ll_right_layout.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(ll_right_layout, View.INVISIBLE);
                }else if(TextUtils.equals("所属分部",title)){
                    rv_industry.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_industry, View.GONE);
                    rv_branch.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rv_branch, View.VISIBLE);
                    rv_platform.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_platform, View.GONE);
                    ll_right_layout.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(ll_right_layout, View.INVISIBLE);
                }

            }
        });

        //所属行业点击对应item
        industryAdapter.setOnItemClickListener(new OnItemClickListener<IndustryRateBean.DataBean>() {
            @Override
            public void onClick(View view, int position, IndustryRateBean.DataBean bean) {

                // Extends the breadcrumb one step only while deeper titles remain. Example: a
                // headquarters user showing 1 of 3 appends "所属分部" and selects index 1; at full
                // depth nothing is added.
                int currentShowSize = currentTitleList.size();
                int bigTitleSize = titleList.size();
                if (bigTitleSize > currentShowSize) {
                    currentTitleList.add(titleList.get(currentShowSize));
                    titleAdapter.setSelect(currentShowSize);
                    titleAdapter.notifyDataSetChanged();
                }

                // Stored before either fetch below, since both requests read industryType from
                // this field.
                industryType = bean.industryType;

                //总公司查看所属行业   依次点击进入下个层级
                // 下个层级 所属分部  参数industryType
                if (ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()) {
                    rv_industry.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_industry, View.GONE);
                    rv_branch.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rv_branch, View.VISIBLE);
                    rv_platform.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_platform, View.GONE);
                    getBranchRankData();
                }
                //登陆分部查看所属行业  直接请求 平台和片区的接口  参数有行业和分部
                if (ManagerApplication.getGeneralUserLoginDetail().isBranch()) {
                    rv_industry.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_industry, View.GONE);
                    rv_branch.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_branch, View.GONE);
                    rv_platform.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rv_platform, View.VISIBLE);
                    getPlatformAreaManagerData();
                }
            }
        });

        //所属分部
        branchAdapter.setOnItemClickListener(new OnItemClickListener<BranchPlatformRankListBean.DataBean>() {
            @Override
            public void onClick(View view, int position, BranchPlatformRankListBean.DataBean bean) {
                // Branch tap: it advances the breadcrumb in the same way as an industry tap, then
                // shows the platform/area-manager list and the search button.
                int currentShowSize = currentTitleList.size();
                int bigTitleSize = titleList.size();
                if (bigTitleSize > currentShowSize) {
                    currentTitleList.add(titleList.get(currentShowSize));
                    titleAdapter.setSelect(currentShowSize);
                    titleAdapter.notifyDataSetChanged();
                }

                rv_industry.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_industry, View.GONE);
                rv_branch.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_branch, View.GONE);
                rv_platform.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rv_platform, View.VISIBLE);
                ll_right_layout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_right_layout, View.VISIBLE);
                // The code sets branchCode before the fetch because getPlatformAreaManagerData
                // reads it when it builds its request.
                branchCode = bean.code;
                getPlatformAreaManagerData();
            }
        });

        platformAreaAdapter.setOnItemClickListener(new OnItemClickListener<BelongPlatformAreaManagerListBean.DataBean>() {
            @Override
            public void onClick(View view, int position, BelongPlatformAreaManagerListBean.DataBean bean) {
                // Each tap toggles the row. A fetch is made only when it opens, and closing it
                // keeps the previously loaded companyList in the bean.
                bean.isExpand = !bean.isExpand;
                if (bean.isExpand) {
                    getPlatformCompanyData(bean);
                }
                // Notifies at once so the row shows its new isExpand state before the company
                // request returns.
                platformAreaAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Builds the breadcrumb for the login role, fills the branch summary card from topData and
     * starts the first fetch.
     */
    @Override
    protected void initData() {
        //根据登陆是总公司/分部  显示不同的title
        if (ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()) {//是总公司
            rl_branch_rank_top.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_branch_rank_top, View.GONE);
            titleList.add("所属行业");
            titleList.add("所属分部");
            titleList.add("下属平台公司");
        }
        if (ManagerApplication.getGeneralUserLoginDetail().isBranch()) {//是分部
            rl_branch_rank_top.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_branch_rank_top, View.VISIBLE);
            titleList.add("所属行业");
            titleList.add("下属平台公司");
        }

        // The guard avoids get(0) on an empty list when neither role matched; in that case the
        // breadcrumb stays empty.
        if (!titleList.isEmpty()) {
            currentTitleList.add(titleList.get(0));
        }

        titleAdapter.notifyDataSetChanged();

        //赋值标题数据
        if (getIntent().getSerializableExtra("topData") != null) {
            topData = (BusinesstargetTopBean.DataBean) getIntent().getSerializableExtra("topData");
            // The branch name comes from the login detail, not from topData. The other fields fall
            // back to "0" through checkString, so a missing rank shows as 第0名.
            tv_branch_name.setText(StringUtils.checkString(ManagerApplication.getGeneralUserLoginDetail().biBranchName));
            tv_branch_rank.setText("第" + StringUtils.checkString(topData.branchRank, "0") + "名");
            tv_finish.setText("已完成" + StringUtils.checkString(topData.finished, "0") + "万");
            tv_target.setText("/目标" + StringUtils.checkString(topData.target, "0") + "万");
            tv_reach_rate.setText(StringUtils.checkString(topData.finishedRate, "0") + "%");
        }

        // This is the only fetch started automatically; every deeper level is loaded by a tap.
        getIndustryData();
    }

    //所属行业列表
    public void getIndustryData() {
        showProgressBar();

        new OptData<IndustryRateBean>(this)
                .readData(new QueryData<IndustryRateBean>() {

                    @Override
                    public String callData() {
                        return new HttpNetRequest(context).request(Urls.url_main+"/kpiplatform/industryRate",
                                Urls.prepareParams(new Urls.Params()
                                        .add("dataType", businessType),context));
                    }

                    @Override
                    public void showData(IndustryRateBean t) {
                        hideProgressBar();
                        if (t != null) {
                            if (t.isok()) {
                                if (t.data != null && !t.data.isEmpty()) {
                                    // Appends without clearing, which relies on this method
                                    // running only once from initData. A second call would
                                    // duplicate the rows.
                                    industryData.addAll(t.data);
                                    industryAdapter.notifyDataSetChanged();
                                }

                            } else {
                                ShowUtil.showToast(context, t.getMsg());
                            }
                        } else {
                            ShowUtil.showToast(context, "请求失败");
                        }
                    }
                }, IndustryRateBean.class);
    }

    //所属分部列表
    public void getBranchRankData() {
        showProgressBar();

        new OptData<BranchPlatformRankListBean>(this)
                .readData(new QueryData<BranchPlatformRankListBean>() {

                    @Override
                    public String callData() {
                        return new HttpNetRequest(context).request(Urls.url_main+"/kpiplatform/branchRank",
                                Urls.prepareParams(new Urls.Params()
                                        .add("dataType", businessType)
                                        .add("industryType", industryType),context));
                    }

                    @Override
                    public void showData(BranchPlatformRankListBean t) {
                        hideProgressBar();
                        if (t != null) {
                            if (t.isok()) {
                                // Clears before refilling, so an ok response with no data empties
                                // the list instead of leaving the previous industry's branches.
                                branchListData.clear();
                                if (t.data != null && !t.data.isEmpty()) {
                                    branchListData.addAll(t.data);
                                }
                                // Notified on every ok response, even an empty one, so the cleared
                                // state is drawn.
                                branchAdapter.notifyDataSetChanged();
                            } else {
                                ShowUtil.showToast(context, t.getMsg());
                            }
                        } else {
                            ShowUtil.showToast(context, "请求失败");
                        }
                    }
                }, BranchPlatformRankListBean.class);
    }
    //所属分部-平台-片区列表
    public void getPlatformAreaManagerData() {

        showProgressBar();

        new OptData<BelongPlatformAreaManagerListBean>(this)
                .readData(new QueryData<BelongPlatformAreaManagerListBean>() {

                    @Override
                    public String callData() {
                        return new HttpNetRequest().request(Urls.url_main+"/kpiplatform/areaManager",
                                Urls.prepareParams(new Urls.Params()
                                        .add("dataType", businessType)
                                        .add("branchCode", branchCode)
                                        .add("industryType", industryType),context));

                    }

                    @Override
                    public void showData(BelongPlatformAreaManagerListBean t) {
                        hideProgressBar();
                        if (t != null) {
                            if (t.isok()) {
                                // As with branches, an ok but empty response clears the list.
                                // Expanded state held in the old beans is dropped along with them.
                                platformAreaListData.clear();
                                if (t.data != null && !t.data.isEmpty()) {

                                    platformAreaListData.addAll(t.data);
                                }
                                platformAreaAdapter.notifyDataSetChanged();
                            } else {
                                ShowUtil.showToast(context, t.getMsg());
                            }
                        } else {
                            ShowUtil.showToast(context, "请求失败");
                        }
                    }
                }, BelongPlatformAreaManagerListBean.class);
    }


    //所属分部-平台-片区-平台列表
    public void getPlatformCompanyData(BelongPlatformAreaManagerListBean.DataBean dataBean) {
        showProgressBar();

        new OptData<BranchPlatformRankListBean>(this)
                .readData(new QueryData<BranchPlatformRankListBean>() {

                    @Override
                    public String callData() {
                        return new HttpNetRequest(context).request(Urls.url_main+"/kpiplatform/platformOfArea",
                                Urls.prepareParams(new Urls.Params()
                                        .add("dataType", businessType)
                                        .add("areaManagerEmpno", dataBean.areaManagerEmpno)
                                        .add("industryType", industryType)
                                        .add("branchCode", branchCode),context));
                    }

                    @Override
                    public void showData(BranchPlatformRankListBean t) {
                        hideProgressBar();
                        if (t != null) {
                            if (t.isok()) {
                                // Replaces companyList only when rows came back; an ok but empty
                                // response leaves whatever list the bean already held and skips
                                // the notify.
                                if (t.data != null && !t.data.isEmpty()) {
                                    dataBean.companyList.clear();
                                    dataBean.companyList.addAll(t.data);

                                    if (platformAreaAdapter != null) {
                                        platformAreaAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                ShowUtil.showToast(context, t.getMsg());
                            }
                        } else {
                            ShowUtil.showToast(context, "请求失败");
                        }
                    }
                }, BranchPlatformRankListBean.class);
    }
    @Override
    protected int getLayoutId() {
        // Layout supplied to the base activity; every findViewById in initView looks up ids in it.
        return R.layout.activity_industry_rank;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the NBS agent also times the base class's
        // setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only reports the key press to the NBS agent; handling is left to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override brackets the super call with NBS begin and end markers and adds
        // no behaviour of its own.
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
        // Start and stop notify the NBS state monitor with the class name before the super call.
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
