/*
 * Fills ListView rows with VIP shops found by a sign-in management search: the shop name and an
 * affiliation line prefixed "归属:" whose contents depend on orgType. Each new row caches its two
 * TextViews in a ViewHolder on the tag, and both texts are rewritten on every bind. Rows have no
 * click handling.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.SearchVipShop;

import java.util.ArrayList;

/**
 * 签到管理搜索出来的VIP门店 适配器
 */
public class SearchVipShopAdapter extends BaseAdapter {
    // 是哪个Activity在使用
    private Activity activity;
    /**
     * Held as passed in and read on each getCount, getItem and getView call.
     */
    private ArrayList<SearchVipShop> searchVipShops;

    public SearchVipShopAdapter(Activity activity, ArrayList<SearchVipShop> searchVipShops) {
        this.activity = activity;
        this.searchVipShops = searchVipShops;
    }

    @Override
    public int getCount() {
        return searchVipShops.size();
    }

    @Override
    public Object getItem(int position) {
        return searchVipShops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final SearchVipShop searchVipShop = searchVipShops.get(position);
        // Inflate and cache only when no recycled row is offered; otherwise the holder from the
        // tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_search_vip_shop, null);
            viewHolder = new ViewHolder();
            // VIP门店名称
            viewHolder.tv_vipshop_name = (TextView) convertView.findViewById(R.id.tv_vipshop_name);
            // 所属
            viewHolder.tv_belong = (TextView) convertView.findViewById(R.id.tv_belong);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_vipshop_name.setText(StringUtils.checkString(searchVipShop.orgName));

        // 机构类型
        viewHolder.tv_belong.setText("");
        if (!TextUtils.isEmpty(searchVipShop.orgType)) {
            // Type 1 shows branch-platform. Type 2 shows the branch only. An empty or other type
            // leaves the text empty.
            if (searchVipShop.orgType.equals("1")) {
                // With branch "East" and platform "P1", type 1 reads "归属:East-P1"; type 2 below
                // drops the platform, giving "归属:East".
                viewHolder.tv_belong.setText("归属:" + StringUtils.checkString(searchVipShop.biBranchName) + "-" + StringUtils.checkString(searchVipShop.ptName));
            } else if (searchVipShop.orgType.equals("2")) {
                viewHolder.tv_belong.setText("归属:" + StringUtils.checkString(searchVipShop.biBranchName));
            }
        }

        return convertView;
    }

    class ViewHolder {
        // VIP门店名称
        TextView tv_vipshop_name;
        // 所属
        TextView tv_belong;
    }
}
