/*
 * Draws single function entries for the nested list: a name, an icon loaded with Glide, and an add
 * badge shown only for editable items. Clicks go to one optional listener, and the analytics calls
 * wrap each click.
 */
package com.zensavan.supermanager.homepage.myapplication.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import com.zensavan.supermanager.fragment.bean.CommonFunctionsBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class NotUsedFunctionsChildAdapter extends RecyclerView.Adapter<NotUsedFunctionsChildAdapter.ViewHolder> {
    private Context context;
    private List<CommonFunctionsBean.UnusedPermissionList> list;
    /**
     * This listener is optional. When it is null, a click runs only the instrumentation calls.
     */
    private OnItemClickListener<CommonFunctionsBean.UnusedPermissionList> onItemClickListener;

    public NotUsedFunctionsChildAdapter(Context context,
                                        List<CommonFunctionsBean.UnusedPermissionList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    @NonNull
    public NotUsedFunctionsChildAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_homepage_common_functions, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NotUsedFunctionsChildAdapter.ViewHolder holder, final int position) {
        if (position < 0 || position >= list.size()) {
            return;
        }
        final CommonFunctionsBean.UnusedPermissionList data = list.get(position);
        holder.tv_name.setText(StringUtils.checkString(data.name));
        // If the image fails to load, Glide shows the no_pic2 drawable instead.
        Glide.with(context).load(data.iconUrl).error(R.drawable.no_pic2).into(holder.iv_image);
        // Both branches set visibility because holders are recycled. GONE also removes the badge
        // from the layout, so it takes no space.
        if (data.isEdit) {
            holder.iv_add.setVisibility(View.VISIBLE);
        } else {
            holder.iv_add.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind and captures this bind's position and data, so
        // a recycled view reports the item it shows now, not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The enter call and the exit call below wrap the callback to the listener.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position, data);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_name;
        ImageView iv_add;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_add = itemView.findViewById(R.id.iv_add);
        }
    }

    /**
     * The field is read on each click, so a listener set after the list is shown still takes
     * effect.
     */
    public void setOnItemClickListener(OnItemClickListener<CommonFunctionsBean.UnusedPermissionList> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
