/*
 * Binds a list of member-store rows into a RecyclerView. Each row shows the store name, the
 * service person, a data-maintenance percentage and a set of badges whose visibility, text,
 * background and colour are chosen from string codes on the row bean. The adapter stores the list
 * reference it is given in the constructor, so getItemCount and binding always read the caller's
 * current list. Clicks on a row go to the listener set through setOnItemClickListener, together
 * with the row's position and bean.
 */
package com.zensavan.supermanager.homepage.memberpool.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberpool.bean.ManageRoleMemberStoreBean;

import java.math.BigDecimal;
import java.util.List;

public class ManageRoleMemberStoreDataAdpter extends RecyclerView.Adapter<ManageRoleMemberStoreDataAdpter.ViewHolder> {

    /**
     * Used to inflate the row layout and to resolve text colours through ContextCompat.
     */
    private Context context;

    /**
     * This is the caller's own list instance. If the caller changes it, it must also call the
     * matching notify method so that RecyclerView rebinds the rows.
     */
    private List<ManageRoleMemberStoreBean.DataBean.RowsBean> list;

    /**
     * This listener is optional. While it is null, row clicks do nothing.
     */
    private OnItemClickListener<ManageRoleMemberStoreBean.DataBean.RowsBean>
            onItemClickListener;

