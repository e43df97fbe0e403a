/*
 * Lists registered member stores, one row each, with the store name and its registrant. Binding
 * reads the record at the holder's current adapter position and fills two text views. It then
 * installs a click listener that passes that position and record to an optional
 * OnItemClickListener registered through setOnItemClickListener.
 */
package com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.adapter;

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
import com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.bean.CheckBelongIronArmyServiceTargetMemberStoreListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class CheckBelongIronArmyMemberStoreListAdapter extends RecyclerView.Adapter<CheckBelongIronArmyMemberStoreListAdapter.ViewHolder> {

    private Context context;
    /**
     * Stored by reference and read directly by getItemCount and binding, so it must be non-null.
     */
    private List<CheckBelongIronArmyServiceTargetMemberStoreListBean.RegistCustList> list;

    private OnItemClickListener<CheckBelongIronArmyServiceTargetMemberStoreListBean.RegistCustList> onItemClickListener;

    public CheckBelongIronArmyMemberStoreListAdapter(Context context, List<CheckBelongIronArmyServiceTargetMemberStoreListBean.RegistCustList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_check_belong_ironarmy_member_store_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Checks the holder's adapter position rather than the argument. When it is -1 or past the
        // end, the method returns early, and the row keeps whatever an earlier bind set, including
        // its old click listener.
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0 || adapterPosition >= list.size()) {
            return;
        }
        CheckBelongIronArmyServiceTargetMemberStoreListBean.RegistCustList memberStoreBean = list.get(adapterPosition);

        //会员店名称
        holder.tv_add_member_store_name.setText(StringUtils.checkString(memberStoreBean.custname));
        //注册人
        holder.tv_registrant.setText("注册人:" + StringUtils.checkString(memberStoreBean.register, "--"));

        // Replaced on each bind, so the captured record matches the row's latest binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The field is read at click time, so a listener set after rows are bound still
                // receives taps on existing rows.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, adapterPosition, memberStoreBean);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener<CheckBelongIronArmyServiceTargetMemberStoreListBean.RegistCustList> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_add_member_store_name;
        TextView tv_registrant;

        public ViewHolder(View view) {
            super(view);

            tv_add_member_store_name = view.findViewById(R.id.tv_add_member_store_name);
            tv_registrant = view.findViewById(R.id.tv_registrant);
        }
    }
}
