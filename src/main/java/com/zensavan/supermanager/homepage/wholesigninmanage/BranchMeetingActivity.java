/*
 * Shows the branch meeting records in a pull-to-refresh list. The records come page by page from a
 * server query keyed by the date key and branch code passed in as intent extras. initView looks up
 * the views and fills the query fields. setListener then wires refresh and load-more to initData,
 * so those views must already exist when it runs. initData captures the page it asks for, and
 * showData compares it with the current page to decide whether to replace the list, append to it
 * or ignore the response. The same list is what the adapter renders and what item clicks read.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.ViewMeetingDetailActivity;
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.MeetingRecordAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.MeetingRecordBean;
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
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * @description 分公司部门会议记录
 */
@NBSInstrumented
public class BranchMeetingActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;

    private LinearLayout ll_left_back;//回退按钮

    private LinearLayout ll_default;//无数据
    private TextView tv_title;

    private ListView lv_branchmeeting;
    private SmartRefreshLayout refresh;
    /**
     * The "no more data" footer view, or null while it is not attached; tracking it keeps the
     * footer from being added twice and lets it be removed when more pages turn up.
     */
    private View bottom;
    private MeetingRecordAdapter adapter;
    /**
     * Records shown so far across all loaded pages; it is cleared only when a first-page response
     * arrives, and each load-more adds up to rows entries.
     */
    private ArrayList<MeetingRecordBean.MeetingRecord> list = new ArrayList<>();
    /**
     * One-based number of the last page requested: refresh sets it to 1, load-more raises it, and
     * a failed later page lowers it again.
     */
    private int page = 1;
    private int rows = 20;
    /**
     * Stays empty unless the launching intent carries the extra; the query then sends that value
     * instead.
     */
    private String date_params = "";
    private String branch_code = "";

    @Override
    protected void initView() {

        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        // Load-more starts enabled; showData turns it off once a response leaves the list short of
        // a full page.
        refresh.setEnableLoadmore(true);
        refresh.setEnableRefresh(true);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        lv_branchmeeting = (ListView) findViewById(R.id.lv_branchmeeting);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        // The adapter is built over list, which showData changes in place before calling
        // notifyDataSetChanged.
        adapter = new MeetingRecordAdapter(this, list);
        lv_branchmeeting.setAdapter(adapter);
        // A missing extra keeps the empty default instead of null, so the request parameter is
        // always a string.
        if (getIntent().getStringExtra("date_params") != null) {
            date_params = getIntent().getStringExtra("date_params");
        }
        if (getIntent().getStringExtra("branch_code") != null) {
            branch_code = getIntent().getStringExtra("branch_code");
        }

        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("汇支部会议记录");
    }

    @Override
    protected void setListener() {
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
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes showData clear the list before it adds the new rows.
                page = 1;
                initData();
                // The header closes after a one-second delay, whenever the response arrives.
                refresh.finishRefresh(1000);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request is sent; showData lowers it again if the
                // load fails.
                page++;
                initData();
                refresh.finishLoadmore(1000);
            }
        });
        lv_branchmeeting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The end footer is added as not selectable, so clicks come only from record rows;
                // a row without a meeting id opens nothing.
                if (!list.isEmpty() && !TextUtils.isEmpty(list.get(position).meetingId)) {
                    Intent intent = new Intent(context, ViewMeetingDetailActivity.class);
                    // The meeting id is passed under the extra name signid.
                    intent.putExtra("signid", list.get(position).meetingId);
                    startActivity(intent);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    @Override
    protected void initData() {
        // Copy of the page at call time, because page can change before the response comes back.
        // Example: a load-more for page 3 is in flight when refresh sets page to 1; the page 3
        // response then has requestPage 3 against page 1.
        final int requestPage = page;
        showProgressBar();
        new OptData<MeetingRecordBean>(act).readData(new QueryData<MeetingRecordBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("page", requestPage);
                params.add("rows", rows);
                params.add("dateKey", date_params);
                params.add("branchcode", branch_code);
                return httpNetRequest.request(Urls.url_main + "/armySignManager/queryCountHzbMeetingsignByFb", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(MeetingRecordBean vo) {
                // Hiding the progress bar first clears it on every path, including dropped and
                // failed responses.
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                // A failed load-more steps back so the same page is requested again next time.
                if ((vo == null || !vo.isok()) && page > 1) {
                    page--;
                }
                if (vo != null) {
                    if (vo.isok()) {
                        if (vo.data != null) {
                            // Only a first-page response replaces the list; later pages append to
                            // it.
                            if (requestPage == 1) {
                                list.clear();
                            }
                            if (vo.data.rows != null && !vo.data.rows.isEmpty()) {
                                list.addAll(vo.data.rows);
                            }
                            // An empty list shows the placeholder and hides the refresh layout; a
                            // non-empty list does the opposite.
                            ll_default.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            VdsAgent.onSetViewVisibility(ll_default, list.isEmpty() ? View.VISIBLE : View.GONE);
                            refresh.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                            VdsAgent.onSetViewVisibility(refresh, list.isEmpty() ? View.GONE : View.VISIBLE);
                            // a full page means more data may follow
                            if (list.size() >= page * rows) {
                                // The check uses the running total across pages. Example with rows
                                // 20 on page 2: 40 records keep load-more on, while 33 records
                                // turn it off and attach the end footer.
                                refresh.setEnableLoadmore(true);
                                if (bottom != null) {
                                    lv_branchmeeting.removeFooterView(bottom);
                                    bottom = null;
                                }
                            } else {
                                // Once no more pages are expected, the end footer is attached a
                                // single time and stays until a later full result removes it.
                                refresh.setEnableLoadmore(false);
                                if (bottom == null) {
                                    bottom = View.inflate(context, R.layout.data_daodi, null);
                                    lv_branchmeeting.addFooterView(bottom, null, false);
                                }
                            }
                            // The list is redrawn only for a successful response with data; a
                            // response whose data is null leaves the list, placeholder and footer
                            // unchanged.
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A failed response only shows its message. The list and the footer stay
                        // as they were.
                        ShowUtil.showToast(context, vo.getMsg());
                    }
                }
            }
        }, MeetingRecordBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_branchmeeting;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // This and the lifecycle overrides below only add the NBS agent calls around the
        // superclass behaviour.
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
