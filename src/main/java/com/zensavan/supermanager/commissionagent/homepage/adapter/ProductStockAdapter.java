/*
 * Binds a stock summary list for a RecyclerView. Each MyEquityBean.StockList row shows its product
 * name, its current stock and its sold stock, with both counts followed by the product unit. A
 * divider is drawn under every row except the last.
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
import com.zensavan.supermanager.commissionagent.homepage.bean.MyEquityBean;

import java.util.List;

public class ProductStockAdapter extends RecyclerView.Adapter<ProductStockAdapter.ViewHolder> {

    private Context context;
    private List<MyEquityBean.StockList> list;

    public ProductStockAdapter(Context context, List<MyEquityBean.StockList> stockLists) {
        this.context = context;
        this.list = stockLists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_product_stock,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Positions outside the list are ignored instead of reaching list.get.
        if (position< 0 || position >= list.size()){
            return;
        }
        final MyEquityBean.StockList stockList = list.get(position);
        // The divider is hidden only on the last row: with three items, positions 0 and 1 show it
        // and position 2 hides it. Both branches set visibility because a recycled holder keeps
        // the state of the row it last showed.
        if (position == list.size()-1){
            holder.view_line.setVisibility(View.GONE);
            // Each visibility change is mirrored to VdsAgent right after it is applied.
            VdsAgent.onSetViewVisibility(holder.view_line, View.GONE);
        }else{
            holder.view_line.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.view_line, View.VISIBLE);
        }
        holder.tv_product_name.setText(StringUtils.checkString(stockList.productName,"--"));
        // The count and the unit are joined directly, so a stock of 12 with unit kg shows as 12kg.
        holder.tv_current_stock_num.setText(StringUtils.checkString(stockList.productStock,"0")+stockList.productUnit);
        holder.tv_buyed_num.setText(StringUtils.checkString(stockList.salesStock,"0")+stockList.productUnit);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_product_name,tv_buyed_num,tv_current_stock_num;
        View view_line;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_product_name=itemView.findViewById(R.id.tv_product_name);
            tv_current_stock_num=itemView.findViewById(R.id.tv_current_stock_num);
            tv_buyed_num=itemView.findViewById(R.id.tv_buyed_num);
            view_line=itemView.findViewById(R.id.view_line);
        }
    }

}
