/*
 * Binds category rows for the multi-select list by setting ct_name's text and checked state from
 * each category's name and isCheck, after SelectedMoreAdapter has done its own binding.
 */
package com.zensavan.supermanager.homepage.financecredit.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavan.supermanager.homepage.financecredit.bean.BusinessCategoryBean;
import com.zensavan.supermanager.util.moreselected.SelectedMoreAdapter;

import java.util.List;

/**
 * 经营品类的适配器
 */

public class BusinessCategoryAdapter extends SelectedMoreAdapter<BusinessCategoryBean> {
    public BusinessCategoryAdapter(Context context, List<BusinessCategoryBean> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        BusinessCategoryBean business = list.get(position);
        holder.ct_name.setText(business.name);
        // Setting checked in both branches clears any state left over from a recycled holder.
        if (business.isCheck) {
            holder.ct_name.setChecked(true);
        } else {
            holder.ct_name.setChecked(false);
        }
    }
}
