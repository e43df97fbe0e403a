/*
 * Shows each search-history entry as a text row from homepage_item_hyd_search, casting the entry
 * to String. Rows get no listeners.
 */
package com.zensavan.supermanager.homepage.memberpool.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.zensavan.supermanager.R;

import java.util.List;

public class HydSearchHistoryAdapter extends BaseAdapter {

    private List<Object> list;

    /**
     * Shared by all rows. initData writes to whichever view the latest initView call found, so
     * initView must run for the same row first.
     */
    private TextView tv_hyd_search_name;

    public HydSearchHistoryAdapter(Activity act, List<Object> list) {
        super(act, list);
        this.list = list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.homepage_item_hyd_search;
    }

    @Override
    public void initView(int position, View view) {
        tv_hyd_search_name = (TextView) ViewHolder.get(view, R.id.tv_hyd_search_name);
    }

    @Override
    public void initData(int position, View view) {
        // A null or empty list, or a null entry, returns without setting text, so the row keeps
        // whatever it showed before.
        if (list == null || list.size() == 0) {
            return;
        }
        if(list.get(position)==null){
            return;
        }
        tv_hyd_search_name.setText((String) list.get(position));
    }

    @Override
    public void setListener(int position, View view) {
    }

}
