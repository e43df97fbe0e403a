/*
 * Shows one ListView row per FenBuQdTongJi entry, writing its name, orgnum and visitnum into the
 * views tv_fenbu_name, tv_baifang_vipshop and tv_baifang_people of item_qdmanage_baifang. New rows
 * cache the three views in a ViewHolder on the tag; recycled rows reuse it, and all three texts
 * are rewritten on each bind so nothing carries over. Rows have no click handling.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.FenBuQdTongJi;

import java.util.ArrayList;

public class ZongBuQdManageAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Held as passed in and read on each getCount, getItem and getView call.
     */
    private ArrayList<FenBuQdTongJi> list;

    public ZongBuQdManageAdapter(Activity activity, ArrayList<FenBuQdTongJi> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final FenBuQdTongJi statistical = list.get(position);
        // Inflate and cache only when no recycled row is offered; otherwise the holder from the
        // tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_qdmanage_baifang, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_baifang_people = (TextView) convertView.findViewById(R.id.tv_baifang_people);
            viewHolder.tv_baifang_vipshop = (TextView) convertView.findViewById(R.id.tv_baifang_vipshop);
            viewHolder.tv_fenbu_name = (TextView) convertView.findViewById(R.id.tv_fenbu_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_fenbu_name.setText(StringUtils.checkString(statistical.name));
        // orgnum goes to the vipshop view and visitnum to the people view; swapping either pairing
        // would mislabel the counts.
        viewHolder.tv_baifang_vipshop.setText(StringUtils.checkString(statistical.orgnum));
        viewHolder.tv_baifang_people.setText(StringUtils.checkString(statistical.visitnum));

        return convertView;
    }

    class ViewHolder {
        TextView tv_fenbu_name;
        TextView tv_baifang_people;
        TextView tv_baifang_vipshop;
    }
}
