/*
 * Shows a list of strings as rows with one text item each. initView looks up the row's TextView
 * and keeps it in a field, and initData fills that TextView from the entry at the same position,
 * so initView must run first for each row.
 */
package com.zensavan.supermanager.homepage.datapreserve.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.zensavan.supermanager.R;

import java.util.List;

public class HydSearchHistoryAdapter extends BaseAdapter {

    private TextView tv_hyd_search_name;
    private List<Object> list;

    public HydSearchHistoryAdapter(Activity activity, List<Object> list) {
        super(activity, list);
        this.list = list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_item_hyd_search;
    }

    @Override
    public void initView(int position, View convertView) {
        tv_hyd_search_name = ViewHolder.get(convertView, R.id.tv_hyd_search_name);
    }

    @Override
    public void setListener(int position, View convertView) {

    }

    @Override
    public void initData(int position, View convertView) {
        // Null entries and an empty list leave the TextView's text unchanged. A non-null entry
        // must be a String, or the cast fails.
        if (list != null && list.size() != 0 && list.get(position) != null) {
            tv_hyd_search_name.setText((String) list.get(position));
        }
    }
}
