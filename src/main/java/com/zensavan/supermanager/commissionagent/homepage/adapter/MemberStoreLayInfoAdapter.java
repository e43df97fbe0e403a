/*
 * Lists products laid out in member stores, in item_member_store_lay_info rows. Each row shows the
 * lay-out time, a product picture, the product and store names, and two amounts prefixed with the
 * yuan sign. Binding only reads the caller's list; the adapter holds no other state.
 */
package com.zensavan.supermanager.commissionagent.homepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.bean.MemberStoreLayInfoBean;

import java.util.List;

public class MemberStoreLayInfoAdapter extends RecyclerView.Adapter<MemberStoreLayInfoAdapter.ViewHolder> {

    private Context context;
    private List<MemberStoreLayInfoBean.MemberStoreLayInfo> list;

    public MemberStoreLayInfoAdapter(Context context, List<MemberStoreLayInfoBean.MemberStoreLayInfo> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_member_store_lay_info,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions outside the list return early and leave the row as it was last bound.
        if (position < 0 || position >= list.size()) {
            return;
        }
        MemberStoreLayInfoBean.MemberStoreLayInfo item = list.get(position);
        // The time string follows the label unchanged, with "--" as the alternate value given to
        // checkString.
        holder.tv_lay_time.setText("铺设时间：" + StringUtils.checkString(item.consigneeTime,"--"));

        // Glide loads the picture asynchronously, centre-cropped, with no_pic on failure, and
        // replaces any pending request on the recycled view.
        Glide.with(context)
                .load(item.productPic)
                .transform(new CenterCrop(context))
                .error(R.drawable.no_pic)
                .into(holder.iv_goods);
        holder.tv_goods_name.setText(StringUtils.checkString(item.productName,"--"));
        holder.tv_member_store_name.setText(StringUtils.checkString(item.custName,"--"));
        // Both amounts keep the server's string after the ￥ sign; for example, commission "12.5"
        // reads "￥12.5", with "0" as the alternate value.
        holder.tv_hdtc.setText("￥" + StringUtils.checkString(item.commission,"0"));
        holder.tv_lsfr.setText("￥" + StringUtils.checkString(item.profits,"0"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_lay_time;
        TextView tv_goods_name;
        TextView tv_member_store_name;
        TextView tv_hdtc;
        TextView tv_lsfr;
        ImageView iv_goods;
        public ViewHolder(View view) {
            super(view);
            tv_lay_time = view.findViewById(R.id.tv_lay_time);
            tv_goods_name = view.findViewById(R.id.tv_goods_name);
            tv_member_store_name = view.findViewById(R.id.tv_member_store_name);
            tv_hdtc = view.findViewById(R.id.tv_hdtc);
            tv_lsfr = view.findViewById(R.id.tv_lsfr);
            iv_goods = view.findViewById(R.id.iv_goods);
        }
    }
}
