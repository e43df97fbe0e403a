/*
 * Shows the value-added income KPI for a chosen month as four texts and an animated ring. initView
 * registers two receivers on the host activity: one for "RIGHT_MONTH_NUM" and one for
 * MonthLeftFragment.INTENT_FLAG. Each receiver reads month and year string extras, builds a
 * year-month key and ends in getKpiData. getKpiData shows a progress bar and requests the detail
 * data for that key. Its showData writes the zzsr fields into the TextViews and animates the ring
 * from 0 to cumulative over goal. onDestroy unregisters both receivers.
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
import com.zensavan.supermanager.homepage.kpi.view.MagicProgressCircleForAdd;
import com.zensavan.supermanager.url.Urls;
import com.zensavan.supermanager.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:增值收入-数值-环形进度条
 */
public class AddIncomeFragment extends BaseFragmentMB {

    private static final String TAG = AddIncomeFragment.class.getSimpleName();
    private MagicProgressCircleForAdd add_income_progress;
    private TextView tv_income_complete;
    private TextView iv4;
    private TextView sjmb;
    private TextView bywc;

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_fragment_add_income;
    }

    @Override
    protected void initView(View view) {
        add_income_progress = (MagicProgressCircleForAdd) view.findViewById(R.id.add_income_progress);
        tv_income_complete = (TextView) view.findViewById(R.id.tv_income_complete);
        iv4 = (TextView) view.findViewById(R.id.iv4);
        sjmb = (TextView) view.findViewById(R.id.sjmb);
        bywc = (TextView) view.findViewById(R.id.bywc);
        // Each registration here has a matching unregister in onDestroy, on the same activity.
        mDataChangeReciver = new DataChangeReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("RIGHT_MONTH_NUM");
        getActivity().registerReceiver(mDataChangeReciver, filter);
        mDataChangeReciver2 = new DataChangeReciver2();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(MonthLeftFragment.INTENT_FLAG);
        getActivity().registerReceiver(mDataChangeReciver2, filter2);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    private DataChangeReciver mDataChangeReciver;
    private DataChangeReciver2 mDataChangeReciver2;

    class DataChangeReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras arrive as strings. Integer.parseInt in getKPIData throws
            // NumberFormatException if either one is missing or non-numeric.
            String monthNumStr = intent.getStringExtra("monthRight");
            String yearNumStr = intent.getStringExtra("yearRight");
            getKPIData(monthNumStr, yearNumStr, "2");
        }
    }

    class DataChangeReciver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // These extras come from MonthLeftFragment.onClick, which puts the month and year as
            // decimal strings under monthLeft and yearLeft.
            String monthNumStr = intent.getStringExtra("monthLeft");
            String yearNumStr = intent.getStringExtra("yearLeft");
            getKPIData2(monthNumStr, yearNumStr, "2");
        }
    }

    public void getKPIData(String monthNumStr, String yearNumStr, String type) {
        int monthNum = Integer.parseInt(monthNumStr);
        int yearNum = Integer.parseInt(yearNumStr);
        String totalDays = TimeUtils.getMonthDays(monthNum, yearNum) + "";
        // The key is unpadded and uses the strings exactly as they arrived. For example, month "3"
        // with year string Y gives "Y-3".
        String timeParams = yearNumStr + "-" + monthNumStr;
        getKpiData(timeParams);
    }

    /**
     * Takes the same steps as getKPIData; only the receiver that calls it differs.
     */
    public void getKPIData2(String monthNumStr, String yearNumStr, String type) {
        int monthNum = Integer.parseInt(monthNumStr);
        int yearNum = Integer.parseInt(yearNumStr);
        String totalDays = TimeUtils.getMonthDays(monthNum, yearNum) + "";
        String timeParams = yearNumStr + "-" + monthNumStr;
        getKpiData(timeParams);
    }


    @Override
    public void onDestroy() {
        // The null checks cover a destroy that happens before initView has created the receivers.
        if (mDataChangeReciver != null) {
            getActivity().unregisterReceiver(mDataChangeReciver);
        }
        if (mDataChangeReciver2 != null) {
            getActivity().unregisterReceiver(mDataChangeReciver2);
        }
        super.onDestroy();
    }

    public void getKpiData(final String timeParams) {
        // The matching hideProgressBar is the first step of showData, so it runs even when the
        // returned bean is null.
        showProgressBar();
        OptData<KpiBean> optData = new OptData<>(getActivity());
        optData.readData(new QueryData<KpiBean>() {

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> params = new HashMap<>();
                // date_key is the only parameter added here. The map then goes through
                // Urls.setdatas before connects sends it to examManagerGradeDetail under
                // Urls.url_main.
                params.put("date_key", timeParams);
                Log.d(TAG, "###获取增值收入KPI数据请求参数###地址:https://api.example/hsm/examManagerGrade/examManagerGradeDetail参数:"
                        + Urls.setdatasForDebug(params, getActivity()));
                return request.connects(Urls.url_main + "/examManagerGrade/examManagerGradeDetail",
                        Urls.setdatas(params, getActivity()));
            }

            @Override
            public void showData(KpiBean kpiBean) {
                hideProgressBar();
                // A null bean, or an ok bean with null data, leaves every view unchanged. Only a
                // bean whose isok() is false resets the texts.
                if (kpiBean!=null){
                    if (kpiBean.isok()) {
                if (null!=kpiBean.getData()) {
                    // The doubles become text by concatenation, so 12.5 gives "12.5" and 3 gives
                    // "3.0". These same strings are parsed back to floats for the ring.
                    String zzfzlj =kpiBean.getData().zzsrLj+"";
                    String wwc =kpiBean.getData().zzsrNoFinish+"";
                    String zzsjmb =kpiBean.getData().zzsrGoal+"";
                    String zzbywc =kpiBean.getData().zzsrDy+"";

                    tv_income_complete.setText(zzfzlj);
                    iv4.setText("还有"+wwc+"万未完成");
                    sjmb.setText(zzsjmb+"万");
                    bywc.setText(zzbywc+"万");

                    // Example: cumulative 12.5 and goal 50.0 animate the ring's percent to 0.25.
                    startProgress(Float.parseFloat(zzfzlj),Float.parseFloat(zzsjmb));
                }
            }else{
                        // Toasts the server message and writes zeros in the same "0.0" form a
                        // double prints. The ring keeps whatever value it last had.
                        ShowUtil.showToast(context,kpiBean.getMsg());
                        tv_income_complete.setText("0.0");
                        iv4.setText("还有0.0万未完成");
                        sjmb.setText("0.0万");
                        bywc.setText("0.0万");
                    }
                }
            }
        }, KpiBean.class);
    }

    /**
     * Animates "percent" from 0 to the fraction. This is float division: a goal of 0 gives
     * a fraction of 0. Exceeding the goal gives a value above 1.
     */
    public void startProgress(float hasCompletedNum, float ToatlNum){
        AnimatorSet animatorSet = new AnimatorSet();
        float fraction = ToatlNum == 0 ? 0 : hasCompletedNum / ToatlNum;
        // ObjectAnimator drives the view through its setPercent(float) setter. There is one
        // animator, so playTogether simply runs it from 0 to fraction.
        animatorSet.playTogether(ObjectAnimator.ofFloat(add_income_progress, "percent", 0, fraction));
        animatorSet.start();
    }

}
