/*
 * Feedback screen: the user types text and taps submit, which posts the trimmed text to the
 * feedback endpoint through OptData. The submitFlag field blocks repeat submits from the moment a
 * request starts until it fails or returns null. On success a dialog is shown and a handler
 * message starts a two-second timer that dismisses it and closes the activity. Leaving by the back
 * key or the back row always goes through a confirm dialog, whose confirm action finishes the
 * activity. The lifecycle overrides only wrap the superclass calls with tracing hooks.
 */
package com.zensavan.supermanager.my.mykpi;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.zensavan.supermanager.homepage.memberdevelop.view.SetDialog;
import com.zensavan.supermanager.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class MyFanKuiActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_back;
    private TextView tv_fankuicomit;
    private EditText et_fankui_content;
    // 提交成功弹框
    private SetDialog successDialog;
    /**
     * True while a submit may start; cleared when a request begins and set back only on a null or
     * failed result, so after a success no second submit can start.
     */
    private boolean submitFlag = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_mykpifankui;
    }

    @Override
    protected void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_fankuicomit = (TextView) findViewById(R.id.tv_fankuicomit);
        et_fankui_content = (EditText) findViewById(R.id.et_fankui_content);
    }

    @Override
    protected void setListener() {
        tv_fankuicomit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The text is trimmed before the check, so input of only spaces counts as empty
                // and is never sent.
                if (et_fankui_content.getText().toString().trim().equals("")) {
                    ShowUtil
                            .showToast(MyFanKuiActivity.this, "请输入您要反馈的内容");
                } else {
                    // A tap while a request is in flight, or after a success, does nothing and
                    // shows no message.
                    if (submitFlag) {
                        submitFanKui();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showFanKuiDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
    }

    public void submitFanKui() {
        // Cleared before the request starts so a quick second tap during the round trip is
        // ignored.
        submitFlag = false;
        showProgressBar();
        new OptData<BaseBean>(MyFanKuiActivity.this)
                .readData(new QueryData<BaseBean>() {
                    @Override
                    public void showData(BaseBean t) {
                        hideProgressBar();
                        // A null result hides the progress bar and allows another submit; no
                        // message is shown.
                        if (t == null) {
                            submitFlag = true;
                            return;
                        }
                        if (t.isok()) {
                            // The dialog must be shown before the message is sent, because the
                            // handler starts the close timer only while successDialog is showing;
                            // submitFlag stays false so nothing can be submitted before the page
                            // closes.
                            showdialog();
                            handler.sendEmptyMessage(0);
                        } else {
                            // Re-enables submit so the user can retry after reading the server's
                            // message.
                            submitFlag = true;
                            ShowUtil.showToast(MyFanKuiActivity.this,
                                    t.getMsg());
                        }
                    }

                    @Override
                    public String callData() {
                        // The field is read when callData runs, not when the button was tapped,
                        // and is trimmed the same way as the empty check.
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("content", et_fankui_content.getText()
                                .toString().trim());
                        map.put("source", "1");
                        return new HttpNetRequest(context).connects(
                                Urls.url_main + "/feedback/addFeedback",
                                Urls.setdatas(map, MyFanKuiActivity.this));
                    }
                }, BaseBean.class);
    }

    /**
     * 消息提示对话框
     */
    public void showdialog() {
        // Inflated with a null parent because the dialog supplies its own window.
        View layout = LayoutInflater.from(this).inflate(
                R.layout.dialog_fankui_success, null);
        // Kept in a field so the handler can check and dismiss it later.
        successDialog = new SetDialog(this, layout, R.style.dialog);
        successDialog.show();
        VdsAgent.showDialog((Dialog) successDialog);
    }

    private void showFanKuiDialog() {
        View dialogView = LayoutInflater.from(MyFanKuiActivity.this).inflate(
                R.layout.kpi_fankui_dialog_back, null);
        // Local and final so the cancel listener can dismiss it; tapping outside closes it just
        // like the cancel view.
        final SetDialog backDialog = new SetDialog(this, dialogView, R.style.dialog);
        backDialog.setCanceledOnTouchOutside(true);
        backDialog.show();
        VdsAgent.showDialog((Dialog) backDialog);

        TextView cancleView = (TextView) dialogView
                .findViewById(R.id.cancle_layout);
        LinearLayout okLayout = (LinearLayout) dialogView
                .findViewById(R.id.ll_ok_layout);
        cancleView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View arg0) {
                VdsAgent.onClick(this, arg0);
                NBSActionInstrumentation.onClickEventEnter(arg0, this);
                backDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        okLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Confirming closes the page without submitting, whatever text has been typed.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Returning true consumes the back key, so the activity stays open until the dialog's
        // confirm action calls finish; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showFanKuiDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle b) {
        // Tracing starts before super.onCreate so the superclass setup falls inside the traced
        // span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(b);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    // 成功弹框显示2秒后关闭页面
    private Handler handler = new Handler() {
        // The message content is ignored, so any message sent here runs the success path; it is
        // handled on the main looper, since the no-argument Handler constructor binds to the
        // thread that creates the activity.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the success dialog has already been closed, no timer starts and the page stays
            // open.
            if (successDialog.isShowing()) {
                // Only onFinish matters: after 2000 ms it dismisses the dialog, then finishes; the
                // 1000 ms ticks do nothing.
                new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        successDialog.dismiss();
                        finish();
                    }
                }.start();
            }

        }
    };
}
