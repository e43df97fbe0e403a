/*
 * Searches one employee's sign-in records by organisation name and shows them in a pull-to-refresh
 * list, one page at a time. The search button, the pull-down and the pull-up each reset or advance
 * the paging fields and set status, then call searchData, which sends the query and appends the
 * returned rows to list. showData uses status to decide whether an empty page shows the no-result
 * view or a toast. It then messages handler, which reads the same status to stop whichever refresh
 * animation was started. empid and datetype come from the launching intent and are sent with every
 * query.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.PeopleqiandaorecordAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.VisitRecordBean;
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
 * 搜索人的签到记录
 *
 */
@NBSInstrumented
public class SearchpeopleqiandaorecordActivity extends BaseManagerActivity implements View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {

    public NBSTraceUnit _nbs_trace;
    private Header header;
    private TextView tv_search;
    private EditText edittext_search;
    private AbPullToRefreshView abPullToRefreshView;
    private ListView lv_search;
    private LinearLayout ll_noresult;
    /**
     * 1-based page number sent as page; it is reset to 1 by a new search or a pull-down and raised
     * by one on a pull-up.
     */
    private int start = 1;
    /**
     * Sent as the rows parameter; every reset sets it back to 10 and nothing else changes it.
     */
    private int end = 10;
    /**
     * Read after the reply by both showData and handler, so it must be set before searchData is
     * called; 3 has no refresh animation to stop.
     */
    private int status = 3;//0：下拉;1:上拉;3:搜索
    /**
     * Row count of the last response, or 0 after an empty or failed one; onFooterLoad advances
     * the page only when it is non-zero.
     */
    private int size = 0;
    private String datetype = "";
    private String empid = "";
    /**
     * Rows accumulated across pages; the adapter is built on this same list, so it is cleared and
     * appended to in place rather than replaced.
     */
    private ArrayList<VisitRecordBean.VisitRecord> list = new ArrayList<>();
    private PeopleqiandaorecordAdapter adapter;
    /**
     * Messaged once per reply from showData; stops the header spinner for a pull-down (status 0)
     * or the footer spinner for a pull-up (status 1), and does nothing for a button search (status
     * 3).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (status == 0) {
                abPullToRefreshView.onHeaderRefreshFinish();
            }
            if (status == 1) {
                abPullToRefreshView.onFooterLoadFinish();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("搜索");
        tv_search = (TextView) findViewById(R.id.tv_search);
        edittext_search = (EditText) findViewById(R.id.edittext_search);
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
        lv_search = (ListView) findViewById(R.id.lv__search);
        ll_noresult = (LinearLayout) findViewById(R.id.ll_noresult);
        // Extras are null-checked so datetype and empid stay empty strings, not null, when the
        // launcher omits them; both go into every request map.
        if (getIntent().getStringExtra("datetype") != null) {
            datetype = getIntent().getStringExtra("datetype");
        }
        if (getIntent().getStringExtra("empid") != null) {
            empid = getIntent().getStringExtra("empid");
        }
    }

    @Override
    protected void setListener() {
        tv_search.setOnClickListener(this);
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchpoepleqiandaorecord;
    }

    /**
     * Nothing is requested here; the list stays empty until the search button or a pull gesture
     * calls searchData.
     */
    @Override
    protected void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_search:
                // A blank or whitespace-only query is rejected with a toast; onClickEventExit is
                // called before returning so the instrumentation enter and exit calls stay paired.
                if (edittext_search.getText().toString().trim().equals("")) {
                    ShowUtil.showToast(this, "搜索条件不能为空");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                status = 3;
                // Clearing before the request makes list.size() zero when the reply arrives, so
                // showData binds a fresh adapter instead of appending to the old results.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                start = 1;
                end = 10;
                searchData();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The page advances only if the previous reply had rows; e.g. if page 2 came back empty,
        // size is 0, so the next pull-up asks for page 2 again rather than page 3.
        if (size != 0) {
            start++;
        }
        status = 1;
        searchData();

    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // A pull-down restarts from page 1 with the current search text and drops all loaded rows.
        start = 1;
        end = 10;
        status = 0;
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        searchData();

    }

    /**
     * Shows the progress bar, then hands OptData a QueryData whose callData returns the response
     * text from connects and whose showData receives it as a VisitRecordBean.
     */
    public void searchData() {
        showProgressBar();
        new OptData<VisitRecordBean>(this).readData(new QueryData<VisitRecordBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> map = new HashMap<String, Object>();
                // orgname carries the typed search text; username and userorgcode are sent blank,
                // and page and rows come from start and end.
                map.put("otheruserid", empid);
                map.put("page", start);
                map.put("rows", end);
                map.put("orgname", edittext_search.getText().toString().trim());
                map.put("username", "");
                map.put("userorgcode", "");
                map.put("tankingType", datetype);
                // Logs the full request built by setdatasForDebug; the request actually sent is
                // built by setdatas.
                System.out.println("人的签到记录搜索" + Urls.url_main + "/sign/querySignRecordList"
                        + Urls.setdatasForDebug(map, SearchpeopleqiandaorecordActivity.this));
                return httpNetRequest.connects(Urls.url_main + "/sign/querySignRecordList",
                        Urls.setdatas(map, SearchpeopleqiandaorecordActivity.this));
            }

            @Override
            public void showData(VisitRecordBean json) {
                hideProgressBar();
                // Reset first so that a null or error reply leaves size at 0, and the next pull-up
                // does not advance the page.
                size = 0;
                if (json != null) {
                    if (json.isok() && json.data != null) {
                        if (json.data.rows != null && !json.data.rows.isEmpty()) {
                            abPullToRefreshView.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(abPullToRefreshView, View.VISIBLE);
                            ll_noresult.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_noresult, View.GONE);
                            size = json.data.rows.size();
                            // An empty list means this is the first page after a reset, so a new
                            // adapter is bound; later pages append and only notify. Example: a
                            // search returns 10 rows and binds an adapter over them, then a
                            // pull-up returning 10 more grows list to 20 and notifies that
                            // adapter.
                            if (list.size() == 0) {
                                list.addAll(json.data.rows);
                                adapter = new PeopleqiandaorecordAdapter(SearchpeopleqiandaorecordActivity.this, list);
                                lv_search.setAdapter(adapter);
                            } else {
                                list.addAll(json.data.rows);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            size = 0;
                            // Only a button search with no rows swaps the list for the no-result
                            // view; an empty pull-down or pull-up keeps the views as they are and
                            // just toasts that there is no more data.
                            if (status == 3) {
                                abPullToRefreshView.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(abPullToRefreshView, View.GONE);
                                ll_noresult.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_noresult, View.VISIBLE);
                            } else {
                                ShowUtil.showToast(SearchpeopleqiandaorecordActivity.this, "亲，暂无更多数据");
                            }

                        }
                    } else {
                        // A reply that is not ok, or has null data, shows the server message and
                        // leaves list unchanged.
                        ShowUtil.showToast(SearchpeopleqiandaorecordActivity.this, json.getMsg());
                    }
                }
                // Sent for every reply, after the list has been updated.
                handler.sendEmptyMessage(0);
            }
        }, VisitRecordBean.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and its end marker follows it, so the measured span
        // covers the superclass's creation work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reports the key press to the monitoring agent, then defers fully to the superclass, so key
     * handling is unchanged.
     */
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
        // The agent is told of start and stop before the superclass runs; no state of this screen
        // changes here.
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
