/*
 * Shows a titled screen with two tabs, service people and VIP shops, each backed by a fragment in
 * a swipeable pager. initView looks up the tab views into parallel two-slot arrays, builds the
 * pager, and gives each tab row a click listener that holds its index and the pager. When a page
 * becomes selected, the page listener repaints the tabs so only the tab at that index looks
 * active. The back row closes the screen, and the lifecycle overrides wrap the base-class calls
 * with instrumentation hooks.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.base.BaseActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.fragment.ServicePeopleFragment;
import com.zensavan.supermanager.homepage.wholesigninmanage.fragment.VipShopFragment;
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
public class SearchDetailActivity extends BaseManagerActivity implements BaseActivity.SoftInputModeIgnore {
    public NBSTraceUnit _nbs_trace;


    private LinearLayout ll_left_back; // 返回
    private TextView tv_title; //标题
    /**
     * Slot 0 of this array and the two arrays below belongs to the service-people tab and slot 1
     * to the VIP-shop tab, the same order in which initViewPager adds the fragments, so a pager
     * position is also a tab index.
     */
    private TextView[] viewTextColor = new TextView[2];
    private View[] imageColor = new View[2];
    private LinearLayout linearLayouts[] = new LinearLayout[2];

    private ViewPager viewPager;


    @Override
    protected void initView() {
        // Every lookup has to come before initViewPager and the click loop, because both read
        // viewPager and the tab arrays filled here.
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("检索明细");
        linearLayouts[0] = (LinearLayout) findViewById(R.id.ll_people);
        linearLayouts[1] = (LinearLayout) findViewById(R.id.ll_vip_shop);
        viewTextColor[0] = (TextView) findViewById(R.id.tv_people);
        viewTextColor[1] = (TextView) findViewById(R.id.tv_vip_shop);
        imageColor[0] = findViewById(R.id.iv_people);
        imageColor[1] = findViewById(R.id.iv_vip_shop);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        initViewPager();
        // The bound of 2 matches the length of each tab array and the number of fragments; adding
        // a tab means changing all of them together.
        for (int i = 0; i < 2; i++) {
            linearLayouts[i].setOnClickListener(new TextListener(i, viewPager));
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
                // Only this activity is finished.
                SearchDetailActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_detail;
    }

    /**
     * Left empty: this screen sends no request of its own.
     */
    @Override
    protected void initData() {

    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // The order of the adds fixes the page indices, 0 for the service-people fragment and 1
        // for the VIP-shop fragment, and must match the tab arrays.
        ArrayList<Fragment> fragmentsList = new ArrayList<>();
        ServicePeopleFragment f1 = new ServicePeopleFragment();//服务人员
        VipShopFragment f2 = new VipShopFragment();//vip门店
        fragmentsList.add(f1);
        fragmentsList.add(f2);

        ViewPageScrollAdapter adapter = new ViewPageScrollAdapter(getSupportFragmentManager(),
                fragmentsList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The listener is registered after setCurrentItem(0), so the starting page does not pass
        // through setTextColor; only later selections repaint the tabs.
        MyOnPageChangeListener onPageChangeListener = new MyOnPageChangeListener();
        viewPager.setOnPageChangeListener(onPageChangeListener);
        // With two pages and a limit of 1, the page that is not shown is kept alive next to the
        // visible one.
        viewPager.setOffscreenPageLimit(1);
    }


    /**
     * 页卡切换监听
     */
    @NBSInstrumented
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // The page position is used directly as the tab index.
            setTextColor(position);
            NBSActionInstrumentation.onPageSelectedExit();

        }
    }


    /**
     * 设置选中的tab的标签
     *
     * @param position
     */
    private void setTextColor(int position) {
        // Each pass makes one tab active or inactive. For position 1: tab 0 turns grey, loses fake
        // bold and hides its indicator, while tab 1 turns blue, becomes bold and shows its
        // indicator. A position outside 0..1 leaves both tabs inactive.
        for (int i = 0; i < 2; i++) {
            if (i == position) {
                viewTextColor[i].setTextColor(ContextCompat.getColor(this, R.color.main_blue));
                viewTextColor[i].getPaint().setFakeBoldText(true);
                imageColor[i].setVisibility(View.VISIBLE);
                // Reports the same visibility change to the instrumentation agent right after it
                // is applied.
                VdsAgent.onSetViewVisibility(imageColor[i], View.VISIBLE);
            } else {
                viewTextColor[i].setTextColor(ContextCompat.getColor(this, R.color.seven0seven0seven0));
                viewTextColor[i].getPaint().setFakeBoldText(false);
                imageColor[i].setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(imageColor[i], View.GONE);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base-class setup runs inside the trace; the
        // other lifecycle overrides below follow the same pattern of hooks around the super call.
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
