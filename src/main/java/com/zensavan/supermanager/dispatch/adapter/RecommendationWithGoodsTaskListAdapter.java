/*
 * Shows recommend-goods tasks per customer in a RecyclerView, one
 * item_recommendation_withgoods_task_list row per RecommendList. Each bind sets the name, the
 * recommend date and the recommend count. It also installs a click listener that passes the row
 * view, the bind-time position and the bean to the listener from setOnItemClickListener, when one
 * is set. The list is held by reference, so changes to it need an adapter notification.
 */
package com.zensavan.supermanager.dispatch.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.dispatch.bean.RecommendationWithGoodsTaskListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 推荐商品任务列表
 */
public class RecommendationWithGoodsTaskListAdapter extends RecyclerView.Adapter<RecommendationWithGoodsTaskListAdapter.ViewHolder> {
    private Context context;
    private List<RecommendationWithGoodsTaskListBean.RecommendList> list;
    /**
     * Null until setOnItemClickListener is called, in which case clicks reach only the
     * instrumentation calls.
     */
    private OnItemClickListener<RecommendationWithGoodsTaskListBean.RecommendList> onItemClickListener;

    public RecommendationWithGoodsTaskListAdapter(Context context, List<RecommendationWithGoodsTaskListBean.RecommendList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommendation_withgoods_task_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int i) {
        // A position past the list's end binds nothing, leaving the row's earlier text and
        // listener.
        if (i >= 0 && i < list.size()) {
            RecommendationWithGoodsTaskListBean.RecommendList bean = list.get(i);
            // "--" is the fallback argument for the name and date, and "0" for the count.
            holder.tv_name.setText(StringUtils.checkString(bean.custName, "--"));
            holder.tv_recommend_time.setText("推荐时间 " + StringUtils.checkString(bean.recommendDate, "--"));
            holder.tv_num.setText(StringUtils.checkString(bean.recommendNum, "0"));

            // Set anew on every bind so the captured bean matches the row's current item. i is
            // captured as the bind-time position, as the @SuppressLint permits.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // onClickEventExit follows the delegate, so the instrumentation enter and exit
                    // calls pair up around it.
                    VdsAgent.onClick(this, view);
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(view, i, bean);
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

    public void setOnItemClickListener(OnItemClickListener<RecommendationWithGoodsTaskListBean.RecommendList> onItemClickListener) {
        // Takes effect for rows already bound too, because each click reads this field.
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the three text views found in the inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_recommend_time;
        TextView tv_num;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_recommend_time = itemView.findViewById(R.id.tv_recommend_time);
            tv_num = itemView.findViewById(R.id.tv_num);

        }
    }
}
