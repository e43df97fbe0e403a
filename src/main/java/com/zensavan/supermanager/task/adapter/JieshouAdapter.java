/*
 * Lists received tasks, one row each, with the task name, its date and a status area that shows
 * either a status icon or a feedback link. Rows reuse their views through ViewHolder, and the
 * feedback link opens FankuiActivity for that row's task.
 */
package com.zensavan.supermanager.task.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.task.FankuiActivity;
import com.zensavan.supermanager.task.bean.FabuRecive;

import java.util.ArrayList;

public class JieshouAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<FabuRecive> list;
	public JieshouAdapter(Activity activity,ArrayList<FabuRecive> list){
		this.activity=activity;
		this.list=list;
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
		if(convertView==null){
			convertView=LayoutInflater.from(activity).inflate(R.layout.task_jieshou_item, null);
			holder=new ViewHolder();
			holder.tv_jieshoutask_name=(TextView) convertView.findViewById(R.id.tv_jieshoutaskname);
			holder.tv_jieshoutask_time=(TextView) convertView.findViewById(R.id.tv_jieshoutime);
			holder.iv_ifqueren=(ImageView) convertView.findViewById(R.id.iv_ifqueren);
			holder.tv_fankui=(TextView) convertView.findViewById(R.id.tv_fankui);

			convertView.setTag(holder);

		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Rows are recycled, so a blank name or date clears the text the reused view showed.
		if(list.get(position).getTaskname()!=null&&!"".equals(list.get(position).getTaskname().trim())){
			holder.tv_jieshoutask_name.setText(list.get(position).getTaskname());
		}else{
			holder.tv_jieshoutask_name.setText("");
		}
		if(list.get(position).getCreatedate()!=null&&!"".equals(list.get(position).getCreatedate().trim())){
			holder.tv_jieshoutask_time.setText(list.get(position).getCreatedate());
		}else{
			holder.tv_jieshoutask_time.setText("");
		}
		//0:未确认 1:已确认
		//isfinish=0;未完成,isfinish=1;已完成
		if(list.get(position).getIsconfirm()!=null&&!"".equals(list.get(position).getIsconfirm().trim())){
			//isconfirm=1;已确认
			if(list.get(position).getIsconfirm().equals("1")){
				// When isfinish is null or blank, the icon and the link keep the visibility the
				// reused view already had.
				if(list.get(position).getIsfinish()!=null&&!"".equals(list.get(position).getIsfinish().trim())){
					if(list.get(position).getIsfinish().equals("1")){
						holder.iv_ifqueren.setVisibility(View.VISIBLE);
						holder.tv_fankui.setVisibility(View.GONE);
						holder.iv_ifqueren.setImageResource(R.drawable.wancheng);
					}else{
						holder.iv_ifqueren.setVisibility(View.GONE);
						holder.tv_fankui.setVisibility(View.VISIBLE);
					}
				}
			}
			//isconfirm=0,未确认
			if(list.get(position).getIsconfirm().equals("0")){
				holder.iv_ifqueren.setVisibility(View.VISIBLE);
				holder.tv_fankui.setVisibility(View.GONE);
				holder.iv_ifqueren.setImageResource(R.drawable.unconfirmed_task);
			}
		}
		// The listener is replaced on every bind, so a recycled view opens the task of the
		// position it now shows, not the one it was created for.
		holder.tv_fankui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(activity, FankuiActivity.class);
				intent.putExtra("taskid",list.get(position).getTaskid());
				activity.startActivity(intent);
			}
		});
		
		return convertView;
	}
	/**
	 * Holds the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder{
		TextView tv_jieshoutask_name;//任务名称
		TextView tv_jieshoutask_time;//发布时间
		ImageView iv_ifqueren;//是否确认
		TextView tv_fankui;//反馈
	}
	

}
