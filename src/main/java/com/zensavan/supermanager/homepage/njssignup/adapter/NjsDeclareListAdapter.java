/*
 * Binds a list of activity entries into RecyclerView cards, each showing an image loaded with
 * Glide, the activity name, a sign-up period line and a status badge. The caller passes the
 * context and list to the constructor and may register a click listener afterwards.
 * onBindViewHolder reads the entry at the bound position and fills the ViewHolder, whose views
 * were looked up once when it was created. Clicks go to the listener along with the position and
 * the entry.
 */
package com.zensavan.supermanager.homepage.njssignup.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.GlideRoundTransform;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.njssignup.bean.NjsDeclareListBean;

import java.util.List;

/**
 * 南极参与活动列表adapter
 */
public class NjsDeclareListAdapter extends RecyclerView.Adapter<NjsDeclareListAdapter.ViewHolder> {

    /**
     * Used to inflate rows, load images and resolve colours.
     */
    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes show once the adapter is
     * notified. It must not be null, since getItemCount calls size on it.
     */
    private List<NjsDeclareListBean.NjsDeclareList> list;
    /**
     * Null until setOnItemClickListener is called, and clicks are ignored while it is null.
     */
    private OnItemClickListener<NjsDeclareListBean.NjsDeclareList> onItemClickListener;

    public NjsDeclareListAdapter(Context context, List<NjsDeclareListBean.NjsDeclareList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_njs_activity_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // An out-of-range position returns early and leaves the holder's views as they were.
        if (position < 0 || position >= list.size()) {
            return;
        }

        final NjsDeclareListBean.NjsDeclareList object = list.get(position);

        // If the load fails, Glide shows no_pic2 instead, and GlideRoundTransform is applied with
        // 4 as its argument.
        Glide.with(context)
                .load(object.imgUrl)
                .error(R.drawable.no_pic2)
                .transform(new GlideRoundTransform(context, 4))
                .into(holder.iv_image);

        holder.tv_activity_name.setText(StringUtils.checkString(object.actionName));

        // The label and both times are joined, so start S and end E give "报名期限 S 至 E".
        holder.tv_signup_date.setText("报名期限 " + StringUtils.checkString(object.startTime)
                + " 至 " + StringUtils.checkString(object.endTime));

        if (!TextUtils.isEmpty(object.actionStatus)) {
            // Each case sets text, background, text colour and mask together, so a recycled row
            // does not keep the look of an earlier status. Only "3" makes view_mask visible.
            switch (object.actionStatus) {
                case "1": //活动未开始
                    holder.tv_activity_status.setText("未开始");
                    holder.tv_activity_status.setBackgroundResource(R.drawable.bg_stroke_white_2dp);
                    holder.tv_activity_status.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.view_mask.setVisibility(View.GONE);
                    break;
                case "2": //活动进行中
                    holder.tv_activity_status.setText("进行中");
                    holder.tv_activity_status.setBackgroundResource(R.drawable.bg_ff8000_to_ffa200_gradient_2dp);
                    holder.tv_activity_status.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.view_mask.setVisibility(View.GONE);
                    break;
                case "3": //活动已经结束
                    holder.tv_activity_status.setText("已结束");
                    holder.tv_activity_status.setBackgroundResource(R.drawable.bg_stroke_white_2dp);
                    holder.tv_activity_status.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.view_mask.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // The anonymous listener captures this bind's position and entry. It reads the field at
        // click time, so a listener set after binding still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position, object);
                }
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener<NjsDeclareListBean.NjsDeclareList> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's child views by id so that binding does not look them up again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_activity_status;
        TextView tv_signup_date;
        TextView tv_activity_name;
        View view_mask;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_activity_status = itemView.findViewById(R.id.tv_activity_status);
            tv_signup_date = itemView.findViewById(R.id.tv_signup_date);
            tv_activity_name = itemView.findViewById(R.id.tv_activity_name);
            view_mask = itemView.findViewById(R.id.view_mask);
        }
    }
}
