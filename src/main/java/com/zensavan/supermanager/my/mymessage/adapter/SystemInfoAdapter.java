/*
 * Lists Msg objects in the platform's two-line simple_list_item_2 row, with the title on the first
 * line and the content on the second.
 */
package com.zensavan.supermanager.my.mymessage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.my.mymessage.bean.Msg;

import java.util.ArrayList;

/** 系统消息列表：标题与内容 */
public class SystemInfoAdapter extends ArrayAdapter<Msg> {

    public SystemInfoAdapter(Context context, ArrayList<Msg> list) {
        // text1 is named as the field so the base class can inflate and recycle the two-line row
        // and fill text1 with toString; getView then overwrites both lines.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass handles inflation and row reuse, so only the two texts need to be set
        // here.
        View view = super.getView(position, convertView, parent);
        Msg msg = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(msg.title);
        ((TextView) view.findViewById(android.R.id.text2)).setText(msg.content);
        return view;
    }
}
