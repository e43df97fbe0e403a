/*
 * Adds a task to the list whose typeid arrived in the starting Intent, and can schedule a local
 * alarm for it. Tapping the date-and-time text opens a date picker and then a time picker. A
 * future pick is stored in the shared calendar field and written to the text as yyyy-MM-dd HH:mm.
 * The header's save button sends the user id, typeid, trimmed content and, when the toggle is on,
 * that text as warntime. On success the activity returns result code 4, calls setClock when the
 * toggle is on and the text is set, and finishes.
 */
package com.zensavan.supermanager.homepage.backlog;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.backlog.bean.AddBacklogdetailBean;
import com.zensavan.supermanager.url.Urls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 代办事项列表详细页面添加任务
 */
public class AddBacklogDetaiActivity extends BaseManagerActivity implements View.OnClickListener{

	private Header header;
	/**
	 * Defaults to an empty string when the Intent has no typeid extra, so the request always
	 * carries the key.
	 */
	private String typeid="";
	private EditText edittext_addnewtask;
	private ToggleButton toggleButton;
	private TextView tv_setdateandtime;
	/**
	 * Shared by the pickers and setClock. It holds the last accepted future reminder time with
	 * seconds and milliseconds zeroed, and setClock schedules the alarm from it.
	 */
	private Calendar calendar=Calendar.getInstance();
	/**
	 * These fields are a snapshot of calendar taken when the picker opens and serve as the
	 * pickers' starting values. After an accepted pick calendar holds that time, so reopening the
	 * picker starts from it rather than from now.
	 */
	private int currentyear;//当前年
	private int currentmonthOfYear;//当前月
	private int currentdayOfMonth;//当前日期
	private int currenthourOfDay;//当前小时
	private int currentminute;//当前分钟
	private Date choosedate;


	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_addbacklogdetail;
	}

	@Override
	protected void initView() {
		if (getIntent().getStringExtra("typeid")!=null) {
			typeid=getIntent().getStringExtra("typeid");
		}
		header = new Header(this, this);
		toggleButton=(ToggleButton) findViewById(R.id.toggleButton);
		tv_setdateandtime=(TextView) findViewById(R.id.tv_setdateandtime);
		edittext_addnewtask=(EditText) findViewById(R.id.edittext_addnewtask);

		header.initNaviBarForRight("添加任务", "保存", new HeaderLayout.onRightClickListener() {
			@Override
			public void onClick() {
				if (edittext_addnewtask.getText().toString().trim().equals("") || edittext_addnewtask.getText().toString()==null){
					ShowUtil.showToast(AddBacklogDetaiActivity.this, "任务名称不能为空");
				}else{
					savetask();
				}
			}
		});

	}

	@Override
	protected void setListener() {
         tv_setdateandtime.setOnClickListener(this);
	}

	@Override
	protected void initData() {
        
	}

	//保存新增的闹钟任务
	public  void savetask(){
		showProgressBar();
		new OptData<AddBacklogdetailBean>(this).readData(new QueryData<AddBacklogdetailBean>() {
			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userid", ManagerApplication.loginUser.userid);
				map.put("typeid", typeid);
				map.put("content", edittext_addnewtask.getText().toString().trim());
				// With the toggle off, warntime is still sent, as an empty string rather than
				// omitted.
				if (toggleButton.isChecked()){
					map.put("warntime", tv_setdateandtime.getText().toString());
				}else{
					map.put("warntime", "");
				}

				String url=Urls.url_addbacklogdetail;
				System.out.println("代办事项详细列表的添加任务"+url+Urls.setdatas(map, AddBacklogDetaiActivity.this));
				return httpNetRequest.connects(url, Urls.setdatas(map, AddBacklogDetaiActivity.this));
			}

			@Override
			public void showData(AddBacklogdetailBean t) {
				hideProgressBar();
				if(t != null) {
					if (t.isok()) {
						AddBacklogDetaiActivity.this.setResult(4);
						// The alarm is set only after the server accepts the task, and only when
						// the toggle is on and a time text is present.
						if (toggleButton.isChecked() && tv_setdateandtime.getText()!=null && !tv_setdateandtime.getText().equals("")){
							setClock();
						}
						finish();

					} else {
						ShowUtil.showToast(AddBacklogDetaiActivity.this, t.getMsg());

					}
				}
			}
		}, AddBacklogdetailBean.class);


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_setdateandtime:
				  currentyear=calendar.get(Calendar.YEAR);
				  currentmonthOfYear=calendar.get(Calendar.MONTH);
				  currentdayOfMonth=calendar.get(Calendar.DAY_OF_MONTH);
				currenthourOfDay=calendar.get(Calendar.HOUR_OF_DAY);
				currentminute=calendar.get(Calendar.MINUTE);
				DatePickerDialog datePickerDialog=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
						TimePickerDialog timePickerDialog=new TimePickerDialog(AddBacklogDetaiActivity.this, new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
								try {
									 // This text is not zero-padded: month index 2, day 5 and 9:07
									 // give "-3-5 9:7" after the year. The pattern still parses it
									 // because its numeric fields are separated by delimiters.
									 choosedate = sdf.parse(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth +" "+hourOfDay+":"+minute);
									System.out.println("选择的时间"+year + "-" + (monthOfYear + 1) + "-" + dayOfMonth +" "+hourOfDay+":"+minute);
								} catch (ParseException e) {
									e.printStackTrace();
								}



								// Only a time later than now is accepted. An earlier or equal pick
								// leaves calendar and the text unchanged and shows a toast.
								if (choosedate.getTime()>System.currentTimeMillis() ){
									// Resetting to now and then setting every field from year down
									// to millisecond gives an exact, minute-aligned time, so the
									// alarm fires at the start of the chosen minute.
									calendar.setTimeInMillis(System.currentTimeMillis());
									calendar.set(Calendar.YEAR,year);
									calendar.set(Calendar.MONTH,monthOfYear);
									calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
									calendar.set(Calendar.HOUR_OF_DAY,hourOfDay);
									calendar.set(Calendar.MINUTE,minute);
									calendar.set(Calendar.SECOND,0);
									calendar.set(Calendar.MILLISECOND,0);
									setdateandtime(year, monthOfYear, dayOfMonth, hourOfDay, minute);
								}else {
									ShowUtil.showToast(AddBacklogDetaiActivity.this,"闹钟设置时间必须大于当前时间" );
								}

							}
						},currenthourOfDay,currentminute,true);
						timePickerDialog.show();
					}
				},currentyear,currentmonthOfYear,currentdayOfMonth);
				datePickerDialog.show();
				break;
		}
	}


	/**
	 * Builds the zero-padded text that savetask sends as warntime. Because monthOfYear is
	 * zero-based it gets 1 added, so month index 2, day 5, hour 9 and minute 7 become "-03-05
	 * 09:07" after the year.
	 */
	public void setdateandtime(int year,int monthOfYear,int dayOfMonth,int hourOfDay,int minute){
    String datetime=year+"-"+((monthOfYear + 1)<10 ? "0"+(monthOfYear+1) : (monthOfYear + 1)) + "-"+(dayOfMonth<10 ? "0"+dayOfMonth : dayOfMonth) +" "+(hourOfDay<10 ? "0"+hourOfDay : hourOfDay)+":"+(minute<10 ? "0"+minute : minute);
		tv_setdateandtime.setText(datetime);
	}



//设置闹钟

	public void setClock(){

		/* 建立Intent和PendingIntent，来调用目标组件 */
		Intent intent = new Intent(this, CallAlarmReceiver.class);
		// The reminder minute is the request code, so tasks with different times keep their own
		// PendingIntent and alarm. RTC_WAKEUP fires at the calendar's wall-clock time even while
		// the device sleeps.
		PendingIntent sender = PendingIntent.getBroadcast(this, (int) (calendar.getTimeInMillis() / 60000), intent, 0);
		/* 取得闹钟管理的实例 */
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		/* 创建闹钟 */
		am.set(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), sender);

	}



}
