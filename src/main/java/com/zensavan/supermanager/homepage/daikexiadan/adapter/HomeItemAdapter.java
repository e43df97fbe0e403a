/*
 * Binds goods items to the platform's one-line list row, writing each itemName into the row's
 * TextView and coloring each row by whether the item is chosen.
 */
package com.zensavan.supermanager.homepage.daikexiadan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.homepage.daikexiadan.bean.GoodsItem;

import java.util.List;

/** The goods of one category by name; a chosen one (select "1") is highlighted. */
public class HomeItemAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsItem> list;

    public HomeItemAdapter(Context context, List<GoodsItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be created before data arrives; getItem
        // and getView still index the list directly.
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
            // simple_list_item_1 has a TextView as its root, which is why convertView is cast
            // directly below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        GoodsItem item = list.get(position);
        TextView tv = (TextView) convertView;
        tv.setText(item.itemName);
        // "1".equals lets a null select read as not chosen; the color is set on every bind so a
        // recycled row does not keep its old highlight.
        tv.setBackgroundColor("1".equals(item.select) ? Color.parseColor("#FFE0B2") : Color.WHITE);
        return convertView;
    }
}
