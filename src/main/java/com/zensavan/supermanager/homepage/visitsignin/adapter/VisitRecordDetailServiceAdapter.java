/*
 * Shows a visit record's service types as rows, each with a rank badge, a name and a nested list
 * of that service's detail entries. Each view holder owns a child list and a
 * VisitRecordDetailServiceChildAdapter built once over it; binding clears and refills that list
 * from serviceTypeDetail and then notifies the child adapter. The nested RecyclerView has focus
 * and nested scrolling turned off, so it neither takes focus nor scrolls apart from the outer
 * list.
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
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visitsignin.bean.VisitDetailBean;

import java.util.ArrayList;
import java.util.List;

public class VisitRecordDetailServiceAdapter extends RecyclerView.Adapter<VisitRecordDetailServiceAdapter.ViewHolder> {

    private Context context;
    private List<VisitDetailBean.ServiceTypeName> list;


    public VisitRecordDetailServiceAdapter(Context context, List<VisitDetailBean.ServiceTypeName> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_visit_record_detail_service, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position >= 0 && position < list.size()) {
            VisitDetailBean.ServiceTypeName serviceTypeName = list.get(position);
            holder.tv_service_name.setText(StringUtils.checkString(serviceTypeName.serviceTypeName));
            // Positions 0, 1 and 2 get the first, second and third badges; position 3 and beyond
            // get none, and the null drawable clears a badge left by a recycled holder.
            if (position == 0) {
                holder.iv_service_sort.setImageResource(R.drawable.first);
            } else if (position == 1) {
                holder.iv_service_sort.setImageResource(R.drawable.second);
            } else if (position == 2) {
                holder.iv_service_sort.setImageResource(R.drawable.third);
            } else {
                holder.iv_service_sort.setImageDrawable(null);
            }
            // Clearing first keeps details from a previously bound row out of this one; a null or
            // empty serviceTypeDetail leaves the child list empty.
            holder.childList.clear();
            //防止空指针
            if(serviceTypeName.serviceTypeDetail!=null && !serviceTypeName.serviceTypeDetail.isEmpty()){
                holder.childList.addAll(serviceTypeName.serviceTypeDetail);
            }
            holder.childAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_service_sort;
        TextView tv_service_name;
        RecyclerView rv_service_type_child;
        VisitRecordDetailServiceChildAdapter childAdapter;
        /**
         * Must remain the same instance: the child adapter receives this reference once in the
         * constructor, and bind only changes its contents.
         */
        List<VisitDetailBean.ServiceTypeDetailBean> childList= new ArrayList<>();
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_service_sort = itemView.findViewById(R.id.iv_service_sort);
            tv_service_name = itemView.findViewById(R.id.tv_service_name);
            rv_service_type_child = itemView.findViewById(R.id.rv_service_type_child);
            // With focus off, the nested list does not take focus when rows are bound; with nested
            // scrolling disabled, scrolling is left to the outer list.
            rv_service_type_child.setFocusableInTouchMode(false);
            rv_service_type_child.setFocusable(false);
            rv_service_type_child.clearFocus();
            rv_service_type_child.setNestedScrollingEnabled(false);
            childAdapter = new VisitRecordDetailServiceChildAdapter(context,childList);
            rv_service_type_child.setAdapter(childAdapter);
        }
    }
}
