/*
 * Lets the user pick service types from a grid and type an optional other service, then returns
 * the choice to the calling screen as an activity result. initData picks the source. A non-empty
 * list passed in the intent is shown directly (flag 1); otherwise the list is fetched from the
 * server (flag 0). Grid clicks toggle isChecked on whichever list flag points to, and clicks and
 * edits show the confirm bar while anything is checked or typed. onConfirm copies the checked
 * entries, puts them in the result with the typed text and the full list, and finishes.
 */
package com.zensavan.supermanager.homepage.visit;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.Util;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.supermanager.Constants;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visit.adapter.ServiceTypeAdapter;
import com.zensavan.supermanager.homepage.visit.bean.ServiceBean;
import com.zensavan.supermanager.homepage.visit.bean.ServiceName;
import com.zensavan.supermanager.url.Urls;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务类型
 */
public class ServiceTypeActivity extends BaseManagerActivity{
	private static final String TAG = ServiceTypeActivity.class.getSimpleName();
	private TextView tv_service_nodata;
	private GridView gv_service_list;
	private RelativeLayout rl_confirm; // 确定布局
	private EditText et_other_service; // 其他服务

	/**
	 * Server-supplied types, used when flag is 0; replaced wholesale by each successful fetch, and
	 * each item's isChecked field holds the selection.
	 */
	private List<com.zensavan.supermanager.homepage.visit.bean.ServiceName> serviceNameList = new ArrayList<com.zensavan.supermanager.homepage.visit.bean.ServiceName>(); // 接口data list
	private ServiceTypeAdapter mServiceTypeAdapter;
	/**
	 * Filled only in onConfirm, with new objects that carry just the typeid and typename of
	 * checked entries.
	 */
	private List<com.zensavan.supermanager.homepage.visit.bean.ServiceName> serviceNameSeclectedList = new ArrayList<com.zensavan.supermanager.homepage.visit.bean.ServiceName>();//被选中的条目,传递到访店界面

	/**
	 * List received from the caller with its earlier isChecked state; when non-empty it is shown
	 * instead of fetching from the server.
	 */
	private List<com.zensavan.supermanager.homepage.visit.bean.ServiceName> serviceNameForVistList = new ArrayList<com.zensavan.supermanager.homepage.visit.bean.ServiceName>();//传递进来的list
	private String otherService;
	/**
	 * Result code the caller receives with a confirmed result; onBack sets no result, so nothing
	 * is passed back that way.
	 */
	private static final int SERVICE_RESULT_CODE = 81;
	/**
	 * 0 means the grid shows serviceNameList and 1 means serviceNameForVistList; set in initData
	 * and read by grid clicks and onConfirm to pick the list.
	 */
	private int flag = 0;

	@Override
	protected void initView() {

		tv_service_nodata = (TextView) findViewById(R.id.tv_service_nodata);
		gv_service_list = (GridView) findViewById(R.id.gv_service_list);
		rl_confirm = (RelativeLayout) findViewById(R.id.rl_confirm);
		et_other_service = (EditText) findViewById(R.id.et_other_service);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_visit_service_type;

	}

