/*
 * Shows a paged list of core-information modification records for the customer whose code arrives
 * in the custCode intent extra. The adapter is given the same list object that initData later
 * fills, so new records appear after notifyDataSetChanged without passing a new list.
 * Pull-to-refresh resets page to 1 and load-more increments it. Both then call initData, which
 * requests that page of rows records and either replaces or appends entries. When the response is
 * null or not ok, the page counter steps back so the next load-more asks for the same page again.
 */
package com.zensavan.supermanager.homepage.memberdevelop;

import android.support.v7.widget.RecyclerView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.CoreInfoModifyRecordAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.bean.CoreInfoModifyRecordBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 核心资料修改记录
 */
public class ModifyCoreInfoRecordActivity extends BaseManagerActivity {

    private Header header;
    /**
     * The adapter holds this list by reference. It must be cleared and refilled in place, never
     * reassigned, or the adapter keeps showing the old list.
     */
    private List<CoreInfoModifyRecordBean.ModifyRecord> list = new ArrayList<>();
    private SmartRefreshLayout refresh;
    private RecyclerView rv_list;
    private CoreInfoModifyRecordAdapter adapter;
    /**
     * page is 1-based and names the page most recently requested. rows is both the page size sent
     * to the server and the factor used to decide whether more pages may exist.
     */
    private int page = 1, rows = 20;
    private String custCode = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_coreinfo_record;
    }

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("核心资料修改记录");
        // Replaces the empty default. getStringExtra yields null when the extra is absent, and
        // that null is then sent as custCode.
        custCode = getIntent().getStringExtra("custCode");

        refresh = findViewById(R.id.refresh);
        refresh.setEnableLoadmore(true);
        refresh.setEnableRefresh(true);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));

        rv_list = findViewById(R.id.rv_list);

        adapter = new CoreInfoModifyRecordAdapter(context, list);
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number is advanced before the request, so initData reads the next page
                // number.
                page++;
                initData();
                // The load-more animation closes after one second whether or not the response has
                // arrived.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                initData();
                // As with load-more, the refresh animation ends on a fixed delay rather than when
                // data arrives.
                refresh.finishRefresh(1000);
            }
        });
    }

    @Override
    protected void initData() {
        // The page is captured so the request and its handling use the page current at call time,
        // even if a refresh or load-more changes page meanwhile.
        final int requestPage = page;
        showProgressBar();
        new OptData<CoreInfoModifyRecordBean>(this).readData(new QueryData<CoreInfoModifyRecordBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params urlStr = new Urls.Params();
                urlStr.add("page", requestPage);
                urlStr.add("rows", rows);
                urlStr.add("custCode", custCode);

                return httpNetRequest.request(Urls.url_main + "/organizationMaintain/queryCustCoreRecord", Urls.prepareParams(urlStr, context));
            }

            @Override
            public void showData(CoreInfoModifyRecordBean coreInfoModifyRecordBean) {
                // The progress bar is hidden before any check, so a dropped or failed response
                // still clears it.
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                if (coreInfoModifyRecordBean != null) {
                    if (coreInfoModifyRecordBean.isok()) {
                        // Page 1 replaces the list and later pages append to it.
                        if (requestPage == 1) {
                            list.clear();
                        }

                        if (coreInfoModifyRecordBean.data != null) {
                            List<CoreInfoModifyRecordBean.ModifyRecord> modifyRecordList = coreInfoModifyRecordBean.data.rows;
                            if (modifyRecordList != null && !modifyRecordList.isEmpty()) {
                                list.addAll(modifyRecordList);
                            }
                        }
                        // More pages are assumed only while the list holds a full set for every
                        // page so far. Example: page 2, rows 20, 40 records keeps load-more on; 35
                        // records turns it off.
                        if (list.size() >= page * rows) {
                            refresh.setEnableLoadmore(true);
                        } else {
                            refresh.setEnableLoadmore(false);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Undoes the increment made in onLoadmore so the same page is requested
                        // next time. The counter never drops below 1.
                        if (page > 1) page--;
                        ShowUtil.showToast(context, coreInfoModifyRecordBean.getMsg());
                    }
                } else {
                    // A null bean is treated as a failed request, with the same page rollback as a
                    // non-ok response.
                    if (page > 1) page--;
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, CoreInfoModifyRecordBean.class);
    }
}
