/*
 * Shows a paged list of credit records for one audit status and routes taps on them to draft
 * editing, detail view, draft deletion or payment-proof submission. newInstance stores the status
 * in the arguments and onCreate reads it back. initView builds the refresh layout and the adapter
 * over the list field, and setListener wires up pull-to-refresh, load-more and item clicks.
 * initData is the single fetch path: it snapshots page, requests that page, and on success either
 * replaces the list (page 1) or appends to it. Deleting a draft, and any OK result from a started
 * activity, reset page to 1 and fetch again.
 */
package com.zensavan.supermanager.homepage.financecredit.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnChildItemClickListener;
import com.zensavan.common.utils.PlainAlertDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.financecredit.CommitFinanceCreditActivity;
import com.zensavan.supermanager.homepage.financecredit.FinanceCreditDetailActivity;
import com.zensavan.supermanager.homepage.financecredit.PaymentCertificateActivity;
import com.zensavan.supermanager.homepage.financecredit.adapter.FinanceCreditListAdapter;
import com.zensavan.supermanager.homepage.financecredit.bean.FinanceCreditListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FinanceCreditListFragment extends BaseFragmentMB {

    /**
     * Filter sent with every list request; 0 is sent as an empty string instead of a number.
     */
    private int auditStatus;

    /**
     * Request codes let onActivityResult tell the payment-proof screen from the draft editor; both
     * lead to the same reload.
     */
    private static final int SUBMIT_DFKZM_REQUESTCODE = 100;
    private static final int SAVE_DRAFT_REQUESTCODE = 101;

    private SmartRefreshLayout refresh;
    private RecyclerView rv_financecredit_list;
    private FinanceCreditListAdapter adapter;
    private List<FinanceCreditListBean.DataBean.CommodityBean> list = new ArrayList<>();
    /**
     * One-based page index: load-more advances it, refreshes and reloads reset it, and a failed
     * request steps it back.
     */
    private int page = 1;
    /**
     * Page size, also used to judge whether another page may exist.
     */
    private int rows = 20;
    private LinearLayout ll_default;

    public static FinanceCreditListFragment newInstance(int auditStatus) {
        Bundle args = new Bundle();
        args.putInt("auditStatus",auditStatus);
        FinanceCreditListFragment fragment = new FinanceCreditListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null){
            // Without arguments, auditStatus keeps its default of 0, which sends the unfiltered
            // request.
            auditStatus = arguments.getInt("auditStatus");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_financecredit;
    }


    @Override
    protected void initView(View view) {
        refresh = view.findViewById(R.id.refresh);
        refresh.setEnableLoadmore(true);//开启加载
        refresh.setEnableRefresh(true);//开启刷新
        refresh.setRefreshHeader(new ClassicsHeader(context));
        // initData later switches load-more off once a page comes back short.
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        rv_financecredit_list = view.findViewById(R.id.rv_financecredit_list);
        adapter = new FinanceCreditListAdapter(context, list);
        rv_financecredit_list.setAdapter(adapter);
        ll_default = view.findViewById(R.id.ll_default);
    }

    @Override
    protected void setListener() {
        refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page advances before the request, so the request asks for the next page; it is
                // rolled back if the request fails.
                page++;
                initData();
                // finishLoadmore(1000) stops the footer after a fixed delay that does not depend
                // on the request, so the spinner can stop before the data arrives.
                refresh.finishLoadmore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                initData();
                refresh.finishRefresh(1000);
            }
        });

        adapter.setOnItemClickListener(new OnChildItemClickListener<FinanceCreditListBean.DataBean.CommodityBean>() {
            @Override
            public void onClick(View v, int type, FinanceCreditListBean.DataBean.CommodityBean data, String tag) {
                // Tag 1 is a tap on the item body, and records with an empty auditstatus ignore
                // it. Status "7" reopens the draft editor for a result; any other status opens the
                // detail screen.
                if("1".equals(tag)){
                    if(!TextUtils.isEmpty(data.auditstatus)){
                        if("7".equals(data.auditstatus)){
                            //草稿
                            Intent intent = new Intent(context, CommitFinanceCreditActivity.class);
                            // Without a creditid, the screen is started with no id extra.
                            if(!TextUtils.isEmpty(data.creditid)){
                                intent.putExtra("creditid",data.creditid);
                            }
                            startActivityForResult(intent, SAVE_DRAFT_REQUESTCODE);
                        }else{
                            Intent intent = new Intent(context, FinanceCreditDetailActivity.class);
                            if(!TextUtils.isEmpty(data.creditid)){
                                intent.putExtra("creditid",data.creditid);
                            }
                            startActivity(intent);
                        }
                    }
                }else if("2".equals(tag)){
                    // Tag 2 asks for confirmation first; the delete action runs deleteDraft with
                    // this row's creditid.
                    PlainAlertDialog dialog = new PlainAlertDialog(activity).title("确认删除该草稿吗?").actions(null, null, "删除", new PlainAlertDialog.Action() {
                        @Override
                        public boolean onClick(View view) {
                            deleteDraft(data.creditid);
                            return true;
                        }
                    });
                    dialog.show();
                    // VdsAgent is told about the shown dialog for analytics tracking.
                    VdsAgent.showDialog((Dialog) dialog);
                }else if("3".equals(tag)){
                    //提交打款证明
                    Intent intent = new Intent(context, PaymentCertificateActivity.class);
                    intent.putExtra("custname", data.custname);
                    intent.putExtra("creditid", data.creditid);
                    // Existing proof photos are passed on only when paymentStatus is "1" and the
                    // photo list is non-empty; the cast to Serializable needs the list's runtime
                    // type to implement it.
                    if(!TextUtils.isEmpty(data.paymentStatus) && "1".equals(data.paymentStatus) && data.paymentCertificatePhotos != null && !data.paymentCertificatePhotos.isEmpty()){
                        intent.putExtra("image", (Serializable) data.paymentCertificatePhotos);
                    }
                    startActivityForResult(intent, SUBMIT_DFKZM_REQUESTCODE);
                }
            }
        });
    }

    /**
     * Removes one draft on the server. callData builds and sends the request, and showData gets
     * the parsed BaseBean: on success the list reloads from page 1, and otherwise a toast shows
     * the server message or a generic failure.
     */
    public void deleteDraft(final String  creditid){
        showProgressBar();
        new OptData<BaseBean>(activity).readData(new QueryData<BaseBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("creditid", creditid);
                return httpNetRequest.request(Urls.url_main + "/creditAgric/removeCreditById", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BaseBean response) {
                hideProgressBar();
                if (response != null) {
                    if (response.isok()) {
                        page = 1;
                        initData();
                    } else {
                        ShowUtil.showToast(context, response.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "删除草稿失败");
                }
            }
        }, BaseBean.class);
    }

    @Override
    protected void initData() {
        // Captured so that the request and the stale check below use the page this call was made
        // for, even if page changes before the response returns.
        final int requestPage = page;
        showProgressBar();
        new OptData<FinanceCreditListBean>(activity).readData(new QueryData<FinanceCreditListBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("page",requestPage);
                params.add("rows",rows);
                // For example, newInstance(0) requests page=1, rows=20 and an empty auditStatus.
                if(auditStatus == 0){
                    params.add("auditStatus", "");
                }else{
                    params.add("auditStatus", auditStatus);
                }
                return httpNetRequest.request(Urls.url_main + "/creditAgric/queryCreditRecordList", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(FinanceCreditListBean response) {
                hideProgressBar();
                // A later page that arrives after a refresh is dropped.
                if (requestPage > page) {
                    return;
                }
                if(response != null){
                    if(response.isok()){
                        // A successful page 1 replaces the list, so refreshes and reloads after a
                        // deletion start from empty before rows are added.
                        if(requestPage == 1){
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if(response.data != null){
                            List<FinanceCreditListBean.DataBean.CommodityBean> rows = response.data.rows;
                            if(rows != null && !rows.isEmpty()){
                                list.addAll(rows);
                            }
                            // The refresh layout and the empty placeholder always take opposite
                            // visibilities, based on the merged list and not on this page alone.
                            int refreshVisibility = list.isEmpty() ? View.GONE : View.VISIBLE;
                            refresh.setVisibility(refreshVisibility);
                            VdsAgent.onSetViewVisibility(refresh, refreshVisibility);
                            int defaultVisibility = list.isEmpty() ? View.VISIBLE : View.GONE;
                            ll_default.setVisibility(defaultVisibility);
                            VdsAgent.onSetViewVisibility(ll_default, defaultVisibility);
                            // Load-more stays enabled only while every page so far came back full:
                            // with page 2 and rows 20, 40 items keep it on and 33 turn it off.
                            if(list.size() >= page * FinanceCreditListFragment.this.rows){
                                refresh.setEnableLoadmore(true);
                            }else{
                                refresh.setEnableLoadmore(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        ShowUtil.showToast(context, response.getMsg());
                        // On a server error or a null response, the page that load-more advanced
                        // is stepped back, so the next load-more asks for the same page again;
                        // page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                    }
                }else{
                    ShowUtil.showToast(context, "请求失败");
                    if (page > 1) {
                        page--;
                    }
                }
            }
        }, FinanceCreditListBean.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the list as it is.
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        switch (requestCode){
            // Either returning screen's OK result reloads the list from the first page.
            case SUBMIT_DFKZM_REQUESTCODE://提交打款证明
                page = 1;
                initData();
                break;
            case SAVE_DRAFT_REQUESTCODE://提交草稿，重新填写
                page = 1;
                initData();
                break;
        }
    }
}
