/*
 * Fills the headquarters function cells, each showing one ZongBuManageItem's name. The item list
 * is held by reference, so the owner updates it and then calls notifyDataSetChanged.
 */
package com.zensavan.supermanager.homepage.zongbumanage.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.zongbumanage.bean.ZongBuManageItem;

import java.util.ArrayList;

/**
 * 总部管理的功能格子
 */
public class ZongBuManageAdapter extends BaseAdapter {
    private ArrayList<ZongBuManageItem> list;
    private Activity activity;

    public ZongBuManageAdapter(ArrayList<ZongBuManageItem> list, Activity activity) {
        this.list = list;
        this.activity = activity;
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
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the root's layout parameters
            // without adding it to the parent. The whole row is later cast to TextView, so this
            // layout's root must be a TextView or binding throws ClassCastException.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_zongbumanage, parent, false);
        }
        ((TextView) convertView).setText(StringUtils.checkString(list.get(position).getName()));
        return convertView;
    }
}
