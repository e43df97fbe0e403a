/*
 * Grid adapter that loads each image URL string from the list into a recycled cell with Glide, and
 * shows an error picture when loading fails.
 */
package com.zensavan.supermanager.homepage.visit.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zensavan.supermanager.R;

import java.util.ArrayList;

/**
 * 签到记录详情的照片格子
 */
public class QiandaoRecordImageAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<String> list;

	public QiandaoRecordImageAdapter(Activity activity, ArrayList<String> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The count follows the caller's list of URL strings directly.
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_baifang_record_detail_image, parent, false);
		}
		// Glide.with(activity) ties the request to the activity's lifecycle, and loading into a
		// reused ImageView cancels that view's earlier request, so a fast-scrolled cell does not
		// show a stale picture.
		Glide.with(activity).load(list.get(position)).error(R.drawable.pic_errpicture).into((ImageView) convertView.findViewById(R.id.iv_image));
		return convertView;
	}
}
