/*
 * Binds TrainRows to rows of the college_case_share_item_ layout, filling the thumbnail, title,
 * date and three counters. Views are found once when a row is inflated and are cached in a
 * ViewHolder set as the view's tag. Every field is overwritten on each getView call, so recycled
 * rows show only the current item. The fields are read directly from TrainRows, except the picture
 * URL, which comes from getPirurl.
 */
package com.zensavan.supermanager.college.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.util.imageload.ImageLoader;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.bean.TrainRows;

import java.util.List;

public class TrainSearchAdapter extends BaseAdapter {
	private Context mContext;
	private List<TrainRows> lists;

	public TrainSearchAdapter(Context context, List<TrainRows> lists) {
		this.mContext = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		// The list must be non-null, or this call throws.
		return this.lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is returned as the id, so ids do not survive insertions or removals.
		return position;
	}

	/**
	 * Inflating with a null parent means the root's XML layout_ params are ignored; the annotation
	 * only silences lint's warning.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.college_case_share_item_, null);
			holder.im_college_image = (ImageView) convertView
					.findViewById(R.id.im_college_image);
			holder.tv_college_title = (TextView) convertView
					.findViewById(R.id.tv_college_title);
			holder.tv_college_time = (TextView) convertView
					.findViewById(R.id.tv_college_time);
			holder.tv_college_scan_num = (TextView) convertView
					.findViewById(R.id.tv_college_scan_num);
			holder.tv_college_collect_num = (TextView) convertView
					.findViewById(R.id.tv_college_collect_num);
			holder.tv_college_evaluaten_num = (TextView) convertView
					.findViewById(R.id.tv_college_evaluaten_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getinstence(mContext).DisplayImageRound(
		//商学院内容首页头像默认配置实圆角15的
				lists.get(position).getPirurl(), holder.im_college_image, false,
				15);
		holder.tv_college_title.setText(lists.get(position).title);
		holder.tv_college_time.setText(lists.get(position).createdate);
		// Appending "" gives setText a CharSequence, so a numeric counter is displayed as text and
		// not looked up as a string resource id.
		holder.tv_college_scan_num.setText(lists.get(position).views + "");
		holder.tv_college_collect_num.setText(lists.get(position).collections
				+ "");
		holder.tv_college_evaluaten_num.setText(lists.get(position).comments
				+ "");
		return convertView;
	}

	static class ViewHolder {
		private ImageView im_college_image;
		private TextView tv_college_title;
		private TextView tv_college_time;
		private TextView tv_college_scan_num;
		private TextView tv_college_collect_num;
		private TextView tv_college_evaluaten_num;
	}

}
