/*
 * Shows a list of plain strings in a RecyclerView, one per item_signup_area row. Each string goes
 * into that row's single TextView.
 */
package com.zensavan.supermanager.serviceprovider.my.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;

import java.util.List;

public class CheckSignupAreaAdapter extends RecyclerView.Adapter<CheckSignupAreaAdapter.ViewHolder> {
    private Context context;
    private List<String> list;

    /**
     * Keeps the caller's list by reference, so the caller must notify the adapter after changing
     * it. The list must not be null, since getItemCount calls size on it.
     */
    public CheckSignupAreaAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_signup_area, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Takes getAdapterPosition rather than the position argument. It can be -1 while an update
        // is pending, so the range check below skips the bind. The recycled row then keeps its
        // previous text.
        int adapterPosition = holder.getAdapterPosition();

        if (adapterPosition >= 0 && adapterPosition < list.size()) {
            holder.tv_agent_area.setText(StringUtils.checkString(list.get(adapterPosition)));
        }

    }

    /**
     * Reflects the shared list's current size. Rows added without a notify call are not drawn
     * until the next notification.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_agent_area;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_agent_area = itemView.findViewById(R.id.tv_agent_area);

        }
    }
}
