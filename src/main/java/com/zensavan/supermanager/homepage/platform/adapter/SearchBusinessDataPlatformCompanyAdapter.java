/*
 * Renders a RecyclerView list of platform-company rows, each showing one business metric chosen by
 * a menu-type code from "1" to "6" that is fixed at construction. The same code picks the row
 * layout in onCreateViewHolder, the views the inner ViewHolder looks up and the fields
 * onBindViewHolder writes, so all three switches must stay in step when a type is added. Each
 * bound row gets a click listener that forwards its position and DataBean to an optional
 * OnItemClickListener registered through setOnItemClickListener.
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

public class SearchBusinessDataPlatformCompanyAdapter extends RecyclerView.Adapter<SearchBusinessDataPlatformCompanyAdapter.ViewHolder> {

    /**
     * Used only to get a LayoutInflater for the row layouts.
     */
    private Context mContext;
    /**
     * Stores the caller's list reference, so the item count and bound data follow any change the
     * caller makes to that list once the adapter is notified.
     */
    private List<BelongPlatformCompanyListBean.DataBean> list;
    /**
     * Null until setOnItemClickListener is called; until then the null check in the click handler
     * drops clicks.
     */
    private OnItemClickListener<BelongPlatformCompanyListBean.DataBean> onItemClickListener;
    /**
     * Assigned only in the constructor and never changed, so every holder this adapter creates and
     * binds uses the same code.
     */
    private String type; //菜单权限选择

    /**
     * Rows get a layout and views only when type matches one of the six codes handled by the
     * switches.
     */
    public SearchBusinessDataPlatformCompanyAdapter(Context mContext, List<BelongPlatformCompanyListBean.DataBean> list, String type) {
        this.mContext = mContext;
        this.list = list;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored: the layout depends only on the adapter-wide type, so all rows share
        // one layout.
        switch (type) {
            case "1": //毛利额
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rateofmargin_platform_company,parent,false));
            case "2": //现金流
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cashflow_platform_company,parent,false));
            case "3": //零销售
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_0sale_platform_company,parent,false));
            case "4": //预付款
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_prepayment_platform_company,parent,false));
            case "5": //超期库存
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_overstock_platform_company,parent,false));
            case "6": //交易在线率
                return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tradeonline_platform_company,parent,false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int i) {
        // Uses the holder's current adapter position rather than the i parameter; it can be
        // RecyclerView.NO_POSITION (-1) while updates are pending, and the range check then skips
        // binding.
        final int position = holder.getAdapterPosition();
        if (position >=0 && position < list.size()){
            final BelongPlatformCompanyListBean.DataBean dataBean = list.get(position);
            // Sets only the views that ViewHolder looked up for this same type; the holder's view
            // fields for the other types are null.
            switch (type) {
                case "1": //毛利额
                    holder.tv_rateofmargin_name.setText(StringUtils.checkString(dataBean.orgFname));
                    // Amounts are built as label, checked value and the 万 unit; "0" is passed to
                    // StringUtils.checkString as the fallback for amounts and "0%" for rates.
                    holder.tv_rateofmargin_reach.setText("毛利额达成" + StringUtils.checkString(dataBean.grossProfitReach,"0") + "万");
                    holder.tv_rateofmargin_target.setText("/目标" + StringUtils.checkString(dataBean.grossProfitPlatformTarget,"0") + "万");
                    holder.tv_rateofmargin_reachrate.setText(StringUtils.checkString(dataBean.grossProfitPlatformAchieveRateBn,"0%"));
                    break;
                case "2": //现金流
                    holder.tv_cashflow_name.setText(StringUtils.checkString(dataBean.orgFname));
                    holder.tv_cashflow_reach.setText("现金流达成" + StringUtils.checkString(dataBean.cashFlowReach,"0") + "万");
                    holder.tv_cashflow_target.setText("/目标" + StringUtils.checkString(dataBean.cashFlowPlatformTarget,"0") + "万");
                    holder.tv_cashflow_reachrate.setText(StringUtils.checkString(dataBean.cashFlowPlatformAchieveRateBn,"0%"));
                    break;
                // Zero-sales rows show only the company name.
                case "3": //零销售
                    holder.tv_0sale_name.setText(StringUtils.checkString(dataBean.orgFname));
                    break;
                case "4": //预付款
                    holder.tv_prepayment_name.setText(StringUtils.checkString(dataBean.orgFname));
                    holder.tv_prepayment_price.setText("预付款金额" + StringUtils.checkString(dataBean.prepayments,"0") + "万");
                    break;
                case "5": //超期库存
                    holder.tv_overstock_name.setText(StringUtils.checkString(dataBean.orgFname));
                    holder.tv_stock90_price.setText("90天超期金额" + StringUtils.checkString(dataBean.nineStockAmount,"0") + "万");
                    holder.tv_stock180_price.setText("180天超期金额" + StringUtils.checkString(dataBean.eighteenStockAmount,"0") + "万");
                    break;
                case "6": //交易在线率
                    holder.tv_tradeonline_name.setText(StringUtils.checkString(dataBean.orgFname));
                    holder.tv_tradeonline_rate.setText("会员店交易在线率" + StringUtils.checkString(dataBean.tradingOnline,"0%"));
                    break;
            }

            // The listener is replaced on each bind, so a recycled row reports the position and
            // bean captured in this bind, not those from an earlier one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Instrumentation calls from the imported analytics SDKs wrap the callback;
                    // the exit call runs after the listener returns normally.
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The field is read at click time, so a listener set after binding still
                    // receives clicks.
                    if (onItemClickListener!=null){
                        onItemClickListener.onClick(v, position, dataBean);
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

    public void setOnItemClickListener(OnItemClickListener<BelongPlatformCompanyListBean.DataBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * A non-static inner class, so it can read the adapter's type and look up only that type's
     * views; the fields for the other types stay null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_0sale_name;
        private TextView tv_prepayment_name;
        private TextView tv_prepayment_price;
        private TextView tv_overstock_name;
        private TextView tv_stock90_price;
        private TextView tv_stock180_price;
        private TextView tv_rateofmargin_name;
        private TextView tv_rateofmargin_reach;
        private TextView tv_rateofmargin_target;
        private TextView tv_rateofmargin_reachrate;
        private TextView tv_cashflow_name;
        private TextView tv_cashflow_reach;
        private TextView tv_cashflow_target;
        private TextView tv_cashflow_reachrate;
        private TextView tv_tradeonline_name;
        private TextView tv_tradeonline_rate;

        public ViewHolder(View itemView) {
            super(itemView);
            switch (type) {
                case "1": //毛利额
                    // These IDs must exist in the layout inflated for the same type in
                    // onCreateViewHolder, or findViewById returns null and binding fails.
                    tv_rateofmargin_name = (TextView) itemView.findViewById(R.id.tv_rateofmargin_name);
                    tv_rateofmargin_reach = (TextView) itemView.findViewById(R.id.tv_rateofmargin_reach);
                    tv_rateofmargin_target = (TextView) itemView.findViewById(R.id.tv_rateofmargin_target);
                    tv_rateofmargin_reachrate = (TextView) itemView.findViewById(R.id.tv_rateofmargin_reachrate);
                    break;
                case "2": //现金流
                    tv_cashflow_name = (TextView) itemView.findViewById(R.id.tv_cashflow_name);
                    tv_cashflow_reach = (TextView) itemView.findViewById(R.id.tv_cashflow_reach);
                    tv_cashflow_target = (TextView) itemView.findViewById(R.id.tv_cashflow_target);
                    tv_cashflow_reachrate = (TextView) itemView.findViewById(R.id.tv_cashflow_reachrate);
                    break;
                case "3": //零销售
                    tv_0sale_name = (TextView) itemView.findViewById(R.id.tv_0sale_name);
                    break;
                case "4": //预付款
                    tv_prepayment_name = (TextView) itemView.findViewById(R.id.tv_prepayment_name);
                    tv_prepayment_price = (TextView) itemView.findViewById(R.id.tv_prepayment_price);
                    break;
                case "5": //超期库存
                    tv_overstock_name = (TextView) itemView.findViewById(R.id.tv_overstock_name);
                    tv_stock90_price = (TextView) itemView.findViewById(R.id.tv_stock90_price);
                    tv_stock180_price = (TextView) itemView.findViewById(R.id.tv_stock180_price);
                    break;
                case "6": //交易在线率
                    tv_tradeonline_name = (TextView) itemView.findViewById(R.id.tv_tradeonline_name);
                    tv_tradeonline_rate = (TextView) itemView.findViewById(R.id.tv_tradeonline_rate);
                    break;
            }
        }
    }
}
