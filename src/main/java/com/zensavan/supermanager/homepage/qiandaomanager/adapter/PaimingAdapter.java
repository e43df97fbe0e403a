/*
 * Binds a ranking of Qiandaopaiming entries to rows of item_paiming. getView builds or reuses a
 * row through a ViewHolder tag and writes every field in both branches, so recycled rows carry no
 * stale values. Each row shows the rank, name, employee number, role in parentheses and total
 * sign-in count, plus either a rounded avatar or a coloured initial tile. The datetype passed to
 * the constructor is kept only to pass on when a row is tapped; the tap opens
 * PeopleqiandaorecordActivity for that employee, with the entry's details as extras.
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
import com.zensavan.supermanager.homepage.qiandaomanager.PeopleqiandaorecordActivity;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.Qiandaopaiming;
import com.zensavan.supermanager.util.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class PaimingAdapter extends BaseAdapter {
	private ArrayList<Qiandaopaiming> list;
	private Activity activity;
	/**
	 * Forwarded as an extra on click only when it is non-null and non-empty; it is not trimmed.
	 */
	private String datetype;
	int strokeWidth = 1;
	int roundRadius = 10;
	int strokeColor = Color.parseColor("#F7F7F7");
	public PaimingAdapter(Activity activity, ArrayList<Qiandaopaiming> list,String datetype) {
		this.activity = activity;
		this.list = list;
		this.datetype=datetype;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_paiming, null);
			holder = new ViewHolder();
			holder.tv_paimingdisorder = (TextView) convertView
					.findViewById(R.id.tv_paimingdisorder);
			holder.tv_paiming_head = (TextView) convertView
					.findViewById(R.id.tv_paiming_head);
			holder.iv_paiminghead = (ImageView) convertView
					.findViewById(R.id.iv_paiming_head);
			holder.tv_paiming_name = (TextView) convertView
					.findViewById(R.id.tv_paiming_name);
			holder.tv_paiming_empo = (TextView) convertView
					.findViewById(R.id.tv_paiming_empo);
			holder.tv_paiming_qiandaonum = (TextView) convertView
					.findViewById(R.id.tv_paiming_qiandaonum);
			holder.tv_paimingzhiwei = (TextView) convertView
					.findViewById(R.id.tv_paimingzhiwei);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each text field is set only when non-null and not blank after trimming, and is shown
		// trimmed; otherwise it is cleared.
		if (list.get(position).getRanking()!=null&& !"".equals(list.get(position).getRanking().trim())){
			holder.tv_paimingdisorder.setText(list.get(position).getRanking().trim());
		} else {
			holder.tv_paimingdisorder.setText("");
		}

		if (list.get(position).getEmpname()!=null&& !"".equals(list.get(position).getEmpname().trim())){
			holder.tv_paiming_name.setText(list.get(position).getEmpname().trim());
		} else {
			holder.tv_paiming_name.setText("");
		}

		if (list.get(position).getEmpno()!=null&& !"".equals(list.get(position).getEmpno().trim())){
			holder.tv_paiming_empo.setText(list.get(position).getEmpno().trim());
		} else {
			holder.tv_paiming_empo.setText("");
		}

		if (list.get(position).getRolename()!=null&& !"".equals(list.get(position).getRolename().trim())){
			// The role is wrapped in parentheses, so a role of " Clerk " is shown as "(Clerk)".
			holder.tv_paimingzhiwei.setText("("+list.get(position).getRolename().trim()+")");

		} else {
			holder.tv_paimingzhiwei.setText("");
		}

		if (list.get(position).getTotalNumber()!=null&& !"".equals(list.get(position).getTotalNumber().trim())){
			// The total is placed in an HTML fragment so that only the number is coloured, for
			// example a total of "12" inside the fixed text.
			holder.tv_paiming_qiandaonum.setText(Html.fromHtml("共签到<font color=#1464B4>"+list.get(position).getTotalNumber().trim()+"</font>次"));

		} else {
			holder.tv_paiming_qiandaonum.setText("");
		}
		if (list.get(position).getImgurl() != null && !"".equals(list.get(position).getImgurl().trim())) {
			holder.iv_paiminghead.setVisibility(View.VISIBLE);
			holder.tv_paiming_head.setVisibility(View.GONE);
			ImageLoader.getinstence(activity).DisplayImageRound(list.get(position).getImgurl().trim(), holder.iv_paiminghead, false, 10);
		} else {
			holder.iv_paiminghead.setVisibility(View.GONE);
			holder.tv_paiming_head.setVisibility(View.VISIBLE);
			// Appending "" turns a null empname into the string "null", so ColorUtils always
			// receives a non-null argument and unnamed entries still get a tile colour.
			List<Integer> rgbColorsList = ColorUtils.getRGBColors(list.get(position).getEmpname() + "");
			GradientDrawable gd = new GradientDrawable();
			gd.setColor(Color.rgb(rgbColorsList.get(0), rgbColorsList.get(1), rgbColorsList.get(2)));
			gd.setCornerRadius(roundRadius);
			gd.setStroke(strokeWidth, strokeColor);
			holder.tv_paiming_head.setBackgroundDrawable(gd);
			String empname = list.get(position).getEmpname();
			// The tile text is the name's first character, or empty for a null or empty name. The
			// name is not trimmed here, so a leading space becomes the shown initial.
			holder.tv_paiming_head.setText(empname != null && empname.length() > 0 ? empname.charAt(0) + "" : "");
		}


		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// position is captured directly because getView never reassigns it, which makes it
				// effectively final. A new listener is set on each bind, so the intent uses the
				// entry the row currently shows.
				Intent intent=new Intent(activity, PeopleqiandaorecordActivity.class);
				// empid is always added, even when null. Each later extra is added only when
				// non-blank and trimmed, so a blank value arrives as a missing extra rather than
				// an empty string.
				intent.putExtra("empid",list.get(position).getEmpid());
				if (datetype!=null&&!"".equals(datetype)){
					intent.putExtra("datetype",datetype);
				}
                if (list.get(position).getEmpname()!=null&& !"".equals(list.get(position).getEmpname().trim())){
					intent.putExtra("name",list.get(position).getEmpname().trim());
                	
                }

				if (list.get(position).getEmpno()!=null&& !"".equals(list.get(position).getEmpno().trim())){
					intent.putExtra("empno",list.get(position).getEmpno().trim());
					
				}

				if (list.get(position).getRolename()!=null&& !"".equals(list.get(position).getRolename().trim())){
					intent.putExtra("zhiwei",list.get(position).getRolename().trim());
				}

				if (list.get(position).getImgurl()!=null&& !"".equals(list.get(position).getImgurl().trim())){
					// Unlike the other extras, headurl is passed untrimmed, as the image URL is
					// stored.
					intent.putExtra("headurl",list.get(position).getImgurl());
				}

				if (list.get(position).getOrgname()!=null&& !"".equals(list.get(position).getOrgname().trim())){
					intent.putExtra("orgname",list.get(position).getOrgname().trim());
				}

				activity.startActivity(intent);
				
			}
		});
		return convertView;
	}

	class ViewHolder {

		// 排名
		TextView tv_paimingdisorder;
		TextView tv_paiming_head;
		ImageView iv_paiminghead;
		TextView tv_paiming_name;
		TextView tv_paiming_empo;
		TextView tv_paiming_qiandaonum;
		TextView tv_paimingzhiwei;

	}
}
