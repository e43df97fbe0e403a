/*
 * Binds the sub-industry rows inside an expanded IndustryDataAdapter row and shows six text values
 * for each ChildData, formatted the same way as the parent rows. The parent ViewHolder owns the
 * list and clears, refills and notifies it, while this adapter only reads it.
 */
package com.zensavan.supermanager.homepage.businesstargetdetail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.businesstargetdetail.bean.IndustryDataBean;

import java.util.List;

public class IndustryDataChildAdapter extends RecyclerView.Adapter<IndustryDataChildAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Not copied, so after notifyDataSetChanged this adapter shows whatever the parent holder last
     * put into the list.
     */
    private List<IndustryDataBean.ChildData> childDataList;

    public IndustryDataChildAdapter(Context mContext, List<IndustryDataBean.ChildData> childDataList) {
        this.mContext = mContext;
        this.childDataList = childDataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_industry_data_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Uses the holder's adapter position. When that is -1 or outside the list, nothing is
        // bound and the views keep what they showed before.
        final int adapterPosition = holder.getAdapterPosition();

        if (adapterPosition >= 0 && adapterPosition < childDataList.size()) {

            final IndustryDataBean.ChildData bean = childDataList.get(adapterPosition);

            holder.tv_child_industry_name.setText(StringUtils.checkString(bean.industryName));
            // Amounts get the 万 suffix and rates get the % suffix, with "0" passed to checkString
            // as its second argument, matching the parent row.
            holder.tv_child_target.setText(StringUtils.checkString(bean.target, "0") + "万");
            holder.tv_child_reach.setText(StringUtils.checkString(bean.finished, "0") + "万");
            holder.tv_child_reach_rate.setText(StringUtils.checkString(bean.finishedRate, "0") + "%");
            holder.tv_child_ratio_rate.setText(StringUtils.checkString(bean.proportion, "0") + "%");
            holder.tv_child_compare_rate.setText(StringUtils.checkString(bean.historyFinishedRate, "0") + "%");
        }
    }

    @Override
    public int getItemCount() {

        return childDataList.size();
    }

    /**
     * Caches the six TextViews of one child row; child rows have no click handling.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_child_industry_name;
        TextView tv_child_target;
        TextView tv_child_reach;
        TextView tv_child_reach_rate;
        TextView tv_child_ratio_rate;
        TextView tv_child_compare_rate;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_child_industry_name = itemView.findViewById(R.id.tv_child_industry_name);
            tv_child_target = itemView.findViewById(R.id.tv_child_target);
            tv_child_reach = itemView.findViewById(R.id.tv_child_reach);
            tv_child_reach_rate = itemView.findViewById(R.id.tv_child_reach_rate);
            tv_child_ratio_rate = itemView.findViewById(R.id.tv_child_ratio_rate);
            tv_child_compare_rate = itemView.findViewById(R.id.tv_child_compare_rate);
        }
    }
}
