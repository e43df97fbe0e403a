/*
 * Drives a strip of header tabs, each showing a name and a count from a
 * ManageRoleMemberStoreTopModel, with one tab highlighted. The adapter's select index decides
 * which tab shows its divider and main_blue text. setSelect only stores the index, so the caller
 * must also refresh the adapter before bound tabs repaint. Clicks report the position and model to
 * an optional listener, and the adapter never changes the selection itself.
 */
package com.zensavan.supermanager.homepage.memberpool.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberpool.bean.ManageRoleMemberStoreTopModel;

import java.util.List;

/**
 * 顶部标题适配器
 */
public class ManageRoleMemberStoreDataTopAdapter extends RecyclerView.Adapter<ManageRoleMemberStoreDataTopAdapter.ViewHolder> {

    private Context mContext;
    private List<ManageRoleMemberStoreTopModel> mList;
    /**
     * The index starts at 0, so the first tab is highlighted. A value outside the list highlights
     * no tab.
     */
    private int select = 0;
    private OnItemClickListener<ManageRoleMemberStoreTopModel> onItemClickListener;

    public ManageRoleMemberStoreDataTopAdapter(Context context, List<ManageRoleMemberStoreTopModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_managerole_memberstore_data,
                parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder == null)
            return;
        final int pos = holder.getAdapterPosition();
        if (pos < 0 || pos >= mList.size()) {
            return;
        }
        final ManageRoleMemberStoreTopModel model = mList.get(pos);
        holder.tv_name.setText(StringUtils.checkString(model.name));
        holder.tv_num.setText(StringUtils.checkString(model.num,"0"));
        // This local shadows the field and holds whether this row is the selected one.
        boolean select = pos == this.select;
        // INVISIBLE rather than GONE keeps the divider's space, so tab heights stay the same when
        // the selection moves.
        holder.divider.setVisibility(select ? View.VISIBLE : View.INVISIBLE);
        holder.tv_name.setTextColor(ContextCompat.getColor(mContext, select ? R.color.main_blue : R.color.seven0seven0seven0));
        holder.tv_num.setTextColor(ContextCompat.getColor(mContext, !select ? R.color.seven0seven0seven0 : R.color.main_blue));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The click only reports to the listener. To move the highlight, the listener
                    // has to call setSelect and then notify the adapter.
                    onItemClickListener.onClick(v, pos, model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener<ManageRoleMemberStoreTopModel> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Changes the stored index without notifying RecyclerView. Tabs repaint only when they are
     * rebound.
     */
    public void setSelect(int select) {
        this.select = select;
    }

    public int getSelect() {
        return this.select;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_num;
        View divider;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            divider = itemView.findViewById(R.id.divider);
            tv_num = itemView.findViewById(R.id.tv_num);
        }
    }
}
