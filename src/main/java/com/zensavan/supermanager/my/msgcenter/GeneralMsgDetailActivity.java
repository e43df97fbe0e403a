/*
 * Displays a single message passed in through intent extras. The type picks the navigation bar
 * title, title and content fill their TextViews, and a non-empty jumpUrl shows a link that opens
 * PublicWebviewActivity. Nothing is fetched from the network; every value comes from the launching
 * intent. initView must run before setListener and initData, because both use the views it binds
 * and initData also reads the type it stores.
 */
package com.zensavan.supermanager.my.msgcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.publicwebview.PublicWebviewActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class GeneralMsgDetailActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private Header header;
    private TextView tv_title;
    private TextView tv_content;
    /**
     * Overwritten in initView by getStringExtra, which returns null when the extra is absent; the
     * comparisons in initData put the literal first, so a null type matches no branch instead of
     * throwing.
     */
    private String type = "";
    private TextView tv_check_detail;

    @Override
    protected void initView() {
        this.type = getIntent().getStringExtra("type");
        header = new Header(this, this);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_content = (TextView) this.findViewById(R.id.tv_content);
        tv_check_detail = (TextView) this.findViewById(R.id.tv_check_detail);
    }

    @Override
    protected void setListener() {
        tv_check_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // jumpUrl is filled only when the extra was non-empty, and the link is hidden
                // otherwise, so this check is a second guard against an empty URL.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    Intent intent = new Intent(context, PublicWebviewActivity.class);
                    intent.putExtra("url", jumpUrl);
                    startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Initialised when the activity object is built, before any lifecycle call, so it stays an
     * empty string until initData copies the extra.
     */
    private String jumpUrl = "";

    @Override
    protected void initData() {
        // Only types 0 to 3 set a title; any other value, including a missing extra, never calls
        // initNaviBar.
        if ("0".equals(type)) {
            header.initNaviBar("注册审核消息详情");
        } else if ("1".equals(type)) {
            header.initNaviBar("智能调度消息详情");
        } else if ("2".equals(type)) {
            header.initNaviBar("BCRM消息详情");
        } else if ("3".equals(type)) {
            header.initNaviBar("系统消息详情");
        }
        // Empty or missing content and title leave the TextViews with whatever the layout gives
        // them.
        if (!TextUtils.isEmpty(this.getIntent().getStringExtra("content"))) {
            tv_content.setText(this.getIntent().getStringExtra("content"));
        }
        if (!TextUtils.isEmpty(this.getIntent().getStringExtra("title"))) {
            tv_title.setText(this.getIntent().getStringExtra("title"));
        }
        if (!TextUtils.isEmpty(this.getIntent().getStringExtra("jumpUrl"))) {
            jumpUrl = this.getIntent().getStringExtra("jumpUrl");
            tv_check_detail.setVisibility(View.VISIBLE);
            // Each visibility change is reported to VdsAgent right after it is applied.
            VdsAgent.onSetViewVisibility(tv_check_detail, View.VISIBLE);
        } else {
            tv_check_detail.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_check_detail, View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_general_msg_detail;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing begins before super.onCreate so the base class's creation work falls inside the
        // traced span.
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
