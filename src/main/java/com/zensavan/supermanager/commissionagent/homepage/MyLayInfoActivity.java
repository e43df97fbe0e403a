/*
 * Shows a paged list of lay records fetched from the expansionOrder qryMyLayProductList endpoint,
 * filtered by a month range that the user picks in a popup that slides down from the top. initView
 * binds the views and hands the shared list to the adapter, setListener wires the popup, the two
 * month pickers and pull-to-refresh, and initData sets the default range and issues the first
 * request. Every request goes through requestMyLayInfoList, which reads the page, startDate and
 * endDate fields. The picker callbacks write the month fields, while the confirm button, the
 * refresh listener and failed responses move page. Responses either replace the list (page 1) or
 * append to it, and decide whether load-more stays enabled.
 */
package com.zensavan.supermanager.commissionagent.homepage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CaledarUtils;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.adapter.MemberStoreLayInfoAdapter;
import com.zensavan.supermanager.commissionagent.homepage.bean.MemberStoreLayInfoBean;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的铺设
 */
@NBSInstrumented
public class MyLayInfoActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private Header header;

    private TextView tv_date;
    private LinearLayout ll_choose_date;
    private View alphaView;
    private LinearLayout ll_popup_choose_data;
    private RelativeLayout rl_start_time;
    private RelativeLayout rl_end_time;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_complete;
    private TextView tv_cancle;

    private SmartRefreshLayout refresh;
    private RecyclerView rv_list;
    private LinearLayout ll_default;

    /**
     * Backing rows for the screen; this same instance is passed to the adapter in initView, and
     * showData clears or appends to it and then calls notifyDataSetChanged instead of handing over
     * a new list.
     */
    private List<MemberStoreLayInfoBean.MemberStoreLayInfo> list = new ArrayList<>();
    private MemberStoreLayInfoAdapter adapter;

    /**
     * 1-based page number for the next request; load-more increments it, confirm and refresh reset
     * it to 1, and a failed response steps it back by one when it is above 1.
     */
    private int page = 1;
    /**
     * Page size sent as rows and also used to decide whether another page may exist.
     */
    private int rows = 20;

    /**
     * Holds the set for the latest slide of the date popup.
     */
    private AnimatorSet set = new AnimatorSet();
    /**
     * True while the date popup is slid in; the choose-date row toggles on it, and the overlay,
     * cancel and confirm always clear it.
     */
    private boolean isShowAlpha = false;
    /**
     * Parses the yyyy-MM text shown in the start and end fields so confirm can compare the two
     * months.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");

    /**
     * Month bounds sent as beginDate and endDate in yyyyMM form; the visible fields use yyyy-MM
     * instead.
     */
    private String startDate = "";
    private String endDate = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_lay_info;
    }

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("我的铺设");
        tv_date = (TextView) findViewById(R.id.tv_date);
        ll_choose_date = (LinearLayout) findViewById(R.id.ll_choose_date);
        alphaView = findViewById(R.id.alpha);
        ll_popup_choose_data = (LinearLayout) findViewById(R.id.ll_popup_choose_data);
        rl_start_time = (RelativeLayout) findViewById(R.id.rl_start_time);
        rl_end_time = (RelativeLayout) findViewById(R.id.rl_end_time);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_complete = (TextView) findViewById(R.id.tv_complete);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadmore(true);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);

        adapter = new MemberStoreLayInfoAdapter(context, list);
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        ll_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A shown popup slides up by its own height to hide, and a hidden one slides from
                // minus its height down to zero; each slide builds a fresh AnimatorSet and runs it
                // for 500 ms.
                if (isShowAlpha) {
                    set = new AnimatorSet();
                    set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", 0, -ll_popup_choose_data.getHeight()));
                    set.setDuration(500).start();
                    isShowAlpha = false;
                    alphaView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                } else {
                    // The overlay is made visible before the slide-in so that taps on it can
                    // dismiss the popup.
                    alphaView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(alphaView, View.VISIBLE);
                    set = new AnimatorSet();
                    set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", -ll_popup_choose_data.getHeight(), 0));
                    set.setDuration(500).start();
                    isShowAlpha = true;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Tapping the dimmed overlay dismisses the popup the same way cancel does, without
        // touching the chosen months.
        alphaView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", 0, -ll_popup_choose_data.getHeight()));
                set.setDuration(500).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        rl_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //时间选择器
                TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // A new year-month picker is built on each tap; on confirm it writes the
                        // month twice, as yyyy-MM text for display and validation and as yyyyMM
                        // into startDate for the request.
                        tv_start_time.setText(CaledarUtils.getStringByFormat(date, "yyyy-MM"));
                        startDate = CaledarUtils.getStringByFormat(date, "yyyyMM");
                    }
                })
                        .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setSubmitColor(context.getResources().getColor(R.color.main_blue))//确定按钮文字颜色
                        .setCancelColor(context.getResources().getColor(R.color.six2))//取消按钮文字颜色
                        .isCenterLabel(false) //设置是否显示年月日标签
                        .build();
                // Picking a month changes startDate at once, so any request built afterwards,
                // including a load-more before confirm, uses it; tv_date changes only on confirm.
                pvTime.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        rl_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //时间选择器
                TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Same as the start picker, but for the end field and endDate.
                        tv_end_time.setText(CaledarUtils.getStringByFormat(date, "yyyy-MM"));
                        endDate = CaledarUtils.getStringByFormat(date, "yyyyMM");
                    }
                })
                        .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setSubmitColor(context.getResources().getColor(R.color.main_blue))//确定按钮文字颜色
                        .setCancelColor(context.getResources().getColor(R.color.six2))//取消按钮文字颜色
                        .isCenterLabel(false) //设置是否显示年月日标签
                        .build();
                pvTime.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Cancel only hides the popup; months already picked stay in the fields and in
                // startDate and endDate.
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", 0, -ll_popup_choose_data.getHeight()));
                set.setDuration(500).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //判断开始结束时间
                if (TextUtils.isEmpty(tv_start_time.getText().toString()) || TextUtils.isEmpty(tv_end_time.getText().toString())) {
                    // Either field being empty stops here with a toast.
                    ShowUtil.showToast(context, "请选择开始时间或者结束时间");
                    // Every early return calls onClickEventExit first so that it stays paired with
                    // the onClickEventEnter above.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                try {
                    // Both texts parse to the first instant of their month, so equal months pass
                    // and only an end month before the start month is rejected.
                    if(format.parse(tv_end_time.getText().toString()).getTime() < format.parse(tv_start_time.getText().toString()).getTime()){
                        ShowUtil.showToast(context, "结束时间不能早于开始时间");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                } catch (ParseException e) {
                    // A parse failure is only printed; the range is then applied without the order
                    // check.
                    e.printStackTrace();
                }
                // tv_date joins the two display texts with 至.
                tv_date.setText(tv_start_time.getText().toString() + "至" + tv_end_time.getText().toString());
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", 0, -ll_popup_choose_data.getHeight()));
                set.setDuration(500).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                // Resetting page to 1 makes showData clear the old rows before adding the rows for
                // the new range.
                page = 1;
                requestMyLayInfoList();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Page is advanced before the request captures it; if the response fails, showData
                // steps it back, so the next load-more asks for the same page again.
                page++;
                // keep the chosen date range when loading the next page
                requestMyLayInfoList();
                // The footer closes after a fixed 1000 ms delay, independent of when the response
                // arrives.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh goes through initData, which again sets the range to the current month
                // when no status extra is present, re-parks the popup and requests page 1.
                page = 1;
                initData();
                refresh.finishRefresh(1000);
            }
        });
    }

    @Override
    protected void initData() {
        // A non-empty status extra hides the date chooser and leaves startDate and endDate
        // unchanged; otherwise both are set to the current month, as yyyy-MM for tv_date and
        // yyyyMM for the request.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("status"))){
            ll_choose_date.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_choose_date, View.GONE);
        }else{
            ll_choose_date.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_choose_date, View.VISIBLE);
            tv_date.setText(CaledarUtils.getStringByFormat(new Date(), "yyyy-MM") + "至" + CaledarUtils.getStringByFormat(new Date(), "yyyy-MM"));
            startDate = CaledarUtils.getStringByFormat(new Date(), "yyyyMM");
            endDate = CaledarUtils.getStringByFormat(new Date(), "yyyyMM");
        }

        set = new AnimatorSet();
        // With zero duration the popup is moved to translationY -1000 at once, using a fixed
        // offset rather than its height, and it is made visible only after that shift.
        set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", 0, -1000));
        set.setDuration(0).start();
        ll_popup_choose_data.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ll_popup_choose_data, View.VISIBLE);
        requestMyLayInfoList();
    }

    /**
     * 请求我的铺设信息列表
     */
    private void requestMyLayInfoList() {
        // The page is captured when the request starts, because load-more, refresh or confirm may
        // change page before showData runs.
        final int requestPage = page;
        showProgressBar();
        // callData builds the parameters and performs the request; showData receives the parsed
        // bean, and a null bean is handled as a failed request.
        new OptData<MemberStoreLayInfoBean>(MyLayInfoActivity.this).readData(new QueryData<MemberStoreLayInfoBean>() {
            @Override
            public String callData() {
                HttpNetRequest hr = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("beginDate", startDate);
                params.add("endDate", endDate);
                params.add("page", Integer.valueOf(requestPage));
                params.add("rows", Integer.valueOf(rows));
                return hr.request(Urls.url_main + "/expansionOrder/qryMyLayProductList", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(MemberStoreLayInfoBean obj) {
                // The progress bar is hidden before the stale-page check, so a dropped response
                // still hides it.
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                if (obj != null) {
                    if (obj.isok()) {

                        // Page 1 replaces the list; later pages append to it.
                        if (requestPage == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }

                        // With null data, a first page leaves the list empty; otherwise the list,
                        // the adapter and all visibility are left as they were.
                        if(obj.data!=null){
                            List<MemberStoreLayInfoBean.MemberStoreLayInfo> new_list = obj.data.rows;
                            if (new_list != null && !new_list.isEmpty()) {
                                list.addAll(new_list);
                            }

                            adapter.notifyDataSetChanged();

                            //设置刷新
                            int refreshVisibility = list.isEmpty() ? View.GONE : View.VISIBLE;
                            // An empty list hides the refresh layout and shows ll_default in its
                            // place.
                            refresh.setVisibility(refreshVisibility);
                            VdsAgent.onSetViewVisibility(refresh, refreshVisibility);
                            int defaultVisibility = list.isEmpty() ? View.VISIBLE : View.GONE;
                            ll_default.setVisibility(defaultVisibility);
                            VdsAgent.onSetViewVisibility(ll_default, defaultVisibility);
                            // Load-more stays enabled only while the list holds at least page ×
                            // rows items: with rows 20, a first page of 20 keeps it on, 15 turns
                            // it off, and 35 items after page 2 turn it off because 35 < 40.
                            if (list.size() >= page * rows) {
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }
                        }

                    } else {
                        // Server-side errors show the server's message; both failure paths step
                        // page back by one, undoing the load-more increment, but never below 1.
                        ShowUtil.showToast(context, obj.getMsg());
                        if (page > 1) {
                            page--;
                        }
                    }
                } else {
                    ShowUtil.showToast(context, "铺设信息请求失败");
                    if (page > 1) {
                        page--;
                    }
                }
            }
        }, MemberStoreLayInfoBean.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and its end is marked after, so the trace wraps the
        // base activity's creation work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported to the monitoring agent, then handled as usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The super call is wrapped in the agent's begin and end markers, the same pattern used in
        // onResume.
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
        // Start and stop are reported to the agent's application state monitor before the super
        // call.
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
