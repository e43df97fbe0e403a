/*
 * Hosts two fragment pages in a ViewPager under a matching pair of tab headers, and highlights the
 * tab of the current page. initView binds the tab views into parallel two-element arrays,
 * setListener gives each tab a TextListener tied to the pager, and initData uses the symbol extra
 * to build the pager and pick its starting page. After that, every page selection passes through
 * MyOnPageChangeListener to setTextColor, which keeps the highlighted tab in step with the page.
 * The lifecycle overrides only add monitoring hooks around the superclass calls.
 */
package com.zensavan.supermanager.homepage.businesstargetdetail;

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
import com.zensavan.supermanager.homepage.businesstargetdetail.fragment.PretaxprofitFragment;
import com.zensavan.supermanager.homepage.businesstargetdetail.fragment.SalevalueFragment;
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

@NBSInstrumented
public class HomepagePersonalBusinessTargetDetailActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;

    private LinearLayout ll_left_back;
    private TextView tv_title;
    private ViewPager viewpager;
    /**
     * Index 0 holds the views with ids ending in salevalue and index 1 those ending in
     * pretaxprofit, which matches the fragment order in initViewPager. The size 2 is also
     * hard-coded in the loops of setListener and setTextColor, so adding a tab means changing all
     * of them.
     */
    private LinearLayout ll_businesstarget[] = new LinearLayout[2];
    private TextView tv_businesstarget[] = new TextView[2];
    private View iv_businesstarget[] = new View[2];
    /**
     * Replaced with a new list each time initViewPager runs.
     */
    public ArrayList<Fragment> fragments;
    private String symbol = "";

    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("业务指标");

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        ll_businesstarget[0] = (LinearLayout) findViewById(R.id.ll_salevalue);
        ll_businesstarget[1] = (LinearLayout) findViewById(R.id.ll_pretaxprofit);
        tv_businesstarget[0] = (TextView) findViewById(R.id.tv_salevalue);
        tv_businesstarget[1] = (TextView) findViewById(R.id.tv_pretaxprofit);
        iv_businesstarget[0] = findViewById(R.id.iv_salevalue);
        iv_businesstarget[1] = findViewById(R.id.iv_pretaxprofit);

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
        for (int i = 0; i < 2; i++) {
            // Relies on viewpager and ll_businesstarget having been bound by initView; the index
            // passed is the page that this tab stands for.
            ll_businesstarget[i].setOnClickListener(new TextListener(i, viewpager));
        }
    }

    @Override
    protected void initData() {
        // Only two symbol values are handled. With no extra, or any other value, the pager never
        // gets an adapter and no tab is highlighted; "100309", for example, builds the pager on
        // page 1 and highlights tab 1.
        if (getIntent().getStringExtra("symbol") != null) {
            symbol = getIntent().getStringExtra("symbol");
            switch (symbol) {
                case "100308":
                    initViewPager(0);
                    setTextColor(0);
                    break;
                case "100309":
                    initViewPager(1);
                    setTextColor(1);
                    break;
            }
        }
    }

    private void initViewPager(int i) {
        fragments = new ArrayList<Fragment>();
        SalevalueFragment fragment1 = new SalevalueFragment();
        PretaxprofitFragment fragment2 = new PretaxprofitFragment();
        // The add order sets the page indices: position 0 is SalevalueFragment and position 1 is
        // PretaxprofitFragment, matching the tab arrays.
        fragments.add(fragment1);
        fragments.add(fragment2);
        ViewPageScrollAdapter adapter = new ViewPageScrollAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        {
            // The page change listener is only added after this call, so this initial selection
            // never reaches onPageSelected; that is why initData calls setTextColor itself.
            viewpager.setCurrentItem(i);
        }
        MyOnPageChangeListener listener = new MyOnPageChangeListener();
        viewpager.addOnPageChangeListener(listener);
        // With two pages, a limit of 1 keeps the page that is not showing alive, so switching back
        // and forth does not rebuild it.
        viewpager.setOffscreenPageLimit(1);
    }


    private void setTextColor(int index) {
        // Highlights only the tab at index and clears the other, e.g. index 1 sets tab 0 unchecked
        // and tab 1 checked.
        for (int ii = 0; ii < 2; ii++) {
            if (ii == index) {
                SetTitleCheckedColorUtil.setColor(context, tv_businesstarget[ii], iv_businesstarget[ii], true);
            } else {
                SetTitleCheckedColorUtil.setColor(context, tv_businesstarget[ii], iv_businesstarget[ii], false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_personal_businesstarget_detail;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and ends after it, so the base class's setup is
        // measured; the other lifecycle overrides bracket their super calls the same way.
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
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // Runs for swipes as well as for any programmatic page change made after the listener
            // was added, so the highlighted tab always follows the visible page.
            setTextColor(position);
            NBSActionInstrumentation.onPageSelectedExit();
        }

    }
}
