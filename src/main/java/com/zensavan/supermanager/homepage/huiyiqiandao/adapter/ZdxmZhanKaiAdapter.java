/*
 * Supplies ListView rows for a list of Hxzb plans; each row shows a name, target, person in
 * charge, finish day and plan text. Views are recycled through a ViewHolder kept as the row's tag.
 * A row is hidden unless target, detail, finishday and supervisor are all non-empty. Each
 * visibility change is also passed to the GrowingIO VdsAgent hook.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.Hxzb;

import java.util.ArrayList;

/**
 * 展开的类
 */

public class ZdxmZhanKaiAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<Hxzb> list;

    public ZdxmZhanKaiAdapter(Activity activity, ArrayList<Hxzb> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        View inflate = view;
        if (inflate == null) {
            viewHolder = new ViewHolder();
            inflate = LayoutInflater.from(activity).inflate(R.layout.item_zdxm_zhankai, null);
            viewHolder.tv_name = (TextView) inflate.findViewById(R.id.tv_name);
            // The layout's own name text is saved once, when the row is inflated. A recycled row
            // that last showed 竞赛 or 活动(总部) can then be set back to it.
            viewHolder.defaultName = viewHolder.tv_name.getText();
            viewHolder.tv_text1 = (TextView) inflate.findViewById(R.id.tv_text1);
            viewHolder.tv_text3 = (TextView) inflate.findViewById(R.id.tv_text3);
            viewHolder.tv_text4 = (TextView) inflate.findViewById(R.id.tv_text4);
            viewHolder.tv_plan = (TextView) inflate.findViewById(R.id.tv_plan);
            inflate.setTag(viewHolder);
        } else {
            // A recycled row keeps its earlier text and visibility, so every field below is set
            // again on each call.
            viewHolder = (ViewHolder) inflate.getTag();
        }
        // If any of these four fields is null, equals throws NullPointerException. An empty field
        // hides the row with GONE, so the row takes no space.
        if(!list.get(i).target.equals("")&&!list.get(i).detail.equals("")&&!list.get(i).finishday.equals("")&&!list.get(i).supervisor.equals("")){
            inflate.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(inflate, View.VISIBLE);
        }else {
            inflate.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(inflate, View.GONE);
        }
        // Only types "5" and "6" set a name; other types show the layout's original name text.
        if(list.get(i).plantype.equals("5")){
            viewHolder.tv_name.setText("竞赛");
        }else if(list.get(i).plantype.equals("6")){
            viewHolder.tv_name.setText("活动(总部)");
        }else {
            viewHolder.tv_name.setText(viewHolder.defaultName);
        }
        // Labels are prefixed to the values; for a target of 20, the text reads 本月目标：20.
        viewHolder.tv_text1.setText("本月目标："+list.get(i).target);
        viewHolder.tv_text3.setText("责任人："+list.get(i).supervisor);
        viewHolder.tv_text4.setText("完成时间："+list.get(i).finishday);
        viewHolder.tv_plan.setText(list.get(i).detail);
            return inflate;
    }

    class ViewHolder {
        TextView tv_name;
        CharSequence defaultName;
        TextView tv_text1;
        TextView tv_text3;
        TextView tv_text4;
        TextView tv_plan;
    }
}
