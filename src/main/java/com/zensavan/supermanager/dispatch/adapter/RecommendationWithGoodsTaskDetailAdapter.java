/*
 * Lists the products of a recommend-goods task in a RecyclerView. Each ProductList bean fills a
 * name, a description and an image that Glide loads. Each bind also installs a click listener that
 * forwards the row view, position and bean to the optional OnItemClickListener. The Context passed
 * in serves both to inflate rows and as the Glide.with scope.
 */
package com.zensavan.supermanager.dispatch.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.GlideRoundTransform;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.dispatch.bean.RecommendationWithGoodsTaskDetailBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 推荐商品任务查看详情
 */
public class RecommendationWithGoodsTaskDetailAdapter extends RecyclerView.Adapter<RecommendationWithGoodsTaskDetailAdapter.ViewHolder> {
    private Context context;
    private List<RecommendationWithGoodsTaskDetailBean.ProductList> list;
    /**
     * Optional. When it is null, a click only runs the instrumentation calls.
     */
    private OnItemClickListener<RecommendationWithGoodsTaskDetailBean.ProductList> onItemClickListener;

    public RecommendationWithGoodsTaskDetailAdapter(Context context, List<RecommendationWithGoodsTaskDetailBean.ProductList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false so the parent's layout params apply, while RecyclerView adds the
        // row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommenddation_with_goods_task_detail, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // The bind argument is used, as it is always the position being bound; the range check
        // below guards against a list that no longer matches the item count.
        final int position = i;
        if (position >= 0 && position < list.size()) {
            RecommendationWithGoodsTaskDetailBean.ProductList bean = list.get(position);
            // The name and description pass through checkString with no fallback argument.
            holder.tv_product_name.setText(StringUtils.checkString(bean.goodsName));
            holder.tv_product_introduce.setText(StringUtils.checkString(bean.goodsDetail));

            // A failed load shows no_pic2. Glide applies the transformations in the order given, so
            // the centre crop runs before rounding with radius 3.0f.
            Glide.with(context)
                    .load(bean.goodsPic)
                    .error(R.drawable.no_pic2)
                    .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context, 3.0f)})
                    .into(holder.iv_product);

            // Replaces any listener left from the row's earlier bind and captures position and
            // bean as they are for this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // The enter and exit instrumentation calls bracket the delegate, so they stay
                    // paired unless the listener throws.
                    VdsAgent.onClick(this, view);
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(view, position, bean);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener<RecommendationWithGoodsTaskDetailBean.ProductList> onItemClickListener) {
        // The field is read at click time, so a listener set after binding still receives clicks
        // on rows already shown.
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holds the ImageView that Glide loads into and the two product text views, each found once
     * per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_product;
        TextView tv_product_name;
        TextView tv_product_introduce;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_product = itemView.findViewById(R.id.iv_product);

            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_product_introduce = itemView.findViewById(R.id.tv_product_introduce);
        }
    }


}
