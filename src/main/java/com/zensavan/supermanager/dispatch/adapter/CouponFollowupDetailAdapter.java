/*
 * Binds coupon detail rows in a RecyclerView, one item_coupon_follow_up_detail row per
 * CouponFollowupDetail in the caller's list. onBindViewHolder picks the price, unit and threshold
 * texts from couponType. It then fills the name, the date range and the days-until-expiry line for
 * every row. The list is kept by reference, not copied, so the adapter must be notified after the
 * caller changes it.
 */
package com.zensavan.supermanager.dispatch.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.dispatch.bean.CouponFollowupDetailBean;

import java.util.List;

/**
 * 优惠券详情
 */
public class CouponFollowupDetailAdapter extends RecyclerView.Adapter<CouponFollowupDetailAdapter.ViewHolder> {
    private Context context;
    /**
     * Stored as passed. getItemCount and onBindViewHolder read it directly, so it must not be
     * null.
     */
    private List<CouponFollowupDetailBean.CouponFollowupDetail> list;

    public CouponFollowupDetailAdapter(Context context, List<CouponFollowupDetailBean.CouponFollowupDetail> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public CouponFollowupDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against viewGroup with attachToRoot false applies the parent's layout params,
        // while RecyclerView attaches the row itself.
        return new CouponFollowupDetailAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon_follow_up_detail, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CouponFollowupDetailAdapter.ViewHolder holder, int i) {
        // A position outside the list binds nothing, so the row keeps whatever it showed before.
        if (i >= 0 && i < list.size()) {
            CouponFollowupDetailBean.CouponFollowupDetail bean = list.get(i);
            holder.tv_coupon_name.setText(StringUtils.checkString(bean.couponName));
            // These three texts are cleared first because a recycled row may have shown another
            // coupon. An empty couponType, or one outside "1" to "4", sets none of them.
            holder.tv_coupon_unit.setText("");
            holder.tv_coupon_price.setText("");
            holder.tv_full_decrement.setText("");
            if (!TextUtils.isEmpty(bean.couponType)) {
                // Type "1" shows the amount with 元 and a spend threshold. If checkString yields
                // "10" and "100", the row reads 10 元 and 满100元可用.
                if ("1".equals(bean.couponType)) {
                    holder.tv_coupon_unit.setVisibility(View.VISIBLE);
                    // Each visibility change is also passed to VdsAgent with the same value.
                    VdsAgent.onSetViewVisibility(holder.tv_coupon_unit, View.VISIBLE);
                    holder.tv_coupon_unit.setText("元");
                    holder.tv_coupon_price.setText(StringUtils.checkString(bean.amount, "0"));
                    holder.tv_full_decrement.setText("满" + StringUtils.checkString(bean.fullAmount, "0") + "元可用");
                } else if ("2".equals(bean.couponType)) {
                    // Type "2" shows discountPercent with the 折 unit and the fixed text 无门槛限制
                    // instead of a threshold.
                    holder.tv_coupon_unit.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_coupon_unit, View.VISIBLE);
                    holder.tv_coupon_unit.setText("折");
                    holder.tv_coupon_price.setText(StringUtils.checkString(bean.discountPercent, "0"));
                    holder.tv_full_decrement.setText("无门槛限制");
                } else if ("3".equals(bean.couponType)) {
                    // Type "3" hides the unit and shows the fixed text 0元兑 as its price. It shows
                    // no amount or percent from the bean.
                    holder.tv_coupon_unit.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tv_coupon_unit, View.GONE);
                    holder.tv_full_decrement.setText("无门槛限制");
                    holder.tv_coupon_price.setText("0元兑");
                } else if ("4".equals(bean.couponType)) {
                    // Type "4" combines the 折 unit of type "2" with the 满…元可用 threshold of type
                    // "1".
                    holder.tv_coupon_unit.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_coupon_unit, View.VISIBLE);
                    holder.tv_coupon_unit.setText("折");
                    holder.tv_coupon_price.setText(StringUtils.checkString(bean.discountPercent, "0"));
                    holder.tv_full_decrement.setText("满" + StringUtils.checkString(bean.fullAmount, "0") + "元可用");
                }
            }
            // Written for every row whatever its type, as startTime~endTime, with no fallback
            // argument to checkString.
            holder.tv_coupon_date.setText(StringUtils.checkString(bean.startTime) + "~" + StringUtils.checkString(bean.endTime));
            // If checkString yields "3" for daysOfFailure, this reads 3天后失效.
            holder.tv_invalid_time.setText(StringUtils.checkString(bean.daysOfFailure, "0") + "天后失效");


        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the six TextViews once per inflated row, so later binds do not search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_coupon_price;
        TextView tv_coupon_unit;
        TextView tv_full_decrement;
        TextView tv_coupon_name;
        TextView tv_coupon_date;
        TextView tv_invalid_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_coupon_price = itemView.findViewById(R.id.tv_coupon_price);
            tv_coupon_unit = itemView.findViewById(R.id.tv_coupon_unit);
            tv_full_decrement = itemView.findViewById(R.id.tv_full_decrement);
            tv_coupon_name = itemView.findViewById(R.id.tv_coupon_name);
            tv_coupon_date = itemView.findViewById(R.id.tv_coupon_date);
            tv_invalid_time = itemView.findViewById(R.id.tv_invalid_time);

        }
    }
}
