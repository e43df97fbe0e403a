/*
 * Lists platform or company entries, each with its name, finished amount, target and completion
 * rate, in the item_belong_platform layout. BelongPlatformAreaAdapter creates one of these inside
 * each of its rows and refills the list it passed in before calling notifyDataSetChanged, which
 * works because this adapter keeps that list object rather than a copy. Clicks are handed to the
 * optional listener with the view, position and entry.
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
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.businesstargetdetail.bean.BranchPlatformRankListBean;

import java.util.List;

public class BelongPlatformAdapter extends RecyclerView.Adapter<BelongPlatformAdapter.ViewHolder> {

    private Context mContext;
    private List<BranchPlatformRankListBean.DataBean> list;
    private OnItemClickListener<BranchPlatformRankListBean.DataBean> onItemClickListener;

    public BelongPlatformAdapter(Context context, List<BranchPlatformRankListBean.DataBean> list) {
        mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_belong_platform, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding skips holders whose adapter position is outside the list, such as -1 after
        // removal, rather than indexing out of range.
        final int p = holder.getAdapterPosition();
        if (p < 0 || p >= list.size()) {
            return;
        }

        final BranchPlatformRankListBean.DataBean dataBean = list.get(p);
        holder.tv_content.setText(StringUtils.checkString(dataBean.name));
        holder.tv_finish.setText("已完成" + StringUtils.checkString(dataBean.finished, "0") + "万");
        holder.tv_target.setText("/目标" + StringUtils.checkString(dataBean.target,"0") + "万");
        // finishedRate gets a "%" suffix and "0" as its fallback, so a rate of "75" shows "75%".
        holder.tv_percent.setText(StringUtils.checkString(dataBean.finishedRate, "0") + "%");

        // Each bind replaces the row's click handler, capturing this bind's position and entry;
        // the listener field is read when the click happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, p, dataBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so it tracks whatever the owner has put into it.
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

    public void setOnItemClickListener(OnItemClickListener<BranchPlatformRankListBean.DataBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