    public ManageRoleMemberStoreDataAdpter(Context context, List<ManageRoleMemberStoreBean.DataBean.RowsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an item's id changes whenever rows are inserted or
        // removed before it.
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false gives the row its layout params from the parent and
        // leaves attaching the view to RecyclerView itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_managerole_memberstore, viewGroup,
                false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // The position is re-read from the holder and checked against the list. An out-of-range
        // value, such as the -1 returned while the holder is detached, makes the method return
        // without touching the views.
        final int pos = viewHolder.getAdapterPosition();
        if (pos < 0 || pos >= list.size()) {
            return;
        }
        final ManageRoleMemberStoreBean.DataBean.RowsBean rowsBean = list.get(pos);

        viewHolder.tv_memberstore_name.setText(StringUtils.checkString(rowsBean.wl_name));
        // 生命周期
        if (TextUtils.isEmpty(rowsBean.lifecycleCurr)) {
            viewHolder.tv_life_period.setVisibility(View.GONE);
        } else {
            // The switch on a String compares with equals. Codes "2" through "6" each show the
            // lifecycle tag with lifecycleCurrValue as its text and their own background. Any
            // other code, such as "1" or "7", hides the tag.
            switch (rowsBean.lifecycleCurr) {
                case "2":
                    viewHolder.tv_life_period.setVisibility(View.VISIBLE);
                    viewHolder.tv_life_period.setText(StringUtils.checkString(rowsBean.lifecycleCurrValue));
                    viewHolder.tv_life_period.setBackgroundResource(R.drawable.bg_ffc83d_yuanjian_2dp);
                    break;
                case "3":
                    viewHolder.tv_life_period.setVisibility(View.VISIBLE);
                    viewHolder.tv_life_period.setText(StringUtils.checkString(rowsBean.lifecycleCurrValue));
                    viewHolder.tv_life_period.setBackgroundResource(R.drawable.bg_3ace9c_yuanjian_2dp);
                    break;
                case "4":
                    viewHolder.tv_life_period.setVisibility(View.VISIBLE);
                    viewHolder.tv_life_period.setText(StringUtils.checkString(rowsBean.lifecycleCurrValue));
                    viewHolder.tv_life_period.setBackgroundResource(R.drawable.bg_926eff_yuanjian_2dp);
                    break;
                case "5":
                    viewHolder.tv_life_period.setVisibility(View.VISIBLE);
                    viewHolder.tv_life_period.setText(StringUtils.checkString(rowsBean.lifecycleCurrValue));
                    viewHolder.tv_life_period.setBackgroundResource(R.drawable.bg_3b72ff_yuanjian_2dp);
                    break;
                case "6":
                    viewHolder.tv_life_period.setVisibility(View.VISIBLE);
                    viewHolder.tv_life_period.setText(StringUtils.checkString(rowsBean.lifecycleCurrValue));
                    viewHolder.tv_life_period.setBackgroundResource(R.drawable.bg_ff6868_yuanjian_2dp);
                    break;
                default:
                    viewHolder.tv_life_period.setVisibility(View.GONE);
                    break;
            }
        }

        //金融开通
        if (TextUtils.isEmpty(rowsBean.isFinancialCoverage)) {
            viewHolder.tv_is_jr.setVisibility(View.GONE);
        } else {
            // Only the exact value "1" shows the financial badge, and "0" hides it. Values like
            // "true" match neither branch.
            if (rowsBean.isFinancialCoverage.equals("1")) {
                viewHolder.tv_is_jr.setVisibility(View.VISIBLE);
            } else if (rowsBean.isFinancialCoverage.equals("0")) {
                viewHolder.tv_is_jr.setVisibility(View.GONE);
            }
        }

        //线上货源
        if (TextUtils.isEmpty(rowsBean.isSupply)) {
            viewHolder.tv_is_supply.setVisibility(View.GONE);
        } else {
            // This follows the same "1"/"0" rule as the financial badge, applied to the supply
            // badge.
            if (rowsBean.isSupply.equals("1")) {
                viewHolder.tv_is_supply.setVisibility(View.VISIBLE);
            } else if (rowsBean.isSupply.equals("0")) {
                viewHolder.tv_is_supply.setVisibility(View.GONE);
            }
        }

        //智慧零售
        if (TextUtils.isEmpty(rowsBean.isSmartRetail)) {
            viewHolder.tv_is_smart_retailing.setVisibility(View.GONE);
        } else {
            // This follows the same "1"/"0" rule, applied to the smart-retail badge.
            if (rowsBean.isSmartRetail.equals("1")) {
                viewHolder.tv_is_smart_retailing.setVisibility(View.VISIBLE);
            } else if (rowsBean.isSmartRetail.equals("0")) {
                viewHolder.tv_is_smart_retailing.setVisibility(View.GONE);
            }
        }

        //是否是vip
        if (TextUtils.isEmpty(rowsBean.isVip)) {
            viewHolder.tv_is_vip.setVisibility(View.GONE);
        } else {
            // This follows the same "1"/"0" rule, applied to the VIP badge.
            if (rowsBean.isVip.equals("1")) {
                viewHolder.tv_is_vip.setVisibility(View.VISIBLE);
            } else if (rowsBean.isVip.equals("0")) {
                viewHolder.tv_is_vip.setVisibility(View.GONE);
            }
        }

        // 客户标签
        if (TextUtils.isEmpty(rowsBean.custLabel)) {
            viewHolder.tv_data_condition.setVisibility(View.GONE);
        } else {
            // The label view is made visible for any non-empty code before the code is matched.
            // Codes "1" to "4" produce the four "待提升" texts with the ff455e stroke and text
            // colour. Code "5" produces "资料齐全" with the blue stroke and main_blue text.
            viewHolder.tv_data_condition.setVisibility(View.VISIBLE);
            if ("1".equals(rowsBean.custLabel)) {
                // 待提升A
                viewHolder.tv_data_condition.setText("待提升A");
                viewHolder.tv_data_condition.setBackgroundResource(R.drawable.bg_stroke_ff455e_radius_2);
                viewHolder.tv_data_condition.setTextColor(ContextCompat.getColor(context,
                        R.color.ff455e));
            } else if ("2".equals(rowsBean.custLabel)) {
                // 待提升B
                viewHolder.tv_data_condition.setText("待提升B");
                viewHolder.tv_data_condition.setBackgroundResource(R.drawable.bg_stroke_ff455e_radius_2);
                viewHolder.tv_data_condition.setTextColor(ContextCompat.getColor(context,
                        R.color.ff455e));
            } else if ("3".equals(rowsBean.custLabel)) {
                // 待提升C
                viewHolder.tv_data_condition.setText("待提升C");
                viewHolder.tv_data_condition.setBackgroundResource(R.drawable.bg_stroke_ff455e_radius_2);
                viewHolder.tv_data_condition.setTextColor(ContextCompat.getColor(context,
                        R.color.ff455e));
            } else if ("4".equals(rowsBean.custLabel)) {
                // 待提升D
                viewHolder.tv_data_condition.setText("待提升D");
                viewHolder.tv_data_condition.setBackgroundResource(R.drawable.bg_stroke_ff455e_radius_2);
                viewHolder.tv_data_condition.setTextColor(ContextCompat.getColor(context,
                        R.color.ff455e));
            } else if ("5".equals(rowsBean.custLabel)) {
                // 资料齐全
                viewHolder.tv_data_condition.setText("资料齐全");
                viewHolder.tv_data_condition.setBackgroundResource(R.drawable.bg_stroke_3b72ff_radius_2);
                viewHolder.tv_data_condition.setTextColor(ContextCompat.getColor(context,
                        R.color.main_blue));
            }

        }

        //会员类型
        if (TextUtils.isEmpty(rowsBean.memberFlag)) {
            viewHolder.tv_member_type.setVisibility(View.GONE);
        } else {
            // The code is read again from list.get(pos), which holds the same bean as rowsBean.
            // Code "2" shows the "产业客户(非会员)" badge and "3" shows "会员店", both with white text. Any
            // other non-empty code hides the badge.
            if ("2".equals(list.get(pos).memberFlag)) {
                viewHolder.tv_member_type.setVisibility(View.VISIBLE);
                viewHolder.tv_member_type.setText("产业客户(非会员)");
                viewHolder.tv_member_type.setBackgroundResource(R.drawable.bg_ff8000_radius_2);
                viewHolder.tv_member_type.setTextColor(ContextCompat.getColor(context,
                        R.color.white));
            } else if ("3".equals(list.get(pos).memberFlag)) {
                viewHolder.tv_member_type.setVisibility(View.VISIBLE);
                viewHolder.tv_member_type.setText("会员店");
                viewHolder.tv_member_type.setBackgroundResource(R.drawable.bg_3b72ff_yuanjian_2dp);
                viewHolder.tv_member_type.setTextColor(ContextCompat.getColor(context,
                        R.color.white));
            } else {
                viewHolder.tv_member_type.setVisibility(View.GONE);
            }
        }

        //是否开户
        if (TextUtils.isEmpty(rowsBean.payAccount)) {
            viewHolder.tv_is_open_an_account.setVisibility(View.GONE);
        } else {
            // Code "1" shows "已开户" in the 2dc47b style and "0" shows "未开户" in the ff455e style.
            // Any other non-empty value hides the view, just as an empty one does.
            if ("1".equals(list.get(pos).payAccount)) {
                viewHolder.tv_is_open_an_account.setVisibility(View.VISIBLE);
                viewHolder.tv_is_open_an_account.setText("已开户");
                viewHolder.tv_is_open_an_account.setBackgroundResource(R.drawable.bg_stroke_2dc47b_radius_2);
                viewHolder.tv_is_open_an_account.setTextColor(ContextCompat.getColor(context,
                        R.color.color_2dc47b));
            } else if ("0".equals(list.get(pos).payAccount)) {
                viewHolder.tv_is_open_an_account.setVisibility(View.VISIBLE);
                viewHolder.tv_is_open_an_account.setText("未开户");
                viewHolder.tv_is_open_an_account.setBackgroundResource(R.drawable.bg_stroke_ff455e_radius_2);
                viewHolder.tv_is_open_an_account.setTextColor(ContextCompat.getColor(context,
                        R.color.ff455e));
            } else {
                viewHolder.tv_is_open_an_account.setVisibility(View.GONE);
            }
        }

        //资料维护
        if (!TextUtils.isEmpty(rowsBean.datapercentage)) {
            // datapercentage is a fraction that must parse as a decimal, or the BigDecimal
            // constructor throws NumberFormatException. If it is empty, the text is cleared
            // instead.
            BigDecimal m1 = new BigDecimal(rowsBean.datapercentage);
            // The multiplier is built from the string "100.0". Multiplying as BigDecimal avoids
            // float rounding in the product, and only the final result is converted to float.
            BigDecimal m2 = new BigDecimal(Float.toString(100f));
            float datapercentage = m1.multiply(m2).floatValue();
            // The comparison needs an exact 100. A datapercentage of "1" gives 1 × 100.0 = 100.0,
            // so the text becomes "资料已完善".
            if (datapercentage == 100) {
                viewHolder.tv_data_maintenance_percent.setText("资料已完善");
            } else {
                // The float is concatenated as is. For example, "0.5" gives 50.0, which displays
                // as "资料维护50.0%", and "0.123" displays as "资料维护12.3%".
                viewHolder.tv_data_maintenance_percent.setText("资料维护" + datapercentage + "%");
            }
        } else {
            // The text is cleared explicitly because holders are recycled. Without this, a row
            // with no percentage would show the previous row's text.
            viewHolder.tv_data_maintenance_percent.setText("");
        }

        // Passing uname through StringUtils.checkString keeps a missing name from being
        // concatenated into the label as the literal "null".
        viewHolder.tv_service_people.setText("服务人员 " + StringUtils.checkString(rowsBean.uname));
        // A new listener is attached on every bind and captures this bind's pos and rowsBean. The
        // null check runs at click time, so a listener set after binding still receives clicks.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, pos, rowsBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so the row count follows the caller's list.
        return list.size();
    }

