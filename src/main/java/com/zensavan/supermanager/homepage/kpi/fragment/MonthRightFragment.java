/*
 * Shows three month buttons for a month picker and broadcasts the chosen month and year. The
 * caller passes three months and their years to the constructor, paired by position: m1 with y1,
 * and so on. After initView binds the views, initData labels the buttons, marks the third one and
 * broadcasts it. Each tap then marks the tapped button and broadcasts its pair under INTENT_FLAG.
 * A broadcast with action "right" only moves the mark back to the third button.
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

@SuppressLint("ValidFragment")
public class MonthRightFragment extends BaseFragmentMB implements View.OnClickListener {
    private static final String TAG = MonthRightFragment.class.getSimpleName();
    /**
     * These go to TextView.setTextSize(float), which reads them as scaled pixels: 14 for unmarked
     * buttons and 20 for the chosen one.
     */
    private int textSizeUnSelected = 14;
    private int textSizeSelected = 20;
    /**
     * Months for the three buttons from left to right; each is sent with the year at the same
     * position.
     */
    private int m1;
    private int m2;
    private int m3;
    private int y1;
    private int y2;
    private int y3;
    private TextView month1;

    /**
     * Action of the selection broadcast, with string extras monthRight and yearRight;
     * ToolsActiveFragment and VipDevelopFragment register for it.
     */
    public static final String INTENT_FLAG = "RIGHT_MONTH_NUM";

    public MonthRightFragment(int m1, int m2, int m3, int y1, int y2, int y3) {
        this.m1 = m1;
        this.m2 = m2;
        this.m3 = m3;
        this.y1 = y1;
        this.y2 = y2;
        this.y3 = y3;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_kpi_right_month;
    }

    @Override
    protected void initView(View view) {
        month1 = view.findViewById(R.id.month1);
        month2 = view.findViewById(R.id.month2);
        month3 = view.findViewById(R.id.month3);
        mMonthStateReciver = new MonthStateReciver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("right");
        // Registered on the activity, not the fragment, so onDestroy must unregister it there.
        getActivity().registerReceiver(mMonthStateReciver, mIntentFilter);
    }

    @Override
    protected void setListener() {
        month1.setOnClickListener(this);
        month2.setOnClickListener(this);
        month3.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent;
        month1.setText(m1 + "");
        month2.setText(m2 + "");
        month3.setText(m3 + "");
        // Resetting all three before marking one keeps exactly one button highlighted; onClick and
        // the receiver use the same order.
        setMonthImmageGray();
        setMonthTextGray();
        month3.setBackgroundResource(R.drawable.month_selected);
        month3.setTextColor(getActivity().getResources().getColor(R.color.white));
        month3.setTextSize(textSizeSelected);
        // Sending the default pick at once lets listeners load data without a tap; a listener
        // registered after this misses it.
        intent = new Intent(INTENT_FLAG);
        intent.putExtra("monthRight", m3 + "");
        intent.putExtra("yearRight", y3 + "");
        context.sendBroadcast(intent);
    }

    /**
     * Resets backgrounds only; setMonthTextGray resets color and size, so callers run both.
     */
    public void setMonthImmageGray() {
        month1.setBackgroundResource(R.drawable.month_unseleced2);
        month2.setBackgroundResource(R.drawable.month_unseleced2);
        month3.setBackgroundResource(R.drawable.month_unseleced2);
    }

    public void setMonthTextGray() {
        month1.setTextColor(getActivity().getResources().getColor(R.color.gray));
        month2.setTextColor(getActivity().getResources().getColor(R.color.gray));
        month3.setTextColor(getActivity().getResources().getColor(R.color.gray));
        month1.setTextSize(textSizeUnSelected);
        month2.setTextSize(textSizeUnSelected);
        month3.setTextSize(textSizeUnSelected);
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        // Each case marks the tapped button and broadcasts its own pair, for example month1 sends
        // m1 with y1. Taps on other views match no case and do nothing.
        switch (v.getId()) {
            case R.id.month1:
                setMonthImmageGray();
                setMonthTextGray();
                month1.setBackgroundResource(R.drawable.month_selected);
                month1.setTextColor(getActivity().getResources().getColor(R.color.white));
                month1.setTextSize(textSizeSelected);
                intent = new Intent(INTENT_FLAG);
                intent.putExtra("monthRight", m1 + "");
                intent.putExtra("yearRight", y1 + "");
                context.sendBroadcast(intent);
                break;
            case R.id.month2:
                setMonthImmageGray();
                setMonthTextGray();
                month2.setBackgroundResource(R.drawable.month_selected);
                month2.setTextColor(getActivity().getResources().getColor(R.color.white));
                month2.setTextSize(textSizeSelected);
                intent = new Intent(INTENT_FLAG);
                intent.putExtra("monthRight", m2 + "");
                intent.putExtra("yearRight", y2 + "");
                context.sendBroadcast(intent);
                break;
            case R.id.month3:
                setMonthImmageGray();
                setMonthTextGray();
                month3.setBackgroundResource(R.drawable.month_selected);
                month3.setTextColor(getActivity().getResources().getColor(R.color.white));
                month3.setTextSize(textSizeSelected);
                intent = new Intent(INTENT_FLAG);
                intent.putExtra("monthRight", m3 + "");
                intent.putExtra("yearRight", y3 + "");
                context.sendBroadcast(intent);
                break;
        }
    }

    private TextView month2;
    private TextView month3;
    private MonthStateReciver mMonthStateReciver;

    /**
     * Moves the highlight back to the third button without broadcasting, so listeners keep the
     * month they last received.
     */
    class MonthStateReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            setMonthImmageGray();
            setMonthTextGray();
            month3.setBackgroundResource(R.drawable.month_selected);
            month3.setTextColor(getActivity().getResources().getColor(R.color.white));
            month3.setTextSize(textSizeSelected);
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before initView created the receiver.
        if (mMonthStateReciver != null) {
            getActivity().unregisterReceiver(mMonthStateReciver);
        }
        super.onDestroy();
    }
}
