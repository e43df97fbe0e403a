/*
 * Fetches the branches or platforms linked to one organisation code and shows them in a plain
 * list, with no side bar or sorting. initData reads companyId from the arguments, sends it as
 * orgcode, and builds the adapter from the returned code-and-name pairs.
 */
package com.zensavan.supermanager.homepage.contacts.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.adapter.PlatformCompanyListAdapter;
import com.zensavan.supermanager.homepage.contacts.bean.BranchPlatformListBean;

@SuppressLint("ValidFragment")
public class PlatformCompanyListFragment extends BaseFragmentMB {
	private ListView listview_pingtaicompany;
	private PlatformCompanyListAdapter adapter;
	private String companyId;
	/**
	 * The empty constructor lets the system recreate the fragment; initData then takes companyId
	 * back from the arguments.
	 */
	public PlatformCompanyListFragment(){}

	/**
	 * Putting companyId into the arguments lets it survive recreation, when only the empty
	 * constructor is called.
	 */
	public PlatformCompanyListFragment (String companyId)
	{
		this.companyId = companyId;
		Bundle args = new Bundle();
		args.putString("companyId", companyId);
		setArguments(args);
	}
	@Override
	protected void initView(View v) 
	{
		listview_pingtaicompany = (ListView) v.findViewById(R.id.listview_pingtaicompany);
	}
	@Override
	protected void setListener() 
	{

	}

	@Override
	protected void initData() 
	{
		// The argument value replaces the field, so both constructors end with the same companyId
		// whenever arguments exist.
		if(getArguments()!=null){
			companyId = getArguments().getString("companyId");
		}
		showProgressBar();
		OptData<BranchPlatformListBean> data=new OptData<BranchPlatformListBean>(this.getActivity());
		data.readData(new QueryData<BranchPlatformListBean>(){

			@Override
			public String callData() {
				HttpNetRequest request = new HttpNetRequest(context);
				Urls.Params params = new Urls.Params();
				params.add("orgcode", companyId);
				return request.request(Urls.url_main+"/contacts/queryBranchOrPlatform",Urls.prepareParams(params, context));
			}
			@Override
			public void showData(BranchPlatformListBean data) 
			{

				// The progress bar is hidden before any check, so it also clears on a null
				// response.
				hideProgressBar();
				if(data!=null)
				{
					if (data.isok())
					{
						// An empty or missing list leaves the ListView without an adapter and
						// shows no message; an error response shows the server's message as a
						// toast.
						if(data.data!=null&&!data.data.isEmpty())
						{
							adapter = new PlatformCompanyListAdapter(context,data.data);
							listview_pingtaicompany.setAdapter(adapter);
						}
					}
					else 
					{
						ShowUtil.showToast(getActivity(),data.getMsg());
					}
				}
			}

		}, BranchPlatformListBean.class);


	}

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_fragment_pingtaicompany;
	}

}
