/*
 * Renders modification records into RecyclerView rows: who changed the data and when, a coloured
 * audit status, and an audit block with auditor, time and remark. Missing text fields fall back to
 * -- through checkString, and the remark falls back to 暂无. The audit block swaps with a no-audit
 * placeholder depending on whether any audit data is present. The list is held by reference and
 * filled by the caller.
 */
package com.zensavan.supermanager.homepage.memberdevelop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.bean.CoreInfoModifyRecordBean;

import java.util.List;

public class CoreInfoModifyRecordAdapter extends RecyclerView.Adapter<CoreInfoModifyRecordAdapter.ViewHolder> {
    private Context context;
    private List<CoreInfoModifyRecordBean.ModifyRecord> list;

    public CoreInfoModifyRecordAdapter(Context context, List<CoreInfoModifyRecordBean.ModifyRecord> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_coreinfo_modify_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position >= 0 && position < list.size()) {
            CoreInfoModifyRecordBean.ModifyRecord bean = list.get(position);
            holder.tv_modify_name.setText("修改人 " + StringUtils.checkString(bean.modifyName, "--") + " " + StringUtils.checkString(bean.modifyEmpno, "--"));
            // The label is cleared first so an empty or unrecognised status leaves it blank
            // instead of showing a recycled row's text.
            holder.tv_audit_status.setText("");
            if (!TextUtils.isEmpty(bean.auditStatus)) {
                if ("1".equals(bean.auditStatus)) {
                    //审核状态 1-待审核 2-已通过 3-不通过
                    holder.tv_audit_status.setText("待审核");
                    // Each recognised code gets its own colour resource. Only codes 1, 2 and 3
                    // change the label.
                    holder.tv_audit_status.setTextColor(ContextCompat.getColor(context, R.color.ff8000));

                } else if ("2".equals(bean.auditStatus)) {
                    holder.tv_audit_status.setText("已通过");
                    holder.tv_audit_status.setTextColor(ContextCompat.getColor(context, R.color.main_blue));

                } else if ("3".equals(bean.auditStatus)) {
                    holder.tv_audit_status.setText("不通过");
                    holder.tv_audit_status.setTextColor(ContextCompat.getColor(context, R.color.ff455e));
                }
            }
            holder.tv_modify_time.setText("修改时间 " + StringUtils.checkString(bean.modifyTime, "--"));
            // The audit block is hidden only when both auditor and auditTime are empty. Example:
            // an empty auditor with a set auditTime shows the block, reading 审核人 --.
            if (TextUtils.isEmpty(bean.auditor) && TextUtils.isEmpty(bean.auditTime)) {
                holder.ll_audit_condition.setVisibility(View.GONE);
                holder.tv_no_audit_condition.setVisibility(View.VISIBLE);
            } else {
                holder.ll_audit_condition.setVisibility(View.VISIBLE);
                holder.tv_no_audit_condition.setVisibility(View.GONE);
            }
            // These fields are filled regardless of visibility, and the fallbacks keep a record
            // with only one of auditor or auditTime readable.
            holder.tv_audit_people.setText("审核人 " + StringUtils.checkString(bean.auditor, "--"));
            holder.tv_audit_time.setText("审核时间 " + StringUtils.checkString(bean.auditTime, "--"));
            holder.tv_audit_remark.setText(StringUtils.checkString(bean.auditRemark, "暂无"));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_modify_name;
        TextView tv_audit_status;
        TextView tv_modify_time;
        TextView tv_audit_people;
        TextView tv_audit_time;
        TextView tv_audit_remark;
        TextView tv_no_audit_condition;

        LinearLayout ll_audit_condition;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_modify_name = itemView.findViewById(R.id.tv_modify_name);
            tv_audit_status = itemView.findViewById(R.id.tv_audit_status);
            tv_modify_time = itemView.findViewById(R.id.tv_modify_time);
            tv_audit_people = itemView.findViewById(R.id.tv_audit_people);
            tv_audit_time = itemView.findViewById(R.id.tv_audit_time);
            tv_audit_remark = itemView.findViewById(R.id.tv_audit_remark);
            tv_no_audit_condition = itemView.findViewById(R.id.tv_no_audit_condition);

            ll_audit_condition = itemView.findViewById(R.id.ll_audit_condition);
        }
    }
}
