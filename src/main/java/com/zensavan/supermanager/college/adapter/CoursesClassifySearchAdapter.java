/*
 * Fills college_culture_causes_item rows from a list of CourseClassifyRows. The child views of a
 * row are looked up once at inflation and kept in a ViewHolder set as the view's tag. Each getView
 * call, on a new or a recycled row, overwrites every field from the item at that position: the
 * title, creation date, the view, collection and comment counts, and a rounded image. The list is
 * kept by reference, and getCount reports its current size.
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
import com.zensavan.supermanager.college.bean.CourseClassifyRows;

import java.util.List;

public class CoursesClassifySearchAdapter extends BaseAdapter {
	private Context mContext;
	private List<CourseClassifyRows> lists;

	public CoursesClassifySearchAdapter(Context context,
			List<CourseClassifyRows> lists) {
		this.mContext = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		// A null list makes this throw, so the constructor must receive a list.
		return this.lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift whenever items are inserted or removed.
		return position;
	}

	/**
	 * Inflating with a null parent drops the root's layout_ params from the XML; the annotation
	 * only silences lint's warning about it.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.college_culture_causes_item, null);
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
			// The tag is the ViewHolder that was stored when this row was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_college_title.setText(lists.get(position).getTitle());
		holder.tv_college_time.setText(lists.get(position).getCreatedate());
		// Appending "" hands setText a CharSequence; if the count is an int, passing it directly
		// to setText would make it a string resource id.
		holder.tv_college_scan_num.setText(lists.get(position).getViews() + "");
		holder.tv_college_collect_num.setText(lists.get(position)
				.getCollections() + "");
		holder.tv_college_evaluaten_num.setText(lists.get(position)
				.getComments() + "");
		//商学院内容首页头像默认配置实圆角15的
		ImageLoader.getinstence(mContext).DisplayImageRound(
				lists.get(position).getPirurl(), holder.im_college_image, false,
				15);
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
