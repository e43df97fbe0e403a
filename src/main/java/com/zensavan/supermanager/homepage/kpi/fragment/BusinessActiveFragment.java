/*
 * Shows the trade-activity ratio KPI for a chosen month as text and an animated ring. initView
 * registers two receivers on the host activity, for "RIGHT_MONTH_NUM" and for
 * MonthLeftFragment.INTENT_FLAG. Each parses month and year extras into a year-month key and calls
 * getKpiData. showData strips % from the jyhyratio strings, shows them, and animates the ring to
 * cumulative over goal. A non-numeric ratio skips only the animation. onDestroy unregisters both
 * receivers.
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
import com.zensavan.supermanager.homepage.kpi.view.MagicProgressCircleForBusiness;
import com.zensavan.supermanager.url.Urls;
import com.zensavan.supermanager.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:交易活跃占比-百分比-环形进度条
 */
public class BusinessActiveFragment extends BaseFragmentMB {

    private static final String TAG = BusinessActiveFragment.class.getSimpleName();
    private MagicProgressCircleForBusiness business_progress;
    private TextView tv_business_complete;
    private TextView bbsjmb;
    private TextView bbbywc;
    private TextView iv4;

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_fragment_business_active;
    }

    @Override
    protected void initView(View view) {
        business_progress = (MagicProgressCircleForBusiness) view.findViewById(R.id.business_progress);
        tv_business_complete = (TextView) view.findViewById(R.id.tv_business_complete);
        bbsjmb = (TextView) view.findViewById(R.id.bbsjmb);
        bbbywc = (TextView) view.findViewById(R.id.bbbywc);
        iv4 = (TextView) view.findViewById(R.id.iv4);
        // Registration happens on the activity, so both receivers stay live until onDestroy
        // unregisters them.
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
            // Integer.parseInt in getKPIData throws NumberFormatException when either extra is
            // missing or non-numeric.
            String monthNumStr = intent.getStringExtra("monthRight");
            String yearNumStr = intent.getStringExtra("yearRight");
            getKPIData(monthNumStr, yearNumStr, "3");
        }
    }

    class DataChangeReciver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // These extras come from MonthLeftFragment.onClick as decimal strings.
            String monthNumStr = intent.getStringExtra("monthLeft");
            String yearNumStr = intent.getStringExtra("yearLeft");
            getKPIData2(monthNumStr, yearNumStr, "2");
        }
    }

    public void getKPIData(String monthNumStr, String yearNumStr, String type) {
        int monthNum = Integer.parseInt(monthNumStr);
        int yearNum = Integer.parseInt(yearNumStr);
        String totalDays = TimeUtils.getMonthDays(monthNum, yearNum) + "";
        // Builds an unpadded key from the raw strings, e.g. "Y-3" for month "3".
        String timeParams = yearNumStr + "-" + monthNumStr;
        getKpiData(timeParams);
    }

    public void getKPIData2(String monthNumStr, String yearNumStr, String type) {
        int monthNum = Integer.parseInt(monthNumStr);
        int yearNum = Integer.parseInt(yearNumStr);
        String totalDays = TimeUtils.getMonthDays(monthNum, yearNum) + "";
        String timeParams = yearNumStr + "-" + monthNumStr;
        getKpiData(timeParams);
    }


    @Override
    public void onDestroy() {
        // The null checks cover a destroy that happens before initView has run.
        if (mDataChangeReciver != null) {
            getActivity().unregisterReceiver(mDataChangeReciver);
        }
        if (mDataChangeReciver2 != null) {
            getActivity().unregisterReceiver(mDataChangeReciver2);
        }
        super.onDestroy();
    }

    public void getKpiData(final String timeParams) {
        // Unlike AddIncomeFragment, this request shows no progress bar.
        OptData<KpiBean> optData = new OptData<>(getActivity());
        optData.readData(new QueryData<KpiBean>() {

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> params = new HashMap<>();
                // date_key carries the year-month key. The map passes through Urls.setdatas before
                // connects sends it.
                params.put("date_key", timeParams);
                Log.d(TAG, "###获取交易活跃KPI数据请求参数###地址:https://api.example/hsm/examManagerGrade/examManagerGradeDetail参数:"
                        + Urls.setdatasForDebug(params, getActivity()));
                return request.connects(Urls.url_main + "/examManagerGrade/examManagerGradeDetail",
                        Urls.setdatas(params, getActivity()));
            }

            @Override
            public void showData(KpiBean kpiBean) {

                // A null bean, or null data, changes nothing. Only a bean whose isok() is false
                // resets the views.
                if (null!=kpiBean) {
                    if (kpiBean.isok()) {
                        if (null != kpiBean.getData()) {
                            // Concatenation turns a null field into "null", and replaceAll removes
                            // every %. So "45%" becomes "45", while a null field stays "null" and
                            // later fails to parse.
                            String hyfzlj = (kpiBean.getData().jyhyratioLj+"").replaceAll("%", "");
                            String sjmb = (kpiBean.getData().jyhyratioGoal+"").replaceAll("%", "");
                            String bywc = (kpiBean.getData().jyhyratioDy+"").replaceAll("%", "");
                            String bywwc = (kpiBean.getData().jyhyratioLjNoFinish+"").replaceAll("%", "");

                            // The cumulative value is shown bare, while the other three get %
                            // appended back.
                            tv_business_complete.setText(hyfzlj);
                            bbsjmb.setText(sjmb + "%");
                            bbbywc.setText(bywc + "%");
                            iv4.setText("还有" + bywwc + "%未完成");
                            // For example, 45 / 60 gives 0.75. A goal of "0" gives 0.
                            try {
                                startProgress(Float.parseFloat(hyfzlj),Float.parseFloat(sjmb));
                            } catch (NumberFormatException e) {
                                // Any non-numeric value, including "null", only skips the
                                // animation. The texts above are already set by this point.
                                Log.e(TAG, "ratio not numeric", e);
                            }
                        }
                    } else {
                        // Toasts the server message and shows zeros. The ring keeps its last
                        // value.
                        ShowUtil.showToast(context,kpiBean.getMsg());
                        tv_business_complete.setText("0");
                        bbsjmb.setText("0%");
                        bbbywc.setText("0%");
                        iv4.setText("还有0%未完成");
                    }
                }
            }
        }, KpiBean.class);
    }

    /**
     * Animates "percent" from 0 to completed / goal using float division, or to 0 when the goal is 0.
     */
    public void startProgress(float hasCompletedNum,float ToatlNum){
        AnimatorSet animatorSet = new AnimatorSet();
        // A cumulative value above the goal gives a target above 1; for example, 75 over 60 gives
        // 1.25.
        float target = ToatlNum == 0 ? 0f : hasCompletedNum / ToatlNum;
        animatorSet.playTogether(ObjectAnimator.ofFloat(business_progress, "percent", 0, target));
        animatorSet.start();
    }
}
