/*
 * Lists the chosen service types, one row per DataBean; each row shows the type name, a delete
 * icon and a nested list of that type's details. Each holder creates its own child list and
 * ServiceTypeOpenChildAdapter once. Every bind refills that list from the item's serviceTypeDetail
 * and notifies the child adapter. The child list holds the item's own detail beans, so edits made
 * in the child rows land on the beans in this adapter's data.
 */
package com.zensavan.supermanager.homepage.visitsignin.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visitsignin.bean.ServiceTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceTypeOpenAdapter extends RecyclerView.Adapter<ServiceTypeOpenAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference, not copied, so the caller's changes show up after a notify call.
     */
    private List<ServiceTypeBean.DataBean> list;
    private OnItemClickListener<ServiceTypeBean.DataBean> deleteOnItemClickListener;
    public ServiceTypeOpenAdapter(Context context, List<ServiceTypeBean.DataBean> list) {
        this.context=context;
        this.list=list;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_service_type_open, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A position outside the list leaves the row as it was.
        if (position>=0&&position<list.size()){
            final ServiceTypeBean.DataBean item = list.get(position);
            holder.tv_service_name.setText(StringUtils.checkString(item.serviceTypeName));
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteOnItemClickListener != null) {
                        // Reports the position and bean of this bind. Removing the row is left to
                        // the listener.
                        deleteOnItemClickListener.onClick(v, position, item);
                    }
                }
            });
            // Cleared first because the holder is reused for other types; without it, the previous
            // type's details would stay. A null or empty serviceTypeDetail gives an empty child
            // list.
            holder.childList.clear();
            if (null!=item.serviceTypeDetail&&!item.serviceTypeDetail.isEmpty()){
                holder.childList.addAll(item.serviceTypeDetail);
            }
            holder.childAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_service_name;
        ImageView iv_delete;
        RecyclerView rv_service_type_child;
        /**
         * This is the same list object handed to childAdapter, so refilling it and notifying is
         * enough to redraw the child rows.
         */
        List<ServiceTypeBean.ServiceTypeDetailBean>childList=new ArrayList<>();
        ServiceTypeOpenChildAdapter childAdapter;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_service_name=itemView.findViewById(R.id.tv_service_name);
            iv_delete=itemView.findViewById(R.id.iv_delete);
            rv_service_type_child=itemView.findViewById(R.id.rv_service_type_child);
            // Keeps the inner list from taking focus and turns off its nested scrolling, so it
            // does not grab focus or scroll on its own inside the outer row.
            rv_service_type_child.setFocusableInTouchMode(false);
            rv_service_type_child.setFocusable(false);
            rv_service_type_child.clearFocus();
            rv_service_type_child.setNestedScrollingEnabled(false);
            // Built once per holder with the outer adapter's context. The holder is an inner
            // class, so it can reach that field.
            childAdapter = new ServiceTypeOpenChildAdapter(context, childList);
            rv_service_type_child.setAdapter(childAdapter);
        }
    }

    public OnItemClickListener<ServiceTypeBean.DataBean> getDeleteOnItemClickListener() {
        return deleteOnItemClickListener;
    }

    public void setDeleteOnItemClickListener(OnItemClickListener<ServiceTypeBean.DataBean> deleteOnItemClickListener) {
        this.deleteOnItemClickListener = deleteOnItemClickListener;
    }
}
