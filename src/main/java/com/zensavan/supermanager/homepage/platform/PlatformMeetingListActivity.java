/*
 * Lists the meetings of one platform in a RecyclerView. initView reads the ptcode, type and ptname
 * extras and binds an adapter to the activity's own list. initData then shows a progress bar and
 * hands OptData two callbacks: callData, which sends the request, and showData, which receives a
 * PlatformMeetingListBean. showData appends any returned rows to the shared list and notifies the
 * adapter, or shows a toast on an error flag or a null result. initData reads fields set in
 * initView, so initView has to run first.
 */
package com.zensavan.supermanager.homepage.platform;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.platform.adapter.PlatformMeetingListAdpter;
import com.zensavan.supermanager.homepage.platform.bean.PlatformMeetingListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PlatformMeetingListActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private TextView tv_title;
    private RecyclerView rv_platform_meeting_list;
    /**
     * This is the same instance the adapter is built with, so filling it and calling
     * notifyDataSetChanged is how rows reach the screen. Replacing it with a new list would
     * disconnect it from the adapter.
     */
    private List<PlatformMeetingListBean.DataBean> list = new ArrayList<>();
    private PlatformMeetingListAdpter platformMeetingListAdpter;
    /**
     * These stay empty unless the matching extra is present; an absent ptcode or type is still
     * sent, as an empty value.
     */
    private String ptcode = "";
    private String type = "";

    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rv_platform_meeting_list = (RecyclerView) findViewById(R.id.rv_platform_meeting_list);
        platformMeetingListAdpter = new PlatformMeetingListAdpter(context, list);
        rv_platform_meeting_list.setAdapter(platformMeetingListAdpter);
        if (getIntent().getStringExtra("ptcode") != null) {
            ptcode = getIntent().getStringExtra("ptcode");
        }
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        // Without a ptname extra, the title view keeps whatever text the layout gives it.
        if (getIntent().getStringExtra("ptname") != null) {
            tv_title.setText(getIntent().getStringExtra("ptname"));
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
    }

    @Override
    protected void initData() {
        // The progress bar is hidden at the top of showData, so every outcome handled there clears
        // it.
        showProgressBar();
        OptData<PlatformMeetingListBean> optData = new OptData<>(this);
        optData.readData(new QueryData<PlatformMeetingListBean>() {

            @Override
            public String callData() {
                // Posts ptcode and type to the meeting-list endpoint under Urls.url_main and
                // returns the raw response. readData is also given PlatformMeetingListBean.class,
                // the type that showData receives.
                HttpNetRequest netRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("ptcode", ptcode);
                params.add("type", type);
                return netRequest.request(Urls.url_main + "/branchMeeting/qryMeetingListByPtcode",
                        Urls.prepareParams(params, context));
            }

            @Override
            public void showData(PlatformMeetingListBean bean) {
                hideProgressBar();
                // There are three outcomes: a null bean shows a fixed failure toast, isok() false
                // shows the server's message, and success appends the rows. Rows are added after
                // any already in the list, not in place of them.
                if (bean != null) {
                    if (bean.isok()) {
                        if (bean.getData() != null && !bean.getData().isEmpty()) {
                            list.addAll(bean.getData());
                        }
                        // Runs even when data is null or empty, so the list simply stays as it
                        // was.
                        platformMeetingListAdpter.notifyDataSetChanged();
                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, PlatformMeetingListBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platform_meeting_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 监听物理键的点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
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
