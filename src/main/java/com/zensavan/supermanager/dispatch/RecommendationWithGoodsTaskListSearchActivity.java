/*
 * Searches recommendation tasks by member store name on top of CommonSearchRefreshActivity, which
 * supplies the search box, result list, refresh layout and the page and rows fields. Each override
 * calls its super first and then adds the screen's own adapter, hint or row click handler.
 * getSearchData sends the current page, page size and typed text as custName to the same
 * recommendCustList endpoint the list screen uses. Its callback clears or appends results, toggles
 * the empty view and keeps load-more enabled only after a full page.
 */
package com.zensavan.supermanager.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.CommonSearchRefreshActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.dispatch.adapter.RecommendationWithGoodsTaskListAdapter;
import com.zensavan.supermanager.dispatch.bean.RecommendationWithGoodsTaskListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 带货推荐任务列表搜索页
 */
@NBSInstrumented
public class RecommendationWithGoodsTaskListSearchActivity extends CommonSearchRefreshActivity {
    public NBSTraceUnit _nbs_trace;

    private RecommendationWithGoodsTaskListAdapter adapter;
    /**
     * Shared with the adapter, which renders whatever getSearchData puts here after each
     * notifyDataSetChanged.
     */
    private List<RecommendationWithGoodsTaskListBean.RecommendList> list = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        // When the spName extra is non-empty, the inherited sp field is pointed at that
        // preferences file; the list screen passes search_recommendation_with_goods. Without the
        // extra, sp keeps whatever super.initView left in it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("spName")))
            sp = getSharedPreferences(getIntent().getStringExtra("spName"), Context.MODE_PRIVATE);
        adapter = new RecommendationWithGoodsTaskListAdapter(context, list);
        rv_search.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Set after super.initData, so it replaces any hint set there.
        edittext_search.setHint("输入会员店名称");
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Relies on initView having created the adapter; rows open the same detail screen as the
        // list screen, with custCode and custName.
        adapter.setOnItemClickListener(new OnItemClickListener<RecommendationWithGoodsTaskListBean.RecommendList>() {
            @Override
            public void onClick(View view, int pos, RecommendationWithGoodsTaskListBean.RecommendList result) {
                Intent intent = new Intent(context, RecommendationWithGoodsTaskDetailActivity.class);
                intent.putExtra("custCode", result.custCode);
                intent.putExtra("custName", result.custName);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void getSearchData(final String searchContent) {
        // Captures the page being requested, since the inherited page can move before the reply
        // arrives.
        final int requestPage = page;
        showProgressBar();
        OptData opt = new OptData<RecommendationWithGoodsTaskListBean>(this);
        opt.readData(new QueryData<RecommendationWithGoodsTaskListBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("page", Integer.valueOf(requestPage));
                params.add("rows", Integer.valueOf(rows));
                params.add("custName", searchContent);

                return request.request(Urls.url_main + "/recommend/recommendCustList",
                        Urls.prepareParams(params, context));
            }

            @Override
            public void showData(RecommendationWithGoodsTaskListBean result) {

                hideProgressBar();
                // A later page that arrives after a refresh or a new search is dropped.
                if (requestPage > page) {
                    return;
                }
                if (result != null) {
                    if (result.isok()) {  //请求成功
                        // A first-page reply, as after a new search or refresh, replaces the list
                        // instead of appending to it.
                        if (requestPage == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (result.data != null) {
                            // The local rows shadows the inherited page-size field, hence the
                            // qualified field access in the check below.
                            List<RecommendationWithGoodsTaskListBean.RecommendList> rows = result.data.rows;
                            if (rows != null && !rows.isEmpty()) {
                                list.addAll(rows);
                            }
                            LinearLayout totalLayout = ll_search_total_layout;
                            // The total layout is hidden on every reply that carries data.
                            totalLayout.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(totalLayout, View.GONE);
                            // An empty list shows the ll_search_default placeholder and hides the
                            // refresh layout; any rows reverse both.
                            ll_search_default.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            VdsAgent.onSetViewVisibility(ll_search_default, list.isEmpty() ? View.VISIBLE : View.GONE);
                            SmartRefreshLayout refreshLayout = refresh;
                            refreshLayout.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                            VdsAgent.onSetViewVisibility(refreshLayout, list.isEmpty() ? View.GONE : View.VISIBLE);
                            adapter.notifyDataSetChanged();
                            // a full page means there may be more to load
                            if (list.size() >= page * RecommendationWithGoodsTaskListSearchActivity.this.rows) {
                                // On page 1 with rows 20, exactly 20 results keep load-more on; 7
                                // results turn it off.
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }
                        }
                    } else {
                        // An error reply shows the server's message and leaves the list and views
                        // as they were.
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    // Shown when no bean reaches showData.
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, RecommendationWithGoodsTaskListBean.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base setup falls inside the traced span.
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
