/*
 * Loads the employees of one organisation, chosen by companyId, and lists them sorted by the first
 * pinyin letter of each name, with a side bar that jumps to a letter. initView finds the views and
 * creates the parser, and setListener links the side bar to the adapter. initData fetches, labels,
 * sorts and shows the contacts; until it has built the adapter the side bar does nothing.
 */
package com.zensavan.supermanager.homepage.contacts.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.adapter.ContactsAdapter;
import com.zensavan.supermanager.homepage.contacts.bean.ContactBean;
import com.zensavan.supermanager.homepage.contacts.util.CharacterParser;
import com.zensavan.supermanager.homepage.contacts.util.PinyinComparator;
import com.zensavan.supermanager.homepage.contacts.util.SideBar;

import java.util.Collections;

public class FenBuContactsFragment extends BaseFragmentMB {
	private ListView listview;
	private ContactsAdapter adapter;
	private SideBar sideBar;
	private TextView dialog;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private String companyId;
	/**
	 * The empty constructor lets the system recreate the fragment; initData then takes companyId
	 * back from the arguments.
	 */
	public FenBuContactsFragment(){}
	/**
	 * Stores companyId in the field and also in the arguments Bundle, because after the system
	 * rebuilds the fragment only the arguments reach initData.
	 */
	@SuppressLint("ValidFragment")
	public FenBuContactsFragment(String companyId)
	{
		this.companyId = companyId;
		Bundle args = new Bundle();
		args.putString("companyId", companyId);
		setArguments(args);
	}
	@Override
	protected void initView(View v) {
		listview=(ListView) v.findViewById(R.id.listview_fenbucontacts);
		sideBar = (SideBar) v.findViewById(R.id.sidrbar);
		dialog = (TextView) v.findViewById(R.id.dialog);
		characterParser=CharacterParser.getInstance();
		pinyinComparator=new PinyinComparator();
		sideBar.setTextView(dialog);
	}

	@Override
	protected void setListener() {
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() 
		{

			@SuppressLint("NewApi")
			@Override
			public void onTouchingLetterChanged(String s) 
			{
				//该字母首次出现的位置
				if(adapter!=null)
				{
					// Looks up the first character of the touched label; -1 means no contact sorts
					// under that letter, so the list does not move.
					int position = adapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						listview.setSelection(position);
					}
				}
			}
		});
	}

	@Override
	protected void initData() {
		// The argument value replaces the field; with no arguments the constructor's value, or
		// null, is sent.
		if(getArguments()!=null){
			companyId = getArguments().getString("companyId");
		}

		showProgressBar();
		OptData<ContactBean> data=new OptData<ContactBean>(this.getActivity());
		data.readData(new QueryData<ContactBean>(){

			@Override
			public String callData() {
				HttpNetRequest request = new HttpNetRequest(context);
				Urls.Params params = new Urls.Params();
				// companyId is sent as orgcode, which selects whose employees come back.
				params.add("orgcode",companyId);
				return request.request(Urls.url_main+"/contacts/queryEmployeeByCompany",Urls.prepareParams(params, context));
			}

			@Override
			public void showData(ContactBean data) {
				hideProgressBar();
				if(data!=null)
				{
					if (data.isok()) {
						if(data.getData()!=null&&data.getData().size()>0)
						{
							for(int i=0;i<data.getData().size();i++)
							{
								String pinyin=data.getData().get(i).getName();
								// A name containing either character anywhere, not only at the
								// start, gets a fixed letter instead of the parser's result; for
								// example, a name with 查 as its second character still sorts under
								// Z.
								if(pinyin.contains("嵇"))
								{
									pinyin="J";
								}else if(pinyin.contains("查"))
								{
									pinyin="Z";
								}else
								{
									pinyin=characterParser.getSelling(pinyin);
								}

								// Only the first letter of the pinyin is kept, so getSelling must
								// return at least one character.
								String sortString = pinyin.substring(0, 1).toUpperCase();
								if (sortString.matches("[A-Z]"))
								{
									data.getData().get(i).setSortLetters(sortString.toUpperCase());
								}else
								{
									data.getData().get(i).setSortLetters("#");
								}
							}
							// Sorting runs only after every contact has a sort letter. The adapter
							// is created only for a non-empty list, so an empty result leaves
							// adapter null and the side bar inert.
							Collections.sort(data.getData(), pinyinComparator);
							adapter = new ContactsAdapter(getActivity(), data.getData());
							listview.setAdapter(adapter);
						}

					} else {
						ShowUtil.showToast(getActivity(),data.getMsg());
					}
				}
			}

		}, ContactBean.class);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_fragment_fenbucontacts;
	}

}
