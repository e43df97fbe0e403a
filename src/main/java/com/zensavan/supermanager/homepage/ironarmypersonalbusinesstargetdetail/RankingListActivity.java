/*
 * Shows a monthly ranking board for one target type: the month and type come in as intent extras,
 * a request to the armyRanking query endpoint returns the viewer's own rank and reach value plus
 * an ordered ranking list, and the reply is split between three fixed podium slots and a
 * RecyclerView for the rest. initView binds the views and builds the adapter over the shared list
 * field, setListener wires the scroll-driven pinned podium and the month picker, and initData
 * sends the request and rebuilds the screen in showData. Confirming a month rewrites date_params
 * and calls initData again, which is why each reload clears list before refilling it. The pinned
 * copy of the podium and the list rows are filled only when the reply holds more than three
 * entries. The NBS and VdsAgent calls wrap lifecycle, click and visibility changes for the two
 * monitoring agents and do not change the screen's own logic.
 */
package com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.example.estewardslib.util.Header;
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
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail.adapter.RankingListAdapter;
import com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail.bean.RankingListBean;
import com.zensavan.supermanager.util.GlideCircleTransform;
import com.zensavan.supermanager.util.NestedScrollViewCompat;
import com.zensavan.supermanager.util.TextToImageUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 铁军指标排行榜
 */
