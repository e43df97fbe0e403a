/*
 * Binds assist-telephone entries into RecyclerView rows that show relationship, contact name and a
 * formatted phone number with a phone icon. The list is held by reference, so callers change it
 * and notify the adapter themselves. Tapping the phone icon forwards the row's position and entry
 * to a listener set through setOnItemClickListener.
 */
package com.zensavan.supermanager.homepage.memberdevelop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.bean.EditAssistTelephoneBean;
import com.zensavan.supermanager.util.DataDesensitizationUtils;

import java.util.List;

public class AssistTelephoneStyleAdapter extends RecyclerView.Adapter<AssistTelephoneStyleAdapter.ViewHolder> {
    private Context context;
    private List<EditAssistTelephoneBean> list;
    private OnItemClickListener<EditAssistTelephoneBean> onItemClickListener;

    public AssistTelephoneStyleAdapter(Context context, List<EditAssistTelephoneBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_assist_telephone, parent, false);
        return new AssistTelephoneStyleAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Guards against a position outside the list; such a row is left untouched.
        if (position >= 0 && position < list.size()) {
            EditAssistTelephoneBean bean = list.get(position);

            holder.tv_assist_telephone_style.setText(StringUtils.checkString(bean.relationship));
            holder.tv_name.setText(StringUtils.checkString(bean.contacterName));

            // Without a number the icon is hidden, so no click can be reported for an entry
            // lacking tel. The text is cleared so a recycled row does not keep an earlier number.
            if (!TextUtils.isEmpty(bean.tel)) {
                // The stored number passes through DataDesensitizationUtils.formatterStrData with
                // 3 and 2 before display, so the row does not show bean.tel as stored.
                holder.tv_tel.setText(DataDesensitizationUtils.formatterStrData(bean.tel, 3, 2));
                holder.iv_tel.setVisibility(View.VISIBLE);
            } else {
                holder.tv_tel.setText("");
                holder.iv_tel.setVisibility(View.GONE);
            }


            holder.iv_tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener set after binding
                    // still receives clicks. With none set, the tap does nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, position, bean);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener<EditAssistTelephoneBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_assist_telephone_style;
        TextView tv_name;
        TextView tv_tel;
        ImageView iv_tel;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_assist_telephone_style = itemView.findViewById(R.id.tv_assist_telephone_style);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_tel = itemView.findViewById(R.id.tv_tel);
            iv_tel = itemView.findViewById(R.id.iv_tel);
        }
    }

}
