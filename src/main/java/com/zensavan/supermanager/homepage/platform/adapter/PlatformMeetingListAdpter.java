/*
 * Shows platform meeting records in a RecyclerView, with one item_platform_meeting row per
 * DataBean. Each row shows the company name, the creator's name, the creator's employee number and
 * the creation time. The holder looks up its four TextViews once, and onBindViewHolder passes the
 * bean's strings through StringUtils.checkString into them.
 */
package com.zensavan.supermanager.homepage.platform.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.platform.bean.PlatformMeetingListBean;

import java.util.List;

public class PlatformMeetingListAdpter extends RecyclerView.Adapter<PlatformMeetingListAdpter.ViewHolder> {
    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context context;
    /**
     * Held by reference, not copied. getItemCount and the bind's bounds check both read its
     * current size.
     */
    private List<PlatformMeetingListBean.DataBean> list;

    public PlatformMeetingListAdpter(Context context, List<PlatformMeetingListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_platform_meeting, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Uses the holder's adapter position, which can be -1 while an update is pending, and the
        // range check below skips binding in that case.
        int position = viewHolder.getAdapterPosition();
        if (position >= 0 && position < list.size()) {
            PlatformMeetingListBean.DataBean item = list.get(position);
            viewHolder.tv_compay_name.setText(StringUtils.checkString(item.ptname));
            viewHolder.tv_name.setText(StringUtils.checkString(item.createname));
            viewHolder.tv_empno.setText(StringUtils.checkString(item.createempno));
            // The time string is shown without any date formatting in this adapter.
            viewHolder.tv_meeting_time.setText(StringUtils.checkString(item.createtime));
        }
    }

    @Override
    public int getItemCount() {
        // Counts every bean in the list, matching the bounds used in onBindViewHolder.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_compay_name;
        TextView tv_name;
        TextView tv_empno;
        TextView tv_meeting_time;

        /**
         * Lookups run once per holder, so binding only sets text on views already found.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_compay_name =itemView.findViewById(R.id.tv_compay_name);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_empno = itemView.findViewById(R.id.tv_empno);
            tv_meeting_time = itemView.findViewById(R.id.tv_meeting_time);
        }
    }
}
