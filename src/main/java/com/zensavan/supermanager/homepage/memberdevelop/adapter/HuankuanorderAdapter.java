/*
 * Adapter that shows each Jingrong item in the platform two-line row, putting the date_dd value in
 * the first line and amt_dd in the second.
 */
package com.zensavan.supermanager.homepage.memberdevelop.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.homepage.memberdevelop.bean.Jingrong;

import java.util.List;

/**
 * Rows of the loans falling due: the due date and the amount.
 */
public class HuankuanorderAdapter extends ArrayAdapter<Jingrong> {

    public HuankuanorderAdapter(Activity activity, List<Jingrong> list) {
        // Naming text1 as the field lets ArrayAdapter bind and recycle the layout itself; getView
        // then overwrites the toString text it puts there.
        super(activity, android.R.layout.simple_list_item_2, android.R.id.text1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent handles inflation and reuse; both text views are then set from the item so
        // recycled rows carry no stale values.
        View view = super.getView(position, convertView, parent);
        Jingrong item = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getDate_dd());
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.getAmt_dd());
        return view;
    }
}
