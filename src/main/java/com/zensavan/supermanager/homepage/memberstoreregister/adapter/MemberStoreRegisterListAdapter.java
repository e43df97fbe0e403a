/*
 * Binds a list of registration records into rows that show a name, an address with a fixed label
 * in front, a creation date and a coloured status label, and reports row taps to an optional
 * listener. The list passed to the constructor is kept by reference, so whoever owns it must
 * change it and then notify the adapter. Each row's click handler reads the listener field when
 * the tap happens, so a listener set after rows were bound still receives their clicks.
 */
package com.zensavan.supermanager.homepage.memberstoreregister.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberstoreregister.bean.MemberStoreRegisterListBean;

import java.util.List;

/**
 * 用于：申请管理-会员店注册 列表Adapter
 */
public class MemberStoreRegisterListAdapter extends RecyclerView.Adapter<MemberStoreRegisterListAdapter.ViewHolder> {

    private Context context;
    /**
     * Never copied. getItemCount and onBindViewHolder both read it directly, so it must not be
     * null.
     */
    private List<MemberStoreRegisterListBean.DataBean> list;
    private OnItemClickListener<MemberStoreRegisterListBean.DataBean> onItemClickListener;

    public MemberStoreRegisterListAdapter(Context context, List<MemberStoreRegisterListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its RecyclerView layout params and
        // leaves attaching the row to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_member_store_register_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int p) {
        // A position outside the list leaves the row untouched rather than letting list.get throw.
        if (p < 0 || p >= list.size())
            return;

        final MemberStoreRegisterListBean.DataBean item = list.get(p);

        holder.tv_name.setText(StringUtils.checkString(item.companyName));
        // The label is always put in front of whatever checkString returns. For example, a
        // locationAddr of "A" shows as "地址 A".
        holder.tv_address.setText("地址 " + StringUtils.checkString(item.locationAddr));
        holder.tv_date.setText(StringUtils.checkString(item.createTime));

        // Text and colour are set only for status codes "1" to "7". For an empty code or any other
        // code, this method writes neither.
        if (!TextUtils.isEmpty(item.status)) {
            switch (item.status) {
                case "1":
                    holder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.ff8000));
                    holder.tv_status.setText("待审核");
                    break;
                case "2":
                    holder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.ff455e));
                    holder.tv_status.setText("已驳回");
                    break;
                case "3":
                    holder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.a0a0a0));
                    holder.tv_status.setText("已终止");
                    break;
                // Codes "4" to "7" share the main_blue colour. Only a memberFlag of "2" or "3"
                // sets the label; any other flag leaves the label empty.
                case "4":
                case "5":
                case "6":
                case "7":

                    holder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                    holder.tv_status.setText("");
                    if (!TextUtils.isEmpty(item.memberFlag)) {
                        if ("2".equals(item.memberFlag)) {
                            holder.tv_status.setText("已通过为产业客户");
                        } else if ("3".equals(item.memberFlag)) {
                            holder.tv_status.setText("已通过为会员店");
                        }
                    }
                    break;
            }
        }

        //item点击事件监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter run without a listener. p and item are the
                // values captured when the row was bound, not re-read at click time.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, p, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Passing null makes row clicks do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener<MemberStoreRegisterListBean.DataBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks up the four TextViews once per inflated row, so each later bind reuses them. As a
     * non-static inner class, each holder also keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_address, tv_date, tv_status;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_name= itemView.findViewById(R.id.tv_name);
            tv_address= itemView.findViewById(R.id.tv_address);
            tv_date= itemView.findViewById(R.id.tv_date);
            tv_status= itemView.findViewById(R.id.tv_status);
        }
    }
}
