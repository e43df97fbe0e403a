/*
 * Shows the user's commission balance summary and withdrawal records, and routes the withdraw,
 * social-security hint and security-center taps. Each onResume and each pull-down refresh sends
 * three independent requests through OptData: the summary, the record list and the security-center
 * URL. In each request, callData builds the HTTP call and showData applies the parsed bean to the
 * views. The summary callback sets isUserSocialSecurity, which the withdraw button reads to choose
 * where to go, and the URL callback sets safecenter_url, which the security-center row reads;
 * until those callbacks succeed, both taps do nothing.
 */
package com.zensavan.supermanager.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.dispatch.adapter.YongJinDetailAdapter;
import com.zensavan.supermanager.dispatch.bean.SafeCenterUrlBean;
import com.zensavan.supermanager.dispatch.bean.YongJinTiXian;
import com.zensavan.supermanager.dispatch.bean.YongJinTiXianGeneral;
import com.zensavan.supermanager.dispatch.bean.YongJinTiXianRecordBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class YongJinDetailActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;

    private LinearLayout ll_back;
    private AbPullToRefreshView abPullToRefreshView;
    private LinearLayout ll_default;
    private TextView tv_chakan_yongjin_paiming;

    /**
     * Shared by reference with the adapter built in initView. requestRecords refills it in place
     * with clear and addAll, so assigning a new list to this field would leave the adapter showing
     * the old one.
     */
    private List<YongJinTiXian> mList = new ArrayList<>();
    private YongJinDetailAdapter adapter;

    private TextView textAvailable;                 //可用余额
    private TextView textFreeze;                    //冻结余额
    private TextView textSumExtract;                //累计提现
    private TextView textSumAchieve;
    private View actionWithdraw;                 //提现按钮
    private View hintSocialSecurity;                 //社保提示

    private RelativeLayout relative_safecenter;

    // 社保信息状态：-1 未获取，0 否，1 是
    private int isUserSocialSecurity = -1;

    /**
     * Security-center address set by requestSafeCenterUrl. It stays null until a successful
     * response carries non-null data, and a later null data keeps the previous value.
     */
    private String safecenter_url;

    /**
     * Reloads all three sources every time the screen returns to the front, so the balance and
     * social-security state reflect changes made in the activities this screen opens.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        requestGeneral();
        requestRecords();
        requestSafeCenterUrl();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void initView() {
        ll_back = findViewById(R.id.ll_back);
        abPullToRefreshView = findViewById(R.id.abPullToRefreshView);
        // Only the pull-down header refresh is used; the load-more gesture is turned off because
        // the records arrive as one whole list.
        abPullToRefreshView.setLoadMoreEnable(false);
        ll_default = findViewById(R.id.ll_default);
        ListView listView = findViewById(R.id.lv_yongjin_detail);
        listView.setFocusable(false);
        listView.setFocusableInTouchMode(false);
        listView.clearFocus();
        tv_chakan_yongjin_paiming = findViewById(R.id.tv_chakan_yongjin_paiming);

        textAvailable = findViewById(R.id.available);
        textFreeze = findViewById(R.id.freeze);
        textSumExtract = findViewById(R.id.sum_extract);
        textSumAchieve = findViewById(R.id.sum_achieve);
        actionWithdraw = findViewById(R.id.withdraw);
        hintSocialSecurity = findViewById(R.id.hint);
        relative_safecenter = findViewById(R.id.relative_safecenter);

        adapter = new YongJinDetailAdapter(this,mList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_chakan_yongjin_paiming.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //佣金排名页面
                Intent intent = new Intent(context, YongJinPaiMingActivity.class);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Re-issues the same three requests as onResume. The header is closed right after they are
        // issued in this method, without waiting for their showData callbacks.
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
                requestGeneral();
                requestRecords();
                requestSafeCenterUrl();
                abPullToRefreshView.onHeaderRefreshFinish();
            }
        });
        actionWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The flag picks one of three outcomes. At -1 the summary has not arrived yet, so
                // the tap is ignored. At 0 the user is sent to enter social-security information
                // with status "1". At 1 the user goes on to the withdrawal agreement.
                if (isUserSocialSecurity < 0) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (isUserSocialSecurity == 0) {
                    Intent intent = new Intent(YongJinDetailActivity.this.context,SocialSecurityInfoActivity.class);
                    intent.putExtra("status","1");
                    startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                //跳转提现协议页面
                startActivity(new Intent(YongJinDetailActivity.this.context,WithdrawAgreementActivity.class));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        hintSocialSecurity.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(YongJinDetailActivity.this.context,SocialSecurityInfoActivity.class);
                // Same target as the withdraw button uses for a user without social security, but
                // with status "0".
                intent.putExtra("status","0");
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        relative_safecenter.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A null or empty URL means requestSafeCenterUrl has not stored one yet, so the
                // tap is dropped.
                if (TextUtils.isEmpty(safecenter_url)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Intent intent = new Intent(YongJinDetailActivity.this.context,WithdrawActivity.class);
                intent.putExtra("url",safecenter_url);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Left empty: loading happens in onResume and in the pull-down refresh listener instead.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yongjin_detail;
    }

    /**
     * Fetches the balance summary. On success it fills the four amount fields, shows the
     * frozen-amount line only when the frozen amount is positive, records the social-security
     * flag, and enables withdrawal only when the available amount is positive. A null bean or a
     * null general block leaves all of these as they were. A failed status also leaves them
     * unchanged and shows a toast with the server message.
     */
    private void requestGeneral() {
        showProgressBar();
        new OptData<YongJinTiXianGeneral>(this).readData(new QueryData<YongJinTiXianGeneral>(){

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(YongJinDetailActivity.this.context);
                return request.request(
                        Urls.url_main + "/taskDetails/myBrokerageStatic", Urls.prepareParams(new Urls.Params(), context));
            }

            @Override
            public void showData(YongJinTiXianGeneral data) {
                hideProgressBar();
                if (data == null) {
                    return;
                }
                if (!data.isok()) {
                    ShowUtil.showToast(YongJinDetailActivity.this.context,data.getMsg());
                    return;
                }
                YongJinTiXianGeneral.General generalBean = data.data;
                if (generalBean != null) {
                    textAvailable.setText(StringUtils.checkString(generalBean.availableMoney));
                    textFreeze.setText(String.format("(冻结金额%s元)",StringUtils.checkString(generalBean.freeze)));
                    // checkString gets "0" as a fallback before the value is parsed.
                    // BigDecimal.compareTo ignores scale: "12.50" compares as 1 and the line reads
                    // (冻结金额12.50元), while "0.00" compares equal to ZERO and the line is hidden.
                    int freezeVisibility = new BigDecimal(StringUtils.checkString(generalBean.freeze,"0")).compareTo(BigDecimal.ZERO) > 0 ? View.VISIBLE : View.GONE;
                    textFreeze.setVisibility(freezeVisibility);
                    VdsAgent.onSetViewVisibility(textFreeze, freezeVisibility);
                    textSumExtract.setText(StringUtils.checkString(generalBean.sumExtractAmount));
                    textSumAchieve.setText(StringUtils.checkString(generalBean.sumAchieveAmount));

                    // Nothing here sets the flag back to -1 once a summary has arrived. The hint
                    // below is shown exactly when the flag is 0.
                    isUserSocialSecurity = generalBean.isUserSocialSecurity ? 1 : 0;
                    int hintVisibility = isUserSocialSecurity == 1 ? View.GONE : View.VISIBLE;
                    hintSocialSecurity.setVisibility(hintVisibility);
                    VdsAgent.onSetViewVisibility(hintSocialSecurity, hintVisibility);
                    // For example, availableMoney "0.00" disables the button and "0.01" enables
                    // it. The click handler's social-security branches therefore only run when
                    // there is money to withdraw.
                    actionWithdraw.setEnabled(new BigDecimal(StringUtils.checkString(generalBean.availableMoney,"0")).compareTo(BigDecimal.ZERO) > 0);
                }
            }
        },YongJinTiXianGeneral.class);
    }

    /**
     * Replaces the record list with the server's list. A successful response with null or empty
     * data empties mList and shows the ll_default placeholder instead; a failed status keeps the
     * old rows and shows a toast.
     */
    private void requestRecords() {

        showProgressBar();

        new OptData<YongJinTiXianRecordBean>(this).readData(new QueryData<YongJinTiXianRecordBean>() {

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(YongJinDetailActivity.this.context);
                return request.request(
                        Urls.url_main + "/taskDetails/queryBrokerageList", Urls.prepareParams(new Urls.Params(), YongJinDetailActivity.this.context));
            }

            @Override
            public void showData(YongJinTiXianRecordBean data) {
                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {
                        // Cleared before adding, so a refresh or a return to the screen does not
                        // append duplicates of rows already shown.
                        mList.clear();
                        if (data.data != null && data.data.size() > 0) {
                            mList.addAll(data.data);
                        }
                        adapter.notifyDataSetChanged();
                        int defaultVisibility = mList.isEmpty() ? View.VISIBLE : View.GONE;
                        ll_default.setVisibility(defaultVisibility);
                        VdsAgent.onSetViewVisibility(ll_default, defaultVisibility);
                    } else {
                        ShowUtil.showToast(YongJinDetailActivity.this,data.getMsg());
                    }
                }
            }
        }, YongJinTiXianRecordBean.class);
    }

    /**
     * Fetches the address that the security-center row opens in WithdrawActivity under the "url"
     * extra.
     */
    private void requestSafeCenterUrl () {
        showProgressBar();
        new OptData<SafeCenterUrlBean>(act).readData(new QueryData<SafeCenterUrlBean>(){

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(YongJinDetailActivity.this.context);
                return request.request(Urls.url_main + "/cash/securityCenterRedirect",
                        Urls.prepareParams(new Urls.Params(), YongJinDetailActivity.this.context));
            }

            @Override
            public void showData(SafeCenterUrlBean data) {
                hideProgressBar();
                if (data == null) {
                    return;
                }
                if (!data.isok()) {
                    ShowUtil.showToast(YongJinDetailActivity.this.context,data.getMsg());
                    return;
                }
                // A null data keeps whatever URL an earlier response stored.
                if (data.data != null) safecenter_url = data.data;
            }
        },SafeCenterUrlBean.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the work done there falls inside the trace;
        // the end mark follows it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code to instrumentation, then defers to the normal key handling, so the
        // return value is unchanged.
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
    protected void onStart() {
        // Start and stop are reported to the application state monitor before the superclass runs.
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
