/*
 * Binds product rows for a RecyclerView, each with picture, name, price and, when commission
 * display is on, a profit scale, a reward scale and two nested lists of reward and flow rules.
 * Each ViewHolder owns two string lists and a ServiceProductGoodsCommissionProfitAdapter for each,
 * built once in its constructor; onBindViewHolder refills those lists in place from the item and
 * notifies the nested adapters. setShowCommission and setOnItemClickListener store state that
 * onBindViewHolder and the click handler read, so a flag change reaches visible rows only after
 * they are rebound. The outer list belongs to the caller and is read by reference.
 */
package com.zensavan.supermanager.serviceprovider.homepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.GlideRoundTransform;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.serviceprovider.homepage.bean.ServiceProviderGoodsShowListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class ServiceProductGoodsAdapter extends RecyclerView.Adapter<ServiceProductGoodsAdapter.ViewHolder> {

    private Context context;
    /**
     * Must be non-null: getItemCount and the bounds check call size() on it.
     */
    private List<ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList> list;
    // 是否要显示佣金比例
    private boolean isShowCommission = false;
    private OnItemClickListener<ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList> onItemClickListener;

    public ServiceProductGoodsAdapter(Context context, List<ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_service_provider_service_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Skips binding a position outside the list instead of throwing; the holder keeps what it
        // showed before.
        if (position < 0 || position >= list.size()) {
            return;
        }

        ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList data = list.get(position);

        // A failed load shows no_pic2; 4.0F is passed to GlideRoundTransform.
        Glide.with(context)
                .load(data.productPic)
                .error(R.drawable.no_pic2)
                .transform(new GlideRoundTransform(context, 4.0F))
                .into(holder.iv_goods); //商品图片

        holder.tv_goods_name.setText(StringUtils.checkString(data.productName)); //商品名称

        // E.g. productPrice "19.9" shows ￥19.9; "0" is passed as the fallback.
        holder.tv_amount.setText("￥" + StringUtils.checkString(data.productPrice, "0")); //商品价格

        //根据当前选择是否要显示利润比例
        if (isShowCommission) {
            //是否有利润比例，不为空则显示
            if (!TextUtils.isEmpty(data.productFlowRegion)) {
                // Both the on and off paths set the visibility, so a recycled holder never keeps
                // an earlier row's profit scale; each change is also reported to VdsAgent.
                holder.tv_profit_scale.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_profit_scale, View.VISIBLE);
                holder.tv_profit_scale.setText(data.productFlowRegion);
            } else {
                holder.tv_profit_scale.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_profit_scale, View.GONE);
            }
        } else {
            holder.tv_profit_scale.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_profit_scale, View.GONE);
        }

        //根据当前选择是否要显示返佣比例
        if (isShowCommission) {
            //是否有返佣比例，不为空则显示
            if (!TextUtils.isEmpty(data.productRewardRegion)) {
                // Shown only when the flag is on and productRewardRegion is non-empty; the profit
                // and reward scales are decided independently, so either may appear alone.
                holder.tv_commission_scale.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_commission_scale, View.VISIBLE);
                holder.tv_commission_scale.setText(data.productRewardRegion);
            } else {
                holder.tv_commission_scale.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_commission_scale, View.GONE);
            }

            // The rule block is shown when at least one rule list is non-null and non-empty; e.g.
            // reward rules ["a"] with null flow rules shows ll_commission and hides ll_profit.
            if ((data.productRewardRule != null && !data.productRewardRule.isEmpty())
                    || (data.productFlowRule != null && !data.productFlowRule.isEmpty())) {
                holder.ll_commission_profit.setVisibility(View.VISIBLE); //返佣和流向
                VdsAgent.onSetViewVisibility(holder.ll_commission_profit, View.VISIBLE);

                if (data.productRewardRule != null && !data.productRewardRule.isEmpty()) {
                    holder.ll_commission.setVisibility(View.VISIBLE); //返佣
                    VdsAgent.onSetViewVisibility(holder.ll_commission, View.VISIBLE);
                    // The list is cleared and refilled rather than replaced, because the nested
                    // adapter keeps a reference to this same list object; assigning a new list
                    // would leave it showing stale entries.
                    holder.commissionList.clear();
                    holder.commissionList.addAll(data.productRewardRule);

                    // Redraws every nested row, since the whole list content may have changed.
                    holder.commissionAdapter.notifyDataSetChanged();
                } else {
                    holder.ll_commission.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.ll_commission, View.GONE);
                }

                if (data.productFlowRule != null && !data.productFlowRule.isEmpty()) {
                    holder.ll_profit.setVisibility(View.VISIBLE); //流向
                    VdsAgent.onSetViewVisibility(holder.ll_profit, View.VISIBLE);
                    // Same in-place refill as the reward list, for the adapter behind rv_profit.
                    holder.profitList.clear();
                    holder.profitList.addAll(data.productFlowRule);

                    holder.profitAdapter.notifyDataSetChanged();
                } else {
                    holder.ll_profit.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.ll_profit, View.GONE);
                }
            } else {
                // Hiding the outer block also hides ll_commission and ll_profit, so their own
                // visibility is not reset here.
                holder.ll_commission_profit.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.ll_commission_profit, View.GONE);
            }
        } else {
            // With the flag off both the reward scale and the whole rule block are hidden; the
            // nested lists keep their last contents but are not visible.
            holder.tv_commission_scale.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_commission_scale, View.GONE);
            holder.ll_commission_profit.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.ll_commission_profit, View.GONE);
        }

        // Only taps on rl_goods reach the listener, unlike the sibling adapters that listen on the
        // whole itemView; the position and item are those captured at bind time.
        holder.rl_goods.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (onItemClickListener != null) {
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

    public void setOnItemClickListener(OnItemClickListener<ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // 设置是否要显示佣金比例
    public void setShowCommission(boolean isShowCommission) {
        // Read only during binding; call a notify method afterwards to update rows already on
        // screen.
        this.isShowCommission = isShowCommission;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_goods;
        TextView tv_goods_name;
        TextView tv_amount; // 商品价格
        TextView tv_commission_scale;   // 佣金比例
        TextView tv_profit_scale;   // 利润比例
        RelativeLayout rl_goods;
        LinearLayout ll_commission_profit;  // 利润和佣金布局
        LinearLayout ll_commission;
        LinearLayout ll_profit;
        RecyclerView rv_commission; //佣金列表
        ServiceProductGoodsCommissionProfitAdapter commissionAdapter;
        /**
         * Owned by this holder and shared with commissionAdapter, which reads it by reference;
         * reused for every row the holder is bound to.
         */
        List<String> commissionList = new ArrayList<>();
        RecyclerView rv_profit;
        ServiceProductGoodsCommissionProfitAdapter profitAdapter;
        List<String> profitList = new ArrayList<>();

        public ViewHolder(View itemView) {
            super(itemView);

            iv_goods = itemView.findViewById(R.id.iv_goods);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_commission_scale = itemView.findViewById(R.id.tv_commission_scale);
            tv_profit_scale = itemView.findViewById(R.id.tv_profit_scale);
            rl_goods = itemView.findViewById(R.id.rl_goods);
            ll_commission_profit = itemView.findViewById(R.id.ll_commission_profit);
            ll_commission = itemView.findViewById(R.id.ll_commission);
            ll_profit = itemView.findViewById(R.id.ll_profit);

            rv_commission = itemView.findViewById(R.id.rv_commission);
            // The nested list takes no focus and does not take part in nested scrolling with its
            // parent, so it does not pull focus into the row.
            rv_commission.setFocusableInTouchMode(false);
            rv_commission.setFocusable(false);
            rv_commission.clearFocus();
            rv_commission.setNestedScrollingEnabled(false);
            // context here is the outer adapter's field, reachable because ViewHolder is an inner
            // class; the nested adapter is built once per holder, not on each bind.
            commissionAdapter = new ServiceProductGoodsCommissionProfitAdapter(context, commissionList);
            rv_commission.setAdapter(commissionAdapter);

            rv_profit = itemView.findViewById(R.id.rv_profit);
            rv_profit.setFocusableInTouchMode(false);
            rv_profit.setFocusable(false);
            rv_profit.clearFocus();
            rv_profit.setNestedScrollingEnabled(false);
            profitAdapter = new ServiceProductGoodsCommissionProfitAdapter(context, profitList);
            rv_profit.setAdapter(profitAdapter);
        }
    }
}
