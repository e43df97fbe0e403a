/*
 * Shows a single-choice list of TotalTypeBean items; each row holds a name and a check icon. A row
 * whose isCheck is true shows the icon and blue text, and other rows hide the icon and use six2.
 * Row clicks go to an optional listener with the position and item. The adapter itself never
 * changes isCheck, so a new selection shows only after the beans change and the rows are rebound.
 */
package com.zensavan.supermanager.homepage.memberpool.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberpool.bean.TotalTypeBean;

import java.util.List;

public class TotalTypeAdapter extends RecyclerView.Adapter<TotalTypeAdapter.ViewHolder> {

    private List<TotalTypeBean> list;
    private Context context;
    private OnItemClickListener<TotalTypeBean> onItemClickListener;

    public TotalTypeAdapter(Context context, List<TotalTypeBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching; RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_selected_single, parent, false));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TotalTypeAdapter.ViewHolder holder, int viewPosition) {
        // Reads the holder's current adapter position instead of the passed index. It is
        // NO_POSITION (-1) while the holder has no settled position, and the range check below
        // turns that case into a skipped bind.
        final int position = holder.getAdapterPosition();
        if (position >= 0 && position < list.size()) {
            TotalTypeBean bean = list.get(position);
            holder.tv_name.setText(StringUtils.checkString(bean.name));
            if (bean.isCheck) {
                holder.iv_gouxuan.setVisibility(View.VISIBLE);
                holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
            } else {
                holder.iv_gouxuan.setVisibility(View.GONE);
                holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.six2));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null!=onItemClickListener){
                        // Fetches the item at click time, so the listener gets whatever the list
                        // holds at that index then, not necessarily the bean bound here.
                        onItemClickListener.onClick(view,position,list.get(position));
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener<TotalTypeBean> listener){
        this.onItemClickListener=listener;
    }

    /**
     * Holds the name text and check icon, looked up once per created row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_gouxuan;
        TextView tv_name;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            iv_gouxuan = view.findViewById(R.id.iv_gouxuan);
        }
    }
}
