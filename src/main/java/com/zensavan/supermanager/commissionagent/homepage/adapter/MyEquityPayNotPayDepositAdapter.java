/*
 * Lists product names for unpaid deposits, one plain string per item_equity_wjn_deposit row, with
 * "--" as the alternate text given to checkString. Binding only reads the caller's list, which
 * must not be null because getItemCount reads its size.
 */
package com.zensavan.supermanager.commissionagent.homepage.adapter;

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

public class MyEquityPayNotPayDepositAdapter extends RecyclerView.Adapter<MyEquityPayNotPayDepositAdapter.ViewHolder> {

    private Context context;
    private List<String> list;

    public MyEquityPayNotPayDepositAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_equity_wjn_deposit,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Out-of-range positions return early and leave the row as it was last bound.
        if (position < 0 || position >= list.size()) {
            return;
        }
        holder.tv_product_name.setText(StringUtils.checkString(list.get(position),"--"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_product_name;
        public ViewHolder(View view) {
            super(view);
            tv_product_name = view.findViewById(R.id.tv_product_name);
        }
    }
}
