/*
 * Shows a paged list of audit records fetched with status fixed to "1", using pull-to-refresh for
 * page 1 and load-more for later pages. Each onResume, refresh and load-more goes through
 * requestData. It snapshots page and sends page, rows and status to the audit-list endpoint, and
 * its showData merges the reply into mList, the same list the adapter renders. page is state
 * shared by the callers, which set it before requesting, and by showData, which can step it back
 * after a failed later page. Load-more stays off until a full page has arrived.
 */
package com.zensavan.supermanager.homepage.memberstoreregister.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberstoreregister.adapter.MemberStoreAuditListAdapter;
import com.zensavan.supermanager.homepage.memberstoreregister.bean.MemberStoreAuditListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class NotReviewedFragment extends BaseFragmentMB {

    private SmartRefreshLayout refresh;
    private RecyclerView rv_list;
    private LinearLayout ll_default;

    private List<MemberStoreAuditListBean.DataBean> mList = new ArrayList<>();
    private MemberStoreAuditListAdapter mAdapter;

    /**
     * 1-based number of the last page requested.
     */
    private int page = 1;
    /**
     * Page size. It is sent as rows and reused in the load-more check.
     */
    private int rows = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_not_reviewed;
    }

    @Override
    protected void initView(View view) {
        refresh = view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        refresh.setEnableRefresh(true);
        // Stays off until showData sees that the loaded rows fill every page so far.
        refresh.setEnableLoadmore(false);

        rv_list = view.findViewById(R.id.rv_list);
        ll_default = view.findViewById(R.id.ll_default);

        // The adapter gets mList itself, so the rows only change through showData's clear and
        // addAll followed by notifyDataSetChanged.
        mAdapter = new MemberStoreAuditListAdapter(activity, mList);
        rv_list.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page moves forward before the request runs; requestData reads the new value.
                page++;
                requestData();
                // Closes the footer spinner after 1000 ms whether or not the reply has come back.
                // The list itself updates later in showData.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Setting page to 1 makes showData clear mList before adding the reply, instead of
                // appending.
                page = 1;
                requestData();
                refresh.finishRefresh(1000);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Every return to the screen reloads from page 1 and replaces the list.
        page = 1;
        requestData();
    }

    private void requestData() {
        // Snapshots page so the request and the checks in showData use the page this call asked
        // for, even if page changes while it is in flight.
        final int requestPage = page;
        showProgressBar();

        OptData<MemberStoreAuditListBean> optData = new OptData<>(activity);
        optData.readData(new QueryData<MemberStoreAuditListBean>() {
            @Override
            public String callData() {
                HttpNetRequest netRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // The status value is the only request parameter that differs from
                // ReviewedFragment, which sends "2" to the same endpoint.
                params.add("status", "1");
                params.add("page", requestPage);
                params.add("rows", rows);
                String url = Urls.url_main + "/organizationRegister/queryOrgRegistAuditList";
                return netRequest.request(url, Urls.prepareParams(params, context));
            }

            @Override
            public void showData(MemberStoreAuditListBean auditListBean) {
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page)
                    return;
                // A failed later page steps page back so the next load-more asks for it again. For
                // example, if page 3 fails, page returns to 2 and the next load-more retries 3.
                // The page > 1 guard keeps page from dropping below 1.
                if ((auditListBean == null || !auditListBean.isok()) && page > 1)
                    page--;
                if (auditListBean != null) {
                    if (auditListBean.isok()) {
                        // Only a page-1 reply replaces the list. Later pages append to it.
                        if (requestPage == 1)
                            mList.clear();

                        List<MemberStoreAuditListBean.DataBean> pageRows = auditListBean.data;
                        // A null or empty page adds nothing, but the adapter and the views below
                        // are still refreshed.
                        if (pageRows != null && !pageRows.isEmpty())
                            mList.addAll(pageRows);
                        mAdapter.notifyDataSetChanged();

                        // With no rows, the refresh layout is hidden and ll_default is shown in
                        // its place.
                        refresh.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
                        ll_default.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);

                        // Load-more stays on only while each page so far came back full. With rows
                        // at 20, a first page of 20 gives 20 >= 20 and turns it on; a second page
                        // of 15 gives 35 < 40 and turns it off.
                        if (mList.size() >= page * rows)
                            refresh.setEnableLoadmore(true);
                        else
                            refresh.setEnableLoadmore(false);

                    } else {
                        // A reply that is not ok shows its own message. A null reply shows a fixed
                        // failure message.
                        ShowUtil.showToast(context, auditListBean.getMsg());
                    }
                } else
                    ShowUtil.showToast(context, "请求失败");
            }
        }, MemberStoreAuditListBean.class);
    }
}
