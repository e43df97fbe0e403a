package com.zensavan.supermanager.college.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.util.WriteCookieUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

/**
 * 知识库界面
 */
@NBSInstrumented
public class ZhiShikuActivity extends BaseManagerActivity {

    /**
     * Layout resource id handed back from getLayoutId.
     */
    private static final int cur_btn_paiming = R.layout.activity_zhishiku;
    public NBSTraceUnit _nbs_trace;
    // 标题返回按钮
    private LinearLayout ll_data_return;
    // 标题文本
    private TextView tv_title;
    // 进度条
    private ProgressBar pb_jindu;
    // 网页视图
    private WebView webview;

    // 网页地址
    private String url = "";

    @Override
    protected int getLayoutId() {
        return cur_btn_paiming;
    }

    @Override
    protected void initData() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        ll_data_return = (LinearLayout) findViewById(R.id.ll_data_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        pb_jindu = (ProgressBar) findViewById(R.id.pb_jindu);
        pb_jindu.setMax(100);

        webview = (WebView) findViewById(R.id.webview);
        // When the extra is missing or empty, url keeps its initial value, and that value is what
        // gets cookie-written and loaded below.
        if(getIntent().getStringExtra("url")!= null && !getIntent().getStringExtra("url").equals("")){
            url = getIntent().getStringExtra("url");

        }

        webview.getSettings().setJavaScriptEnabled(true);
        WebChromeClient chromeClient = new WebChromeClient() {
            // 显示进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                VdsAgent.onProgressChangedStart(view, newProgress);
                // newProgress runs 0–100, matching the bar's maximum set above.
                pb_jindu.setProgress(newProgress);
                // The bar hides at 100 and reappears on the next progress below 100, so every new
                // navigation shows it again.
                if (newProgress == 100) {
                    pb_jindu.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(pb_jindu, View.GONE);
                } else {
                    pb_jindu.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(pb_jindu, View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }

            // 获取标题栏名称
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title is not used here; the title bar is set in onPageFinished instead.
                super.onReceivedTitle(view, title);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return true;
            }
        };
        webview.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient(webview, chromeClient);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the version guard.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE makes every load, including the onResume reload, fetch from the network.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings()
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setLoadsImagesAutomatically(true); // 支持自动加载图片
        webview.getSettings().setDomStorageEnabled(true); // 开启DOM storage API 功能

        // Cookies for url are written before loadUrl so that the first request can carry them.
        WriteCookieUtils.writeCookie(this, url);
        webview.loadUrl(url);
        VdsAgent.loadUrl(webview, url);

        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @SuppressLint("DefaultLocale")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // The match is case-insensitive and checks for the marker anywhere in the URL, not
                // only as a prefix. Every other link gets the default handling.
                if (!url.toLowerCase().contains("htdjsbridge://")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    // The "?" must be regex-escaped because split takes a pattern. A bridge link
                    // with no query part is swallowed with no action.
                    String[] params = url.split("\\?");
                    if (params.length < 2) {
                        return true;
                    }
                    // The second and third pairs are taken by position, and their names are
                    // ignored. For example, "?a=1&collegeType=2&courseID=9" gives temp [a=1,
                    // collegeType=2, courseID=9], which passes collegeType "2" and courseID "9".
                    if (params[1].contains("&")) {
                        String[] collegeType = null;
                        String[] courseID = null;
                        String[] temp = params[1].split("&");
                        if (temp.length > 1 && temp[1] != null) {
                            collegeType = temp[1].split("=");
                        }
                        if (temp.length > 2 && temp[2] != null) {
                            courseID = temp[2].split("=");
                        }
                        // With fewer than three pairs, nothing opens, but the link is still
                        // consumed because the method returns true.
                        if (collegeType != null && courseID != null) {
                            Intent intent = new Intent(ZhiShikuActivity.this, CoursesDetailsActivity.class);
                            intent.putExtra("collegeType", collegeType[1]);
                            intent.putExtra("courseID", courseID[1]);
                            intent.putExtra("map_detail_url", "1");
                            startActivity(intent);
                        }
                    } else {
                        String[] coutype = null;
                        // The single query pair is split on "="; a pair with no value, or any
                        // value other than the one tested below, is consumed with no action.
                        coutype = params[1].split("=");
                        if (coutype.length > 1 && coutype[1].equals("7")) { // 值为7时退出登录
                            ManagerApplication.getApplication().logout();
                        }
                    }
                }
                // Returning true stops the WebView from trying to navigate to the bridge URL
                // itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The title bar shows the loaded document's title only after the page finishes, so
                // it updates on each completed navigation.
                tv_title.setText(view.getTitle());
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {

            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // 证书有误时不继续加载
                handler.cancel();
            }
        };
        // The client is installed through the instrumentation helper, which takes the place of a
        // direct webview.setWebViewClient call.
        NBSWebLoadInstrument.setWebViewClient(webview, webViewClient);
    }

    @Override
    protected void setListener() {
        ll_data_return.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The on-screen back button first steps back through web history and closes the
                // activity only when no history remains.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        // The hardware back key follows the same rule. Returning true consumes the key so the
        // activity stays open.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();
        // COLLEGE_DETAIL 为 "1" 时重新加载页面
        if (ManagerApplication.COLLEGE_DETAIL.equals("1")) {
            // The reload uses the address from the extra, not the currently shown page, so any
            // in-page navigation is replaced by the start page.
            webview.loadUrl(url);
            VdsAgent.loadUrl(webview, url);
            // Resetting the shared flag makes each setting of it cause exactly one reload.
            ManagerApplication.COLLEGE_DETAIL = "0";

        }


        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清除cookie
        CookieSyncManager.createInstance(getApplicationContext());
        // Session and persistent cookies are both removed, including those written in initView.
        // CookieManager is process-wide, so this clears cookies for every WebView in the app.
        CookieManager.getInstance().removeSessionCookie();  
        CookieManager.getInstance().removeAllCookie();  
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);

        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }
    /**
     * Called when the activity is becoming visible to the user.
     */
    @Override
    protected void onStart() {
        // Reports the start to the state monitor before super.onStart; the matching stop report
        // comes first in onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());

        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();
    }
}
