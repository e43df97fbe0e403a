/*
 * Paged shop lookup screen that searches by a keyword and lists the matching shops. initView wires
 * an adapter to the activity's list, and setListener makes a tapped row open its detail screen.
 * getSearchData sends the keyword with the inherited page and rows through OptData: callData
 * builds the request, and showData merges the reply into the shared list and sets which views
 * show. The rest of the lifecycle overrides only wrap the super calls with tracing hooks.
 */
package com.zensavan.supermanager.homepage.onekeycheckshop;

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
import com.zensavan.supermanager.homepage.memberdevelop.MemberStoreDetailActivity;
import com.zensavan.supermanager.homepage.onekeycheckshop.adapter.OnekeyCheckshopListAdapter;
import com.zensavan.supermanager.homepage.onekeycheckshop.bean.OnekeyCheckshopListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:一键查店
 */
@NBSInstrumented
public class OnekeyCheckshopActivity extends CommonSearchRefreshActivity {

    public NBSTraceUnit _nbs_trace;

    private OnekeyCheckshopListAdapter adapter;

    /**
     * The adapter holds this same list instance, so it must only be cleared or appended to and
     * never reassigned, or the adapter would keep showing the old list.
     */
    private List<OnekeyCheckshopListBean.DataBean> list = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();

        // When the intent names a preferences file, the inherited sp is replaced with that file;
        // otherwise sp stays as super.initView left it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("spName"))) {
            sp = getSharedPreferences(getIntent().getStringExtra("spName"), MODE_PRIVATE);
        }

        // setListener dereferences adapter, so it relies on initView having run first.
        adapter = new OnekeyCheckshopListAdapter(context, list);
        rv_search.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        edittext_search.setHint("输入店名/Acme账号/法人姓名/手机号");//设置提示内容
    }

    @Override
    protected void setListener() {
        super.setListener();

        adapter.setOnItemClickListener(new OnItemClickListener<OnekeyCheckshopListBean.DataBean>() {
            @Override
            public void onClick(View v, int position, OnekeyCheckshopListBean.DataBean object) {
                // The tapped shop's custCode is what the detail screen receives, under the key
                // wl_code.
                startActivity(new Intent(context, MemberStoreDetailActivity.class).putExtra("wl_code", object.custCode));
            }
        });
    }

    @Override
    protected void getSearchData(final String searchContent) {
        // page is copied before the request so showData can tell which page this reply answers,
        // even if page has changed by the time it arrives.
        final int requestPage = page;
        showProgressBar();
        new OptData<OnekeyCheckshopListBean>(OnekeyCheckshopActivity.this).readData(new QueryData<OnekeyCheckshopListBean>() {
            @Override
            public String callData() {
                // searchContent is final so this callback can read it; the page is sent as it stood
                // when the search started.
                Urls.Params param = new Urls.Params().add("searchKey", searchContent).add("page", requestPage).add("rows", rows);
                return new HttpNetRequest(context).request(Urls.url_main + "/organizationMaintain/queryCustListByKey", Urls.prepareParams(param, context));
            }

            @Override
            public void showData(OnekeyCheckshopListBean resultData) {
                hideProgressBar();
                // A later page that arrives after a refresh or a new search is dropped.
                if (requestPage > page) {
                    return;
                }
                // A null result shows a generic toast, and a result that is not ok shows the
                // server's message; in both cases the list is left as it was and a load-more page
                // is stepped back.
                if (resultData != null) {
                    if (resultData.isok()) {
                        // Page 1 replaces the list and any later page appends to it; an empty page
                        // 1 still clears it, so the empty layout then shows.
                        if (requestPage == 1) {
                            list.clear();
                        }
                        List<OnekeyCheckshopListBean.DataBean> data = resultData.data;
                        if (data != null && !data.isEmpty()) {
                            list.addAll(data);
                        }
                        ll_search_total_layout.setVisibility(View.GONE);//合计
                        VdsAgent.onSetViewVisibility(ll_search_total_layout, View.GONE);
                        ll_search_default.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);//列表为空布局
                        VdsAgent.onSetViewVisibility(ll_search_default, list.isEmpty() ? View.VISIBLE : View.GONE);
                        refresh.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);//列表
                        VdsAgent.onSetViewVisibility(refresh, list.isEmpty() ? View.GONE : View.VISIBLE);
                        adapter.notifyDataSetChanged();
                        // Load-more stays on only while every page so far came back full, e.g.
                        // rows 10, page 2: 20 items enables it, 17 items disables it.
                        if (list.size() >= page * rows) {//如果结果大于等于每页条数，说明还有数据，否则没有数据了
                            refresh.setEnableLoadmore(true);
                        } else {
                            refresh.setEnableLoadmore(false);
                        }
                    } else {
                        ShowUtil.showToast(context, resultData.getMsg());
                        // The page number is never stepped below 1, so a failed first page is
                        // simply requested again as page 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                    if (page > 1) {
                        page--;
                    }
                }
            }
        }, OnekeyCheckshopListBean.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override below calls the tracing hook before and/or after the matching
        // super call, keeping the super call between them.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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
