/*
 * Lists branches for one business metric, chosen by a type code fixed at construction. The same
 * code drives three switches that must stay in step: onCreateViewHolder picks the row layout, the
 * ViewHolder constructor looks up only that layout's views, and onBindViewHolder fills only those
 * views from the branch bean. So every row in one adapter uses the same layout, and the viewType
 * argument is ignored. Text joins fixed labels with bean values passed through
 * StringUtils.checkString, and taps go with the row's item to the listener set through
 * setOnItemClickListener.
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
import com.zensavan.supermanager.homepage.platform.bean.BelongBranchListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class BusinessDataBranchListAdapter extends RecyclerView.Adapter<BusinessDataBranchListAdapter.ViewHolder> {
    /**
     * Held by reference as given, so a caller that changes this list must notify the adapter for
     * the rows to follow.
     */
    private List<BelongBranchListBean.DataBean> list;
    private Context mContext;
    private String type; //1-毛利额达成率 2-现金流达成率 3-0销售平台数 4-预付款平台数 5-多库存平台数 6-交易在线率

    public BusinessDataBranchListAdapter(Context mContext, List<BelongBranchListBean.DataBean> list, String type) {
        this.mContext = mContext;
        this.list = list;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout chosen here must contain the ids that the ViewHolder constructor looks up for
        // the same code; findViewById returns null for a missing id, leaving that field empty
        // until binding uses it.
        switch (type) {
            case "1":
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rateofmargin_industry_branch, parent, false));
            case "2":
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cashflow_industry_branch, parent, false));
            case "3":
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_0sale_industry_branch, parent, false));
            case "4":
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_prepayment_industry_branch, parent, false));
            case "5":
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_morestock_industry_branch, parent, false));
            case "6":
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tradeonline_industry_branch, parent, false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder's live position is -1 for a holder not tied to a row, so the range check then
        // binds nothing; the value is also captured for the click callback.
        final int currentPosition = holder.getAdapterPosition();
        if (currentPosition >= 0 && currentPosition < list.size()) {
            final BelongBranchListBean.DataBean item = list.get(currentPosition);
            // Each case writes only the views the same code set up in the constructor. Amounts end
            // in 万 and counts in 家, and checkString gets "0" for counts and amounts and "0%" for
            // rates as its second argument. For example, grossProfitReach "12.5" and
            // grossProfitBranchTarget "20" give "毛利额达成12.5万" and "/目标20万". The rate text is shown
            // as received and is not computed here.
            switch (type) {
                case "1":  //毛利额
                    holder.tv_rateofmargin_name.setText(StringUtils.checkString(item.orgFname));
                    holder.tv_rateofmargin_reach.setText("毛利额达成" + StringUtils.checkString(item.grossProfitReach, "0") + "万");
                    holder.tv_rateofmargin_target.setText("/目标" + StringUtils.checkString(item.grossProfitBranchTarget, "0") + "万");
                    holder.tv_rateofmargin_reachrate.setText(StringUtils.checkString(item.grossProfitBranchAchieveRateBn, "0%"));
                    break;
                case "2":  //现金流
                    holder.tv_cashflow_name.setText(StringUtils.checkString(item.orgFname));
                    holder.tv_cashflow_reach.setText("现金流达成" + StringUtils.checkString(item.cashFlowReach, "0") + "万");
                    holder.tv_cashflow_target.setText("/目标" + StringUtils.checkString(item.cashFlowBranchTarget, "0") + "万");
                    holder.tv_cashflow_reachrate.setText(StringUtils.checkString(item.cashFlowBranchAchieveRateBn, "0%"));
                    break;
                case "3":  //0销售
                    holder.tv_0sale_name.setText(StringUtils.checkString(item.orgFname));
                    holder.tv_0sale_num.setText("本月0销售平台" + StringUtils.checkString(item.noSalesPlatform, "0") + "家");
                    break;
                case "4":  //余额高
                    holder.tv_prepayment_name.setText(StringUtils.checkString(item.orgFname));
                    holder.tv_prepayment_num.setText("预付款" + StringUtils.checkString(item.prepaymentsPlatform, "0") + "家");
                    holder.tv_prepayment_price.setText("/金额" + StringUtils.checkString(item.prepayments, "0") + "万");
                    break;
                case "5":  //多库存
                    holder.tv_morestock_name.setText(StringUtils.checkString(item.orgFname));
                    // The ninety-day and one-hundred-eighty-day overdue stock each show a platform
                    // count followed by an amount. For example, nineStockPlatform "4" and
                    // nineStockAmount "8.2" give "超期库存90天4家" and "/超期金额8.2万".
                    holder.tv_stock90_num.setText("超期库存90天" + StringUtils.checkString(item.nineStockPlatform, "0") + "家");
                    holder.tv_stock90_price.setText("/超期金额" + StringUtils.checkString(item.nineStockAmount, "0") + "万");
                    holder.tv_stock180_num.setText("超期库存180天" + StringUtils.checkString(item.eighteenStockPlatform, "0") + "家");
                    holder.tv_stock180_price.setText("/超期金额" + StringUtils.checkString(item.eighteenStockAmount, "0") + "万");
                    break;
                case "6":  //交易在线率
                    holder.tv_tradeonline_name.setText(StringUtils.checkString(item.orgFname));
                    // Unlike the rate fields in the first two cases, this value is appended after
                    // a label. So tradingOnline "85%" reads as "会员店交易在线率85%".
                    holder.tv_tradeonline_rate.setText("会员店交易在线率" + StringUtils.checkString(item.tradingOnline, "0%"));
                    break;
                default:
                    break;
            }
            // Set again on every bind, so the callback carries the item and position of the row
            // this reused holder shows now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, currentPosition, item);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Declares the views for all six layouts, but each instance fills only one group and the
     * others stay null. That is why binding must switch on the same code.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        //毛利额达成率
        TextView tv_rateofmargin_name;
        TextView tv_rateofmargin_reach;
        TextView tv_rateofmargin_target;
        TextView tv_rateofmargin_reachrate;
        //现金流达成率
        TextView tv_cashflow_name;
        TextView tv_cashflow_reach;
        TextView tv_cashflow_target;
        TextView tv_cashflow_reachrate;
        //0销售平台
        TextView tv_0sale_name;
        TextView tv_0sale_num;
        //余额高平台
        TextView tv_prepayment_name;
        TextView tv_prepayment_num;
        TextView tv_prepayment_price;
        //多库存平台
        TextView tv_morestock_name;
        TextView tv_stock90_num;
        TextView tv_stock90_price;
        TextView tv_stock180_num;
        TextView tv_stock180_price;
        //交易在线率
        TextView tv_tradeonline_name;
        TextView tv_tradeonline_rate;

        public ViewHolder(View itemView) {
            super(itemView);
            // Reads the enclosing adapter's type, so these lookups target the layout that
            // onCreateViewHolder inflated for the same code.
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
                    tv_0sale_num = itemView.findViewById(R.id.tv_0sale_num);
                    break;
                case "4":
                    tv_prepayment_name = itemView.findViewById(R.id.tv_prepayment_name);
                    tv_prepayment_num = itemView.findViewById(R.id.tv_prepayment_num);
                    tv_prepayment_price = itemView.findViewById(R.id.tv_prepayment_price);
                    break;
                case "5":
                    tv_morestock_name = itemView.findViewById(R.id.tv_morestock_name);
                    tv_stock90_num = itemView.findViewById(R.id.tv_stock90_num);
                    tv_stock90_price = itemView.findViewById(R.id.tv_stock90_price);
                    tv_stock180_num = itemView.findViewById(R.id.tv_stock180_num);
                    tv_stock180_price = itemView.findViewById(R.id.tv_stock180_price);
                    break;
                case "6":
                    tv_tradeonline_name = itemView.findViewById(R.id.tv_tradeonline_name);
                    tv_tradeonline_rate = itemView.findViewById(R.id.tv_tradeonline_rate);
                    break;
                default:
                    break;
            }
        }

    }

    //监听
    private OnItemClickListener<BelongBranchListBean.DataBean> onItemClickListener;

    /**
     * Can be set or replaced at any time; the click handler reads this field only when a tap
     * happens and does nothing while it is null.
     */
    public void setOnItemClickListener(OnItemClickListener<BelongBranchListBean.DataBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
