/*
 * Shows a list of platform companies that the user can filter by region and product type, then
 * open one for details. initData reads an optional orgcode extra. When orgcode is non-empty,
 * queryPlatCompanyList fetches the companies under that code; otherwise queryBranchOrPlatform
 * fetches the branch-level list. Both requests send the current region codes and the comma-joined
 * product string, and both refill the shared ptgsList and replace the adapter. The filter rows
 * open SelectActivity for a result, and onActivityResult stores the chosen filters and reruns
 * whichever query initData chose. Tapping a row records its position so that onResume can rebuild
 * the adapter with that row highlighted.
 */
package com.zensavan.supermanager.homepage.plat;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.zensavan.supermanager.homepage.plat.adapter.PtgsAdapter;
import com.zensavan.supermanager.homepage.plat.bean.FenbuBean;
import com.zensavan.supermanager.homepage.plat.bean.FenbuBeanItem;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择公司
 * 
 */
public class SelectCompanyActivity extends BaseManagerActivity implements
		HeaderLayout.onRightClickListener, AdapterView.OnItemClickListener,View.OnClickListener {

	/**
	 * Passed as the request code when SelectActivity is opened, and compared against the result
	 * code in onActivityResult, so the picker must finish with this value for its filters to be
	 * applied.
	 */
	public static final int REQUESTCODE_SELECT = 1;
	/** 平台公司列表 */
	private ListView lv_ptgs;
	/** 分部平台公司适配器 */
	private PtgsAdapter adapter;
	private LinearLayout ll_select_product, ll_select_address;
	private TextView tv_ssq_name, tv_product_name;
	/**
	 * Region names are only shown in tv_ssq_name and handed back to SelectActivity; the codes on
	 * the next line are what the queries actually send.
	 */
	private String provinceName = "",cityName = "",districtName = "";
	/**
	 * Sent to both queries as area_procode, area_citycode and area_countycode; they stay empty
	 * strings until onActivityResult fills them.
	 */
	private String area_procode = "",area_citycode = "",area_countycode = "";
	/**选中的产品类型*/
	private String selectProductStr = "";
	/**选中的产品类型集合*/
	private ArrayList<String> selectProductList = new ArrayList<String>();
	/**分部的orgcode*/
	private String orgcode = "";
	/**暂无分部*/
	private TextView tv_ptgs_ptgs_null;
	/**列表数据*/
	private List<Object> ptgsList = new ArrayList<Object>();
	/**选中的item*/
	private int selectItem = -1;
	
	
	@Override
	protected void initView() {
		// The right-hand header button uses the search icon, and this activity listens to it
		// through the no-argument onClick.
		new Header(this, this).initNaviBarForRight("选择平台公司",
				R.drawable.search, this);
		lv_ptgs = (ListView) findViewById(R.id.lv_ptgs);
		ll_select_product = (LinearLayout) findViewById(R.id.ll_select_product);
		ll_select_address = (LinearLayout) findViewById(R.id.ll_select_address);
		tv_ssq_name = (TextView) findViewById(R.id.tv_ssq_name);
		tv_product_name = (TextView) findViewById(R.id.tv_product_name);
		tv_ptgs_ptgs_null = (TextView) findViewById(R.id.tv_ptgs_ptgs_null);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_company;
	}

	@Override
	protected void setListener() {
		
		lv_ptgs.setOnItemClickListener(this);
		ll_select_address.setOnClickListener(this);
		ll_select_product.setOnClickListener(this);
	}
	
	
	
	@Override
	protected void initData() {
		Intent it = getIntent();
		if (it != null) {
			// Without an orgcode extra, orgcode stays empty and initData falls through to the
			// branch-level query.
			if (it.hasExtra("orgcode")) {
				orgcode = it.getStringExtra("orgcode");
			}
		}
		//带orgcode时查询该分部下的平台公司列表,否则查询分部平台公司列表
		if (!"".equals(orgcode)) {
			queryPlatCompanyList(orgcode);
		}else{
			queryBranchOrPlatform();
		}
	}
	
	private void queryBranchOrPlatform(){
		// Paired with hideProgressBar, which showData calls first, before any null or error check.
		showProgressBar();
		new OptData<FenbuBean>(this).readData(new QueryData<FenbuBean>() {

			@Override
			public String callData() {
				HttpNetRequest request = new HttpNetRequest(context);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userid", ManagerApplication.loginUser.userid);
				map.put("orgname", "");
				map.put("area_procode", area_procode);
				map.put("area_citycode", area_citycode);
				map.put("area_countycode", area_countycode);
				// industry carries the comma-joined product types built in onActivityResult, for
				// example "A,B", or an empty string when none are chosen.
				map.put("industry", selectProductStr);
				Log.d("SelectCompanyActivity",
						"分部平台公司列表  地址: https://api.example/hsm/platform/queryBranchOrPlatform 参数:"
								+ Urls.setdatasForDebug(map, SelectCompanyActivity.this));
				// callData only builds and sends the request and returns the raw response string;
				// readData is also given FenbuBean.class, the type that showData receives.
				return request.connects(Urls.url_main + "/platform/queryBranchOrPlatform",
						Urls.setdatas(map, SelectCompanyActivity.this));
			}

			@Override
			public void showData(FenbuBean t) {
				hideProgressBar();
				if (t != null) {
					if (t.isok()) {
						if (t.data != null && t.data.size() > 0) {
							
							// ptgsList is cleared and refilled in place because onItemClick and
							// onResume index and reuse this same list object.
							ptgsList.clear();
							ptgsList.addAll(t.data);
							adapter = new PtgsAdapter(
									SelectCompanyActivity.this, ptgsList,
									selectItem);
							lv_ptgs.setAdapter(adapter);
							tv_ptgs_ptgs_null.setVisibility(View.GONE);
							lv_ptgs.setVisibility(View.VISIBLE);
						} else {
							// An ok response with no rows still installs an empty adapter, so old
							// rows disappear, and it shows the empty-list message in place of the
							// list.
							ptgsList.clear();
							adapter = new PtgsAdapter(
									SelectCompanyActivity.this, ptgsList,
									selectItem);
							lv_ptgs.setAdapter(adapter);
							tv_ptgs_ptgs_null.setVisibility(View.VISIBLE);
							lv_ptgs.setVisibility(View.GONE);
						}
					} else {
						// On a failed response only the server message is shown; the list and
						// adapter keep their previous contents.
						ShowUtil.showToast(SelectCompanyActivity.this, t.getMsg());
					}
				}
			}
		}, FenbuBean.class);
	}

	private void queryPlatCompanyList(final String orgcode) {
		showProgressBar();
		new OptData<FenbuBean>(this).readData(new QueryData<FenbuBean>() {

			@Override
			public String callData() {
				HttpNetRequest request = new HttpNetRequest(context);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userid", ManagerApplication.loginUser.userid);
				// orgxzcode is the only parameter this query adds over queryBranchOrPlatform.
				map.put("orgxzcode", orgcode);
				map.put("orgname", "");
				map.put("area_procode", area_procode);
				map.put("area_citycode", area_citycode);
				map.put("area_countycode", area_countycode);
				map.put("industry", selectProductStr);
				Log.d("SelectCompanyActivity",
						"总部->平台公司列表  地址:https://api.example/hsm/platform/queryPlatCompanyList  参数:"+ Urls.setdatasForDebug(map, SelectCompanyActivity.this));
				return request.connects(Urls.url_main + "/platform/queryPlatCompanyList",
						Urls.setdatas(map, SelectCompanyActivity.this));
			}

			@Override
			public void showData(FenbuBean t) {
				hideProgressBar();
				if (t != null) {
					// If the response is ok but its data field is missing, the message toast is
					// shown and the list is not cleared.
					if (t.isok() && t.data !=null) {
						if (t.data != null && t.data.size() > 0) {
							ptgsList.clear();
							ptgsList.addAll(t.data);
							adapter = new PtgsAdapter(
									SelectCompanyActivity.this, ptgsList,
									selectItem);
							lv_ptgs.setAdapter(adapter);
							tv_ptgs_ptgs_null.setVisibility(View.GONE);
							lv_ptgs.setVisibility(View.VISIBLE);
						} else {
							ptgsList.clear();
							adapter = new PtgsAdapter(
									SelectCompanyActivity.this, ptgsList,
									selectItem);
							lv_ptgs.setAdapter(adapter);
							tv_ptgs_ptgs_null.setVisibility(View.VISIBLE);
							lv_ptgs.setVisibility(View.GONE);
						}
					}else{
						ShowUtil.showToast(SelectCompanyActivity.this, t.getMsg());
					}
				}
			}
		}, FenbuBean.class);
	}

	@Override
	public void onClick() {
		//跳转至搜索页面
		Intent in = new Intent(this, SearchPlatCompalyActivity.class);
		// Passes the same orgcode this screen was opened with, which is empty when none was given.
		in.putExtra("orgcode", orgcode);
		startActivity(in);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//跳转至平台公司详情
		Intent it = new Intent(this, PlatcompanyinfoActivity.class);
		// Items are cast to FenbuBeanItem, so ptgsList must hold only those, and position indexes
		// ptgsList directly.
		it.putExtra("orgcode", ((FenbuBeanItem)ptgsList.get(position)).orgcode);
		// The tapped position is kept so that onResume, which runs on return from the details
		// screen, can highlight it.
		selectItem = position;
		startActivity(it);
	}
	
	@Override
	public void onClick(View v) {
		// Both filter rows fall through to the same picker, which receives every current filter
		// value plus orgcode.
		switch (v.getId()) {
			//选择行政区域按钮
			case R.id.ll_select_address:
			//选择产品类型按钮
			case R.id.ll_select_product:
				Intent it = new Intent(this, SelectActivity.class);
				it.putExtra("provinceName", provinceName);
				it.putExtra("cityName", cityName);
				it.putExtra("districtName", districtName);
				it.putExtra("area_procode", area_procode);
				it.putExtra("area_citycode", area_citycode);
				it.putExtra("area_countycode", area_countycode);
				it.putExtra("orgcode", orgcode);
				it.putStringArrayListExtra("selectProductList", selectProductList);
				startActivityForResult(it, REQUESTCODE_SELECT);
				break;
	
			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// New filters are applied only when the result code equals REQUESTCODE_SELECT. Any other
		// result, such as a cancel, leaves the old filters and list unchanged.
		if (resultCode == REQUESTCODE_SELECT) {
			provinceName = data.getStringExtra("provinceName");
			cityName = data.getStringExtra("cityName");
			districtName = data.getStringExtra("districtName");
			area_procode = data.getStringExtra("area_procode");
			area_citycode = data.getStringExtra("area_citycode");
			area_countycode = data.getStringExtra("area_countycode");
			selectProductList = data.getStringArrayListExtra("selectProductList");
			// The region label is the three names joined with no separator.
			tv_ssq_name.setText(provinceName + cityName + districtName);
			// Builds the product string. For ["A","B"] the loop gives "A,B,", and cutting at the
			// last comma leaves "A,B". A null or empty list leaves "".
			selectProductStr = "";
			if (selectProductList != null && selectProductList.size()!=0) {
				for (int i = 0; i < selectProductList.size(); i++) {
					selectProductStr = selectProductStr + selectProductList.get(i) + ",";
				}
				selectProductStr = selectProductStr.substring(0, selectProductStr.lastIndexOf(","));
			}
			tv_product_name.setText(selectProductStr);
			// Reruns the query chosen in initData so that the new filters take effect.
			if (!"".equals(orgcode)) {
				queryPlatCompanyList(orgcode);
			}else{
				queryBranchOrPlatform();
			}
		}		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A fresh adapter is needed because PtgsAdapter fixes its highlighted position at
		// construction. This also runs on first start, when ptgsList may still be empty.
		adapter = new PtgsAdapter(
				SelectCompanyActivity.this, ptgsList,
				selectItem);
		lv_ptgs.setAdapter(adapter);
	}

}
