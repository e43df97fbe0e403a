/*
 * Backs a list view with the given backlog categories, inflating rows on demand and reusing
 * recycled ones. Each row shows only the category's typeName.
 */
package com.zensavan.supermanager.homepage.backlog.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.backlog.bean.Backlog;

import java.util.ArrayList;

/**
 * 列表每行显示一项的名称
 */
public class BacklogAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<Backlog> list;

    public BacklogAdapter(Activity activity, ArrayList<Backlog> list) {
        this.activity = activity;
        // The list is held by reference, not copied, so the caller's later edits appear once the
        // adapter is told the data changed; getCount needs it to be non-null.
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
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a recycled row is reused, which is why its text is
        // overwritten on every call.
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent.
            convertView = activity.getLayoutInflater().inflate(R.layout.homepage_item_backlog, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_backlogname)).setText(list.get(position).getTypeName());
        return convertView;
    }
}
