/*
 * Caches a nested RecyclerView and a text view with the id empty from the same row, so an adapter
 * binds them without searching the view tree again.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavan.supermanager.R;

/*会议总览holder*/
public class OtherHolder extends RecyclerView.ViewHolder {
    public RecyclerView rcv;
    public TextView empty;
    public OtherHolder(View itemView) {
        super(itemView);
        rcv= (RecyclerView) itemView.findViewById(R.id.other_rcv);
        empty= (TextView) itemView.findViewById(R.id.empty);

    }
}
