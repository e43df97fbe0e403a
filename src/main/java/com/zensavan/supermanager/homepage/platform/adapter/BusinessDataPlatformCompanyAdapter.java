/*
 * Shows platform companies in a RecyclerView, using one of six row layouts picked by the type
 * string given to the constructor. onCreateViewHolder inflates the layout for that type. The
 * ViewHolder constructor looks up only that layout's TextViews, and onBindViewHolder fills those
 * same views from the DataBean at the holder's position. All three switches read the same type
 * field, so a holder's views are non-null only for the current type. A row click passes its
 * position and bean to the listener set through setOnItemClickListener.
 */
package com.zensavan.supermanager.homepage.platform.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.platform.bean.BelongPlatformCompanyListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class BusinessDataPlatformCompanyAdapter extends RecyclerView.Adapter<BusinessDataPlatformCompanyAdapter.ViewHolder> {
    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context mContext;
    /**
     * Held by reference, not copied. getItemCount and the bounds check in onBindViewHolder both
     * read its current size.
     */
    private List<BelongPlatformCompanyListBean.DataBean> list;
    /**
     * Stays null until setOnItemClickListener is called, and a click does nothing while it is
     * null.
     */
    private OnItemClickListener<BelongPlatformCompanyListBean.DataBean> onItemClickListener;
    /**
     * Never reassigned after the constructor, so every row of one adapter uses the same layout. It
     * must not be null, because switching on a null String throws NullPointerException.
     */
    private String type;

    public BusinessDataPlatformCompanyAdapter(Context mContext, List<BelongPlatformCompanyListBean.DataBean> list, String type) {
        this.mContext = mContext;
        this.list = list;
        this.type = type;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The viewType argument i is ignored and the layout depends only on type. For example,
        // type "5" inflates item_overstock_platform_company for every row.
        switch (type) {
            case "1":
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rateofmargin_platform_company, viewGroup, false));
            case "2":
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cashflow_platform_company, viewGroup, false));
            case "3":
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_0sale_platform_company, viewGroup, false));
            case "4":
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_prepayment_platform_company, viewGroup, false));
            case "5":
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_overstock_platform_company, viewGroup, false));
            case "6":
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tradeonline_platform_company, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        // Uses the holder's adapter position, not the index i. That position can be -1
        // (NO_POSITION) while an update is pending, and the range check below skips binding in
        // that case.
        final int position = viewHolder.getAdapterPosition();
        if (position >= 0 && position < list.size()) {
            final BelongPlatformCompanyListBean.DataBean item = list.get(position);
            // Each case writes only the fields that the constructor looked up for the same type
            // string, so the views it touches are never the null fields of another type.
            switch (type) {
                case "1":
                    viewHolder.tv_rateofmargin_name.setText(StringUtils.checkString(item.orgFname));
                    // Whatever checkString returns for the value goes between a fixed prefix and
                    // the 万 suffix. If it returns "12.5", this line shows 毛利额达成12.5万.
                    viewHolder.tv_rateofmargin_reach.setText("毛利额达成" + StringUtils.checkString(item.grossProfitReach, "0") + "万");
                    viewHolder.tv_rateofmargin_target.setText("/目标" + StringUtils.checkString(item.grossProfitPlatformTarget, "0") + "万");
                    // Unlike the reach and target lines, the rate string gets no prefix or suffix
                    // here.
                    viewHolder.tv_rateofmargin_reachrate.setText(StringUtils.checkString(item.grossProfitPlatformAchieveRateBn, "0%"));
                    break;
                case "2":
                    viewHolder.tv_cashflow_name.setText(StringUtils.checkString(item.orgFname));
                    viewHolder.tv_cashflow_reach.setText("现金流达成" + StringUtils.checkString(item.cashFlowReach, "0") + "万");
                    viewHolder.tv_cashflow_target.setText("/目标" + StringUtils.checkString(item.cashFlowPlatformTarget, "0") + "万");
                    viewHolder.tv_cashflow_reachrate.setText(StringUtils.checkString(item.cashFlowPlatformAchieveRateBn, "0%"));
                    break;
                case "3":
                    // Type "3" binds only the company name.
                    viewHolder.tv_0sale_name.setText(StringUtils.checkString(item.orgFname));
                    break;
                case "4":
                    viewHolder.tv_prepayment_name.setText(StringUtils.checkString(item.orgFname));
                    viewHolder.tv_prepayment_price.setText("预付款金额" + StringUtils.checkString(item.prepayments, "0") + "万");
                    break;
                case "5":
                    viewHolder.tv_overstock_name.setText(StringUtils.checkString(item.orgFname));
                    viewHolder.tv_stock90_price.setText("90天超期金额" + StringUtils.checkString(item.nineStockAmount, "0") + "万");
                    viewHolder.tv_stock180_price.setText("180天超期金额" + StringUtils.checkString(item.eighteenStockAmount, "0") + "万");
                    break;
                case "6":
                    viewHolder.tv_tradeonline_name.setText(StringUtils.checkString(item.orgFname));
                    // Gets no 万 suffix, and the value follows the prefix with no space.
                    viewHolder.tv_tradeonline_rate.setText("会员店交易在线率"+ StringUtils.checkString(item.tradingOnline,"0%"));
                    break;


            }

            // A new listener is set on every bind, replacing the one left by the item this
            // recycled view showed before. It captures this bind's position and item, so a click
            // reports the row as it was when bound.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The listener field is read at click time, so it can be set after rows are
                    // already bound.
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(view, position, item);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts every bean in the list, the same size that the bind's bounds check uses.
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener<BelongPlatformCompanyListBean.DataBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * An inner class, so its constructor can read the adapter's type field.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_rateofmargin_name;
        private TextView tv_rateofmargin_reach;
        private TextView tv_rateofmargin_target;
        private TextView tv_rateofmargin_reachrate;

        private TextView tv_cashflow_name;
        private TextView tv_cashflow_reach;
        private TextView tv_cashflow_target;
        private TextView tv_cashflow_reachrate;

        private TextView tv_0sale_name;

        private TextView tv_prepayment_name;
        private TextView tv_prepayment_price;

        private TextView tv_overstock_name;
        private TextView tv_stock90_price;
        private TextView tv_stock180_price;
        private TextView tv_tradeonline_name;
        private TextView tv_tradeonline_rate;

        public ViewHolder(View itemView) {
            super(itemView);
            // Only the views of the layout inflated for this type are looked up, and the other
            // fields stay null.
            switch (type) {
                case "1":
                    tv_rateofmargin_name = itemView.findViewById(R.id.tv_rateofmargin_name);
                    tv_rateofmargin_reach = itemView.findViewById(R.id.tv_rateofmargin_reach);
                    tv_rateofmargin_target = itemView.findViewById(R.id.tv_rateofmargin_target);
                    tv_rateofmargin_reachrate = itemView.findViewById(R.id.tv_rateofmargin_reachrate);
                    break;
                case "2":
                    tv_cashflow_name = itemView.findViewById(R.id.tv_cashflow_name);
                    tv_cashflow_reach = itemView.findViewById(R.id.tv_cashflow_reach);
                    tv_cashflow_target = itemView.findViewById(R.id.tv_cashflow_target);
                    tv_cashflow_reachrate = itemView.findViewById(R.id.tv_cashflow_reachrate);
                    break;
                case "3":
                    tv_0sale_name = itemView.findViewById(R.id.tv_0sale_name);
                    break;
                case "4":
                    tv_prepayment_name = itemView.findViewById(R.id.tv_prepayment_name);
                    tv_prepayment_price = itemView.findViewById(R.id.tv_prepayment_price);
                    break;
                case "5":
                    tv_overstock_name = itemView.findViewById(R.id.tv_overstock_name);
                    tv_stock90_price = itemView.findViewById(R.id.tv_stock90_price);
                    tv_stock180_price = itemView.findViewById(R.id.tv_stock180_price);
                    break;
                case "6":
                    tv_tradeonline_name = itemView.findViewById(R.id.tv_tradeonline_name);
                    tv_tradeonline_rate = itemView.findViewById(R.id.tv_tradeonline_rate);
                    break;
            }

        }

    }
}
