/*
 * Offers two actions: the header back button closes the screen, and the switch-log row opens
 * LoglistActivity to browse recorded requests. onCreate sets the layout, looks up both rows and
 * attaches their click handlers, in that order, because each step needs the previous one. Every
 * click handler is wrapped in enter and exit instrumentation calls. The remaining lifecycle and
 * key overrides only add instrumentation around the framework calls.
 */
package com.zensavan.basemodule.weblog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class WebLogActivity extends AppCompatActivity {

    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private LinearLayout action_switch_log;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends with activityCreateEndIns after setup, so
        // all of creation falls inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        setListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        action_switch_log = (LinearLayout) findViewById(R.id.action_switch_log);
    }

    protected int getLayoutId() {
        // This layout must contain ll_left_back and action_switch_log, since setListener calls
        // methods on both without null checks.
        return R.layout.activity_appsetting;
    }

    protected void setListener() {
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closes the screen without setting a result.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        action_switch_log.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Explicit intent with no extras, because LoglistActivity reads the shared log
                // list on its own.
                Intent intent = new Intent(WebLogActivity.this, LoglistActivity.class);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key, then defers to the default handling, so back still closes the screen.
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
        // Start and stop are reported to the application state monitor before their super calls.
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
