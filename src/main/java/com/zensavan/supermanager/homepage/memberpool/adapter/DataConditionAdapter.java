/*
 * Renders each DataConditionBean as a checkable text row and forwards row taps to an optional
 * listener. onBindViewHolder copies the bean's name and isCheck flag into the row's
 * CheckedTextView and installs a click handler. The adapter never changes isCheck itself, so the
 * caller must update the bean and notify the adapter for a check mark to move.
 */
package com.zensavan.supermanager.homepage.memberpool.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberpool.bean.DataConditionBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class DataConditionAdapter extends RecyclerView.Adapter<DataConditionAdapter.ViewHolder>{
    private Context context;
    private List<DataConditionBean> list;
    private OnItemClickListener<DataConditionBean> onItemClickListener;

    public DataConditionAdapter(Context context, List<DataConditionBean> list) {
        this.context = context;
        // Kept by reference, so the caller's edits to the list appear after a notify call.
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_selected_more, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Positions outside the list return early, and such a row keeps its previous text and
        // check state.
        if (position < 0 || position >= list.size()) {
            return;
        }
        DataConditionBean bean = list.get(position);
        holder.ct_name.setText(bean.name);
        // Both states are set explicitly because a recycled holder would otherwise keep the last
        // row's check mark.
        if (bean.isCheck) {
            holder.ct_name.setChecked(true);
        }else {
            holder.ct_name.setChecked(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With no listener set, taps do nothing. The position is the one captured at bind
                // time, and the bean is looked up again at click time.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position, list.get(position));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Can be set after rows are bound, because the click handler reads this field when the tap
     * happens.
     */
    public void setOnItemClickListener(OnItemClickListener<DataConditionBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CheckedTextView ct_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ct_name = (CheckedTextView) itemView.findViewById(R.id.ct_name);
        }
    }
}
