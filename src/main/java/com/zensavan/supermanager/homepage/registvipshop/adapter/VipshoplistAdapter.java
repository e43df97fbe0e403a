/*
 * Binds a list of RegistVipList records to rows of item_registvipshop. Each row shows the trimmed
 * company name, the trimmed creation time and a status icon chosen by status code. Rows are
 * recycled through a ViewHolder kept in each view's tag, and each bind clears the row before
 * filling it. Tapping a row opens VipshopinfoActivity with that record's memberId, status and
 * statusMsg as Intent extras.
 */
package com.zensavan.supermanager.homepage.registvipshop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.registvipshop.VipshopinfoActivity;
import com.zensavan.supermanager.homepage.registvipshop.bean.RegistVipList;

import java.util.ArrayList;

public class VipshoplistAdapter extends BaseAdapter {

	/**
	 * Used both to inflate rows and to start the detail screen.
	 */
	private Activity activity;
	/**
	 * Held by reference as passed in, so changes the caller makes show up after
	 * notifyDataSetChanged; getCount, getItem and getView index straight into it.
	 */
	private ArrayList<RegistVipList> list;

	public VipshoplistAdapter(Activity activity, ArrayList<RegistVipList> list) {
		super();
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
		// The row position doubles as the id, so an id follows the position rather than the record
		// when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row looks up its three child views once and stores them in the tag; a recycled
		// row takes them back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_registvipshop, null);
			holder = new ViewHolder();
			holder.tv_vipshopname = (TextView) convertView.findViewById(R.id.tv_vipshopname);
			holder.tv_vipshoptime = (TextView) convertView.findViewById(R.id.tv_vipshoptime);
			holder.iv_vipshopshenhestatus = (ImageView) convertView.findViewById(R.id.iv_vipshopshenhestatus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null or blank value (after trim) leaves the text view empty.
		holder.tv_vipshopname.setText("");
		holder.tv_vipshoptime.setText("");
		// Clearing first matters for recycled rows: without it, a row with a blank field or a
		// status outside 1 to 5 would keep the previous row's text or icon.
		holder.iv_vipshopshenhestatus.setImageDrawable(null);
		if (list.get(position).getCompanyName() != null && !"".equals(list.get(position).getCompanyName().trim())) {
			holder.tv_vipshopname.setText(list.get(position).getCompanyName().trim());
		}
		if (list.get(position).getCreateTime() != null && !"".equals(list.get(position).getCreateTime().trim())) {
			holder.tv_vipshoptime.setText(list.get(position).getCreateTime().trim());
		}
		// Status codes "1" to "5" each map to one drawable. Any other value leaves the icon
		// empty.
		if (list.get(position).getStatus() != null && !"".equals(list.get(position).getStatus().trim())) {
			if (list.get(position).getStatus().equals("1")) {// 运营审核中
				holder.iv_vipshopshenhestatus.setImageResource(R.drawable.yunyingshenhe);
			} else if (list.get(position).getStatus().equals("2")) {// 审核未通过
				holder.iv_vipshopshenhestatus.setImageResource(R.drawable.shenheweitongguo);
			} else if (list.get(position).getStatus().equals("3")) {// 审核驳回
				holder.iv_vipshopshenhestatus.setImageResource(R.drawable.shenhebohui);
			} else if (list.get(position).getStatus().equals("4")) {// 供应商审核中
				holder.iv_vipshopshenhestatus.setImageResource(R.drawable.gongyingshangshenhe);
			} else if (list.get(position).getStatus().equals("5")) {// 审核通过
				holder.iv_vipshopshenhestatus.setImageResource(R.drawable.shenhetongguo);
			}
		}
		// The listener is replaced on every bind, so a recycled row opens the record now at its
		// position rather than the one it showed before; position is final so the anonymous class
		// can capture it.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, VipshopinfoActivity.class);
				intent.putExtra("memberId", list.get(position).getMemberId());
				intent.putExtra("status", list.get(position).getStatus());
				intent.putExtra("statusMsg", list.get(position).getStatusMsg());
				activity.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_vipshopname;
		TextView tv_vipshoptime;
		ImageView iv_vipshopshenhestatus;
	}
}
