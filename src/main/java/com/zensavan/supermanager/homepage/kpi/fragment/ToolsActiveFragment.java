/*
 * Shows percentage figures from the grade detail response for a chosen month: a ring filled by
 * completed over goal, plus completed, remaining, goal and month labels. Nothing loads at start.
 * Two receivers registered in initView wait for month broadcasts, one under
 * MonthRightFragment.INTENT_FLAG and one under "LEFT_MONTH_NUM". Each broadcast becomes a
 * "year-month" date_key, which getKpiData sends through OptData and HttpNetRequest; showData then
 * writes the reply into the views. Both receivers are unregistered from the activity in onDestroy.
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
import com.zensavan.supermanager.homepage.kpi.view.MagicProgressCircleForTools;
import com.zensavan.supermanager.url.Urls;
import com.zensavan.supermanager.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class ToolsActiveFragment extends BaseFragmentMB {
    private static final String TAG = ToolsActiveFragment.class.getSimpleName();
    /**
     * Both month receivers query this endpoint; only the date_key differs.
     */
    private static final String GET_KPI_DATA = Urls.url_main + "/examManagerGrade/examManagerGradeDetail";
    /**
     * Ring view whose "percent" property startProgress animates.
     */
    private MagicProgressCircleForTools tools_progress;
    private TextView tv_tools_complete;
    private TextView iv4;
    private TextView ttsjmb;
    private TextView ttbywc;

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_fragment_tools_active;
    }

    @Override
    protected void initView(View v) {
        tools_progress = v.findViewById(R.id.tools_progress);
        tv_tools_complete = v.findViewById(R.id.tv_tools_complete);
        iv4 = v.findViewById(R.id.iv4);
        ttsjmb = v.findViewById(R.id.ttsjmb);
        ttbywc = v.findViewById(R.id.ttbywc);
        // These are registered on the activity so broadcasts from sibling month fragments reach
        // them. They must be in place before a month fragment sends its first broadcast, or that
        // month is never loaded.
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
     * Left empty: the first load comes only from a month broadcast.
     */
    @Override
    protected void initData() {

    }

    /**
     * Handles right-picker broadcasts. Month and year are parsed only to check that they are
     * numbers. A missing extra reaches Integer.parseInt as null, which also throws
     * NumberFormatException, so the method returns without a request. Otherwise time is the year,
     * a dash and the month as sent, with no zero padding added.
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
     * Same path as getKPIData, for left-picker broadcasts, which carry monthLeft and yearLeft.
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
     * Both receivers overwrite the same views, so the figures show whichever response is handled
     * last, from either picker.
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
            getKPIData(month, year, 3 + "");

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

    /**
     * callData builds the request and returns the raw response text. showData receives a KpiBean,
     * and KpiBean.class is passed to readData alongside.
     */
    public void getKpiData(final String timeParams) {
        OptData<KpiBean> optData = new OptData<KpiBean>(getActivity());
        optData.readData(new QueryData<KpiBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> params = new HashMap<>();
                // date_key is the only parameter put here. The map goes through Urls.setdatas for
                // the real request and through Urls.setdatasForDebug only for the log line.
                params.put("date_key", timeParams);

                Log.d(TAG, "###获取工具类KPI数据请求参数###地址:" + GET_KPI_DATA + "参数:" + Urls.setdatasForDebug(params, getActivity()));
                return request.connects(GET_KPI_DATA, Urls.setdatas(params, getActivity()));
            }

            @Override
            public void showData(KpiBean showData) {
                // A null bean, or an ok bean with null data, leaves the views as they were; only a
                // not-ok bean resets them.
                if (showData != null) {
                    if (showData.isok()) {
                        if (showData.getData() != null) {
                            // Adding "" turns each field into text, so a null field becomes
                            // "null". That text later fails parseFloat, which is only logged.
                            String toolsCompleteNum = showData.getData().gjhyratioLj + "";
                            String notComplete = showData.getData().gjhyratioLjNoFinish + "";
                            String sjmb = showData.getData().gjhyratioGoal + "";
                            String bywc = showData.getData().gjhyratioDy + "";

                            // Any percent sign is stripped so parseFloat can read the value: "45%"
                            // becomes "45". The labels below add the sign back, except the
                            // completed figure.
                            toolsCompleteNum = toolsCompleteNum.replaceAll("%", "");
                            notComplete = notComplete.replaceAll("%", "");
                            sjmb = sjmb.replaceAll("%", "");
                            bywc = bywc.replaceAll("%", "");
                            tv_tools_complete.setText(toolsCompleteNum);
                            iv4.setText("还有" + notComplete + "%未完成");
                            ttsjmb.setText(sjmb + "%");
                            ttbywc.setText(bywc + "%");
                            // The ring fill is completed divided by goal, e.g. 45 against 90 gives
                            // 0.5. A goal of "0" gives 0.
                            try {
                                startProgress(Float.parseFloat(toolsCompleteNum), Float.parseFloat(sjmb));
                            } catch (NumberFormatException e) {
                                Log.e(TAG, "ratio not numeric", e);
                            }
                        }
                    } else {
                        // On a failed response the server message is toasted and the four labels
                        // show zero.
                        ShowUtil.showToast(context, showData.getMsg());
                        tv_tools_complete.setText("0");
                        iv4.setText("还有0%未完成");
                        ttsjmb.setText("0%");
                        ttbywc.setText("0%");

                    }
                }
            }
        }, KpiBean.class);
    }

    /**
     * ObjectAnimator drives the view's "percent" property by reflection, so the view needs
     * setPercent(float). The animation always starts at 0, so each reload replays the fill. A goal
     * of 0 fills to 0.
     */
    public void startProgress(float hasCompletedNum, float ToatlNum) {
        // The ratio is not clamped: completed 120 against a goal of 100 animates to 1.2. The
        // view's setPercent decides how that is drawn.
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(tools_progress, "percent", 0, ToatlNum == 0 ? 0f : hasCompletedNum / ToatlNum)
        );
        mAnimatorSet.start();

    }
}
