/*
 * Shows a list of products as cards, each holding a nested list of purchase rules drawn by
 * ServicePaymentPayListChildAdapter, and lets the user pick one rule across all products. Each
 * row's holder owns one child adapter and the list that adapter reads, and binding refills that
 * list from the product's rules. When a rule is tapped, the holder's listener rewrites the
 * isChecked flags on every product and rule in the adapter's list and redraws the whole list. It
 * then posts a PayEvent on the default EventBus carrying the chosen rule and its product's
 * details.
 */
package com.zensavan.supermanager.commissionagent.homepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.bean.PayEvent;
import com.zensavan.supermanager.commissionagent.homepage.bean.ServicePaymentPayListBean;
import com.zensavan.supermanager.commissionagent.homepage.bean.SubmitServicePaymentBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ServicePaymentPayListAdapter extends RecyclerView.Adapter<ServicePaymentPayListAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference, not copied, and the click handler writes isChecked flags straight into
     * these beans, so the caller's own objects reflect the current selection.
     */
    private List<ServicePaymentPayListBean.ProductListBean> list;

    public ServicePaymentPayListAdapter(Context context, List<ServicePaymentPayListBean.ProductListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_pay_service_payment, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position < 0 || position >= list.size()) return;
        ServicePaymentPayListBean.ProductListBean productListBean = list.get(position);
        // A checked product gets the stroked background; its flag is set by the rule click handler
        // in the holder.
        if (productListBean.isChecked) {
            holder.rl_bg.setBackgroundResource(R.drawable.bg_white_stroke_blue_yuanjian_6dp);
        } else {
            holder.rl_bg.setBackgroundResource(R.drawable.bg_white_yuanjian_6dp);
        }

        // Glide loads the product picture center-cropped and shows no_pic when the load fails.
        Glide.with(context).load(productListBean.productPic).error(R.drawable.no_pic).transform(new CenterCrop(context)).into(holder.iv_goods);
        holder.tv_goods_name.setText(StringUtils.checkString(productListBean.productName));

        // Emptied before the early return below, so a product without rules leaves the holder's
        // list empty rather than holding the previous product's rules.
        holder.childList.clear();
        if (productListBean.purchaseRuleList == null || productListBean.purchaseRuleList.isEmpty())
            return;

        // Only the first rule's purchaseStatus drives the badge: "0", "1" and "2" each pick an
        // icon, and an empty status hides it. Any other non-empty value leaves the badge visible
        // with whatever image the row last had.
        if (!TextUtils.isEmpty(productListBean.purchaseRuleList.get(0).purchaseStatus)) {
            holder.iv_pay_status.setVisibility(View.VISIBLE);
            if ("0".equals(productListBean.purchaseRuleList.get(0).purchaseStatus)) {
                holder.iv_pay_status.setImageResource(R.drawable.icon_shz_status);
            } else if ("1".equals(productListBean.purchaseRuleList.get(0).purchaseStatus)) {
                holder.iv_pay_status.setImageResource(R.drawable.icon_yjn_status);
            } else if ("2".equals(productListBean.purchaseRuleList.get(0).purchaseStatus)) {
                holder.iv_pay_status.setImageResource(R.drawable.icon_yjj_status);
            }
        } else {
            holder.iv_pay_status.setVisibility(View.GONE);
        }

        // childList is the same list the child adapter was built with, so refilling it in place
        // and notifying is enough to show this product's rules.
        holder.childList.addAll(productListBean.purchaseRuleList);
        holder.childAdapter.notifyDataSetChanged();


    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Each holder keeps its own nested RecyclerView, child adapter and rule list for its whole
     * life; only the list contents change between binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_goods, iv_pay_status;
        TextView tv_goods_name;
        RecyclerView rv_goods_detail;
        ServicePaymentPayListChildAdapter childAdapter;
        List<ServicePaymentPayListBean.PurchaseRuleListBean> childList = new ArrayList<>();

        RelativeLayout rl_bg;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_goods = itemView.findViewById(R.id.iv_goods);
            iv_pay_status = itemView.findViewById(R.id.iv_pay_status);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);

            rl_bg = itemView.findViewById(R.id.rl_bg);



            rv_goods_detail = itemView.findViewById(R.id.rv_goods_detail);
            // Making the inner list unfocusable and turning off its nested scrolling leaves focus
            // and scrolling to the outer list.
            rv_goods_detail.setFocusableInTouchMode(false);
            rv_goods_detail.setFocusable(false);
            rv_goods_detail.clearFocus();
            rv_goods_detail.setNestedScrollingEnabled(false);
            childAdapter = new ServicePaymentPayListChildAdapter(context, childList);
            rv_goods_detail.setAdapter(childAdapter);

            // The listener reads the adapter's list, not just this row's product, so a tap in any
            // row can update every product and rule.
            childAdapter.setOnItemClickListener(new OnItemClickListener<ServicePaymentPayListBean.PurchaseRuleListBean>() {
                @Override
                public void onClick(View v, int position, ServicePaymentPayListBean.PurchaseRuleListBean data) {
                    // The payload starts from the tapped rule's count, price, type and version;
                    // the product fields are filled in by the search that follows.
                    SubmitServicePaymentBean submitServicePaymentBean = new SubmitServicePaymentBean();
                    submitServicePaymentBean.purchaseNum = data.num;
                    submitServicePaymentBean.purchasePrice = data.price;
                    submitServicePaymentBean.productType = data.productType;
                    submitServicePaymentBean.ruleVersion = data.ruleVersion;

                    // only one rule across all products may be selected
                    for (int i=0;i<list.size();i++){
                        if (list.get(i).purchaseRuleList ==null || list.get(i).purchaseRuleList.isEmpty()) continue;
                        for (int i1=0;i1<list.get(i).purchaseRuleList.size();i1++){
                            list.get(i).purchaseRuleList.get(i1).isChecked = false;
                        }
                    }
                    // All rules are cleared first and only the tapped one is set afterwards, so at
                    // most one rule in the whole list ends up checked.
                    data.isChecked = true;
                    // A product's flag ends true only if one of its rules equals the tapped one.
                    // With products A (rules a1, a2) and B (rule b1), tapping b1 leaves A false
                    // after both misses, sets B true on its first rule and copies B's name,
                    // picture and id into the payload. Products without rules are skipped and keep
                    // their flag.
                    for (int i=0;i<list.size();i++){
                        if (list.get(i).purchaseRuleList ==null ||  list.get(i).purchaseRuleList.isEmpty()) continue;
                        for (int i1=0;i1<list.get(i).purchaseRuleList.size();i1++){
                            if (list.get(i).purchaseRuleList.get(i1).equals(data)){
                                list.get(i).isChecked = true;
                                submitServicePaymentBean.productName = list.get(i).productName;
                                submitServicePaymentBean.productPic = list.get(i).productPic;
                                submitServicePaymentBean.productId = list.get(i).productId;
                                break;
                            }else {
                                list.get(i).isChecked = false;
                            }
                        }
                    }
                    // A full redraw rebinds every row, which refills each child list and redraws
                    // the check marks and card borders.
                    notifyDataSetChanged();
                    // Posted only after the flags are updated and the redraw is requested, for
                    // whichever subscriber handles PayEvent.
                    EventBus.getDefault().post(new PayEvent(submitServicePaymentBean));
                }
            });

        }
    }
}
