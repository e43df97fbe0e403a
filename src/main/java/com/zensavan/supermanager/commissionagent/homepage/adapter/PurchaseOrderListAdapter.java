/*
 * Binds purchase orders into RecyclerView rows. Each PurchaseOrderListBean.PurchaseList supplies
 * an order code, a status label, a product image loaded through Glide, a name, a unit price, a
 * quantity, a creation time and a total amount. The status field is a code string mapped to one of
 * three labels and colors, and any other code leaves the label empty. The rows are display-only
 * and have no click handling.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.bean.PurchaseOrderListBean;

import java.util.List;

public class PurchaseOrderListAdapter extends RecyclerView.Adapter<PurchaseOrderListAdapter.ViewHolder> {

    private Context context;
    private List<PurchaseOrderListBean.PurchaseList> list;

    public PurchaseOrderListAdapter(Context context, List<PurchaseOrderListBean.PurchaseList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =LayoutInflater.from(context).inflate(R.layout.item_purchase_order,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Out-of-range positions return without binding.
        if (position<0||position>=list.size()){
            return;
        }
        PurchaseOrderListBean.PurchaseList purchaseList = list.get(position);
        holder.tv_order_no.setText("订单号 "+ StringUtils.checkString(purchaseList.purchaseCode,"--"));
        // The label is cleared first, so a recycled row whose status is empty or unknown does not
        // keep the previous row's text.
        holder.tv_order_status.setText("");
        if (!TextUtils.isEmpty(purchaseList.purchaseStatus)){
            // Status codes map as follows: 0 to applied (orange ff8000), 1 to completed (main
            // blue) and 2 to rejected (ff455e). Each check puts the literal on the left, so equals
            // is never called on the status field itself.
            if ("0".equals(purchaseList.purchaseStatus)){
                holder.tv_order_status.setText("已申请");
                holder.tv_order_status.setTextColor(ContextCompat.getColor(context, R.color.ff8000));
            }else if ("1".equals(purchaseList.purchaseStatus)){
                holder.tv_order_status.setText("已完成");
                holder.tv_order_status.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
            }else if ("2".equals(purchaseList.purchaseStatus)){
                holder.tv_order_status.setText("已拒绝");
                holder.tv_order_status.setTextColor(ContextCompat.getColor(context,R.color.ff455e));
            }
        }
        // Glide shows no_pic if the image fails to load, and CenterCrop crops the image to fill
        // iv_goods.
        Glide.with(context).load(purchaseList.productPic).error(R.drawable.no_pic)
                .transform(new BitmapTransformation[]{new CenterCrop(context)}).into(holder.iv_goods);
        holder.tv_goods_name.setText(StringUtils.checkString(purchaseList.productName,"--"));
        // Price and total get a currency sign prefix and the quantity gets an x prefix, so a price
        // of 9.9 with a quantity of 3 shows as ￥9.9 and x3.
        holder.tv_goods_price.setText("￥"+StringUtils.checkString(purchaseList.purchasePrice,"0"));
        holder.tv_goods_num.setText("x"+StringUtils.checkString(purchaseList.purchaseNum,"0"));
        holder.tv_date.setText(StringUtils.checkString(purchaseList.createTime,"--"));
        holder.tv_total_price.setText("￥"+StringUtils.checkString(purchaseList.purchaseAmount,"0"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Each holder looks up its views once in the constructor, so binding only sets their content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_goods;
        TextView tv_order_no,tv_order_status,tv_goods_name,tv_goods_price,tv_goods_num,tv_date,tv_total_price;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_order_no=itemView.findViewById(R.id.tv_order_no);
            tv_order_status=itemView.findViewById(R.id.tv_order_status);
            tv_goods_name=itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price=itemView.findViewById(R.id.tv_goods_price);
            tv_goods_num=itemView.findViewById(R.id.tv_goods_num);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_total_price=itemView.findViewById(R.id.tv_total_price);
            iv_goods=itemView.findViewById(R.id.iv_goods);
        }
    }
}
