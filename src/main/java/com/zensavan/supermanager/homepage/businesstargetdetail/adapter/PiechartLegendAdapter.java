/*
 * Fills the legend list for a pie chart: each IndustryRateBean entry gets a colored swatch, its
 * industry name and its finished amount with a 万 suffix. The list is held by reference, so the
 * owner must set each entry, including its color field, before notifying the adapter.
 */
package com.zensavan.supermanager.homepage.businesstargetdetail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.businesstargetdetail.bean.IndustryRateBean;

import java.util.List;

public class PiechartLegendAdapter extends RecyclerView.Adapter<PiechartLegendAdapter.ViewHolder> {

    private Context mContext;
    private List<IndustryRateBean.DataBean> list;

    public PiechartLegendAdapter(Context mContext, List<IndustryRateBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_piechart_legend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Binding is skipped when the holder has no valid position (-1) or lies past the end of
        // the list.
        final int adapterPosition = holder.getAdapterPosition();

        if (adapterPosition >= 0 && adapterPosition < list.size()) {

            IndustryRateBean.DataBean bean = list.get(adapterPosition);

            // The swatch takes the bean's int color as a raw ARGB value, so an entry whose color
            // was never set stays 0 and draws fully transparent.
            holder.ll_icon.setBackgroundColor(list.get(adapterPosition).color);

            holder.tv_name.setText(StringUtils.checkString(bean.industryName));

            holder.tv_value.setText(StringUtils.checkString(bean.finished, "0") + "万");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_icon;
        TextView tv_name;
        TextView tv_value;

        public ViewHolder(View itemView) {
            super(itemView);

            ll_icon = itemView.findViewById(R.id.ll_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_value = itemView.findViewById(R.id.tv_value);
        }
    }
}
