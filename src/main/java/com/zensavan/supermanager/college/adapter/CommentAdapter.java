/*
 * ListView adapter over comment rows. Each row view is inflated once, then reused through
 * convertView and filled again with name, time and content.
 */
package com.zensavan.supermanager.college.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.bean.CommentBean;

import java.util.List;

/**
 * 评论列表
 */
public class CommentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so changes show after notifyDataSetChanged; it must not be null, because
     * getCount reads its size.
     */
    private List<CommentBean.CommentRows> list;

    public CommentAdapter(Context context, List<CommentBean.CommentRows> list) {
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
        // The position doubles as the id, so ids do not follow a row when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.college_comment_item, parent, false);
        }
        // With no view holder, each bind looks up the three TextViews again, and each text goes
        // through StringUtils.checkString before display.
        CommentBean.CommentRows row = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_comment_name)).setText(StringUtils.checkString(row.uname));
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(StringUtils.checkString(row.createdate));
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(StringUtils.checkString(row.content));
        return convertView;
    }
}
