/*
 * Shows a list of Indicator entries, each an icon and a title, with at most one highlighted
 * through the stored select index. The selected entry shows its icon and a main_blue title; every
 * other entry hides its icon and uses the six2 color. A click reports the index and item to the
 * listener, but the adapter never changes select itself. The caller sets it through setSelect and
 * must then notify the adapter so the rows rebind.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.Indicator;

import java.util.List;

public class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.ViewHolder> {
    private Context mContext;
    private List<Indicator> mList;
    /**
     * -1 highlights nothing, and so does any index outside the list.
     */
    private int select = -1;
    private OnItemClickListener<Indicator> onItemClickListener;

    public IndicatorAdapter(Context context, List<Indicator> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_indicator, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final int index = viewHolder.getAdapterPosition();
        // A holder with no adapter position, or with one past the end of the list, is left
        // unbound.
        if (index < 0) return;
        if (index >= mList.size()) return;

        final Indicator item = mList.get(index);

        viewHolder.icon.setImageResource(item.iconRes);
        viewHolder.text.setText(item.title);

        // INVISIBLE instead of GONE keeps the icon's space, so titles do not shift when the
        // selection moves.
        viewHolder.icon.setVisibility(select == index ? View.VISIBLE : View.INVISIBLE);
        viewHolder.text.setTextColor(ContextCompat.getColor(mContext,
                select == index ? R.color.main_blue : R.color.six2));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, index, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        // Only stores the index; nothing is redrawn until the adapter is notified.
        this.select = select;
    }

    public void setOnItemClickListener(OnItemClickListener<Indicator> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            text = itemView.findViewById(R.id.text);
        }
    }
}
