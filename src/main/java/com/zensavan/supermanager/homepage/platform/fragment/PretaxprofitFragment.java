/*
 * Shows the pre-tax profit view for users who have a platform: header figures, a donut chart of
 * each industry's share with a grid legend, an expandable list of industry data, and a ranking
 * list switched by horizontal tabs. initView binds the views and attaches each adapter to a list
 * field that the fragment keeps. initData then starts four requests through OptData/QueryData. In
 * each request, callData builds the URL with dataType "2", and showData fills the shared list or
 * views and notifies the adapter. Tapping a tab sends the ranking request again with that tab's
 * industry type, and the scroll listener shows the back-to-top button only at the bottom of the
 * page.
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
import com.github.mikephil.charting.components.Legend;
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
import com.zensavan.supermanager.util.NestedScrollViewCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 税前利润
 */
public class PretaxprofitFragment extends BaseFragmentMB{

    private TextView tv_reach;//达成
    private TextView tv_target;//目标
    private TextView tv_reach_rate;//达成对比率
    private TextView tv_compare_rate;//同期年对比
    private TextView tv_gap;//达成与目标缺口
    private TextView tv_mark;//备注说明
    private LinearLayout ll_check;//查看下级按钮
    /**
     * Header container whose background is switched in getBusinesstargetTop according to the
     * warning flag.
     */
    private LinearLayout ll_detail_top_bg;

    private TextView tv_rank_text;//排名情况标题文本

    private MyPieChart pieChart;//饼状图
    private RecyclerView rv_legend;//饼状图下方图例
    private PiechartLegendAdapter legendAdapter;

    RecyclerView rv_industry;//各个行业数据
    private IndustryDataAdapter industryDataAdapter;

    private RecyclerView rv_rank_title;//各分部/平台公司排名标题
    /**
     * Filled from rank_title in initView and handed to the tab adapter; a tab's position plus one
     * is sent as industryType.
     */
    private List<String> rank_title_list = new ArrayList<>();;//标题列表
    /**
     * Index 0 is the overall ranking, which the request receives as type 1; each later title is
     * sent as its index plus one.
     */
    private String[] rank_title = {"总排名","四大行业","家用电器","家居建材","交通出行","酒水饮料","3C数码","农资"};
    private KpiDetailMiddleAdapter rankTitleAdapter;

    private LinearLayout ll_rank_default;//无排名情况默认布局
    private RecyclerView rv_rank;//排名列表
    private BusinesstargetBottomRankAdapter rankListAdapter;

    private NestedScrollViewCompat nes_sv;
    private ImageView iv_back_top;
    private LinearLayout ll_no_data_default;//普通用户默认布局


