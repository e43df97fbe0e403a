/*
 * Renders each ServiceShaixuan as a title row holding its value text. When the item has a cList, a
 * nested list of those children is added below, driven by ChooseServiceTypeChildAdapter together
 * with the parent's id. The nested list is a ListViewForScrollView, whose measuring lets it take
 * the height of all its rows inside the outer row.
 */
package com.zensavan.supermanager.homepage.fuwuweihu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.app.Activity;
import android.widget.LinearLayout;
import com.zensavan.supermanager.homepage.daikexiadan.view.ListViewForScrollView;
import com.zensavan.supermanager.homepage.fuwuweihu.bean.ServiceShaixuanBean;

import java.util.List;

public class ChooseServiceTypeAdapter extends BaseAdapter {
    private Context context;
    private List<ServiceShaixuanBean.ServiceShaixuan> list;

    public ChooseServiceTypeAdapter(Context context, List<ServiceShaixuanBean.ServiceShaixuan> list) {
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
        ServiceShaixuanBean.ServiceShaixuan item = list.get(position);
        // A fresh row is built on every call and convertView is ignored, so the nested list and
        // its adapter are rebuilt each time a row is bound.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView title = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, row, false);
        title.setText(item.value);
        row.addView(title);
        // Items without a cList show the title only; an empty but non-null cList still adds an
        // empty nested list.
        if (item.cList != null) {
            ListViewForScrollView children = new ListViewForScrollView(context, null);
            // The cast requires this adapter to be built with an Activity context; any other
            // Context throws ClassCastException here.
            children.setAdapter(new ChooseServiceTypeChildAdapter((Activity) context, item.cList, item.id));
            row.addView(children);
        }
        return row;
    }
}
