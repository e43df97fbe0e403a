/*
 * Shows count records as member-store cards in a RecyclerView. The record's type string selects
 * the style and captions, and only itemNum is shown as a count. The list is held by reference and
 * read on each bind and count, so the caller updates it and then notifies the adapter. Card clicks
 * go, with the bound position and record, to the listener given to setOnItemClickListener, which
 * is looked up when the click happens.
 */
package com.zensavan.supermanager.fragment.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.fragment.bean.IntelligenceAnalysisListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class MemberStoreIntelligenceAnalysisListAdapter extends RecyclerView.Adapter<MemberStoreIntelligenceAnalysisListAdapter.ViewHolder> {

    private Context context;

    /**
     * Kept as the caller's own list, not a copy. It must not be null, because size() is called on
     * it when counting and binding.
     */
    private List<IntelligenceAnalysisListBean.CountList> list;
    private OnItemClickListener<IntelligenceAnalysisListBean.CountList> onItemClickListener;

    public MemberStoreIntelligenceAnalysisListAdapter(Context context, List<IntelligenceAnalysisListBean.CountList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Uses the member-store item layout, which has no customer count field. attachToRoot is
        // false so RecyclerView can add the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_member_store_dialog_intelligence_analysis, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Skips any position outside the current list, so a bind that arrives after the list
        // shrank leaves the row untouched instead of throwing.
        if (position < 0 || position >= list.size()) {
            return;
        }
        IntelligenceAnalysisListBean.CountList bean = list.get(position);
        // Styling happens only for type "1" or "2". A null, empty or unknown type leaves
        // background, icon, color and texts unchanged.
        if (!TextUtils.isEmpty(bean.type)) {
            if ("1".equals(bean.type)) {
                viewHolder.ll_bg.setBackgroundResource(R.drawable.bg_1d99ff_gradient_6dp);
                viewHolder.iv_type.setImageResource(R.drawable.bg_dialog_dhtj);
                viewHolder.tv_check.setTextColor(ContextCompat.getColor(context, R.color.onef9aff));
                viewHolder.tv_name.setText("智能带货推荐");
                // Unlike the other card list, the comma ends the first caption here, so the second
                // caption is shorter.
                viewHolder.tv_text1.setText("款意向采购商品，");
                viewHolder.tv_text2.setText("请您前去关注。");
            } else if ("2".equals(bean.type)) {
                viewHolder.ll_bg.setBackgroundResource(R.drawable.bg_ff8000_gradient_6dp);
                viewHolder.iv_type.setImageResource(R.drawable.bg_dialog_yhqgj);
                viewHolder.tv_check.setTextColor(ContextCompat.getColor(context, R.color.ff8000));
                viewHolder.tv_name.setText("优惠券跟进");
                viewHolder.tv_text1.setText("张优惠券即将失效");
                viewHolder.tv_text2.setText("请及时跟进。");
            }
        }
        // Only itemNum is shown, and custNum is ignored here. The value is padded with spaces, so
        // "5" appears as " 5 ".
        viewHolder.tv_total_num.setText(" " + StringUtils.checkString(bean.itemNum, "0") + " ");

        // Replaced on each bind. The captured position and bean are those of this bind, and they
        // are what the listener receives.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The instrumentation calls run around the listener call whether or not a listener
                // is set.
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position, bean);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's child views at creation so onBindViewHolder does no view lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_bg;
        TextView tv_name;
        TextView tv_total_num;
        TextView tv_text1;
        TextView tv_text2;
        TextView tv_check;
        ImageView iv_type;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_bg = itemView.findViewById(R.id.ll_bg);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_total_num = itemView.findViewById(R.id.tv_total_num);
            tv_text1 = itemView.findViewById(R.id.tv_text1);
            tv_text2 = itemView.findViewById(R.id.tv_text2);
            tv_check = itemView.findViewById(R.id.tv_check);
            iv_type = itemView.findViewById(R.id.iv_type);
        }
    }

    /**
     * May be called at any time, since each click reads the current field. A null value disables
     * click delivery.
     */
    public void setOnItemClickListener(OnItemClickListener<IntelligenceAnalysisListBean.CountList> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
