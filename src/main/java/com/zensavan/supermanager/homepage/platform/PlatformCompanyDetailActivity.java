/*
 * Shows a platform company's details as two tabs that swap fragments inside one container,
 * R.id.framelayout_platcompnyinfo. initView resolves the company code, binds the tab views and
 * adds a JingyingstatusFragment as the first visible page. onClick then recolors the two tab
 * headers, hides every fragment created so far, and either shows the chosen one or creates and
 * adds it on its first use. Both fragments are built with the same orgcode and kept in fields, so
 * later switches only toggle visibility instead of rebuilding them. The remaining lifecycle
 * overrides wrap the superclass calls with NBS tracing hooks.
 */
package com.zensavan.supermanager.homepage.platform;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.platform.fragment.CompanyinfoFragment;
import com.zensavan.supermanager.homepage.platform.fragment.JingyingstatusFragment;
import com.zensavan.supermanager.util.viewpagescroll.SetTitleCheckedColorUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 平台公司资料
 */
@NBSInstrumented
public class PlatformCompanyDetailActivity extends BaseManagerActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private TextView tv_title;
    /**
     * Set in initView, so the business status tab has a fragment from the start.
     */
    private JingyingstatusFragment jingyingfragment;
    /**
     * Stays null until its tab is first tapped; hideFragment and onClick both check for that null.
     */
    private CompanyinfoFragment companyinfoFragment;
    private LinearLayout ll_jingyingstatus;
    private LinearLayout ll_companyinfo;
    private View iv_jingyingstatus;
    private View iv_companyinfo;
    private TextView tv_jingyingstatus;
    private TextView tv_companyinfo;
    /**
     * Company code handed to both fragments; the empty default is replaced in initView before any
     * fragment is built.
     */
    private String orgcode = "";

    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("平台公司资料");
        // An orgcode extra wins even when it is an empty string. Only an absent extra falls back
        // to the logged-in user's empCompanyId, so opening without extras shows the user's own
        // company.
        if (getIntent().getStringExtra("orgcode") != null) {
            orgcode = getIntent().getStringExtra("orgcode");
        } else {
            orgcode = ManagerApplication.getGeneralUserLoginDetail().empCompanyId;
        }

        ll_jingyingstatus = (LinearLayout) findViewById(R.id.ll_jingyingstatus);
        ll_companyinfo = (LinearLayout) findViewById(R.id.ll_companyinfo);
        tv_jingyingstatus = (TextView) findViewById(R.id.tv_jingyingstatus);
        tv_companyinfo = (TextView) findViewById(R.id.tv_companyinfo);
        iv_jingyingstatus = findViewById(R.id.iv_jingyingstatus);
        iv_companyinfo = findViewById(R.id.iv_companyinfo);

        // Nothing else is in the container yet, so the first fragment is added without a hide
        // step. No setColor call is made here, so the headers keep their initial appearance until
        // the first tap.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        jingyingfragment = new JingyingstatusFragment(orgcode);
        // The add itself happens in the fourth argument, transaction.add(...), which is evaluated
        // before VdsAgent is called; VdsAgent only receives its result. Removing the wrapper must
        // keep that add.
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.framelayout_platcompnyinfo, jingyingfragment,
                transaction.add(R.id.framelayout_platcompnyinfo, jingyingfragment));
        // Without this commit the queued add never takes effect and the container stays empty.
        transaction.commit();
    }

    @Override
    protected void setListener() {
        ll_jingyingstatus.setOnClickListener(this);
        ll_companyinfo.setOnClickListener(this);
        // The back arrow just closes this activity, inside the same click instrumentation as
        // onClick.
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Handles taps on both tab headers. One transaction is opened per tap and committed inside the
     * matching case; for any other view id it is left uncommitted and nothing changes.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.ll_jingyingstatus:
                // Passing true for the tapped header and false for the other keeps exactly one
                // header highlighted.
                SetTitleCheckedColorUtil.setColor(context, tv_jingyingstatus, iv_jingyingstatus, true);
                SetTitleCheckedColorUtil.setColor(context, tv_companyinfo, iv_companyinfo, false);
                // Hiding every existing fragment first leaves only the chosen one visible. For
                // example, after both tabs have been visited, tapping business status hides both
                // and then shows jingyingfragment again with its state intact.
                hideFragment(transaction);
                if (jingyingfragment != null) {
                    VdsAgent.onFragmentShow(transaction, jingyingfragment, transaction.show(jingyingfragment));
                } else {
                    jingyingfragment = new JingyingstatusFragment(orgcode);
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.framelayout_platcompnyinfo, jingyingfragment,
                            transaction.add(R.id.framelayout_platcompnyinfo, jingyingfragment));
                }
                transaction.commit();
                break;
            case R.id.ll_companyinfo:
                SetTitleCheckedColorUtil.setColor(context, tv_jingyingstatus, iv_jingyingstatus, false);
                SetTitleCheckedColorUtil.setColor(context, tv_companyinfo, iv_companyinfo, true);
                hideFragment(transaction);
                // On the first tap companyinfoFragment is null, so it is created with orgcode and
                // added. Later taps only show the existing instance.
                if (companyinfoFragment != null) {
                    VdsAgent.onFragmentShow(transaction, companyinfoFragment, transaction.show(companyinfoFragment));
                } else {
                    companyinfoFragment = new CompanyinfoFragment(orgcode);
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.framelayout_platcompnyinfo, companyinfoFragment,
                            transaction.add(R.id.framelayout_platcompnyinfo, companyinfoFragment));
                }
                transaction.commit();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    //隐藏Fragment
    public void hideFragment(FragmentTransaction transaction) {
        // Queues hide operations on the caller's transaction without committing it; the caller
        // must add its show or add and then commit. The null checks skip tabs that were never
        // created.
        if (jingyingfragment != null) {
            transaction.hide(jingyingfragment);
        }
        if (companyinfoFragment != null) {
            transaction.hide(companyinfoFragment);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_platform_companyinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the superclass's creation work falls inside the
        // trace. The end marker is recorded once it returns.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 监听物理键的点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code, then returns the superclass result, so key handling, including
        // back, is unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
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

    /**
     * onStart and onStop report to NBSApplicationStateMonitor before the superclass call.
     * onRestart and onResume bracket theirs with begin and end calls.
     */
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
