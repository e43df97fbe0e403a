/*
 * Holds one titled group: a text view for the group name and a nested RecyclerView for its
 * entries. Both are found once by id when the row is created.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavan.supermanager.R;

/*会议总览中的核心指标中某一项的二级rcv的holder*/
public class CoreInicatorRcvHolder extends RecyclerView.ViewHolder {
    //整项的标题项名称
    public TextView name;
    public RecyclerView rcv;
    public CoreInicatorRcvHolder(View itemView) {
        super(itemView);
        name= (TextView) itemView.findViewById(R.id.item_coreindicator_title);
        rcv= (RecyclerView) itemView.findViewById(R.id.item_coreindicator_rcv);
    }
}
