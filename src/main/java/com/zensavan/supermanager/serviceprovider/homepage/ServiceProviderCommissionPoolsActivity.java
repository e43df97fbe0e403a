/*
 * Shows a service provider's commission pool. The header and three text views are bound in
 * initView, and initData triggers requestWithdrawMoney, whose callback writes the available and
 * total reward amounts into two of those views. The third view opens the commission list screen
 * when tapped. The lifecycle overrides only wrap the superclass calls with tracing hooks: begin
 * calls run before super and end calls run after it.
 */
package com.zensavan.supermanager.serviceprovider.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.serviceprovider.homepage.bean.ServiceProviderWithdrawAmountOfMoneyBean;
import com.zensavan.supermanager.util.FormatUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 服务商可提现佣金业务
 */
@NBSInstrumented
public class ServiceProviderCommissionPoolsActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private Header header;
    /**
     * tv_withdraw_money shows rewardAvailable and tv_total_recive_amount shows rewardTotal; both
     * are written only from the request callback, so they must already be bound by initView when a
     * response arrives.
     */
    private TextView tv_withdraw_money,tv_total_recive_amount,tv_check_commission_detail;

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("佣金池");
        tv_withdraw_money = (TextView) findViewById(R.id.tv_withdraw_money);
        tv_total_recive_amount = (TextView) findViewById(R.id.tv_total_recive_amount);
        tv_check_commission_detail = (TextView) findViewById(R.id.tv_check_commission_detail);
    }

    @Override
    protected void setListener() {
        // Tapping the detail link starts the list activity with no extras, leaving this screen on
        // the back stack.
        tv_check_commission_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(context, ServiceProviderCommissionListActivity.class);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_provider_commission_pools;
    }

    @Override
    protected void initData() {
        requestWithdrawMoney();
    }

    /**
     * Fetches the statistics once per call. The progress bar shown here is hidden at the top of
     * showData, so it goes away on every outcome, including a null response.
     */
    public void requestWithdrawMoney(){
        showProgressBar();
        OptData<ServiceProviderWithdrawAmountOfMoneyBean> opt = new OptData<>(this);
        QueryData<ServiceProviderWithdrawAmountOfMoneyBean> querytask = new QueryData<ServiceProviderWithdrawAmountOfMoneyBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                // No fields are set on the Params, so the request body is only what prepareParams
                // builds from it and the context.
                Urls.Params param = new Urls.Params();
                return request.request(Urls.url_main + "/spRewardRecord/selectSpRewardStatistics", Urls.prepareParams(param, context)
                );
            }

            @Override
            public void showData(ServiceProviderWithdrawAmountOfMoneyBean reponse) {
                hideProgressBar();
                // There are three outcomes: a null response toasts a fixed failure message, a
                // response that is not ok toasts the server's message, and an ok response with
                // data fills both amounts.
                if (reponse != null) {
                    if (reponse.isok()) {
                        // If the response is ok but data is null, nothing is written and no toast
                        // appears, so the views keep their current text.
                        if (reponse.data != null){
                            // Each amount passes through StringUtils.checkString with "0" as the
                            // default before FormatUtils.formatPrice formats it for display.
                            tv_withdraw_money.setText(FormatUtils.formatPrice(StringUtils.checkString(reponse.data.rewardAvailable,"0")));
                            tv_total_recive_amount.setText(FormatUtils.formatPrice(StringUtils.checkString(reponse.data.rewardTotal,"0")));
                        }
                    } else {
                        ShowUtil.showToast(context, reponse.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "可提现佣金请求失败");
                }
            }
        };
        // readData is given the bean class so the string returned by callData can be turned into
        // the typed response that showData receives.
        opt.readData(querytask, ServiceProviderWithdrawAmountOfMoneyBean.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and activityCreateEndIns runs after it, so the
        // whole superclass creation falls inside the measured span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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
        // The stop is reported before super.onStop, and unlike the other hooks it has no closing
        // call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
