/*
 * Shows a paged, pull-to-refresh list of platform companies. The check on
 * ManagerApplication.loginUser.empCompanyType picks the request. "0" uses getPTListData, which
 * also sends orgCode and an empty isptlist. Any other value uses getPTListDataForZB against a
 * second endpoint. Both send the "ptname" extra as org_name, share list, page, rows, pageRecode
 * and the adapter, and handle results the same way. abPullToRefreshView holds the list;
 * abPullToRefreshView2 is swapped in by visibility when there is nothing to show, and it only
 * supports pulling down to retry.
 */
package com.zensavan.supermanager.homepage.fuwuchaxun;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.Util;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fuwuchaxun.adapter.FuwuchaxunPingtaicompanyListAdapter;
import com.zensavan.supermanager.homepage.fuwuchaxun.bean.VipBean;
import com.zensavan.supermanager.homepage.fuwuchaxun.bean.PlatListBean;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 服务查询——平台公司查询界面
 */
public class FuwuchaxunPinTaiCompanySearchActivity extends BaseManagerActivity {

    /**全局Log标记*/
    private static final  String TAG = FuwuchaxunPinTaiCompanySearchActivity.class.getSimpleName();

    //界面公共头
    private Header header;
    //界面传值
    private Intent intent;
    //组织编码
    private String orgCode;
    //平台公司列表ListView
    private ListView listview_fuwuchaxun_pingtaicompany;
    /**
     * Wraps the list view and drives both the header refresh and the footer load-more.
     */
    private AbPullToRefreshView abPullToRefreshView;
    /**
     * Empty-state view, shown instead of abPullToRefreshView when there is no network or a refresh
     * brings no rows or an error.
     */
    private AbPullToRefreshView abPullToRefreshView2;
    //适配器
    private FuwuchaxunPingtaicompanyListAdapter adapter;
    //数据源列表
    private ArrayList<PlatListBean.PlatList> list = new ArrayList<PlatListBean.PlatList>();
    //第几页
    private int page = 1;
    //页面大小
    private int rows = 15;
    //用于判断数据有没有加载完毕,默认为0，没有完毕，page++；否则page不变；
    private int pageRecode = 0;

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("平台公司");//初始化头部

        intent = getIntent();
        // Falling back to an empty string means orgxzcode is never put into the request map as
        // null.
        if (intent.getStringExtra("orgCode") != null) {
            orgCode = intent.getStringExtra("orgCode");
        } else {
            orgCode = "";
        }

        // initData and the request callbacks use these fields, so they must be bound before a
        // request starts.
        listview_fuwuchaxun_pingtaicompany = (ListView)findViewById(R.id.listview_fuwuchaxun_pingtaicompany);
        abPullToRefreshView = (AbPullToRefreshView)findViewById(R.id.abPullToRefreshView);
        abPullToRefreshView2 = (AbPullToRefreshView)findViewById(R.id.abPullToRefreshView2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_fuwuchaxun_pingtaicompanysearchlist;
    }

