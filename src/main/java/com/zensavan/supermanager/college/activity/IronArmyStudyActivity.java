/*
 * Shows a five-tab screen. A ViewPager holds five IronArmyStudyFragment pages, built with the
 * arguments "1" to "5". Five tab views sit in parallel arrays indexed 0 to 4. A tab tap reaches
 * the pager through a TextListener that carries the tab's index. A page change reaches
 * MyOnPageChangeListener, which calls setTextColor to recolor every tab. setListener reads the
 * arrays and viewpager that initView fills, so it only works after initView has run.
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
import com.zensavan.supermanager.college.fragment.IronArmyStudyFragment;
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
 * @DESC: 铁军学堂
 */
@NBSInstrumented
public class IronArmyStudyActivity extends BaseManagerActivity{
    public NBSTraceUnit _nbs_trace;
    private ImageView iv_right_icon;
    private TextView tv_title;
    private LinearLayout ll_left_back;
    private LinearLayout ll_right_layout;
    private ArrayList<Fragment> fragments;
    private ViewPager viewpager;
    /**
     * viewchild, viewTextColor and viewImageColor are parallel arrays indexed by tab position 0 to
     * 4. They use the same order as the fragments list and both icon arrays, and their length of 5
     * must match the hard-coded loop bounds below.
     */
    private LinearLayout[] viewchild = new LinearLayout[5];
    private TextView[] viewTextColor = new TextView[5];
    private ImageView[] viewImageColor = new ImageView[5];
    /**
     * imageIconSelected[i] and imageIconNoSelected[i] are the two icon states of tab i, so their
     * order must match the viewImageColor slots filled in initView.
     */
    private int[] imageIconSelected={R.drawable.wenhualei_selected,R.drawable.gongjulei_selected,
                                     R.drawable.anlilei_selected,R.drawable.zhuanyelei_selected,R.drawable.guanlilei_selected};
    private int[] imageIconNoSelected={R.drawable.wenhualei_no_selected,R.drawable.gongjulei_no_selected,
            R.drawable.anlilei_no_selected,R.drawable.zhuanyelei_no_selected,R.drawable.guanlilei_no_selected};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ironarmystudy;
    }


    @Override
    protected void initView() {
        // Created here because initViewPager, called at the end of this method, adds the pages to
        // this list.
        fragments = new ArrayList<>();
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        ll_right_layout = (LinearLayout) findViewById(R.id.ll_right_layout);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("铁军学堂");
        iv_right_icon = (ImageView) findViewById(R.id.iv_right_icon);
        iv_right_icon.setImageResource(R.drawable.black_search);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // The slot each view goes into decides which page it stands for: slot i is paired with the
        // fragment built with argument i+1.
        viewchild[0] = (LinearLayout) findViewById(R.id.ll_seeding);
        viewchild[1] = (LinearLayout) findViewById(R.id.ll_watering);
        viewchild[2] = (LinearLayout) findViewById(R.id.ll_fertilize);
        viewchild[3] = (LinearLayout) findViewById(R.id.ll_harvest);
        viewchild[4] = (LinearLayout) findViewById(R.id.ll_method);

        viewTextColor[0] = (TextView) findViewById(R.id.tv_seeding);
        viewTextColor[1] = (TextView) findViewById(R.id.tv_watering);
        viewTextColor[2] = (TextView) findViewById(R.id.tv_fertilize);
        viewTextColor[3] = (TextView) findViewById(R.id.tv_harvest);
        viewTextColor[4] = (TextView) findViewById(R.id.tv_method);
        viewImageColor[0] = (ImageView) findViewById(R.id.iv_seeding);
        viewImageColor[1] = (ImageView) findViewById(R.id.iv_watering);
        viewImageColor[2] = (ImageView) findViewById(R.id.iv_fertilize);
        viewImageColor[3] = (ImageView) findViewById(R.id.iv_harvest);
        viewImageColor[4] = (ImageView) findViewById(R.id.iv_method);
        // Runs last, after every tab view has been looked up and the fragments list exists.
        initViewPager();
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        // The bound 5 must stay equal to the array lengths and the number of fragments, or a tab
        // gets no listener or the index goes out of bounds.
        for (int i = 0; i < 5; i++) {
            // Each tab gets its own TextListener holding its index i and the shared pager.
            viewchild[i].setOnClickListener(new TextListener(i,viewpager));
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
                // Opens the search screen with courseType "1".
                Intent intent = new Intent(IronArmyStudyActivity.this,CourseCenterSearchActivity.class);
                intent.putExtra("courseType","1");
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initViewPager() {
        // Pages are added in argument order, so pager position i holds the fragment built with
        // String.valueOf(i + 1).
        IronArmyStudyFragment ironArmyStudyFragment1 = new IronArmyStudyFragment("1");
        IronArmyStudyFragment ironArmyStudyFragment2 = new IronArmyStudyFragment("2");
        IronArmyStudyFragment ironArmyStudyFragment3 = new IronArmyStudyFragment("3");
        IronArmyStudyFragment ironArmyStudyFragment4 = new IronArmyStudyFragment("4");
        IronArmyStudyFragment ironArmyStudyFragment5 = new IronArmyStudyFragment("5");
        fragments.add(ironArmyStudyFragment1);
        fragments.add(ironArmyStudyFragment2);
        fragments.add(ironArmyStudyFragment3);
        fragments.add(ironArmyStudyFragment4);
        fragments.add(ironArmyStudyFragment5);
        ViewPageScrollAdapter fragmentAdapter = new
                ViewPageScrollAdapter(
                getSupportFragmentManager(), fragments);
        viewpager.setAdapter(fragmentAdapter);
        // The page-change listener is attached only after this call, so setTextColor does not run
        // for the first page; the starting tab look comes from the layout.
        viewpager.setCurrentItem(0); // 设置当前现实为第一个fragment
        MyOnPageChangeListener myOnPageChangeListener = new MyOnPageChangeListener();
        // setOnPageChangeListener keeps a single listener, so a later call with another listener
        // would replace this one.
        viewpager.setOnPageChangeListener(myOnPageChangeListener);// 添加监听器
        // A limit of 4 keeps the current page plus four neighbours alive, so all five fragments
        // stay in memory once they are created.
        viewpager.setOffscreenPageLimit(4);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the work done inside the base class's onCreate
        // falls inside the traced span.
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

    @NBSInstrumented
    public  class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        @Override
        public void onPageSelected(int pos) {
            NBSActionInstrumentation.onPageSelectedEnter(pos, this);
            setTextColor(pos);
            NBSActionInstrumentation.onPageSelectedExit();
        }
    }
    /**
     * Marks exactly one tab as selected. For example, pos = 2 makes tab 2 main_blue with its
     * selected icon, and tabs 0, 1, 3 and 4 become six2 with their unselected icons. A pos outside
     * 0 to 4 leaves every tab unselected.
     */
    private void setTextColor(int pos) {
        for (int i = 0; i < 5; i++) {
            if (i==pos){
                viewTextColor[i].setTextColor(getResources().getColor(R.color.main_blue));
                viewImageColor[i].setImageResource(imageIconSelected[i]);
            }else {
                viewTextColor[i].setTextColor(getResources().getColor(R.color.six2));
                viewImageColor[i].setImageResource(imageIconNoSelected[i]);
            }

        }
    }

}
