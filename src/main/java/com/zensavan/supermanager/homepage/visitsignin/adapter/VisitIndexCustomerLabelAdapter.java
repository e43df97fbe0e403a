/*
 * Shows customer label groups, one row per group with its type name above a flow layout of label
 * chips. Each row merges the group's labelListMANAGER entries and then its labelListBI entries
 * into one chip list, and shows the no-data text instead of the flow layout when both are null or
 * empty. Each view holder owns its chip list and a TagAdapter built once over that list, so
 * binding refills the list in place and then calls notifyDataChanged to redraw the chips.
 */
package com.zensavan.supermanager.homepage.visitsignin.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flowlayout.FlowLayout;
import com.flowlayout.TagAdapter;
import com.flowlayout.TagFlowLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visitsignin.bean.VisitIndexCustomerLabelBean;

import java.util.ArrayList;
import java.util.List;

public class VisitIndexCustomerLabelAdapter extends RecyclerView.Adapter<VisitIndexCustomerLabelAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference; getItemCount reads its size, so it must not be null.
     */
    private List<VisitIndexCustomerLabelBean.DataBean.LabelListDTOSBean> list;

    public VisitIndexCustomerLabelAdapter(Context context, List<VisitIndexCustomerLabelBean.DataBean.LabelListDTOSBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_visit_index_customer_label,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Position is the one passed in for this bind.
        int position = i;
        // A position outside the list leaves the row showing whatever it held before.
        if (position >= 0 && position < list.size()) {
            VisitIndexCustomerLabelBean.DataBean.LabelListDTOSBean dataBean = list.get(position);
            holder.tv_label_name.setText(dataBean.labelTypeName);
            // Clearing first keeps chips from the row this holder showed earlier out of the new
            // row.
            holder.showLabelList.clear();
            if (dataBean.labelListMANAGER != null && !dataBean.labelListMANAGER.isEmpty()) {
                // Manager labels are appended before BI labels, so MANAGER [a, b] and BI [c] give
                // the chips a, b, c in that order.
                for (int i1 = 0; i1 < dataBean.labelListMANAGER.size(); i1++) {
                    VisitIndexCustomerLabelBean.ShowLabelList showLabelList = new VisitIndexCustomerLabelBean.ShowLabelList();
                    showLabelList.childLabelName = dataBean.labelListMANAGER.get(i1);
                    holder.showLabelList.add(showLabelList);
                }
            }
            if (dataBean.labelListBI != null && !dataBean.labelListBI.isEmpty()) {
                for (int i1 = 0; i1 < dataBean.labelListBI.size(); i1++) {
                    VisitIndexCustomerLabelBean.ShowLabelList showLabelList = new VisitIndexCustomerLabelBean.ShowLabelList();
                    showLabelList.childLabelName = dataBean.labelListBI.get(i1);
                    holder.showLabelList.add(showLabelList);
                }
            }
            // Visibility is set in both branches because a recycled holder may come from a row
            // that was in the other state.
            if(holder.showLabelList.isEmpty()){
                holder.flowlayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.flowlayout, View.GONE);
                holder.tv_no_data.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_no_data, View.VISIBLE);
            }else {
                holder.flowlayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.flowlayout, View.VISIBLE);
                holder.tv_no_data.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_no_data, View.GONE);
            }
            // The TagAdapter wraps the very list just refilled, so this call is what makes the
            // flow layout show the new chips.
            holder.tagAdapter.notifyDataChanged();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_label_name;
        TagFlowLayout flowlayout;
        TextView tv_no_data;
        /**
         * Must stay the same instance for the holder's life: the TagAdapter below receives this
         * reference once, and bind only clears and refills it.
         */
        List<VisitIndexCustomerLabelBean.ShowLabelList> showLabelList = new ArrayList<>();
        TagAdapter tagAdapter;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_label_name = itemView.findViewById(R.id.tv_label_name);
            flowlayout = itemView.findViewById(R.id.flowlayout);
            tv_no_data = itemView.findViewById(R.id.tv_no_data);
            // Built once per holder; each getView inflates a fresh chip with the flow layout as
            // parent but not attached to it, then sets its text.
            tagAdapter = new TagAdapter<VisitIndexCustomerLabelBean.ShowLabelList>(showLabelList) {
                @Override
                public View getView(FlowLayout parent, int position, VisitIndexCustomerLabelBean.ShowLabelList showLabelList) {
                    TextView textView = (TextView) LayoutInflater.from(context)
                            .inflate(R.layout.item_flowlayout, flowlayout, false);
                    textView.setText(showLabelList.childLabelName);
                    return textView;
                }
            };
            flowlayout.setAdapter(tagAdapter);
        }
    }
}
