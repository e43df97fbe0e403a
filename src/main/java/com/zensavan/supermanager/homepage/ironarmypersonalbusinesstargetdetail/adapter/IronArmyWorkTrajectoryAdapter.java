/*
 * Binds work trajectory records into timeline rows, each marked with an icon for its kind: visit,
 * stay, start point or end point, given by the trackType codes "0" to "3". Visit and stay rows
 * show a duration label and a start-end time range, while start and end rows show a label and a
 * single time. For every kind except the end point, the row computes the moving time up to
 * nextTrackStartTime on the same record. When that time is positive, the row shows a second
 * timeline segment with the time range and its length. The end point row hides all its connecting
 * lines, which closes the timeline.
 */
package com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.CaledarUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail.bean.IronArmyWorkTrajectoryDetailBean;
import com.zensavan.supermanager.util.TimeUtils;

import java.util.List;

public class IronArmyWorkTrajectoryAdapter extends RecyclerView.Adapter<IronArmyWorkTrajectoryAdapter.ViewHolder> {
    private Context context;
    private List<IronArmyWorkTrajectoryDetailBean.RecordDetail> list;

    public IronArmyWorkTrajectoryAdapter(Context context, List<IronArmyWorkTrajectoryDetailBean.RecordDetail> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public IronArmyWorkTrajectoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IronArmyWorkTrajectoryAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_work_trajectory, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IronArmyWorkTrajectoryAdapter.ViewHolder holder, int position) {
        // Positions outside the list are skipped entirely.
        if (position >= 0 && position < list.size()) {
            IronArmyWorkTrajectoryDetailBean.RecordDetail recordDetail = list.get(position);
            // Only types "0" to "3" are styled. For an empty or any other type, only the location
            // at the end of the method is written.
            if (!TextUtils.isEmpty(recordDetail.trackType)) {
                // For a visit, the moving time runs from this record's trackEndTime to
                // nextTrackStartTime. Both are parsed with the same "HH:mm" pattern, so "09:30"
                // and "09:45" differ by 900000 ms. That is divided by 1000 and passed to
                // formatChinese2 as 900 seconds, and the slot reads "09:30-09:45".
                if ("0".equals(recordDetail.trackType)) {// 拜访
                    holder.iv_trajectory_type.setBackgroundResource(R.mipmap.icon_round_visit);
                    holder.tv_visit_time.setText("拜访时间：" + StringUtils.checkString(recordDetail.trackTime));
                    holder.tv_start_end_time.setText(StringUtils.checkString(recordDetail.trackStartTime) + "-" + StringUtils.checkString(recordDetail.trackEndTime));
                    long endTimeMillis = CaledarUtils.getMillisecond(recordDetail.trackEndTime, "HH:mm");
                    long startTimeMillis = CaledarUtils.getMillisecond(recordDetail.nextTrackStartTime, "HH:mm");
                    holder.ll_left_line.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.ll_left_line, View.VISIBLE);
                    // A zero or negative difference, such as a next start at or before this end,
                    // hides the move slot and the second line.
                    long moveTime = startTimeMillis - endTimeMillis;
                    if (moveTime > 0) {
                        holder.ll_move_time_slot.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(holder.ll_move_time_slot, View.VISIBLE);
                        holder.ll_second_line.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(holder.ll_second_line, View.VISIBLE);
                        holder.tv_move_time_slot.setText(CaledarUtils.getDateCharacterString(endTimeMillis, "HH:mm") + "-" +
                                CaledarUtils.getDateCharacterString(startTimeMillis, "HH:mm"));
                        holder.tv_move_time.setText("移动时间：" + TimeUtils.formatChinese2(moveTime / 1000));
                    } else {
                        // Both views are hidden explicitly because a recycled holder may still
                        // show them from an earlier row.
                        holder.ll_move_time_slot.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.ll_move_time_slot, View.GONE);
                        holder.ll_second_line.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.ll_second_line, View.GONE);
                    }
                } else if ("1".equals(recordDetail.trackType)) {// 停留
                    holder.iv_trajectory_type.setBackgroundResource(R.mipmap.icon_round_suspend);
                    holder.tv_visit_time.setText("停留时间：" + StringUtils.checkString(recordDetail.trackTime));
                    holder.tv_start_end_time.setText(StringUtils.checkString(recordDetail.trackStartTime) + "-" + StringUtils.checkString(recordDetail.trackEndTime));
                    long endTimeMillis = CaledarUtils.getMillisecond(recordDetail.trackEndTime, "HH:mm");
                    long startTimeMillis = CaledarUtils.getMillisecond(recordDetail.nextTrackStartTime, "HH:mm");
                    holder.ll_left_line.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.ll_left_line, View.VISIBLE);
                    long moveTime = startTimeMillis - endTimeMillis;
                    if (moveTime > 0) {
                        holder.ll_move_time_slot.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(holder.ll_move_time_slot, View.VISIBLE);
                        holder.ll_second_line.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(holder.ll_second_line, View.VISIBLE);
                        holder.tv_move_time_slot.setText(CaledarUtils.getDateCharacterString(endTimeMillis, "HH:mm") + "-" +
                                CaledarUtils.getDateCharacterString(startTimeMillis, "HH:mm"));
                        holder.tv_move_time.setText("移动时间：" + TimeUtils.formatChinese2(moveTime / 1000));
                    } else {
                        holder.ll_move_time_slot.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.ll_move_time_slot, View.GONE);
                        holder.ll_second_line.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.ll_second_line, View.GONE);
                    }
                } else if ("2".equals(recordDetail.trackType)) {// 起点
                    holder.iv_trajectory_type.setBackgroundResource(R.mipmap.icon_round_start);
                    holder.tv_visit_time.setText("起点");
                    holder.tv_start_end_time.setText(StringUtils.checkString(recordDetail.trackStartTime));
                    long startTimeMillis = CaledarUtils.getMillisecond(recordDetail.trackStartTime, "HH:mm");
                    long endTimeMillis = CaledarUtils.getMillisecond(recordDetail.nextTrackStartTime, "HH:mm");
                    holder.ll_left_line.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.ll_left_line, View.VISIBLE);
                    long moveTime = endTimeMillis - startTimeMillis;
                    if (moveTime > 0) {
                        holder.ll_move_time_slot.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(holder.ll_move_time_slot, View.VISIBLE);
                        holder.ll_second_line.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(holder.ll_second_line, View.VISIBLE);
                        holder.tv_move_time_slot.setText(CaledarUtils.getDateCharacterString(startTimeMillis, "HH:mm") + "-" +
                                CaledarUtils.getDateCharacterString(endTimeMillis, "HH:mm"));
                        holder.tv_move_time.setText("移动时间：" + TimeUtils.formatChinese2(moveTime / 1000));
                    } else {
                        holder.ll_move_time_slot.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.ll_move_time_slot, View.GONE);
                        holder.ll_second_line.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.ll_second_line, View.GONE);
                    }
                } else if ("3".equals(recordDetail.trackType)) {// 终点
                    holder.iv_trajectory_type.setBackgroundResource(R.mipmap.icon_round_end);
                    holder.tv_visit_time.setText("终点");
                    holder.tv_start_end_time.setText(StringUtils.checkString(recordDetail.trackStartTime));
                    holder.ll_left_line.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.ll_left_line, View.GONE);
                    holder.ll_move_time_slot.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.ll_move_time_slot, View.GONE);
                    holder.ll_second_line.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.ll_second_line, View.GONE);
                }
            }
            // The location is written for every row whatever its type, passed through checkString
            // first.
            holder.tv_location.setText(StringUtils.checkString(recordDetail.trackLocation));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_trajectory_type;
        TextView tv_start_end_time;
        TextView tv_visit_time;
        TextView tv_location;
        TextView tv_move_time_slot;
        TextView tv_move_time;
        LinearLayout ll_left_line;// 左侧一条线
        LinearLayout ll_move_time_slot;// 移动时间段
        LinearLayout ll_second_line;// 左侧二条线

        public ViewHolder(View itemView) {
            super(itemView);
            iv_trajectory_type = itemView.findViewById(R.id.iv_trajectory_type);
            tv_start_end_time = itemView.findViewById(R.id.tv_start_end_time);
            tv_visit_time = itemView.findViewById(R.id.tv_visit_time);
            tv_location = itemView.findViewById(R.id.tv_location);
            tv_move_time_slot = itemView.findViewById(R.id.tv_move_time_slot);
            tv_move_time = itemView.findViewById(R.id.tv_move_time);
            ll_left_line = itemView.findViewById(R.id.ll_left_line);
            ll_move_time_slot = itemView.findViewById(R.id.ll_move_time_slot);
            ll_second_line = itemView.findViewById(R.id.ll_second_line);
        }
    }
}
