/*
 * Shows a ranked list of branches fetched from the server, plus the caller's own rank, which comes
 * in the launching intent. initView binds the views, hands the shared list to the RecyclerView
 * adapter and reads the businessType and branchRank extras. initData then sends the rank request
 * with dataType set to that businessType, and showData appends the returned rows to the list and
 * refreshes the adapter. The lifecycle overrides only wrap the superclass calls with
 * performance-monitoring hooks.
 */
package com.zensavan.supermanager.homepage.businesstargetdetail;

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
import com.zensavan.supermanager.homepage.businesstargetdetail.adapter.BusinesstargetBottomRankAdapter;
import com.zensavan.supermanager.homepage.businesstargetdetail.bean.BranchPlatformRankListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class BranchListRankActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;

    private LinearLayout ll_left_back;
    private TextView tv_title;

    private TextView tv_branch_name;
    private TextView tv_branch_rank;
    private RecyclerView rv_branch;
    /**
     * The adapter is given this exact list instance, so rows appear by changing this list and
     * calling notifyDataSetChanged; assigning a new list to the field would leave the adapter
     * showing the old one.
     */
    private List<BranchPlatformRankListBean.DataBean> branchListRankData = new ArrayList<>();
    private BusinesstargetBottomRankAdapter adapter;

    /**
     * Stays empty when the intent carries no businessType extra, and is then sent as an empty
     * dataType.
     */
    private String businessType = "";

    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("分部排名");

        tv_branch_name = (TextView) findViewById(R.id.tv_branch_name);
        tv_branch_rank = (TextView) findViewById(R.id.tv_branch_rank);
        rv_branch = (RecyclerView) findViewById(R.id.rv_branch);
        adapter = new BusinesstargetBottomRankAdapter(context, branchListRankData);
        rv_branch.setAdapter(adapter);

        // callData reads businessType when it builds the request, so this has to be set before
        // initData runs.
        if (getIntent().getStringExtra("businessType") != null) {
            businessType = getIntent().getStringExtra("businessType");
        }

        if (getIntent().getStringExtra("branchRank") != null) {
            // Wraps the passed rank in the surrounding text, e.g. an extra of "3" gives "第3名";
            // with no extra, the layout's own text stays.
            tv_branch_rank.setText("第" + getIntent().getStringExtra("branchRank") + "名");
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
        // The progress bar is hidden first thing in showData, whatever the outcome, so it is
        // matched on success, error and null results.
        showProgressBar();
        new OptData<BranchPlatformRankListBean>(this).readData(new QueryData<BranchPlatformRankListBean>() {
            @Override
            public String callData() {
                // Builds the request parameters, with industryType and isRankForBranch fixed at
                // "1", and returns the raw response string; the bean class passed as the last
                // argument of readData is the type showData receives.
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("dataType", businessType);
                params.add("industryType", "1");
                params.add("isRankForBranch", "1");
                return httpNetRequest.request(Urls.url_main + "/kpiplatform/branchRank", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BranchPlatformRankListBean data) {
                hideProgressBar();
                // Handles three outcomes: a null result shows a generic failure toast, a result
                // that is not ok shows the server's message, and only an ok result touches the
                // list.
                if (data != null) {
                    if (data.isok()) {
                        List<BranchPlatformRankListBean.DataBean> dataBeans = data.data;
                        // Rows are appended without clearing first, so a second successful load
                        // would add to the rows already shown.
                        branchListRankData.addAll(dataBeans);
                        adapter.notifyDataSetChanged();
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, BranchPlatformRankListBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_branch_list_rank;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and ends after it, so the base class's setup falls
        // inside the trace; the other lifecycle overrides bracket their super calls the same way.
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
