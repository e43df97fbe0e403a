/*
 * Fills a RecyclerView with first-level product types, one tv_first_level row per
 * IntentProductListBean.DataBean. Each row shows prodType in main_blue on white when the bean's
 * firstIsChecked flag is set, and in six2 on f4f4f4 otherwise. Row taps are forwarded to an
 * optional OnItemClickListener with the view, position and bean. This adapter never changes
 * firstIsChecked itself, so the highlighted row changes only when the flags are updated and the
 * rows rebound.
 */
package com.zensavan.supermanager.homepage.visitsignin.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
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
import com.zensavan.supermanager.homepage.visitsignin.bean.IntentProductListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class IntentProductFirstLevelAdapter extends RecyclerView.Adapter<IntentProductFirstLevelAdapter.ViewHolder>{

    /**
     * Held by reference, so changes to it need a notify call before they are drawn.
     */
    private List<IntentProductListBean.DataBean> firstLevelList;
    private Context context;
    private OnItemClickListener<IntentProductListBean.DataBean> onItemClickListener;

    public IntentProductFirstLevelAdapter(Context context, List<IntentProductListBean.DataBean> first) {
        this.context = context;
        firstLevelList = first;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_intent_product_first_level, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Uses the holder's adapter position rather than i; the check skips binding when it is
        // NO_POSITION (-1) or past the end of the list.
        int position = viewHolder.getAdapterPosition();
        if (position >= 0 && position < firstLevelList.size()) {
            IntentProductListBean.DataBean item = firstLevelList.get(position);
            viewHolder.tv_first_level.setText(StringUtils.checkString(item.prodType));
            if (item.firstIsChecked) {
                viewHolder.tv_first_level.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                viewHolder.tv_first_level.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            } else {
                viewHolder.tv_first_level.setTextColor(ContextCompat.getColor(context, R.color.six2));
                viewHolder.tv_first_level.setBackgroundColor(ContextCompat.getColor(context, R.color.f4f4f4));
            }

            // The listener captures the position and bean from this bind, so if rows move without
            // a rebind the click reports the old values.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Checked at click time, so a listener set after binding still receives
                    // clicks; the NBS enter and exit calls bracket the callback.
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(view, position, item);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return firstLevelList.size();
    }

    public void setOnItemClickListener(OnItemClickListener<IntentProductListBean.DataBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * 一级产品
         */
        TextView tv_first_level;

        public ViewHolder(View view) {
            super(view);
            tv_first_level = view.findViewById(R.id.tv_first_level);
        }
    }
}
