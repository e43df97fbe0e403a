/*
 * Shows a paged list of service records of serviceType "1" for one orgid, fetched from
 * getCustSerRecordList 20 rows at a time. initView binds a ServiceRecordAdapter to the list field
 * and finds the pull view that setListener needs. Pull-down reloads page 1, pull-up asks for the
 * next page, and initData sends the request and merges the reply in showData. The page field is
 * shared by the listeners and the callback: it moves before each request and is stepped back when
 * a request fails, so the next pull-up asks for the same page again.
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
 * 服务查询-服务记录-活动服务记录
 */

@SuppressLint("ValidFragment")
public class ActivityServiceRecordFragment extends BaseFragmentMB {

    /**
     * Value sent as the orgid parameter; null when the no-argument constructor is used.
     */
    private String orgid;
    private ListView lv_service_record;
    private LinearLayout ll_default;
    private ServiceRecordAdapter adapter;
    /**
     * Passed to the adapter; showData changes this list in place and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<MemberShopServiceRecordBean.MemberShopServiceRecord> list = new ArrayList<>();
    /**
     * End-of-data footer; non-null exactly while it is attached to the list view.
     */
    private View bottom;
    private AbPullToRefreshView abPullToRefreshView;
    /**
     * Page last asked for, starting at 1; the listeners change it before initData and failed
     * replies roll it back.
     */
    private int page=1;
    /**
     * Page size sent as rows, also used to judge whether another page may exist.
     */
    private int rows = 20;

    /**
     * Stores the orgid every request sends; the ValidFragment suppression on the class covers this
     * non-default constructor.
     */
    public ActivityServiceRecordFragment(String orgid) {
        this.orgid = orgid;
    }

    public ActivityServiceRecordFragment() {
    }

    @Override
    protected int getLayoutId() {
        // The training-record fragment uses the same layout.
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
        // Pull-down restarts at page 1 so showData clears the list; the header indicator is closed
        // as soon as initData returns, independent of showData.
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
                page = 1;
                initData();
                ActivityServiceRecordFragment.this.abPullToRefreshView.onHeaderRefreshFinish();
            }
        });

        // Pull-up asks for the next page; if that request fails, showData steps page back down.
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
                page ++;
                initData();
                ActivityServiceRecordFragment.this.abPullToRefreshView.onFooterLoadFinish();
            }
        });
    }

    @Override
    protected void initData() {
        // Snapshot of page for this request, which showData compares with the live page field to
        // spot replies that a pull-down refresh has overtaken.
        final int requestPage = page;
        showProgressBar();
        new OptData<MemberShopServiceRecordBean>(activity).readData(new QueryData<MemberShopServiceRecordBean>() {
            @Override
            public String callData() {
                // The query uses the snapshot, not page, so the page asked for and the page
                // checked in showData are the same value.
                return new HttpNetRequest(context).request(Urls.url_main + "/serviceRecords/getCustSerRecordList",
                        Urls.prepareParams(new Urls.Params().add("orgid", orgid).add("serviceType", "1").add("page",requestPage).add("rows",rows), context));
            }

            @Override
            public void showData(MemberShopServiceRecordBean object) {
                // Hidden first so that every exit, including dropped and failed replies, clears
                // the progress bar.
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    // For example, pulling up to page 3 and then pulling down sets page to 1; the
                    // page-3 reply then has 3 > 1 and is ignored instead of being appended after
                    // the fresh first page.
                    return;
                }
                if (object != null) {
                    if (object.isok() && object.data != null) {
                        // Page 1 replaces the contents, which is how a refresh discards old rows;
                        // later pages append.
                        if(requestPage ==1){
                            list.clear();
                        }

                        // This local rows hides the page-size field of the same name, hence the
                        // qualified this.rows in the full-page check.
                        ArrayList<MemberShopServiceRecordBean.MemberShopServiceRecord> rows = object.data.rows;
                        // A null or empty rows list adds nothing but still goes on to update the
                        // views and the end-of-data state.
                        if (rows != null && !rows.isEmpty()) {
                            list.addAll(rows);
                        }
                        adapter.notifyDataSetChanged();
                        // An empty list shows ll_default and hides the whole pull view; each
                        // change is also reported to GrowingIO's VdsAgent.
                        int defaultVisibility = list.isEmpty() ? View.VISIBLE : View.GONE;
                        ll_default.setVisibility(defaultVisibility);
                        VdsAgent.onSetViewVisibility(ll_default, defaultVisibility);
                        int listVisibility = list.isEmpty()?View.GONE:View.VISIBLE;
                        abPullToRefreshView.setVisibility(listVisibility);
                        VdsAgent.onSetViewVisibility(abPullToRefreshView, listVisibility);

                        // A full page means more data may follow
                        if (list.size() >= page*ActivityServiceRecordFragment.this.rows) {
                            // For example, on page 2 with 40 rows held, 40 >= 2*20, so load-more
                            // stays on and any footer is removed; with 35 rows load-more is turned
                            // off and the footer is added.
                            abPullToRefreshView.setLoadMoreEnable(true);
                            if (bottom != null) {
                                lv_service_record.removeFooterView(bottom);
                                bottom = null;
                            }
                        } else {
                            abPullToRefreshView.setLoadMoreEnable(false);
                            // The null check keeps the footer from being added twice when several
                            // short pages arrive.
                            if (bottom == null) {
                                bottom = View.inflate(context, R.layout.data_daodi, null);
                                // Passing false makes the footer row not selectable.
                                lv_service_record.addFooterView(bottom, null, false);
                            }
                        }
                    } else {
                        // This branch also takes an ok reply with null data; stepping back makes
                        // the next pull-up retry the failed page, and page never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        // Unlike a null response below, a not-ok one shows the server message.
                        ShowUtil.showToast(activity, object.getMsg());
                    }
                } else if (page > 1) {
                    // A null reply rolls page back the same way.
                    page--;
                }
            }
        }, MemberShopServiceRecordBean.class);
    }
}
