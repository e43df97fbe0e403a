/*
 * RecyclerView adapter that shows one card per shop from a list it shares with the calling screen.
 * onCreateViewHolder inflates item_onekeycheckshop, and onBindViewHolder fills six labelled text
 * fields from the bean at the holder's position. It also attaches a click handler that passes that
 * position and bean to the listener set through setOnItemClickListener. Because the list is held
 * by reference, the caller changes it and then notifies the adapter.
 */
package com.zensavan.supermanager.homepage.onekeycheckshop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.onekeycheckshop.bean.OnekeyCheckshopListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 描述:一键查店列表适配器
 */
public class OnekeyCheckshopListAdapter extends RecyclerView.Adapter<OnekeyCheckshopListAdapter.ViewHolder> {

    private Context mContext;

    /**
     * The caller's list itself, not a copy; getItemCount and binding read it live.
     */
    private List<OnekeyCheckshopListBean.DataBean> list;

    //声明监听对象
    private OnItemClickListener<OnekeyCheckshopListBean.DataBean> onItemClickListener;

    //创建构造函数
    public OnekeyCheckshopListAdapter(Context context, List<OnekeyCheckshopListBean.DataBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public OnekeyCheckshopListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OnekeyCheckshopListAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_onekeycheckshop, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OnekeyCheckshopListAdapter.ViewHolder holder, int position) {
        // The holder's adapter position is used instead of the position argument; it can be
        // RecyclerView.NO_POSITION (-1) while an update is pending, which the range check below
        // skips, leaving the row's old text in place.
        final int viewHolderPosition = holder.getAdapterPosition();
        if (viewHolderPosition >= 0 && viewHolderPosition < list.size()) {
            final OnekeyCheckshopListBean.DataBean bean = list.get(viewHolderPosition);
            // Every field goes through StringUtils.checkString before display, and all but the
            // shop name get a fixed Chinese label prefix.
            holder.tv_shop_name.setText(StringUtils.checkString(bean.custName));
            holder.tv_htd_account.setText("Acme账号：" + StringUtils.checkString(bean.bossAccountNo));
            holder.tv_legal_person_name.setText("法人姓名：" + StringUtils.checkString(bean.legalPersonName));
            holder.tv_legal_person_tel.setText("手机号码：" + StringUtils.checkString(bean.legalPersonPhone));
            holder.tv_belong_branch.setText("所属分部：" + StringUtils.checkString(bean.branchName));
            holder.tv_belong_platform.setText("所属平台：" + StringUtils.checkString(bean.companyName));
            // A new click listener is made on each bind, capturing the position and bean as they
            // stood then, so a click reports the values from the row's last bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // With no listener set, a tap only runs the tracking calls around this check.
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, viewHolderPosition, bean);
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
     * The listener field is read at click time, so setting it after rows are bound still takes
     * effect.
     */
    public void setOnItemClickListener(OnItemClickListener<OnekeyCheckshopListBean.DataBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //创建viewHolder，用于缓存控件
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_shop_name;
        TextView tv_htd_account;
        TextView tv_legal_person_name;
        TextView tv_legal_person_tel;
        TextView tv_belong_branch;
        TextView tv_belong_platform;

        public ViewHolder(View itemView) {
            super(itemView);
            //通过view 和id 关联
            tv_shop_name = itemView.findViewById(R.id.tv_shop_name);
            tv_htd_account = itemView.findViewById(R.id.tv_htd_account);
            tv_legal_person_name = itemView.findViewById(R.id.tv_legal_person_name);
            tv_legal_person_tel = itemView.findViewById(R.id.tv_legal_person_tel);
            tv_belong_branch = itemView.findViewById(R.id.tv_belong_branch);
            tv_belong_platform = itemView.findViewById(R.id.tv_belong_platform);
        }
    }

}
