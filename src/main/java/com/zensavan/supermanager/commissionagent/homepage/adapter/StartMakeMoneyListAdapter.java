/*
 * Binds a list of products, each shown with name, description and picture, and forwards a tap on a
 * whole row to one listener along with that row's position and bean. The list is held by reference
 * and read at bind time, so the caller changes rows by editing that list and notifying the
 * adapter.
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.bean.StartMakeMoneyBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 开始搞钱产品列表适配器
 */
public class StartMakeMoneyListAdapter extends RecyclerView.Adapter<StartMakeMoneyListAdapter.ViewHolder> {
    private Context context;
    /**
     * Not copied; getItemCount and binding read it directly.
     */
    private List<StartMakeMoneyBean.DataBean> list;

    public StartMakeMoneyListAdapter(Context context, List<StartMakeMoneyBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_start_makemoney, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An out-of-range position leaves the row as it was.
        if (position < 0 || position >= list.size()) return;
        StartMakeMoneyBean.DataBean dataBean = list.get(position);
        holder.tv_product_name.setText(StringUtils.checkString(dataBean.productName));
        holder.tv_product_introduce.setText(StringUtils.checkString(dataBean.productDesc));
        // Glide center-crops the picture and falls back to no_pic2 when loading fails.
        Glide.with(context).load(dataBean.productPic).error(R.drawable.no_pic2).transform(new CenterCrop(context)).into(holder.iv_product_pic);
        // The whole row is clickable, and the handler is replaced on each bind with one that
        // captures that bind's position and bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The listener field is read at tap time, so a listener set after binding still
                // works, and a null one makes the tap a no-op.
                if (onItemClickListener != null) onItemClickListener.onClick(v, position, dataBean);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three views once per created row, so binding only sets their contents.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_product_pic;
        TextView tv_product_name;
        TextView tv_product_introduce;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_product_pic = itemView.findViewById(R.id.iv_product_pic);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_product_introduce = itemView.findViewById(R.id.tv_product_introduce);

        }
    }

    /**
     * Stays null until setOnItemClickListener is called, and row taps do nothing until then.
     */
    private OnItemClickListener<StartMakeMoneyBean.DataBean> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<StartMakeMoneyBean.DataBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