    /**
     * Indexed by the position of each industry item in initPiechart; the same colors are used for
     * slices, value labels and legend entries.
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
     * Set only when the header response carries data; the check button passes it to the ranking
     * activity only when it is non-null.
     */
    private BusinesstargetTopBean.DataBean topData;//跳转分部排名页面的头部数据
    /**
     * Shared with legendAdapter; it holds the same items passed to initPiechart, so every legend
     * entry carries the color assigned to it there.
     */
    private List<IndustryRateBean.DataBean> legendList = new ArrayList<>();//饼状图下方图例数据列表
    /**
     * Gets a color only for items whose slice is drawn, so the colors stay in the same order as
     * the chart entries.
     */
    private List<Integer> colorList = new ArrayList<>();//饼状图数据对应颜色
    private List<IndustryDataBean.DataBean> industryDataList = new ArrayList<>();//行业数据列表
    /**
     * Shared with rankListAdapter and replaced whole on each ranking response.
     */
    private List<BranchPlatformRankListBean.DataBean> branchPlatformListData = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pretaxprofit;
    }

    /**
     * Every adapter is built on a list field before any request runs, so responses only need to
     * fill those lists and call notifyDataSetChanged. Nested scrolling is turned off on the inner
     * lists so the outer NestedScrollViewCompat scrolls them as part of the page.
     */
    @Override
    protected void initView(View view) {
        tv_reach = view.findViewById(R.id.tv_reach);
        tv_target = view.findViewById(R.id.tv_target);
        tv_reach_rate = view.findViewById(R.id.tv_reach_rate);
        tv_compare_rate = view.findViewById(R.id.tv_compare_rate);
        tv_gap = view.findViewById(R.id.tv_gap);
        tv_mark = view.findViewById(R.id.tv_mark);
        ll_check = view.findViewById(R.id.ll_check);
        ll_detail_top_bg = view.findViewById(R.id.ll_detail_top_bg);

        tv_rank_text = view.findViewById(R.id.tv_rank_text);

        pieChart = view.findViewById(R.id.consume_pie_chart);
        rv_legend = view.findViewById(R.id.rv_legend);
        rv_legend.setFocusable(false);
        rv_legend.setFocusableInTouchMode(false);
        rv_legend.clearFocus();
        rv_legend.setNestedScrollingEnabled(false);
        // Two-column grid, so the legend entries are laid out in pairs per row.
        rv_legend.setLayoutManager(new GridLayoutManager(context,2,GridLayoutManager.VERTICAL, false));
        legendAdapter = new PiechartLegendAdapter(context,legendList);
        rv_legend.setAdapter(legendAdapter);

        rv_industry = view.findViewById(R.id.rv_industry);
        rv_industry.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv_industry.setFocusable(false);
        rv_industry.setFocusableInTouchMode(false);
        rv_industry.clearFocus();
        rv_industry.setNestedScrollingEnabled(false);
        industryDataAdapter = new IndustryDataAdapter(context,industryDataList);
        rv_industry.setAdapter(industryDataAdapter);

        rv_rank_title = view.findViewById(R.id.rv_rank_title);
        rv_rank_title.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Copies the fixed titles into the list the tab adapter displays.
        for(int i=0;i<rank_title.length;i++){
            rank_title_list.add(rank_title[i]);
        }
        rankTitleAdapter = new KpiDetailMiddleAdapter(context,rank_title_list);
        rv_rank_title.setAdapter(rankTitleAdapter);


        ll_rank_default = view.findViewById(R.id.ll_rank_default);

        rv_rank = view.findViewById(R.id.rv_rank);
        rv_rank.setFocusable(false);
        rv_rank.setFocusableInTouchMode(false);
        rv_rank.clearFocus();
        rv_rank.setNestedScrollingEnabled(false);
        rv_rank.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rankListAdapter = new BusinesstargetBottomRankAdapter(context,branchPlatformListData);
        rv_rank.setAdapter(rankListAdapter);

        nes_sv = (NestedScrollViewCompat) view.findViewById(R.id.nes_sv);
        iv_back_top = view.findViewById(R.id.iv_back_top);
        ll_no_data_default = view.findViewById(R.id.ll_no_data_default);
    }

    @Override
    protected void setListener() {
        rankTitleAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onClick(View view, int position, String bean) {
                // Tapping the already selected tab returns early, so no duplicate request is sent.
                if(rankTitleAdapter.getSelect()==position)
                    return;
                rankTitleAdapter.setSelect(position);
                rankTitleAdapter.notifyDataSetChanged();
                // Converts the tab position to the request's type, e.g. tab 0 "总排名" sends 1 and
                // tab 2 "家用电器" sends 3.
                getBranchRankData(position+1);
            }
        });

        ll_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此页面查看下级按钮，跳转到属于分部或者平台公司排名页面
                Intent intent = new Intent(context, BelongIndustryBranchPlatformRankActivity.class);
                // Extra "flag" is always sent as "2"; "topData" is added only after the header
                // request has succeeded.
                intent.putExtra("flag","2");
                if(topData!=null){
                    intent.putExtra("topData",topData);//头部的数据
                }
                startActivity(intent);
            }
        });


        industryDataAdapter.setOnItemClickListener(new OnItemClickListener<IndustryDataBean.DataBean>() {
            @Override
            public void onClick(View view, int position, IndustryDataBean.DataBean bean) {
                // Flips the tapped item's own isExpand flag; a full refresh then redraws the list
                // in its new state.
                bean.isExpand = !bean.isExpand;
                industryDataAdapter.notifyDataSetChanged();

            }
        });


        nes_sv.setOnScrollChangeListener(new NestedScrollViewCompat.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View contentView = nes_sv.getChildAt(0);
                // Bottom test: the content height is at most scrollY plus the viewport height. For
                // example, content 2000, viewport 800 and scrollY 1200 gives 2000 <= 2000, so the
                // button appears.
                if (contentView != null && contentView.getMeasuredHeight() <= scrollY + nes_sv.getHeight()) {
                    //已经滚动到底部
                    iv_back_top.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the button's space in the layout while it
                    // is hidden.
                    iv_back_top.setVisibility(View.INVISIBLE);
                }
            }
        });

        iv_back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nes_sv.scrollTo(0,0);

            }
        });

    }

    @Override
    protected void initData() {
        //判断当前用户是否有平台
        boolean hasPlatform = ManagerApplication.getGeneralUserLoginDetail().hasPlatform;
        // Users without a platform get only the default layout, and no request is sent.
        if(hasPlatform){
            nes_sv.setVisibility(View.VISIBLE);
            ll_no_data_default.setVisibility(View.GONE);
            //获取顶部头的数据
            getBusinesstargetTop();
            //根据用户类型设置排名标题
            if(ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()){
                // The two role checks are independent: if both are true the branch title wins, and
                // if neither is true the text keeps its layout value.
                tv_rank_text.setText("分部排名情况");
            }
            if(ManagerApplication.getGeneralUserLoginDetail().isBranch()){
                tv_rank_text.setText("平台公司排名情况");
            }

            //获取各个行业的业绩占比
            getIndustryRate();
            //获取各个行业的数据
            getIndustryDataList();
            //获取分部/平台公司排名数据
            getBranchRankData(1);

        }else {
            ll_no_data_default.setVisibility(View.VISIBLE);
            nes_sv.setVisibility(View.GONE);
        }

    }

    /**
     * 获取业绩占比饼状图和下方图标
     */
    public void getIndustryRate() {
        // The three requests that call showProgressBar each hide it in their own showData; the
        // header request uses no progress bar.
        showProgressBar();
        // callData returns the raw response, and readData passes the parsed bean of the given
        // class to showData; a null bean is reported as a failed request.
        new OptData<IndustryRateBean>(activity).readData(new QueryData<IndustryRateBean>() {

            @Override
            public String callData() {
                String url = Urls.url_main + "/kpiplatform/industryRate";
                return new HttpNetRequest(context).request(url, Urls.prepareParams(new Urls.Params().add("dataType", "2"),context));
            }

            @Override
            public void showData(IndustryRateBean bean) {
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        // A null or empty data list leaves the chart and legend as they were.
                        if(bean.data!=null&&!bean.data.isEmpty()){
                            initPiechart(bean.data);
                        }

                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, IndustryRateBean.class);
    }

    /**
     * Colors each item by index, draws a slice for every item with positive "finished", falls back
     * to a single gray slice when none qualify, then fills the legend with all items.
     */
    public void initPiechart(List<IndustryRateBean.DataBean> list){
        //这块是设置饼状图每块颜色。与显示在它下面图例的颜色一一对应
        for (int j = 0; j < list.size(); j++){
            // Writes the color onto the item itself, so the legend adapter reads the same color
            // that the slice uses.
            list.get(j).color = PIE_COLORS[j];
        }
        // Percent mode makes each drawn value the share of the slice total; PercentFormatter then
        // appends the percent sign.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(0,7,0,7);

        pieChart.setDragDecelerationFrictionCoef(0.95f);//设置摩擦系数（0-1）越小，惯性越大
        pieChart.setRotationEnabled(false);//设置是否启用饼状图可以旋转
        pieChart.setHighlightPerTapEnabled(false);//设置点击Push-out效果
        pieChart.setDrawHoleEnabled(true);//设置饼状图是否是空心饼状图
        pieChart.setHoleColor(Color.WHITE);//设置饼状图中间空心部分颜色
        pieChart.setHoleRadius(40f);//设置空心圆的大小
        pieChart.setTransparentCircleColor(Color.WHITE);//设置饼状图空心部分外一圈空心的颜色
        pieChart.setTransparentCircleAlpha(255);//空心的透明度和饼状图一样
        // The transparent circle has the same 40 radius as the hole and is fully opaque white, so
        // no translucent ring shows around the hole.
        pieChart.setTransparentCircleRadius(40f);//大于空心圆但小于饼状图的圆的大小

        pieChart.setRotationAngle(10f);//起始角度（初始角度）
        pieChart.setDrawEntryLabels(false);


        //设置动画效果
        pieChart.animateY(1400, Easing.EasingOption.EaseInQuad);

        //设置数据内容,把需要显示的内容添加到 集合中
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); ++i) {
            // "finished" must parse as a float. Zero or negative values get no slice but keep
            // their legend entry, e.g. values 30, 0 and 10 draw two slices of 75% and 25%.
            if(Float.parseFloat(list.get(i).finished)>0){
                entries.add(new PieEntry(Float.parseFloat(list.get(i).finished),list.get(i).industryName));
                colorList.add(list.get(i).color);
            }
        }

        PieData data = null;
        if(!entries.isEmpty()){
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setColors(colorList);
            dataSet.setSliceSpace(0f);//设置饼状图之间的间隔长度

            //饼状图的选中模式
            dataSet.setHighlightEnabled(true);
            dataSet.setSelectionShift(5);

            //设置饼状图外部连在布局线的长度
            dataSet.setValueLinePart1OffsetPercentage(0f);
            //设置饼状图外部连接饼状图线的长度，相对于饼状图半径
            dataSet.setValueLinePart1Length(0.5f);
            //饼状图外部连在布局线段的颜色
            dataSet.setValueLineColor(Color.BLACK);

            //外部连在布局线段的位置
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

            // Values are drawn outside the slices, at the end of the connecting lines configured
            // above.
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

            data = new PieData();
            data.setDataSet(dataSet);

            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(12f);//文本大小
            // Each value label takes its slice's color from the same colorList.
            data.setValueTextColors(colorList);
        }else {
            // Placeholder slice of value 1, so the chart still draws a full gray ring when no
            // industry has a positive value; its value text is turned off.
            entries.add(new PieEntry(1f));
            PieDataSet pieDataSet = new PieDataSet(entries,"");
            pieDataSet.setColor(Color.rgb(235, 235, 235));
            data = new PieData();
            data.setDataSet(pieDataSet);
            data.setDrawValues(false);
        }

        Legend legend = pieChart.getLegend();//初始化图例
        // The chart's built-in legend is hidden because rv_legend shows the legend instead.
        legend.setEnabled(false);


        //加载图例
        legendList.addAll(list);
        legendAdapter.notifyDataSetChanged();

        pieChart.setData(data);//饼状图设置数据

        // Clears any highlighted slice before the redraw.
        pieChart.highlightValues(null);

        //刷新图表
        pieChart.invalidate();
    }

    /**
     * 获取各个行业的数据
     */
    public void getIndustryDataList() {
        showProgressBar();
        new OptData<IndustryDataBean>(activity).readData(new QueryData<IndustryDataBean>() {

            @Override
            public String callData() {
                String url = Urls.url_main + "/kpiplatform/industryRank";
                return new HttpNetRequest(context).request(url, Urls.prepareParams(new Urls.Params().add("dataType", "2"),context));
            }

            @Override
            public void showData(IndustryDataBean bean) {
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        if(bean.data!=null&&!bean.data.isEmpty()){
                            industryDataList.addAll(bean.data);
                        }
                        industryDataAdapter.notifyDataSetChanged();

                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, IndustryDataBean.class);
    }


    /**
     * 获取属于行业的分部/平台公司排名
     * @param type 行业类型，1为总排名，其余依次对应排名标题
     */
    public void getBranchRankData(final int type){
        showProgressBar();
        new OptData<BranchPlatformRankListBean>(activity).readData(new QueryData<BranchPlatformRankListBean>() {

            @Override
            public String callData() {
                String url = Urls.url_main + "/kpiplatform/branchRank";
                Urls.Params params = new Urls.Params();
                params.add("dataType", "2");
                // The industry type from the tab or initData, sent next to dataType.
                params.add("industryType", type);
                return new HttpNetRequest(context).request(url, Urls.prepareParams(params,context));
            }

            @Override
            public void showData(BranchPlatformRankListBean bean) {
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        branchPlatformListData.clear();
                        List<BranchPlatformRankListBean.DataBean> data = bean.data;
                        if (data != null) {
                            branchPlatformListData.addAll(data);
                        }
                        rankListAdapter.notifyDataSetChanged();

                        // An empty result hides the list and shows the no-ranking layout in its
                        // place.
                        rv_rank.setVisibility(branchPlatformListData.isEmpty() ? View.GONE : View.VISIBLE);
                        ll_rank_default.setVisibility(branchPlatformListData.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, BranchPlatformRankListBean.class);
    }






    /**
     * 获取此页面头部的数据
     */
    public void getBusinesstargetTop() {
        new OptData<BusinesstargetTopBean>(activity).readData(new QueryData<BusinesstargetTopBean>() {

            @Override
            public String callData() {
                String url = Urls.url_main + "/kpiplatform/head";
                return new HttpNetRequest(context).request(url, Urls.prepareParams(new Urls.Params().add("dataType", "2"),context));
            }

            @Override
            public void showData(BusinesstargetTopBean bean) {
                if (bean != null) {
                    if (bean.isok()) {
                        if (bean.data != null) {
                            topData = bean.data;
                            tv_reach.setText(StringUtils.checkString(bean.data.finished));

                            tv_target.setText(StringUtils.checkString(bean.data.target));

                            tv_reach_rate.setText(StringUtils.checkString(bean.data.finishedRate));

                            tv_compare_rate.setText(StringUtils.checkString(bean.data.historyFinishedRate));

                            // The gap value is shown with the unit "万" appended.
                            tv_gap.setText(StringUtils.checkString(bean.data.gap)+"万");

                            tv_mark.setText(StringUtils.checkString(bean.data.remark));

                            // Null or empty isWarning leaves the background at its layout value,
                            // "1" selects the yellow gradient, and any other value selects the
                            // other gradient drawable.
                            if(!TextUtils.isEmpty(bean.data.isWarning)){
                                if(bean.data.isWarning.equals("1")){
                                    ll_detail_top_bg.setBackgroundResource(R.drawable.bg_yellow_gradient_6dp);
                                }else {
                                    ll_detail_top_bg.setBackgroundResource(R.drawable.bg_small_button_icon_yuanjiao_jianbianse_6dp);
                                }
                            }
                        }

                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, BusinesstargetTopBean.class);
    }




}
