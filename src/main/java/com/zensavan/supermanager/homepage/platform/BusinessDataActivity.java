/*
 * Shows one of six business metrics, chosen by the "type" intent extra, as a drill-down from
 * industries to branches to area managers, where each manager expands into a list of platform
 * companies. The steps depend on the login role: headquarters users go through industry, branch
 * and platform steps, while branch users skip the branch step. Each step is its own RecyclerView.
 * Clicking a row stores its code in industryCode or branchCode, hides the current list, shows the
 * next one and requests its data, and each later request sends the codes chosen so far. A
 * horizontal title bar built from currentTitleList records the steps taken and lets the user jump
 * back to an earlier list, while the lifecycle overrides wrap the base class calls with NBS
 * tracing hooks.
 */
package com.zensavan.supermanager.homepage.platform;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.KpiDetailMiddleAdapter;
import com.zensavan.supermanager.homepage.platform.adapter.BusinessDataBranchListAdapter;
import com.zensavan.supermanager.homepage.platform.adapter.BusinessDataIndustryListAdapter;
import com.zensavan.supermanager.homepage.platform.adapter.BusinessDataPlatformAreaAdapter;
import com.zensavan.supermanager.homepage.platform.bean.BelongBranchListBean;
import com.zensavan.supermanager.homepage.platform.bean.BelongIndustryListBean;
import com.zensavan.supermanager.homepage.platform.bean.BelongPlatformAreaManagerListBean;
import com.zensavan.supermanager.homepage.platform.bean.BelongPlatformCompanyListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * initView, setListener and initData override BaseManagerActivity hooks. setListener and initData
 * use the views and adapters that initView creates, so initView has to run before both of them.
 */
