/*
 * Renders a learning map as a vertical list of stages. Each row shows the stage title, a status
 * icon, a connecting line and a nested ListView of its courses built with
 * StudyMapGuanKaContentAdapter. The expiry flag ifGuoQi, the map id and the title come from the
 * constructor and are the same for every row. The icon, line color and arrow depend on that flag
 * and on the stage's finishstatus. Tapping the row or one of its courses opens
 * StudyMapListActivity for that stage, but only when the flag is "0" and the stage's status is set
 * and is not "0".
 */
package com.zensavan.supermanager.college.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.activity.StudyMapListActivity;
import com.zensavan.supermanager.college.bean.StageList;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class StudyMapGuanKaAdapter extends BaseAdapter {

	private ArrayList<StageList> list;
	private Activity activity;
	/**
	 * This field is reassigned in getView for each row that has courses, so it refers only to the
	 * last adapter built. Each nested ListView keeps its own adapter.
	 */
	private StudyMapGuanKaContentAdapter adapter;
	/**
	 * Compared with "1" for expired and "0" for active. Null or any other value skips the status
	 * styling and makes both click handlers do nothing.
	 */
	private String ifGuoQi;
	private String mapId;
	/**
	 * Passed to the stage screen under the "mapstage" extra.
	 */
	private String title;

	public StudyMapGuanKaAdapter(Activity activity, ArrayList<StageList> list, String ifGuoQi, String mapId, String title) {
		super();
		this.list=list;
		this.activity=activity;
		this.ifGuoQi=ifGuoQi;
		this.mapId=mapId;
		this.title=title;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View groupView, ViewGroup arg2) {
		ViewHolder holder;
		if(groupView == null){
			// Inflated with a null parent, so the ListView sizes the row, not the root layout
			// params.
			groupView=LayoutInflater.from(activity).inflate(R.layout.item_study_map, null);
			holder = new ViewHolder();
			holder.lv_guanka = (ListView) groupView.findViewById(R.id.lv_guanka);
			holder.iv_guanka_status = (ImageView) groupView.findViewById(R.id.iv_guanka_status);
			holder.tv_guanka_name = (TextView) groupView.findViewById(R.id.tv_guanka_name);
			holder.tv_line_color = (TextView) groupView.findViewById(R.id.tv_line_color);
			holder.iv_right_arrow = (ImageView) groupView.findViewById(R.id.iv_right_arrow);
			groupView.setTag(holder);
		} else {
			holder=(ViewHolder) groupView.getTag();
		}
		if(list.get(position).getStagetitle() != null) {
			holder.tv_guanka_name.setText(list.get(position).getStagetitle());
		}
		// "1" means the map has expired: stages are shown in gray and cannot be opened
		if(ifGuoQi != null) {
			if (ifGuoQi.equals("1")) {
				// On an expired map the arrow is hidden for every status, and once finishstatus is
				// present the line takes the same gray used for unopened stages.
				holder.iv_right_arrow.setVisibility(View.GONE);
				if(list.get(position).getFinishstatus() != null) {
					if(list.get(position).getFinishstatus().equals("1")) {
						holder.iv_guanka_status.setImageResource(R.drawable.icon_study_map_yiwancheng_gray);
					} else if(list.get(position).getFinishstatus().equals("0")) {
						holder.iv_guanka_status.setImageResource(R.drawable.icon_weikaiqi);
					} else if(list.get(position).getFinishstatus().equals("2")) {
						holder.iv_guanka_status.setImageResource(R.drawable.icon_study_map_jinxinzhong_gray);
					} else if(list.get(position).getFinishstatus().equals("3")) {
						holder.iv_guanka_status.setImageResource(R.drawable.icon_study_map_weitongguo_gray);
					}
					holder.tv_line_color.setBackgroundColor(Color.parseColor("#DDDDDD"));
				}
			} else if (ifGuoQi.equals("0")){
				if(list.get(position).getFinishstatus() != null) {
					// Statuses "1", "2" and "3" show the arrow and give the line its own color
					// with a matching icon. "0" hides the arrow and uses the gray line, in line
					// with the click rule that "0" stages cannot be opened.
					if(list.get(position).getFinishstatus().equals("1")) {
						holder.iv_right_arrow.setVisibility(View.VISIBLE);
						holder.iv_guanka_status.setImageResource(R.drawable.icon_study_map_yiwancheng);
						holder.tv_line_color.setBackgroundColor(Color.parseColor("#4A90E2"));
					} else if(list.get(position).getFinishstatus().equals("0")) {
						holder.iv_right_arrow.setVisibility(View.GONE);
						holder.iv_guanka_status.setImageResource(R.drawable.icon_weikaiqi);
						holder.tv_line_color.setBackgroundColor(Color.parseColor("#DDDDDD"));
					} else if(list.get(position).getFinishstatus().equals("2")) {
						holder.iv_right_arrow.setVisibility(View.VISIBLE);
						holder.iv_guanka_status.setImageResource(R.drawable.icon_study_map_jinxingzhong);
						holder.tv_line_color.setBackgroundColor(Color.parseColor("#16D148"));
					} else if(list.get(position).getFinishstatus().equals("3")) {
						holder.iv_right_arrow.setVisibility(View.VISIBLE);
						holder.iv_guanka_status.setImageResource(R.drawable.icon_study_map_weitongguo);
						holder.tv_line_color.setBackgroundColor(Color.parseColor("#FF7700"));
					}
				}
			}
		}
		// The connecting line is hidden below the last stage
		if(position == list.size() -1) {
			holder.tv_line_color.setVisibility(View.INVISIBLE);
			VdsAgent.onSetViewVisibility(holder.tv_line_color, View.INVISIBLE);
		} else {
			holder.tv_line_color.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(holder.tv_line_color, View.VISIBLE);
		}
		// A null or empty course list leaves the nested ListView without an adapter.
		holder.lv_guanka.setAdapter(null);
		if(list.get(position).getCourseList() != null) {
			if(list.get(position).getCourseList().size() > 0) {
				// A new content adapter is built on every bind, so a recycled nested list always
				// shows the courses of the stage now bound.
				adapter = new StudyMapGuanKaContentAdapter(activity,list.get(position).getCourseList());
				holder.lv_guanka.setAdapter(adapter);
			}
		}
		// Both listeners capture the final position, and they are set again on each bind so a
		// recycled row points at its new stage.
		holder.lv_guanka.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Instrumented
			@Override
			public void onItemClick(AdapterView<?> data, View arg1, int arg2, long arg3) {
				VdsAgent.onItemClick(this, data, arg1, arg2, arg3);
				NBSActionInstrumentation.onItemClickEnter(arg1, arg2, this);
				// A course tap opens the stage screen rather than a single course; the tapped
				// course index arg2 is not used.
				if(ifGuoQi != null) {
					if (ifGuoQi.equals("0")) {
						if(list.get(position).getFinishstatus() != null) {
							if (!list.get(position).getFinishstatus().equals("0")) {
								// mapId and title come from the constructor; stageid and
								// stagetitle come from the stage at the captured position.
								Intent intent = new Intent(activity, StudyMapListActivity.class);
								intent.putExtra("mapId", mapId);
								intent.putExtra("stageid",list.get(position).getStageid());
								intent.putExtra("mapstage", title);
								intent.putExtra("stagetitle", list.get(position).getStagetitle());
								activity.startActivity(intent);
							}
						}
					}
				}
				NBSActionInstrumentation.onItemClickExit();
			}
		});

		// Tapping the row itself runs the same check and launch as tapping a course.
		groupView.setOnClickListener(new View.OnClickListener() {
			@Instrumented
			@Override
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				NBSActionInstrumentation.onClickEventEnter(view, this);
				if(ifGuoQi != null) {
					if (ifGuoQi.equals("0")) {
						if(list.get(position).getFinishstatus() != null) {
							if (!list.get(position).getFinishstatus().equals("0")) {
								Intent intent = new Intent(activity, StudyMapListActivity.class);
								intent.putExtra("mapId", mapId);
								intent.putExtra("stageid",list.get(position).getStageid());
								intent.putExtra("mapstage", title);
								intent.putExtra("stagetitle", list.get(position).getStagetitle());
								activity.startActivity(intent);
							}
						}
					}
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		return groupView;
	}

	class ViewHolder {
		ListView lv_guanka;
		ImageView iv_guanka_status;
		TextView tv_guanka_name;
		TextView tv_line_color;
		ImageView iv_right_arrow;
	}

}
