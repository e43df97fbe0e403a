/*
 * Builds a meeting detail screen as a vertical list of fixed sections, where the position of each
 * ViewMeetingDetailBean decides which section it becomes. Position 0 is the overview, with a
 * label/value list and a three-column picture grid. Position 1 lists core plans, position 2 lists
 * focus plans, and every later position lists plan details. Each section holds its own nested
 * RecyclerView whose layout manager refuses to scroll, so only the outer list scrolls.
 * onCreateViewHolder and onBindViewHolder both switch on the same view type, so the holder class
 * made for a type matches the cast done in the bind.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.ViewMeetingDetailBean;
import com.zensavan.supermanager.homepage.huiyiqiandao.holder.CoreIndicatorsHolder;
import com.zensavan.supermanager.homepage.huiyiqiandao.holder.OtherHolder;
import com.zensavan.supermanager.homepage.huiyiqiandao.holder.OverviewHolder;
import com.zensavan.supermanager.homepage.huiyiqiandao.holder.PointItemHolder;

import java.util.ArrayList;
import java.util.List;

public class MeetingDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Section beans in display order; every section reads its fields through getData() of the bean
     * at its own position.
     */
    private List<ViewMeetingDetailBean> data;
    private Context context;
    /**
     * Picture URLs of the overview section. This one list object is cleared and refilled on each
     * overview bind and handed to OverviewPicAdapter, so that adapter shows whatever the list
     * holds now.
     */
    private ArrayList<String> pic_list = new ArrayList<>();

    public MeetingDetailAdapter(Context context, List<ViewMeetingDetailBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the position itself, so positions 3 and above all fall to the default
        // branch of both switches. For example, 5 beans give types 0 to 4, and types 3 and 4 are
        // built as OtherHolder.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Chooses layout and holder by section; any view type above 2 becomes an OtherHolder,
        // matching the default case in onBindViewHolder.
        switch (viewType) {
            case 0:
                return new OverviewHolder(LayoutInflater.from(context).inflate(R.layout.item_overview, parent, false));
            case 1:
                return new CoreIndicatorsHolder(LayoutInflater.from(context).inflate(R.layout.item_coreindicator, parent, false));
            case 2:
                return new PointItemHolder(LayoutInflater.from(context).inflate(R.layout.item_pointitem, parent, false));
            default:
                return new OtherHolder(LayoutInflater.from(context).inflate(R.layout.item_other, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 0:
                OverviewHolder overviewHolder = (OverviewHolder) holder;
                overviewHolder.inject(context, data.get(position));

                List<CommonDetailAdapter.CommonDetailBean> list = new ArrayList<>();
                // Vertical scrolling is turned off so the nested list does not scroll on its own
                // inside the outer list.
                overviewHolder.rcv_joinDetail.setLayoutManager(new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });

                // Five rows in fixed order, each pairing a label with one field of the meeting
                // data: location, branch attendees, platform company attendees, other attendees
                // and meeting form.
                list.add(new CommonDetailAdapter.CommonDetailBean("会议位置", data.get(position).getData().getAddress()));
                list.add(new CommonDetailAdapter.CommonDetailBean("分部参会人员", data.get(position).getData().getBranchpeople()));
                list.add(new CommonDetailAdapter.CommonDetailBean("平台公司参会人员", data.get(position).getData().getPlatformpeople()));
                list.add(new CommonDetailAdapter.CommonDetailBean("其他参会人员", data.get(position).getData().getOtherpeople()));
                list.add(new CommonDetailAdapter.CommonDetailBean("会议形式", data.get(position).getData().getMeetingstyle()));

                overviewHolder.rcv_joinDetail.setAdapter(new CommonDetailAdapter(context, list));

                // A three-column grid with both scroll directions disabled, so 7 pictures fill
                // three rows of 3, 3 and 1.
                overviewHolder.rcv_pic.setLayoutManager(new GridLayoutManager(context, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;//禁止上下滑动
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;//禁止左右滑动
                    }
                });
                // Clearing first keeps URLs from an earlier bind out of this one, since pic_list
                // is a field that outlives each call.
                pic_list.clear();
                // Comma-separated URLs become one picture each. "a,b" gives 2 pictures, and
                // empty pieces are skipped, so an empty string gives no picture.
                String[] urlStrs = data.get(position).getData().getImgurl().split(",");
                for (String urlStr : urlStrs) {
                    if (!urlStr.isEmpty()) {
                        pic_list.add(urlStr);
                    }
                }
                // The grid adapter receives pic_list itself rather than a new list.
                overviewHolder.rcv_pic.setAdapter(new OverviewPicAdapter(context, pic_list));
                break;
            case 1:
                CoreIndicatorsHolder coreIndicatorsHolder = (CoreIndicatorsHolder) holder;
                coreIndicatorsHolder.rcv.setLayoutManager(new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;//禁止上下滑动
                    }
                });
                // Core plans go straight to CoreIndicatorAdapter with no empty check, unlike the
                // two sections below.
                coreIndicatorsHolder.rcv.setAdapter(new CoreIndicatorAdapter(context, data.get(position).getData().getCoreplans()));
                break;
            case 2:
                PointItemHolder pointItemHolder = (PointItemHolder) holder;
                pointItemHolder.rcv.setLayoutManager(new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;//禁止上下滑动
                    }
                });
                pointItemHolder.rcv.setAdapter(new PointProjectAdapter(context, data.get(position).getData().getFocusplans()));
                // With no focus plans the list is hidden and the empty view is shown, and the
                // reverse otherwise. INVISIBLE keeps the hidden view's space in the layout. Both
                // views are set in each branch because a recycled holder may still carry the state
                // of its previous bind.
                if (data.get(position).getData().getFocusplans().isEmpty()) {
                    pointItemHolder.rcv.setVisibility(View.INVISIBLE);
                    // Each visibility change is also reported to the GrowingIO agent right after
                    // it is made.
                    VdsAgent.onSetViewVisibility(pointItemHolder.rcv, View.INVISIBLE);
                    pointItemHolder.empty.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(pointItemHolder.empty, View.VISIBLE);
                } else {
                    pointItemHolder.rcv.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(pointItemHolder.rcv, View.VISIBLE);
                    pointItemHolder.empty.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(pointItemHolder.empty, View.INVISIBLE);
                }

                break;
            default:
                OtherHolder otherHolder = (OtherHolder) holder;

                List<String> details = new ArrayList<>();
                otherHolder.rcv.setLayoutManager(new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;//禁止上下滑动
                    }
                });

                // Only the detail text of each plan is kept; an empty plan list leads to the empty
                // view below.
                List<ViewMeetingDetailBean.DataBean.PlansBean> other = data.get(position).getData().getPlans();
                for (ViewMeetingDetailBean.DataBean.PlansBean temp : other) {
                    details.add(temp.getDetail());
                }
                otherHolder.rcv.setAdapter(new OtherItemAdapter(context, details));
                if (details.isEmpty()) {
                    otherHolder.rcv.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(otherHolder.rcv, View.INVISIBLE);
                    otherHolder.empty.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(otherHolder.empty, View.VISIBLE);
                } else {
                    otherHolder.rcv.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(otherHolder.rcv, View.VISIBLE);
                    otherHolder.empty.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(otherHolder.empty, View.INVISIBLE);
                }
        }
    }

    @Override
    public int getItemCount() {
        // One section per bean, so the number of beans fixes how many sections appear.
        return data.size();
    }
}
