/*
 * Lists the people a task was sent to. Each row shows a name, an organisation and a square avatar
 * with the name's first letter on a colour chosen from the username. The isconform flag, fixed at
 * construction, decides for every row whether a right arrow shows and whether tapping the row
 * opens FankuiRecordActivity with the task id and that person's user id.
 */
package com.zensavan.supermanager.task.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.task.FankuiRecordActivity;
import com.zensavan.supermanager.task.bean.TaskComitDetail;
import com.zensavan.supermanager.util.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskquerendetailAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<TaskComitDetail> list;
	/**
	 * isconform must not be null, since getView and the row click call equals on it for every row.
	 */
	private String taskid,isconform;
    int strokeWidth = 1;// 边框宽度
    int roundRadius = 15;// 圆角半径
    int strokeColor = Color.parseColor("#F7F7F7");// 边框颜色

	public TaskquerendetailAdapter(Activity activity,
			ArrayList<TaskComitDetail> list,String taskid,String isconform) {
		this.activity = activity;
		this.list = list;
		this.taskid=taskid;
		this.isconform=isconform;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.task_item_querendetail, null);
			holder = new ViewHolder();
			holder.tv_querendetail_head = (TextView) convertView
					.findViewById(R.id.tv_querendetail_head);
			holder.tv_querendetail_name = (TextView) convertView
					.findViewById(R.id.tv_querendetail_name);
			holder.tv_querendetail_companyname = (TextView) convertView
					.findViewById(R.id.tv_querendetail_compantname);
			holder.iv_you=(ImageView) convertView.findViewById(R.id.iv_you);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		if (list.get(position).getUsername() != null
				&& !"".equals(list.get(position).getUsername().trim())) {
			holder.tv_querendetail_name.setText(list.get(position).getUsername());
		} else {
			holder.tv_querendetail_name.setText("");
		}
		if (list.get(position).getOrg_name() != null
				&& !"".equals(list.get(position).getOrg_name().trim())) {
			holder.tv_querendetail_companyname.setText(list.get(position).getOrg_name());
		} else {
			holder.tv_querendetail_companyname.setText("");
		}
		 if(isconform.equals("1")){
			 holder.iv_you.setVisibility(View.VISIBLE);
		 }else{
			 // INVISIBLE rather than GONE keeps the arrow's space in the row layout.
			 holder.iv_you.setVisibility(View.INVISIBLE);
		 }
		// A null username becomes the string "null" here, so nameless rows share one colour; the
		// first three returned values are used as red, green and blue.
		List<Integer> rgbColorsList = ColorUtils.getRGBColors(list.get(position).getUsername()+"");   
	        // A new drawable is built on every bind, using the 1-pixel stroke and 15-pixel corner
	        // radius from the fields above.
	        GradientDrawable gd = new GradientDrawable();                                   
	        gd.setColor(Color.rgb(rgbColorsList.get(0), rgbColorsList.get(1), rgbColorsList.get(2)));//设置填充颜色
	        gd.setCornerRadius(roundRadius);//设置半径
	        gd.setStroke(strokeWidth, strokeColor);//设置边框宽度和颜色
	        holder.tv_querendetail_head.setBackgroundDrawable(gd);     
	        // Takes the first character of the username, or nothing when it is null or empty.
	        String username = list.get(position).getUsername();
	        holder.tv_querendetail_head.setText(username != null && username.length() > 0 ? username.charAt(0) + "" : "");
	        // The click listener is reset on each bind, so a recycled row opens the record of the
	        // user it now shows; with isconform other than "1", a tap does nothing.
	        convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(isconform.equals("1")){
						Intent intent=new Intent(activity, FankuiRecordActivity.class);
						intent.putExtra("taskid", taskid);
						intent.putExtra("userid", list.get(position).getUserid());
						activity.startActivity(intent);
					}
				}
			});
		return convertView;
	}

	class ViewHolder {
		TextView tv_querendetail_name;// 人名
		TextView tv_querendetail_head,tv_querendetail_companyname;// 头像
		ImageView iv_you;
	}


}
