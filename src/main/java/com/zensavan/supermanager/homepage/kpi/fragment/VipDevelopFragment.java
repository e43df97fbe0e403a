/*
 * Shows count figures from the grade detail response for a chosen month: a ring filled by
 * completed over goal, plus completed, goal, this-month and remaining labels ending in 家. It
 * follows the same flow as ToolsActiveFragment. Nothing loads at start, and two activity-level
 * receivers listen for MonthRightFragment.INTENT_FLAG and "LEFT_MONTH_NUM". Each broadcast turns
 * month and year into a "year-month" date_key for a request through OptData, and showData writes
 * the reply into the views. onDestroy unregisters both receivers.
 */
package com.zensavan.supermanager.homepage.kpi.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.kpi.bean.KpiBean;
import com.zensavan.supermanager.homepage.kpi.view.MagicProgressCircleForVip;
import com.zensavan.supermanager.url.Urls;
import com.zensavan.supermanager.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class VipDevelopFragment extends BaseFragmentMB {
    private static final String TAG = VipDevelopFragment.class.getSimpleName();
    /**
     * Same endpoint as ToolsActiveFragment; this fragment reads the hyfz fields of the reply.
     */
    private static final String GET_KPI_DATA = Urls.url_main + "/examManagerGrade/examManagerGradeDetail";
    private MagicProgressCircleForVip vip_progress;
    private TextView iv_vip_complete;
    private TextView vip_mb;
    private TextView month_complete;
    private TextView iv4;

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_fragment_vip_develop;
    }

    @Override
    protected void initView(View v) {
        vip_progress = v.findViewById(R.id.vip_progress);
        iv_vip_complete = v.findViewById(R.id.iv_vip_complete);
        vip_mb = v.findViewById(R.id.vip_mb);
        month_complete = v.findViewById(R.id.month_complete);
        iv4 = v.findViewById(R.id.iv4);
        // These are registered on the activity so that sibling month fragments reach them. They
        // must exist before a month fragment sends its first broadcast, or that month never loads.
        mDataChangeReciver = new DataChangeReciver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(MonthRightFragment.INTENT_FLAG);
        getActivity().registerReceiver(mDataChangeReciver, mIntentFilter);
        mDataChangeReciver2 = new DataChangeReciver2();
        IntentFilter mIntentFilter2 = new IntentFilter();
        mIntentFilter2.addAction("LEFT_MONTH_NUM");
        getActivity().registerReceiver(mDataChangeReciver2, mIntentFilter2);
    }

    @Override
    protected void setListener() {
    }

    /**
     * Left empty: the first load waits for a month broadcast.
     */
    @Override
    protected void initData() {

    }

    /**
     * Handles right-picker broadcasts. Month and year are parsed only as a numeric check, and a
     * null extra also fails Integer.parseInt, so the method returns before any request. The date
     * key joins the year and the month text with a dash and adds no zero padding.
     */
    public void getKPIData(String month, String year, String flag) {
        int num;
        try {
            num = TimeUtils.getMonthDays(Integer.parseInt(month), Integer.parseInt(year));
        } catch (NumberFormatException e) {
            Log.w(TAG, "invalid month/year: " + month + "/" + year);
            return;
        }

        String lastMonthAllDay = num + "";
        String time = year + "-" + month;
        getKpiData(time);
    }

    /**
     * Same path as getKPIData, fed by left-picker broadcasts that carry monthLeft and yearLeft.
     */
    public void getKPIData2(String month, String year, String flag) {
        int num;
        try {
            num = TimeUtils.getMonthDays(Integer.parseInt(month), Integer.parseInt(year));
        } catch (NumberFormatException e) {
            Log.w(TAG, "invalid month/year: " + month + "/" + year);
            return;
        }
        String lastMonthAllDay = num + "";
        String time = year + "-" + month;
        getKpiData(time);
    }

    private DataChangeReciver mDataChangeReciver;
    private DataChangeReciver2 mDataChangeReciver2;

    /**
     * Both receivers write the same views, so the figures show whichever response is handled last.
     */
    class DataChangeReciver2 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String month = intent.getStringExtra("monthLeft");
            String year = intent.getStringExtra("yearLeft");
            getKPIData2(month, year, 2 + "");
        }
    }

    class DataChangeReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String month = intent.getStringExtra("monthRight");
            String year = intent.getStringExtra("yearRight");
            getKPIData(month, year, 2 + "");
        }
    }

    @Override
    public void onDestroy() {
        if (mDataChangeReciver != null) {
            getActivity().unregisterReceiver(mDataChangeReciver);
        }
        if (mDataChangeReciver2 != null) {
            getActivity().unregisterReceiver(mDataChangeReciver2);
        }
        super.onDestroy();
    }

    public void getKpiData(final String timeParams) {
        OptData<KpiBean> optData = new OptData<KpiBean>(getActivity());
        // callData returns the raw response text for the request built here. showData receives a
        // KpiBean, with KpiBean.class passed to readData alongside.
        optData.readData(new QueryData<KpiBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> params = new HashMap<>();
                // date_key is the only parameter put here. Urls.setdatas wraps the map for the
                // request, and setdatasForDebug is used only for logging.
                params.put("date_key", timeParams);

                Log.d(TAG, "###获取会员发展数据请求参数###地址:" + GET_KPI_DATA + "参数:" + Urls.setdatasForDebug(params, getActivity()));
                return request.connects(GET_KPI_DATA, Urls.setdatas(params, getActivity()));
            }

            @Override
            public void showData(KpiBean showData) {
                // A null bean, or an ok bean without data, changes nothing; only a not-ok bean
                // zeroes the labels.
                if (showData != null) {
                    if (showData.isok()) {
                        if (showData.getData() != null) {
                            // Values are shown as they arrive, with no percent stripping. 家 is
                            // added to the goal, month and remaining labels but not to the
                            // completed one.
                            String vipCompleteNum = showData.getData().hyfzLj + "";
                            String sjmb = showData.getData().hyfzGoal + "";
                            String bywc = showData.getData().hyfzDy + "";
                            String bywwc = showData.getData().hyfzLjNoFinish + "";

                            iv_vip_complete.setText(vipCompleteNum);
                            vip_mb.setText(sjmb + "家");
                            month_complete.setText(bywc + "家");
                            // Fill is completed over goal: 30 against 120 gives 0.25. Both strings
                            // are parsed as floats here.
                            startProgress(Float.parseFloat(vipCompleteNum), Float.parseFloat(sjmb));
                            iv4.setText("还有" + bywwc + "家未完成");
                        }
                    } else {
                        // On failure the server message is toasted and the four labels read zero.
                        ShowUtil.showToast(context, showData.getMsg());
                        iv_vip_complete.setText("0");
                        vip_mb.setText("0家");
                        month_complete.setText("0家");
                        iv4.setText("还有0家未完成");
                    }
                }
            }
        }, KpiBean.class);
    }

    /**
     * Animates the view's "percent" property, reached by reflection through setPercent(float),
     * from 0 to hasCompletedNum / ToatlNum, or to 0 when the goal is 0. Every call restarts from 0.
     */
    public void startProgress(float hasCompletedNum, float ToatlNum) {
        AnimatorSet mAnimatorSet = new AnimatorSet();
        // The ratio is not clamped: 150 against a goal of 100 animates to 1.5. The view's
        // setPercent decides how that is drawn.
        mAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(vip_progress, "percent", 0, ToatlNum == 0 ? 0f : hasCompletedNum / ToatlNum)
        );
        mAnimatorSet.start();

    }
}
