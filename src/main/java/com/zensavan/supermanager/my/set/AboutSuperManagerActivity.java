/*
 * Shows an about screen that puts the installed app's version name into two labels and fills an
 * introduction and update notes from the server's getVersionInfo response. initView binds the
 * views, setListener wires the back button and writes the version labels, so it depends on
 * initView having run first, and initData fetches the server text. While the fetch runs a progress
 * bar is shown, and showData hides it. Every lifecycle override wraps the super call in NBS agent
 * hooks, with begin calls before super and end calls after, so the agent's timing spans the base
 * class work.
 */
package com.zensavan.supermanager.my.set;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.update.VersionBase;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 关于超管
 */
@NBSInstrumented
public class AboutSuperManagerActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private TextView tv_version;
    private TextView tv_introduce;
    private TextView tv_version_update_content;
    private TextView tv_update_content;

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_aboutsupermanager;
    }

    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_introduce = (TextView) findViewById(R.id.tv_introduce);
        tv_version_update_content = (TextView) findViewById(R.id.tv_version_update_content);
        tv_update_content = (TextView) findViewById(R.id.tv_update_content);
    }

    @Override
    protected void setListener() {
        //返回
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
        // getVersionName can throw if the package lookup fails; catching here leaves both labels
        // at their layout defaults instead of crashing setup. For a versionName of 2.3.1 the
        // labels read 版本V2.3.1 and V2.3.1更新内容：.
        try {
            // getVersionName is called once per label, so the package manager is queried twice.
            tv_version.setText("版本V" + getVersionName());
            tv_version_update_content.setText("V"+getVersionName()+"更新内容：");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // Shown before the request starts and hidden only inside showData.
        showProgressBar();
        // callData returns the raw response string, and OptData parses it into the class passed as
        // the last argument before handing the result to showData.
        new OptData<VersionBase>(this).readData(new QueryData<VersionBase>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                String url = Urls.url_main + "/getVersionInfo";
                // Only the common parameters produced by Urls.prepareParams are sent; nothing
                // page-specific is added.
                return request.request(url, Urls.prepareParams(new Urls.Params(), context));
            }

            @Override
            public void showData(final VersionBase versionbase) {
                // Hidden first, so the bar goes away for null, failed and successful responses
                // alike.
                hideProgressBar();
                // A null result ends silently: no toast and no text change, so the layout defaults
                // stay visible.
                if (versionbase != null) {
                    if (versionbase.isok()) {
                        if (versionbase.data != null) {
                            // Both fields pass through StringUtils.checkString before display; a
                            // null data object leaves both text views untouched.
                            tv_introduce.setText(StringUtils.checkString(versionbase.data.introduce));
                            tv_update_content.setText(StringUtils.checkString(versionbase.data.versioncontext));
                        }
                    } else {
                        // A non-ok response shows the server's message instead of updating the
                        // text.
                        ShowUtil.showToast(context, versionbase.getMsg());
                    }
                }
            }
        }, VersionBase.class);
    }

    /**
     * Reads versionName for this app's own package; a failed lookup propagates as an exception to
     * the caller in setListener.
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // 按当前包名读取包信息，0表示不附加任何标志
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the agent's create span covers the base class
        // setup, including the layout and init calls it makes.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        // Reports the key code to the agent and then defers entirely to the base class for the
        // return value.
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        return super.onKeyDown(i, event);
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
        // The agent is told of the start before super runs, and the end marker is recorded after
        // it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Only a stop notification is sent; there is no matching end hook after super.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
