/*
 * Renders a letter-grouped people picker whose selection lives in each Fenbupeople's ischeck flag
 * rather than in the views. The list must be sorted so that each letter group is contiguous.
 */
package com.zensavan.supermanager.task.chooseobject.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.task.chooseobject.bean.Fenbupeople;

import java.util.List;

/**
 * 按拼音首字母排好的人员列表，勾选框直接改人员的选中标记；每个字母组的第一行显示字母
 */
public class ChoosefenbupeopleAdapter extends BaseAdapter {
	private Activity activity;
	private List<Fenbupeople> list;

	public ChoosefenbupeopleAdapter(Activity activity, List<Fenbupeople> list) {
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

	/**
	 * Returns the index of the first person whose upper-cased first sort letter equals the given
	 * character, or -1 if none does, using a linear scan on each call. Example: letters A, A, B
	 * give 0 for 'A' and 2 for 'B'.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.task_item_choosepeople, null);
		}
		final Fenbupeople people = list.get(position);
		TextView tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
		tv_letter.setText(people.getSortLetters());
		// The header shows only on a group's first row: with letters A, A, B, rows 0 and 2 show it
		// and row 1 hides it.
		tv_letter.setVisibility(position == getPositionForSection(people.getSortLetters().charAt(0)) ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(people.getName());
		final CheckBox ck_task = (CheckBox) convertView.findViewById(R.id.ck_task);
		ck_task.setChecked(people.isIscheck());
		// The box is re-bound each time, so a recycled box both restores and writes to the person
		// now bound.
		ck_task.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				people.setIscheck(ck_task.isChecked());
			}
		});
		return convertView;
	}
}
