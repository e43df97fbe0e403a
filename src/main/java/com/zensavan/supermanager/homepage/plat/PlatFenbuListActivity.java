/*
 * Shows the branches and platform companies returned for the logged-in user, and opens the company
 * selection screen for the one tapped. initData sends a query with the user id and every filter
 * left blank. On success it fills list, which both the adapter and onItemClick read, so a tapped
 * position maps directly onto a loaded item. An empty result shows the empty-state text, while a
 * failed response shows only a toast with the server message.
 */
package com.zensavan.supermanager.homepage.plat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.plat.adapter.FenbuAdapter;
import com.zensavan.supermanager.homepage.plat.bean.FenbuBean;
import com.zensavan.supermanager.homepage.plat.bean.FenbuBeanItem;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 平台公司分部列表
 */
public class PlatFenbuListActivity extends BaseManagerActivity implements AdapterView.OnItemClickListener {

	private Header header;
	private ListView listview_plat_fenbulist;
	private FenbuAdapter adapter;
	private TextView tv_ptgs_fblist_null;
	/**
	 * Typed as Object but filled with the response's items, which onItemClick casts back to
	 * FenbuBeanItem. The adapter is built over this same list instance.
	 */
	private ArrayList<Object> list = new ArrayList<Object>();

	@Override
	protected void initView() {
		header = new Header(PlatFenbuListActivity.this, this);
		// 标题栏
		header.initNaviBar("选择分部");
		listview_plat_fenbulist = (ListView) findViewById(R.id.listview_plat_fenbulist);
		tv_ptgs_fblist_null = (TextView) findViewById(R.id.tv_ptgs_fblist_null);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_plat_fenbulist;
	}

	@Override
	protected void setListener() {
		listview_plat_fenbulist.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		// 获取平台公司分部列表
		showProgressBar();
		// callData performs the network request and returns its reply. showData then receives the
		// result as a FenbuBean, the class given as the last argument.
		new OptData<FenbuBean>(this).readData(new QueryData<FenbuBean>() {

			@Override
			public String callData() {
				HttpNetRequest request = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("userid", ManagerApplication.loginUser.userid);
				// The name, area and industry filters are sent empty. SearchPlatCompalyActivity
				// sends the same keys to the same path, with the typed text in orgname.
				values.put("orgname", "");
				values.put("area_procode", "");
				values.put("area_citycode", "");
				values.put("area_countycode", "");
				values.put("industry", "");
				System.out.println("平台公司分部列表https://op.vendor.example/hsm/platform/queryBranchOrPlatform" + Urls.setdatasForDebug(values, PlatFenbuListActivity.this));
				return request.connects(Urls.url_main + "/platform/queryBranchOrPlatform", Urls.setdatas(values, PlatFenbuListActivity.this));
			}

			@Override
			public void showData(FenbuBean t) {
				// Hidden before any check so the progress bar goes away on every outcome. A null
				// result then shows nothing else.
				hideProgressBar();
				if (t != null) {
					if (t.isok()) {
						if (t.data != null && t.data.size() > 0) {
							// Appends the response items to list, then builds a fresh adapter over
							// that list and makes the list visible.
							list.addAll(t.data);
							adapter = new FenbuAdapter(PlatFenbuListActivity.this, list);
							listview_plat_fenbulist.setAdapter(adapter);
							tv_ptgs_fblist_null.setVisibility(View.GONE);
							listview_plat_fenbulist.setVisibility(View.VISIBLE);
						} else {
							// The response was ok but carried a null or zero-length data list, so
							// the empty-state text replaces the list view.
							tv_ptgs_fblist_null.setVisibility(View.VISIBLE);
							listview_plat_fenbulist.setVisibility(View.GONE);
						}
					} else {
						ShowUtil.showToast(PlatFenbuListActivity.this, t.getMsg());
					}
				}

			}
		}, FenbuBean.class);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Falls back to an empty orgcode when the tapped item or its code is null, so the next
		// screen always receives the extra.
		String orgcode = "";
		// The guard skips the cast and navigation when nothing has been loaded yet.
		if (list != null && list.size() != 0) {
			FenbuBeanItem bean = (FenbuBeanItem) list.get(position);
			if (bean != null && bean.orgcode != null) {
				orgcode = bean.orgcode;
			}

			Intent intent = new Intent(PlatFenbuListActivity.this, SelectCompanyActivity.class);
			intent.putExtra("orgcode", orgcode);
			startActivity(intent);
		}
	}

}
