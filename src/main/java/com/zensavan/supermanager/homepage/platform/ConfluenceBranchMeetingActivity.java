/*
 * Two-tab screen for branch meeting status: a ViewPager with a monthly and a yearly meeting
 * fragment under a header row of two tabs. Index 0 is the month tab and page and index 1 the year
 * ones, in the three view arrays, the fragment list and the TextListener indices. Tapping a header
 * passes its index and the pager to TextListener, and each page selection recolors the tabs
 * through setTextColor. initView must run before setListener, because setListener attaches
 * listeners to the views that initView looks up and then builds the pager.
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
import com.zensavan.supermanager.homepage.platform.fragment.MonthMeetingFragment;
import com.zensavan.supermanager.homepage.platform.fragment.YearMeetingFragment;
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
 * 汇支部会议情况
 */
@NBSInstrumented
public class ConfluenceBranchMeetingActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private TextView tv_title;

    /**
     * These arrays have a fixed size of two, and setTextColor loops over exactly two entries.
     * Adding a tab means growing these arrays and that loop together.
     */
    private LinearLayout[] ll_confluence_branch_meeting = new LinearLayout[2];
    private TextView[] tv_confluence_branch_meeting = new TextView[2];
    private View[] iv_confluence_branch_meeting = new View[2];
    private ViewPager viewpager;
    public ArrayList<Fragment> fragments;

    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("汇支部会议情况");

        // The pager must be found before setListener runs, because initViewPager and both
        // TextListener instances use it.
        viewpager = findViewById(R.id.viewpager);
        ll_confluence_branch_meeting[0] = findViewById(R.id.ll_month_meeting_num);
        ll_confluence_branch_meeting[1] = findViewById(R.id.ll_year_meeting_num);
        tv_confluence_branch_meeting[0] = findViewById(R.id.tv_month_meeting_num);
        tv_confluence_branch_meeting[1] = findViewById(R.id.tv_year_meeting_num);
        iv_confluence_branch_meeting[0] = findViewById(R.id.iv_month_meeting_num);
        iv_confluence_branch_meeting[1] = findViewById(R.id.iv_year_meeting_num);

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
        // Each header gets its page index. The fragments are added below in the same order, month
        // then year.
        ll_confluence_branch_meeting[0].setOnClickListener(new TextListener(0, viewpager));
        ll_confluence_branch_meeting[1].setOnClickListener(new TextListener(1, viewpager));
        // The pager is built here, after the tab listeners are attached, not in initView.
        initViewPager();
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        MonthMeetingFragment monthMeetingFragment = new MonthMeetingFragment();//月度例会
        YearMeetingFragment yearMeetingFragment = new YearMeetingFragment();//年度例会
        fragments.add(monthMeetingFragment);
        fragments.add(yearMeetingFragment);
        ViewPageScrollAdapter pageScrollAdapter = new ViewPageScrollAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(pageScrollAdapter);//给ViewPager设置适配器
        // This runs before the page-change listener is added, so setTextColor is not called for
        // this first selection.
        viewpager.setCurrentItem(0);// 默认设置为第一页
        viewpager.addOnPageChangeListener(new MyOnPageChangeListener());
        // With two pages, a limit of one keeps the other page alive, so switching tabs does not
        // recreate it.
        viewpager.setOffscreenPageLimit(1); // 设置预加载的页面数，这里设置为了N-1页
    }

    // 设置选中的title颜色
    private void setTextColor(int index) {
        // The tab whose index matches the selected page is marked checked and the other unchecked.
        // For index 1, the month tab is cleared and the year tab highlighted.
        for (int i = 0; i < 2; i++) {
            if (i == index) {
                SetTitleCheckedColorUtil.setColor(context, tv_confluence_branch_meeting[i], iv_confluence_branch_meeting[i], true);
            } else {
                SetTitleCheckedColorUtil.setColor(context, tv_confluence_branch_meeting[i], iv_confluence_branch_meeting[i], false);
            }
        }
    }

    @NBSInstrumented
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            setTextColor(position);
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_confluence_branch_meeting;
    }

    /**
     * Nothing is loaded at activity level; data for the meeting pages is not fetched here.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so that call is measured.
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
