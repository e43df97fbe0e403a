/*
 * Shows five basic-data pages for one code taken from the intent, in a ViewPager kept in step with
 * a horizontal title strip. initView reads wl_code and index, builds the titles and adapter, then
 * initviewpage creates the five fragments with the same code and opens the requested page. Taps on
 * a title move the pager. A page change highlights its title, scrolls the strip and calls initData
 * on most fragments. The lifecycle overrides wrap the base calls in NBS tracing.
 */
package com.zensavan.supermanager.homepage.memberdevelop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.KpiDetailMiddleAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.fragment.BusinessInfoFragment;
import com.zensavan.supermanager.homepage.memberdevelop.fragment.CoreDataFragment;
import com.zensavan.supermanager.homepage.memberdevelop.fragment.SalesInfoFragment;
import com.zensavan.supermanager.homepage.memberdevelop.fragment.ShopInfoFragment;
import com.zensavan.supermanager.homepage.memberdevelop.fragment.StaffInfoFragment;
import com.zensavan.supermanager.util.viewpagescroll.ViewPageScrollAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

//基础资料
@NBSInstrumented
public class BasicDataActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private TextView tv_title;
    private RecyclerView rv_title;
    private KpiDetailMiddleAdapter adapter;
    private ViewPager vp_basic_data;
    private ArrayList<Fragment> fragments;
    /**
     * Shared position for both the title strip and the pager, valid from 0 to 4.
     */
    private int index = 0;//默认跳到核心资料

    /**
     * Stays empty when the intent has no "wl_code" extra, and is passed unchanged to every
     * fragment.
     */
    private String wl_code = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_basic_data;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        if(getIntent().getStringExtra("wl_code") != null){
            wl_code = getIntent().getStringExtra("wl_code");
        }
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("基础资料");
        rv_title = (RecyclerView) findViewById(R.id.rv_title);
        rv_title.setHasFixedSize(true);
        rv_title.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_title.setLayoutManager(manager);

        // Title order must match the fragment order in initviewpage, because both use the same
        // positions; for example, position 3 is the fourth title and StaffInfoFragment.
        ArrayList<String> ads = new ArrayList<>();
        ads.add("核心资料");
        ads.add("工商信息");
        ads.add("店铺信息");
        ads.add("员工信息");
        ads.add("仓库/物流/售后信息");
        adapter = new KpiDetailMiddleAdapter(BasicDataActivity.this, ads);
        rv_title.setAdapter(adapter);

        vp_basic_data = (ViewPager) findViewById(R.id.vp_basic_data);
        // Read after the adapter exists, because initviewpage calls adapter.setSelect with it.
        index = getIntent().getIntExtra("index", 0);
        initviewpage(index);
    }

    /**
     * Needs adapter and vp_basic_data already assigned, so it may only run at the end of initView.
     */
    public void initviewpage(int index){
        //fragment 集合
        fragments = new ArrayList<>();
        CoreDataFragment coreDataFragment = CoreDataFragment.newInstance(wl_code);
        BusinessInfoFragment businessInfoFragment = BusinessInfoFragment.newInstance(wl_code);
        ShopInfoFragment shopInfoFragment = ShopInfoFragment.newInstance(wl_code);
        StaffInfoFragment staffInfoFragment = StaffInfoFragment.newInstance(wl_code);
        SalesInfoFragment salesInfoFragment = SalesInfoFragment.newInstance(wl_code);

        fragments.add(coreDataFragment);
        fragments.add(businessInfoFragment);
        fragments.add(shopInfoFragment);
        fragments.add(staffInfoFragment);
        fragments.add(salesInfoFragment);

        //适配器（把fragment适配到viewpage）
        ViewPageScrollAdapter fragPageAdapter = new ViewPageScrollAdapter(getSupportFragmentManager(), fragments);
        //设置Viewpage的适配器
        vp_basic_data.setAdapter(fragPageAdapter);
        // The listener is added after this call, so the first page does not reach onPageSelected.
        // Its title highlight is therefore set directly on the next line.
        vp_basic_data.setCurrentItem(index);
        adapter.setSelect(index);
        adapter.notifyDataSetChanged();
        //Viewpage的滑动事件
        MyOnPageChangeListener myOnPageChangeListener = new MyOnPageChangeListener();
        vp_basic_data.addOnPageChangeListener(myOnPageChangeListener);
        // Keeps up to three pages alive on each side of the current one. From page 0, pages 1 to 3
        // stay alive and page 4 may be destroyed.
        vp_basic_data.setOffscreenPageLimit(3);
    }

    @Override
    protected void setListener() {
        // setListener uses ll_left_back and adapter, so it relies on initView having run first.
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
        // Moving the pager to a new page also fires onPageSelected, which repeats the highlight
        // and loads that page's data.
        adapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onClick(View v, int position, String bean) {
                //点击哪个设置成选中状态包括adapter里面重新设置改变背景颜色，并对viewpage进行索引
                adapter.setSelect(position);
                adapter.notifyDataSetChanged();

                //点击哪个让viewpage跳转到哪几个fragment
                vp_basic_data.setCurrentItem(position);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's creation work falls inside the
        // traced span.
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

    //让标题列表和viewpage联动
    @NBSInstrumented
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Runs for both swipes and title taps, keeping the strip's highlight and scroll position
         * in line with the visible page.
         */
        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            adapter.setSelect(position);
            adapter.notifyDataSetChanged();

            // Keeps the selected title on screen when the page was changed by swiping.
            rv_title.scrollToPosition(position);

            // Each branch casts by fixed index, so the fragment order in initviewpage must stay
            // the same or the cast fails. Position 1 gets no initData call here.
            if (position == 0) {
                ((CoreDataFragment) fragments.get(0)).initData();
            } else if (position == 2) {
                ((ShopInfoFragment) fragments.get(2)).initData();
            } else if (position == 3) {
                ((StaffInfoFragment) fragments.get(3)).initData();
            } else if (position == 4) {
                ((SalesInfoFragment) fragments.get(4)).initData();
            }
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
