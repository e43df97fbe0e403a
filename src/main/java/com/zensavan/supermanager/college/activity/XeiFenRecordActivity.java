/*
 * Lists the logged-in employee's credit records page by page, with pull-down to refresh and
 * pull-up to load more. The page, rows and status fields are shared between the two pull listeners
 * and initData. The listeners set them and then call initData, which sends one request and appends
 * the returned rows to a single list bound to the adapter. status tells showData which action
 * started the request. An empty first load swaps in a placeholder view, an empty later load only
 * shows a toast, and a failed load-more undoes its page increment.
 */
package com.zensavan.supermanager.college.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.adapter.XueFenHuoQuAdapter;
import com.zensavan.supermanager.college.bean.XueFenRecord;
import com.zensavan.supermanager.college.bean.XueFenRecordBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 学分领取记录
 */
@NBSInstrumented
public class XeiFenRecordActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_default;
    private LinearLayout ll_back;
    private AbPullToRefreshView abPullToRefreshView;
    private ListView lv_xuefen_record;
    private XueFenHuoQuAdapter adapter;

    /**
     * Pages count from 1 with 20 rows each, so page 3 asks the server for the third block of 20
     * records.
     */
    private int page = 1;
    private int rows = 20;
    /**
     * 3 marks the first load and is never set again, 0 marks a header refresh, and 1 marks a
     * footer load. Only 3 can show the empty placeholder, and only 1 can roll back the page.
     */
    private int status = 3;

    /**
     * One list instance is appended across pages and cleared on refresh. The adapter keeps this
     * same list, so notifyDataSetChanged is enough to show changes.
     */
    private ArrayList<XueFenRecord> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xuefen_record;
    }

    @Override
    protected void initView() {
        lv_xuefen_record = (ListView) findViewById(R.id.lv_xuefen_record);
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
    }

    @Override
    protected void setListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
                // A refresh restarts from page 1. With status 0, an empty result gives a toast
                // instead of the placeholder.
                status = 0;
                page = 1;
                // The list is cleared and the adapter notified before the new request, so stale
                // rows leave the screen. Because the list is then empty, the next non-empty result
                // builds a fresh adapter.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                initData();
                abPullToRefreshView.onHeaderRefreshFinish();
            }
        });
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
                status = 1;
                // The page advances only when rows are already loaded. After an empty first load,
                // a pull-up asks for page 1 again instead of skipping to page 2.
                if (list.size() > 0) {
                    page++;
                }
                initData();
                abPullToRefreshView.onFooterLoadFinish();
            }
        });
    }

    @Override
    protected void initData() {
        // The progress bar shown here is hidden at the start of showData, whatever the result.
        showProgressBar();
        new OptData<XueFenRecordBean>(this).readData(new QueryData<XueFenRecordBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);

                Map<String, Object> map = new HashMap<String, Object>();
                // Records are requested for the employee number of the current login, plus the
                // page and row count.
                map.put("empno", ManagerApplication.getGeneralUserLoginDetail().empNo);
                map.put("page", page);
                map.put("rows", rows);

                // Logs the full request address with its parameters for debugging. The real call
                // below uses Urls.setdatas instead.
                Log.d("学分获取记录",Urls.url_main + "/userUnit/queryUnitDetails" +  Urls.setdatasForDebug(map, XeiFenRecordActivity.this));
                
                return request.connects(Urls.url_main + "/userUnit/queryUnitDetails",
                        Urls.setdatas(map, XeiFenRecordActivity.this));
            }

            @Override
            public void showData(XueFenRecordBean result) {
                hideProgressBar();
                // This rollback mirrors the condition for the increment in onFooterLoad. For
                // example, with 20 rows loaded on page 1, a pull-up moves to page 2; if that
                // request fails or is not ok, page returns to 1, so the next pull retries page 2.
                if ((result == null || !result.isok()) && status == 1 && list.size() > 0) {
                    page--;
                }
                if (result != null) {
                    if (result.isok()) {
                        if (result.getData() != null) {
                            if (result.getData().getRows() != null && result.getData().getRows().size() > 0) {
                                // An empty list means this is the first page since start or
                                // refresh, so a new adapter is bound. Later pages only append rows
                                // and notify the existing adapter.
                                if (list.size() == 0) {
                                    list.addAll(result.getData().getRows());
                                    adapter = new XueFenHuoQuAdapter(XeiFenRecordActivity.this, list);
                                    lv_xuefen_record.setAdapter(adapter);
                                } else {
                                    list.addAll(result.getData().getRows());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // No rows came back. Only on the very first load does the list
                                // area give way to the default view; refresh and load-more keep
                                // the list and show a no-more-data toast.
                                if (status == 3) {
                                    abPullToRefreshView.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(abPullToRefreshView, View.GONE);
                                    ll_default.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                                } else {
                                    ShowUtil.showToast(XeiFenRecordActivity.this, "亲，暂无更多数据了");
                                }
                            }
                        }
                    } else {
                        // A response that is not ok shows the server's own message; a null result
                        // shows nothing.
                        ShowUtil.showToast(XeiFenRecordActivity.this, result.getMsg());
                    }
                }
            }
        }, XueFenRecordBean.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, the same wrapping that the other
        // lifecycle overrides below use around their super calls.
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
