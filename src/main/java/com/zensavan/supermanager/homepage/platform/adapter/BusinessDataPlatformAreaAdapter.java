/*
 * Shows an expandable list of areas, one row per area manager, with a summary line whose wording
 * depends on the metric type given at construction. Each row holds its own nested RecyclerView
 * backed by a BusinessDataPlatformCompanyAdapter that receives the same type. Binding reads the
 * bean's isExpand flag and either refills and shows that nested list from the bean's companyList
 * or hides it. Taps on the row itself go to the optional outer OnItemClickListener with the
 * position and bean, and taps on a nested company open PlatformCompanyDetailActivity for that
 * company's org code.
 */
package com.zensavan.supermanager.homepage.platform.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.zensavan.supermanager.homepage.platform.PlatformCompanyDetailActivity;
import com.zensavan.supermanager.homepage.platform.bean.BelongPlatformAreaManagerListBean;
import com.zensavan.supermanager.homepage.platform.bean.BelongPlatformCompanyListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class BusinessDataPlatformAreaAdapter extends RecyclerView.Adapter<BusinessDataPlatformAreaAdapter.ViewHolder> {
    private Context mContext;
    private OnItemClickListener<BelongPlatformAreaManagerListBean.DataBean> onItemClickListener;
    private List<BelongPlatformAreaManagerListBean.DataBean> list;
    /**
     * Metric code "1" to "6"; it selects the summary text in onBindViewHolder and is also handed
     * to each nested company adapter.
     */
    private  String type;

    public BusinessDataPlatformAreaAdapter(Context mContext, List<BelongPlatformAreaManagerListBean.DataBean> list, String type) {
        this.mContext = mContext;
        this.list = list;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Every row uses one layout whatever the type; only the summary text differs.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_platform_area, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Uses the holder's current position and skips binding when it is NO_POSITION (-1) or past
        // the end of the list.
        int position = viewHolder.getAdapterPosition();
        if (position < 0 || position >= list.size()) {
            return;
        }
        BelongPlatformAreaManagerListBean.DataBean dataBean = list.get(position);
        // An empty name and the placeholder "-" get the same result, the no-manager label with the
        // plain company-count label; any other name is shown with the manager-specific count
        // label.
        if(TextUtils.isEmpty(dataBean.empName)){
            viewHolder.tv_area_manager.setText("无区域负责人");
            viewHolder.tv_company_num.setText("公司数：" + StringUtils.checkString(dataBean.platformNum));
        }else {
            if (dataBean.empName.equals("-")) {
                viewHolder.tv_area_manager.setText("无区域负责人");
                viewHolder.tv_company_num.setText("公司数：" + StringUtils.checkString(dataBean.platformNum));
            } else {
                viewHolder.tv_area_manager.setText("区域负责人：" + StringUtils.checkString(dataBean.empName));
                viewHolder.tv_company_num.setText("负责公司数：" + StringUtils.checkString(dataBean.platformNum));
            }
        }
        // Fills the single tv_content view; types "4" and "5" join two values into one line, and a
        // type outside "1" to "6" leaves whatever text the recycled view last held.
        switch (type){
            case "1":
                viewHolder.tv_content.setText("平均毛利额"+StringUtils.checkString(dataBean.grossProfitAreaAverage,"0")+"万");
                break;
            case "2":
                viewHolder.tv_content.setText("平均现金流"+StringUtils.checkString(dataBean.cashFlowAreaAverage,"0")+"万");
                break;
            case "3":
                viewHolder.tv_content.setText("0销售平台"+StringUtils.checkString(dataBean.noSalesPlatform,"0")+"家");
                break;
            case "4":
                viewHolder.tv_content.setText("预付款"+StringUtils.checkString(dataBean.prepaymentsPlatform,"0")+"家/平均预付金额"+StringUtils.checkString(dataBean.prepaymentsAvg,"0")+"万");
                break;
            case "5":
                viewHolder.tv_content.setText("超期库存90天"+StringUtils.checkString(dataBean.nineStockPlatform,"0")+"家/超期库存180天"+StringUtils.checkString(dataBean.eighteenStockPlatform,"0")+"家");
                break;
            case "6":
                viewHolder.tv_content.setText("平均会员店交易在线率"+StringUtils.checkString(dataBean.avgTradingOnline,"0%"));
                break;
        }

        // Expansion state lives on the bean, not the holder, so it survives recycling; when
        // expanded, the holder's list that was handed to the nested adapter is emptied, refilled
        // from companyList and the nested adapter notified before the list is made visible.
        if(dataBean.isExpand) { //展示
            viewHolder.iv_down_up.setImageResource(R.drawable.icon_black_up);
            viewHolder.list.clear();
            viewHolder.list.addAll(dataBean.companyList);
            viewHolder.adapter.notifyDataSetChanged();
            viewHolder.rv_company.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) viewHolder.rv_company, View.VISIBLE);
        }else {//隐藏
            // Collapsing only hides the nested list and swaps the arrow icon; the old contents
            // stay in the holder list until the next expanded bind refills it.
            viewHolder.iv_down_up.setImageResource(R.drawable.icon_black_down);
            viewHolder.rv_company.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) viewHolder.rv_company, View.GONE);
        }

        // This adapter never changes isExpand itself, so a row opens or closes only when the
        // bean's flag is changed elsewhere and the row is bound again.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Analytics instrumentation hooks; the enter and exit calls bracket the forwarded
                // click.
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (null != onItemClickListener) {
                    onItemClickListener.onClick(v, position,dataBean);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener<BelongPlatformAreaManagerListBean.DataBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Non-static so it can read the adapter's type and mContext; each holder owns one nested
     * company list and adapter, created once and reused whenever the holder is rebound.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_area_manager;
        TextView tv_company_num;
        TextView tv_content;
        ImageView iv_down_up;
        RecyclerView rv_company;
        BusinessDataPlatformCompanyAdapter adapter;
        /**
         * Backing list handed to the nested adapter at construction; onBindViewHolder refills it
         * in place when the row is expanded.
         */
        List<BelongPlatformCompanyListBean.DataBean> list = new ArrayList<>();

        public ViewHolder(View itemView) {
            super(itemView);
            tv_area_manager = itemView.findViewById(R.id.tv_area_manager);
            tv_company_num = itemView.findViewById(R.id.tv_company_num);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_down_up = itemView.findViewById(R.id.iv_down_up);
            rv_company = itemView.findViewById(R.id.rv_company);
            // Turning off nested scrolling leaves scrolling of the inner rows to the outer list,
            // and fixed size lets RecyclerView skip relaying out itself when only its contents
            // change.
            rv_company.setNestedScrollingEnabled(false);
            rv_company.setHasFixedSize(true);
            rv_company.setItemAnimator(new DefaultItemAnimator());
            adapter = new BusinessDataPlatformCompanyAdapter(itemView.getContext(), list,type);
            rv_company.setAdapter(adapter);

            // A company tap starts the detail screen from the outer adapter's mContext, passing
            // the company's orgCode under the "orgcode" extra key.
            adapter.setOnItemClickListener(new OnItemClickListener<BelongPlatformCompanyListBean.DataBean>() {
                @Override
                public void onClick(View v, int position, BelongPlatformCompanyListBean.DataBean personBean) {
                    Intent intent = new Intent(mContext, PlatformCompanyDetailActivity.class);
                    intent.putExtra("orgcode", personBean.orgCode);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
