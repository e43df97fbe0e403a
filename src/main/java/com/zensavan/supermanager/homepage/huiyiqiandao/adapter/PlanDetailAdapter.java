/*
 * Backs the two-column grid inside each PlanAdapter card and keeps its own list of Detail
 * label/value pairs. It reports fat details as view type 1 so the caller's span lookup can widen
 * them, and lets tall details wrap. setData only changes the list; the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.supermanager.R;

import java.util.ArrayList;
import java.util.List;

public class PlanDetailAdapter extends RecyclerView.Adapter<PlanDetailAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Owned by this adapter: setData copies the elements in, so later changes to the caller's list
     * do not affect these rows.
     */
    private List<Detail> mList = new ArrayList<>();

    public PlanDetailAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions get the default type instead of throwing.
        if (position < 0 || position >= mList.size()) {
            return super.getItemViewType(position);
        }
        return mList.get(position).fat ? 1 : super.getItemViewType(position);
    }

    @Override
    public PlanDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_plan_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(PlanDetailAdapter.ViewHolder holder, int position) {
        int pos = holder.getAdapterPosition();
        if (pos < 0 || pos >= mList.size()) {
            return;
        }
        Detail detail = mList.get(pos);
        holder.title.setText(detail.title);
        holder.amount.setText(detail.amount);
        // A tall value may wrap to a practically unlimited number of lines; any other value is cut
        // to a single line.
        holder.amount.setMaxLines(detail.tall ? 1000 : 1);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setData(List<Detail> list) {
        setData(list, true);
    }

    /**
     * With isClear false, items are appended. A null or empty list leaves the list cleared, or
     * unchanged when appending.
     */
    public void setData(List<Detail> list, boolean isClear) {
        if (isClear) {
            mList.clear();
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        mList.addAll(list);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView amount;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            amount = (TextView) itemView.findViewById(R.id.amount);
        }
    }

    /**
     * fat makes the cell span the whole grid row (view type 1); tall lets the value wrap.
     */
    public static class Detail {
        String title;
        String amount;
        boolean fat;
        boolean tall;

        public Detail(String title, String amount) {
            this(title, amount, false, false);
        }

        public Detail(String title, String amount, boolean fat, boolean tall) {
            this.title = title;
            this.amount = amount;
            this.fat = fat;
            this.tall = tall;
        }
    }
}
