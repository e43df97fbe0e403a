/*
 * Binds a list of message beans into RecyclerView rows, each showing a circular icon loaded
 * through Glide, a name, content and a date. The constructor keeps the caller's list and a subtype
 * string, and every bind reads both, so the subtype decides for the whole adapter whether content
 * shows in full or is cut to two lines. Row clicks are forwarded with the bound position and bean
 * to a listener, which may be set at any time after construction.
 */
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
import com.zensavan.supermanager.my.msgcenter.bean.MsgListBean;
import com.zensavan.supermanager.util.GlideCircleTransform;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 消息中心列表
 */
public class MsgListAdapter extends RecyclerView.Adapter<MsgListAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied: binding and getItemCount read this same list, so the caller
     * must notify the adapter after changing it.
     */
    private List<MsgListBean.MsgBean> list;
    private OnItemClickListener<MsgListBean.MsgBean> onItemClickListener;
    /**
     * Only the exact value "0" changes binding; any other value, null included, selects the
     * two-line limit.
     */
    private String type = "";

    public MsgListAdapter(Context context, List<MsgListBean.MsgBean> list, String subType) {
        this.context = context;
        this.list = list;
        type = subType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself while the parent's layout
        // params still apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A position outside the list skips all binding, so such a row keeps whatever content it
        // last held.
        if (position >= 0 && position < list.size()) {
            final MsgListBean.MsgBean item = list.get(position);

            Glide.with(context).load(item.imgUrl).transform(new GlideCircleTransform(context)).into(holder.iv_msg_type);
            holder.tv_msg_name.setText(StringUtils.checkString(item.name));
            holder.tv_msg_content.setText(StringUtils.checkString(item.content));
            holder.tv_date.setText(StringUtils.checkString(item.msgDate));

            // Both branches set max lines and ellipsize explicitly because holders are recycled;
            // setting only one case would let a reused row keep the other case's settings.
            if ("0".equals(type)) {
                //类型为"0"时完整展示内容
                holder.tv_msg_content.setMaxLines(Integer.MAX_VALUE);
                holder.tv_msg_content.setEllipsize(null);
            } else {
                //其他类型内容最多展示2行 多的话...
                holder.tv_msg_content.setMaxLines(2);
                holder.tv_msg_content.setEllipsize(TextUtils.TruncateAt.END);
            }

            // A new listener replaces the old one on every bind, so a recycled row reports its
            // current position and bean; the null check ignores clicks until a listener is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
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

    public void setOnItemClickListener(OnItemClickListener<MsgListBean.MsgBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks up the four child views once per inflated row so each bind avoids repeating
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_msg_type;
        TextView tv_msg_name;
        TextView tv_msg_content;
        TextView tv_date;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_msg_type = itemView.findViewById(R.id.iv_msg_type);
            tv_msg_name = itemView.findViewById(R.id.tv_msg_name);
            tv_msg_content = itemView.findViewById(R.id.tv_msg_content);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }
}
