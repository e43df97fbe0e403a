/*
 * Shows collected items of collectiontype "3" as a paged list with pull-to-refresh. initData sends
 * page, rows and the type to queryCollectionList through OptData. showData then appends the
 * returned rows to the shared list, creating the adapter when the list is empty. A header refresh
 * restarts from page 1, a footer load advances the page, and a failed or empty page rolls the page
 * back. The status field decides whether an empty result shows the empty-state panel or a toast.
 */
package com.zensavan.supermanager.my.myshoucang.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.constant.Constantkey;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.activity.CoursesDetailsActivity;
import com.zensavan.supermanager.my.myshoucang.adapter.ShouCangSuperHeadAdapter;
import com.zensavan.supermanager.my.myshoucang.bean.ShouCang;
import com.zensavan.supermanager.my.myshoucang.bean.ShouCangBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SuperHeadFragment extends BaseFragmentMB implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener{
    private ListView lv_peixunzixun;
    /**
     * The page to request, starting at 1. onFooterLoad increments it, and showData decrements it
     * after a failed or empty page, so it settles on the last page that returned rows.
     */
    private int page = 1;
    private int rows = 10;
    /**
     * Records which action started the load: 3 for the first or flagged reload, 0 for a pull-down
     * refresh, 1 for a footer load. Only 3 turns an empty result into the empty-state panel.
     */
    private int status = 3;
    private AbPullToRefreshView abPullToRefreshView; //上拉下拉刷新
    private LinearLayout ll_nopeixuncollection;
    /**
     * Shared by reference with the adapter. When its size is zero, showData builds a new adapter
     * instead of appending.
     */
    private ArrayList<ShouCang> list = new ArrayList<>();
    private ShouCangSuperHeadAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment_peixunzixun;
    }

    @Override
    protected void initView(View fragmentRootView) {
        lv_peixunzixun = (ListView) fragmentRootView.findViewById(R.id.lv_peixunzixun);
        abPullToRefreshView = (AbPullToRefreshView) fragmentRootView.findViewById(R.id.abPullToRefreshView);
        ll_nopeixuncollection = (LinearLayout) fragmentRootView.findViewById(R.id.ll_nopeixuncollection);

    }

    @Override
    protected void setListener() {
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);
        lv_peixunzixun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CoursesDetailsActivity.class);
                intent.putExtra("collegeType", "3");
                // The position indexes list directly, in the same order the adapter shows. The
                // item's businessid is sent as courseID.
                intent.putExtra("courseID", list.get(position).getBusinessid());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        showProgressBar();
        new OptData<ShouCangBean>(getActivity()).readData(new QueryData<ShouCangBean>() {

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("page", page);
                params.put("rows", rows);
                params.put("collectiontype", "3");
                // The params pass through Urls.setdatas before the request. The returned string
                // goes to OptData together with ShouCangBean.class, and showData receives a
                // ShouCangBean.
                return request.connects(Urls.url_main + "/collection/queryCollectionList",
                        Urls.setdatas(params, getActivity()));
            }

            @Override
            public void showData(ShouCangBean result) {
                hideProgressBar();
                // Paging rollback example: a footer load that moved page from 2 to 3 and got a
                // null, failed or empty result sets page back to 2. The next footer load then asks
                // for page 3 again. Page 1 is never decremented.
                if ((result == null || !result.isok() || result.getData() == null || result.getData().getRows() == null
                        || result.getData().getRows().size() == 0) && page > 1) {
                    --page;
                }
                // A null result only hides the progress bar and may roll back the page; no message
                // is shown.
                if (result != null) {
                    if (result.isok()) {
                        if (result.getData() != null) {
                            if (result.getData().getRows() != null
                                    && result.getData().getRows().size() > 0) {
                                abPullToRefreshView.setVisibility(View.VISIBLE);
                                ll_nopeixuncollection.setVisibility(View.GONE);
                                // An empty list means a first load or a load right after a reset,
                                // so a new adapter is created and bound. Otherwise the rows are
                                // appended and the existing adapter is notified.
                                if (list.size() == 0) {
                                    list.addAll(result.getData().getRows());
                                    adapter = new ShouCangSuperHeadAdapter(
                                            getActivity(), list);
                                    lv_peixunzixun.setAdapter(adapter);
                                } else {
                                    list.addAll(result.getData().getRows());
                                    adapter.notifyDataSetChanged();
                                }

                            } else {
                                // With no rows, a first or flagged load hides the list container
                                // and shows ll_nopeixuncollection. A refresh or footer load shows
                                // a no-more-data toast instead.
                                if (status == 3) {
                                    abPullToRefreshView.setVisibility(View.GONE);
                                    ll_nopeixuncollection.setVisibility(View.VISIBLE);
                                } else {
                                    ShowUtil.showToast(getActivity(), "亲，暂无更多数据了");
                                }
                            }
                        } else {
                            // A null data field is handled the same way as an empty row list.
                            if (status == 3) {
                                abPullToRefreshView.setVisibility(View.GONE);
                                ll_nopeixuncollection.setVisibility(View.VISIBLE);
                            } else {
                                ShowUtil.showToast(getActivity(), "亲，暂无更多数据了");
                            }
                        }
                    } else {
                        ShowUtil.showToast(getActivity(), result.getMsg());
                    }
                }
            }
        }, ShouCangBean.class);

    }

    //下拉刷新
    @Override
    public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
        page = 1;
        status = 0;
        // The ListView must learn that the adapter's count dropped before its next layout. If the
        // list were cleared without this notification, ListView would throw IllegalStateException.
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        initData();
        this.abPullToRefreshView.onHeaderRefreshFinish();
    }

    //上拉加载
    @Override
    public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
        // With an empty list, page stays as it is, so a footer load on an empty screen requests
        // the same page again rather than the next one.
        if (list.size() > 0) {
            page++;
        }
        status = 1;
        initData();
        this.abPullToRefreshView.onFooterLoadFinish();
    }

    @Override
    public void onResume() {

        // When the flag is set, the list reloads from page 1. The flag is then cleared so later
        // resumes skip the reload. status is reset to 3 as for the first load.
        if (Constantkey.isUpDataTrainCollectionList) {
            page = 1;
            status = 3;
            // Cleared and notified for the same reason as in onHeaderRefresh, before the new
            // request is made.
            list.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            initData();
            Constantkey.isUpDataTrainCollectionList = false;
        }
        super.onResume();
    }
}
