/*
 * Lists area managers of a platform, each row showing the manager or a no-manager label, a company
 * count, and an arrow that follows the entry's isExpand flag. When expanded, the row's nested list
 * is filled from the entry's companyList through a BelongPlatformAdapter that each ViewHolder
 * builds once and reuses. Tapping a company opens PublicWebviewActivity with a page chosen by
 * businessType, while a tap on the row itself goes to the listener from setOnItemClickListener.
 * isExpand is only read here, so a change to it shows after the row is bound again.
 */
package com.zensavan.supermanager.homepage.businesstargetdetail.adapter;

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

import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.businesstargetdetail.bean.BelongPlatformAreaManagerListBean;
import com.zensavan.supermanager.homepage.businesstargetdetail.bean.BranchPlatformRankListBean;
import com.zensavan.supermanager.homepage.publicwebview.PublicWebviewActivity;

import java.util.ArrayList;
import java.util.List;

public class BelongPlatformAreaAdapter extends RecyclerView.Adapter<BelongPlatformAreaAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Chooses the page opened for a company: "1" for the sale page, "2" for the profit page.
     */
    private String businessType;
    private List<BelongPlatformAreaManagerListBean.DataBean> list;
    private OnItemClickListener<BelongPlatformAreaManagerListBean.DataBean> onItemClickListener;

    public BelongPlatformAreaAdapter(Context context, List<BelongPlatformAreaManagerListBean.DataBean> list, String businessType) {
        mContext = context;
        this.list = list;
        this.businessType = businessType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_belong_platform_area_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int p = holder.getAdapterPosition();
        if (p < 0 || p >= list.size()) {
            return;
        }

        final BelongPlatformAreaManagerListBean.DataBean dataBean = list.get(p);
        // An empty name and the placeholder "-" both get the "无区域负责人" (no area manager) label and
        // the plain "公司数：" count; any other name is shown with the "负责公司数：" (companies managed)
        // count.
        if (TextUtils.isEmpty(dataBean.areaManagerName)) {
            holder.tv_area_manager.setText("无区域负责人");
            holder.tv_company_num.setText("公司数：" + StringUtils.checkString(dataBean.companyCount));
        } else {
            if (dataBean.areaManagerName.equals("-")) {
                holder.tv_area_manager.setText("无区域负责人");
                holder.tv_company_num.setText("公司数：" + StringUtils.checkString(dataBean.companyCount));
            } else {
                holder.tv_area_manager.setText("区域负责人：" + StringUtils.checkString(dataBean.areaManagerName));
                holder.tv_company_num.setText("负责公司数：" + StringUtils.checkString(dataBean.companyCount));
            }
        }

        if (dataBean.isExpand) {
            holder.iv_down_up.setImageResource(R.drawable.icon_black_up);
            // Holders are recycled across entries, so the nested list is cleared before copying
            // this entry's companies, then the inner adapter is told to redraw.
            holder.list.clear();
            holder.list.addAll(dataBean.companyList);
            holder.adapter.notifyDataSetChanged();
            holder.rv_company.setVisibility(View.VISIBLE);
        } else {
            // Collapsed rows hide the nested list without emptying it; its old contents stay until
            // the next expanded bind refills them.
            holder.iv_down_up.setImageResource(R.drawable.icon_black_down);
            holder.rv_company.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, p, dataBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Non-static inner class so the company click handler can read the outer adapter's mContext
     * and businessType.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_area_manager;
        TextView tv_company_num;
        ImageView iv_down_up;
        RecyclerView rv_company;

        BelongPlatformAdapter adapter;
        /**
         * Backing list handed to the inner adapter; it is refilled in place rather than replaced
         * so the inner adapter keeps seeing it.
         */
        List<BranchPlatformRankListBean.DataBean> list = new ArrayList<>();

        public ViewHolder(View itemView) {
            super(itemView);
            tv_area_manager = itemView.findViewById(R.id.tv_area_manager);
            tv_company_num = itemView.findViewById(R.id.tv_company_num);
            iv_down_up = itemView.findViewById(R.id.iv_down_up);

            rv_company = itemView.findViewById(R.id.rv_company);
            // The nested list does not scroll on its own, leaving scrolling to the outer list.
            rv_company.setNestedScrollingEnabled(false);
            rv_company.setHasFixedSize(true);
            rv_company.setItemAnimator(new DefaultItemAnimator());

            adapter = new BelongPlatformAdapter(itemView.getContext(), list);
            rv_company.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener<BranchPlatformRankListBean.DataBean>() {
                @Override
                public void onClick(View view, int position, BranchPlatformRankListBean.DataBean item) {
                    Intent intent = new Intent(mContext, PublicWebviewActivity.class);
                    // Companies without a code open nothing; otherwise the orgcode query parameter
                    // carries the code into the chosen page, e.g. code "A01" with type "2" loads
                    // "/company/profit.html?orgcode=A01" under Urls.h5_url_main.
                    if (!TextUtils.isEmpty(item.code)) {
                        if (businessType.equals("1")) {
                            intent.putExtra("url", Urls.h5_url_main + "/company/sale.html?orgcode=" + item.code);
                        } else if (businessType.equals("2")) {
                            intent.putExtra("url", Urls.h5_url_main + "/company/profit.html?orgcode=" + item.code);
                        }
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener<BelongPlatformAreaManagerListBean.DataBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
