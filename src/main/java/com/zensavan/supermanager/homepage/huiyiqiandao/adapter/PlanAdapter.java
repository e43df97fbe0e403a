/*
 * Shows one card per plan in a vertical list, titled by getPlanType and filled with a two-column
 * inner grid driven by PlanDetailAdapter. onBindViewHolder turns the plan's type code into a list
 * of Detail label/value pairs, gives it to the holder's own PlanDetailAdapter and refreshes it.
 * Each Detail's fat flag decides, through the span lookup in ViewHolder, whether it fills a whole
 * grid row or half of one. Its tall flag decides whether its value may wrap.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.HuiYiPingJiaJiLuBean;

import java.util.ArrayList;
import java.util.List;

public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Plans to show, kept as passed to the constructor; getItemCount reads its size on every call.
     */
    private List<HuiYiPingJiaJiLuBean.Plan> mList;

    public PlanAdapter(Context context, List<HuiYiPingJiaJiLuBean.Plan> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public PlanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(PlanAdapter.ViewHolder holder, int position) {
        // The holder's current position is used instead of the argument. It is -1 (NO_POSITION)
        // while an update is pending, and the range check then skips binding instead of throwing.
        int pos = holder.getAdapterPosition();
        if (pos < 0 || pos >= mList.size()) {
            return;
        }
        HuiYiPingJiaJiLuBean.Plan bean = mList.get(pos);
        // A type code outside "1" to "12" gives an empty title.
        holder.title.setText(getPlanType(bean.plantype));

        // Built fresh on each bind: fat rows (true, true) take both grid columns and may wrap,
        // while plain rows sit two to a row on one line. For type "1" with amount 50, 本月目标 50万
        // sits beside 责任人, then 完成时间 and 行动计划 each fill a full row.
        List<PlanDetailAdapter.Detail> detailList = new ArrayList<>();
        // There is no default branch, so an unknown type leaves detailList empty and the inner
        // grid is cleared.
        switch (bean.plantype) {
            case "1":
            case "7":
            case "9": {
                detailList.add(new PlanDetailAdapter.Detail("本月目标", bean.amount + "万"));
                detailList.add(new PlanDetailAdapter.Detail("责任人", bean.supervisor));
                detailList.add(new PlanDetailAdapter.Detail("完成时间", bean.finishday, true, true));
                detailList.add(new PlanDetailAdapter.Detail("行动计划", bean.detail, true, true));
                break;
            }
            case "3": {
                detailList.add(new PlanDetailAdapter.Detail("本月目标", bean.orgnum + "家"));
                detailList.add(new PlanDetailAdapter.Detail("责任人", bean.supervisor));
                detailList.add(new PlanDetailAdapter.Detail("完成时间", bean.finishday, true, true));
                detailList.add(new PlanDetailAdapter.Detail("行动计划", bean.detail, true, true));
                break;
            }
            case "4": {
                detailList.add(new PlanDetailAdapter.Detail("本月目标", bean.orgnum + "家"));
                detailList.add(new PlanDetailAdapter.Detail("责任人", bean.supervisor));
                detailList.add(new PlanDetailAdapter.Detail("完成时间", bean.finishday, true, true));
                detailList.add(new PlanDetailAdapter.Detail("行动计划", bean.detail, true, true));
                break;
            }
            case "8": {
                detailList.add(new PlanDetailAdapter.Detail("本月目标", bean.proportion + "%"));
                detailList.add(new PlanDetailAdapter.Detail("责任人", bean.supervisor));
                detailList.add(new PlanDetailAdapter.Detail("完成时间", bean.finishday, true, true));
                detailList.add(new PlanDetailAdapter.Detail("行动计划", bean.detail, true, true));
                break;
            }
            // With two targets, sales and members share the first row. 完成时间 is plain here, so it
            // sits beside 责任人 on the second row, and 行动计划 fills the third.
            case "2": {
                detailList.add(new PlanDetailAdapter.Detail("本月目标销售额", bean.amount + "万"));
                detailList.add(new PlanDetailAdapter.Detail("本月目标会员数量", bean.orgnum + "家"));
                detailList.add(new PlanDetailAdapter.Detail("责任人", bean.supervisor));
                detailList.add(new PlanDetailAdapter.Detail("完成时间", bean.finishday));
                detailList.add(new PlanDetailAdapter.Detail("行动计划", bean.detail, true, true));
                break;
            }
            case "5":
            case "6": {
                // The target text is shown as-is with no unit appended, and it is fat, so it takes
                // the whole first row.
                detailList.add(new PlanDetailAdapter.Detail("本月目标", bean.target, true, true));
                detailList.add(new PlanDetailAdapter.Detail("责任人", bean.supervisor));
                detailList.add(new PlanDetailAdapter.Detail("完成时间", bean.finishday));
                detailList.add(new PlanDetailAdapter.Detail("行动计划", bean.detail, true, true));
                break;
            }
            case "10":
            case "11": {
                detailList.add(new PlanDetailAdapter.Detail("本月目标", bean.orgnum + "家"));
                detailList.add(new PlanDetailAdapter.Detail("责任人", bean.supervisor));
                detailList.add(new PlanDetailAdapter.Detail("完成时间", bean.finishday, true, true));
                detailList.add(new PlanDetailAdapter.Detail("行动计划", bean.detail, true, true));
                break;
            }
            // Same layout as type "2": amount and proportion side by side, then 责任人 beside 完成时间,
            // then the plan on its own row.
            case "12": {
                detailList.add(new PlanDetailAdapter.Detail("本月会员店采购额目标", bean.amount + "万"));
                detailList.add(new PlanDetailAdapter.Detail("本月会员店采购占比", bean.proportion + "%"));
                detailList.add(new PlanDetailAdapter.Detail("责任人", bean.supervisor));
                detailList.add(new PlanDetailAdapter.Detail("完成时间", bean.finishday));
                detailList.add(new PlanDetailAdapter.Detail("行动计划", bean.detail, true, true));
                break;
            }
        }
        // setData first clears the rows left from the holder's previous position, because holders
        // are reused. The inner adapter does not notify itself, so the refresh below is needed for
        // the grid to redraw.
        holder.adapter.setData(detailList);
        holder.adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Each holder creates its inner grid and PlanDetailAdapter once and refills them on every
     * bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView gridView;
        PlanDetailAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            gridView = (RecyclerView) itemView.findViewById(R.id.grid_view);
            gridView.setHasFixedSize(true);
            gridView.setItemAnimator(new DefaultItemAnimator());
            // Turning off nested scrolling and focus keeps the inner grid from scrolling
            // separately or taking focus inside the outer list.
            gridView.setNestedScrollingEnabled(false);
            gridView.setFocusable(false);
            gridView.setFocusableInTouchMode(false);
            gridView.clearFocus();
            // Two columns. The lookup gives span 2, a full row, to view type 1, which
            // PlanDetailAdapter returns for fat details, and span 1 otherwise. It reads the
            // adapter field at layout time, after the assignment below.
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 2);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    return adapter.getItemViewType(i) == 1 ? 2 : 1;
                }
            });
            gridView.setLayoutManager(layoutManager);
            adapter = new PlanDetailAdapter(itemView.getContext());
            gridView.setAdapter(adapter);
        }
    }

    /**
     * Maps a type code to its display title and returns "" for unknown codes. A null code throws
     * NullPointerException from the String switch.
     */
    private static String getPlanType(String type) {
        switch (type) {
            case "1": {
                return "销售收入";
            }
            case "2": {
                return "VIP会员发展";
            }
            case "3": {
                return "活跃会员店（累计）";
            }
            case "4": {
                return "新增会员店";
            }
            case "5": {
                return "竞赛";
            }
            case "6": {
                return "活动（总部）";
            }
            case "7": {
                return "税前利润";
            }
            case "8": {
                return "毛利率";
            }
            case "9": {
                return "现金流";
            }
            case "10": {
                return "新增交易会员店";
            }
            case "11": {
                return "新增TOP店";
            }
            case "12": {
                return "会员店采购额及占比";
            }
            default: {
                return "";
            }
        }
    }
}
