/*
 * Displays one feedback record passed in as the serializable "fankuidetail" extra: contact info,
 * time, content and pictures. setListener reads the extra into detail, and initData fills the
 * views from detail, so setListener must run before initData for anything to show. A blank contact
 * hides its row, empty time or content leave the layout's own text, and pictures are listed
 * through FanKuiDetailImageAdapter. The lifecycle overrides add instrumentation hooks around the
 * super calls.
 */
package com.zensavan.supermanager.my.fankui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.LinearLayoutLikeListView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.my.fankui.adapter.FanKuiDetailImageAdapter;
import com.zensavan.supermanager.my.fankui.bean.FanKuiListItem;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class FanKuiDetailActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private LinearLayoutLikeListView lv_fanui_image;
    private LinearLayout ll_left_back;
    private LinearLayout ll_lianxi_fangshi;
    private TextView tv_lianxi_fangshi;
    private TextView tv_fankui_time;
    private TextView tv_fankui_content;
    /**
     * Stays null unless the "fankuidetail" extra is present, and everything initData shows depends
     * on it.
     */
    private FanKuiListItem detail ;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fankui_detail;
    }

    @Override
    protected void initView() {
        this.ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        this.ll_lianxi_fangshi = (LinearLayout) findViewById(R.id.ll_lianxi_fangshi);
        this.tv_lianxi_fangshi = (TextView) findViewById(R.id.tv_lianxi_fangshi);
        this.tv_fankui_time = (TextView) findViewById(R.id.tv_fankui_time);
        this.tv_fankui_content = (TextView) findViewById(R.id.tv_fankui_content);
        this.lv_fanui_image = (LinearLayoutLikeListView) findViewById(R.id.lv_fanui_image);
    }

    @Override
    protected void initData() {
        // The progress bar is hidden again only after the fields are filled in the non-null
        // branch.
        showProgressBar();
        if(detail != null){
            //如果联系方式为空时则隐藏联系方式这一行
            if(detail.getContactinfo() == null || "".equals(detail.getContactinfo())){
                this.ll_lianxi_fangshi.setVisibility(View.GONE);
                // VdsAgent is told of each visibility change alongside the real setVisibility
                // call.
                VdsAgent.onSetViewVisibility((View) this.ll_lianxi_fangshi, View.GONE);
            }else {
                this.ll_lianxi_fangshi.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) this.ll_lianxi_fangshi, View.VISIBLE);
                this.tv_lianxi_fangshi.setText(detail.getContactinfo());
            }
            // An empty time leaves whatever text the layout already holds.
            if(detail.getCreatetime() != null && !"".equals(detail.getCreatetime())){
                this.tv_fankui_time.setText(detail.getCreatetime());
            }
            if(detail.getContent() != null  && !"".equals(detail.getContent())){
                this.tv_fankui_content.setText(detail.getContent());
            }
            // The adapter is set only when there is at least one picture address, so an empty list
            // leaves the list view without an adapter.
            if(detail.getImgLst() != null && detail.getImgLst().size()>0){
                //将图片的地址List传过去
                FanKuiDetailImageAdapter adapter = new FanKuiDetailImageAdapter(this,detail.getImgLst());
                lv_fanui_image.setAdapter(adapter);
            }
            hideProgressBar();
        }
    }

    @Override
    protected void setListener() {
        this.ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                FanKuiDetailActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The cast runs only when the extra exists, so detail stays null otherwise.
        if(getIntent().getSerializableExtra("fankuidetail") != null){
            detail = (FanKuiListItem) getIntent().getSerializableExtra("fankuidetail");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, the same pattern as the other instrumented
        // screens.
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
        // Reports the stop to the monitor before the base class handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
