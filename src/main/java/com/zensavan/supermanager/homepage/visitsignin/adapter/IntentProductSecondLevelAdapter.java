/*
 * Shows a flat list of commodity names, colours each row by its secondIsChecked flag, and passes
 * each row tap, with the tapped bean, to a listener. Data comes in through setData, which copies
 * the given elements into the adapter's own list, and rendering reads only that copy. Nothing here
 * refreshes the view after setData or after a flag changes, so the caller calls
 * notifyDataSetChanged itself.
 */
package com.zensavan.supermanager.homepage.visitsignin.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visitsignin.bean.IntentProductListBean;

import java.util.ArrayList;
import java.util.List;

public class IntentProductSecondLevelAdapter extends RecyclerView.Adapter<IntentProductSecondLevelAdapter.ViewHolder> {
    private Context context;
    /**
     * Owned by the adapter and never replaced, so setData clears and refills it in place. It
     * starts empty, so there are zero rows until setData is called.
     */
    private List<IntentProductListBean.DataBean.CommodityBean> secondLevelList=new ArrayList<>();
    private OnItemClickListener<IntentProductListBean.DataBean.CommodityBean> onItemClickListener;
    public IntentProductSecondLevelAdapter(Context context) {
        this.context = context;


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_intent_product_second_level, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Uses the holder's current adapter position rather than the parameter. The click listener
        // below captures this value, so a tap reports the position as of this bind.
        final int pos = holder.getAdapterPosition();
        // getAdapterPosition returns -1 while a change is pending. This guard skips the bind in
        // that case and for any index outside the list.
        if (pos < 0 || pos >= secondLevelList.size()) return;
        final IntentProductListBean.DataBean.CommodityBean item = secondLevelList.get(pos);
        holder.tv_second_level.setText(StringUtils.checkString(item.prodName));
        // Both branches set a colour, so a recycled row never keeps the previous item's colour.
        if (item.secondIsChecked){
            holder.tv_second_level.setTextColor(ContextCompat.getColor(context,R.color.main_blue));
        }else {
            holder.tv_second_level.setTextColor(ContextCompat.getColor(context,R.color.six2));

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setOnItemClickListener is called are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, pos, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return secondLevelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_second_level;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_second_level = (TextView) itemView.findViewById(R.id.tv_second_level);


        }
    }
    public void setOnItemClickListener(OnItemClickListener< IntentProductListBean.DataBean.CommodityBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    /**
     * Copies the elements, so later changes to the caller's list are not seen here. A null
     * argument makes addAll throw.
     */
    public void setData(List<IntentProductListBean.DataBean.CommodityBean> list) {
        secondLevelList.clear();
        secondLevelList.addAll(list);
    }
}
