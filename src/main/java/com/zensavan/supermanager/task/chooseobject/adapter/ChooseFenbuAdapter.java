/*
 * Binds branch rows for ChooseFenbuActivity, where each row's checkbox selects or clears all of
 * that branch's employees at once. Names come from the list given to the constructor. Checked
 * state comes from each row's flag, and both counts come from ChooseFenbuActivity.fenbulists at
 * the same position, so the two lists must line up. A checkbox tap writes the flag and every
 * employee's check, repaints the row and recounts all checked employees into
 * ChooseFenbuActivity.tv_choosepeople. A tap elsewhere opens ChooseFenbupeopleActivity with
 * request code 1314 when the branch has employees.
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

import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.task.chooseobject.ChooseFenbuActivity;
import com.zensavan.supermanager.task.chooseobject.ChooseFenbupeopleActivity;
import com.zensavan.supermanager.task.chooseobject.bean.Fenbulist;

import java.util.List;

public class ChooseFenbuAdapter extends BaseAdapter {
    private Activity activity;
    private List<Fenbulist> list;

    public ChooseFenbuAdapter(Activity activity, List<Fenbulist> list) {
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

        // Each row is inflated once and its views are cached in a ViewHolder tag; recycled rows
        // reuse that holder.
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
        // A row is all or nothing. With the flag set, a branch of 5 employees shows 5 selected of
        // 5; otherwise it shows 0 of 5, whatever the employees' own checks are.
        if (fenbulist.isFenbuischeck()) {
            //选中
            holder.ck_task.setChecked(true);
            holder.tv_selectpeople.setText("" + ChooseFenbuActivity.fenbulists.get(position).getEmList().size());
            holder.tv_selectpeople.setTextColor(Color.parseColor("#1464B4"));
            holder.tv_totalpeople.setText("" + ChooseFenbuActivity.fenbulists.get(position).getEmList().size());
        } else {
            holder.ck_task.setChecked(false);
            holder.tv_selectpeople.setText("0");
            holder.tv_selectpeople.setTextColor(Color.parseColor("#555555"));
            holder.tv_totalpeople.setText("" + ChooseFenbuActivity.fenbulists.get(position).getEmList().size());
        }

        // Listeners are set again on every bind so they refer to the current position and holder,
        // not to those of an earlier row that used this view.
        holder.ck_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when the click arrives, so isChecked gives the
                // new state.
                fenbulist.setFenbuischeck(holder.ck_task.isChecked());
                for (int i = 0; i < ChooseFenbuActivity.fenbulists.get(position).getEmList().size(); i++) {
                    if (holder.ck_task.isChecked()) {
                        ChooseFenbuActivity.fenbulists.get(position).getEmList().get(i).setIscheck(true);
                    } else {
                        ChooseFenbuActivity.fenbulists.get(position).getEmList().get(i).setIscheck(false);
                    }
                }
                if (holder.ck_task.isChecked()) {
                    holder.tv_selectpeople.setText("" + ChooseFenbuActivity.fenbulists.get(position).getEmList().size());
                    holder.tv_selectpeople.setTextColor(Color.parseColor("#1464B4"));
                    holder.tv_totalpeople.setText("" + ChooseFenbuActivity.fenbulists.get(position).getEmList().size());
                } else {
                    holder.tv_selectpeople.setText("0");
                    holder.tv_selectpeople.setTextColor(Color.parseColor("#555555"));
                    holder.tv_totalpeople.setText("" + ChooseFenbuActivity.fenbulists.get(position).getEmList().size());
                }

                // Recounts checked employees across all branches; with 2 checked in one branch and
                // 3 in another, the label shows 5.
                int people = 0;
                for (int i = 0; i < ChooseFenbuActivity.fenbulists.size(); i++) {
                    for (int j = 0; j < ChooseFenbuActivity.fenbulists.get(i).getEmList().size(); j++) {
                        if (ChooseFenbuActivity.fenbulists.get(i).getEmList().get(j).isIscheck()) {
                            people++;
                        }
                    }
                }
                ChooseFenbuActivity.tv_choosepeople.setText("" + people);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the shown total with "0" to skip branches without employees, which show
                // a toast instead.
                if (!holder.tv_totalpeople.getText().equals("0")) {
                    Intent intent = new Intent(activity, ChooseFenbupeopleActivity.class);
                    intent.putExtra("position", position);
                    // Opens the people screen for this branch with request code 1314.
                    activity.startActivityForResult(intent, 1314);
                } else {
                    ShowUtil.showToast(activity, "暂无联系人");
                }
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
