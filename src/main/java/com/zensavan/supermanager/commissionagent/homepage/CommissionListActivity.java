/*
 * Shows a commission record list split into six category tabs. Each tab is a
 * CommissionListFragment paged in a ViewPager, and a RecyclerView strip of tab labels stays in
 * step with the pager. A date panel slides down from above the list behind a dimming overlay.
 * Picking start and end dates fills both the labels and the start/end parameter strings, and
 * confirming rebuilds every fragment with those parameters. The index field carries the current
 * tab across rebuilds, so the user stays on the same category. setListener uses the views and
 * adapter that initView assigns, so it fails with a null reference if it runs first.
 */
package com.zensavan.supermanager.commissionagent.homepage;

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
import com.zensavan.supermanager.commissionagent.homepage.fragment.CommissionListFragment;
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

@NBSInstrumented
public class CommissionListActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;

    private LinearLayout ll_left_back;//返回键

    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_confirm;//确定
    private TextView tv_resert;//重置

    private LinearLayout ll_date_search;//日期搜索
    private LinearLayout ll_popup_choose_data;//日期选择
    private RelativeLayout rl_start_time;
    private RelativeLayout rl_end_time;

    /**
     * Shown only while the date panel is open, and tapping it closes the panel.
     */
    private View alphaView;//阴影层

    private ViewPager vp_list;
    private RecyclerView rv_top;

    /**
     * Kept so the next rebuild can detach the old listener before it attaches a new one.
     */
    private MyOnPageChangeListener myOnPageChangeListener;
    private CommissionListTopAdapter topAdapter;
    private ViewPageScrollAdapter mAdapter;
    /**
     * Rebuilt on each initViewPager call, and position i holds the fragment for label i.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Filled from topName in initView, and its size sets how many tabs and fragments exist.
     */
    private List<String> topList=new ArrayList<>();
    private String topName[]=new String[]{"全部","销售提成","流水分润","返利","提现","补现"};

    /**
     * Shared by every slide animation. Each handler cancels it and replaces it, so a tap during a
     * running slide stops the old one instead of letting two animations drive translationY at
     * once.
     */
    private AnimatorSet set = new AnimatorSet();
    /**
     * True while the date panel is pulled down. The date-search button reads it to pick the slide
     * direction, and the overlay and confirm handlers reset it to false.
     */
    private boolean isShowAlpha = false;

    /**
     * Parses the label texts on confirm. It uses the same yyyy-MM-dd pattern the pickers write, so
     * a picked date reads back as the same day.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * An empty string means no bound. Both strings pass unchanged to every fragment on rebuild and
     * stay set until reset clears them.
     */
    private String startDateParams="";
    private String endDateParams="";

    /**
     * Position of the selected tab. onPageSelected writes it and confirm passes it to
     * initViewPager, so a rebuild reopens that page.
     */
    private int index=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commission_list;
    }

    @Override
    protected void initView() {
        // Copies the labels in array order, so tab position i shows label i and fragment i gets i
        // as its type.
        for(int i=0;i<topName.length;i++){
            topList.add(topName[i]);
        }

        vp_list = (ViewPager) findViewById(R.id.vp_list);
        rv_top = (RecyclerView) findViewById(R.id.rv_top);
        topAdapter = new CommissionListTopAdapter(context, topList);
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

        // The first build uses index 0 and empty date strings, so every tab starts unfiltered.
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
                if(isShowAlpha){//日期选择器滑出
                    set.cancel();
                    set = new AnimatorSet();
                    // Slides the panel from 0 up by its own measured height so it sits just out of
                    // view. The overlay is hidden at once rather than after the slide.
                    set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY",0, -ll_popup_choose_data.getHeight()));
                    set.setDuration(500).start();
                    isShowAlpha = false;
                    alphaView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(alphaView, View.GONE);

                }else{//日期选择器滑入
                    alphaView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(alphaView, View.VISIBLE);
                    set.cancel();
                    set = new AnimatorSet();
                    // Reverse slide, from one panel height above back to 0. The overlay was made
                    // visible first, so it covers the list during the slide.
                    set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY",  -ll_popup_choose_data.getHeight(), 0));
                    set.setDuration(500).start();
                    isShowAlpha = true;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        topAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onClick(View view, int position, String s) {
                // Tapping the tab that is already selected does nothing, which avoids a redraw and
                // a page change.
                if(topAdapter.getSelect()==position){
                    return;
                }
                topAdapter.setSelect(position);
                topAdapter.notifyDataSetChanged();
                // Changing the page fires onPageSelected, which sets the same selection again and
                // records index, so tab taps and swipes end in the same state.
                vp_list.setCurrentItem(position);
            }
        });

        alphaView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closes the panel the same way as the date-search toggle, but applies no dates.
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
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Opens a picker with only year, month and day columns, which are the first three
                // true flags of setType. The chosen date goes to the start label and parameter.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // 时间选择器
                new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The label and the parameter get the same formatted string, so the text
                        // checked on confirm and the value sent to fragments agree.
                        tv_start_time.setText(CaledarUtils.getStringByFormat(date, "yyyy-MM-dd"));
                        startDateParams = CaledarUtils.getStringByFormat(date, "yyyy-MM-dd");
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setSubmitColor(context.getResources().getColor(R.color.main_blue))
                        .setCancelColor(context.getResources().getColor(R.color.six2))
                        .isCenterLabel(false)
                        .build()
                        .show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        rl_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // 时间选择器
                new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Mirrors the start picker. The two pickers are independent, so they can
                        // produce an end date before the start date, which confirm catches.
                        tv_end_time.setText(CaledarUtils.getStringByFormat(date, "yyyy-MM-dd"));
                        endDateParams = CaledarUtils.getStringByFormat(date, "yyyy-MM-dd");
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setSubmitColor(context.getResources().getColor(R.color.main_blue))
                        .setCancelColor(context.getResources().getColor(R.color.six2))
                        .isCenterLabel(false)
                        .build()
                        .show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tv_resert.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Clears both labels and both parameters but does not reload, so the fragments
                // keep the old range until confirm is pressed.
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
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // When both labels are empty, all checks are skipped and the pager reloads with
                // empty parameters, which means the full period.
                if(TextUtils.isEmpty(tv_start_time.getText().toString())&&TextUtils.isEmpty(tv_end_time.getText().toString())){
                    // 未选日期时直接按全部时间刷新
                }else{
                    // When exactly one date is chosen, a warning is shown and the method returns
                    // with the panel still open, so nothing reloads.
                    if(TextUtils.isEmpty(tv_start_time.getText().toString())||TextUtils.isEmpty(tv_end_time.getText().toString())){
                        ShowUtil.showToast(context,"请选择开始时间或者结束时间");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }else{
                        try {
                            Date endTime = format.parse(tv_end_time.getText().toString());
                            Date startTime = format.parse(tv_start_time.getText().toString());
                            // Only a strictly earlier end date is rejected. Equal start and end
                            // days pass as a one-day range.
                            if(endTime.getTime()<startTime.getTime()){//结束时间不能早于开始时间
                                ShowUtil.showToast(context,"结束时间不能早于开始时间");
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                        }catch (ParseException e){
                            e.printStackTrace();
                        }
                    }
                }
                // Validation passed, so the panel closes with the same slide-up used by the other
                // close paths.
                set.cancel();
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", 0, -ll_popup_choose_data.getHeight()));
                set.setDuration(500).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alphaView, View.GONE);

                // Clears the pager's child views before a new adapter with fresh fragments is set,
                // so the reloaded pages carry the new date parameters.
                vp_list.removeAllViews();
                // Passing index reopens the tab the user was on.
                initViewPager(index);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // Hides the panel at start with a zero-length slide to a fixed -1000 offset, so this step
        // does not depend on the panel's measured height. The panel is made visible only after it
        // has moved out of view.
        set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY",0, -1000));
        set.setDuration(0).start();
        ll_popup_choose_data.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ll_popup_choose_data, View.VISIBLE);

    }

    /**
     * Builds one fragment per label, each given its position as type plus the current date
     * strings. It then installs a new adapter and selects the given page.
     */
    private void initViewPager(int index) {
        fragments = new ArrayList<>();
        for(int i=0;i<topList.size();i++){
            CommissionListFragment fragment = CommissionListFragment.newInstance(i,startDateParams,endDateParams);
            fragments.add(fragment);
        }
        mAdapter = new ViewPageScrollAdapter(getSupportFragmentManager(), fragments);
        vp_list.setAdapter(mAdapter);
        vp_list.setCurrentItem(index);
        // Removing the previous listener before adding the new one leaves one listener after
        // repeated rebuilds, so onPageSelected runs once per page change.
        vp_list.removeOnPageChangeListener(myOnPageChangeListener);
        myOnPageChangeListener = new MyOnPageChangeListener();
        vp_list.addOnPageChangeListener(myOnPageChangeListener);
        // A limit of 5 on each side of the current page keeps all six pages alive. For example,
        // from page 0 pages 1 to 5 stay loaded, so swiping back does not recreate them.
        vp_list.setOffscreenPageLimit(5);
    }

    /**
     * The lifecycle overrides below only wrap the superclass calls with begin and end monitoring
     * hooks. Tracing starts before super.onCreate, so the base setup falls inside the trace.
     */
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

    /**
     * A non-static inner class, so it can write the activity's index and reach the tab adapter and
     * label strip.
     */
    @NBSInstrumented
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // Recorded so that confirm's rebuild returns to this page.
            index = position;
            topAdapter.setSelect(position);
            topAdapter.notifyDataSetChanged();
            // Scrolls the label strip so the selected label is on screen when a swipe reaches a
            // tab outside the visible labels.
            rv_top.scrollToPosition(position);
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
