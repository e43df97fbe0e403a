/*
 * Binds a list of Qiandaofenbu records to rows that show each record's org name. A tap starts
 * FenbumanageActivity with that record's org code and name as the "orgcode" and "orgname" extras.
 */
package com.zensavan.supermanager.homepage.fenbumanage.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fenbumanage.FenbumanageActivity;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.Qiandaofenbu;

import java.util.ArrayList;

/**
 * 分部列表，点一个分部打开它的分部管理
 */
public class FenbumanagelistAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Held by reference, not copied, so the owner can change it and then call notifyDataSetChanged
     * to refresh the rows.
     */
    private ArrayList<Qiandaofenbu> list;

    public FenbumanagelistAdapter(Activity activity, ArrayList<Qiandaofenbu> list) {
        this.activity = activity;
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
            // Only a null convertView is inflated; recycled rows are reused and rebound below.
            convertView = LayoutInflater.from(activity).inflate(R.layout.homepage_item_zongbu, null);
        }
        // Declared final so the click listener captures this row's record. The listener is
        // replaced on every bind, so a recycled row opens the record it now shows, not the one it
        // showed before.
        final Qiandaofenbu fenbu = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_contactname)).setText(StringUtils.checkString(fenbu.getOrgname()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FenbumanageActivity.class);
                // These extra keys are how the opened screen learns which branch to manage;
                // renaming them requires the same change where that screen reads them.
                intent.putExtra("orgcode", fenbu.getOrgcode());
                intent.putExtra("orgname", fenbu.getOrgname());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
}
