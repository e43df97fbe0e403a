/*
 * Shows a flat list of permission entries, each as an icon and a name. AllFunctionsAdapter uses it
 * as its inner list: it passes in a list it refills for each row, then calls notifyDataSetChanged.
 * A tap is passed to the listener installed through setOnItemClickListener, along with the row
 * position and entry.
 */
package com.zensavan.supermanager.fragment.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.fragment.bean.PermissionList;

import java.util.List;

public class AllFunctionsChildAdapter extends RecyclerView.Adapter<AllFunctionsChildAdapter.ViewHolder> {
    private Context context;
    /**
     * Shared by reference with the caller, which edits the contents in place and then notifies
     * this adapter.
     */
    private List<PermissionList> list;
    /**
     * Null until setOnItemClickListener is called; while it is null, taps do nothing.
     */
    private OnItemClickListener<PermissionList> onItemClickListener;

    public AllFunctionsChildAdapter(Context context, List<PermissionList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public AllFunctionsChildAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_homepage_common_functions, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // An out-of-range position returns without rebinding, so the holder keeps its earlier
        // content.
        if(position<0 || position>=list.size()){
            return;
        }
        final PermissionList item = list.get(position);

        holder.tv_name.setText(StringUtils.checkString(item.name));
        // Glide shows no_pic2 in place of the icon when loading iconUrl fails.
        Glide.with(context).load(item.iconUrl).error(R.drawable.no_pic2).into(holder.iv_image);

        // Each bind replaces the previous click listener. The listener reports the position and
        // item captured at this bind, and reads onItemClickListener at click time, so a listener
        // set later still receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onClick(v, position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_image;
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public void setOnItemClickListener(final OnItemClickListener<PermissionList> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
