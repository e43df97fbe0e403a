/*
 * Feeds an AdapterView with one row per course from item_course_center, showing title, creation
 * date, reading, comment and study counts, credits, a pinned marker, a cover image and
 * playtype-dependent badges. getView inflates and caches child views in a ViewHolder only when no
 * recycled row is given, then rebinds every field on each call. Every visibility is set on both
 * branches because rows are reused. The static fixLength helper here pads hour, minute and second
 * parts and is also called by ChoiceCourseAdapter, so changing it changes duration text in both
 * lists.
 */
package com.zensavan.supermanager.college.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.zensavan.supermanager.college.bean.CourseClassifyRows;

import java.util.List;
import java.util.Locale;

public class CoursesCenterAdapter extends BaseAdapter{

	private Context mContext;
	
	/**
	 * Held by reference, not copied; it must be non-null, and callers that change it notify the
	 * adapter to redraw.
	 */
	private List<CourseClassifyRows> lists;

	public CoursesCenterAdapter(Context mContext ,List<CourseClassifyRows> lists ) {
		this.mContext = mContext;
		this.lists = lists;
	}
	
	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow items when the list is reordered.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		CourseClassifyRows courseClassifyRows = lists.get(position);
		// Inflate and cache the child views only for a fresh row; recycled rows carry their
		// ViewHolder in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course_center, null);
			holder.iv_course_center = (ImageView) convertView.findViewById(R.id.iv_course_center);
			holder.iv_shipin = (ImageView) convertView.findViewById(R.id.iv_shipin);
			holder.mask = convertView.findViewById(R.id.mask);
			holder.tv_course_center_title = (TextView) convertView.findViewById(R.id.tv_course_center_title);
			holder.tv_course_center_time = (TextView) convertView.findViewById(R.id.tv_course_center_time);
			holder.video_duration = convertView.findViewById(R.id.video_duration);
			holder.iv_shipin = (ImageView) convertView.findViewById(R.id.iv_shipin);
			holder.tv_course_center_xuefen = (TextView) convertView.findViewById(R.id.tv_course_center_xuefen);
			holder.tv_is_stop = (TextView) convertView.findViewById(R.id.tv_is_stop);
			holder.tv_yuedu_pinlun_learn = (TextView) convertView.findViewById(R.id.tv_yuedu_pinlun_learn);
			holder.ll_kejian = convertView.findViewById(R.id.ll_wenjian);
			holder.course_duration = convertView.findViewById(R.id.course_duration);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_course_center_title.setText(StringUtils.checkString(courseClassifyRows.getTitle()));
		holder.tv_course_center_time.setText(StringUtils.checkString(courseClassifyRows.getCreatedate()));
		// The three getters fill the %d slots in order: views, comments, collections. %d needs
		// integer values here.
		holder.tv_yuedu_pinlun_learn.setText(
				String.format(Locale.getDefault(),"阅读%d·评论%d·学习%d",
						courseClassifyRows.getViews(),
						courseClassifyRows.getComments(),
						courseClassifyRows.getCollections()));

		//如果学分为0的话隐藏控件
		if (TextUtils.equals("0", courseClassifyRows.getCoursepoint())) {
			// Only the exact string "0" hides the credit label; any other value, "00" included,
			// shows it with the credit suffix.
			holder.tv_course_center_xuefen.setVisibility(View.GONE);
		}else {
			holder.tv_course_center_xuefen.setVisibility(View.VISIBLE);
			holder.tv_course_center_xuefen.setText(String.format(Locale.getDefault(),"%s学分",courseClassifyRows.getCoursepoint()));
		}
		
		// Both branches set visibility so a recycled row that was pinned does not keep its marker.
		if (TextUtils.equals("1", courseClassifyRows.getIstop())) {
			//需要置顶
			holder.tv_is_stop.setVisibility(View.VISIBLE);
		}else {
			holder.tv_is_stop.setVisibility(View.GONE);
		}

