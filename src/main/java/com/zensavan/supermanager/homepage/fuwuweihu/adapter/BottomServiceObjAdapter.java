/*
 * Plain single-line list of ServiceShaixuan entries, each row showing only the entry's value text,
 * with no selection or click handling of its own.
 */
package com.zensavan.supermanager.homepage.fuwuweihu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.zensavan.supermanager.homepage.fuwuweihu.bean.ServiceShaixuanBean;

import java.util.List;

public class BottomServiceObjAdapter extends BaseAdapter {
    private Context context;
    private List<ServiceShaixuanBean.ServiceShaixuan> list;

    public BottomServiceObjAdapter(Context context, List<ServiceShaixuanBean.ServiceShaixuan> list) {
        this.context = context;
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
        if (convertView == null) {
            // The root of simple_list_item_1 is itself a TextView, which is why the reused view
            // can be cast straight to TextView below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView tv = (TextView) convertView;
        // A null value shows as an empty row, because TextView treats null text as empty.
        tv.setText(list.get(position).value);
        return convertView;
    }
}
