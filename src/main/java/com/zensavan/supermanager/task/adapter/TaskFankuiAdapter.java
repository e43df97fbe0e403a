/*
 * Shows a task's feedback entries, each row with the entry's date, its text and a delete link. One
 * non-cancelable dialog, created with the adapter, serves every row: the delete link shows it, and
 * its confirm button calls deletetask with that row's id and position. deletetask asks the server
 * to delete the entry and, on success, sends the position to the hosting ReciveTaskDetailActivity
 * through its deletehandler.
 */
package com.zensavan.supermanager.task.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.common.base.BaseBean;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.task.ReciveTaskDetailActivity;
import com.zensavan.supermanager.task.bean.Fankui;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TaskFankuiAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<Fankui> list;
	/**
	 * Built once in the constructor and reused for every delete prompt; setCancelable(false) keeps
	 * the back key from closing it, so only the two buttons dismiss it.
	 */
	private AlertDialog dialog;

	public TaskFankuiAdapter(Activity activity, ArrayList<Fankui> list) {
		this.activity = activity;
		this.list = list;
		dialog = new AlertDialog.Builder(activity).setCancelable(false).create();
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
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_taskfankui, null);
			holder = new ViewHolder();
			holder.tv_fankuitime = (TextView) convertView
					.findViewById(R.id.tv_fankuitime);
			holder.tv_fankuicontent = (TextView) convertView
					.findViewById(R.id.tv_fankuicontent);
			holder.tv_deletetaskfankui=(TextView) convertView.findViewById(R.id.tv_deletefankuitask);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list.get(position).getCreatedate() != null
				&& !"".equals(list.get(position).getCreatedate().trim())) {
			holder.tv_fankuitime.setText(list.get(position).getCreatedate());
		} else {
			holder.tv_fankuitime.setText("");
		}
		if (list.get(position).getContent() != null
				&& !"".equals(list.get(position).getContent().trim())) {
			holder.tv_fankuicontent.setText(list.get(position).getContent());
		} else {
			holder.tv_fankuicontent.setText("");
		}
		holder.tv_deletetaskfankui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// show() comes before setContentView because an AlertDialog installs its own
				// layout when it is first shown, which would replace content set earlier; the
				// buttons are then looked up in the dialog's window.
				dialog.show();
				dialog.setContentView(R.layout.dialog_ifdelete);
				Window window = dialog.getWindow();
				TextView ok_btn_layout = (TextView) window
						.findViewById(R.id.ok_layout);
				// Both listeners are set again on each show, so the confirm button deletes the row
				// whose delete link was tapped last.
				ok_btn_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						deletetask(list.get(position).getId(), position);
						dialog.dismiss();
					}
				});
				TextView cancle_btn_layout = (TextView) window
						.findViewById(R.id.cancle_layout);
				cancle_btn_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
			}
		});
		return convertView;
	}

	/**
	 * Does not touch the list itself. On success it sends the position to the deletehandler of
	 * the ReciveTaskDetailActivity that shows this list.
	 */
	public void deletetask(final String id,final int position) {
		new OptData<BaseBean>(activity).readData(new QueryData<BaseBean>() {

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(activity);
				Map<String, Object> values = new HashMap<String, Object>();
				// Sends the logged-in user's id and the feedback entry's id; the printed line only
				// logs the debug form of these parameters.
				values.put("useid", ManagerApplication.loginUser.userid);
				values.put("id", id);
				System.out.println("删除反馈任务https://op.example/hsm/taskSend/deleteTaskFeedBack"
						+ Urls.setdatasForDebug(values, activity));
				return httpNetRequest.connects(Urls.url_main + "/taskSend/deleteTaskFeedBack",
						Urls.setdatas(values, activity));
			}

			@Override
			public void showData(BaseBean t) {
				// A null or failed reply does nothing, so the row stays and no message is shown.
				if(t!=null){
					if(t.isok()){
						Message msg=new Message();
						// The position is boxed into an Integer; the cast on the following send
						// requires the adapter to have been created with a
						// ReciveTaskDetailActivity, or it throws ClassCastException.
						msg.obj=position;
						((ReciveTaskDetailActivity) activity).deletehandler.sendMessage(msg);
					}
				}
			}
		}, BaseBean.class);
	}

	class ViewHolder {
		TextView tv_fankuitime;
		TextView tv_fankuicontent;
		TextView tv_deletetaskfankui;
	}

}
