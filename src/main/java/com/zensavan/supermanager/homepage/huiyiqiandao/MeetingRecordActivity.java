/*
 * Lets the user write meeting minutes and hands the text back to the calling screen. initData
 * prefills the editor from the "record" extra. A TextWatcher keeps the counter label in step with
 * the text length. The confirm button returns non-empty text under the same "record" key with
 * RESULT_OK. Back finishes without setting a result, so the caller gets RESULT_CANCELED. The
 * lifecycle overrides only wrap the superclass calls with NBS tracing calls.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.Locale;

/**
 * 页面信息就两块：会议纪要，提交按钮
 */
@NBSInstrumented
public class MeetingRecordActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private EditText editor;
    private TextView editor_tips;

    @Override
    protected void initView() {
        editor = (EditText) findViewById(R.id.editor);
        editor_tips = (TextView) findViewById(R.id.editor_tips);
    }

    @Override
    protected void setListener() {

        // This listener uses both fields assigned in initView, so it must be registered after
        // initView has run.
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label shows the current length against a fixed 1000: 12 characters give
                // "12/1000字". The 1000 is only text in the label, and this method does not limit
                // input.
                editor_tips.setText(String.format(Locale.CHINA, "%d/1000字", s.length()));
            }
        });

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Only a zero-length editor is rejected, so text made only of spaces still counts
                // as minutes.
                if (!(editor.getText().length() > 0)) {
                    ShowUtil.showToast(context, "请输入会议纪要");
                    // The exit call is made before the early return so that every
                    // onClickEventEnter stays paired with an onClickEventExit.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                Intent intent = new Intent();
                // The result uses the key that initData reads, so the caller can pass the returned
                // minutes back in to continue editing them.
                intent.putExtra("record", editor.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    protected void initData() {
        String content = getIntent().getStringExtra("record");
        // A null or empty extra leaves the editor blank.
        if (!TextUtils.isEmpty(content)) {
            editor.setText(content);
            // Moving the cursor to the end of the prefilled text makes new typing append to it.
            editor.setSelection(content.length());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meetingrecord;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the superclass's setup falls inside the trace,
        // and activityCreateEndIns marks the end of creation.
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
