/*
 * Caches a nested RecyclerView and a text view with id empty from one row, so an adapter can bind
 * both without further findViewById calls.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavan.supermanager.R;

public class PointItemHolder extends RecyclerView.ViewHolder {
    public TextView empty;
    public RecyclerView rcv;
    public PointItemHolder(View itemView) {
        super(itemView);
        rcv=(RecyclerView) itemView.findViewById(R.id.pointproject_rcv);
        empty= (TextView) itemView.findViewById(R.id.empty);
    }
}
