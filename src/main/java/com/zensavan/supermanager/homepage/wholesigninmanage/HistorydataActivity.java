/*
 * Lets the user pick a start and end date and then opens SelectResultActivity with both dates and
 * the orgcode. The start picker rejects future days and clears an end date that falls before the
 * new start. The end picker opens only once a start is shown, and it rejects days that are in the
 * future or before the start. The filter button checks that both text views are filled, and their
 * text, not the stored Date fields, is what gets passed on. Dates are shown as zero-padded
 * year-month-day followed by a trailing space.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@NBSInstrumented
public class HistorydataActivity extends BaseManagerActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    private TextView tv_starttime;
    private TextView tv_endtime;
    private LinearLayout ll_shaixuan;
    private LinearLayout ll_shijian_qidian;
    private LinearLayout ll_shijian_zhongdian;
    /**
     * Gives today's date as the initial selection for both pickers; it is read when the activity
     * is constructed and is not updated later.
     */
    private Calendar dateAndTime = Calendar.getInstance(Locale.CHINESE);
    /**
     * Parses the picker values back into Dates at local midnight.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Set only when a start pick is accepted; the end picker compares against it.
     */
    private Date choosedate_start;
    /**
     * Assigned before validation, so a rejected end pick still replaces it, even though the end
     * text stays unchanged.
     */
    private Date choosedate_end;
    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_historydata;
    }
    /**
     * Stays "" unless the Intent carries orgcode; it is passed through unchanged to the results
     * screen.
     */
    private String orgcode="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void initView() {
        if (getIntent().getStringExtra("orgcode")!=null){
            orgcode=getIntent().getStringExtra("orgcode");
        }
        tv_starttime = findViewById(R.id.tv_starttime);
        tv_endtime = findViewById(R.id.tv_endtime);
        ll_shaixuan = findViewById(R.id.ll_shaixuan);
        ll_left_back= findViewById(R.id.ll_left_back);
        ll_shijian_qidian = findViewById(R.id.ll_shijian_qidian);
        ll_shijian_zhongdian = findViewById(R.id.ll_shijian_zhongdian);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        ll_shijian_qidian.setOnClickListener(this);
        ll_shijian_zhongdian.setOnClickListener(this);
        ll_shaixuan.setOnClickListener(this);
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
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ll_shijian_qidian:
                DatePickerDialog dataPicker = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker arg0, int year,int monthOfYear, int dayOfMonth) {
                                Date picked = null;
                                try {
                                    // monthOfYear counts from 0, hence the +1. The parsed Date is
                                    // midnight of the chosen day, so today's date passes the
                                    // future check below.
                                    picked= format.parse(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // A future pick changes nothing, so any earlier start stays in
                                // place.
                                if (picked.getTime()>System.currentTimeMillis()){
                                    ShowUtil.showToast(HistorydataActivity.this,"起点时间不能大于当前时间");
                                }else {
                                    choosedate_start = picked;
                                    // If an end is already shown and is earlier than the new
                                    // start, it is cleared so the user has to pick it again. parse
                                    // reads the leading date and ignores the trailing space that
                                    // endtime appends.
                                    if (!tv_endtime.getText().toString().equals("")) {
                                        try {
                                            if (format.parse(tv_endtime.getText().toString()).getTime() < picked.getTime()) {
                                                tv_endtime.setText("");
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // The text is written only after the pick is accepted, which
                                    // keeps it in step with choosedate_start.
                                    starttime(year, monthOfYear, dayOfMonth);

                                }
                            }
                        }, dateAndTime.get(Calendar.YEAR),dateAndTime.get(Calendar.MONTH),
                        dateAndTime.get(Calendar.DAY_OF_MONTH));
                dataPicker.show();
                VdsAgent.showDialog((Dialog) dataPicker);
                break;
            case R.id.ll_shijian_zhongdian:
                // The shown start text is the gate here; it is set only together with
                // choosedate_start, which the end check relies on.
                if (tv_starttime.getText().toString().equals("")){
                    ShowUtil.showToast(this, "请先选择起点时间");
                }else {
                    DatePickerDialog dataPicker1 = new DatePickerDialog(context,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker arg0, int year,int monthOfYear, int dayOfMonth) {
                                    try {
                                        choosedate_end= format.parse(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    if (choosedate_end.getTime()>System.currentTimeMillis()){
                                        ShowUtil.showToast(HistorydataActivity.this,"终点时间不能大于当前时间");
                                    }else {
                                        // An end equal to the start is allowed, giving a one-day
                                        // range.
                                        if (choosedate_end.getTime()<choosedate_start.getTime()){
                                            ShowUtil.showToast(HistorydataActivity.this,"终点时间不能小于起点时间");
                                        }else {
                                            endtime(year, monthOfYear, dayOfMonth);
                                        }
                                    }
                                }
                            }, dateAndTime.get(Calendar.YEAR),
                            dateAndTime.get(Calendar.MONTH),
                            dateAndTime.get(Calendar.DAY_OF_MONTH));
                    dataPicker1.show();
                    VdsAgent.showDialog((Dialog) dataPicker1);
                }

                break;
            case R.id.ll_shaixuan:
                // Checks the visible text, so a cleared end date blocks the search until it is
                // picked again.
                if (tv_starttime.getText().toString().equals("") || tv_endtime.getText().toString().equals("") ) {
                    ShowUtil.showToast(this, "开始时间或者结束时间不能为空");
                } else {
                    Intent intent = new Intent(this, SelectResultActivity.class);
                    // The extras keep the trailing space from the displayed text.
                    intent.putExtra("starttime", tv_starttime.getText().toString());
                    intent.putExtra("endtime", tv_endtime.getText().toString());
                    intent.putExtra("orgcode",orgcode);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void starttime(int year, int month, int day) {
        // Adds 1 to the zero-based month and pads month and day to two digits, then appends a
        // space. Example: month index 8 and day 7 become "-09-07 ".
        String starttime = year + "-" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "-" + (day < 10 ? ("0" + day) : day) + " ";
        tv_starttime.setText(starttime);
    }

    public void endtime(int year, int month, int day) {
        // Uses the same format as starttime, but writes to the end field.
        String endtime = year + "-" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "-" + (day < 10 ? ("0" + day) : day) + " ";
        tv_endtime.setText(endtime);
    }
    private LinearLayout ll_left_back;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This override and the lifecycle overrides below only bracket the superclass calls with
        // instrumentation hooks.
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
}
