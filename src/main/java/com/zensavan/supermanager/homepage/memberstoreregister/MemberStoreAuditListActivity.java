/*
 * Two-tab screen that switches between NotReviewedFragment and ReviewedFragment inside a ViewPager
 * and keeps the tab headers in step with the visible page. initView sets up the header bar, finds
 * the tab views and then calls initViewPager. setListener makes each tab header select its page,
 * and MyOnPageChangeListener restyles the headers whenever the pager settles on a page, including
 * after swipes. Index 0 is the not-reviewed list and index 1 the reviewed list; the fragment
 * order, the click handlers and the listener all rely on that mapping.
 */
package com.zensavan.supermanager.homepage.memberstoreregister;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberstoreregister.fragment.NotReviewedFragment;
import com.zensavan.supermanager.homepage.memberstoreregister.fragment.ReviewedFragment;
import com.zensavan.supermanager.util.viewpagescroll.ViewPageScrollAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

/**
 * Description：会员店审核
 */
@NBSInstrumented
public class MemberStoreAuditListActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private Header header;
    private TextView tv_not_reviewed;
    /**
     * Indicator views shown only under the selected tab, toggled together with the label styling.
     */
    private View iv_not_reviewed;
    private LinearLayout ll_not_reviewed;
    private TextView tv_reviewed;
    private View iv_reviewed;
    private LinearLayout ll_reviewed;
    private ViewPager viewpager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_store_audit_list;
    }

    @Override
    protected void initView() {
        //初始化头部
        header = new Header(this, this);
        header.initNaviBar("会员店审核");

        tv_not_reviewed = (TextView) findViewById(R.id.tv_not_reviewed);
        iv_not_reviewed = findViewById(R.id.iv_not_reviewed);
        ll_not_reviewed = (LinearLayout) findViewById(R.id.ll_not_reviewed);
        tv_reviewed = (TextView) findViewById(R.id.tv_reviewed);
        iv_reviewed = findViewById(R.id.iv_reviewed);
        ll_reviewed = (LinearLayout) findViewById(R.id.ll_reviewed);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        // initViewPager uses viewpager, which is assigned just above, so it has to run last here.
        initViewPager();
    }

    /**
     * 初始化ViewPager
     */
    public void initViewPager() {
        // 2个页面
        ArrayList<Fragment> list = new ArrayList<Fragment>();
        // Insertion order fixes the page indexes: not-reviewed is 0 and reviewed is 1, matching
        // the tab handlers and onPageSelected.
        NotReviewedFragment notReviewedFragment = new NotReviewedFragment();
        ReviewedFragment reviewedFragment = new ReviewedFragment();

        list.add(notReviewedFragment);
        list.add(reviewedFragment);

        ViewPageScrollAdapter adapter = new ViewPageScrollAdapter(getSupportFragmentManager(), list);
        viewpager.setAdapter(adapter);//给ViewPager设置适配器
        viewpager.setCurrentItem(0);// 页面加载时，显示第一页

        // Registered so that swipes, not only tab taps, update the tab styling.
        MyOnPageChangeListener listener = new MyOnPageChangeListener();
        viewpager.addOnPageChangeListener(listener);
        viewpager.setOffscreenPageLimit(1);// 设置预加载其他页面。使其他页面一直驻留，不会被销毁
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        // A tap styles both headers directly and then moves the pager. If the page actually
        // changes, onPageSelected applies the same styling again. If it was already showing, no
        // page event fires, and this direct styling keeps the headers right.
        ll_not_reviewed.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The selected tab gets main_blue with fake bold text; the other reverts to the
                // seven0seven0seven0 color without bold.
                tv_not_reviewed.setTextColor(ContextCompat.getColor(MemberStoreAuditListActivity.this, R.color.main_blue));
                tv_not_reviewed.getPaint().setFakeBoldText(true);
                iv_not_reviewed.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(iv_not_reviewed, View.VISIBLE);

                tv_reviewed.setTextColor(ContextCompat.getColor(MemberStoreAuditListActivity.this, R.color.seven0seven0seven0));
                tv_reviewed.getPaint().setFakeBoldText(false);
                iv_reviewed.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(iv_reviewed, View.GONE);

                viewpager.setCurrentItem(0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Mirror of the first tab's handler, targeting index 1.
        ll_reviewed.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                tv_reviewed.setTextColor(ContextCompat.getColor(MemberStoreAuditListActivity.this, R.color.main_blue));
                tv_reviewed.getPaint().setFakeBoldText(true);
                iv_reviewed.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(iv_reviewed, View.VISIBLE);

                tv_not_reviewed.setTextColor(ContextCompat.getColor(MemberStoreAuditListActivity.this, R.color.seven0seven0seven0));
                tv_not_reviewed.getPaint().setFakeBoldText(false);
                iv_not_reviewed.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(iv_not_reviewed, View.GONE);

                viewpager.setCurrentItem(1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so initView and initViewPager, if the base class
        // runs them there, fall inside the measured creation.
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
        // These lifecycle overrides only wrap the superclass call with performance-agent
        // reporting; the tabs and pager are unaffected.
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

    // 页面切换时同步标签的选中状态
    @NBSInstrumented
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Scroll progress is ignored; header styling changes only when a page is selected.
         */
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Fires when the pager settles on a page, whether by swipe or by setCurrentItem from a tab
         * tap.
         */
        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // Any position other than 0 is styled as the reviewed tab; with two pages that is only
            // position 1.
            if (position == 0) {
                tv_not_reviewed.setTextColor(ContextCompat.getColor(MemberStoreAuditListActivity.this, R.color.main_blue));
                tv_not_reviewed.getPaint().setFakeBoldText(true);
                iv_not_reviewed.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(iv_not_reviewed, View.VISIBLE);

                tv_reviewed.setTextColor(ContextCompat.getColor(MemberStoreAuditListActivity.this, R.color.seven0seven0seven0));
                tv_reviewed.getPaint().setFakeBoldText(false);
                iv_reviewed.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(iv_reviewed, View.GONE);

                // Setting the page that is already current does not fire onPageSelected again, so
                // this call does not loop back into this method.
                viewpager.setCurrentItem(0);
            } else {
                tv_reviewed.setTextColor(ContextCompat.getColor(MemberStoreAuditListActivity.this, R.color.main_blue));
                tv_reviewed.getPaint().setFakeBoldText(true);
                iv_reviewed.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(iv_reviewed, View.VISIBLE);

                tv_not_reviewed.setTextColor(ContextCompat.getColor(MemberStoreAuditListActivity.this, R.color.seven0seven0seven0));
                tv_not_reviewed.getPaint().setFakeBoldText(false);
                iv_not_reviewed.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(iv_not_reviewed, View.GONE);

                viewpager.setCurrentItem(1);
            }
            NBSActionInstrumentation.onPageSelectedExit();
        }
    }
}
