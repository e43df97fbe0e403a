/*
 * Binds a list of ServiceScore entries into a RecyclerView, one row per entry inflated from
 * item_area_signin_service_content, showing the service name and the org count. The adapter keeps
 * the caller's list by reference, so getItemCount and each bind read whatever the list holds at
 * that moment.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.wholesigninmanage.bean.ServiceScore;

import java.util.List;

/**
 * 区域签到
 *
 */
public class AreaSigninServiceContentAdapter extends RecyclerView.Adapter<AreaSigninServiceContentAdapter.ViewHolder> {

    private Context context;
    private List<ServiceScore> list;

    public AreaSigninServiceContentAdapter(Context context, List<ServiceScore> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_area_signin_service_content, parent, false);
        return new AreaSigninServiceContentAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Guards against a position outside the list; the row is then left showing whatever text
        // it already had.
        if (position < 0 || position >= list.size()) {
            return;
        }
        ViewHolder viewHolder = holder;
        ServiceScore serviceScore = list.get(position);
        // Both values pass through StringUtils.checkString before being shown.
        viewHolder.tv_service_name.setText(StringUtils.checkString(serviceScore.seriveName));
        viewHolder.tv_vip_num.setText(StringUtils.checkString(serviceScore.serviceOrgNum));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the row slot rather than the ServiceScore
        // at that slot.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_service_name;
        TextView tv_vip_num;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_service_name = itemView.findViewById(R.id.tv_service_name);
            tv_vip_num = itemView.findViewById(R.id.tv_vip_num);
        }
    }
}
