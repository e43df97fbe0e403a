/*
 * A five-tab course browser screen. A ViewPager holds four category-filtered CourseCenterFragment
 * pages plus a ZhuanYeLeiFragment at index 3, and a row of five tab views changes text color and
 * icon to follow the selected page. initView finds the tab views, calls initViewPager to fill the
 * shared fragments list and attach the adapter and page listener, highlights tab 0, then binds
 * each tab to a TextListener. setListener wires back to finish and search to
 * CourseCenterSearchActivity, while the lifecycle overrides wrap their super calls in NBS tracing
 * hooks. All arrays and the fragments list are matched by index 0..4, so their orders must stay
 * aligned.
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
import com.zensavan.supermanager.college.fragment.CourseCenterFragment;
import com.zensavan.supermanager.college.fragment.ZhuanYeLeiFragment;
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
 * 课程中心
 */
@NBSInstrumented
public class CourseCenterActivity extends BaseManagerActivity {

    /**
     * Nothing in this class reads or writes this field.
     */
    public NBSTraceUnit _nbs_trace;

    private ViewPager mViewPager;
    private ArrayList<Fragment> fragments;

    private LinearLayout ll_left_back;
    private LinearLayout ll_course_search;

    /**
     * Filled in initView; slot i is the tab for pager page i, and SetTextColor indexes these three
     * arrays with the same k.
     */
    private LinearLayout viewchild[] = new LinearLayout[5];//装切换条目的数组
    private TextView viewTextColor[] = new TextView[5];//装Tab*5的textView的数组
    private ImageView viewImageColor[] = new ImageView[5];//装Tab*5的ImageView的数组
    /**
     * Indexed by tab position, so entry k here and in imageIconNoSelected must belong to the same
     * tab as viewTextColor[k].
     */
    private int imageIconSelected[] = new int[]{R.drawable.wenhualei_selected, R.drawable.gongjulei_selected, R.drawable.anlilei_selected,
            R.drawable.zhuanyelei_selected, R.drawable.guanlilei_selected};
    private int imageIconNoSelected[] = new int[]{R.drawable.wenhualei_no_selected, R.drawable.gongjulei_no_selected, R.drawable.anlilei_no_selected,
            R.drawable.zhuanyelei_no_selected, R.drawable.guanlilei_no_selected};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coursecenter;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and ends after it, so the measured span covers the
        // base class's create work.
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

