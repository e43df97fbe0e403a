/*
 * Shows a profit target detail screen with a header of reached, target, rate and gap figures, a
 * ring chart of each industry's share, an expandable per-industry list, and a ranking list
 * filtered by tabs. initView binds the views and hands each adapter a field list, and setListener
 * then attaches handlers to those adapters, so it needs initView to have run first. Each request
 * goes through OptData with a QueryData: callData makes the HTTP call, and showData fills fields
 * or lists and notifies the matching adapter. The header is always fetched. The chart, industry
 * list and ranking are fetched only for headquarters or branch accounts, while platform accounts
 * get a fixed default panel instead. Every request sends dataType "2" to a kpiplatform endpoint.
 */
package com.zensavan.supermanager.homepage.businesstargetdetail.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.utils.mypiechart.MyPieChart;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.businesstargetdetail.BelongIndustryBranchPlatformRankActivity;
import com.zensavan.supermanager.homepage.businesstargetdetail.adapter.BusinesstargetBottomRankAdapter;
import com.zensavan.supermanager.homepage.businesstargetdetail.adapter.IndustryDataAdapter;
import com.zensavan.supermanager.homepage.businesstargetdetail.adapter.PiechartLegendAdapter;
import com.zensavan.supermanager.homepage.businesstargetdetail.bean.BranchPlatformRankListBean;
import com.zensavan.supermanager.homepage.businesstargetdetail.bean.BusinesstargetTopBean;
import com.zensavan.supermanager.homepage.businesstargetdetail.bean.IndustryDataBean;
import com.zensavan.supermanager.homepage.businesstargetdetail.bean.IndustryRateBean;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.KpiDetailMiddleAdapter;
import com.zensavan.supermanager.homepage.publicwebview.PublicWebviewActivity;
import com.zensavan.supermanager.util.NestedScrollViewCompat;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:生意目标详情 利润
 */

public class PretaxprofitFragment extends BaseFragmentMB{

    //标记扇形图的颜色
    public static final  int[] PIE_COLORS = {Color.rgb(240, 179, 78),Color.rgb(189, 209, 90), Color.rgb(237, 208, 16),
                                            Color.rgb(73, 178, 92), Color.rgb(67, 187, 210), Color.rgb(15, 142, 233)};

    private TextView tv_reach;//达成
    private TextView tv_target;//目标
    private TextView tv_reach_rate;//达成率
    private TextView tv_compare_rate;//同期对比
    private TextView tv_gap;//缺口
    private TextView tv_mark;//底标
    private TextView tv_industry;//行业
    private LinearLayout ll_check;//点击查分部排名
    private LinearLayout ll_check_bg;//查看分部排名整个区域
    private LinearLayout ll_detail_top_bg;//顶部渐变背景
    private LinearLayout ll_headquarters_branch;//总部/分部
    private LinearLayout ll_platform_default;//平台账号
    private TextView tv_check_table;//查看报表
    private TextView tv_rank_text;//分部排名利润情况

    private MyPieChart pieChart;//扇形图
    private RecyclerView rv_legend;//说明
    private PiechartLegendAdapter legendAdapter;
    RecyclerView rv_industry;//行业利润情况
    private IndustryDataAdapter industryDataAdapter;
    private RecyclerView rv_rank_title;
    private RecyclerView rv_rank;
    private LinearLayout ll_rank_default;//分部排名默认页面
    private BusinesstargetBottomRankAdapter rankListAdapter;//分部排名

    /**
     * Held so the rank screen opened from ll_check can receive the header figures; it stays null
     * until a header response with data arrives.
     */
    private BusinesstargetTopBean.DataBean topData;//顶部数据


    private List<String> rank_title_list =new ArrayList<>();
    private KpiDetailMiddleAdapter rankTitleAdapter;
    /**
     * Tab titles for the ranking filter; a tab's index plus one is sent as industryType, so the
     * first title maps to 1.
     */
    private String[] rank_title={"总排名","四大行业","家用电器","家居建材","交通出行","酒水饮料","3C数码","农资"};

