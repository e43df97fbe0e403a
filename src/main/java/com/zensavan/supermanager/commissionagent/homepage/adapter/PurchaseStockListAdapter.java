/*
 * Binds a list of purchasable products, each shown as a card with an image, a name, an apply
 * button and a nested RecyclerView of price tiers taken from purchaseRuleList. Each outer
 * ViewHolder owns its own child list and a PurchaseStockListChildAdapter built over that same
 * list, so onBindViewHolder refills the list in place and then notifies the child adapter. Clicks
 * on the apply button go, with the row position and product, to the listener set through
 * setOnItemClickListener. The isChecked flag on each product selects a blue-outlined card
 * background.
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.bean.PurchaseStockListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class PurchaseStockListAdapter extends RecyclerView.Adapter<PurchaseStockListAdapter.ViewHolder> {

    private Context context;
    private List<PurchaseStockListBean.ProductList> list;
    /**
     * Optional. While it is null, a tap on the apply button runs only the analytics calls.
     */
    private OnItemClickListener<PurchaseStockListBean.ProductList> onItemClickListener;

    public PurchaseStockListAdapter(Context context, List<PurchaseStockListBean.ProductList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_purchase_stock,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (position<0||position>=list.size()){
            return;
        }
        final PurchaseStockListBean.ProductList productList = list.get(position);
        // Both branches set the background, so a recycled card never keeps a previous row's
        // checked outline.
        if (productList.isChecked){
            holder.ll_bg.setBackgroundResource(R.drawable.bg_white_stroke_blue_yuanjian_6dp);
        }else{
            holder.ll_bg.setBackgroundResource(R.drawable.bg_white_yuanjian_6dp);
        }
        Glide.with(context).load(productList.productPic).error(R.drawable.no_pic)
                .transform(new BitmapTransformation[]{new CenterCrop(context)}).into(holder.iv_goods);
        holder.tv_goods_name.setText(StringUtils.checkString(productList.productName));
        // A purchaseStatus of 0 disables the button, gives it a pale background and shows the
        // product name followed by a pending label. A status of 1 enables it, gives it a gradient
        // background and shows an apply label followed by the name.
        if (!TextUtils.isEmpty(productList.purchaseStatus)){
            if ("0".equals(productList.purchaseStatus)){
                holder.tv_apply_product_status.setEnabled(false);
                holder.tv_apply_product_status.setBackgroundResource(R.drawable.bg_b5d3ff_yuanjiao_30dp);
                holder.tv_apply_product_status.setText(productList.productName +"申请中");
            }else if ("1".equals(productList.purchaseStatus)){
                holder.tv_apply_product_status.setEnabled(true);
                holder.tv_apply_product_status.setBackgroundResource(R.drawable.bg_3b72ff_jianbianse_30dp);
                holder.tv_apply_product_status.setText("申请"+ productList.productName);
            }
        }
        // childList is the same list the child adapter was built on, so clearing and refilling it
        // changes what the nested rows show.
        holder.childList.clear();
        if (productList.purchaseRuleList!=null&&!productList.purchaseRuleList.isEmpty()){
            holder.childList.addAll(productList.purchaseRuleList);
            // The unit is passed to the child adapter before notifyDataSetChanged, so the redrawn
            // tier rows use this product's unit.
            holder.childAdapter.setProductUnit(productList.productUnit);
            holder.childAdapter.notifyDataSetChanged();
        }
        // A new listener is set on every bind. It captures this bind's position and product, and
        // those are what the callback receives.
        holder.tv_apply_product_status.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Analytics hooks wrap the callback: VdsAgent runs first, then the NBS enter and
                // exit calls surround the listener.
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (onItemClickListener!=null){
                    onItemClickListener.onClick(v,position,productList);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener<PurchaseStockListBean.ProductList> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_goods;
        TextView tv_goods_name,tv_apply_product_status;
        LinearLayout ll_bg;
        PurchaseStockListChildAdapter childAdapter;
        /**
         * Per-holder backing list for the nested tier adapter, refilled on each bind.
         */
        List<PurchaseStockListBean.PurchaseRuleList> childList=new ArrayList<>();
        RecyclerView rv_goods_detail;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_goods=itemView.findViewById(R.id.iv_goods);
            tv_goods_name=itemView.findViewById(R.id.tv_goods_name);
            tv_apply_product_status=itemView.findViewById(R.id.tv_apply_product_status);
            ll_bg=itemView.findViewById(R.id.ll_bg);
            rv_goods_detail=itemView.findViewById(R.id.rv_goods_detail);
            // The nested list is kept from taking focus and from nested scrolling, so binding a
            // card does not move focus into it and scrolling is left to the outer list.
            rv_goods_detail.setFocusableInTouchMode(false);
            rv_goods_detail.setFocusable(false);
            rv_goods_detail.clearFocus();
            rv_goods_detail.setNestedScrollingEnabled(false);
            childAdapter=new PurchaseStockListChildAdapter(context,childList);
            rv_goods_detail.setAdapter(childAdapter);
        }
    }
}
