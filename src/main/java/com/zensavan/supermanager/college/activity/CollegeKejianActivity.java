/*
 * Shows a course web page in a WebView and measures how long the user stays on it. A Timer started
 * when the page finishes loading adds one second to recLen each second; pausing stops it, and
 * resuming or restarting starts it again. When the user leaves by the back bar or the Back key,
 * the page's pdfSpeed() script runs, and its result is posted for courseID as a learning record
 * together with the counted seconds. A successful post resets the counter to zero.
 */
package com.zensavan.supermanager.college.activity;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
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

import java.util.Timer;
import java.util.TimerTask;

@NBSInstrumented
public class CollegeKejianActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_back;
    private TextView tv_title;
    private WebView webview;
    /**
     * Stays empty unless the Intent carries a non-empty url extra; an empty url is still passed to
     * the cookie writer and to loadUrl.
     */
    private String url = "";
    private ProgressBar pb_jindu;
    private Timer timer = null;
    /**
     * Seconds counted on the page since the last successful upload; the Timer thread increments
     * it, and the UI thread reads it when uploading.
     */
    private int recLen = 0;
    /**
     * A TimerTask can be scheduled only once, so startTimer replaces this task instead of
     * rescheduling it.
     */
    TimerTask task = null;
    /**
     * Set in onPause from whether a Timer existed, so onResume restarts counting only if it was
     * counting before the pause.
     */
    private boolean timerWasRunning = false;
    /**
     * Sent as courseid; stays empty when the Intent has no courseID extra.
     */
    private String courseID = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_kejian;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        pb_jindu = (ProgressBar) findViewById(R.id.pb_jindu);

        if (getIntent().getStringExtra("courseID") != null) {
            courseID = getIntent().getStringExtra("courseID");
        }

        pb_jindu.setMax(100);
        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // Drives the progress bar from load progress and puts the page title into the title bar.
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                VdsAgent.onProgressChangedStart(view, newProgress);
                // 设置进度值
                pb_jindu.setProgress(newProgress);
                if (newProgress == 100) {
                    // 网页加载完毕，关闭ProgressBar
                    pb_jindu.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(pb_jindu, View.GONE);
                } else {
                    pb_jindu.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(pb_jindu, View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }

            // 获取docs title
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tv_title.setText(title);
            }

        };
        webview.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient(webview, chromeClient);
        // HTTPS 页面仍可加载 HTTP 图片等资源，但不加载 HTTP 脚本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        NBSWebLoadInstrument.setWebViewClient(webview, new NBSWebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load instead of proceeding with it.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Counting starts only once a page has finished; each later finish calls
                // startTimer again, which swaps the task but keeps recLen.
                startTimer();
            }

        });
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setSupportZoom(true); // 设置出现缩放工具 支持缩放
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDefaultTextEncodingName("utf-8");//设置编码格式
        // Every load goes to the network instead of the WebView cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setLoadsImagesAutomatically(true);

        if (getIntent().getStringExtra("url") != null && !getIntent().getStringExtra("url").equals("")) {
            url = getIntent().getStringExtra("url");
        }

        // Runs before loadUrl, so whatever it sets for this url is in place for the first request.
        WriteCookieUtils.writeCookie(this, url);
        webview.loadUrl(url);
        VdsAgent.loadUrl(webview, url);

    }

    @Override
    protected void setListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // evaluateJavascript is asynchronous: finish() below runs at once and the callback
                // arrives later, so the upload starts from an activity that is already finishing.
                webview.evaluateJavascript("javascript:pdfSpeed()",
                        new ValueCallback<String>() {

                            @Override
                            public void onReceiveValue(String value) {
                                // Only a non-null result stops the count and uploads; e.g. after
                                // 42 counted seconds the record is sent with duration "42" and
                                // process set to the text the script returned.
                                if (value != null) {
                                    stopTimer();
                                    addProgressData(value, recLen + "");
                                }
                                //此处为 js 返回的结果
                            }
                        });
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same upload as the back bar; super.onKeyDown then handles Back as usual, without
            // waiting for the script result.
            webview.evaluateJavascript("javascript:pdfSpeed()",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (value != null) {
                                stopTimer();
                                addProgressData(value, recLen + "");
                            }
                            //此处为 js 返回的结果
                        }
                    });
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Posts one learning record through OptData: callData builds the courseid, process and
     * duration params and performs the request, then showData receives the parsed BaseBean.
     */
    public void addProgressData(String progressNum, String LearnTime) {
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest();
                Urls.Params params = new Urls.Params();
                params.add("courseid", courseID);
                params.add("process", progressNum);
                params.add("duration", LearnTime);

                return request.request(Urls.url_main + "/history/addHistoryRecord", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BaseBean data) {

                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {
                        // Resetting here means the next upload reports only the time counted after
                        // this one.
                        recLen = 0;
                    } else {
                        ShowUtil.showToast(CollegeKejianActivity.this, data.getMsg());
                        return;
                    }
                } else {
                    // A null bean is reported to the user as a failure to add the learning record.
                    ShowUtil.showToast(context, "添加学习轨迹失败");

                }


            }
        }, BaseBean.class);

    }


    /**
     * Only logs the running count; message 1 is sent by the Timer task once per tick.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.d("时间===>", recLen + "");
                    break;
            }
        }
    };

    /**
     * 开启定时器记录页面停留时间
     */
    public void startTimer() {
        // An existing Timer is reused; stopTimer sets it to null after cancelling, because a
        // cancelled Timer cannot schedule again.
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    recLen += 1; // 每秒累加停留时间
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
        } else {
            // The old task is cancelled first so only the new one ticks on the reused Timer; e.g.
            // onRestart followed by onResume calls this twice and still leaves one task counting.
            task.cancel();
            task = new TimerTask() {
                @Override
                public void run() {
                    recLen += 1; // 每秒累加停留时间
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
        }
        if (timer != null) {
            // First tick after 1000 ms, then one every 1000 ms, so recLen counts whole seconds.
            timer.schedule(task, 1000, 1000);
        }

    }

    /**
     * 关闭定时器
     */
    public void stopTimer() {
        // Cancels the Timer thread; recLen is kept so the count can continue later or be uploaded.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer thread so it does not keep running after the activity is destroyed.
        stopTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must be read before stopTimer, which sets timer to null.
        timerWasRunning = timer != null;
        stopTimer();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        // Counting resumes through onRestart after the activity was stopped and came back, and
        // through onResume after a pause.
        startTimer();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (timerWasRunning) {
            startTimer();
        }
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
