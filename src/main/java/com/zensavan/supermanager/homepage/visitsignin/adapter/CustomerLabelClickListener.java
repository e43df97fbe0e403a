/*
 * Keeps five references given at construction and, on every click, passes them with the clicked
 * View to _lambda$convert$2$EditCustomerLabelAdapter on the stored adapter. Each listener instance
 * is tied to one set of values and does no work of its own.
 */
package com.zensavan.supermanager.homepage.visitsignin.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zensavan.supermanager.homepage.visitsignin.bean.VisitIndexCustomerLabelBean;

import java.util.List;

// Click listener that forwards its captured values to the adapter's label click handler
public final class CustomerLabelClickListener implements View.OnClickListener {
    private final EditCustomerLabelAdapter adapter;
    private final List list;
    private final String text;
    private final VisitIndexCustomerLabelBean.DataBean.LabelListDTOSBean labelBean;
    private final BaseViewHolder holder;

    public CustomerLabelClickListener(EditCustomerLabelAdapter editCustomerLabelAdapter, List list, String str, VisitIndexCustomerLabelBean.DataBean.LabelListDTOSBean labelListDTOSBean, BaseViewHolder baseViewHolder) {
        this.adapter = editCustomerLabelAdapter;
        this.list = list;
        this.text = str;
        this.labelBean = labelListDTOSBean;
        this.holder = baseViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // The stored references are passed, not copies. Any change made to the list after
        // construction is therefore what the adapter receives when the click happens.
        this.adapter._lambda$convert$2$EditCustomerLabelAdapter(this.list, this.text, this.labelBean, this.holder, view);
    }
}
