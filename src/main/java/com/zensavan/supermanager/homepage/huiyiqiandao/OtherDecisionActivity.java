/*
 * Shows an editable list of "other decision" entries and returns it to the calling screen.
 * initView finds the views and initData seeds the shared decisoLlist, either from the caller's
 * "intentData" extra or with three blank entries, then binds it to the ListView through
 * OtherDecisionAdapter. The confirm button returns that same list object as the "otherdecison"
 * extra with RESULT_OK. The back button closes the screen without setting a result. initData needs
 * lv_other_decision, so initView must have run before it.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.OtherDecision;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.OtherDecisionAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

@NBSInstrumented
public class OtherDecisionActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private TextView tv_title;
    private TextView tv_confirm;  //添加
    private ListView lv_other_decision;
    /**
     * Both the adapter and the confirm handler use this one list, so whatever it holds when
     * confirm is tapped is what the caller receives.
     */
    public ArrayList<OtherDecision> decisoLlist = new ArrayList<OtherDecision>();
    private OtherDecisionAdapter adapter;
    @Override
    protected void initView() {
        ll_left_back=(LinearLayout)findViewById(R.id.ll_left_back);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText("其他决定");
        lv_other_decision=(ListView)findViewById(R.id.lv_other_decision);
        tv_confirm=(TextView)findViewById(R.id.tv_confirm);
    }

    @Override
    protected void setListener() {
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // No setResult here, so the caller sees the activity's default cancelled result
                // and keeps its previous data.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent=new Intent();
                // The caller must read the list back under this exact key spelling; reopening the
                // screen uses "intentData" instead.
                intent.putExtra("otherdecison",decisoLlist);
                setResult(RESULT_OK,intent);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // When the caller passes a list, its entries are copied into decisoLlist rather than
        // replacing the field, so the adapter and the confirm handler still share one object.
        if(getIntent().getSerializableExtra("intentData")!=null){
            decisoLlist.addAll((ArrayList<OtherDecision>)getIntent().getSerializableExtra("intentData"));
            adapter=new OtherDecisionAdapter(this, decisoLlist);
            lv_other_decision.setAdapter(adapter);
        }else {
            // i runs over 1, 2 and 3, so a fresh screen starts with exactly three rows whose text
            // is empty.
            for (int i = 1; i < 4; i++) {
                OtherDecision otherDecision = new OtherDecision();
                otherDecision.text = "";
                decisoLlist.add(otherDecision);
            }
            adapter= new OtherDecisionAdapter(this, decisoLlist);
            lv_other_decision.setAdapter(adapter);
        }
        }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huizhibu_other_decision;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the base class's setup, including the view
        // and data initialisation it triggers, falls inside the traced span.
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
