/*
 * Lists rebate accounts to choose from when paying an amount. Each row shows the account name and
 * then one of two things: a greyed insufficient-balance notice, or the formatted balance, which is
 * highlighted with a check icon when selected. The amount to compare against is passed in at
 * construction and can be changed with setRebateMoney. Rows are drawn from each item's rebateName,
 * rebatePrice and select fields.
 */
package com.zensavan.supermanager.homepage.daikexiadan.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.daikexiadan.bean.RebateBeanItem;
import com.zensavan.supermanager.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class RebateAdapter extends BaseAdapter{
    /**
     * Entries are cast to RebateBeanItem when drawn.
     */
    private List<Object> list = new ArrayList<>();
    private Activity activity;
    private Resources resources;
    /**
     * Amount to be paid, as a decimal string; an account whose balance is below it is shown as
     * unusable.
     */
    private String usedRebate = "";

    public RebateAdapter(Activity activity, List<Object> list, String usedRebate) {
        this.list = list;
        this.activity = activity;
        resources = this.activity.getResources();
        this.usedRebate = usedRebate;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null instead of throwing when the list is empty.
        if (list.size() != 0) {
            return list.get(i);
        } else {
            return null;
        }

    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        // A new row and holder are created on each call, so every view starts from its layout
        // defaults.
        convertView = View.inflate(activity, R.layout.item_select_rebate, null);
        viewHolder.tv_code = convertView.findViewById(R.id.tv_code);
        viewHolder.tv_ennable_yue = convertView.findViewById(R.id.tv_ennable_yue);
        viewHolder.iv_select_icon = convertView.findViewById(R.id.iv_select_icon);
        convertView.setTag(viewHolder);
        if(list.size() != 0){
            RebateBeanItem rebateItem = (RebateBeanItem) list.get(position);
            if (rebateItem.rebateName != null){
                viewHolder.tv_code.setText(rebateItem.rebateName);
            }
            if (rebateItem.rebatePrice != null){
                try {
                    // Both strings are parsed on every draw; for example, balance "50" against
                    // amount "80" gives 50 < 80, so the row turns grey and shows 余额不足
                    // (insufficient balance) instead of the balance.
                    if (Double.parseDouble(rebateItem.rebatePrice) < Double.parseDouble(usedRebate)){
                        viewHolder.tv_ennable_yue.setText("余额不足");
                        viewHolder.tv_code.setTextColor(resources.getColor(R.color.gray_main));
                        viewHolder.tv_ennable_yue.setTextColor(resources.getColor(R.color.gray_main));
                    }else{
                        String money = FormatUtils.formatPrice(rebateItem.rebatePrice);
                        viewHolder.tv_ennable_yue.setText("可用余额:"+"¥"+money);
                        //判断选中或未选中
                        if(rebateItem.select){
                            viewHolder.tv_code.setTextColor(resources.getColor(R.color.blue1));
                            viewHolder.tv_ennable_yue.setTextColor(resources.getColor(R.color.blue1));
                            viewHolder.iv_select_icon.setVisibility(View.VISIBLE);
                        }else{
                            viewHolder.tv_code.setTextColor(resources.getColor(R.color.black));
                            viewHolder.tv_ennable_yue.setTextColor(resources.getColor(R.color.gray));
                            viewHolder.iv_select_icon.setVisibility(View.GONE);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        }

        return convertView;
    }

    /**
     * Takes effect the next time rows are drawn.
     */
    public void setRebateMoney(String rebateMoney) {
        this.usedRebate = rebateMoney;
    }


    class ViewHolder {
        private TextView tv_code;//名称
        private TextView tv_ennable_yue;//金额
        private ImageView iv_select_icon;//选中图标
    }

}
