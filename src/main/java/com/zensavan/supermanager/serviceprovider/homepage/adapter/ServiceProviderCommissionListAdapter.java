/*
 * Renders commission records as RecyclerView rows, each showing a type image, reward type name,
 * product name, remark, creation time and amount from one list entry. The list is held by
 * reference and read on every bind and count, so the caller changes it and notifies the adapter.
 * The reward type code decides whether the flow-and-profit block is shown and which colour the
 * amount uses. Because row views are recycled, every branch sets both properties again rather than
 * relying on the layout's initial state.
 */
package com.zensavan.supermanager.serviceprovider.homepage.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.serviceprovider.homepage.bean.ServiceProviderCommissionListBean;

import java.util.List;

public class ServiceProviderCommissionListAdapter extends RecyclerView.Adapter<ServiceProviderCommissionListAdapter.ViewHolder> {
    private Context mContext;
    private List<ServiceProviderCommissionListBean.CommissionList> mList;

    public ServiceProviderCommissionListAdapter(Context context, List<ServiceProviderCommissionListBean.CommissionList> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(mContext)
                        .inflate(R.layout.item_service_provider_commission_list,viewGroup,false)
        );
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A position outside the list returns without binding, leaving whatever the reused holder
        // last showed.
        if (position < 0 || position >= mList.size()) {
            return;
        }
        // After the type-specific steps, the image is loaded through Glide and each text field is
        // filled via StringUtils.checkString. The name, product, remark and time fields pass "--"
        // as the fallback; the amount passes no explicit fallback.
        ServiceProviderCommissionListBean.CommissionList commissionList = mList.get(position);
        //流水分融
        if (!TextUtils.isEmpty(commissionList.rewardType)) {
            //流水分融数据
            if ("2".equals(commissionList.rewardType)) {
                holder.ll_lsfr.setVisibility(View.VISIBLE);
                // Flow amount is shown in yuan and the profit share with the per-ten-thousand
                // sign, each passing "0" as the fallback.
                holder.tv_ls_amount.setText("流水金额 "+StringUtils.checkString(commissionList.flowAmount,"0")+"元");
                holder.tv_fr_percent.setText("分润比例 "+StringUtils.checkString(commissionList.profitProp,"0")+"‱");
            }else {
                // Hiding here is needed because a recycled row may still show the block from an
                // earlier "2" entry.
                holder.ll_lsfr.setVisibility(View.GONE);
            }
            //金额字体颜色区分
            if ("4".equals(commissionList.rewardType)) {
                holder.tv_amount.setTextColor(ContextCompat.getColor(mContext,R.color.six2));
            }else {
                holder.tv_amount.setTextColor(ContextCompat.getColor(mContext,R.color.main_blue));
            }
        }else {
            holder.ll_lsfr.setVisibility(View.GONE);
            // With no type code, the amount goes back to the colour list captured from the layout
            // when the holder was built.
            holder.tv_amount.setTextColor(holder.defaultAmountColors);
        }
        //图片
        Glide.with(mContext).load(commissionList.rewardTypeImg).into(holder.iv_goods_type);
        //奖励类型
        holder.tv_reward_type.setText(StringUtils.checkString(commissionList.rewardTypeName,"--"));
        //奖励商品
        holder.tv_goods_name.setText(StringUtils.checkString(commissionList.productName,"--"));
        //备注
        holder.tv_remark.setText(StringUtils.checkString(commissionList.remark,"--"));
        //创建时间
        holder.tv_date.setText(StringUtils.checkString(commissionList.createTime,"--"));
        //发放金额
        holder.tv_amount.setText(StringUtils.checkString(commissionList.changeAmount));

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_goods_type;
        TextView tv_reward_type;
        TextView tv_goods_name;
        TextView tv_remark;
        TextView tv_date;
        TextView tv_amount;
        //流水分融
        LinearLayout ll_lsfr;
        TextView tv_ls_amount;
        TextView tv_fr_percent;
        ColorStateList defaultAmountColors;

        ViewHolder(View itemView) {
            super(itemView);
            iv_goods_type =itemView.findViewById(R.id.iv_goods_type);
            tv_reward_type = itemView.findViewById(R.id.tv_reward_type);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_remark = itemView.findViewById(R.id.tv_remark);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            // Captured once, before any bind changes the colour, so it keeps the layout's original
            // colours for the empty-type case.
            defaultAmountColors = tv_amount.getTextColors();
            //流水分融
            ll_lsfr  = itemView.findViewById(R.id.ll_lsfr);
            tv_ls_amount = itemView.findViewById(R.id.tv_ls_amount);
            tv_fr_percent =itemView.findViewById(R.id.tv_fr_percent);

        }
    }

}
