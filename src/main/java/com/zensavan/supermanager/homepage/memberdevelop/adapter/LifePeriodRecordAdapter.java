/*
 * Displays a read-only list of life cycle change records, one row per
 * LifePeriodRecordBean.DataBean, with no click handling. Each row shows a description line, the
 * life cycle value and a remark, and every field goes through StringUtils.checkString before
 * display.
 */
package com.zensavan.supermanager.homepage.memberdevelop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.bean.LifePeriodRecordBean;

import java.util.List;

/**
 * 生命周期变更记录适配器
 */
public class LifePeriodRecordAdapter extends RecyclerView.Adapter<LifePeriodRecordAdapter.ViewHolder> {

    private Context context;
    private List<LifePeriodRecordBean.DataBean> list;


    public LifePeriodRecordAdapter(Context context, List<LifePeriodRecordBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_life_period_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Reads the holder's adapter position instead of the passed index, and skips binding when
        // that position falls outside the list.
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < list.size()) {
            LifePeriodRecordBean.DataBean item = list.get(position);
            // Joins statDay, name and orderType with single spaces; values "A", "B" and "C" give
            // "A B C".
            holder.tv_describe.setText(StringUtils.checkString(item.statDay) + " " + StringUtils.checkString(item.name) + " " + StringUtils.checkString(item.orderType));
            // lifeCycle goes to the content field and sign to the remark field.
            holder.tv_life_period_content.setText(StringUtils.checkString(item.lifeCycle));
            holder.tv_remark.setText(StringUtils.checkString(item.sign));
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_describe;
        TextView tv_life_period_content;
        TextView tv_remark;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_describe = (TextView) itemView.findViewById(R.id.tv_describe);
            tv_life_period_content = (TextView) itemView.findViewById(R.id.tv_life_period_content);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);

        }
    }
}
