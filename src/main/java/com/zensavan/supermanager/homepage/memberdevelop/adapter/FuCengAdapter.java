/*
 * Adapter that lists plain strings in the platform one-line row and colors the row whose text
 * equals the selected string in main_blue, with every other row in black.
 */
package com.zensavan.supermanager.homepage.memberdevelop.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.R;

import java.util.List;

/**
 * Rows of a single-choice bottom popup; the row equal to the current choice is shown in blue.
 */
public class FuCengAdapter extends ArrayAdapter<String> {
    private final String selected;

    public FuCengAdapter(Activity activity, List<String> list, String selected) {
        super(activity, android.R.layout.simple_list_item_1, list);
        this.selected = selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast works because ArrayAdapter, given no field id, expects the root of
        // simple_list_item_1 to be the TextView itself.
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Both colors are set on every call because rows are recycled; a blue row reused for
        // another item would otherwise stay blue. Example: selected "B", items "A","B" gives
        // black, then blue.
        view.setTextColor(ContextCompat.getColor(getContext(), getItem(position).equals(selected) ? R.color.main_blue : R.color.black));
        return view;
    }
}
