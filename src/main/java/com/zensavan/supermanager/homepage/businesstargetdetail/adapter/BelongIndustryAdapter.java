/*
 * Shows industry completion entries in the same item_belong_industry_branch row layout used for
 * branches, labelling each row with industryName instead of name. The list passed in is stored as
 * is, so changes made by the caller appear only after a notify call. Clicks on a row reach the
 * listener set through setOnItemClickListener, when one is present.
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
import com.zensavan.supermanager.homepage.businesstargetdetail.bean.IndustryRateBean;

import java.util.List;

public class BelongIndustryAdapter extends RecyclerView.Adapter<BelongIndustryAdapter.ViewHolder> {

    private Context mContext;
    private List<IndustryRateBean.DataBean> list;
    private OnItemClickListener<IndustryRateBean.DataBean> onItemClickListener;

    public BelongIndustryAdapter(Context context, List<IndustryRateBean.DataBean> list) {
        mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_belong_industry_branch, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Uses the holder's own position and returns early when it is negative or past the end, so
        // a stale or detached holder is left as it was.
        final int p = holder.getAdapterPosition();
        if (p < 0 || p >= list.size()) {
            return;
        }

        final IndustryRateBean.DataBean dataBean = list.get(p);
        holder.tv_content.setText(StringUtils.checkString(dataBean.industryName));
        holder.tv_finish.setText("已完成" + StringUtils.checkString(dataBean.finished, "0") + "万");
        // Target text is built the same way with a leading "/目标" (target), so finished "8" and
        // target "20" read "已完成8万" next to "/目标20万".
        holder.tv_target.setText("/目标" + StringUtils.checkString(dataBean.target,"0") + "万");
        holder.tv_percent.setText(StringUtils.checkString(dataBean.finishedRate, "0") + "%");

        // Position and entry are frozen at bind time in this handler; the null check runs per
        // click, so clicks before any listener is set are ignored.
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

    public void setOnItemClickListener(OnItemClickListener<IndustryRateBean.DataBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
