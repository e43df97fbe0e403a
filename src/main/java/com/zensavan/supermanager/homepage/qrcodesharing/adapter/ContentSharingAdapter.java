/*
 * Shows a numbered list of sharing categories in a RecyclerView and hands the tapped category to a
 * listener. The adapter keeps the caller's list as given. onCreateViewHolder inflates one row, and
 * the ViewHolder looks up its two text views once. onBindViewHolder then fills those views from
 * the item at that position. A tap reaches the listener only after setOnItemClickListener has been
 * called; since the field is read at click time, setting it after binding still works.
 */
package com.zensavan.supermanager.homepage.qrcodesharing.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.qrcodesharing.bean.SharingTypeListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class ContentSharingAdapter extends RecyclerView.Adapter<ContentSharingAdapter.ViewHolder> {
    private Context context;
    private List<SharingTypeListBean.ShowType> list;
    private OnItemClickListener<SharingTypeListBean.ShowType> onItemClickListener;

    public ContentSharingAdapter(Context context, List<SharingTypeListBean.ShowType> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_content_sharing, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Positions outside the list leave the row untouched, so a list that shrank without a
        // notify call does not throw here.
        if (position < 0 || position >= list.size()) {
            return;
        }
        final SharingTypeListBean.ShowType bean = list.get(position);
        // Rows are numbered from one: position 0 shows "1" and position 4 shows "5".
        holder.tv_index.setText(String.valueOf(position + 1));
        holder.tv_name.setText(bean.showTypeName);
        // Each bind installs a fresh click handler, so a recycled row reports the item it now
        // shows rather than the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (onItemClickListener != null) {
                    // The listener receives the position captured when the row was bound, together
                    // with that row's bean.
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

    public void setOnItemClickListener(OnItemClickListener<SharingTypeListBean.ShowType> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_index;
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_index = itemView.findViewById(R.id.tv_index);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
