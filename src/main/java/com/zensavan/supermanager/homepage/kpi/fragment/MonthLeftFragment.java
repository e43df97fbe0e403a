/*
 * Shows three month numbers as selectable tabs and broadcasts the chosen month and year. The
 * constructor supplies three positional month/year pairs, and initData displays them with the
 * third tab selected but sends nothing. Clicking a tab first resets all three tabs, then styles
 * the clicked one. It then sends INTENT_FLAG with monthLeft and yearLeft, which AddIncomeFragment
 * and BusinessActiveFragment use to start KPI requests. A broadcast with action "left" restores
 * the third-tab highlight.
 */
package com.zensavan.supermanager.homepage.kpi.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.supermanager.R;

/**
 * Description:左边月份的文本
 */
@SuppressLint("ValidFragment")
public class MonthLeftFragment extends BaseFragmentMB implements View.OnClickListener {
    private TextView month1;
    private TextView month2;
    private TextView month3;
    private static final String TAG = MonthLeftFragment.class.getSimpleName();
    /**
     * DataChangeReciver2 in both KPI fragments listens for this action and reads the monthLeft and
     * yearLeft extras.
     */
    public static final String INTENT_FLAG = "LEFT_MONTH_NUM";

    /**
     * Pairs are positional: m1 goes with y1 for month1, and so on. The zero initializers below run
     * before this body, so the passed values win. The lint suppression covers this fragment's
     * non-default constructor.
     */
    public MonthLeftFragment(int m1, int m2, int m3, int y1, int y2, int y3) {
        this.m1 = m1;
        this.m2 = m2;
        this.m3 = m3;
        this.y1 = y1;
        this.y2 = y2;
        this.y3 = y3;
    }

    private int m1 = 0;
    private int m2 = 0;
    private int m3 = 0;
    private int y1 = 0;
    private int y2 = 0;
    private int y3 = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_kpi_left_month;
    }

    @Override
    protected void initView(View view) {
        month1 = (TextView) view.findViewById(R.id.month1);
        month2 = (TextView) view.findViewById(R.id.month2);
        month3 = (TextView) view.findViewById(R.id.month3);
        mMonthStateReciver = new MonthStateReciver();
        IntentFilter filter = new IntentFilter();
        // Only the action "left" reaches MonthStateReciver. onDestroy unregisters it from the same
        // activity.
        filter.addAction("left");
        getActivity().registerReceiver(mMonthStateReciver, filter);
    }

    @Override
    protected void setListener() {
        month1.setOnClickListener(this);
        month2.setOnClickListener(this);
        month3.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Months show as plain integers, e.g. 3 rather than 03, matching the strings later
        // broadcast.
        month1.setText(m1+"");
        month2.setText(m2+"");
        month3.setText(m3+"");
        // Selecting month3 here sends no broadcast, so initData alone starts no KPI request.
        setMonthImmageGray();
        setMonthTextGray();
        month3.setBackgroundResource(R.drawable.month_selected);
        month3.setTextColor(getActivity().getResources().getColor(R.color.white));
        month3.setTextSize(textSizeSelected);
    }
    /**
     * Runs before any tab is styled as selected. Clearing all three first leaves exactly one
     * highlighted tab.
     */
    public void setMonthImmageGray(){
        month1.setBackgroundResource(R.drawable.month_unseleced2);
        month2.setBackgroundResource(R.drawable.month_unseleced2);
        month3.setBackgroundResource(R.drawable.month_unseleced2);
    }

    public void setMonthTextGray(){
        month1.setTextColor(getActivity().getResources().getColor(R.color.gray));
        month2.setTextColor(getActivity().getResources().getColor(R.color.gray));
        month3.setTextColor(getActivity().getResources().getColor(R.color.gray));
        // setTextSize(float) takes scaled pixels, so 14 and 20 are sp values.
        month1.setTextSize(textSizeUnSelected);
        month2.setTextSize(textSizeUnSelected);
        month3.setTextSize(textSizeUnSelected);
    }
    private int textSizeUnSelected = 14;
    private int textSizeSelected = 20;
    @Override
    public void onClick(View view) {
        // Each case resets the tabs, highlights one, and broadcasts its pair as decimal strings.
        // The receivers read them with getStringExtra and Integer.parseInt, so non-string extras
        // would not reach them.
        switch (view.getId()){
            case R.id.month1:
                setMonthImmageGray();
                setMonthTextGray();
                month1.setBackgroundResource(R.drawable.month_selected);
                month1.setTextColor(getActivity().getResources().getColor(R.color.white));
                month1.setTextSize(textSizeSelected);
                Intent intent = new Intent(INTENT_FLAG);
                intent.putExtra("monthLeft", m1+"");
                intent.putExtra("yearLeft", y1+"");
                // Every registered INTENT_FLAG receiver gets this broadcast. Each KPI fragment
                // then starts its own request.
                context.sendBroadcast(intent);
                break;
            case R.id.month2:
                setMonthImmageGray();
                setMonthTextGray();
                month2.setBackgroundResource(R.drawable.month_selected);
                month2.setTextColor(getActivity().getResources().getColor(R.color.white));
                month2.setTextSize(textSizeSelected);
                Intent intent1 = new Intent(INTENT_FLAG);
                intent1.putExtra("monthLeft", m2+"");
                intent1.putExtra("yearLeft", y2+"");
                context.sendBroadcast(intent1);
                break;
            case R.id.month3:
                setMonthImmageGray();
                setMonthTextGray();
                month3.setBackgroundResource(R.drawable.month_selected);
                month3.setTextColor(getActivity().getResources().getColor(R.color.white));
                month3.setTextSize(textSizeSelected);
                Intent intent2 = new Intent(INTENT_FLAG);
                intent2.putExtra("monthLeft", m3+"");
                intent2.putExtra("yearLeft", y3+"");
                context.sendBroadcast(intent2);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initView registered the receiver.
        if(mMonthStateReciver!=null) {
            getActivity().unregisterReceiver(mMonthStateReciver);
        }
        super.onDestroy();
    }

    private MonthStateReciver mMonthStateReciver;
    /** Resets the selection to the third month. */
    class MonthStateReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This changes styling only. The incoming intent's extras are ignored, and no
            // INTENT_FLAG broadcast is sent.
            setMonthImmageGray();
            setMonthTextGray();
            month3.setBackgroundResource(R.drawable.month_selected);
            month3.setTextColor(getActivity().getResources().getColor(R.color.white));
            month3.setTextSize(textSizeSelected);
        }
    }
}
