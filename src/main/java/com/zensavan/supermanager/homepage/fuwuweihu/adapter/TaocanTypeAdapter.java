/*
 * Lists Taocantype entries by getSetmealname(). The row at the public selectIndex has a white
 * background and every other row light grey.
 */
package com.zensavan.supermanager.homepage.fuwuweihu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.graphics.Color;
import com.zensavan.supermanager.homepage.fuwuweihu.bean.Taocantype;

import java.util.List;

public class TaocanTypeAdapter extends BaseAdapter {
    private Context context;
    private List<Taocantype> list;
    /**
     * Public and starting at 0, so the first entry looks selected by default; callers write it
     * directly and then refresh the adapter.
     */
    public int selectIndex = 0;

    public TaocanTypeAdapter(Context context, List<Taocantype> list) {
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
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView tv = (TextView) convertView;
        tv.setText(list.get(position).getSetmealname());
        // Both backgrounds are set on each bind so recycled rows drop an earlier selection; an
        // index past the end selects no row.
        tv.setBackgroundColor(position == selectIndex ? Color.WHITE : Color.parseColor("#F2F2F2"));
        return convertView;
    }
}
