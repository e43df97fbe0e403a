/*
 * Lists published tasks by name and creation date; tapping a row opens YiFaTaskDetailActivity for
 * that task. The task list is held by reference and read again at tap time.
 */
package com.zensavan.supermanager.task.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.task.YiFaTaskDetailActivity;
import com.zensavan.supermanager.task.bean.FabuRecive;

import java.util.ArrayList;

/**
 * 已发布任务列表：任务名和发布时间，点一行打开该任务的发布详情
 */
public class FabuAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<FabuRecive> list;

	public FabuAdapter(Activity activity, ArrayList<FabuRecive> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.task_fabu_item, null);
		}
		((TextView) convertView.findViewById(R.id.tv_fabutaskname)).setText(list.get(position).getTaskname());
		((TextView) convertView.findViewById(R.id.tv_fabutime)).setText(list.get(position).getCreatedate());
		// The listener is set on every bind, because a recycled row would otherwise keep the
		// listener of the task it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, YiFaTaskDetailActivity.class);
				// The task is read from the list at tap time using the position captured at bind
				// time, and the detail screen receives its id under the key taskid.
				intent.putExtra("taskid", list.get(position).getTaskid());
				activity.startActivity(intent);
			}
		});
		return convertView;
	}
}
