/*
 * Fills a RecyclerView with ranking rows from R.layout.item_ranking_list, one row per list entry,
 * showing rank, name, branch name and reach value plus a unit. The list comes in through the
 * constructor and the unit through setUnit. The adapter reads the list on every bind and count
 * call, so the list must not be null. A change to the list only shows after a notify call.
 */
package com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail.bean.RankingListBean;

import java.util.List;

public class RankingListAdapter extends RecyclerView.Adapter<RankingListAdapter.ViewHolder> {


    private Context context;
    private List<RankingListBean.RankingList> list;
    /**
     * Appended as-is to every reach value. If it is still null at bind time, string concatenation
     * adds the text "null", so set it before the list is shown.
     */
    private String unit;

    public RankingListAdapter(Context context, List<RankingListBean.RankingList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ranking_list,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Positions outside the list leave the holder untouched instead of throwing.
        if (position >= 0 && position < list.size()) {
            // Only the last row hides its divider. The else branch must reset it to VISIBLE
            // because a recycled holder may still carry GONE from the last row.
            if(position == list.size() - 1){
                holder.view_line.setVisibility(View.GONE);
                // Reports the same visibility change to the GrowingIO agent, next to the real
                // setVisibility call.
                VdsAgent.onSetViewVisibility(holder.view_line, View.GONE);
            }else {
                holder.view_line.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.view_line, View.VISIBLE);
            }
            RankingListBean.RankingList bean = list.get(position);
            holder.tv_rank.setText(StringUtils.checkString(bean.rank));
            holder.tv_name.setText(StringUtils.checkString(bean.name));
            holder.tv_branch_name.setText(StringUtils.checkString(bean.branchName));
            // The reach value and the unit go into one text, for example "12" with unit "pcs"
            // gives "12pcs".
            holder.tv_reach.setText(StringUtils.checkString(bean.reachValue,"0") + unit);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Looks up the row's views once per holder so that binding does not search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_rank,tv_name,tv_branch_name,tv_reach;

        View view_line;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_rank = itemView.findViewById(R.id.tv_rank);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_branch_name = itemView.findViewById(R.id.tv_branch_name);
            tv_reach = itemView.findViewById(R.id.tv_reach);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }
}
