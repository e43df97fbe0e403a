/*
 * Shows one meeting record per row: who held it, its score, the organisation with its attendance,
 * the address and the creation time. Rows are built by getView from the list reference passed to
 * the constructor, which is not copied, so edits to that list appear after notifyDataSetChanged.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.MeetingRecordBean;

import java.util.ArrayList;

/**
 * 汇支部会议记录
 */
public class MeetingRecordAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<MeetingRecordBean.MeetingRecord> list;

    public MeetingRecordAdapter(Activity activity, ArrayList<MeetingRecordBean.MeetingRecord> list) {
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
        // Ids are positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a missing convertView triggers inflation; a recycled row is overwritten field
            // by field, which is why every TextView is set on each call.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_signin_branch_meeting, null);
        }
        // Each value passes through StringUtils.checkString before fixed text is added. The name
        // line is empName, a space, then empNo; the score gets the suffix 分; the organisation line
        // joins orgName and peopleNum with · and ends with 人参会.
        MeetingRecordBean.MeetingRecord record = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_meeting_name)).setText(StringUtils.checkString(record.empName) + " " + StringUtils.checkString(record.empNo));
        ((TextView) convertView.findViewById(R.id.tv_meeting_score)).setText(StringUtils.checkString(record.evalScore) + "分");
        ((TextView) convertView.findViewById(R.id.tv_meeting_org)).setText(StringUtils.checkString(record.orgName) + " · " + StringUtils.checkString(record.peopleNum) + "人参会");
        ((TextView) convertView.findViewById(R.id.tv_meeting_address)).setText(StringUtils.checkString(record.address));
        ((TextView) convertView.findViewById(R.id.tv_meeting_time)).setText(StringUtils.checkString(record.createTime));
        return convertView;
    }
}
