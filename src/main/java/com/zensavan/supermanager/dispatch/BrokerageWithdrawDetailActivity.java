/*
 * Fills a read-only detail screen for one withdrawal record handed over in the "item" Intent
 * extra: a status icon and coloured label chosen from the record's fundStatus, then the amount,
 * the fee and the amount received. initView looks up the views that initData later writes, so
 * initView has to run before initData. The back view only finishes the activity, and the lifecycle
 * and key overrides wrap the superclass calls with tracing agent hooks.
 */
package com.zensavan.supermanager.dispatch;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.dispatch.bean.YongJinTiXian;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 佣金提现记录详情
 */
@NBSInstrumented
public class BrokerageWithdrawDetailActivity extends BaseManagerActivity {

    /**
     * One colour per known status, indexed in the switch order SUCCESS, PROCESSING, FAIL, CLOSE;
     * the last two entries hold the same value, so failed and closed records share a label colour.
     */
    private static final int[] COLORS = new int[]{
            Color.parseColor("#2dc47b"),
            Color.parseColor("#3b72ff"),
            Color.parseColor("#ff8000"),
            Color.parseColor("#ff8000")
    };
    public NBSTraceUnit _nbs_trace;
    /**
     * Views written by initData; they are null until initView has run.
     */
    private ImageView iconStatus;
    private TextView textStatus;
    private TextView textAmount;
    private TextView textFee;
    private TextView textAccess;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brokerage_withdraw_detail;
    }

    @Override
    protected void initView() {
        iconStatus = (ImageView) findViewById(R.id.icon_status);
        textStatus = (TextView) findViewById(R.id.status);
        textAmount = (TextView) findViewById(R.id.amount);
        textFee = (TextView) findViewById(R.id.fee);
        textAccess = (TextView) findViewById(R.id.access);
    }

    @Override
    protected void setListener() {
        // The back view closes this screen; the two agent calls bracket the click for analytics.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // The record must arrive as a Serializable extra under the key "item"; any other type
        // stored under that key fails this cast.
        YongJinTiXian item = (YongJinTiXian) getIntent().getSerializableExtra("item");
        // Without a record there is nothing to show, so the screen closes at once instead of
        // leaving blank views.
        if(item == null){
            finish();
            return;
        }

        // unknown status leaves the status views untouched
        switch (StringUtils.checkString(item.fundStatus)) {
            case "SUCCESS":
                iconStatus.setImageResource(R.mipmap.status_success);
                textStatus.setText("提现成功");
                textStatus.setTextColor(COLORS[0]);
                break;
            case "PROCESSING":
                iconStatus.setImageResource(R.mipmap.status_withdraw);
                textStatus.setText("提现中");
                textStatus.setTextColor(COLORS[1]);
                break;
            case "FAIL":
                iconStatus.setImageResource(R.mipmap.status_failed);
                textStatus.setText("提现失败");
                textStatus.setTextColor(COLORS[2]);
                break;
            case "CLOSE":
                iconStatus.setImageResource(R.mipmap.status_close);
                textStatus.setText("交易关闭");
                textStatus.setTextColor(COLORS[3]);
                break;
            default:
                break;
        }
        // The amount and the actual amount get a "￥" prefix and the fee a "-￥" prefix, so a
        // checked fee of 2.00 reads -￥2.00; the three values are shown as given, with no
        // arithmetic between them.
        textAmount.setText(String.format("￥%s", StringUtils.checkString(item.amount)));
        textFee.setText(String.format("-￥%s", StringUtils.checkString(item.chargeAmount)));
        textAccess.setText(String.format("￥%s", StringUtils.checkString(item.actualAmount)));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the create hook runs after it, so the
        // superclass work falls inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported to the agent, then the default handling runs and its return
        // value is passed on.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart, resume and start are each bracketed by agent hooks around the superclass call.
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
        // Stop is reported before super.onStop, with no end hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
