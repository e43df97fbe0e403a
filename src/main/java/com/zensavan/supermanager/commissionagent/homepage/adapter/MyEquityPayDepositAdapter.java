/*
 * Lists paid products in item_equity_yjn_deposit rows, each with a product name and a type label.
 * How the label is handled depends on the logged-in commission-agent user, which is read from
 * ManagerApplication on every bind. Partners never see the label. Service providers see it styled
 * by the product's type code, or as a prompt to pay the service fee when the code is empty. For a
 * user who is neither, the label's visibility, text and style are left as the layout or a previous
 * bind set them.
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
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.ManagerApplication;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.bean.MyEquityBean;

import java.util.List;

/**
 * 已缴保证金 适配器
 */
public class MyEquityPayDepositAdapter extends RecyclerView.Adapter<MyEquityPayDepositAdapter.ViewHolder> {

    private Context context;
    /**
     * Caller-owned list, held by reference; it must not be null, because getItemCount reads its
     * size.
     */
    private List<MyEquityBean.PaidProduct> list;

    public MyEquityPayDepositAdapter(Context context, List<MyEquityBean.PaidProduct> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_equity_yjn_deposit,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions outside the list return early, leaving the row unchanged.
        if (position < 0 || position >= list.size()) {
            return;
        }
        MyEquityBean.PaidProduct product = list.get(position);
        //商品名称
        holder.tv_product_name.setText(StringUtils.checkString(product.productName,"--"));
        // The login detail is fetched again on every bind, so a role change shows only after rows
        // are rebound; partner is tested first, so a user for whom both checks hold is treated as
        // a partner.
        if (ManagerApplication.getCommissionAgentUserLoginDetail().isPartner()) {
            //如果是合伙人,不显示产品类型
            holder.tv_product_type.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_product_type, View.GONE);
        } else if (ManagerApplication.getCommissionAgentUserLoginDetail().isServiceProvider()) {
            //如果是服务商,显示产品类型
            holder.tv_product_type.setVisibility(View.VISIBLE);
            // Visibility is reset here on each bind, so a row hidden earlier for an unknown code
            // shows again when rebound to a known or empty code.
            VdsAgent.onSetViewVisibility(holder.tv_product_type, View.VISIBLE);
            // Codes "1" and "4" use the blue style, and "2" and "3" use the green one. Any other
            // non-empty code hides the type label.
            if (!TextUtils.isEmpty(product.productType)) {
                //区分产品类型
                if (product.productType.equals("1")) {
                    //区级代理
                    holder.tv_product_type.setText("区级代理");
                    holder.tv_product_type.setBackgroundResource(R.drawable.bg_1a3b72ff_2dp);
                    holder.tv_product_type.setTextColor(ContextCompat.getColor(context,R.color.main_blue));
                } else if (product.productType.equals("2")) {
                    //市级代理
                    holder.tv_product_type.setText("市级代理");
                    holder.tv_product_type.setBackgroundResource(R.drawable.bg_1a36cb91_2dp);
                    holder.tv_product_type.setTextColor(ContextCompat.getColor(context,R.color.color_36cb93));
                } else if (product.productType.equals("3")) {
                    //A类
                    holder.tv_product_type.setText("A类");
                    holder.tv_product_type.setBackgroundResource(R.drawable.bg_1a36cb91_2dp);
                    holder.tv_product_type.setTextColor(ContextCompat.getColor(context,R.color.color_36cb93));
                } else if (product.productType.equals("4")) {
                    //B类
                    holder.tv_product_type.setText("B类");
                    holder.tv_product_type.setBackgroundResource(R.drawable.bg_1a3b72ff_2dp);
                    holder.tv_product_type.setTextColor(ContextCompat.getColor(context,R.color.main_blue));
                } else {
                    // An unrecognised non-empty code is the only service-provider case that ends
                    // with the label hidden.
                    holder.tv_product_type.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tv_product_type, View.GONE);
                }
            } else {
                //显示去缴纳服务款
                holder.tv_product_type.setText("去缴纳服务款");
                // An empty code keeps the label visible and turns it into a pay-service-fee prompt
                // drawn in a muted style.
                holder.tv_product_type.setBackgroundResource(R.drawable.bg_1aa0a0a0_2dp);
                holder.tv_product_type.setTextColor(ContextCompat.getColor(context,R.color.a0a0a0));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the name and type views, looked up once when the row is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_product_name;
        TextView tv_product_type;
        public ViewHolder(View view) {
            super(view);
            tv_product_name = view.findViewById(R.id.tv_product_name);
            tv_product_type = view.findViewById(R.id.tv_product_type);
        }
    }
}
