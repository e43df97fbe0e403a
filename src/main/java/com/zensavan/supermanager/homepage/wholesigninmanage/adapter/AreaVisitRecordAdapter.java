/*
 * Shows visit records as RecyclerView rows inflated from item_area_visit_record, with visitor,
 * sign time, company and service type, plus extra views chosen by visitType and isconfirm. Each
 * bind first hides the optional views and clears the style label, then turns views back on for the
 * codes it recognises. Row taps and taps on the confirm button go to two separate listeners, which
 * the host sets after construction; until a listener is set, that kind of tap does nothing.
 */
package com.zensavan.supermanager.homepage.wholesigninmanage.adapter;

import android.app.Activity;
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
import com.zensavan.supermanager.homepage.visitsignin.bean.VisitSigninRecordBean;

import java.util.ArrayList;

/**
 * item_area_visit_record
 *
 */
public class AreaVisitRecordAdapter extends RecyclerView.Adapter<AreaVisitRecordAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Held by reference: the caller owns the list, and its size and contents are read from it on
     * every bind.
     */
    private ArrayList<VisitSigninRecordBean.VisitRecord> list;

    public AreaVisitRecordAdapter(Activity activity, ArrayList<VisitSigninRecordBean.VisitRecord> list) {
        this.activity = activity;
        this.list = list;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_area_visit_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int index) {
        // The holder's current adapter position is used instead of the index argument; it can be
        // RecyclerView.NO_POSITION (-1), which the range check below turns into an early return.
        // The final copy is what the click listeners capture.
        final int position = holder.getAdapterPosition();
        if (position < 0 || position >= list.size()) {
            return;
        }

        final ViewHolder viewHolder = holder;
        final VisitSigninRecordBean.VisitRecord item = list.get(position);

        // Only "0" and "1" set the style label and show the address, divider and boss views. Any
        // other value, or an empty one, leaves the label empty and those views hidden.
        viewHolder.tv_visit_style.setText("");
        // These resets are needed because holders are recycled: without them a row that earlier
        // showed an on-site visit would keep its address, divider and boss views when rebound to a
        // phone visit.
        viewHolder.tv_signin_address.setVisibility(View.GONE);
        viewHolder.view_line.setVisibility(View.GONE);
        viewHolder.iv_boss_status.setVisibility(View.GONE);
        viewHolder.tv_boss_commit.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.visitType)) {
            //拜访方式  0是线下  1是线上
            if (item.visitType.equals("0")) {
                viewHolder.tv_visit_style.setText("上门拜访");
                viewHolder.tv_signin_address.setVisibility(View.VISIBLE);
                viewHolder.view_line.setVisibility(View.VISIBLE);
                // The prefix is always shown, so an empty address still leaves the label text in
                // the row.
                viewHolder.tv_signin_address.setText("地址：" + StringUtils.checkString(item.address));

                // "0" shows the confirm button instead of an icon. "1" and "3" both show the
                // complete icon. "2" shows the not-confirmed icon. Other values leave both views
                // hidden.
                if (!TextUtils.isEmpty(item.isconfirm)) {
                    //isconfirm	是否老板确认		1-表示确认	0-表示不确认 2 -- 为确认 但超时 3--为补签确认
                    switch (item.isconfirm) {
                        case "0":
                            viewHolder.iv_boss_status.setVisibility(View.GONE);
                            viewHolder.tv_boss_commit.setVisibility(View.VISIBLE);
                            break;
                        case "1":
                            viewHolder.iv_boss_status.setVisibility(View.VISIBLE);
                            viewHolder.tv_boss_commit.setVisibility(View.GONE);
                            viewHolder.iv_boss_status.setImageResource(R.drawable.icon_boss_complete);
                            break;
                        case "2":
                            viewHolder.iv_boss_status.setVisibility(View.VISIBLE);
                            viewHolder.tv_boss_commit.setVisibility(View.GONE);
                            viewHolder.iv_boss_status.setImageResource(R.drawable.icon_boss_noqueren);
                            break;
                        case "3":
                            viewHolder.iv_boss_status.setVisibility(View.VISIBLE);
                            viewHolder.tv_boss_commit.setVisibility(View.GONE);
                            viewHolder.iv_boss_status.setImageResource(R.drawable.icon_boss_complete);
                            break;
                    }
                }
            } else if (item.visitType.equals("1")) {
                viewHolder.tv_signin_address.setVisibility(View.GONE);
                viewHolder.view_line.setVisibility(View.GONE);
                viewHolder.iv_boss_status.setVisibility(View.GONE);
                viewHolder.tv_boss_commit.setVisibility(View.GONE);

                viewHolder.tv_visit_style.setText("电话拜访");
            }
        }


        // These four text fields are written on every bind regardless of visitType, so they need
        // no reset.
        viewHolder.tv_visit_name.setText("拜访人：" + StringUtils.checkString(item.username));
        viewHolder.tv_signin_time.setText(StringUtils.checkString(item.signdate));
        viewHolder.tv_company_name.setText(StringUtils.checkString(item.orgname));
        viewHolder.tv_service_type.setText(StringUtils.checkString(item.serviceName));

        // A new listener replaces the previous one on each bind, so it reports the position and
        // item from the latest bind of this holder.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position, item);
                }
            }
        });

        // The button is visible only for visitType "0" with isconfirm "0"; in every other case it
        // is GONE and cannot be tapped, so confirmOnItemClickListener fires only for those rows.
        viewHolder.tv_boss_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmOnItemClickListener != null) {
                    confirmOnItemClickListener.onClick(v, position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Position is returned as the id, so ids follow row slots, not records.
        return position;
    }


    /**
     * Caches the row's child views once per inflated row so binds avoid repeated findViewById
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_signin_time;
        TextView tv_signin_address;
        TextView tv_company_name;
        TextView tv_visit_name;
        TextView tv_visit_style;
        TextView tv_boss_commit;
        TextView tv_service_type;
        ImageView iv_boss_status;
        View view_line;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_signin_time = itemView.findViewById(R.id.tv_signin_time);
            tv_signin_address = itemView.findViewById(R.id.tv_signin_address);
            tv_company_name = itemView.findViewById(R.id.tv_company_name);
            tv_visit_name = itemView.findViewById(R.id.tv_visit_name);
            tv_visit_style = itemView.findViewById(R.id.tv_visit_style);
            tv_boss_commit = itemView.findViewById(R.id.tv_boss_commit);
            tv_service_type = itemView.findViewById(R.id.tv_service_type);

            iv_boss_status = itemView.findViewById(R.id.iv_boss_status);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * Receives taps on the confirm button; null until setConfirmOnItemClickListener is called, and
     * taps are ignored while it is null.
     */
    private OnItemClickListener<VisitSigninRecordBean.VisitRecord>
            confirmOnItemClickListener;

    public void setConfirmOnItemClickListener(OnItemClickListener<VisitSigninRecordBean.VisitRecord> confirmOnItemClickListener) {
        this.confirmOnItemClickListener = confirmOnItemClickListener;
    }

    /**
     * Receives taps on the whole row, with the same null handling as the confirm listener.
     */
    private OnItemClickListener<VisitSigninRecordBean.VisitRecord> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<VisitSigninRecordBean.VisitRecord> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
