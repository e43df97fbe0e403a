/*
 * Binds a list of VisitRecord sign-in entries to rows of item_dateqiandaorecord, one row per
 * record in the list passed to the constructor. getView inflates a row and caches its views in a
 * ViewHolder on first use, then reuses them through the view's tag. Every field is written in both
 * branches, so a recycled row never keeps the previous record's values. Each row shows the time,
 * elapsed days, shop, address, name, employee number, role and a confirmation icon, plus either a
 * loaded avatar or a coloured initial tile. Tapping a row opens QiandaodetailActivity with that
 * record's signid.
 */
package com.zensavan.supermanager.homepage.qiandaomanager.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.util.imageload.ImageLoader;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.qiandaomanager.QiandaodetailActivity;
import com.zensavan.supermanager.homepage.visit.bean.VisitRecord;
import com.zensavan.supermanager.util.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class DateqiandaorecordAdapter extends BaseAdapter {
	private ArrayList<VisitRecord> list;
	private Activity activity;
	/**
	 * Stroke width, corner radius and stroke colour are used only for the initial tile drawn when
	 * a record has no avatar URL.
	 */
	int strokeWidth = 1;
	int roundRadius = 10;
	int strokeColor = Color.parseColor("#F7F7F7");

	public DateqiandaorecordAdapter(ArrayList<VisitRecord> list,
			Activity activity) {
		this.list = list;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The list passed to the constructor is read directly on every getCount, getItem and
		// getView call rather than copied.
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
		// pos is a final copy of position so the click listener created below can capture it. Each
		// call installs a fresh listener, so a recycled row always opens the record it currently
		// shows.
		final int pos=position;
		ViewHolder holder;
		// A null convertView means no row can be recycled: the layout is inflated once, its views
		// are looked up and stored in a ViewHolder, and the holder is kept as the row's tag so
		// later calls skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_dateqiandaorecord, null);
			holder = new ViewHolder();
			holder.tv_dateqiandaorecord_head = (TextView) convertView
					.findViewById(R.id.tv_dateqiandaorecord_head);
			holder.tv_dateqiandaorecord_time = (TextView) convertView
					.findViewById(R.id.tv_dateqiandaorecord_time);
			holder.tv_dateqiandaorecord_day = (TextView) convertView
					.findViewById(R.id.tv_dateqiandaorecord_day);
			holder.tv_dateqiandaorecord_shop = (TextView) convertView
					.findViewById(R.id.tv_dateqiandaorecord_shop);
			holder.tv_dateqiandaorecord_address = (TextView) convertView
					.findViewById(R.id.tv_dateqiandaorecord_address);
			holder.tv_dateqiandaorecord_name = (TextView) convertView
					.findViewById(R.id.tv_dateqiandaorecord_name);
			holder.tv_dateqiandaorecord_empno = (TextView) convertView
					.findViewById(R.id.tv_dateqiandaorecord_empno);
			holder.tv_dateqiandaorecord_zhiwei = (TextView) convertView
					.findViewById(R.id.tv_dateqiandaorecord_zhiwei);
			holder.iv_dateqiandaorecord_head = (ImageView) convertView
					.findViewById(R.id.iv_dateqiandaorecord_head);
			holder.iv_ifqueren = (ImageView) convertView
					.findViewById(R.id.iv_ifqueren);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

      // Every text field below is shown trimmed when the value is non-null and not blank after
      // trimming, and is cleared otherwise.
      if (list.get(position).getCreatedate()!=null&& !"".equals(list.get(position).getCreatedate().trim())){
      	holder.tv_dateqiandaorecord_time.setText(list.get(position).getCreatedate().trim());
	  } else {
      	holder.tv_dateqiandaorecord_time.setText("");
	  }

		if (list.get(position).getAddress()!=null&& !"".equals(list.get(position).getAddress().trim())){
			holder.tv_dateqiandaorecord_address.setText(list.get(position).getAddress().trim());
		} else {
			holder.tv_dateqiandaorecord_address.setText("");
		}

		if (list.get(position).getDiffday()!=null&& !"".equals(list.get(position).getDiffday().trim())){
			// Diffday is inserted into an HTML fragment so that only the day count is coloured; a
			// diffday of " 3 " is trimmed to "3" before it goes inside the font tag.
			holder.tv_dateqiandaorecord_day.setText(Html.fromHtml("距离上次签到过去<font color=#1464B4>"+list.get(position).getDiffday().trim()+"</font>天"));
		} else {
			holder.tv_dateqiandaorecord_day.setText("");
		}

		if (list.get(position).getOrgname()!=null&& !"".equals(list.get(position).getOrgname().trim())){
			holder.tv_dateqiandaorecord_shop.setText(list.get(position).getOrgname().trim());
		} else {
			holder.tv_dateqiandaorecord_shop.setText("");
		}

		if (list.get(position).getUsername()!=null&& !"".equals(list.get(position).getUsername().trim())){
			holder.tv_dateqiandaorecord_name.setText(list.get(position).getUsername().trim());
		} else {
			holder.tv_dateqiandaorecord_name.setText("");
		}

		if (list.get(position).getEmpNo()!=null&& !"".equals(list.get(position).getEmpNo().trim())){
			holder.tv_dateqiandaorecord_empno.setText(list.get(position).getEmpNo().trim());

		} else {
			holder.tv_dateqiandaorecord_empno.setText("");
		}

		if (list.get(position).getUserrolename()!=null&& !"".equals(list.get(position).getUserrolename().trim())){
			holder.tv_dateqiandaorecord_zhiwei.setText(list.get(position).getUserrolename().trim());

		} else {
			holder.tv_dateqiandaorecord_zhiwei.setText("");
		}

		if (list.get(position).getIsconfirm()!=null&& !"".equals(list.get(position).getIsconfirm().trim())){
			// Only "1" gets the confirmed icon; any other non-blank value gets the unconfirmed
			// one, and a blank value clears the icon.
			if (list.get(position).getIsconfirm().trim().equals("1")){
				holder.iv_ifqueren.setImageResource(R.drawable.boss_yiqueren);
			}else {
				holder.iv_ifqueren.setImageResource(R.drawable.boss_noqueren);
			}
		} else {
			holder.iv_ifqueren.setImageDrawable(null);
		}
		// A non-blank avatar URL shows the image view, hides the text tile and loads the trimmed
		// URL as a rounded image with radius 10. Otherwise the visibilities are reversed, so both
		// views are updated on every bind of a recycled row.
		if (list.get(position).getUseravatar() != null && !"".equals(list.get(position).getUseravatar().trim())) {
			holder.iv_dateqiandaorecord_head.setVisibility(View.VISIBLE);
			holder.tv_dateqiandaorecord_head.setVisibility(View.GONE);
			ImageLoader.getinstence(activity).DisplayImageRound(list.get(position).getUseravatar().trim(), holder.iv_dateqiandaorecord_head, false,10);
		} else {
			holder.iv_dateqiandaorecord_head.setVisibility(View.GONE);
			holder.tv_dateqiandaorecord_head.setVisibility(View.VISIBLE);
			// Unlike the text fields above, this check does not trim. Only a null or empty
			// username clears the tile's background and text; any other value, whitespace
			// included, gets a coloured tile.
			if (list.get(position).getUsername() == null || "".equals(list.get(position).getUsername())) {
				holder.tv_dateqiandaorecord_head.setBackgroundDrawable(null);
				holder.tv_dateqiandaorecord_head.setText("");
			} else {
				// The first three entries from ColorUtils are used as red, green and blue. The
				// fill is then given the shared corner radius and a 1-pixel stroke.
				List<Integer> rgbColorsList = ColorUtils.getRGBColors(list.get(position).getUsername());
				GradientDrawable gd = new GradientDrawable();
				gd.setColor(Color.rgb(rgbColorsList.get(0), rgbColorsList.get(1), rgbColorsList.get(2)));
				gd.setCornerRadius(roundRadius);
				gd.setStroke(strokeWidth, strokeColor);
				holder.tv_dateqiandaorecord_head.setBackgroundDrawable(gd);
				// The tile shows the username's first character, so "Anna" gives "A".
				holder.tv_dateqiandaorecord_head.setText(list.get(position).getUsername().charAt(0) + "");
			}
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, QiandaodetailActivity.class);
				intent.putExtra("signid", list.get(pos).getSignid());
				activity.startActivity(intent);

			}
		});

		return convertView;
	}

	/**
	 * Holds the row's views, found once at inflation, so getView can rebind a recycled row without
	 * looking them up again.
	 */
	class ViewHolder {

		TextView tv_dateqiandaorecord_head;
		TextView tv_dateqiandaorecord_time;
		TextView tv_dateqiandaorecord_day;
		TextView tv_dateqiandaorecord_shop;
		TextView tv_dateqiandaorecord_address;
		TextView tv_dateqiandaorecord_name;
		TextView tv_dateqiandaorecord_empno;
		TextView tv_dateqiandaorecord_zhiwei;
		ImageView iv_dateqiandaorecord_head;
		ImageView iv_ifqueren;
	}
}
