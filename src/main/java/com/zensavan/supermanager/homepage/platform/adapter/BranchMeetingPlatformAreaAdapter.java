/*
 * Shows area-manager groups as rows, each able to expand into a nested list of companies. Binding
 * fills the header text from the row's bean. When the bean's isExpand flag is set, binding copies
 * companyList into the holder's own list and shows the nested RecyclerView; otherwise the nested
 * list is hidden. A tap on a row goes to the listener set through setOnItemClickListener. A tap on
 * a nested company opens PlatformMeetingListActivity with that company's ptcode and ptname and
 * this adapter's type.
 */
package com.zensavan.supermanager.homepage.platform.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.businesstargetdetail.bean.BelongPlatformAreaManagerListBean;
import com.zensavan.supermanager.homepage.businesstargetdetail.bean.BranchPlatformRankListBean;
import com.zensavan.supermanager.homepage.platform.PlatformMeetingListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class BranchMeetingPlatformAreaAdapter extends RecyclerView.Adapter<BranchMeetingPlatformAreaAdapter.ViewHolder> {
    private List<BelongPlatformAreaManagerListBean.DataBean> list;
    private Context mContext;
    /**
     * Never used here to pick a layout; it is only passed on to each nested adapter and into the
     * "type" extra of the opened screen.
     */
    private String type = "";

    public BranchMeetingPlatformAreaAdapter(Context mContext, List<BelongPlatformAreaManagerListBean.DataBean> list, String type) {
        this.mContext = mContext;
        this.list = list;
        this.type = type;
    }

    @NonNull
    @Override
    public BranchMeetingPlatformAreaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BranchMeetingPlatformAreaAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_belong_platform_area_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BranchMeetingPlatformAreaAdapter.ViewHolder holder, int position) {
        // The holder's live position is -1 while it is not tied to a row, so the range check skips
        // binding then; the same value is captured for the click callback.
        final int currentPosition = holder.getAdapterPosition();
        if (currentPosition >= 0 && currentPosition < list.size()) {
            final BelongPlatformAreaManagerListBean.DataBean item = list.get(currentPosition);
            // An empty name and the placeholder "-" both get the no-manager label and the plain
            // company-count prefix. For example, areamanager "-" with platformNum "3" shows
            // "公司数：3". Any other name gets the manager prefix and the responsible-count prefix.
            if (TextUtils.isEmpty(item.areamanager)) {
                holder.tv_area_manager.setText("无区域负责人");
                holder.tv_company_num.setText("公司数："+ StringUtils.checkString(item.platformNum));
            } else {
                if (item.areamanager.equals("-")){
                    holder.tv_area_manager.setText("无区域负责人");
                    holder.tv_company_num.setText("公司数："+ StringUtils.checkString(item.platformNum));
                }else{
                    holder.tv_area_manager.setText("区域负责人："+ StringUtils.checkString(item.areamanager));
                    holder.tv_company_num.setText("负责公司数："+ StringUtils.checkString(item.platformNum));
                }
             }

            // The holder's list is refilled in place because that same list object was handed to
            // the nested adapter when the holder was built. Both branches set the arrow and
            // visibility, since a reused holder may carry the state of an earlier row.
            if (item.isExpand) {
                holder.iv_down_up.setImageResource(R.drawable.icon_black_up);
                holder.list.clear();
                holder.list.addAll(item.companyList);
                holder.adapter.notifyDataSetChanged();
                holder.rv_company.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.rv_company, View.VISIBLE);
            } else {
                holder.iv_down_up.setImageResource(R.drawable.icon_black_down);
                holder.rv_company.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.rv_company, View.GONE);
            }
            // A fresh listener on each bind makes the callback report the item and position of the
            // row now shown, not one this holder showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, currentPosition, item);
                    }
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
     * Non-static so it can read mContext and type from the enclosing adapter; each holder keeps
     * one nested adapter and its backing list for its whole life.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_area_manager;
        TextView tv_company_num;
        ImageView iv_down_up;
        RecyclerView rv_company;
        BranchMeetingPlatformAdapter adapter;
        List<BranchPlatformRankListBean.DataBean> list = new ArrayList<>();

        public ViewHolder(View itemView) {
            super(itemView);
            tv_area_manager = itemView.findViewById(R.id.tv_area_manager);
            tv_company_num = itemView.findViewById(R.id.tv_company_num);
            iv_down_up = itemView.findViewById(R.id.iv_down_up);
            rv_company = itemView.findViewById(R.id.rv_company);
            // With nested scrolling off, a drag over the company list scrolls the outer list as a
            // whole.
            rv_company.setNestedScrollingEnabled(false);
            rv_company.setHasFixedSize(true);
            rv_company.setItemAnimator(new DefaultItemAnimator());
            adapter = new BranchMeetingPlatformAdapter(itemView.getContext(), list, type);
            rv_company.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener<BranchPlatformRankListBean.DataBean>() {
                @Override
                public void onClick(View v, int position, BranchPlatformRankListBean.DataBean item) {
                    // Uses the adapter's context, not the holder's; ptcode, type and ptname are
                    // the extra keys the opened screen receives.
                    Intent intent = new Intent(mContext, PlatformMeetingListActivity.class);
                    intent.putExtra("ptcode", item.ptcode);
                    intent.putExtra("type", type);
                    intent.putExtra("ptname", item.ptname);
                    mContext.startActivity(intent);
                }
            });

        }
    }

    //监听
    private OnItemClickListener<BelongPlatformAreaManagerListBean.DataBean> onItemClickListener;

    /**
     * Can be set after the adapter is attached, because the click handler checks for null only
     * when a tap happens.
     */
    public void setOnItemClickListener(OnItemClickListener<BelongPlatformAreaManagerListBean.DataBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
