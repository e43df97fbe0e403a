/*
 * Shows a member's trade orders as two swipeable PurchaseOrderFragment pages under two tab headers
 * whose colors follow the selected page; the pages are created with types "1" and "2" and the
 * custCode from the intent. A date-range panel slides down from the top behind a dimming overlay.
 * Its two pickers only fill the start and end text views, and only confirm or reset copies them
 * into startDate and endDate. Either action then sends an "isRefresh" broadcast carrying both
 * dates, so receivers can reload with the new range. Each click-driven open or close cancels and
 * replaces the shared AnimatorSet and sets isShowAlpha together with the overlay visibility.
 */
package com.zensavan.supermanager.serviceprovider.homepage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.example.estewardslib.util.Header;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.utils.CaledarUtils;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.util.viewpagescroll.SetTitleCheckedColorUtil;
import com.zensavan.supermanager.util.viewpagescroll.TextListener;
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

@NBSInstrumented
public class ServiceProviderOrderActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private Header header;
    private ImageView iv_trade_time;
    private TextView tv_trade_time;
    private LinearLayout ll_choose_trade_time;
    private View alphaView;
    /**
     * Shared slide animator for the date panel. Each handler cancels it and builds a fresh one, so
     * a half-finished slide stops before the next one starts from its own fixed start value.
     */
    private AnimatorSet set = new AnimatorSet();
    /**
     * True while the date panel is open and the overlay is shown. The header click reads it to
     * choose between opening and closing.
     */
    private boolean isShowAlpha = false;
    private LinearLayout ll_popup_choose_data;
    private RelativeLayout rl_start_time;
    private RelativeLayout rl_end_time;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_reset;
    private TextView tv_confirm;
    /**
     * Parses the picked texts for the end-before-start check. Its pattern matches the yyyy-MM-dd
     * text the pickers write.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Applied range, changed only by the intent extras in initView, by confirm or by reset. The
     * picker text views can hold different, unconfirmed values until confirm copies them here.
     */
    private String startDate = "";
    private String endDate = "";
    private ViewPager viewpager;
    /**
     * Index 0 is the boss-purchase tab and index 1 the service-product tab, the same indices
     * setTextColor receives as pager positions.
     */
    private LinearLayout[] ll_order = new LinearLayout[2];
    public TextView[] tv_order = new TextView[2];
    private View[] iv_order = new View[2];
    /**
     * Passed to both fragments at construction. Stays an empty string until initView reads it, and
     * becomes null if the intent has no such extra.
     */
    private String custCode = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_provider_order;
    }

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("会员交易订单");
        custCode = getIntent().getStringExtra("custCode");
        tv_trade_time = (TextView) findViewById(R.id.tv_trade_time);
        iv_trade_time = (ImageView) findViewById(R.id.iv_trade_time);
        ll_choose_trade_time = (LinearLayout) findViewById(R.id.ll_choose_trade_time);
        // 遮罩
        alphaView = findViewById(R.id.alpha);
        ll_popup_choose_data = (LinearLayout) findViewById(R.id.ll_popup_choose_data);
        rl_start_time = (RelativeLayout) findViewById(R.id.rl_start_time);
        rl_end_time = (RelativeLayout) findViewById(R.id.rl_end_time);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        ll_order[0] = (LinearLayout) findViewById(R.id.ll_boss_purchase);
        ll_order[1] = (LinearLayout) findViewById(R.id.ll_service_product);
        tv_order[0] = (TextView) findViewById(R.id.tv_boss_purchase);
        tv_order[1] = (TextView) findViewById(R.id.tv_service_product);
        iv_order[0] = findViewById(R.id.iv_boss_purchase);
        iv_order[1] = findViewById(R.id.iv_service_product);

        // Each date extra is taken only when it is non-empty, so a missing extra leaves the field
        // as an empty string rather than null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("startDate"))) {
            startDate = getIntent().getStringExtra("startDate");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("endDate"))) {
            endDate = getIntent().getStringExtra("endDate");
        }
        // The header is highlighted and shows the range only when both dates arrived. With only
        // one date, that field is still kept, but the header stays in its default look.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            tv_trade_time.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
            iv_trade_time.setImageResource(R.drawable.icon_daohang_down_blue);
            tv_start_time.setText(startDate);
            tv_end_time.setText(endDate);
            tv_trade_time.setText(startDate + "至" + endDate);
        }
        // Built last, after custCode has been read, because each fragment receives custCode when
        // it is created.
        initViewPager();
    }

    private void initViewPager() {

        ArrayList<Fragment> fragments = new ArrayList<>();
        // Position 0 gets type "1" and position 1 gets type "2". Both fragments share the same
        // custCode.
        PurchaseOrderFragment purchaseOrderFragment = PurchaseOrderFragment.newInstance("1", custCode);
        PurchaseOrderFragment purchaseOrderFragment1 = PurchaseOrderFragment.newInstance("2", custCode);
        fragments.add(purchaseOrderFragment);
        fragments.add(purchaseOrderFragment1);
        ViewPageScrollAdapter viewPageScrollAdapter = new ViewPageScrollAdapter(
                getSupportFragmentManager(), fragments);
        viewpager.setAdapter(viewPageScrollAdapter);
        viewpager.setCurrentItem(0);
        // The listener is attached after setCurrentItem(0), so that initial selection does not go
        // through setTextColor.
        MyOnPageChangeListener myOnPageChangeListener = new MyOnPageChangeListener();
        viewpager.addOnPageChangeListener(myOnPageChangeListener);
        // With only two pages, a limit of 1 keeps both fragments alive whichever page is shown.
        viewpager.setOffscreenPageLimit(1);

    }

    /**
     * Wires every click in the screen. It reads viewpager and the views found in initView, so
     * initView must run first.
     */
    @Override
    protected void setListener() {
        // Each tab header gets a TextListener holding its index and the pager.
        for (int i = 0; i < 2; i++) {
            ll_order[i].setOnClickListener(new TextListener(i, viewpager));
        }
        ll_choose_trade_time.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Open state: the panel slides up by its measured height and the overlay is
                // hidden. For example, a 400 px panel moves translationY from 0 to -400 over 500
                // ms.
                if (isShowAlpha) {
                    set.cancel();
                    set = new AnimatorSet();
                    set.play(ObjectAnimator.ofFloat(ll_popup_choose_data,
                            "translationY", 0, -ll_popup_choose_data.getHeight()));
                    set.setDuration(500).start();
                    isShowAlpha = false;
                    alphaView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(alphaView, View.GONE);

                    // After closing, the header stays blue with a down arrow when a range is
                    // applied, and turns gray otherwise. Every close path repeats this same check.
                    if (!TextUtils.isEmpty(startDate)) {
                        tv_trade_time.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                        iv_trade_time.setImageResource(R.drawable.icon_daohang_down_blue);
                    } else {
                        tv_trade_time.setTextColor(ContextCompat.getColor(context, R.color.seven0seven0seven0));
                        iv_trade_time.setImageResource(R.drawable.icon_daohang_down_gray);
                    }
                } else {
                    // Closed state: the overlay is shown first, then the panel slides from -height
                    // back to 0. The header turns blue with an up arrow, whatever range is
                    // applied.
                    alphaView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(alphaView, View.VISIBLE);
                    set.cancel();
                    set = new AnimatorSet();
                    set.play(ObjectAnimator.ofFloat(ll_popup_choose_data,
                            "translationY", -ll_popup_choose_data.getHeight(), 0));
                    set.setDuration(500).start();
                    isShowAlpha = true;
                    tv_trade_time.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                    iv_trade_time.setImageResource(R.drawable.icon_daohang_up_blue);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Tapping the dimmed overlay closes the panel as the header does, leaving both the picked
        // texts and the applied dates unchanged.
        alphaView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                set.cancel();
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(ll_popup_choose_data,
                        "translationY", 0, -ll_popup_choose_data.getHeight()));
                set.setDuration(500).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alphaView, View.GONE);

                if (!TextUtils.isEmpty(startDate)) {
                    tv_trade_time.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                    iv_trade_time.setImageResource(R.drawable.icon_daohang_down_blue);
                } else {
                    tv_trade_time.setTextColor(ContextCompat.getColor(context, R.color.seven0seven0seven0));
                    iv_trade_time.setImageResource(R.drawable.icon_daohang_down_gray);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        rl_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // setType enables only year, month and day, matching yyyy-MM-dd. The picked date
                // only fills the start text view; startDate stays unchanged until confirm.
                new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_start_time.setText(CaledarUtils.getStringByFormat(date, "yyyy-MM-dd"));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setSubmitColor(context.getResources().getColor(R.color.main_blue))
                        .setCancelColor(context.getResources().getColor(R.color.six2))
                        .isCenterLabel(false).build().show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        rl_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // Same picker as the start row, but it writes only the end text view.
                new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        tv_end_time.setText(CaledarUtils.getStringByFormat(date, "yyyy-MM-dd"));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setSubmitColor(context.getResources().getColor(R.color.main_blue))
                        .setCancelColor(context.getResources().getColor(R.color.six2))
                        .isCenterLabel(false).build().show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Clears both pending texts and the applied range. Because startDate is now empty,
                // the color check below always takes the gray branch.
                tv_start_time.setText("");
                tv_end_time.setText("");
                startDate = "";
                endDate = "";
                tv_trade_time.setText("交易时间");
                set.cancel();
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(ll_popup_choose_data,
                        "translationY", 0, -ll_popup_choose_data.getHeight()));
                set.setDuration(500).start();
                isShowAlpha = false;
                alphaView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                if (!TextUtils.isEmpty(startDate)) {
                    tv_trade_time.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                    iv_trade_time.setImageResource(R.drawable.icon_daohang_down_blue);
                } else {
                    tv_trade_time.setTextColor(ContextCompat.getColor(context, R.color.seven0seven0seven0));
                    iv_trade_time.setImageResource(R.drawable.icon_daohang_down_gray);
                }
                // Broadcasts empty start and end dates, so receivers get a cleared range.
                Intent intent1 = new Intent("isRefresh");
                intent1.putExtra("startDate", startDate);
                intent1.putExtra("endDate", endDate);
                sendBroadcast(intent1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Both pending texts must be non-empty. Otherwise a toast is shown and the panel
                // stays open with isShowAlpha still true.
                if (!TextUtils.isEmpty(tv_start_time.getText().toString())
                        && !TextUtils.isEmpty(tv_end_time.getText().toString())) {
                    try {
                        // Dates are compared as millisecond times. Equal start and end pass; only
                        // an end earlier than the start is rejected.
                        if (format.parse(tv_end_time.getText().toString()).getTime()
                                < format.parse(tv_start_time.getText().toString()).getTime()) {
                            ShowUtil.showToast(context, "结束时间不能早于开始时间");
                            // The exit hook runs before the early return, so the enter hook above
                            // is still matched.
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                    } catch (ParseException e) {
                        // If either text fails to parse, the order check is skipped and the texts
                        // are still applied below.
                        e.printStackTrace();
                    }
                    // Only here do the pending texts become the applied range. The header then
                    // shows the start, the separator and the end.
                    startDate = tv_start_time.getText().toString();
                    endDate = tv_end_time.getText().toString();
                    tv_trade_time.setText(tv_start_time.getText().toString() + "至" + tv_end_time.getText().toString());
                    set.cancel();
                    set = new AnimatorSet();
                    set.play(ObjectAnimator.ofFloat(ll_popup_choose_data,
                            "translationY", 0, -ll_popup_choose_data.getHeight()));
                    set.setDuration(500).start();
                    isShowAlpha = false;
                    alphaView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(alphaView, View.GONE);
                    if (!TextUtils.isEmpty(startDate)) {
                        tv_trade_time.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                        iv_trade_time.setImageResource(R.drawable.icon_daohang_down_blue);
                    } else {
                        tv_trade_time.setTextColor(ContextCompat.getColor(context, R.color.seven0seven0seven0));
                        iv_trade_time.setImageResource(R.drawable.icon_daohang_down_gray);
                    }
                    // Sends the newly applied range to receivers of the isRefresh action.
                    Intent intent1 = new Intent("isRefresh");
                    intent1.putExtra("startDate", startDate);
                    intent1.putExtra("endDate", endDate);
                    sendBroadcast(intent1);
                } else {
                    ShowUtil.showToast(context, "请选择开始时间或者结束时间");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Shifts the panel up at once, with duration 0, by a fixed 1000 px rather than its measured
     * height, and only then makes it visible. Later opens and closes animate using getHeight()
     * instead. This reuses the field's initial AnimatorSet without replacing it.
     */
    @Override
    protected void initData() {
        set.play(ObjectAnimator.ofFloat(ll_popup_choose_data, "translationY", 0, -1000));
        set.setDuration(0).start();
        ll_popup_choose_data.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ll_popup_choose_data, View.VISIBLE);
    }

    /**
     * Colors the tab at position as checked and the other tab as unchecked. Its only caller is
     * onPageSelected, which passes 0 or 1 here.
     */
    private void setTextColor(int position) {
        for (int i = 0; i < 2; i++) {
            if (i == position) {
                SetTitleCheckedColorUtil.setColor(context, tv_order[i], iv_order[i], true);
            } else {
                SetTitleCheckedColorUtil.setColor(context, tv_order[i], iv_order[i], false);
            }
        }

    }

    /**
     * Tracing starts before super.onCreate, so the base-class setup runs inside the trace.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reports the key code to the tracing agent, then returns the default handling result
     * unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wraps the default restart between begin and end tracing hooks.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Wraps the default resume between begin and end tracing hooks.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Tells the state monitor the activity started before the default start runs.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Tells the state monitor the activity stopped before the default stop runs.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Declared as an inner class so it can call setTextColor. Only page selection is handled; both
     * scroll callbacks are empty.
     */
    @NBSInstrumented
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            setTextColor(position);
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


}
