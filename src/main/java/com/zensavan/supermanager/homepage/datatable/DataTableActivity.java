/*
 * The base activity's hooks run in turn: set up a JavaScript-enabled web view, wire the title-bar
 * back control, then load the passed address. The system back key walks the page history before it
 * closes the screen.
 */
package com.zensavan.supermanager.homepage.datatable;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.supermanager.R;

/**
 * Shows the H5 report page given by the "url" extra in a web view.
 */
public class DataTableActivity extends BaseManagerActivity {
    private WebView webview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_table;
    }

    @Override
    protected void initView() {
        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to an external browser.
        webview.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void setListener() {
        findViewById(R.id.ll_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        // Without the extra nothing is loaded and the page stays blank.
        if (url != null) {
            webview.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages opened inside the web view; only at the first page does
        // it close the activity.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