    /**
     * Backs legendAdapter; initPiechart appends every rate item to it, including items left out of
     * the chart.
     */
    private List<IndustryRateBean.DataBean> legendList =new ArrayList<>();
    /**
     * Colors of the slices actually drawn, appended in the same order as the pie entries so each
     * slice and its value text keep their item's color.
     */
    private List<Integer> colorList =new ArrayList<>();
    private List<IndustryDataBean.DataBean> industryDataList=new ArrayList<>();
    private List<BranchPlatformRankListBean.DataBean> branchPlatformListData=new ArrayList<>();
    private NestedScrollViewCompat nes_sv;
    private ImageView iv_back_top;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pretaxprofit;
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView(View view) {
        tv_reach = (TextView) view.findViewById(R.id.tv_reach);
        tv_target = (TextView) view.findViewById(R.id.tv_target);
        tv_reach_rate = (TextView) view.findViewById(R.id.tv_reach_rate);
        tv_compare_rate = (TextView) view.findViewById(R.id.tv_compare_rate);
        tv_gap = (TextView) view.findViewById(R.id.tv_gap);
        tv_mark = (TextView) view.findViewById(R.id.tv_mark);
        tv_industry = (TextView) view.findViewById(R.id.tv_industry);
        ll_check = (LinearLayout) view.findViewById(R.id.ll_check);
        ll_check_bg = (LinearLayout) view.findViewById(R.id.ll_check_bg);
        ll_detail_top_bg = (LinearLayout) view.findViewById(R.id.ll_detail_top_bg);
        ll_headquarters_branch = (LinearLayout) view.findViewById(R.id.ll_headquarters_branch);
        ll_platform_default = (LinearLayout) view.findViewById(R.id.ll_platform_default);
        tv_check_table = (TextView) view.findViewById(R.id.tv_check_table);
        tv_rank_text = (TextView) view.findViewById(R.id.tv_rank_text);


        //扇形图
        pieChart = (MyPieChart) view.findViewById(R.id.consume_pie_chart);

        //说明
        rv_legend = (RecyclerView) view.findViewById(R.id.rv_legend);
        // These lists sit inside the outer nested scroll view, so they neither take focus, which
        // could make the outer view jump to them, nor scroll on their own, letting the outer view
        // scroll everything as one page.
        rv_legend.setFocusable(false);
        rv_legend.setFocusableInTouchMode(false);
        rv_legend.clearFocus();
        rv_legend.setNestedScrollingEnabled(false);
        // Two columns, so legend items fill the grid row by row, two per row.
        rv_legend.setLayoutManager(new GridLayoutManager(context, 2,GridLayoutManager.VERTICAL, false));
        legendAdapter = new PiechartLegendAdapter(context, legendList);
        rv_legend.setAdapter(legendAdapter);

        //行业利润情况
        rv_industry = (RecyclerView) view.findViewById(R.id.rv_industry);
        rv_industry.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        rv_industry.setFocusable(false);
        rv_industry.setFocusableInTouchMode(false);
        rv_industry.clearFocus();
        rv_industry.setNestedScrollingEnabled(false);
        industryDataAdapter = new IndustryDataAdapter(context, industryDataList);
        rv_industry.setAdapter(industryDataAdapter);

        rv_rank_title = (RecyclerView) view.findViewById(R.id.rv_rank_title);
        rv_rank_title.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        // Copies the fixed titles into the list the adapter holds; the order here fixes the
        // tab-to-industryType mapping.
        for (int i=0;i<rank_title.length;i++){
            rank_title_list.add(rank_title[i]);
        }
        rankTitleAdapter = new KpiDetailMiddleAdapter(context, rank_title_list);
        rv_rank_title.setAdapter(rankTitleAdapter);

        //分部排名
        ll_rank_default = (LinearLayout) view.findViewById(R.id.ll_rank_default);//分部排名默认页面
        rv_rank = (RecyclerView) view.findViewById(R.id.rv_rank);
        rv_rank.setFocusable(false);
        rv_rank.setFocusableInTouchMode(false);
        rv_rank.clearFocus();
        rv_rank.setNestedScrollingEnabled(false);
        rv_rank.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        // The adapter holds the same list instance that getBranchRankData clears and refills, so
        // only notifyDataSetChanged is needed after each response.
        rankListAdapter = new BusinesstargetBottomRankAdapter(context, branchPlatformListData);
        rv_rank.setAdapter(rankListAdapter);

        nes_sv = (NestedScrollViewCompat) view.findViewById(R.id.nes_sv);
        iv_back_top = (ImageView) view.findViewById(R.id.iv_back_top);
    }

