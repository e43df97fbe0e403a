/*
 * Draws a list of text labels in which one index, select, is highlighted with a visible divider
 * and the main blue color, while every other row is gray and has no divider. Taps go to an
 * OnItemClickListener, and the caller moves the highlight through setSelect.
 */
package com.zensavan.supermanager.homepage.memberdevelop.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;

import java.util.List;

public class KpiDetailMiddleAdapter extends RecyclerView.Adapter<KpiDetailMiddleAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mList;
    private OnItemClickListener<String> onItemClickListener;
    /**
     * Index of the highlighted row. It defaults to 0, so the first label is highlighted until
     * setSelect is called; a value outside the list highlights nothing.
     */
    private int select;

    public KpiDetailMiddleAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;


    }

    @Override
    public KpiDetailMiddleAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_kpi_detail_middle, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(final KpiDetailMiddleAdapter.ViewHolder viewHolder, final int i) {
        if (viewHolder == null) {
            return;
        }
        // Uses the holder's adapter position rather than the passed index; a row with no valid
        // position, such as -1, or one past the list end is left unbound.
        final int position = viewHolder.getAdapterPosition();
        if (position < 0 || position >= mList.size()) {
            return;
        }
        final String item = mList.get(position);
        viewHolder.tv_name.setText(item);
        // For example, with select at 2 only row 2 gets the divider and blue text; every other row
        // gets the gray color and a hidden divider.
        boolean b = position == select;
        viewHolder.divider.setVisibility(b ? View.VISIBLE : View.GONE);
        viewHolder.tv_name.setTextColor(ContextCompat.getColor(mContext, b ? R.color.main_blue : R.color.seven0seven0seven0));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position, item);
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only stores the index; rows restyle when they are bound again, so the caller has to notify
     * the adapter afterwards.
     */
    public void setSelect(int select) {
        this.select = select;
    }

    public int getSelect() {
        return select;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private View divider;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            divider = itemView.findViewById(R.id.divider);
        }

    }

}
