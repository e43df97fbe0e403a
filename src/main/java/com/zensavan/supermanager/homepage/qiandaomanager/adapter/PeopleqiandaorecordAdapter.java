/*
 * Binds one employee's VisitRecord sign-in history to rows of item_peopleqiandaorecord. Each row
 * shows the time, days since the previous sign-in, shop, address and a confirmation icon. getView
 * inflates a row once and caches its views in a ViewHolder tag, then rebinds every field in both
 * branches so a recycled row keeps nothing from its previous record. Tapping a row opens
 * QiandaodetailActivity with that record's signid. Unlike DateqiandaorecordAdapter, rows here
 * carry no name, role or avatar.
 */
package com.zensavan.supermanager.homepage.qiandaomanager.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.qiandaomanager.QiandaodetailActivity;
import com.zensavan.supermanager.homepage.visit.bean.VisitRecord;

import java.util.ArrayList;

public class PeopleqiandaorecordAdapter extends BaseAdapter {
	/**
	 * The list and activity are stored as given; the list is read directly on every getCount,
	 * getItem and getView call rather than copied.
	 */
	private ArrayList<VisitRecord> list;
	private Activity activity;


	public PeopleqiandaorecordAdapter(Activity activity,
			ArrayList<VisitRecord> list) {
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
		// The item id is simply the row position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// pos is a final copy of position captured by the click listener below. A new listener is
		// set on every bind, so a recycled row opens the record it currently displays.
		final int pos=position;
		ViewHolder holder;
		// On first use the row layout is inflated and its five views are looked up once and kept
		// in the tag; reused rows take the holder straight from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_peopleqiandaorecord, null);
			holder = new ViewHolder();

			holder.tv_peopleqiandaorecord_time = (TextView) convertView
					.findViewById(R.id.tv_peopleqiandaorecord_time);
			holder.tv_peopleqiandaorecord_day = (TextView) convertView
					.findViewById(R.id.tv_peopleqiandaorecord_day);
			holder.tv_peopleqiandaorecord_shop = (TextView) convertView
					.findViewById(R.id.tv_peopleqiandaorecord_shop);
			holder.tv_peopleqiandaorecord_address = (TextView) convertView
					.findViewById(R.id.tv_peopleqiandaorecord_address);

			holder.iv_ifqueren = (ImageView) convertView
					.findViewById(R.id.iv_ifqueren);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Fields are set when non-null and not blank after trimming, shown trimmed, and cleared otherwise.
		if (list.get(position).getCreatedate()!=null&& !"".equals(list.get(position).getCreatedate().trim())){
			holder.tv_peopleqiandaorecord_time.setText(list.get(position).getCreatedate().trim());
		}else {
			holder.tv_peopleqiandaorecord_time.setText("");
		}

		if (list.get(position).getAddress()!=null&& !"".equals(list.get(position).getAddress().trim())){
			holder.tv_peopleqiandaorecord_address.setText(list.get(position).getAddress().trim());
		}else {
			holder.tv_peopleqiandaorecord_address.setText("");
		}

		if (list.get(position).getDiffday()!=null&& !"".equals(list.get(position).getDiffday().trim())){
			// Only the trimmed day count sits inside the font tag, so a diffday of "5" appears as
			// the fixed text with a coloured "5".
			holder.tv_peopleqiandaorecord_day.setText(Html.fromHtml("距离上次签到过去<font color=#1464B4>"+list.get(position).getDiffday().trim()+"</font>天"));
		}else {
			holder.tv_peopleqiandaorecord_day.setText("");
		}

		if (list.get(position).getOrgname()!=null&& !"".equals(list.get(position).getOrgname().trim())){
			holder.tv_peopleqiandaorecord_shop.setText(list.get(position).getOrgname().trim());
		}else {
			holder.tv_peopleqiandaorecord_shop.setText("");
		}

		if (list.get(position).getIsconfirm()!=null&& !"".equals(list.get(position).getIsconfirm().trim())){
			// "1" selects the confirmed icon, any other non-blank value the unconfirmed one; a
			// blank value clears the icon.
			if (list.get(position).getIsconfirm().trim().equals("1")){
				holder.iv_ifqueren.setImageResource(R.drawable.boss_yiqueren);
			}else {
				holder.iv_ifqueren.setImageResource(R.drawable.boss_noqueren);
			}
		}else {
			holder.iv_ifqueren.setImageDrawable(null);
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, QiandaodetailActivity.class);
				// signid is read from the list when the row is tapped, not when it is bound, so it
				// reflects the entry at pos at tap time.
				intent.putExtra("signid", list.get(pos).getSignid());
				activity.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView tv_peopleqiandaorecord_time;
		TextView tv_peopleqiandaorecord_day;
		TextView tv_peopleqiandaorecord_shop;
		TextView tv_peopleqiandaorecord_address;
		ImageView iv_ifqueren;
	}
}
