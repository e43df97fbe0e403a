/*
 * Lists visit records for a member store, each row showing sign-in time, visitor, visit method,
 * service name and, for door visits, the owner confirmation state. visitType picks the method
 * label, and for visitType "0" the isconfirm value chooses between a confirm button and a status
 * icon. Two optional listeners take taps, one for the whole row and one for the confirm button,
 * each receiving the bound position and item.
 */
package com.zensavan.supermanager.homepage.memberdevelop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.bean.MemberStoreDetailVisitRecordBean;

import java.util.List;

/**
 * 会员店详情拜访记录适配器
 */
public class MemberStoreDetailVisitRecordAdapter extends RecyclerView.Adapter<MemberStoreDetailVisitRecordAdapter.ViewHolder> {

    private Context context;
    private List<MemberStoreDetailVisitRecordBean.DataBean.CommodityBean> list;
    private OnItemClickListener<MemberStoreDetailVisitRecordBean.DataBean.CommodityBean> onItemClickListener;
    /**
     * Receives taps on the confirm button only, kept apart from onItemClickListener so a confirm
     * tap and a row tap can be handled differently.
     */
    private OnItemClickListener<MemberStoreDetailVisitRecordBean.DataBean.CommodityBean> confirmOnItemClickListener;


    public MemberStoreDetailVisitRecordAdapter(Context context, List<MemberStoreDetailVisitRecordBean.DataBean.CommodityBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_memberstore_detail_visit_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int i) {
        // Takes the adapter position from the holder; a position outside the list leaves the row
        // unbound.
        final int position = holder.getAdapterPosition();
        if (position >= 0 && position < list.size()) {
            final MemberStoreDetailVisitRecordBean.DataBean.CommodityBean item = list.get(position);
            holder.tv_signin_time.setText(StringUtils.checkString(item.createdate));
            // The visitor name follows a fixed label prefix.
            holder.tv_visit_name.setText("拜访人：" + StringUtils.checkString(item.username));
            // An empty or null visitType, or any value other than "0" or "1", leaves the method
            // label and the confirmation views unchanged by this bind.
            if (!TextUtils.isEmpty(item.visitType)) {
                // "0" is the door visit case, the only one where the confirmation state is set.
                if (item.visitType.equals("0")) {
                    holder.tv_visit_style.setText("拜访方式：上门拜访");
                    //上门拜访
                    if (!TextUtils.isEmpty(item.isconfirm)) {
                        // "0" shows the confirm button; "1" and "3" show the complete icon; "2"
                        // shows the not-confirmed icon. Any other value leaves both views as
                        // this recycled row last had them.
                        switch (item.isconfirm) {
                            case "0":
                                holder.iv_boss_status.setVisibility(View.GONE);
                                holder.tv_boss_commit.setVisibility(View.VISIBLE);
                                break;
                            case "1":
                                holder.iv_boss_status.setVisibility(View.VISIBLE);
                                holder.tv_boss_commit.setVisibility(View.GONE);
                                holder.iv_boss_status.setImageResource(R.drawable.icon_boss_complete);
                                break;
                            case "2":
                                holder.iv_boss_status.setVisibility(View.VISIBLE);
                                holder.tv_boss_commit.setVisibility(View.GONE);
                                holder.iv_boss_status.setImageResource(R.drawable.icon_boss_noqueren);
                                break;
                            case "3":
                                holder.iv_boss_status.setVisibility(View.VISIBLE);
                                holder.tv_boss_commit.setVisibility(View.GONE);
                                holder.iv_boss_status.setImageResource(R.drawable.icon_boss_complete);
                                break;
                        }
                    }
                } else if (item.visitType.equals("1")) {
                    holder.tv_visit_style.setText("拜访方式：电话拜访");
                    holder.tv_boss_commit.setVisibility(View.GONE);
                }
            }

            holder.tv_service_type.setText(StringUtils.checkString(item.serviceName));

            // A row tap passes the position read at bind time and the item to onItemClickListener;
            // nothing happens while it is null.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, position, item);
                    }
                }
            });

            // The confirm listener is set on every row, but this bind makes the button visible
            // only when a door visit has isconfirm "0".
            holder.tv_boss_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmOnItemClickListener != null) {
                        confirmOnItemClickListener.onClick(v, position, item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener<MemberStoreDetailVisitRecordBean.DataBean.CommodityBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setConfirmOnItemClickListener(OnItemClickListener<MemberStoreDetailVisitRecordBean.DataBean.CommodityBean> confirmOnItemClickListener) {
        this.confirmOnItemClickListener = confirmOnItemClickListener;
    }

    /**
     * Item ids equal positions, so an item's id changes if rows are inserted or removed before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_signin_time;//签到时间
        TextView tv_visit_name;//拜访人
        TextView tv_visit_style;//拜访方式
        TextView tv_service_type;
        /**
         * The confirm button and the status icon are toggled as a pair for door visits; each
         * handled isconfirm value makes exactly one of them visible.
         */
        TextView tv_boss_commit;
        ImageView iv_boss_status;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_signin_time = (TextView) itemView.findViewById(R.id.tv_signin_time);
            tv_visit_name = (TextView) itemView.findViewById(R.id.tv_visit_name);
            tv_visit_style = (TextView) itemView.findViewById(R.id.tv_visit_style);
            tv_service_type = (TextView) itemView.findViewById(R.id.tv_service_type);
            tv_boss_commit = (TextView) itemView.findViewById(R.id.tv_boss_commit);
            iv_boss_status = (ImageView) itemView.findViewById(R.id.iv_boss_status);
        }
    }

}
