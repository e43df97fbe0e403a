/*
 * Wraps a row whose only cached child is a nested RecyclerView, which needs its own layout manager
 * and adapter from the caller to show anything.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zensavan.supermanager.R;

/*会议总览holder*/
public class CoreIndicatorsHolder extends RecyclerView.ViewHolder {
    public RecyclerView rcv;
    public CoreIndicatorsHolder(View itemView) {
        super(itemView);
        rcv= (RecyclerView) itemView.findViewById(R.id.coreindicator_rcv);
    }
}
