/*
 * Runs a search-and-refresh list of credit records on top of CommonSearchRefreshActivity. initView
 * binds a FinanceCreditListAdapter to the shared list. getSearchData requests one page of matches
 * by page, rows and search text, then merges the result into that list and updates the empty view
 * and the load-more switch. A row click either opens the commit screen for a result or opens the
 * detail screen, depending on the row's tag and auditstatus. The delete tag asks for confirmation
 * and calls deleteDraft, which, like a successful return from the commit screen, resets page to 1
 * and reloads through initData.
 */
package com.zensavan.supermanager.homepage.financecredit;

import android.app.Dialog;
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
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnChildItemClickListener;
import com.zensavan.common.utils.PlainAlertDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.homepage.financecredit.adapter.FinanceCreditListAdapter;
import com.zensavan.supermanager.homepage.financecredit.bean.FinanceCreditListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 金融授信搜索Activity
 */
@NBSInstrumented
public class SearchFinanceCreditListActivity extends CommonSearchRefreshActivity {
    public NBSTraceUnit _nbs_trace;
    private FinanceCreditListAdapter adapter;
    /**
     * Holds the rows shown by the adapter. It is never reassigned, only cleared and appended in
     * place, so the adapter always sees the current contents.
     */
    private List<FinanceCreditListBean.DataBean.CommodityBean> list = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        // The base class's sp is replaced only when the intent carries a non-empty "spName";
        // otherwise it is left as the base set it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("spName"))) {
            sp = getSharedPreferences(getIntent().getStringExtra("spName"), MODE_PRIVATE);
        }
        // setListener dereferences adapter, so initView must run before it.
        adapter = new FinanceCreditListAdapter(context, list);
        rv_search.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        adapter.setOnItemClickListener(new OnChildItemClickListener<FinanceCreditListBean.DataBean.CommodityBean>() {
            @Override
            public void onClick(View view, int position, final FinanceCreditListBean.DataBean.CommodityBean business, String tag) {
                // Only tag "1" with a non-empty auditstatus navigates; a row whose auditstatus is
                // empty ignores the click.
                if ("1".equals(tag) && !TextUtils.isEmpty(business.auditstatus)) {
                    // Status "7" opens the commit screen under request code 101, which
                    // onActivityResult uses to reload. Any other status opens the detail screen
                    // without expecting a result.
                    if ("7".equals(business.auditstatus)) {
                        Intent intent = new Intent(context, CommitFinanceCreditActivity.class);
                        // creditid is attached only when non-empty, so the target screen may
                        // receive no extra at all.
                        if (!TextUtils.isEmpty(business.creditid)) {
                            intent.putExtra("creditid", business.creditid);
                        }
                        startActivityForResult(intent, 101);
                    } else {
                        Intent intent = new Intent(context, FinanceCreditDetailActivity.class);
                        if (!TextUtils.isEmpty(business.creditid)) {
                            intent.putExtra("creditid", business.creditid);
                        }
                        startActivity(intent);
                    }
                }
                // This check is separate from the one above, but a single tag cannot be both "1"
                // and "2", so at most one branch runs per click.
                if ("2".equals(tag)) {
                    final PlainAlertDialog dialog = new PlainAlertDialog(act)
                            .title("确认删除该草稿吗?")
                            .actions(null, null, "删除", new PlainAlertDialog.Action() {
                                @Override
                                public boolean onClick(View btn) {
                                    // business is final, so the delete acts on the creditid of the
                                    // row clicked when the dialog was built.
                                    deleteDraft(business.creditid);
                                    return true;
                                }
                            });
                    dialog.show();
                    // Reports the shown dialog to the GrowingIO agent after show() has displayed
                    // it.
                    VdsAgent.showDialog((Dialog) dialog);
                }
            }
        });
    }

    /**
     * Runs through OptData: callData builds and sends the removeCreditById request with the
     * creditid, and showData receives the parsed BaseBean. The progress bar is hidden first in
     * every outcome. A null response shows a fixed toast, and a response that is not ok shows the
     * server's message.
     */
    public void deleteDraft(final String creditid) {
        showProgressBar();
        OptData<BaseBean> optData = new OptData<>(act);
        optData.readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("creditid", creditid);
                String baseurl = Urls.url_main;
                String querydept = "/creditAgric/removeCreditById";
                return request.request(baseurl + querydept, Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BaseBean response) {
                hideProgressBar();
                if (response != null) {
                    if (response.isok()) {
                        // Resetting to page 1 makes the reload start over, and in getSearchData
                        // page 1 clears the list before appending.
                        page = 1;
                        initData();
                    } else {
                        ShowUtil.showToast(context, response.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "删除草稿失败");
                }
            }
        }, BaseBean.class);
    }

    @Override
    protected void initData() {
        super.initData();
    }


    /**
     * Snapshots page into requestPage when the call is made, so the response can tell which page
     * it answers even if page has changed since. For example, page 3 is in flight, a refresh sets
     * page to 1, and the late page-3 reply fails the check 3 > 1 and is discarded.
     */
    @Override
    protected void getSearchData(final String searchContent) {
        final int requestPage = page;
        showProgressBar();
        OptData<FinanceCreditListBean> optData = new OptData<>(act);
        optData.readData(new QueryData<FinanceCreditListBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("page", requestPage);
                params.add("rows", rows);
                params.add("searchName", searchContent);
                params.add("auditStatus", "");
                String baseurl = Urls.url_main;
                String querydept = "/creditAgric/queryCreditRecordList";
                return request.request(baseurl + querydept, Urls.prepareParams(params, context));
            }

            @Override
            public void showData(FinanceCreditListBean response) {
                hideProgressBar();
                // A later page that arrives after a refresh or a new search is dropped.
                if (requestPage > page) {
                    return;
                }
                if (response != null) {
                    if (response.isok()) {
                        // A first-page reply replaces the list instead of appending to it, so a
                        // refresh or a new search does not keep the old rows.
                        if (requestPage == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // With a null data block the other views are left as they were.
                        if (response.data != null) {
                            List<FinanceCreditListBean.DataBean.CommodityBean> rows = response.data.rows;
                            if (rows != null && !rows.isEmpty()) {
                                list.addAll(rows);
                            }
                            ll_search_total_layout.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility((View) ll_search_total_layout, View.GONE);
                            // An empty list shows the default placeholder and hides the refresh
                            // layout; any rows reverse both.
                            int defaultVisibility = list.isEmpty() ? View.VISIBLE : View.GONE;
                            ll_search_default.setVisibility(defaultVisibility);
                            VdsAgent.onSetViewVisibility((View) ll_search_default, defaultVisibility);
                            int refreshVisibility = list.isEmpty() ? View.GONE : View.VISIBLE;
                            refresh.setVisibility(refreshVisibility);
                            VdsAgent.onSetViewVisibility((View) refresh, refreshVisibility);
                            adapter.notifyDataSetChanged();
                            // The outer rows field must be named in full because the local List
                            // named rows hides it. Load-more stays enabled only while every page
                            // so far came back full. With rows 10 and page 2, 20 items enable it,
                            // but 15 disable it.
                            if (list.size() >= page * SearchFinanceCreditListActivity.this.rows) {
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ShowUtil.showToast(context, response.getMsg());
                        // On a failed reply page steps back so the same page can be requested
                        // again. Page never drops below 1.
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

        }, FinanceCreditListBean.class);
    }

    /**
     * Only RESULT_OK together with request 101, from the commit screen, reloads from page 1; every
     * other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    page = 1;
                    initData();
                    break;
            }
        }
    }

    /**
     * The lifecycle overrides here and below wrap the super call with NBS tracing calls, placed
     * before and after it, and do not change the activity's own behavior.
     */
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
