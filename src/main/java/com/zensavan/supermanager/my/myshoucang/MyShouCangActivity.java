/*
 * Shows a two-tab "my collection" screen where both tabs share the container
 * framelayout_myshoucang. initView adds the first tab's fragment, and onClick switches tabs: it
 * restyles the tab labels and indicators, stores the active tab in status, and hides one fragment
 * while showing the other, creating the second tab's fragment the first time it is needed. The
 * search button reads status to choose which search activity to start. The lifecycle overrides
 * wrap each super call with matching tracing begin and end calls.
 */
package com.zensavan.supermanager.my.myshoucang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.my.myshoucang.fragment.SuperHeadFragment;
import com.zensavan.supermanager.my.myshoucang.fragment.ZhiShiKuFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class MyShouCangActivity extends BaseManagerActivity implements View.OnClickListener{

    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private LinearLayout ll_my_shoucang_search;
    private LinearLayout ll_zhishiku;
    private LinearLayout ll_superhead;
    private TextView tv_zhishiku;
    private TextView tv_superhead;
    private ImageView iv_zhishiku;
    private ImageView iv_superhead;
    //页面状态
    private String status="1";
    /**
     * Set in initView, so it is non-null for every tab click; the null branch in onClick only
     * covers the case where initView has not run.
     */
    private ZhiShiKuFragment mycoursefragment;
    /**
     * Stays null until the second tab is first clicked, so that fragment is built only on demand.
     */
    private SuperHeadFragment peixunziXunfragment;
    private Header header;
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_myshoucang;
    }

    @Override
    protected void initView() {
        ll_left_back= (LinearLayout) findViewById(R.id.ll_left_back);
        ll_my_shoucang_search= (LinearLayout) findViewById(R.id.ll_my_shoucang_search);
        ll_zhishiku= (LinearLayout) findViewById(R.id.ll_zhishiku);
        ll_superhead= (LinearLayout) findViewById(R.id.ll_superhead);
        tv_zhishiku= (TextView) findViewById(R.id.tv_zhishiku);
        tv_superhead= (TextView) findViewById(R.id.tv_superhead);
        iv_zhishiku= (ImageView) findViewById(R.id.iv_zhishiku);
        iv_superhead= (ImageView) findViewById(R.id.iv_superhead);

        // The first tab's fragment is added at startup and never replaced, which is why status
        // starts at "1".
        FragmentManager fragment = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = fragment.beginTransaction();
        mycoursefragment = new ZhiShiKuFragment();
        // transaction.add runs while the arguments are evaluated, before VdsAgent receives its
        // result, so the fragment is added even though the call looks wrapped.
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.framelayout_myshoucang, mycoursefragment,
                transaction.add(R.id.framelayout_myshoucang, mycoursefragment));
        transaction.commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        ll_zhishiku.setOnClickListener(this);
        ll_superhead.setOnClickListener(this);
        // Back simply finishes the activity; no result is set for the caller.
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
        //搜索
        ll_my_shoucang_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The string comparisons keep the search target in step with whichever tab the
                // user last clicked.
                if(status.equals("1")){
                    intent = new Intent(MyShouCangActivity.this,ZhiShiKuShouCangSearchActivity.class);
                    startActivity(intent);
                }else if(status.equals("2")){
                    intent = new Intent(MyShouCangActivity.this,SuperHeadShouCangSearchActivity.class);
                    startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Both fragments are hidden before one is shown, so only one tab's content is visible in the
     * shared container; null fragments are skipped because they were never added.
     */
    public void hideFragment(android.support.v4.app.FragmentTransaction transactin){
        if(mycoursefragment!=null){
            transactin.hide(mycoursefragment);
        }
        if(peixunziXunfragment!=null){
            transactin.hide(peixunziXunfragment);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        FragmentManager fragment = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = fragment.beginTransaction();
        // Each tab case does the same steps with the colours and indicator visibility mirrored,
        // and only the chosen fragment is shown.
        switch (v.getId()) {
            case R.id.ll_zhishiku:
                status="1";
                tv_zhishiku.setTextColor(getResources().getColor(R.color.college_index_color));
                tv_superhead.setTextColor(getResources().getColor(R.color.college_black_color));
                iv_zhishiku.setVisibility(View.VISIBLE);
                iv_superhead.setVisibility(View.GONE);
                // For example, on the first click of the second tab, mycoursefragment is hidden,
                // peixunziXunfragment is null so a new SuperHeadFragment is added, and status
                // becomes "2". A later click on the first tab hides both and shows the existing
                // first-tab fragment again.
                hideFragment(transaction);
                if(mycoursefragment!=null){
                    VdsAgent.onFragmentShow(transaction, mycoursefragment, transaction.show(mycoursefragment));
                }else{
                    mycoursefragment = new ZhiShiKuFragment();
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.framelayout_myshoucang, mycoursefragment,
                            transaction.add(R.id.framelayout_myshoucang, mycoursefragment));
                }
                // Nothing queued by hideFragment, show or add takes effect until this commit.
                transaction.commit();
                break;
            case R.id.ll_superhead:
                status="2";
                tv_zhishiku.setTextColor(getResources().getColor(R.color.college_black_color));
                tv_superhead.setTextColor(getResources().getColor(R.color.college_index_color));
                iv_zhishiku.setVisibility(View.GONE);
                iv_superhead.setVisibility(View.VISIBLE);
                hideFragment(transaction);
                if(peixunziXunfragment!=null){
                    VdsAgent.onFragmentShow(transaction, peixunziXunfragment, transaction.show(peixunziXunfragment));
                }else{
                    peixunziXunfragment = new SuperHeadFragment();
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.framelayout_myshoucang, peixunziXunfragment,
                            transaction.add(R.id.framelayout_myshoucang, peixunziXunfragment));
                }
                transaction.commit();
                break;
        }
        // Pairs with onClickEventEnter above and runs after the switch, so every click path closes
        // its event.
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the timing includes the base class's creation
        // work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded, then handled by the default behaviour, so Back still closes
        // the activity.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end calls bracket super.onRestart so its duration can be measured;
        // onResume below uses the same pattern.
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
        // Start is reported to the state monitor before super.onStart, and its end is marked
        // afterwards.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Stop is reported to the same monitor that received activityStarted, which keeps the
        // started and stopped notices paired.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
