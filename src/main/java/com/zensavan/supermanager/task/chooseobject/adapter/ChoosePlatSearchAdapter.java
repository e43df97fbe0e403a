/*
 * Binds search results for SearchPlatFormActivity, reading totals and employee lists from its
 * static fenbulists by position. Each bind draws the row unchecked with 0 selected. A checkbox tap
 * checks or clears all employees of that row and repaints only that row, with no overall count. A
 * tap elsewhere opens ChoosePlatSearchpeopleActivity with the position and request code 2007.
 * SearchPlatFormActivity.onActivityResult answers that by repainting the row from its employees'
 * checks.
 */
package com.zensavan.supermanager.task.chooseobject.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.task.chooseobject.ChoosePlatSearchpeopleActivity;
import com.zensavan.supermanager.task.chooseobject.SearchPlatFormActivity;
import com.zensavan.supermanager.task.chooseobject.bean.Fenbulist;

import java.util.List;

public class ChoosePlatSearchAdapter extends BaseAdapter {
    private Activity activity;
    private List<Fenbulist> list;

    public ChoosePlatSearchAdapter(Activity activity, List<Fenbulist> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the click listeners below can use this row's item.
        final Fenbulist fenbulist = list.get(position);
        final ViewHolder holder;

        // Each row is inflated once and its views are cached in a ViewHolder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.task_item_choosefenbu, null);
            holder = new ViewHolder();
            holder.tv_fenbuname = (TextView) convertView.findViewById(R.id.tv_fenbuname);
            holder.ck_task = (CheckBox) convertView.findViewById(R.id.ck_task);
            holder.tv_selectpeople = (TextView) convertView.findViewById(R.id.tv_selectpeople);
            holder.tv_totalpeople = (TextView) convertView.findViewById(R.id.tv_totalpeople);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only a non-blank name is written to the row.
        if (fenbulist.getName() != null && !"".equals(fenbulist.getName().trim())) {
            holder.tv_fenbuname.setText(fenbulist.getName());
        }
        // Every bind draws the row unchecked with 0 selected, whatever the employees' check flags
        // hold.
        holder.tv_selectpeople.setText("0");
        holder.tv_selectpeople.setTextColor(Color.parseColor("#555555"));
        holder.tv_totalpeople.setText("" + SearchPlatFormActivity.fenbulists.get(position).getEmList().size());
        holder.ck_task.setChecked(false);
        // Set again on each bind so the listener uses this row's position and holder.
        holder.ck_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled, so isChecked is its new state. For a company
                // of 3 employees, checking shows 3 of 3 and clearing shows 0 of 3.
                for (int i = 0; i < SearchPlatFormActivity.fenbulists.get(position).getEmList().size(); i++) {
                    if (holder.ck_task.isChecked()) {
                        SearchPlatFormActivity.fenbulists.get(position).getEmList().get(i).setIscheck(true);
                    } else {
                        SearchPlatFormActivity.fenbulists.get(position).getEmList().get(i).setIscheck(false);
                    }
                }
                if (holder.ck_task.isChecked()) {
                    holder.tv_selectpeople.setText("" + SearchPlatFormActivity.fenbulists.get(position).getEmList().size());
                    holder.tv_selectpeople.setTextColor(Color.parseColor("#1464B4"));
                    holder.tv_totalpeople.setText("" + SearchPlatFormActivity.fenbulists.get(position).getEmList().size());
                } else {
                    holder.tv_selectpeople.setText("0");
                    holder.tv_selectpeople.setTextColor(Color.parseColor("#555555"));
                    holder.tv_totalpeople.setText("" + SearchPlatFormActivity.fenbulists.get(position).getEmList().size());
                }
            }
        });
        // Opens the people screen for any row, including one with no employees; its result returns
        // to the activity under request code 2007.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ChoosePlatSearchpeopleActivity.class);
                intent.putExtra("position", position);
                activity.startActivityForResult(intent, 2007);
            }
        });

        return convertView;
    }

    /**
     * Caches the four views of one row.
     */
    class ViewHolder {
        private TextView tv_fenbuname;
        private CheckBox ck_task;
        private TextView tv_selectpeople;
        private TextView tv_totalpeople;
    }
}
