/*
 * Binds sales orders into clickable RecyclerView rows. Each SaleOrderListBean.SaleOrderList
 * supplies an order number, a sale type badge, a status label, a store name and account, a product
 * name, a quantity, an order time and a paid amount. Sale type and order status are code strings
 * mapped to fixed labels. Tapping anywhere on a row reports its position and order to the listener
 * set with setOnItemClickListener.
 */
package com.zensavan.supermanager.commissionagent.homepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.bean.SaleOrderListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class SaleOrderListAdapter extends RecyclerView.Adapter<SaleOrderListAdapter.ViewHolder> {

    private Context context;
    private List<SaleOrderListBean.SaleOrderList> list;
    /**
     * Optional. While it is null, row taps reach only the analytics hooks.
     */
    private OnItemClickListener<SaleOrderListBean.SaleOrderList> onItemClickListener;

    public SaleOrderListAdapter(Context context, List<SaleOrderListBean.SaleOrderList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =LayoutInflater.from(context).inflate(R.layout.item_sale_order,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Out-of-range positions return before list.get is reached.
        if (position<0||position>=list.size()){
            return;
        }
        final SaleOrderListBean.SaleOrderList saleOrderList = list.get(position);
        holder.tv_order_no.setText("订单号 "+StringUtils.checkString(saleOrderList.dealsNo,"--"));
        // Text and background are cleared first, since setBackgroundResource(0) removes the
        // drawable. A recycled row with an empty or unrecognized type therefore shows no badge.
        holder.tv_sale_type.setText("");
        holder.tv_sale_type.setBackgroundResource(0);
        if (!TextUtils.isEmpty(saleOrderList.salesType)){
            // Type 1 shows a stockpiled-sale label on icon_th_sale, and type 2 shows a no-stock
            // consignment label on icon_wh_sale.
            if ("1".equals(saleOrderList.salesType)){
                holder.tv_sale_type.setText("囤货销售");
                holder.tv_sale_type.setBackgroundResource(R.drawable.icon_th_sale);
            }else if ("2".equals(saleOrderList.salesType)){
                holder.tv_sale_type.setText("无货代销");
                holder.tv_sale_type.setBackgroundResource(R.drawable.icon_wh_sale);
            }
        }
        // Only the status text is reset here. Status 1 shows paid in the seconddc47b color and
        // status 2 shows completed in main blue, while any other code leaves the label blank.
        holder.tv_order_status.setText("");
        if (!TextUtils.isEmpty(saleOrderList.orderStatus)){
            if ("1".equals(saleOrderList.orderStatus)){
                holder.tv_order_status.setText("已支付");
                holder.tv_order_status.setTextColor(ContextCompat.getColor(context,R.color.seconddc47b));
            }else if ("2".equals(saleOrderList.orderStatus)){
                holder.tv_order_status.setText("已完成");
                holder.tv_order_status.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
            }
        }
        holder.tv_member_store_name.setText(StringUtils.checkString(saleOrderList.custName,"--"));
        holder.tv_goods_name.setText(StringUtils.checkString(saleOrderList.productName,"--"));
        holder.tv_member_store_account.setText("会员店账号 "+StringUtils.checkString(saleOrderList.bossAccountNo,"--"));
        // The quantity gets an x prefix and the paid amount a currency sign, so 2 items totalling
        // 30 show as x2 and ￥30.
        holder.tv_goods_num.setText("x"+StringUtils.checkString(saleOrderList.productNum,"0"));
        holder.tv_date.setText(StringUtils.checkString(saleOrderList.orderTime,"--"));
        holder.tv_total_price.setText("￥"+StringUtils.checkString(saleOrderList.payAmount,"0"));

        // The listener is attached to the whole row on every bind and captures that bind's
        // position and order, which the callback receives. VdsAgent and the NBS enter and exit
        // calls wrap it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (onItemClickListener!=null){
                    onItemClickListener.onClick(v,position,saleOrderList);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each view once when the holder is created, so binding only sets content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_order_no,tv_sale_type,tv_order_status,tv_member_store_name,
                tv_goods_name,tv_member_store_account,tv_goods_num,tv_date,tv_total_price;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_order_no=itemView.findViewById(R.id.tv_order_no);
            tv_sale_type=itemView.findViewById(R.id.tv_sale_type);
            tv_order_status=itemView.findViewById(R.id.tv_order_status);
            tv_member_store_name=itemView.findViewById(R.id.tv_member_store_name);
            tv_goods_name=itemView.findViewById(R.id.tv_goods_name);
            tv_member_store_account=itemView.findViewById(R.id.tv_member_store_account);
            tv_goods_num=itemView.findViewById(R.id.tv_goods_num);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_total_price=itemView.findViewById(R.id.tv_total_price);
        }
    }

    /**
     * Can be called before or after rows are bound, because each click reads this field at tap
     * time.
     */
    public void setOnItemClickListener(OnItemClickListener<SaleOrderListBean.SaleOrderList> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
