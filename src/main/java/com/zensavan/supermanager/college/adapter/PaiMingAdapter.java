/*
 * Binds learning-rank rows into ListView items that show the rank, name, study duration with its
 * unit, an avatar or a text-made head, and a certification badge. getView reuses a ViewHolder kept
 * in the view's tag, then fills the views from the row at that position. Rows whose status is "1"
 * get the highlighted background and all others white. The list given to the constructor is held
 * by reference, so getCount and getView read it as it stands at call time.
 */
package com.zensavan.supermanager.college.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.bean.LearnRankBean;
import com.zensavan.supermanager.util.GlideCircleTransform;
import com.zensavan.supermanager.util.TextToImageUtils;
import com.zensavan.supermanager.util.TimeUtils;

import java.util.List;

public class PaiMingAdapter extends BaseAdapter {
	private List<LearnRankBean.LearnRankRows> list;
	private Activity activity;

	public PaiMingAdapter(Activity activity, List<LearnRankBean.LearnRankRows> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Item ids are the position itself, so they are not stable when the list changes.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		LearnRankBean.LearnRankRows learnRankBean = list.get(i);
		if (view == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the root layout params from the layout file are
			// not applied, and the ListView sizes the row.
			view = LayoutInflater.from(activity).inflate(R.layout.item_paihangbang, null);
			holder.tv_paiming_xuhao = (TextView) view.findViewById(R.id.tv_paiming_xuhao);
			holder.tv_paiming_name = (TextView) view.findViewById(R.id.tv_paiming_name);
			holder.tv_paiming_time = (TextView) view.findViewById(R.id.tv_paiming_time);
			holder.tv_paiming_danwei = (TextView) view.findViewById(R.id.tv_paiming_danwei);
			holder.iv_paiming_head = (ImageView) view.findViewById(R.id.iv_paiming_head);
			holder.ll_paiming_renzheng = (LinearLayout) view.findViewById(R.id.ll_paiming_renzheng);
			holder.tv_wenzishengcheng_head = (TextView) view.findViewById(R.id.tv_wenzishengcheng_head);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if (!TextUtils.isEmpty(learnRankBean.rowindex)) {
			holder.tv_paiming_xuhao.setText(learnRankBean.rowindex);
		}
		// The first three ranks are shown in bold
		if (!TextUtils.isEmpty(learnRankBean.rowindex) && Integer.parseInt(learnRankBean.rowindex) < 4) {
			// Both branches set the typeface so a view recycled from a top-three row does not stay
			// bold; for example, rowindex "3" parses to 3 and is bold, while "4" is normal.
			holder.tv_paiming_xuhao.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.tv_paiming_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		} else {
			holder.tv_paiming_xuhao.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.tv_paiming_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}
		if (!TextUtils.isEmpty(learnRankBean.avatar)) {
			holder.iv_paiming_head.setVisibility(View.VISIBLE);
			holder.tv_wenzishengcheng_head.setVisibility(View.GONE);
			// Each visibility change is also reported to the GrowingIO VdsAgent hook with the same
			// value.
			VdsAgent.onSetViewVisibility(holder.tv_wenzishengcheng_head, View.GONE);
			// Glide loads the avatar URL asynchronously, crops it to a circle through
			// GlideCircleTransform, and shows no_pic if the load fails.
			Glide.with(activity).load(learnRankBean.avatar)
					.error(R.drawable.no_pic)
					.transform(new GlideCircleTransform(activity))
					.into(holder.iv_paiming_head);
		} else {
			// Without an avatar, a text-generated head is shown instead
			holder.iv_paiming_head.setVisibility(View.GONE);
			holder.tv_wenzishengcheng_head.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(holder.tv_wenzishengcheng_head, View.VISIBLE);
			// The text is cleared first so a recycled head does not keep a previous user's text
			// when uname is empty.
			holder.tv_wenzishengcheng_head.setText("");
			if (!TextUtils.isEmpty(learnRankBean.uname)) {
				TextToImageUtils.textToImage(holder.tv_wenzishengcheng_head, learnRankBean.uname);
			}
		}

		if (!TextUtils.isEmpty(learnRankBean.uname)) {
			holder.tv_paiming_name.setText(learnRankBean.uname);
		} else {
			holder.tv_paiming_name.setText("");
		}

		if (!TextUtils.isEmpty(learnRankBean.duration)) {
			// TimeUtils splits the duration string into a number part and a unit part, which go
			// into two separate views.
			String timeNum = TimeUtils.getTimeNum(learnRankBean.duration);
			String timeUint = TimeUtils.getTimeUint(learnRankBean.duration);
			holder.tv_paiming_time.setText(timeNum);
			holder.tv_paiming_danwei.setText(timeUint);
		} else {
			// With no duration, the row shows zero in minutes.
			holder.tv_paiming_time.setText("0.0");
			holder.tv_paiming_danwei.setText("分钟");
		}

		if (!TextUtils.isEmpty(learnRankBean.authstatus)) {
			if (learnRankBean.authstatus.equals("0")) {
				holder.ll_paiming_renzheng.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(holder.ll_paiming_renzheng, View.GONE);
			} else if (learnRankBean.authstatus.equals("1")) {
				holder.ll_paiming_renzheng.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(holder.ll_paiming_renzheng, View.VISIBLE);
			}
		}

		// The row's status is compared with "1": a match picks the paiming_same background, and
		// any other value gives white.
		if (learnRankBean.status.equals("1")) {
			view.setBackgroundColor(activity.getResources().getColor(R.color.paiming_same));
		} else {
			view.setBackgroundColor(activity.getResources().getColor(R.color.white));
		}
		return view;
	}

	/**
	 * Holds the row's child views so findViewById runs only once, when a row is inflated.
	 */
	class ViewHolder {
		TextView tv_paiming_xuhao;
		TextView tv_paiming_name;
		TextView tv_paiming_time;
		TextView tv_paiming_danwei;
		ImageView iv_paiming_head;
		TextView tv_wenzishengcheng_head;
		LinearLayout ll_paiming_renzheng;
	}
}
