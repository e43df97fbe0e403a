/*
 * Binds each backlog detail item to a list row that shows its text and, when one is set, its
 * warning time. Ticking a row's check box opens one shared, non-cancelable confirm dialog. OK
 * calls complete, which sends the item id to the server; on an ok reply the id goes to the
 * handler, which removes that row and refreshes the list. The edit icon opens
 * EditBacklogDetailActivity for a result, passing the item's fields. The list is kept by
 * reference, so removals also change the caller's list.
 */
package com.zensavan.supermanager.homepage.backlog.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.backlog.BacklogDetailActivity;
import com.zensavan.supermanager.homepage.backlog.EditBacklogDetailActivity;
import com.zensavan.supermanager.homepage.backlog.bean.Backlogdetail;
import com.zensavan.supermanager.homepage.backlog.bean.CompleteBean;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BacklogDetailAdapter extends BaseAdapter {

	/**
	 * Supplies the inflater context, the progress bar calls and startActivityForResult for the
	 * edit screen.
	 */
	private BacklogDetailActivity activity;
	private ArrayList<Backlogdetail> list;
	/**
	 * Built once and reused by every row; setCancelable(false) stops the back key from closing it,
	 * so it ends only through OK or cancel.
	 */
	private AlertDialog dialog;
	

	
	public BacklogDetailAdapter(BacklogDetailActivity activity,
			ArrayList<Backlogdetail> list) {
		super();
		this.activity = activity;
		this.list = list;
		dialog = new AlertDialog.Builder(activity).setCancelable(false)
				.create();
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
		// The position doubles as the id, so ids shift when the handler removes a row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final Backlogdetail item = list.get(position);
		// Child views are inflated and looked up only for a new row; a recycled row reuses the
		// holder stored as the view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.homepage_item_backlogdetail, null);
			viewHolder = new ViewHolder();
			viewHolder.backlog_detail_content = (TextView) convertView
					.findViewById(R.id.backlogdetail_content);
			viewHolder.backlog_detail_edit = (ImageView) convertView
					.findViewById(R.id.backlogdetail_edit);
			viewHolder.ll_clockstatus = (LinearLayout) convertView
					.findViewById(R.id.ll_clockstatus);
			viewHolder.tv_clocktime = (TextView) convertView
					.findViewById(R.id.tv_clocktime);
			viewHolder.backlogdetail_ck = (CheckBox) convertView
					.findViewById(R.id.backlogdetail_ck);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A warning time that is null or only blanks, such as "  ", hides the clock row. Both
		// branches set visibility because a recycled view may still carry the previous row's
		// state.
		if (item.getWarnTime() != null && !"".equals(item.getWarnTime().trim())) {
			viewHolder.ll_clockstatus.setVisibility(View.VISIBLE);
			viewHolder.tv_clocktime.setText(item.getWarnTime());
		} else {
			viewHolder.ll_clockstatus.setVisibility(View.GONE);
		}
		if (item.getContent() != null && !"".equals(item.getContent().trim())) {
			viewHolder.backlog_detail_content.setText(item.getContent());
		} else {
			// Cleared rather than skipped, so a recycled row does not keep its earlier text.
			viewHolder.backlog_detail_content.setText("");
		}
		// Final copy so the anonymous listeners can reach this row's holder.
		final ViewHolder checkHolder=viewHolder;
		// Listeners are set on every bind, so a recycled view always acts on the item it now
		// shows.
		viewHolder.backlogdetail_ck
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.show();
						// Set after show() so the custom layout replaces the content the
						// AlertDialog sets up on showing; the two buttons are then looked up in
						// that window.
						dialog.setContentView(R.layout.dialog_ifcomplete);
						final Window window = dialog.getWindow();
						TextView ok_btn_layout = (TextView) window
								.findViewById(R.id.ok_layout);
						ok_btn_layout
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// Only sends the request; the row disappears later, and
										// only if the reply is ok.
										complete(item.getId(),position);
										dialog.dismiss();
										// The box is unticked on both OK and cancel, so it never
										// stays ticked while the request runs or after it.
										checkHolder.backlogdetail_ck.setChecked(false);
									}
								});
						TextView cancle_btn_layout = (TextView) window
								.findViewById(R.id.cancle_layout);
						cancle_btn_layout
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										dialog.dismiss();
										checkHolder.backlogdetail_ck.setChecked(false);
									}
								});
					}
				});

		viewHolder.backlog_detail_edit
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity,
								EditBacklogDetailActivity.class);
						intent.putExtra("content", item.getContent());
						intent.putExtra("id", item.getId());
						// The warning time and warning flag are added only when non-blank, so
						// otherwise the edit screen gets no such extras.
						if (item.getWarnTime() != null && !"".equals(item.getWarnTime().trim())) {
							intent.putExtra("warningtime", item.getWarnTime());
						}
						if (item.getIsWarning() != null && !"".equals(item.getIsWarning().trim())) {
							intent.putExtra("iswarning", item.getIsWarning());
						}
						// Request code 3 marks this edit when the result comes back to the
						// activity's onActivityResult.
						activity.startActivityForResult(intent, 3);
					}
				});

		return convertView;
	}

	class ViewHolder {
		TextView backlog_detail_content;
		ImageView backlog_detail_edit;
		LinearLayout ll_clockstatus;
		TextView tv_clocktime;
		CheckBox backlogdetail_ck;
	}

	/**
	 * Removes the row whose item id arrives in msg.obj and refreshes the list. It runs on the
	 * looper of the thread that created the adapter.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The row is looked up by id, because earlier removals may have shifted positions.
			String id = (String) msg.obj;
			// Only the first matching row is removed; if none matches, the list is unchanged but
			// the refresh still runs.
			for (int i = 0; i < list.size(); i++) {
				if (id.equals(list.get(i).getId())) {
					list.remove(i);
					break;
				}
			}
			notifyDataSetChanged();
		}
	};

	/**
	 * Asks the server to finish the item with this id. On an ok reply the row with this id is
	 * removed through the handler. The progress bar is hidden on every reply. A null or not-ok
	 * reply changes nothing else.
	 */
	public void complete(final String id, final int position) {
		activity.showProgressBar();
		new OptData<CompleteBean>(activity)
				.readData(new QueryData<CompleteBean>() {
					@Override
					public String callData() {
						HttpNetRequest httpNetRequest = new HttpNetRequest(activity);
						Map<String, Object> values = new HashMap<String, Object>();
						values.put("id", id);
						values.put("userid", "123");
						// The connects result is returned to OptData together with the
						// CompleteBean.class token passed below.
						return httpNetRequest.connects(Urls.url_completebacklog, Urls.setdatas(values, activity));
					}

					@Override
					public void showData(CompleteBean t) {
						activity.hideProgressBar();
						if (null != t) {
							if (t.isok()) {
								// The removal is routed through a handler message rather than
								// editing the list here, so it runs on the handler's looper.
								Message message = new Message();
								message.obj = id;
								handler.sendMessage(message);
							}
						}
					}
				}, CompleteBean.class);
	}

}
