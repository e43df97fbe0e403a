/*
 * Lists the emergency-contact type choices as checkable rows, and passes each row's click to an
 * optional listener with the row's bind-time position and bean. The check mark mirrors the bean's
 * isCheck flag at bind time. The adapter never changes that flag itself, so for another row to
 * show as checked, isCheck must be updated in the list and the rows rebound.
 */
package com.zensavan.supermanager.homepage.financecredit.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.financecredit.bean.EmergencyContactPersonTypeBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * Desc: 紧急联系人类型adapter
 */

public class CommitJjlxrTypeAdapter extends RecyclerView.Adapter<CommitJjlxrTypeAdapter.ViewHolder> {

    private Context context;
    private List<EmergencyContactPersonTypeBean> list;
    private OnItemClickListener<EmergencyContactPersonTypeBean> onItemClickListener;

    public CommitJjlxrTypeAdapter(Context context, List<EmergencyContactPersonTypeBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_emergency_contact_person_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // An out-of-range position leaves the holder as its last bind set it.
        if (position < 0 || position >= list.size()) {
            return;
        }
        // 取出数据
        final EmergencyContactPersonTypeBean item = list.get(position);
        // 赋值
        holder.ct_emergency_contact_person.setText(StringUtils.checkString(item.name));
        // 是否选中
        if (item.isCheck) {
            // Both branches set the state, so a recycled row never keeps a check mark from the
            // item it showed before.
            holder.ct_emergency_contact_person.setChecked(true);
        } else {
            holder.ct_emergency_contact_person.setChecked(false);
        }
        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With no listener set, a click only runs the instrumentation calls around this
                // check.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position, item);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so its current size is returned each time.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        CheckedTextView ct_emergency_contact_person;

        public ViewHolder(View itemView) {
            super(itemView);
            ct_emergency_contact_person = itemView.findViewById(R.id.ct_emergency_contact_person);
        }
    }

    /**
     * The listener can be set or replaced at any time, because the click handler reads the field
     * when the click happens.
     */
    public void setOnItemClickListener(OnItemClickListener<EmergencyContactPersonTypeBean>
                                               onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
