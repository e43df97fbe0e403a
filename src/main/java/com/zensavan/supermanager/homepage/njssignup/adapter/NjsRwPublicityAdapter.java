/*
 * Shows a list of company names, one TextView per row inflated from item_rw_publicity. The list is
 * given to the constructor, and each bind passes the entry's companyName through
 * StringUtils.checkString into that TextView. There is no click handling.
 */
package com.zensavan.supermanager.homepage.njssignup.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.njssignup.bean.NjsRwPublicityListBean;

import java.util.List;

/**
 * 公示企业列表adapter
 */
public class NjsRwPublicityAdapter extends RecyclerView.Adapter<NjsRwPublicityAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference and must not be null, since getItemCount reads its size.
     */
    private List<NjsRwPublicityListBean.CompanyList> list;

    public NjsRwPublicityAdapter(Context context, List<NjsRwPublicityListBean.CompanyList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rw_publicity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An out-of-range position returns early and leaves the row unchanged.
        if (position < 0 || position >= list.size()) {
            return;
        }

        NjsRwPublicityListBean.CompanyList object = list.get(position);

        holder.tv_company_name.setText(StringUtils.checkString(object.companyName));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the company name TextView once for each inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_company_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_company_name = itemView.findViewById(R.id.tv_company_name);
        }
    }
}
