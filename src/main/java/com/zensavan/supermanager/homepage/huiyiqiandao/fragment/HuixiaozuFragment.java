/*
 * Shows a paged list of meeting sign records requested with meetingtype "2", 20 rows per page, in
 * a pull-to-refresh list. Pulling the header, a "meeting_sign_expire_group" broadcast,
 * reFreshList, or a resume with the application flag set all reset page to 1 and call initData,
 * while pulling the footer raises page first. initData snapshots page and issues the request, and
 * showData merges the result into the list the adapter renders, then decides whether more pages
 * may exist. Every path shares the page field, so showData compares it with the snapshot to drop
 * stale pages and to roll back failed loads.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.HuiyqdList;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.HuiyqdListBean;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.HuiYiRecordAdapter;

import java.util.ArrayList;

public class HuixiaozuFragment extends BaseFragmentMB {

    private AbPullToRefreshView abPullToRefreshView;
    private ListView lv_huixiaozuhuiyi;
    private HuiYiRecordAdapter adapter;
    private LinearLayout ll_default;
    /**
     * Current page, counted from 1; raised before a load-more request and lowered again by
     * showData when that load brings no data.
     */
    private int page = 1;
    /**
     * Page size sent as rows, and also used in page * rows to judge whether another page may
     * exist.
     */
    private int rows = 20;
    /**
     * Backing rows shared with the adapter; cleared only when a page-1 response with data arrives.
     */
    private ArrayList<HuiyqdList> list = new ArrayList<>();
    /**
     * "End of data" footer, non-null exactly while it is attached to the list view, so it is added
     * at most once and removed when more pages appear.
     */
    private View bottom;

    @Override
    protected void initView(View view) {

        // Registered here and unregistered in onDestroy; each matching broadcast reloads from page
        // 1.
        getActivity().registerReceiver(receiver, new IntentFilter("meeting_sign_expire_group"));

        abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView);
        lv_huixiaozuhuiyi = (ListView) view.findViewById(R.id.lv_huixiaozuhuiyi);
        ll_default = (LinearLayout) view.findViewById(R.id.ll_default);

        // The adapter holds this same list instance, so it displays whatever list holds once
        // notifyDataSetChanged is called.
        adapter = new HuiYiRecordAdapter(getActivity(), list, "2", "fenbu_huiyi");
        lv_huixiaozuhuiyi.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // page is advanced before the request, because initData reads page when it starts
                // the request.
                page++;
                initData();
                // Called as soon as initData returns, not when showData later handles the
                // response.
                view.onFooterLoadFinish();
            }
        });
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Reset so the request asks for the first page and showData replaces the old rows.
                page = 1;
                initData();
                view.onHeaderRefreshFinish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_huixiaozu;
    }

    @Override
    protected void initData() {

        // Snapshot of page for this request; page can change before the response arrives, and
        // showData compares the two.
        final int requestPage = page;
        showProgressBar();
        new OptData<HuiyqdListBean>(getActivity()).readData(new QueryData<HuiyqdListBean>() {
            @Override
            public String callData() {

                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();

                // The snapshot, not the live field, goes into the request.
                params.add("page", requestPage);
                params.add("rows", rows);

                params.add("meetingtype", "2");

                return httpNetRequest.request(Urls.url_main + "/meetingSign/qryMeetingSignList", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(HuiyqdListBean huiyqdListBean) {
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    // Example: a load-more snapshot of 3 answers after a refresh has reset page to
                    // 1; 3 > 1, so none of its rows are added to the fresh list.
                    return;
                }
                // A load-more that brings no data goes back to the last page that loaded.
                if ((huiyqdListBean == null || !huiyqdListBean.isok() || huiyqdListBean.getData() == null) && page > 1) {
                    // Example: page was raised to 3 and the response is null, not ok or has no
                    // data; page drops to 2, so the next footer pull asks for 3 again. Page 1 is
                    // never lowered.
                    page--;
                }
                if (huiyqdListBean != null) {
                    if(huiyqdListBean.isok()){
                        if(huiyqdListBean.getData() != null){
                            // Only a first-page response replaces the rows; later pages append.
                            if (requestPage == 1) {
                                list.clear();
                            }
                            ArrayList<HuiyqdList> data = huiyqdListBean.getData();
                            if(data!=null && !data.isEmpty()){
                                list.addAll(data);
                                // Scans from the last item backwards and stores the first positive
                                // currenttimestamp in the adapter's static field, which
                                // HuizhibuFragment writes as well; zero or negative values are
                                // skipped, and an empty page leaves the field unchanged.
                                for (int i =data.size()-1;i>=0; i--) {
                                    if(data.get(i).currenttimestamp>0){
                                        HuiYiRecordAdapter.CURRENTTIMESTAMP = data.get(i).currenttimestamp;
                                        break;
                                    }
                                }
                            }
                            // An empty list shows the ll_default placeholder and hides the pull
                            // view; each change is also passed to VdsAgent.
                            int defaultVisibility = list.isEmpty() ? View.VISIBLE : View.GONE;
                            ll_default.setVisibility(defaultVisibility);
                            VdsAgent.onSetViewVisibility(ll_default, defaultVisibility);
                            int listVisibility = list.isEmpty() ? View.GONE : View.VISIBLE;
                            abPullToRefreshView.setVisibility(listVisibility);
                            VdsAgent.onSetViewVisibility(abPullToRefreshView, listVisibility);
                            // Example: on page 2 with 40 rows, 40 >= 40, so load-more stays on and
                            // any end footer is removed; with 35 rows the check fails, load-more
                            // is turned off and the end footer is shown.
                            if (list.size() >= page * rows) {
                                abPullToRefreshView.setLoadMoreEnable(true);
                                if (bottom != null) {
                                    lv_huixiaozuhuiyi.removeFooterView(bottom);
                                    bottom = null;
                                }
                            } else {
                                abPullToRefreshView.setLoadMoreEnable(false);
                                if (bottom == null) {
                                    bottom = View.inflate(context, R.layout.data_daodi, null);
                                    // Added with null data and not selectable.
                                    lv_huixiaozuhuiyi.addFooterView(bottom, null, false);
                                }
                            }
                            // Runs even for an empty page, so a cleared first page also empties
                            // the list view.
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        // A failed response shows the server message. A null bean only hides the
                        // progress bar and rolls back the page.
                        ShowUtil.showToast(getActivity(), huiyqdListBean.getMsg());
                    }
                }
            }
        }, HuiyqdListBean.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A static flag set elsewhere to "1" causes one reload from page 1; resetting it to "0"
        // stops later resumes from reloading again.
        if (ManagerApplication.HUIXIAOZU_DETAIL_BACK2.equals("1")) {
            page = 1;
            initData();
            ManagerApplication.HUIXIAOZU_DETAIL_BACK2 = "0";
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            reFreshList();
        }
    };

    /**
     * Full reload from the first page; the broadcast receiver calls this too.
     */
    public void reFreshList(){
        page = 1;
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView on the activity.
        getActivity().unregisterReceiver(receiver);
    }
}
