/*
 * Shows one row per branch with its completed amount, target and reach rate, each amount followed
 * by a unit string fixed at construction. onBindViewHolder fills the row layout shared with the
 * group and personal lists. It then attaches a click listener that hands the row's position and
 * record to an optional OnItemClickListener. That listener is set separately through
 * setOnItemClickListener and may be null, in which case a tap only passes through the analytics
 * calls.
 */
package com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.bean.CheckBelongIronArmyServiceTargetListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class CheckBelongIronArmyBranchListAdapter extends RecyclerView.Adapter<CheckBelongIronArmyBranchListAdapter.ViewHolder> {

    private Context context;
    private List<CheckBelongIronArmyServiceTargetListBean.BranchKpiList> list;
    /**
     * Appended raw after the finish and target values, so callers pass a non-null string; Java
     * concatenation would print a null unit as "null".
     */
    private String unit;

    private OnItemClickListener<CheckBelongIronArmyServiceTargetListBean.BranchKpiList> onItemClickListener;


    public CheckBelongIronArmyBranchListAdapter(Context context, List<CheckBelongIronArmyServiceTargetListBean.BranchKpiList> list
            , String unit) {
        this.context = context;
        this.list = list;
        this.unit = unit;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_check_belong_ironarmy_branch_group_ironarmy_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The adapter position, not the bind argument, is range-checked. A value of -1 or one past
        // the end skips binding entirely.
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0 || adapterPosition >= list.size()) {
            return;
        }
        CheckBelongIronArmyServiceTargetListBean.BranchKpiList branchKpiList = list.get(adapterPosition);

        holder.tv_name.setText(StringUtils.checkString(branchKpiList.fbname));
        // With unit "单" the three fields read as 已完成<finish>单, /目标<target>单 and <rate>%. The rate
        // is displayed as received and is not computed from finish and target.
        holder.tv_finish.setText("已完成" + StringUtils.checkString(branchKpiList.finish, "0") + unit);
        holder.tv_target.setText("/目标" + StringUtils.checkString(branchKpiList.target, "0") + unit);
        holder.tv_reach_rate.setText(StringUtils.checkString(branchKpiList.rate, "0") + "%");

        // A new listener replaces the old one on each bind. It captures the bind-time
        // adapterPosition and record, so a click reports those values until the row is rebound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The enter and exit calls bracket the user callback, so whatever the listener
                // does falls inside that recorded click event.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, adapterPosition, branchKpiList);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener<CheckBelongIronArmyServiceTargetListBean.BranchKpiList> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_finish;
        TextView tv_target;
        TextView tv_reach_rate;

        public ViewHolder(View view) {
            super(view);

            tv_name = view.findViewById(R.id.tv_name);
            tv_finish = view.findViewById(R.id.tv_finish);
            tv_target = view.findViewById(R.id.tv_target);
            tv_reach_rate = view.findViewById(R.id.tv_reach_rate);
        }
    }
}
