/*
 * Renders the price tiers of one product inside a PurchaseStockListAdapter card. Each
 * PurchaseRuleList row shows a quantity threshold and a unit price, both with the product unit,
 * and a divider is drawn under each row except the last. The list is owned by the parent holder,
 * which refills it and sets the unit before notifying.
 */
package com.zensavan.supermanager.commissionagent.homepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.bean.PurchaseStockListBean;

import java.util.List;

public class PurchaseStockListChildAdapter extends RecyclerView.Adapter<PurchaseStockListChildAdapter.ViewHolder> {

    private Context context;
    private List<PurchaseStockListBean.PurchaseRuleList> list;
    /**
     * Must be set through setProductUnit before rows bind, because an unset value is concatenated
     * into the text as null.
     */
    private String productUnit;

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public PurchaseStockListChildAdapter(Context context, List<PurchaseStockListBean.PurchaseRuleList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_purchase_stock_child,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Out-of-range positions are skipped.
        if (position<0||position>=list.size()){
            return;
        }
        PurchaseStockListBean.PurchaseRuleList purchaseRuleList = list.get(position);
        // The divider is hidden only on the final tier. Both branches run so that recycled rows
        // are reset.
        if (position==list.size()-1){
            holder.view_line.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.view_line, View.GONE);
        }else{
            holder.view_line.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.view_line, View.VISIBLE);
        }
        // With num 10, price 5 and unit kg, the two views read 累计买10kg以上， and 5元/kg.
        holder.tv_num.setText("累计买"+ StringUtils.checkString(purchaseRuleList.num,"0")+productUnit+"以上，");
        holder.tv_price.setText(StringUtils.checkString(purchaseRuleList.price,"0")+"元/"+productUnit);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_price,tv_num;
        View view_line;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_price=itemView.findViewById(R.id.tv_price);
            tv_num=itemView.findViewById(R.id.tv_num);
            view_line=itemView.findViewById(R.id.view_line);
        }
    }
}
