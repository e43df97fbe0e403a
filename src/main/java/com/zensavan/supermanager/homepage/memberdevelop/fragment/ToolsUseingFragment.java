/*
 * Shows a web tools page for one wl_code inside a WebView, with a horizontal progress bar.
 * newInstance stores the code in the arguments, and onCreate reads it back into the field.
 * initData configures the WebView and attaches a WebChromeClient that drives the progress bar. It
 * then calls WriteCookieUtils and loads the page for that code, and installs an NBSWebViewClient
 * that cancels any load that hits an SSL error.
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
import android.widget.ProgressBar;

import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.util.WriteCookieUtils;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

/**
 * 工具使用
 */
public class ToolsUseingFragment extends BaseFragmentMB {
    private ProgressBar pb_jindu;
    /**
     * Set in onCreate from the "wl_code" argument and left null if there are no arguments. It is
     * appended as the code query parameter of the page URL.
     */
    private String wl_code;
    private WebView webview;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tools_useing;
    }

    @Override
    protected void initView(View view) {
        pb_jindu = view.findViewById(R.id.pb_jindu);
        // A maximum of 100 matches the 0 to 100 range that onProgressChanged reports, so
        // newProgress can be passed to setProgress unchanged.
        pb_jindu.setMax(100);
        webview = view.findViewById(R.id.webview);
    }

    @Override
    protected void setListener() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments!=null) {
            wl_code = arguments.getString("wl_code");
        }
    }

    @Override
    protected void initData() {
        //开启网页交互功能
        webview.getSettings().setJavaScriptEnabled(true);
        //设置WebChromeClient，获取网页加载进度
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                /**
                 * 设置WebView 进度条进度
                 */
                pb_jindu.setProgress(newProgress);
                /**
                 * 如果设置成 100 时 将不在显示
                 */
                if (newProgress == 100) {
                    // The bar hides at 100 and reappears as soon as a later load reports progress
                    // below 100, for example when a link is followed.
                    pb_jindu.setVisibility(View.GONE);
                } else {
                    pb_jindu.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // setMixedContentMode exists only from Lollipop on. COMPATIBILITY_MODE keeps an https page
        // from loading http scripts, while http images still show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setSupportZoom(true);//支持缩放
        webview.getSettings().setBuiltInZoomControls(true);//设置出现缩放工具
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        //不缓存
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 支持通过JS打开新窗口
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setLoadsImagesAutomatically(true);
        // WriteCookieUtils.writeCookie gets the exact URL that is loaded next, and it runs first
        // so that whatever it stores for that URL is in place before the request goes out.
        WriteCookieUtils.writeCookie(context,Urls.h5_url_main+"/crm/tool.html?code="+wl_code);
        webview.loadUrl(Urls.h5_url_main+"/crm/tool.html?code="+wl_code);
        // Handles page events for this WebView. onPageFinished only passes through to the
        // superclass.
        webview.setWebViewClient(new NBSWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Left empty, so a failed load is neither reported nor retried, and the progress bar
            // simply follows whatever progress the WebView reports.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书无效时停止加载
                handler.cancel();
            }

        });
    }
    /**
     * Must be used instead of the constructor so that wl_code reaches onCreate through the
     * arguments bundle.
     */
    public static ToolsUseingFragment newInstance(String wl_code) {
        ToolsUseingFragment toolsUseingFragment = new ToolsUseingFragment();
        Bundle bundle=new Bundle();
        bundle.putString("wl_code",wl_code);
        toolsUseingFragment.setArguments(bundle);
        return toolsUseingFragment;
    }
}
