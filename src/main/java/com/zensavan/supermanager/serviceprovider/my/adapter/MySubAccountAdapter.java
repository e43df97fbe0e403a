/*
 * Binds sub-account records to RecyclerView rows. Each row shows either a round avatar image
 * loaded from its URL or, when there is no URL, a text badge built from the name. The name, store
 * count, login account and creation time follow. The list is the one the activity passes in; the
 * activity appends to it and notifies.
 */
package com.zensavan.supermanager.serviceprovider.my.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.serviceprovider.my.bean.MySubAccountBean;
import com.zensavan.supermanager.util.GlideCircleTransform;
import com.zensavan.supermanager.util.TextToImageUtils;

import java.util.List;

/**
 * 子账号列表
 */
public class MySubAccountAdapter extends RecyclerView.Adapter<MySubAccountAdapter.ViewHolder> {
    private Context context;
    private List<MySubAccountBean.DataBean> list;

    /**
     * Stores the caller's list by reference; no copy is made.
     */
    public MySubAccountAdapter(Context context, List<MySubAccountBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_service_provider_my_sub_account, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An out-of-range position binds nothing, and the recycled row keeps its old content.
        if (position >= 0 && position < list.size()) {
            MySubAccountBean.DataBean bean = list.get(position);

            // Both branches set both views' visibility because holders are recycled. A row without
            // an avatar must hide an image left over from an earlier row, and a row with one must
            // hide the earlier badge.
            if (!TextUtils.isEmpty(bean.avatar)) {
                holder.iv_head.setVisibility(View.VISIBLE);
                holder.tv_text_to_image.setVisibility(View.GONE);
                // Each visibility change on the badge is also reported to the GrowingIO agent.
                VdsAgent.onSetViewVisibility(holder.tv_text_to_image, View.GONE);

                // Falls back to no_pic2 if loading fails, and applies the circle transform
                // together with center crop.
                Glide.with(context).load(bean.avatar).error(R.drawable.no_pic2).transform(new GlideCircleTransform(context), new CenterCrop(context)).into(holder.iv_head);
            } else {
                holder.iv_head.setVisibility(View.GONE);
                holder.tv_text_to_image.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_text_to_image, View.VISIBLE);
                // Cleared first so that, when spSubName is empty, a recycled badge does not keep
                // the previous person's text.
                holder.tv_text_to_image.setText("");
                if (!TextUtils.isEmpty(bean.spSubName)) {
                    TextToImageUtils.textToImage(holder.tv_text_to_image, bean.spSubName);
                }
            }

            holder.tv_name.setText(StringUtils.checkString(bean.spSubName));
            // The prefix is fixed. The count text comes from custNum, with "0家" passed to
            // checkString as the alternative text.
            holder.tv_responsible_memberstore_num.setText("负责会员店 " + StringUtils.checkString(bean.custNum, "0家"));
            holder.tv_login_account.setText(StringUtils.checkString(bean.spSubNo));
            holder.tv_create_time.setText(StringUtils.checkString(bean.createTime));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views once at creation, so binding avoids repeated findViewById lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_name;//姓名
        TextView tv_responsible_memberstore_num;//负责会员店
        TextView tv_login_account;//登录账号
        TextView tv_create_time;//创建时间
        TextView tv_text_to_image;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_responsible_memberstore_num = itemView.findViewById(R.id.tv_responsible_memberstore_num);
            tv_login_account = itemView.findViewById(R.id.tv_login_account);
            tv_create_time = itemView.findViewById(R.id.tv_create_time);
            tv_text_to_image = itemView.findViewById(R.id.tv_text_to_image);
        }
    }
}
