/*
 * Edits the staff and shop-owner part of a store record and posts the whole record back with a
 * completion ratio. initView reads the HydSetBeanItem from the intent extra "basic_data_detail"
 * into data and binds the views. setListener wires the form controls, and initData fills the form
 * from data. The listeners and initData share the *_params strings and percentage with submitData,
 * so initData relies on initView having stored data first. submitData sends most fields unchanged
 * from data, takes the staff section from the form, and finishes with RESULT_OK when the server
 * answers ok.
 */
package com.zensavan.supermanager.homepage.memberdevelop;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CaledarUtils;
import com.zensavan.common.utils.PlainAlertDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.FuCengAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HydSetBeanItem;
import com.zensavan.supermanager.util.SetCheckedColorUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 编辑业务员信息
 */
@NBSInstrumented
public class EditSalesmanActivity extends BaseManagerActivity {

	public NBSTraceUnit _nbs_trace;

	/**
	 * The back and submit bars; submit is disabled while a request is in flight and re-enabled
	 * only on failure.
	 */
	private LinearLayout ll_left_back;
	private LinearLayout ll_submit_vip;
	private TextView tv_edit_title;
	private ImageView iv_salesmans_jian;   //输入框左侧键盘减号
	private ImageView iv_salesmans_add;    //输入框右侧键盘加号
	private EditText et_salesmans;          //输入框键盘输入
	private TextView tv_provide_salesman_yes;   //提供业务员： 是
	private TextView tv_provide_salesman_no;	 //提供业务员:   否
	private TextView tv_salesman_name_text;     //业务员姓名名称
	private EditText et_salesman_name;			 //业务员姓名内容
	private TextView tv_sex_text;		  		 //性别名称
	private TextView tv_salesman_male;	 		 //性别 男
	private TextView tv_salesman_female;	     //性别 女
	private TextView tv_age_text;			     //年龄名称
	private LinearLayout ll_choose_salesman_age;   //年龄 条件选择框
	private TextView tv_salesman_age;		     //业务员年龄内容
	private TextView tv_tel_text;		         //联系电话名称
	private EditText et_salesman_tel;		     //业务员联系电话内容
	private TextView tv_salesman_workofyears_text;	    //行业年限名称
	private LinearLayout ll_salesman_workofyears;		//行业年限 条件选择框
	private TextView tv_salesman_workofyears;		    //行业年限内容

	/**
	 * Stays null when the intent has no "basic_data_detail" extra; then initData fills nothing and
	 * submitData posts only the prepared empty parameter set, with no datapercentage.
	 */
	private HydSetBeanItem data; //从基础资料列表传过来的数据



	/**
	 * Options for the work-years popup; the 11 entries map to "1" through "10" by dropping the
	 * trailing 年, and the last entry "10年以上" maps to "11".
	 */
	private String[] workofyears= {"1年","2年","3年","4年","5年","6年","7年","8年","9年","10年","10年以上"};   //行业年限类型


	/**
	 * Each of these strings stays "" until a click handler or initData sets it, and submitData
	 * treats "" as "not filled", so it neither counts it nor sends a value for it.
	 */
	private String provide_salesman_params="";  //是否提供业务员参数 1提供 0  不提供  默认为空
	private String sex_params="";  //性别 1男 2女  默认为空
	private String birthText_params="";  //出生日期  默认为空
	private String age_params="";   //年龄 默认为空
	private String workofyears_params="";  //年限 默认为空




	//计算完成度
	private int percentage=0;


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports the key to the monitoring agent before normal key handling runs.
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initView() {

		// The cast only happens when the extra is present, so data keeps its null default
		// otherwise and every later use checks for null.
		if(getIntent().getSerializableExtra("basic_data_detail")!=null){
			data=(HydSetBeanItem) getIntent().getSerializableExtra("basic_data_detail");
		}

		ll_left_back=(LinearLayout) findViewById(R.id.ll_left_back);
		ll_submit_vip=(LinearLayout) findViewById(R.id.ll_submit_vip);
		tv_edit_title=(TextView) findViewById(R.id.tv_edit_title);
		// The screen reuses a generic edit layout, so the title is set in code.
		tv_edit_title.setText("编辑店员信息");

		iv_salesmans_jian=(ImageView) findViewById(R.id.iv_salesmans_jian);
		iv_salesmans_add=(ImageView) findViewById(R.id.iv_salesmans_add);
		et_salesmans=(EditText) findViewById(R.id.et_salesmans);
		tv_provide_salesman_yes=(TextView) findViewById(R.id.tv_provide_salesman_yes);
		tv_provide_salesman_no=(TextView) findViewById(R.id.tv_provide_salesman_no);
		et_salesman_name=(EditText) findViewById(R.id.et_salesman_name);
		tv_salesman_male=(TextView) findViewById(R.id.tv_salesman_male);
		tv_salesman_female=(TextView) findViewById(R.id.tv_salesman_female);
		ll_choose_salesman_age=(LinearLayout) findViewById(R.id.ll_choose_salesman_age);
		tv_salesman_age=(TextView) findViewById(R.id.tv_salesman_age);
		et_salesman_tel=(EditText) findViewById(R.id.et_salesman_tel);
		ll_salesman_workofyears=(LinearLayout) findViewById(R.id.ll_salesman_workofyears);
		tv_salesman_workofyears=(TextView) findViewById(R.id.tv_salesman_workofyears);



		// These label views get recoloured together with their inputs whenever the shop-owner
		// choice switches between enabled and disabled.
		tv_salesman_name_text=(TextView) findViewById(R.id.tv_salesman_name_text);
		tv_sex_text=(TextView) findViewById(R.id.tv_sex_text);
		tv_age_text=(TextView) findViewById(R.id.tv_age_text);
		tv_tel_text=(TextView) findViewById(R.id.tv_tel_text);
		tv_salesman_workofyears_text=(TextView) findViewById(R.id.tv_salesman_workofyears_text);
	}
	@Override
	protected void setListener(){
		//返回上一页
		ll_left_back.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Leaving always goes through this confirmation; only the "退出" action calls
				// finish, so dismissing the dialog keeps the unsaved edits on screen.
				PlainAlertDialog dialog = new PlainAlertDialog(act)
					.title("退出编辑？")
					.actions(null, null, "退出", new PlainAlertDialog.Action(){
						@Override
						public boolean onClick(View ret) {
							finish();
							return true;
						}
					});
				dialog.show();
				VdsAgent.showDialog((Dialog) dialog);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		//提交
		ll_submit_vip.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Blocks a second tap from sending a duplicate request; showData turns clicking
				// back on only when the request fails, because success finishes the activity.
				v.setClickable(false);  //让点击按钮不可以点击
				submitData();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		//输入框减键
		iv_salesmans_jian.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Empty text and "0" are left alone, so the minus button never takes the count
				// below zero; for example "5" becomes "4", and "0" stays "0".
				if(!et_salesmans.getText().toString().trim().equals("") && !et_salesmans.getText().toString().trim().equals("0")) {
					et_salesmans.setText(Long.parseLong(et_salesmans.getText().toString().trim()) - 1 + "");
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		//输入框加键
		iv_salesmans_add.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// On an empty field the first tap gives "0", not "1"; after that, "3" becomes "4".
				// Either setText fires the watcher below, which updates the minus icon.
				if (et_salesmans.getText().toString().trim().equals("")){
					et_salesmans.setText("0");
				}else {
					et_salesmans.setText(Long.parseLong(et_salesmans.getText().toString().trim()) + 1 + "");
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		//输入框变化监听
		et_salesmans.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every change, including the setText calls from the plus and minus
				// buttons. It parses the text as a long, so the field is expected to hold digits
				// only. The minus icon shows its enabled image only when the count is above zero,
				// which matches the guard that stops decrementing at "0".
				if (!s.toString().equals("")) {
					if (Long.parseLong(s.toString()) > 0) {
						iv_salesmans_jian.setImageResource(R.drawable.deletenum_cancle_keyong);
					} else {
						iv_salesmans_jian.setImageResource(R.drawable.deletenum_cancle);
					}
				}else{
					iv_salesmans_jian.setImageResource(R.drawable.deletenum_cancle);
				}
			}
		});

