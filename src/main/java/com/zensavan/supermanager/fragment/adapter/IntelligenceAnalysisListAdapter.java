/*
 * Shows a list of count records as cards in a RecyclerView. Each record's type string chooses the
 * card's background, icon, link color, title and two caption texts, and its custNum and itemNum
 * fill the two count fields. The adapter keeps the caller's list by reference and reads it on
 * every bind and count, so the caller changes it and then notifies the adapter. A click on a card
 * goes to the listener set through setOnItemClickListener, along with the position and record from
 * the card's last bind.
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

public class IntelligenceAnalysisListAdapter extends RecyclerView.Adapter<IntelligenceAnalysisListAdapter.ViewHolder> {

    private Context context;

    /**
     * Stored as passed, not copied, and must not be null, since getItemCount and onBindViewHolder
     * call size() on it.
     */
    private List<IntelligenceAnalysisListBean.CountList> list;
    private OnItemClickListener<IntelligenceAnalysisListBean.CountList> onItemClickListener;

    public IntelligenceAnalysisListAdapter(Context context, List<IntelligenceAnalysisListBean.CountList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates against the parent so the row gets the parent's layout params, but with
        // attachToRoot false because RecyclerView adds the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_intelligence_analysis, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Guards against a position outside the list, such as a bind that arrives after the list
        // shrank. Such a row is left unbound.
        if (position < 0 || position >= list.size()) {
            return;
        }
        IntelligenceAnalysisListBean.CountList bean = list.get(position);
        // Only "1" and "2" set styling and texts. A null, empty or any other type leaves these
        // views as they are.
        if (!TextUtils.isEmpty(bean.type)) {
            // Type "1" is the product recommendation card in the blue style, and type "2" is the
            // coupon follow-up card in the orange style. The captions are built to sit around the
            // counts below them.
            if ("1".equals(bean.type)) {
                viewHolder.ll_bg.setBackgroundResource(R.drawable.bg_1d99ff_gradient_6dp);
                viewHolder.iv_type.setImageResource(R.drawable.bg_dialog_dhtj);
                viewHolder.tv_check.setTextColor(ContextCompat.getColor(context, R.color.onef9aff));
                viewHolder.tv_name.setText("智能带货推荐");
                viewHolder.tv_text1.setText("款意向采购商品");
                viewHolder.tv_text2.setText("需要推荐，请您前去关注。");
            } else if ("2".equals(bean.type)) {
                viewHolder.ll_bg.setBackgroundResource(R.drawable.bg_ff8000_gradient_6dp);
                viewHolder.iv_type.setImageResource(R.drawable.bg_dialog_yhqgj);
                viewHolder.tv_check.setTextColor(ContextCompat.getColor(context, R.color.ff8000));
                viewHolder.tv_name.setText("优惠券跟进");
                viewHolder.tv_text1.setText("张优惠券即将失效");
                viewHolder.tv_text2.setText("请及时跟进。");
            }
        }
        // Each count is padded with one space on each side so it stands apart from the captions,
        // so a value of "12" shows as " 12 ".
        viewHolder.tv_num.setText(" " + StringUtils.checkString(bean.custNum, "0") + " ");
        viewHolder.tv_total_num.setText(" " + StringUtils.checkString(bean.itemNum, "0") + " ");

        // A new listener is set on every bind and replaces the one from the row's earlier bind. It
        // captures this bind's position and bean, so a click reports the record as it was when
        // bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The instrumentation agents hear of the click first, and the enter and exit calls
                // bracket the listener call.
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Until a listener is set, a click does nothing beyond the instrumentation calls.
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
     * Looks each child view up once when the holder is created, so binds reuse the references
     * instead of searching the row again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_bg;
        TextView tv_name;
        TextView tv_num;
        TextView tv_total_num;
        TextView tv_text1;
        TextView tv_text2;
        TextView tv_check;
        ImageView iv_type;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_bg = itemView.findViewById(R.id.ll_bg);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_total_num = itemView.findViewById(R.id.tv_total_num);
            tv_text1 = itemView.findViewById(R.id.tv_text1);
            tv_text2 = itemView.findViewById(R.id.tv_text2);
            tv_check = itemView.findViewById(R.id.tv_check);
            iv_type = itemView.findViewById(R.id.iv_type);
        }
    }

    /**
     * The listener can be set before or after binding, because onClick reads this field at click
     * time. Passing null stops click delivery.
     */
    public void setOnItemClickListener(OnItemClickListener<IntelligenceAnalysisListBean.CountList> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