    /**
     * 事件监听
     */
    @Override
    protected void setListener() {
        // Every handler here reads an adapter or view bound in initView, so this must run after
        // it.
        rankTitleAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onClick(View view, int position, String data) {
                // Tapping the tab that is already selected does nothing, which avoids a repeat
                // request for the same filter.
                if(rankTitleAdapter.getSelect()==position){
                    return;
                }
                rankTitleAdapter.setSelect(position);
                rankTitleAdapter.notifyDataSetChanged();
                // Position is zero-based while industryType starts at 1; tapping the third tab,
                // position 2, requests industryType 3.
                getBranchRankData(position+1);
            }
        });

        //点击查分部排名
        ll_check.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the handler body; keep any new
                // work between them so it is counted with the click.
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent=new Intent(context,BelongIndustryBranchPlatformRankActivity.class);
                // flag "2" is passed as a fixed string, and topData is added only once the header
                // has loaded, so the opened screen may receive no topData extra.
                intent.putExtra("flag","2");
                if(topData!=null) {
                    intent.putExtra("topData", topData);
                }
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //查看报表
        tv_check_table.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(activity, PublicWebviewActivity.class);
                // The report page is addressed by the login detail's empCompanyId, appended as the
                // orgcode query value to the H5 base URL.
                intent.putExtra("url", Urls.h5_url_main + "/company/profit.html?orgcode=" + ManagerApplication.getGeneralUserLoginDetail().empCompanyId);
                activity.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //行业
        industryDataAdapter.setOnItemClickListener(new OnItemClickListener<IndustryDataBean.DataBean>() {
            @Override
            public void onClick(View view, int position, IndustryDataBean.DataBean data) {
                // Flips the expanded state on the bean itself and refreshes the whole list, so the
                // state lives in industryDataList and survives rebinding.
                data.isExpand=!data.isExpand;
                industryDataAdapter.notifyDataSetChanged();
            }
        });

        nes_sv.setOnScrollChangeListener(new NestedScrollViewCompat.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The scroll view's single child holds all the content; its measured height,
                // compared with the scroll offset plus the visible height, tells whether the
                // bottom is reached.
                View view = nes_sv.getChildAt(0);
                // Example: content 3000 px tall in a 1000 px viewport shows the button at scrollY
                // 2000 and hides it at scrollY 1900, so the button appears only at the bottom.
                if (view != null && view.getMeasuredHeight() <= scrollY + nes_sv.getHeight()) {
                    iv_back_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_top.setVisibility(View.INVISIBLE);
                }
            }
        });

        //回到顶部
        iv_back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Jumps straight to the top without animation.
                nes_sv.scrollTo(0,0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }


    /**
     * 具体业务
     */
    @Override
    protected void initData() {
        // The header is requested for every account type, before the role checks below.
        getBusinesstargetTop();

        // The three role checks are separate ifs, not else-ifs; if more than one holds, each
        // matching block runs, and the platform block, coming last, decides the final visibility.
        if(ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()){//总部账号
            ll_platform_default.setVisibility(View.GONE);
            // Each visibility change is mirrored to the instrumentation agent right after it; keep
            // these pairs together when editing.
            VdsAgent.onSetViewVisibility(ll_platform_default, View.GONE);
            ll_headquarters_branch.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_headquarters_branch, View.VISIBLE);
            ll_check_bg.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_check_bg, View.VISIBLE);
            ll_check.setEnabled(true);
            tv_industry.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_industry, View.GONE);
            // Only the heading text differs from the branch block below; both load the chart, the
            // industry list and the first ranking tab.
            tv_rank_text.setText("分部排名情况");
            getIndustryRate();
            getIndustryDataList();
            // Requests industryType 1, the value that the first tab, the overall ranking, maps to.
            getBranchRankData(1);
        }

        if(ManagerApplication.getGeneralUserLoginDetail().isBranch()){//分部账号
            ll_platform_default.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_platform_default, View.GONE);
            ll_headquarters_branch.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_headquarters_branch, View.VISIBLE);
            ll_check_bg.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_check_bg, View.VISIBLE);
            ll_check.setEnabled(true);
            tv_industry.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_industry, View.GONE);
            tv_rank_text.setText("平台公司排名情况");
            getIndustryRate();
            getIndustryDataList();
            getBranchRankData(1);
        }

        // Platform accounts load no chart, list or ranking; they see the default panel and their
        // industry name, and the rank link is hidden and disabled.
        if(ManagerApplication.getGeneralUserLoginDetail().isPlatform()){//平台账号
            ll_platform_default.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_platform_default, View.VISIBLE);
            ll_headquarters_branch.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_headquarters_branch, View.GONE);
            ll_check_bg.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_check_bg, View.GONE);
            ll_check.setEnabled(false);
            tv_industry.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_industry, View.VISIBLE);
        }


    }

    /**
     * 头部数据
     */
    public void getBusinesstargetTop() {
        // Unlike the other requests, this one shows no progress bar.
        OptData<BusinesstargetTopBean> optData = new OptData<>(activity);
        optData.readData(new QueryData<BusinesstargetTopBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpref = new HttpNetRequest(context);
                // callData returns the raw response string; showData then receives a typed result,
                // with the class passed as readData's last argument.
                return httpref.request(Urls.url_main + "/kpiplatform/head", Urls.prepareParams(new Urls.Params().add("dataType", "2"),context));
            }

            @Override
            public void showData(BusinesstargetTopBean result) {
                // A null result gives a generic request-failed toast, and a result that is not ok
                // shows the server message; an ok result without data changes nothing.
                if (result != null) {
                    if (result.isok()) {
                        if(result.data!=null){
                            // Saved before the views are filled so the rank link can forward it.
                            topData=result.data;
                            tv_reach.setText(StringUtils.checkString(result.data.finished));
                            tv_target.setText(StringUtils.checkString(result.data.target));
                            tv_reach_rate.setText(StringUtils.checkString(result.data.finishedRate,"0"));
                            // Only the comparison rate gets a percent sign and only the gap gets
                            // the 万 unit; the reach rate is shown without a suffix.
                            tv_compare_rate.setText(StringUtils.checkString(result.data.historyFinishedRate,"0")+"%");
                            tv_gap.setText(StringUtils.checkString(result.data.gap,"0")+"万");
                            tv_mark.setText(StringUtils.checkString(result.data.remark));
                            // An empty or missing isWarning leaves the background as set in the
                            // layout; "1" picks the yellow gradient and any other value picks the
                            // other gradient.
                            if (!TextUtils.isEmpty(result.data.isWarning)){
                                if(result.data.isWarning.equals("1")){
                                    ll_detail_top_bg.setBackgroundResource(R.drawable.bg_yellow_gradient_6dp);
                                }else {
                                    ll_detail_top_bg.setBackgroundResource(R.drawable.bg_small_button_icon_yuanjiao_jianbianse_6dp);
                                }
                            }

                            //行业
                            tv_industry.setText(StringUtils.checkString(result.data.industryType));
                        }


                    } else {
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }

            }
        }, BusinesstargetTopBean.class);
    }

    /**
     * 各行业利润占比
     */
    public void getIndustryRate() {
        // The progress bar shown here is hidden first thing in showData, so it goes away whatever
        // the outcome.
        showProgressBar();
        OptData<IndustryRateBean> optData = new OptData<>(activity);
        optData.readData(new QueryData<IndustryRateBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpref = new HttpNetRequest(context);
                return httpref.request(Urls.url_main + "/kpiplatform/industryRate", Urls.prepareParams(new Urls.Params().add("dataType", "2"),context));
            }

            @Override
            public void showData(IndustryRateBean result) {
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        // An empty or missing list never reaches initPiechart, so the chart gets
                        // no data and the legend stays empty.
                        if(result.data!=null && !result.data.isEmpty()){
                            initPiechart(result.data);
                        }

                    } else {
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }

            }
        }, IndustryRateBean.class);
    }

    /**
     * 扇形图
     */
    public void initPiechart(List<IndustryRateBean.DataBean> dataList) {
        // Each item takes the color at its own index, which ties an item's legend color to its
        // slice; this relies on at most six items, the size of PIE_COLORS.
        for (int i =0;i<dataList.size();i++){
            dataList.get(i).color=PIE_COLORS[i];
        }
        // With percent values on, each slice value becomes its share of the total before
        // PercentFormatter adds the sign.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(0,7,0,7);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setRotationEnabled(false);
        // With rotation and tap highlighting both off, the chart is display only.
        pieChart.setHighlightPerTapEnabled(false);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);

        // The transparent circle matches the hole in radius and is fully opaque white, so no
        // translucent band appears around the hole.
        pieChart.setHoleRadius(40f);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(255);
        pieChart.setTransparentCircleRadius(40f);

        pieChart.setRotationAngle(10);

        // 不绘制区域描述
        pieChart.setDrawEntryLabels(false);

        //环绕动画
        pieChart.animateY(1400, Easing.EasingOption.EaseInQuad);

        List<PieEntry> valueList = new ArrayList<>();
        for (int i = 0; i< dataList.size(); i++) {
            // Items with finished at zero or below get no slice and no color entry, which keeps
            // colorList aligned with valueList. Example: finished values 30, 0 and 10 give two
            // slices, 30 and 10, drawn as 75% and 25% with the first and third colors.
            if(Float.parseFloat(dataList.get(i).finished)>0) {
                valueList.add(new PieEntry(Float.parseFloat(dataList.get(i).finished), dataList.get(i).industryName));
                colorList.add(dataList.get(i).color);
            }
        }

        PieData data;
        if(!valueList.isEmpty()){
            PieDataSet dataSet = new PieDataSet(valueList, "");

            dataSet.setColors(colorList);
            dataSet.setSliceSpace(0f);

            //是否突出显示集合
            dataSet.setHighlightEnabled(true);

            //飞出距离
            dataSet.setSelectionShift(5f);


            //拉线长度
            dataSet.setValueLinePart1OffsetPercentage(0);
            dataSet.setValueLinePart1Length(0.5f);
            // Values are placed outside their slices, at the end of the black leader lines set up
            // here.
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            //拉线颜色
            dataSet.setValueLineColor(Color.BLACK);
            data = new PieData();
            data.setDataSet(dataSet);
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(12f);
            // Value text uses the same per-slice colors, so each percentage matches its slice.
            data.setValueTextColors(colorList);
        }else{
            // When every item is zero or below, one grey placeholder slice of value 1 fills the
            // whole ring, so the chart still draws a ring.
            valueList.add(new PieEntry(1));
            PieDataSet dataSet = new PieDataSet(valueList, "");
            dataSet.setColor(Color.rgb(235, 235, 235));
            data = new PieData();
            data.setDataSet(dataSet);
            data.setValueTextColor(255);
        }


        pieChart.getLegend().setEnabled(false);

        // The legend gets all items, even those left out of the chart, each with the color
        // assigned at the top of this method.
        legendList.addAll(dataList);
        legendAdapter.notifyDataSetChanged();

        // Data is set before highlights are cleared and the chart is invalidated, so the redraw
        // uses the new slices.
        pieChart.setData(data);

        // 撤销所有的亮点
        pieChart.highlightValues(null);
        // 重绘
        pieChart.invalidate();
    }

    /**
     * 各行业利润情况
     */
    public void getIndustryDataList() {
        showProgressBar();
        OptData<IndustryDataBean> optData = new OptData<>(activity);
        optData.readData(new QueryData<IndustryDataBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpref = new HttpNetRequest(context);
                return httpref.request(Urls.url_main + "/kpiplatform/industryRank", Urls.prepareParams(new Urls.Params().add("dataType", "2"),context));
            }

            @Override
            public void showData(IndustryDataBean result) {
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        if(result.data!=null && !result.data.isEmpty()){
                            // Items are appended to the list the adapter holds; the adapter is
                            // notified even when nothing was added.
                            industryDataList.addAll(result.data);
                        }
                        industryDataAdapter.notifyDataSetChanged();

                    } else {
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }

            }
        }, IndustryDataBean.class);
    }

    /**
     * 分部排名数据/平台排名数据
     */
    public void getBranchRankData(int industryType) {
        showProgressBar();
        OptData<BranchPlatformRankListBean> optData = new OptData<>(activity);
        optData.readData(new QueryData<BranchPlatformRankListBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpref = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("dataType", "2");
                // industryType comes from initData, which sends 1, or from a tab tap, which sends
                // position plus one.
                params.add("industryType", industryType);
                return httpref.request(Urls.url_main + "/kpiplatform/branchRank", Urls.prepareParams(params,context));
            }

            @Override
            public void showData(BranchPlatformRankListBean result) {
                hideProgressBar();
                if (result != null) {
                    if (result.isok()) {
                        // Cleared only on an ok result, so each tab shows just its own ranking,
                        // while a failed request leaves the previous list in place.
                        branchPlatformListData.clear();
                        List<BranchPlatformRankListBean.DataBean> resultList = result.data;
                        // A null data list counts as empty here, which leads to the default panel
                        // being shown.
                        if (resultList != null) {
                            branchPlatformListData.addAll(resultList);
                        }
                        rankListAdapter.notifyDataSetChanged();
                        // The list and the default panel always get opposite visibility: an empty
                        // list hides rv_rank and shows ll_rank_default, and a non-empty one does
                        // the reverse.
                        int rankVisibility = branchPlatformListData.isEmpty() ? View.GONE : View.VISIBLE;
                        rv_rank.setVisibility(rankVisibility);
                        VdsAgent.onSetViewVisibility(rv_rank, rankVisibility);
                        int defaultVisibility = branchPlatformListData.isEmpty() ? View.VISIBLE : View.GONE;
                        ll_rank_default.setVisibility(defaultVisibility);
                        VdsAgent.onSetViewVisibility(ll_rank_default, defaultVisibility);
                    } else {
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }

            }
        }, BranchPlatformRankListBean.class);
    }

}
