/*
 * Lists coupon follow-ups page by page and leads from a row to CouponFollowupDetailActivity or
 * from the search bar to CouponFollowupListSearchActivity. When it is opened with a "msgId" extra,
 * initView also sends a one-off read-status update for that message and ignores the answer.
 * initData captures page and posts page and rows; showData clears on page 1, drops responses for
 * pages newer than the current one, rolls page back on failure and switches load-more off after a
 * short page. After each good answer it also swaps the list for a placeholder view when nothing is
 * left to show.
 */
package com.zensavan.supermanager.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.dispatch.adapter.CouponFollowupListAdapter;
import com.zensavan.supermanager.dispatch.bean.CouponFollowupListBean;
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

/**
 * 优惠券跟进列表
 */
@NBSInstrumented
public class CouponFollowupListActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private SmartRefreshLayout refresh;
    private RecyclerView rv_list;
    /**
     * Shared with the adapter by reference; showData edits it in place and then notifies the
     * adapter.
     */
    private List<CouponFollowupListBean.CouponList> list = new ArrayList<>();
    private CouponFollowupListAdapter adapter;
    /**
     * 1-based page the next initData call asks for; load-more raises it before the request and
     * failed answers lower it again.
     */
    private int page = 1;
    /**
     * Page size for requests and for the load-more check.
     */
    private int rows = 20;
    /**
     * ll_default is the placeholder shown instead of the list, the top bar and the search bar when
     * the list is empty.
     */
    private LinearLayout ll_left_back, ll_search, ll_default, ll_top;

    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setEnableLoadmore(true);
        refresh.setEnableRefresh(true);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        adapter = new CouponFollowupListAdapter(context, list);
        rv_list.setAdapter(adapter);
        // The read-status call is only made for a non-empty msgId, once per initView run.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("msgId")))
            updateReadStatus(getIntent().getStringExtra("msgId"));
    }

    /**
     * Posts msgId to the read-status endpoint; showData is empty, so neither success nor failure
     * changes the screen.
     */
    private void updateReadStatus(final String msgId) {
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("msgId", msgId);
                return httpNetRequest.request(Urls.url_main + "/msgCenter/updateReadStatusByMsgId", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BaseBean bean) {
            }
        }, BaseBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_followup_list;
    }

    @Override
    protected void setListener() {
        // The back view closes this screen; the agent calls bracket the click for analytics.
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
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // page is raised before the request. initData reads it when it runs, so the
                // request asks for the next page.
                page++;
                initData();
                // finishLoadmore(1000) closes the footer after a fixed 1000 ms delay, independent
                // of when the request answers; finishRefresh does the same for the header.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 1, which makes showData replace the list.
                page = 1;
                initData();
                refresh.finishRefresh(1000);
            }
        });
        // A tapped row opens the detail screen with the row's custCode and custName, the two
        // extras CouponFollowupDetailActivity reads for its request and its title.
        adapter.setOnItemClickListener(new OnItemClickListener<CouponFollowupListBean.CouponList>() {
            @Override
            public void onClick(View view, int position, CouponFollowupListBean.CouponList couponList) {
                Intent intent = new Intent(context, CouponFollowupDetailActivity.class);
                intent.putExtra("custCode", couponList.custCode);
                intent.putExtra("custName", couponList.custName);
                startActivity(intent);
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent = new Intent(context, CouponFollowupListSearchActivity.class);
                // The search screen gets the key "search_coupon_followup_list" under "spName".
                intent.putExtra("spName", "search_coupon_followup_list");
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // Snapshot of page for this request; showData compares it with the current page to spot
        // answers for pages that a refresh has since reset.
        final int requestPage = page;
        showProgressBar();
        new OptData<CouponFollowupListBean>(this).readData(new QueryData<CouponFollowupListBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("page", requestPage);
                params.add("rows", rows);
                // Only page and rows are added here before Urls.prepareParams.
                return httpNetRequest.request(Urls.url_main + "/couponFollow/selectCouponFollowPage", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(CouponFollowupListBean bean) {
                // Hidden first so that dropped and failed answers also clear the progress bar.
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                if (bean != null) {
                    if (bean.isok()) {
                        // A first-page answer replaces the list; later pages append.
                        if (requestPage == 1) {
                            list.clear();
                        }
                        if (bean.data != null) {
                            if (bean.data.rows != null && !bean.data.rows.isEmpty()) {
                                list.addAll(bean.data.rows);
                            }
                            // Notified even with no new rows, so a cleared first page is drawn
                            // empty.
                            adapter.notifyDataSetChanged();
                            // With an empty list the refresh layout, the top bar and the search
                            // bar are hidden and ll_default is shown, and the reverse once rows
                            // exist; each VdsAgent call repeats the same visibility for the
                            // analytics SDK. Because the refresh layout itself is hidden, the pull
                            // gestures are out of view while the placeholder shows.
                            refresh.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                            VdsAgent.onSetViewVisibility(refresh, list.isEmpty() ? View.GONE : View.VISIBLE);
                            ll_top.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_top, list.isEmpty() ? View.GONE : View.VISIBLE);
                            ll_search.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_search, list.isEmpty() ? View.GONE : View.VISIBLE);
                            ll_default.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            VdsAgent.onSetViewVisibility(ll_default, list.isEmpty() ? View.VISIBLE : View.GONE);
                            // Load-more stays on while the list holds at least page * rows items:
                            // on page 3 with rows 20, 60 items keep it on and 45 switch it off.
                            if (list.size() >= page * rows) {
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }
                        }
                    } else {
                        // A failed answer lowers page again so the next load-more retries the same
                        // page; page stays at least 1.
                        if (page > 1) page--;
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    // A null bean takes the same rollback, with a fixed message.
                    if (page > 1) page--;
                    ShowUtil.showToast(context, "优惠券跟进列表请求失败");
                }
            }
        }, CouponFollowupListBean.class);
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
        // Key presses are reported and then handled as usual.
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