    /**
     * Keeps the tab row in step with swipes; tab taps go through TextListener instead.
     */
    @NBSInstrumented
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int currentPage) {
            NBSActionInstrumentation.onPageSelectedEnter(currentPage, this);
            // Tabs are recolored first; then every page except index 3 is cast to
            // CourseCenterFragment and told via hiddenChanged, since casting the page at index 3
            // would throw ClassCastException. Reordering or adding pages requires updating this
            // index check.
            SetTextColor(currentPage);
            // 第4页是ZhuanYeLeiFragment，不是CourseCenterFragment
            if (currentPage != 3 )
                ((CourseCenterFragment) fragments.get(currentPage)).hiddenChanged();
            NBSActionInstrumentation.onPageSelectedExit();
        }
    }

    @Override
    protected void initView() {
        // Must exist before initViewPager adds to it and before any page change reaches the
        // listener.
        fragments = new ArrayList<>();

        mViewPager = (ViewPager) this.findViewById(R.id.myViewPager);

        // Slot order must match the add order in initViewPager, because tab i selects page i.
        viewchild[0] = (LinearLayout) this.findViewById(R.id.ll_course_center_wenhualei);
        viewchild[1] = (LinearLayout) this.findViewById(R.id.ll_course_center_gongjulei);
        viewchild[2] = (LinearLayout) this.findViewById(R.id.ll_course_center_anlilei);
        viewchild[3] = (LinearLayout) this.findViewById(R.id.ll_course_center_zhuanyelei);
        viewchild[4] = (LinearLayout) this.findViewById(R.id.ll_course_center_guanlilei);

        viewTextColor[0] = (TextView) this.findViewById(R.id.tv_course_center_wenhualei);
        viewTextColor[1] = (TextView) this.findViewById(R.id.tv_course_center_gongjulei);
        viewTextColor[2] = (TextView) this.findViewById(R.id.tv_course_center_anlilei);
        viewTextColor[3] = (TextView) this.findViewById(R.id.tv_course_center_zhuanyelei);
        viewTextColor[4] = (TextView) this.findViewById(R.id.tv_course_center_guanlilei);

        viewImageColor[0] = (ImageView) this.findViewById(R.id.iv_course_center_wenhualei);
        viewImageColor[1] = (ImageView) this.findViewById(R.id.iv_course_center_gongjulei);
        viewImageColor[2] = (ImageView) this.findViewById(R.id.iv_course_center_anlilei);
        viewImageColor[3] = (ImageView) this.findViewById(R.id.iv_course_center_zhuanyelei);
        viewImageColor[4] = (ImageView) this.findViewById(R.id.iv_course_center_guanlilei);

        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        ll_course_search = (LinearLayout) findViewById(R.id.ll_course_search);

        // The pager is built before the first highlight because setCurrentItem(0) inside
        // initViewPager runs before the listener is attached, so no callback recolors tab 0.
        initViewPager();
        // Sets the starting highlight explicitly for the reason above.
        SetTextColor(0);
        //不同引号，不同传值
        for (int i = 0; i < 5; i++) {
            final int j = i;
            // Each tab's listener is created with that tab's own index and the shared pager.
            viewchild[i].setOnClickListener(new TextListener(j, mViewPager));
        }
    }

    @Override
    protected void setListener() {
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closes only this activity, returning to whatever screen started it.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_course_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(CourseCenterActivity.this, CourseCenterSearchActivity.class);
                // The search screen receives courseType as the string "0", not an int.
                intent.putExtra("courseType","0");
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    private void initViewPager() {
        // Each CourseCenterFragment gets a category code string; the add order below fixes page
        // indices 0 to 4 for the listener, tabs and icons.
        CourseCenterFragment cultureTypeFragment = new CourseCenterFragment("135");
        CourseCenterFragment toolTypeFragment = new CourseCenterFragment("125");
        CourseCenterFragment caseTypeFragment = new CourseCenterFragment("126");
        ZhuanYeLeiFragment professionTypeFragment = new ZhuanYeLeiFragment();
        CourseCenterFragment managersTypeFragment = new CourseCenterFragment("128");
        fragments.add(cultureTypeFragment);
        fragments.add(toolTypeFragment);
        fragments.add(caseTypeFragment);
        fragments.add(professionTypeFragment);
        fragments.add(managersTypeFragment);
        // The adapter gets the same list instance the page listener reads, so a page's index here
        // is also its index in fragments.
        ViewPageScrollAdapter scrollAdapter = new ViewPageScrollAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(scrollAdapter);
        // The listener is set after this call, so moving to page 0 triggers no onPageSelected.
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new CourseCenterActivity.MyOnPageChangeListener());

        // With five pages, a limit of 4 keeps every page retained once created, so hiddenChanged
        // in the listener reaches live fragments rather than recreated ones.
        mViewPager.setOffscreenPageLimit(4);
}

    /**
     * Loops over all five tabs. Example: i=2 sets slot 2 to main_blue with imageIconSelected[2],
     * and slots 0, 1, 3 and 4 to six2 with their unselected icons; an i outside 0..4 leaves every
     * tab unselected.
     */
    private void SetTextColor(int i) {
        for (int k = 0; k < 5; k++) {
            if (k == i) {//呗选中的tab的字体颜色变成蓝色去数组里面取
                viewTextColor[k].setTextColor(getResources().getColor(R.color.main_blue));
                viewImageColor[k].setImageResource(imageIconSelected[k]);
            } else {//其余未选中的tab字体变成灰色
                viewTextColor[k].setTextColor(getResources().getColor(R.color.six2));
                viewImageColor[k].setImageResource(imageIconNoSelected[k]);
            }
        }
    }
}
