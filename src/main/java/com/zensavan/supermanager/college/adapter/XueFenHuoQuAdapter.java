/*
 * ListView adapter for credit-record rows. Each view is inflated once, reused through convertView,
 * and filled with course, course type, time and score text.
 */
package com.zensavan.supermanager.college.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.bean.XueFenRecord;

import java.util.ArrayList;

/**
 * 学分获取记录
 */
public class XueFenHuoQuAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Held by reference and must not be null, because getCount reads its size.
     */
    private ArrayList<XueFenRecord> list;

    public XueFenHuoQuAdapter(Activity activity, ArrayList<XueFenRecord> list) {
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
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_xuefen_record, parent, false);
        }
        // Date and time are joined by one space. Any score other than "-1" gets a plus sign and
        // the credit unit, so "5" shows as "+5学分"; the two-argument checkString is given "0" as
        // its fallback.
        XueFenRecord record = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_xuefen_record_course)).setText(StringUtils.checkString(record.course));
        ((TextView) convertView.findViewById(R.id.tv_xuefen_record_type)).setText(StringUtils.checkString(record.coursetype));
        ((TextView) convertView.findViewById(R.id.tv_xuefen_record_time)).setText(StringUtils.checkString(record.motifydate) + " " + StringUtils.checkString(record.motifytime));
        // score -1 means the course gave no credit
        ((TextView) convertView.findViewById(R.id.tv_xuefen_record_score)).setText("-1".equals(record.score) ? "" : "+" + StringUtils.checkString(record.score, "0") + "学分");
        return convertView;
    }
}
