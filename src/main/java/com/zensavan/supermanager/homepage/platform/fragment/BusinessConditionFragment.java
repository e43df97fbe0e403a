/*
 * Hosts two child pages, sales value and pre-tax profit, in a ViewPager, with two text views
 * acting as tabs above it. Tapping a tab moves the pager to that page, and swiping the pager
 * re-styles the tabs through the page-change listener. Both paths call setTextColor, so the
 * highlighted tab always follows the current page. setListener uses the views found in initView
 * and also builds the pager, so initView has to run first.
 */
package com.zensavan.supermanager.homepage.platform.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.util.viewpagescroll.ViewPageScrollAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * @description 平台运营-经营情况Fragment
 */
public class BusinessConditionFragment extends BaseFragmentMB {
    /**
     * These two text views act as the tabs; each one's look is set only through setTextColor.
     */
    private TextView tv_salevalue,tv_pretaxprofit;
    private ViewPager viewpager;
    /**
     * List order is the page index: 0 is the sales page, 1 is the pre-tax profit page, matching
     * the indices used by the click handlers and setTextColor.
     */
    public ArrayList<Fragment> fragments;

    @Override
    protected int getLayoutId(){ return R.layout.fragment_platform_operate_business_condition;}

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View rootView) {
        // setListener reads these fields directly, so they are null until this method has run.
        tv_salevalue = (TextView) rootView.findViewById(R.id.tv_salevalue);
        tv_pretaxprofit = (TextView) rootView.findViewById(R.id.tv_pretaxprofit);
        viewpager = (ViewPager) rootView.findViewById(R.id.viewpager);
    }

    @Override
    protected void setListener() {
        // 点击销售额
        tv_salevalue.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // If the pager is already on page 0, ViewPager does not fire onPageSelected, so
                // the explicit setTextColor call below is still needed.
                viewpager.setCurrentItem(0);
                setTextColor(0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 点击税前毛利
        tv_pretaxprofit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                viewpager.setCurrentItem(1);
                setTextColor(1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Building the pager here means it exists only after both tab listeners are set.
        initViewPager();
    }

    private void initViewPager() {

        fragments = new ArrayList<>();
        SalevalueFragment bus = new SalevalueFragment();
        PretaxprofitFragment pretaxprofitFragment = new PretaxprofitFragment();
        fragments.add(bus);
        fragments.add(pretaxprofitFragment);
        // Using the child fragment manager makes this fragment the owner of both pages.
        ViewPageScrollAdapter adapter = new ViewPageScrollAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // The listener is added after the initial setCurrentItem, so that first selection does not
        // reach setTextColor.
        viewpager.addOnPageChangeListener(new MyOnPageChangeListener());
        // With two pages, a limit of 1 keeps the other page alive while either one is shown.
        viewpager.setOffscreenPageLimit(1);
    }

    @NBSInstrumented
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // Keeps the tab highlight in step when the user swipes instead of tapping.
            setTextColor(position);
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        @Override
        public void onPageScrollStateChanged(int state) { }
    }

    /**
     * Only 0 highlights the sales tab; 1 and any other value highlight the pre-tax profit tab.
     */
    public void setTextColor(int i){
        if (i==0){
            tv_salevalue.setBackgroundResource(R.drawable.bg_white_stroke_blue_radius4);
            tv_salevalue.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
            tv_pretaxprofit.setBackgroundResource(R.drawable.bg_f4f4f4_radius_4dp);
            tv_pretaxprofit.setTextColor(ContextCompat.getColor(context, R.color.six2));
        } else {
            tv_salevalue.setBackgroundResource(R.drawable.bg_f4f4f4_radius_4dp);
            tv_salevalue.setTextColor(ContextCompat.getColor(context, R.color.six2));
            tv_pretaxprofit.setBackgroundResource(R.drawable.bg_white_stroke_blue_radius4);
            tv_pretaxprofit.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
        }
    }

}
