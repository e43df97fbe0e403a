/*
 * Shows the B2B purchase order page for one wl_code inside a WebView, with a progress bar on top.
 * wl_code travels through the fragment arguments as in the sibling fragments. initData sets up
 * JavaScript, DOM storage, zoom and no-cache loading. It then writes cookies for the page URL,
 * loads it, and drives the progress bar from the WebChromeClient callbacks.
 */
package com.zensavan.supermanager.homepage.memberdevelop.fragment;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.util.WriteCookieUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BToBPurchaseFragment extends BaseFragmentMB {

    private WebView webview;
    private ProgressBar pb_jindu;
    private String wl_code;

    public static BToBPurchaseFragment newInstance(String wl_code) {
        BToBPurchaseFragment bToBPurchaseFragment = new BToBPurchaseFragment();
        Bundle bundle=new Bundle();
        bundle.putString("wl_code", wl_code);
        bToBPurchaseFragment.setArguments(bundle);
        return bToBPurchaseFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            wl_code=arguments.getString("wl_code");
        }
    }

    @Override
    protected void initView(View view) {
        pb_jindu=view.findViewById(R.id.pb_jindu);
        // A maximum of 100 matches the 0–100 range WebView reports to onProgressChanged, so
        // progress values can be passed straight to the bar.
        pb_jindu.setMax(100);
        webview=view.findViewById(R.id.webview);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient() { // 设置setWebChromeClient对象
            @Override
            public void onProgressChanged(WebView view, int progress) {
                pb_jindu.setProgress(progress);
                if (progress == 100) {
                    pb_jindu.setVisibility(View.GONE);
                } else {
                    pb_jindu.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, progress);
            }

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // setMixedContentMode exists only from API 21 (LOLLIPOP), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 打开页面时， 自适应屏幕
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        // 不保存缓存
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 允许开启javascript弹窗
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setLoadsImagesAutomatically(true);
        // The same URL is built for the cookie and for the load. String concatenation turns a null
        // wl_code into the literal text "code=null".
        WriteCookieUtils.writeCookie(context, Urls.h5_url_main + "/crm/tradingOrder.html?code=" + wl_code);
        webview.loadUrl(Urls.h5_url_main + "/crm/tradingOrder.html?code=" + wl_code);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            }

            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Do not load pages with invalid certificates
                handler.cancel();
            }


        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_b2b_purchase;
    }
}
