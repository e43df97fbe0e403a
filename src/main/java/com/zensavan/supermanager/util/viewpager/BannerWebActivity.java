/*
 * Shows a banner's web page. The URL arrives in the launching Intent's "linkurl" extra and is
 * loaded into a WebView. The WebView's load progress drives a progress bar, and each page title it
 * reports rebuilds the header. All setup happens in initView; setListener and initData are empty
 * here. Both the header's left button and the hardware back key step back through the WebView
 * history first, and they leave only when there is no history.
 */
package com.zensavan.supermanager.util.viewpager;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.zensavan.supermanager.R;

/** 
* @Description banner的 webview显示界面
*/
public class BannerWebActivity extends BaseActivity {
    private WebView wv_banner;
    private ProgressBar pb_jindu;
    private Header header;

    @Override
    protected void initView() {
        header = new Header(this, this);
        pb_jindu = (ProgressBar) findViewById(R.id.pb_jindu_shouye);
        pb_jindu.setMax(100);
        wv_banner = (WebView) findViewById(R.id.wv_banner);
        Intent intent = getIntent();
        // The Intent must carry extras; getExtras() returns null without them and this line would
        // throw.
        String url = intent.getExtras().getString("linkurl");
        wv_banner.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        wv_banner.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_banner.getSettings().setSupportMultipleWindows(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        wv_banner.setWebViewClient(new WebViewClient());
        wv_banner.getSettings().setJavaScriptEnabled(true);
        wv_banner.getSettings().setSupportZoom(true);
        wv_banner.getSettings().setBuiltInZoomControls(true);
        wv_banner.getSettings().setUseWideViewPort(true);
        // This replaces the LOAD_CACHE_ELSE_NETWORK mode set above; the last call wins, so pages
        // follow normal cache rules.
        wv_banner.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // A wide viewport combined with overview mode zooms the page out so its full width fits
        // the screen.
        wv_banner.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv_banner.getSettings().setLoadWithOverviewMode(true);
        wv_banner.getSettings().setAppCacheEnabled(true);
        wv_banner.getSettings().setDomStorageEnabled(true);
        wv_banner.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb_jindu.setProgress(newProgress);
                // The bar is hidden once loading reaches 100, and shown again while later pages
                // load.
                if(newProgress==100){

                    pb_jindu.setVisibility(View.GONE);
                }else{
                    pb_jindu.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The header is rebuilt each time a new title arrives, so it shows the title of
                // the current page. Its left button goes back one page when the WebView has
                // history and otherwise closes the activity.
                header.initNaviBarwebview(title, new HeaderLayout.onLeftClickListener() {

                    @Override
                    public void onClick() {
                        if (wv_banner.canGoBack()) {
                            wv_banner.goBack();
                        }else{
                            finish();
                        }
                    }
                });
            }
        });

        // When the URL is null or empty, nothing is loaded and the WebView stays blank.
        if (url != null && !"".equals(url)) {

            wv_banner.loadUrl(url);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_banner_web;
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Returns true when the back key was used up by going back in the WebView. Otherwise the
     * superclass decides, and its result is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDo = false;
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                if (wv_banner.canGoBack()) {
                    wv_banner.goBack();
                    isDo = true;
                    break;
                }
                // no page history: fall through to default handling

            default:
                // Keys other than back always reach here, and so does back when there is no page
                // history.
                isDo = super.onKeyDown(keyCode, event);
                break;
        }
        return isDo;
    }
}
