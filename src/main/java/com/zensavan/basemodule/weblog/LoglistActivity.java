/*
 * Shows the shared request log from AppContextWrapper.logBeans as a list and switches to a detail
 * view when a row is tapped. The ListView's visibility is the only state that tells list mode from
 * detail mode. A tap hides the list and fills in the code, time, full URL, params and body fields.
 * Back, from either the hardware key or the header button, first shows the list again and finishes
 * the activity only when the list is already visible. The lifecycle overrides only wrap their
 * super calls in instrumentation hooks.
 */
package com.zensavan.basemodule.weblog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.R;
import com.zensavan.basemodule.base.AppContextWrapper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class LoglistActivity extends AppCompatActivity {

    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private ListView lv_logs;
    private TextView tv_requestcode;
    private TextView tv_requesttime;
    private EditText et_complete_linkurl;
    private EditText et_param;
    private EditText et_body;

    @Override
    public void onBackPressed() {
        // GONE means the detail view is showing, so this back press brings the list back instead
        // of leaving the screen.
        if (lv_logs.getVisibility() == View.GONE) {
            lv_logs.setVisibility(View.VISIBLE);
            // Reports the visibility change to the instrumentation agent after the change is made.
            VdsAgent.onSetViewVisibility(lv_logs, View.VISIBLE);
            return;
        }
        finish();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before initView looks up views, and those views
        // must exist before setListener and initData use them.
        setContentView(getLayoutId());
        initView();
        setListener();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        lv_logs = (ListView) findViewById(R.id.lv_logs);
        tv_requestcode = (TextView) findViewById(R.id.tv_requestcode);
        tv_requesttime = (TextView) findViewById(R.id.tv_requesttime);
        et_complete_linkurl = (EditText) findViewById(R.id.et_complete_linkurl);
        et_param = (EditText) findViewById(R.id.et_param);
        et_body = (EditText) findViewById(R.id.et_body);
    }

    /**
     * The layout must contain every id that initView looks up, because setListener and initData
     * use those views without null checks.
     */
    protected int getLayoutId() {
        return R.layout.activity_loglist;
    }

    protected void setListener() {
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Same two-step back behavior as onBackPressed.
                if (lv_logs.getVisibility() == View.GONE) {
                    lv_logs.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(lv_logs, View.VISIBLE);
                } else {
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        lv_logs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                lv_logs.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(lv_logs, View.GONE);
                // position indexes AppContextWrapper.logBeans directly. This works because
                // initData gave the adapter that same list, so row N is element N.
                tv_requestcode.setText(AppContextWrapper.logBeans.get(position).requestcode);
                tv_requesttime.setText(AppContextWrapper.logBeans.get(position).returntime);
                et_complete_linkurl.setText(AppContextWrapper.logBeans.get(position).completelinkurl);
                et_param.setText(AppContextWrapper.logBeans.get(position).params);
                et_body.setText(AppContextWrapper.logBeans.get(position).bodys);
                // Same rule as the row color in LogAdapter: exactly "200" is blue and anything
                // else is red.
                if(AppContextWrapper.logBeans.get(position).requestcode.equals("200")){
                    tv_requestcode.setTextColor(ContextCompat.getColor(LoglistActivity.this, R.color.main_blue));
                }else {
                    tv_requestcode.setTextColor(ContextCompat.getColor(LoglistActivity.this, R.color.red));
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    protected void initData() {
        // The adapter wraps the shared list itself rather than a snapshot, so rows reflect its
        // contents whenever the ListView binds them.
        LogAdapter adapter = new LogAdapter(LoglistActivity.this, AppContextWrapper.logBeans);
        lv_logs.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only records the key, then defers to the default handling, so back presses still behave
        // as usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end hooks bracket the super call; keep super between them when changing this.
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
        // Stop is reported before super, and unlike start, resume and restart there is no end
        // hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
