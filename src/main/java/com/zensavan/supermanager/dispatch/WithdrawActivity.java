/*
 * Shows a web page in a full-screen WebView, taking the address from the "url" extra of the
 * launching Intent. initView configures the WebView and hooks a WebChromeClient that drives the
 * progress bar. initData loads the address. The back button and the system back key both step back
 * through the WebView's own history before closing the activity. Each lifecycle override wraps its
 * super call with NBS tracing or state-monitor calls.
 */
package com.zensavan.supermanager.dispatch;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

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
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

/**
 * 描述：提现 h5页面
 */
@NBSInstrumented
public class WithdrawActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;

    private ProgressBar progressBar;

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        webView = findViewById(R.id.web);
        WebSettings settings = webView.getSettings();
        // Mixed-content mode only exists from Lollipop on, so older devices keep their WebView
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setLoadWithOverviewMode(true);// 设置是否使用预览模式加载页面
        settings.setSupportZoom(true);// 设置是否可以缩放
        settings.setBuiltInZoomControls(true);// 是否显示缩放按钮，默认false
        settings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        // LOAD_NO_CACHE makes every load fetch from the network, so the page always reflects
        // current server state.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        //设置是否支持多窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        // The client reads the progressBar field each time a callback fires, not when it is
        // created, so assigning the field last in initView still works if no progress arrives
        // before initView returns.
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                VdsAgent.onProgressChangedStart(view, newProgress);
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The two checks only change visibility on a transition: for example, 30 shows a
                // hidden bar, 60 just updates the value, and 100 hides it. Each change is reported
                // to VdsAgent right after it is made.
                if (newProgress < 100 && progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) progressBar, View.VISIBLE);
                }

                if (newProgress >= 100 && progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) progressBar, View.GONE);
                }
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }
        };
        webView.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient(webView, chromeClient);

        // The instanceof test passes whenever webView is non-null, so the plain WebViewClient is
        // installed through NBSWebLoadInstrument. With a WebViewClient set, links open inside this
        // WebView rather than in an external browser.
        WebView webview = webView;
        if (webview instanceof WebView) {
            NBSWebLoadInstrument.setWebViewClient(webview, new WebViewClient());
        } else {
            webView.setWebViewClient(new WebViewClient());
        }

        // DOM storage is turned on separately from the settings block above.
        webView.getSettings().setDomStorageEnabled(true);

        progressBar = (ProgressBar) findViewById(R.id.progress);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Routes the on-screen back button through onBackPressed so it follows the same
                // history-first rule as the hardware key.
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // A missing "url" extra gives null here, which is passed on to loadUrl unchanged.
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
        VdsAgent.loadUrl((View) webView, url);
    }

    @Override
    public void onBackPressed() {
        // With history, for example after following two links, two back presses return to the
        // first page and a third closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the work done by the base class falls
        // inside the trace.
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
        // Only the state monitor is notified on stop, and it is notified before super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
