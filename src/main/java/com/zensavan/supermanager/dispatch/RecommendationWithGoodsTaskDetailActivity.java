/*
 * Shows the goods recommended for one customer as a paged, pull-to-refresh list and opens a share
 * screen for a tapped product. initView reads custCode and custName from the launching intent and
 * binds the adapter to the list field. The refresh and load-more callbacks set page and call
 * initData. initData posts custCode, page and rows to the goods-recommendation list endpoint, and
 * its showData callback appends or replaces rows. On a failed page load, showData moves page back
 * by one so that the next load-more asks for the same page again. The lifecycle overrides only
 * wrap the superclass calls with NBS tracing hooks.
 */
package com.zensavan.supermanager.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.dispatch.adapter.RecommendationWithGoodsTaskDetailAdapter;
import com.zensavan.supermanager.dispatch.bean.RecommendationWithGoodsTaskDetailBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class RecommendationWithGoodsTaskDetailActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private Header header;
    private RecyclerView rv_list;
    private SmartRefreshLayout refresh;
    private RecommendationWithGoodsTaskDetailAdapter adapter;
    /**
     * The adapter holds this same list, so rows are cleared and added in place.
     */
    private List<RecommendationWithGoodsTaskDetailBean.ProductList> list = new ArrayList<>();
    /**
     * page is 1-based and is only changed by the refresh and load-more listeners and by the
     * rollback in showData; rows is the fixed page size sent with every request.
     */
    private int page = 1;
    private int rows = 20;
    /**
     * Defaults to an empty string, so a missing extra still sends a custCode parameter, just with
     * no value.
     */
    private String custCode = "";

    @Override
    protected void initView() {
        header = new Header(this, this);

        if(!TextUtils.isEmpty(getIntent().getStringExtra("custCode")))
            custCode = getIntent().getStringExtra("custCode");
        // The title bar is set only when a name was passed; otherwise the header keeps its default
        // title.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("custName")))
            header.initNaviBar(getIntent().getStringExtra("custName"));

        rv_list = findViewById(R.id.rv_list);

        refresh = findViewById(R.id.refresh);
        refresh = findViewById(R.id.refresh);
        // Both gestures start enabled; showData later switches load-more off once a page comes
        // back short.
        refresh.setEnableLoadmore(true);
        refresh.setEnableRefresh(true);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));

        adapter = new RecommendationWithGoodsTaskDetailAdapter(context, list);
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        //刷新
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Advancing page before initData makes the request ask for the next page; if that
                // request fails, showData winds the counter back.
                page++;
                initData();
                // The spinner is closed after a fixed 1000 ms delay, not when the response
                // arrives, so it can disappear before or after the data shows.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes showData clear the list before adding the fresh rows.
                page = 1;
                initData();
                refresh.finishRefresh(1000);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener<RecommendationWithGoodsTaskDetailBean.ProductList> () {
            @Override
            public void onClick(View view, int position, RecommendationWithGoodsTaskDetailBean.ProductList bean) {
                Intent intent = new Intent(context, RecommendationWithGoodsTaskProductShareActivity.class);
                // The whole product row is passed as one extra, so ProductList must be Parcelable
                // or Serializable for this putExtra overload to apply.
                intent.putExtra("detail", bean);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // requestPage freezes the page this call asks for. It is what is sent, and it lets
        // showData drop a reply for a page beyond the current counter, which happens after a
        // refresh has reset page to 1.
        final int requestPage = page;
        showProgressBar();
        new OptData<RecommendationWithGoodsTaskDetailBean>(RecommendationWithGoodsTaskDetailActivity.this).readData(new QueryData<RecommendationWithGoodsTaskDetailBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params urlParams = new Urls.Params();
                urlParams.add("custCode", custCode);
                urlParams.add("page", requestPage);
                urlParams.add("rows", rows);
                String url_ = Urls.url_main + "/recommend/goodsRecommendList";
                return httpNetRequest.request(url_, Urls.prepareParams(urlParams, context));
            }

            @Override
            public void showData(RecommendationWithGoodsTaskDetailBean recommendationWithGoodsTaskDetailBean) {
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                if (recommendationWithGoodsTaskDetailBean != null) {
                    if (recommendationWithGoodsTaskDetailBean.isok()) {
                        // The adapter is not notified here; the notifyDataSetChanged below reports
                        // the clear together with the new rows.
                        if (requestPage == 1) {
                            list.clear();
                        }
                        if (recommendationWithGoodsTaskDetailBean.data != null) {
                            List<RecommendationWithGoodsTaskDetailBean.ProductList> list_temple = recommendationWithGoodsTaskDetailBean.data.rows;
                            if (list_temple != null && !list_temple.isEmpty()) {
                                list.addAll(list_temple);
                            }
                            adapter.notifyDataSetChanged();
                            // Load-more stays on only if the list holds at least page × rows
                            // items. With rows 20 and page 3, 60 items keep it on; 55 mean the
                            // last page was short and it turns off.
                            if (list.size() >= (page * rows)) {
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }
                        }
                    } else {
                        // Rolling back keeps page equal to the last page that loaded. Example:
                        // loading page 3 fails, page drops to 2, and the next load-more asks for
                        // page 3 again. Page 1 is never decremented.
                        if (page > 1) {
                            page--;
                        }
                        ShowUtil.showToast(context, recommendationWithGoodsTaskDetailBean.getMsg());
                    }
                } else {
                    // A null bean gets the same rollback as a server-side failure, followed by a
                    // fixed failure toast.
                    if (page > 1) {
                        page--;
                    }
                    ShowUtil.showToast(context, "带货推荐任务详情请求失败");
                }
            }
        }, RecommendationWithGoodsTaskDetailBean.class);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain rv_list and refresh, because initView looks both up by id
        // without a null check.
        return R.layout.activity_recommendation_with_goods_task_detail;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the base class's initView and setListener
        // calls fall inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
