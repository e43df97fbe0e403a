/*
 * Binds KPI rows for a RecyclerView, showing each item's name, unit, finish value and a line of
 * extra text chosen by its symbol code. onBindViewHolder formats the finish value differently when
 * the unit is 万, and it resets the extra text before filling it because holders are recycled
 * between rows. Taps are passed, with the bound position and item, to a listener set through
 * setOnItemClickListener, which may be set before or after binding since it is read at click time.
 */
package com.zensavan.supermanager.serviceprovider.homepage.adapter;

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

public class MyDevelopInfoAdapter extends RecyclerView.Adapter<MyDevelopInfoAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference from the caller and must be non-null; changes to it need a notify call to
     * show.
     */
    private List<HomePageKpiBean.Kpi> list;
    private OnItemClickListener<HomePageKpiBean.Kpi> onItemClickListener;

    public MyDevelopInfoAdapter(Context context, List<HomePageKpiBean.Kpi> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_develop_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Guards against a position outside the list, e.g. after the list shrank without a notify;
        // the row then keeps its old content.
        if (position < 0 || position >= list.size()) {
            return;
        }

        HomePageKpiBean.Kpi data = list.get(position);

        holder.tv_name.setText(StringUtils.checkString(data.name));

        // When unit is empty, tv_unit is cleared and tv_finish shows the finish value with "0" as
        // the fallback.
        holder.tv_unit.setText(StringUtils.checkString(data.unit));
        // With unit 万, a finish containing a dot goes through FormatUtils.formatPrice, a whole
        // value such as "12" is shown as is, and an empty one shows "0"; any other unit shows the
        // finish with "0" passed as its fallback.
        if ("万".equals(data.unit)) {
            if (!TextUtils.isEmpty(data.finish)) {
                if (data.finish.contains(".")) {
                    holder.tv_finish.setText(FormatUtils.formatPrice(data.finish));
                } else {
                    holder.tv_finish.setText(data.finish);
                }
            } else {
                holder.tv_finish.setText("0");
            }
        } else {
            holder.tv_finish.setText(StringUtils.checkString(data.finish, "0"));
        }

        // Cleared first so a recycled holder does not keep the previous row's text when this
        // symbol matches no case.
        holder.tv_percent.setText("");
        if (!TextUtils.isEmpty(data.symbol)) {
            // Codes 120201/120204 show a percentage, with "0%" as the fallback. Codes
            // 120202/120203 show a member-store count. Any other code, or an empty symbol, leaves
            // tv_percent empty.
            switch (data.symbol) {
                case "120201":
                case "120204":
                    // E.g. finishPercentage "35%" gives 超过35%的小伙伴.
                    holder.tv_percent.setText("超过" + StringUtils.checkString(data.finishPercentage, "0%") + "的小伙伴");
                    break;
                case "120202":
                case "120203":
                    // E.g. tradeCustNum "8" gives 交易会员店8家.
                    holder.tv_percent.setText("交易会员店" + StringUtils.checkString(data.tradeCustNum) + "家");
                    break;
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (onItemClickListener != null) {
                    // Receives the position captured at bind time, not the holder's current
                    // adapter position.
                    onItemClickListener.onClick(view, position, data);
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
}
