/*
 * Lets the logged-in user compose a task with a name, a description, an optional reminder time and
 * a set of recipients, then post it to the server. Recipients are picked on separate chooser
 * screens. When the shared flag CHOOSE_STATUS is "1", onResume reads that chooser's static
 * selection list, fills the recipient label and count, and rebuilds jsonarray, which comitFabu
 * later sends as managerCodeList. The reminder toggle shows the time row. Tapping the time opens a
 * date dialog and then a time dialog, and setdateandtime writes the padded result back. onClick
 * validates the fields before comitFabu posts them, and success sets UPDATE_TASKLIST to "1" and
 * closes the screen.
 */
package com.zensavan.supermanager.task;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.task.bean.FabuTaskBean;
import com.zensavan.supermanager.task.chooseobject.ChooseFenbuActivity;
import com.zensavan.supermanager.task.chooseobject.ChoosePlatFormActivity;
import com.zensavan.supermanager.url.Urls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FabuTaskActivity extends BaseManagerActivity implements View.OnClickListener{
	
	private EditText edittext_taskname;
	private EditText edittext_taskexplain;
	private LinearLayout ll_return;
	private LinearLayout ll_cancle;
	private TextView tv_chooseobject;
	private ToggleButton toggleButton;
	private TextView tv_fabutasktime;
	/**
	 * Created once with the activity and never refreshed, so the pickers open at the moment the
	 * screen was created, not the moment of the tap.
	 */
	private Calendar calendar = Calendar.getInstance();
	private TextView tv_comitfabutask;
	private TextView tv_totalinputnum;
	/**
	 * Starting values for the pickers, copied from calendar each time the time row is tapped; the
	 * month is zero-based, as both Calendar and DatePickerDialog expect.
	 */
	private int currentyear;
	private int currentmonthOfYear;
	private int currentdayOfMonth;
	private int currenthourOfDay;
	private int currentminute;
	/**
	 * The last picked date and time, parsed only to check that it lies in the future.
	 */
	private Date choosedate;
	private LinearLayout ll_warntime;
	private LinearLayout ll_peoplenum;
	private TextView tv_peoplenum;
	/**
	 * Comma-joined names of the chosen recipients, rebuilt from empty in onResume.
	 */
	private String choosename = "";
    /**
     * Holds one object per chosen recipient with userid, userName and orgName; it is assigned only
     * in onResume while a selection is pending.
     */
    private JSONArray jsonarray;
	@Override
	protected void initView() {
		edittext_taskname = (EditText) findViewById(R.id.edittext_taskname);
		edittext_taskexplain = (EditText) findViewById(R.id.edittext_taskexplain);
		ll_return = (LinearLayout) findViewById(R.id.ll_fabutask_return);
		ll_cancle = (LinearLayout) findViewById(R.id.ll_fabutask_cancle);
		tv_chooseobject = (TextView) findViewById(R.id.tv_chooseobject);
		toggleButton = (ToggleButton) findViewById(R.id.toggleButton);
		tv_fabutasktime = (TextView) findViewById(R.id.tv_fabutasktime);
		tv_comitfabutask = (TextView) findViewById(R.id.tv_comitfabutask);
		tv_totalinputnum = (TextView) findViewById(R.id.tv_inputnum);
		ll_warntime = (LinearLayout) findViewById(R.id.ll_warntime);
		ll_peoplenum = (LinearLayout) findViewById(R.id.ll_peoplenum);
		tv_peoplenum = (TextView) findViewById(R.id.tv_peoplenum);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.task_activity_fabutask;
	}

	@Override
	protected void setListener() {
		tv_chooseobject.setOnClickListener(this);
		ll_return.setOnClickListener(this);
		ll_cancle.setOnClickListener(this);
		tv_fabutasktime.setOnClickListener(this);
		tv_comitfabutask.setOnClickListener(this);
		edittext_taskexplain.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The counter shows the current length against a fixed 200; for example, 37
				// characters show "37/200".
				int num = s.length();
				tv_totalinputnum.setText(num+"/200");
			}
		});
		toggleButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Turning the reminder on prefills the current minute in the same pattern that
				 // submit validation parses. Turning it off clears the text, so warnTime is then
				 // sent empty.
				 if (toggleButton.isChecked()) {
					 ll_warntime.setVisibility(View.VISIBLE);
					 SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");    
					 String date = sDateFormat.format(new java.util.Date()); 
					tv_fabutasktime.setText(date);
				 }else{
					 ll_warntime.setVisibility(View.GONE);
					 tv_fabutasktime.setText("");
				 }
			}
		});
	}

	@Override
	protected void initData() {
		// Both extras are optional; when they are missing, the fields stay as the layout defines
		// them.
		if (getIntent().getStringExtra("taskname") != null) {
			edittext_taskname.setText(getIntent().getStringExtra("taskname"));
		}
		if (getIntent().getStringExtra("taskexplain") != null) {
			edittext_taskexplain.setText(getIntent().getStringExtra("taskexplain"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_fabutask_return:
			 finish();
			break;
		case R.id.ll_fabutask_cancle:
			 finish();
			break;
		case R.id.tv_comitfabutask:
			//提交发布任务
			if (edittext_taskname.getText().toString().trim().equals("")) {
				ShowUtil.showToast(FabuTaskActivity.this, "请输入任务名称");
				return;
			}
			if (tv_chooseobject.getText().equals("")) {
				ShowUtil.showToast(FabuTaskActivity.this, "请选择任务接收对象");
				return;
				
			}
			if (edittext_taskexplain.getText().toString().trim().equals("")) {
				ShowUtil.showToast(FabuTaskActivity.this, "请输入任务内容");
				return;
			}
			// The time is checked again at submit because the prefilled value is the minute the
			// toggle was switched on. For example, a reminder toggled at 10:15 and submitted at
			// 10:16 fails currentTimeMillis > selecttime and is rejected.
			if (toggleButton.isChecked() && tv_fabutasktime.getText() != null) {
				//用来验证选择的时间
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");     
				try {
					Date date = sdf.parse(tv_fabutasktime.getText().toString()); 
					long selecttime = date.getTime();
					if (System.currentTimeMillis()>selecttime) {
						ShowUtil.showToast(FabuTaskActivity.this, "提醒时间必须大于当前时间");
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
			}
			comitFabu();
			break;
		case R.id.tv_chooseobject:
			//任务接收对象
			if (ManagerApplication.loginUser.empCompanyType.equals("0")) {
				Intent intent = new Intent(FabuTaskActivity.this,ChooseFabuObjectActivity.class);
				startActivity(intent);
			}
			else if(ManagerApplication.loginUser.empCompanyType.equals("1")){
				Intent intent = new Intent(FabuTaskActivity.this,ChoosePlatFormActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.tv_fabutasktime:
			currentyear = calendar.get(Calendar.YEAR);
			currentmonthOfYear = calendar.get(Calendar.MONTH);
			currentdayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			currenthourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
			currentminute = calendar.get(Calendar.MINUTE);
			DatePickerDialog datePickerDialog = new DatePickerDialog(FabuTaskActivity.this, new DatePickerDialog.OnDateSetListener() {                      
				 @Override
				 public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) { 
					 // The time dialog appears only after a date is set; cancelling the date
					 // dialog leaves the label unchanged.
					 TimePickerDialog timePickerDialog = new TimePickerDialog(FabuTaskActivity.this, new TimePickerDialog.OnTimeSetListener() {
						 @Override
                         public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
							try {
								// The string is built without padding, for example "9:7" for seven
								// past nine, and the month is converted back from zero-based with
								// +1; parsing with the padded pattern still reads these
								// single-digit fields.
								choosedate = format.parse(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth+ " " + hourOfDay + ":" + minute);
								if (choosedate.getTime() > System.currentTimeMillis()) {
									// Only a future time reaches the label; a past choice shows a
									// toast and keeps the previous text.
									setdateandtime(year, monthOfYear, dayOfMonth, hourOfDay, minute);
								}
								else{
									ShowUtil.showToast(FabuTaskActivity.this, "提醒时间必须大于当前时间");
								}
								System.out.println("选择的时间"+ year + "-" + (monthOfYear + 1) + "-" + dayOfMonth+ " " + hourOfDay + ":" + minute);
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}, currenthourOfDay, currentminute, true);
					 timePickerDialog.show();
				 }
	            }, currentyear, currentmonthOfYear,currentdayOfMonth);
				datePickerDialog.show();
			break;

		default:
			break;
		}		
	}
	
	
	public void comitFabu(){
		// The progress bar is hidden again in showData.
		showProgressBar();
		new OptData<FabuTaskBean>(FabuTaskActivity.this).readData(
				new QueryData<FabuTaskBean>() {
					@Override
					public String callData() {
						HttpNetRequest httpNetRequest = new HttpNetRequest(context);
						Map<String, Object> values = new HashMap<String, Object>();
						values.put("userid", ManagerApplication.loginUser.userid);
						values.put("taskName", edittext_taskname.getText().toString().trim());
						values.put("description",edittext_taskexplain.getText().toString().trim());
						if (toggleButton.isChecked()) {
							values.put("isWarning","1");
						}
						else{
							values.put("isWarning","0");
						}
						// Sends the label text as shown: "yyyy-MM-dd HH:mm" when the reminder is
						// on, empty when it is off.
						values.put("warnTime",tv_fabutasktime.getText());
						values.put("managerCodeList",jsonarray);
						System.out.println("发布任务https://api.example/hsm/taskSend/addTaskSend"
								+ Urls.setdatasForDebug(values,
										FabuTaskActivity.this));
						return httpNetRequest.connects(
								Urls.url_main + "/taskSend/addTaskSend", Urls.setdatas(values, FabuTaskActivity.this));
					}

					@Override
					public void showData(FabuTaskBean t) {
						hideProgressBar();
						// A null result only hides the progress bar; the screen stays open without
						// a message.
						if (t != null) {
							if (t.isok()) {
								ShowUtil.showToast(FabuTaskActivity.this,"发布成功");
								ManagerApplication.UPDATE_TASKLIST = "1";
								finish();
							} else {
								ShowUtil.showToast(FabuTaskActivity.this,t.getMsg());
							}
						}
					}
				}, FabuTaskBean.class);
	}
	
	public void setdateandtime(int year,int month,int day,int hour,int minute){
		 // Pads each field below 10 with a leading zero and turns the zero-based month into a
		 // calendar month. For example, month 2, day 5, hour 9 and minute 7 give "-03-05 09:07"
		 // after the year, which matches the pattern that submit parses.
		 String datetime = year + "-" + ((month + 1)<10 ? ("0" + (month+1)) : (month + 1) )+ "-" + (day<10 ? ("0"+day) : day) + " " + (hour<10 ? ("0"+hour) : hour) + ":" + (minute<10 ? ("0"+minute) : minute);
         tv_fabutasktime.setText(datetime); 
         
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A value of "1" means a chooser has left a selection. CHOOSE_AREA then chooses the
		// source: "1" reads ChooseFenbuActivity.chooselist and "2" reads
		// ChoosePlatFormActivity.chooselist.
		if (ManagerApplication.CHOOSE_STATUS.equals("1")) {
			ll_peoplenum.setVisibility(View.VISIBLE);
			choosename = "";
			jsonarray = new JSONArray();
			if (ManagerApplication.CHOOSE_AREA.equals("1")) {
				if (ChooseFenbuActivity.chooselist != null && ChooseFenbuActivity.chooselist.size() > 0 ) {
					for (int i = 0; i < ChooseFenbuActivity.chooselist.size(); i++) {
						JSONObject object = new JSONObject();
						try {
							object.put("userid", ChooseFenbuActivity.chooselist.get(i).getUserid());
							object.put("userName", ChooseFenbuActivity.chooselist.get(i).getUserName());
							object.put("orgName", ChooseFenbuActivity.chooselist.get(i).getOrgName());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						choosename = choosename + ChooseFenbuActivity.chooselist.get(i).getUserName() + ",";
						jsonarray.put(object);
					}
					// Drops the trailing comma, so "A,B," becomes "A,B"; the size check above
					// keeps the list non-empty, so the substring end is never negative.
					tv_chooseobject.setText(choosename.substring(0, choosename.length()-1));
					tv_peoplenum.setText(jsonarray.length()+"");
				}
			}
			else if(ManagerApplication.CHOOSE_AREA.equals("2")){
				if (ChoosePlatFormActivity.chooselist != null && ChoosePlatFormActivity.chooselist.size() > 0 ) {
					for (int i = 0; i < ChoosePlatFormActivity.chooselist.size(); i++) {
						JSONObject object = new JSONObject();
						try {
							object.put("userid", ChoosePlatFormActivity.chooselist.get(i).getUserid());
							object.put("userName", ChoosePlatFormActivity.chooselist.get(i).getUserName());
							object.put("orgName", ChoosePlatFormActivity.chooselist.get(i).getOrgName());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						choosename = choosename + ChoosePlatFormActivity.chooselist.get(i).getUserName() + ",";
						jsonarray.put(object);
					}
					tv_chooseobject.setText(choosename.substring(0, choosename.length()-1));
					tv_peoplenum.setText(jsonarray.length()+"");
				}
			}
			// Clearing the flag after processing means later resumes keep the current selection
			// instead of rebuilding it.
			ManagerApplication.CHOOSE_STATUS = "0";
		}
	}
}
