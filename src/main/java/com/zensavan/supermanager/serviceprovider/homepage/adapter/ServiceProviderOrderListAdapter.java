/*
 * Renders purchase orders as RecyclerView rows showing customer name, a status label, product
 * image, name and quantity, trade amount and commission, with the whole row clickable. Binding
 * reads one entry from a list held by reference. Because row views are recycled, it first clears
 * the status label before deciding what it shows. Taps are forwarded with the bind position and
 * entry to a single listener set through setOnItemClickListener, which is looked up at click time.
 */
package com.zensavan.supermanager.serviceprovider.homepage.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.GlideRoundTransform;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.serviceprovider.homepage.bean.ServiceProviderOrderListBean;

import java.util.List;

public class ServiceProviderOrderListAdapter extends RecyclerView.Adapter<ServiceProviderOrderListAdapter.ViewHolder> {
    private Context context;
    private List<ServiceProviderOrderListBean.ServiceProviderOrderList> list;

    public ServiceProviderOrderListAdapter(Context context, List<ServiceProviderOrderListBean.ServiceProviderOrderList> list) {
        this.context = context;
        this.list = list;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(
                LayoutInflater.from(context)
                        .inflate(R.layout.item_service_provider_purchase_order,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (position < 0 || position >= list.size()) {
            return;
        }
        final ServiceProviderOrderListBean.ServiceProviderOrderList orderList = list.get(position);
        holder.tv_company_name.setText(StringUtils.checkString(orderList.custName));
        // Reset before the status checks so a recycled row never keeps the text or colour of a
        // previous order. Any status other than "1" or "6", including empty, ends up blank in the
        // layout's own colour.
        holder.tv_order_status.setText("");
        holder.tv_order_status.setTextColor(holder.defaultStatusColors);
        if (!TextUtils.isEmpty(orderList.dealsStatus)) {
            // Only codes "1" and "6" are recognised, compared as strings rather than parsed as
            // numbers.
            if ("1".equals(orderList.dealsStatus)) {
                holder.tv_order_status.setText("已支付");
                holder.tv_order_status.setTextColor(ContextCompat.getColor(context,R.color.color_2dc47b));
            }else if ("6".equals(orderList.dealsStatus)) {
                holder.tv_order_status.setText("已完成");
                holder.tv_order_status.setTextColor(ContextCompat.getColor(context,R.color.main_blue));
            }
        }

        // A missing or failed image falls back to no_pic2, and the loaded image passes through
        // GlideRoundTransform with 4.0f as its argument.
        Glide.with(context)
                .load(orderList.productPic)
                .error(R.drawable.no_pic2)
                .transform(new GlideRoundTransform(context,4.0f))
                .into(holder.iv_goods);
        holder.tv_goods_name.setText(StringUtils.checkString(orderList.productName));
        // The quantity is wrapped as 共N件, so 3 shows as 共3件; the two amounts below are prefixed
        // with a full-width yen sign.
        holder.tv_goods_num.setText("共"+StringUtils.checkString(orderList.productNum)+"件");
        holder.tv_trade_amount.setText("￥"+StringUtils.checkString(orderList.payAmount));
        holder.tv_commisson_amount.setText("￥"+StringUtils.checkString(orderList.dealsReward));
        // Replaced on each bind so the handler reports this row's current entry; a null listener
        // makes taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener!=null){
                    onItemClickListener.onClick(view,position,orderList);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_company_name;
        TextView tv_order_status;
        TextView tv_goods_name;
        TextView tv_goods_num;
        TextView tv_trade_amount;
        TextView tv_commisson_amount;
        ImageView iv_goods;
        /**
         * Original status colours, captured in the constructor before any bind recolours the
         * label, so the reset in binding can restore them.
         */
        ColorStateList defaultStatusColors;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_company_name = (TextView) itemView.findViewById(R.id.tv_company_name);
            tv_order_status= (TextView) itemView.findViewById(R.id.tv_order_status);
            defaultStatusColors = tv_order_status.getTextColors();
            tv_goods_name= (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_goods_num = (TextView) itemView.findViewById(R.id.tv_goods_num);
            tv_trade_amount = (TextView) itemView.findViewById(R.id.tv_trade_amount);
            tv_commisson_amount =(TextView) itemView.findViewById(R.id.tv_commisson_amount);
            iv_goods = (ImageView) itemView.findViewById(R.id.iv_goods);
        }
    }

    /**
     * Shared by all rows and read at click time, so it can be set or replaced after the list is
     * shown.
     */
    private OnItemClickListener<ServiceProviderOrderListBean.ServiceProviderOrderList> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<ServiceProviderOrderListBean.ServiceProviderOrderList> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
