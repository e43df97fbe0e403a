/*
 * Caches the name input field and two image views of one RecyclerView row. Each is looked up once
 * by id, so an adapter can bind them and attach listeners without repeated findViewById calls.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zensavan.supermanager.R;

public class CommodityPortraitHolder extends RecyclerView.ViewHolder{

    //商品名称
    public EditText edit_name;

    //切换商品
    public ImageView img_switch;

    //点击清除
    public ImageView img_clear;

    /**
     * Each lookup searches only inside itemView, so if the inflated layout lacks one of these ids,
     * that field stays null.
     */
    public CommodityPortraitHolder(View itemView) {
        super(itemView);
        edit_name = (EditText) itemView.findViewById(R.id.edit_name);
        img_switch = (ImageView) itemView.findViewById(R.id.img_switch);
        img_clear = (ImageView) itemView.findViewById(R.id.img_clear);
    }
}
