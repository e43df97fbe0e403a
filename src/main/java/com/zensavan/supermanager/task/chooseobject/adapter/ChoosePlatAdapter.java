/*
 * Binds platform company rows for ChoosePlatFormActivity, each showing a name, a checkbox, and
 * selected and total employee counts. On every bind the selected count is derived from the
 * employees' own check flags, and the row flag is rewritten from that count. A checkbox tap checks
 * or clears every employee of the row, repaints it and recounts all checked employees into
 * ChoosePlatFormActivity.tv_choosepeople. A tap elsewhere opens ChoosePlatFormpeopleActivity with
 * the position and request code 2001 when the company has employees.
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
import com.zensavan.supermanager.task.chooseobject.ChoosePlatFormActivity;
import com.zensavan.supermanager.task.chooseobject.ChoosePlatFormpeopleActivity;
import com.zensavan.supermanager.task.chooseobject.bean.Fenbulist;

import java.util.List;

public class ChoosePlatAdapter extends BaseAdapter {
    private Activity activity;
    private List<Fenbulist> list;

    public ChoosePlatAdapter(Activity activity, List<Fenbulist> list) {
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
        // The total comes from ChoosePlatFormActivity.fenbulists at this position, while the
        // selected count below comes from the constructor's list.
        holder.tv_totalpeople.setText("" + ChoosePlatFormActivity.fenbulists.get(position).getEmList().size());
        int choosepeople = 0;//计算每个选项下联系人选中的个数
        // Counts this row's checked employees to decide the row's state.
        for (int i = 0; i < fenbulist.getEmList().size(); i++) {
            if (fenbulist.getEmList().get(i).isIscheck()) {
                choosepeople++;
            }
        }
        // Any checked employee marks the row. With 1 of 4 checked, the flag is set, the checkbox
        // is checked and the row shows 1 of 4. With none checked, it shows 0 of 4 and the flag is
        // cleared.
        if (choosepeople > 0) {
            fenbulist.setFenbuischeck(true);
            holder.ck_task.setChecked(true);
            holder.tv_selectpeople.setText("" + choosepeople);
            holder.tv_selectpeople.setTextColor(Color.parseColor("#1464B4"));
        } else {
            fenbulist.setFenbuischeck(false);
            holder.ck_task.setChecked(false);
            holder.tv_selectpeople.setText("0");
            holder.tv_selectpeople.setTextColor(Color.parseColor("#555555"));
        }
        // Set again on every bind so the listener uses this row's position and holder.
        holder.ck_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled, so a partly selected row becomes fully
                // selected or fully cleared. The row flag is not written here; it is derived again
                // on the next bind.
                for (int i = 0; i < ChoosePlatFormActivity.fenbulists.get(position).getEmList().size(); i++) {
                    if (holder.ck_task.isChecked()) {
                        ChoosePlatFormActivity.fenbulists.get(position).getEmList().get(i).setIscheck(true);
                    } else {
                        ChoosePlatFormActivity.fenbulists.get(position).getEmList().get(i).setIscheck(false);
                    }
                }
                if (holder.ck_task.isChecked()) {
                    holder.tv_selectpeople.setText("" + ChoosePlatFormActivity.fenbulists.get(position).getEmList().size());
                    holder.tv_selectpeople.setTextColor(Color.parseColor("#1464B4"));
                    holder.tv_totalpeople.setText("" + ChoosePlatFormActivity.fenbulists.get(position).getEmList().size());
                } else {
                    holder.tv_selectpeople.setText("0");
                    holder.tv_selectpeople.setTextColor(Color.parseColor("#555555"));
                    holder.tv_totalpeople.setText("" + ChoosePlatFormActivity.fenbulists.get(position).getEmList().size());
                }

                // Totals checked employees over every company; 1 checked in one row and 4 in
                // another gives 5.
                int people = 0;
                for (int i = 0; i < ChoosePlatFormActivity.fenbulists.size(); i++) {
                    for (int j = 0; j < ChoosePlatFormActivity.fenbulists.get(i).getEmList().size(); j++) {
                        if (ChoosePlatFormActivity.fenbulists.get(i).getEmList().get(j).isIscheck()) {
                            people++;
                        }
                    }
                }
                ChoosePlatFormActivity.tv_choosepeople.setText("" + people);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows whose shown total is "0" show a toast instead of opening the people screen.
                if (!holder.tv_totalpeople.getText().equals("0")) {
                    Intent intent = new Intent(activity, ChoosePlatFormpeopleActivity.class);
                    intent.putExtra("position", position);
                    // Starts the people screen for this company with request code 2001.
                    activity.startActivityForResult(intent, 2001);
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
