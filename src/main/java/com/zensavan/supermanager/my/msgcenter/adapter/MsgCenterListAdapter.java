package com.zensavan.supermanager.my.msgcenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.my.msgcenter.bean.MsgCenterBean;
import com.zensavan.supermanager.util.GlideCircleTransform;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 消息中心列表
 */
public class MsgCenterListAdapter extends RecyclerView.Adapter<MsgCenterListAdapter.ViewHolder> {
    /**
     * Held by reference; it must not be null, since both getItemCount and onBindViewHolder call
     * size() on it.
     */
    private Context context;
    private List<MsgCenterBean.DataBean> list;
    private OnItemClickListener<MsgCenterBean.DataBean> onItemClickListener;

    public MsgCenterListAdapter(Context context, List<MsgCenterBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself while the parent still
        // supplies its layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_center, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A position outside the list binds nothing.
        if (position >= 0 && position < list.size()) {
            final MsgCenterBean.DataBean item = list.get(position);
            Glide.with(context).load(item.typeImgUrl).transform(new GlideCircleTransform(context)).into(holder.iv_msg_type);

            // The badge shows only for a positive count. Null, empty, zero or negative hides it.
            // Every branch sets visibility because a recycled holder may still show a badge from
            // an earlier row.
            if (!TextUtils.isEmpty(item.unReadNum)) {
                if (Long.parseLong(item.unReadNum) > 0) {
                    holder.tv_not_read_msg_num.setVisibility(View.VISIBLE);
                    // Reports the visibility change to the GrowingIO agent; keep it paired with
                    // each setVisibility call.
                    VdsAgent.onSetViewVisibility(holder.tv_not_read_msg_num, View.VISIBLE);
                    // The badge caps at 99, so 99 and 150 both show "99+" while 98 shows "98".
                    if (Long.parseLong(item.unReadNum) >= 99) {
                        holder.tv_not_read_msg_num.setText("99+");
                    } else {
                        holder.tv_not_read_msg_num.setText(item.unReadNum);
                    }
                } else {
                    holder.tv_not_read_msg_num.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tv_not_read_msg_num, View.GONE);
                }
            } else {
                holder.tv_not_read_msg_num.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_not_read_msg_num, View.GONE);
            }

            holder.tv_msg_name.setText(StringUtils.checkString(item.msgTypeName));

            // Title and date are set only when the latest-message summary is present.
            if (item.msgInfoListVO != null) {
                holder.tv_msg_describe.setText(StringUtils.checkString(item.msgInfoListVO.msgTitle));
                holder.tv_date.setText(StringUtils.checkString(item.msgInfoListVO.msgDate));
            }

            // A new listener is set on each bind so it carries this row's position and item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // The analytics enter and exit calls bracket the handler and must stay paired.
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, position, item);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener<MsgCenterBean.DataBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_msg_type;
        TextView tv_not_read_msg_num;
        TextView tv_msg_name;
        TextView tv_msg_describe;
        TextView tv_date;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_msg_type = itemView.findViewById(R.id.iv_msg_type);
            tv_not_read_msg_num = itemView.findViewById(R.id.tv_not_read_msg_num);
            tv_msg_name = itemView.findViewById(R.id.tv_msg_name);
            tv_msg_describe = itemView.findViewById(R.id.tv_msg_describe);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }
}
