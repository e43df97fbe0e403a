/*
 * Shows a management member pool screen: six lifecycle categories appear as a RecyclerView strip
 * above a ViewPager, with one list fragment per category. Each fragment is created with its
 * category id and the wl_code from the intent. Tapping a category moves the pager. Selecting a
 * page updates the strip selection, scrolls the strip to it, and records lifecycleCurr and index.
 * The search button forwards those values, together with the current fragment's data_condition.
 * topList must be filled before the strip adapter and initViewPager run, because both read it.
 */
package com.zensavan.supermanager.homepage.memberpool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberpool.adapter.ManageRoleMemberStoreDataTopAdapter;
import com.zensavan.supermanager.homepage.memberpool.bean.ManageRoleMemberStoreTopModel;
import com.zensavan.supermanager.homepage.memberpool.fragment.ManageRoleMemberStoreListFragment;
import com.zensavan.supermanager.util.viewpagescroll.ViewPageScrollAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理右侧 会员池页面
 */
@NBSInstrumented
public class ManageRoleMemberPoolActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;

    private Header header;
    private ArrayList<Fragment> fragments;
    public ManageRoleMemberStoreDataTopAdapter topAdapter;
    private ViewPageScrollAdapter mAdapter;
    private ViewPager vp_list;

    private String wl_code = "";

    //维护集合
    public List<ManageRoleMemberStoreTopModel> topList = new ArrayList<>();
    private RecyclerView rv_top;
    /**
     * Paired by position with topId: topName[i] is shown for the category whose id is topId[i].
     * The setup loop runs over topName.length and indexes topId, so both arrays must keep the same
     * length.
     */
    private String[] topName = new String[]{"全部会员店","新客会员店", "有效会员店","活跃会员店"
            , "沉睡会员店", "流失会员店"};
    private String[] topId = new String[]{"0", "2", "3", "4", "5", "6"};
    /**
     * Starts at "0", the id of the first category, matching the pager's initial page 0.
     */
    private String lifecycleCurr = "0";//分类类型id

    //页面滑动状态
    private int index = 0;
    private MyOnPageChangeListener myOnPageChangeListener;

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_manage_role_member_pool;
    }

    @Override
    protected void initView() {

        // wl_code is read before initViewPager so that every fragment is created with it.
        if (getIntent().getStringExtra("wl_code") != null) {
            wl_code = getIntent().getStringExtra("wl_code");
        }

        header = new Header(this, this);

        //初始化顶部分类集合
        for (int i = 0; i < topName.length; i++) {
            ManageRoleMemberStoreTopModel model = new ManageRoleMemberStoreTopModel();
            model.name = topName[i];
            model.id = topId[i];
            topList.add(model);
        }

        vp_list = (ViewPager) findViewById(R.id.vp_list);
        rv_top = (RecyclerView) findViewById(R.id.rv_top);
        topAdapter = new ManageRoleMemberStoreDataTopAdapter(context,topList);
        rv_top.setAdapter(topAdapter);

        // Runs last because it iterates topList and sets the adapter on the vp_list just looked
        // up.
        initViewPager();
    }

    @Override
    protected void setListener() {
        //搜索页入口
        header.initNaviBarForRight("会员池", R.drawable.black_search, new HeaderLayout.onRightClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(context,ManageRoleMemberPoolSearchActivity.class);
                intent.putExtra("lifecycleCurr",lifecycleCurr);//分类id
                intent.putExtra("wl_code",wl_code); //部门
                if (fragments != null && !fragments.isEmpty()) {
                    // index is the selected page, so this reads the label filter of the visible
                    // category's fragment; the cast assumes every page is a
                    // ManageRoleMemberStoreListFragment.
                    String data_condition = ((ManageRoleMemberStoreListFragment)fragments.get(index)).data_condition;
                    intent.putExtra("custLabel",data_condition);//标签
                }
                startActivity(intent);
            }
        });

        //列表顶部点击事件
        topAdapter.setOnItemClickListener(new OnItemClickListener<ManageRoleMemberStoreTopModel>() {
            @Override
            public void onClick(View v, int position, ManageRoleMemberStoreTopModel date) {
                // Tapping the already-selected category does nothing, so no extra page switch or
                // redraw happens.
                if (topAdapter.getSelect() == position) {
                    return;
                }
                lifecycleCurr = date.id;
                topAdapter.setSelect(position);
                topAdapter.notifyDataSetChanged();
                // Changing the page also runs onPageSelected, which is the only place index is
                // updated and the strip is scrolled.
                vp_list.setCurrentItem(position);
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        for (int i = 0; i < topList.size(); i++) {
            ManageRoleMemberStoreListFragment fragment = ManageRoleMemberStoreListFragment.newInstance(topList.get(i).id,wl_code);
            fragments.add(fragment);
        }
        mAdapter = new ViewPageScrollAdapter(getSupportFragmentManager(), fragments);
        vp_list.setAdapter(mAdapter);
        vp_list.setCurrentItem(0);
        myOnPageChangeListener = new MyOnPageChangeListener();
        vp_list.addOnPageChangeListener(myOnPageChangeListener);
        // A limit of 5 with six pages keeps every fragment alive from any position, so the
        // fragment at index can always be read for search.
        vp_list.setOffscreenPageLimit(5);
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

    //分页滑动监听
    @NBSInstrumented
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            NBSActionInstrumentation.onPageSelectedEnter(arg0, this);
            // Page position maps straight to topList, keeping lifecycleCurr in step when the user
            // swipes instead of tapping.
            lifecycleCurr = topList.get(arg0).id;
            topAdapter.setSelect(arg0);
            topAdapter.notifyDataSetChanged();
            // Brings the selected category into view in the strip after a swipe.
            rv_top.scrollToPosition(arg0);
            index = arg0;
            NBSActionInstrumentation.onPageSelectedExit();
        }
    }
}
