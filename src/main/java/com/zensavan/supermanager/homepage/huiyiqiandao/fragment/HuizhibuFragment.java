/*
 * Shows a paged list of meeting sign records requested with meetingtype "1", 20 rows per page, in
 * a pull-to-refresh list. A header pull, a "meeting_sign_expire_branch" broadcast, reFreshList or
 * a resume with the application flag set reload from page 1, and a footer pull asks for the next
 * page. initData keeps the page it requested, and showData uses it to drop stale replies, roll
 * back failed loads, replace or append rows, and toggle the placeholder, load-more and end footer.
 * The list, page and footer fields are shared between those callbacks.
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

public class HuizhibuFragment extends BaseFragmentMB {

    private AbPullToRefreshView abPullToRefreshView;
    private ListView lv_huizhibu;
    private HuiYiRecordAdapter adapter;
    private LinearLayout ll_default;
    /**
     * Page counter starting at 1; a failed load-more gives back the increment in showData.
     */
    private int page = 1;
    /**
     * Rows per request; with page it sets the size at which another page is expected.
     */
    private int rows = 20;
    /**
     * Rows shared with the adapter; only a page-1 response with data clears it.
     */
    private ArrayList<HuiyqdList> list = new ArrayList<>();
    /**
     * End-of-list footer; null whenever it is not attached, which keeps it from being added twice.
     */
    private View bottom;

    @Override
    protected void initView(View view) {

        // Unregistered in onDestroy; a matching broadcast triggers reFreshList.
        getActivity().registerReceiver(receiver, new IntentFilter("meeting_sign_expire_branch"));

        abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView);
        lv_huizhibu = (ListView) view.findViewById(R.id.lv_huizhibu);
        ll_default = (LinearLayout) view.findViewById(R.id.ll_default);

        // The adapter renders this list instance directly, so edits show after
        // notifyDataSetChanged.
        adapter = new HuiYiRecordAdapter(getActivity(), list, "1", "fenbu_huiyi");
        lv_huizhibu.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Incremented first so the request built in initData asks for the next page.
                page++;
                initData();
                // Runs as soon as initData returns, not after the response is handled.
                view.onFooterLoadFinish();
            }
        });
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Page 1 makes showData clear the rows before adding the fresh ones.
                page = 1;
                initData();
                view.onHeaderRefreshFinish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_huizhibu;
    }

    @Override
    protected void initData() {

        // Kept per request because page may move before the reply comes back.
        final int requestPage = page;
        showProgressBar();
        new OptData<HuiyqdListBean>(getActivity()).readData(new QueryData<HuiyqdListBean>() {
            @Override
            public String callData() {

                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();

                // The request uses the kept value, not the live page field.
                params.add("page", requestPage);
                params.add("rows", rows);

                params.add("meetingtype", "1");

                return httpNetRequest.request(Urls.url_main + "/meetingSign/qryMeetingSignList", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(HuiyqdListBean huiyqdListBean) {
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    // Example: a page-2 reply arriving after a refresh set page back to 1 has 2 >
                    // 1 and is ignored.
                    return;
                }
                // A load-more with no usable data moves page back. Example: page 4 fails, so it
                // drops to 3; a page-1 failure leaves page at 1.
                if ((huiyqdListBean == null || !huiyqdListBean.isok() || huiyqdListBean.getData() == null) && page > 1) {
                    page--;
                }
                if (huiyqdListBean != null) {
                    if (huiyqdListBean.isok()) {
                        if (huiyqdListBean.getData() != null) {
                            // Later pages are appended to what is already shown.
                            if(requestPage==1){
                                list.clear();
                            }
                            ArrayList<HuiyqdList> data = huiyqdListBean.getData();
                            if(data!=null && !data.isEmpty()) {
                                list.addAll(huiyqdListBean.getData());
                                // Walks from the end of the page and copies the first positive
                                // currenttimestamp into the adapter's static field, shared with
                                // HuixiaozuFragment; if none is positive the field keeps its old
                                // value.
                                for (int i = data.size() - 1; i >= 0; i--) {
                                    if (data.get(i).currenttimestamp > 0) {
                                        HuiYiRecordAdapter.CURRENTTIMESTAMP = data.get(i).currenttimestamp;
                                        break;
                                    }
                                }
                            }
                            // An empty result swaps the list for the ll_default placeholder, and
                            // VdsAgent is told of both changes.
                            int defaultVisibility = list.isEmpty() ? View.VISIBLE : View.GONE;
                            ll_default.setVisibility(defaultVisibility);
                            VdsAgent.onSetViewVisibility(ll_default, defaultVisibility);
                            int listVisibility = list.isEmpty() ? View.GONE : View.VISIBLE;
                            abPullToRefreshView.setVisibility(listVisibility);
                            VdsAgent.onSetViewVisibility(abPullToRefreshView, listVisibility);
                            // Example: page 1 with 20 rows gives 20 >= 20, so load-more stays on;
                            // 12 rows fails the check, so load-more is turned off and the end
                            // footer is added.
                            if (list.size() >= page * rows) {
                                abPullToRefreshView.setLoadMoreEnable(true);
                                if (bottom != null) {
                                    lv_huizhibu.removeFooterView(bottom);
                                    bottom = null;
                                }
                            } else {
                                abPullToRefreshView.setLoadMoreEnable(false);
                                if (bottom == null) {
                                    bottom = View.inflate(context, R.layout.data_daodi, null);
                                    // Footer is added without data and cannot be selected.
                                    lv_huizhibu.addFooterView(bottom, null, false);
                                }
                            }
                            // Also runs for an empty page so a cleared list is redrawn.
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // On failure the server message is shown. A null bean only hides the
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
        // When another screen has set this static flag to "1", the list reloads once, and the flag
        // goes back to "0" so later resumes skip the reload.
        if (ManagerApplication.HUIZHIBU_DETAIL_BACK.equals("1")) {
            page = 1;
            initData();
            ManagerApplication.HUIZHIBU_DETAIL_BACK = "0";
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
     * Public reload from the first page, also reached from the broadcast receiver.
     */
    public void reFreshList(){
        page = 1;
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView.
        getActivity().unregisterReceiver(receiver);
    }
}
