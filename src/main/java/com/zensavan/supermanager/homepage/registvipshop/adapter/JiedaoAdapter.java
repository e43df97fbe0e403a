/*
 * BaseAdapter that shows the name of each MyAddressAreaDataItem in the platform one-line row,
 * backed directly by the list passed in.
 */
package com.zensavan.supermanager.homepage.registvipshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.common.bean.MyAddressAreaDataItem;

import java.util.ArrayList;

/**
 * 所在街道选择弹窗的列表
 */
public class JiedaoAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MyAddressAreaDataItem> list;

	public JiedaoAdapter(Context context, ArrayList<MyAddressAreaDataItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Backed by the caller's list, so changes to it show up once notifyDataSetChanged is
		// called.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, since the items carry no id of their own here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when there is no recycled row; the text is set every time, so reused rows
		// show the right street.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).name);
		return convertView;
	}
}
