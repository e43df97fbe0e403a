/*
 * Lists brand departments in a RecyclerView, each with its meeting count for the current month or
 * year, and forwards row taps to an optional listener. The dateType given at construction picks
 * the label: "1" gives the month text, "2" the year text, and any other value leaves the count
 * view untouched. The list is held by reference, so a caller that changes it must notify the
 * adapter itself.
 */
package com.zensavan.supermanager.homepage.platform.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.platform.bean.BranchMeetingListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 会议数列表adapter
 */
public class BranchMeetingListAdapter extends RecyclerView.Adapter<BranchMeetingListAdapter.ViewHolder> {

    private Context mContext;
    private List<BranchMeetingListBean.DataBean> list;
    private OnItemClickListener<BranchMeetingListBean.DataBean> onItemClickListener;
    private String type="";//1月份 2年份

    public BranchMeetingListAdapter(Context mContext, List<BranchMeetingListBean.DataBean> list,String dateType) {
        this.mContext = mContext;
        this.list = list;
        this.type=dateType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_branch_meeting, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Binds by getAdapterPosition rather than the position argument, and returns on -1 or an
        // index past the end, leaving the row's old text. For a list of 3 items, only positions 0
        // to 2 are bound.
        final int position2 = holder.getAdapterPosition();
        if (position2 < 0 || position2 >= this.list.size()) {
            return;
        }

        final BranchMeetingListBean.DataBean item = list.get(position2);
        holder.tv_content.setText(StringUtils.checkString(item.getFbname()));
        if(type.equals("1")){
            // With type "1" and a meetingNum of "5" this shows 本月已开5场; "0" is passed to
            // checkString as the fallback count.
            holder.tv_meeting_num.setText("本月已开" + StringUtils.checkString(item.getMeetingNum(),"0") + "场");
        }else if(type.equals("2")){
            holder.tv_meeting_num.setText("本年已开" + StringUtils.checkString(item.getMeetingNum(),"0") + "场");
        }

        // A fresh listener is set on each bind and captures position2 and item from that bind. The
        // listener field is read at tap time, so a listener set after binding still receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position2, item);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Can be called at any time; passing null stops taps from being forwarded.
     */
    public void setOnItemClickListener(OnItemClickListener<BranchMeetingListBean.DataBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content;
        TextView tv_meeting_num;

        public ViewHolder(View view) {
            super(view);
            tv_content = view.findViewById(R.id.tv_content);
            tv_meeting_num = view.findViewById(R.id.tv_meeting_num);
        }
    }
}
