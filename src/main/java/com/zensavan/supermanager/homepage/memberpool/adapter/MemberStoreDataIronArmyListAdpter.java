/*
 * Binds a list of member stores to rows of item_ironarmy_memberstore, turning each store's
 * string-coded fields into shown or hidden badges, colored labels and texts. The list and an org
 * type are given at construction. onBindViewHolder reads one item per row and sets the views that
 * the ViewHolder looked up once, when it was created. Two separate listeners receive row clicks
 * and clicks on the upgrade label, each with the bound position and item. Both are set after
 * construction through their setters. The list is kept by reference, so changes to it show only
 * after the adapter is notified.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberpool.bean.IronArmyMemberStoreList;

import java.math.BigDecimal;
import java.util.List;

public class MemberStoreDataIronArmyListAdpter extends RecyclerView.Adapter<MemberStoreDataIronArmyListAdpter.ViewHolder> {

    /**
     * Backing rows, shared with whoever built the adapter. getItemCount and onBindViewHolder read
     * it directly, so it must not be null.
     */
    private List<IronArmyMemberStoreList> list;
    private Context context;
    private OnItemClickListener<IronArmyMemberStoreList> onItemClickListener;
    /**
     * Receives clicks on the tv_upgrade label only. That label is visible only when the item's
     * upgradeFlag is "1". While this is null, such clicks do nothing.
     */
    private OnItemClickListener<IronArmyMemberStoreList> upgrade_onItemClickListener;
    /**
     * Org type applied to every row alike: "1" hides the service-person line, and any other
     * non-empty value shows it with the item's uname.
     */
    private String orgType;

    public MemberStoreDataIronArmyListAdpter(Context context, List<IronArmyMemberStoreList> list,
                                             String orgType) {
        this.context = context;
        this.list = list;
        this.orgType = orgType;
    }

    @NonNull
    @Override
    public MemberStoreDataIronArmyListAdpter.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so the row gets layout params from the
        // RecyclerView, which adds the view itself.
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_ironarmy_memberstore, parent, false));
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id belongs to a slot in the list rather than to a
        // particular store.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MemberStoreDataIronArmyListAdpter.ViewHolder holder,
                                 int position) {
        // Skips binding entirely for a position outside the current list, instead of letting
        // list.get throw.
        if (position >= 0 && position < list.size()) {
            IronArmyMemberStoreList lists = list.get(position);
            holder.tv_memberstore_name.setText(StringUtils.checkString(lists.wl_name));
            String lifeCycleType = lists.lifecycleCurr;//生命周期字段（2～6）
            String lifecycleCurrValue = lists.lifecycleCurrValue;//（生命周期值）
            if (!TextUtils.isEmpty(lifeCycleType)) {
                // Each code from "2" to "6" shows the badge with lifecycleCurrValue as its text
                // and its own background; for example "4" uses the third of the five backgrounds.
                // Any other code, and an empty one below, hides the badge.
                switch (lifeCycleType) {
                    case "2":
                        holder.tv_life_period.setVisibility(View.VISIBLE);
                        holder.tv_life_period.setText(StringUtils.checkString(lifecycleCurrValue));
                        holder.tv_life_period.setBackgroundResource(R.drawable.bg_ffc83d_yuanjian_2dp);
                        break;
                    case "3":
                        holder.tv_life_period.setVisibility(View.VISIBLE);
                        holder.tv_life_period.setText(StringUtils.checkString(lifecycleCurrValue));
                        holder.tv_life_period.setBackgroundResource(R.drawable.bg_3ace9c_yuanjian_2dp);
                        break;
                    case "4":
                        holder.tv_life_period.setVisibility(View.VISIBLE);
                        holder.tv_life_period.setText(StringUtils.checkString(lifecycleCurrValue));
                        holder.tv_life_period.setBackgroundResource(R.drawable.bg_926eff_yuanjian_2dp);
                        break;
                    case "5":
                        holder.tv_life_period.setVisibility(View.VISIBLE);
                        holder.tv_life_period.setText(StringUtils.checkString(lifecycleCurrValue));
                        holder.tv_life_period.setBackgroundResource(R.drawable.bg_3b72ff_yuanjian_2dp);
                        break;
                    case "6":
                        holder.tv_life_period.setVisibility(View.VISIBLE);
                        holder.tv_life_period.setText(StringUtils.checkString(lifecycleCurrValue));
                        holder.tv_life_period.setBackgroundResource(R.drawable.bg_ff6868_yuanjian_2dp);
                        break;
                    default:
                        holder.tv_life_period.setVisibility(View.GONE);
                        break;
                }
            } else {
                holder.tv_life_period.setVisibility(View.GONE);
            }

            // The four flag badges below share one rule: "1" shows the badge, and "0" or an empty
            // value hides it. Their text is not set here.
            if (!TextUtils.isEmpty(lists.isFinancialCoverage)) {
                if (lists.isFinancialCoverage.equals("1")) {
                    holder.tv_is_jr.setVisibility(View.VISIBLE);
                } else if (lists.isFinancialCoverage.equals("0")) {
                    holder.tv_is_jr.setVisibility(View.GONE);
                }
            } else {
                holder.tv_is_jr.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(lists.isSupply)) {
                if (lists.isSupply.equals("1")) {
                    holder.tv_is_supply.setVisibility(View.VISIBLE);
                } else if (lists.isSupply.equals("0")) {
                    holder.tv_is_supply.setVisibility(View.GONE);
                }
            } else {
                holder.tv_is_supply.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(lists.isSmartRetail)) {
                if (lists.isSmartRetail.equals("1")) {
                    holder.tv_is_smart_retailing.setVisibility(View.VISIBLE);
                } else if (lists.isSmartRetail.equals("0")) {
                    holder.tv_is_smart_retailing.setVisibility(View.GONE);
                }
            } else {
                holder.tv_is_smart_retailing.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(lists.isVip)) {
                if (lists.isVip.equals("1")) {
                    holder.tv_is_vip.setVisibility(View.VISIBLE);
                } else if (lists.isVip.equals("0")) {
                    holder.tv_is_vip.setVisibility(View.GONE);
                }
            } else {
                holder.tv_is_vip.setVisibility(View.GONE);
            }

            // Codes 1 to 4 all use the red outline and red text and differ only in the letter.
            // Code 5 switches to the blue outline and main blue text.
            if (!TextUtils.isEmpty(lists.custLabel)) {
                holder.tv_data_condition.setVisibility(View.VISIBLE);
                //1、A：待提升A（红色）
                //2、B：待提升B（红色）
                //3、C：待提升C（红色）
                //4、D：待提升D（红色）
                //5、完善：资料齐全（蓝色）
                if ("1".equals(lists.custLabel)) {
                    holder.tv_data_condition.setText("待提升A");
                    holder.tv_data_condition.setBackgroundResource(R.drawable.bg_stroke_ff455e_radius_2);
                    holder.tv_data_condition.setTextColor(ContextCompat.getColor(context, R.color.ff455e));
                } else if ("2".equals(lists.custLabel)) {
                    holder.tv_data_condition.setText("待提升B");
                    holder.tv_data_condition.setBackgroundResource(R.drawable.bg_stroke_ff455e_radius_2);
                    holder.tv_data_condition.setTextColor(ContextCompat.getColor(context, R.color.ff455e));
                } else if ("3".equals(lists.custLabel)) {
                    holder.tv_data_condition.setText("待提升C");
                    holder.tv_data_condition.setBackgroundResource(R.drawable.bg_stroke_ff455e_radius_2);
                    holder.tv_data_condition.setTextColor(ContextCompat.getColor(context, R.color.ff455e));
                } else if ("4".equals(lists.custLabel)) {
                    holder.tv_data_condition.setText("待提升D");
                    holder.tv_data_condition.setBackgroundResource(R.drawable.bg_stroke_ff455e_radius_2);
                    holder.tv_data_condition.setTextColor(ContextCompat.getColor(context, R.color.ff455e));
                } else if ("5".equals(lists.custLabel)) {
                    holder.tv_data_condition.setText("资料齐全");
                    holder.tv_data_condition.setBackgroundResource(R.drawable.bg_stroke_3b72ff_radius_2);
                    holder.tv_data_condition.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                }
            } else {
                holder.tv_data_condition.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(lists.memberFlag)) {
                //2、产业客户(非会员)（橘黄色）
                //3、会员店（蓝色）
                if ("2".equals(lists.memberFlag)) {
                    holder.tv_member_type.setVisibility(View.VISIBLE);
                    holder.tv_member_type.setBackgroundResource(R.drawable.bg_ff8000_radius_2);
                    holder.tv_member_type.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.tv_member_type.setText("产业客户(非会员)");
                } else if ("3".equals(lists.memberFlag)) {
                    holder.tv_member_type.setVisibility(View.VISIBLE);
                    holder.tv_member_type.setBackgroundResource(R.drawable.bg_3b72ff_yuanjian_2dp);
                    holder.tv_member_type.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.tv_member_type.setText("会员店");
                } else {
                    holder.tv_member_type.setVisibility(View.GONE);
                }
            } else {
                holder.tv_member_type.setVisibility(View.GONE);
            }
            //0是未开户，1是已开户
            if (!TextUtils.isEmpty(lists.payAccount)) {
                if ("1".equals(lists.payAccount)) {
                    holder.tv_is_open_an_account.setVisibility(View.VISIBLE);
                    holder.tv_is_open_an_account.setText("已开户");
                    holder.tv_is_open_an_account.setBackgroundResource(R.drawable.bg_stroke_2dc47b_radius_2);
                    holder.tv_is_open_an_account.setTextColor(ContextCompat.getColor(context, R.color.color_2dc47b));
                } else if ("0".equals(lists.payAccount)) {
                    holder.tv_is_open_an_account.setVisibility(View.VISIBLE);
                    holder.tv_is_open_an_account.setText("未开户");
                    holder.tv_is_open_an_account.setBackgroundResource(R.drawable.bg_stroke_ff455e_radius_2);
                    holder.tv_is_open_an_account.setTextColor(ContextCompat.getColor(context, R.color.ff455e));
                } else {
                    holder.tv_is_open_an_account.setVisibility(View.GONE);
                }
            } else {
                holder.tv_is_open_an_account.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(lists.datapercentage)) {
                // Parsed with BigDecimal so the ×100 step is exact. A non-numeric string makes
                // this constructor throw NumberFormatException. Example: "0.856" × 100.0 gives
                // 85.6000, shown as "资料维护85.6%", while "1" gives 100.0 and the completed text.
                BigDecimal dataPercentage = new BigDecimal(lists.datapercentage);
                BigDecimal multiply = dataPercentage.multiply(new BigDecimal(Float.toString(100)));
                float percent4 = multiply.floatValue();
                // Compares the float result, so any input equal to one in value, such as "1.00",
                // counts as complete.
                if (percent4 == 100) {
                    holder.tv_data_maintenance_percent.setText("资料已完善");
                } else {
                    holder.tv_data_maintenance_percent.setText("资料维护" + percent4 + "%");
                }
            } else {
                holder.tv_data_maintenance_percent.setText("");
            }
            if (!TextUtils.isEmpty(orgType)) {
                if (orgType.equals("1")) {
                    holder.ll_service_people.setVisibility(View.GONE);
                } else {
                    holder.ll_service_people.setVisibility(View.VISIBLE);
                    holder.tv_service_people.setText("服务人员 " + StringUtils.checkString(lists.uname));
                }
            }
            if (!TextUtils.isEmpty(lists.upgradeFlag)) {
                //（1：可进级；0：不可进级）
                if (lists.upgradeFlag.equals("1")) {
                    holder.tv_upgrade.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_upgrade.setVisibility(View.GONE);
                }
            } else {
                holder.tv_upgrade.setVisibility(View.GONE);
            }

            // Both listeners capture this bind's position and item. They read the listener field
            // only at click time, so a listener set after binding still receives clicks.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(view, position,lists);
                    }
                }
            });
            // Sends clicks on the upgrade label to the upgrade listener, not the row listener,
            // with the same position and item.
            holder.tv_upgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (upgrade_onItemClickListener != null) {
                        upgrade_onItemClickListener.onClick(view, position,lists);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener<IronArmyMemberStoreList> listener) {
        this.onItemClickListener = listener;
    }

    public void setUpgrade_onItemClickListener(OnItemClickListener<IronArmyMemberStoreList> listener) {
        this.upgrade_onItemClickListener = listener;
    }

    /**
     * Looks up every view of the row once at creation, so binding does no findViewById. Each id
     * must exist in item_ironarmy_memberstore, or its field stays null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_memberstore_name, tv_is_jr, tv_is_supply, tv_is_smart_retailing, tv_is_vip,
                tv_data_condition, tv_data_maintenance_percent, tv_is_open_an_account, tv_service_people,
                tv_upgrade,tv_life_period,tv_member_type;
        LinearLayout ll_service_people;

        public ViewHolder(View view) {
            super(view);
            tv_memberstore_name = view.findViewById(R.id.tv_memberstore_name);
            tv_is_jr = view.findViewById(R.id.tv_is_jr);
            tv_is_supply = view.findViewById(R.id.tv_is_supply);
            tv_is_smart_retailing = view.findViewById(R.id.tv_is_smart_retailing);
            tv_is_vip = view.findViewById(R.id.tv_is_vip);
            tv_data_condition = view.findViewById(R.id.tv_data_condition);
            tv_data_maintenance_percent = view.findViewById(R.id.tv_data_maintenance_percent);
            tv_is_open_an_account = view.findViewById(R.id.tv_is_open_an_account);
            ll_service_people = view.findViewById(R.id.ll_service_people);
            tv_service_people = view.findViewById(R.id.tv_service_people);
            tv_upgrade = view.findViewById(R.id.tv_upgrade);
            tv_life_period = view.findViewById(R.id.tv_life_period);
            tv_member_type = view.findViewById(R.id.tv_member_type);
        }
    }
}
