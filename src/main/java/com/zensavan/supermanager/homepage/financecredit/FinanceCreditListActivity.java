/*
 * Lists credit applications in six tabs, each a FinanceCreditListFragment created with its tab
 * index 0 to 5. The indexes follow the title order: all, under review, approved, rejected, refused
 * and pending submission. The toolbar icon opens the search screen, and the add button opens the
 * commit screen with request code 100. An OK result for request code 100 or 101 reruns initTab,
 * which replaces every fragment and the adapter. That rerun is how the lists refresh after a
 * submit. initData is empty, so any list loading happens inside the fragments.
 */
package com.zensavan.supermanager.homepage.financecredit;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.SingleClickListener;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.financecredit.fragment.FinanceCreditListFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

/**
 * 金融授信列表页面
 */
@NBSInstrumented
public class FinanceCreditListActivity extends BaseManagerActivity {

    /**
     * Trace handle for the performance instrumentation; this class never reads it.
     */
    public NBSTraceUnit _nbs_trace;
    private TabLayout tablayout;
    private ViewPager vp;
    private ArrayList<String> mTitle;
    private ArrayList<Fragment> fragmentList;
    /**
     * Add button. It uses SingleClickListener, so its handler is onSingleClick rather than
     * onClick.
     */
    private ImageView iv_add_finance_credit;

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("金融授信");
        ((ImageView) findViewById(R.id.iv_right_icon)).setImageResource(R.drawable.black_search);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        vp = (ViewPager) findViewById(R.id.vp);
        iv_add_finance_credit = (ImageView) findViewById(R.id.iv_add_finance_credit);
        // Must follow the findViewById calls, because initTab uses vp and tablayout.
        initTab();
    }

    @Override
    protected void setListener() {
        findViewById(R.id.ll_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.iv_right_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(context, SearchFinanceCreditListActivity.class);
                intent.putExtra("spName", "searchfinancecredit");
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        iv_add_finance_credit.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                Intent intent = new Intent(context, CommitFinanceCreditActivity.class);
                // Request code 100 makes onActivityResult rebuild the tabs when the commit screen
                // returns OK.
                startActivityForResult(intent, 100);
            }
        });
    }

    private void initTab() {
        // New lists on every call, so a rerun after a result starts again from six fresh
        // fragments.
        mTitle = new ArrayList<>();
        fragmentList = new ArrayList<>();
        mTitle.add("全部");
        mTitle.add("审核中");
        mTitle.add("已通过");
        mTitle.add("已驳回");
        mTitle.add("已拒绝");
        mTitle.add("待提交");
        // The loop index is each fragment's only argument, so tab position and fragment argument
        // always match. Inserting a title shifts every later index.
        for (int i = 0; i < mTitle.size(); i++) {
            fragmentList.add(FinanceCreditListFragment.newInstance(i));
        }
        // With six pages this gives a limit of 5, so every page stays attached once created.
        vp.setOffscreenPageLimit(mTitle.size() - 1);
        // Unlike the detail screen's adapter, this one does not override instantiateItem.
        // fragmentList is only read through getItem.
        vp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitle.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }
        });
        // Tab labels come from getPageTitle, so mTitle and fragmentList must stay the same length.
        tablayout.setupWithViewPager(vp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 100:
                initTab();
                break;
            // Code 101 is never started from this class, but an OK result with it rebuilds the
            // tabs the same way as 100.
            case 101:
                initTab();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_financecredit_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps its super call in tracing start/end markers and adds no
        // behaviour of its own.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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
