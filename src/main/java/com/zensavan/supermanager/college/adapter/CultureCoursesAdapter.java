/*
 * Binds CourseClassifyRows to college_culture_causes_item rows and adds a video-type icon whose
 * visibility depends on each item's play type. getView inflates a row only when no recycled view
 * is supplied and caches its views and the icon's initial visibility in a ViewHolder stored as the
 * tag. Each call then rewrites the title, date, counters and rounded image. It also sets the icon
 * state, so recycled rows never show the previous item's data. The list is held by reference, and
 * its current size drives getCount.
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

/**
 * 文化成长的课程适配器
 * 
 * 
 */
@SuppressLint("InflateParams")
public class CultureCoursesAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows and fetch the image loader in getView.
	 */
	private Context mContext;
	private List<CourseClassifyRows> lists;
	ImageLoader imageLoader;

	public CultureCoursesAdapter(Context context, List<CourseClassifyRows> lists) {
		this.mContext = context;
		this.lists = lists;
		this.imageLoader = ImageLoader.getinstence(context);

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
		// The position is used as the id, so ids are not stable across changes to the list.
		return position;
	}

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
			holder.iv_shipin = (ImageView) convertView.findViewById(R.id.iv_shipin);
			// Read before any bind touches the icon, so this is the visibility written in the
			// layout; reading it later from a recycled row would return whatever the last item
			// set.
			holder.shipinDefaultVisibility = holder.iv_shipin.getVisibility();
			convertView.setTag(holder);
		} else {
			// The tag holds the ViewHolder created when this row was first inflated, including its
			// saved icon visibility.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_college_title.setText(lists.get(position).getTitle());
		holder.tv_college_time.setText(lists.get(position).getCreatedate());
		// Concatenating with "" makes a CharSequence, so a numeric count is shown as text and is
		// not treated as a resource id.
		holder.tv_college_scan_num.setText(lists.get(position).getViews() + "");
		holder.tv_college_collect_num.setText(lists.get(position)
				.getCollections() + "");
		holder.tv_college_evaluaten_num.setText(lists.get(position)
				.getComments() + "");
		//商学院内容首页头像默认配置实圆角15的
		ImageLoader.getinstence(mContext).DisplayImageRound(
				lists.get(position).getPirurl(), holder.im_college_image, false,
				15);
		
		// A null or blank play type restores the icon's layout visibility. "1" hides it, and any other
		// non-blank value shows it.
		if (lists.get(position).getPlaytype() != null && !"".equals((lists.get(position).getPlaytype().trim()))) {
			// Only the blank test trims; the comparison with "1" does not, so " 1" counts as
			// another value and shows the icon.
			if (lists.get(position).getPlaytype().equals("1")) {
				holder.iv_shipin.setVisibility(View.GONE);
			} else {
				holder.iv_shipin.setVisibility(View.VISIBLE);
			}
		} else {
			// Restoring the saved value matters for recycled rows, which could otherwise keep GONE
			// or VISIBLE from an earlier item.
			holder.iv_shipin.setVisibility(holder.shipinDefaultVisibility);
		}
		
		return convertView;
	}

	static class ViewHolder {
		private ImageView im_college_image;
		private TextView tv_college_title;
		private TextView tv_college_time;
		private TextView tv_college_scan_num;
		private TextView tv_college_collect_num;
		private TextView tv_college_evaluaten_num;
		private ImageView iv_shipin;
		private int shipinDefaultVisibility;
	}

}
