/*
 * Binds company options into rows and marks the one whose name equals the content string given at
 * construction: that row gets main_blue text and a visible check image, while the others get six2
 * text and a hidden image. A tap hands the row's position and bean to the listener set through
 * setOnItemClickListener, if one is set.
 */
package com.zensavan.supermanager.homepage.memberstoreregister.adapter;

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
import com.zensavan.supermanager.homepage.memberstoreregister.bean.ChooseBelongCompanyBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class ChooseBelongCompanyAdapter extends RecyclerView.Adapter<ChooseBelongCompanyAdapter.ViewHolder> {


    private Context context;
    private List<ChooseBelongCompanyBean.CommodityBean> list;

    private OnItemClickListener<ChooseBelongCompanyBean.CommodityBean> onItemClickListener;

    private String  content;

    public ChooseBelongCompanyAdapter(Context context, List<ChooseBelongCompanyBean.CommodityBean> list, String content) {
        this.context = context;
        this.list = list;
        this.content=content;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_zbfb_choose_belong_company, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder has no current
        // position; the range check below rejects it, and nothing is bound.
        int position = viewHolder.getAdapterPosition();
        if (position >= 0 && position < list.size()) {
            ChooseBelongCompanyBean.CommodityBean bean = list.get(position);
            viewHolder.tv_choose_belong_company.setText(StringUtils.checkString(bean.orgFname));

            // Compared against the raw orgFname, not the display text, so a null name never
            // matches because equals(null) is false; content itself must be non-null for this
            // call.
            if (content.equals(bean.orgFname)) {
                // Both branches set the color and the visibility because a recycled holder keeps
                // whatever the previous row left.
                viewHolder.tv_choose_belong_company.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                viewHolder.iv_gou.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_choose_belong_company.setTextColor(ContextCompat.getColor(context, R.color.six2));
                viewHolder.iv_gou.setVisibility(View.GONE);
            }

            // The listener captures the position and bean at bind time; a click before any
            // listener is set does nothing.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, position, bean);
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
     * Holds the name text and the check image, looked up once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_choose_belong_company;
        ImageView iv_gou;

        public ViewHolder(View view) {
            super(view);
            tv_choose_belong_company = view.findViewById(R.id.tv_choose_belong_company);
            iv_gou = view.findViewById(R.id.iv_gou);
        }
    }

    /**
     * 点击事件
     */
    public void setOnItemClickListener(OnItemClickListener<ChooseBelongCompanyBean.CommodityBean> onItemClickListener) {
        // Can be set after the adapter is attached, because each click reads this field at click
        // time.
        this.onItemClickListener = onItemClickListener;
    }

}
