/*
 * Shows a list of service types as tappable tags, drawing each row as checked or unchecked from
 * the bean's isCheck flag and passing taps to an optional listener. The adapter keeps the caller's
 * list reference, so the caller changes the selection by updating isCheck on the beans and
 * notifying the adapter; nothing here ever changes isCheck. A tap reports the bind-time position
 * and the bean to the listener.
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
import com.zensavan.supermanager.homepage.visitsignin.bean.ServiceTypeBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class VisitChooseServiceTypeAdapter extends RecyclerView.Adapter<VisitChooseServiceTypeAdapter.ViewHolder> {

    private Context context;
    /**
     * Shared with the caller; getItemCount calls size on it, so it must not be null.
     */
    private List<ServiceTypeBean.DataBean> list;
    /**
     * May stay null, in which case taps only reach the instrumentation calls.
     */
    private OnItemClickListener<ServiceTypeBean.DataBean> onItemClickListener;

    public VisitChooseServiceTypeAdapter(Context context,List<ServiceTypeBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_visit_service_type,parent,false));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A position outside the list would make list.get throw, so such a row is left unbound.
        if (position >= 0 && position < list.size()) {
            ServiceTypeBean.DataBean dataBean = list.get(position);
            holder.tv_service_type.setText(StringUtils.checkString(dataBean.serviceTypeName));
            // Both branches set color, background and bold, so a recycled holder never keeps the
            // look of its previous row.
            if(dataBean.isCheck){
                holder.tv_service_type.setTextColor(ContextCompat.getColor(context,R.color.main_blue));
                holder.tv_service_type.setBackgroundResource(R.drawable.bg_check);
                holder.tv_service_type.getPaint().setFakeBoldText(true);
            }else {
                holder.tv_service_type.setTextColor(ContextCompat.getColor(context,R.color.six2));
                holder.tv_service_type.setBackgroundResource(R.drawable.bg_no_check);
                holder.tv_service_type.getPaint().setFakeBoldText(false);
            }
            // A new listener replaces the old one on every bind, so a tap reports the bean this
            // holder currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Read when the tap happens, so a listener set after binding still receives
                    // clicks.
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, position, dataBean);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_service_type;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_service_type = itemView.findViewById(R.id.tv_service_type);
        }
    }

    public OnItemClickListener<ServiceTypeBean.DataBean> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<ServiceTypeBean.DataBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
