/*
 * A ListView adapter listing a meeting evaluation's key projects, each row showing the target,
 * responsible person, deadline and action plan from a HuiYiPingJiaZhongDianBean. The first call
 * for a row inflates it and caches its four text views in a ViewHolder kept in the view's tag;
 * recycled views reuse that holder. Every call then rewrites all four texts, so no value from the
 * row's previous item is left behind. setData swaps the backing list and calls
 * notifyDataSetChanged.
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

public class HuiYiPingJiaZdxmAdapter extends BaseAdapter {

    /**
     * Read by position on every getView, so the list must not change size without
     * notifyDataSetChanged.
     */
    private List<HuiYiPingJiaZhongDianBean> list;
    private Activity activity;

    public HuiYiPingJiaZdxmAdapter(Activity activity,List<HuiYiPingJiaZhongDianBean> list) {
        this.activity = activity;
        this.list = list;
    }
    /**
     * The current list is cleared before the reference is swapped, unless the same instance
     * is passed again.
     */
    public void setData(List<HuiYiPingJiaZhongDianBean> list){
        if (this.list != list) this.list.clear();
        this.list=list;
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
        ViewHolder viewHolder = null;
        if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.item_hypj_zdxm, null);
                viewHolder = new ViewHolder();
            viewHolder.hypj_hd_mbiao=(TextView) view.findViewById(R.id.hypj_hd_mbiao);
            viewHolder.hypj_hd_person=(TextView) view.findViewById(R.id.hypj_hd_person);
            viewHolder.hypj_hd_overtime=(TextView) view.findViewById(R.id.hypj_hd_overtime);
            viewHolder.hypj_hd_jihua=(TextView) view.findViewById(R.id.hypj_hd_jihua);
                view.setTag(viewHolder);
            } else {
                 viewHolder = (ViewHolder) view.getTag();
            }

            // Each field is looked up again by position; all four come from the same bean.
            viewHolder.hypj_hd_mbiao.setText(list.get(position).mubiao);
            viewHolder.hypj_hd_person.setText(list.get(position).person);
            viewHolder.hypj_hd_overtime.setText(list.get(position).overtime);
            viewHolder.hypj_hd_jihua.setText(list.get(position).xingdongjihua);

        return view;
    }

    class ViewHolder {
        TextView hypj_hd_mbiao,hypj_hd_person,hypj_hd_overtime,hypj_hd_jihua;
    }
}
