/*
 * Shows platform operation data as a two-page ViewPager, business condition and operate module,
 * each with a tappable header. Index 0 and 1 mean the same page everywhere: in the three header
 * arrays, in the fragment list and in the pager positions. initView only binds views. setListener
 * attaches the header listeners and then builds the pager, so it must run after initView. When a
 * page is selected, MyOnPageChangeListener recolors the headers through setTextColor so that only
 * the selected one is highlighted.
 */
package com.zensavan.supermanager.homepage.platform;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.platform.fragment.BusinessConditionFragment;
import com.zensavan.supermanager.homepage.platform.fragment.OperateModuleFragment;
import com.zensavan.supermanager.util.viewpagescroll.SetTitleCheckedColorUtil;
import com.zensavan.supermanager.util.viewpagescroll.TextListener;
import com.zensavan.supermanager.util.viewpagescroll.ViewPageScrollAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

/**
 * 平台运营
 */
@NBSInstrumented
public class PlatformOperateActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private TextView tv_title;
    private ViewPager viewpager;
    public ArrayList<Fragment> fragments;
    /**
     * Sized at two to match the two fragments added in initViewPager. The header containers, texts
     * and iv_ views share one index per tab.
     */
    private LinearLayout[] ll_platform_operate = new LinearLayout[2];
    private TextView[] tv_platform_operate = new TextView[2];
    private View[] iv_platform_operate = new View[2];

    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("平台运营");

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        ll_platform_operate[0] = (LinearLayout) findViewById(R.id.ll_business_condition);
        ll_platform_operate[1] = (LinearLayout) findViewById(R.id.ll_operate_module);
        tv_platform_operate[0] = (TextView) findViewById(R.id.tv_business_condition);
        tv_platform_operate[1] = (TextView) findViewById(R.id.tv_operate_module);
        iv_platform_operate[0] = findViewById(R.id.iv_business_condition);
        iv_platform_operate[1] = findViewById(R.id.iv_operate_module);

    }

    @Override
    protected void setListener() {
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
        // Each header gets a TextListener holding its index and the pager. viewpager must already
        // be bound here, which is why initView has to come first.
        for (int i = 0; i < ll_platform_operate.length; i++) {
            ll_platform_operate[i].setOnClickListener(new TextListener(i, viewpager));
        }
        // The pager is built here, after the header listeners are attached, not in initView.
        initViewPager();
    }

    @Override
    protected void initData() {
    }

    // 初始化ViewPager
    private void initViewPager() {
        // The order in which pages are added fixes what index 0 and 1 mean for the header arrays.
        fragments = new ArrayList<Fragment>();
        BusinessConditionFragment cf1 = new BusinessConditionFragment();
        OperateModuleFragment cf2 = new OperateModuleFragment();
        fragments.add(cf1);
        fragments.add(cf2);

        ViewPageScrollAdapter adapter = new ViewPageScrollAdapter(
                getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // This runs before the change listener is added, so the initial selection does not trigger
        // setTextColor. The headers keep their initial look until the page first changes.
        viewpager.setCurrentItem(0);
        MyOnPageChangeListener listener = new MyOnPageChangeListener();
        viewpager.addOnPageChangeListener(listener);
        // With two pages, a limit of 1 keeps the neighbouring page alive, so neither fragment is
        // torn down when the user switches.
        viewpager.setOffscreenPageLimit(1);
    }

    /**
     * Highlights header i and resets the rest. For i = 1, index 0 gets false and index 1 gets
     * true; a position with no matching header leaves every header unselected.
     */
    private void setTextColor(int i) {
        for (int j = 0; j < tv_platform_operate.length; j++) {
            if (j == i) {
                SetTitleCheckedColorUtil.setColor(context, tv_platform_operate[j], iv_platform_operate[j], true);
            } else {
                SetTitleCheckedColorUtil.setColor(context, tv_platform_operate[j], iv_platform_operate[j], false);
            }
        }
    }

    // 监听viewpager页面变化
    @NBSInstrumented
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Only selection matters here, so the scroll callbacks are left empty.
         */
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int p) {
            NBSActionInstrumentation.onPageSelectedEnter(p, this);
            setTextColor(p);
            NBSActionInstrumentation.onPageSelectedExit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platform_operate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As in the other activities, tracing starts before super.onCreate and ends after it
        // returns.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 监听物理键的点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code, then returns the superclass result unchanged.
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

    @Override
    protected void onStart() {
        // The start and stop hooks report to NBSApplicationStateMonitor ahead of the superclass
        // calls.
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
