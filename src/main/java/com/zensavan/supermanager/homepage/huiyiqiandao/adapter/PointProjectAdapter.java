/*
 * Shows one card per focus plan, each with a name and a two-column grid of label/value cells built
 * by CommonDetailAdapter. Every bind creates a new GridLayoutManager and CommonDetailAdapter for
 * the card's inner list, so nothing carries over from the holder's previous position. Only plan
 * types "2" and "5" get cells and a name. Any other type shows an empty grid and an empty name.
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

public class PointProjectAdapter extends RecyclerView.Adapter<CoreInicatorRcvHolder> {

    private Context context;
    private List<ViewMeetingDetailBean.DataBean.FocusplansBean> list;

    public PointProjectAdapter(Context context, List<ViewMeetingDetailBean.DataBean.FocusplansBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CoreInicatorRcvHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CoreInicatorRcvHolder(LayoutInflater.from(context).inflate(R.layout.item_coreindicator_rcv,
                viewGroup, false));
    }

    @Override
    public void onBindViewHolder(CoreInicatorRcvHolder holder, int i) {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        List<CommonDetailAdapter.CommonDetailBean> data = new ArrayList<>();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first and last cells take both columns. With addData's four cells, 本月目标 and
                // 行动计划 fill full rows, while 责任人 and 完成时间 share the middle row. The lookup reads
                // data when the grid lays out, after the list has been filled below.
                return position == data.size() - 1 || position == 0 ? 2 : 1;
            }
        });
        data.clear();
        String name = "";
        // Switching on a String throws NullPointerException if getPlantype() returns null.
        switch (list.get(i).getPlantype()) {
            case "2":
                addData(data, list.get(i));
                name = "活动（总部）";
                break;
            case "5":
                addData(data, list.get(i));
                name = "竞赛";
                break;
        }

        holder.rcv.setLayoutManager(layoutManager);
        CommonDetailAdapter commonDetailAdapter = new CommonDetailAdapter(context, data);
        holder.rcv.setAdapter(commonDetailAdapter);
        holder.name.setText(name);
    }

    /**
     * 添加数据方法
     */
    private void addData(List<CommonDetailAdapter.CommonDetailBean> data, ViewMeetingDetailBean.DataBean.FocusplansBean bean) {
        //添加数据
        data.add(new CommonDetailAdapter.CommonDetailBean("本月目标", bean.getTarget() + "万"));
        data.add(new CommonDetailAdapter.CommonDetailBean("责任人", bean.getSupervisor()));
        data.add(new CommonDetailAdapter.CommonDetailBean("完成时间", bean.getFinishday()));
        data.add(new CommonDetailAdapter.CommonDetailBean("行动计划", bean.getDetail()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
