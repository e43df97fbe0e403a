/*
 * Lets the user search platform companies by name and open the details screen for a result. The
 * typed text goes to one of two queries. When orgcode is empty, the search runs over branches and
 * platforms with no restriction. Otherwise it runs over platform companies, with orgcode sent as
 * orgxzcode. Both queries replace the contents of ptgsList, which the adapter displays and
 * onItemClick reads to pass the tapped item's orgcode to PlatcompanyinfoActivity. selectItem
 * records the last tapped position and is handed to each new adapter.
 */
package com.zensavan.supermanager.homepage.plat;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.estewardslib.util.Header;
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
 * 搜索分部->平台公司
 */
public class SearchPlatCompalyActivity extends BaseManagerActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/** 搜索界面输入框 */
	private EditText edittext_search_plat;
	/** 搜索按钮 */
	private TextView tv_search_plat;
	/** ListView展示搜索结果 */
	private ListView lv_search_plat;
	/**
	 * Shown in place of the list when a search succeeds but returns no matches.
	 */
	private ImageView iv_plat_no_search;
	/** 平台公司集合 */
	private List<Object> ptgsList = new ArrayList<Object>();
	/** 限制搜索范围的分部编码,为空时不限制 */
	private String orgcode = "";
	/** 平台公司Adapter*/
	private PtgsAdapter adapter;
	/** 选中的Item */
	private int selectItem = -1;

	@Override
	protected void initView() {
		Header header = new Header(SearchPlatCompalyActivity.this, this);
		header.initNaviBar("平台公司搜索");

		// An empty extra leaves orgcode as "", which onClick treats as an unrestricted search. Any
		// other extra value becomes the restriction for queryPlatCompanyList.
		if (!"".equals(getIntent().getStringExtra("orgcode"))) {
			orgcode = getIntent().getStringExtra("orgcode");
		}

		edittext_search_plat = (EditText) findViewById(R.id.edittext_search_plat);

		tv_search_plat = (TextView) findViewById(R.id.tv_search_plat);
		lv_search_plat = (ListView) findViewById(R.id.lv_search_plat);
		iv_plat_no_search = (ImageView) findViewById(R.id.iv_plat_no_search);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search_plat_compaly;
	}

	@Override
	protected void setListener() {
		tv_search_plat.setOnClickListener(this);
		lv_search_plat.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search_plat:
			// The trimmed text must be non-empty. For example, "  " trims to "" and produces the
			// toast instead of a request.
			if (!"".equals(edittext_search_plat.getText().toString().trim())) {
				// An orgcode of "" selects the unrestricted queryBranchOrPlatform. Any other value
				// selects queryPlatCompanyList, which carries the orgcode.
				if ("".equals(orgcode)) {
					// 无限制的情况下搜索
					queryBranchOrPlatform(edittext_search_plat.getText().toString().trim());
				} else {
					queryPlatCompanyList(edittext_search_plat.getText().toString().trim());
				}
			} else {
				Toast.makeText(SearchPlatCompalyActivity.this, "亲,请输入搜索条件", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 无区域限制的公司和分部搜索
	 * */
	private void queryBranchOrPlatform(final String orgName) {
		// Sends the same keys as the branch list screen, but with the search text in orgname.
		// orgName is final so the anonymous callData can read it.
		showProgressBar();
		new OptData<FenbuBean>(this).readData(new QueryData<FenbuBean>() {
			@Override
			public String callData() {
				HttpNetRequest request = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("userid", ManagerApplication.loginUser.userid);
				values.put("orgname", orgName);
				values.put("area_procode", "");
				values.put("area_citycode", "");
				values.put("area_countycode", "");
				values.put("industry", "");
				System.out.println("平台公司分部列表https://op.vendor.example/hsm/platform/queryBranchOrPlatform" + Urls.setdatasForDebug(values, SearchPlatCompalyActivity.this));
				return request.connects(Urls.url_main + "/platform/queryBranchOrPlatform", Urls.setdatas(values, SearchPlatCompalyActivity.this));
			}

			@Override
			public void showData(FenbuBean t) {
				hideProgressBar();
				if (t != null) {
					if (t.isok()) {
						if (t.data != null && t.data.size() > 0) {
							// Clears the list before addAll so each search replaces the previous
							// results instead of appending to them.
							ptgsList.clear();
							ptgsList.addAll(t.data);
							adapter = new PtgsAdapter(SearchPlatCompalyActivity.this, ptgsList, selectItem);
							lv_search_plat.setAdapter(adapter);
							iv_plat_no_search.setVisibility(View.GONE);
							lv_search_plat.setVisibility(View.VISIBLE);
						} else {
							// An ok response with no items still rebuilds the adapter over the
							// cleared list, so old results cannot remain on screen. Then the
							// no-result image is shown.
							ptgsList.clear();
							adapter = new PtgsAdapter(SearchPlatCompalyActivity.this, ptgsList, selectItem);
							lv_search_plat.setAdapter(adapter);
							iv_plat_no_search.setVisibility(View.VISIBLE);
							lv_search_plat.setVisibility(View.GONE);
						}
					} else {
						// A failed response leaves the previous results and view visibility
						// unchanged and shows only the server message.
						ShowUtil.showToast(SearchPlatCompalyActivity.this, t.getMsg());
					}
				}

			}
		}, FenbuBean.class);
	}

	/**
	 * 受限制的公司搜索
	 * */
	private void queryPlatCompanyList(final String orgName) {
		// Same flow as queryBranchOrPlatform, but with one extra key, orgxzcode, and a different
		// server path.
		showProgressBar();
		new OptData<FenbuBean>(this).readData(new QueryData<FenbuBean>() {

			@Override
			public String callData() {
				HttpNetRequest request = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("userid", ManagerApplication.loginUser.userid);
				// Carries the orgcode received from the launching screen, which limits the search
				// as described for the orgcode field.
				values.put("orgxzcode", orgcode);
				values.put("orgname", orgName);
				values.put("area_procode", "");
				values.put("area_citycode", "");
				values.put("area_countycode", "");
				values.put("industry", "");
				Log.d("SearchPlatCompalyActivity", "###搜索分部->平台公司列表###" + "地址:" + "https://op.vendor.example/hsm/platform/queryPlatCompanyList" + "参数:" + Urls.setdatasForDebug(values, SearchPlatCompalyActivity.this));
				return request.connects(Urls.url_main + "/platform/queryPlatCompanyList", Urls.setdatas(values, SearchPlatCompalyActivity.this));
			}

			@Override
			public void showData(FenbuBean t) {
				hideProgressBar();
				if (t != null) {
					if (t.isok()) {
						if (t.data != null && t.data.size() > 0) {
							ptgsList.clear();
							ptgsList.addAll(t.data);
							adapter = new PtgsAdapter(SearchPlatCompalyActivity.this, ptgsList, selectItem);
							lv_search_plat.setAdapter(adapter);
							iv_plat_no_search.setVisibility(View.GONE);
							lv_search_plat.setVisibility(View.VISIBLE);
						} else {
							ptgsList.clear();
							adapter = new PtgsAdapter(SearchPlatCompalyActivity.this, ptgsList, selectItem);
							lv_search_plat.setAdapter(adapter);
							iv_plat_no_search.setVisibility(View.VISIBLE);
							lv_search_plat.setVisibility(View.GONE);
						}
					} else {
						ShowUtil.showToast(SearchPlatCompalyActivity.this, t.getMsg());
					}
				}

			}
		}, FenbuBean.class);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The intent is created before the guard. With an empty list, the details screen still
		// opens without an orgcode extra, and PlatcompanyinfoActivity then falls back to the
		// user's company id.
		Intent intent = new Intent(SearchPlatCompalyActivity.this, PlatcompanyinfoActivity.class);
		if (ptgsList != null && ptgsList.size() > 0) {
			FenbuBeanItem item = (FenbuBeanItem) ptgsList.get(position);
			intent.putExtra("orgcode", item.orgcode);
			// The current adapter keeps the int it was built with. The new position only reaches
			// an adapter after the next search builds one.
			selectItem = position;
		}
		startActivity(intent);
	}
}
