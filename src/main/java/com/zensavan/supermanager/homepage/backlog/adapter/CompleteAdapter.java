/*
 * Backs a list view with the tasks of one backlog, inflating rows on demand and reusing recycled
 * ones. Each row shows only the task's content.
 */
package com.zensavan.supermanager.homepage.backlog.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.backlog.bean.Backlogdetail;

import java.util.ArrayList;

/**
 * 列表每行显示一项的名称
 */
public class CompleteAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<Backlogdetail> list;

    public CompleteAdapter(Activity activity, ArrayList<Backlogdetail> list) {
        this.activity = activity;
        // The list is stored by reference, so edits made through the caller's list show after
        // notifyDataSetChanged; getCount needs it to be non-null.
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
        // The position doubles as the id, so ids are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView skips inflation and keeps its old text until it is overwritten
        // below.
        if (convertView == null) {
            // Inflated against parent without attaching it, so the row's layout params match the
            // list.
            convertView = activity.getLayoutInflater().inflate(R.layout.homepage_item_complete, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_completename)).setText(list.get(position).getContent());
        return convertView;
    }
}
