/*
 * Lets the user tick employees of one organization and returns them to the caller as the
 * "huiyipeople" extra. initView reads orgcode, orgname and any earlier "intentData" selection.
 * initData then loads the organization's employees, re-ticks earlier picks by empNo, gives each
 * person a sort letter, sorts the list and binds ChoosePeopleAdapter. The check flags on
 * peopleList entries are the shared state: the select-all box, the popup of chosen people and both
 * confirm buttons read or write them. Each confirm path copies the ticked entries into new Contact
 * objects whose usertype is "1" for an empty orgcode and "2" otherwise.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.bean.Contact;
import com.zensavan.supermanager.homepage.contacts.bean.ContactBean;
import com.zensavan.supermanager.homepage.contacts.util.CharacterParser;
import com.zensavan.supermanager.homepage.contacts.util.PinyinComparator;
import com.zensavan.supermanager.homepage.contacts.util.SideBar;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.ChoosePeopleAdapter;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.ChoosePeopleTanChuangAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class ChooseFenBuPeopleActivity extends BaseManagerActivity  {
	public NBSTraceUnit _nbs_trace;

	private LinearLayout ll_left_back;

	private TextView  tv_title, tv_confirm;

	private CheckBox ck_people_quanxuan;
	private TextView tv_quanxuan;

	private CharacterParser characterParser;
	/**
	 * Stays null until initData gets a response with at least one entry. Each entry's check flag
	 * records whether that person is ticked.
	 */
	public ArrayList<Contact> peopleList;
	/**
	 * Set in the same step as peopleList, so code that has seen a non-null, non-empty peopleList
	 * may use it.
	 */
	public ChoosePeopleAdapter adapter;

	private PinyinComparator pinyinComparator;
	private   ListView listview;
	private SideBar sideBar;
	private TextView dialog;


	/**
	 * Both are sent as request parameters. They never become null, because each extra is copied
	 * only when present.
	 */
	private String orgcode = "", orgname = "";

	/**
	 * Starts as the caller's "intentData" list, if one was passed. showYiXuanPeople and both
	 * confirm handlers rebuild it from peopleList.
	 */
	public ArrayList<Contact> selectList;
	public TextView tv_select_sum;

	/**
	 * Static, so it outlives the popup. It is reassigned each time showYiXuanPeople opens a popup,
	 * and cleared once the activity that opened it is destroyed.
	 */
	public static TextView tv_select_tanchuang;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_huiyi_choose_fenbu_plat_people;
	}

	/**
	 * Finds the views, adds the select-all header to the list and reads the Intent extras.
	 * initData later sends the orgcode and orgname set here.
	 */
	@Override
	protected void initView() {

		listview = (ListView) findViewById(R.id.listview_choosefenbupeople);
		View headView = View.inflate(this, R.layout.huiyi_choose_plat_fenbu_head, null);
		ck_people_quanxuan =(CheckBox)headView.findViewById(R.id.ck_people_quanxuan);
		tv_quanxuan = (TextView)headView.findViewById(R.id.tv_quanxuan);
		// The header is passed with isSelectable false, so the list does not treat it as a
		// clickable row.
		listview.addHeaderView(headView,null,false);

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();


		ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		sideBar.setTextView(dialog);
		tv_select_sum = (TextView)findViewById(R.id.tv_select_sum);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);

		// Without an orgcode extra the value stays "", which later gives every pick usertype "1".
		if (getIntent().getStringExtra("orgcode") != null) {
			orgcode = getIntent().getStringExtra("orgcode");
		}
		if (getIntent().getStringExtra("orgname") != null) {
			orgname = getIntent().getStringExtra("orgname");
		} else {
			// Without an orgname extra, both the title and the request use the logged-in user's
			// branch name.
			orgname = ManagerApplication.getGeneralUserLoginDetail().biBranchName;
		}
		// The count shows the passed-in selection at once, before the server list arrives. Those
		// picks are matched by empNo in showData.
		if (getIntent().getSerializableExtra("intentData")!= null){
			selectList = (ArrayList<Contact>) getIntent().getSerializableExtra("intentData");
			tv_select_sum.setText("当前已选："+selectList.size());
		}

		tv_title.setText(orgname);
	}

	@Override
	protected void setListener() {
		ll_left_back.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				// Each click handler is wrapped by analytics and performance hooks, and its real
				// work sits between onClickEventEnter and onClickEventExit.
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Finishes without calling setResult, so the caller receives RESULT_CANCELED.
				finish();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@SuppressLint("NewApi")
			@Override
			public void onTouchingLetterChanged(String s) {
				// 数据未加载时列表还没有适配器
				if (adapter == null) {
					return;
				}
				// Only the first character of the touched label is used. A position of -1 leaves
				// the list where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listview.setSelection(position);
				}

			}
		});

		ck_people_quanxuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			@Instrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				VdsAgent.onCheckedChanged(this, buttonView, isChecked);
				// Does nothing until data has loaded. After that it sets every entry to the new
				// state and shows either the full list size or 0.
				if (peopleList != null && peopleList.size() > 0) {
					for (int i = 0; i < peopleList.size(); i++) {
						peopleList.get(i).setCheck(isChecked);
					}
					adapter.notifyDataSetChanged();
					if (isChecked) {
						tv_select_sum.setText("当前已选："+peopleList.size());
						tv_quanxuan.setTextColor(ContextCompat.getColor(ChooseFenBuPeopleActivity.this,R.color.main_blue));
					} else{
						tv_select_sum.setText("当前已选：0");
						tv_quanxuan.setTextColor(ContextCompat.getColor(ChooseFenBuPeopleActivity.this,R.color.six2));
					}

				}
			}
		});

		tv_select_sum.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				showYiXuanPeople();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Rebuilds the result from the current ticks, not from the old selectList. A
				// passed-in pick therefore comes back only if that person is in the loaded list.
				// If loading never succeeded, an empty list is returned with RESULT_OK.
				selectList = new ArrayList<Contact>();
				if (peopleList != null && peopleList.size() > 0) {
					for (int i = 0; i < peopleList.size(); i++) {
						if (peopleList.get(i).isCheck()) {
							// These copies carry name, empNo, gw and usertype, but no avatar.
							Contact bean = new Contact();
							bean.setName(peopleList.get(i).getName());
							bean.setEmpNo(peopleList.get(i).getEmpNo());
							bean.setGw(peopleList.get(i).getGw());
							if (orgcode.equals("")){
								bean.setUsertype("1");
							}else {
								bean.setUsertype("2");
							}
							selectList.add(bean);
						}
					}
				}
				Intent intent = new Intent();
				intent.putExtra("huiyipeople", selectList);
				setResult(RESULT_OK, intent);
				finish();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	@Override
	protected void initData() {
		// showData hides the progress bar before checking anything, so the bar also goes away on a
		// null or failed response.
		showProgressBar();
		new OptData<ContactBean>(ChooseFenBuPeopleActivity.this).readData(new QueryData<ContactBean>() {
			@Override
			public String callData() {
				HttpNetRequest request = new HttpNetRequest(context);
				Map<String, Object> datas = new HashMap<>();
				datas.put("orgcode", orgcode);
				datas.put("orgname", orgname);
				System.out.println("分部联系人"+Urls.url_main + "/contacts/queryEmployeeByCompany" + Urls.setdatasForDebug(datas, ChooseFenBuPeopleActivity.this));
				// Sends orgcode and orgname to /contacts/queryEmployeeByCompany. The println above
				// logs a debug form of the same URL and parameters.
				return request.connects(Urls.url_main + "/contacts/queryEmployeeByCompany", Urls.setdatas(datas, ChooseFenBuPeopleActivity.this));
			}

			@Override
			public void showData(ContactBean bean) {
				hideProgressBar();
				// A null bean ends silently, and a bean that is not ok shows its msg as a toast.
				// An ok bean with empty data leaves peopleList and adapter null, so the list stays
				// empty.
				if (null != bean) {
					if (bean.isok()) {
						if (bean.getData() != null && bean.getData().size() > 0) {
							// peopleList keeps the reference getData returned. The loops and sort
							// below go through getData again, while the adapter is given
							// peopleList.
							peopleList = bean.getData();

							// For each earlier pick, every loaded entry with an equal empNo is
							// ticked, so a duplicate empNo in the server list ticks all of its
							// copies.
							if (selectList!= null && selectList.size() > 0) {
								for (int j = 0; j < selectList.size(); j++) {
									for (int k = 0; k < peopleList.size(); k++) {
										if (selectList.get(j).getEmpNo().equals(peopleList.get(k).getEmpNo())) {
											peopleList.get(k).setCheck(true);
										}
									}
								}
							}

							for(int i = 0; i < bean.getData().size(); i++) {
								String name = bean.getData().get(i).getName();
								String pinyin;
								// The check matches 嵇 or 查 anywhere in the name, not only in the
								// first character, and forces the letter J or Z.
								if (name.contains("嵇")) {
									pinyin = "J";
								}else if(name.contains("查")){
									pinyin = "Z";
								}else {
									pinyin = characterParser.getSelling(bean.getData().get(i).getName());
								}
								// Example: if getSelling returns "wang", sortString becomes "W",
								// which matches [A-Z] and becomes the sort letter. A first
								// character outside A to Z gives "#".
								String sortString = pinyin.substring(0, 1).toUpperCase();
								// 正则表达式，判断首字母是否是英文字母
								if (sortString.matches("[A-Z]")) {
									bean.getData().get(i).setSortLetters(sortString.toUpperCase());
								} else {
									bean.getData().get(i).setSortLetters("#");
								}
							}

							// Sorting runs only after every entry has its sort letter and its
							// restored check flag.
							Collections.sort(bean.getData(), pinyinComparator);

							// Each successful load creates a new adapter, which replaces any
							// earlier one.
							adapter = new ChoosePeopleAdapter(ChooseFenBuPeopleActivity.this, peopleList);
							listview.setAdapter(adapter);

						}
					} else {
						ShowUtil.showToast(ChooseFenBuPeopleActivity.this, bean.getMsg());
					}
				}
			}
		}, ContactBean.class);
	}

	/**
	 * Opens a bottom popup listing the ticked people and dims the activity window while it is
	 * shown. Its confirm button returns the same result as tv_confirm. Its count label and close
	 * icon only dismiss the popup.
	 */
	public void showYiXuanPeople(){
		// The first child of the content view serves as the anchor for showAtLocation.
		View parent  = ((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0);
		final View contentView = View.inflate(this, R.layout.huiyi_yixuan_canhui_people, null);
		ListView lvData = (ListView)contentView.findViewById(R.id.lv_data);
		// Once data has loaded, this replaces any "intentData" list with the current ticks. These
		// copies carry an avatar but no usertype, because they are only shown here.
		if (peopleList != null || selectList == null) {
			selectList = new ArrayList<>();
		}
		// Before data loads, peopleList is null. An existing intentData list is then shown
		// unchanged, and an empty one is shown if none was passed.
		if (peopleList != null && peopleList.size() > 0) {
			for (int i = 0; i < peopleList.size(); i++) {
				if (peopleList.get(i).isCheck()) {
					Contact bean = new Contact();
					bean.setName(peopleList.get(i).getName());
					bean.setEmpNo(peopleList.get(i).getEmpNo());
					bean.setAvatar(peopleList.get(i).getAvatar());
					bean.setGw(peopleList.get(i).getGw());
					selectList.add(bean);
				}
			}
		}
        ImageView tv_close_fuceng = (ImageView)contentView.findViewById(R.id.tv_close_fuceng);
		tv_select_tanchuang = (TextView)contentView.findViewById(R.id.tv_select_sum);
		tv_select_tanchuang.setText("当前已选："+selectList.size());
		TextView  tv_confirm = (TextView)contentView.findViewById(R.id.tv_confirm);

		// The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup is full width and
		// as tall as its content.
		final PopupWindow popWindow = new PopupWindow(contentView, -1, -2);
		lvData.setAdapter(new ChoosePeopleTanChuangAdapter(this, selectList));

		// Runs on every dismissal path and restores full opacity after the 0.4 dim set below.
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
		tv_select_tanchuang.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				popWindow.dismiss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				 // Reads the ticks from peopleList again instead of using the popup's list. It
				 // adds usertype but no avatar, the same as tv_confirm.
				 selectList = new ArrayList<>();
				if (peopleList != null && peopleList.size() > 0) {
					for (int i = 0; i < peopleList.size(); i++) {
						if (peopleList.get(i).isCheck()) {
							Contact bean = new Contact();
							bean.setName(peopleList.get(i).getName());
							bean.setEmpNo(peopleList.get(i).getEmpNo());
							if (orgcode.equals("")){
								bean.setUsertype("1");
							}else {
								bean.setUsertype("2");
							}
							bean.setGw(peopleList.get(i).getGw());
							selectList.add(bean);
						}
					}
				}
				Intent intent = new Intent();
				intent.putExtra("huiyipeople", selectList);
				setResult(RESULT_OK, intent);
				// Dismissing before finish also restores the window alpha through the dismiss
				// listener.
				popWindow.dismiss();
				finish();
				NBSActionInstrumentation.onClickEventExit();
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


		// The popup is focusable and ignores outside touches. Its shown ways out are the close
		// icon, the count label and confirm.
		popWindow.setAnimationStyle(R.style.AnimBottom);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		// The dim must be set before showing; the dismiss listener undoes it.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.4f;
		getWindow().setAttributes(params);
		popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// Reports the same show call, with identical arguments, to the analytics agent after the
		// real show.
		VdsAgent.showAtLocation(popWindow, parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	protected void onDestroy() {
		// Each popup view is inflated with this activity, so its context shows which activity owns
		// the static label. A newer instance's label is therefore left alone.
		if (tv_select_tanchuang != null && tv_select_tanchuang.getContext() == this) {
			tv_select_tanchuang = null;
		}
		super.onDestroy();
	}

	/**
	 * Like the other lifecycle overrides below, this only brackets the super call with performance
	 * agent hooks and adds no behavior of its own.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key event is reported and then passed on unchanged.
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		// The begin hook runs before super.onRestart and the end hook after it.
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		// Brackets super.onResume the same way so the agent can time it.
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		// Start and stop are reported to the agent's application state monitor.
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
