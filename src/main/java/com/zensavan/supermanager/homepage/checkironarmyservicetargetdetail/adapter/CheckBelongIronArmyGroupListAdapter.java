/*
 * Shows one row per army group with its completed amount, target and reach rate, using the same
 * row layout as the branch list. A unit string from the constructor is appended to the amounts. A
 * record whose flag is "1" becomes a catch-all row with the fixed label for "other": only its
 * completed amount is shown, and target and reach rate are hidden. Taps go to an
 * OnItemClickListener set through setOnItemClickListener, if one is set, along with the bind-time
 * position and record.
 */
package com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.bean.CheckBelongIronArmyServiceTargetListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class CheckBelongIronArmyGroupListAdapter extends RecyclerView.Adapter<CheckBelongIronArmyGroupListAdapter.ViewHolder> {

    private Context context;
    private List<CheckBelongIronArmyServiceTargetListBean.ArmyGroupKpiList> list;
    private String unit;
    /**
     * Null until setOnItemClickListener is called, and checked on every click.
     */
    private OnItemClickListener<CheckBelongIronArmyServiceTargetListBean.ArmyGroupKpiList> onItemClickListener;


    public CheckBelongIronArmyGroupListAdapter(Context context, List<CheckBelongIronArmyServiceTargetListBean.ArmyGroupKpiList> list, String unit) {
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
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0 || adapterPosition >= list.size()) {
            return;
        }
        CheckBelongIronArmyServiceTargetListBean.ArmyGroupKpiList armyGroupKpiList = list.get(adapterPosition);


        // Rows are recycled, so every branch sets the visibility of both ll_reach and tv_target
        // explicitly. Without the VISIBLE calls, a holder last used for a flag "1" row would keep
        // them hidden when it shows a normal group.
        if (!TextUtils.isEmpty(armyGroupKpiList.flag)) {
            if (armyGroupKpiList.flag.equals("1")) {
                // Only the label and visibility change in this case. The target view is GONE, so
                // any text it kept from an earlier bind is not seen.
                holder.tv_name.setText("其他");

                holder.ll_reach.setVisibility(View.GONE);
                // Each setVisibility is followed by a VdsAgent.onSetViewVisibility call that
                // reports the same view and state.
                VdsAgent.onSetViewVisibility(holder.ll_reach, View.GONE);
                holder.tv_target.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_target, View.GONE);
            } else {
                holder.tv_name.setText(StringUtils.checkString(armyGroupKpiList.armyGroupName));
                holder.ll_reach.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.ll_reach, View.VISIBLE);
                holder.tv_target.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_target, View.VISIBLE);
                holder.tv_target.setText("/目标" + StringUtils.checkString(armyGroupKpiList.target, "0") + unit);
                holder.tv_reach_rate.setText(StringUtils.checkString(armyGroupKpiList.rate, "0") + "%");
            }
        } else {
            // A null or empty flag is handled like any flag other than "1": the group name, target
            // and rate are all shown.
            holder.tv_name.setText(StringUtils.checkString(armyGroupKpiList.armyGroupName));
            holder.ll_reach.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.ll_reach, View.VISIBLE);
            holder.tv_target.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_target, View.VISIBLE);
            holder.tv_target.setText("/目标" + StringUtils.checkString(armyGroupKpiList.target, "0") + unit);
            holder.tv_reach_rate.setText(StringUtils.checkString(armyGroupKpiList.rate, "0") + "%");
        }
        // Set for every row, including the flag "1" row, so the completed amount is the one figure
        // a catch-all row always shows.
        holder.tv_finish.setText("已完成" + StringUtils.checkString(armyGroupKpiList.finish, "0") + unit);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (onItemClickListener != null) {
                    // Receives the position and record captured when the row was bound, not a
                    // fresh lookup from the list.
                    onItemClickListener.onClick(v, adapterPosition, armyGroupKpiList);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener<CheckBelongIronArmyServiceTargetListBean.ArmyGroupKpiList> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_finish;
        TextView tv_target;

        LinearLayout ll_reach;

        TextView tv_reach_rate;

        public ViewHolder(View view) {
            super(view);

            tv_name = view.findViewById(R.id.tv_name);
            tv_finish = view.findViewById(R.id.tv_finish);
            tv_target = view.findViewById(R.id.tv_target);
            tv_reach_rate = view.findViewById(R.id.tv_reach_rate);
            ll_reach = view.findViewById(R.id.ll_reach);
        }
    }
}
