/*
 * Fills item_jyzk rows with a name and an image from MenuLimitsBeanItem elements, through the
 * hooks of BaseAdapter. initView stores the row's two views in adapter fields, and initData then
 * writes into whatever views those fields last received. The list is typed as Object, and each
 * element is cast when bound.
 */
package com.zensavan.supermanager.homepage.platform.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.estewardslib.base.adapter.ViewHolder;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.platform.bean.MenuLimitsBeanItem;

import java.util.List;

public class JyzkAdapter extends BaseAdapter {
    private List<Object> list;
    /**
     * Shared by all rows rather than kept per row. They always point at the views of the row
     * passed to initView most recently.
     */
    private ImageView iv_jyzk;private TextView tv_jyzk;
    public JyzkAdapter(Activity activity, List<Object> list) {
        super(activity, list);
        this.list = list;
    }

    @Override
    public void initView(int position, View convertView) {
        iv_jyzk = ViewHolder.get(convertView, R.id.iv_jyzk);
        tv_jyzk = ViewHolder.get(convertView, R.id.tv_jyzk);
    }

    @Override
    public void initData(int position, View convertView) {
        // A null or empty list returns before any cast or view update.
        if (list == null || list.size() == 0) {
            return;
        }
        // An element that is not a MenuLimitsBeanItem throws ClassCastException here.
        MenuLimitsBeanItem item = (MenuLimitsBeanItem) list.get(position);
        // A null name or imgurl clears whatever the reused row view already showed.
        if (item != null && item.name != null) {
        tv_jyzk.setText(item.name);
        } else {
        tv_jyzk.setText("");
        }
        if (item != null && item.imgurl != null) {
        Glide.with(activity).load(item.imgurl).error(R.drawable.no_pic).into(iv_jyzk);
        } else {
        // A null model still goes through Glide. With no fallback set, the no_pic error drawable
        // replaces any image left from the reused view.
        Glide.with(activity).load((String) null).error(R.drawable.no_pic).into(iv_jyzk);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_jyzk;
    }

    /**
     * Rows get no listeners.
     */
    @Override
    public void setListener(int position, View convertView) {

    }


}