		// Only null skips the load here, whereas ChoiceCourseAdapter also skips empty URLs.
		if (courseClassifyRows.getPirurl() != null) {
			Glide.with(mContext).load(courseClassifyRows.getPirurl()).error(R.drawable.no_pic).transform(
					new CenterCrop(mContext), new GlideRoundTransform(mContext,6)
			).into(holder.iv_course_center);
		} else {
			Glide.clear(holder.iv_course_center);
			// Clearing the drawable as well blanks the previous cover of a recycled row at once,
			// not just its pending load.
			holder.iv_course_center.setImageDrawable(null);
		}

		// Reset every badge to hidden before the switch; an empty or unmatched playtype then
		// leaves them all hidden.
		holder.iv_shipin.setVisibility(View.GONE);
		holder.ll_kejian.setVisibility(View.GONE);
		holder.video_duration.setVisibility(View.GONE);
		holder.mask.setVisibility(View.GONE);
		holder.course_duration.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(courseClassifyRows.getPlaytype())) {
			switch (courseClassifyRows.getPlaytype()) {
				case "1":
					holder.iv_shipin.setVisibility(View.GONE);
					holder.ll_kejian.setVisibility(View.GONE);
					holder.video_duration.setVisibility(View.GONE);
					holder.mask.setVisibility(View.GONE);
					holder.course_duration.setVisibility(View.VISIBLE);
					//view设置时长
					//获取当前时分秒
					try {
						// parseLong throws on null, empty or non-numeric text, and the catch hides
						// the label. Treated as seconds, 3725 gives 3725/3600 = 1, 3725%3600/60 =
						// 2 and 3725%60 = 5, shown as 01:02:05.
						long duration = Long.parseLong(courseClassifyRows.getDuration());

						holder.course_duration.setText(String.format(Locale.getDefault(), "%s:%s:%s",
								fixLength(duration / 3600),fixLength(duration % 3600 / 60),
								fixLength(duration % 60)));
					} catch (Exception e) {
						holder.course_duration.setVisibility(View.GONE);
					}

					break;
				case "2":

					// Playtype 2 puts the video icon, mask and duration on top of the cover.
					holder.iv_shipin.setVisibility(View.VISIBLE);
					holder.ll_kejian.setVisibility(View.GONE);
					holder.video_duration.setVisibility(View.VISIBLE);
					holder.mask.setVisibility(View.VISIBLE);
					holder.course_duration.setVisibility(View.GONE);
					//view设置时长
					//获取当前时分秒
					try {
						long duration = Long.parseLong(courseClassifyRows.getDuration());
						holder.video_duration.setText(String.format(Locale.getDefault(), "%s:%s:%s",
								fixLength(duration / 3600),fixLength(duration % 3600 / 60),
								fixLength(duration % 60)));
					} catch (Exception e) {
						holder.video_duration.setVisibility(View.GONE);
					}

					break;
				case "3":
					holder.iv_shipin.setVisibility(View.GONE);
					// Playtype 3 shows the courseware marker and the plain duration label.
					holder.ll_kejian.setVisibility(View.VISIBLE);
					holder.video_duration.setVisibility(View.GONE);
					holder.mask.setVisibility(View.GONE);
					holder.course_duration.setVisibility(View.VISIBLE);
					try {
						long duration = Long.parseLong(courseClassifyRows.getDuration());

						holder.course_duration.setText(String.format(Locale.getDefault(), "%s:%s:%s",
								fixLength(duration / 3600),fixLength(duration % 3600 / 60),
								fixLength(duration % 60)));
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

					// Playtype 4 shows a section count in the overlay label instead of a time.
					holder.video_duration.setText(String.format(Locale.getDefault(),"共%d小节",courseClassifyRows.segmentednum));

					break;
			}
		}

		return convertView;
	}

	class ViewHolder{
		private TextView tv_is_stop;
		private TextView tv_course_center_title;
		private TextView tv_course_center_time;
		private ImageView iv_course_center;

		private View mask;
		private ImageView iv_shipin;
		private LinearLayout ll_kejian;//课件
		private TextView video_duration;
		private TextView tv_yuedu_pinlun_learn;
		private TextView tv_course_center_xuefen;//学分显示【20学分】

		private TextView course_duration;
	}

	static String fixLength(long i) {
		// Values of 10 or more are returned as they are, so 125 hours prints "125"; smaller values
		// get one leading zero, so 7 becomes "07".
		if (i >= 10)
			return String.valueOf(i);
		return "0" + i;
	}

}
