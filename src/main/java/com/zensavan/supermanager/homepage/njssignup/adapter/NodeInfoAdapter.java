/*
 * Renders approval records as timeline rows, each showing the record's date and time, a coloured
 * status dot with a label, an approver line and a remark. The approvalStatus string chooses the
 * dot background, the label colour and text, and whether the approver and remark are shown.
 * createTime is split at spaces into a date part and a time part. The list is passed to the
 * constructor and held as given.
 */
package com.zensavan.supermanager.homepage.njssignup.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.njssignup.bean.NjsNodeAuditBean;

import java.util.List;

/**
 * 南极详情,节点信息adapter
 */
public class NodeInfoAdapter extends RecyclerView.Adapter<NodeInfoAdapter.ViewHolder> {

    /**
     * Used for inflation and colour lookup.
     */
    private Context context;
    private List<NjsNodeAuditBean.ApprovalList> list;

    public NodeInfoAdapter(Context context, List<NjsNodeAuditBean.ApprovalList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_node_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position < 0 || position >= list.size()) {
            return;
        }

        NjsNodeAuditBean.ApprovalList object = list.get(position);

        // Pending ("1") hides the approver but keeps its space with INVISIBLE, and removes the
        // remark from layout with GONE. Rejected ("2") and passed ("3") show both.
        if (!TextUtils.isEmpty(object.approvalStatus)) {
            //1 待审核 2 不通过 3 已通过
            if ("1".equals(object.approvalStatus)) {
                holder.view_status.setBackgroundResource(R.drawable.bg_circle_dddddd);
                holder.tv_node_name.setTextColor(ContextCompat.getColor(context, R.color.six2));
                holder.tv_node_name.setText("节点待审核");
                holder.tv_approver.setVisibility(View.INVISIBLE);
                holder.tv_reason.setVisibility(View.GONE);
            } else if ("2".equals(object.approvalStatus)) {
                holder.view_status.setBackgroundResource(R.drawable.bg_circle_ff455e);
                holder.tv_node_name.setTextColor(ContextCompat.getColor(context, R.color.ff455e));
                holder.tv_node_name.setText("节点不通过");
                holder.tv_approver.setVisibility(View.VISIBLE);
                holder.tv_reason.setVisibility(View.VISIBLE);
            } else if ("3".equals(object.approvalStatus)) {
                holder.view_status.setBackgroundResource(R.drawable.bg_circle_2dc47b);
                holder.tv_node_name.setTextColor(ContextCompat.getColor(context, R.color.seconddc47b));
                holder.tv_node_name.setText("节点已通过");
                holder.tv_approver.setVisibility(View.VISIBLE);
                holder.tv_reason.setVisibility(View.VISIBLE);
            }
        }

        // The value is split on single spaces. "A B" sets tv_date to "A" and tv_time to "B", "A"
        // alone sets only the date, and " A" gives ["", "A"], which leaves the date empty. A value
        // of only spaces splits to an empty array, which the length check catches.
        if (!TextUtils.isEmpty(object.createTime)) {
            // 日期与时间以空格分隔
            String str[] = object.createTime.split(" ");

            if (str.length > 0) {
                holder.tv_date.setText(str[0]);
                if (str.length > 1) {
                    holder.tv_time.setText(str[1]);
                }
            }
        }

        // The approver line is filled for every status, even when it is hidden, with "--" passed
        // as the second argument to checkString.
        holder.tv_approver.setText("审批人 " + StringUtils.checkString(object.approvalName, "--"));

        holder.tv_reason.setText(StringUtils.checkString(object.approvalRemark));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's six views by id.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date;
        TextView tv_time;
        View view_status;
        TextView tv_node_name;
        TextView tv_approver;
        TextView tv_reason;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_time = itemView.findViewById(R.id.tv_time);
            view_status = itemView.findViewById(R.id.view_status);
            tv_node_name = itemView.findViewById(R.id.tv_node_name);
            tv_approver = itemView.findViewById(R.id.tv_approver);
            tv_reason = itemView.findViewById(R.id.tv_reason);
        }
    }
}
