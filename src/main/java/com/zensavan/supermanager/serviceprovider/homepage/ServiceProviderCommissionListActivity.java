/*
 * Shows commission records as a tabbed list. A row of five tab labels in a RecyclerView drives a
 * ViewPager of five list fragments, each built with a type id and the current start and end date
 * filter. Tapping the date button slides a date-range panel down from above, with a translucent
 * overlay behind it. Picking dates only fills the text fields and the two date strings; confirming
 * rebuilds every fragment with those dates. Tab taps move the pager, and the page listener moves
 * the tab highlight and stores the page in index, so a rebuild reopens on the same tab.
 */
package com.zensavan.supermanager.serviceprovider.homepage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.utils.CaledarUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.adapter.CommissionListTopAdapter;
import com.zensavan.supermanager.util.viewpagescroll.ViewPageScrollAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * setListener and initData dereference the views looked up in initView, so initView must have run
 * before either of them.
 */
@NBSInstrumented
public class ServiceProviderCommissionListActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;

    private LinearLayout ll_left_back;//返回
    private LinearLayout ll_date_search;//切换时间
    private RecyclerView rv_top;
    private CommissionListTopAdapter topAdapter;
    private List<String> topList = new ArrayList<>();
    /**
     * Parallel to topId: the label at position i belongs to the fragment built with topId[i].
     * initViewPager indexes topId by topList position, so topId must be at least as long as
     * topList.
     */
    private String[] topName = {"全部", "销售分佣", "流水分润", "提现", "补现"};
    private String[] topId = {"0","6","2","4","5"};
    private ViewPager vp_list;
    private ArrayList<Fragment> fragments;
    private MyOnPageChangeListener myOnPageChangeListener;

    /**
     * The one animation driving the date panel. Every open or close cancels it and replaces it, so
     * a half-finished slide never competes with the new one.
     */
    private AnimatorSet set = new AnimatorSet();
    /**
     * True while the date panel is slid into view and the overlay is visible. The date button uses
     * it to decide between opening and closing.
     */
    private boolean isShowAlpha = false;

    private View alphaView;
    private LinearLayout ll_popup_choose_data;
    private RelativeLayout rl_start_time;
    private RelativeLayout rl_end_time;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_confirm;
    private TextView tv_resert;
    /**
     * Parses the text-field dates for the start/end order check. Its pattern matches the
     * "yyyy-MM-dd" strings the pickers write, so picked values always parse.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Empty means no start bound. This value, and endDateParams below, reach the fragments only
     * when initViewPager rebuilds them, not at the moment a date is picked.
     */
    private String startDateParams = "";
    private String endDateParams = "";
    /**
     * The currently shown page, kept up to date by onPageSelected, so a rebuild after confirm
     * reopens the same tab instead of the first.
     */
    private int index = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_provider_commission_list;
    }

    @Override
    protected void initView() {
        // Copies the labels into the list the tab adapter is built on. initViewPager also uses
        // that list's size to decide how many fragments to create.
        for (int i = 0; i < topName.length; i++) {
            topList.add(topName[i]);
        }
        vp_list = (ViewPager) findViewById(R.id.vp_list);
        rv_top = (RecyclerView) findViewById(R.id.rv_top);
        topAdapter = new CommissionListTopAdapter(context,topList);
        rv_top.setAdapter(topAdapter);
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        ll_date_search = (LinearLayout) findViewById(R.id.ll_date_search);

        alphaView = findViewById(R.id.alpha);
        ll_popup_choose_data = (LinearLayout) findViewById(R.id.ll_popup_choose_data);
        rl_start_time = (RelativeLayout) findViewById(R.id.rl_start_time);
        rl_end_time = (RelativeLayout) findViewById(R.id.rl_end_time);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_resert = (TextView) findViewById(R.id.tv_resert);
        // At start index is 0 and both date strings are empty, so the first set of fragments is
        // unfiltered and the first tab is shown.
        initViewPager(index);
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
        ll_date_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // When closed, the panel rests at minus its own height. Opening makes the overlay
                // visible first and then slides from minus the height to 0. Closing slides back up
                // and hides the overlay at once.
                if (isShowAlpha) {
                    set.cancel();
                    set = new AnimatorSet();
                    // getHeight is read at click time, so the slide distance follows the panel's
                    // measured size. This matters after the off-screen start set up in initData.
                    set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", 0, -ll_popup_choose_data.getHeight()));
                    set.setDuration(500).start();
                    isShowAlpha = false;
                    alphaView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                } else {
                    alphaView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(alphaView, View.VISIBLE);
                    set.cancel();
                    set = new AnimatorSet();
                    set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", -ll_popup_choose_data.getHeight(), 0));
                    set.setDuration(500).start();
                    isShowAlpha = true;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        topAdapter.setOnItemClickListener(new OnItemClickListener<String> (){
            @Override
            public void onClick(View view, int position, String data) {
                // Re-tapping the selected tab does nothing. Otherwise setCurrentItem fires
                // onPageSelected, which sets the same selection again, scrolls the tab row and
                // updates index.
                if(topAdapter.getSelect() == position){
                    return;
                }
                topAdapter.setSelect(position);
                topAdapter.notifyDataSetChanged();
                vp_list.setCurrentItem(position);
            }
        });
        // Tapping the overlay closes the panel the same way the date button does when the panel is
        // open. No date change is applied and nothing is rebuilt.
        alphaView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                set.cancel();
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", 0, -ll_popup_choose_data.getHeight()));
                set.setDuration(500).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        rl_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The listener writes the same formatted string to the text field and to
                // startDateParams, so the field and the parameter stay equal. The type array
                // limits the picker to year, month and day.
                TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_start_time.setText(CaledarUtils.getStringByFormat(date, "yyyy-MM-dd"));
                        startDateParams = CaledarUtils.getStringByFormat(date, "yyyy-MM-dd");
                    }
                });
                builder.setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setSubmitColor(context.getResources().getColor(R.color.main_blue))
                        .setCancelColor(context.getResources().getColor(R.color.six2))
                        .isCenterLabel(false)
                        .build().show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        rl_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Mirrors the start picker, filling tv_end_time and endDateParams with the same
                // "yyyy-MM-dd" text.
                TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_end_time.setText(CaledarUtils.getStringByFormat(date, "yyyy-MM-dd"));
                        endDateParams = CaledarUtils.getStringByFormat(date, "yyyy-MM-dd");
                    }
                });
                builder.setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setSubmitColor(context.getResources().getColor(R.color.main_blue))
                        .setCancelColor(context.getResources().getColor(R.color.six2))
                        .isCenterLabel(false)
                        .build().show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_resert.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Reset clears both fields and both parameters but neither closes the panel nor
                // rebuilds. The fragments keep their old filter until confirm is pressed.
                tv_start_time.setText("");
                tv_end_time.setText("");
                startDateParams = "";
                endDateParams = "";
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Three cases. If both fields are empty, the panel closes and the lists rebuild
                // unfiltered. If exactly one is filled, a toast asks for a date and the panel
                // stays open. If both are filled, their order is checked.
                if (!TextUtils.isEmpty(tv_start_time.getText().toString()) || !TextUtils.isEmpty(tv_end_time.getText().toString())) {
                    if (!TextUtils.isEmpty(tv_start_time.getText().toString()) && !TextUtils.isEmpty(tv_end_time.getText().toString())) {
                        try {
                            // Compares epoch milliseconds of the parsed dates. An end one day
                            // before the start gives a smaller value, so a toast is shown and the
                            // panel stays open. Equal dates pass and are applied.
                            if (format.parse(tv_end_time.getText().toString()).getTime() < format.parse(tv_start_time.getText().toString()).getTime()) {
                                ShowUtil.showToast(context, "结束时间不能早于开始时间");
                            } else {
                                set.cancel();
                                set = new AnimatorSet();
                                set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", 0, -ll_popup_choose_data.getHeight()));
                                set.setDuration(500).start();
                                isShowAlpha = false;
                                alphaView.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                                //重置fragment
                                vp_list.removeAllViews();
                                initViewPager(index);
                            }
                        } catch (ParseException e) {
                            // If either field fails to parse, the panel still closes and the lists
                            // are rebuilt with whatever the date strings hold.
                            e.printStackTrace();
                            set.cancel();
                            set = new AnimatorSet();
                            set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", 0, -ll_popup_choose_data.getHeight()));
                            set.setDuration(500).start();
                            isShowAlpha = false;
                            alphaView.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                            //重置fragment
                            vp_list.removeAllViews();
                            initViewPager(index);
                        }
                    } else {
                        ShowUtil.showToast(context, "请选择开始时间或者结束时间");
                    }
                } else {
                    set.cancel();
                    set = new AnimatorSet();
                    set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", 0, -ll_popup_choose_data.getHeight()));
                    set.setDuration(500).start();
                    isShowAlpha = false;
                    alphaView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                    //重置fragment
                    vp_list.removeAllViews();
                    initViewPager(index);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // The panel is moved 1000 pixels up instantly, with zero duration, before it is made
        // visible, so it never appears at its resting place. Later slides use its real measured
        // height.
        set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", 0, -1000));
        set.setDuration(0).start();
        ll_popup_choose_data.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ll_popup_choose_data, View.VISIBLE);
    }

    /**
     * Builds a fresh fragment for each tab from topId and the current date strings, installs a new
     * adapter and restores the given page. The old page listener is removed before the new one is
     * added, so repeated rebuilds never stack listeners; on the first call there is none to remove
     * yet.
     */
    private void initViewPager(int index) {
        fragments = new ArrayList<>();
        for (int i = 0; i < topList.size(); i++) {
            // The fragment for position i gets topId[i]. For example, position 1, the second tab,
            // receives "6".
            ServiceProviderCommissionListFragment rightListContentFragment = ServiceProviderCommissionListFragment.newInstance(topId[i], startDateParams, endDateParams);
            fragments.add(rightListContentFragment);
        }
        ViewPageScrollAdapter mainAdapter = new ViewPageScrollAdapter(this.getSupportFragmentManager(), fragments);
        vp_list.setAdapter(mainAdapter);
        vp_list.setCurrentItem(index);
        vp_list.removeOnPageChangeListener(myOnPageChangeListener);
        myOnPageChangeListener = new MyOnPageChangeListener();
        vp_list.addOnPageChangeListener(myOnPageChangeListener);
        // A limit of 4 on each side of the current page keeps all five fragments alive, so
        // switching tabs does not recreate them.
        vp_list.setOffscreenPageLimit(4);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The instrumentation begin call precedes super and the end call follows it, so the
        // measured span covers the base class's handling. The other lifecycle overrides below
        // follow the same wrapping.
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
     * viewpage滑动监听事件
     */
    @NBSInstrumented
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Scroll offsets and scroll-state changes need no handling. Only the settled page matters
         * to the tabs.
         */
        @Override
        public void onPageScrolled(int position, float v, int i1) {
        }


        /**
         * Both swipes and tab taps end here. The page is stored in index for later rebuilds, its
         * tab is highlighted, and the tab row scrolls so that tab is visible.
         */
        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            index = position;
            topAdapter.setSelect(position);
            topAdapter.notifyDataSetChanged();
            rv_top.scrollToPosition(position);
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
