/*
 * Shows one row per industry for one of six business metrics, chosen once by the type string
 * passed to the constructor. The same type drives three switches: onCreateViewHolder picks the row
 * layout, the ViewHolder constructor looks up only that layout's TextViews, and onBindViewHolder
 * fills only those views from the matching DataBean fields. Because type has no setter, one
 * adapter always inflates, finds and fills the same group of views, and the holder fields of the
 * other groups stay null. Row clicks are passed to an optional OnItemClickListener along with the
 * bound position and bean.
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
import com.zensavan.supermanager.homepage.platform.bean.BelongIndustryListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class BusinessDataIndustryListAdapter extends RecyclerView.Adapter<BusinessDataIndustryListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Optional; set through setOnItemClickListener and read only when a row is clicked, so it may
     * be set before or after rows are bound.
     */
    private OnItemClickListener<BelongIndustryListBean.DataBean> onItemClickListener;
    /**
     * Held by reference and read on every bind and count query; this adapter never copies or
     * changes it.
     */
    private List<BelongIndustryListBean.DataBean> list;
    /**
     * Metric code "1" to "6" that picks the layout, the views looked up and the fields shown; it
     * must be non-null, since a Java switch on a null String throws.
     */
    private String type;

    public BusinessDataIndustryListAdapter(Context mContext, List<BelongIndustryListBean.DataBean> list, String type) {
        this.mContext = mContext;
        this.list = list;
        this.type = type;
    }

    @NonNull
    @Override
    public BusinessDataIndustryListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type argument i is ignored, so every row in one adapter uses the same layout;
        // each case maps a metric code to its own row layout, inflated without attaching to the
        // parent as RecyclerView requires.
        switch (type) {
            case "1":
                return new BusinessDataIndustryListAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rateofmargin_industry_branch, viewGroup, false));
            case "2":
                return new BusinessDataIndustryListAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cashflow_industry_branch, viewGroup, false));
            case "3":
                return new BusinessDataIndustryListAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_0sale_industry_branch, viewGroup, false));
            case "4":
                return new BusinessDataIndustryListAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_prepayment_industry_branch, viewGroup, false));
            case "5":
                return new BusinessDataIndustryListAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_morestock_industry_branch, viewGroup, false));
            case "6":
                return new BusinessDataIndustryListAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tradeonline_industry_branch, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessDataIndustryListAdapter.ViewHolder viewHolder, int i) {
        // Reads the holder's current adapter position instead of the passed index, and skips
        // binding when that position is NO_POSITION (-1) or past the end of the list.
        int position = viewHolder.getAdapterPosition();
        if (position < 0 || position >= list.size()) {
            return;
        }
        BelongIndustryListBean.DataBean dataBean = list.get(position);
        // Each case writes only the views the ViewHolder constructor found for the same type;
        // every value goes through StringUtils.checkString, numeric fields with "0" or "0%" as the
        // second argument, and sits between a fixed label and a unit suffix. For example, with
        // type "1" and grossProfitReach "12.5", the reach view shows the label, then 12.5, then
        // the unit.
        switch (type) {
            case "1":
                viewHolder.tv_rateofmargin_name.setText(StringUtils.checkString(dataBean.companyIndustry));
                viewHolder.tv_rateofmargin_reach.setText("毛利额达成" + StringUtils.checkString(dataBean.grossProfitReach, "0") + "万");
                viewHolder.tv_rateofmargin_target.setText("/目标" + StringUtils.checkString(dataBean.grossProfitIndustryTarget, "0") + "万");
                viewHolder.tv_rateofmargin_reachrate.setText(StringUtils.checkString(dataBean.grossProfitIndustryAchieveRateBn, "0%"));
                break;
            case "2":
                viewHolder.tv_cashflow_name.setText(StringUtils.checkString(dataBean.companyIndustry));
                viewHolder.tv_cashflow_reach.setText("现金流达成" + StringUtils.checkString(dataBean.cashFlowReach, "0") + "万");
                viewHolder.tv_cashflow_target.setText("/目标" + StringUtils.checkString(dataBean.cashFlowIndustryTarget, "0") + "万");
                viewHolder.tv_cashflow_reachrate.setText(StringUtils.checkString(dataBean.cashFlowIndustryAchieveRateBn, "0%"));
                break;
            case "3":
                viewHolder.tv_0sale_name.setText(StringUtils.checkString(dataBean.companyIndustry));
                viewHolder.tv_0sale_num.setText("本月0销售平台" + StringUtils.checkString(dataBean.noSalesPlatform, "0") + "家");
                break;
            case "4":
                viewHolder.tv_prepayment_name.setText(StringUtils.checkString(dataBean.companyIndustry));
                viewHolder.tv_prepayment_num.setText("预付款" + StringUtils.checkString(dataBean.prepaymentsPlatform, "0") + "家");
                viewHolder.tv_prepayment_price.setText("/金额" + StringUtils.checkString(dataBean.prepayments, "0") + "万");
                break;
            // Type "5" fills one name view plus two parallel rows, one built from the 90-day stock
            // fields and one from the 180-day fields, each with a platform count and an amount.
            case "5":
                viewHolder.tv_morestock_name.setText(StringUtils.checkString( dataBean.companyIndustry));
                viewHolder.tv_stock90_num.setText("超期库存90天" + StringUtils.checkString(dataBean.nineStockPlatform, "0") + "家");
                viewHolder.tv_stock90_price.setText("/超期金额" + StringUtils.checkString(dataBean.nineStockAmount, "0") + "万");
                viewHolder.tv_stock180_num.setText("超期库存180天" + StringUtils.checkString(dataBean.eighteenStockPlatform, "0") + "家");
                viewHolder.tv_stock180_price.setText("/超期金额" + StringUtils.checkString(dataBean.eighteenStockAmount, "0") + "万");
                break;
            case "6":
                viewHolder.tv_tradeonline_name.setText(StringUtils.checkString(dataBean.companyIndustry));
                viewHolder.tv_tradeonline_rate.setText("会员店交易在线率"+ StringUtils.checkString(dataBean.tradingOnline,"0%"));
                break;

        }


        // A new listener replaces the old one on every bind, so a recycled holder reports the
        // position and bean captured in this bind instead of those of its earlier row.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Instrumentation hooks from the imported analytics libraries; the enter and exit
                // calls bracket the forwarded click.
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (null != onItemClickListener) {
                    onItemClickListener.onClick(v, position, dataBean);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list field on each call, so the row count follows whatever the list holds when
        // RecyclerView asks.
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener<BelongIndustryListBean.DataBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Inner, non-static class so its constructor can read the adapter's type; each instance fills
     * only the TextView fields that belong to that type.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_rateofmargin_name, tv_rateofmargin_reach, tv_rateofmargin_target, tv_rateofmargin_reachrate;
        TextView tv_cashflow_name, tv_cashflow_reach, tv_cashflow_target, tv_cashflow_reachrate;
        TextView tv_0sale_name, tv_0sale_num;
        TextView tv_prepayment_name, tv_prepayment_num, tv_prepayment_price;
        TextView tv_morestock_name;
        TextView tv_stock90_num, tv_stock90_price,tv_stock180_num, tv_stock180_price;
        TextView tv_tradeonline_name, tv_tradeonline_rate;
        public ViewHolder(View itemView) {
            super(itemView);
            switch (type) {
                case "1"://毛利额
                    tv_rateofmargin_name = itemView.findViewById(R.id.tv_rateofmargin_name);
                    tv_rateofmargin_reach = itemView.findViewById(R.id.tv_rateofmargin_reach);
                    tv_rateofmargin_target = itemView.findViewById(R.id.tv_rateofmargin_target);
                    tv_rateofmargin_reachrate = itemView.findViewById(R.id.tv_rateofmargin_reachrate);
                    break;
                case "2"://现金流
                    tv_cashflow_name = itemView.findViewById(R.id.tv_cashflow_name);
                    tv_cashflow_reach = itemView.findViewById(R.id.tv_cashflow_reach);
                    tv_cashflow_target = itemView.findViewById(R.id.tv_cashflow_target);
                    tv_cashflow_reachrate = itemView.findViewById(R.id.tv_cashflow_reachrate);
                    break;
                case "3"://0销售
                    tv_0sale_name = itemView.findViewById(R.id.tv_0sale_name);
                    tv_0sale_num = itemView.findViewById(R.id.tv_0sale_num);
                    break;
                case "4"://预付款
                    tv_prepayment_name = itemView.findViewById(R.id.tv_prepayment_name);
                    tv_prepayment_num = itemView.findViewById(R.id.tv_prepayment_num);
                    tv_prepayment_price = itemView.findViewById(R.id.tv_prepayment_price);
                    break;
                case "5"://超期库存
                    tv_morestock_name = itemView.findViewById(R.id.tv_morestock_name);
                    tv_stock90_num = itemView.findViewById(R.id.tv_stock90_num);
                    tv_stock90_price = itemView.findViewById(R.id.tv_stock90_price);
                    tv_stock180_num = itemView.findViewById(R.id.tv_stock180_num);
                    tv_stock180_price = itemView.findViewById(R.id.tv_stock180_price);
                    break;
                case "6"://在线交易率
                    tv_tradeonline_name = itemView.findViewById(R.id.tv_tradeonline_name);
                    tv_tradeonline_rate  = itemView.findViewById(R.id.tv_tradeonline_rate);
            }
        }
    }
}
