/*
 * Shows the recommendation task list as a paged, pull-to-refresh RecyclerView fed by the
 * recommendCustList endpoint. initView builds the views and an adapter over the shared list, and
 * marks an incoming message read when a msgId extra is present. setListener must come after
 * initView, since it attaches handlers to the adapter and refresh layout created there. Refresh
 * resets page to 1 and load-more advances it; both then call initData, whose callback clears or
 * appends to the list, switches between the list and the empty view, and decides whether another
 * page may exist.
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
import com.zensavan.supermanager.dispatch.adapter.RecommendationWithGoodsTaskListAdapter;
import com.zensavan.supermanager.dispatch.bean.RecommendationWithGoodsTaskListBean;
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
 * 带货推荐任务列表
 */
@NBSInstrumented
public class RecommendationWithGoodsTaskListActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;

    private LinearLayout ll_left_back;
    private LinearLayout ll_top;
    private LinearLayout ll_default;
    private LinearLayout ll_search;

    private SmartRefreshLayout refresh;
    private RecyclerView rv_list;
    private RecommendationWithGoodsTaskListAdapter adapter;

    /**
     * The same list instance the adapter renders, so initData changes it in place and calls
     * notifyDataSetChanged instead of handing the adapter a new list.
     */
    private List<RecommendationWithGoodsTaskListBean.RecommendList> list = new ArrayList<>();
    /**
     * One-based number of the last page requested; load-more increments it, refresh resets it, and
     * a failed load-more rolls it back.
     */
    private int page = 1;
    /**
     * Page size sent as rows, also used to judge whether another page may exist.
     */
    private int rows = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommendation_withgoods_task;
    }

    @Override
    protected void initView() {
        ll_left_back = findViewById(R.id.ll_left_back);
        ll_top = findViewById(R.id.ll_top);
        ll_search = findViewById(R.id.ll_search);
        rv_list = findViewById(R.id.rv_list);
        refresh = findViewById(R.id.refresh);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setEnableLoadmore(true);
        refresh.setEnableRefresh(true);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        ll_default = findViewById(R.id.ll_default);
        adapter = new RecommendationWithGoodsTaskListAdapter(context, list);
        rv_list.setAdapter(adapter);

        // The read-status request is sent only when the launching intent carries a non-empty
        // msgId; a plain launch skips it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("msgId"))) {
            updateReadStatus(getIntent().getStringExtra("msgId"));
        }
    }

    /**
     * Posts msgId to the message-center updateReadStatusByMsgId endpoint; showData is empty, so
     * neither success nor failure changes the screen.
     */
    private void updateReadStatus(final String msgId) {
        OptData opt = new OptData<BaseBean>(this);
        opt.readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("msgId", msgId);

                return request.request(Urls.url_main + "/msgCenter/updateReadStatusByMsgId",
                        Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BaseBean result) {
            }
        }, BaseBean.class);
    }

    @Override
    protected void setListener() {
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

        // Each handler closes its spinner with a fixed 1000 ms delay right after issuing the
        // request, so the spinner's end is not tied to when the response arrives.
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Advanced before initData so the request asks for the next page; if that page
                // fails, showData decrements it again.
                page++;
                initData();
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next reply clear the list and lets showData discard a
                // later page that is still in flight.
                page = 1;
                initData();
                refresh.finishRefresh(1000);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener<RecommendationWithGoodsTaskListBean.RecommendList>() {
            @Override
            public void onClick(View view, int pos, RecommendationWithGoodsTaskListBean.RecommendList result) {
                // The detail screen receives just the tapped row's custCode and custName.
                Intent intent = new Intent(context, RecommendationWithGoodsTaskDetailActivity.class);
                intent.putExtra("custCode", result.custCode);
                intent.putExtra("custName", result.custName);
                startActivity(intent);
            }
        });

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(context, RecommendationWithGoodsTaskListSearchActivity.class);
                // Names the SharedPreferences file the search screen opens in its initView.
                intent.putExtra("spName", "search_recommendation_with_goods");
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        showProgressBar();
        // Captures the page this call asks for, because page can change before the reply arrives;
        // showData compares the two.
        final int reqPage = page;
        OptData opt = new OptData<RecommendationWithGoodsTaskListBean>(this);
        opt.readData(new QueryData<RecommendationWithGoodsTaskListBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("page", Integer.valueOf(reqPage));
                params.add("rows", Integer.valueOf(rows));

                return request.request(Urls.url_main + "/recommend/recommendCustList",
                        Urls.prepareParams(params, context));
            }

            @Override
            public void showData(RecommendationWithGoodsTaskListBean result) {

                hideProgressBar();
                // Drops a stale load-more: page 3 was requested, a refresh then reset page to 1,
                // so page 3 rows must not land in the refreshed list.
                if (reqPage > 1 && page == 1) {
                    return;
                }
                if (result != null) {
                    if (result.isok()) {  //请求成功
                        // A first-page reply replaces the list rather than appending, which is how
                        // a refresh clears old rows.
                        if (reqPage == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (result.data != null) {
                            // This local rows shadows the int page-size field, which is why the
                            // check below reaches the field through the outer this.
                            List<RecommendationWithGoodsTaskListBean.RecommendList> rows = result.data.rows;
                            if (rows != null && !rows.isEmpty()) {
                                list.addAll(rows);
                            }
                            adapter.notifyDataSetChanged();
                            // An empty list hides the refresh layout, top bar and search bar and
                            // shows the ll_default placeholder; any rows reverse all four. Each
                            // setVisibility is paired with a VdsAgent call reporting the same
                            // value, and none of this runs when result.data is null.
                            refresh.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                            VdsAgent.onSetViewVisibility(refresh, list.isEmpty() ? View.GONE : View.VISIBLE);
                            ll_top.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_top, list.isEmpty() ? View.GONE : View.VISIBLE);
                            ll_search.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_search, list.isEmpty() ? View.GONE : View.VISIBLE);
                            ll_default.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            VdsAgent.onSetViewVisibility(ll_default, list.isEmpty() ? View.VISIBLE : View.GONE);
                            // a full page means there may be more to load
                            if (list.size() >= page * RecommendationWithGoodsTaskListActivity.this.rows) {
                                // With rows 20 on page 2, 40 items keeps load-more on, while 33
                                // means the last page came back short and turns it off.
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }
                        }
                    } else {
                        // After an error reply, a failed load-more gives back its page number so
                        // the next load-more asks for the same page; page 1 and superseded
                        // requests are left alone.
                        if (page == reqPage && page > 1) {
                            page--;
                        }
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    // Same rollback when no bean reaches showData, followed by a fixed failure
                    // toast.
                    if (page == reqPage && page > 1) {
                        page--;
                    }
                    ShowUtil.showToast(context, "带货推荐任务列表请求失败");
                }
            }
        }, RecommendationWithGoodsTaskListBean.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the whole base setup falls between it and
        // activityCreateEndIns.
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
        // The state monitor hears of the stop before super.onStop, matching onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
