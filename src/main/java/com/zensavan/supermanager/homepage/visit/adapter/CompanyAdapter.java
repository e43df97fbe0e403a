/*
 * List adapter inside CompanyActivity that shows each company's name and, when a row is tapped,
 * sends its name and orgid back as the activity result and closes the activity.
 */
package com.zensavan.supermanager.homepage.visit.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visit.CompanyActivity;
import com.zensavan.supermanager.homepage.visit.bean.Company;

import java.util.ArrayList;

/**
 * 公司列表；点一行把公司名称和orgid交回拜访页（结果码14）
 */
public class CompanyAdapter extends BaseAdapter {

	private CompanyActivity activity;
	private ArrayList<Company> list;

	public CompanyAdapter(CompanyActivity activity, ArrayList<Company> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the click listener below can capture the row's own company.
		final Company item = list.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.homepage_item_company, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_company_name)).setText(item.getOrgname());
		// The listener is set again on every call so a recycled row returns the company it now
		// shows, not the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("companyname", item.getOrgname());
				intent.putExtra("orgid", item.getOrgid());
				// Result code 14 with extras "companyname" and "orgid"; the calling screen's
				// onActivityResult must match these exact keys and code.
				activity.setResult(14, intent);
				// Finishing hands the result back to the caller right after the tap.
				activity.finish();
			}
		});
		return convertView;
	}
}
