/*
 * Shows one customer's life-cycle records for one selected year, loaded from the server in pages
 * of six. page holds the page now being loaded; pull-to-refresh and picking a new year reset it to
 * 1, and load-more increases it by one, each then calling initData. initData fetches one page.
 * Page 1 replaces the list and later pages are appended. Load-more stays enabled only while the
 * list is full to page times rows. The year shown in tv_date is both what the user sees and the
 * query value, so it must be set before initData runs.
 */
package com.zensavan.supermanager.homepage.memberdevelop;

import android.os.Bundle;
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
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CaledarUtils;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.LifePeriodRecordAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.bean.LifePeriodRecordBean;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 生命周期记录
 */
@NBSInstrumented
public class LifePeriodRecordActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private LifePeriodRecordAdapter adapter;
    /**
     * All loaded records across pages, shared with the adapter; page 1 clears it and later pages
     * append to it.
     */
    private List<LifePeriodRecordBean.DataBean> list = new ArrayList<>();
    private LinearLayout ll_choose_date;
    private LinearLayout ll_default;
    private TextView tv_date;
    /**
     * Stays at its empty default unless the intent carries a non-empty wl_code.
     */
    private String wl_code = "";
    private RecyclerView rv_life_period_record;
    private SmartRefreshLayout refresh;
    /**
     * 1-based page number of the most recent request; it is moved back on failure so a later
     * load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Page size; it is also used to decide whether more pages may exist.
     */
    private int rows = 6;

    @Override
    protected void initView() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("wl_code"))) {
            wl_code = getIntent().getStringExtra("wl_code");
        }
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("生命周期旅程");

        rv_life_period_record = (RecyclerView) findViewById(R.id.rv_life_period_record);
        adapter = new LifePeriodRecordAdapter(context, list);
        rv_life_period_record.setAdapter(adapter);
        tv_date = (TextView) findViewById(R.id.tv_date);
        // The year text starts at the current year in "yyyy" form and is later sent as both start
        // and end time, so the first load covers the current year.
        tv_date.setText(CaledarUtils.getStringByFormat(new Date(), "yyyy"));
        ll_choose_date = (LinearLayout) findViewById(R.id.ll_choose_date);

        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        // Load-more starts enabled and is then switched on or off after each successful response.
        refresh.setEnableLoadmore(true);
        refresh.setEnableRefresh(true);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.ll_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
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
                // The picker offers years from two years before today up to today; end stays at
                // the current time.
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // 起始时间
                start.add(Calendar.YEAR, -2);

                TimePickerBuilder timePickerBuilder = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // A new year replaces the list, so page is reset to 1 before loading; page
                        // 1 clears the old year's rows when it arrives.
                        tv_date.setText(CaledarUtils.getStringByFormat(date, "yyyy"));
                        page = 1;
                        initData();
                    }
                });
                // Only the first column of the type array is true, so the picker shows only the
                // year.
                timePickerBuilder.setType(new boolean[]{true, false, false, false, false, false}).setCancelText("取消")
                        .setSubmitText("确定")
                        .setSubmitColor(context.getResources().getColor(R.color.main_blue))
                        .setCancelColor(context.getResources().getColor(R.color.six2))
                        .isCenterLabel(false)
                        .setRangDate(start, end)
                        .build().show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is increased before the request, and the error paths in showData move it
                // back if the page cannot be loaded.
                page = page + 1;
                initData();
                // The footer and header animations are ended after a 1000 ms delay, set right
                // after the request starts, so they do not wait for the response.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                initData();
                refresh.finishRefresh(1000);
            }
        });
    }

    @Override
    protected void initData() {
        // The page number is captured when the request starts because page may change before the
        // response arrives; showData compares the two to find late responses.
        final int requestPage = page;
        showProgressBar();
        new OptData<LifePeriodRecordBean>(this).readData(new QueryData<LifePeriodRecordBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("custCode", wl_code);
                params.add("page", requestPage);
                params.add("rows", rows);
                // Start and end time are the same year string, so the server is asked for records
                // within that single year.
                params.add("startTime", tv_date.getText().toString());
                params.add("endTime", tv_date.getText().toString());
                return httpNetRequest.request(Urls.url_main + "/organizationMaintain/findLifeCycle", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(LifePeriodRecordBean data) {
                hideProgressBar();
                // A later page that arrives after a refresh or a new year is dropped.
                if (requestPage > page) {
                    return;
                }
                if (data != null) {
                    if (data.isok()) {
                        // Page 1 replaces the list and any later page is appended, so a refresh or
                        // a new year does not keep old rows.
                        if (requestPage == 1) {
                            list.clear();
                        }
                        List<LifePeriodRecordBean.DataBean> data1 = data.data;
                        if (data1 != null && !data1.isEmpty()) {
                            list.addAll(data1);
                        }
                        // Example with rows 6: on page 2 with 12 records, 12 >= 12 so load-more
                        // stays on; with 9 records, 9 < 12 so it is turned off because the last
                        // page came back short.
                        if (list.size() >= (page * rows)) {
                            refresh.setEnableLoadmore(true);
                        } else {
                            refresh.setEnableLoadmore(false);
                        }
                        // With no records the list area is hidden and the ll_default view is shown
                        // instead; otherwise the reverse.
                        int refreshVisibility = list.isEmpty() ? View.GONE : View.VISIBLE;
                        refresh.setVisibility(refreshVisibility);
                        VdsAgent.onSetViewVisibility(refresh, refreshVisibility);
                        int defaultVisibility = list.isEmpty() ? View.VISIBLE : View.GONE;
                        ll_default.setVisibility(defaultVisibility);
                        VdsAgent.onSetViewVisibility(ll_default, defaultVisibility);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A failed load-more moves page back by one so the next load-more asks for
                        // the same page; page 1 is never taken below 1.
                        if (page > 1) {
                            page = page - 1;
                        }
                        ShowUtil.showToast(context, data.getMsg());
                    }
                } else {
                    // A null result means the request or parsing failed; it is handled like a
                    // server error but with a fixed message.
                    if (page > 1) {
                        page = page - 1;
                    }
                    ShowUtil.showToast(context, "请求生命周期数据失败");
                }
            }
        }, LifePeriodRecordBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_life_period_record;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