    @Override
    protected void setListener() {
        /**下拉刷新*/
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
                if (Util.isNet(FuwuchaxunPinTaiCompanySearchActivity.this)) {
                    // Resetting both values clears the end-of-data state left by an empty or
                    // failed load-more, so the next load-more asks for page 2.
                    page = 1;
                    pageRecode = 0;

                    // This is the same account-type branch as initData, so a refresh hits the
                    // endpoint that loaded the first page as long as empCompanyType is unchanged.
                    if (ManagerApplication.loginUser.empCompanyType.equals("0")) {
                        getPTListData(true);
                    } else {
                        getPTListDataForZB(true);
                    }

                    // The refresh indicator is closed right after the request is started, not from
                    // showData; the progress bar from showProgressBar covers the wait.
                    abPullToRefreshView.onHeaderRefreshFinish();
                } else {
                    abPullToRefreshView.onHeaderRefreshFinish();
                }
            }
        });

        /**上拉加载*/
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
                if (Util.isNet(FuwuchaxunPinTaiCompanySearchActivity.this)) {
                    // Page only advances while pageRecode is 0. After the last page, e.g. page 3
                    // comes back empty, page stays 3 and every later pull asks for page 3 again
                    // until a header refresh or a non-empty load-more resets it.
                    if (pageRecode == 0) {
                        page++;
                    }
                    // Load-more uses the same branch, so page numbers continue on the endpoint
                    // used by the refresh.
                    if (ManagerApplication.loginUser.empCompanyType.equals("0")) {
                        getPTListData(false);
                    } else {
                        getPTListDataForZB(false);
                    }
                    abPullToRefreshView.onFooterLoadFinish();
                } else {
                    abPullToRefreshView.onFooterLoadFinish();
                }
            }
        });

        /**下拉刷新*/
        abPullToRefreshView2.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
                @Override
                public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
                    // The parameter shadows the field, so onHeaderRefreshFinish here finishes
                    // abPullToRefreshView2, the view that fired the event.
                    if (Util.isNet(FuwuchaxunPinTaiCompanySearchActivity.this)) {
                        page = 1;
                        pageRecode = 0;
                        if (ManagerApplication.loginUser.empCompanyType.equals("0")) {
                            getPTListData(true);
                        } else {
                            getPTListDataForZB(true);
                        }
                        abPullToRefreshView.onHeaderRefreshFinish();
                    } else {
                        abPullToRefreshView.onHeaderRefreshFinish();
                    }
                }
        });

        /**上拉加载*/
        abPullToRefreshView2.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
                @Override
                public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
                    // Load-more is off on the empty-state view: the footer closes with no request
                    // and page is left untouched.
                    abPullToRefreshView.onFooterLoadFinish();
                }
        });
    }

    @Override
    protected void initData() {
        // With no network no request is sent and only the empty-state view is shown; a pull-down
        // on it retries.
        if (Util.isNet(this)) {
            if (ManagerApplication.loginUser.empCompanyType.equals("0")) {
                getPTListData(true);
            } else {
                getPTListDataForZB(true);
            }
        } else {
            abPullToRefreshView2.setVisibility(View.VISIBLE);
            abPullToRefreshView.setVisibility(View.GONE);
        }
    }


    /**
     * 平台公司列表数据
     * @param isRefresh 是否是刷新，true 刷新；false 加载更多
     */
    public void getPTListData(final boolean isRefresh) {
        // callData builds and sends the request, and showData handles the parsed VipBean. On
        // refresh, non-empty rows replace list, while empty rows or an error show the empty-state
        // view. On load-more, rows are appended and pageRecode is set to 0. Empty rows or an error
        // set pageRecode to 1, so page stops advancing. A null result changes neither list nor
        // pageRecode.
        showProgressBar();
        new OptData<VipBean>(this).readData(new QueryData<VipBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<>();
                values.put("userid", ManagerApplication.loginUser.userid);//用户ID
                values.put("orgxzcode", orgCode);//组织编码
                // isptlist is always sent as an empty string.
                values.put("isptlist", "");//是否是平台公司：空字符串
                values.put("org_name", getIntent().getStringExtra("ptname"));//平台公司名称
                // page is read when callData runs, so it carries what the listener set just before
                // the call. For example, after two successful load-mores it sends page 3 with rows
                // 15.
                values.put("page", page);
                values.put("rows",rows);
                Log.d(TAG, "###"+"总部账号--平台公司列表请求参数"+
                        "###地址:"+ "https://api.example/hsm/serRecord/queryPlatCompanyList"+"参数:"+ Urls.setdatasForDebug(values,FuwuchaxunPinTaiCompanySearchActivity.this));
                // The response string returned here is what this QueryData gives back to readData,
                // which was called with VipBean.class as the target type.
                return httpNetRequest.connects(Urls.url_pingtai_name_list, Urls.setdatas(values,FuwuchaxunPinTaiCompanySearchActivity.this));
            }

            @Override
            public void showData(VipBean t) {
                hideProgressBar();
                // The list view is shown before the result is checked; the branches below switch
                // back to the empty-state view when there is nothing to list.
                abPullToRefreshView2.setVisibility(View.GONE);
                abPullToRefreshView.setVisibility(View.VISIBLE);
                if (isRefresh) {
                    if (t != null) {
                        if (t.isok()) {
                            if (null != t.data && t.data.rows.size() > 0) {
                                // Clearing and refilling in place keeps the same list instance the
                                // adapter was built with, so notifyDataSetChanged is enough after
                                // the first load.
                                list.clear();
                                list.addAll(t.data.rows);
                                // The adapter is created on the first non-empty result, from
                                // either a refresh or a load-more, and is reused after that.
                                if (adapter == null) {
                                    adapter = new FuwuchaxunPingtaicompanyListAdapter(FuwuchaxunPinTaiCompanySearchActivity.this, list);
                                    listview_fuwuchaxun_pingtaicompany.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty refresh leaves the previous rows in list; they are only
                                // hidden by the visibility swap.
                                abPullToRefreshView2.setVisibility(View.VISIBLE);
                                abPullToRefreshView.setVisibility(View.GONE);
                            }
                        } else {
                            ShowUtil.showToast(FuwuchaxunPinTaiCompanySearchActivity.this, t.getMsg());
                            abPullToRefreshView2.setVisibility(View.VISIBLE);
                            abPullToRefreshView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (t != null) {
                        if (t.isok()) {
                            if (null != t.data && t.data.rows.size() > 0 ) {
                                list.addAll(t.data.rows);
                                // A non-empty page clears the end-of-data marker, so the next pull
                                // advances page again.
                                pageRecode = 0;
                                if (adapter == null) {
                                    adapter = new FuwuchaxunPingtaicompanyListAdapter(FuwuchaxunPinTaiCompanySearchActivity.this, list);
                                    listview_fuwuchaxun_pingtaicompany.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (null == t.data || t.data.rows.size() == 0) {
                                ShowUtil.showToast(FuwuchaxunPinTaiCompanySearchActivity.this, getResources().getString(R.string.ht_loading_tip));
                                pageRecode = 1;
                            } else {
                                ShowUtil.showToast(FuwuchaxunPinTaiCompanySearchActivity.this, t.getMsg());
                                pageRecode = 1;
                            }
                        } else {
                            ShowUtil.showToast(FuwuchaxunPinTaiCompanySearchActivity.this, t.getMsg());
                            // A server error on load-more also sets the marker, so the next pull
                            // retries the same page number instead of skipping it.
                            pageRecode = 1;
                        }
                    }
                }
            }
        }, VipBean.class);
    }

    /**
     * 平台公司列表数据
     * @param isRefresh 是否是刷新，true 刷新；false 加载更多
     */
    public void getPTListDataForZB(final boolean isRefresh) {
        // The flow matches getPTListData. Only the request differs: it has no orgxzcode or
        // isptlist and goes to Urls.url_fuwuchaxun_fenbulist.
        showProgressBar();
        new OptData<VipBean>(this).readData(new QueryData<VipBean>() {

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> values = new HashMap<>();
                values.put("userid", ManagerApplication.loginUser.userid);//用户ID
                // org_name comes straight from the "ptname" extra and may be null if the extra is
                // absent; orgCode gets a fallback, but this value does not.
                values.put("org_name", getIntent().getStringExtra("ptname"));//平台公司名称
                values.put("page", page);
                values.put("rows",rows);
                Log.d(TAG, "###"+"分部账号--平台公司列表请求参数"+
                        "###地址:"+ "https://api.example/hsm/serRecord/queryFenBuOrPlatList"+"参数:"+ Urls.setdatasForDebug(values,FuwuchaxunPinTaiCompanySearchActivity.this));
                return httpNetRequest.connects(Urls.url_fuwuchaxun_fenbulist, Urls.setdatas(values,FuwuchaxunPinTaiCompanySearchActivity.this));
            }

            @Override
            public void showData(VipBean t) {
                hideProgressBar();
                abPullToRefreshView2.setVisibility(View.GONE);
                abPullToRefreshView.setVisibility(View.VISIBLE);
                if (isRefresh) {
                    if (t != null) {
                        if (t.isok()) {
                            // A refresh replaces rows only when the page is non-empty, the same
                            // rule as in getPTListData.
                            if (null != t.data && t.data.rows.size() > 0) {
                                list.clear();
                                list.addAll(t.data.rows);
                                if (adapter == null) {
                                    adapter = new FuwuchaxunPingtaicompanyListAdapter(FuwuchaxunPinTaiCompanySearchActivity.this, list);
                                    listview_fuwuchaxun_pingtaicompany.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                abPullToRefreshView2.setVisibility(View.VISIBLE);
                                abPullToRefreshView.setVisibility(View.GONE);
                            }
                        } else {
                            ShowUtil.showToast(FuwuchaxunPinTaiCompanySearchActivity.this, t.getMsg());
                            abPullToRefreshView2.setVisibility(View.VISIBLE);
                            abPullToRefreshView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (t != null) {
                        if (t.isok()) {
                            if (null != t.data && t.data.rows.size() > 0 ) {
                                // Appended rows go into the shared list, so rows fetched earlier
                                // through getPTListData stay above them in the same adapter.
                                list.addAll(t.data.rows);
                                pageRecode = 0;
                                if (adapter == null) {
                                    adapter = new FuwuchaxunPingtaicompanyListAdapter(FuwuchaxunPinTaiCompanySearchActivity.this, list);
                                    listview_fuwuchaxun_pingtaicompany.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (null == t.data || t.data.rows.size() == 0) {
                                ShowUtil.showToast(FuwuchaxunPinTaiCompanySearchActivity.this, getResources().getString(R.string.ht_loading_tip));
                                // Same end-of-data marker as in getPTListData. A header refresh
                                // or a non-empty load-more sets pageRecode back to 0.
                                pageRecode = 1;
                            } else {
                                ShowUtil.showToast(FuwuchaxunPinTaiCompanySearchActivity.this, t.getMsg());
                                pageRecode = 1;
                            }
                        } else {
                            // As in getPTListData, a null response skips every branch: the
                            // progress bar hides, the list view stays shown, and pageRecode keeps
                            // its value.
                            ShowUtil.showToast(FuwuchaxunPinTaiCompanySearchActivity.this, t.getMsg());
                            pageRecode = 1;
                        }
                    }
                }
            }
        }, VipBean.class);
    }



}
