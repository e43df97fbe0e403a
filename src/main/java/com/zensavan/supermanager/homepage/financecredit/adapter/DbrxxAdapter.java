/*
 * Shows a read-only list of guarantors from a credit detail record. Each card shows a numbered
 * title with the guarantor's name, the ID number, mobile and address as text, and sex and
 * occupation turned from numeric codes into Chinese labels. The guarantor list is kept by
 * reference, and getItemCount reads its size on every call.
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

public class DbrxxAdapter extends RecyclerView.Adapter<DbrxxAdapter.ViewHolder> {
    private Context context;
    private List<FinanceCreditDetailBean.DataBean.GuarantorListBean> guarantorList;

    public DbrxxAdapter(Context context, List<FinanceCreditDetailBean.DataBean.GuarantorListBean> guarantorList) {
        this.context = context;
        this.guarantorList = guarantorList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dbrxx, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder's adapter position replaces the given one; it can be RecyclerView.NO_POSITION
        // (-1), which the bounds check rejects, leaving the card unchanged.
        position = holder.getAdapterPosition();

        if (position >= 0 && position < guarantorList.size()) {
            FinanceCreditDetailBean.DataBean.GuarantorListBean guarantorListBean = guarantorList.get(position);
            // The number is one-based: position 2 gives "担保人3 " followed by the name.
            holder.tv_name.setText("担保人" + (position + 1) + " " + StringUtils.checkString(guarantorListBean.name));
            holder.tv_id_card.setText(StringUtils.checkString(guarantorListBean.idcardno));
            // "1" shows male and "2" shows female. Empty or other codes leave tv_sex blank.
            holder.tv_sex.setText("");
            // The reset just above matters because holders are reused: without it, an unmatched
            // code would keep the previous guarantor's label.
            if (!TextUtils.isEmpty(guarantorListBean.sex)) {
                if ("1".equals(guarantorListBean.sex)) {
                    holder.tv_sex.setText("男");
                } else if ("2".equals(guarantorListBean.sex)) {
                    holder.tv_sex.setText("女");
                }
            }
            holder.tv_tel.setText(StringUtils.checkString(guarantorListBean.mobile));
            holder.tv_address.setText(StringUtils.checkString(guarantorListBean.personAddress));
            // Occupation codes 1 to 5 map to planting, breeding, self-employed, worker and other.
            // Empty or other values leave the field blank.
            holder.tv_occupation.setText("");
            if (!TextUtils.isEmpty(guarantorListBean.professional)) {
                if ("1".equals(guarantorListBean.professional)) {
                    holder.tv_occupation.setText("种植");
                } else if ("2".equals(guarantorListBean.professional)) {
                    holder.tv_occupation.setText("养殖");
                } else if ("3".equals(guarantorListBean.professional)) {
                    holder.tv_occupation.setText("个体");
                } else if ("4".equals(guarantorListBean.professional)) {
                    holder.tv_occupation.setText("工人");
                } else if ("5".equals(guarantorListBean.professional)) {
                    holder.tv_occupation.setText("其他");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return guarantorList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_sex;
        private TextView tv_tel;
        private TextView tv_occupation;
        private TextView tv_address;
        private TextView tv_id_card;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_sex = itemView.findViewById(R.id.tv_sex);
            tv_tel = itemView.findViewById(R.id.tv_tel);
            tv_occupation = itemView.findViewById(R.id.tv_occupation);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_id_card = itemView.findViewById(R.id.tv_id_card);
        }
    }
}
