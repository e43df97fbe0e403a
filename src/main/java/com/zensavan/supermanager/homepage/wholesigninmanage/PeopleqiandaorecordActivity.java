/*
 * Shows one employee's sign-in records as a paged list, with the person's name, number, post,
 * organisation and avatar taken from Intent extras. initView reads empid and datetype from the
 * extras, and initData posts them with a page number and a page size to the sign record list
 * endpoint. Each reply's rows are appended to the list that the adapter shares. A pull-down resets
 * paging and clears the list before reloading, and a pull-up moves to the next page only when the
 * previous reply returned rows. Every reply also messages the handler, which closes whichever
 * refresh indicator status names.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.bumptech.glide.Glide;
import com.example.estewardslib.util.CircleImageView;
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
import com.zensavan.supermanager.util.TextToImageUtils;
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
 * 人的签到记录
 */
@NBSInstrumented
public class PeopleqiandaorecordActivity extends BaseManagerActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private LinearLayout ll_left_back, ll_search;
    private TextView tv_peopleqiandaorecord_head, tv_name, tv_empo, tv_zhiwei, tv_suoshucompany;
    private CircleImageView iv_peopleqiandaorecord_head;
    private ListView lv_peopleqiandaorecord;
    /**
     * The adapter is built on this same list, so rows build up across pages until a header refresh
     * clears it.
     */
    private ArrayList<VisitRecordBean.VisitRecord> list = new ArrayList<>();
    /**
     * This stays null until the first reply that has rows, so onHeaderRefresh checks it before
     * notifying.
     */
    private PeopleqiandaorecordAdapter adapter;
    /**
     * start is the 1-based page number sent as "page" and end is the page size sent as "rows".
     * status records which pull began the load (0 header, 1 footer, 3 the first load, which
     * finishes neither indicator), and size is the row count of the last reply, or 0 when that
     * reply failed or was empty.
     */
    private int start = 1, end = 10, status = 3, size = 0;;
    private AbPullToRefreshView abPullToRefreshView;
    /**
     * datetype is sent as tankingType. Both stay empty when the extra is missing, and both are
     * passed on to the search screen.
     */
    private String datetype = "", empid = "";

    @Override
    protected void initView() {

        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        tv_peopleqiandaorecord_head = (TextView) findViewById(R.id.tv_peopleqiandaorecord_head);
        iv_peopleqiandaorecord_head = (CircleImageView) findViewById(R.id.iv_peopleqiandaorecord_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_empo = (TextView) findViewById(R.id.tv_empo);
        lv_peopleqiandaorecord = (ListView) findViewById(R.id.lv_peopleqiandaorecord);
        tv_zhiwei = (TextView) findViewById(R.id.tv_zhiwei);
        tv_suoshucompany = (TextView) findViewById(R.id.tv_suoshucompany);
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);

        // A missing extra returns null and leaves the empty default in place.
        if (getIntent().getStringExtra("empid") != null) {
            empid = getIntent().getStringExtra("empid");
        }

        if (getIntent().getStringExtra("datetype") != null) {
            datetype = getIntent().getStringExtra("datetype");
        }

        if (getIntent().getStringExtra("name") != null) {
            tv_name.setText(getIntent().getStringExtra("name"));
        }

        if (getIntent().getStringExtra("empno") != null) {
            tv_empo.setText(getIntent().getStringExtra("empno"));
        }

        if (getIntent().getStringExtra("zhiwei") != null) {
            // The post is shown in parentheses, so "Manager" displays as "(Manager)".
            tv_zhiwei.setText("(" + getIntent().getStringExtra("zhiwei") + ")");
        }

        if (getIntent().getStringExtra("orgname") != null) {
            tv_suoshucompany.setText(getIntent().getStringExtra("orgname"));
        }

        // If there is an avatar URL, Glide loads it into the round image and the text head is
        // hidden. Otherwise the text head is drawn from the name, and only when the name is
        // non-empty.
        if (getIntent().getStringExtra("headurl") != null) {
            iv_peopleqiandaorecord_head.setVisibility(View.VISIBLE);
            tv_peopleqiandaorecord_head.setVisibility(View.GONE);
            // This reports the visibility change to the GrowingIO agent. The same call follows
            // each setVisibility on the text head.
            VdsAgent.onSetViewVisibility(tv_peopleqiandaorecord_head, View.GONE);
            Glide.with(context).load(getIntent().getStringExtra("headurl"))
                    .into(iv_peopleqiandaorecord_head);

        } else {
            iv_peopleqiandaorecord_head.setVisibility(View.GONE);
            tv_peopleqiandaorecord_head.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_peopleqiandaorecord_head, View.VISIBLE);
            if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
                TextToImageUtils.textToImage(tv_peopleqiandaorecord_head, getIntent().getStringExtra("name"));
            }
        }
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

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The search screen gets the same datetype and empid, so it queries the same
                // person and period.
                Intent intent = new Intent(PeopleqiandaorecordActivity.this, SearchpeopleqiandaorecordActivity.class);
                intent.putExtra("datetype", datetype);
                intent.putExtra("empid", empid);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // This activity handles both pull gestures and records each one in status.
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);
    }

    @Override
    protected void initData() {


        // showData hides the progress bar again for every reply, including failed ones.
        showProgressBar();
        // readData takes the reply string returned by callData and hands a parsed VisitRecordBean
        // to showData.
        new OptData<VisitRecordBean>(this).readData(new QueryData<VisitRecordBean>() {
            @Override
            public String callData() {

                HttpNetRequest param = new HttpNetRequest(context);

                Map<String, Object> mp = new HashMap<String, Object>();

                mp.put("otheruserid", empid);
                // For example, after two footer pulls that each returned rows, this sends page 3
                // with 10 rows.
                mp.put("page", start);
                mp.put("rows", end);
                // These filters are always sent empty, so only the user id and tankingType narrow
                // the query.
                mp.put("orgname", "");
                mp.put("username", "");
                mp.put("userorgcode", "");
                mp.put("tankingType", datetype);

                // This prints the full request for debugging; the call below sends the same map.
                System.out.println("人的签到记录" + Urls.url_main + "/sign/querySignRecordList" + Urls.setdatasForDebug(mp,PeopleqiandaorecordActivity.this));
                return param.connects(Urls.url_main + "/sign/querySignRecordList",
                        Urls.setdatas(mp, PeopleqiandaorecordActivity.this));
            }

            @Override
            public void showData(VisitRecordBean data) {
                hideProgressBar();
                // Resetting size first means a null, failed or empty reply leaves it at 0, so the
                // next footer pull asks for the same page again.
                size = 0;
                // This is sent for every reply, so the refresh indicators are always closed.
                handler.sendEmptyMessage(0);
                if (data != null) {
                    if (data.isok() && data.data != null) {

                        if (data.data.rows != null && !data.data.rows.isEmpty()) {
                            size = data.data.rows.size();
                            // An empty list means either the first load or a load after a header
                            // refresh, so a fresh adapter is attached. Otherwise the rows are
                            // appended and the existing adapter is notified.
                            if (list.size() == 0) {
                                list.addAll(data.data.rows);
                                adapter = new PeopleqiandaorecordAdapter(PeopleqiandaorecordActivity.this, list);
                                lv_peopleqiandaorecord.setAdapter(adapter);

                            } else {
                                list.addAll(data.data.rows);
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            // There are no more rows, so the toast tells the user that nothing
                            // more is available.
                            size = 0;
                            ShowUtil.showToast(PeopleqiandaorecordActivity.this, "亲，暂无更多数据");
                        }

                    } else {

                        // The server rejected the request, so its message is shown. No rows are
                        // added and size stays 0.
                        ShowUtil.showToast(PeopleqiandaorecordActivity.this, data.getMsg());
                    }
                }

            }
        }, VisitRecordBean.class);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
        // For example, page 1 returns 10 rows, so size is 10 and this moves to page 2. If page 2
        // comes back empty, size is 0 and the next pull asks for page 2 again instead of skipping
        // to page 3.
        if (size != 0) {
            start++;
        }
        // This is set before the request, so the handler closes the footer indicator when the
        // reply arrives.
        status = 1;
        initData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
        // Paging goes back to page 1 with 10 rows per page.
        start = 1;
        end = 10;
        status = 0;
        // The list is emptied before the request so the reply starts a fresh list, and that reply
        // then builds a new adapter. Notifying here clears the list view while the request is
        // running.
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        initData();
    }

    /**
     * This Handler is created without a looper argument, so it binds to the thread that constructs
     * the activity. That is the main thread, so the indicator calls run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // When status is 3 (the first load), neither indicator is finished, because none was
            // pulled.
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
    protected int getLayoutId() {
        return R.layout.homepage_activity_peopleqiandaorecord;
    }
    public  NBSTraceUnit _nbs_trace;


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is logged with the agent before normal key handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end calls bracket super.onRestart so the agent can time that lifecycle
        // step. onResume and onCreate use the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // The monitor records the start before super runs, and the end call records it after.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Only the stop is recorded, and there is no end call after super.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();

    }

    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the time the base activity takes to set itself
        // up is included.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
}
