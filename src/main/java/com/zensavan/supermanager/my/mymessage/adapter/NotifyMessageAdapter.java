/*
 * Shows each string of the list in the platform's single-line simple_list_item_1 row, relying
 * entirely on ArrayAdapter's default binding.
 */
package com.zensavan.supermanager.my.mymessage.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** 通知公告列表 */
public class NotifyMessageAdapter extends ArrayAdapter<String> {

    public NotifyMessageAdapter(Context context, ArrayList<String> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
