/*
 * Caches two text views of a nested-list row, an indicator label and its content, so the inner
 * adapter can fill each pair on rebind without new lookups.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavan.supermanager.R;

/*会议总览的其他中的某一项的二级rcv的holder*/
public class OtherItemRcvHolder extends RecyclerView.ViewHolder {
    //整项的标题项名称
    public TextView indicator;
    public TextView content;
    public OtherItemRcvHolder(View itemView) {
        super(itemView);
        indicator= (TextView) itemView.findViewById(R.id.item_other_rcv_indicator);
        content= (TextView) itemView.findViewById(R.id.item_other_rcv_content);
    }
}
