/*
 * Renders member-pool entries as RecyclerView rows, each showing a store name and two pairs of
 * trade amount and commission, one pair from the gmv fields and one from the service fields,
 * labelled and suffixed with 元. Each row has two separate click targets, the store-detail area and
 * the order-detail area, which forward to two listeners registered through setters. The listeners
 * are read when a click happens, not when a row is bound, so registering one after the list is
 * displayed still works for rows already on screen.
 */
package com.zensavan.supermanager.serviceprovider.homepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.serviceprovider.homepage.bean.ServiceProviderMemberPoolListBean;

import java.util.List;

public class ServiceProviderMemberPoolListAdapter extends RecyclerView.Adapter<ServiceProviderMemberPoolListAdapter.ViewHolder> {
    private Context context;
    private List<ServiceProviderMemberPoolListBean.ServiceProviderMemberPoolList> list;

    public ServiceProviderMemberPoolListAdapter(Context context, List<ServiceProviderMemberPoolListBean.ServiceProviderMemberPoolList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(context)
                        .inflate(R.layout.item_service_provider_member_pool,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Out-of-range positions skip binding entirely, including the click handlers, so the
        // holder keeps its previous ones.
        if (position < 0 || position >= list.size()) {
            return;
        }
        // Final so the click handlers below can capture this entry. The amount fields pass "0" as
        // the fallback to StringUtils.checkString; the store name passes none.
        final ServiceProviderMemberPoolListBean.ServiceProviderMemberPoolList memberPool = list.get(position);
        //商家名称
        holder.tv_member_store_name.setText(StringUtils.checkString(memberPool.custName));
         //老板采购交易金额
        holder.tv_boss_purchase_trade_amount.setText("交易金额 "+StringUtils.checkString(memberPool.gmvPayAmount,"0")+"元");
        //老板采购佣金
        holder.tv_boss_purchase_commission.setText("佣金 "+StringUtils.checkString(memberPool.gmvReward,"0")+"元");
         //平台商品交易金额
        holder.tv_service_product_trade_amount.setText("交易金额 "+StringUtils.checkString(memberPool.servicePayAmount,"0")+"元");
         // 平台商品佣金
        holder.tv_service_product_commission.setText("佣金 "+StringUtils.checkString(memberPool.serviceReward,"0")+"元");

        // A new handler is set on every bind, replacing the one from the row's previous item, so a
        // recycled view reports the entry it currently shows together with the position it was
        // bound at.
        holder.rl_member_store_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener means nobody registered for store-detail clicks, and the tap is
                // ignored.
                if(memberStoreDetailOnItemClickListener!=null){
                    memberStoreDetailOnItemClickListener.onClick(view,position,memberPool);
                }
            }
        });



        // Same pattern for the order-detail area, routed to the second listener.
        holder.ll_member_order_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(memberOrderDetailOnItemClickListener!=null){
                    memberOrderDetailOnItemClickListener.onClick(view,position,memberPool);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_member_store_name;
        RelativeLayout rl_member_store_detail;
        TextView tv_boss_purchase_trade_amount;

        TextView tv_boss_purchase_commission;
        TextView tv_service_product_trade_amount;

        TextView tv_service_product_commission;
        LinearLayout ll_member_order_detail;

        /**
         * Looks up every view once per holder, so binding only sets text and handlers.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rl_member_store_detail =itemView.findViewById(R.id.rl_member_store_detail);
            tv_member_store_name = itemView.findViewById(R.id.tv_member_store_name);
            tv_boss_purchase_trade_amount = itemView.findViewById(R.id.tv_boss_purchase_trade_amount);
            tv_boss_purchase_commission  = itemView.findViewById(R.id.tv_boss_purchase_commission);
            ll_member_order_detail = itemView.findViewById(R.id.ll_member_order_detail);
            tv_service_product_trade_amount = itemView.findViewById(R.id.tv_service_product_trade_amount);
            tv_service_product_commission = itemView.findViewById(R.id.tv_service_product_commission);

        }
    }

    /**
     * Both listeners receive the tapped view, the bind position and the entry; either may stay
     * null.
     */
    private OnItemClickListener<ServiceProviderMemberPoolListBean.ServiceProviderMemberPoolList> memberStoreDetailOnItemClickListener;
    private OnItemClickListener<ServiceProviderMemberPoolListBean.ServiceProviderMemberPoolList> memberOrderDetailOnItemClickListener;

    public void setMemberStoreDetailOnItemClickListener(OnItemClickListener<ServiceProviderMemberPoolListBean.ServiceProviderMemberPoolList> memberStoreDetailOnItemClickListener) {
        this.memberStoreDetailOnItemClickListener = memberStoreDetailOnItemClickListener;
    }

    public void setMemberOrderDetailOnItemClickListener(OnItemClickListener<ServiceProviderMemberPoolListBean.ServiceProviderMemberPoolList> memberOrderDetailOnItemClickListener) {
        this.memberOrderDetailOnItemClickListener = memberOrderDetailOnItemClickListener;
    }

}