    /**
     * Replaces any previous listener. Passing null turns click delivery off.
     */
    public void setOnItemClickListener(OnItemClickListener<ManageRoleMemberStoreBean.DataBean.RowsBean>
                                               onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The holder looks up its views once per inflated row, so onBindViewHolder can reuse them
     * without calling findViewById on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_memberstore_name;
        TextView tv_is_jr;
        TextView tv_is_supply;
        TextView tv_is_smart_retailing;
        TextView tv_is_vip;
        TextView tv_data_condition;
        TextView tv_is_open_an_account;
        TextView tv_data_maintenance_percent;
        TextView tv_service_people;
        TextView tv_life_period;
        TextView tv_member_type;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in item_managerole_memberstore. Otherwise findViewById returns
            // null and the matching set call in onBindViewHolder throws NullPointerException.
            tv_memberstore_name = itemView.findViewById(R.id.tv_memberstore_name);
            tv_is_jr = itemView.findViewById(R.id.tv_is_jr);
            tv_is_supply = itemView.findViewById(R.id.tv_is_supply);
            tv_is_smart_retailing = itemView.findViewById(R.id.tv_is_smart_retailing);
            tv_is_vip = itemView.findViewById(R.id.tv_is_vip);
            tv_data_condition = itemView.findViewById(R.id.tv_data_condition);
            tv_is_open_an_account = itemView.findViewById(R.id.tv_is_open_an_account);
            tv_data_maintenance_percent = itemView.findViewById(R.id.tv_data_maintenance_percent);
            tv_service_people = itemView.findViewById(R.id.tv_service_people);
            tv_life_period = itemView.findViewById(R.id.tv_life_period);
            tv_member_type = itemView.findViewById(R.id.tv_member_type);
        }

    }

}
