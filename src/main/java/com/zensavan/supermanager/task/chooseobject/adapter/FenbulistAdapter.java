/*
 * Lists branches by name; tapping a row opens ChoosePlatFormActivity with that branch's companyId,
 * so the user moves from a branch to its platforms. The list belongs to the caller and is read at
 * tap time.
 */
package com.zensavan.supermanager.task.chooseobject.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.task.chooseobject.ChoosePlatFormActivity;
import com.zensavan.supermanager.task.chooseobject.bean.Fenbulist;

import java.util.ArrayList;

/**
 * 分部列表，点一个分部打开它的平台选择
 */
public class FenbulistAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<Fenbulist> list;

	public FenbulistAdapter(Activity activity, ArrayList<Fenbulist> list) {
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.task_item_fenbulist, null);
		}
		((TextView) convertView.findViewById(R.id.tv_fenbuname)).setText(list.get(position).getName());
		// The listener is replaced on each bind, so a recycled row opens the branch it now shows,
		// not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ChoosePlatFormActivity.class);
				// The next screen receives only the id, under the key companyId; the branch's name
				// and people are not passed.
				intent.putExtra("companyId", list.get(position).getCompanyId());
				activity.startActivity(intent);
			}
		});
		return convertView;
	}
}