		//提供业务员 是
		tv_provide_salesman_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// "1" marks that a shop owner is present; the rest of this handler re-enables the
				// five owner fields and gives them the active colour and their hints.
				provide_salesman_params="1";
				SetCheckedColorUtil.setColor(context,tv_provide_salesman_yes,true);  //选中
				SetCheckedColorUtil.setColor(context,tv_provide_salesman_no,false);  //取消选中

				// Uses the same colours and hints as initData's "1" branch, so toggling and
				// loading give the same look.
				tv_salesman_name_text.setTextColor(ContextCompat.getColor(context,R.color.six2));
				et_salesman_name.setEnabled(true);
				et_salesman_name.setHint("请输入店长姓名");
				et_salesman_name.setTextColor(ContextCompat.getColor(context,R.color.six2));

				tv_sex_text.setTextColor(ContextCompat.getColor(context,R.color.six2));
				tv_salesman_male.setEnabled(true);
				tv_salesman_female.setEnabled(true);

				tv_age_text.setTextColor(ContextCompat.getColor(context,R.color.six2));
				ll_choose_salesman_age.setEnabled(true);
				tv_salesman_age.setTextColor(ContextCompat.getColor(context,R.color.six2));
				tv_salesman_age.setHint("请选择");

				tv_tel_text.setTextColor(ContextCompat.getColor(context,R.color.six2));
				et_salesman_tel.setEnabled(true);
				et_salesman_tel.setHint("请输入店长联系电话");
				et_salesman_tel.setTextColor(ContextCompat.getColor(context,R.color.six2));

				tv_salesman_workofyears_text.setTextColor(ContextCompat.getColor(context,R.color.six2));
				ll_salesman_workofyears.setEnabled(true);
				tv_salesman_workofyears.setTextColor(ContextCompat.getColor(context,R.color.six2));
				tv_salesman_workofyears.setHint("请选择");
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		//提供业务员 否
		tv_provide_salesman_no.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// "0" disables the owner fields. Their text is painted white instead of cleared,
				// so earlier values such as sex_params or age_params stay in memory, but
				// submitData sends empty strings for them whenever this value is "0".
				provide_salesman_params="0";
				SetCheckedColorUtil.setColor(context,tv_provide_salesman_yes,false);  //取消选中
				SetCheckedColorUtil.setColor(context,tv_provide_salesman_no,true);  //选中

				tv_salesman_name_text.setTextColor(ContextCompat.getColor(context,R.color.ccc));
				et_salesman_name.setEnabled(false);
				et_salesman_name.setHint("");
				et_salesman_name.setTextColor(ContextCompat.getColor(context,R.color.white));

				tv_sex_text.setTextColor(ContextCompat.getColor(context,R.color.ccc));
				tv_salesman_male.setEnabled(false);
				tv_salesman_female.setEnabled(false);

				// Both sex buttons get the invalid background, so neither shows as selected while
				// disabled.
				tv_salesman_male.setBackgroundResource(R.drawable.bg_check_invalid);   //置灰背景
				tv_salesman_male.setTextColor(ContextCompat.getColor(context,R.color.sixb));

				tv_salesman_female.setBackgroundResource(R.drawable.bg_check_invalid);   //置灰背景
				tv_salesman_female.setTextColor(ContextCompat.getColor(context,R.color.sixb));

				tv_age_text.setTextColor(ContextCompat.getColor(context,R.color.ccc));
				ll_choose_salesman_age.setEnabled(false);
				tv_salesman_age.setTextColor(ContextCompat.getColor(context,R.color.white));
				tv_salesman_age.setHint("");

				tv_tel_text.setTextColor(ContextCompat.getColor(context,R.color.ccc));
				et_salesman_tel.setEnabled(false);
				et_salesman_tel.setHint("");
				et_salesman_tel.setTextColor(ContextCompat.getColor(context,R.color.white));

