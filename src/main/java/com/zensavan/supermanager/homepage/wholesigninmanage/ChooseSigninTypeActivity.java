/*
 * Lets the user pick a sign-in management category and opens the management screen that matches
 * the logged-in user's role. initView finds the back button, the title and the single option, and
 * setListener wires them. No data is loaded. The role is read from the login detail held by
 * ManagerApplication when the option is clicked, not when this screen opens.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.zensavan.supermanager.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 选择签到类型
 */
@NBSInstrumented
public class ChooseSigninTypeActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;//回退按钮
    private TextView tv_title;//标题
    private LinearLayout ll_choose_total_signin;//签到管理
    /**
     * Holds the last intent started by the option click; only that handler writes it.
     */
    private Intent intent;

    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择签到管理类别");
        ll_choose_total_signin = (LinearLayout) findViewById(R.id.ll_choose_total_signin);
    }

    @Override
    protected void setListener() {
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closing this screen returns to whatever opened it.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The two role checks are separate ifs. A user flagged as both headquarters and branch
        // gets both screens started, headquarters first. A user flagged as neither gets no
        // response to the click.
        ll_choose_total_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Headquarters users go to the headquarters management screen; branch users are
                // handled by the check below.
                if (ManagerApplication.getGeneralUserLoginDetail().isGeneralHeadquarters()) {
                    intent = new Intent(context, SigninManageHeadquartersActivity.class);
                    startActivity(intent);
                }
                if (ManagerApplication.getGeneralUserLoginDetail().isBranch()) {
                    intent = new Intent(context, SigninManageBranchActivity.class);
                    startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_signin_type;
    }

    /**
     * There is nothing to fetch here, so this required override is left empty.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Like the other lifecycle overrides here, this only wraps the superclass call with the
        // agent's start and end calls.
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
