/*
 * Lists BranchList items in the platform two-line row, orgXz on the first line and orgXzCode on
 * the second. Tapping a row opens FuwuchaxunPinTaiCompanyActivity with that item's orgXzCode as
 * the "org_code" extra.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.homepage.fuwuchaxun.FuwuchaxunPinTaiCompanyActivity;
import com.zensavan.supermanager.homepage.fuwuchaxun.bean.BranchListBean;

import java.util.List;

public class FuwuchaxunFenbulistAdapter extends BaseAdapter {
    private Context context;
    /**
     * Used by reference; the adapter never changes it, so the owner updates it and then calls
     * notifyDataSetChanged.
     */
    private List<BranchListBean.BranchList> list;

    public FuwuchaxunFenbulistAdapter(Context context, List<BranchListBean.BranchList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false so the list view attaches the row itself; simple_list_item_2
            // provides the text1 and text2 views filled below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Declared final so the listener made on each bind captures this position's item, which
        // keeps recycled rows opening the right branch.
        final BranchListBean.BranchList item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.orgXz);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.orgXzCode);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting an activity from a plain Context without FLAG_ACTIVITY_NEW_TASK throws,
                // so this adapter expects an Activity as its context.
                context.startActivity(new Intent(context, FuwuchaxunPinTaiCompanyActivity.class).putExtra("org_code", item.orgXzCode));
            }
        });
        return convertView;
    }
}
