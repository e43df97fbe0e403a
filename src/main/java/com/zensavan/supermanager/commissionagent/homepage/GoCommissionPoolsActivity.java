/*
 * Shows the agent's commission pool. On load it requests the available and total reward amounts
 * from the rewardAll endpoint and writes them, formatted as prices, into two labels. A progress
 * bar is shown before the request and hidden as soon as showData is reached. The detail link opens
 * CommissionListActivity. The amounts are fetched only in initData, so returning from that list
 * does not refresh them.
 */
package com.zensavan.supermanager.commissionagent.homepage;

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
import com.zensavan.supermanager.commissionagent.homepage.bean.WithdrawAmountOfMoneyBean;
import com.zensavan.supermanager.util.FormatUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class GoCommissionPoolsActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Builds the navigation bar from this activity and sets its title.
     */
    private Header header;//头部
    private TextView tv_withdraw_money,tv_total_recive_amount;
    private TextView tv_check_commission_detail;//查看提成明细


    @Override
    protected int getLayoutId() {
        return R.layout.activity_commission_pools;
    }

    @Override
    protected void initView() {

        header=new Header(this,this);
        header.initNaviBar("佣金池");

        tv_withdraw_money = (TextView) findViewById(R.id.tv_withdraw_money);
        tv_total_recive_amount = (TextView) findViewById(R.id.tv_total_recive_amount);
        tv_check_commission_detail = (TextView) findViewById(R.id.tv_check_commission_detail);
    }

    @Override
    protected void setListener() {
        tv_check_commission_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                startActivity(new Intent(context, CommissionListActivity.class));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        requestWithdrawMoney();
    }

    /**
     * Runs in two halves. OptData calls callData to fetch the raw response, and it is also given
     * the bean class, so showData receives a WithdrawAmountOfMoneyBean or null.
     */
    public  void requestWithdrawMoney() {
        showProgressBar();
        new OptData<WithdrawAmountOfMoneyBean>(this).readData(new QueryData<WithdrawAmountOfMoneyBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // Sends only the parameters that Urls.prepareParams supplies, because the Params
                // object starts empty.
                return httpNetRequest.request(Urls.url_main + "/agentReward/rewardAll",
                        Urls.prepareParams(params, context));
            }

            @Override
            public void showData(WithdrawAmountOfMoneyBean data) {
                // Hidden first, so the spinner goes away in every outcome below, including the
                // failure toasts.
                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {
                        // A successful reply with no data object leaves both labels at their
                        // layout text.
                        if (data.data!=null){
                            // Each amount goes through checkString with "0" as the fallback before
                            // formatPrice, so an amount that checkString rejects shows as a
                            // formatted zero.
                            tv_withdraw_money.setText(FormatUtils.formatPrice(StringUtils.checkString(data.data.rewardAvailable,"0")));
                            tv_total_recive_amount.setText(FormatUtils.formatPrice(StringUtils.checkString(data.data.rewardTotal,"0")));
                        }
                    } else {
                        // The server reported failure, so the message carried in the reply is
                        // shown.
                        ShowUtil.showToast(context, data.getMsg());
                    }
                } else {
                    // A null bean is treated as a failed request and shows a fixed message.
                    ShowUtil.showToast(context, "可提现佣金请求失败");
                }
            }
        }, WithdrawAmountOfMoneyBean.class);
    }

    /**
     * Same monitoring wrapper as the other lifecycle overrides: hooks surround each super call,
     * and tracing starts before super.onCreate.
     */
    @Override
    protected void onCreate(Bundle bundle) {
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
