/*
 * Shows feedback entries for a task, each as a time and its content, from a caller-owned list; the
 * rows here are read-only.
 */
package com.zensavan.supermanager.task.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.task.bean.Fankuirecord;

import java.util.ArrayList;

/**
 * 某人对任务的反馈记录：时间和内容
 */
public class FankuiRecordAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<Fankuirecord> list;

	public FankuiRecordAdapter(Activity activity, ArrayList<Fankuirecord> list) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_taskfankui, null);
			// The item_taskfankui layout includes a delete control, which is hidden once at
			// inflation. Every row this adapter reuses was inflated here, so recycled rows stay
			// hidden as well.
			convertView.findViewById(R.id.tv_deletefankuitask).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.tv_fankuitime)).setText(list.get(position).getCreatedate());
		((TextView) convertView.findViewById(R.id.tv_fankuicontent)).setText(list.get(position).getContent());
		return convertView;
	}
}
