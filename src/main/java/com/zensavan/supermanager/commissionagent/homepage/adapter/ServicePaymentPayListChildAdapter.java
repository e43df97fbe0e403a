/*
 * Draws one product's purchase rules as rows with a check mark, price, quantity, a type label and
 * a divider, and reports taps on the check mark to a single listener. It reads the list it is
 * given in place, so its owner can refill that list and notify it. It never changes selection
 * itself: the isChecked flag it shows is set by whoever handles the click. Rules that already
 * carry a purchase status are shown without a check mark, so they cannot be tapped.
 */
package com.zensavan.supermanager.commissionagent.homepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.bean.ServicePaymentPayListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class ServicePaymentPayListChildAdapter extends RecyclerView.Adapter<ServicePaymentPayListChildAdapter.ViewHolder> {

    private Context context;
    /**
     * Shared with the owner, which clears and refills it between binds.
     */
    private List<ServicePaymentPayListBean.PurchaseRuleListBean> list;

    public ServicePaymentPayListChildAdapter(Context context, List<ServicePaymentPayListBean.PurchaseRuleListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_pay_service_payment_child, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position < 0 || position >= list.size()) return;
        ServicePaymentPayListBean.PurchaseRuleListBean purchaseRuleListBean = list.get(position);
        // The check mark is drawn by swapping the background image from isChecked rather than
        // through the CheckBox's own checked state.
        if (purchaseRuleListBean.isChecked){
            holder.ck_pay_check.setBackgroundResource(R.drawable.login_checked_true);
        }else {
            holder.ck_pay_check.setBackgroundResource(R.drawable.login_checked_false);
        }

            // The divider is hidden on the last row only; with three rules, rows 0 and 1 show it
            // and row 2 does not.
            if (position == list.size() - 1) {
                holder.view_line.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.view_line, View.GONE);
            } else {
                holder.view_line.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.view_line, View.VISIBLE);
            }

        // Price and quantity pass "0" as the fallback to StringUtils.checkString and append
        // productUnit as is, so a price of 12 with unit u reads "12元/u".
        holder.tv_price.setText(StringUtils.checkString(purchaseRuleListBean.price,"0")+"元/"+purchaseRuleListBean.productUnit);

        holder.tv_num.setText(StringUtils.checkString(purchaseRuleListBean.num,"0")+purchaseRuleListBean.productUnit);

            // Types "1" to "4" each set a fixed label, background and text color: "1" and "4" use
            // main_blue, while "2" and "3" use color_36cb93. An empty or other type leaves the
            // label as the recycled row last showed it.
            if (!TextUtils.isEmpty(purchaseRuleListBean.productType)){
                if (purchaseRuleListBean.productType.equals("1")){
                    holder.tv_productType.setText("区级代理");
                    holder.tv_productType.setBackgroundResource(R.drawable.bg_1a3b72ff_2dp);
                    holder.tv_productType.setTextColor(ContextCompat.getColor(context,R.color.main_blue));
                }else if (purchaseRuleListBean.productType.equals("2")){
                    holder.tv_productType.setText("市级代理");
                    holder.tv_productType.setBackgroundResource(R.drawable.bg_1a36cb91_2dp);
                    holder.tv_productType.setTextColor(ContextCompat.getColor(context,R.color.color_36cb93));
                }else if (purchaseRuleListBean.productType.equals("3")){
                    holder.tv_productType.setText("A类");
                    holder.tv_productType.setBackgroundResource(R.drawable.bg_1a36cb91_2dp);
                    holder.tv_productType.setTextColor(ContextCompat.getColor(context,R.color.color_36cb93));
                }else if (purchaseRuleListBean.productType.equals("4")){
                    holder.tv_productType.setText("B类");
                    holder.tv_productType.setBackgroundResource(R.drawable.bg_1a3b72ff_2dp);
                    holder.tv_productType.setTextColor(ContextCompat.getColor(context,R.color.main_blue));
                }
            }

            // rules that already have a purchase status can't be selected
            if (!TextUtils.isEmpty(purchaseRuleListBean.purchaseStatus)){
                holder.ck_pay_check.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.ck_pay_check, View.GONE);
            }else {
                holder.ck_pay_check.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.ck_pay_check, View.VISIBLE);
            }


            // A new click handler is set on every bind, replacing the old one, and it captures
            // this bind's position and bean.
            holder.ck_pay_check.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The listener field is read at tap time, so a listener set after binding
                    // still receives taps, and a null one makes the tap do nothing beyond the
                    // instrumentation calls.
                    if (onItemClickListener != null){
                        onItemClickListener.onClick(v,position,purchaseRuleListBean);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once when the row is created, so binding only sets their contents.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox ck_pay_check;
        TextView tv_price,tv_productType,tv_num;
        View view_line;


        public ViewHolder(View itemView) {
            super(itemView);

            ck_pay_check = itemView.findViewById(R.id.ck_pay_check);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_productType = itemView.findViewById(R.id.tv_productType);

            view_line = itemView.findViewById(R.id.view_line);


        }
    }

    /**
     * Only one listener is kept, and setting another replaces it for every row.
     */
    private OnItemClickListener<ServicePaymentPayListBean.PurchaseRuleListBean> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<ServicePaymentPayListBean.PurchaseRuleListBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
