/*
 * Binds a list of agent records into a RecyclerView, one row per agent, showing the agent name, a
 * type label and the recruiter. The constructor fixes the context and list. RecyclerView then
 * calls getItemCount, onCreateViewHolder to inflate a row, and onBindViewHolder to fill it. Rows
 * here get no click handling.
 */
package com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.checkironarmyservicetargetdetail.bean.CheckBelongIronArmyServiceTargetMemberStoreListBean;

import java.util.List;

public class CheckBelongIronArmyAgentDetailAdapter extends RecyclerView.Adapter<CheckBelongIronArmyAgentDetailAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list is stored by reference, not copied, so it must be non-null, and its
     * current contents are what getItemCount and binding read.
     */
    private List<CheckBelongIronArmyServiceTargetMemberStoreListBean.AgentList> list;


    public CheckBelongIronArmyAgentDetailAdapter(Context context, List<CheckBelongIronArmyServiceTargetMemberStoreListBean.AgentList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public CheckBelongIronArmyAgentDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new CheckBelongIronArmyAgentDetailAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_check_belong_ironarmy_agent_recruit_member_store_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CheckBelongIronArmyAgentDetailAdapter.ViewHolder holder, int position) {
        // Uses the holder's adapter position rather than the position argument. It can be -1
        // (RecyclerView.NO_POSITION) while the holder has no current position, and the range check
        // then returns without binding.
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0 || adapterPosition >= list.size()) {
            return;
        }
        CheckBelongIronArmyServiceTargetMemberStoreListBean.AgentList agentList = list.get(adapterPosition);

        holder.tv_agent_company_name.setText(StringUtils.checkString(agentList.agentName));

        // Only "1" and "2" have labels. Any other type shows "--".
        if (!TextUtils.isEmpty(agentList.agentType)) {
            if ("1".equals(agentList.agentType)) {
                // For example, agentType "2" fails this test, takes the next branch and shows the
                // partner label, while a null or empty type goes straight to the outer else.
                holder.tv_agent_type.setText("类型:服务商");
            } else if ("2".equals(agentList.agentType)) {
                holder.tv_agent_type.setText("类型:合伙人");
            } else {
                holder.tv_agent_type.setText("--");
            }
        } else {
            holder.tv_agent_type.setText("--");
        }

        // The recruiter prefix is always shown, with "--" passed to checkString as the fallback
        // for recruitPeople.
        holder.tv_recruit_name.setText("招募人:" + StringUtils.checkString(agentList.recruitPeople, "--"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_agent_company_name;
        TextView tv_agent_type;
        TextView tv_recruit_name;

        public ViewHolder(View view) {
            super(view);
            tv_agent_company_name = view.findViewById(R.id.tv_agent_company_name);
            tv_agent_type = view.findViewById(R.id.tv_agent_type);
            tv_recruit_name = view.findViewById(R.id.tv_recruit_name);
        }
    }
}
