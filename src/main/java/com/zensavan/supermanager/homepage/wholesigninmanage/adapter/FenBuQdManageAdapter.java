/*
 * Binds area sign-in tallies into a ListView, one item_qdmanage_baifang row per AreaQdTongji with
 * its name, org count and visit count. Rows are reused through a ViewHolder kept in the view's
 * tag.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.AreaQdTongji;

import java.util.ArrayList;

public class FenBuQdManageAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<AreaQdTongji> list;

	public FenBuQdManageAdapter(Activity activity, ArrayList<AreaQdTongji> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		final AreaQdTongji item = list.get(position);
		if (convertView == null) {
			// Inflated with a null parent, so the layout's root layout params are not resolved
			// against the list.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_qdmanage_baifang, null);
			holder = new ViewHolder();
			holder.tv_baifang_people = convertView.findViewById(R.id.tv_baifang_people);
			holder.tv_baifang_vipshop = convertView.findViewById(R.id.tv_baifang_vipshop);
			// The area name view is looked up by the tv_fenbu_name id, not by an id matching the
			// field name.
			holder.tv_area_name = convertView.findViewById(R.id.tv_fenbu_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three fields are overwritten on every call, so reused rows need no reset; each value
		// passes through StringUtils.checkString first.
		holder.tv_area_name.setText(StringUtils.checkString(item.name));
		holder.tv_baifang_vipshop.setText(StringUtils.checkString(item.orgnum));
		holder.tv_baifang_people.setText(StringUtils.checkString(item.visitnum));
		return convertView;
	}

	class ViewHolder {
		TextView tv_baifang_people;
		TextView tv_baifang_vipshop;
		TextView tv_area_name;
	}
}
