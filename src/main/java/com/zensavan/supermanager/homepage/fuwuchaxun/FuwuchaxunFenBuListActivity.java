/*
 * Shows the branch list, fetched once from the server, and lets the user leave with the back
 * button. initView binds the views and sets the title, and setListener makes the back button
 * finish the activity. initData shows a progress bar and gives OptData a QueryData: callData
 * builds and sends the request, and showData receives the parsed BranchListBean. When the result
 * is ok and holds rows, showData builds an adapter over them; when it is not ok, it shows the
 * result's message as a toast. The lifecycle overrides only wrap the superclass calls with tracing
 * hooks.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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
import com.zensavan.supermanager.homepage.fuwuchaxun.adapter.FuwuchaxunFenbulistAdapter;
import com.zensavan.supermanager.homepage.fuwuchaxun.bean.BranchListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class FuwuchaxunFenBuListActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private TextView tv_title;
    /**
     * Built only inside showData, so it stays null and the ListView has no adapter until a
     * successful response with at least one row arrives.
     */
    private FuwuchaxunFenbulistAdapter adapter;
    private ListView listview_fuwuchaxun_fenbulist;

    @Override
    protected void initView() {
        ll_left_back = findViewById(R.id.ll_left_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("选择分部");
        listview_fuwuchaxun_fenbulist = findViewById(R.id.listview_fuwuchaxun_fenbulist);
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
        // Paired with hideProgressBar at the top of showData, which runs before any result check,
        // so the bar is hidden whether the result is ok, an error or null.
        showProgressBar();
        new OptData<BranchListBean>(this).readData(new QueryData<BranchListBean>() {

            @Override
            public String callData() {
                // The request sends two fixed parameters, searchFlag=1 and filterFlag=1, which
                // Urls.prepareParams completes with the context before posting to queryOrgXzList.
                return new HttpNetRequest(context).request(Urls.url_main + "/queryOrgXzList", Urls.prepareParams(new Urls.Params().add("searchFlag", "1").add("filterFlag", "1"), context));
            }

            @Override
            public void showData(BranchListBean result) {
                hideProgressBar();
                // A null result gets no message, so the user just sees an empty list once the
                // progress bar is gone.
                if (result != null) {
                    if (result.isok()) {
                        // An ok result with a null or empty data list sets no adapter and shows no
                        // message, so the screen stays blank.
                        if (result.data != null && !result.data.isEmpty()) {
                            // Each successful load builds a new adapter over result.data rather
                            // than refreshing an existing one.
                            adapter = new FuwuchaxunFenbulistAdapter(FuwuchaxunFenBuListActivity.this, result.data);
                            listview_fuwuchaxun_fenbulist.setAdapter(adapter);
                        }
                    } else {
                        ShowUtil.showToast(FuwuchaxunFenBuListActivity.this, result.getMsg());
                    }
                }
            }
        }, BranchListBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_fuwuchaxun_fenbulist;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the base class's setup, including its layout
        // and init hooks, falls inside the traced creation span.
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
