/*
 * Shows a paged list of service records of serviceType "2" for one orgid, 20 rows per request from
 * getCustSerRecordList; apart from that value it follows the same flow as
 * ActivityServiceRecordFragment. initView wires a ServiceRecordAdapter to the list field and finds
 * the pull view that setListener relies on. Pull-down reloads page 1 and pull-up asks for the next
 * page, both through initData, whose showData callback merges the reply. The page field is shared
 * across these calls: it changes before each request and is stepped back on failure, so a failed
 * page is asked for again on the next pull-up.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fuwuchaxun.adapter.ServiceRecordAdapter;
import com.zensavan.supermanager.homepage.fuwuchaxun.bean.MemberShopServiceRecordBean;

import java.util.ArrayList;

/**
 * 服务查询-服务记录-培训服务记录
 */
@SuppressLint("ValidFragment")
public class TrainServiceRecordFragment extends BaseFragmentMB {

    /**
     * Sent as the orgid parameter; stays null if the no-argument constructor built this fragment.
     */
    private String orgid;
    private ListView lv_service_record;
    private LinearLayout ll_default;
    private ServiceRecordAdapter adapter;
    /**
     * The adapter receives this list; showData edits it in place and then notifies the adapter.
     */
    private ArrayList<MemberShopServiceRecordBean.MemberShopServiceRecord> list = new ArrayList<>();
    /**
     * Footer shown once all data is loaded; non-null only while attached to the list view.
     */
    private View bottom;
    private AbPullToRefreshView abPullToRefreshView;
    /**
     * Page last requested, from 1 upward; moved by the listeners and rolled back by failed
     * replies.
     */
    private int page=1;
    /**
     * Rows per page, sent to the server and used in the full-page test.
     */
    private int rows = 20;

    /**
     * Keeps the orgid for all requests; the class-level ValidFragment suppression allows this
     * constructor.
     */
    public TrainServiceRecordFragment(String orgid) {
        this.orgid = orgid;
    }

    public TrainServiceRecordFragment() {
    }

    @Override
    protected int getLayoutId() {
        // The same layout as the activity-record fragment.
        return R.layout.fragment_servicesearch_servicerecord;
    }

    @Override
    protected void initView(View view) {
        lv_service_record = (ListView) view.findViewById(R.id.lv_service_record);
        ll_default = (LinearLayout) view.findViewById(R.id.ll_default);
        abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView);
        adapter = new ServiceRecordAdapter(activity, list);
        lv_service_record.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        // Resetting page to 1 makes showData clear the list; the header indicator closes once
        // initData returns, independent of showData.
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
                page = 1;
                initData();
                TrainServiceRecordFragment.this.abPullToRefreshView.onHeaderRefreshFinish();
            }
        });

        // Advances to the next page; a failed reply moves page back again.
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
                page++;
                initData();
                TrainServiceRecordFragment.this.abPullToRefreshView.onFooterLoadFinish();
            }
        });
    }

    @Override
    protected void initData() {
        // Copy of page for this request, so showData can tell whether a refresh has reset page
        // since it was sent.
        final int requestPage = page;
        showProgressBar();
        new OptData<MemberShopServiceRecordBean>(activity).readData(new QueryData<MemberShopServiceRecordBean>() {
            @Override
            public String callData() {
                // Uses serviceType "2" and the copied page, so the page queried matches the one
                // checked later.
                return new HttpNetRequest(context).request(Urls.url_main + "/serviceRecords/getCustSerRecordList",
                        Urls.prepareParams(new Urls.Params().add("orgid", orgid).add("serviceType", "2").add("page",requestPage).add("rows",rows), context));
            }

            @Override
            public void showData(MemberShopServiceRecordBean object) {
                // Runs before any early return so no path leaves the progress bar showing.
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    // For example, if page 2 is in flight and a pull-down resets page to 1, the
                    // reply has 2 > 1 and is discarded rather than appended to the reloaded list.
                    return;
                }
                if (object != null) {
                    if (object.isok() && object.data != null) {
                        // A first-page reply replaces everything held; any later page adds to it.
                        if (requestPage == 1) {
                            list.clear();
                        }

                        // This local rows shadows the page-size field, which is why the full-page
                        // test names TrainServiceRecordFragment.this.rows.
                        ArrayList<MemberShopServiceRecordBean.MemberShopServiceRecord> rows = object.data.rows;
                        // Nothing is added for a null or empty list, yet the views and load-more
                        // state are still updated.
                        if (rows != null && !rows.isEmpty()) {
                            list.addAll(rows);
                        }
                        adapter.notifyDataSetChanged();
                        // With no rows, ll_default is shown and the whole pull view hidden;
                        // VdsAgent gets each visibility change for GrowingIO.
                        int defaultVisibility = list.isEmpty() ? View.VISIBLE : View.GONE;
                        ll_default.setVisibility(defaultVisibility);
                        VdsAgent.onSetViewVisibility(ll_default, defaultVisibility);
                        int listVisibility = list.isEmpty() ? View.GONE : View.VISIBLE;
                        abPullToRefreshView.setVisibility(listVisibility);
                        VdsAgent.onSetViewVisibility(abPullToRefreshView, listVisibility);

                        // A full page means more data may follow
                        if (list.size() >= page*TrainServiceRecordFragment.this.rows) {
                            // For example, page 3 with 60 rows held gives 60 >= 3*20, so load-more
                            // stays on and the footer goes; 52 rows would turn load-more off and
                            // add it.
                            abPullToRefreshView.setLoadMoreEnable(true);
                            if (bottom != null) {
                                lv_service_record.removeFooterView(bottom);
                                bottom = null;
                            }
                        } else {
                            abPullToRefreshView.setLoadMoreEnable(false);
                            // Checking for null stops a second copy of the footer being added.
                            if (bottom == null) {
                                bottom = View.inflate(context, R.layout.data_daodi, null);
                                // The false argument keeps the footer from being selectable.
                                lv_service_record.addFooterView(bottom, null, false);
                            }
                        }
                    } else {
                        // Also reached when the reply is ok but has no data; stepping back lets
                        // the next pull-up retry this page, never going below page 1.
                        if (page > 1) {
                            page--;
                        }
                        // Shows the message carried in the server reply.
                        ShowUtil.showToast(activity, object.getMsg());
                    }
                } else if (page > 1) {
                    // A null reply also rolls page back, but no message is shown.
                    page--;
                }
            }
        }, MemberShopServiceRecordBean.class);
    }

}