	@Override
	protected void setListener() {
		gv_service_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Hidden first, then shown again below if at least one entry is checked or the
				// trimmed other-service text is not empty, so unchecking the last item with an
				// empty text box leaves the bar hidden.
				rl_confirm.setVisibility(View.GONE);
				if (flag == 0) {

					if (serviceNameList.get(position).isChecked) {
						serviceNameList.get(position).isChecked = false;
					} else {
						serviceNameList.get(position).isChecked = true;
					}
					for (com.zensavan.supermanager.homepage.visit.bean.ServiceName bean : serviceNameList) {
						if (bean.isChecked == true
								|| !et_other_service.getText().toString().trim().equals("")) {
							rl_confirm.setVisibility(View.VISIBLE);
						}
					}
					// Redraws the grid so the toggled item's checked look updates.
					mServiceTypeAdapter.notifyDataSetChanged();
				} else {
					// Same toggle and confirm-bar logic, applied to the list passed in by the
					// caller.
					if (serviceNameForVistList.get(position).isChecked) {
						serviceNameForVistList.get(position).isChecked = false;
					} else {
						serviceNameForVistList.get(position).isChecked = true;
					}
					for (com.zensavan.supermanager.homepage.visit.bean.ServiceName bean : serviceNameForVistList) {
						if (bean.isChecked == true
								|| !et_other_service.getText().toString().trim().equals("")) {
							rl_confirm.setVisibility(View.VISIBLE);
						}
					}
					mServiceTypeAdapter.notifyDataSetChanged();
				}
				
			}

		});

		et_other_service.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Recomputes the bar from scratch on each edit: non-empty text shows it, and so
				// does any checked entry in either list, so clearing the text hides it only when
				// nothing is checked.
				rl_confirm.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(s)) {
					rl_confirm.setVisibility(View.VISIBLE);
				}
				for (com.zensavan.supermanager.homepage.visit.bean.ServiceName bean : serviceNameList) {
					if (bean.isChecked == true || !TextUtils.isEmpty(s)) {
						rl_confirm.setVisibility(View.VISIBLE);
					}
				}
				for (com.zensavan.supermanager.homepage.visit.bean.ServiceName bean : serviceNameForVistList) {
					if (bean.isChecked == true || !TextUtils.isEmpty(s)) {
						rl_confirm.setVisibility(View.VISIBLE);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	protected void initData() {
		otherService = getIntent().getStringExtra(Constants.INTENT_DATA_TO_SERVICE_OTHER_SERVICE);
		// Unchecked cast: the extra is expected to be a List of ServiceName, and its size decides
		// the mode below.
		serviceNameForVistList = (List<com.zensavan.supermanager.homepage.visit.bean.ServiceName>) getIntent().getSerializableExtra(Constants.INTENT_DATA_TO_SERVICE);
		Log.d(TAG, serviceNameForVistList.size()+"");
		if (serviceNameForVistList.size()>0) {
			flag = 1;
			if (!TextUtils.isEmpty(otherService)) {
				et_other_service.setText(otherService);
			} else {
				et_other_service.setText("");
			}
			// The caller's list is shown as passed, so the confirm bar is visible from the start
			// and no fetch is made.
			rl_confirm.setVisibility(View.VISIBLE);
			mServiceTypeAdapter = new ServiceTypeAdapter(act, serviceNameForVistList);
			gv_service_list.setAdapter(mServiceTypeAdapter);
		} else {
			flag = 0;
			if (!TextUtils.isEmpty(otherService)) {
				et_other_service.setText(otherService);
				rl_confirm.setVisibility(View.VISIBLE);
			} else {
				et_other_service.setText("");
				rl_confirm.setVisibility(View.GONE);
			}

			// Without network the grid is hidden and the no-data text shown, and no adapter is
			// created.
			if (Util.isNet(this)) {
				getServiceListData();
			} else {
				gv_service_list.setVisibility(View.GONE);
				tv_service_nodata.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Closes without setting a result, so nothing chosen here reaches the caller.
	 */
	public void onBack(View v) {
		finish();
	}

	public void onConfirm(View v) {
		// Builds the result from the list that flag points to. For example, with entries A
		// (checked), B and C (checked) and the text " wash ", the caller gets selected [A, C] with
		// only id and name, other service "wash", and all three entries with their flags.
		if (flag == 0) {
			if (serviceNameList != null) {
				for (com.zensavan.supermanager.homepage.visit.bean.ServiceName bean : serviceNameList) {
					if (bean.isChecked) {
						com.zensavan.supermanager.homepage.visit.bean.ServiceName serviceName = new com.zensavan.supermanager.homepage.visit.bean.ServiceName();
						serviceName.setTypeid(bean.getTypeid());
						serviceName.setTypename(bean.getTypename());
						serviceNameSeclectedList.add(serviceName);
					}
				}
				Intent mIntent = new Intent();
				mIntent.putExtra(Constants.INTENT_DATA_TO_VIST_OTHER_SERVICE, et_other_service.getText().toString().trim());
				mIntent.putExtra(Constants.INTENT_DATA_TO_VIST_SELECTED, (Serializable) serviceNameSeclectedList);
				// 保存全部的数据以及选中的数据
				mIntent.putExtra(Constants.INTENT_DATA_TO_VIST_ALLDATA_HASSELECTED, (Serializable) serviceNameList);
				this.setResult(SERVICE_RESULT_CODE, mIntent);
				finish();
			}
		} else {
			if (serviceNameForVistList != null) {
				for (com.zensavan.supermanager.homepage.visit.bean.ServiceName bean : serviceNameForVistList) {
					if (bean.isChecked) {
						com.zensavan.supermanager.homepage.visit.bean.ServiceName serviceName = new com.zensavan.supermanager.homepage.visit.bean.ServiceName();
						serviceName.setTypeid(bean.getTypeid());
						serviceName.setTypename(bean.getTypename());
						serviceNameSeclectedList.add(serviceName);
					}
				}
				Intent mIntent = new Intent();
				mIntent.putExtra(Constants.INTENT_DATA_TO_VIST_OTHER_SERVICE, et_other_service.getText().toString().trim());
				mIntent.putExtra(Constants.INTENT_DATA_TO_VIST_SELECTED, (Serializable) serviceNameSeclectedList);
				// 保存全部的数据以及选中的数据
				mIntent.putExtra(Constants.INTENT_DATA_TO_VIST_ALLDATA_HASSELECTED, (Serializable) serviceNameForVistList);
				this.setResult(SERVICE_RESULT_CODE, mIntent);
				finish();
			}
		}
	}

	// 服务类型接口
	public void getServiceListData() {
		// Shows the progress bar, then hands OptData a QueryData. Its callData posts an empty
		// parameter map, plus whatever Urls.setdatas adds, to the service-type endpoint and
		// returns the response text. Its showData receives the result as a ServiceBean.
		showProgressBar();
		OptData<ServiceBean> operateDetailOptData = new OptData<ServiceBean>(this);
		operateDetailOptData.readData(new QueryData<ServiceBean>() {

			@Override
			public String callData() {
				HttpNetRequest httpRequest = new HttpNetRequest(context);
				Map<String, Object> params = new HashMap<String, Object>();
				Log.d(TAG,"###服务类型请求参数###"
						+"地址:"+"https://api.example/hsm/sign/getServiceType"
						+"参数:"+Urls.setdatasForDebug(params,ServiceTypeActivity.this));
				return httpRequest.connects(Urls.url_main + "/sign/getServiceType", Urls.setdatas(params,ServiceTypeActivity.this));
			}

			@Override
			public void showData(ServiceBean t) {
				// The progress bar is hidden on every outcome, including a null result.
				hideProgressBar();
				if (t != null) {
					if (t.isok()) {
						if (t.getData() != null && t.getData().size() > 0) {
							gv_service_list.setVisibility(View.VISIBLE);
							tv_service_nodata.setVisibility(View.GONE);
							// Replaces the list and builds a new adapter on it, so grid clicks and
							// onConfirm read the same objects the grid shows.
							serviceNameList = t.getData();
							mServiceTypeAdapter = new ServiceTypeAdapter(act, serviceNameList);
							gv_service_list.setAdapter(mServiceTypeAdapter);
						} else {
							gv_service_list.setVisibility(View.GONE);
							tv_service_nodata.setVisibility(View.VISIBLE);
							ShowUtil.showToast(ServiceTypeActivity.this, t.getMsg());
						}
					} else {
						// A failed status only shows the message; the grid and the no-data view
						// keep their current visibility.
						ShowUtil.showToast(ServiceTypeActivity.this, t.getMsg());
					}

				} else {
					// A null result shows the empty state without a toast.
					gv_service_list.setVisibility(View.GONE);
					tv_service_nodata.setVisibility(View.VISIBLE);
				}
			}
		}, ServiceBean.class);
	}



}
