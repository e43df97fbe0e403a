/*
 * RecyclerView adapter for a single-choice list of strings. The name given at construction marks
 * the current choice. Each row shows its string. A row equal to name shows the check image in
 * main_blue, and every other row hides the image and uses six2. A click forwards the row position
 * and its string to the registered listener. The adapter never changes name itself, so the
 * highlight stays the same for as long as the adapter lives.
 */
package com.zensavan.supermanager.util.singleselected;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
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

import java.util.List;

public class SelectedSingleAdapter extends RecyclerView.Adapter<SelectedSingleAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    private String name;

    public SelectedSingleAdapter(Context context, List<String> list, String name) {
        this.context = context;
        this.list = list;
        this.name = name;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_selected_single, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder ViewHolder, int i) {
        final int position = ViewHolder.getAdapterPosition();
        // Unbound rows or stale positions are skipped, so list.get below never goes out of range.
        if (position < 0 || position >= list.size()) return;

        ViewHolder.tv_name.setText(StringUtils.checkString(list.get(position)));

        // An empty name or an empty row string always gives the unchecked style, so two empty
        // values never count as a match. For example, with name "A" and list ["A", "B"], row 0 is
        // checked and blue while row 1 is plain six2.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(list.get(position))) {
            // Both branches set visibility and color explicitly, because a recycled holder may
            // still carry the checked state from an earlier row.
            ViewHolder.iv_gouxuan.setVisibility(View.GONE);
            ViewHolder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.six2));
        } else {
            if (name.equals(list.get(position))) {
                ViewHolder.iv_gouxuan.setVisibility(View.VISIBLE);
                ViewHolder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
            } else {
                ViewHolder.iv_gouxuan.setVisibility(View.GONE);
                ViewHolder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.six2));
            }
        }

        ViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time, and the string is read from the list when
                // the click happens.
                if (onItemClickListener != null) onItemClickListener.onClick(view, position, list.get(position));
            }
        });
    }

    /**
     * This is an inner class, so each holder is tied to an instance of the adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_gouxuan;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = ( TextView ) itemView.findViewById(R.id.tv_name);
            iv_gouxuan = ( ImageView ) itemView.findViewById(R.id.iv_gouxuan);
        }
    }

    private OnItemClickListener<String> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
