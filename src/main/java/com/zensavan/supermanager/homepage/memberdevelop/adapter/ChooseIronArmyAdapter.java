/*
 * Lists staff entries in RecyclerView rows, each showing a display name, a branch name and a count
 * followed by 家. A tapped row is reported to a listener set by setOnItemClickListener. Rows come
 * from the list passed in, which is held by reference.
 */
package com.zensavan.supermanager.homepage.memberdevelop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.bean.ChooseIronArmyBean;

import java.util.List;

public class ChooseIronArmyAdapter extends RecyclerView.Adapter<ChooseIronArmyAdapter.ViewHolder> {

    private Context context;
    private List<ChooseIronArmyBean.DataBean> list;

    private OnItemClickListener<ChooseIronArmyBean.DataBean> onItemClickListener;

    public ChooseIronArmyAdapter(Context context, List<ChooseIronArmyBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_ironarmy, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Uses the holder's current adapter position instead of the parameter. When that position
        // is NO_POSITION (-1), the range check below skips binding.
        position = holder.getAdapterPosition();
        if (position >= 0 && position < list.size()) {
            ChooseIronArmyBean.DataBean dataBean = list.get(position);
            // An empty armyName falls back to empno for the displayed name.
            if (!TextUtils.isEmpty(dataBean.armyName)) {
                holder.tv_name.setText(dataBean.armyName);
            } else {
                holder.tv_name.setText(StringUtils.checkString(dataBean.empno));
            }
            holder.tv_belong_branch.setText(StringUtils.checkString(dataBean.fbname));
            // coverCustNum goes through checkString with "0" as its fallback before 家 is appended.
            holder.tv_num.setText(StringUtils.checkString(dataBean.coverCustNum,"0") + "家");

            // position was reassigned above and is therefore not effectively final. This copy lets
            // the anonymous listener capture it.
            int finalPosition = position;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up at click time, so one registered after binding
                    // still works; with none set, the tap is ignored.
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, finalPosition, dataBean);
                    }
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_belong_branch;
        TextView tv_num;


        public ViewHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_belong_branch = itemView.findViewById(R.id.tv_belong_branch);
            tv_num = itemView.findViewById(R.id.tv_num);

        }
    }

    public void setOnItemClickListener(OnItemClickListener<ChooseIronArmyBean.DataBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
