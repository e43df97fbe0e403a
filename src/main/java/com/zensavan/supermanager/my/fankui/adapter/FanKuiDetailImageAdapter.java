/*
 * Adapter that shows a list of image URLs, one ImageView row per entry. Each image loads through
 * Glide, with a placeholder while loading and an error drawable on failure.
 */
package com.zensavan.supermanager.my.fankui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zensavan.supermanager.R;

import java.util.ArrayList;

public class FanKuiDetailImageAdapter extends BaseAdapter {

    private ArrayList<String> list;
    private Activity activity;

    public FanKuiDetailImageAdapter(Activity activity, ArrayList<String> list) {
        super();
        this.activity = activity;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is never reused, so no earlier
        // row's image can carry over into this one.
        convertView = LayoutInflater.from(activity).inflate(R.layout.item_fankui_image, null);
        ImageView iv_fankui_image = (ImageView) convertView.findViewById(R.id.iv_fankui_image);
        // Null or empty URLs skip Glide entirely, leaving the ImageView as the layout defines it.
        if (list.get(position) != null && !"".equals(list.get(position))) {
            Glide.with(activity).load(list.get(position)).error(R.drawable.pic_errpicture).placeholder(R.drawable.no_pic2).into(iv_fankui_image);
        }
        return convertView;
    }

}
