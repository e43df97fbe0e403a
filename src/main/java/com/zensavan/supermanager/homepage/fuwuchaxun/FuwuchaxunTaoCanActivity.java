/*
 * Hosts two swipeable tabs of service records for one organisation, training records at index 0
 * and activity records at index 1, inside a ViewPager. initView reads the orgid, wl_code, orgname
 * and tag extras, builds both fragments with orgid, opens the tab chosen by tag and highlights its
 * header. After that, header taps go through TextListener, and page changes come back through
 * MyOnPageChangeListener to re-highlight the header. The right-hand button opens
 * SigninRecordActivity with wl_code. initData loads nothing itself.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun;

import android.content.Intent;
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
import com.zensavan.supermanager.homepage.fuwuchaxun.fragment.ActivityServiceRecordFragment;
import com.zensavan.supermanager.homepage.fuwuchaxun.fragment.TrainServiceRecordFragment;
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
 * 服务查询
 */
@NBSInstrumented
public class FuwuchaxunTaoCanActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back, ll_right_layout;
    private TextView tv_title;
    /**
     * Headers, their labels and their indicator views are indexed by tab position, and that order
     * must match the order in which initViewPager adds the fragments.
     */
    private LinearLayout[] ll_service = new LinearLayout[2];
    public TextView[] tv_service = new TextView[2];
    private View[] iv_service = new View[2];
    /**
     * Starting tab from the "tag" extra, 0 when absent; a value other than 0 or 1 leaves every
     * header unhighlighted in setTextColor.
     */
    private int tag;
    /**
     * Each extra keeps its empty-string default when the intent lacks it.
     */
    public String orgid = "";//传入子fragment的值
    public String wl_code = "";
    private String orgname = "";
    public ArrayList<Fragment> fragments;
    private ViewPager viewpager;

    @Override
    protected void initView() {
        if (getIntent().getStringExtra("orgid") != null)
            orgid = getIntent().getStringExtra("orgid");

        if (getIntent().getStringExtra("wl_code") != null)
            wl_code = getIntent().getStringExtra("wl_code");

        if (getIntent().getStringExtra("orgname") != null)
            orgname = getIntent().getStringExtra("orgname");

        ll_left_back = findViewById(R.id.ll_left_back);
        ll_right_layout = findViewById(R.id.ll_right_layout);
        tv_title = findViewById(R.id.tv_title);
        // With no orgname extra the title shows an empty string.
        tv_title.setText(orgname);

        viewpager = findViewById(R.id.viewpager);

        ll_service[0] = findViewById(R.id.ll_train_service_record);
        ll_service[1] = findViewById(R.id.ll_activity_service_record);

        tv_service[0] = findViewById(R.id.tv_train_service_record);
        tv_service[1] = findViewById(R.id.tv_activity_service_record);

        iv_service[0] = findViewById(R.id.iv_train_service_record);
        iv_service[1] = findViewById(R.id.iv_activity_service_record);

        tag = getIntent().getIntExtra("tag", 0);

        // The pager is set up before the headers are colored, and setCurrentItem runs before the
        // page listener is added, so the first selection never reaches onPageSelected and the
        // explicit setTextColor call below is what highlights the starting tab.
        initViewPager(tag);
        setTextColor(tag);
    }

    @Override
    protected void setListener() {

        for (int j = 0; j < 2; j++) {

            // Each header gets a TextListener built with its own index and the pager, so index j
            // is the tab that header stands for.
            ll_service[j].setOnClickListener(new TextListener(j, viewpager));
        }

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

        ll_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(FuwuchaxunTaoCanActivity.this, SigninRecordActivity.class);
                // Only wl_code is forwarded; orgid and orgname are not passed to the sign-in
                // record screen.
                intent.putExtra("wl_code", wl_code);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The fragments receive orgid through their constructors in initViewPager.
     */
    @Override
    protected void initData() {

    }

    private void initViewPager(int tag) {
        fragments = new ArrayList<Fragment>();
        // Both fragments are created with the orgid as it stands after the extras are read, so
        // initViewPager must run after that.
        TrainServiceRecordFragment trainServiceRecordFragment = new TrainServiceRecordFragment(orgid);//培训服务记录
        ActivityServiceRecordFragment activityServiceRecordFragment = new ActivityServiceRecordFragment(orgid);//活动服务记录

        fragments.add(trainServiceRecordFragment);
        fragments.add(activityServiceRecordFragment);

        ViewPageScrollAdapter viewPageScrollAdapter = new ViewPageScrollAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(viewPageScrollAdapter);
        viewpager.setCurrentItem(tag);
        MyOnPageChangeListener myOnPageChangeListener = new MyOnPageChangeListener();
        viewpager.addOnPageChangeListener(myOnPageChangeListener);
        // With two pages, an offscreen limit of 1 keeps the non-visible fragment alive as well, so
        // switching tabs does not recreate either one.
        viewpager.setOffscreenPageLimit(1);
    }

    /**
     * Colors every header in one pass. For example, tag 1 sets index 0 to unchecked and index 1 to
     * checked, so exactly one header is highlighted when tag is 0 or 1.
     */
    private void setTextColor(int tag) {
        for (int i = 0; i < tv_service.length; i++) {
            if (i == tag) {
                SetTitleCheckedColorUtil.setColor(this.context, tv_service[i], iv_service[i], true);
            } else {
                SetTitleCheckedColorUtil.setColor(this.context, tv_service[i], iv_service[i], false);
            }
        }
    }

    @NBSInstrumented
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // Runs for swipes and for page changes made through the header listeners alike,
            // keeping the highlight on the page now shown.
            setTextColor(position);//跟着导航走
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fwcx_tc;
    }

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
