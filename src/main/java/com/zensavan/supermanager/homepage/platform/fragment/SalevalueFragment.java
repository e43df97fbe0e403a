/*
 * Shows a sales-target dashboard: a summary card with target, achieved amount, rates and gap, a
 * ring chart with a legend of per-industry shares, an expandable industry list, and a ranking list
 * filtered by a horizontal row of titles. initView binds the views and attaches each RecyclerView
 * to an adapter built over one of the field lists, and setListener needs those adapters, so it
 * must run after initView. initData starts four requests when the logged-in user has a platform,
 * or shows the empty page otherwise. Each request is built in callData and handled in showData,
 * which fills the shared field lists and calls notifyDataSetChanged on the matching adapter.
 */
package com.zensavan.supermanager.homepage.platform.fragment;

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
import com.zensavan.supermanager.util.NestedScrollViewCompat;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class SalevalueFragment extends BaseFragmentMB {
    /**
     * Text views of the summary card, each filled from one field of the head response in
     * getBusinesstargetTop.
     */
    private TextView tv_reach;  //目标达成
    private TextView tv_target; //目标
    private TextView tv_reach_rate;   //达成率
    private TextView tv_compare_rate; //环比率
    private TextView tv_gap;  //目标缺口
    private TextView tv_mark; //备注说明
    /**
     * Clickable area that opens the branch and platform ranking screen, passing topData when it
     * has arrived.
     */
    private LinearLayout ll_check;
    /**
     * Summary card container whose background switches on the response's isWarning value.
     */
    private LinearLayout ll_detail_top_bg;
    /**
     * Heading of the ranking section; initData sets it according to the user's role.
     */
    private TextView tv_rank_text;
    private MyPieChart pieChart;
    private RecyclerView rv_legend;
    private RecyclerView rv_rank;
    private RecyclerView rv_rank_title;
    RecyclerView rv_industry;
    /**
     * Placeholder shown instead of rv_rank when the ranking response holds no rows.
     */
    private LinearLayout ll_rank_default;
    private NestedScrollViewCompat nes_sv;
    private ImageView iv_back_top;
    /**
     * Empty page shown in place of nes_sv when the user has no platform.
     */
    private LinearLayout ll_no_data_default;

    private IndustryDataAdapter industryDataAdapter;

    private List<String> rank_title_list = new ArrayList<>();
    /**
     * Tab titles for the ranking section; tab position p requests industryType p + 1, so the first
     * title requests type 1.
     */
    private String[] rank_title = {"总排名","四大行业","家用电器","家居建材","交通出行","酒水饮料","3C数码","农资"};
    private KpiDetailMiddleAdapter rankTitleAdapter;
    private PiechartLegendAdapter legendAdapter;
    private BusinesstargetBottomRankAdapter rankListAdapter;
    /**
     * Slice colours assigned by index in initPiechart, so the first industry always gets the first
     * colour, the second the second, and so on.
     */
    public static final int[] PIE_COLORS = {
            Color.rgb(240, 179, 78),
            Color.rgb(189, 209, 90),
            Color.rgb(237, 208, 16),
            Color.rgb(73, 178, 92),
            Color.rgb(67, 187, 210),
            Color.rgb(15, 142, 233)
    };
    /**
     * List handed to legendAdapter in initView; initPiechart appends to it and then notifies the
     * adapter.
     */
    private List<IndustryRateBean.DataBean> legendList = new ArrayList<>();
    /**
     * Colours of the drawn slices in slice order, used both for the slices and for the value
     * labels so each label matches its slice.
     */
    private List<Integer> colorList = new ArrayList<>();
    /**
     * Backing list of industryDataAdapter, appended to by getIndustryDataList.
     */
    private List<IndustryDataBean.DataBean> industryDataList = new ArrayList<>();

    /**
     * Backing list of rankListAdapter; it is cleared and refilled by each ranking response.
     */
    private List<BranchPlatformRankListBean.DataBean> branchPlatformListData = new ArrayList<>();
    /**
     * Last summary data received, kept so the ll_check click can pass it on; it stays null until
     * the head request succeeds with data.
     */
    private BusinesstargetTopBean.DataBean topData;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_salevalue;
    }

    @Override
    protected void initView(View view) {
        tv_reach = (TextView) view.findViewById(R.id.tv_reach);
        tv_target = (TextView) view.findViewById(R.id.tv_target);
        tv_reach_rate = (TextView) view.findViewById(R.id.tv_reach_rate);
        tv_compare_rate = (TextView) view.findViewById(R.id.tv_compare_rate);
        tv_gap = (TextView) view.findViewById(R.id.tv_gap);
        tv_mark = (TextView) view.findViewById(R.id.tv_mark);
        ll_check = (LinearLayout) view.findViewById(R.id.ll_check);
        ll_detail_top_bg = (LinearLayout) view.findViewById(R.id.ll_detail_top_bg);
        tv_rank_text = (TextView) view.findViewById(R.id.tv_rank_text);
        pieChart = (MyPieChart) view.findViewById(R.id.consume_pie_chart);
        rv_legend = (RecyclerView) view.findViewById(R.id.rv_legend);
        // Focus and nested scrolling are turned off on each inner list so the outer nes_sv does
        // all the scrolling and the lists do not take focus.
        rv_legend.setFocusable(false);
        rv_legend.setFocusableInTouchMode(false);
        rv_legend.clearFocus();
        rv_legend.setNestedScrollingEnabled(false);
        // Two-column grid, so legend items are laid out in pairs.
        rv_legend.setLayoutManager(new GridLayoutManager(context,2, GridLayoutManager.VERTICAL, false));
        legendAdapter = new PiechartLegendAdapter(context,legendList);
        rv_legend.setAdapter(legendAdapter);

        rv_industry = (RecyclerView) view.findViewById(R.id.rv_industry);
        rv_industry.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_industry.setFocusable(false);
        rv_industry.setFocusableInTouchMode(false);
        rv_industry.clearFocus();
        rv_industry.setNestedScrollingEnabled(false);
        industryDataAdapter = new IndustryDataAdapter(context,industryDataList);
        rv_industry.setAdapter(industryDataAdapter);

        rv_rank_title = (RecyclerView) view.findViewById(R.id.rv_rank_title);
        rv_rank_title.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Copies the fixed titles into the list the tab adapter is built over.
        for (int i = 0; i < rank_title.length; i++) {
            rank_title_list.add(rank_title[i]);
        }
        rankTitleAdapter = new KpiDetailMiddleAdapter(context,rank_title_list);
        rv_rank_title.setAdapter(rankTitleAdapter);

        ll_rank_default = (LinearLayout) view.findViewById(R.id.ll_rank_default);
        rv_rank = (RecyclerView) view.findViewById(R.id.rv_rank);
        rv_rank.setFocusable(false);
        rv_rank.setFocusableInTouchMode(false);
        rv_rank.clearFocus();
        rv_rank.setNestedScrollingEnabled(false);
        rv_rank.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        rankListAdapter = new BusinesstargetBottomRankAdapter(context,branchPlatformListData);
        rv_rank.setAdapter(rankListAdapter);

        nes_sv = (NestedScrollViewCompat) view.findViewById(R.id.nes_sv);
        iv_back_top = (ImageView) view.findViewById(R.id.iv_back_top);
        ll_no_data_default = (LinearLayout) view.findViewById(R.id.ll_no_data_default);
    }

    @Override
    protected void setListener() {
        // Tab click handler for the ranking section.
        rankTitleAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onClick(View view, int position, String bean) {
                // A tap on the tab that is already selected returns at once, so no duplicate
                // request is sent.
                if (rankTitleAdapter.getSelect() == position) {
                    return;
                }
                rankTitleAdapter.setSelect(position);
                rankTitleAdapter.notifyDataSetChanged();
                //拉取所选行业的排名数据
                getBranchPlatformRankData(position + 1);
            }
        });

        ll_check.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent = new Intent(context, BelongIndustryBranchPlatformRankActivity.class);
                // flag "1" is sent with every launch; topData is added only when the head request
                // has already filled it.
                intent.putExtra("flag","1");
                if (topData != null) {
                    intent.putExtra("topData",topData);
                }
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        industryDataAdapter.setOnItemClickListener(new OnItemClickListener<IndustryDataBean.DataBean>() {
            @Override
            public void onClick(View view, int position, IndustryDataBean.DataBean bean) {
                // Flips the tapped row's isExpand flag and rebinds the whole list.
                bean.isExpand = !bean.isExpand;
                industryDataAdapter.notifyDataSetChanged();
            }
        });

        nes_sv.setOnScrollChangeListener(new NestedScrollViewCompat.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View child = nes_sv.getChildAt(0);
                // The back-to-top icon appears only once the bottom of the content is in view.
                // Example: content 3000 px tall, viewport 1000 px; at scrollY 2000, 3000 <= 3000
                // shows the icon, while at scrollY 1999, 3000 <= 2999 is false and hides it.
                if (child != null && child.getMeasuredHeight() <= scrollY + nes_sv.getHeight()) {
                    iv_back_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_top.setVisibility(View.INVISIBLE);
                }
            }
        });
        iv_back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Jumps straight to the top without animation; the scroll listener then hides the
                // icon again.
                nes_sv.scrollTo(0,0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // hasPlatform decides between the dashboard and the empty page; with no platform, no
        // request is sent at all.
        if (ManagerApplication.getGeneralUserLoginDetail().hasPlatform) {
            nes_sv.setVisibility(View.VISIBLE);
            // Each setVisibility call is paired with a VdsAgent.onSetViewVisibility call that
            // reports the same view and value.
            VdsAgent.onSetViewVisibility(nes_sv, View.VISIBLE);
            ll_no_data_default.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_no_data_default, View.GONE);
            //拉取目标达成情况
            getBusinesstargetTop();
            // Both role checks run in turn, so a user for whom both are true ends up with the
            // branch heading, because it is set last.
            if (ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()) {
                tv_rank_text.setText("分部排名情况");
            }
            if (ManagerApplication.getGeneralUserLoginDetail().isBranch()) {
                tv_rank_text.setText("平台公司排名情况");
            }
            //达成率
            getIndustryRate();
            //获取行业列表
            getIndustryDataList();
            //获取分支平台排名情况(默认选中第一项)
            getBranchPlatformRankData(1);
        } else {//没有平台，显示空页面
            ll_no_data_default.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_no_data_default, View.VISIBLE);
            nes_sv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(nes_sv, View.GONE);
        }
    }

    /**
     * 获取平台目标达成情况
     */
    public void getBusinesstargetTop() {
        // Each of the four requests shows the progress bar before it starts and hides it in
        // showData.
        showProgressBar();
        new OptData<BusinesstargetTopBean>(activity).readData(new QueryData<BusinesstargetTopBean>() {
            @Override
            public String callData() {
                HttpNetRequest requestAgent = new HttpNetRequest(context);
                // callData builds the URL and parameters and returns the response string; readData
                // hands showData a bean of the class given as its last argument.
                String url = Urls.url_main + "/kpiplatform/head";
                Urls.Params params = new Urls.Params();
                params.add("dataType","1");
                return requestAgent.request(url, Urls.prepareParams(params,context));
            }

            @Override
            public void showData(BusinesstargetTopBean bean) {
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        // When the response is ok but data is null, the card keeps whatever text
                        // it already had and no toast is shown.
                        if (bean.data != null) {
                            topData = bean.data;
                            tv_reach.setText(StringUtils.checkString(bean.data.finished));
                            tv_target.setText(StringUtils.checkString(bean.data.target));
                            tv_reach_rate.setText(StringUtils.checkString(bean.data.finishedRate));
                            tv_compare_rate.setText(StringUtils.checkString(bean.data.historyFinishedRate));
                            // The gap value gets the unit 万 appended; the other fields are shown
                            // exactly as returned, passed through StringUtils.checkString.
                            tv_gap.setText(StringUtils.checkString(bean.data.gap)+"万");
                            tv_mark.setText(StringUtils.checkString(bean.data.remark));
                            //根据预警初始化背景图片，isWarning 为 1 表示预警
                            if (!TextUtils.isEmpty(bean.data.isWarning)) {
                                if (bean.data.isWarning.equals("1")) {
                                    ll_detail_top_bg.setBackgroundResource(R.drawable.bg_yellow_gradient_6dp);
                                } else {
                                    //设置为默认的背景图片
                                    ll_detail_top_bg.setBackgroundResource(R.drawable.bg_small_button_icon_yuanjiao_jianbianse_6dp);
                                }
                            }
                        }
                    } else {
                        // A response that is not ok shows the server's message; a null bean shows
                        // a generic failure toast.
                        ShowUtil.showToast(context,bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context,"请求失败");
                }
            }
        },BusinesstargetTopBean.class);
    }

    /**
     * 获取平台达成率
     */
    public void getIndustryRate() {
        showProgressBar();
        new OptData<IndustryRateBean>(activity).readData(new QueryData<IndustryRateBean>() {
            @Override
            public String callData() {
                HttpNetRequest requestAgent = new HttpNetRequest(context);
                String url = Urls.url_main + "/kpiplatform/industryRate";
                Urls.Params params = new Urls.Params();
                params.add("dataType","1");
                return requestAgent.request(url, Urls.prepareParams(params,context));
            }

            @Override
            public void showData(IndustryRateBean bean) {
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        if (bean.data != null) {
                            // A null or empty data list skips initPiechart, so the chart and
                            // legend stay untouched.
                            if (!bean.data.isEmpty()) {
                                initPiechart(bean.data);
                            }
                        }
                    } else {
                        ShowUtil.showToast(context,bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context,"请求失败");
                }
            }
        },IndustryRateBean.class);
    }

    /**
     * Builds the ring chart from the industry rates and fills the legend from the same list. Slice
     * values come from each item's finished string; the chart converts them into percentages of
     * the total.
     */
    public void initPiechart(List<IndustryRateBean.DataBean> list) {
        // Writes the colour onto each item first, so the legend adapter and the chart get the same
        // colour for the same industry.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).color = PIE_COLORS[i];
        }
        // Percent mode together with PercentFormatter makes labels show each slice's share of the
        // total rather than the raw finished value.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(0,7,0,7);
        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setRotationEnabled(false);//设置饼状图不能手动旋转
        pieChart.setHighlightPerTapEnabled(false);//点击不突出显示
        pieChart.setDrawHoleEnabled(true);//饼中心是否为空（环形图）
        pieChart.setHoleColor(Color.WHITE);//中间圆洞颜色

        // Hole and transparent circle share radius 40 and are both opaque white, so the inner ring
        // shows as one plain white hole.
        pieChart.setHoleRadius(40f);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(255);
        pieChart.setTransparentCircleRadius(40);
        pieChart.setRotationAngle(10f);//起始角度
        pieChart.setDrawEntryLabels(false);//不在饼状图上显示条目文字
        pieChart.animateY(1400, Easing.EasingOption.EaseInQuad);//图表动画
        //修改图表数据
        ArrayList<PieEntry> entries = new ArrayList<>();
        // Only items with finished above zero become slices, and colorList gets each one's colour
        // in the same order. Example: finished values "10", "0" and "30" give two slices coloured
        // PIE_COLORS[0] and PIE_COLORS[2], labelled 25% and 75%.
        for (int i = 0;i < list.size();i++) {
            if (Float.parseFloat(list.get(i).finished) > 0) {
                entries.add(new PieEntry(Float.parseFloat(list.get(i).finished),list.get(i).industryName));
                colorList.add(list.get(i).color);
            }
        }
        PieData data;
        if (!entries.isEmpty()) {
            PieDataSet dataSet = new PieDataSet(entries,"");
            //创建一组数据集和标签
            dataSet.setColors(colorList);//数据颜色
            dataSet.setSliceSpace(0);//设置各区域的间隔
            dataSet.setHighlightEnabled(true);//对选中区域标记
            dataSet.setSelectionShift(5);//选中区域偏移的长度
            //数值显示在扇区外，用连线指向
            dataSet.setValueLinePart1OffsetPercentage(0f);
            dataSet.setValueLinePart1Length(0.5f);
            // Both the industry name and the percentage are drawn outside their slice, joined to
            // it by a black line.
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setValueLineColor(Color.BLACK);
            //创建一个饼数据集
            data = new PieData();
            //把数据集指向给饼数据集
            data.setDataSet(dataSet);
            //把饼状图内得数字转化为%
            data.setValueFormatter(new PercentFormatter());
            //设置饼状图所有数字大小
            data.setValueTextSize(12f);
            // Each value label takes the colour of its own slice.
            data.setValueTextColors(colorList);
        } else {//如果无数据，用一圈灰色展示
            // When no item is above zero, one dummy entry of value 1 draws a full grey ring with
            // no labels.
            entries.add(new PieEntry(1));
            PieDataSet dataSet = new PieDataSet(entries,"");
            dataSet.setColor(Color.rgb(235,235,235));
            data = new PieData();
            data.setDataSet(dataSet);
            data.setDrawValues(false);
        }

        //隐藏图例
        pieChart.getLegend().setEnabled(false);

        //刷新图表
        legendList.addAll(list);
        legendAdapter.notifyDataSetChanged();
        pieChart.setData(data);
        // Passing null clears any highlighted slice before redraw.
        pieChart.highlightValues(null);//清除突出显示
        pieChart.invalidate();
    }
    /**
     * 获取行业分支平台产出情况列表
     */
    public void getIndustryDataList() {
        showProgressBar();
        new OptData<IndustryDataBean>(activity).readData(new QueryData<IndustryDataBean>() {
            @Override
            public String callData() {
                HttpNetRequest requestAgent = new HttpNetRequest(context);
                String url = Urls.url_main + "/kpiplatform/industryRank";
                Urls.Params params = new Urls.Params();
                params.add("dataType","1");
                return requestAgent.request(url, Urls.prepareParams(params,context));
            }

            @Override
            public void showData(IndustryDataBean bean) {
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        if (bean.data != null) {
                            if (!bean.data.isEmpty()) {
                                // New rows are appended to those already in the list; the adapter
                                // is notified on every ok response, even when data is null or
                                // empty.
                                industryDataList.addAll(bean.data);
                            }
                        }
                        industryDataAdapter.notifyDataSetChanged();
                    } else {
                        ShowUtil.showToast(context,bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context,"请求失败");
                }
            }
        },IndustryDataBean.class);
    }

    /**
     * 获取行业分支平台排名列表情况
     * @param industryType 行业类型
     */
    public void getBranchPlatformRankData(final int industryType) {

        showProgressBar();
        new OptData<BranchPlatformRankListBean>(activity).readData(new QueryData<BranchPlatformRankListBean>() {
            @Override
            public String callData() {
                HttpNetRequest requestAgent = new HttpNetRequest(context);
                String url = Urls.url_main + "/kpiplatform/branchRank";
                Urls.Params params = new Urls.Params();
                params.add("dataType","1");
                // industryType is the selected tab position plus one, or 1 when called from
                // initData.
                params.add("industryType",industryType);
                return requestAgent.request(url, Urls.prepareParams(params,context));
            }

            @Override
            public void showData(BranchPlatformRankListBean bean) {
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        // Clearing before adding makes each ok response replace the previous tab's
                        // rows instead of appending to them.
                        branchPlatformListData.clear();
                        List<BranchPlatformRankListBean.DataBean> data = bean.data;
                        if (data != null) {
                            branchPlatformListData.addAll(data);
                        }
                        rankListAdapter.notifyDataSetChanged();
                        // An empty result hides rv_rank and shows ll_rank_default; any row
                        // reverses that.
                        int rankVisibility = branchPlatformListData.isEmpty() ? View.GONE : View.VISIBLE;
                        rv_rank.setVisibility(rankVisibility);
                        VdsAgent.onSetViewVisibility(rv_rank, rankVisibility);
                        int defaultVisibility = branchPlatformListData.isEmpty() ? View.VISIBLE : View.GONE;
                        ll_rank_default.setVisibility(defaultVisibility);
                        VdsAgent.onSetViewVisibility(ll_rank_default, defaultVisibility);
                    } else {
                        // On a response that is not ok the rows from the previous tab stay on
                        // screen, although the newly tapped tab is already marked as selected.
                        ShowUtil.showToast(context,bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context,"请求失败");
                }
            }
        },BranchPlatformRankListBean.class);
    }
}
