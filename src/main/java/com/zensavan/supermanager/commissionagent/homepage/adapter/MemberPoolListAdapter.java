/*
 * Lists member stores in item_member_pool rows, each with the store name and the names of products
 * laid out there. Tapping a row opens MemberStoreDetailActivity for that store's custCode. Tapping
 * the check-lay text goes instead to the OnItemClickListener registered through
 * setOnItemClickListener, with the row index and its record. When a store has no product names,
 * the check-lay text is disabled, so that second path only fires for stores that have products.
 */
package com.zensavan.supermanager.commissionagent.homepage.adapter;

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
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.bean.MemberPoolListBean;
import com.zensavan.supermanager.homepage.memberdevelop.MemberStoreDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class MemberPoolListAdapter extends RecyclerView.Adapter<MemberPoolListAdapter.ViewHolder> {

    private Context mContext;
    private List<MemberPoolListBean.MemberPoolList> list;
    /**
     * Optional; while it is null, taps on the check-lay text do nothing beyond the instrumentation
     * calls.
     */
    private OnItemClickListener<MemberPoolListBean.MemberPoolList> onItemClickListener;

    public MemberPoolListAdapter(Context mContext, List<MemberPoolListBean.MemberPoolList> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_member_pool,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        if (i < 0 || i >= list.size()) {
            return;
        }
        final MemberPoolListBean.MemberPoolList item = list.get(i);
        viewHolder.tv_name.setText(StringUtils.checkString(item.custName,"--"));
        // Enabled state, colour and text are set in both branches, so a recycled row never carries
        // over another store's state.
        if (!TextUtils.isEmpty(item.productNames)) {
            viewHolder.tv_check_lay.setEnabled(true);
            viewHolder.tv_check_lay.setTextColor(ContextCompat.getColor(mContext,R.color.main_blue));
            viewHolder.tv_lay_info.setText(item.productNames);
        } else {
            viewHolder.tv_check_lay.setEnabled(false);
            viewHolder.tv_check_lay.setTextColor(ContextCompat.getColor(mContext,R.color.ddd));
            // Placeholder text shown when the store has no laid-out products; the disabled view
            // also ignores clicks.
            viewHolder.tv_lay_info.setText("此会员店暂无铺设");
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // mContext starts the activity directly. It should be an Activity context, because
                // starting an activity from another context without FLAG_ACTIVITY_NEW_TASK throws.
                Intent intent = new Intent(mContext,MemberStoreDetailActivity.class);
                // The store code is passed under the extra key "wl_code".
                intent.putExtra("wl_code",item.custCode);
                mContext.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        viewHolder.tv_check_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (onItemClickListener != null) {
                    // Passes the index i captured at this bind, together with the record it was
                    // bound to.
                    onItemClickListener.onClick(v,i,item);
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
        TextView tv_name;
        TextView tv_lay_info;
        TextView tv_check_lay;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_lay_info = itemView.findViewById(R.id.tv_lay_info);
            tv_check_lay = itemView.findViewById(R.id.tv_check_lay);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<MemberPoolListBean.MemberPoolList> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
