/*
 * Shows the segments of a video or audio item in a RecyclerView, each row with a status label and
 * a title, and one row marked as current. The owner sets the current index with setCurrent and the
 * playback flag with setPlaying. These only change fields, and rows pick them up the next time
 * they are bound. Clicks go to the listener set through setOnItemClickListener, with the row's
 * position and segment.
 */
package com.zensavan.supermanager.college.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.bean.VideoOrAudioDetailBean.Segment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

public class SegmentAdapter extends RecyclerView.Adapter<SegmentAdapter.ViewHolder> {

    private Context mContext;
    private List<Segment> mList;
    private OnItemClickListener<Segment> onItemClickListener;
    /**
     * With -1, no position matches, so no row is current.
     */
    private int current = -1;
    /**
     * This flag only affects the current row's label: while it is true, that row stays in the
     * learning state even at 100%.
     */
    private boolean isPlaying;

    public SegmentAdapter(Context context, List<Segment> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_segment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {
        // Binding uses the bind position argument. When it is past the list end, the row is left
        // unbound. The click listener captures this position.
        int position = pos;
        if (position < 0 || position >= mList.size()) {
            return;
        }
        Segment segment = mList.get(position);
        // process is a fraction, converted to a percentage here
        float process = new BigDecimal(StringUtils.checkString(segment.process, "0"))
                .multiply(BigDecimal.valueOf(100L))
                .floatValue();

        if (position == current) {
            holder.status.setChecked(true);
            // For the current row, a value below 100, or any value while playing, shows 学习中. Only
            // a finished segment that is not playing shows 已学完.
            holder.status.setText(process < 100 || isPlaying ? "学习中" : "已学完");
        } else {
            holder.status.setChecked(false);
            holder.status.setText(getStatusText(process));
        }

        holder.title.setChecked(position == current);
        // The title is the segment name and the title joined by a space, and checkString is
        // applied only to the title.
        holder.title.setText(String.format(Locale.getDefault(), "%s %s", segment.segmentedname, StringUtils.checkString(segment.title)));

        holder.itemView.setBackgroundResource(position == current ? R.drawable.shape_bg_task_type_checked : R.drawable.shape_bg_segment_unchecked);
        // Each bind sets a new listener, which replaces the one from the row's previous position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The listener is read at click time, so a listener set after binding still
                // receives clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position, segment);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        CheckedTextView status, title;

        ViewHolder(View itemView) {
            super(itemView);
            status = itemView.findViewById(R.id.status);
            title = itemView.findViewById(R.id.title);
        }

    }

    public void setOnItemClickListener(OnItemClickListener<Segment> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getCurrent() {
        return current;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    /**
     * Turns a percentage into a label: 0 or below is not studied, 100 or above is finished, and
     * anything else shows the whole percent, for example 35.7 gives 已学35%.
     */
    private static String getStatusText(float process) {
        if (process <= 0) {
            return "未学习";
        } else if (process >= 100) {
            return "已学完";
        } else {
            return String.format(Locale.getDefault(), "已学%d%%", (int) process);
        }
    }

}
