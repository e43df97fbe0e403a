/*
 * Shows the common-functions grid: each entry has an icon, a name and, when the entry is in edit
 * mode, a delete badge. It uses the same item layout as AllFunctionsChildAdapter. An entry named
 * "添加" gets a bundled add icon instead of a remote one. Tapping a row passes its position and
 * entry to the listener set through setOnItemClickListener.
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

public class CommonFunctionsAdapter extends RecyclerView.Adapter<CommonFunctionsAdapter.ViewHolder>{
    private Context context;
    /**
     * Held by reference; the caller owns the contents and must notify this adapter after changing
     * them.
     */
    private List<PermissionList> list;
    private OnItemClickListener<PermissionList> onItemClickListener;

    public CommonFunctionsAdapter(Context context, List<PermissionList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public CommonFunctionsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommonFunctionsAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_homepage_common_functions, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A position outside the list returns early and leaves the recycled row unchanged.
        if(position<0 || position>=list.size()){
            return;
        }
        final PermissionList item = list.get(position);
        // The match is on the displayed name, so only a name exactly equal to "添加" gets the local
        // icon. Every other entry loads iconUrl through Glide, which shows no_pic2 if the load
        // fails.
        if("添加".equals(item.name)){
            holder.iv_image.setImageResource(R.drawable.icon_add_common_functions);
        }else {
            Glide.with(context).load(item.iconUrl).error(R.drawable.no_pic2).into(holder.iv_image);
        }

        // Both branches set visibility, so a recycled row never keeps a delete badge left over
        // from an earlier entry in edit mode.
        if(item.isEdit){
            holder.iv_delete.setVisibility(View.VISIBLE);
        }else{
            holder.iv_delete.setVisibility(View.GONE);
        }

        holder.tv_name.setText(StringUtils.checkString(item.name));

        // Replaced on each bind. It forwards the position and item captured here, and does nothing
        // while no listener has been set.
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
        ImageView iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Can be called before or after binding, because each tap reads the current listener.
     */
    public void setOnItemClickListener(final OnItemClickListener<PermissionList> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
