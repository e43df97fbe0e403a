/*
 * Shows one RecyclerView row for each service-type detail of a visit record, with the detail's
 * name and a value text built from its items. The value's form depends on serviceTypeDetailType.
 * The adapter keeps the context and list references given to its constructor. onCreateViewHolder
 * inflates the row layout, and onBindViewHolder fills the two TextViews that the inner ViewHolder
 * looks up once. The row count follows list.size(), so a change to the list shows only after the
 * usual RecyclerView notify call.
 */
package com.zensavan.supermanager.homepage.visitsignin.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visitsignin.bean.VisitDetailBean;

import java.util.List;

public class VisitRecordDetailServiceChildAdapter extends RecyclerView.Adapter<VisitRecordDetailServiceChildAdapter.ViewHolder> {

    private Context context;
    private List<VisitDetailBean.ServiceTypeDetailBean> list;

    public VisitRecordDetailServiceChildAdapter(Context context, List<VisitDetailBean.ServiceTypeDetailBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_visit_record_detail_service_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A position outside the list skips all binding, so the recycled holder keeps whatever
        // text it showed before.
        if (position >= 0 && position < list.size()) {

            VisitDetailBean.ServiceTypeDetailBean bean = list.get(position);

            holder.tv_service_child_name.setText(StringUtils.checkString(bean.serviceTypeDetailName));
            // With no items or an empty type, the value text is left empty.
            holder.tv_service_child_value.setText("");
            // The value is reset just above because holders are reused. Without the reset, a row
            // that fails this check would show text left over from an earlier row.
            if (bean.serviceTypeDetailItem != null && !bean.serviceTypeDetailItem.isEmpty() && !TextUtils.isEmpty(bean.serviceTypeDetailType)) {
                if ("1".equals(bean.serviceTypeDetailType)) {
                    // Type "1" shows the first item only. get(0) cannot fail here because the
                    // check above rules out an empty list.
                    holder.tv_service_child_value.setText(bean.serviceTypeDetailItem.get(0).detailItemRecord);
                } else if ("2".equals(bean.serviceTypeDetailType)) {
                    // Multiple choice: join all records with an ideographic comma
                    String detailItemRecord = "";
                    for (int i = 0; i < bean.serviceTypeDetailItem.size(); i++) {
                        if (bean.serviceTypeDetailItem.size() == 0) {
                            detailItemRecord = bean.serviceTypeDetailItem.get(i).detailItemRecord;
                        } else {
                            // The separator goes after every record except the last. Records A, B
                            // and C give A、B、C, and a single record gives just A.
                            if (i == bean.serviceTypeDetailItem.size() - 1) {
                                detailItemRecord = detailItemRecord + bean.serviceTypeDetailItem.get(i).detailItemRecord;
                            } else {
                                detailItemRecord = detailItemRecord + bean.serviceTypeDetailItem.get(i).detailItemRecord + "、";

                            }
                        }
                    }
                    holder.tv_service_child_value.setText(detailItemRecord);
                } else if ("3".equals(bean.serviceTypeDetailType)) {
                    // Type "3" also shows only the first item. Any other type leaves the value
                    // text empty.
                    holder.tv_service_child_value.setText(bean.serviceTypeDetailItem.get(0).detailItemRecord);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The list is stored without a null check, so a null list makes this call throw.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_service_child_name;
        TextView tv_service_child_value;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_service_child_name = itemView.findViewById(R.id.tv_service_child_name);
            tv_service_child_value = itemView.findViewById(R.id.tv_service_child_value);
        }
    }
}
