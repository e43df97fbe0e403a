/*
 * Renders one month's sign-in calendar as list cells, each bound to a JifenQiandao day record.
 * getView inflates item_everyqiandao only when no view is passed in for reuse, and caches the day
 * text and two gift icons in a ViewHolder stored in the view's tag. Each record's string flags are
 * then applied in a fixed order: day number, today background, signed-in colours, today-and-signed
 * background, opened-gift icon, and last the unopened-gift icon, so later steps overwrite what
 * earlier ones set. The constructor keeps the caller's list reference rather than a copy, so
 * changes to it appear after notifyDataSetChanged.
 */
package com.zensavan.supermanager.my.everyqiandao.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.my.everyqiandao.bean.JifenQiandao;

import java.util.ArrayList;

public class EveryQiandaoAdapter extends BaseAdapter {

	private ArrayList<JifenQiandao> list;
	private Activity activity;
	
	public EveryQiandaoAdapter(ArrayList<JifenQiandao> list,Activity activity){
		this.list = list;
		this.activity = activity;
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
		if(convertView == null){
			// With a null root, the layout parameters declared on the item layout's root element
			// are not applied.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_everyqiandao, null);
			holder = new ViewHolder();
			holder.tv_everyqiandao = (TextView) convertView.findViewById(R.id.tv_everyqiandao);
			holder.iv_openliwu = (ImageView) convertView.findViewById(R.id.iv_openliwu);
			holder.iv_noopenliwu =(ImageView) convertView.findViewById(R.id.iv_noopenliwu);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// A null or blank day sets an empty label, so no text is left over from a reused view.
		if(list.get(position).getDay() != null && !"".equals(list.get(position).getDay().trim())){
			holder.tv_everyqiandao.setText(list.get(position).getDay().trim());
		}else{
			holder.tv_everyqiandao.setText("");
		}
		
		//是否是今天  1为今天
		if(list.get(position).getIsToday() != null && !"".equals(list.get(position).getIsToday().trim())){
			// Only the exact trimmed value "1" marks today, which gets the bg_calendar drawable.
			if(list.get(position).getIsToday().trim().equals("1")){
				holder.tv_everyqiandao.setBackgroundResource(R.drawable.bg_calendar);
			}
		}
		
		//签到标记
		if(list.get(position).getRewardExperience() != null && !"".equals(list.get(position).getRewardExperience().trim())){
			// Any positive rewardExperience counts as signed in and gives a light blue background
			// with dark blue text; the value must parse as an int, so a non-numeric string throws
			// NumberFormatException here.
			if(Integer.parseInt(list.get(position).getRewardExperience().trim()) > 0){
				holder.tv_everyqiandao.setBackgroundColor(Color.parseColor("#F3F9FF"));
				holder.tv_everyqiandao.setTextColor(Color.parseColor("#1464B4"));
			}
		}
		//当前签到
		if(list.get(position).getIsToday() != null && list.get(position).getIsToday().trim().equals("1")
				&& list.get(position).getRewardExperience() != null && !"".equals(list.get(position).getRewardExperience().trim())){
			// Runs after the two checks above, so for today with rewardExperience "5" the cell
			// first gets bg_calendar, then the #F3F9FF colour, and ends with bg_calendar2.
			if(Integer.parseInt(list.get(position).getRewardExperience().trim()) > 0){
			holder.tv_everyqiandao.setBackgroundResource(R.drawable.bg_calendar2);
			holder.tv_everyqiandao.setTextColor(Color.parseColor("#1464B4"));
			}
			
		}
		
		//是否有礼物
		if(list.get(position).getExtraBonus() != null && !"".equals(list.get(position).getExtraBonus().trim())){
			// A positive extraBonus hides the day number and shows the opened-gift icon in its
			// place.
			if(Integer.parseInt(list.get(position).getExtraBonus().trim()) > 0){
				holder.tv_everyqiandao.setText("");
				holder.iv_openliwu.setVisibility(View.VISIBLE);
				holder.iv_noopenliwu.setVisibility(View.GONE);
			}
		}
		
		
		//1为可签到
		if(list.get(position).getIsExtraBonusDay() != null && !"".equals(list.get(position).getIsExtraBonusDay().trim())){
			// Checked last, so a day flagged "1" here shows the unopened-gift icon even when the
			// extraBonus step above chose the opened one.
			if(list.get(position).getIsExtraBonusDay().trim().equals("1")){
				holder.tv_everyqiandao.setText("");
				holder.iv_openliwu.setVisibility(View.GONE);
				holder.iv_noopenliwu.setVisibility(View.VISIBLE);
			}
		}
		
		return convertView;
	}

	/**
	 * Holds the cell's views so findViewById runs only once, when a view is first inflated.
	 */
	class ViewHolder {
		TextView tv_everyqiandao;
		ImageView iv_openliwu;
		ImageView iv_noopenliwu;
	}

	
}