@Route(path = "/home/RankingListActivity")
@NBSInstrumented
public class RankingListActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Navigation bar helper; initView creates it with this activity passed twice and sets the
     * screen title.
     */
    private Header header;

    /**
     * Outer scroll container; setListener compares its vertical offset with the top of ll_rank to
     * decide when the pinned podium is shown.
     */
    private NestedScrollViewCompat nes_sv;

    private TextView tv_business_target_name;
    private LinearLayout ll_choose_date;
    private TextView tv_date;

    /**
     * Row holding the viewer's own rank and reach value; initView makes it VISIBLE only when the
     * logged-in user's isIronArmy flag is set and GONE otherwise, though showData fills its texts
     * either way.
     */
    private RelativeLayout rl_rank_reach;
    private TextView tv_current_rank;//当前排名
    private TextView tv_reach;//达成值

    /**
     * In-flow podium block; its top edge is the scroll threshold at which ll_suspend_rank is
     * shown.
     */
    private LinearLayout ll_rank;
    /**
     * First-place slot: each fill shows either the circular avatar in iv_first_rank_head or a
     * generated text image in tv_first_text_to_image and hides the other, and ll_first_rank and
     * ll_first_rank_not_data switch between the filled and the empty state.
     */
    private ImageView iv_first_rank_head;
    private TextView tv_first_text_to_image;
    private LinearLayout ll_first_rank;
    private LinearLayout ll_first_rank_not_data;
    private TextView tv_first_rank_name;//姓名
    private TextView tv_first_rank_branch_name;//营业部
    private TextView tv_first_rank_num;//排名数据
    /**
     * Second-place slot; its empty placeholder is a TextView, and for an empty reply both
     * ll_second_rank and tv_second_rank_not_data are set GONE, so the slot disappears instead of
     * showing a placeholder.
     */
    private ImageView iv_second_rank_head;
    private TextView tv_second_text_to_image;
    private TextView tv_second_rank_name;//姓名
    private LinearLayout ll_second_rank;
    private TextView tv_second_rank_not_data;
    private TextView tv_second_rank_branch_name;//营业部
    private TextView tv_second_rank_num;//排名数据
    /**
     * Third-place slot, handled like the second: filled for three or more entries, placeholder for
     * one or two, fully hidden for none.
     */
    private ImageView iv_third_rank_head;
    private TextView tv_third_text_to_image;
    private TextView tv_third_rank_name;//姓名
    private LinearLayout ll_third_rank;
    private TextView tv_third_rank_not_data;
    private TextView tv_third_rank_branch_name;//营业部
    private TextView tv_third_rank_num;//排名数据

    /**
     * Pinned duplicate of the podium; its child views are written only in the branch for more than
     * three entries, and it is hidden whenever list is empty, so its unfilled or outdated copies
     * stay out of sight.
     */
    private LinearLayout ll_suspend_rank;
    private ImageView iv_suspend_first_rank_head;
    private TextView tv_suspend_first_text_to_image;
    private ImageView iv_suspend_second_rank_head;
    private TextView tv_suspend_second_text_to_image;
    private ImageView iv_suspend_third_rank_head;
    private TextView tv_suspend_third_text_to_image;

    private TextView tv_suspend_first_rank_name;//姓名
    private TextView tv_suspend_first_rank_branch_name;//营业部
    private TextView tv_suspend_first_rank_num;//排名数据
    private TextView tv_suspend_second_rank_name;//姓名
    private TextView tv_suspend_second_rank_branch_name;//营业部
    private TextView tv_suspend_second_rank_num;//排名数据
    private TextView tv_suspend_third_rank_name;//姓名
    private TextView tv_suspend_third_rank_branch_name;//营业部
    private TextView tv_suspend_third_rank_num;//排名数据

    /**
     * Shows the entries after the top three; it only gets rows when the reply has at least four
     * entries.
     */
    private RecyclerView rv_rank;

    /**
     * Built over list in initView; showData hands it the current unit before each
     * notifyDataSetChanged.
     */
    private RankingListAdapter adapter;

    /**
     * Month sent as the "month" request parameter. It starts as "" but initView overwrites it with
     * the intent extra, which is null when that extra is absent; the picker later stores it in the
     * "yyyyMM" pattern.
     */
    private String date_params = "";
    /**
     * Sent as the "type" request parameter; it is read once from the intent and nothing on this
     * screen changes it.
     */
    private String type = "";
    /**
     * Unit string from the latest reply, appended to every podium reach value and passed to the
     * adapter. For example a reachValue of "35" with unit "%" is shown as "35%".
     */
    private String unit = "";
    /**
     * Entries after the third one in the latest reply. The adapter was built with this same
     * object, so showData changes it in place (clear, then addAll) instead of replacing it, and
     * the scroll listener reads its emptiness.
     */
    private List<RankingListBean.RankingList> list = new ArrayList<RankingListBean.RankingList>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking_list;
    }

    /**
     * Binds the views, reads the intent extras, prepares the RecyclerView and adapter, and decides
     * whether the personal rank row is shown; no data is requested here.
     */
    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("排行榜");
        nes_sv = findViewById(R.id.nes_sv);

        // getStringExtra returns null for a missing extra; only date_params is checked, by the
        // isEmpty test before it is formatted.
        date_params = getIntent().getStringExtra("date_params");
        type = getIntent().getStringExtra("type");

        tv_business_target_name = findViewById(R.id.tv_business_target_name);
        ll_choose_date = findViewById(R.id.ll_choose_date);
        tv_date = findViewById(R.id.tv_date);
        if (!TextUtils.isEmpty(date_params)) {
            // The helper gets the display pattern "yyyy-MM", the parameter pattern "yyyyMM" and
            // the raw extra; its result only sets the label, while date_params keeps the form it
            // arrived in and is sent as is.
            String str = CaledarUtils.chineseToNumber("yyyy-MM", "yyyyMM", date_params);
            tv_date.setText(str);
        }

        rl_rank_reach = findViewById(R.id.rl_rank_reach);
        tv_current_rank = findViewById(R.id.tv_current_rank);
        tv_reach = findViewById(R.id.tv_reach);

        ll_rank = findViewById(R.id.ll_rank);
        iv_first_rank_head = findViewById(R.id.iv_first_rank_head);
        tv_first_text_to_image = findViewById(R.id.tv_first_text_to_image);
        ll_first_rank = findViewById(R.id.ll_first_rank);
        ll_first_rank_not_data = findViewById(R.id.ll_first_rank_not_data);
        tv_first_rank_name = findViewById(R.id.tv_first_rank_name);//姓名
        tv_first_rank_branch_name = findViewById(R.id.tv_first_rank_branch_name);//营业部
        tv_first_rank_num = findViewById(R.id.tv_first_rank_num);//排名数据

        iv_second_rank_head = findViewById(R.id.iv_second_rank_head);
        tv_second_text_to_image = findViewById(R.id.tv_second_text_to_image);
        tv_second_rank_name = findViewById(R.id.tv_second_rank_name);//姓名
        ll_second_rank = findViewById(R.id.ll_second_rank);
        tv_second_rank_not_data = findViewById(R.id.tv_second_rank_not_data);
        tv_second_rank_branch_name = findViewById(R.id.tv_second_rank_branch_name);//营业部
        tv_second_rank_num = findViewById(R.id.tv_second_rank_num);//排名数据

        iv_third_rank_head = findViewById(R.id.iv_third_rank_head);
        tv_third_text_to_image = findViewById(R.id.tv_third_text_to_image);
        tv_third_rank_name = findViewById(R.id.tv_third_rank_name);//姓名
        ll_third_rank = findViewById(R.id.ll_third_rank);
        tv_third_rank_not_data = findViewById(R.id.tv_third_rank_not_data);
        tv_third_rank_branch_name = findViewById(R.id.tv_third_rank_branch_name);//营业部
        tv_third_rank_num = findViewById(R.id.tv_third_rank_num);//排名数据

        ll_suspend_rank = findViewById(R.id.ll_suspend_rank);

        iv_suspend_first_rank_head = findViewById(R.id.iv_suspend_first_rank_head);
        tv_suspend_first_text_to_image = findViewById(R.id.tv_suspend_first_text_to_image);
        tv_suspend_first_rank_name = findViewById(R.id.tv_suspend_first_rank_name);//姓名
        tv_suspend_first_rank_branch_name = findViewById(R.id.tv_suspend_first_rank_branch_name);//营业部
        tv_suspend_first_rank_num = findViewById(R.id.tv_suspend_first_rank_num);//排名数据

        iv_suspend_second_rank_head = findViewById(R.id.iv_suspend_second_rank_head);
        tv_suspend_second_text_to_image = findViewById(R.id.tv_suspend_second_text_to_image);
        tv_suspend_second_rank_name = findViewById(R.id.tv_suspend_second_rank_name);//姓名
        tv_suspend_second_rank_branch_name = findViewById(R.id.tv_suspend_second_rank_branch_name);//营业部
        tv_suspend_second_rank_num = findViewById(R.id.tv_suspend_second_rank_num);//排名数据

        iv_suspend_third_rank_head = findViewById(R.id.iv_suspend_third_rank_head);
        tv_suspend_third_text_to_image = findViewById(R.id.tv_suspend_third_text_to_image);
        tv_suspend_third_rank_name = findViewById(R.id.tv_suspend_third_rank_name);//姓名
        tv_suspend_third_rank_branch_name = findViewById(R.id.tv_suspend_third_rank_branch_name);//营业部
        tv_suspend_third_rank_num = findViewById(R.id.tv_suspend_third_rank_num);//排名数据

        rv_rank = findViewById(R.id.rv_rank);
        // Focus and nested scrolling are turned off on the RecyclerView so the outer nes_sv does
        // the scrolling, and its offsets are what the pinned podium listener compares against.
        rv_rank.setFocusableInTouchMode(false);
        rv_rank.setFocusable(false);
        rv_rank.clearFocus();//清除焦点
        rv_rank.setNestedScrollingEnabled(false);

        // The adapter receives the list object itself, so later in-place changes to list followed
        // by notifyDataSetChanged are what refresh the rows.
        adapter = new RankingListAdapter(context, list);
        rv_rank.setAdapter(adapter);

        // Each setVisibility in this file is followed by a VdsAgent.onSetViewVisibility call with
        // the same view and value, keeping the GrowingIO agent informed of the change.
        if (ManagerApplication.getGeneralUserLoginDetail().isIronArmy) {
            rl_rank_reach.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_rank_reach, View.VISIBLE);
        } else {
            rl_rank_reach.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_rank_reach, View.GONE);
        }
    }

    /**
     * Registers the scroll listener that toggles the pinned podium and the click listener that
     * opens the month picker; only a confirmed month selection triggers a new load.
     */
    @Override
    protected void setListener() {
        // The test runs on every scroll event, so visibility is recomputed continuously. Example:
        // with ll_rank's top at 480 px, scrollY 479 keeps the pinned copy hidden and scrollY 480
        // shows it. The list.isEmpty guard keeps it hidden for replies of three or fewer entries,
        // whose pinned views are never filled.
        nes_sv.setOnScrollChangeListener(new NestedScrollViewCompat.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Once the scroll offset reaches the top edge of ll_rank and the list has rows, the
                // pinned copy ll_suspend_rank is shown. Scrolling back above that edge hides it again.
                if(scrollY >= ll_rank.getTop() && !list.isEmpty()){
                    ll_suspend_rank.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_suspend_rank, View.VISIBLE);
                }else {
                    ll_suspend_rank.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_suspend_rank, View.GONE);
                }

            }
        });

        // A new picker is built on every click, so no picker state is kept between openings.
        ll_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The VdsAgent call and the NBS enter and exit calls bracket the handler; the exit
                // call runs once show() returns, while the chosen month arrives later through
                // onTimeSelect.
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // setType's six flags follow the picker's order of year, month, day, hour, minute
                // and second, so only year and month can be chosen and only those parts of the
                // Date are used in the callback.
                new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The same Date is formatted twice, "yyyy-MM" for the label and "yyyyMM"
                        // for the request, so the label has a hyphen and the parameter has none;
                        // date_params must be set before initData so the reload sends the new
                        // month.
                        tv_date.setText(CaledarUtils.getStringByFormat(date, "yyyy-MM"));
                        date_params = CaledarUtils.getStringByFormat(date, "yyyyMM");//日期传参数
                        initData();
                    }
                })

                        .setType(new boolean[]{true, true, false, false, false, false})
                        .setCancelText("取消")//取消按钮文字
                        .setCancelColor(context.getResources().getColor(R.color.six2))//取消按钮文字颜色
                        .setSubmitText("确定")//确认按钮文字
                        .setSubmitColor(context.getResources().getColor(R.color.main_blue))
                        .isCenterLabel(false)
                        .build()
                        .show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Shows the progress bar and sends the ranking request; showData then fills the personal row,
     * the podium, the pinned podium and the list. It runs for the first load and again after each
     * month confirmation.
     */
    @Override
    protected void initData() {
        // The progress bar shown here is hidden at the very start of showData, before any check,
        // so it is cleared for null, failed and successful replies alike.
        showProgressBar();
        new OptData<RankingListBean>(this).readData(new QueryData<RankingListBean>() {
            @Override
            public String callData() {
                // Reads date_params and type from the fields when it runs, so a reload after
                // picking a month sends the new month; prepareParams receives the params and the
                // context, and the string returned here is what readData works from, with
                // RankingListBean.class passed as the result type.
                HttpNetRequest http = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("month", date_params);
                params.add("type", type);
                return http.request(Urls.url_main + "/armyRanking/queryArmyRankingList", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(RankingListBean result) {
                // Hides the progress bar, then branches on the reply: null, not ok, ok without
                // data, or ok with data that is rendered by the number of ranking entries.
                hideProgressBar();
                // A null reply shows a fixed failure toast and a reply that is not ok shows the
                // server's message; an ok reply whose data is null changes nothing, so the
                // previous month's content stays on screen.
                if (result != null) {
                    if (result.isok()) {
                        if (result.data != null) {

                            // checkString gets "0" as its second argument as the fallback for a
                            // missing rank; the personal row is filled even when initView has
                            // hidden it for users without the isIronArmy flag.
                            tv_current_rank.setText("您当前排在第 " + StringUtils.checkString(result.data.personalRank, "0") + " 名");
                            // Uses result.data.unit directly, one line before the unit field is
                            // updated from the same value, so both carry the unit of this reply.
                            tv_reach.setText("达成值 " + StringUtils.checkString(result.data.personalReachValue, "0") + result.data.unit);
                            unit = result.data.unit;
                            tv_business_target_name.setText(StringUtils.checkString(result.data.typeName));
                            // list is cleared before branching so a reload replaces earlier rows;
                            // only the branch for more than three entries adds rows, so for zero
                            // to three entries list ends up empty.
                            list.clear();
                            // No entries, either a null or an empty ranking list: the first slot
                            // shows its placeholder and the second and third slots are hidden
                            // entirely, placeholders included; the pinned podium is hidden further
                            // down by the isEmpty check.
                            if (result.data.rankingList == null || result.data.rankingList.isEmpty()) {
                                ll_first_rank_not_data.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_first_rank_not_data, View.VISIBLE);
                                ll_second_rank.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_second_rank, View.GONE);
                                tv_second_rank_not_data.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(tv_second_rank_not_data, View.GONE);
                                ll_third_rank.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_third_rank, View.GONE);
                                tv_third_rank_not_data.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(tv_third_rank_not_data, View.GONE);
                                ll_first_rank.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_first_rank, View.GONE);

                            } else if (result.data.rankingList.size() == 1) {
                                ll_first_rank.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_first_rank, View.VISIBLE);
                                ll_first_rank_not_data.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_first_rank_not_data, View.GONE);

                                ll_second_rank.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_second_rank, View.GONE);
                                tv_second_rank_not_data.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(tv_second_rank_not_data, View.VISIBLE);

                                ll_third_rank.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_third_rank, View.GONE);
                                tv_third_rank_not_data.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(tv_third_rank_not_data, View.VISIBLE);

                                // Avatar rule used for every slot: a non-empty avatar URL is
                                // loaded by Glide with GlideCircleTransform and no_pic2 as the
                                // error image; otherwise the text view is shown and
                                // TextToImageUtils draws from the name, but only when the name is
                                // non-empty, so an entry with neither keeps whatever the text view
                                // last held.
                                if (!TextUtils.isEmpty(result.data.rankingList.get(0).avatar)) {
                                    iv_first_rank_head.setVisibility(View.VISIBLE);
                                    tv_first_text_to_image.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(tv_first_text_to_image, View.GONE);
                                    Glide.with(context).load(result.data.rankingList.get(0).avatar).transform(new GlideCircleTransform(context)).error(R.drawable.no_pic2).into(iv_first_rank_head);
                                } else {
                                    iv_first_rank_head.setVisibility(View.GONE);
                                    tv_first_text_to_image.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(tv_first_text_to_image, View.VISIBLE);
                                    if (!TextUtils.isEmpty(result.data.rankingList.get(0).name)) {
                                        TextToImageUtils.textToImage(tv_first_text_to_image, result.data.rankingList.get(0).name);
                                    }
                                }
                                // Name and branch go through checkString without a default, while
                                // reachValue gets "0" as its fallback and then has unit appended.
                                tv_first_rank_name.setText(StringUtils.checkString(result.data.rankingList.get(0).name));
                                tv_first_rank_branch_name.setText(StringUtils.checkString(result.data.rankingList.get(0).branchName));
                                tv_first_rank_num.setText(StringUtils.checkString(result.data.rankingList.get(0).reachValue, "0") + unit);

                            } else if (result.data.rankingList.size() == 2) {
                                ll_first_rank.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_first_rank, View.VISIBLE);
                                ll_first_rank_not_data.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_first_rank_not_data, View.GONE);

                                ll_second_rank.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_second_rank, View.VISIBLE);
                                tv_second_rank_not_data.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(tv_second_rank_not_data, View.GONE);

                                ll_third_rank.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_third_rank, View.GONE);
                                tv_third_rank_not_data.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(tv_third_rank_not_data, View.VISIBLE);

                                if (!TextUtils.isEmpty(result.data.rankingList.get(0).avatar)) {
                                    iv_first_rank_head.setVisibility(View.VISIBLE);
                                    tv_first_text_to_image.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(tv_first_text_to_image, View.GONE);
                                    Glide.with(context).load(result.data.rankingList.get(0).avatar).transform(new GlideCircleTransform(context)).error(R.drawable.no_pic2).into(iv_first_rank_head);
                                } else {
                                    iv_first_rank_head.setVisibility(View.GONE);
                                    tv_first_text_to_image.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(tv_first_text_to_image, View.VISIBLE);
                                    if (!TextUtils.isEmpty(result.data.rankingList.get(0).name)) {
                                        TextToImageUtils.textToImage(tv_first_text_to_image, result.data.rankingList.get(0).name);
                                    }
                                }

                                tv_first_rank_name.setText(StringUtils.checkString(result.data.rankingList.get(0).name));
                                tv_first_rank_branch_name.setText(StringUtils.checkString(result.data.rankingList.get(0).branchName));
                                tv_first_rank_num.setText(StringUtils.checkString(result.data.rankingList.get(0).reachValue, "0") + unit);

                                if (!TextUtils.isEmpty(result.data.rankingList.get(1).avatar)) {
                                    iv_second_rank_head.setVisibility(View.VISIBLE);
                                    tv_second_text_to_image.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(tv_second_text_to_image, View.GONE);
                                    Glide.with(context).load(result.data.rankingList.get(1).avatar).transform(new GlideCircleTransform(context)).error(R.drawable.no_pic2).into(iv_second_rank_head);
                                } else {
                                    iv_second_rank_head.setVisibility(View.GONE);
                                    tv_second_text_to_image.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(tv_second_text_to_image, View.VISIBLE);
                                    if (!TextUtils.isEmpty(result.data.rankingList.get(1).name)) {
                                        TextToImageUtils.textToImage(tv_second_text_to_image, result.data.rankingList.get(1).name);
                                    }
                                }

                                tv_second_rank_name.setText(StringUtils.checkString(result.data.rankingList.get(1).name));
                                tv_second_rank_branch_name.setText(StringUtils.checkString(result.data.rankingList.get(1).branchName));
                                tv_second_rank_num.setText(StringUtils.checkString(result.data.rankingList.get(1).reachValue, "0") + unit);


                            } else if (result.data.rankingList.size() == 3) {
                                ll_first_rank.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_first_rank, View.VISIBLE);
                                ll_first_rank_not_data.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_first_rank_not_data, View.GONE);

                                ll_second_rank.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_second_rank, View.VISIBLE);
                                tv_second_rank_not_data.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(tv_second_rank_not_data, View.GONE);

                                ll_third_rank.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_third_rank, View.VISIBLE);
                                tv_third_rank_not_data.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(tv_third_rank_not_data, View.GONE);

                                if (!TextUtils.isEmpty(result.data.rankingList.get(0).avatar)) {
                                    iv_first_rank_head.setVisibility(View.VISIBLE);
                                    tv_first_text_to_image.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(tv_first_text_to_image, View.GONE);
                                    Glide.with(context).load(result.data.rankingList.get(0).avatar).transform(new GlideCircleTransform(context)).error(R.drawable.no_pic2).into(iv_first_rank_head);
                                } else {
                                    iv_first_rank_head.setVisibility(View.GONE);
                                    tv_first_text_to_image.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(tv_first_text_to_image, View.VISIBLE);
                                    if (!TextUtils.isEmpty(result.data.rankingList.get(0).name)) {
                                        TextToImageUtils.textToImage(tv_first_text_to_image, result.data.rankingList.get(0).name);
                                    }
                                }

                                tv_first_rank_name.setText(StringUtils.checkString(result.data.rankingList.get(0).name));
                                tv_first_rank_branch_name.setText(StringUtils.checkString(result.data.rankingList.get(0).branchName));
                                tv_first_rank_num.setText(StringUtils.checkString(result.data.rankingList.get(0).reachValue, "0") + unit);

                                if (!TextUtils.isEmpty(result.data.rankingList.get(1).avatar)) {
                                    iv_second_rank_head.setVisibility(View.VISIBLE);
                                    tv_second_text_to_image.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(tv_second_text_to_image, View.GONE);
                                    Glide.with(context).load(result.data.rankingList.get(1).avatar).transform(new GlideCircleTransform(context)).error(R.drawable.no_pic2).into(iv_second_rank_head);
                                } else {
                                    iv_second_rank_head.setVisibility(View.GONE);
                                    tv_second_text_to_image.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(tv_second_text_to_image, View.VISIBLE);
                                    if (!TextUtils.isEmpty(result.data.rankingList.get(1).name)) {
                                        TextToImageUtils.textToImage(tv_second_text_to_image, result.data.rankingList.get(1).name);
                                    }
                                }

                                tv_second_rank_name.setText(StringUtils.checkString(result.data.rankingList.get(1).name));
                                tv_second_rank_branch_name.setText(StringUtils.checkString(result.data.rankingList.get(1).branchName));
                                tv_second_rank_num.setText(StringUtils.checkString(result.data.rankingList.get(1).reachValue, "0") + unit);

                                if (!TextUtils.isEmpty(result.data.rankingList.get(2).avatar)) {
                                    iv_third_rank_head.setVisibility(View.VISIBLE);
                                    tv_third_text_to_image.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(tv_third_text_to_image, View.GONE);
                                    Glide.with(context).load(result.data.rankingList.get(2).avatar).transform(new GlideCircleTransform(context)).error(R.drawable.no_pic2).into(iv_third_rank_head);
                                } else {
                                    iv_third_rank_head.setVisibility(View.GONE);
                                    tv_third_text_to_image.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(tv_third_text_to_image, View.VISIBLE);
                                    if (!TextUtils.isEmpty(result.data.rankingList.get(2).name)) {
                                        TextToImageUtils.textToImage(tv_third_text_to_image, result.data.rankingList.get(2).name);
                                    }
                                }

                                tv_third_rank_name.setText(StringUtils.checkString(result.data.rankingList.get(2).name));
                                tv_third_rank_branch_name.setText(StringUtils.checkString(result.data.rankingList.get(2).branchName));
                                tv_third_rank_num.setText(StringUtils.checkString(result.data.rankingList.get(2).reachValue, "0")+ unit);


                            } else {
                                ll_first_rank.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_first_rank, View.VISIBLE);
                                ll_first_rank_not_data.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_first_rank_not_data, View.GONE);

                                ll_second_rank.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_second_rank, View.VISIBLE);
                                tv_second_rank_not_data.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(tv_second_rank_not_data, View.GONE);

                                ll_third_rank.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_third_rank, View.VISIBLE);
                                tv_third_rank_not_data.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(tv_third_rank_not_data, View.GONE);

                                if (!TextUtils.isEmpty(result.data.rankingList.get(0).avatar)) {
                                    iv_first_rank_head.setVisibility(View.VISIBLE);
                                    tv_first_text_to_image.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(tv_first_text_to_image, View.GONE);

                                    // The pinned avatar and text views are toggled in step with
                                    // the in-flow ones, so both copies of a slot show the same
                                    // kind of image.
                                    iv_suspend_first_rank_head.setVisibility(View.VISIBLE);
                                    tv_suspend_first_text_to_image.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(tv_suspend_first_text_to_image, View.GONE);

                                    Glide.with(context).load(result.data.rankingList.get(0).avatar).transform(new GlideCircleTransform(context)).error(R.drawable.no_pic2).into(iv_first_rank_head);
                                    Glide.with(context).load(result.data.rankingList.get(0).avatar).transform(new GlideCircleTransform(context)).error(R.drawable.no_pic2).into(iv_suspend_first_rank_head);
                                } else {
                                    iv_first_rank_head.setVisibility(View.GONE);
                                    tv_first_text_to_image.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(tv_first_text_to_image, View.VISIBLE);

                                    iv_suspend_first_rank_head.setVisibility(View.GONE);
                                    tv_suspend_first_text_to_image.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(tv_suspend_first_text_to_image, View.VISIBLE);

                                    if (!TextUtils.isEmpty(result.data.rankingList.get(0).name)) {
                                        TextToImageUtils.textToImage(tv_first_text_to_image, result.data.rankingList.get(0).name);
                                        TextToImageUtils.textToImage(tv_suspend_first_text_to_image, result.data.rankingList.get(0).name);
                                    }
                                }

                                tv_first_rank_name.setText(StringUtils.checkString(result.data.rankingList.get(0).name));
                                tv_first_rank_branch_name.setText(StringUtils.checkString(result.data.rankingList.get(0).branchName));
                                tv_first_rank_num.setText(StringUtils.checkString(result.data.rankingList.get(0).reachValue, "0") + unit);

                                if (!TextUtils.isEmpty(result.data.rankingList.get(1).avatar)) {
                                    iv_second_rank_head.setVisibility(View.VISIBLE);
                                    tv_second_text_to_image.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(tv_second_text_to_image, View.GONE);

                                    iv_suspend_second_rank_head.setVisibility(View.VISIBLE);
                                    tv_suspend_second_text_to_image.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(tv_suspend_second_text_to_image, View.GONE);

                                    Glide.with(context).load(result.data.rankingList.get(1).avatar).transform(new GlideCircleTransform(context)).error(R.drawable.no_pic2).into(iv_second_rank_head);
                                    Glide.with(context).load(result.data.rankingList.get(1).avatar).transform(new GlideCircleTransform(context)).error(R.drawable.no_pic2).into(iv_suspend_second_rank_head);
                                } else {
                                    iv_second_rank_head.setVisibility(View.GONE);
                                    tv_second_text_to_image.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(tv_second_text_to_image, View.VISIBLE);

                                    iv_suspend_second_rank_head.setVisibility(View.GONE);
                                    tv_suspend_second_text_to_image.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(tv_suspend_second_text_to_image, View.VISIBLE);

                                    if (!TextUtils.isEmpty(result.data.rankingList.get(1).name)) {
                                        TextToImageUtils.textToImage(tv_second_text_to_image, result.data.rankingList.get(1).name);
                                        TextToImageUtils.textToImage(tv_suspend_second_text_to_image, result.data.rankingList.get(1).name);
                                    }
                                }

                                tv_second_rank_name.setText(StringUtils.checkString(result.data.rankingList.get(1).name));
                                tv_second_rank_branch_name.setText(StringUtils.checkString(result.data.rankingList.get(1).branchName));
                                tv_second_rank_num.setText(StringUtils.checkString(result.data.rankingList.get(1).reachValue, "0") + unit);

                                if (!TextUtils.isEmpty(result.data.rankingList.get(2).avatar)) {
                                    iv_third_rank_head.setVisibility(View.VISIBLE);
                                    tv_third_text_to_image.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(tv_third_text_to_image, View.GONE);

                                    iv_suspend_third_rank_head.setVisibility(View.VISIBLE);
                                    tv_suspend_third_text_to_image.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(tv_suspend_third_text_to_image, View.GONE);

                                    Glide.with(context).load(result.data.rankingList.get(2).avatar).transform(new GlideCircleTransform(context)).error(R.drawable.no_pic2).into(iv_third_rank_head);
                                    Glide.with(context).load(result.data.rankingList.get(2).avatar).transform(new GlideCircleTransform(context)).error(R.drawable.no_pic2).into(iv_suspend_third_rank_head);
                                } else {
                                    iv_third_rank_head.setVisibility(View.GONE);
                                    tv_third_text_to_image.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(tv_third_text_to_image, View.VISIBLE);

                                    iv_suspend_third_rank_head.setVisibility(View.GONE);
                                    tv_suspend_third_text_to_image.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(tv_suspend_third_text_to_image, View.VISIBLE);

                                    if (!TextUtils.isEmpty(result.data.rankingList.get(2).name)) {
                                        TextToImageUtils.textToImage(tv_third_text_to_image, result.data.rankingList.get(2).name);
                                        TextToImageUtils.textToImage(tv_suspend_third_text_to_image, result.data.rankingList.get(2).name);
                                    }
                                }

                                tv_third_rank_name.setText(StringUtils.checkString(result.data.rankingList.get(2).name));
                                tv_third_rank_branch_name.setText(StringUtils.checkString(result.data.rankingList.get(2).branchName));
                                tv_third_rank_num.setText(StringUtils.checkString(result.data.rankingList.get(2).reachValue, "0") + unit);


                                // The pinned name, branch and reach texts repeat the in-flow
                                // values with the same fallbacks and unit.
                                tv_suspend_first_rank_name.setText(StringUtils.checkString(result.data.rankingList.get(0).name));
                                tv_suspend_first_rank_branch_name.setText(StringUtils.checkString(result.data.rankingList.get(0).branchName));
                                tv_suspend_first_rank_num.setText(StringUtils.checkString(result.data.rankingList.get(0).reachValue, "0") + unit);

                                tv_suspend_second_rank_name.setText(StringUtils.checkString(result.data.rankingList.get(1).name));
                                tv_suspend_second_rank_branch_name.setText(StringUtils.checkString(result.data.rankingList.get(1).branchName));
                                tv_suspend_second_rank_num.setText(StringUtils.checkString(result.data.rankingList.get(1).reachValue, "0") + unit);

                                tv_suspend_third_rank_name.setText(StringUtils.checkString(result.data.rankingList.get(2).name));
                                tv_suspend_third_rank_branch_name.setText(StringUtils.checkString(result.data.rankingList.get(2).branchName));
                                tv_suspend_third_rank_num.setText(StringUtils.checkString(result.data.rankingList.get(2).reachValue, "0") + unit);

                                // ranks after the top three go to the list
                                list.addAll(result.data.rankingList.subList(3, result.data.rankingList.size()));
                            }
                            // The scroll listener only reacts to scrolling, so this check hides
                            // the pinned podium at once when a reload leaves list empty, for
                            // example when a month with three or fewer entries follows one with
                            // more.
                            if (list.isEmpty()) {
                                ll_suspend_rank.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_suspend_rank, View.GONE);
                            }
                            // The new unit is given to the adapter before the refresh so rebound
                            // rows use it. Example: a reply of 10 entries leaves 7 rows in list,
                            // indexes 3 to 9 of the reply.
                            adapter.setUnit(unit);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Not ok: the message from the reply is shown and the screen keeps its
                        // previous content.
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    // Null reply: a fixed failure toast, with the previous content left in place.
                    ShowUtil.showToast(context, "铁军指标排行榜请求失败");
                }
            }
        }, RankingListBean.class);
    }

    /**
     * NBS tracing starts before super.onCreate and the creation end is marked after it, so the
     * whole of super.onCreate falls inside the traced span.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The key code and class name are reported first; the key is then passed to super and its
     * result returned unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restart begin and end markers bracket super.onRestart.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Resume begin and end markers bracket super.onResume so the resume time is measured around
     * the base class work.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The state monitor is told the activity started before super.onStart runs, and the start end
     * marker follows it.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * The state monitor is told the activity stopped before super.onStop runs; there is no end
     * marker here.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
