/*
 * Lets the user pick a start and an end date with date picker dialogs, then opens the filter
 * result screen for that range. Each picker parses its choice into a Date and accepts it only when
 * it is strictly on the correct side of the other chosen date, then writes the formatted text into
 * its view. The filter button checks the two text views rather than the Date fields, and passes
 * their text and the organisation code on as extras.
 */
package com.zensavan.supermanager.homepage.qiandaomanager;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.supermanager.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HistorydataActivity extends BaseManagerActivity implements View.OnClickListener{
    private Header header;
    private TextView tv_starttime,tv_endtime;
    private ImageView iv_startdate,iv_enddate;
    /**
     * Captured once when the activity is created. Both dialogs open on this date, not on the last
     * date picked.
     */
    private   Calendar dateAndTime = Calendar.getInstance(Locale.CHINESE);
    /**
     * The picker callbacks build unpadded text such as month 3, day 5. Numeric fields still parse
     * against this pattern.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Null until each date is picked. The ordering checks skip the comparison while the other side
     * is still null.
     */
    private Date choosedate_start,choosedate_end;
    private LinearLayout ll_shaixuan;
    /**
     * Stays empty when the Intent has no orgcode extra, and is passed on to the result screen as
     * is.
     */
    private String orgcode="";

    @Override
    protected void initView() {
		header = new Header(this,this);
		header.initNaviBar("历史数据");
        if (getIntent().getStringExtra("orgcode")!=null){
            orgcode=getIntent().getStringExtra("orgcode");

        }
        tv_starttime=(TextView)findViewById(R.id.tv_starttime);
        tv_endtime=(TextView)findViewById(R.id.tv_endtime);
        iv_enddate=(ImageView)findViewById(R.id.iv_enddate);
        iv_startdate=(ImageView)findViewById(R.id.iv_startdate);
        ll_shaixuan=(LinearLayout)findViewById(R.id.ll_shaixuan);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_historydata;
    }

    @Override
    protected void setListener() {
        iv_startdate.setOnClickListener(this);
        iv_enddate.setOnClickListener(this);
        ll_shaixuan.setOnClickListener(this);

    }

    /**
     * Nothing loads on open; all work starts from the click handlers.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_startdate:
                //起始时间
                DatePickerDialog.OnDateSetListener callstartback = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Date start=null;
                        try {
                            // monthOfYear is zero-based from the picker, so 1 is added to get the
                            // calendar month.
                            start=format.parse(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Start must be strictly earlier than an already chosen end, so the same
                        // day is refused. With no end chosen yet, any start is accepted.
                        if (choosedate_end==null || choosedate_end.getTime()>start.getTime()){
                            choosedate_start=start;
                            starttime(year,monthOfYear,dayOfMonth);
                        }else{
                            ShowUtil.showToast(HistorydataActivity.this,"终点时间必须大于起点时间");
                        }

                    }
                };
                //Dialog第二个参数是确定日期后的回调
                DatePickerDialog datestartDlg = new DatePickerDialog(context,callstartback ,
                        dateAndTime.get(Calendar.YEAR),
                        dateAndTime.get(Calendar.MONTH),
                        dateAndTime.get(Calendar.DATE));
                datestartDlg.show();

                break;
            case R.id.iv_enddate:
                //结束时间
                DatePickerDialog.OnDateSetListener callendback = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Date end=null;
                        try {
                            end=format.parse(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // End must be strictly later than start, so the same day is refused. With
                        // no start chosen yet, any end is accepted. A later start is checked
                        // against the end when it is picked.
                        if (choosedate_start==null || end.getTime()>choosedate_start.getTime()){
                            choosedate_end=end;
                            endtime(year,monthOfYear,dayOfMonth);
                        }else{
                            ShowUtil.showToast(HistorydataActivity.this,"终点时间必须大于起点时间");
                        }


                    }
                };
                //Dialog第二个参数是确定日期后的回调
                DatePickerDialog dateendDlg = new DatePickerDialog(context,callendback ,
                        dateAndTime.get(Calendar.YEAR),
                        dateAndTime.get(Calendar.MONTH),
                        dateAndTime.get(Calendar.DATE));
                dateendDlg.show();

                break;
            // The text views are only filled by starttime and endtime, so both must have passed
            // their ordering check before the filter opens.
            case R.id.ll_shaixuan:
                //筛选
                if (tv_starttime.getText().toString().equals("")|| tv_endtime.getText().toString().equals("")){
                    ShowUtil.showToast(this,"开始时间或者结束时间不能为空");
                }else{

                    Intent intent=new Intent(this,ShaixuanresultActivity.class);
                    // The passed text keeps the trailing space that starttime and endtime add.
                    intent.putExtra("starttime", tv_starttime.getText().toString());
                    intent.putExtra("endtime", tv_endtime.getText().toString());
                    intent.putExtra("orgcode",orgcode);
                    startActivity(intent);
                }

                break;

        }

    }
    /**
     * Zero-pads the month and the day and adds a trailing space. For example, zero-based month 2
     * and day 5 give month text 03 and day text 05.
     */
    public  void starttime(int year, int month,int day)
    {
        String datetime=year+"-" + (month+1<10?"0"+(month+1):(month+1)) + "-" +(day<10?"0"+day:day) +" ";
        tv_starttime.setText(datetime);

    }

    /**
     * Same formatting as starttime, written to the end date view.
     */
    public void endtime(int year, int month,int day)
    {
        String datetime=year+"-" + (month+1<10?"0"+(month+1):(month+1)) + "-" +(day<10?"0"+day:day) +" ";
        tv_endtime.setText(datetime);


    }
}
