/*
 * Lists paid deposit items in item_pay_deposit rows, each showing a product picture, name and
 * deposit amount in yuan. The status passed to the constructor applies to every row and decides
 * whether the pay-status icon shows. Only status 2 shows it; 1 and any other value hide it.
 */
package com.zensavan.supermanager.commissionagent.homepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.bean.DepositPayListBean;

import java.util.List;

public class DepositPayListAdapter extends RecyclerView.Adapter<DepositPayListAdapter.ViewHolder> {

    private Context context;
    private List<DepositPayListBean.PaidList> list;
    /**
     * Assigned only in the constructor and never changed afterwards, so showing a different icon
     * state needs a new adapter.
     */
    private int status = 0;

    public DepositPayListAdapter(Context context, List<DepositPayListBean.PaidList> list, int status) {
        this.context = context;
        this.list = list;
        this.status = status;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pay_deposit,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Out-of-range positions return early and leave the row as it was last bound.
        if (position < 0 || position >= list.size()) {
            return;
        }
        DepositPayListBean.PaidList paidList = list.get(position);
        // Visibility is set on every bind, in all three branches, so a recycled row never keeps
        // another row's icon state.
        if (status == 1) {
            holder.iv_pay_status.setVisibility(View.GONE);
        } else if (status == 2) {
            holder.iv_pay_status.setVisibility(View.VISIBLE);
        } else {
            holder.iv_pay_status.setVisibility(View.GONE);
        }
        // Glide loads the picture asynchronously, centre-cropped to fill the view, and shows
        // no_pic when the load fails.
        Glide.with(context)
                .load(paidList.productPic)
                .error(R.drawable.no_pic)
                .transform(new CenterCrop(context))
                .into(holder.iv_goods);

        holder.tv_goods_name.setText(StringUtils.checkString(paidList.productName));
        // For example, bondAmount "500" reads "500元"; "0" is the alternate value given to
        // checkString.
        holder.tv_goods_price.setText(StringUtils.checkString(paidList.bondAmount,"0") + "元");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_goods;
        TextView tv_goods_name;
        TextView tv_goods_price;
        ImageView iv_pay_status;
        public ViewHolder(View view) {
            super(view);
            iv_goods = view.findViewById(R.id.iv_goods);
            tv_goods_name = view.findViewById(R.id.tv_goods_name);
            tv_goods_price = view.findViewById(R.id.tv_goods_price);
            iv_pay_status = view.findViewById(R.id.iv_pay_status);
        }
    }
}
