/*
 * Binds commission records from the caller's list into item_commission_list rows, one record per
 * row. onCreateViewHolder inflates a row, ViewHolder looks up its child views once, and
 * onBindViewHolder fills them from the record at the given position. A flow-amount and
 * profit-share block is shown only for one reward type. The constructor stores the caller's list
 * reference, not a copy, so getItemCount and binding follow later changes to that list, and the
 * caller must notify the adapter after changing it.
 */
package com.zensavan.supermanager.commissionagent.homepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.bean.CommissionListBean;

import java.util.List;

public class CommissionListAdapter extends RecyclerView.Adapter<CommissionListAdapter.ViewHolder> {

    /**
     * Caller-owned list, held by reference; it must not be null, because getItemCount reads its
     * size.
     */
    private List<CommissionListBean.CommissionList> mList;
    private Context mContext;

    public CommissionListAdapter(Context mContext, List<CommissionListBean.CommissionList> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_commission_list,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Guards against positions outside the list; such a row keeps whatever it showed from its
        // previous bind.
        if (i < 0 || i >= mList.size()) {
            return;
        }
        CommissionListBean.CommissionList commissionList = mList.get(i);
        // A rewardType of "2" shows the flow/profit block and any other value, empty included,
        // hides it.
        if (!TextUtils.isEmpty(commissionList.rewardType)) {
            if ("2".equals(commissionList.rewardType)) {
                // Both outcomes set the visibility explicitly because rows are recycled; a row
                // that last showed a type "2" record would otherwise keep the block visible for a
                // different record.
                viewHolder.ll_lsfr.setVisibility(View.VISIBLE);
                // Reports the same visibility change to the GrowingIO agent, so its view tracking
                // matches what is on screen; each setVisibility in this file is paired this way.
                VdsAgent.onSetViewVisibility(viewHolder.ll_lsfr, View.VISIBLE);
                // For example, flowAmount "1200" produces "流水金额 1200元"; "0" is the alternate value
                // given to checkString.
                viewHolder.tv_ls_amount.setText("流水金额 " + StringUtils.checkString(commissionList.flowAmount,"0") + "元");
                // The share is written with the per-ten-thousand sign, so profitProp "35" reads as
                // 35‱, which is 0.35%.
                viewHolder.tv_fr_percent.setText("分润比例 " + StringUtils.checkString(commissionList.profitProp,"0") + "‱");
            } else {
                viewHolder.ll_lsfr.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewHolder.ll_lsfr, View.GONE);
            }
        } else {
            viewHolder.ll_lsfr.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.ll_lsfr, View.GONE);
        }
        // Glide loads the reward-type icon asynchronously into the recycled ImageView and replaces
        // any request that view still had pending.
        Glide.with(mContext).load(commissionList.rewardTypeImg).into(viewHolder.iv_goods_type);
        viewHolder.tv_reward_type.setText(StringUtils.checkString(commissionList.rewardTypeName,"--"));
        viewHolder.tv_goods_name.setText(StringUtils.checkString(commissionList.productName,"--"));
        viewHolder.tv_remark.setText(StringUtils.checkString(commissionList.remark,"--"));
        viewHolder.tv_date.setText(StringUtils.checkString(commissionList.createTime,"--"));
        viewHolder.tv_amount.setText(StringUtils.checkString(commissionList.changeAmount));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the row's child views, looked up once when the row is created, so binding does no
     * repeated findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_goods_type;
        TextView tv_reward_type;
        TextView tv_goods_name;
        TextView tv_remark;
        TextView tv_date;
        TextView tv_amount;
        LinearLayout ll_lsfr;
        TextView tv_ls_amount;
        TextView tv_fr_percent;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_goods_type = itemView.findViewById(R.id.iv_goods_type);
            tv_reward_type = itemView.findViewById(R.id.tv_reward_type);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_remark = itemView.findViewById(R.id.tv_remark);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            ll_lsfr = itemView.findViewById(R.id.ll_lsfr);
            tv_ls_amount = itemView.findViewById(R.id.tv_ls_amount);
            tv_fr_percent = itemView.findViewById(R.id.tv_fr_percent);
        }
    }
}
