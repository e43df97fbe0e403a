/*
 * Lists the courses of one learning-map stage, each row showing the trimmed course title and a
 * pass label taken from finishstatus. StudyMapGuanKaAdapter creates one of these each time it
 * binds a stage that has courses, and passes in that stage's course list, which is held by
 * reference.
 */
package com.zensavan.supermanager.college.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.bean.CourseList;

import java.util.ArrayList;

public class StudyMapGuanKaContentAdapter extends BaseAdapter {

	private ArrayList<CourseList> list;
	private Activity activity;

	public StudyMapGuanKaContentAdapter(Activity activity, ArrayList<CourseList> list) {
		super();
		this.list=list;
		this.activity=activity;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Item ids are the position itself.
		return arg0;
	}

	@Override
	public View getView(int position, View groupView, ViewGroup arg2) {
		ViewHolder holder;
		if(groupView == null){
			// Inflated with a null parent, so the nested ListView sizes the row.
			groupView=LayoutInflater.from(activity).inflate(R.layout.item_study_map_content, null);
			holder = new ViewHolder();
			holder.tv_kehcneg_name = (TextView) groupView.findViewById(R.id.tv_kecheng_name);
			holder.tv_kecheng_status = (TextView) groupView.findViewById(R.id.tv_kecheng_status);
			// Saved right after inflation, before any row changes it, so it holds the layout's own
			// text colors for later restoring.
			holder.statusColors = holder.tv_kecheng_status.getTextColors();
			groupView.setTag(holder);
		} else {
			holder=(ViewHolder) groupView.getTag();
		}
		// A title that is blank or only whitespace clears the text. Otherwise the trimmed title is
		// shown.
		if(list.get(position).getCoursetitle() != null && !"".equals(list.get(position).getCoursetitle().trim())) {
			holder.tv_kehcneg_name.setText(list.get(position).getCoursetitle().trim());
		} else {
			holder.tv_kehcneg_name.setText("");
		}
		// A null finishstatus shows no label.
		if(list.get(position).getFinishstatus() != null) {
			// "0" and any value other than "1" or "2" show an empty label. "1" shows 未通过 in a
			// fixed highlight color, and "2" shows 已通过 in the saved color.
			if(list.get(position).getFinishstatus().equals("0")) {
				holder.tv_kecheng_status.setText("");
			} else if(list.get(position).getFinishstatus().equals("1")) {
				// This branch sets the not-passed color. The passed branch restores the color
				// the view had when it was inflated.
				holder.tv_kecheng_status.setText("未通过");
				holder.tv_kecheng_status.setTextColor(Color.parseColor("#FF7700"));
			} else if(list.get(position).getFinishstatus().equals("2")) {
				holder.tv_kecheng_status.setText("已通过");
				holder.tv_kecheng_status.setTextColor(holder.statusColors);
			} else {
				holder.tv_kecheng_status.setText("");
			}
		} else {
			holder.tv_kecheng_status.setText("");
		}
		return groupView;
	}

	/**
	 * One holder is created per inflated view, together with that view's original status colors.
	 */
	class ViewHolder {
		TextView tv_kehcneg_name;
		TextView tv_kecheng_status;
		ColorStateList statusColors;
	}

}
