/*
 * Second step of changing the login password: the screen reads a validation key from the launching
 * Intent, takes the new password twice and posts both, with the key, to the updatePwd endpoint.
 * initView binds the views and captures the key. setListener wires the two eye toggles, the text
 * watchers and the complete button. The button starts requestModifyPassword only when both trimmed
 * fields are non-empty. The request goes through OptData: callData builds and sends the
 * parameters, and showData hides the progress bar and reports the result, logging the whole
 * application out on success. The lifecycle overrides wrap the base calls with tracing hooks.
 */
package com.zensavan.supermanager.commissionagent.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.util.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.Map;

/**
 * setListener dereferences the view fields below inside its listeners, so it must run after
 * initView has assigned them.
 */
@NBSInstrumented
public class ModifyPasswordSecondStepActivity extends BaseManagerActivity {

    private Header header;

    /**
     * 输入新密码
     */
    private EditText et_input_new_password;
    /**
     * 新密码小眼睛关闭状态
     */
    private ImageView iv_new_pass_no;
    /**
     * 新密码小眼睛打开状态
     */
    private ImageView iv_new_pass_yes;
    /**
     * 新密码小眼睛布局
     */
    private LinearLayout ll_new_pass_image;

    /**
     * 再次输入新密码
     */
    private EditText et_input_next_new_password;
    /**
     * 新密码小眼睛关闭状态
     */
    private ImageView iv_next_new_pass_no;
    /**
     * 新密码小眼睛打开状态
     */
    private ImageView iv_next_new_pass_yes;
    /**
     * 新密码小眼睛布局
     */
    private LinearLayout ll_next_new_pass_image;

    /**
     * 完成
     */
    private TextView tv_complete;

