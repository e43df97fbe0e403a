/*
 * Shows one day's sign-in records for an organisation as a paged list that supports
 * pull-to-refresh. initView reads the date, regulardate and orgcode extras from the Intent, and
 * initData sends date and orgcode to the sign-record query. The query goes through
 * OptData/QueryData: callData builds and sends the request, and showData merges the rows into the
 * shared list. The header pull resets to page 1 and clears the list. The footer pull moves to the
 * next page only if the last response had rows. After every response, the handler ends whichever
 * refresh or load indicator matches status.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.DateqiandaorecordAdapter;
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
 * Implements both pull listeners, so one pull view drives both reloading and paging.
 */
@NBSInstrumented
public class DateqiandaorecordActivity extends BaseManagerActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    public NBSTraceUnit _nbs_trace;
    private ListView lv_dateqiandaorecord;
    private AbPullToRefreshView abPullToRefreshView;
    /**
     * Collects rows from every page loaded so far; the adapter is built over this same list, so
     * appending to it and notifying shows the new rows.
     */
    private ArrayList<VisitRecordBean.VisitRecord> list = new ArrayList<>();
    /**
     * The page number, counted from 1 and sent as "page"; onFooterLoad advances it and
     * onHeaderRefresh resets it.
     */
    private int start = 1;
    /**
     * The page size sent as "rows", not an end index; onHeaderRefresh sets it back to 10.
     */
    private int end = 10;
    private DateqiandaorecordAdapter adapter;
    // 下拉刷新的状态  刷新 0 加载更多 1  首次加载 3
    private int status = 3;
    /**
     * Row count of the last response, or 0 after an empty or failed one. onFooterLoad uses it to
     * decide whether to move to the next page.
     */
    private int size = 0;
    private LinearLayout ll_left_back;
    private LinearLayout ll_search;
    private TextView tv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_dateqiandaorecord;
    }

    @Override
    protected void initView() {
        lv_dateqiandaorecord = (ListView) findViewById(R.id.lv_dateqiandaorecord);
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
        ll_norecord= (LinearLayout) findViewById(R.id.ll_norecord);
        // Each extra replaces the field only when present, so orgcode otherwise keeps "", while
        // date and regulardate stay null.
        if (getIntent().getStringExtra("date")!=null){
            date=getIntent().getStringExtra("date");
        }
        if (getIntent().getStringExtra("regulardate")!=null){
            regulardate=getIntent().getStringExtra("regulardate");
        }
        if (getIntent().getStringExtra("orgcode")!=null){
            orgcode=getIntent().getStringExtra("orgcode");
        }
        ll_left_back= (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title= (TextView) findViewById(R.id.tv_title);
        ll_search= (LinearLayout) findViewById(R.id.ll_search);
        // The title uses regulardate, while the request filters on date.
        tv_title.setText(regulardate+"签到记录");
    }
    private LinearLayout ll_norecord;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing calls wrap super.onCreate so that the whole base-class setup is measured.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void setListener() {
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);
        // The back area closes this screen.
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Search opens the search screen for the same organisation and day.
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent=new Intent(DateqiandaorecordActivity.this,SearchdateqiandaorecordActivity.class);
                intent.putExtra("orgcode",orgcode);
                intent.putExtra("date",date);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
    private String date;
    private String regulardate;
    private String orgcode="";
    @Override
    protected void initData() {
        // The progress bar is hidden again at the start of showData, whatever the outcome.
        showProgressBar();
        new OptData<VisitRecordBean>(this).readData(
                new QueryData<VisitRecordBean>() {
                    @Override
                    public String callData() {
                        HttpNetRequest httpNetRequest = new HttpNetRequest(
                                context);
                        // Unused filters are sent as empty strings; startDay and endDay are both
                        // date, so the query covers a single day.
                        Map<String, Object> datas = new HashMap<>();
                        datas.put("otheruserid", "");
                        datas.put("page", start);
                        datas.put("rows", end);
                        datas.put("searchValue", "");
                        datas.put("orgname", "");
                        datas.put("username", "");
                        datas.put("userorgcode", orgcode);
                        datas.put("tankingType", "");
                        datas.put("startDay", date);
                        datas.put("endDay", date);
                        // Only prints the debug form of the URL to stdout; the request itself uses
                        // Urls.setdatas.
                        System.out.println("日期的签到记录"+ Urls.url_main + "/sign/querySignRecordList" + Urls.setdatasForDebug(datas,DateqiandaorecordActivity.this));
                        return httpNetRequest.connects(Urls.url_main + "/sign/querySignRecordList", Urls.setdatas(datas,DateqiandaorecordActivity.this));
                    }

                    @Override
                    public void showData(VisitRecordBean o) {
                        hideProgressBar();
                        // Reset first so that a failed, null or empty response leaves size at 0,
                        // and the next footer pull then asks for the same page again.
                        size = 0;
                        if (o != null) {
                            if (o.isok() && o.data!=null) {
                                if (o.data.rows != null && !o.data.rows.isEmpty()) {
                                    size = o.data.rows.size();
                                    // An empty list means a first load or a load just after a
                                    // header refresh, so a new adapter is built; otherwise the
                                    // rows are appended and the existing adapter is notified.
                                    if (list.size() == 0) {
                                        list.addAll(o.data.rows);
                                        adapter = new DateqiandaorecordAdapter(list,  DateqiandaorecordActivity.this);
                                        lv_dateqiandaorecord.setAdapter(adapter);
                                    } else {
                                        list.addAll(o.data.rows);
                                        adapter.notifyDataSetChanged();
                                    }

                                } else {
                                    size = 0;
                                    // Only the first load swaps the list for the no-record layout;
                                    // an empty refresh or next page just shows a toast.
                                    if (status==3){
                                        abPullToRefreshView.setVisibility(View.GONE);
                                        VdsAgent.onSetViewVisibility((View) abPullToRefreshView, View.GONE);
                                        ll_norecord.setVisibility(View.VISIBLE);
                                        VdsAgent.onSetViewVisibility((View) ll_norecord, View.VISIBLE);
                                    }else {
                                        ShowUtil.showToast(DateqiandaorecordActivity.this, "亲，暂无更多数据");
                                    }
                                }
                                // Sent on every branch so that the pull view never stays stuck in
                                // its refreshing or loading state.
                                handler.sendEmptyMessage(0);
                            } else {
                                ShowUtil.showToast(DateqiandaorecordActivity.this, o.getMsg());
                                handler.sendEmptyMessage(0);
                            }
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    }
                }, VisitRecordBean.class);
    }

    /**
     * Ends the header or footer animation that matches status; for the first load (status 3),
     * neither runs.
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
    public void onFooterLoad(AbPullToRefreshView view) {
        // Example: page 1 returns 10 rows, so size is 10 and start becomes 2. If page 2 then comes
        // back empty, size is 0 and the next pull requests page 2 again.
        if (size != 0) {
            start = start + 1;
        }
        // status must be set before initData, because showData and the handler both read it.
        status = 1;
        initData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Clearing the list and notifying before the request makes old rows disappear at once;
        // showData then sees an empty list and builds a fresh adapter.
        start = 1;
        end = 10;
        status = 0;
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each lifecycle and key override below only brackets the superclass call with
        // instrumentation hooks.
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
