/*
 * Binds service-detail option beans into the rows of the shared multi-select adapter. It writes
 * each bean's record text and check state onto the row's ct_name view after the base class has
 * bound the row.
 */
package com.zensavan.supermanager.homepage.visitsignin.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavan.supermanager.homepage.visitsignin.bean.ServiceTypeBean;
import com.zensavan.supermanager.util.moreselected.SelectedMoreAdapter;

import java.util.List;

public class ServiceTypeMultiAdapter extends SelectedMoreAdapter<ServiceTypeBean.ServiceTypeDetailItemBean> {
    public ServiceTypeMultiAdapter(Context context, List<ServiceTypeBean.ServiceTypeDetailItemBean> listData) {
        super(context, listData);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedMoreAdapter.ViewHolder holder, int position) {
        // The base binding runs first, so the text and checked state set below are the final
        // values.
        super.onBindViewHolder(holder,position);
        ServiceTypeBean.ServiceTypeDetailItemBean bean = list.get(position);
        holder.ct_name.setText(bean.detailItemRecord);
        // Sets the state in both cases, so a recycled row never keeps the previous bean's check.
        if (bean.isCheck) {
            holder.ct_name.setChecked(true);
        }else {
            holder.ct_name.setChecked(false);
        }
    }
}
