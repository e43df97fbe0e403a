/*
 * Lists area choices for a header overlay as single-text rows and highlights the row whose name
 * equals the text given at construction, with main_blue text on bg_check, while other rows get
 * six2 text on bg_no_check. check_text is set only in the constructor, so the highlighted choice
 * stays the same for the adapter's lifetime.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.QdAreaList;

import java.util.ArrayList;

/**
 * 头部浮层区域选择
 *
 */
public class HeadFuCengAreaAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<QdAreaList> list;
    /**
     * Must be non-null whenever any row has a non-empty name, because equals is called on it; it
     * is compared case-sensitively with each name.
     */
    private String check_text;

    public HeadFuCengAreaAdapter(Activity activity, ArrayList<QdAreaList> list, String check_text) {
        this.activity = activity;
        this.list = list;
        this.check_text = check_text;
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

        ViewHolder holder;

        final QdAreaList item = list.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_head_fuceng, null);
            holder = new ViewHolder();
            holder.tv_text = convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows with an empty name show no text and get the six2 text and bg_no_check background.
        if (!TextUtils.isEmpty(item.name)) {
            holder.tv_text.setText(item.name);
            // Exact string match: if several areas share the selected name, each of them is
            // highlighted.
            if (check_text.equals(item.name)) {
                holder.tv_text.setTextColor(ContextCompat.getColor(activity, R.color.main_blue));
                holder.tv_text.setBackgroundResource(R.drawable.bg_check);
            } else {
                holder.tv_text.setTextColor(ContextCompat.getColor(activity, R.color.six2));
                holder.tv_text.setBackgroundResource(R.drawable.bg_no_check);
            }
        } else {
            // Text, colour and background are set in every branch, so a reused row never keeps a
            // previous row's highlight.
            holder.tv_text.setText("");
            holder.tv_text.setTextColor(ContextCompat.getColor(activity, R.color.six2));
            holder.tv_text.setBackgroundResource(R.drawable.bg_no_check);
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_text;
    }
}
