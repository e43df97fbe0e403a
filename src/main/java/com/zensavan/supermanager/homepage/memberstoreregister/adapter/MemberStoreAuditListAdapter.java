/*
 * Draws audit records one row each, showing company name, an address line prefixed with 地址,
 * creation time and status text. It colors the status by its code and shows a member type badge
 * based on memberFlag. Tapping a row starts MemberStoreAuditDetailActivity through the adapter's
 * context with the record's memberId, without asking for a result.
 */
package com.zensavan.supermanager.homepage.memberstoreregister.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberstoreregister.MemberStoreAuditDetailActivity;
import com.zensavan.supermanager.homepage.memberstoreregister.bean.MemberStoreAuditListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * @Describe MemberStoreAuditListAdapter   会员店登记记录 -- 审核记录
 */
public class MemberStoreAuditListAdapter extends RecyclerView.Adapter<MemberStoreAuditListAdapter.ViewHolder> {

    /**
     * Used to inflate rows, resolve colors and start the detail screen.
     */
    private Context context;
    private List<MemberStoreAuditListBean.DataBean> list;

    public MemberStoreAuditListAdapter(Context context, List<MemberStoreAuditListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Reuses the registration list row layout for audit records.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_member_store_register_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Uses the bind index directly; an index outside the list leaves the holder untouched.
        if (i >= 0 && i < list.size()) {
            MemberStoreAuditListBean.DataBean dataBean = list.get(i);
            viewHolder.tv_name.setText(StringUtils.checkString(dataBean.companyName));
            // The address label is prepended even when the address itself is empty.
            viewHolder.tv_address.setText("地址 " + StringUtils.checkString(dataBean.locationAddr));
            viewHolder.tv_date.setText(StringUtils.checkString(dataBean.createTime));
            viewHolder.tv_status.setText(StringUtils.checkString(dataBean.statusValue));
            // Codes 1, 4 and 6 share one color, 2 and 7 share another, 3 gets a third, and 5 gets
            // main_blue. An empty status or any other code skips setTextColor, so the view keeps
            // the color it already had.
            if (!TextUtils.isEmpty(dataBean.status)) {
                switch (dataBean.status) {
                    case "1":
                    case "4":
                    case "6":

                        viewHolder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.ff8000));
                        break;
                    case "2":
                    case "7":
                        viewHolder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.ff455e));
                        break;
                    case "3":
                        viewHolder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.a0a0a0));
                        break;
                    case "5":
                        viewHolder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                        break;
                }


            }

            // An empty memberFlag hides the badge.
            if (!TextUtils.isEmpty(dataBean.memberFlag)) {
                // A value of 2 gives the badge text 产业客户 and 3 gives 会员店, each with its own
                // background and white text; any other non-empty value hides the badge too.
                if ("2".equals(dataBean.memberFlag)) {
                    // Each setVisibility is paired with VdsAgent.onSetViewVisibility so the
                    // instrumentation records the same change; keep the two together when editing.
                    viewHolder.tv_member_type.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.tv_member_type, View.VISIBLE);
                    viewHolder.tv_member_type.setBackgroundResource(R.drawable.bg_ff8000_radius_2);
                    viewHolder.tv_member_type.setTextColor(ContextCompat.getColor(context, R.color.white));
                    viewHolder.tv_member_type.setText("产业客户");
                } else if ("3".equals(dataBean.memberFlag)) {
                    viewHolder.tv_member_type.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.tv_member_type, View.VISIBLE);
                    viewHolder.tv_member_type.setBackgroundResource(R.drawable.bg_3b72ff_yuanjian_2dp);
                    viewHolder.tv_member_type.setTextColor(ContextCompat.getColor(context, R.color.white));
                    viewHolder.tv_member_type.setText("会员店");
                } else {
                    viewHolder.tv_member_type.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.tv_member_type, View.GONE);
                }
            } else {
                viewHolder.tv_member_type.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewHolder.tv_member_type, View.GONE);
            }


            // A new listener is set on every bind so it carries this row's memberId; a null
            // memberId is still sent as the extra.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = new Intent(context, MemberStoreAuditDetailActivity.class);
                    intent.putExtra("memberId", dataBean.memberId);
                    context.startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the position as the id, so ids follow positions rather than records.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the five row views once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_member_type;
        TextView tv_status;
        TextView tv_address;
        TextView tv_date;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_member_type = view.findViewById(R.id.tv_member_type);
            tv_status = view.findViewById(R.id.tv_status);
            tv_address = view.findViewById(R.id.tv_address);
            tv_date = view.findViewById(R.id.tv_date);

        }
    }
}
