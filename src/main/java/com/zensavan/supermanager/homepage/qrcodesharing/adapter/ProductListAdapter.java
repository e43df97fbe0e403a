/*
 * Lists the products of a content category. Each row shows a name, an introduction and a
 * centre-cropped, rounded image, and a tap hands the product to an optional listener. The adapter
 * holds the caller's list directly, so getItemCount and binding both read it live, and the caller
 * must notify the adapter after changing it. onCreateViewHolder inflates item_product_list, the
 * ViewHolder resolves its three views once, and onBindViewHolder fills them and installs the click
 * handler. The listener field is read when a click happens, so setting it after binding still
 * takes effect.
 */
package com.zensavan.supermanager.homepage.qrcodesharing.adapter;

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
import com.zensavan.common.utils.GlideRoundTransform;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.qrcodesharing.bean.ContentSharingListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 类描述:产品列表
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {
    /**
     * Serves both as the inflater source for rows and as the scope of each Glide image request.
     */
    private Context context;
    private List<ContentSharingListBean.DataBean> list;
    /**
     * Optional; while it is null, taps on rows do nothing beyond the instrumentation calls.
     */
    private OnItemClickListener<ContentSharingListBean.DataBean> onItemClickListener;

    public ProductListAdapter(Context context, List<ContentSharingListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int bindPosition) {
        // The bind argument is used, as it is always the position being bound; the range check
        // below guards against a list that no longer matches the item count.
        final int position = bindPosition;
        if (position < 0 || position >= list.size()) {
            return;
        }
        final ContentSharingListBean.DataBean bean = list.get(position);
        // Name and introduction go through StringUtils.checkString rather than straight to
        // setText.
        holder.tv_product_name.setText(StringUtils.checkString(bean.name));
        holder.tv_product_introduce.setText(StringUtils.checkString(bean.introduction));
        // A failed load shows no_pic2. Glide applies the transformations in the order given, so
        // the centre crop runs before rounding with radius 3.0F.
        Glide.with(context)
                .load(bean.propagandaImgUrl)
                .error(R.drawable.no_pic2)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, 3.0F))
                .into(holder.iv_left);
        // Replacing the click handler on every bind keeps a recycled row from reporting the bean
        // it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (onItemClickListener != null) {
                    // Passes the bind-time position and its bean to the caller; nothing is
                    // reported when no listener is set.
                    onItemClickListener.onClick(view, position, bean);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener<ContentSharingListBean.DataBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Inner holder whose view references are resolved once per inflated row and reused on every
     * later bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_left;
        TextView tv_product_name;
        TextView tv_product_introduce;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_left = itemView.findViewById(R.id.iv_left);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_product_introduce = itemView.findViewById(R.id.tv_product_introduce);
        }
    }
}
