/*
 * Feeds a ranking list of LearnRankBean.LearnRankRows into a RecyclerView, one item_week_study row
 * per entry. onBindViewHolder fills the rank number and its color, the real-name badge, an avatar
 * or text placeholder, the name and the study time, then attaches a click handler. That handler
 * reads onItemClickListener only when clicked, so setOnItemClickListener works whether it is
 * called before or after binding. With no listener set, a click only runs the instrumentation
 * calls.
 */
package com.zensavan.supermanager.college.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.bean.LearnRankBean;
import com.zensavan.supermanager.util.GlideCircleTransform;
import com.zensavan.supermanager.util.TextToImageUtils;
import com.zensavan.supermanager.util.TimeUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 排行榜
 */

public class WeekStudyTalentsAdapter extends RecyclerView.Adapter<WeekStudyTalentsAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference; getItemCount and onBindViewHolder read it directly.
     */
    private List<LearnRankBean.LearnRankRows> mList;
    /**
     * Null until setOnItemClickListener is called.
     */
    private OnItemClickListener<LearnRankBean.LearnRankRows> onItemClickListener;

    public WeekStudyTalentsAdapter(Context mContext, List<LearnRankBean.LearnRankRows> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the row gets the parent's layout
        // params while RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_week_study, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // The bind position argument is used. Rows outside the list are skipped rather than
        // indexing the list with a bad value.
        final int position = i;
        if (position < 0 || position >= mList.size()) {
            return;
        }
        final LearnRankBean.LearnRankRows bean = mList.get(position);
        //是否实名认证0.否1.是
        holder.ll_study_identification.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.ll_study_identification, View.GONE);
        if (!TextUtils.isEmpty(bean.authstatus)) {
            if (bean.authstatus.equals("0")) {
                holder.ll_study_identification.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.ll_study_identification, View.GONE);
            } else if (bean.authstatus.equals("1")) {
                holder.ll_study_identification.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.ll_study_identification, View.VISIBLE);
            }
        }
        // Rank text is one-based: position 0 prints "1".
        holder.tv_disorder.setText(String.valueOf(position + 1));

        // Positions 0 and 1 each get their own color; every later position, such as rank 3 or rank
        // 50, shares #e5bc96.
        if (position == 0) {
            holder.tv_disorder.setTextColor(Color.parseColor("#ffe396"));
        } else if (position == 1) {
            holder.tv_disorder.setTextColor(Color.parseColor("#d8d8d8"));
        } else {
            holder.tv_disorder.setTextColor(Color.parseColor("#e5bc96"));
        }

        // With an avatar URL the image is shown. Otherwise a text placeholder made from uname is
        // shown, and it is cleared when uname is empty.
        if (!TextUtils.isEmpty(bean.avatar)) {
            holder.iv_head.setVisibility(View.VISIBLE);
            holder.tv_text_toimage.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_text_toimage, View.GONE);
            // CenterCrop followed by GlideCircleTransform gives a round avatar in iv_head.
            Glide.with(mContext).load(bean.avatar)
                    .transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                    .into(holder.iv_head);
        } else {
            holder.iv_head.setVisibility(View.GONE);
            holder.tv_text_toimage.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_text_toimage, View.VISIBLE);
            holder.tv_text_toimage.setText("");
            if (!TextUtils.isEmpty(bean.uname)) {
                TextToImageUtils.textToImage(holder.tv_text_toimage, bean.uname);
            }

        }
        if (!TextUtils.isEmpty(bean.uname)) {
            holder.tv_name.setText(bean.uname);
        } else {
            holder.tv_name.setText("");
        }
        // TimeUtils splits duration into a number and a unit, joined after 已学; an empty or null
        // duration shows the fixed 已学0.0分钟 text.
        if (!TextUtils.isEmpty(bean.duration)) {
            String timeNum = TimeUtils.getTimeNum(bean.duration);
            String timeUint = TimeUtils.getTimeUint(bean.duration);
            holder.tv_study_time.setText("已学" + timeNum + timeUint);
        } else
            holder.tv_study_time.setText("已学0.0分钟");


        // A new listener is set on every bind, capturing this bind's position and bean, which are
        // what onItemClickListener receives.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is wrapped by VdsAgent and NBSActionInstrumentation; onClickEventExit
                // runs whether or not a listener is set.
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position, bean);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size of the live list; binds at positions outside it are skipped in
        // onBindViewHolder.
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener<LearnRankBean.LearnRankRows> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_disorder;
        TextView tv_text_toimage;
        TextView tv_name;
        TextView tv_study_time;
        ImageView iv_head;
        LinearLayout ll_study_identification;

        /**
         * Looks up the six child views once per created row, so binds only set their contents.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_disorder = itemView.findViewById(R.id.tv_disorder);
            tv_text_toimage = itemView.findViewById(R.id.tv_text_toimage);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_study_time = itemView.findViewById(R.id.tv_study_time);
            iv_head = itemView.findViewById(R.id.iv_head);
            ll_study_identification = itemView.findViewById(R.id.ll_study_identification);

        }
    }
}
