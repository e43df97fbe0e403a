/*
 * Shows one platform company's business-status menu as a grid and opens a tapped entry's page in
 * DataTableActivity. initData restores orgcode from the arguments, and requestJyzkData asks the
 * server which entries this user may see for that company. On success the entries are added to
 * jyzkList and shown through JyzkAdapter; an empty result shows a placeholder text view in place
 * of the grid.
 */
package com.zensavan.supermanager.homepage.plat.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.datatable.DataTableActivity;
import com.zensavan.supermanager.homepage.plat.adapter.JyzkAdapter;
import com.zensavan.supermanager.homepage.plat.bean.MenuLimitsBean;
import com.zensavan.supermanager.homepage.plat.bean.MenuLimitsBeanItem;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JingyingstatusFragment extends BaseFragmentMB {

	private GridView gridview_jingying;
	// 网络请求 经营状况数据
	private List<Object> jyzkList = new ArrayList<Object>();
	/**
	 * Shown instead of the grid when the server returns no entries.
	 */
	private TextView tv_ptgs_jyzk_null;
	private String orgcode;
	public JingyingstatusFragment() {
	}
	@SuppressLint("ValidFragment")
	public JingyingstatusFragment(String orgcode) {
		this.orgcode = orgcode;
		Bundle args = new Bundle();
		args.putString("orgcode", orgcode);
		setArguments(args);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_plat_jingyingfragment;
	}

	@Override
	protected void initView(View view) {

		gridview_jingying = (GridView) view.findViewById(R.id.gridview_jingying);
		tv_ptgs_jyzk_null = (TextView) view.findViewById(R.id.tv_ptgs_jyzk_null);
	}

	@Override
	protected void setListener() {
		gridview_jingying.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes jyzkList, the same list the adapter shows, so a tap maps to the
				// entry on screen; an entry without linkedurl gets a toast instead of a page.
				if (jyzkList.size() != 0) {
					MenuLimitsBeanItem databean = (MenuLimitsBeanItem) jyzkList.get(position);
					if (databean != null && databean.linkedurl != null) {
						// linkedurl is a relative path joined to a fixed host prefix, and the full
						// address goes to DataTableActivity as the "url" extra.
						String url = "https://h5.example/" + databean.linkedurl;
						Intent intent = new Intent(getActivity(), DataTableActivity.class);
						intent.putExtra("url", url);
						startActivity(intent);
					} else {
						Toast.makeText(activity, "暂无有效链接地址", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	@Override
	protected void initData() {
		if(getArguments()!=null){
			orgcode = getArguments().getString("orgcode");
		}
		requestJyzkData();
	}

	/* 请求经营状况数据 */
	private void requestJyzkData() {
		showProgressBar();
		new OptData<MenuLimitsBean>(getActivity()).readData(new QueryData<MenuLimitsBean>() {

			@Override
			public void showData(MenuLimitsBean t) {
				hideProgressBar();
				if (t != null) {
					if (t.isok()) {
						if (t.data != null && t.data.size() != 0) {
							// Entries are added to the existing list rather than replacing it, and
							// a new adapter is set over that list.
							jyzkList.addAll(t.data);
							gridview_jingying.setAdapter(new JyzkAdapter(getActivity(), jyzkList));
							tv_ptgs_jyzk_null.setVisibility(View.GONE);
							gridview_jingying.setVisibility(View.VISIBLE);

						} else {
							gridview_jingying.setVisibility(View.GONE);
							tv_ptgs_jyzk_null.setVisibility(View.VISIBLE);
						}
					} else {
						// On a non-ok response only the server's message is shown; the grid and
						// placeholder keep their current visibility.
						ShowUtil.showToast(getActivity(), t.getMsg());
					}
				}
			}

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				// The request is scoped to the logged-in user and this fragment's orgcode. orgcode
				// is null when the fragment was first built with the no-argument constructor.
				values.put("userid", ManagerApplication.loginUser.userid);
				values.put("orgcode", orgcode);

				System.out.println(
						"平台公司经营状况菜单权限https://op.example/hsm/login/getOprStatusFunctionList" + Urls.setdatasForDebug(values, getActivity()));

				return httpNetRequest.connect(Urls.url_main + "/login/getOprStatusFunctionList", Urls.setdatas(values, getActivity()));
			}
		}, MenuLimitsBean.class);
	}

}
