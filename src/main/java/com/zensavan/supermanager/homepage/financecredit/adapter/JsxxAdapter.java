/*
 * Shows family members from a credit detail, one row for each MemberListBean. Each row gets a
 * numbered caption built from its position. Three code fields (sex, relationship and professional)
 * are turned into fixed labels, and the mobile number is shown as given. Each coded field is
 * cleared before it is decoded, so a recycled row never keeps a label from an earlier bind.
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

public class JsxxAdapter extends RecyclerView.Adapter<JsxxAdapter.ViewHolder> {

    private Context context;
    private List<FinanceCreditDetailBean.DataBean.MemberListBean> memberList;

    public JsxxAdapter(Context context, List<FinanceCreditDetailBean.DataBean.MemberListBean> memberList) {
        this.context = context;
        this.memberList = memberList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jsxx, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The live adapter position is range-checked. A holder at NO_POSITION (-1) or past the end
        // of the list is left as it was.
        int pos = holder.getAdapterPosition();
        if (pos >= 0 && pos < memberList.size()) {
            FinanceCreditDetailBean.DataBean.MemberListBean bean = memberList
                    .get(pos);
            // Numbering starts at one, so position 0 shows 家属1, then a space and the name. Because
            // the number follows the adapter position, removing a member renumbers the rows after
            // it once they are rebound.
            holder.tv_name.setText("家属" + (pos + 1) + " " + StringUtils.checkString(bean.name));
            // Only "1" and "2" set a value. An empty or other sex code leaves tv_sex blank. The
            // relationship and professional blocks below behave the same way.
            holder.tv_sex.setText("");
            // An unknown code such as "3" falls through every branch and leaves the cleared text
            // in place.
            if(!TextUtils.isEmpty(bean.sex)){
                if("1".equals(bean.sex)){
                    holder.tv_sex.setText("男");
                }else if("2".equals(bean.sex)){
                    holder.tv_sex.setText("女");
                }
            }

            holder.tv_relation.setText("");
            // Relationship codes "1" to "4" map to 配偶, 父母, 子女 and 其他. These differ from the
            // emergency-contact contacttype codes, where "1" means 亲属.
            if(!TextUtils.isEmpty(bean.relationship)){
                if("1".equals(bean.relationship)){
                    holder.tv_relation.setText("配偶");
                }else if("2".equals(bean.relationship)){
                    holder.tv_relation.setText("父母");
                }else if("3".equals(bean.relationship)){
                    holder.tv_relation.setText("子女");
                }else if("4".equals(bean.relationship)){
                    holder.tv_relation.setText("其他");
                }
            }
            // The mobile number is set on every bind, with no check on its code fields.
            holder.tv_tel.setText(StringUtils.checkString(bean.mobile));

            // professional codes 1 to 5 are the only ones handled. Any other value leaves the
            // occupation blank.
            holder.tv_occupation.setText("");
            if(!TextUtils.isEmpty(bean.professional)){
                if("1".equals(bean.professional)){
                    holder.tv_occupation.setText("种植");
                }else if("2".equals(bean.professional)){
                    holder.tv_occupation.setText("养殖");
                }else if("3".equals(bean.professional)){
                    holder.tv_occupation.setText("个体");
                }else if("4".equals(bean.professional)){
                    holder.tv_occupation.setText("工人");
                }else if("5".equals(bean.professional)){
                    holder.tv_occupation.setText("其他");
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // Reads the held list on each call, so it reflects any change the owner makes to that
        // list.
        return memberList.size();
    }

    /**
     * Caches the five TextViews once for each inflated view, so binding avoids repeated lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_sex;
        TextView tv_relation;
        TextView tv_tel;
        TextView tv_occupation;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_sex = (TextView) itemView.findViewById(R.id.tv_sex);
            tv_relation = (TextView) itemView.findViewById(R.id.tv_relation);
            tv_tel = (TextView) itemView.findViewById(R.id.tv_tel);
            tv_occupation = (TextView) itemView.findViewById(R.id.tv_occupation);
        }
    }
}
