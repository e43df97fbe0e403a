/*
 * Lets the user pick contact people from platform companies: initData loads the company list for
 * the logged-in user's company type into the static fenbulists, and ChoosePlatAdapter shows it.
 * The select-all box, the result from the per-company people screen (2002) and the result from
 * SearchPlatFormActivity (2010/2011) all tick members in that shared list. The running total is
 * kept in the static tv_choosepeople label. Submitting copies each ticked member into the static
 * chooselist, sets two ManagerApplication flags and closes this screen, and for headquarters users
 * also the branch list and the publish-object screen.
 */
package com.zensavan.supermanager.task.chooseobject;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.task.ChooseFabuObjectActivity;
import com.zensavan.supermanager.task.chooseobject.adapter.ChoosePlatAdapter;
import com.zensavan.supermanager.task.chooseobject.bean.ChoosePeople;
import com.zensavan.supermanager.task.chooseobject.bean.Fenbulist;
import com.zensavan.supermanager.task.chooseobject.bean.FenbulistBean;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoosePlatFormActivity extends BaseManagerActivity implements
		View.OnClickListener {
	private Header header;
	private ListView listview_task_platlist;
	/**
	 * Static so that ChoosePlatFormpeopleActivity can read and reorder the same member lists by
	 * index; it holds whatever the last successful load returned and is not cleared on destroy.
	 */
	public static List<Fenbulist> fenbulists;
	private int result_position;

	private CheckBox ck_chooseplat_quanxuan;
	/**
	 * Static label whose text is the running total of ticked members; onActivityResult reads it
	 * back with Integer.parseInt and onClick compares it with "0".
	 */
	public static TextView tv_choosepeople;
	private TextView tv_comit;
	private String companyId = "";
	/**
	 * Rebuilt as a new list on each submit, with one entry per ticked member.
	 */
	public static ArrayList<ChoosePeople> chooselist;
	private ChoosePlatAdapter adapter;
	/**
	 * choosepeople and numpeople are scratch counters that onActivityResult resets to 0 after each
	 * use.
	 */
	private int choosepeople = 0;
	private int numpeople = 0;
	private int peoplenum;

	@Override
	protected void initView() {
		// companyId stays "" when the extra is missing, and that value is then sent as
		// parentcompanyid and passed on to the search screen.
		if (getIntent().getStringExtra("companyId") != null) {
			companyId = getIntent().getStringExtra("companyId");
		}
		header = new Header(this, this);
		header.initNaviBarForRight("选择平台公司", R.drawable.search,
				new HeaderLayout.onRightClickListener() {

					@Override
					public void onClick() {
						Intent intent = new Intent(ChoosePlatFormActivity.this,
								SearchPlatFormActivity.class);
						intent.putExtra("companyId", companyId);
						// Request code 2010 is matched in onActivityResult with result code 2011
						// to merge ticks made in the search screen.
						startActivityForResult(intent, 2010);
					}
				});
		listview_task_platlist = (ListView) findViewById(R.id.listview_task_chooseplatlist);
		ck_chooseplat_quanxuan = (CheckBox) findViewById(R.id.ck_chooseplat_quanxuan);
		tv_choosepeople = (TextView) findViewById(R.id.tv_choosepeople);
		tv_comit = (TextView) findViewById(R.id.tv_comit);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.task_activity_chooseplatlist;
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have put its own label in the static field, so only this
		// instance's view is cleared, which also drops the static reference to it.
		if (tv_choosepeople != null && tv_choosepeople.getContext() == this) {
			tv_choosepeople = null;
		}
		super.onDestroy();
	}

	@Override
	protected void setListener() {
		ck_chooseplat_quanxuan
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Select-all ticks or unticks every member of every company and counts all
						// members whatever their earlier state; for example companies with 3 and 4
						// members give peoplenum 7, so ticking shows "7" and unticking shows "0".
						// With fenbulists null or empty nothing changes and the label keeps its
						// text.
						peoplenum = 0;
						if (fenbulists != null && fenbulists.size() > 0) {
							for (int i = 0; i < fenbulists.size(); i++) {
								for (int j = 0; j < fenbulists.get(i)
										.getEmList().size(); j++) {
									fenbulists.get(i).setFenbuischeck(
											isChecked);
									fenbulists.get(i).getEmList().get(j)
											.setIscheck(isChecked);
								}
								peoplenum = peoplenum
										+ fenbulists.get(i).getEmList().size();
							}
							adapter.notifyDataSetChanged();
							if (isChecked) {
								tv_choosepeople.setText("" + peoplenum);
							} else {
								tv_choosepeople.setText("0");
							}
						}
					}
				});
		tv_comit.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Only company types "0" and "1" load anything; for any other type the list stays empty
		// and no progress bar is shown.
		if (ManagerApplication.loginUser.empCompanyType.equals("0")) {
			// 总部
			showProgressBar();
			// readData is given a QueryData whose callData builds the parameters and returns the
			// text from HttpNetRequest.connects, and whose showData receives a FenbulistBean.
			new OptData<FenbulistBean>(ChoosePlatFormActivity.this)
					.readData(new QueryData<FenbulistBean>() {

						@Override
						public String callData() {
							HttpNetRequest httpNetRequest = new HttpNetRequest(
									context);
							Map<String, Object> datas = new HashMap<String, Object>();
							datas.put("parentcompanyid", companyId);
							datas.put("name", "");
							System.out
									.println("总部-->平台公司列表"
											+ Urls.url_main + "/taskSend/queryPlatCompanyList"
											+ Urls.setdatas(datas,
													ChoosePlatFormActivity.this));
							return httpNetRequest.connects(
									Urls.url_main + "/taskSend/queryPlatCompanyList",
									Urls.setdatas(datas,
											ChoosePlatFormActivity.this));
						}

						@Override
						public void showData(FenbulistBean t) {
							hideProgressBar();
							// A null bean only hides the progress bar, an ok bean with no data
							// leaves the list as it was, and a failed bean shows its message as a
							// toast.
							if (t != null) {
								if (t.isok()) {
									if (t.getData() != null
											&& t.getData().size() > 0) {
										// Replacing fenbulists and the adapter discards every
										// earlier tick.
										fenbulists = t.getData();
										adapter = new ChoosePlatAdapter(
												ChoosePlatFormActivity.this,
												fenbulists);
										listview_task_platlist
												.setAdapter(adapter);
									}
								} else {
									ShowUtil.showToast(
											ChoosePlatFormActivity.this,
											t.getMsg());
								}
							}
						}
					}, FenbulistBean.class);

		} else if (ManagerApplication.loginUser.empCompanyType.equals("1")) {
			// Type "1" users query queryBranchOrPlatform with their own userid instead of a parent
			// company id; the response is handled the same way.
			showProgressBar();
			new OptData<FenbulistBean>(ChoosePlatFormActivity.this)
					.readData(new QueryData<FenbulistBean>() {

						@Override
						public String callData() {
							HttpNetRequest httpNetRequest = new HttpNetRequest(
									context);
							Map<String, Object> datas = new HashMap<String, Object>();
							datas.put("userid",
									ManagerApplication.loginUser.userid);
							datas.put("name", "");
							System.out.println("分部-->平台公司列表"
									+ Urls.url_main + "/taskSend/queryBranchOrPlatform"
									+ Urls.setdatas(datas,
											ChoosePlatFormActivity.this));
							return httpNetRequest.connects(
									Urls.url_main + "/taskSend/queryBranchOrPlatform",
									Urls.setdatas(datas,
											ChoosePlatFormActivity.this));
						}

						@Override
						public void showData(FenbulistBean t) {
							hideProgressBar();
							if (t != null) {
								if (t.isok()) {
									if (t.getData() != null
											&& t.getData().size() > 0) {
										fenbulists = t.getData();
										adapter = new ChoosePlatAdapter(
												ChoosePlatFormActivity.this,
												fenbulists);
										listview_task_platlist
												.setAdapter(adapter);
									}
								} else {
									ShowUtil.showToast(
											ChoosePlatFormActivity.this,
											t.getMsg());
								}
							}
						}
					}, FenbulistBean.class);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ChoosePlatFormpeopleActivity sets result code 2002, with the company index in
		// result_position, on both its return button and the back key.
		if (requestCode == 2001 && resultCode == 2002) {
			if (data != null) {
				result_position = data
						.getIntExtra("result_position", 0);
				// getChildAt counts only the visible rows
				View view = listview_task_platlist.getChildAt(result_position
						- listview_task_platlist.getFirstVisiblePosition());
				if (view != null) {
					TextView tv_selectpeople = (TextView) view
							.findViewById(R.id.tv_selectpeople);
					CheckBox ck_box = (CheckBox) view.findViewById(R.id.ck_task);
					// Recounts the ticked members of that one company from fenbulists; for example
					// 2 of 5 ticked gives a checked box and "2" in "#1464B4", and 0 ticked gives
					// an unchecked box and "0" in "#555555". When the row is off-screen, view is
					// null and only the adapter data carries the ticks.
					for (int i = 0; i < fenbulists.get(result_position).getEmList()
							.size(); i++) {
						if (fenbulists.get(result_position).getEmList().get(i)
								.isIscheck()) {
							choosepeople++;
						}
					}
					if (choosepeople > 0) {
						ck_box.setChecked(true);
						tv_selectpeople.setText("" + choosepeople);
						tv_selectpeople.setTextColor(Color.parseColor("#1464B4"));
					} else {
						ck_box.setChecked(false);
						tv_selectpeople.setText("" + choosepeople);
						tv_selectpeople.setTextColor(Color.parseColor("#555555"));
					}
					choosepeople = 0;
				}
			}
		}
		if (requestCode == 2010 && resultCode == 2011) {
			// Search results are matched by userId: each member ticked in
			// SearchPlatFormActivity.fenbulists ticks every member with that userId here.
			// numpeople counts only members that go from unticked to ticked, so a person already
			// ticked, or listed twice in the search results, adds nothing the second time.
			if (SearchPlatFormActivity.fenbulists != null
					&& SearchPlatFormActivity.fenbulists.size() > 0) {
				for (int i = 0; i < SearchPlatFormActivity.fenbulists.size(); i++) {
					for (int j = 0; j < SearchPlatFormActivity.fenbulists
							.get(i).getEmList().size(); j++) {
						if (SearchPlatFormActivity.fenbulists.get(i).getEmList()
								.get(j).isIscheck()) {
							for (int m = 0; m < fenbulists.size(); m++) {
								for (int n = 0; n < fenbulists.get(m)
										.getEmList().size(); n++) {
									if (fenbulists
											.get(m)
											.getEmList()
											.get(n)
											.getUserId()
											.equals(SearchPlatFormActivity.fenbulists
													.get(i).getEmList().get(j)
													.getUserId())) {
										if (!fenbulists.get(m).getEmList().get(n)
												.isIscheck()) {
											numpeople++;
										}
										fenbulists.get(m).getEmList().get(n)
												.setIscheck(true);
									}
								}
							}
						}
					}
				}
				adapter.notifyDataSetChanged();
				// The running total is kept only as the text of tv_choosepeople, so that text must
				// stay a plain integer. For example, "3" plus 2 members ticked here, who were not
				// ticked before, shows "5".
				tv_choosepeople.setText(""
						+ (Integer.parseInt(tv_choosepeople.getText()
								.toString()) + numpeople));
				numpeople = 0;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_comit:
			// The label text is the only check before submitting, so it must match the ticks in
			// fenbulists.
			if (tv_choosepeople.getText().toString().equals("0")) {
				ShowUtil.showToast(ChoosePlatFormActivity.this, "请选择联系人");
			} else {

				// Each entry takes userid and name from the member and orgName from the company
				// holding it.
				chooselist = new ArrayList<ChoosePeople>();
				if (fenbulists != null && fenbulists.size() > 0) {
					for (int i = 0; i < fenbulists.size(); i++) {
						for (int j = 0; j < fenbulists.get(i).getEmList()
								.size(); j++) {
							if (fenbulists.get(i).getEmList().get(j)
									.isIscheck()) {
								ChoosePeople choosePeople = new ChoosePeople();
								choosePeople.setUserid(fenbulists.get(i)
										.getEmList().get(j).getUserId());
								choosePeople.setUserName(fenbulists.get(i)
										.getEmList().get(j).getName());
								choosePeople.setOrgName(fenbulists.get(i)
										.getName());
								chooselist.add(choosePeople);
							}
						}
					}
				}
				ManagerApplication.CHOOSE_STATUS = "1";
				ManagerApplication.CHOOSE_AREA = "2";
				// Headquarters users also close the branch list and the publish-object screen
				// through their static instances. Both must still be open, or these fields are
				// null.
				if(ManagerApplication.loginUser.empCompanyType.equals("0")){
					FenbuListActivity.fenbulistactivity.finish();
					ChooseFabuObjectActivity.chooseactivity.finish();
				}
				finish();

			}
			break;
		default:
			break;
		}
	}
}
