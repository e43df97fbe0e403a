/*
 * Shows a tool-usage agreement page in a WebView and lets the user either leave or confirm.
 * Confirming opens WithdrawActivity, passing it a withdrawal address fetched from the server. On
 * every onResume, requestUrl disables the confirm button and asks the server for that address
 * through OptData. Only a successful reply that carries data stores withdrawUrl and makes the
 * button clickable again. The confirm handler also refuses to act while withdrawUrl is empty. The
 * back and cancel buttons simply finish the activity. The WebView setup and progress bar handling
 * match WithdrawActivity, except that mixed content is always allowed.
 */
package com.zensavan.supermanager.dispatch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.dispatch.bean.UrlBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

/**
 * 描述：工具使用许可协议
 */
@NBSInstrumented
public class WithdrawAgreementActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;

    private ProgressBar progressBar;

    private WebView webView;

    /**
     * Both views are looked up in initView and must be set before setListener attaches their
     * handlers.
     */
    private View actionCancel, actionConfirm;

    /**
     * Set only by a successful requestUrl reply and never cleared. A later failed request
     * therefore leaves the previous address in place, while the confirm button stays disabled.
     */
    private String withdrawUrl;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        webView = findViewById(R.id.web);
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_ALWAYS_ALLOW lets an HTTPS agreement page load HTTP subresources. It
            // applies only from Lollipop on.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setLoadWithOverviewMode(true);// 设置是否使用预览模式加载页面
        settings.setSupportZoom(true);// 设置是否可以缩放
        settings.setBuiltInZoomControls(true);// 是否显示缩放按钮，默认false
        settings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        //设置是否支持多窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                VdsAgent.onProgressChangedStart(view, newProgress);
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // Shows the bar on any value below 100 while it is hidden and hides it at 100. For
                // example, the sequence 10, 50, 100 shows the bar once and hides it once.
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

        WebView webview = webView;
        // The check passes whenever webView is non-null, so the plain client is installed through
        // NBSWebLoadInstrument and navigation stays inside this WebView.
        if (webview instanceof WebView) {
            NBSWebLoadInstrument.setWebViewClient(webview, new WebViewClient());
        } else {
            webView.setWebViewClient(new WebViewClient());
        }

        webView.getSettings().setDomStorageEnabled(true);

        actionCancel = findViewById(R.id.cancel);
        actionConfirm = findViewById(R.id.confirm);
        progressBar = (ProgressBar) findViewById(R.id.progress);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Fetching here rather than in initData refreshes the withdrawal address each time the
        // user returns, for example after coming back from WithdrawActivity.
        requestUrl();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void setListener() {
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
        actionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        actionConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // This covers a click that arrives before any successful reply, or after a reply
                // with no usable data. Such a click does nothing, and the click-exit hook is still
                // called before returning.
                if (TextUtils.isEmpty(withdrawUrl)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Launches WithdrawActivity, which reads the "url" extra in its initData, and
                // leaves this activity on the back stack.
                Intent intent = new Intent(context, WithdrawActivity.class);
                intent.putExtra("url", withdrawUrl);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // The agreement page is a fixed path under the H5 base address. Only the withdrawal
        // address comes from the server call.
        String url = Urls.h5_url_main + "/activity/toolUsageClause.html";
        webView.loadUrl(url);
        VdsAgent.loadUrl((View) webView, url);
    }

    private void requestUrl() {
        // h5地址
        actionConfirm.setClickable(false);
        showProgressBar();
        new OptData<UrlBean>(act).readData(new QueryData<UrlBean>() {
            @Override
            public String callData() {
                // callData builds the request body with Urls.prepareParams and returns the raw
                // response string. readData parses it into a UrlBean before showData is called.
                return new HttpNetRequest(context).request(Urls.url_main + "/taskDetails/returnUrl", Urls.prepareParams(new Urls.Params(), context));
            }

            @Override
            public void showData(UrlBean model) {
                // The spinner is hidden before any check, so it disappears on every outcome,
                // including a null model.
                hideProgressBar();
                if (model == null) {
                    return;
                }
                // On a null model, a failed reply or missing data, confirm stays unclickable. Only
                // a failed reply shows the server's message as a toast.
                if (!model.isok()) {
                    ShowUtil.showToast(context, model.getMsg());
                } else {
                    if (model.data != null) {
                        withdrawUrl = model.data.url;
                        actionConfirm.setClickable(true);
                    }
                }
            }
        }, UrlBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_agreement;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to NBS and then defers to the default handling. Unlike
        // WithdrawActivity, back here closes the page and does not step through WebView history.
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
