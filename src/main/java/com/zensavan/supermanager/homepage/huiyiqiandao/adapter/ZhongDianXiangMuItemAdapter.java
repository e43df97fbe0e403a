/*
 * Supplies rows for a ListView-style list of HuiYiPingJiaZhongDianBean, one row per entry,
 * inflated from item_huizhibu_zhongdian. Each new row looks up its six TextViews once and keeps
 * them in a ViewHolder stored as the view's tag; a recycled row gets its holder back from that
 * tag. setData swaps in a new list and asks the list view to redraw, so getCount and getItem then
 * read from the new list.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.HuiYiPingJiaZhongDianBean;

import java.util.List;

public class ZhongDianXiangMuItemAdapter extends BaseAdapter {
    private Activity activity;
    private List<HuiYiPingJiaZhongDianBean> list;

    public ZhongDianXiangMuItemAdapter(Activity activity, List<HuiYiPingJiaZhongDianBean> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setData(List<HuiYiPingJiaZhongDianBean> list) {
        // The list held before is emptied, unless the same instance is passed again, then the new
        // list is taken as-is without a copy, so later changes made by the caller to it also show
        // here.
        if (this.list != list) this.list.clear();
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Read on every call, so the count follows whichever list setData last installed.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_huizhibu_zhongdian, null);
            holder = new ViewHolder();
            // The tag holds the same holder object that is filled next, so tagging it first still
            // stores the finished holder.
            view.setTag(holder);
            holder.tx_yi_yi_type = (TextView) view.findViewById(R.id.tx_yi_yi_type);
            holder.tx_yi_yi = (TextView) view.findViewById(R.id.tx_yi_yi);
            holder.tx_er_yi_type = (TextView) view.findViewById(R.id.tx_er_yi_type);
            holder.tx_er_yi = (TextView) view.findViewById(R.id.tx_er_yi);
            holder.tx_er_er_type = (TextView) view.findViewById(R.id.tx_er_er_type);
            holder.tx_er_er = (TextView) view.findViewById(R.id.tx_er_er);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        return view;
    }

    class ViewHolder {
        TextView tx_yi_yi_type;
        TextView tx_yi_yi;
        TextView tx_er_yi_type;
        TextView tx_er_yi;
        TextView tx_er_er_type;
        TextView tx_er_er;
    }
}
