/*
 * Shows a searchable, paged list of coupon follow-up records filtered by member store name and
 * opens the detail screen for a tapped row. The inherited search screen calls getSearchData with
 * the entered text. That method captures the current page, posts page, rows and custName to the
 * coupon follow-up page endpoint, and hands the parsed bean to showData. showData merges the rows
 * into the list that the adapter displays, switches between the empty-result layout and the
 * refresh list, and decides whether load-more stays on. The lifecycle overrides only wrap the
 * superclass calls with NBS tracing hooks.
 */
package com.zensavan.supermanager.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.CommonSearchRefreshActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.dispatch.adapter.CouponFollowupListAdapter;
import com.zensavan.supermanager.dispatch.bean.CouponFollowupListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CouponFollowupListSearchActivity extends CommonSearchRefreshActivity {
    public NBSTraceUnit _nbs_trace;
    private CouponFollowupListAdapter adapter;
    /**
     * The adapter is built on this exact list object, so rows must be changed in place (clear or
     * addAll) rather than by assigning a new list.
     */
    private List<CouponFollowupListBean.CouponList> list = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        // An optional "spName" extra makes the inherited sp use that named private preferences
        // file; without the extra, the superclass's sp is left as it is.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("spName")))
            sp = getSharedPreferences(getIntent().getStringExtra("spName"), Context.MODE_PRIVATE);
        adapter = new CouponFollowupListAdapter(context,list);
        rv_search.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        edittext_search.setHint("输入会员店名称");
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Only the customer code and name travel to the detail screen, which must look up
        // everything else itself.
        adapter.setOnItemClickListener(new OnItemClickListener<CouponFollowupListBean.CouponList>() {
            @Override
            public void onClick(View view, int position, CouponFollowupListBean.CouponList bean) {
                Intent intent = new Intent(context, CouponFollowupDetailActivity.class);
                intent.putExtra("custCode", bean.custCode);
                intent.putExtra("custName", bean.custName);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void getSearchData(final String searchContent) {
        // The page is copied now because the inherited page counter can change while the request
        // is in flight; the copy is what is sent and what showData compares against.
        final int requestPage = page;
        showProgressBar();
        new OptData<CouponFollowupListBean>(CouponFollowupListSearchActivity.this).readData(new QueryData<CouponFollowupListBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params urlParams = new Urls.Params();

                urlParams.add("page", requestPage);
                urlParams.add("rows", rows);
                // The search text is sent as custName, matching the hint that asks for a member
                // store name.
                urlParams.add("custName", searchContent);

                String url_ = Urls.url_main + "/couponFollow/selectCouponFollowPage";
                return httpNetRequest.request(url_, Urls.prepareParams(urlParams, context));
            }

            @Override
            public void showData(CouponFollowupListBean couponFollowupListBean) {
                hideProgressBar();
                // A later page that arrives after a refresh or a new search is dropped.
                if (requestPage > page) {
                    return;
                }
                if (couponFollowupListBean != null) {
                    if (couponFollowupListBean.isok()) {
                        // A first page replaces earlier results, both from a new search and after
                        // pull-to-refresh.
                        if (requestPage == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // When data is null, the layouts and the load-more state keep whatever
                        // they showed before.
                        if (couponFollowupListBean.data != null) {
                            List<CouponFollowupListBean.CouponList> list_temple = couponFollowupListBean.data.rows;
                            if (list_temple != null && !list_temple.isEmpty()) {
                                list.addAll(list_temple);
                            }
                            //隐藏搜索记录布局，显示搜索结果
                            ll_search_total_layout.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_search_total_layout, View.GONE);
                            // An empty result shows the "no results" layout and hides the list.
                            // Each setVisibility is followed by a VdsAgent call that reports the
                            // same change.
                            ll_search_default.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            VdsAgent.onSetViewVisibility(ll_search_default, list.isEmpty() ? View.VISIBLE : View.GONE);
                            refresh.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                            VdsAgent.onSetViewVisibility(refresh, list.isEmpty() ? View.GONE : View.VISIBLE);

                            adapter.notifyDataSetChanged();
                            // Load-more stays on only while every requested page came back full.
                            // With rows 20 and page 2, 40 or more items keep it on; 35 items turn
                            // it off. The comparison uses the live page rather than requestPage.
                            if (list.size() >= (page * rows)) {
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }
                        }
                    } else {
                        // When the server answers but isok() is false, the server's own message is
                        // shown and the list is not touched.
                        ShowUtil.showToast(context, couponFollowupListBean.getMsg());
                    }
                } else {
                    // A null bean means no usable response, so a fixed failure toast is shown.
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, CouponFollowupListBean.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the base class setup falls inside the
        // traced span.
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
