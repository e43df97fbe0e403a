/*
 * Shows a meeting's core plans as RecyclerView rows, each with a title and a nested two-column
 * grid of label/value pairs. On bind, the plan type string picks the title and the target label,
 * addData builds the pairs, and a new CommonDetailAdapter shows them. The grid's span lookup makes
 * the last pair span both columns, so the action-plan text always gets a full-width line.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.ViewMeetingDetailBean;
import com.zensavan.supermanager.homepage.huiyiqiandao.holder.CoreInicatorRcvHolder;

import java.util.ArrayList;
import java.util.List;

public class CoreIndicatorAdapter extends RecyclerView.Adapter<CoreInicatorRcvHolder> {
    private Context context;
    private List<ViewMeetingDetailBean.DataBean.CoreplansBean> list;

    public CoreIndicatorAdapter(Context context, List<ViewMeetingDetailBean.DataBean.CoreplansBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CoreInicatorRcvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CoreInicatorRcvHolder(LayoutInflater.from(context).inflate(R.layout.item_coreindicator_rcv, parent, false));
    }

    @Override
    public void onBindViewHolder(CoreInicatorRcvHolder holder, int position) {
        // A new layout manager and inner adapter are created on every bind, so nothing from a
        // recycled row's previous plan carries over.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        final List<CommonDetailAdapter.CommonDetailBean> data = new ArrayList<>();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup reads data's size when the grid lays out, after addData has filled
                // it. With a plan of type 1 there are four pairs: indices 0 and 1 share a row,
                // index 2 sits alone, and index 3 takes the full third row.
                return position == data.size() - 1 ? 2 : 1;
            }
        });
        holder.rcv.setLayoutManager(manager);
        data.clear();
        String name = "";
        // A plan type outside "1" to "4" leaves the title empty and the inner grid with no pairs.
        switch (list.get(position).getPlantype()) {
            case "1":
                name = "销售达成";
                addData(data, list.get(position), "本月目标", false);
                break;
            case "2":
                name = "VIP会员发展";
                addData(data, list.get(position), "本月目标目标销售额", true);
                break;
            case "3":
                name = "活跃会员店（累计）";
                addData(data, list.get(position), "本月目标", false);
                break;
            case "4":
                name = "新增会员店";
                addData(data, list.get(position), "本月目标", false);
                break;
        }

        holder.rcv.setAdapter(new CommonDetailAdapter(context, data));
        holder.name.setText(name);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    /**
     * Appends pairs in a fixed order: target in 万 units, an optional target member-store count in
     * 家, then supervisor, finish day and action plan, so action plan is always last and full
     * width. For example, type 2 gives five pairs laid out as 0-1, 2-3, then 4 across the full
     * width.
     */
    private void addData(List<CommonDetailAdapter.CommonDetailBean> data, ViewMeetingDetailBean.DataBean.CoreplansBean coreplansBean, String target_name, boolean has_count_data) {
        data.add(new CommonDetailAdapter.CommonDetailBean(target_name, coreplansBean.getTarget() + "万"));
        if (has_count_data) {
            data.add(new CommonDetailAdapter.CommonDetailBean("本月目标会员店数", coreplansBean.getOrgnum() + "家"));
        }
        data.add(new CommonDetailAdapter.CommonDetailBean("责任人", coreplansBean.getSupervisor()));
        data.add(new CommonDetailAdapter.CommonDetailBean("完成时间", coreplansBean.getFinishday()));
        data.add(new CommonDetailAdapter.CommonDetailBean("行动计划", coreplansBean.getDetail()));
    }
}
