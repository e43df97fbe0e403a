/*
 * Shows whether the logged-in account's deposit (bond) has been paid, the amount and rules, and
 * how to reach the recommender. initData first fills the recommender name and phone from the login
 * details of whichever role is logged in. It then calls requestDepositDetail, which fetches the
 * bond detail and sets the status views according to bondStatus, the bean's isAgent flag, and
 * whether a service-provider login is a sub account. refereesTel is shared state: initData sets
 * it, and the click listener in setListener reads it to offer a dial dialog.
 */
package com.zensavan.supermanager.serviceprovider.homepage;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.PlainAlertDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.serviceprovider.homepage.bean.ServiceProviderDepositDetailBean;
import com.zensavan.supermanager.util.DataDesensitizationUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class ServiceProviderPayDepositActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private Header header;
    private TextView tv_pay_deposit_status,tv_deposit_amount,tv_deposit_pay_text,tv_contact_recommender;
    private TextView tv_deposit_rule,tv_recommender_name,tv_recommender_tel;
    private ImageView iv_pay_success;
    /**
     * Set in initData from the login details. The contact click reads refereesTel at tap time, so
     * a tap before initData has set it does nothing.
     */
    private String refereesName,refereesTel;
    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("保证金缴纳");
        tv_pay_deposit_status = (TextView)findViewById(R.id.tv_pay_deposit_status);
        tv_deposit_amount = (TextView)findViewById(R.id.tv_deposit_amount);
        tv_deposit_pay_text = (TextView)findViewById(R.id.tv_deposit_pay_text);
        tv_contact_recommender = (TextView)findViewById(R.id.tv_contact_recommender);
        tv_deposit_rule = (TextView)findViewById(R.id.tv_deposit_rule);
        tv_recommender_name = (TextView)findViewById(R.id.tv_recommender_name);
        tv_recommender_tel = (TextView)findViewById(R.id.tv_recommender_tel);
        iv_pay_success = (ImageView)findViewById(R.id.iv_pay_success);

    }

    @Override
    protected void setListener() {
        // When refereesTel is empty the tap does nothing apart from the tracking calls. Otherwise
        // a PlainAlertDialog titled with the formatted number offers a single "呼叫" (call) action;
        // the two leading actions arguments are null.
        tv_contact_recommender.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!TextUtils.isEmpty(refereesTel)){
                    PlainAlertDialog dialog = new PlainAlertDialog(act).title("呼叫："+ DataDesensitizationUtils.formatterStrData(refereesTel,3,2)).actions(null, null, "呼叫", new PlainAlertDialog.Action() {
                                @Override
                                public boolean onClick(View v) {
                                    // ACTION_DIAL opens the dialer with the number filled in
                                    // rather than placing the call. Any exception from
                                    // startActivity, such as no app handling the intent, is
                                    // printed and swallowed, so the dialog action never crashes
                                    // the screen.
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + refereesTel));
                                        startActivity(intent);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    return true;
                                }
                            });
                    dialog.show();
                    // VdsAgent is told about the dialog after show, matching the VdsAgent.onClick
                    // call at the start of the listener.
                    VdsAgent.showDialog((Dialog) dialog);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }
    @Override
    protected void initData() {
        // Recommender name and number come synchronously from the login details of the role that
        // logged in (a service provider or a commission agent) before the request. They therefore
        // appear even when the deposit request fails.
        if (ManagerApplication.getUnionLogin().isServiceProvider()) {
            refereesName = ManagerApplication.getServiceProviderUserLoginDetail().refereesName;
            refereesTel = ManagerApplication.getServiceProviderUserLoginDetail().refereesTel;
        } else {
            refereesName = ManagerApplication.getCommissionAgentUserLoginDetail().refereesName;
            refereesTel = ManagerApplication.getCommissionAgentUserLoginDetail().refereesTel;
        }
        // The name falls back to "--" through checkString. The phone row is set only when a number
        // exists, so with no number it keeps the layout text.
        tv_recommender_name.setText("推荐人："+StringUtils.checkString(refereesName,"--"));
        if (!TextUtils.isEmpty(refereesTel)){
        tv_recommender_tel.setText(DataDesensitizationUtils.formatterStrData(refereesTel,3,2));
        }
        requestDepositDetail();
    }

    /**
     * Sends no parameters of its own, only what Urls.prepareParams adds with the context, to
     * spBond/detail. The progress bar is hidden first in every branch of showData.
     */
    private void requestDepositDetail() {
        showProgressBar();
        OptData<ServiceProviderDepositDetailBean> optData = new OptData<>(this);
        optData.readData(new QueryData<ServiceProviderDepositDetailBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params urlParams = new Urls.Params();
                return request.request(Urls.url_main + "/spBond/detail", Urls.prepareParams(urlParams, context));
            }
            @Override
            public void showData(ServiceProviderDepositDetailBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        if (t.data != null) {
                            // A bondStatus that is empty, or neither "0" nor "1", skips all status
                            // handling, but bondRule below is still shown.
                            if (!TextUtils.isEmpty(t.data.bondStatus)) {
                                //0未缴纳  1已缴纳
                                if ("0".equals(t.data.bondStatus)) {
                                    // Unpaid: the success icon is hidden, the "you need to pay"
                                    // text is shown, and the button asks the user to contact the
                                    // recommender to pay.
                                    iv_pay_success.setVisibility(View.GONE);
                                    tv_deposit_pay_text.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility((View) tv_deposit_pay_text, View.VISIBLE);
                                    // Sub and main accounts get different wording. The two ifs are
                                    // independent, so if neither isSub nor isNotSub holds, the
                                    // status text stays as laid out. A commission agent has no sub
                                    // accounts and gets the main account's wording.
                                    if (ManagerApplication.getUnionLogin().isServiceProvider()) {
                                        if (ManagerApplication.getServiceProviderUserLoginDetail().isSub()) {
                                            tv_pay_deposit_status.setText("您的主账号未缴纳保证金");
                                            tv_deposit_pay_text.setText("需要缴纳保证金");
                                        }
                                        if (ManagerApplication.getServiceProviderUserLoginDetail().isNotSub()) {
                                            tv_pay_deposit_status.setText("未缴纳保证金");
                                            tv_deposit_pay_text.setText("您需要缴纳保证金");
                                        }
                                    } else {
                                        tv_pay_deposit_status.setText("未缴纳保证金");
                                        tv_deposit_pay_text.setText("您需要缴纳保证金");
                                    }
                                    tv_contact_recommender.setText("联系推荐人，缴纳保证金");
                                    // In the unpaid case the unit is appended to the value, so a
                                    // bondAmount of "500" shows as 500元.
                                    tv_deposit_amount.setText(StringUtils.checkString(t.data.bondAmount,"0")+"元");
                                } else if ("1".equals(t.data.bondStatus)) {
                                    // Paid: the pay prompt is hidden and the button just says
                                    // "contact recommender". The bean's isAgent flag then picks
                                    // between showing a success icon and showing the amount.
                                    tv_deposit_pay_text.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility((View) tv_deposit_pay_text, View.GONE);
                                    tv_contact_recommender.setText("联系推荐人");
                                    // When isAgent is true, the amount view is hidden and the
                                    // success icon shown. The status text uses the same sub and
                                    // main wording split as the unpaid case, without a unit.
                                    if (t.data.isAgent) {
                                        if (ManagerApplication.getUnionLogin().isServiceProvider()) {
                                            if (ManagerApplication.getServiceProviderUserLoginDetail().isSub()) {
                                                tv_pay_deposit_status.setText("您的主账号已缴纳保证金");
                                            }
                                            if (ManagerApplication.getServiceProviderUserLoginDetail().isNotSub()) {
                                                tv_pay_deposit_status.setText("已缴纳保证金");
                                            }
                                        } else {
                                            tv_pay_deposit_status.setText("已缴纳保证金");
                                        }
                                        iv_pay_success.setVisibility(View.VISIBLE);
                                        tv_deposit_amount.setVisibility(View.GONE);
                                        VdsAgent.onSetViewVisibility((View) tv_deposit_amount, View.GONE);
                                    } else {
                                        // When isAgent is false, the amount is shown and the icon
                                        // hidden. The unit moves into the status label "(元)", so a
                                        // bondAmount of "500" shows as just 500 under 已缴纳保证金(元).
                                        tv_deposit_amount.setVisibility(View.VISIBLE);
                                        VdsAgent.onSetViewVisibility((View) tv_deposit_amount, View.VISIBLE);
                                        iv_pay_success.setVisibility(View.GONE);
                                        // The two ifs are independent here too. If neither isSub
                                        // nor isNotSub holds, the status text stays as laid out.
                                        if (ManagerApplication.getUnionLogin().isServiceProvider()) {
                                            if (ManagerApplication.getServiceProviderUserLoginDetail().isSub()) {
                                                tv_pay_deposit_status.setText("您的主账号已缴纳保证金(元)");
                                            }
                                            if (ManagerApplication.getServiceProviderUserLoginDetail().isNotSub()) {
                                                tv_pay_deposit_status.setText("已缴纳保证金(元)");
                                            }

                                        } else {
                                            tv_pay_deposit_status.setText("已缴纳保证金(元)");
                                        }
                                        tv_deposit_amount.setText(StringUtils.checkString(t.data.bondAmount,"0"));

                                    }
                                }
                            }
                            // The rule text is set whenever data is non-null, even when bondStatus
                            // is empty or unrecognised.
                            tv_deposit_rule.setText(StringUtils.checkString(t.data.bondRule));
                        }
                    } else {
                        ShowUtil.showToast(context, t.getMsg());
                    }
                }else {
                    ShowUtil.showToast(context,"保证金详情请求失败");
                }
            }
        }, ServiceProviderDepositDetailBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_provider_pay_deposit;
    }

    /**
     * Brackets super.onCreate between the NBS startTracing call and its create-end call.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reports the key code to the NBS agent, then returns the superclass result unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onRestart and onResume each wrap the superclass call between a begin notification and an end
     * notification to the NBS agent.
     */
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

    /**
     * The state monitor is told the activity started before super.onStart, and the start-end call
     * follows it.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * The stop is reported before super.onStop, with no end call afterwards.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