@NBSInstrumented
public class BusinessDataActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    //类型 1：毛利 2：现金流 3：0销售平台 4：预付款平台 5：超期库存 6：交易在线率
    private String type = "";
    private ImageView iv_right_icon;
    private LinearLayout ll_left_back, ll_right_layout;
    private TextView tv_title;
    private RecyclerView rv_title, rv_industry, rv_branch, rv_platform;
    private KpiDetailMiddleAdapter titleAdapter;
    /**
     * Full step path for the logged-in role, filled once in initData. currentTitleList is always a
     * prefix of this list: item clicks append the entry at index currentTitleList.size(), and
     * title clicks cut it back to subList(0, position + 1).
     */
    private ArrayList<String> titleList = new ArrayList<>();

    /**
     * Steps currently shown in the title bar. This is the list handed to titleAdapter, and the
     * code only edits it in place (clear, addAll, add) and then calls notifyDataSetChanged, so it
     * must not be replaced by a new list.
     */
    private ArrayList<String> currentTitleList = new ArrayList<>();

    /**
     * Rows of the first step. They are loaded once by getIndustryList and kept while the user
     * moves to deeper steps and back.
     */
    private List<BelongIndustryListBean.DataBean> industryList = new ArrayList<>();
    private BusinessDataIndustryListAdapter industryListAdapter;
    private List<BelongBranchListBean.DataBean> branchList = new ArrayList<>();
    private BusinessDataBranchListAdapter branchListAdapter;
    /**
     * Area manager rows. Each DataBean also carries its own isExpand flag and companyList, which
     * the click listener and getPlatformCompanyData update.
     */
    private List<BelongPlatformAreaManagerListBean.DataBean> platformAreaList = new ArrayList<>();
    private BusinessDataPlatformAreaAdapter platformAreaListAdapter;
    /**
     * Code of the industry picked in the first list. The branch, area manager and company requests
     * read this field when they run, and it keeps its value until another industry row is clicked.
     */
    private String industryCode = "";
    /**
     * orgCode of the picked branch. Only a branch-row click sets it, so for branch-role users it
     * keeps its initial value. It is sent with the area manager and company requests and passed to
     * the search screen.
     */
    private String branchCode = "";

    @Override
    protected void initView() {

        // type is read before the three list adapters are built because they take it in their
        // constructors. With no extra, type stays empty and none of the type checks in the request
        // methods match.
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        ll_left_back = findViewById(R.id.ll_left_back);
        tv_title = findViewById(R.id.tv_title);
        ll_right_layout = findViewById(R.id.ll_right_layout);
        // The search button stays hidden until an area manager list is shown. INVISIBLE keeps its
        // space in the header, unlike GONE.
        ll_right_layout.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(ll_right_layout, View.INVISIBLE);
        iv_right_icon = findViewById(R.id.iv_right_icon);
        iv_right_icon.setImageResource(R.drawable.black_search);
        rv_title = findViewById(R.id.rv_title);
        // The title bar scrolls horizontally so that a long step path stays on one line.
        rv_title.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        titleAdapter = new KpiDetailMiddleAdapter(context, currentTitleList);
        rv_title.setAdapter(titleAdapter);

        rv_industry = findViewById(R.id.rv_industry);
        industryListAdapter = new BusinessDataIndustryListAdapter(context, industryList, type);
        rv_industry.setAdapter(industryListAdapter);
        rv_branch = findViewById(R.id.rv_branch);
        branchListAdapter = new BusinessDataBranchListAdapter(context, branchList, type);
        rv_branch.setAdapter(branchListAdapter);

        rv_platform = findViewById(R.id.rv_platform);
        platformAreaListAdapter = new BusinessDataPlatformAreaAdapter(context, platformAreaList, type);
        rv_platform.setAdapter(platformAreaListAdapter);
    }

    @Override
    protected void setListener() {
        // Back simply closes the screen; the chosen codes are not saved anywhere.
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
        // Opens the company search for the same metric, narrowed by branchCode; industryCode is
        // not passed along.
        ll_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent = new Intent(context, SearchBusinessDataPlatformCompanyActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("branchCode", branchCode);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //标题适配器点击事件
        titleAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onClick(View v, int position, String s) {
                // Tapping the step that is already selected does nothing.
                if (titleAdapter.getSelect() == position) {
                    return;
                }
                // Cuts the path back to the tapped step. Example for a headquarters user at
                // [industry, branch, platform] with step 2 selected: tapping position 0 leaves
                // [industry] and selects 0, and tapping position 1 leaves [industry, branch].
                currentTitleList.clear();
                currentTitleList.addAll(titleList.subList(0, position + 1));
                titleAdapter.setSelect(position);
                titleAdapter.notifyDataSetChanged();
                String s1 = currentTitleList.get(position);
                // Going back only switches visibility and shows the rows already loaded for that
                // step, with no new request, and the search button is hidden again.
                if (TextUtils.equals("所属行业", s1)) {
                    rv_industry.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rv_industry, View.VISIBLE);
                    rv_branch.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_branch, View.GONE);
                    rv_platform.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_platform, View.GONE);
                    ll_right_layout.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(ll_right_layout, View.INVISIBLE);
                } else if (TextUtils.equals("所属分部", s1)) {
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
        //行业适配器点击事件
        industryListAdapter.setOnItemClickListener(new OnItemClickListener<BelongIndustryListBean.DataBean>() {
            @Override
            public void onClick(View v, int position, BelongIndustryListBean.DataBean data) {
                //表示还没有到加载当前title的最后一级
                int currentTitleIndex = currentTitleList.size();
                //把下一级标题加入到当前的title
                if (titleList.size() > currentTitleIndex) {
                    // currentTitleList.size() is the index of the next step in titleList. A
                    // headquarters user at [industry] has size 1, so titleList[1] (branch) is
                    // appended and selected; for a branch user the same index gives the platform
                    // step. When the last step is already shown, nothing is added.
                    currentTitleList.add(titleList.get(currentTitleIndex));
                    titleAdapter.setSelect(currentTitleIndex);
                    titleAdapter.notifyDataSetChanged();
                }
                // The code is stored before the next request starts, because callData reads the
                // field rather than a parameter.
                industryCode = data.industryCode;
                // Headquarters users go from industry to the branch list for that industry.
                if (ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()) {
                    rv_industry.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_industry, View.GONE);
                    rv_branch.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rv_branch, View.VISIBLE);
                    rv_platform.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_platform, View.GONE);
                    getBranchList();
                }
                // Branch users go straight to the area manager list, and the search button becomes
                // visible with it.
                if (ManagerApplication.getGeneralUserLoginDetail().isBranch()) {
                    rv_industry.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_industry, View.GONE);
                    rv_branch.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_branch, View.GONE);
                    rv_platform.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rv_platform, View.VISIBLE);
                    ll_right_layout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_right_layout, View.VISIBLE);
                    getPlatformAreaManagerData();
                }
            }
        });
        //分部适配器点击事件
        branchListAdapter.setOnItemClickListener(new OnItemClickListener<BelongBranchListBean.DataBean>() {
            @Override
            public void onClick(View v, int position, BelongBranchListBean.DataBean data) {
                //表示还没有到加载当前title的最后一级
                int currentTitleIndex = currentTitleList.size();
                //把下一级标题加入到当前的title
                if (titleList.size() > currentTitleIndex) {
                    // Same step logic as the industry click: a headquarters user at [industry,
                    // branch] gets titleList[2] (platform) appended and selected.
                    currentTitleList.add(titleList.get(currentTitleIndex));
                    titleAdapter.setSelect(currentTitleIndex);
                    titleAdapter.notifyDataSetChanged();
                }
                // branchCode is set before getPlatformAreaManagerData, whose request reads it
                // together with industryCode.
                branchCode = data.orgCode;
                rv_industry.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_industry, View.GONE);
                rv_branch.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_branch, View.GONE);
                rv_platform.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rv_platform, View.VISIBLE);
                ll_right_layout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_right_layout, View.VISIBLE);
                getPlatformAreaManagerData();
            }
        });
        //平台区域负责人适配器点击事件
        platformAreaListAdapter.setOnItemClickListener(new OnItemClickListener<BelongPlatformAreaManagerListBean.DataBean>() {
            @Override
            public void onClick(View v, int position, BelongPlatformAreaManagerListBean.DataBean data) {
                //点击以后展开或收起，展开时加载平台公司
                data.isExpand = !data.isExpand;
                // Only expanding fetches data. Collapsing keeps the row's companyList, and every
                // later expand requests it again.
                if (data.isExpand) {
                    getPlatformCompanyData(data);
                }
                // Redraws at once so the row opens or closes before any companies arrive;
                // getPlatformCompanyData redraws again when its response lands.
                platformAreaListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {

        // The role decides the path. Headquarters gets three steps and branch users two, so the
        // branch step exists only for headquarters.
        if (ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()) {
            titleList.add("所属行业");
            titleList.add("所属分部");
            titleList.add("下属平台公司");
        }
        if (ManagerApplication.getGeneralUserLoginDetail().isBranch()) {
            titleList.add("所属行业");
            titleList.add("下属平台公司");
        }
        // If the login matches neither role, titleList stays empty and the title bar shows no
        // step.
        if (!titleList.isEmpty()) {
            currentTitleList.add(titleList.get(0));
        }
        titleAdapter.notifyDataSetChanged();
        // Turns type into an index for the header text. For example, type "3" gives branchIndex 2,
        // and the second switch sets the header to the zero-sales platform label. Any other type
        // gives -1, which matches no case, so the header keeps the text from the layout.
        int branchIndex = 0;
        switch (type) {
            case "1":
                branchIndex = 0;
                break;
            case "2":
                branchIndex = 1;
                break;
            case "3":
                branchIndex = 2;
                break;
            case "4":
                branchIndex = 3;
                break;
            case "5":
                branchIndex = 4;
                break;
            case "6":
                branchIndex = 5;
                break;
            default:
                branchIndex = -1;
                break;
        }
        switch (branchIndex) {
            case 0:
                tv_title.setText("毛利额");
                break;
            case 1:
                tv_title.setText("现金流");
                break;
            case 2:
                tv_title.setText("0销售平台");
                break;
            case 3:
                tv_title.setText("预付款");
                break;
            case 4:
                tv_title.setText("超期库存");
                break;
            case 5:
                tv_title.setText("交易在线率");
                break;
        }
        //进入界面以后首先加载所有行业列表
        getIndustryList();
    }

    /**
     * 获取行业列表
     */
    public void getIndustryList() {
        showProgressBar();
        new OptData<BelongIndustryListBean>(this).readData(new QueryData<BelongIndustryListBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpReq = new HttpNetRequest(context);
                // Each type maps to one endpoint. The industry request carries only the common
                // parameters from Urls.prepareParams, and a type outside "1" to "6" makes callData
                // return null.
                if (type.equals("1")) {
                    return httpReq.request(Urls.url_main + "/platformManagement/queryGrossProfitIndustry", Urls.prepareParams(new Urls.Params(), context));
                }
                if (type.equals("2")) {
                    return httpReq.request(Urls.url_main + "/platformManagement/queryCashFlowIndustry", Urls.prepareParams(new Urls.Params(), context));
                }
                if (type.equals("3")) {
                    return httpReq.request(Urls.url_main + "/platformManagement/queryZeroSalesIndustry", Urls.prepareParams(new Urls.Params(), context));
                }
                if (type.equals("4")) {
                    return httpReq.request(Urls.url_main + "/platformManagement/queryAdvanceChargeIndustry", Urls.prepareParams(new Urls.Params(), context));
                }
                if (type.equals("5")) {
                    return httpReq.request(Urls.url_main + "/overtimeInventory/indestryList", Urls.prepareParams(new Urls.Params(), context));
                }
                if (type.equals("6")) {
                    return httpReq.request(Urls.url_main + "/tradingOnlineRate/indestryList", Urls.prepareParams(new Urls.Params(), context));
                }
                return null;
            }

            @Override
            public void showData(BelongIndustryListBean data) {
                // The progress bar is hidden first, whatever the result. A null response shows a
                // generic failure toast, a response that is not ok shows the server message, and
                // success appends rows to industryList, which in this file is only filled from
                // initData.
                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {
                        if (data.data != null && !data.data.isEmpty()) {
                            industryList.addAll(data.data);
                        }
                        industryListAdapter.notifyDataSetChanged();
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, BelongIndustryListBean.class);
    }

    /**
     * 获取分部列表
     */
    public void getBranchList() {
        showProgressBar();
        new OptData<BelongBranchListBean>(this).readData(new QueryData<BelongBranchListBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpReq = new HttpNetRequest(context);
                Urls.Params reqParams = new Urls.Params();
                // The branch list is narrowed to the industry picked in the first step.
                reqParams.add("industryCode", industryCode);
                if (type.equals("1")) {
                    return httpReq.request(Urls.url_main + "/platformManagement/queryGrossProfitBranch", Urls.prepareParams(reqParams, context));
                }
                if (type.equals("2")) {
                    return httpReq.request(Urls.url_main + "/platformManagement/queryCashFlowBranch", Urls.prepareParams(reqParams, context));
                }
                if (type.equals("3")) {
                    return httpReq.request(Urls.url_main + "/platformManagement/queryZeroSalesBranch", Urls.prepareParams(reqParams, context));
                }
                if (type.equals("4")) {
                    return httpReq.request(Urls.url_main + "/platformManagement/queryAdvanceChargeBranch", Urls.prepareParams(reqParams, context));
                }
                if (type.equals("5")) {
                    return httpReq.request(Urls.url_main + "/overtimeInventory/branchList", Urls.prepareParams(reqParams, context));
                }
                if (type.equals("6")) {
                    return httpReq.request(Urls.url_main + "/tradingOnlineRate/branchList", Urls.prepareParams(reqParams, context));
                }
                return null;
            }

            @Override
            public void showData(BelongBranchListBean data) {
                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {
                        // Cleared before adding, so picking another industry replaces the branch
                        // rows instead of adding to them. An ok response with no data leaves the
                        // list empty.
                        branchList.clear();
                        if (data.data != null && !data.data.isEmpty()) {
                            branchList.addAll(data.data);
                        }
                        branchListAdapter.notifyDataSetChanged();
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, BelongBranchListBean.class);
    }

    /**
     * 获取负责人列表
     */
    public void getPlatformAreaManagerData() {
        showProgressBar();
        new OptData<BelongPlatformAreaManagerListBean>(this).readData(new QueryData<BelongPlatformAreaManagerListBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpReq = new HttpNetRequest(context);
                Urls.Params reqParams = new Urls.Params();
                // Both codes go out. For branch-role users branchCode was never set by a branch
                // click, so only industryCode carries a picked value.
                reqParams.add("orgCode", branchCode);
                reqParams.add("industryCode", industryCode);
                if (type.equals("1")) {
                    return httpReq.request(Urls.url_main + "/platformManagement/queryGrossProfitAreaList", Urls.prepareParams(reqParams, context));
                }
                if (type.equals("2")) {
                    return httpReq.request(Urls.url_main + "/platformManagement/queryCashFlowAreaList", Urls.prepareParams(reqParams, context));
                }
                if (type.equals("3")) {
                    return httpReq.request(Urls.url_main + "/platformManagement/queryZeroSalesRegion", Urls.prepareParams(reqParams, context));
                }
                if (type.equals("4")) {
                    return httpReq.request(Urls.url_main + "/platformManagement/queryAdvanceChargeRegion", Urls.prepareParams(reqParams, context));
                }
                if (type.equals("5")) {
                    return httpReq.request(Urls.url_main + "/overtimeInventory/areaManagerList", Urls.prepareParams(reqParams, context));
                }
                if (type.equals("6")) {
                    return httpReq.request(Urls.url_main + "/tradingOnlineRate/areaManagerList", Urls.prepareParams(reqParams, context));
                }
                return null;
            }

            @Override
            public void showData(BelongPlatformAreaManagerListBean data) {
                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {
                        // Replaces the rows on every ok response, which also drops the isExpand
                        // and companyList state of the earlier rows.
                        platformAreaList.clear();
                        if (data.data != null && !data.data.isEmpty()) {
                            platformAreaList.addAll(data.data);
                        }
                        platformAreaListAdapter.notifyDataSetChanged();
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, BelongPlatformAreaManagerListBean.class);
    }

    /**
     * 获取平台公司列表
     */
    public void getPlatformCompanyData(BelongPlatformAreaManagerListBean.DataBean data) {
        showProgressBar();
        new OptData<BelongPlatformCompanyListBean>(this).readData(new QueryData<BelongPlatformCompanyListBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpReq = new HttpNetRequest(context);
                // The request names the manager by empNo, on top of the industry and branch codes.
                // The same bean, data, is captured by both callbacks, so the result is written
                // back onto the row that was clicked.
                Urls.Params reqParams = new Urls.Params();
                reqParams.add("industryCode", industryCode);
                reqParams.add("orgCode", branchCode);
                reqParams.add("empNo", data.empNo);
                if (type.equals("1")) {
                    return httpReq.request(Urls.url_main + "/platformManagement/queryGrossProfitPlatform", Urls.prepareParams(reqParams, context));
                }
                if (type.equals("2")) {
                    return httpReq.request(Urls.url_main + "/platformManagement/queryCashFlowPlatform", Urls.prepareParams(reqParams, context));
                }
                if (type.equals("3")) {
                    return httpReq.request(Urls.url_main + "/platformManagement/queryZeroSalesPlatform", Urls.prepareParams(reqParams, context));
                }
                if (type.equals("4")) {
                    return httpReq.request(Urls.url_main + "/platformManagement/queryAdvanceChargePlatform", Urls.prepareParams(reqParams, context));
                }
                if (type.equals("5")) {
                    return httpReq.request(Urls.url_main + "/overtimeInventory/managerCompanyList", Urls.prepareParams(reqParams, context));
                }
                if (type.equals("6")) {
                    return httpReq.request(Urls.url_main + "/tradingOnlineRate/managerCompanyList", Urls.prepareParams(reqParams, context));
                }
                return null;
            }

            @Override
            public void showData(BelongPlatformCompanyListBean dataSource) {
                hideProgressBar();
                if (dataSource != null) {
                    if (dataSource.isok()) {
                        // An ok response with no data leaves companyList as it was, so a list
                        // loaded by an earlier expand stays in place.
                        if (dataSource.data != null && !dataSource.data.isEmpty()) {
                            data.companyList.clear();
                            data.companyList.addAll(dataSource.data);
                            if (platformAreaListAdapter != null) {
                                platformAreaListAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        ShowUtil.showToast(context, dataSource.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, BelongPlatformCompanyListBean.class);
    }

    @Override
    protected int getLayoutId() {
        // Layout holding the header, the title bar and the three lists that initView looks up.
        return R.layout.activity_business_data;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the trace also covers the base class's
        // creation work; the end hook runs after it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is reported to the NBS agent, then handled as usual by the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end hooks surround super.onRestart so that its duration is measured.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Same begin and end pattern around super.onResume.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the start to the NBS state monitor before super.onStart runs, then marks the end
        // of the start.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop to the NBS state monitor. Unlike the other overrides, no end hook
        // follows super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
