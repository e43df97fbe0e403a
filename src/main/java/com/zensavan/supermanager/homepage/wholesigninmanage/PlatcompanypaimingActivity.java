/*
 * Shows one of three ranking tabs in a single frame container, each tab a QiandaopaimingFragment
 * built from the orgcode extra and a datetype of "1", "2" or "3". initView reads orgcode, removes
 * any restored fragments and adds the "1" fragment. The tab click handler then hides every
 * fragment created so far and either shows the tapped tab's fragment or creates and adds it on
 * first use. datetype is shared state: it records the current tab, is passed into each fragment
 * when it is built, and is forwarded with orgcode to SearchplatcompanyActivity.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.fragment.QiandaopaimingFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class PlatcompanypaimingActivity extends BaseManagerActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    private LinearLayout ll_left_back, ll_todaypaiming, ll_zhoudupaiming, ll_yuedupaiming;
    /**
     * One fragment per tab, created on first use and then kept, so switching tabs hides and shows
     * fragments instead of rebuilding them; null means that tab has not been opened yet.
     */
    private QiandaopaimingFragment today_fragment;
    private QiandaopaimingFragment week_fragment;
    private QiandaopaimingFragment month_fragment;
    /**
     * Stays empty when the launching intent has no orgcode extra, and is then passed to every
     * fragment and to the search screen as empty.
     */
    private String orgcode = "";//机构编号
    /**
     * Starts at "1" so the fragment added in initView is the today tab; each tab click overwrites
     * it before any new fragment is built, so each fragment receives its own tab's value.
     */
    private String datetype = "1";//1今日排名,2周度排行,3月度排行
    private ImageView iv_todaypaiming,iv_zhoudupaiming,iv_yuedupaiming;
    private TextView tv_todaypaiming,tv_zhoudupaiming,tv_yuedupaiming;

    private LinearLayout ll_search;

    @Override
    protected void initView() {

        ll_left_back = findViewById(R.id.ll_left_back);
        ll_search = findViewById(R.id.ll_search);
        ll_todaypaiming = findViewById(R.id.ll_todaypaiming);
        ll_zhoudupaiming = findViewById(R.id.ll_zhoudupaiming);
        ll_yuedupaiming = findViewById(R.id.ll_yuedupaiming);
        tv_todaypaiming = findViewById(R.id.tv_todaypaiming);
        tv_zhoudupaiming = findViewById(R.id.tv_zhoudupaiming);
        tv_yuedupaiming = findViewById(R.id.tv_yuedupaiming);
        iv_todaypaiming = findViewById(R.id.iv_todaypaiming);
        iv_zhoudupaiming = findViewById(R.id.iv_zhoudupaiming);
        iv_yuedupaiming = findViewById(R.id.iv_yuedupaiming);

        // The null check keeps the empty default when the extra is absent.
        if(getIntent().getStringExtra("orgcode")!=null){
            orgcode = getIntent().getStringExtra("orgcode");
        }

        //添加默认的fragment
        FragmentManager fmanager = getSupportFragmentManager();
        FragmentTransaction transaction = fmanager.beginTransaction();
        // Fragments restored after a recreation are not held by the fields, so they are removed and
        // the default tab starts again below.
        if (fmanager.getFragments() != null) {
            // Only restored QiandaopaimingFragment instances are removed, and the removals go into
            // the same transaction that adds the fresh default fragment, so both take effect in
            // one commit.
            for (Fragment restored : fmanager.getFragments()) {
                if (restored instanceof QiandaopaimingFragment) {
                    transaction.remove(restored);
                }
            }
        }
        // Only the first tab is created up front; week_fragment and month_fragment stay null until
        // their tabs are tapped.
        today_fragment = new QiandaopaimingFragment(orgcode, datetype);
        // The real add happens in the argument expression, and VdsAgent only receives its result,
        // so removing the wrapper must keep the transaction.add call.
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.framelayout_platqiandaopaiming, today_fragment,
                transaction.add(R.id.framelayout_platqiandaopaiming, today_fragment));
        transaction.commit();
    }


    @Override
    protected void setListener() {


        ll_todaypaiming.setOnClickListener(this);
        ll_zhoudupaiming.setOnClickListener(this);
        ll_yuedupaiming.setOnClickListener(this);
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

        // Sends the tab currently selected with orgcode, so after tapping the week tab the search
        // screen receives datetype "2".
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(PlatcompanypaimingActivity.this, SearchplatcompanyActivity.class);
                intent.putExtra("datetype",datetype);
                intent.putExtra("orgcode",orgcode);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_platqiandaopaiming;
    }

    @Override
    protected void initData() {

    }


    /**
     * Each tab header sets datetype, restyles the headers, hides all created fragments, then shows
     * or adds the tapped tab's fragment and commits, all in one transaction; ids other than the
     * three tabs reach default, and nothing is committed.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSActionInstrumentation.onClickEventEnter(view, this);
        FragmentManager fmanager = getSupportFragmentManager();
        FragmentTransaction transaction = fmanager.beginTransaction();

        switch (view.getId()) {
            case R.id.ll_todaypaiming:
                // datetype must be set before the constructor call below, because a fragment built
                // in this branch takes the current value.
                datetype = "1";
                changeTextColor();
                tv_todaypaiming.setTextColor(ContextCompat.getColor(PlatcompanypaimingActivity.this, R.color.main_blue));
                iv_todaypaiming.setVisibility(View.VISIBLE);
                // Hiding all existing fragments before the show keeps only one visible in the
                // shared container; for example, with today open, a first tap on the week tab
                // hides today, builds week with "2", adds it and commits once.
                hideFragment(transaction);
                if (today_fragment != null) {
                    VdsAgent.onFragmentShow(transaction, today_fragment, transaction.show(today_fragment));
                } else {
                    today_fragment = new QiandaopaimingFragment(orgcode, datetype);
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.framelayout_platqiandaopaiming, today_fragment,
                            transaction.add(R.id.framelayout_platqiandaopaiming, today_fragment));
                }
                transaction.commit();
                break;
            case R.id.ll_zhoudupaiming:
                datetype = "2";
                changeTextColor();
                tv_zhoudupaiming.setTextColor(ContextCompat.getColor(PlatcompanypaimingActivity.this, R.color.main_blue));
                iv_zhoudupaiming.setVisibility(View.VISIBLE);
                hideFragment(transaction);
                if (week_fragment != null) {
                    // An existing fragment is only shown again, so it keeps the orgcode and
                    // datetype it was built with.
                    VdsAgent.onFragmentShow(transaction, week_fragment, transaction.show(week_fragment));
                } else {
                    week_fragment = new QiandaopaimingFragment(orgcode, datetype);
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.framelayout_platqiandaopaiming, week_fragment,
                            transaction.add(R.id.framelayout_platqiandaopaiming, week_fragment));
                }
                transaction.commit();
                break;
            case R.id.ll_yuedupaiming:
                datetype = "3";
                changeTextColor();
                tv_yuedupaiming.setTextColor(ContextCompat.getColor(PlatcompanypaimingActivity.this, R.color.main_blue));
                iv_yuedupaiming.setVisibility(View.VISIBLE);
                hideFragment(transaction);
                if (month_fragment != null) {
                    VdsAgent.onFragmentShow(transaction, month_fragment, transaction.show(month_fragment));
                } else {
                    month_fragment = new QiandaopaimingFragment(orgcode, datetype);
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.framelayout_platqiandaopaiming, month_fragment,
                            transaction.add(R.id.framelayout_platqiandaopaiming, month_fragment));
                }
                transaction.commit();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Queues a hide for each fragment that is not null and does not commit; the caller's show or
     * add and its commit must follow on the same transaction.
     */
    public void hideFragment(FragmentTransaction transaction) {
        if (today_fragment != null) {
            transaction.hide(today_fragment);
        }
        if (week_fragment != null) {
            transaction.hide(week_fragment);
        }
        if (month_fragment != null) {
            transaction.hide(month_fragment);
        }
    }
    /**
     * Resets all three headers to the unselected colour and hides all three indicator images;
     * callers highlight the tapped tab afterwards, so calling this after the highlight would undo
     * it.
     */
    public void changeTextColor(){
        tv_todaypaiming.setTextColor(ContextCompat.getColor(PlatcompanypaimingActivity.this, R.color.seven0seven0seven0));
        tv_yuedupaiming.setTextColor(ContextCompat.getColor(PlatcompanypaimingActivity.this, R.color.seven0seven0seven0));
        tv_zhoudupaiming.setTextColor(ContextCompat.getColor(PlatcompanypaimingActivity.this, R.color.seven0seven0seven0));

        iv_todaypaiming.setVisibility(View.GONE);
        iv_zhoudupaiming.setVisibility(View.GONE);
        iv_yuedupaiming.setVisibility(View.GONE);
    }

    /**
     * super.onCreate sits between the start and end trace calls so the base class setup falls
     * inside the traced interval.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reports the key code to the instrumentation and leaves the actual handling and return value
     * to the base class.
     */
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

    /**
     * Unlike the other lifecycle hooks, this one reports only before super, with no end call.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
