/*
 * Shows a list of tab labels in item_commission_list_top rows and highlights the row whose index
 * equals select. The selected row gets a visible divider and main_blue text, and every other row
 * gets an invisible divider and the other colour. A click passes the row's position and label to
 * the registered OnItemClickListener. The adapter never changes select itself, so the caller must
 * set the new index through setSelect and then refresh the adapter before the highlight moves.
 */
package com.zensavan.supermanager.commissionagent.homepage.adapter;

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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class CommissionListTopAdapter extends RecyclerView.Adapter<CommissionListTopAdapter.ViewHolder> {
    private List<String> mList;
    private Context mContext;
    private OnItemClickListener<String> onItemClickListener;
    /**
     * Index of the highlighted label; as an int field it starts at 0, so the first label is
     * highlighted until setSelect is called.
     */
    private int select;

    public CommissionListTopAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_commission_list_top,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        if (viewHolder == null) {
            return;
        }
        // Uses the holder's adapter position rather than the bound index i, and returns when it is
        // NO_POSITION (-1) or past the end of the list.
        final int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition < 0 || adapterPosition >= mList.size()) {
            return;
        }
        viewHolder.tv_name.setText(StringUtils.checkString(mList.get(adapterPosition)));
        boolean isSelect = adapterPosition == select;
        // INVISIBLE rather than GONE keeps the divider's space, so a row's layout does not shift
        // when the selection moves.
        viewHolder.divider.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
        VdsAgent.onSetViewVisibility(viewHolder.divider, isSelect ? View.VISIBLE : View.INVISIBLE);
        viewHolder.tv_name.setTextColor(ContextCompat.getColor(mContext,isSelect ? R.color.main_blue : R.color.seven0seven0seven0));
        // The listener captures the position from this bind; each bind installs a new one, so a
        // recycled row reports its current item.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With no listener registered, a click is only seen by the instrumentation calls
                // around it.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v,adapterPosition,mList.get(adapterPosition));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        View divider;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the index only; no row is redrawn until the caller notifies the adapter.
     */
    public void setSelect(int select) {
        this.select = select;
    }

    public int getSelect() {
        return select;
    }
}
