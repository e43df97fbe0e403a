/*
 * First step of changing the login password: the user enters the current password, which is
 * checked on the server before the second step opens. The visibility toggle switches the field
 * between masked and plain text, and the button background reflects whether the field is empty.
 * Tapping complete calls checkPwd. On success it starts ModifyPasswordSecondStepActivity with the
 * returned value as the "key" extra. On rejection it shows a dialog that offers the
 * forgot-password screen or a fresh try. The lifecycle overrides wrap the superclass calls with
 * NBS instrumentation begin and end calls.
 */
package com.zensavan.supermanager.commissionagent.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.homepage.memberdevelop.view.SetDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.my.bean.CheckPwdBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * @描述 修改登录密码页面
 */
@NBSInstrumented
public class ModifyPasswordFirstStepActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private Header header;
    private EditText et_input_password;
    /**
     * Exactly one of these two icons is expected to be visible; which one is visible tells the
     * click handler whether the password is shown.
     */
    private ImageView iv_pass_no, iv_pass_yes;
    private TextView tv_complete;
    private LinearLayout ll_pass_image;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password_first;
    }

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("修改登录密码");

        et_input_password = findViewById(R.id.et_input_password);
        iv_pass_no = findViewById(R.id.iv_pass_no);
        iv_pass_yes = findViewById(R.id.iv_pass_yes);
        tv_complete = findViewById(R.id.tv_complete);
        ll_pass_image = findViewById(R.id.ll_pass_image);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        // The click handler switches based on icon visibility. If neither icon is visible, nothing
        // changes, but the enter and exit instrumentation calls still run.
        ll_pass_image.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (iv_pass_yes.getVisibility() == View.VISIBLE) {
                    iv_pass_no.setVisibility(View.VISIBLE);
                    iv_pass_yes.setVisibility(View.GONE);
                    // iv_pass_yes being visible means the text is shown, so this branch masks it
                    // again and swaps the icons.
                    et_input_password.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else if (iv_pass_no.getVisibility() == View.VISIBLE) {
                    iv_pass_no.setVisibility(View.GONE);
                    iv_pass_yes.setVisibility(View.VISIBLE);
                    et_input_password.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        et_input_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Compares the untrimmed text, so a field holding only spaces gets the active
                // background even though the complete button will refuse it.
                if (editable.toString().equals("")) {
                    tv_complete.setBackgroundResource(R.drawable.bg_b5d3ff_yuanjiao_6dp);
                } else {
                    tv_complete.setBackgroundResource(R.drawable.bg_big_button_yuanjiao);
                }
            }
        });

        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The check trims the text, so blank or all-space input shows a toast and never
                // reaches the server.
                if (et_input_password.getText().toString().trim().equals("")) {
                    ShowUtil.showToast(context, "请输入登录密码");
                    // Exit is called before the early return so each onClickEventEnter is matched
                    // by an exit on every path.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                checkPwd();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Sends the typed password to the check endpoint and routes the response. A success with data
     * moves to step two, a rejected password opens the error dialog, and a null response shows a
     * toast. The progress bar is hidden before any of these branches.
     */
    private void checkPwd() {
        showProgressBar();
        new OptData<CheckPwdBean>(this).readData(new QueryData<CheckPwdBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // The untrimmed field text is sent, so leading or trailing spaces are part of the
                // checked password.
                params.add("password", et_input_password.getText().toString());      // password:登录密码
                return httpNetRequest.request(Urls.url_main + "/signIn/checkPwd", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(CheckPwdBean data) {
                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {
                        // A successful check with empty data starts nothing, and the user stays on
                        // this screen.
                        if (!TextUtils.isEmpty(data.data)) {
                            Intent intent = new Intent(context, ModifyPasswordSecondStepActivity.class);
                            intent.putExtra("key", data.data);
                            startActivity(intent);
                        }
                    } else {
                        // Any not-ok response opens the error dialog; the server message is not
                        // shown.
                        showPasswordErrorDialog();
                    }
                } else {
                    // A null response is reported only with a toast; the typed text stays in the
                    // field.
                    ShowUtil.showToast(context, "密码校验失败");
                }
            }
        }, CheckPwdBean.class);
    }

    /**
     * 密码校验未通过时弹出对话框显示
     */
    private void showPasswordErrorDialog() {
        View dialogView = LayoutInflater.from(this).inflate(
                R.layout.dialog_alert_password_error, null);
        // Built from a freshly inflated view each time, so the two buttons are looked up in this
        // view, not in the activity layout.
        final SetDialog backDialog = new SetDialog(
                ModifyPasswordFirstStepActivity.this, dialogView,
                R.style.dialog);
        // Touching outside dismisses the dialog with the password left in the field.
        backDialog.setCanceledOnTouchOutside(true);
        backDialog.show();
        VdsAgent.showDialog((Dialog) backDialog);

        TextView tv_forget_password = (TextView) dialogView
                .findViewById(R.id.tv_forget_password);
        TextView tv_again_input = (TextView) dialogView
                .findViewById(R.id.tv_again_input);
        tv_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens the forgot-password screen and then closes the dialog; this activity stays
                // open behind it.
                startActivity(new Intent(context, FindLoginPasswordActivity.class));
                backDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_again_input.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Clearing the field also runs afterTextChanged, which sets the button back to its
                // empty-state background.
                et_input_password.setText("");
                backDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the superclass's creation work is inside
        // the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        // Marks the end of creation once super.onCreate has returned; the other overrides pair
        // begin and end calls around their super calls in the same way.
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
