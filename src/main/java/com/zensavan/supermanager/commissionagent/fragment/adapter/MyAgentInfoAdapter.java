/*
 * Shows a list of KPI entries as rows with a name, a finished value with its unit, and a sentence
 * built from a percentage, and passes row taps to an optional listener. The adapter keeps the very
 * list given to its constructor, so changes the caller makes to that list show up once the
 * RecyclerView is notified. onBindViewHolder picks the displayed value by unit: amounts in "元" are
 * formatted only when they contain a decimal point.
 */
package com.zensavan.supermanager.commissionagent.fragment.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.bean.HomePageKpiBean;
import com.zensavan.supermanager.util.FormatUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class MyAgentInfoAdapter extends RecyclerView.Adapter<MyAgentInfoAdapter.ViewHolder> {

    private Context context;
    /**
     * Must not be null: getItemCount and onBindViewHolder call size() on it directly.
     */
    private List<HomePageKpiBean.Kpi> list;

    /**
     * Stays null until setOnItemClickListener is called, and row taps are ignored until then.
     */
    private OnItemClickListener<HomePageKpiBean.Kpi> onItemClickListener;

    /**
     * Looks up the four text views once, when a row is inflated, so binding does no findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_finish;
        TextView tv_unit;
        TextView tv_percent;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_finish = itemView.findViewById(R.id.tv_finish);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            tv_percent = itemView.findViewById(R.id.tv_percent);
        }
    }

    public MyAgentInfoAdapter(Context context, List<HomePageKpiBean.Kpi> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still applies its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_agent_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An out-of-range position returns early, so a recycled holder keeps the texts and click
        // listener from its previous item.
        if (position < 0 || position >= list.size()) {
            return;
        }
        // Both values are final copies captured by the click listener below, so pos is the
        // position at bind time, not at tap time.
        final int pos = position;
        final HomePageKpiBean.Kpi bean = list.get(position);

        holder.tv_name.setText(StringUtils.checkString(bean.name));
        // Unit and finished value are only set when unit is non-empty. Otherwise both views are
        // cleared.
        if (!TextUtils.isEmpty(bean.unit)) {
            holder.tv_unit.setText(StringUtils.checkString(bean.unit));

            // Example: unit "元" with finish "12.5" goes through FormatUtils.formatPrice, "12" is
            // shown as is, and an empty finish shows "0". Any other non-empty unit shows finish
            // with "0" as the checkString fallback.
            if ("元".equals(bean.unit)) {
                if (!TextUtils.isEmpty(bean.finish)) {
                    if (bean.finish.contains(".")) {
                        holder.tv_finish.setText(FormatUtils.formatPrice(bean.finish));
                    } else {
                        holder.tv_finish.setText(bean.finish);
                    }
                } else {
                    holder.tv_finish.setText("0");
                }
            } else {
                holder.tv_finish.setText(StringUtils.checkString(bean.finish,"0"));
            }
        } else {
            holder.tv_unit.setText("");
            holder.tv_finish.setText("");
        }
        // When finishPercentage is empty, the percent view is cleared.
        if (!TextUtils.isEmpty(bean.finishPercentage)) {
            // Example: finishPercentage "80%" yields "超过80%的小伙伴".
            holder.tv_percent.setText("超过" + StringUtils.checkString(bean.finishPercentage,"0%") + "的小伙伴");
        } else {
            holder.tv_percent.setText("");
        }

        // A new listener is set on every bind and replaces the one left from the row's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (null!=onItemClickListener){
                    onItemClickListener.onClick(v,pos,bean);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener<HomePageKpiBean.Kpi> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
