/*
 * Lists plain strings in a RecyclerView, each row showing a numeric label beside its text.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.holder.OtherItemRcvHolder;

import java.util.List;

public class OtherItemAdapter extends RecyclerView.Adapter<OtherItemRcvHolder> {
    private Context context;
    private List<String> list;

    public OtherItemAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public OtherItemRcvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OtherItemRcvHolder(LayoutInflater.from(context).inflate(R.layout.item_other_rcv, parent, false));
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(OtherItemRcvHolder holder, int position) {
        // The label is the raw adapter position followed by a period, so the first row reads "0."
        // and the third "2."; the DefaultLocale lint is suppressed for this format call.
        holder.indicator.setText(String.format("%d.", position));
        holder.content.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size; an empty list shows no rows.
        return list.size();
    }
}
