/*
 * Builds a sales-performance detail screen with header figures and, depending on the logged-in
 * user's role, an industry-share pie chart with legend, an expandable industry list and a ranking
 * list switched by tabs. initView binds the views and attaches each adapter to a field list, so
 * later code only mutates those lists and notifies. setListener needs the adapters and views from
 * initView. initData fires requests by role. Each request passes OptData a QueryData: callData
 * posts to a kpiplatform endpoint with dataType "1", and showData fills the lists or shows a
 * toast.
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

import java.util.ArrayList;
import java.util.List;

public class SalevalueFragment extends BaseFragmentMB {
    private NestedScrollViewCompat nes_sv;
    private ImageView iv_back_top;

    /**
     * Header text views filled from the head response, plus the industry label, the table link and
     * the ranking heading whose text depends on the user's role.
     */
    private TextView tv_reach, tv_target, tv_reach_rate, tv_compare_rate, tv_gap, tv_mark, tv_industry, tv_check_table, tv_rank_text;
    private MyPieChart pieChart;
    private RecyclerView rv_legend;
    RecyclerView rv_industry;
    private PiechartLegendAdapter legendAdapter;
    private IndustryDataAdapter industryDataAdapter;
    private RecyclerView rv_rank_title;
    /**
     * Drives the horizontal tab strip built from rank_title; its selected position decides the
     * industryType sent for the ranking list.
     */
    private KpiDetailMiddleAdapter rankTitleAdapter;
    private RecyclerView rv_rank;
    private BusinesstargetBottomRankAdapter rankListAdapter;
    /**
     * Filled from rank_title in initView and handed to rankTitleAdapter as its backing list.
     */
    private List<String> rank_title_list = new ArrayList<>();
    /**
     * Eight tab labels; the tab at index i requests ranking data with industryType i + 1, so the
     * first tab maps to 1, the value initData loads by default.
     */
    private String[] rank_title = {"总排名", "四大行业", "家用电器", "家居建材", "交通出行", "酒水饮料", "3C数码", "农资"};
    //饼状图颜色取值
    public static final int[] PIE_COLORS = {Color.rgb(240, 179, 78), Color.rgb(189, 209, 90),
            Color.rgb(237, 208, 16), Color.rgb(73, 178, 92),
            Color.rgb(67, 187, 210), Color.rgb(15, 142, 233)};
    /**
     * Same list instance that legendAdapter displays, so initPiechart only appends to it and
     * notifies.
     */
    private List<IndustryRateBean.DataBean> legendList = new ArrayList<>();
    /**
     * Slice colours gathered in initPiechart for slices with a positive value, in entry order, and
     * reused as the value text colours so each percentage matches its slice.
     */
    private List<Integer> colorList = new ArrayList<>();
    /**
     * Backing list of industryDataAdapter; items carry an isExpand flag that the item click
     * toggles.
     */
    private List<IndustryDataBean.DataBean> industryDataList = new ArrayList<>();
    /**
     * Backing list of rankListAdapter; it is cleared and refilled on every successful ranking
     * response, so switching tabs replaces rows rather than appending them.
     */
    private List<BranchPlatformRankListBean.DataBean> branchPlatformListData = new ArrayList<>();
    private LinearLayout ll_check;
    private LinearLayout ll_check_bg;
    private LinearLayout ll_detail_top_bg;
    private LinearLayout ll_headquarters_branch;
    private LinearLayout ll_platform_default;
    private LinearLayout ll_rank_default;
    /**
     * Set only by a successful head response with data; until then it stays null, and the
     * check-detail click then starts the activity without a topData extra.
     */
    private BusinesstargetTopBean.DataBean topData;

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
        //饼状图
        pieChart = (MyPieChart) view.findViewById(R.id.consume_pie_chart);
        rv_legend = (RecyclerView) view.findViewById(R.id.rv_legend);
        // Focus is disabled on this list, as on the other vertical lists, so that a list does not
        // take focus and make the outer scroll view jump to it when the data loads.
        rv_legend.setFocusable(false);
        rv_legend.setFocusableInTouchMode(false);
        rv_legend.clearFocus();
        // Nested scrolling is turned off so the outer NestedScrollViewCompat does all the
        // scrolling and the list lays out at full height inside it.
        rv_legend.setNestedScrollingEnabled(false);
        // Two-column vertical grid, so legend entries fill rows of two.
        rv_legend.setLayoutManager(new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false));
        legendAdapter = new PiechartLegendAdapter(context, legendList);
        rv_legend.setAdapter(legendAdapter);
        rv_industry = (RecyclerView) view.findViewById(R.id.rv_industry);
        rv_industry.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_industry.setFocusable(false);
        rv_industry.setFocusableInTouchMode(false);
        rv_industry.clearFocus();
        rv_industry.setNestedScrollingEnabled(false);
        industryDataAdapter = new IndustryDataAdapter(context, industryDataList);
        rv_industry.setAdapter(industryDataAdapter);
        rv_rank_title = (RecyclerView) view.findViewById(R.id.rv_rank_title);
        rv_rank_title.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Copies the array into the mutable list the tab adapter requires; each call of initView
        // appends the eight labels again.
        for (int i = 0; i < rank_title.length; i++) {
            rank_title_list.add(rank_title[i]);
        }
        rankTitleAdapter = new KpiDetailMiddleAdapter(context, rank_title_list);
        rv_rank_title.setAdapter(rankTitleAdapter);
        ll_rank_default = (LinearLayout) view.findViewById(R.id.ll_rank_default);
        rv_rank = (RecyclerView) view.findViewById(R.id.rv_rank);
        rv_rank.setFocusable(false);
        rv_rank.setFocusableInTouchMode(false);
        rv_rank.clearFocus();
        rv_rank.setNestedScrollingEnabled(false);
        rv_rank.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rankListAdapter = new BusinesstargetBottomRankAdapter(context, branchPlatformListData);
        rv_rank.setAdapter(rankListAdapter);
        nes_sv = (NestedScrollViewCompat) view.findViewById(R.id.nes_sv);
        iv_back_top = (ImageView) view.findViewById(R.id.iv_back_top);
    }

    @Override
    protected void setListener() {
        rankTitleAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onClick(View view, int pos, String data) {
                // Tapping the tab that is already selected returns early, so no duplicate ranking
                // request is sent.
                if (rankTitleAdapter.getSelect() == pos) {
                    return;
                }
                rankTitleAdapter.setSelect(pos);
                rankTitleAdapter.notifyDataSetChanged();
                // Converts the zero-based tab position to the server's one-based industryType; for
                // example, the third tab (pos 2) requests industryType 3.
                getBranchPlatformRankData(pos + 1);
            }
        });
        ll_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it_to_industry_dept_competition_detail = new Intent(context, BelongIndustryBranchPlatformRankActivity.class);
                // Passes flag "1" to the rank activity; topData is added only when the head
                // request has already succeeded.
                it_to_industry_dept_competition_detail.putExtra("flag", "1");
                if (topData != null) {
                    it_to_industry_dept_competition_detail.putExtra("topData", topData);
                }
                startActivity(it_to_industry_dept_competition_detail);
            }
        });
        tv_check_table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it_company_details = new Intent(activity,
                        PublicWebviewActivity.class);
                // Page URL is the H5 base plus the sale page, with orgcode set to the logged-in
                // user's empCompanyId.
                it_company_details.putExtra("url", Urls.h5_url_main + "/company/sale.html?orgcode="
                        + ManagerApplication.getGeneralUserLoginDetail().empCompanyId);
                activity.startActivity(it_company_details);
            }
        });
        industryDataAdapter.setOnItemClickListener(new OnItemClickListener<IndustryDataBean.DataBean>() {
            @Override
            public void onClick(View view, int pos, IndustryDataBean.DataBean data) {
                // Flips the expanded state on the bean itself and refreshes the whole adapter, so
                // the adapter's layout must read isExpand.
                data.isExpand = !data.isExpand;
                industryDataAdapter.notifyDataSetChanged();
            }
        });
        nes_sv.setOnScrollChangeListener(new NestedScrollViewCompat.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View contentView = nes_sv.getChildAt(0);
                // Back-to-top shows once the viewport reaches the end of the content; e.g. content
                // 2000 px tall, viewport 800 px, scrollY 1200 gives 2000 <= 2000, so the button is
                // visible, while scrollY 1100 hides it again.
                if (contentView != null && contentView.getMeasuredHeight() <= scrollY + nes_sv.getHeight()) {
                    iv_back_top.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the button's space reserved in the layout.
                    iv_back_top.setVisibility(View.INVISIBLE);
                }
            }
        });
        iv_back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nes_sv.scrollTo(0, 0);
            }
        });
    }

    @Override
    protected void initData() {
        // Header figures are requested for every role; the other requests depend on the checks
        // below.
        getBusinesstargetTop();
        // The three role checks are independent ifs, not else-if, so a user matching more than one
        // gets each matching block in order, and the last one decides the visibility.
        if (ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()) {
            ll_platform_default.setVisibility(View.GONE);
            ll_headquarters_branch.setVisibility(View.VISIBLE);
            ll_check_bg.setVisibility(View.VISIBLE);
            ll_check.setEnabled(true);
            tv_industry.setVisibility(View.GONE);
            // Headquarters and branch users get the same requests and views; only this ranking
            // heading differs.
            tv_rank_text.setText("分部排名情况");
            getIndustryRate();
            getIndustryDataList();
            // Loads the first tab's ranking (industryType 1) to match the tab adapter's initial
            // selection.
            getBranchPlatformRankData(1);
        }
        if (ManagerApplication.getGeneralUserLoginDetail().isBranch()) {
            ll_platform_default.setVisibility(View.GONE);
            ll_headquarters_branch.setVisibility(View.VISIBLE);
            ll_check_bg.setVisibility(View.VISIBLE);
            ll_check.setEnabled(true);
            tv_industry.setVisibility(View.GONE);
            tv_rank_text.setText("平台公司排名情况");
            getIndustryRate();
            getIndustryDataList();
            getBranchPlatformRankData(1);
        }
        // Platform users keep the default layout: the headquarters/branch section is hidden, the
        // check entry is disabled so its listener cannot fire, the industry label is shown, and no
        // chart, industry list or ranking requests are sent.
        if (ManagerApplication.getGeneralUserLoginDetail().isPlatform()) {
            ll_platform_default.setVisibility(View.VISIBLE);
            ll_headquarters_branch.setVisibility(View.GONE);
            ll_check_bg.setVisibility(View.GONE);
            ll_check.setEnabled(false);
            tv_industry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_salevalue;
    }

    /**
     * 业绩头部数据
     */
    public void getBusinesstargetTop() {
        // Each request shows the progress bar and each response hides it on its own, so with
        // several requests in flight the first response to arrive hides it.
        showProgressBar();
        new OptData<BusinesstargetTopBean>(activity).readData(new QueryData<BusinesstargetTopBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                return httpNetRequest.request(Urls.url_main + "/kpiplatform/head",
                        Urls.prepareParams(new Urls.Params().add("dataType", "1"), context));
            }

            @Override
            public void showData(BusinesstargetTopBean data) {
                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {
                        if (data.data != null) {
                            // Kept for the check-detail click, which forwards it to the rank
                            // activity.
                            topData = data.data;
                            tv_reach.setText(StringUtils.checkString(data.data.finished));
                            tv_target.setText(StringUtils.checkString(data.data.target));
                            // The reach rate has "0" as its fallback and no percent sign added,
                            // unlike the comparison rate below, which appends "%"; the gap appends
                            // the unit character instead.
                            tv_reach_rate.setText(StringUtils.checkString(data.data.finishedRate, "0"));
                            tv_compare_rate.setText(StringUtils.checkString(data.data.historyFinishedRate, "0") + "%");
                            tv_gap.setText(StringUtils.checkString(data.data.gap, "0") + "万");
                            tv_mark.setText(StringUtils.checkString(data.data.remark));
                            // isWarning "1" selects the yellow background and any other non-empty
                            // value the gradient one; a null or empty value leaves the layout's
                            // background as it is.
                            if (!TextUtils.isEmpty(data.data.isWarning)) {
                                if (data.data.isWarning.equals("1")) {
                                    ll_detail_top_bg.setBackgroundResource(R.drawable.bg_yellow_gradient_6dp);
                                } else {
                                    ll_detail_top_bg.setBackgroundResource(R.drawable.bg_small_button_icon_yuanjiao_jianbianse_6dp);
                                }
                            }
                            // tv_industry is visible only for platform users, but the text is set
                            // for every role.
                            tv_industry.setText(StringUtils.checkString(data.data.industryType));
                        }
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, BusinesstargetTopBean.class);
    }

    /**
     * 业绩-行业占比
     */
    public void getIndustryRate() {
        showProgressBar();
        new OptData<IndustryRateBean>(activity).readData(new QueryData<IndustryRateBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                return httpNetRequest.request(Urls.url_main + "/kpiplatform/industryRate",
                        Urls.prepareParams(new Urls.Params().add("dataType", "1"), context));
            }

            @Override
            public void showData(IndustryRateBean data) {
                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {
                        // A null or empty list leaves the chart and legend as they are and shows
                        // no toast.
                        if (data.data != null && !data.data.isEmpty()) {
                            initPiechart(data.data);
                        }
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, IndustryRateBean.class);
    }

    /**
     * 初始化饼状图
     */
    public void initPiechart(List<IndustryRateBean.DataBean> list) {
        // Colours are assigned by position in the full list, so the list must hold at most six
        // entries, the size of PIE_COLORS. Doing this before the slices are filtered keeps each
        // colour tied to its industry; if the second of three has finished 0, the slices use
        // colours 0 and 2, matching the legend rows.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).color = PIE_COLORS[i];
        }
        // With percent values on, each slice shows its share of the total; finished values 30 and
        // 10 display as 75% and 25% through the PercentFormatter set below.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(0, 7f, 0, 7f);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        // Hole and transparent circle share the same radius and are both white, so the chart draws
        // as a plain ring with no translucent band.
        pieChart.setHoleRadius(40f);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(255);
        pieChart.setTransparentCircleRadius(40f);
        pieChart.setRotationAngle(10);
        pieChart.setDrawEntryLabels(false);
        pieChart.animateY(1400, Easing.EasingOption.EaseInQuad);
        PieData data = null;
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each finished string must parse as a float; entries whose value is zero or negative
            // get no slice and no colour but still appear in the legend, since the whole list is
            // added there.
            if (Float.parseFloat(list.get(i).finished) > 0) {
                entries.add(new PieEntry(Float.parseFloat(list.get(i).finished), list.get(i).industryName));
                colorList.add(list.get(i).color);
            }
        }
        if (!entries.isEmpty()) {
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setColors(colorList);
            dataSet.setSliceSpace(0);
            dataSet.setHighlightEnabled(true);
            dataSet.setSelectionShift(5f);
            dataSet.setValueLinePart1OffsetPercentage(0);
            dataSet.setValueLinePart1Length(0.5f);
            // Both labels are drawn outside the slices on connector lines; entry labels inside the
            // slices were switched off above.
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setValueLineColor(Color.BLACK);
            data = new PieData();
            data.setDataSet(dataSet);
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(12f);
            data.setValueTextColors(colorList);
        } else {
            // With no positive values, a single grey entry of weight 1 fills the whole ring, so an
            // empty chart is still drawn.
            entries.add(new PieEntry(1));
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setColor(Color.rgb(235, 235, 235));
            data = new PieData();
            data.setDataSet(dataSet);
            data.setValueTextColor(255);
        }
        // The chart's built-in legend is off because the grid RecyclerView acts as the legend.
        pieChart.getLegend().setEnabled(false);
        // Appends rather than replaces, so the legend grows if the industry share is loaded more
        // than once.
        legendList.addAll(list);
        legendAdapter.notifyDataSetChanged();
        pieChart.setData(data);
        // Clears any highlight left from earlier data before the chart redraws.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * 业绩-行业数据列表
     */
    public void getIndustryDataList() {
        showProgressBar();
        new OptData<IndustryDataBean>(activity).readData(new QueryData<IndustryDataBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                return httpNetRequest.request(Urls.url_main + "/kpiplatform/industryRank",
                        Urls.prepareParams(new Urls.Params().add("dataType", "1"), context));
            }

            @Override
            public void showData(IndustryDataBean data) {
                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {
                        if (data.data != null && !data.data.isEmpty()) {
                            // Appends without clearing; an empty result still reaches
                            // notifyDataSetChanged below, which leaves the list as it was.
                            industryDataList.addAll(data.data);
                        }
                        industryDataAdapter.notifyDataSetChanged();
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, IndustryDataBean.class);

    }

    /**
     * 业绩-分部/平台公司排名情况
     */
    public void getBranchPlatformRankData(int industryType) {
        showProgressBar();
        new OptData<BranchPlatformRankListBean>(activity).readData(new QueryData<BranchPlatformRankListBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // industryType is the one-based tab index that the tab click listener or initData
                // passes in.
                params.add("dataType", "1").add("industryType", industryType);
                return httpNetRequest.request(Urls.url_main + "/kpiplatform/branchRank",
                        Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BranchPlatformRankListBean data) {
                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {
                        // Clearing happens only on a successful response, so a failed request
                        // keeps the previous tab's rows on screen beside the newly selected tab.
                        branchPlatformListData.clear();
                        if (data.data != null) {
                            List<BranchPlatformRankListBean.DataBean> currentList = data.data;
                            branchPlatformListData.addAll(currentList);
                        }
                        rankListAdapter.notifyDataSetChanged();
                        // The ranking list and the placeholder layout are shown alternately, so
                        // exactly one of them is visible after each successful load; an empty or
                        // null data list shows the placeholder.
                        rv_rank.setVisibility(branchPlatformListData.isEmpty() ? View.GONE : View.VISIBLE);
                        ll_rank_default.setVisibility(branchPlatformListData.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, BranchPlatformRankListBean.class);
    }
}
