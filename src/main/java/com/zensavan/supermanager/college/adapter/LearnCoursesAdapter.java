/*
 * Shows CourseProgressRows as course rows, each with a thumbnail, title, date, a formatted study
 * count and a progress bar. getView reuses a row through a ViewHolder tag. It converts the item's
 * process fraction to a percentage, and that value picks one of two MagicProgressBar views. Below
 * 100 the partial bar and its green label are shown. At 100 or above the full bar and a blue
 * "100%" label are shown. Whichever bar is visible is animated up from 0 each time the row is
 * bound.
 */
package com.zensavan.supermanager.college.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import com.zensavan.supermanager.college.bean.CourseProgressRows;
import com.zensavan.supermanager.college.view.MagicProgressBar;

import java.util.List;

@SuppressLint("InflateParams")
public class LearnCoursesAdapter extends BaseAdapter {
	private Context mContext;
	private List<CourseProgressRows> lists;

	public LearnCoursesAdapter(Context context, List<CourseProgressRows> lists) {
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.college_learn_courses_item_, null);
			holder.im_college_learn_image = (ImageView) convertView
					.findViewById(R.id.im_college_learn_image);
			holder.tv_college_learn_title = (TextView) convertView
					.findViewById(R.id.tv_college_learn_title);
			holder.tv_college_learn_time = (TextView) convertView
					.findViewById(R.id.tv_college_learn_time);
			holder.tv_college_learn_num = (TextView) convertView
					.findViewById(R.id.tv_college_learn_num);
			holder.tv_learn_progress_num = (TextView) convertView
					.findViewById(R.id.tv_learn_progress_num);
			holder.progress_bar = (MagicProgressBar) convertView
					.findViewById(R.id.progress_bar);
			holder.progress_bar_all = (MagicProgressBar) convertView
					.findViewById(R.id.progress_bar_all);
			holder.iv_shipin = (ImageView) convertView
					.findViewById(R.id.iv_shipin);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getinstence(mContext).DisplayImageRound(
				lists.get(position).getPirurl(), holder.im_college_learn_image,
				false, 15);

		// has_learning is a format string that receives the study count as an int; getStudynum
		// must parse as an int, or parseInt throws NumberFormatException.
		String totalStr = mContext.getString(R.string.has_learning);

		// getProcess is a fraction in text form: "0.5" gives 50.0, and non-numeric text throws
		// NumberFormatException.
		float percent = Float.parseFloat(lists.get(position).getProcess()) * 100;

		holder.tv_college_learn_title.setText(lists.get(position).getTitle());
		holder.tv_college_learn_time.setText(lists.get(position)
				.getCreatedate());
		holder.tv_college_learn_num.setText(String.format(totalStr, Integer
				.parseInt(lists.get(position).getStudynum())));

		// At or above 100, for example for process "1.2", the label is clamped to "100%" and the
		// full bar replaces the partial one.
		if (percent == 100 || percent > 100) {
			holder.tv_learn_progress_num.setText("100%");
			holder.tv_learn_progress_num.setTextColor(mContext.getResources()
					.getColor(R.color.college_blue_color));
			holder.progress_bar_all.setVisibility(View.VISIBLE);
			holder.progress_bar.setVisibility(View.GONE);

			AnimatorSet animatorSet = new AnimatorSet();
			// ObjectAnimator drives the bar through its "percent" property, so MagicProgressBar
			// needs a setPercent(float) setter. Each bind starts a fresh animation from 0,
			// including for recycled rows.
			animatorSet.playTogether(ObjectAnimator.ofFloat(
					holder.progress_bar_all, "percent", new float[] { 0, 1 }));
			animatorSet.start();

		} else if (percent < 100) {

			// The float prints with its decimal part, so process "0.5" shows "50.0%".
			holder.tv_learn_progress_num.setText(percent + "%");
			holder.tv_learn_progress_num.setTextColor(mContext.getResources()
					.getColor(R.color.green_progress));
			// Both bars must have their visibility set on every bind, because a recycled row may
			// still show the other bar.
			holder.progress_bar_all.setVisibility(View.GONE);
			holder.progress_bar.setVisibility(View.VISIBLE);

			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.playTogether(ObjectAnimator.ofFloat(holder.progress_bar,
					"percent", new float[] { 0, percent / 100 }));
			animatorSet.start();
		}
		return convertView;
	}

	static class ViewHolder {
		private ImageView im_college_learn_image;
		private TextView tv_college_learn_title;
		private TextView tv_college_learn_time;
		private TextView tv_college_learn_num;
		private TextView tv_learn_progress_num;
		private MagicProgressBar progress_bar;
		private MagicProgressBar progress_bar_all;
		private ImageView iv_shipin;
	}
}
