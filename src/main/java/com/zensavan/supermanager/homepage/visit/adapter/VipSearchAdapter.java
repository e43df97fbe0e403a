/*
 * Lists VisitRecord search results in the visit-record row layout and opens
 * VisitRecordDetailActivity for a tapped row, passing its signid. Each bind copies the creation
 * date, address, day count and organization name into views cached in a ViewHolder tag. Any field
 * that is null or only whitespace is left blank.
 */
package com.zensavan.supermanager.homepage.visit.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visit.VipSearchActivity;
import com.zensavan.supermanager.homepage.visit.VisitRecordDetailActivity;
import com.zensavan.supermanager.homepage.visit.bean.VisitRecord;

import java.util.ArrayList;

public class VipSearchAdapter extends BaseAdapter {
	
	private VipSearchActivity activity;
	private ArrayList<VisitRecord> list;
	
	public VipSearchAdapter(VipSearchActivity activity, ArrayList<VisitRecord> list) {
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
		// This is final so the click listener below captures the record of this position, not
		// whatever record the recycled view is bound to later.
		final VisitRecord item = list.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.homepage_item_visitrecord, null);
			holder = new ViewHolder();
			
			holder.visitrecord_time = (TextView)convertView.findViewById(R.id.visitrecord_time);
			holder.visitrecord_day = (TextView)convertView.findViewById(R.id.visitrecord_day);
			holder.visitrecord_shop = (TextView)convertView.findViewById(R.id.visitrecord_shop);
			holder.visitrecord_address = (TextView)convertView.findViewById(R.id.visitrecord_address);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each else branch writes an empty string on purpose, because a recycled row still holds
		// the previous record's text, which would otherwise show through. The trim only decides
		// emptiness; the untrimmed value is what gets displayed.
		if(item.getCreatedate()!=null&&!"".equals(item.getCreatedate().trim())){
			holder.visitrecord_time.setText(item.getCreatedate());
		}else{
			holder.visitrecord_time.setText("");
		}
		if(item.getAddress()!=null&&!"".equals(item.getAddress().trim())){
			holder.visitrecord_address.setText(item.getAddress());
		}else{
			holder.visitrecord_address.setText("");
		}
		if(item.getDiffday()!=null&&!"".equals(item.getDiffday().trim())){
			// The day count is embedded in a fixed sentence, so a record with diffday "5" shows
			// the number 5 inside that sentence.
			holder.visitrecord_day.setText("记录上次签到过去"+item.getDiffday()+"天");
		}else{
			holder.visitrecord_day.setText("");
		}
		if(item.getOrgname()!=null&&!"".equals(item.getOrgname().trim())){
			holder.visitrecord_shop.setText(item.getOrgname());
		}else{
			holder.visitrecord_shop.setText("");
		}
		// A fresh listener is set on every bind, replacing the one left from the row's earlier
		// record.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, VisitRecordDetailActivity.class);
				intent.putExtra("signid", item.getSignid());
				activity.startActivity(intent);
			}
		});
		return convertView;
	}	
	
	class ViewHolder {
		TextView visitrecord_time;
		TextView visitrecord_day;
		TextView visitrecord_shop;
		TextView visitrecord_address;
		
	}

}
