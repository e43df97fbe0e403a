/*
 * Binds brand rows for the multi-select list: after SelectedMoreAdapter's own binding, each row's
 * ct_name shows the brand's name and takes its checked state from isCheck.
 */
package com.zensavan.supermanager.homepage.financecredit.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavan.supermanager.homepage.financecredit.bean.BusinessBrandBean;
import com.zensavan.supermanager.util.moreselected.SelectedMoreAdapter;

import java.util.List;

/**
 * 经营品牌的适配器
 */

public class BusinessBrandAdapter extends SelectedMoreAdapter<BusinessBrandBean.BusinessBrand> {
    public BusinessBrandAdapter(Context context, List<BusinessBrandBean.BusinessBrand> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        BusinessBrandBean.BusinessBrand brand = list.get(position);
        holder.ct_name.setText(brand.name);
        // Both states are set explicitly because holders are recycled; a reused row would
        // otherwise keep the previous brand's check.
        if (brand.isCheck) {
            holder.ct_name.setChecked(true);
        } else {
            holder.ct_name.setChecked(false);
        }
    }
}
