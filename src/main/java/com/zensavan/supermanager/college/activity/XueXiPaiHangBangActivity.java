/*
 * Shows a ranking screen with four tabs. Each tab is a fragment paged in a ViewPager under a row
 * of four header cells. initView reads the starting tab from the "index" extra and binds each
 * header's cell, text and icon into three parallel arrays. It highlights the chosen header, builds
 * the pager, and gives each header a TextListener holding its position and the pager. Page changes
 * call back into setTextColor, so the header highlight follows the visible page. The lifecycle
 * overrides only wrap the superclass calls with tracing hooks.
 */
package com.zensavan.supermanager.college.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.fragment.MonthPaiMingFragment;
import com.zensavan.supermanager.college.fragment.TodayPaiMingFragment;
import com.zensavan.supermanager.college.fragment.WeekPaiMingFragment;
import com.zensavan.supermanager.college.fragment.XueFenPaiMingFragment;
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
 * 学习排行榜界面
 */
@NBSInstrumented
public class XueXiPaiHangBangActivity extends BaseManagerActivity {

    /**
     * Layout resource id handed back from getLayoutId.
     */
    private static final int cur_btn_paiming = R.layout.activity_xuexi_paihangbang;
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_back; //返回按钮
    private ViewPager mViewPager;
    /**
     * Filled once in initViewPager. Position i in this list is the page that header i selects and
     * highlights, so its order must match the header arrays.
     */
    private ArrayList<Fragment> fragments;

    // 默认选中的下标
    private int index = 0;
    // 表头 4个控件的数组
    private LinearLayout[] viewchild = new LinearLayout[4];
    /**
     * Index i in viewchild, viewTextColor and viewImageColor is the same tab. setTextColor loops
     * over a fixed 4, so adding a tab means resizing all three arrays and the fragment list
     * together.
     */
    private TextView[] viewTextColor = new TextView[4];
    private ImageView[] viewImageColor = new ImageView[4];

    @Override
    protected int getLayoutId() {
        return cur_btn_paiming;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // A missing extra gives 0, the first tab. The value is not range-checked, so anything
        // outside 0–3 leaves every header unhighlighted.
        index = intent.getIntExtra("index",0);
        fragments = new ArrayList<>();
        mViewPager = (ViewPager) findViewById(R.id.myViewPager);
        ll_back = ((LinearLayout) findViewById(R.id.ll_back));

        viewchild[0] = (LinearLayout) findViewById(R.id.ll_jinri_paiming);
        viewchild[1] = (LinearLayout) findViewById(R.id.ll_benzhou_paiming);
        viewchild[2] = (LinearLayout) findViewById(R.id.ll_benyue_paiming);
        viewchild[3] = (LinearLayout) findViewById(R.id.ll_xuefen_paiming);

        viewTextColor[0] = (TextView) findViewById(R.id.tv_jinri_paiming);
        viewTextColor[1] = (TextView) findViewById(R.id.tv_benzhou_paiming);
        viewTextColor[2] = (TextView) findViewById(R.id.tv_benyue_paiming);
        viewTextColor[3] = (TextView) findViewById(R.id.tv_xuefen_paiming);

        viewImageColor[0] = (ImageView) findViewById(R.id.iv_jinri_paiming);
        viewImageColor[1] = (ImageView) findViewById(R.id.iv_benzhou_paiming);
        viewImageColor[2] = (ImageView) findViewById(R.id.iv_benyue_paiming);
        viewImageColor[3] = (ImageView) findViewById(R.id.iv_xuefen_paiming);

        // This explicit call is needed because initViewPager attaches the page-change listener
        // only after setCurrentItem. Selecting the start page there fires no onPageSelected, so
        // without this call no header would be highlighted on entry.
        setTextColor(index);

        initViewPager(index);

        // Each header gets its own TextListener built from its position and the shared pager, so
        // tapping header i is handled by that listener.
        for (int i = 0; i < viewchild.length; i++) {
            int finalI = i;
            viewchild[i].setOnClickListener(new TextListener(finalI, mViewPager));
        }
    }
    @Override
    protected void setListener() {
        // The back cell just closes the activity; it does not switch tabs first.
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
    }
    /**
     * The index parameter shadows the field of the same name; both hold the starting tab passed
     * from initView.
     */
    private void initViewPager(int index) {
        // 有几个标题就添加几个viewpager的子页面
        TodayPaiMingFragment todayPaiMingFragment = new TodayPaiMingFragment();
        WeekPaiMingFragment weekPaiMingFragment = new WeekPaiMingFragment();
        MonthPaiMingFragment monthPaiMingFragment = new MonthPaiMingFragment();
        XueFenPaiMingFragment xueFenPaiMingFragment = new XueFenPaiMingFragment();

        fragments.add(todayPaiMingFragment);
        fragments.add(weekPaiMingFragment);
        fragments.add(monthPaiMingFragment);
        fragments.add(xueFenPaiMingFragment);

        // 适配器 ViewPageScrollAdapter
        ViewPageScrollAdapter pageScrollAdapter = new ViewPageScrollAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pageScrollAdapter);

        // Opens straight on the requested tab; for example, index 2 shows the month fragment, the
        // third page added above.
        mViewPager.setCurrentItem(index);
        MyOnPageChangeListener myOnPageChangeListener = new MyOnPageChangeListener();
        mViewPager.setOnPageChangeListener(myOnPageChangeListener);

        // With four pages, a limit of 3 keeps every page within reach of any other. Once created,
        // the pages stay alive while the user swipes between tabs.
        mViewPager.setOffscreenPageLimit(3);
    }

    /**
     * 设置每个标题的选中颜色
     */
    private void setTextColor(int index) {

        // For example, index 1 marks header 1 as checked and headers 0, 2 and 3 as unchecked, so
        // exactly one header is highlighted for an in-range index.
        for(int i = 0;i<4 ;i++){
            if(i == index){
                SetTitleCheckedColorUtil.setColor(context,viewTextColor[i],viewImageColor[i],true);
            }else{
                SetTitleCheckedColorUtil.setColor(context,viewTextColor[i],viewImageColor[i],false);
            }
        }
    }
    @NBSInstrumented
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * arg0 is the position of the newly shown page, which matches the header index because
         * both follow the same order.
         */
        public void onPageSelected(int arg0) {
            NBSActionInstrumentation.onPageSelectedEnter(arg0, this);
            // 设置标题选中颜色
            setTextColor(arg0);
            NBSActionInstrumentation.onPageSelectedExit();
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageScrollStateChanged(int arg0) {
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override brackets its superclass call between begin and end tracing
        // hooks; the superclass call must stay between them.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);

        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onRestart() {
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
    /**
     * Called when the activity is becoming visible to the user.
     */
    @Override
    protected void onStart() {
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
