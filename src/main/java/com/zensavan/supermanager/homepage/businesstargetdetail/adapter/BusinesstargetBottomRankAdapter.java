/*
 * Shows branch or platform ranking entries as read-only rows in the
 * item_businesstarget_bottom_rank layout, each with name, finished amount, target and completion
 * rate. It has no click handling, and it reads the caller's list directly, so updates need a
 * notify call from the owner.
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
import com.zensavan.supermanager.homepage.businesstargetdetail.bean.BranchPlatformRankListBean;

import java.util.List;

public class BusinesstargetBottomRankAdapter extends RecyclerView.Adapter<BusinesstargetBottomRankAdapter.ViewHolder> {

    private Context mContext;
    private List<BranchPlatformRankListBean.DataBean> list;

    public BusinesstargetBottomRankAdapter(Context context, List<BranchPlatformRankListBean.DataBean> list) {
        mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_businesstarget_bottom_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Uses the holder's position and leaves the row unbound when it lies outside the list, for
        // example -1 once the item is gone.
        final int p = holder.getAdapterPosition();
        if (p < 0 || p >= list.size()) {
            return;
        }

        final BranchPlatformRankListBean.DataBean dataBean = list.get(p);
        holder.tv_content.setText(StringUtils.checkString(dataBean.name));
        // Numbers are wrapped in fixed text, "已完成" (completed) before and "万" (ten thousand)
        // after, with "0" passed as the fallback, so finished "3" reads "已完成3万".
        holder.tv_finish.setText("已完成" + StringUtils.checkString(dataBean.finished, "0") + "万");
        holder.tv_target.setText("/目标" + StringUtils.checkString(dataBean.target,"0") + "万");
        holder.tv_percent.setText(StringUtils.checkString(dataBean.finishedRate, "0") + "%");
    }

    @Override
    public int getItemCount() {
        // Row count is the current size of the shared list.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content;
        TextView tv_finish;
        TextView tv_target;
        TextView tv_percent;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_finish = itemView.findViewById(R.id.tv_finish);
            tv_target = itemView.findViewById(R.id.tv_target);
            tv_percent = itemView.findViewById(R.id.tv_percent);
        }
    }
}
