/*
 * Lists the comments of one course in pages of ten inside a pull-to-refresh view. getCommentData
 * sends courseType, courseID, page and rows to the comment list endpoint and appends the returned
 * rows to lists, which the adapter displays. status tells the response handler why it was called:
 * 3 for the first load, 0 for a pull-down refresh and 1 for loading the next page. A broadcast
 * with action refushCoursesDetailsActivity clears the list and reloads from page 1.
 */
package com.zensavan.supermanager.college.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.Util;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.adapter.CommentAdapter;
import com.zensavan.supermanager.college.bean.CommentBean;
import com.zensavan.supermanager.college.view.Evalucation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程评论列表
 */
@NBSInstrumented
public class CommentDetailActivity extends BaseManagerActivity {
    private static final String TAG = "CommentDetailActivity";
    public NBSTraceUnit _nbs_trace;

    private ListView commentlist;
    private AbPullToRefreshView abPullToRefreshView;

    private LinearLayout ll_back;
    private LinearLayout ll_default;
    private EditText tv_edit;

    /**
     * Both values come from the Intent; without a courseID, initData loads nothing.
     */
    private String courseID;
    private String courseType;


    /**
     * Registered in initView and unregistered in onDestroy; the two calls must stay paired so the
     * receiver does not outlive the activity.
     */
    private RefushDataReciver mRefushDataReciver ;

    @Override
    protected int getLayoutId() {
        return R.layout.college_courses_comment_activity;
    }

    @Override
    protected void initView() {
        courseID = getIntent().getStringExtra("courseID");
        courseType = getIntent().getStringExtra("courseType");


        commentlist = (ListView) findViewById(R.id.commentlist);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        tv_edit = (EditText) findViewById(R.id.tv_edit);

        mRefushDataReciver = new RefushDataReciver();
        //建立意图过滤器
        IntentFilter intentFilter = new IntentFilter();
        //只接收刷新课程详情的广播
        intentFilter.addAction("refushCoursesDetailsActivity");
        //注册广播接收者
        registerReceiver(mRefushDataReciver, intentFilter);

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

        // Pull-down starts again from page 1 with an emptied list; the adapter is notified before
        // the request so the old rows disappear at once.
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
                if (Util.isNet(CommentDetailActivity.this)) {
                    status = 0;
                    page = 1;
                    lists.clear();
                    if (mCommentAdapter != null) {
                        mCommentAdapter.notifyDataSetChanged();
                    }
                    getCommentData();
                    // Called right after the request starts, so the header closes before the
                    // asynchronous response arrives.
                    abPullToRefreshView.onHeaderRefreshFinish();
                } else {
                    abPullToRefreshView.onHeaderRefreshFinish();
                }
            }
        });


        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {

                if (Util.isNet(CommentDetailActivity.this)) {
                    status = 1;
                    // The page advances only when rows are already loaded; with an empty list, a
                    // footer load requests the current page again.
                    if (lists.size() > 0) {
                        page++;
                    }
                    getCommentData();
                    abPullToRefreshView.onFooterLoadFinish();
                } else {
                    abPullToRefreshView.onFooterLoadFinish();
                }

            }
        });

        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Constructing Evalucation with the tapped view and the course identifiers is the
                // whole action; the instance is not kept.
                new Evalucation(CommentDetailActivity.this, v,courseID,courseType);
                NBSActionInstrumentation.onClickEventExit();
            }
        });


    }

    /**
     * Shared with the adapter, so clearing or appending here followed by notifyDataSetChanged
     * updates the list view.
     */
    private List<CommentBean.CommentRows> lists = new ArrayList<>();
    private CommentAdapter mCommentAdapter;


    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private int rows = 10;
    /**
     * Stays 3 until a refresh or a footer load changes it; the broadcast receiver leaves it
     * unchanged.
     */
    private int status = 3;

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(courseID)) {
            if (Util.isNet(this)) {
                getCommentData();
            }
        }
    }

    /**
     * Shows the progress bar, then lets OptData run callData for the request and pass the parsed
     * CommentBean to showData.
     */
    public void getCommentData() {
        showProgressBar();

        new OptData<CommentBean>(this).readData(new QueryData<CommentBean>() {

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("commenttype", courseType);
                map.put("businessid", courseID);
                map.put("page", page);
                map.put("rows", rows);

                // Debug log of the endpoint and the debug form of the parameters; the request
                // itself uses Urls.setdatas.
                Log.d(TAG,"###评论列表请求参数###"+"地址:"+Urls.url_main +"/commnet/queryCommentList"+ "参数:"+Urls.setdatasForDebug(map, CommentDetailActivity.this));
                return request.connects(Urls.url_main + "/commnet/queryCommentList", Urls.setdatas(map, CommentDetailActivity.this));
            }

            @Override
            public void showData(CommentBean data) {

                hideProgressBar();

                // A failed next-page load steps page back, e.g. a failed request for page 3 leaves
                // page at 2, so the next footer pull asks for page 3 again.
                if ((data == null || !data.isok()) && status == 1 && page > 1) {
                    page--;
                }

                if (data != null) {
                    if (data.isok()) {
                        // Null data, null rows and an empty row list all count as no rows.
                        if (data.data == null || data.data.rows == null || data.data.rows.isEmpty()) {//没有数据

                            // On the first load the empty placeholder replaces the list; on a
                            // refresh or a next-page load only a toast appears and the list stays.
                            if (status == 3) {
                                ll_default.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                                abPullToRefreshView.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(abPullToRefreshView, View.GONE);
                            } else {
                                ShowUtil.showToast(CommentDetailActivity.this, "亲，暂无更多评论了");
                                return;
                            }

                        } else {
                            abPullToRefreshView.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(abPullToRefreshView, View.VISIBLE);
                            ll_default.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_default, View.GONE);

                            // An empty list means a first load or a load after clearing, so a new
                            // adapter is built over lists; otherwise the rows are appended and the
                            // existing adapter is notified.
                            if (lists.size() == 0) {
                                lists.addAll(data.data.rows);
                                mCommentAdapter = new CommentAdapter(CommentDetailActivity.this, lists);
                                commentlist.setAdapter(mCommentAdapter);
                            } else {
                                lists.addAll(data.data.rows);
                                mCommentAdapter.notifyDataSetChanged();
                            }

                        }
                    } else {
                        ShowUtil.showToast(CommentDetailActivity.this, data.getMsg());
                    }
                }
            }
        }, CommentBean.class);

    }


    class RefushDataReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            // Without a network the broadcast is ignored and the current rows stay.
            if(Util.isNet(CommentDetailActivity.this)) {
                lists.clear();
                if (mCommentAdapter != null) {
                    mCommentAdapter.notifyDataSetChanged();
                }
                page=1;
                // initData checks courseID and the network again before requesting page 1.
                initData();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mRefushDataReciver!=null) {
            unregisterReceiver(mRefushDataReciver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