				tv_salesman_workofyears_text.setTextColor(ContextCompat.getColor(context,R.color.ccc));
				ll_salesman_workofyears.setEnabled(false);
				tv_salesman_workofyears.setTextColor(ContextCompat.getColor(context,R.color.white));
				tv_salesman_workofyears.setHint("");
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		//性别 男
		tv_salesman_male.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// The two sex buttons exclude each other; the last one tapped decides sex_params.
				sex_params="1";
				SetCheckedColorUtil.setColor(context,tv_salesman_male,true);  //选中
				SetCheckedColorUtil.setColor(context,tv_salesman_female,false);  //取消选中
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		//性别 女
		tv_salesman_female.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				sex_params="2";
				SetCheckedColorUtil.setColor(context,tv_salesman_male,false);  //取消选中
				SetCheckedColorUtil.setColor(context,tv_salesman_female,true);  //选中
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		//年龄选择
		ll_choose_salesman_age.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Converts the picked date to a birth string and then to an age; ages above 99 or
				// below 0 only show a toast and keep the previous age and birth values.
				new TimePickerBuilder(act, new OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date, View v) {//选中事件回调
						// The age is worked out again in each branch from the same yyyy-MM-dd
						// text, so all the checks and the stored value agree.
						if(CaledarUtils.getAgeFromBirthTime(CaledarUtils.getStringByFormat(date,"yyyy-MM-dd"),"yyyy-MM-dd")>99){
							ShowUtil.showToast(context, "年龄不合法");
						}else if(CaledarUtils.getAgeFromBirthTime(CaledarUtils.getStringByFormat(date,"yyyy-MM-dd"),"yyyy-MM-dd")<0){
							ShowUtil.showToast(context, "年龄不合法");
						}else{
							// The view shows the age with 岁 appended, while age_params keeps the
							// bare number that submitData sends.
							tv_salesman_age.setText(CaledarUtils.getAgeFromBirthTime(CaledarUtils.getStringByFormat(date,"yyyy-MM-dd"),
									"yyyy-MM-dd") + "岁");
							age_params=CaledarUtils.getAgeFromBirthTime(CaledarUtils.getStringByFormat(date,"yyyy-MM-dd"),"yyyy-MM-dd") + "";
							// The birth date is stored without separators, unlike the yyyy-MM-dd
							// form used for the age calculation.
							birthText_params=CaledarUtils.getStringByFormat(date,"yyyyMMdd");  //出生日期
						}
					}
				})
						.setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
						.setCancelText("出生日期")//取消按钮文字
						.setSubmitText("确定")//确认按钮文字
						.setSubmitColor(act.getResources().getColor(R.color.main_blue))//确定按钮文字颜色
						.setCancelColor(act.getResources().getColor(R.color.six2))//取消按钮文字颜色
						.isCenterLabel(false) //是否显示标签
						.build()
						.show();  //展示出来
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		//行业年限
		ll_salesman_workofyears.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// The selection is applied inside the popup's item listener, not here.
				showWorkofyears();
				NBSActionInstrumentation.onClickEventExit();
			}
		});


	}

	@Override
	protected void initData() {
		// Fills the form from the record passed in; with no record every field keeps its layout
		// default.
		if(data!=null){
			//店员人数
			if (!TextUtils.isEmpty(data.wa_usercountnew)){
				// setText also fires the count watcher when it is already attached; the icon is
				// set here as well, using the same rule of enabled only above zero.
				et_salesmans.setText(data.wa_usercountnew);
				if (Long.parseLong(data.wa_usercountnew)>0){
					iv_salesmans_jian.setImageResource(R.drawable.deletenum_cancle_keyong);
				}else {
					iv_salesmans_jian.setImageResource(R.drawable.deletenum_cancle);
				}

			}else {
				// An empty count leaves the field blank and shows the disabled minus icon.
				iv_salesmans_jian.setImageResource(R.drawable.deletenum_cancle);
			}

			//是否提供业务员
			if(!TextUtils.isEmpty(data.wa_equipmentshopowner)){
				// Copying the stored value means an unchanged form submits the same choice back.
				provide_salesman_params=data.wa_equipmentshopowner;
				// Any value other than "1" or "0" is kept in provide_salesman_params but changes
				// no views.
				if(data.wa_equipmentshopowner.equals("1")){
					SetCheckedColorUtil.setColor(context,tv_provide_salesman_yes,true);  //选中
					SetCheckedColorUtil.setColor(context,tv_provide_salesman_no,false);  //取消选中

					tv_salesman_name_text.setTextColor(ContextCompat.getColor(context,R.color.six2));
					et_salesman_name.setText(StringUtils.checkString(data.wa_shopownername));   //店长姓名
					et_salesman_name.setEnabled(true);
					et_salesman_name.setHint("请输入店长姓名");
					et_salesman_name.setTextColor(ContextCompat.getColor(context,R.color.six2));

					tv_sex_text.setTextColor(ContextCompat.getColor(context,R.color.six2));
					tv_salesman_male.setEnabled(true);
					tv_salesman_female.setEnabled(true);
					//性别
					if(!TextUtils.isEmpty(data.wa_shopownersex)){
						// The stored sex is kept even if it is neither "1" nor "2"; only those two
						// values highlight a button.
						sex_params=data.wa_shopownersex;
						if(data.wa_shopownersex.equals("1")){
							SetCheckedColorUtil.setColor(context,tv_salesman_male,true);  //选中
							SetCheckedColorUtil.setColor(context,tv_salesman_female,false);  //取消选中
						}else if(data.wa_shopownersex.equals("2")){
							SetCheckedColorUtil.setColor(context,tv_salesman_male,false);  //取消选中
							SetCheckedColorUtil.setColor(context,tv_salesman_female,true);  //选中
						}
					}

					tv_age_text.setTextColor(ContextCompat.getColor(context,R.color.six2));
					ll_choose_salesman_age.setEnabled(true);
					tv_salesman_age.setTextColor(ContextCompat.getColor(context,R.color.six2));
					tv_salesman_age.setHint("请选择");
					//年龄
					if(!TextUtils.isEmpty(data.wa_shopownerage)){
						// The age and the birthday are loaded separately, so resubmitting without
						// using the picker sends both back unchanged.
						tv_salesman_age.setText(data.wa_shopownerage+"岁");
						age_params=data.wa_shopownerage;
					}
					if(!TextUtils.isEmpty(data.wa_shopownerbirthday)){
						birthText_params=data.wa_shopownerbirthday;
					}



					tv_tel_text.setTextColor(ContextCompat.getColor(context,R.color.six2));
					et_salesman_tel.setText(StringUtils.checkString(data.wa_shopownerphone));  //电话
					et_salesman_tel.setEnabled(true);
					et_salesman_tel.setHint("请输入店长联系电话");
					et_salesman_tel.setTextColor(ContextCompat.getColor(context,R.color.six2));

					tv_salesman_workofyears_text.setTextColor(ContextCompat.getColor(context,R.color.six2));
					ll_salesman_workofyears.setEnabled(true);
					tv_salesman_workofyears.setTextColor(ContextCompat.getColor(context,R.color.six2));
					tv_salesman_workofyears.setHint("请选择");
					if(!TextUtils.isEmpty(data.wa_shopownerworklife)){
						// The stored value must parse as an int. Values up to 10 show as, for
						// example, "7年"; anything above is shown as "10年以上" and normalised to
						// "11", so "12" becomes "11". This is the same mapping the popup uses.
						if(Integer.parseInt(data.wa_shopownerworklife)<=10){
							workofyears_params= data.wa_shopownerworklife;
							tv_salesman_workofyears.setText(data.wa_shopownerworklife+"年");
						}else{
							workofyears_params="11";
							tv_salesman_workofyears.setText("10年以上");
						}

					}
				}else if(data.wa_equipmentshopowner.equals("0")){
					// Same disabled state as the "否" click handler.
					SetCheckedColorUtil.setColor(context,tv_provide_salesman_yes,false);  //取消选中
					SetCheckedColorUtil.setColor(context,tv_provide_salesman_no,true);  //选中

					tv_salesman_name_text.setTextColor(ContextCompat.getColor(context,R.color.ccc));
					et_salesman_name.setEnabled(false);
					et_salesman_name.setHint("");
					et_salesman_name.setTextColor(ContextCompat.getColor(context,R.color.white));

					tv_sex_text.setTextColor(ContextCompat.getColor(context,R.color.ccc));
					tv_salesman_male.setEnabled(false);
					tv_salesman_female.setEnabled(false);

					tv_salesman_male.setBackgroundResource(R.drawable.bg_check_invalid);   //置灰背景
					tv_salesman_male.setTextColor(ContextCompat.getColor(context,R.color.sixb));

					tv_salesman_female.setBackgroundResource(R.drawable.bg_check_invalid);   //置灰背景
					tv_salesman_female.setTextColor(ContextCompat.getColor(context,R.color.sixb));

					tv_age_text.setTextColor(ContextCompat.getColor(context,R.color.ccc));
					ll_choose_salesman_age.setEnabled(false);
					tv_salesman_age.setTextColor(ContextCompat.getColor(context,R.color.white));
					tv_salesman_age.setHint("");

					tv_tel_text.setTextColor(ContextCompat.getColor(context,R.color.ccc));
					et_salesman_tel.setEnabled(false);
					et_salesman_tel.setHint("");
					et_salesman_tel.setTextColor(ContextCompat.getColor(context,R.color.white));

					tv_salesman_workofyears_text.setTextColor(ContextCompat.getColor(context,R.color.ccc));
					ll_salesman_workofyears.setEnabled(false);
					tv_salesman_workofyears.setTextColor(ContextCompat.getColor(context,R.color.white));
					tv_salesman_workofyears.setHint("");
				}
			}else{
				// Same disabled look as the "0" branch, but the parameter stays empty, so
				// submitData sends wa_equipmentshopowner as "" and skips the owner fields.
				tv_salesman_name_text.setTextColor(ContextCompat.getColor(context,R.color.ccc));
				et_salesman_name.setEnabled(false);
				et_salesman_name.setHint("");
				et_salesman_name.setTextColor(ContextCompat.getColor(context,R.color.white));

				tv_sex_text.setTextColor(ContextCompat.getColor(context,R.color.ccc));
				tv_salesman_male.setEnabled(false);
				tv_salesman_female.setEnabled(false);

				tv_salesman_male.setBackgroundResource(R.drawable.bg_check_invalid);   //置灰背景
				tv_salesman_male.setTextColor(ContextCompat.getColor(context,R.color.sixb));

				tv_salesman_female.setBackgroundResource(R.drawable.bg_check_invalid);   //置灰背景
				tv_salesman_female.setTextColor(ContextCompat.getColor(context,R.color.sixb));

				tv_age_text.setTextColor(ContextCompat.getColor(context,R.color.ccc));
				ll_choose_salesman_age.setEnabled(false);
				tv_salesman_age.setTextColor(ContextCompat.getColor(context,R.color.white));
				tv_salesman_age.setHint("");

				tv_tel_text.setTextColor(ContextCompat.getColor(context,R.color.ccc));
				et_salesman_tel.setEnabled(false);
				et_salesman_tel.setHint("");
				et_salesman_tel.setTextColor(ContextCompat.getColor(context,R.color.white));

				tv_salesman_workofyears_text.setTextColor(ContextCompat.getColor(context,R.color.ccc));
				ll_salesman_workofyears.setEnabled(false);
				tv_salesman_workofyears.setTextColor(ContextCompat.getColor(context,R.color.white));
				tv_salesman_workofyears.setHint("");
			}


		}
	}


	/**
	 * Shows the progress bar and hands OptData a QueryData together with BaseBean.class. callData
	 * builds and sends the request and returns the response string, and showData receives the
	 * resulting BaseBean and handles success or failure.
	 */
	public void submitData(){
		this.showProgressBar();
		OptData<BaseBean> optData=new OptData<BaseBean>(act);
		optData.readData(new QueryData<BaseBean>() {
			@Override
			public String callData() {

				//每次提交重新计算完成度
				percentage=0;

				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Urls.Params params=new Urls.Params();

				//一、	网点信息

				if(data!=null){

					// The record key is sent only when it is non-null and is never counted toward
					// completion.
					if(data.wl_code!=null){
						params.add("wl_code",data.wl_code);
					}

					// Pattern for counted fields: a non-empty value adds one to percentage and is
					// sent as is, and an empty or null value is sent as "", so the request always
					// carries the key.
					if(!TextUtils.isEmpty(data.storeAddress)){ //门店地址
						percentage++;
						params.add("storeAddress",data.storeAddress);
					}else{
						params.add("storeAddress","");
					}

					// The region codes and names are passed through as they are, even when null,
					// and do not count toward completion.
					params.add("storeProvinceCode",data.storeProvinceCode);  //所在省code
					params.add("storeProvinceName",data.storeProvinceName);  //所在省
					params.add("storeCityCode",data.storeCityCode);  //所在市code
					params.add("storeCityName",data.storeCityName);  //所在市
					params.add("storeAreaCode",data.storeAreaCode);  //所在区县code
					params.add("storeAreaName",data.storeAreaName);  //所在区县
					params.add("storeStreetCode",data.storeStreetCode);   //当前地区所在街道商圈的CODE


					if(!TextUtils.isEmpty(data.storeStreet)){ //所在街道/商圈
						percentage++;
						params.add("storeStreet",data.storeStreet);
					}else{
						params.add("storeStreet","");
					}


					if (!TextUtils.isEmpty(data.storeDetailAddress)) {//街道/门牌号
						percentage++;
						params.add("storeDetailAddress",data.storeDetailAddress);
					}else {
						params.add("storeDetailAddress","");
					}

					if(!TextUtils.isEmpty(data.actualOperator)){ //实际经营人
						percentage++;
						params.add("actualOperator",data.actualOperator);
					}else{
						params.add("actualOperator","");
					}


					if(!TextUtils.isEmpty(data.actualOperatorTel)){ //实际经营人电话
						percentage++;
						params.add("actualOperatorTel",data.actualOperatorTel);
					}else{
						params.add("actualOperatorTel","");
					}


					if(!TextUtils.isEmpty(data.wa_stsizenew)){  //门店面积
						percentage++;
						params.add("wa_stsizenew",data.wa_stsizenew);
					}else{
						params.add("wa_stsizenew","");
					}


					if(!TextUtils.isEmpty(data.wa_businessdistrict)){  //经营面积
						percentage++;
						params.add("wa_businessdistrict",data.wa_businessdistrict);
					}else{
						params.add("wa_businessdistrict","");
					}


					if(!TextUtils.isEmpty(data.wa_floor)){  //所在楼层
						percentage++;
						params.add("wa_floor",data.wa_floor);
					}else{
						params.add("wa_floor","");
					}


					if(!TextUtils.isEmpty(data.wa_yearsnew)){  //在本地市场时间
						percentage++;
						params.add("wa_yearsnew",data.wa_yearsnew);
					}else{
						params.add("wa_yearsnew","");
					}


					if(!TextUtils.isEmpty(data.wa_configurecomputer)){  //是否配置电脑
						percentage++;
						params.add("wa_configurecomputer",data.wa_configurecomputer);
					}else{
						params.add("wa_configurecomputer","");
					}


					// Besides being counted, wa_bookkeeping is read again below to choose the
					// completion denominator.
					if(!TextUtils.isEmpty(data.wa_bookkeeping)){  //记账方式
						percentage++;
						params.add("wa_bookkeeping",data.wa_bookkeeping);
					}else{
						params.add("wa_bookkeeping","");
					}


					if(!TextUtils.isEmpty(data.wa_bookkeepsoftware)){  //使用财务软件名称
						percentage++;
						params.add("wa_bookkeepsoftware",data.wa_bookkeepsoftware);
					}else{
						params.add("wa_bookkeepsoftware","");

					}


					if(!TextUtils.isEmpty(data.waCashierSystem)){  //门店收银系统名字
						percentage++;
						params.add("waCashierSystem",data.waCashierSystem);
					}else{
						params.add("waCashierSystem","");

					}


					if(!TextUtils.isEmpty(data.wa_storenum)){  //直营门店数量
						percentage++;
						params.add("wa_storenum",data.wa_storenum);
					}else{
						params.add("wa_storenum","");
					}


					if(!TextUtils.isEmpty(data.wa_ownstorenum)){  //区域内自营门店数量
						percentage++;
						params.add("wa_ownstorenum",data.wa_ownstorenum);
					}else{
						params.add("wa_ownstorenum","");
					}


					if(!TextUtils.isEmpty(data.wa_localhouseholdnum)){  //本地经销商的门店数量
						percentage++;
						params.add("wa_localhouseholdnum",data.wa_localhouseholdnum);
					}else{
						params.add("wa_localhouseholdnum","");
					}


					if(!TextUtils.isEmpty(data.mainIndustry)){  //主要经营行业
						percentage++;
						params.add("mainIndustry",data.mainIndustry);
					}else{
						params.add("mainIndustry","");
					}


					if(!TextUtils.isEmpty(data.wa_bscalenew)){  //经营规模
						percentage++;
						params.add("wa_bscalenew",data.wa_bscalenew);
					}else{
						params.add("wa_bscalenew","");
					}


					if(!TextUtils.isEmpty(data.wa_platformdirectstore)){  //直消电商、电商直消门店数量
						percentage++;
						params.add("wa_platformdirectstore",data.wa_platformdirectstore);
					}else{
						params.add("wa_platformdirectstore","");
					}


					// 二、	核心关系人信息（即创业主）

					if(!TextUtils.isEmpty(data.wa_skname)){  //创业主名字
						percentage++;
						params.add("wa_skname",data.wa_skname);
					}else{
						params.add("wa_skname","");
					}


					if(!TextUtils.isEmpty(data.wa_skage)){  //创业主年龄
						percentage++;
						params.add("wa_skage",data.wa_skage);
					}else{
						params.add("wa_skage","");
					}


					// The birth date is sent unchanged and is not counted, unlike the age above
					// it.
					params.add("wa_birthdate",data.wa_birthdate);  //创业主出生日期


					if(!TextUtils.isEmpty(data.wa_sksex)){  //性别
						percentage++;
						params.add("wa_sksex",data.wa_sksex);
					}else{
						params.add("wa_sksex","");
					}


					if(!TextUtils.isEmpty(data.wa_xueli)){  //学历
						percentage++;
						params.add("wa_xueli",data.wa_xueli);
					}else{
						params.add("wa_xueli","");
					}


					if(!TextUtils.isEmpty(data.wa_hunyin)){  //婚姻状况
						percentage++;
						params.add("wa_hunyin",data.wa_hunyin);
					}else{
						params.add("wa_hunyin","");
					}

					if(!TextUtils.isEmpty(data.wa_politicaloutlook)){  //政治面貌
						percentage++;
						params.add("wa_politicaloutlook",data.wa_politicaloutlook);
					}else{
						params.add("wa_politicaloutlook","");
					}


					if(!TextUtils.isEmpty(data.wa_skindustryy)){  //从事家电行业年限
						percentage++;
						params.add("wa_skindustryy",data.wa_skindustryy);
					}else{
						params.add("wa_skindustryy","");
					}


					if(!TextUtils.isEmpty(data.wa_isoperatecomputer)){  //是否操作电脑
						percentage++;
						params.add("wa_isoperatecomputer",data.wa_isoperatecomputer);
					}else{
						params.add("wa_isoperatecomputer","");
					}


					if(!TextUtils.isEmpty(data.wa_isusesmartphones)){  //常用智能手机
						percentage++;
						params.add("wa_isusesmartphones",data.wa_isusesmartphones);
					}else{
						params.add("wa_isusesmartphones","");
					}


					if(!TextUtils.isEmpty(data.wa_shopmanphone)){  //创业主手机号
						percentage++;
						params.add("wa_shopmanphone",data.wa_shopmanphone);
					}else{
						params.add("wa_shopmanphone","");
					}


					if(!TextUtils.isEmpty(data.wa_shopmanidcard)){  //创业主身份证
						percentage++;
						params.add("wa_shopmanidcard",data.wa_shopmanidcard);
					}else{
						params.add("wa_shopmanidcard","");
					}


					if(!TextUtils.isEmpty(data.wa_shopmanspeciality)){  //创业主特长
						percentage++;
						params.add("wa_shopmanspeciality",data.wa_shopmanspeciality);
					}else{
						params.add("wa_shopmanspeciality","");
					}


					if(!TextUtils.isEmpty(data.wa_shopmanhobby)){  //创业主爱好
						percentage++;
						params.add("wa_shopmanhobby",data.wa_shopmanhobby);
					}else{
						params.add("wa_shopmanhobby","");
					}


					if(!TextUtils.isEmpty(data.wa_shopmantrain)){  //创业主见习、实习经历
						percentage++;
						params.add("wa_shopmantrain",data.wa_shopmantrain);
					}else{
						params.add("wa_shopmantrain","");
					}


					// 三、	人力及组织分布
					if(!TextUtils.isEmpty(et_salesmans.getText().toString().trim())){  //门店人数
						// Unlike the record fields around it, the staff count comes from the form,
						// trimmed, so edits made on this screen are what get counted and sent.
						percentage++;
						params.add("wa_usercountnew",et_salesmans.getText().toString().trim());
					}else{
						params.add("wa_usercountnew","");
					}

					// The provide flag itself counts one point whenever it is set, whether to "1"
					// or "0".
					if(!TextUtils.isEmpty(provide_salesman_params)){  //是否配备店长
						percentage++;
						params.add("wa_equipmentshopowner",provide_salesman_params);

						// Only "1" can add the five owner fields to the count, so this section
						// counts up to 7 points when the flag is "1" and 2 when it is "0".
						if(provide_salesman_params.equals("1")){  //该参数情况下，必须添加字段
							if(!TextUtils.isEmpty(et_salesman_name.getText().toString().trim())){  //店长姓名
								percentage++;
								params.add("wa_shopownername",et_salesman_name.getText().toString().trim());
							}else{
								params.add("wa_shopownername","");
							}


							if(!TextUtils.isEmpty(sex_params)){     //性别
								percentage++;
								params.add("wa_shopownersex",sex_params);
							}else{
								params.add("wa_shopownersex","");
							}


							if(!TextUtils.isEmpty(age_params)){   //年龄
								percentage++;
								params.add("wa_shopownerage",age_params);
							}else{
								params.add("wa_shopownerage","");
							}


							// The birthday goes with the owner fields but never counts; it is ""
							// if neither initData nor the picker set it.
							params.add("wa_shopownerbirthday",birthText_params);


							if(!TextUtils.isEmpty(et_salesman_tel.getText().toString().trim())){  //店长联系电话
								percentage++;
								params.add("wa_shopownerphone",et_salesman_tel.getText().toString().trim());
							}else{
								params.add("wa_shopownerphone","");
							}


							if(!TextUtils.isEmpty(workofyears_params)){  //行业年限
								percentage++;
								params.add("wa_shopownerworklife",workofyears_params);
							}else{
								params.add("wa_shopownerworklife","");
							}
						}else{
							// Any non-empty value other than "1" still sends every owner key, each
							// as an empty string.
							params.add("wa_shopownername","");
							params.add("wa_shopownersex","");
							params.add("wa_shopownerage","");
							params.add("wa_shopownerbirthday","");
							params.add("wa_shopownerphone","");
							params.add("wa_shopownerworklife","");
						}

					}else{  //无该参数的时候，把所有字段置空
						// With no choice made, the flag and every owner key are sent as empty
						// strings and nothing in this section is counted except a non-empty staff
						// count.
						params.add("wa_equipmentshopowner","");
						params.add("wa_shopownername","");
						params.add("wa_shopownersex","");
						params.add("wa_shopownerage","");
						params.add("wa_shopownerbirthday","");
						params.add("wa_shopownerphone","");
						params.add("wa_shopownerworklife","");
					}


					// 四、	设备资料
					if(!TextUtils.isEmpty(data.wa_deliveriesnum)){  //送货员数量
						percentage++;
						params.add("wa_deliveriesnum",data.wa_deliveriesnum);
					}else{
						params.add("wa_deliveriesnum","");
					}


					if(!TextUtils.isEmpty(data.wa_installernum)){  //安装人数
						percentage++;
						params.add("wa_installernum",data.wa_installernum);
					}else{
						params.add("wa_installernum","");
					}


					if(!TextUtils.isEmpty(data.wa_servicemannum)){  //服务人员数量
						percentage++;
						params.add("wa_servicemannum",data.wa_servicemannum);
					}else{
						params.add("wa_servicemannum","");
					}


					if(!TextUtils.isEmpty(data.wa_deliveyvehiclesnum)){  //货车数量
						percentage++;
						params.add("wa_deliveyvehiclesnum",data.wa_deliveyvehiclesnum);
					}else{
						params.add("wa_deliveyvehiclesnum","");
					}


					if(!TextUtils.isEmpty(data.wa_deliveryvehicletype)){  //货车类型
						percentage++;
						params.add("wa_deliveryvehicletype",data.wa_deliveryvehicletype);
					}else{
						params.add("wa_deliveryvehicletype","");
					}


					if(!TextUtils.isEmpty(data.wa_dispatchescope)){  //配送范围
						percentage++;
						params.add("wa_dispatchescope",data.wa_dispatchescope);
					}else{
						params.add("wa_dispatchescope","");
					}


					if(!TextUtils.isEmpty(data.wa_authorizedinstallpp)){  //可安装品牌
						percentage++;
						params.add("wa_authorizedinstallpp",data.wa_authorizedinstallpp);
					}else{
						params.add("wa_authorizedinstallpp","");
					}


					if(!TextUtils.isEmpty(data.wa_authorizedservicepp)){  //可维修品牌
						percentage++;
						params.add("wa_authorizedservicepp",data.wa_authorizedservicepp);
					}else{
						params.add("wa_authorizedservicepp","");
					}


					if(!TextUtils.isEmpty(data.wa_warehousenum)){  //仓库数量
						percentage++;
						params.add("wa_warehousenum",data.wa_warehousenum);
					}else{
						params.add("wa_warehousenum","");
					}


					if(!TextUtils.isEmpty(data.wa_warehousearea)){  //仓库面积
						percentage++;
						params.add("wa_warehousearea",data.wa_warehousearea);
					}else{
						params.add("wa_warehousearea","");
					}


					if(!TextUtils.isEmpty(data.wa_warehouseattribute)){  //仓库属性
						percentage++;
						params.add("wa_warehouseattribute",data.wa_warehouseattribute);
					}else{
						params.add("wa_warehouseattribute","");
					}



					// 五、	店外图片

					if(!TextUtils.isEmpty(data.storeFlag)){  //录入标识
						// storeFlag is counted here and also decides, together with wa_bookkeeping
						// and the provide flag, which denominator applies below.
						percentage++;
						params.add("storeFlag",data.storeFlag);
					}else{
						params.add("storeFlag","");
					}

					if(!TextUtils.isEmpty(data.storeImgurl)){  //店面外部照片
						percentage++;
						params.add("storeImgurl",data.storeImgurl);
					}else{
						params.add("storeImgurl","");
					}

					if(!TextUtils.isEmpty(data.storeHeadImgurl)){  //店长与店面合照
						percentage++;
						params.add("storeHeadImgurl",data.storeHeadImgurl);
					}else{
						params.add("storeHeadImgurl","");
					}

					// Passed through unchanged and not counted.
					params.add("storePhotoDate",data.storePhotoDate);  //现场拍照时间


					// Always sent as the constant "0".
					params.add("coreInfo","0");  //核心关系人变动

					//有填写项时才计算完成度，分母随记账方式、是否配备店长和录入标识变化
					if(percentage>0){
						// If wa_bookkeeping is set to something other than "1" or "0", neither
						// branch matches and no datapercentage is sent.
						if(!TextUtils.isEmpty(data.wa_bookkeeping)){  //记账方式
							if(data.wa_bookkeeping.equals("1")){
								if(!provide_salesman_params.equals("")){
									if(provide_salesman_params.equals("1")){
										// An empty storeFlag uses the same denominator as "0"; any
										// other non-empty value matches neither case and sends no
										// ratio.
										if(!TextUtils.isEmpty(data.storeFlag)){
											if(data.storeFlag.equals("1")){
												params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/54));
											}else if(data.storeFlag.equals("0")){
												// For example, 40 counted over 52 is 0.769..., which
												// "0.00" formats as "0.77".
												params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/52));
											}

										}else{
											params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/52));
										}

									}else if(provide_salesman_params.equals("0")){
										if(!TextUtils.isEmpty(data.storeFlag)){
											if(data.storeFlag.equals("1")){
												params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/49));
											}else if(data.storeFlag.equals("0")){
												params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/47));
											}
										}else{
											params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/47));
										}
									}
								}else{
									// An empty provide flag uses the same denominators as "0".
									if(!TextUtils.isEmpty(data.storeFlag)){
										if(data.storeFlag.equals("1")){
											params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/49));
										}else if(data.storeFlag.equals("0")){
											params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/47));
										}
									}else{
										params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/47));
									}
								}
							}else if(data.wa_bookkeeping.equals("0")){
								if(!provide_salesman_params.equals("")){
									if(provide_salesman_params.equals("1")){
										if(!TextUtils.isEmpty(data.storeFlag)){
											if(data.storeFlag.equals("1")){
												params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/53));
											}else if(data.storeFlag.equals("0")){
												params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/51));
											}
										}else{
											params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/51));
										}
									}else if(provide_salesman_params.equals("0")){
										if(!TextUtils.isEmpty(data.storeFlag)){
											if(data.storeFlag.equals("1")){
												params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/48));
											}else if(data.storeFlag.equals("0")){
												params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/46));
											}
										}else{
											params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/46));
										}
									}
								}else{
									if(!TextUtils.isEmpty(data.storeFlag)){
										if(data.storeFlag.equals("1")){
											params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/48));
										}else if(data.storeFlag.equals("0")){
											params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/46));
										}
									}else{
										params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/46));
									}
								}
							}

						}else{
							// An empty wa_bookkeeping uses the same denominators as "0".
							if(!provide_salesman_params.equals("")){
								if(provide_salesman_params.equals("1")){
									if(!TextUtils.isEmpty(data.storeFlag)){
										if(data.storeFlag.equals("1")){
											params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/53));
										}else if(data.storeFlag.equals("0")){
											params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/51));
										}
									}else{
										params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/51));
									}
								}else if(provide_salesman_params.equals("0")){
									if(!TextUtils.isEmpty(data.storeFlag)){
										if(data.storeFlag.equals("1")){
											params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/48));
										}else if(data.storeFlag.equals("0")){
											params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/46));
										}
									}else{
										params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/46));
									}
								}
							}else{
								if(!TextUtils.isEmpty(data.storeFlag)){
									if(data.storeFlag.equals("1")){
										params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/48));
									}else if(data.storeFlag.equals("0")){
										params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/46));
									}
								}else{
									params.add("datapercentage",new DecimalFormat("0.00").format((float)percentage/46));
								}
							}
						}
					}

				}

				// Posts every collected parameter to the save endpoint after Urls.prepareParams
				// processes them, and returns the response string that readData hands on.
				return httpNetRequest.request(Urls.url_main+"/organizationMaintain/saveOrganizationDetail",Urls.prepareParams(params,context));
			}

			@Override
			public void showData(BaseBean returnVal) {
				// The progress bar is hidden before any branch, so it is cleared on both success
				// and failure.
				hideProgressBar();
				if (returnVal!=null){
					if(returnVal.isok()){
						// RESULT_OK tells the calling screen the save went through before this one
						// closes.
						setResult(RESULT_OK);
						finish();
					}else{
						// A server rejection shows the server's message and lets the user submit
						// again; a null result shows a fixed failure toast instead.
						ll_submit_vip.setClickable(true);  //恢复按钮可点击
						ShowUtil.showToast(act, returnVal.getMsg());
					}
				}else {
					ll_submit_vip.setClickable(true);  //恢复按钮可点击
					ShowUtil.showToast(context, "提交失败");
				}
			}
		}, BaseBean.class);
	}


	/**
	 * 行业年限弹出框
	 */
	public void showWorkofyears() {
		// The first child of the content frame is used as the anchor for placing the popup.
		View rootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
		View view = View.inflate(this, R.layout.fuceng_danxuan, null);  // 加载自定义的布局文件
		TextView tv_fuceng_name=(TextView) view.findViewById(R.id.tv_fuceng_name);
		tv_fuceng_name.setText("行业年限");
		final ListView listView = (ListView) view.findViewById(R.id.lv_data);
		ImageView tv_close_fuceng=(ImageView) view.findViewById(R.id.tv_close_fuceng);
		// The popup is as wide as the screen and as tall as its list, and it sits at the bottom.
		final PopupWindow popWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The array is copied into a new list on each opening so the adapter and the click handler
		// share one list.
		final ArrayList<String> workofyearsData = new ArrayList<String>();
		for (int i=0;i<workofyears.length;i++){
			workofyearsData.add(workofyears[i]);
		}
		// The adapter gets the currently shown text, such as "3年", alongside the options.
		FuCengAdapter fuCengAdapter = new FuCengAdapter(act, workofyearsData,tv_salesman_workofyears.getText().toString());
		listView.setAdapter(fuCengAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				//设置业务员行业年限
				tv_salesman_workofyears.setText(workofyearsData.get(position));
				// The last option maps to "11"; any other option drops its final 年, so "7年"
				// becomes "7", matching how initData loads stored values.
				if(workofyearsData.get(position).equals("10年以上")){
					workofyears_params="11";
				}else{
					workofyears_params=workofyearsData.get(position).substring(0,workofyearsData.get(position).length()-1);  //去掉最后一个年字
				}
				popWindow.dismiss();
				NBSActionInstrumentation.onItemClickExit();
			}
		});

		// The window dimming applied below is undone on every dismissal, whether from an item tap,
		// the close icon or a back press.
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = act.getWindow().getAttributes();
				lp.alpha = 1f;
				act.getWindow().setAttributes(lp);
			}
		});
		tv_close_fuceng.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				popWindow.dismiss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		// 动画效果
		popWindow.setAnimationStyle(R.style.AnimBottom);
		// A focusable popup takes key events, so back dismisses it first; outside touches do not
		// close it, so the user must pick an item or use the close icon.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		// 透明背景
		ColorDrawable dw = new ColorDrawable(0x0000000);
		popWindow.setBackgroundDrawable(dw);
		WindowManager.LayoutParams lp = act.getWindow().getAttributes();
		// Dims the whole activity window while the popup is open; the dismiss listener resets
		// alpha to 1.
		lp.alpha = 0.4f;//设置阴影透明度
		act.getWindow().setAttributes(lp);
		// The popup is shown first, and the analytics call after it only records the same
		// placement.
		popWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		VdsAgent.showAtLocation(popWindow, rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the back key only opens the same exit confirmation
		// as the on-screen back bar.
		PlainAlertDialog dialog = new PlainAlertDialog(act)
				.title("退出编辑？")
				.actions(null, null, "退出", new PlainAlertDialog.Action(){
					@Override
					public boolean onClick(View ret) {
						finish();
						return true;
					}
				});
		dialog.show();
		VdsAgent.showDialog((Dialog) dialog);
	}

	@Override
	protected int getLayoutId() {
		// Supplies the layout for the base activity to inflate before the views are looked up.
		return R.layout.activity_edit_salesman_info;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate so the base class setup falls inside the measured
		// span.
		NBSTraceEngine.startTracing(this.getClass().getName());//性能监控
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStop() {
		// Reports the stop to the state monitor before the normal lifecycle handling.
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

}
