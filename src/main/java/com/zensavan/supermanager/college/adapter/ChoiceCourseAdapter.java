/*
 * Feeds an AdapterView with one row per optional course, built from item_choice_course. getView
 * inflates a row only when no recycled view is passed, caches its child views in a ViewHolder
 * stored as the row's tag, then binds the cover image, the title, a credits-and-views line and a
 * set of badges chosen by playtype. Durations are shown as hh:mm:ss using
 * CoursesCenterAdapter.fixLength, so both adapters pad times the same way. The list is kept by
 * reference, so callers change it and then notify the adapter.
 */
package com.zensavan.supermanager.college.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.GlideRoundTransform;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.bean.MyOptionalBean;

import java.util.ArrayList;
import java.util.Locale;

public class ChoiceCourseAdapter extends BaseAdapter{
	
	private Activity activity;
	/**
	 * Held by reference, not copied, and must be non-null because getCount and getView read it
	 * without checks.
	 */
	private ArrayList<MyOptionalBean.OptionalCourse> list;
	
	public ChoiceCourseAdapter(Activity activity, ArrayList<MyOptionalBean.OptionalCourse> list) {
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
		// The position doubles as the id, so ids do not stay with an item when items are inserted
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyOptionalBean.OptionalCourse optionalCourse = list.get(position);
		View view;
		ViewHolder holder;
		// A null convertView means there is no row to recycle: inflate once and look up every
		// child, storing them in the tag so recycled calls skip findViewById.
		if (convertView == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.item_choice_course, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			holder.tv_score_reading = (TextView) view.findViewById(R.id.tv_score_reading);
			holder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
			holder.iv_shipin = (ImageView) view.findViewById(R.id.iv_shipin);
			holder.mask = view.findViewById(R.id.mask);
			holder.ll_kejian = view.findViewById(R.id.ll_wenjian);
			holder.video_duration = view.findViewById(R.id.video_duration);
			holder.course_duration = view.findViewById(R.id.course_duration);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		// A recycled row may still show, or be loading, another course's cover; clearing the
		// target cancels that load when this course has no URL.
		if (!TextUtils.isEmpty(optionalCourse.pirurl)) {
			Glide.with(activity).load(optionalCourse.pirurl).error(R.drawable.no_pic).transform(
					new CenterCrop(activity), new GlideRoundTransform(activity,6)
			).into(holder.iv_image);
		} else {
			Glide.clear(holder.iv_image);
		}

		holder.tv_title.setText(StringUtils.checkString(optionalCourse.title));

		// Missing credit or view counts are passed to checkString with "0" as the fallback, so the
		// line always carries two values.
		holder.tv_score_reading.setText(StringUtils.checkString(optionalCourse.coursepoint, "0") + "学分." + StringUtils.checkString(optionalCourse.views,"0")+"人阅读");

		// Hide every badge first so a recycled row keeps nothing from its previous item; an empty
		// or unmatched playtype leaves all of them hidden.
		holder.iv_shipin.setVisibility(View.GONE);
		holder.ll_kejian.setVisibility(View.GONE);
		holder.video_duration.setVisibility(View.GONE);
		holder.mask.setVisibility(View.GONE);
		holder.course_duration.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(optionalCourse.playtype)) {
			switch (optionalCourse.playtype) {
				case "1":
					holder.iv_shipin.setVisibility(View.GONE);
					holder.ll_kejian.setVisibility(View.GONE);
					holder.video_duration.setVisibility(View.GONE);
					holder.mask.setVisibility(View.GONE);
					holder.course_duration.setVisibility(View.VISIBLE);
					//view设置时长
					//获取当前时分秒
					try {
						// parseLong throws on a null, empty or non-numeric duration, and the catch
						// then hides the label rather than show a partial time. Seconds split as
						// 3725 → 01:02:05.
						long duration = Long.parseLong(optionalCourse.duration);

						holder.course_duration.setText(String.format(Locale.getDefault(), "%s:%s:%s",
								CoursesCenterAdapter.fixLength(duration / 3600),CoursesCenterAdapter.fixLength(duration % 3600 / 60),
								CoursesCenterAdapter.fixLength(duration % 60)));
					} catch (Exception e) {
						holder.course_duration.setVisibility(View.GONE);
					}

					break;
				case "2":
					// Playtype 2 overlays the video icon, mask and duration on the cover, while 1
					// shows only the plain duration label.
					holder.iv_shipin.setVisibility(View.VISIBLE);
					holder.ll_kejian.setVisibility(View.GONE);
					holder.video_duration.setVisibility(View.VISIBLE);
					holder.mask.setVisibility(View.VISIBLE);
					holder.course_duration.setVisibility(View.GONE);
					//view设置时长
					//获取当前时分秒
					try {
						long duration = Long.parseLong(optionalCourse.duration);
						holder.video_duration.setText(String.format(Locale.getDefault(), "%s:%s:%s",
								CoursesCenterAdapter.fixLength(duration / 3600),CoursesCenterAdapter.fixLength(duration % 3600 / 60),
								CoursesCenterAdapter.fixLength(duration % 60)));
					} catch (Exception e) {
						holder.video_duration.setVisibility(View.GONE);
					}

					break;
				case "3":
					holder.iv_shipin.setVisibility(View.GONE);
					// Playtype 3 shows the courseware marker together with the plain duration
					// label.
					holder.ll_kejian.setVisibility(View.VISIBLE);
					holder.video_duration.setVisibility(View.GONE);
					holder.mask.setVisibility(View.GONE);
					holder.course_duration.setVisibility(View.VISIBLE);
					try {
						long duration = Long.parseLong(optionalCourse.duration);

						holder.course_duration.setText(String.format(Locale.getDefault(), "%s:%s:%s",
								CoursesCenterAdapter.fixLength(duration / 3600),CoursesCenterAdapter.fixLength(duration % 3600 / 60),
								CoursesCenterAdapter.fixLength(duration % 60)));
					} catch (Exception e) {
						holder.course_duration.setVisibility(View.GONE);
					}
					break;
				case "4":
					holder.iv_shipin.setVisibility(View.VISIBLE);
					holder.ll_kejian.setVisibility(View.GONE);
					holder.video_duration.setVisibility(View.VISIBLE);
					holder.mask.setVisibility(View.VISIBLE);
					holder.course_duration.setVisibility(View.GONE);

					// Playtype 4 reuses the overlay label for a section count instead of a time.
					holder.video_duration.setText(String.format(Locale.getDefault(),"共%d小节",optionalCourse.segmentednum));

					break;
			}
		}

		return view;
	}

	class ViewHolder{
		TextView tv_title;
		TextView tv_score_reading;
		ImageView iv_image;
		ImageView iv_shipin;
		View mask;
		LinearLayout ll_kejian;
		TextView video_duration;
		TextView course_duration;
	}

}