    /**
     * Validation key from the earlier step, sent as validKey. initView replaces this default with
     * the "key" Intent extra.
     */
    private String key="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password_second;
    }

    @Override
    protected void initView() {
        header = new Header(this, this);
        // The title string means "modify login password".
        header.initNaviBar("修改登录密码");


        et_input_new_password = findViewById(R.id.et_input_new_password);
        iv_new_pass_no = findViewById(R.id.iv_new_pass_no);
        iv_new_pass_yes = findViewById(R.id.iv_new_pass_yes);
        ll_new_pass_image = findViewById(R.id.ll_new_pass_image);

        et_input_next_new_password = findViewById(R.id.et_input_next_new_password);
        iv_next_new_pass_no = findViewById(R.id.iv_next_new_pass_no);
        iv_next_new_pass_yes = findViewById(R.id.iv_next_new_pass_yes);
        ll_next_new_pass_image = findViewById(R.id.ll_next_new_pass_image);

        tv_complete = findViewById(R.id.tv_complete);

        // Read once here. requestModifyPassword sends whatever this holds, so the launching screen
        // must put the extra under the name "key".
        key=getIntent().getStringExtra("key");

    }

    @Override
    protected void setListener() {
        // The eye area toggles between two states by swapping which icon is visible and switching
        // the input type. If the yes icon is visible, a tap returns to the masked
        // TYPE_TEXT_VARIATION_PASSWORD. If the no icon is visible, it switches to
        // VISIBLE_PASSWORD. If neither icon is visible, nothing changes.
        ll_new_pass_image.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // VdsAgent and onClickEventEnter/onClickEventExit bracket the handler for click
                // tracking. Exit stays the last statement so each Enter is paired with an Exit.
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (iv_new_pass_yes.getVisibility() == View.VISIBLE) {
                    iv_new_pass_no.setVisibility(View.VISIBLE);
                    iv_new_pass_yes.setVisibility(View.GONE);
                    et_input_new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    if (iv_new_pass_no.getVisibility() == View.VISIBLE) {
                        iv_new_pass_no.setVisibility(View.GONE);
                        iv_new_pass_yes.setVisibility(View.VISIBLE);
                        et_input_new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Same toggle as above for the confirmation field. It uses its own icon pair, so the two
        // fields are shown or masked independently.
        ll_next_new_pass_image.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (iv_next_new_pass_yes.getVisibility() == View.VISIBLE) {
                    iv_next_new_pass_no.setVisibility(View.VISIBLE);
                    iv_next_new_pass_yes.setVisibility(View.GONE);
                    et_input_next_new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    if (iv_next_new_pass_no.getVisibility() == View.VISIBLE) {
                        iv_next_new_pass_no.setVisibility(View.GONE);
                        iv_next_new_pass_yes.setVisibility(View.VISIBLE);
                        et_input_next_new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Only afterTextChanged does work; the other two callbacks exist because TextWatcher
        // requires them.
        et_input_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both watchers run this same check, because an edit in either field can change
                // whether both are filled. Whitespace-only input counts as empty after trim. The
                // background only signals readiness; the click handler repeats the checks itself.
                if (!TextUtils.isEmpty(et_input_new_password.getText().toString().trim()) && !TextUtils.isEmpty(et_input_next_new_password.getText().toString().trim())) {
                    tv_complete.setBackgroundResource(R.drawable.bg_big_button_yuanjiao);
                } else {
                    tv_complete.setBackgroundResource(R.drawable.bg_b5d3ff_yuanjiao_6dp);
                }
            }
        });
        et_input_next_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(et_input_new_password.getText().toString().trim()) && !TextUtils.isEmpty(et_input_next_new_password.getText().toString().trim())) {
                    tv_complete.setBackgroundResource(R.drawable.bg_big_button_yuanjiao);
                } else {
                    tv_complete.setBackgroundResource(R.drawable.bg_b5d3ff_yuanjiao_6dp);
                }
            }
        });

        // Checks run in order: an empty new password shows "please enter the new password", then
        // an empty confirmation shows "please enter the new password again". Only when both are
        // non-empty does the request start. For example, "  " and "abc" trims the first to empty
        // and shows the first prompt.
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if(et_input_new_password.getText().toString().trim().equals("")){
                    ShowUtil.showToast(context,"请输入新密码");
                }else if(et_input_next_new_password.getText().toString().trim().equals("")){
                    ShowUtil.showToast(context,"请再次输入新密码");
                }else{
                    requestModifyPassword();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Sends the change through OptData. callData builds the request and returns the raw response
     * string, and readData is given BaseBean.class as the type handed to showData.
     */
    private void requestModifyPassword() {
        // The progress bar shown here is hidden as the first step of showData, before any of its
        // branches.
        showProgressBar();
        OptData<BaseBean> optData = new OptData<>(this);
        optData.readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest http = new HttpNetRequest(context);
                Urls.Params myparams = new Urls.Params();
                // Values are read from the fields at send time and trimmed just as in the button
                // check, so leading and trailing spaces are not part of the password sent.
                myparams.add("validKey", key);
                myparams.add("password", et_input_new_password.getText().toString().trim());
                myparams.add("confirmPassword", et_input_next_new_password.getText().toString().trim());
                // prepareParams turns the collected parameters into the map passed to the request,
                // and the endpoint path is appended to Urls.url_main.
                Map<String, Object> params = Urls.prepareParams(myparams, context);
                return http.request(Urls.url_main + "/signIn/updatePwd", params);
            }

            @Override
            public void showData(BaseBean mm) {
                hideProgressBar();
                // There are three outcomes. A null result shows "password change failed". A result
                // where isok is true shows a large "password changed successfully" toast and then
                // calls logout on the application. Otherwise the result's own message is shown.
                if (mm != null) {
                    if (mm.isok()) {
                        ToastUtil.showBig(context, "密码修改成功");
                        ManagerApplication.getApplication().logout();
                    } else {
                        ShowUtil.showToast(context, mm.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "密码修改失败");
                }
            }
        }, BaseBean.class);
    }

    /**
     * Nothing to load; the screen works only from the Intent key and user input.
     */
    @Override
    protected void initData() {

    }

    public NBSTraceUnit _nbs_trace;

    /**
     * Each lifecycle override keeps the superclass call between its tracing hooks, so the hooks
     * bracket the base behaviour. onStop has only the hook before the superclass call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported to the tracer and then handled by the superclass unchanged, so
        // the return value is the superclass's.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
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
}
