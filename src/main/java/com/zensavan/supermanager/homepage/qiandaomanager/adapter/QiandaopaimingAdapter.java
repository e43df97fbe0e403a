/*
 * Fills one list row per Platqiandaolv record with its ranking, organisation name and sign rate
 * shown as a percentage. Tapping a row opens YuangongqiandaoActivity with that row's orgcode and
 * orgname, plus the datetype given to the constructor. Rows are recycled through a ViewHolder
 * stored in the view's tag. The adapter keeps the caller's list reference rather than a copy, so
 * changes to that list show after the list view is refreshed.
 */
package com.zensavan.supermanager.homepage.qiandaomanager.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.qiandaomanager.YuangongqiandaoActivity;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.Platqiandaolv;

import java.text.NumberFormat;
import java.util.ArrayList;

public class QiandaopaimingAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<Platqiandaolv> list;
    /**
     * A percent format multiplies by 100 and, with the digit limits set in the constructor, always
     * shows two decimals. For example, "0.8567" becomes 85.67%, "1" becomes 100.00% and "0"
     * becomes 0.00%. At most three integer digits are kept, so a rate of 12 (1200%) would print as
     * 200.00%. The sign's placement follows the default locale.
     */
    private NumberFormat percentFormat = NumberFormat.getPercentInstance();
    private String datetype;
    public QiandaopaimingAdapter(Activity activity, ArrayList<Platqiandaolv> list,String datetype) {
        this.activity = activity;
        this.list = list;
        this.datetype=datetype;
        percentFormat.setMaximumFractionDigits(2);
        percentFormat.setMaximumIntegerDigits(3);
        percentFormat.setMinimumFractionDigits(2);
        percentFormat.setMinimumIntegerDigits(1);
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
        ViewHolder holder = null;
        // A recycled row comes back with its holder in the tag, so the view lookups only run when
        // a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_qiandaopaiming, null);
            holder = new ViewHolder();
            holder.tv_qiandaopaimingorder = (TextView) convertView.findViewById(R.id.tv_qiandaopaimingorder);
            holder.tv_platcompanyname = (TextView) convertView.findViewById(R.id.tv_platcompanyname);
            holder.tv_qiandaolv = (TextView) convertView.findViewById(R.id.tv_qiandaolv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each field is set in both branches, so a recycled row never keeps the previous record's
        // text when this record's value is null or blank.
        if (list.get(position).getRanking()!=null&&!"".equals(list.get(position).getRanking().trim())){
            holder.tv_qiandaopaimingorder.setText(list.get(position).getRanking().trim());
        }else {
            holder.tv_qiandaopaimingorder.setText("");
        }
        if (list.get(position).getOrgname()!=null&&!"".equals(list.get(position).getOrgname().trim())){
            holder.tv_platcompanyname.setText(list.get(position).getOrgname().trim());
        }else {
            holder.tv_platcompanyname.setText("");
        }
        if (list.get(position).getSignRate()!=null&&!"".equals(list.get(position).getSignRate().trim())){
            // Only the exact trimmed string "0" turns red. A value such as "0.0" is still shown in
            // blue.
            if (list.get(position).getSignRate().trim().equals("0")){
                holder.tv_qiandaolv.setTextColor(Color.parseColor("#FF5555"));
            }else {
                holder.tv_qiandaolv.setTextColor(Color.parseColor("#1464B4"));
            }
            // The rate must be a numeric string here, otherwise parseDouble throws a
            // NumberFormatException.
            holder.tv_qiandaolv.setText(percentFormat.format(Double.parseDouble(list.get(position).getSignRate().trim())));
        }else {
            holder.tv_qiandaolv.setText("");
        }
        // The listener is replaced on every bind, so the captured position always matches the
        // record now shown in this row. orgcode must be non-null, because it is trimmed without a
        // check.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, YuangongqiandaoActivity.class);
                intent.putExtra("orgcode",list.get(position).getOrgcode().trim());
                intent.putExtra("datetype",datetype);
                intent.putExtra("orgname",list.get(position).getOrgname());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_qiandaopaimingorder, tv_platcompanyname, tv_qiandaolv;
    }


}
