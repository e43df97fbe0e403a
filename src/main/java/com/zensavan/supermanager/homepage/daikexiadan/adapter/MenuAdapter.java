/*
 * Shows goods categories with one highlighted row. selectItem marks the highlight, and each
 * MenuBean's num holds its chosen-goods count, shown in brackets when above zero.
 */
package com.zensavan.supermanager.homepage.daikexiadan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.homepage.daikexiadan.bean.MenuBean;

import java.util.List;

/** The goods categories on the left; the selected one is highlighted, with its count of chosen goods. */
public class MenuAdapter extends BaseAdapter {
    private Context context;
    private List<MenuBean> list;
    /**
     * Starts at 0, so the first category is highlighted at first; setSelectItem does not refresh
     * the list, so the new highlight shows on the next notifyDataSetChanged or redraw.
     */
    private int selectItem = 0;

    public MenuAdapter(Context context, List<MenuBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /** type "1" counts one more chosen good in category index, any other value one less. */
    public void setSelectNumByIndex(String type, int index) {
        // Changes num in place: num 2 with type "1" becomes 3, and with any other type becomes 1.
        // An index outside the list throws IndexOutOfBoundsException.
        list.get(index).num += "1".equals(type) ? 1 : -1;
        notifyDataSetChanged();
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
        MenuBean bean = list.get(position);
        TextView tv = (TextView) convertView;
        // num 3 on type Tea shows Tea(3); a num of 0 or below shows the bare type.
        tv.setText(bean.num > 0 ? bean.type + "(" + bean.num + ")" : bean.type);
        // Every row's background is set each bind, so recycled rows lose an old highlight.
        tv.setBackgroundColor(position == selectItem ? Color.WHITE : Color.parseColor("#F2F2F2"));
        return convertView;
    }
}
