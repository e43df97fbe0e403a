/*
 * Generic list adapter base. Subclasses supply an item layout and three per-row hooks. getView
 * inflates the layout only when no recycled view is passed in, and then calls the hooks in order
 * on every bind.
 */
package com.example.estewardslib.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 带泛型的列表适配器基类：每次getView依次调用initView、setListener、initData
 */
public abstract class NewAdapterBase<T> extends BaseAdapter {
    protected Activity act;
    public List<T> list;

    public NewAdapterBase(Activity act, List<T> list) {
        this.act = act;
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
    public T getItem(int position) {
        // Unlike getCount, this has no null guard; position must be below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = act.getLayoutInflater().inflate(getLayoutId(), parent, false);
        }
        // The hooks also run on recycled views, so initData must overwrite everything an earlier
        // row set on the view.
        initView(position, convertView);
        setListener(position, convertView);
        initData(position, convertView);
        return convertView;
    }
}
