/*
 * Binds a list of goods rows for a RecyclerView: each row shows the product picture, its name and,
 * only when commission display is switched on and the item carries a reward scale, that scale. The
 * caller hands in the list and keeps ownership of it; the adapter reads it by reference in
 * getItemCount and onBindViewHolder, so any change to it must be followed by a notify call.
 * setShowCommission and setOnItemClickListener only store state that onBindViewHolder and the
 * click handler read, so a flag change reaches rows on screen only after they are rebound.
 */
package com.zensavan.supermanager.serviceprovider.homepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.GlideRoundTransform;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.serviceprovider.homepage.bean.ServiceProviderGoodsShowListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class BossPurchaseGoodsAdapter extends RecyclerView.Adapter<BossPurchaseGoodsAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, and must be non-null because getItemCount calls size() on it.
     */
    private List<ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList> list;
    // 是否要显示佣金比例
    private boolean isShowCommission = false;
    private OnItemClickListener<ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList> onItemClickListener;

    public BossPurchaseGoodsAdapter(Context context, List<ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public BossPurchaseGoodsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BossPurchaseGoodsAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_service_provider_boss_purchase_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BossPurchaseGoodsAdapter.ViewHolder holder, int position) {
        // Skips binding rather than throwing when the list has shrunk without a notify, leaving
        // the holder with its previous content.
        if (position < 0 || position >= list.size()) {
            return;
        }

        ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList data = list.get(position);

        // A failed load shows no_pic2; 4.0F is passed to GlideRoundTransform for the corners.
        Glide.with(context)
                .load(data.productPic)
                .error(R.drawable.no_pic2)
                .transform(new GlideRoundTransform(context, 4.0F))
                .into(holder.iv_goods); //商品图片

        holder.tv_goods_name.setText(StringUtils.checkString(data.productName)); //商品名称

        //根据当前选择是否要显示佣金比例
        if (isShowCommission) {
            //是否有佣金比例，不为空则显示
            if (!TextUtils.isEmpty(data.productRewardScale)) {
                // Visibility is set on every path, both on the view and reported to VdsAgent, so a
                // recycled holder never keeps the scale of an earlier row; e.g. flag on with an
                // empty productRewardScale goes to GONE.
                holder.tv_commission_scale.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_commission_scale, View.VISIBLE);
                holder.tv_commission_scale.setText(data.productRewardScale);
            } else {
                holder.tv_commission_scale.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_commission_scale, View.GONE);
            }
        } else {
            holder.tv_commission_scale.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_commission_scale, View.GONE);
        }

        // The listener gets the position and item captured when this row was bound; a listener set
        // after binding is still used because the field is read at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The paired enter and exit calls bracket the callback for the analytics agent.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(view, position, data);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener<ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // 设置是否要显示佣金比例
    public void setShowCommission(boolean isShowCommission) {
        // Only read in onBindViewHolder, so rows already visible change only after the caller
        // notifies the adapter.
        this.isShowCommission = isShowCommission;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_goods;
        TextView tv_goods_name;
        TextView tv_commission_scale;   // 佣金比例

        public ViewHolder(View itemView) {
            super(itemView);

            iv_goods = itemView.findViewById(R.id.iv_goods);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_commission_scale = itemView.findViewById(R.id.tv_commission_scale);
        }
    }
}
