package com.zensavan.supermanager.college.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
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
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.bean.CourseClassifyRows;
import com.zensavan.supermanager.util.WriteCookieUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

/***
 * @Desc:    考试
 * @FileName:KaoShiActivity
 ***/
@NBSInstrumented
public class KaoShiActivity extends BaseManagerActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    /**
     * Starts as "" and is replaced only by a non-empty "url" extra. Later it is set by bridge type
     * 8, by normal link overrides, and by reloads of the list page.
     */
    private String url = "";
    private WebView webview;
    private LinearLayout ll_data_return;
    private ProgressBar pb_jindu;
    private TextView tv_title;
    /**
     * Non-empty means the exam belongs to a college. Closing the page or leaving a result page
     * then sets ManagerApplication.COLLEGE_TEST to "1".
     */
    private String college_detail = "";
    private AlertDialog dialog;
    /**
     * When this is "1", leaving an index or result page loads the exam list instead of finishing
     * the activity.
     */
    private String test_center = "";
    /**
     * Defaults to true. The "goback" bridge action sets it to false just before calling goBack, so
     * an index page exits without the dialog. goBack then sets it back to true.
     */
    private boolean flag = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kaoshi;
    }

    @Override
    protected void initView() {
        // Built once and reused by every showdialog call.
        dialog = new AlertDialog.Builder(this).setCancelable(true).create();
        ll_data_return = (LinearLayout) findViewById(R.id.ll_data_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        pb_jindu = (ProgressBar) findViewById(R.id.pb_jindu);
        // A maximum of 100 matches the 0 to 100 progress values that WebChromeClient reports.
        pb_jindu.setMax(100);
        webview = ((WebView) findViewById(R.id.webview));
        // A null or empty extra keeps the default "".
        if (getIntent().getStringExtra("url") != null && !getIntent().getStringExtra("url").equals("")){
            url = getIntent().getStringExtra("url");
        }
        if (getIntent().getStringExtra("college_detail") != null){
            college_detail = getIntent().getStringExtra("college_detail");
        }
        if (getIntent().getStringExtra("test_center") != null){
            test_center = getIntent().getStringExtra("test_center");
        }
        webview.getSettings().setJavaScriptEnabled(true);
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                VdsAgent.onProgressChangedStart(view, newProgress);
                pb_jindu.setProgress(newProgress);
                // The bar is hidden only at 100 and shown for any other value, so every new load
                // brings it back.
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

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
        webview.setWebChromeClient(webChromeClient);
        VdsAgent.setWebChromeClient(webview, webChromeClient);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDefaultTextEncodingName("utf-8"); //设置编码
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//表示始终不使用缓存，只从网络获取数据
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 自适应屏幕
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setLoadsImagesAutomatically(true); //设置可以自动加载图片
        webview.getSettings().setDomStorageEnabled(true);
        // Placed ahead of loadUrl so anything it writes for this url is already set when the first
        // request goes out.
        WriteCookieUtils.writeCookie(this, url);
        webview.loadUrl(url);
        VdsAgent.loadUrl(webview, url);
        NBSWebViewClient mWebViewClient = new NBSWebViewClient() {
            @SuppressLint("DefaultLocale")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url1) {
                if (url1.toLowerCase().contains("htdjsbridge://")){
                    String[] arrary = url1.split("\\?",2);
                    if (arrary.length>1){
                        if (TextUtils.equals("closeWindow", arrary[1])){
                            if (!college_detail.equals("")){
                                //学院考试成功
                                ManagerApplication.COLLEGE_TEST = "1";
                            }
                            finish();
                        }else if ((arrary[1]).contains("&")){
                            String[] arraynew = arrary[1].split("&",2);
                            String[] types = arraynew[0].split("=");
                            if (types.length>1){
                                if (types[1].equals("8")){  //8：在当前页面打开指定地址
                                    String[] urlParam = arraynew[1].split("=",2);
                                    url = urlParam[1];
                                    webview.loadUrl(urlParam[1]);
                                    VdsAgent.loadUrl(webview, urlParam[1]);
                                }else if (types[1].equals("2")){ //2：打开课程详情
                                    // The rest is read as
                                    // "<key>=<collegeType>&<key>=<courseID>...". Only the values
                                    // at positions [1] are used.
                                    if ((arraynew[1]).contains("&")){
                                        String[] arrayss = arraynew[1].split("&");
                                        String[] colldgeids = arrayss[0].split("=");
                                        String[] courseIDs = arrayss[1].split("=");
                                        if (colldgeids.length>0 && courseIDs.length>0){

                                            // The playtype is everything after "playtype=" in the
                                            // whole URL, including any parameters that follow it.
                                            // CourseClassifyRows.isVideoOrAudio then picks the
                                            // media screen over the plain detail screen. With no
                                            // "playtype=" in the URL, the plain detail screen is
                                            // opened.
                                            String[] playtypeParts = url1.split("playtype=");
                                            if(playtypeParts.length>1){
                                                if (CourseClassifyRows.isVideoOrAudio(playtypeParts[1])){
                                                    Intent intent = new Intent(context, CourseMediaDetailActivity.class);
                                                    intent.putExtra("collegeType", colldgeids[1]);
                                                    intent.putExtra("courseID", courseIDs[1]);
                                                    startActivity(intent);
                                                }else {
                                                    Intent ck = new Intent(KaoShiActivity.this, CoursesDetailsActivity.class);
                                                    ck.putExtra("collegeType", colldgeids[1]);
                                                    ck.putExtra("courseID", courseIDs[1]);
                                                    startActivity(ck);
                                                }
                                            }else {
                                                Intent ck = new Intent(KaoShiActivity.this, CoursesDetailsActivity.class);
                                                ck.putExtra("collegeType", colldgeids[1]);
                                                ck.putExtra("courseID", courseIDs[1]);
                                                startActivity(ck);
                                            }
                                        }
                                    }
                                }
                            }
                        }else {
                            // A payload without "&", such as "type=7", logs the user out. Any
                            // other value is ignored, but the URL is still consumed.
                            String[] types = arrary[1].split("=");
                            if (types.length>1 && types[1].equals("7")) {
                                ManagerApplication.getApplication().logout();
                            }
                        }
                    }
                }else if (url1.toLowerCase().contains("htdjsbridgeaction://dismissview")){
                    finish();
                }else if (url1.toLowerCase().contains("htdjsbridgeaction://goback")){
                    // Must be set before goBack, so that an index page takes the exit path instead
                    // of showing the dialog.
                    flag = false;
                    goBack();
                }else {
                    // For ordinary links, the address is recorded for the back logic and the
                    // decision is left to the superclass. Every bridge URL returns true, so the
                    // WebView never tries to load it.
                    url = url1;
                    return super.shouldOverrideUrlLoading(view, url1);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url1) {
                // The back logic later reads this title, looking for "结果" or "详情".
                tv_title.setText(view.getTitle());
                super.onPageFinished(view, url1);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels the load on any SSL error.
                handler.cancel();
            }
        };
        if (!(webview instanceof WebView)){
            webview.setWebViewClient(mWebViewClient);
        }else {
            NBSWebLoadInstrument.setWebViewClient(webview,mWebViewClient);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        ll_data_return.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // The checks run in order: "index", then "result", then "/examination/list", then history.
        // A URL containing both "index" and "result" therefore shows the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            /**分别判断webview显示的内容和点击去掉*/
            if (url.contains("index")){
                showdialog();
                return true;
            }
            if (url.contains("result")) {
                // With college_detail set, this only sets the flag and falls through to
                // super.onKeyDown, unlike goBack, which calls finish itself. Without test_center,
                // it calls finish and still falls through.
                if (!college_detail.equals("")){
                    //学院考试结果
                    ManagerApplication.COLLEGE_TEST = "1";
                }else {
                    if (test_center.equals("1")){
                        url = Urls.h5_url_main+"/examination/list.html";
                        String listUrl = Urls.h5_url_main+"/examination/list.html";
                        webview.loadUrl(listUrl);
                        VdsAgent.loadUrl(webview, listUrl);
                        return true;
                    }else {
                        finish();
                    }
                }
            }else if (url.contains("/examination/list")){
                finish();
            }else {
                // If the WebView has no history, control falls through to super.onKeyDown instead
                // of finishing explicitly.
                if (webview.canGoBack()) {
                    // In the exam centre, a result or detail title jumps straight to the list
                    // rather than stepping back through history.
                    if (test_center.equals("1")) {
                        if (tv_title.getText().toString().contains("结果") || tv_title.getText().toString().contains("详情")) {
                            url = Urls.h5_url_main + "/examination/list.html";
                            String listUrl = Urls.h5_url_main + "/examination/list.html";
                            webview.loadUrl(listUrl);
                            VdsAgent.loadUrl(webview, listUrl);
                        } else {
                            webview.goBack();
                        }
                    }else {
                        //学院考试返回
                        if (!college_detail.equals("")){
                            if (tv_title.getText().toString().contains("结果") || tv_title.getText().toString().contains("详情")) {
                                finish();
                            }else {
                                webview.goBack();
                            }
                        }else {
                            if (tv_title.getText().toString().contains("结果") || tv_title.getText().toString().contains("详情")) {
                                finish();
                            }else {
                                webview.goBack();
                            }
                        }
                    }
                    return true;
                }
            }
        }
        // Covers non-back keys and every back case above that did not return true.
        return super.onKeyDown(keyCode, event);
    }
    public void showdialog() {
        // show() must come before setContentView. AlertDialog installs its own layout when it is
        // first shown, which would replace content set earlier. The views are looked up only after
        // the custom layout is in place.
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_exit_test);
        LinearLayout ll_ok_layout = (LinearLayout) window.findViewById(R.id.ll_ok_layout);
        TextView cancle_layout = (TextView) window.findViewById(R.id.cancle_layout);
        // ll_ok_layout only closes the dialog and leaves the exam page as it is.
        ll_ok_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancle_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                // Leaving the exam reloads the list in the exam centre and finishes otherwise. url
                // is reassigned so the next back press sees the list page.
                if (test_center.equals("1")){
                    url = Urls.h5_url_main+"/examination/list.html";
                    String listUrl = Urls.h5_url_main+"/examination/list.html";
                    webview.loadUrl(listUrl);
                    VdsAgent.loadUrl(webview, listUrl);
                }else {
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // ll_data_return is the only view that has this listener.
        switch (v.getId()) {
            case R.id.ll_data_return:
                goBack();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Follows the same order of checks as onKeyDown, but finishes explicitly where onKeyDown
     * defers to super. For example, with flag false (set by the goback bridge), url
     * ".../index.html" and test_center "", flag becomes true and the activity finishes without the
     * dialog.
     */
    public void goBack(){
        /**分别判断webview显示的内容和点击去掉*/
        if (url.contains("index") && flag==true){
            showdialog();
        }else if(url.contains("index") && flag==false)     {
            // Reset here so that the next button press on an index page shows the dialog again.
            flag = true;
            if (test_center.equals("1")){
                url = Urls.h5_url_main+"/examination/list.html";
                String listUrl = Urls.h5_url_main+"/examination/list.html";
                webview.loadUrl(listUrl);
                VdsAgent.loadUrl(webview, listUrl);
            }else {
                finish();
            }
        }else if (url.contains("result")) {
            // Unlike onKeyDown, a college result both sets COLLEGE_TEST and finishes.
            if (!college_detail.equals("")){
                //学院考试结果
                ManagerApplication.COLLEGE_TEST = "1";
                finish();
            }else {
                if (test_center.equals("1")){
                    url = Urls.h5_url_main+"/examination/list.html";
                    String listUrl = Urls.h5_url_main+"/examination/list.html";
                    webview.loadUrl(listUrl);
                    VdsAgent.loadUrl(webview, listUrl);
                }else {
                    finish();
                }
            }
        }else if (url.contains("/examination/list")){
            finish();
        }else {
            if (webview.canGoBack()) {
                if (test_center.equals("1")) {
                    if (tv_title.getText().toString().contains("结果") || tv_title.getText().toString().contains("详情")) {
                        url = Urls.h5_url_main + "/examination/list.html";
                        String listUrl = Urls.h5_url_main + "/examination/list.html";
                        webview.loadUrl(listUrl);
                        VdsAgent.loadUrl(webview, listUrl);
                    } else {
                        webview.goBack();
                    }
                }else {
                    //学院考试返回
                    if (!college_detail.equals("")){
                        if (tv_title.getText().toString().contains("结果") || tv_title.getText().toString().contains("详情")) {
                            finish();
                        }else {
                            webview.goBack();
                        }
                    }else {
                        if (tv_title.getText().toString().contains("结果") || tv_title.getText().toString().contains("详情")) {
                            finish();
                        }else {
                            webview.goBack();
                        }
                    }
                }
            }else {
                // With no WebView history left, the activity closes.
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the setup done in the base class falls inside
        // the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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
