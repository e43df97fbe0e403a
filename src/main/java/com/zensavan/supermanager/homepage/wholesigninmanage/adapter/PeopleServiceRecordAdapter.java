/*
 * Lists PeopleServiceRecord entries with date, organization name, score, address and a
 * service-type label, and sends a row click to one of three detail screens chosen by signType.
 * getView binds a recycled row through its ViewHolder, then sets a new click listener that
 * captures this row's record. The label and the click target use the same signType switch, and
 * both are keyed on exact string matches.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.MeetingDetailActivity;
import com.zensavan.supermanager.homepage.huiyiqiandao.ViewMeetingDetailActivity;
import com.zensavan.supermanager.homepage.visitsignin.VisitRecordDetailActivity;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.PeopleServiceRecord;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class PeopleServiceRecordAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<PeopleServiceRecord> list;

	public PeopleServiceRecordAdapter(Activity activity, ArrayList<PeopleServiceRecord> list) {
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
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// Held final so the click listener created below reads this position's record even after
		// the view is recycled for another row.
		final PeopleServiceRecord peopleServiceRecord = list.get(i);
		if (view == null) {
			// Inflated with a null parent, so the root's layout_ attributes in
			// item_people_service_record are not applied.
			view = LayoutInflater.from(activity).inflate(R.layout.item_people_service_record, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_date = (TextView) view.findViewById(R.id.tv_date);
			viewHolder.tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
			viewHolder.tv_score = (TextView) view.findViewById(R.id.tv_score);
			viewHolder.tv_address = (TextView) view.findViewById(R.id.tv_address);
			viewHolder.tv_service_type = (TextView) view.findViewById(R.id.tv_service_type);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Each text field passes through StringUtils.checkString before being set. All four are
		// set on every bind, so a recycled row shows only this record's values.
		viewHolder.tv_date.setText(StringUtils.checkString(peopleServiceRecord.createDate));
		viewHolder.tv_company_name.setText(StringUtils.checkString(peopleServiceRecord.orgName));
		viewHolder.tv_score.setText(StringUtils.checkString(peopleServiceRecord.score));
		viewHolder.tv_address.setText(StringUtils.checkString(peopleServiceRecord.address));
		// signType codes are "1" for a branch meeting, "2" for a group meeting and "3" for a
		// visit. Any other value leaves the label empty here and makes the row click do nothing.
		// Keep this mapping in step with the one in onClick.
		viewHolder.tv_service_type.setText("");
		if(!TextUtils.isEmpty(peopleServiceRecord.signType)){
			if(peopleServiceRecord.signType.equals("1")){
				viewHolder.tv_service_type.setText("汇支部会议");
			}else if(peopleServiceRecord.signType.equals("2")){
				viewHolder.tv_service_type.setText("汇小组会议");
			}else if(peopleServiceRecord.signType.equals("3")){
				viewHolder.tv_service_type.setText("拜访签到");
			}
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				// The handler body sits between NBSActionInstrumentation.onClickEventEnter and
				// onClickEventExit, and new work belongs inside that pair.
				VdsAgent.onClick(this, view);
				NBSActionInstrumentation.onClickEventEnter(view, this);
				// Each branch sends only the signid extra: "1" opens ViewMeetingDetailActivity,
				// "2" opens MeetingDetailActivity and "3" opens VisitRecordDetailActivity. An
				// empty or unknown signType starts no activity, but the enter and exit
				// instrumentation calls still run as a pair.
				if(!TextUtils.isEmpty(peopleServiceRecord.signType)){
					if(peopleServiceRecord.signType.equals("1")){
						Intent intent = new Intent(activity, ViewMeetingDetailActivity.class);
						intent.putExtra("signid", peopleServiceRecord.signId);
						activity.startActivity(intent);
					}else if(peopleServiceRecord.signType.equals("2")){
						Intent intent = new Intent(activity, MeetingDetailActivity.class);
						intent.putExtra("signid", peopleServiceRecord.signId);
						activity.startActivity(intent);
					}else if(peopleServiceRecord.signType.equals("3")){
						Intent intent = new Intent(activity, VisitRecordDetailActivity.class);
						intent.putExtra("signid", peopleServiceRecord.signId);
						activity.startActivity(intent);
					}
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		return view;
	}

	class ViewHolder {
		TextView tv_date;
		TextView tv_company_name;
		TextView tv_score;
		TextView tv_address;
		TextView tv_service_type;
	}
}
