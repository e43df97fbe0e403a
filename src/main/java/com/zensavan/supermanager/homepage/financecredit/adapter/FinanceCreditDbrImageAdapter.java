/*
 * Shows one card per guarantor with the name and a three-column grid of that guarantor's photo
 * strings. Each ViewHolder builds its own inner RecyclerView and FinanceCreditImageAdapter once,
 * backed by the holder's dbrzpList. Binding refills that list in place and notifies the inner
 * adapter; a guarantor with a null or empty photo list has its grid hidden.
 */
package com.zensavan.supermanager.homepage.financecredit.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.financecredit.bean.FinanceCreditDetailBean;

import java.util.ArrayList;
import java.util.List;

public class FinanceCreditDbrImageAdapter extends RecyclerView.Adapter<FinanceCreditDbrImageAdapter.ViewHolder> {
    private Context context;
    private List<FinanceCreditDetailBean.DataBean.GuarantorListBean> list;

    public FinanceCreditDbrImageAdapter(Context context, List<FinanceCreditDetailBean.DataBean.GuarantorListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dbrzp, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Uses the holder's adapter position; NO_POSITION (-1) fails the bounds check and the card
        // is left as it was.
        position = holder.getAdapterPosition();
        if (position >= 0 && position < list.size()) {
            FinanceCreditDetailBean.DataBean.GuarantorListBean guarantorListBean = list.get(position);
            holder.tv_name.setText(StringUtils.checkString(guarantorListBean.name));
            if (guarantorListBean.guarantorPhotos != null && !guarantorListBean.guarantorPhotos.isEmpty()) {
                holder.rv_dbr.setVisibility(View.VISIBLE);
                // The list is cleared and refilled rather than replaced, because the inner adapter
                // holds this same list object; a new list assigned here would never reach it.
                holder.dbrzpList.clear();
                holder.dbrzpList.addAll(guarantorListBean.guarantorPhotos);
                holder.dbrzpAdapter.notifyDataSetChanged();
            } else {
                // The hidden grid keeps whatever photos an earlier bind loaded into dbrzpList, but
                // they are not shown.
                holder.rv_dbr.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private RecyclerView rv_dbr;
        private FinanceCreditImageAdapter dbrzpAdapter;
        /**
         * Shared with dbrzpAdapter, which is built on this list in the constructor below.
         */
        List<String> dbrzpList = new ArrayList<>();

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            rv_dbr = itemView.findViewById(R.id.rv_dbr);
            // A vertical grid of three columns. Nested scrolling is turned off, and the grid is
            // made unfocusable with its focus cleared, so it cannot take focus inside the card.
            rv_dbr.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL,
                    false));
            rv_dbr.setNestedScrollingEnabled(false);
            rv_dbr.setFocusableInTouchMode(false);
            rv_dbr.setFocusable(false);
            rv_dbr.clearFocus();
            dbrzpAdapter = new FinanceCreditImageAdapter(context, dbrzpList);
            rv_dbr.setAdapter(dbrzpAdapter);
        }
    }
}
