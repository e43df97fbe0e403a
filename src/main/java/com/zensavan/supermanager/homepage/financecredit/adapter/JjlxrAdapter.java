/*
 * Lists emergency contacts from a credit detail, one row for each EmergencyListBean. Each row
 * shows the name with a relationship label in front of it, plus the mobile number. The label comes
 * from a fixed mapping of contacttype codes. The list is held by reference, so its size is what
 * getItemCount reports. No click handling is attached.
 */
package com.zensavan.supermanager.homepage.financecredit.adapter;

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
import com.zensavan.supermanager.homepage.financecredit.bean.FinanceCreditDetailBean;

import java.util.List;

public class JjlxrAdapter extends RecyclerView.Adapter<JjlxrAdapter.ViewHolder> {

    private Context context;
    private List<FinanceCreditDetailBean.DataBean.EmergencyListBean> emergencyList;

    public JjlxrAdapter(Context context, List<FinanceCreditDetailBean.DataBean.EmergencyListBean> emergencyList) {
        this.context = context;
        this.emergencyList = emergencyList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jjlxr, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The live adapter position is range-checked, so a holder at NO_POSITION (-1) is not
        // rebound.
        int pos = holder.getAdapterPosition();
        if (pos >= 0 && pos < emergencyList.size()) {
            FinanceCreditDetailBean.DataBean.EmergencyListBean bean = emergencyList.get(pos);
            // Codes 1 to 8 each map to one fixed label. An empty or unlisted contacttype shows
            // the name without a label.
            holder.tv_name.setText(StringUtils.checkString(bean.name));
            // This check only skips the comparisons for an empty code. Calling equals on a literal
            // with a null argument already returns false.
            if(!TextUtils.isEmpty(bean.contacttype)){
                // The label and the name are joined by a single space. For example, a contacttype
                // of "7" gives 父母 followed by a space and the name.
                if("6".equals(bean.contacttype)){
                    holder.tv_name.setText("配偶 "+StringUtils.checkString(bean.name));
                }else if("7".equals(bean.contacttype)){
                    holder.tv_name.setText("父母 "+StringUtils.checkString(bean.name));
                }else if("8".equals(bean.contacttype)){
                    holder.tv_name.setText("子女 "+StringUtils.checkString(bean.name));
                }else if("3".equals(bean.contacttype)){
                    holder.tv_name.setText("村干部 "+StringUtils.checkString(bean.name));
                }else if("2".equals(bean.contacttype)){
                    holder.tv_name.setText("朋友 "+StringUtils.checkString(bean.name));
                }else if("1".equals(bean.contacttype)){
                    // These codes do not match the member relationship codes in the family-member
                    // list. Here "1" means 亲属, while there "1" means 配偶.
                    holder.tv_name.setText("亲属 "+StringUtils.checkString(bean.name));
                }else if("4".equals(bean.contacttype)){
                    holder.tv_name.setText("同行 "+StringUtils.checkString(bean.name));
                }else if("5".equals(bean.contacttype)){
                    holder.tv_name.setText("其他 "+StringUtils.checkString(bean.name));
                }
            }
            // Set outside the contacttype check, so the number is written for every row.
            holder.tv_tel.setText(StringUtils.checkString(bean.mobile));
        }

    }

    @Override
    public int getItemCount() {
        // Reads the held list on each call, so it reflects any change the owner makes to that
        // list.
        return emergencyList.size();
    }

    /**
     * Caches the name and phone TextViews once for each inflated view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_tel;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_tel = (TextView) itemView.findViewById(R.id.tv_tel);
        }
    }
}
