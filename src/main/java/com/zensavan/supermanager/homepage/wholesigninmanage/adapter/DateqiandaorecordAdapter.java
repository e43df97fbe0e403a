/*
 * Fills a ListView with sign-in visit records from item_dateqiandaorecord, showing date, address,
 * company, visitor name, number, role and service type, a boss-confirmation icon and an avatar.
 * getView reuses convertView through a ViewHolder kept in the view's tag, so every bind clears
 * each field before writing it. The avatar is either a network image loaded with Glide or a text
 * image built from the username. Tapping a row opens QiandaodetailActivity with the record's
 * signid.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.estewardslib.util.CircleImageView;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.QiandaodetailActivity;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.VisitRecordBean;
import com.zensavan.supermanager.util.TextToImageUtils;

import java.util.ArrayList;

/**
 *  日期拜访记录相应的字段
 */
public class DateqiandaorecordAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<VisitRecordBean.VisitRecord> list;

	public DateqiandaorecordAdapter(ArrayList<VisitRecordBean.VisitRecord> list, Activity activity) {
		this.list = list;
		this.activity = activity;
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
		final VisitRecordBean.VisitRecord item = list.get(position);
		ViewHolder holder;
		// A null convertView means there is no row to reuse: the layout is inflated with a null
		// parent, so its root layout params are not resolved against the list, and the looked-up
		// views are stored in the tag for later binds.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_dateqiandaorecord, null);
			holder = new ViewHolder();
			holder.tv_wenzishengchengtouxiang = (TextView) convertView.findViewById(R.id.tv_wenzishengchengtouxiang);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_empo = (TextView) convertView.findViewById(R.id.tv_empo);
			holder.tv_zhiwei = (TextView) convertView.findViewById(R.id.tv_zhiwei);
			holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
			holder.tv_qiandao_address = (TextView) convertView.findViewById(R.id.tv_qiandao_address);
			holder.tv_fuwu_type = (TextView) convertView.findViewById(R.id.tv_fuwu_type);
			holder.iv_head = (CircleImageView) convertView.findViewById(R.id.iv_head);
			holder.iv_boss_queren_status = (ImageView) convertView.findViewById(R.id.iv_boss_queren_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each text field is written only when its value is non-empty. Otherwise the view is left
		// empty.
		holder.tv_date.setText("");
		holder.tv_qiandao_address.setText("");
		holder.tv_company_name.setText("");
		holder.tv_name.setText("");
		holder.tv_empo.setText("");
		holder.tv_zhiwei.setText("");
		holder.tv_fuwu_type.setText("");
		// Without the resets above, a reused row would keep the previous record's text wherever
		// this record's value is empty.
		if (!TextUtils.isEmpty(item.createdate)) {
			holder.tv_date.setText(item.createdate);
		}
		if (!TextUtils.isEmpty(item.address)) {
			holder.tv_qiandao_address.setText(item.address);
		}
		if (!TextUtils.isEmpty(item.orgname)) {
			holder.tv_company_name.setText(item.orgname);
		}
		if (!TextUtils.isEmpty(item.username)) {
			holder.tv_name.setText(item.username);
		}
		if (!TextUtils.isEmpty(item.empNo)) {
			holder.tv_empo.setText(item.empNo);
		}
		if (!TextUtils.isEmpty(item.userrolename)) {
			holder.tv_zhiwei.setText(item.userrolename);
		}
		if (!TextUtils.isEmpty(item.serviceName)) {
			holder.tv_fuwu_type.setText(item.serviceName);
		}
		// "1" and "3" show the complete icon, and "0" and "2" show the not-confirmed icon. Any
		// other value leaves the icon empty.
		holder.iv_boss_queren_status.setImageDrawable(null);
		// The icon is cleared first for the same reason, so an unrecognised or empty isconfirm on
		// a reused row shows nothing rather than the last row's icon.
		if (!TextUtils.isEmpty(item.isconfirm)) {
			if (item.isconfirm.equals("1")) {
				holder.iv_boss_queren_status.setImageResource(R.drawable.icon_boss_complete);
			} else if (item.isconfirm.equals("0")) {
				holder.iv_boss_queren_status.setImageResource(R.drawable.icon_boss_noqueren);
			} else if (item.isconfirm.equals("2")) {//2 -- 为确认 但超时
				holder.iv_boss_queren_status.setImageResource(R.drawable.icon_boss_noqueren);
			} else if (item.isconfirm.equals("3")) {//3--为补签确认
				holder.iv_boss_queren_status.setImageResource(R.drawable.icon_boss_complete);
			}
		}
		// Only one of the two avatar views is visible at a time: a non-empty useravatar is loaded
		// into iv_head, otherwise the text view is shown instead.
		if (!TextUtils.isEmpty(item.useravatar)) {
			holder.iv_head.setVisibility(View.VISIBLE);
			holder.tv_wenzishengchengtouxiang.setVisibility(View.GONE);
			Glide.with(activity).load(item.useravatar).into(holder.iv_head);
		} else {
			holder.iv_head.setVisibility(View.GONE);
			holder.tv_wenzishengchengtouxiang.setVisibility(View.VISIBLE);
			// Cleared before drawing so an empty username leaves no text from the previous row in
			// the text avatar.
			holder.tv_wenzishengchengtouxiang.setText("");
			if (!TextUtils.isEmpty(item.username)) {
				TextToImageUtils.textToImage(holder.tv_wenzishengchengtouxiang, item.username);
			}
		}
		// A fresh listener is set on every getView, replacing the one from the row's previous
		// record, so the signid sent is always this item's.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, QiandaodetailActivity.class);
				intent.putExtra("signid", item.signid);
				activity.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Stored in the row's tag on first inflation so later getView calls skip the findViewById
	 * lookups.
	 */
	class ViewHolder {
		TextView tv_wenzishengchengtouxiang;
		TextView tv_date;
		TextView tv_name;
		TextView tv_empo;
		TextView tv_zhiwei;
		TextView tv_company_name;
		TextView tv_qiandao_address;
		CircleImageView iv_head;
		TextView tv_fuwu_type;
		//老板确认状态
		ImageView iv_boss_queren_status;
	}
}
