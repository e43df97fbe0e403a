/*
 * Shows two swipeable tabs in a ViewPager, a course list at index 0 and a personal study page at
 * index 1, with two header labels that select a page when tapped and are restyled whenever a page
 * is selected. It subscribes to RoleChangeEvent over EventBus. After a change is flagged, each
 * time the fragment is shown again it reloads the data of the tab then selected and marks that tab
 * done. Once both tabs are done, the next show clears the flag. The search icon appears only on
 * the course tab and opens the course search screen.
 */
package com.zensavan.supermanager.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.bean.RoleChangeEvent;
import com.zensavan.supermanager.college.activity.CourseCenterSearchActivity;
import com.zensavan.supermanager.college.fragment.CollegeCoursesFragment;
import com.zensavan.supermanager.college.fragment.MyStudyFragment;
import com.zensavan.supermanager.util.viewpagescroll.TextListener;
import com.zensavan.supermanager.util.viewpagescroll.ViewPageScrollAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollegeFragment extends BaseFragmentMB {

    /**
     * Header labels indexed like the pages (0 courses, 1 my study); the click-listener loop and
     * setTextColor both assume exactly two.
     */
    private TextView[] viewTextColor = new TextView[2];
    private ViewPager mViewPager;
    private ArrayList<Fragment> fragments;
    /**
     * Index of the selected page, written only in onPageSelected; it starts at 0 to match
     * setCurrentItem(0) and decides which tab onHiddenChanged reloads.
     */
    private int status;
    private ImageView iv_search;
    /**
     * Each flag is set once that tab has reloaded after a role change and is cleared when a new
     * role change arrives, so each role change reloads both tabs again.
     */
    private boolean collegeCourse = false;
    private boolean myStudy = false;
    /**
     * Last value received from RoleChangeEvent; while true, every show of the fragment reloads one
     * tab.
     */
    private boolean isChange;

    public static CollegeFragment newInstance() {
        return new CollegeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study;
    }

    @Override
    protected void initView(View v) {
        mViewPager = (ViewPager) v.findViewById(R.id.myViewPager);
        viewTextColor[0] = (TextView) v.findViewById(R.id.tv_my_college);
        viewTextColor[1] = (TextView) v.findViewById(R.id.tv_my_study);
        iv_search = (ImageView) v.findViewById(R.id.iv_search);
        // Runs after mViewPager is found and before setTextColor(0), which needs both labels
        // already assigned.
        initViewPager();
        setTextColor(0);
        for (int i = 0; i < 2; i++) {
            viewTextColor[i].setOnClickListener(new TextListener(i,mViewPager));
        }
        // Registration is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread, the same thread that runs onHiddenChanged, so the flags are
     * read and written on one thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowRoleEvent(RoleChangeEvent event){
        // An event with isChange false also overwrites the field, which stops pending reloads
        // without resetting the two tab flags.
        isChange = event.isChange;
        if (isChange) {
            collegeCourse = false;
            myStudy = false;
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Example: a role change sets isChange and clears both flags. Showing on tab 0 reloads
     * courses, and showing on tab 1 later reloads my study. The third show sees both flags set and
     * clears isChange. Showing twice on the same tab reloads that tab twice.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isChange){
            if(collegeCourse && myStudy) {
                isChange = false;
            } else {
                if (status == 0){
                    collegeCourse = true;
                    ((CollegeCoursesFragment)fragments.get(0)).initData();
                } else {
                    myStudy = true;
                    ((MyStudyFragment)fragments.get(1)).initData();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setListener() {
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(activity, CourseCenterSearchActivity.class);
                // The search screen receives courseType "0".
                intent.putExtra("courseType", "0");
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**-----------------切换界面--------------------*/
    private void initViewPager() {
        fragments = new ArrayList<Fragment>();
        /** 大学Fragment */
        CollegeCoursesFragment mCollege = new CollegeCoursesFragment();
        /**我的学习*/
        MyStudyFragment mMyStudyFragment = new MyStudyFragment();

        // List order fixes the page indexes, and the casts in onHiddenChanged rely on courses at 0
        // and my study at 1.
        fragments.add(mCollege);
        fragments.add(mMyStudyFragment);

        // Bind Adapter
        ViewPageScrollAdapter mViewPagerAdapter = new ViewPageScrollAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setCurrentItem(0);
        MyOnPageChangeListener listener = new MyOnPageChangeListener();
        mViewPager.addOnPageChangeListener(listener);
        // With only two pages, a limit of 1 keeps both fragments attached while either is shown.
        mViewPager.setOffscreenPageLimit(1);
    }

    @NBSInstrumented
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            setTextColor(position);
            status = position;
            // The search icon is shown only on the course tab.
            if(position == 0){
                iv_search.setVisibility(View.VISIBLE);
            } else {
                iv_search.setVisibility(View.GONE);
            }
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }

    }


    // 修改标题头的颜色
    private void setTextColor(int type) {
        // The selected label gets white 20sp bold text and the other gets college_my_study-colored
        // 17sp normal text.
        for (int i = 0; i < 2; i++) {
            if(i == type){
                viewTextColor[i].setTextColor(getResources().getColor(R.color.white));
                viewTextColor[i].setTextSize(20);
                viewTextColor[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }else{
                viewTextColor[i].setTextColor(getResources().getColor(R.color.college_my_study));
                viewTextColor[i].setTextSize(17);
                viewTextColor[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

}
