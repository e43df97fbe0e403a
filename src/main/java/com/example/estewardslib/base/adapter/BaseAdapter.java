/*
 * Untyped list adapter base. getLayoutId gives the row layout, and getView inflates it only when
 * there is no recycled view, then runs the three hooks on every bind.
 */
package com.example.estewardslib.base.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 列表适配器基类：条目布局由getLayoutId给出，每次getView依次调用initView、setListener、initData
 */
public abstract class BaseAdapter extends android.widget.BaseAdapter {
    protected Activity activity;
    /**
     * Wildcard list, so subclasses cast the items they read through getItem.
     */
    protected List<?> list;

    public BaseAdapter(Activity activity, List<?> list) {
        this.activity = activity;
        this.list = list;
    }

    public abstract int getLayoutId();

    public abstract void initView(int position, View convertView);

    public abstract void setListener(int position, View convertView);

    public abstract void initData(int position, View convertView);

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        return list == null ? 0 : list.size();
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
            convertView = activity.getLayoutInflater().inflate(getLayoutId(), parent, false);
        }
        // The hooks also run on reused views, so initData must reset every field that a previous
        // row set.
        initView(position, convertView);
        setListener(position, convertView);
        initData(position, convertView);
        return convertView;
    }
}
