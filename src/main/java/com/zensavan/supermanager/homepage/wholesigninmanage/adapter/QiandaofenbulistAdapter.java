/*
 * Lists Qiandaofenbu organizations as single-text rows and opens QiandaomanagefenbuActivity for
 * the tapped one. getView reuses the recycled row through its ViewHolder, shows the trimmed
 * orgname, and sets a fresh click listener that captures this row's entry.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.QiandaomanagefenbuActivity;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.Qiandaofenbu;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class QiandaofenbulistAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<Qiandaofenbu> list;

	public QiandaofenbulistAdapter(Activity activity,ArrayList<Qiandaofenbu> list) {
		this.activity=activity;
		this.list=list;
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
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		final Qiandaofenbu fenbulist = list.get(i);
		if (view == null) {
			// Inflated with a null parent, so the root's layout_ attributes in
			// homepage_item_zongbu are not applied.
			view = LayoutInflater.from(activity).inflate(R.layout.homepage_item_zongbu, null);
			viewHolder = new ViewHolder();
			// The row text sits in the view with id tv_contactname in homepage_item_zongbu. The
			// holder field name does not match the layout id.
			viewHolder.tv_fenbuname=(TextView) view.findViewById(R.id.tv_contactname);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		// A null or blank name clears the text. The name shown is trimmed.
		if (fenbulist.getOrgname() != null && !"".equals(fenbulist.getOrgname().trim())) {
			viewHolder.tv_fenbuname.setText(fenbulist.getOrgname().trim());
		} else {
			viewHolder.tv_fenbuname.setText("");
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				Intent intent = new Intent(activity, QiandaomanagefenbuActivity.class);
				// orgcode and orgname are both passed as stored, without the null, blank or trim
				// handling used for display. A padded name therefore reaches the next screen with
				// its spaces.
				intent.putExtra("orgcode", fenbulist.getOrgcode());
				intent.putExtra("orgname",fenbulist.getOrgname());
				activity.startActivity(intent);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		return view;
	}

	class ViewHolder {
		TextView tv_fenbuname;
	}
}
