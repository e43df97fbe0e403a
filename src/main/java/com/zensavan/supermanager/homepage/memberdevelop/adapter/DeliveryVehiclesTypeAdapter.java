/*
 * Reuses the multi-select adapter's binding for delivery vehicle types, then labels each row with
 * the type's name and sets its checked state from isCheck.
 */
package com.zensavan.supermanager.homepage.memberdevelop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavan.supermanager.homepage.memberdevelop.bean.DeliveryVehiclesTypeBean;
import com.zensavan.supermanager.util.moreselected.SelectedMoreAdapter;

import java.util.List;

public class DeliveryVehiclesTypeAdapter extends SelectedMoreAdapter<DeliveryVehiclesTypeBean> {

    /**
     * @param context 上下文
     * @param list    数据集合
     */
    public DeliveryVehiclesTypeAdapter(Context context, List<DeliveryVehiclesTypeBean> list) {
        super(context, list);

    }

    @Override
    public void onBindViewHolder(@NonNull SelectedMoreAdapter<DeliveryVehiclesTypeBean>.ViewHolder holder, int position) {
        // The base binding runs first, so the name and checked state set below take precedence
        // over it.
        super.onBindViewHolder(holder, position);
        DeliveryVehiclesTypeBean bean = list.get(position);

        holder.ct_name.setText(bean.name);
        // Both branches set the state explicitly, so a recycled row never keeps the previous
        // item's check mark.
        if (bean.isCheck) {
            holder.ct_name.setChecked(true);
        } else {
            holder.ct_name.setChecked(false);
        }

    }
}
