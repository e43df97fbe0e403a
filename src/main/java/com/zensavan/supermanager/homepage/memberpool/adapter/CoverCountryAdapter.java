package com.zensavan.supermanager.homepage.memberpool.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Rows of the responsible districts list, one district name a row.
 */
public class CoverCountryAdapter extends ArrayAdapter<String> {

    public CoverCountryAdapter(Context context, List<String> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
