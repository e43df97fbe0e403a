/*
 * Loads the logged-in employee's study maps in one request and shows one card per map in a
 * ViewPager with an "n/total" counter, or a placeholder when there are none. initData fetches the
 * maps and hands them to initViewPager, which builds a new fragment list and a new adapter on each
 * call. The page-change listener writes the selected index into the item field and refreshes the
 * counter. initViewPager reads item to restore the selection, so that field carries the position
 * across rebuilds. The explain button opens KaoShiActivity pointed at an H5 page.
 */
package com.zensavan.supermanager.college.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.adapter.CollegeInfoAdapter;
import com.zensavan.supermanager.college.bean.StudyMapList;
import com.zensavan.supermanager.college.bean.StudyMapListBean;
import com.zensavan.supermanager.college.fragment.StudyMapFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 学习地图
 */
@NBSInstrumented
public class StudyMapActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_back;
    private ViewPager mViewPager;
    /**
     * Created in initViewPager and registered on the pager so that item and the counter follow
     * swipes.
     */
    private myOnPageChangeListener myOnPageChangeListener;
    private CollegeInfoAdapter mAdapter;
    private ArrayList<Fragment> fragments;
    /**
     * Index of the selected card, starting at 0; written by onPageSelected and read when the pager
     * is rebuilt.
     */
    private int item = 0;
    private TextView tv_study_map_num;
    private LinearLayout ll_study_map_explain;
    private LinearLayout ll_default;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_studymap;
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.myViewPager);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_study_map_explain = (LinearLayout) findViewById(R.id.ll_study_map_explain);
        tv_study_map_num = (TextView) findViewById(R.id.tv_study_map_num);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
    }

    @Override
    protected void setListener() {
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
        ll_study_map_explain.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(StudyMapActivity.this, KaoShiActivity.class);
                // The H5 page address goes in the "url" extra for the opened screen to load.
                intent.putExtra("url", Urls.h5_url_main + "/project/study-map.html");
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void initData() {
        // 学习地图列表接口
        showProgressBar();
        new OptData<StudyMapListBean>(StudyMapActivity.this).readData(new QueryData<StudyMapListBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> params = new HashMap<>();
                // The only request parameter is the logged-in user's employee number.
                params.put("empno", ManagerApplication.getGeneralUserLoginDetail().empNo);
                // Logs the URL with parameters built by setdatasForDebug; the real request below
                // uses setdatas.
                Log.d("学习地图列表", Urls.url_main + "/collegeMap/queryMap" + Urls.setdatasForDebug(params, StudyMapActivity.this));
                return request.connects(Urls.url_main + "/collegeMap/queryMap", Urls.setdatas(params, StudyMapActivity.this));
            }

            @Override
            public void showData(StudyMapListBean response) {
                hideProgressBar();
                if (response != null) {
                    if (response.isok()) {
                        // A non-empty list shows the pager; null or empty shows the placeholder
                        // and a counter with no numbers.
                        if (response.getData() != null && response.getData().size() > 0) {
                            mViewPager.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(mViewPager, View.VISIBLE);
                            ll_default.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                            initViewPager(response.getData());
                        } else {
                            mViewPager.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(mViewPager, View.GONE);
                            ll_default.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                            tv_study_map_num.setText("学习地图");
                        }
                    } else {
                        // A failed response only shows its message and leaves the current views as
                        // they are.
                        ShowUtil.showToast(StudyMapActivity.this, response.getMsg());
                    }
                }
            }
        }, StudyMapListBean.class);
    }

    private void initViewPager(ArrayList<StudyMapList> mapLists) {
        // A fresh fragment list and adapter are built on each call, replacing whatever the pager
        // showed before.
        fragments = new ArrayList<Fragment>();
        if (mapLists != null && mapLists.size() > 0) {
            for (int i = 0; i < mapLists.size(); i++) {
                // Each fragment receives its StudyMapList entry through the constructor, in
                // response order.
                StudyMapFragment studyMapFragment = new StudyMapFragment(mapLists.get(i));
                fragments.add(studyMapFragment);
            }
            mAdapter = new CollegeInfoAdapter(getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(mAdapter);
            // 设置默认值
            if (item < mapLists.size()) {
                mViewPager.setCurrentItem(item);
            } else {
                mViewPager.setCurrentItem(item - 1);
            }
            mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.study_map));
            // Every page is scaled to 96% regardless of its scroll position, which together with
            // the page margin leaves a visible gap between cards.
            mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    page.setScaleX(0.96f);
                    page.setScaleY(0.96f);
                }
            });
            myOnPageChangeListener = new myOnPageChangeListener();
            mViewPager.setOnPageChangeListener(myOnPageChangeListener);
            // 设置限制页面数 缓存
            mViewPager.setOffscreenPageLimit(mapLists.size() - 1);
            // The counter is 1-based; in the out-of-range case it shows item itself, so item 3
            // with 3 maps reads "3/3", matching the card selected above.
            if (item < mapLists.size()) {
                tv_study_map_num.setText("学习地图" + (item + 1) + "/" + fragments.size());
            } else {
                tv_study_map_num.setText("学习地图" + (item) + "/" + fragments.size());
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // As in the other screens, these lifecycle overrides only wrap their super calls with NBS
        // tracing.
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
     * @Description: 视图 滚动监听
     */
    @NBSInstrumented
    public class myOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Scroll-state and offset callbacks are unused; only page selection matters here.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // Stored so that a later initViewPager call reselects this card.
            item = position;
            tv_study_map_num.setText("学习地图" + (item + 1) + "/" + fragments.size());
            NBSActionInstrumentation.onPageSelectedExit();
        }
    }
}
