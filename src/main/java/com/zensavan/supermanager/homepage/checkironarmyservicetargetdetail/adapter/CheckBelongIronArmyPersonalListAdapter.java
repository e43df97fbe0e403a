/*
 * Lists individual army members with their completed amount, target and reach rate, reusing the
 * branch/group row layout plus a right-arrow image. Two constructor strings shape every row: unit
 * is appended to the amounts, and symbol decides whether rows show the arrow and accept taps. As
 * in the group list, a record flagged "1" becomes a catch-all row with only its completed amount
 * shown. Each other row's name falls back from armyName to armyEmpno. Taps go to an optional
 * OnItemClickListener with the bind-time position and record.
 */
package com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class CheckBelongIronArmyPersonalListAdapter extends RecyclerView.Adapter<CheckBelongIronArmyPersonalListAdapter.ViewHolder> {

    private Context context;
    private List<CheckBelongIronArmyServiceTargetListBean.ArmyKpiList> list;
    private String unit;
    /**
     * Compared against two fixed codes on every bind. It is set once in the constructor, so the
     * result is the same for all rows.
     */
    private String symbol;
    private OnItemClickListener<CheckBelongIronArmyServiceTargetListBean.ArmyKpiList> onItemClickListener;


    public CheckBelongIronArmyPersonalListAdapter(Context context, List<CheckBelongIronArmyServiceTargetListBean.ArmyKpiList> list
            , String unit, String symbol) {
        this.context = context;
        this.list = list;
        this.unit = unit;
        this.symbol = symbol;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_check_belong_ironarmy_branch_group_ironarmy_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Uses the holder's adapter position. If that is -1 or out of range, the method returns
        // before touching any view.
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0 || adapterPosition >= list.size()) {
            return;
        }

        // Only these two symbol values make rows tappable: the arrow is shown and the item view is
        // enabled. Any other value, including null, makes the arrow INVISIBLE, which keeps its
        // space. It also disables the item view, so the click listener attached below does not
        // fire.
        if ("400201".equals(symbol) || "400213".equals(symbol)) {
            holder.iv_right.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(true);
        } else {
            holder.iv_right.setVisibility(View.INVISIBLE);
            holder.itemView.setEnabled(false);
        }

        CheckBelongIronArmyServiceTargetListBean.ArmyKpiList armyKpiList = list.get(adapterPosition);

        if (!TextUtils.isEmpty(armyKpiList.flag)) {
            if (armyKpiList.flag.equals("1")) {
                holder.tv_name.setText("其他");
                // Hides reach and target for the catch-all row. The other branches set them
                // VISIBLE again because rows are recycled.
                holder.ll_reach.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.ll_reach, View.GONE);
                holder.tv_target.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_target, View.GONE);
            } else {

                // A non-empty armyName is used as-is. Otherwise the name falls back to armyEmpno,
                // passed through checkString with no explicit fallback.
                if (!TextUtils.isEmpty(armyKpiList.armyName)) {
                    holder.tv_name.setText(armyKpiList.armyName);
                } else {
                    holder.tv_name.setText(StringUtils.checkString(armyKpiList.armyEmpno));
                }
                holder.ll_reach.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.ll_reach, View.VISIBLE);
                holder.tv_target.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_target, View.VISIBLE);
                holder.tv_target.setText("/目标" + StringUtils.checkString(armyKpiList.target, "0") + unit);
                holder.tv_reach_rate.setText(StringUtils.checkString(armyKpiList.rate, "0") + "%");
            }

        } else {
            // A missing or empty flag is rendered the same as a flag other than "1".
            if (!TextUtils.isEmpty(armyKpiList.armyName)) {
                holder.tv_name.setText(armyKpiList.armyName);
            } else {
                holder.tv_name.setText(StringUtils.checkString(armyKpiList.armyEmpno));
            }
            holder.ll_reach.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.ll_reach, View.VISIBLE);
            holder.tv_target.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_target, View.VISIBLE);
            holder.tv_target.setText("/目标" + StringUtils.checkString(armyKpiList.target, "0") + unit);
            holder.tv_reach_rate.setText(StringUtils.checkString(armyKpiList.rate, "0") + "%");
        }

        // Set for every row type, catch-all rows included. It uses "0" as checkString's fallback
        // and appends the constructor's unit.
        holder.tv_finish.setText("已完成" + StringUtils.checkString(armyKpiList.finish, "0") + unit);

        // Attached even when the item view was disabled above. It captures adapterPosition and the
        // record at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, adapterPosition, armyKpiList);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * May be called before or after binding, because each click reads the field when it happens.
     */
    public void setOnItemClickListener(OnItemClickListener<CheckBelongIronArmyServiceTargetListBean.ArmyKpiList> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_finish;
        TextView tv_target;

        LinearLayout ll_reach;

        TextView tv_reach_rate;

        ImageView iv_right;

        public ViewHolder(View view) {
            super(view);

            tv_name = view.findViewById(R.id.tv_name);
            tv_finish = view.findViewById(R.id.tv_finish);
            tv_target = view.findViewById(R.id.tv_target);
            tv_reach_rate = view.findViewById(R.id.tv_reach_rate);
            ll_reach = view.findViewById(R.id.ll_reach);
            iv_right = view.findViewById(R.id.iv_right);
        }
    }
}
