/*
 * Binds each TestRecord to an item_testrecord row showing its paper name, creation time and score
 * followed by 分. It reads the list passed to its constructor, which MytestRecordActivity keeps
 * filling, so the row count follows that list after each notifyDataSetChanged.
 */
package com.zensavan.supermanager.my.mytest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.my.mytest.bean.TestRecord;

import java.util.ArrayList;

public class TestRecordAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TestRecord> list;

    public TestRecordAdapter(Context context, ArrayList<TestRecord> list) {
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
        // The position doubles as the id, so an id changes when records are cleared or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        TestRecord testrecord = list.get(position);
        // A recycled row carries its ViewHolder in its tag, so findViewById runs only when a row
        // is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_testrecord, null);
            vh = new ViewHolder();
            vh.tv_testname = (TextView) convertView
                    .findViewById(R.id.tv_testname);
            vh.tv_testtime = (TextView) convertView
                    .findViewById(R.id.tv_testtime);

            vh.tv_testscore = convertView.findViewById(R.id.tv_testscore);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.tv_testname.setText(StringUtils.checkString(testrecord.getPapername()));
        vh.tv_testtime.setText(StringUtils.checkString(testrecord.getCreatetime()));
        // Trims surrounding spaces from the score text before appending the 分 unit suffix.
        vh.tv_testscore.setText(StringUtils.checkString(testrecord.getScore()).trim()+"分");
        return convertView;
    }

    class ViewHolder {
        TextView tv_testname;
        TextView tv_testtime;
        TextView tv_testscore;
    }
}
