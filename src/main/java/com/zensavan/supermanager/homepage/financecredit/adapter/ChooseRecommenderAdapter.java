/*
 * Shows recommenders as a single-choice list. The entry whose recommender equals the selection
 * string given to the constructor is marked with blue text and a visible check, and the rest are
 * shown plain. Clicking an entry passes its position and data to the optional listener. The
 * selection string is never updated by taps, so the marked row does not change while the adapter
 * lives.
 */
package com.zensavan.supermanager.homepage.financecredit.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.financecredit.bean.ChooseRecommenderBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 选择推荐人的适配器
 */

public class ChooseRecommenderAdapter extends RecyclerView.Adapter<ChooseRecommenderAdapter.ViewHolder> {
    private Context context;
    private List<ChooseRecommenderBean.DataBean> list;
    private OnItemClickListener<ChooseRecommenderBean.DataBean> onItemClickListener;
    /**
     * This value is the receiver of equals during binding, so it has to be non-null or binding
     * throws a NullPointerException.
     */
    private String content;

    public ChooseRecommenderAdapter(Context context, List<ChooseRecommenderBean.DataBean> list, String selectedContent) {
        this.context = context;
        this.list = list;
        this.content = selectedContent;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_zbfb_choose_belong_company, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getAdapterPosition can be -1 or out of range for a holder not yet bound or already
        // removed; the range check skips binding in those cases.
        final int index = holder.getAdapterPosition();
        if (index >= 0 && index < list.size()) {
            final ChooseRecommenderBean.DataBean item = list.get(index);
            holder.tv_choose_belong_company.setText(StringUtils.checkString(item.recommender));
            // A null recommender does not match and is shown unselected, since equals returns
            // false for null.
            if (content.equals(item.recommender)) {
                holder.tv_choose_belong_company.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                holder.iv_gou.setVisibility(View.VISIBLE);
            } else {
                // Colour and check icon are reset here because recycled holders may still show a
                // previous selection.
                holder.tv_choose_belong_company.setTextColor(ContextCompat.getColor(context, R.color.six2));
                holder.iv_gou.setVisibility(View.GONE);
            }
            // Each bind installs a fresh click listener bound to this entry's index and item, so
            // recycled views never report an earlier row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // If no listener has been set, a tap only passes through the tracking calls.
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, index, item);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_choose_belong_company;
        ImageView iv_gou;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_choose_belong_company = itemView.findViewById(R.id.tv_choose_belong_company);
            iv_gou = itemView.findViewById(R.id.iv_gou);
        }
    }

    /**
     * onClick reads this field when tapped, so a listener set after rows are bound still takes
     * effect.
     */
    public void setOnItemClickListener(OnItemClickListener<ChooseRecommenderBean.DataBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
