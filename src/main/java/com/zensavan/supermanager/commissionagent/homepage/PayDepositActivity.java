/*
 * Shows the commission agent's deposit status: the referrer's name and phone from the logged-in
 * agent detail, a rules text, and two lists of deposit items, one still payable and one already
 * paid, each with its own DepositPayListAdapter over a list field. initView builds the views and
 * adapters, setListener wires the call row, and initData fills the referrer fields and loads
 * /agentBond/bondDetail, whose showData hands the response data to setData. setData appends the
 * server lists into the adapters' backing lists and shows or hides each section by whether its
 * list has items. The remaining overrides wrap lifecycle and key events with tracing calls.
 */
package com.zensavan.supermanager.commissionagent.homepage;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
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
import com.zensavan.supermanager.commissionagent.homepage.adapter.DepositPayListAdapter;
import com.zensavan.supermanager.commissionagent.homepage.bean.DepositPayListBean;
import com.zensavan.supermanager.util.DataDesensitizationUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracing annotation goes with the begin and end calls that wrap each lifecycle override at
 * the bottom of the class.
 */
@NBSInstrumented
public class PayDepositActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private Header header;
    private TextView tv_recommender_tel;
    private TextView tv_recommender_name;
    private TextView tv_pay_deposit_rule;
    private LinearLayout ll_call;
    private RecyclerView rv_can_pay_type;
    private LinearLayout ll_already_pay_type;
    /**
     * The adapter built in initView holds this same list object, so setData fills it in place and
     * then notifies the adapter; assigning a new list to the field would leave the adapter showing
     * the old one.
     */
    private List<DepositPayListBean.PaidList> canPayList = new ArrayList<>();
    /**
     * Shared with alreadyPayAdapter in the same way as canPayList is shared with canPayAdapter.
     */
    private List<DepositPayListBean.PaidList> alreadyPayList = new ArrayList<>();
    private DepositPayListAdapter canPayAdapter;
    private RecyclerView rv_already_pay_type;
    private DepositPayListAdapter alreadyPayAdapter;
    private LinearLayout ll_can_pay_type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_deposit;
    }

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("保证金缴纳");
        tv_pay_deposit_rule = (TextView) findViewById(R.id.tv_pay_deposit_rule);
        tv_recommender_name = (TextView) findViewById(R.id.tv_recommender_name);
        tv_recommender_tel = (TextView) findViewById(R.id.tv_recommender_tel);
        ll_call = (LinearLayout) findViewById(R.id.ll_call);

        rv_can_pay_type = (RecyclerView) findViewById(R.id.rv_can_pay_type);
        // Focus is cleared and nested scrolling turned off on both lists, so neither takes focus
        // when the screen opens and neither sends nested scrolls to its parent.
        rv_can_pay_type.setFocusableInTouchMode(false);
        rv_can_pay_type.setFocusable(false);
        rv_can_pay_type.clearFocus();
        rv_can_pay_type.setNestedScrollingEnabled(false);
        // Both sections use the same adapter class; this one gets mode 1 for payable items and the
        // paid list below gets 2.
        canPayAdapter = new DepositPayListAdapter(context, canPayList, 1);
        rv_can_pay_type.setAdapter(canPayAdapter);

        ll_can_pay_type = (LinearLayout) findViewById(R.id.ll_can_pay_type);

        rv_already_pay_type = (RecyclerView) findViewById(R.id.rv_already_pay_type);
        rv_already_pay_type.setFocusableInTouchMode(false);
        rv_already_pay_type.setFocusable(false);
        rv_already_pay_type.clearFocus();
        rv_already_pay_type.setNestedScrollingEnabled(false);
        alreadyPayAdapter = new DepositPayListAdapter(context, alreadyPayList, 2);
        rv_already_pay_type.setAdapter(alreadyPayAdapter);

        ll_already_pay_type = (LinearLayout) findViewById(R.id.ll_already_pay_type);
    }

    @Override
    protected void setListener() {
        // ll_call is assigned in initView, so initView must run before this. Tapping the row does
        // nothing when the agent detail has no referrer phone.
        ll_call.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!TextUtils.isEmpty(ManagerApplication.getCommissionAgentUserLoginDetail().refereesTel)) {
                    // The phone is copied into a final local so the anonymous Action below can
                    // capture it.
                    final String refereesTel = ManagerApplication.getCommissionAgentUserLoginDetail().refereesTel;
                    // The dialog title shows the phone after formatterStrData with 3 and 2, while
                    // the dial intent below uses the raw number.
                    PlainAlertDialog dialog = new PlainAlertDialog(act).title("呼叫：" + DataDesensitizationUtils.formatterStrData(refereesTel, 3, 2)).actions(null, null, "呼叫", new PlainAlertDialog.Action() {
                        @Override
                        public boolean onClick(View v) {
                            try {
                                // ACTION_DIAL only opens the dialer with the number filled in, so
                                // no call permission is needed. The catch covers startActivity
                                // failing, for example with ActivityNotFoundException when no
                                // dialer is installed.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + refereesTel));
                                act.startActivity(intent);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        }
                    });
                    dialog.show();
                    VdsAgent.showDialog((Dialog) dialog);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // The referrer label and phone come from the logged-in agent detail, not from the request.
        // When the phone is empty, the phone view keeps the text from the layout.
        tv_recommender_name.setText("推荐人" + StringUtils.checkString(ManagerApplication.getCommissionAgentUserLoginDetail().refereesName, "--") + "：");
        if (!TextUtils.isEmpty(ManagerApplication.getCommissionAgentUserLoginDetail().refereesTel)) {
            tv_recommender_tel.setText(DataDesensitizationUtils.formatterStrData(ManagerApplication.getCommissionAgentUserLoginDetail().refereesTel, 3, 2));
        }
        // The progress bar shown here is hidden at the top of showData, so it is hidden on every
        // result path.
        showProgressBar();
        new OptData<DepositPayListBean>(this).readData(new QueryData<DepositPayListBean>() {

            @Override
            public String callData() {
                // Sends an empty Params through Urls.prepareParams, so the request carries only
                // what prepareParams adds.
                return new HttpNetRequest(context).request(Urls.url_main + "/agentBond/bondDetail", Urls.prepareParams(new Urls.Params(), context));
            }

            @Override
            public void showData(DepositPayListBean depositPayListBean) {
                hideProgressBar();
                // There are three outcomes. A null bean shows a generic failure toast, isok()
                // false shows the server's message, and isok() true with null data changes
                // nothing.
                if (null != depositPayListBean) {
                    if (depositPayListBean.isok()) {
                        if (null != depositPayListBean.data) {
                            setData(depositPayListBean.data);
                        }
                    } else {
                        ShowUtil.showToast(context, depositPayListBean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, DepositPayListBean.class);
    }

    /**
     * Each section is shown only when its server list is non-null and non-empty. For example, an
     * unPaidList of two items shows ll_can_pay_type with two rows, while an empty paidList hides
     * ll_already_pay_type. Rows are appended with addAll, not replaced.
     */
    private void setData(DepositPayListBean.DataBean dataBean) {
        if (null != dataBean) {
            tv_pay_deposit_rule.setText(StringUtils.checkString(dataBean.bondRule));
            if (null != dataBean.unPaidList && !dataBean.unPaidList.isEmpty()) {
                ll_can_pay_type.setVisibility(View.VISIBLE);
                // Each setVisibility is followed by VdsAgent.onSetViewVisibility with the same
                // value; keep each pair together when changing visibility.
                VdsAgent.onSetViewVisibility(ll_can_pay_type, View.VISIBLE);
                canPayList.addAll(dataBean.unPaidList);
                canPayAdapter.notifyDataSetChanged();
            } else {
                ll_can_pay_type.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_can_pay_type, View.GONE);
            }
            if (null != dataBean.paidList && !dataBean.paidList.isEmpty()) {
                ll_already_pay_type.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_already_pay_type, View.VISIBLE);
                alreadyPayList.addAll(dataBean.paidList);
                alreadyPayAdapter.notifyDataSetChanged();
            } else {
                ll_already_pay_type.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_already_pay_type, View.GONE);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base activity's setup falls inside the
        // trace; the end marker comes after it.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is reported and then passed to the superclass unchanged, so back handling stays
        // there.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onRestart() {
        // onRestart and onResume each wrap the super call between a begin marker and an end
        // marker.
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
        // onStart and onStop tell the state monitor before calling super.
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
