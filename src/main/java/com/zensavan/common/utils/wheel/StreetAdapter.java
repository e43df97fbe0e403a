/*
 * Binds a list of address regions into rows that show each name, with a check image and a
 * highlight colour on the row whose name equals the given selected name. Row taps are forwarded to
 * a single listener set after construction, which receives the tapped view, its position and its
 * item. ShowStreetUtil creates it with a non-empty list and registers the listener that reports
 * the choice and closes the popup.
 */
package com.zensavan.common.utils.wheel;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.R;
import com.zensavan.common.bean.MyAddressAreaDataItem;
import com.zensavan.common.utils.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class StreetAdapter extends RecyclerView.Adapter<StreetAdapter.ViewHolder> {
    private Activity activity;
    private List<MyAddressAreaDataItem> list;
    /**
     * This is the currently selected region name. It is compared by exact string equality, and
     * null or empty means no row is marked.
     */
    private String name;

    public StreetAdapter(Activity activity, List<MyAddressAreaDataItem> list, String name) {
        this.activity = activity;
        this.list = list;
        this.name = name;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_street, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Positions outside the list are skipped, leaving such a row unbound.
        if (position >= 0 && position < list.size()) {
            final MyAddressAreaDataItem item = list.get(position);
            holder.tv_street.setText(StringUtils.checkString(item.name));
            // Both names must be non-empty before comparing, so an empty item name never matches
            // an empty selection. For example, name "A" marks only the item named "A" in blue with
            // the check image. All other items get the default colour with the image hidden.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(item.name)) {
                if (name.equals(item.name)) {
                    holder.iv_gouxuan.setVisibility(View.VISIBLE);
                    holder.tv_street.setTextColor(ContextCompat.getColor(activity, R.color.main_blue));
                } else {
                    holder.iv_gouxuan.setVisibility(View.GONE);
                    holder.tv_street.setTextColor(ContextCompat.getColor(activity, R.color.six2));
                }
            } else {
                // The unselected styling is set explicitly in every branch because recycled views
                // keep the previous row's visibility and colour.
                holder.iv_gouxuan.setVisibility(View.GONE);
                holder.tv_street.setTextColor(ContextCompat.getColor(activity, R.color.six2));
            }
            // The listener is replaced on each bind, so a recycled view reports the position and
            // item it currently shows, both captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Taps before setOnItemClickListener is called are ignored.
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
        // The list must be non-null, since its size is read directly.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_street;
        ImageView iv_gouxuan;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_street = itemView.findViewById(R.id.tv_street);
            iv_gouxuan = itemView.findViewById(R.id.iv_gouxuan);
        }
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its index, so row 3 gets id 3.
        return position;
    }

    /**
     * There is one listener shared by all rows, and each call to the setter replaces the previous
     * one.
     */
    private OnItemClickListener<MyAddressAreaDataItem> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<MyAddressAreaDataItem> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
