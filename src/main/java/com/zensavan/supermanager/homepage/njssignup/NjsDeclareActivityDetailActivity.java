/*
 * Shows one declaration activity: it reads actionId from the launching Intent, fetches the
 * activity's detail from the server, and fills in the image, name, sign-up period and description,
 * plus a bottom bar whose texts, colours and visibility depend on actionStatus and declareStatus.
 * The same response supplies actionCompanyId, which is kept in a field for submitting a sign-up
 * and for opening the user's own declaration. A tap on the bottom button acts according to the
 * button's current label, so setData and the click listener share exact label strings. A
 * successful sign-up fetches the detail again and redraws the page.
 */
package com.zensavan.supermanager.homepage.njssignup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.njssignup.bean.NjsDeclareActivityDetailBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 申报活动详情页
 */
@NBSInstrumented
public class NjsDeclareActivityDetailActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private Header header;
    /**
     * Replaced in initView by the "actionId" Intent extra, which is null when the extra is absent.
     * It is the only parameter of the detail request and is forwarded to NjsRwPublicityActivity.
     */
    private String actionId = "";
    /**
     * Starts empty and is overwritten only by a successful detail response with non-null data.
     * requestSignup does nothing while it is empty or null, but the "查看我的报名" branch forwards it
     * without a check.
     */
    private String actionCompanyId = "";

    /**
     * View references assigned in initView. Both setListener and setData dereference them, so they
     * only work once initView has run; before that every access would throw a
     * NullPointerException.
     */
    private ImageView iv_image;
    private TextView tv_activity_name;
    private TextView tv_signup_date;
    private TextView tv_activity_status;
    private TextView tv_rw_num;
    /**
     * Hidden only for declareStatus 2 with isReApply 1. No branch in this class makes it visible
     * again, so it stays hidden after a refresh too.
     */
    private LinearLayout ll_check_rw_publicity;
    /**
     * Shown when actionStatus is 2 or 3 and hidden when it is 1. Any other status leaves it as the
     * layout or an earlier pass set it.
     */
    private RelativeLayout rl_rw_publicity;
    private TextView tv_signup_status;
    private TextView tv_signup_btn;
    private TextView tv_activity_describe;

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("申报活动详情");
        // Read here rather than at field initialisation, because the Intent is only available once
        // the activity exists.
        actionId = getIntent().getStringExtra("actionId");

        iv_image = (ImageView) findViewById(R.id.iv_image);
        tv_activity_name = (TextView) findViewById(R.id.tv_activity_name);
        tv_signup_date = (TextView) findViewById(R.id.tv_signup_date);
        tv_activity_status = (TextView) findViewById(R.id.tv_activity_status);
        tv_rw_num = (TextView) findViewById(R.id.tv_rw_num);
        ll_check_rw_publicity = (LinearLayout) findViewById(R.id.ll_check_rw_publicity);
        rl_rw_publicity = (RelativeLayout) findViewById(R.id.rl_rw_publicity);
        tv_signup_status = (TextView) findViewById(R.id.tv_signup_status);
        tv_signup_btn = (TextView) findViewById(R.id.tv_signup_btn);
        tv_activity_describe = (TextView) findViewById(R.id.tv_activity_describe);
    }

    @Override
    protected void setListener() {
        // Opens the publicity page for this activity. The listener reads actionId when it is
        // clicked, not when it is registered.
        ll_check_rw_publicity.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The tracing enter call here is paired with onClickEventExit at the end of the
                // method. Any early return added between them would skip the exit call.
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(context, NjsRwPublicityActivity.class);
                intent.putExtra("actionId", actionId);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //底部按钮点击去往对应页面
        tv_signup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Dispatch is by the button's visible label, which only setData writes. An empty
                // label, or a label matching none of the three cases, makes the tap do nothing.
                if (!TextUtils.isEmpty(tv_signup_btn.getText().toString())) {
                    String s = tv_signup_btn.getText().toString();
                    // Both labels are set only when sign-up is not possible: actionStatus 1, or
                    // actionStatus 3 with declareStatus 0. Closing the page is the only action
                    // offered.
                    if ("未开始，看看其他活动".equals(s) || "已结束，看看其他活动".equals(s)) {
                        finish();
                    } else if ("立即报名".equals(s)) {
                        requestSignup();
                    } else if ("查看我的报名".equals(s)) {
                        Intent intent = new Intent(context, NjsDeclareDetailActivity.class);
                        intent.putExtra("actionCompanyId", actionCompanyId);
                        startActivity(intent);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // hideProgressBar is called first in showData on every outcome: data, server error or null
        // result.
        showProgressBar();
        // callData builds and sends the request and returns its string result. readData is given
        // the bean class, and showData receives the parsed bean, or null when nothing usable came
        // back.
        new OptData<NjsDeclareActivityDetailBean>(this).readData(new QueryData<NjsDeclareActivityDetailBean>() {
            @Override
            public String callData() {
                HttpNetRequest hr = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("actionId", actionId);
                return hr.request(Urls.url_main + "/exchangeAction/selectActionDetailForApp", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(NjsDeclareActivityDetailBean resultBean) {
                hideProgressBar();
                // A null bean means the request itself failed, and a fixed toast is shown. A bean
                // that is not ok shows the server's message. An ok bean with null data hides the
                // progress bar and changes nothing else, so the page keeps its earlier content.
                if (resultBean != null) {
                    if (resultBean.isok()) {
                        if (resultBean.data != null) {
                            // Stored before setData so that the sign-up and view-declaration
                            // actions the button now offers already have an id to use.
                            actionCompanyId = resultBean.data.actionCompanyId;
                            setData(resultBean.data);
                        }
                    } else {
                        ShowUtil.showToast(context, resultBean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "申报活动详情请求失败");
                }
            }
        }, NjsDeclareActivityDetailBean.class);
    }

    /**
     * Fills the fixed fields, then sets the status section case by case. Because a successful
     * sign-up runs this again on the same views, each case sets visibility explicitly rather than
     * relying on the layout defaults.
     */
    private void setData(NjsDeclareActivityDetailBean.DataBean data) {
        // If the image fails to load, no_pic2 is shown in its place.
        Glide.with(context).load(data.imgUrl).error(R.drawable.no_pic2).into(iv_image);
        tv_activity_name.setText(StringUtils.checkString(data.actionName));
        // Builds a single line from the start and end times, for example "报名期限 A 至 B" when
        // startTime is A and endTime is B.
        tv_signup_date.setText("报名期限 " + StringUtils.checkString(data.startTime) + " 至 " + StringUtils.checkString(data.endTime));
        tv_activity_describe.setText(StringUtils.checkString(data.actionRemark));

        // A null or empty actionStatus, or a value other than "1", "2" or "3", skips the switch
        // entirely. The status views then keep whatever they last showed.
        if (!TextUtils.isEmpty(data.actionStatus)) {
            switch (data.actionStatus) {
                // "2" is labelled in progress. The publicity row becomes visible and the status
                // text turns main_blue before declareStatus picks the bottom bar.
                case "2":
                    rl_rw_publicity.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rl_rw_publicity, View.VISIBLE);
                    tv_activity_status.setText("活动进行中");
                    tv_activity_status.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                    // For declareStatus "0" to "3" the bottom bar and divider are shown, and for
                    // "4" they are hidden. Any other value leaves them and the button untouched.
                    if (!TextUtils.isEmpty(data.declareStatus)) {
                        if ("0".equals(data.declareStatus)) {  //0：未报名
                            // Looked up on each pass rather than cached. These two views are not
                            // among the fields assigned in initView.
                            View bottomStatus = findViewById(R.id.rl_bottom_status);
                            bottomStatus.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(bottomStatus, View.VISIBLE);
                            View line = findViewById(R.id.view_line);
                            line.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(line, View.VISIBLE);
                            // Shows the finished count inside the sentence. For example, a
                            // finishNum of 5 gives "已有5家平台公司成功入围".
                            tv_rw_num.setText("已有" + StringUtils.checkString(data.finishNum, "0") + "家平台公司成功入围");
                            tv_signup_status.setText("未报名该活动");
                            tv_signup_status.setTextColor(ContextCompat.getColor(context, R.color.a0a0a0));
                            tv_signup_btn.setBackgroundResource(R.drawable.bg_3b72ff_to_3b96ff_gradient_4dp);
                            // This exact text routes a tap to requestSignup in the listener.
                            tv_signup_btn.setText("立即报名");
                            tv_signup_btn.setTextColor(ContextCompat.getColor(context, R.color.white));
                        } else if ("1".equals(data.declareStatus)) {  //1：已报名，审核中
                            View bottomStatus = findViewById(R.id.rl_bottom_status);
                            bottomStatus.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(bottomStatus, View.VISIBLE);
                            View line = findViewById(R.id.view_line);
                            line.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(line, View.VISIBLE);
                            tv_rw_num.setText("已有" + StringUtils.checkString(data.finishNum, "0") + "家平台公司成功入围");
                            tv_signup_status.setText("已报名，正在审核中");
                            tv_signup_status.setTextColor(ContextCompat.getColor(context, R.color.ff8000));
                            tv_signup_btn.setBackgroundResource(R.drawable.bg_3b72ff_to_3b96ff_gradient_4dp);
                            // This exact text routes a tap to NjsDeclareDetailActivity with
                            // actionCompanyId.
                            tv_signup_btn.setText("查看我的报名");
                            tv_signup_btn.setTextColor(ContextCompat.getColor(context, R.color.white));
                        } else if ("2".equals(data.declareStatus)) {  //2：已报名，审核不通过
                            View bottomStatus = findViewById(R.id.rl_bottom_status);
                            bottomStatus.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(bottomStatus, View.VISIBLE);
                            View line = findViewById(R.id.view_line);
                            line.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(line, View.VISIBLE);
                            tv_signup_status.setText("报名审核不通过");
                            tv_signup_status.setTextColor(ContextCompat.getColor(context, R.color.ff455e));
                            // For declareStatus 2 the count and button depend on isReApply. When
                            // it is empty or not "0"/"1", the status text changes but tv_rw_num
                            // and the button keep their previous state.
                            if (!TextUtils.isEmpty(data.isReApply)) {
                                if ("0".equals(data.isReApply)) {  //0：显示已有多少家公司入围
                                    tv_rw_num.setText("已有" + StringUtils.checkString(data.finishNum, "0") + "家平台公司成功入围");
                                    tv_signup_btn.setBackgroundResource(R.drawable.bg_3b72ff_to_3b96ff_gradient_4dp);
                                    tv_signup_btn.setText("查看我的报名");
                                    tv_signup_btn.setTextColor(ContextCompat.getColor(context, R.color.white));
                                } else if ("1".equals(data.isReApply)) {   //1：入围公司显示为当前暂无公司入围
                                    // Here the count line is replaced by the no-shortlist text and
                                    // the link to the publicity page is hidden.
                                    ll_check_rw_publicity.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(ll_check_rw_publicity, View.GONE);
                                    tv_rw_num.setText("当前暂无公司入围");
                                    tv_signup_btn.setBackgroundResource(R.drawable.bg_3b72ff_to_3b96ff_gradient_4dp);
                                    tv_signup_btn.setText("查看我的报名");
                                    tv_signup_btn.setTextColor(ContextCompat.getColor(context, R.color.white));
                                }
                            }
                        } else if ("3".equals(data.declareStatus)) {  //3：已报名，成功入围
                            View bottomStatus = findViewById(R.id.rl_bottom_status);
                            bottomStatus.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(bottomStatus, View.VISIBLE);
                            View line = findViewById(R.id.view_line);
                            line.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(line, View.VISIBLE);
                            tv_rw_num.setText("已有" + StringUtils.checkString(data.finishNum, "0") + "家平台公司成功入围");
                            tv_signup_status.setText("已报名，成功入围");
                            tv_signup_status.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                            tv_signup_btn.setBackgroundResource(R.drawable.bg_3b72ff_to_3b96ff_gradient_4dp);
                            tv_signup_btn.setText("查看我的报名");
                            tv_signup_btn.setTextColor(ContextCompat.getColor(context, R.color.white));
                        } else if ("4".equals(data.declareStatus)) {  //4：底下栏不显示
                            View bottomStatus = findViewById(R.id.rl_bottom_status);
                            bottomStatus.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(bottomStatus, View.GONE);
                            View line = findViewById(R.id.view_line);
                            line.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(line, View.GONE);
                            tv_rw_num.setText("已有" + StringUtils.checkString(data.finishNum, "0") + "家平台公司成功入围");
                        }
                    }
                    break;
                // "1" is the not-started state. The publicity row is hidden and this case sets
                // neither tv_activity_status nor tv_rw_num.
                case "1":
                    rl_rw_publicity.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rl_rw_publicity, View.GONE);
                    if (!TextUtils.isEmpty(data.declareStatus)) {
                        // Under this status only "4" is singled out. Every other non-empty
                        // declareStatus gets the same not-started bar.
                        if ("4".equals(data.declareStatus)) {    //4：底下栏不显示
                            View bottomStatus = findViewById(R.id.rl_bottom_status);
                            bottomStatus.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(bottomStatus, View.GONE);
                            View line = findViewById(R.id.view_line);
                            line.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(line, View.GONE);
                        } else {
                            View bottomStatus = findViewById(R.id.rl_bottom_status);
                            bottomStatus.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(bottomStatus, View.VISIBLE);
                            View line = findViewById(R.id.view_line);
                            line.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(line, View.VISIBLE);
                            tv_signup_status.setText("活动未开始");
                            tv_signup_status.setTextColor(ContextCompat.getColor(context, R.color.a0a0a0));
                            tv_signup_btn.setBackgroundResource(R.drawable.bg_e6f0ff_4dp);
                            // Matches the listener's finish branch, so tapping it closes the page.
                            tv_signup_btn.setText("未开始，看看其他活动");
                            tv_signup_btn.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                        }
                    }
                    break;
                // "3" is labelled ended. The count is set once before the declareStatus checks, so
                // every sub-case shows it, including "4".
                case "3":
                    rl_rw_publicity.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rl_rw_publicity, View.VISIBLE);
                    tv_activity_status.setText("活动已结束");
                    tv_activity_status.setTextColor(ContextCompat.getColor(context, R.color.six2));
                    tv_rw_num.setText("已有" + StringUtils.checkString(data.finishNum, "0") + "家平台公司成功入围");
                    if (!TextUtils.isEmpty(data.declareStatus)) {
                        // Since the activity has ended, the button offers only leaving the page
                        // instead of signing up.
                        if ("0".equals(data.declareStatus)) {  //0：未报名
                            View bottomStatus = findViewById(R.id.rl_bottom_status);
                            bottomStatus.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(bottomStatus, View.VISIBLE);
                            View line = findViewById(R.id.view_line);
                            line.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(line, View.VISIBLE);
                            tv_signup_status.setText("未报名该活动");
                            tv_signup_status.setTextColor(ContextCompat.getColor(context, R.color.a0a0a0));
                            tv_signup_btn.setBackgroundResource(R.drawable.bg_e6f0ff_4dp);
                            tv_signup_btn.setText("已结束，看看其他活动");
                            tv_signup_btn.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                        } else if ("1".equals(data.declareStatus)) {  //1：已报名，审核中
                            View bottomStatus = findViewById(R.id.rl_bottom_status);
                            bottomStatus.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(bottomStatus, View.VISIBLE);
                            View line = findViewById(R.id.view_line);
                            line.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(line, View.VISIBLE);
                            tv_signup_status.setText("已报名，正在审核中");
                            tv_signup_status.setTextColor(ContextCompat.getColor(context, R.color.ff8000));
                            tv_signup_btn.setBackgroundResource(R.drawable.bg_3b72ff_to_3b96ff_gradient_4dp);
                            tv_signup_btn.setText("查看我的报名");
                            tv_signup_btn.setTextColor(ContextCompat.getColor(context, R.color.white));
                        } else if ("2".equals(data.declareStatus)) {  //2：已报名，审核不通过
                            View bottomStatus = findViewById(R.id.rl_bottom_status);
                            bottomStatus.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(bottomStatus, View.VISIBLE);
                            View line = findViewById(R.id.view_line);
                            line.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(line, View.VISIBLE);
                            tv_signup_status.setText("报名审核不通过");
                            tv_signup_status.setTextColor(ContextCompat.getColor(context, R.color.ff455e));
                            tv_signup_btn.setBackgroundResource(R.drawable.bg_3b72ff_to_3b96ff_gradient_4dp);
                            tv_signup_btn.setText("查看我的报名");
                            tv_signup_btn.setTextColor(ContextCompat.getColor(context, R.color.white));
                        } else if ("3".equals(data.declareStatus)) {  //3：已报名，成功入围
                            View bottomStatus = findViewById(R.id.rl_bottom_status);
                            bottomStatus.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(bottomStatus, View.VISIBLE);
                            View line = findViewById(R.id.view_line);
                            line.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(line, View.VISIBLE);
                            tv_signup_status.setText("已报名，成功入围");
                            tv_signup_status.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                            tv_signup_btn.setBackgroundResource(R.drawable.bg_3b72ff_to_3b96ff_gradient_4dp);
                            tv_signup_btn.setText("查看我的报名");
                            tv_signup_btn.setTextColor(ContextCompat.getColor(context, R.color.white));
                        } else if ("4".equals(data.declareStatus)) {
                            View bottomStatus = findViewById(R.id.rl_bottom_status);
                            bottomStatus.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(bottomStatus, View.GONE);
                            View line = findViewById(R.id.view_line);
                            line.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(line, View.GONE);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 报名活动
     */
    private void requestSignup() {
        // Needs the id delivered by a successful detail response, so a tap before that returns
        // without sending anything.
        if (TextUtils.isEmpty(actionCompanyId)) {
            return;
        }
        showProgressBar();
        // Uses the same readData pattern as initData, with the generic BaseBean because only the
        // ok flag and message are read.
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest hr = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("actionCompanyId", actionCompanyId);
                return hr.request(Urls.url_main + "/exchangeActionCompany/updateActionCompanyEntry", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BaseBean resultBean) {
                hideProgressBar();
                if (resultBean != null) {
                    if (resultBean.isok()) {
                        // Re-fetches the detail instead of changing the views locally, so the bar
                        // and button reflect whatever declareStatus the server now returns. This
                        // shows the progress bar a second time.
                        initData();
                    } else {
                        ShowUtil.showToast(context, resultBean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "活动报名提交请求失败");
                }
            }
        }, BaseBean.class);
    }

    @Override
    protected int getLayoutId() {
        // Layout that must contain every id looked up in initView and setData, including
        // rl_bottom_status and view_line.
        return R.layout.activity_njs_declare_activity_detail;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and ends after it, so the measured span covers all
        // of the base class's creation work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is only reported; the return value is still the base class's.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end hooks bracket super.onRestart so its duration is traced; onResume below
        // follows the same pattern.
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
        // The state monitor is told the activity started before super.onStart, and the end hook
        // runs afterwards.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Only a before-hook wraps onStop. The activity's stopped state is reported before the
        // base class handles the stop.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
