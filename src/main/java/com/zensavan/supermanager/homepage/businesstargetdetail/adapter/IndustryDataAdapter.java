/*
 * Shows one row per industry in a RecyclerView, each with its target, finished, finishedRate,
 * proportion and historyFinishedRate values, and can show a nested list of sub-industries under a
 * row. Each row's ViewHolder builds its own IndustryDataChildAdapter over a list that the holder
 * owns. Binding refills that list from the bean's children only when the bean's isExpand flag is
 * set. Row clicks go to the listener set through setOnItemClickListener, with the position and
 * bean captured at bind time. The adapter never changes isExpand itself, so a caller that toggles
 * it must get the row rebound before the arrow and nested list change.
 */
package com.zensavan.supermanager.homepage.businesstargetdetail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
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
import com.zensavan.supermanager.homepage.businesstargetdetail.bean.IndustryDataBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class IndustryDataAdapter extends RecyclerView.Adapter<IndustryDataAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied, so changes the owner makes show up after a notify call. It
     * must not be null, since getItemCount calls size on it directly.
     */
    private List<IndustryDataBean.DataBean> list;
    /**
     * Optional; while it is null, a row click runs only the instrumentation calls.
     */
    private OnItemClickListener<IndustryDataBean.DataBean> onItemClickListener;

    public IndustryDataAdapter(Context mContext, List<IndustryDataBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_industry_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Uses the holder's current adapter position instead of the position argument. The range
        // check below skips binding when this is -1 (no position) or past the end, and the row
        // then keeps its previous contents.
        final int adapterPosition = holder.getAdapterPosition();

        if (adapterPosition >= 0 && adapterPosition < list.size()) {

            final IndustryDataBean.DataBean bean = list.get(adapterPosition);

            holder.tv_industry_name.setText(StringUtils.checkString(bean.industryName));
            // Each value goes through checkString with "0" as its second argument and then gets a
            // unit suffix: 万 for the two amounts, % for the three rates below.
            holder.tv_target.setText(StringUtils.checkString(bean.target, "0") + "万");
            holder.tv_reach.setText(StringUtils.checkString(bean.finished, "0") + "万");
            holder.tv_reach_rate.setText(StringUtils.checkString(bean.finishedRate, "0") + "%");
            holder.tv_ratio_date.setText(StringUtils.checkString(bean.proportion, "0") + "%");
            holder.tv_compare_rate.setText(StringUtils.checkString(bean.historyFinishedRate, "0") + "%");

            // A null or empty children list hides both the arrow and the nested list, so only rows
            // with sub-industries show the toggle.
            if (bean.children != null && !bean.children.isEmpty()) {

                holder.iv_down_up.setVisibility(View.VISIBLE);

                if (bean.isExpand) {

                    holder.iv_down_up.setImageResource(R.drawable.icon_black_up);

                    // The holder's list is the same object its child adapter reads, so it is
                    // cleared and refilled in place and then notified; assigning a new list would
                    // leave the child adapter on the old one. Refilling on every bind matters
                    // because holders are reused for different beans.
                    holder.list.clear();
                    holder.list.addAll(bean.children);
                    holder.adapter.notifyDataSetChanged();

                    holder.rv_industry_data_child.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) holder.rv_industry_data_child, View.VISIBLE);

                } else {

                    holder.iv_down_up.setImageResource(R.drawable.icon_black_down);

                    // Collapsing only hides the nested list; the holder's copy of the children
                    // stays until the next expanded bind replaces it.
                    holder.rv_industry_data_child.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) holder.rv_industry_data_child, View.GONE);
                }

            } else {

                holder.iv_down_up.setVisibility(View.GONE);

                holder.rv_industry_data_child.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) holder.rv_industry_data_child, View.GONE);
            }

            // Every bind attaches a new listener, which replaces the one left from the holder's
            // previous bean. The listener captures adapterPosition and bean from this bind, so
            // after inserts or removals without a rebind it reports the old position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);

                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, adapterPosition, bean);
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

    public void setOnItemClickListener(OnItemClickListener<IndustryDataBean.DataBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks up a row's views once and gives each row its own nested RecyclerView with a private
     * child list and adapter, so expanded rows never share data.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_industry_name;
        TextView tv_target;
        TextView tv_reach;
        ImageView iv_down_up;
        TextView tv_reach_rate;
        TextView tv_ratio_date;
        TextView tv_compare_rate;
        RecyclerView rv_industry_data_child;

        List<IndustryDataBean.ChildData> list = new ArrayList<>();
        IndustryDataChildAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_industry_name = itemView.findViewById(R.id.tv_industry_name);
            tv_target = itemView.findViewById(R.id.tv_target);
            tv_reach = itemView.findViewById(R.id.tv_reach);
            iv_down_up = itemView.findViewById(R.id.iv_down_up);
            tv_reach_rate = itemView.findViewById(R.id.tv_reach_rate);
            tv_ratio_date = itemView.findViewById(R.id.tv_ratio_date);
            tv_compare_rate = itemView.findViewById(R.id.tv_compare_rate);
            rv_industry_data_child = itemView.findViewById(R.id.rv_industry_data_child);

            // Focus is turned off so the nested list does not take focus when it becomes visible.
            // Nested scrolling is off so its rows move with the outer list instead of scrolling on
            // their own.
            rv_industry_data_child.setFocusable(false);
            rv_industry_data_child.setFocusableInTouchMode(false);
            rv_industry_data_child.clearFocus();
            rv_industry_data_child.setNestedScrollingEnabled(false);
            // Declares that changes to the adapter's contents do not change the nested view's own
            // size.
            rv_industry_data_child.setHasFixedSize(true);
            rv_industry_data_child.setItemAnimator(new DefaultItemAnimator());
            // The child adapter receives the holder's list object itself, which onBindViewHolder
            // later fills.
            adapter = new IndustryDataChildAdapter(itemView.getContext(), list);
            rv_industry_data_child.setAdapter(adapter);
        }
    }
}
