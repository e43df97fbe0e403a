/*
 * Binds a list of node targets to rows of item_node_target. Each row shows the target text, a
 * reached or not-reached icon and, when reached, the achieved value. The adapter keeps the
 * caller's list by reference, so the caller fills that list and then calls notifyDataSetChanged to
 * refresh the rows.
 */
package com.zensavan.supermanager.homepage.njssignup.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.njssignup.bean.NjsNodeAuditBean;

import java.util.List;

public class NodeTargetAdapter extends RecyclerView.Adapter<NodeTargetAdapter.ViewHolder> {
	private Context context;
	private List<NjsNodeAuditBean.Target> list;

	/**
	 * The list must be non-null because getItemCount reads its size. It is stored, not copied, so
	 * the caller's later changes show after a notify.
	 */
	public NodeTargetAdapter(Context context, List<NjsNodeAuditBean.Target> list) {
		this.context = context;
		this.list = list;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_node_target, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		// A position outside the list leaves the holder as it is.
		if (position >= 0 && position < list.size()) {
			NjsNodeAuditBean.Target target = list.get(position);
			// An isAchieved of "0" sets the value to INVISIBLE, which keeps its space, and shows
			// the substandard icon. An isAchieved of "1" shows the value and the up-to-standard
			// icon. Any other value, empty or null, leaves this holder's icon and value visibility
			// as they were.
			if (!TextUtils.isEmpty(target.isAchieved)) {
				if ("0".equals(target.isAchieved)) {
					holder.tv_reach_value.setVisibility(View.INVISIBLE);
					VdsAgent.onSetViewVisibility(holder.tv_reach_value, View.INVISIBLE);
					holder.iv_status.setImageResource(R.drawable.icon_substandard);
				} else if ("1".equals(target.isAchieved)) {
					holder.tv_reach_value.setVisibility(View.VISIBLE);
					VdsAgent.onSetViewVisibility(holder.tv_reach_value, View.VISIBLE);
					holder.iv_status.setImageResource(R.drawable.icon_uptostandard);
					holder.tv_reach_value.setText(StringUtils.checkString(target.achievedValue));
				}
			}
			holder.tv_name.setText(StringUtils.checkString(target.targetContext));
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		//达标状态
		ImageView iv_status;
		//指标内容
		TextView tv_name;
		//达标值
		TextView tv_reach_value;

		public ViewHolder(View itemView) {
			super(itemView);
			iv_status = itemView.findViewById(R.id.iv_status);
			tv_name = itemView.findViewById(R.id.tv_name);
			tv_reach_value = itemView.findViewById(R.id.tv_reach_value);
		}
	}
}
