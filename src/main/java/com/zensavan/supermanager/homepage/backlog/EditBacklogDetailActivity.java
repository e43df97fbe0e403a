/*
 * Edits one backlog item's text and reminder and keeps the device alarm in step with the saved
 * reminder time. initView reads the id, iswarning, content and warningtime extras, each defaulting
 * to an empty string, and sets up the Save button, which rejects blank text and calls savetask.
 * initData fills the form and parses the stored time into calendar and storedMinute. Tapping the
 * time text opens a date picker and then a time picker; a pick later than now updates calendar and
 * the shown text through setdateandtime. savetask sends the edit; on success it sets result 4,
 * cancels the alarm keyed by storedMinute, schedules a new one from calendar when the reminder is
 * on, and finishes.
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

public class EditBacklogDetailActivity extends BaseManagerActivity implements View.OnClickListener {
	// 头部控件
	private Header header;
	private ToggleButton edit_toggleButton;
	private TextView tv_setdateandtime;
	private EditText edittext_edittask;
	/**
	 * These five fields hold the picker start values, copied from calendar on each tap of the time
	 * text.
	 */
	private int currentyear;
	private int currentmonthOfYear;
	private int currentdayOfMonth;
	private String content = "";
	private String iswarning = "";
	private String warningtime = "";
	private String id = "";
	private int currenthourOfDay;
	private int currentminute;
	/** The request code of the alarm set for the stored reminder time, its minute. */
	private int storedMinute;
    private Date choosedate;
    /**
     * Holds the reminder time that setClock schedules. Until a time is picked it holds the stored
     * reminder time, or the moment the activity was created if there is none.
     */
    private Calendar calendar=Calendar.getInstance();
	@Override
	protected void initView() {
		header = new Header(this, this);
		if (getIntent().getStringExtra("id") != null) {
			id = getIntent().getStringExtra("id");
		}
		if (getIntent().getStringExtra("iswarning") != null) {
			iswarning = getIntent().getStringExtra("iswarning");
		}
		if (getIntent().getStringExtra("content") != null) {
			content = getIntent().getStringExtra("content");
		}
		if (getIntent().getStringExtra("warningtime") != null) {
			warningtime = getIntent().getStringExtra("warningtime");
		}
		edittext_edittask = (EditText) findViewById(R.id.edittext_editnewtask);
		edit_toggleButton = (ToggleButton) findViewById(R.id.edit_toggleButton);
		tv_setdateandtime = (TextView) findViewById(R.id.tv_edittime);
		header.initNaviBarForRight("编辑任务", "保存", new HeaderLayout.onRightClickListener() {
			@Override
			public void onClick() {
				// Whitespace-only text counts as empty: a toast is shown and nothing is sent.
				if (edittext_edittask.getText().toString().trim().equals("") || edittext_edittask.getText().toString() == null) {
					ShowUtil.showToast(EditBacklogDetailActivity.this, "任务名称不能为空");
					return;
				} else {
					savetask();
				}
			}
		});
	}
	 public void setClock() {
			
	         Intent intent = new Intent(this, CallAlarmReceiver.class);
	         // The reminder minute is the request code, as on the add screen, so items with different
	         // times keep their own PendingIntent and alarm.
	         PendingIntent sender = PendingIntent.getBroadcast(this, (int) (calendar.getTimeInMillis() / 60000), intent, 0);
	         //参数一:闹钟类型,参数二:闹钟触发时刻
	         AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
	         // AlarmManager.set replaces any earlier alarm for an equal PendingIntent, so saving
	         // twice with the same minute leaves one alarm, not two.
	         am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
	      }
	/**
	 * Posts the edited fields; warntime is the text shown in tv_setdateandtime when the toggle is
	 * on, else an empty string.
	 */
	public void savetask() {
		showProgressBar();
		new OptData<AddBacklogdetailBean>(this).readData(new QueryData<AddBacklogdetailBean>() {

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("userid", ManagerApplication.loginUser.userid);
				values.put("id", id);
				values.put("content", edittext_edittask.getText().toString().trim());
				if (edit_toggleButton.isChecked()) {
					// The text is either the stored warningtime or a picked time in
					// setdateandtime's "yyyy-MM-dd HH:mm" form.
					values.put("warntime", tv_setdateandtime.getText().toString());
				} else {
					values.put("warntime", "");
				}
				System.out.println("代办事项详细列表的编辑任务" + "https://api.example/hsm/backLog/updateBackLog"
						+ Urls.setdatas(values, EditBacklogDetailActivity.this));
				return httpNetRequest.connects(Urls.url_modifybacklog,
						Urls.setdatas(values, EditBacklogDetailActivity.this));
			}

			@Override
			public void showData(AddBacklogdetailBean t) {
				hideProgressBar();
				if (t != null) {
					if (t.isok()) {
						// Result code 4 tells the calling screen that the edit was saved.
						setResult(4);
						// The alarm is scheduled only after the server accepts the edit, and only
						// with the toggle on and a non-empty time text.
						// The alarm set for the stored reminder time is cancelled first.
						AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
						// This PendingIntent has the same intent and request code as the one
						// setClock would have built for the stored time, so it matches that alarm;
						// with no stored time storedMinute is 0.
						am.cancel(PendingIntent.getBroadcast(EditBacklogDetailActivity.this, storedMinute,
								new Intent(EditBacklogDetailActivity.this, CallAlarmReceiver.class), 0));
						if (edit_toggleButton.isChecked()&&tv_setdateandtime.getText() !=null&&!tv_setdateandtime.getText().equals("")) {
							setClock();
						}
						finish();
					} else {
						ShowUtil.showToast(EditBacklogDetailActivity.this, t.getMsg());
					}
				}
			}

		}, AddBacklogdetailBean.class);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_editbacklogdetail;
	}

	@Override
	protected void setListener() {
		tv_setdateandtime.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		edittext_edittask.setText(content);
		// Any value other than "0", the empty default included, turns the toggle on.
		if(iswarning.equals("0")){
			edit_toggleButton.setChecked(false);
		}else{
			edit_toggleButton.setChecked(true);

		}
		tv_setdateandtime.setText(warningtime);
		if (!warningtime.equals("")) {
			try {
				// Same pattern that setdateandtime produces; storedMinute is whole minutes since
				// the epoch, e.g. 125000 ms gives 2.
				calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(warningtime));
				storedMinute = (int) (calendar.getTimeInMillis() / 60000);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_edittime:
			// The pickers open at the calendar's current values: the last accepted pick, the
			// stored reminder time, or creation time.
			currentyear = calendar.get(Calendar.YEAR);
			currentmonthOfYear = calendar.get(Calendar.MONTH);
			currentdayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			currenthourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
			currentminute = calendar.get(Calendar.MINUTE);
		// DatePickerDialog uses a zero-based month, which matches Calendar.MONTH.
		DatePickerDialog	datePickerDialog = new DatePickerDialog(EditBacklogDetailActivity.this, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, final int year, final int monthOfYear,
							final int dayOfMonth) {
						// The time picker opens only after a date is chosen, in 24-hour mode.
						TimePickerDialog timePickerDialog = new TimePickerDialog(EditBacklogDetailActivity.this,
								new TimePickerDialog.OnTimeSetListener() {
									@Override
									public void onTimeSet(TimePicker view, final int hourOfDay,
											final int minute) {
										
										  // The text is not zero-padded, e.g. hour 9 minute 5
										  // gives "9:5"; SimpleDateFormat still parses it because
										  // it ignores pattern width for numbers here.
										  SimpleDateFormat simpleDateFormat=new
										  SimpleDateFormat("yyyy-MM-dd HH:mm"); try { choosedate
										  =simpleDateFormat.parse(year+"-"+(monthOfYear+1)+"-"
										  +dayOfMonth+" "+hourOfDay+":"+minute);
										  System.out.println("选择的时间"+year+"-"+(monthOfYear+1)+"-"
										  +dayOfMonth+" "+hourOfDay+":"+minute); } catch
										  (ParseException e) {
										  // A pick that is not later than now leaves calendar and
										  // the text unchanged and only shows the toast.
										  e.printStackTrace(); } if (choosedate.getTime() >
										  System.currentTimeMillis()) {
										 // Starting from now and then zeroing seconds and
										 // milliseconds makes the alarm fire exactly on the chosen
										 // minute, and the request code in setClock becomes that
										 // minute.
										 calendar.setTimeInMillis(System.currentTimeMillis());
										 calendar.set(Calendar.YEAR, year);
									     calendar.set(Calendar.MONTH, monthOfYear);
									     calendar.set(Calendar.DATE, dayOfMonth);
									     calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
									     calendar.set(Calendar.MINUTE, minute);
									     calendar.set(Calendar.SECOND, 0);
									     calendar.set(Calendar.MILLISECOND, 0);
										setdateandtime(year, monthOfYear, dayOfMonth, hourOfDay, minute);
										  }else{ ShowUtil.showToast(EditBacklogDetailActivity.this, "闹钟设置时间必须大于当前时间"); }

									}
								}, currenthourOfDay, currentminute, true);
						timePickerDialog.show();
					}
				}, currentyear, currentmonthOfYear, currentdayOfMonth);
				datePickerDialog.show();
			break;
		}
	}

	/**
	 * Formats the pick as "yyyy-MM-dd HH:mm" and adds 1 to the zero-based month, e.g. month 0, day
	 * 5, hour 9, minute 7 gives "-01-05 09:07" after the year.
	 */
	public void setdateandtime(int year, int month, int day, int hour, int minute) {
		String datetime = new StringBuilder().append(year).append("-")
				.append((month + 1) < 10 ? "0" + (month + 1) : (month + 1)).append("-")
				.append((day < 10) ? "0" + day : day).append(" ").append(hour < 10 ? "0" + hour : hour)
				.append(":").append(minute < 10 ? "0" + minute : minute).toString();
		tv_setdateandtime.setText(datetime);
	}
}
