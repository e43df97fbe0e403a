/*
 * Binds a list of per-person KPI records into RecyclerView rows, each showing a name, the finished
 * and target amounts with a unit suffix, and a reach rate in percent. The symbol given to the
 * constructor decides for the whole list whether rows can be tapped: only the codes 400201 and
 * 400213 enable the row and show the right arrow. A tap is passed to the listener set through
 * setOnItemClickListener, along with the row position and its record.
 */
package com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail.adapter;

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
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.bean.CheckBelongIronArmyServiceTargetListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class IronArmyPersonalListAdapter extends RecyclerView.Adapter<IronArmyPersonalListAdapter.ViewHolder> {
    private Context context;
    private List<CheckBelongIronArmyServiceTargetListBean.ArmyKpiList> list;
    private OnItemClickListener<CheckBelongIronArmyServiceTargetListBean.ArmyKpiList> onItemClickListener;
    /**
     * Suffix appended to both the finished and the target amounts. For example, finish "12",
     * target "20" and unit "户" give "已完成12户" and "/目标20户".
     */
    private String unit;
    private String symbol;// 指标编码，400201、400213 可点击向下钻取

    public IronArmyPersonalListAdapter(Context context, List<CheckBelongIronArmyServiceTargetListBean.ArmyKpiList> list, String unit, String symbol) {
        this.context = context;
        this.list = list;
        this.unit = unit;
        this.symbol = symbol;
    }

    @NonNull
    @Override
    public IronArmyPersonalListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IronArmyPersonalListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_check_belong_ironarmy_branch_group_ironarmy_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IronArmyPersonalListAdapter.ViewHolder holder, int position) {
        // The adapter position is used for the lookup and is also captured by the click listener
        // below. The range check skips binding when that position is NO_POSITION (-1) or past the
        // end of the list.
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition >= 0 && adapterPosition < list.size()) {
            // The enabled state and the arrow are set on every bind, in both branches, because
            // holders are recycled between rows. A disabled item view does not deliver clicks, so
            // the listener below fires only for the two drill-down codes.
            if ("400201".equals(symbol) || "400213".equals(symbol)) {
                holder.iv_right.setVisibility(View.VISIBLE);
                holder.itemView.setEnabled(true);
            } else {
                holder.iv_right.setVisibility(View.INVISIBLE);
                holder.itemView.setEnabled(false);
            }
            CheckBelongIronArmyServiceTargetListBean.ArmyKpiList armyKpiList = list.get(adapterPosition);
            // Falls back to the employee number when the name is null or empty.
            if (!TextUtils.isEmpty(armyKpiList.armyName)) {
                holder.tv_name.setText(armyKpiList.armyName);
            } else {
                holder.tv_name.setText(StringUtils.checkString(armyKpiList.armyEmpno));
            }
            // Missing values are shown as "0" through the fallback argument to checkString, so an
            // empty finish reads "已完成0" followed by the unit.
            holder.tv_finish.setText("已完成" + StringUtils.checkString(armyKpiList.finish, "0") + unit);
            holder.tv_target.setText("/目标" + StringUtils.checkString(armyKpiList.target, "0") + unit);
            holder.tv_reach_rate.setText(StringUtils.checkString(armyKpiList.rate, "0") + "%");

            // A new listener is set on each bind so that it carries this row's position and
            // record. The item listener is read at click time, so a listener set after binding
            // still receives the clicks.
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
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener<CheckBelongIronArmyServiceTargetListBean.ArmyKpiList> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_finish;
        TextView tv_target;
        TextView tv_reach_rate;
        ImageView iv_right;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_finish = itemView.findViewById(R.id.tv_finish);
            tv_target = itemView.findViewById(R.id.tv_target);
            tv_reach_rate = itemView.findViewById(R.id.tv_reach_rate);
            iv_right = itemView.findViewById(R.id.iv_right);
        }
    }
}
