/*
 * A ListView adapter over a list of HuiYiPingJiaZhongDianBean entries that inflates the
 * item_huizhibu_hexinzhibiao row layout. setData swaps in a new list and calls
 * notifyDataSetChanged. getView inflates a row only when no recycled view is passed in, and caches
 * its child views in a ViewHolder kept in the view's tag so later calls skip the findViewById
 * lookups.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.HuiYiPingJiaZhongDianBean;

import java.util.List;

public class HeXinZhiBiaoItemAdapter extends BaseAdapter {

    /**
     * Starts as the caller's list and is replaced by setData; the count and items always come from
     * whichever list is current.
     */
    private List<HuiYiPingJiaZhongDianBean> list;
    private Activity activity;

    public HeXinZhiBiaoItemAdapter(Activity activity, List<HuiYiPingJiaZhongDianBean> list) {
        this.activity = activity;
        this.list = list;
    }


    /**
     * The current list is cleared before the reference is swapped. This empties the list given to
     * the constructor, unless the same instance is passed again, in which case it is kept.
     */
    public void setData(List<HuiYiPingJiaZhongDianBean> list) {
        if (this.list != list) {
            this.list.clear();
        }
        this.list = list;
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
    public View getView(final int position, View view, ViewGroup parent) {
        // When a recycled view is passed in, the holder is read back from its tag instead of being
        // built again.
        ViewHolder viewHolder = null;
        if (view == null) {
            // Inflated with a null parent, so the layout parameters on the row's root element are
            // not applied.
            view = LayoutInflater.from(activity).inflate(R.layout.item_huizhibu_hexinzhibiao, null);
            viewHolder = new ViewHolder();
            viewHolder.ll_fourth = (LinearLayout) view.findViewById(R.id.ll_fourth);
            viewHolder.tx_yi_yi_type = (TextView) view.findViewById(R.id.tx_yi_yi_type);
            viewHolder.tx_yi_yi = (TextView) view.findViewById(R.id.tx_yi_yi);
            viewHolder.tx_yi__er_type = (TextView) view.findViewById(R.id.tx_yi__er_type);
            viewHolder.tx_yi__er = (TextView) view.findViewById(R.id.tx_yi__er);
            viewHolder.tx_er_yi_type = (TextView) view.findViewById(R.id.tx_er_yi_type);
            viewHolder.tx_er_yi = (TextView) view.findViewById(R.id.tx_er_yi);
            viewHolder.tx_er_er_type = (TextView) view.findViewById(R.id.tx_er_er_type);
            viewHolder.tx_er_er = (TextView) view.findViewById(R.id.tx_er_er);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        return view;
    }

    /**
     * Groups the row's text views as label/value pairs laid out in two rows of two.
     */
    static class ViewHolder {
        LinearLayout ll_fourth;
        TextView tx_yi_yi_type, tx_yi_yi;
        TextView tx_yi__er_type, tx_yi__er;
        TextView tx_er_yi_type, tx_er_yi;
        TextView tx_er_er_type, tx_er_er;

        LinearLayout ll_first;
        LinearLayout ll_second;
        LinearLayout ll_third;
    }


}
