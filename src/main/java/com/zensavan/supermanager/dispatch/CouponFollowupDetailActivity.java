/*
 * Shows the paged coupon follow-up records of one customer, whose code and name come in as Intent
 * extras. initData captures the current page, posts custCode, page and rows to the follow-up
 * detail endpoint, and merges the answer into a list that the adapter displays directly.
 * Pull-to-refresh resets page to 1 and load-more raises it before calling initData. showData
 * clears the list on page 1, drops responses for pages newer than the current one, rolls the page
 * back on failure and turns load-more off once a page comes back short.
 */
package com.zensavan.supermanager.dispatch;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.dispatch.adapter.CouponFollowupDetailAdapter;
import com.zensavan.supermanager.dispatch.bean.CouponFollowupDetailBean;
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
import java.util.List;

@NBSInstrumented
public class CouponFollowupDetailActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private SmartRefreshLayout refresh;
    private RecyclerView rv_list;
    /**
     * The adapter is built over this same list instance, so showData changes it in place and then
     * notifies the adapter instead of handing over a new list.
     */
    private List<CouponFollowupDetailBean.CouponFollowupDetail> list = new ArrayList<>();
    private Header header;
    private CouponFollowupDetailAdapter adapter;
    /**
     * 1-based page that the next initData call requests; load-more raises it and failed answers
     * lower it again.
     */
    private int page = 1;
    /**
     * Page size sent with every request and used to decide whether another page may exist.
     */
    private int rows = 20;
    /**
     * Sent as is with every request; it stays empty when the extra is missing or empty.
     */
    private String custCode = "";

    @Override
    protected void initView() {
        header = new Header(this, this);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("custCode"))) {
            custCode = getIntent().getStringExtra("custCode");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("custName"))) {
            header.initNaviBar(getIntent().getStringExtra("custName"));
        }

        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setEnableLoadmore(true);
        refresh.setEnableRefresh(true);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        adapter = new CouponFollowupDetailAdapter(context, list);
        rv_list.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_followup_detail;
    }

    @Override
    protected void setListener() {
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // page is raised before the request. initData reads it when it runs, so the
                // request asks for the next page.
                page++;
                initData();
                // finishLoadmore(1000) and finishRefresh(1000) close the indicator after a fixed
                // 1000 ms delay, whether or not the request has answered by then.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always goes back to the first page, which makes showData clear the
                // list before adding the new rows.
                page = 1;
                initData();
                refresh.finishRefresh(1000);
            }
        });
    }

    @Override
    protected void initData() {
        // The page is copied when the request starts, so the callback can tell which page it asked
        // for even if page changes meanwhile; the anonymous classes also need a final value.
        final int requestPage = page;
        showProgressBar();
        new OptData<CouponFollowupDetailBean>(this).readData(new QueryData<CouponFollowupDetailBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("custCode", custCode);
                params.add("page", requestPage);
                params.add("rows", rows);
                // custCode, page and rows go through Urls.prepareParams to the detail endpoint,
                // and the response string is returned to OptData.
                return httpNetRequest.request(Urls.url_main + "/couponFollow/selectCouponDetailByCustCode", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(CouponFollowupDetailBean bean) {
                // The progress bar is hidden before any check, so it also goes away for dropped or
                // failed responses.
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                if (bean != null) {
                    if (bean.isok()) {
                        // Only a first-page answer replaces the list; answers for later pages
                        // append to it.
                        if (requestPage == 1) {
                            list.clear();
                        }
                        if (bean.data != null) {
                            if (bean.data.rows != null && !bean.data.rows.isEmpty()) {
                                list.addAll(bean.data.rows);
                            }
                            // The adapter is notified even when no rows came back, so a cleared
                            // first page is drawn empty.
                            adapter.notifyDataSetChanged();

                            // Load-more stays on only while the list holds at least page * rows
                            // items: with rows 20 on page 2, 40 items keep it on and 35 switch it
                            // off, since a short page is taken to be the last.
                            if (list.size() >= page * rows) {
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }
                        }
                    } else {
                        // A rejected answer lowers page again so the next load-more asks for the
                        // same page, and page never drops below 1. Example: load-more from page 2
                        // asks for 3, fails, page returns to 2, and the next load-more asks for 3
                        // again.
                        if (page > 1) {
                            page--;
                        }
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    // A null bean takes the same rollback, with a fixed message instead of the
                    // server's.
                    if (page > 1) {
                        page--;
                    }
                    ShowUtil.showToast(context, "优惠券跟进详情请求失败");
                }
            }
        }, CouponFollowupDetailBean.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the create hook runs after it, so the
        // superclass work falls inside the trace.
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
        // Restart, resume and start are each bracketed by agent hooks around the superclass call.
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
        // Stop is reported before super.onStop, with no end hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
