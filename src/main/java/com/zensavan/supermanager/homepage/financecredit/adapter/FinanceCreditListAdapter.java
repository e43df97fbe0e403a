/*
 * Binds one finance-credit application to each row. It fills the text fields from a CommodityBean,
 * then uses auditstatus to pick the status label, its color, the time caption and which of the two
 * action buttons are visible. For approved rows, paymentStatus also sets the wording and style of
 * the proof button. Clicks go to a single OnChildItemClickListener set through
 * setOnItemClickListener. Each row wires three listeners that report the position, the bean and a
 * tag: "1" for the row, "2" for delete and "3" for the proof button.
 */
package com.zensavan.supermanager.homepage.financecredit.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.utils.OnChildItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.financecredit.bean.FinanceCreditListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class FinanceCreditListAdapter extends RecyclerView.Adapter<FinanceCreditListAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference from the constructor, and read directly by both binding and getItemCount.
     */
    private List<FinanceCreditListBean.DataBean.CommodityBean> list;
    /**
     * Null until setOnItemClickListener is called. Each click handler checks it when the click
     * fires, so clicks that come before it is set do nothing.
     */
    private OnChildItemClickListener<FinanceCreditListBean.DataBean.CommodityBean> onItemClickListener;

    public FinanceCreditListAdapter(Context context, List<FinanceCreditListBean.DataBean.CommodityBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_financecredit_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder's live adapter position is range-checked. If it is NO_POSITION (-1) or out of
        // range, the row is left unbound and keeps its old listeners.
        final int pos = holder.getAdapterPosition();
        if (pos >= 0 && pos < list.size()) {
            // Declared final so that the three click listeners below can capture it together with
            // pos.
            final FinanceCreditListBean.DataBean.CommodityBean bean = list.get(pos);
            // The timestamp itself is shown here. Whether its caption says submit time or save
            // time is decided by the status switch below.
            holder.tv_save_submit_time.setText(StringUtils.checkString(bean.modifydate));
            holder.tv_company_name.setText(StringUtils.checkString(bean.custname,"--"));

            // Each line joins a fixed caption to the value. For example, a creditLines value of
            // "50000" is shown as 授信额度 50000元.
            holder.tv_tjs.setText("推荐商 "+StringUtils.checkString(bean.recommenderName, "--"));
            holder.tv_ssed.setText("授信额度 "+StringUtils.checkString(bean.creditLines, "--")+"元");
            holder.tv_borrower.setText("借款人 "+StringUtils.checkString(bean.borrowerName, "--"));

            // If auditstatus is empty or not listed below, the status text is cleared, the time
            // label shows the submit-time wording and both buttons are hidden.
            holder.tv_sx_status.setText("");
            holder.tv_time_type.setText("提交时间");
            holder.tv_delete_button.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_delete_button, View.GONE);
            holder.tv_submit_sfkzm.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_submit_sfkzm, View.GONE);
            // Switching on a null String throws NullPointerException, so null and empty
            // auditstatus values are screened out here. A case only matches when the code is
            // exactly equal.
            if(!TextUtils.isEmpty(bean.auditstatus)){
                // Each listed case sets the caption and the visibility of both buttons again,
                // because a recycled holder may still show another row's state. For example, a
                // holder last bound as "7" with its delete button showing must hide that button
                // when it is rebound as "0".
                switch (bean.auditstatus){
                    // Codes come in pairs that share a label. 0 and 1 show under review, 2 and 5
                    // show returned, and 3 and 6 show refused, and each pair has its own text
                    // color.
                    case "0":
                    case "1":
                        holder.tv_sx_status.setText("审核中");
                        holder.tv_sx_status.setTextColor(ContextCompat.getColor(context,R.color.seconddc47b));
                        holder.tv_time_type.setText("提交时间");
                        holder.tv_delete_button.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.tv_delete_button, View.GONE);
                        holder.tv_submit_sfkzm.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.tv_submit_sfkzm, View.GONE);
                        break;
                    case "2":
                    case "5":
                        holder.tv_sx_status.setText("已驳回");
                        holder.tv_sx_status.setTextColor(ContextCompat.getColor(context,R.color.ff455e));
                        holder.tv_time_type.setText("提交时间");
                        holder.tv_delete_button.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.tv_delete_button, View.GONE);
                        holder.tv_submit_sfkzm.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.tv_submit_sfkzm, View.GONE);
                        break;
                    case "3":
                    case "6":
                        holder.tv_sx_status.setText("已拒绝");
                        holder.tv_sx_status.setTextColor(ContextCompat.getColor(context,R.color.a0a0a0));
                        holder.tv_time_type.setText("提交时间");
                        holder.tv_delete_button.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.tv_delete_button, View.GONE);
                        holder.tv_submit_sfkzm.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.tv_submit_sfkzm, View.GONE);
                        break;
                    // Code 4 is the only status that shows the payment-proof button.
                    case "4":
                        holder.tv_sx_status.setText("已通过");
                        holder.tv_sx_status.setTextColor(ContextCompat.getColor(context,R.color.main_blue));
                        holder.tv_time_type.setText("提交时间");
                        holder.tv_delete_button.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.tv_delete_button, View.GONE);
                        holder.tv_submit_sfkzm.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(holder.tv_submit_sfkzm, View.VISIBLE);

                        // The button starts with the submit wording and style; paymentStatus "1"
                        // switches it to the view wording and style.
                        holder.tv_submit_sfkzm.setText("提交代付款证明");
                        holder.tv_submit_sfkzm.setBackgroundResource(R.drawable.bg_white_stroke_blue_30dp);
                        holder.tv_submit_sfkzm.setTextColor(ContextCompat.getColor(context,R.color.main_blue));
                        if(!TextUtils.isEmpty(bean.paymentStatus)){
                            // The "0" branch sets the same text, background and color that were
                            // just applied, so for "0" the result is the same as for an empty or
                            // unknown paymentStatus.
                            if("0".equals(bean.paymentStatus)){
                                holder.tv_submit_sfkzm.setText("提交代付款证明");
                                holder.tv_submit_sfkzm.setBackgroundResource(R.drawable.bg_white_stroke_blue_30dp);
                                holder.tv_submit_sfkzm.setTextColor(ContextCompat.getColor(context,R.color.main_blue));
                            }else if("1".equals(bean.paymentStatus)){
                                holder.tv_submit_sfkzm.setText("查看代付款证明");
                                holder.tv_submit_sfkzm.setBackgroundResource(R.drawable.bg_white_stroke_gray_30dp);
                                holder.tv_submit_sfkzm.setTextColor(ContextCompat.getColor(context,R.color.seven0seven0seven0));
                            }
                        }
                        break;
                    // Code 7 is the only status that uses the save-time caption and the only one
                    // that shows the delete button.
                    case "7":
                        holder.tv_sx_status.setText("待提交");
                        holder.tv_sx_status.setTextColor(ContextCompat.getColor(context,R.color.ffb43b));
                        holder.tv_time_type.setText("保存时间");
                        holder.tv_delete_button.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(holder.tv_delete_button, View.VISIBLE);
                        holder.tv_submit_sfkzm.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(holder.tv_submit_sfkzm, View.GONE);
                        break;
                }
            }


            // The listeners are replaced on each successful bind, so pos and bean always belong to
            // the row that is currently shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if(onItemClickListener!=null){
                        // Tag "1" marks a tap on the body of the row.
                        onItemClickListener.onClick(v,pos,bean,"1");
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            holder.tv_delete_button.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if(onItemClickListener!=null){
                        // Tag "2" marks the delete button, which is visible only for status 7.
                        onItemClickListener.onClick(v,pos,bean,"2");
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            holder.tv_submit_sfkzm.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if(onItemClickListener!=null){
                        // Tag "3" marks the payment-proof button, which is visible only for status
                        // 4. The receiver gets the bean, so it can check paymentStatus to tell a
                        // submit action from a view action.
                        onItemClickListener.onClick(v,pos,bean,"3");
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

    /**
     * Can be called before or after rows are bound, because the handlers read this field at click
     * time.
     */
    public void setOnItemClickListener(OnChildItemClickListener<FinanceCreditListBean.DataBean.CommodityBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Caches the nine TextViews once for each inflated view, so binding does not repeat the
     * findViewById lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time_type;
        TextView tv_save_submit_time;
        TextView tv_company_name;
        TextView tv_sx_status;
        TextView tv_tjs;
        TextView tv_ssed;
        TextView tv_borrower;
        TextView tv_submit_sfkzm;
        TextView tv_delete_button;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time_type = (TextView) itemView.findViewById(R.id.tv_time_type);
            tv_save_submit_time = (TextView) itemView.findViewById(R.id.tv_save_submit_time);
            tv_company_name = (TextView) itemView.findViewById(R.id.tv_company_name);
            tv_sx_status = (TextView) itemView.findViewById(R.id.tv_sx_status);
            tv_tjs= (TextView) itemView.findViewById(R.id.tv_tjs);
            tv_ssed= (TextView) itemView.findViewById(R.id.tv_ssed);
            tv_borrower= (TextView) itemView.findViewById(R.id.tv_borrower);
            tv_submit_sfkzm = (TextView) itemView.findViewById(R.id.tv_submit_sfkzm);
            tv_delete_button = (TextView) itemView.findViewById(R.id.tv_delete_button);
        }
    }
}
