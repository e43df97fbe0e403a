/*
 * Notice list fragment: initView fills the shared list with six numbered placeholder notices and
 * binds it to the ListView through NotifyMessageAdapter, and clearnotifymsg later empties that
 * same list and refreshes the adapter so the rows disappear.
 */
package com.zensavan.supermanager.my.mymessage.fragment;

import android.view.View;
import android.widget.ListView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.my.mymessage.adapter.NotifyMessageAdapter;

import java.util.ArrayList;

public class NotifyGgFragment extends BaseFragmentMB {
	private ListView lv_notifymsg;
	private NotifyMessageAdapter adapter;
	private ArrayList<String> list = new ArrayList<String>();

	@Override
	protected int getLayoutId() {
		return R.layout.my_fragment_notifymsg;

	}

	@Override
	protected void initView(View view) {
		lv_notifymsg = (ListView) view.findViewById(R.id.lv_notifymsg);
		for (int i = 0; i < 6; i++) {
			list.add("公告" + i);
		}
		adapter = new NotifyMessageAdapter(getActivity(), list);
		lv_notifymsg.setAdapter(adapter);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initData() {

	}
	/**
	 * Must be called only after initView, because adapter is assigned there and is null before it.
	 */
	public void clearnotifymsg(){
		list.clear();
		adapter.notifyDataSetChanged();
	}
}
