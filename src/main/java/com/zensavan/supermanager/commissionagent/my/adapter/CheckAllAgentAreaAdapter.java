/*
 * Shows a list of strings in a RecyclerView, one row per entry. Each row inflates
 * item_check_all_agent_area and puts its string, passed through StringUtils.checkString, into a
 * single TextView. The constructor keeps the caller's list reference, so later changes to that
 * list appear once the adapter is notified.
 */
package com.zensavan.supermanager.commissionagent.my.adapter;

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

public class CheckAllAgentAreaAdapter extends RecyclerView.Adapter<CheckAllAgentAreaAdapter.ViewHolder> {

    private Context context;
    private List<String> list;

    public CheckAllAgentAreaAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row its layout params from
        // the RecyclerView without adding it; the RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_check_all_agent_area, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Uses the holder's adapter position instead of the position argument. When that is -1
        // (NO_POSITION) or past the list end, binding is skipped and the row keeps its old text.
        int adapterPosition = holder.getAdapterPosition();
        if ((adapterPosition >= 0) && (adapterPosition <list.size())) {
            holder.tv_agent_area.setText(StringUtils.checkString(list.get(adapterPosition)));
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so an empty list shows no rows and the list must
        // not be null.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * 代理商辖区
         */
        TextView tv_agent_area;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_agent_area = itemView.findViewById(R.id.tv_agent_area);
        }
    }
}
