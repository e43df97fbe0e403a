/*
 * Shows one reward type's summary totals and a paged list of its records for a date range, fetched
 * from the reward-record endpoint. newInstance packs the type and dates into the arguments,
 * onCreate copies them into fields, and initView builds the pull-to-refresh list around the shared
 * list. The refresh and load-more listeners change page and then call initData, which sends a
 * request for that page. Its showData callback then fills the header labels, appends the records,
 * switches between the list and the empty view, and turns load-more on or off. The page counter
 * and the record list are the state these steps share, and showData can step page back on a failed
 * load-more.
 */
package com.zensavan.supermanager.serviceprovider.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.PlainAlertDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.serviceprovider.homepage.adapter.ServiceProviderCommissionListAdapter;
import com.zensavan.supermanager.serviceprovider.homepage.bean.ServiceProviderCommissionListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceProviderCommissionListFragment extends BaseFragmentMB {
    private TextView tv_time;
    /*总发放次数、总提现次数、总补现次数*/
    private TextView tv_total_provide_num_text, tv_total_provide_num;
    private LinearLayout ll_explain;
    /*总佣金金额、总流水金额、总提现金额、总补现金额*/
    private TextView tv_total_amount_text, tv_total_amount;
    /*说明*/
    private ImageView iv_explain;
    private View view_line;
    /*老板采购佣金、服务产品佣金*/
    private TextView tv_boss_purchase_amount_text, tv_boss_purchase_amount,
            tv_service_product_amount_text, tv_service_product_amount;
    private LinearLayout ll_boss_purchase_service_product;

    private TextView tv_default;
    private LinearLayout ll_default;
    private SmartRefreshLayout refresh;
    private RecyclerView rv_list;

    private ServiceProviderCommissionListAdapter adapter;

    /*0佣金、6销售分佣、2流水分润、4提现明细、5补现明细*/
    private String rewardType;/*汇总类型*/
    /**
     * These defaults are replaced in onCreate whenever arguments exist, and a caller passing null
     * to newInstance leaves them null; initData treats null the same as empty.
     */
    private String startDate = "", endDate = "";
    /**
     * page is 1-based and rows is the fixed page size sent as "rows"; together they also decide in
     * showData whether another page may exist.
     */
    private int page = 1, rows = 20;
    /**
     * Records from every loaded page pile up here and are changed in place, then the adapter is
     * notified, so the field is never reassigned.
     */
    private List<ServiceProviderCommissionListBean.CommissionList> list = new ArrayList<>();

    /**
     * All three values go into the argument bundle rather than fields, so they come back through
     * onCreate when the system re-creates the fragment.
     */
    public static ServiceProviderCommissionListFragment newInstance(String rewardType,
                                                                    String startDate, String endDate) {
        ServiceProviderCommissionListFragment fragment = new ServiceProviderCommissionListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rewardType", rewardType);
        bundle.putString("startDate", startDate);
        bundle.putString("endDate", endDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_provider_commission_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            rewardType = getArguments().getString("rewardType");
            startDate = getArguments().getString("startDate");
            endDate = getArguments().getString("endDate");
        }
    }

    @Override
    protected void initView(View view) {
        tv_time = view.findViewById(R.id.tv_time);
        tv_total_provide_num_text = view.findViewById(R.id.tv_total_provide_num_text);
        tv_total_provide_num = view.findViewById(R.id.tv_total_provide_num);
        ll_explain = view.findViewById(R.id.ll_explain);
        tv_total_amount_text = view.findViewById(R.id.tv_total_amount_text);
        iv_explain = view.findViewById(R.id.iv_explain);
        tv_total_amount = view.findViewById(R.id.tv_total_amount);
        view_line = view.findViewById(R.id.view_line);
        tv_boss_purchase_amount_text = view.findViewById(R.id.tv_boss_purchase_amount_text);
        tv_boss_purchase_amount = view.findViewById(R.id.tv_boss_purchase_amount);
        tv_service_product_amount_text = view.findViewById(R.id.tv_service_product_amount_text);
        tv_service_product_amount = view.findViewById(R.id.tv_service_product_amount);
        ll_boss_purchase_service_product = view.findViewById(R.id.ll_boss_purchase_service_product);
        tv_default = view.findViewById(R.id.tv_default);
        ll_default = view.findViewById(R.id.ll_default);
        refresh = view.findViewById(R.id.refresh);
        // The classic header and footer supply the pull-down and pull-up indicators; load-more
        // starts enabled and is switched off later once a short page shows the end was reached.
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadmore(true);
        rv_list = view.findViewById(R.id.rv_list);

        rv_list.setFocusable(false);
        rv_list.setFocusableInTouchMode(false);
        rv_list.clearFocus();
        // With nested scrolling disabled, the RecyclerView does not pass nested scroll events to
        // its parent. Focus is also cleared so the list does not take focus when the view is laid
        // out.
        rv_list.setNestedScrollingEnabled(false);
        // The adapter gets the same list instance that showData clears and appends to.
        adapter = new ServiceProviderCommissionListAdapter(context, list);
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request because initData reads the current page
                // value.
                ++page;
                initData();
                // The footer is closed after a fixed 1000 ms delay rather than when the response
                // arrives, so the indicator can disappear before a slow request ends.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page to 1 makes showData clear the list before adding the fresh first
                // page. It also makes any in-flight later-page response count as stale.
                page = 1;
                initData();
                refresh.finishRefresh(1000);
            }
        });

        ll_explain.setOnClickListener(v -> {
            // The explanation dialog only opens for type "0", the only type whose showData branch
            // makes the explain icon visible; for any other type a click does nothing.
            if ("0".equals(rewardType)) {
                PlainAlertDialog dialog = new PlainAlertDialog(activity)
                        .title("提示").message("总佣金金额包含销售分佣+流水分润").singleAction(null, new PlainAlertDialog.Action() {
                            @Override
                            public boolean onClick(View view) {
                                // Returning true from the single action is what lets the dialog
                                // close when its button is pressed.
                                return true;
                            }
                        });
                dialog.show();
            }
        });
    }

    @Override
    protected void initData() {
        // The time label shows the all-time text only when both dates are empty or null. If just
        // one is set, it is still joined with the separator, so the other side shows as empty or
        // "null".
        if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
            tv_time.setText("全部时间");
        } else {
            tv_time.setText(startDate + " 至 " + endDate);
        }
        // The page is captured at call time because the listeners may change the field before the
        // response arrives. For example, if a refresh sets page to 1 while a page-3 request is
        // pending, that request still remembers 3.
        final int requestPage = page;
        // The progress bar is hidden at the start of showData before any early return, so a
        // dropped stale response still clears it.
        showProgressBar();
        new OptData<ServiceProviderCommissionListBean>(activity).readData(new QueryData<ServiceProviderCommissionListBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params urlParams = new Urls.Params();
                // The dates are sent as they stand, including empty strings, and the captured
                // requestPage is used instead of the live field.
                urlParams.add("rewardType", rewardType);
                urlParams.add("page", requestPage);
                urlParams.add("rows", rows);
                urlParams.add("startDate", startDate);
                urlParams.add("endDate", endDate);
                String url = Urls.url_main + "/spRewardRecord/selectRewardListForApp";
                return request.request(url, Urls.prepareParams(urlParams, context));
            }

            @Override
            public void showData(ServiceProviderCommissionListBean mInfo) {
                hideProgressBar();
                // A response for a later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                // A failed load-more steps the page back so the same page is asked for again.
                if ((null == mInfo || !mInfo.isok()) && requestPage > 1 && requestPage == page) {
                    --page;
                }
                if (null != mInfo) {
                    if (mInfo.isok()) {
                        // Only a first-page success clears the list. If the request fails, the
                        // list is left alone, so the old rows stay on screen.
                        if (requestPage == 1) {
                            list.clear();
                        }

                        if (null != mInfo.data) {
                            // Each known type sets its own header labels. Types "0" and "6" also
                            // show the boss-purchase and service-product row and the divider, and
                            // the other three hide them. An unlisted type leaves the header as it
                            // was.
                            if ("0".equals(rewardType)) {
                                iv_explain.setVisibility(View.VISIBLE);
                                ll_boss_purchase_service_product.setVisibility(View.VISIBLE);
                                view_line.setVisibility(View.VISIBLE);
                                tv_total_provide_num_text.setText("总发放次数");
                                tv_total_provide_num.setText(StringUtils.checkString(mInfo.data.total, "0"));
                                tv_total_amount_text.setText("总佣金(元)");
                                tv_total_amount.setText(StringUtils.checkString(mInfo.data.sumAmount, "0"));
                                tv_boss_purchase_amount_text.setText("老板采购佣金(元)");
                                tv_boss_purchase_amount.setText(StringUtils.checkString(mInfo.data.gmvAmount, "0"));
                                tv_service_product_amount_text.setText("服务产品佣金(元)");
                                // Unlike the other amounts, serviceAmount is passed without the
                                // "0" second argument.
                                tv_service_product_amount.setText(StringUtils.checkString(mInfo.data.serviceAmount));
                            } else if ("6".equals(rewardType)) {
                                iv_explain.setVisibility(View.GONE);
                                ll_boss_purchase_service_product.setVisibility(View.VISIBLE);
                                view_line.setVisibility(View.VISIBLE);
                                tv_total_provide_num_text.setText("总发放次数");
                                tv_total_provide_num.setText(StringUtils.checkString(mInfo.data.total, "0"));
                                tv_total_amount_text.setText("总销售分佣(元)");
                                tv_total_amount.setText(StringUtils.checkString(mInfo.data.sumAmount, "0"));
                                tv_boss_purchase_amount_text.setText("老板采购分佣(元)");
                                tv_boss_purchase_amount.setText(StringUtils.checkString(mInfo.data.gmvAmount, "0"));
                                tv_service_product_amount_text.setText("服务产品分佣(元)");
                                tv_service_product_amount.setText(StringUtils.checkString(mInfo.data.serviceAmount));
                            } else if ("2".equals(rewardType)) {
                                iv_explain.setVisibility(View.GONE);
                                ll_boss_purchase_service_product.setVisibility(View.GONE);
                                view_line.setVisibility(View.GONE);
                                tv_total_provide_num_text.setText("总发放次数");
                                tv_total_provide_num.setText(StringUtils.checkString(mInfo.data.total, "0"));
                                tv_total_amount_text.setText("总流水金额(元)");
                                tv_total_amount.setText(StringUtils.checkString(mInfo.data.sumAmount, "0"));
                            } else if ("4".equals(rewardType)) {
                                iv_explain.setVisibility(View.GONE);
                                ll_boss_purchase_service_product.setVisibility(View.GONE);
                                view_line.setVisibility(View.GONE);
                                tv_total_provide_num_text.setText("总提现次数");
                                tv_total_provide_num.setText(StringUtils.checkString(mInfo.data.total, "0"));
                                tv_total_amount_text.setText("总提现金额(元)");
                                tv_total_amount.setText(StringUtils.checkString(mInfo.data.sumAmount, "0"));
                            } else if ("5".equals(rewardType)) {
                                iv_explain.setVisibility(View.GONE);
                                ll_boss_purchase_service_product.setVisibility(View.GONE);
                                view_line.setVisibility(View.GONE);
                                tv_total_provide_num_text.setText("总补现次数");
                                tv_total_provide_num.setText(StringUtils.checkString(mInfo.data.total, "0"));
                                tv_total_amount_text.setText("总补现金额(元)");
                                tv_total_amount.setText(StringUtils.checkString(mInfo.data.sumAmount, "0"));
                            }

                            List<ServiceProviderCommissionListBean.CommissionList> tLists = mInfo.data.rewardList;
                            // A null or empty rewardList adds nothing, so a first page with no
                            // records leaves the list empty and shows the default view below.
                            if (null != tLists && !tLists.isEmpty()) {
                                list.addAll(tLists);
                            }

                            adapter.notifyDataSetChanged();

                            if (list.isEmpty()) {
                                rv_list.setVisibility(View.GONE);
                                ll_default.setVisibility(View.VISIBLE);
                                // The empty-state text follows the same type codes as the header.
                                // For an unlisted type the default text is not set.
                                if ("0".equals(rewardType)) {
                                    tv_default.setText("暂无佣金明细");
                                } else if ("6".equals(rewardType)) {
                                    tv_default.setText("暂无销售分佣");
                                } else if ("2".equals(rewardType)) {
                                    tv_default.setText("暂无流水分润");
                                } else if ("4".equals(rewardType)) {
                                    tv_default.setText("暂无提现明细");
                                } else if ("5".equals(rewardType)) {
                                    tv_default.setText("暂无补现明细");
                                }
                            } else {
                                rv_list.setVisibility(View.VISIBLE);
                                ll_default.setVisibility(View.GONE);
                            }

                            // Load-more stays on only while the list holds a full set of pages.
                            // For example, with rows 20 and page 2, 40 records keep it on, while
                            // 35 mean the last page was short, so it is turned off.
                            if (list.size() >= page * rows) {
                                refresh.setEnableLoadmore(true);
                            } else {
                                refresh.setEnableLoadmore(false);
                            }
                        }
                    } else {
                        // A reply the server marks as not ok shows the server's message. A null
                        // reply shows a fixed failure text instead, and in both cases the list and
                        // header stay unchanged.
                        ShowUtil.showToast(context, mInfo.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "佣金明细请求失败");
                }
            }
        }, ServiceProviderCommissionListBean.class);
    }
}
