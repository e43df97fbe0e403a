/*
 * Fetches, for one date key and meeting type 1, a list of branches from the server and shows it in
 * a ListView; tapping a row opens BranchMeetingActivity for that branch. initView reads the date
 * key from the Intent and attaches the adapter to list. initData fills list from a single request.
 * setListener uses the same list to find the tapped row's branch code and passes that code,
 * together with the date key, to the next screen.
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
import com.zensavan.supermanager.homepage.wholesigninmanage.adapter.BranchListAdapter;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.BranchListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

/**
 * 所有分部的会议签到列表
 */
@NBSInstrumented
public class BranchListActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Filled from the Intent extra "date_params", which is also the key used when passing it on;
     * it stays an empty string when the extra is absent.
     */
    private String date_parms ="";
    private BranchListAdapter adapter;
    private LinearLayout ll_left_back;
    private ListView lv_branch;
    private TextView tv_title;
    /**
     * The adapter is built over this list, and initData adds to it in place before notifying the
     * adapter.
     */
    private ArrayList<BranchListBean.BranchList> list=new ArrayList<>();

    @Override
    protected void initView() {
        ll_left_back = findViewById(R.id.ll_left_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("所有分部");
        lv_branch = findViewById(R.id.lv_branch);
        // Only a null check is made here, so an empty string from the Intent is kept as the date
        // key.
        if(getIntent().getStringExtra("date_params")!=null){
            date_parms = getIntent().getStringExtra("date_params");
        }
        adapter = new BranchListAdapter(this,list);
        lv_branch.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                BranchListActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        lv_branch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                Intent intent = new Intent(context,BranchMeetingActivity.class);
                // The date key is always passed on, even when it is an empty string.
                intent.putExtra("date_params", date_parms);
                // The isEmpty check comes first, so get(position) is not called on an empty list.
                // A branch with an empty code opens the next screen with no branch_code.
                if(!list.isEmpty() && !TextUtils.isEmpty(list.get(position).branchcode)){
                    intent.putExtra("branch_code",list.get(position).branchcode);
                }
                startActivity(intent);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    @Override
    protected void initData() {
        // The progress bar is hidden in showData for every result, including null.
        showProgressBar();
        new OptData<BranchListBean>(this).readData(new QueryData<BranchListBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // The request always asks for meetingtype 1 and sends the date key as dateKey.
                params.add("meetingtype","1");
                params.add("dateKey", date_parms);
                return request.request(Urls.url_main + "/armySignManager/queryCountMeetingsign",Urls.prepareParams(params,context));
            }

            @Override
            public void showData(BranchListBean result) {
                hideProgressBar();
                // A null result does nothing beyond hiding the progress bar: no toast is shown and
                // the list is unchanged.
                if (null != result) {
                    if(result.isok()){
                        // The rows are appended to list without clearing it first; a null or empty
                        // data list leaves the view unchanged.
                        if(result.data!=null&&!result.data.isEmpty()){
                            list.addAll(result.data);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // For a response that is not ok, only its message is shown, and any data
                        // it carries is not used.
                        ShowUtil.showToast(context,result.getMsg());
                    }
                }
            }
        }, BranchListBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signinmanage_branchlist;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the base class setup is included; the other
        // lifecycle overrides below only report to the monitoring agent around their super calls.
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
