/*
 * Builds learning-rank rows from LearnRankRows. Each row shows a rank, a user name, a duration
 * split into a number and a unit, and either an avatar picture or a coloured one-letter badge.
 * Views are looked up once per inflated row and kept in a ViewHolder tag. Each getView call
 * rebinds the row for the item at that position. The choice between picture and badge depends on
 * which of avatar and name are empty.
 */
package com.zensavan.supermanager.college.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.util.imageload.ImageLoader;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.bean.LearnRankBean.LearnRankRows;
import com.zensavan.supermanager.util.ColorUtils;
import com.zensavan.supermanager.util.TimeUtils;

import java.text.DecimalFormat;
import java.util.List;

public class LearnRankAdapter extends BaseAdapter {

	private Context context;
	private List<LearnRankRows> list;
	DecimalFormat df = new DecimalFormat("0.00");

	public LearnRankAdapter(Context context, List<LearnRankRows> list) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list must be non-null, or this call throws.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions and are not stable across list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LearnRankRows bean = list.get(position);
		ViewHolder mholder ;

		if (convertView == null) {
			mholder = new ViewHolder();
			// Inflated with a null parent, so the root's XML layout_ params are not applied; the
			// annotation silences lint about it.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.college_courses_rank_item, null);

			mholder.rank_name_title_item_pic = (ImageView) convertView
					.findViewById(R.id.rank_name_title_item_pic);

			mholder.rank_name_title_item = (TextView) convertView
					.findViewById(R.id.rank_name_title_item);

			mholder.rank_num_item = (TextView) convertView
					.findViewById(R.id.rank_num_item);

			mholder.rank_name_item = (TextView) convertView
					.findViewById(R.id.rank_name_item);

			mholder.rank_learn_time_item = (TextView) convertView
					.findViewById(R.id.rank_learn_time_item);

			mholder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

			convertView.setTag(mholder);

		} else {
			mholder = (ViewHolder) convertView.getTag();
		}

		// With no avatar but a name, the picture is hidden and a badge is shown instead. The
		// badge's background must be a GradientDrawable, or the cast throws. It is tinted with the
		// first three values ColorUtils derives from the name, and its text is the name's first
		// character.
		if (TextUtils.isEmpty(bean.getAvatar())
				&& !TextUtils.isEmpty(bean.getUname())) {
			mholder.rank_name_title_item_pic.setVisibility(View.GONE);
			mholder.rank_name_title_item.setVisibility(View.VISIBLE);
			List<Integer> rgbColorsList = ColorUtils.getRGBColors(""
					+ bean.getUname());
			GradientDrawable myGrad = (GradientDrawable) mholder.rank_name_title_item
					.getBackground();
			myGrad.setColor(Color.rgb(rgbColorsList.get(0),
					rgbColorsList.get(1), rgbColorsList.get(2)));
			mholder.rank_name_title_item.setText(bean.getUname().charAt(0) + "");
		} else if (!TextUtils.isEmpty(bean.getAvatar())
				&& !TextUtils.isEmpty(bean.getUname())) {
			// When both avatar and name are present, the badge is hidden and the avatar is loaded
			// rounded. When the name is empty, neither branch runs, so both views keep the
			// visibility and content left by a recycled row.
			mholder.rank_name_title_item.setVisibility(View.GONE);
			mholder.rank_name_title_item_pic.setVisibility(View.VISIBLE);
			ImageLoader
					.getinstence(context)
					.DisplayImageRound(bean.getAvatar(),
							mholder.rank_name_title_item_pic, false, 15);

		}
		
		// Rank and name are rebound on every call, whichever avatar branch ran.
		mholder.rank_num_item.setText(bean.getRowindex());
		mholder.rank_name_item.setText(bean.getUname());
		
		// The duration must be non-null, because equals is called on it. An empty string shows
		// "0.00" with the minutes unit. Any other value is split by TimeUtils into a number and a
		// unit for the two separate views.
		String  rankTime = bean.getDuration();
		if (!rankTime.equals("")) {
			
			String timeNum = TimeUtils.getTimeNum(rankTime);
			String timeUnit = TimeUtils.getTimeUint(rankTime);
			mholder.rank_learn_time_item.setText(timeNum);
			mholder.tv_time.setText(timeUnit);
		} else {
			mholder.rank_learn_time_item.setText("0.00");
			mholder.tv_time.setText("分钟");
		}

		return convertView;
	}

	static class ViewHolder {
		public ImageView rank_name_title_item_pic;
		public TextView rank_name_title_item, rank_num_item, rank_name_item,
				rank_learn_time_item, tv_time;
	}

}
