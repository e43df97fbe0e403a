/*
 * Shows each TaocanSetmealProccess as a row with its content, the joined count taken from
 * proccess, the remaining count amount minus proccess, and a progress bar animated from 0 to
 * proccess/amount. The ViewHolder keeps the running animator, so a recycled row cancels the old
 * animation before the new item is bound.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.adapter;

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

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.view.MagicProgressBar;
import com.zensavan.supermanager.homepage.fuwuchaxun.bean.TaocanSetmealProccess;

import java.util.List;

public class TaoCanAdapter extends BaseAdapter {
	private List<TaocanSetmealProccess> lists;
	private Context mContext;

	public TaoCanAdapter(Context context, List<TaocanSetmealProccess> list) {
		mContext = context;
		lists = list;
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

		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_fwcx_tc, null);
			viewHolder.tc_image = (ImageView) convertView
					.findViewById(R.id.tc_image);
			viewHolder.tc_title = (TextView) convertView
					.findViewById(R.id.tc_title);
			viewHolder.tc_hasjoinnum = (TextView) convertView
					.findViewById(R.id.tc_hasjoinnum);
			viewHolder.tc_nojoinnum = (TextView) convertView
					.findViewById(R.id.tc_nojoinnum);
			viewHolder.tc_progress_bar = (MagicProgressBar) convertView.findViewById(R.id.tc_progress_bar);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tc_title.setText(lists.get(position).content);
		// Without this cancel, an animation started for the row's previous item could keep setting
		// the bar's percent after the new value is applied.
		if (viewHolder.tc_animator != null) {
			viewHolder.tc_animator.cancel();
			viewHolder.tc_animator = null;
		}
		// 总体为零，暂不计算
		if (!lists.get(position).amount.equals("") && !lists.get(position).amount.equals("0")) {
			// Both strings go through Integer.parseInt, which throws NumberFormatException on
			// non-numeric text such as an empty proccess.
			int hasjoinnum = Integer.parseInt(lists.get(position).proccess);
			int total = Integer.parseInt(lists.get(position).amount);
			// For amount "20" and proccess "5": 15 remaining, 5 joined, and the bar animates to
			// 5/20 = 0.25.
			int nojoinnum = total - hasjoinnum;
			viewHolder.tc_nojoinnum.setText(nojoinnum + "");
			viewHolder.tc_hasjoinnum.setText(hasjoinnum + "");
			
			AnimatorSet animatorSet = new AnimatorSet();
			// ObjectAnimator drives the bar through its percent property, the same value
			// setPercent sets in the else branch.
			animatorSet.playTogether(
			   ObjectAnimator.ofFloat(viewHolder.tc_progress_bar, "percent",  0, (float)hasjoinnum / (float)total) 
			);
			animatorSet.start();
			// Kept so the next bind of this view can cancel it.
			viewHolder.tc_animator = animatorSet;
		} else {
			viewHolder.tc_nojoinnum.setText("0");
			viewHolder.tc_hasjoinnum.setText("0");
			viewHolder.tc_progress_bar.setPercent(0f);
		}
		// When amount is "" or "0", the counts show 0 and the bar is empty, so a recycled view
		// does not keep what it last showed.
		return convertView;
	}

	static class ViewHolder {
		private ImageView tc_image;
		private TextView tc_title;
		private TextView tc_hasjoinnum;
		private TextView tc_nojoinnum;
		private MagicProgressBar tc_progress_bar;
		/**
		 * The animation last started on this row's progress bar, or null.
		 */
		private AnimatorSet tc_animator;
	}
}
