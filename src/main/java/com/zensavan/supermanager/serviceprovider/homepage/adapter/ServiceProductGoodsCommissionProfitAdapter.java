/*
 * Shows a list of strings, one per row in a single TextView, for the reward and flow rule lists
 * nested inside ServiceProductGoodsAdapter rows. It keeps the list it is given by reference, so
 * its owner refills that same list and calls notifyDataSetChanged rather than handing in a new
 * one.
 */
package com.zensavan.supermanager.serviceprovider.homepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;

import java.util.List;

public class ServiceProductGoodsCommissionProfitAdapter extends RecyclerView.Adapter<ServiceProductGoodsCommissionProfitAdapter.ViewHolder> {

    private Context context;
    /**
     * Shared with the owning holder; must be non-null.
     */
    private List<String> list;

    public ServiceProductGoodsCommissionProfitAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_commission_profit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Skips positions outside the list so a list changed without a notify does not throw here.
        if (position < 0 || position >= list.size()) {
            return;
        }

        String data = list.get(position);

        holder.tv_commission_profit.setText(StringUtils.checkString(data));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_commission_profit;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_commission_profit = itemView.findViewById(R.id.tv_commission_profit);
        }
    }
}
