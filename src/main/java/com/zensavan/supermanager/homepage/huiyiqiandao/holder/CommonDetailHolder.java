/*
 * Holds a title and content text pair for one row, resolved once from the row view so an adapter
 * can set both texts on every rebind.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavan.supermanager.R;

/*会议总览中会议内容holder*/
public class CommonDetailHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView content;
    public CommonDetailHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.item_overview_join_title);
        content = (TextView) itemView.findViewById(R.id.item_overview_join_content);
    }
}
