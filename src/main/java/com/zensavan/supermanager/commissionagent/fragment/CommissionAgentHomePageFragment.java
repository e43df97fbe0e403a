/*
 * Builds the commission agent home screen: a greeting with the settled-day count, a KPI block, a
 * grid of commonly used functions and a list of all functions. initView binds each RecyclerView to
 * an adapter over one of the list fields. setListener then attaches refresh and click handlers to
 * those same views and adapters, so it relies on initView having run first. initData and every
 * pull-to-refresh fire the three requests getMyAgentInfo, getCommonFunctions and getAllFunctions,
 * and each one refills its list in place and notifies its adapter. Three entry points open
 * MyApplicationActivity with request code 100, and a successful return reloads only the common
 * functions.
 */
package com.zensavan.supermanager.commissionagent.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.bean.HomePageKpiBean;
import com.zensavan.supermanager.commissionagent.fragment.adapter.MyAgentInfoAdapter;
import com.zensavan.supermanager.commissionagent.homepage.GoCommissionPoolsActivity;
import com.zensavan.supermanager.commissionagent.homepage.MemberPoolActivity;
import com.zensavan.supermanager.commissionagent.homepage.MyLayInfoActivity;
import com.zensavan.supermanager.fragment.HomePageJumpUtils;
import com.zensavan.supermanager.fragment.adapter.AllFunctionsAdapter;
import com.zensavan.supermanager.fragment.adapter.CommonFunctionsAdapter;
import com.zensavan.supermanager.fragment.bean.AllFunctionsBean;
import com.zensavan.supermanager.fragment.bean.CommonFunctionsBean;
import com.zensavan.supermanager.fragment.bean.PermissionList;
import com.zensavan.supermanager.homepage.myapplication.MyApplicationActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CommissionAgentHomePageFragment extends BaseFragmentMB {
    private TextView tv_settled_days;
    private SmartRefreshLayout refresh;
    private LinearLayout ll_my_agent_info;
    private TextView tv_kpi_title;
    private RecyclerView rv_my_agent_info;
    private MyAgentInfoAdapter myAgentInfoAdapter;
    /**
     * Backing list for myAgentInfoAdapter, replaced in place by getMyAgentInfo with the server's
     * businessKpiList.
     */
    private List<HomePageKpiBean.Kpi> my_agent_info_list = new ArrayList<>();

    private TextView tv_manage;
    private View view_common_functions_line;
    private LinearLayout ll_add_common_functions;
    private RecyclerView rv_common_functions;
    private CommonFunctionsAdapter commonFunctionsAdapter;
    /**
     * Backing list for commonFunctionsAdapter; after the server entries it may hold one extra
     * trailing entry named "添加" that acts as an add tile.
     */
    private List<PermissionList> usedPermissionLists = new ArrayList<>();

    private RecyclerView rv_all_functions;
    private AllFunctionsAdapter allFunctionsAdapter;
    /**
     * Backing list for allFunctionsAdapter, holding the data list of the permission type response.
     */
    private List<AllFunctionsBean.DataBean> permissionTypeLists = new ArrayList<>();

    public static CommissionAgentHomePageFragment newInstance() {
        return new CommissionAgentHomePageFragment();
    }

    @Override
    protected void initView(View v) {
        tv_settled_days =  (TextView)v.findViewById(R.id.tv_settled_days);
        refresh = (SmartRefreshLayout) v.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        // Only pull-down refresh is enabled below; load-more is switched off, so the footer
        // configured here is not used for paging.
        refresh.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadmore(false);

        ll_my_agent_info = (LinearLayout) v.findViewById(R.id.ll_my_agent_info);
        tv_kpi_title =  (TextView)v.findViewById(R.id.tv_kpi_title);
        rv_my_agent_info = (RecyclerView) v.findViewById(R.id.rv_my_agent_info);

        // The requests below update my_agent_info_list in place and then notify this adapter,
        // which was given that same list here; the other two adapters are handled the same way.
        myAgentInfoAdapter = new MyAgentInfoAdapter(context, my_agent_info_list);
        rv_my_agent_info.setAdapter( myAgentInfoAdapter);

        tv_manage =  (TextView)v.findViewById(R.id.tv_manage);
        view_common_functions_line = v.findViewById(R.id.view_common_functions_line);
        ll_add_common_functions = (LinearLayout) v.findViewById(R.id.ll_add_common_functions);
        rv_common_functions =  (RecyclerView)v.findViewById(R.id.rv_common_functions);
        rv_common_functions.setFocusableInTouchMode(false);
        rv_common_functions.setFocusable(false);
        rv_common_functions.clearFocus();
        rv_common_functions.setNestedScrollingEnabled(false);//禁止滑动

        commonFunctionsAdapter = new CommonFunctionsAdapter(context, usedPermissionLists);
        rv_common_functions.setAdapter( commonFunctionsAdapter);

        rv_all_functions = (RecyclerView)v. findViewById(R.id.rv_all_functions);
        rv_all_functions.setFocusableInTouchMode(false);
        rv_all_functions.setFocusable(false);
        rv_all_functions.clearFocus();
        rv_all_functions.setNestedScrollingEnabled(false);//禁止滑动

        allFunctionsAdapter = new AllFunctionsAdapter(context, permissionTypeLists);
        rv_all_functions.setAdapter(allFunctionsAdapter);
    }

    @Override
    protected void setListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getMyAgentInfo();//我的代理商信息
                getCommonFunctions();//常用应用
                getAllFunctions();//全部应用

                // finishRefresh(1000) closes the refresh header after a 1000 ms delay. It does not
                // wait for the three requests, which finish on their own.
                refresh.finishRefresh(1000);

            }
        });

        myAgentInfoAdapter.setOnItemClickListener(new OnItemClickListener<HomePageKpiBean.Kpi>() {
            @Override
            public void onClick(View v, int position, HomePageKpiBean.Kpi object) {
                // Symbols are matched as exact strings. An empty symbol, or one outside the three
                // codes below, makes the tap do nothing.
                if(!TextUtils.isEmpty(object.symbol)){
                    //110201 会员池（产品标识）
                    if("110201".equals(object.symbol)){
                        Intent intent = new Intent(context, MemberPoolActivity.class);
                        startActivity(intent);
                    }else if("110202".equals(object.symbol)){
                        //110202	会员我的（产品标识）
                        Intent intent = new Intent(context, MyLayInfoActivity.class);
                        // Only this target receives the "status" extra, with the string value "1".
                        intent.putExtra("status", "1");
                        startActivity(intent);
                    }else if("110203".equals(object.symbol)){
                        //110203	转入公海（产品标识）
                        Intent intent = new Intent(context, GoCommissionPoolsActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        // This layout, tv_manage and the add tile all launch with request code 100, which
        // onActivityResult turns into a reload of the common functions.
        ll_add_common_functions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(context, MyApplicationActivity.class);
                    startActivityForResult(intent, 100);

            }
        });
        tv_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyApplicationActivity.class);
                startActivityForResult(intent, 100);
            }
        });

        commonFunctionsAdapter.setOnItemClickListener(new OnItemClickListener<PermissionList>() {
            @Override
            public void onClick(View v, int position, PermissionList object) {
                // The add tile appended by getCommonFunctions carries only the name "添加", so the
                // name alone sets it apart from server entries, which go to
                // HomePageJumpUtils.jump.
                if("添加".equals(object.name)){
                    Intent intent = new Intent(context, MyApplicationActivity.class);
                    startActivityForResult(intent, 100);

                }else{
                    HomePageJumpUtils.jump(context,object);

                }
            }
        });
    }

    @Override
    protected void initData() {
        // settledDays passes through StringUtils.checkString with "0" as the fallback before it is
        // placed in the greeting.
        tv_settled_days.setText("代理商，您好！今天是您入驻的第" + StringUtils.checkString(ManagerApplication.getCommissionAgentUserLoginDetail().settledDays, "0") + " 天");

        // These are the same three requests the refresh listener issues, fired here once when the
        // data is first loaded.
        getMyAgentInfo();//我的代理商信息
        getCommonFunctions();//常用应用
        getAllFunctions();//全部应用
    }

    /**
     * 我的代理商信息
     */
    private void getMyAgentInfo() {

        showProgressBar();
        // callData builds the request to /index/queryIndexKpiList with parameters from
        // Urls.prepareParams and returns the response text. showData receives the result as a
        // HomePageKpiBean and handles a null value with the failure toast below.
        new OptData<HomePageKpiBean>(activity)
                .readData(new QueryData<HomePageKpiBean>() {

                    @Override
                    public String callData() {
                        HttpNetRequest request = new HttpNetRequest(context);
                        Urls.Params params = new Urls.Params();
                        return request.request(Urls.url_main + "/index/queryIndexKpiList",
                                Urls.prepareParams(params, context));
                    }

                    @Override
                    public void showData(HomePageKpiBean info) {
                        hideProgressBar();
                        // When there is no activity, the views are left untouched; hideProgressBar
                        // above has still run.
                        if (activity == null) {
                            return;
                        }
                        if (info != null) {
                            if (info.isok()) {
                                if ( info.data != null) {
                                    // A null or empty businessKpiList hides the whole KPI block.
                                    // If info.data itself is null, nothing changes and the
                                    // previous state stays on screen.
                                    if ( info.data.businessKpiList != null && !info.data.businessKpiList.isEmpty()) {
                                        ll_my_agent_info.setVisibility(View.VISIBLE);

                                        tv_kpi_title.setText(StringUtils.checkString(info.data.kpiHeadTitle));

                                        my_agent_info_list.clear();
                                        my_agent_info_list.addAll(info.data.businessKpiList);
                                        myAgentInfoAdapter.notifyDataSetChanged();
                                    }else{
                                        ll_my_agent_info.setVisibility(View.GONE);
                                    }

                                }
                            } else {
                                ShowUtil.showToast(context, info.getMsg());
                            }
                        } else {
                            ShowUtil.showToast(context, "我的代理信息请求失败");
                        }
                    }
                }, HomePageKpiBean.class);
    }

    /**
     * 常用应用
     */
    public void getCommonFunctions() {

        showProgressBar();
        // This follows the same pattern as getMyAgentInfo, but against
        // /toolbar/ownerPermissionList. Its result decides both the grid contents and which of the
        // grid or the standalone add layout is visible.
        new OptData<CommonFunctionsBean>(activity)
                .readData(new QueryData<CommonFunctionsBean>() {

                    @Override
                    public String callData() {
                        HttpNetRequest request = new HttpNetRequest(context);
                        Urls.Params params = new Urls.Params();
                        return request.request(Urls.url_main + "/toolbar/ownerPermissionList",
                                Urls.prepareParams(params, context));
                    }

                    @Override
                    public void showData(CommonFunctionsBean info) {
                        hideProgressBar();
                        if (activity == null) {
                            return;
                        }
                        if (info != null) {
                            if (info.isok()) {
                                if (info.data != null) {
                                    // A non-empty list shows the grid and its divider and hides
                                    // the standalone add layout. A null or empty list does the
                                    // opposite.
                                    if (info.data.usedPermissionList != null && !info.data.usedPermissionList.isEmpty()) {
                                        usedPermissionLists.clear();
                                        rv_common_functions.setVisibility(View.VISIBLE);
                                        view_common_functions_line.setVisibility(View.VISIBLE);

                                        ll_add_common_functions.setVisibility(View.GONE);

                                        // With exactly 8 entries, the grid is shown as is,
                                        // tv_manage appears and no add tile is added. Any other
                                        // count hides tv_manage and appends the add tile. For
                                        // example, 5 server entries give 6 cells, and the sixth
                                        // opens MyApplicationActivity when tapped.
                                        if (info.data.usedPermissionList.size() == 8) {
                                            tv_manage.setVisibility(View.VISIBLE);

                                            usedPermissionLists.addAll(info.data.usedPermissionList);
                                        } else {
                                            tv_manage.setVisibility(View.GONE);
                                            usedPermissionLists.addAll(info.data.usedPermissionList);

                                            PermissionList permissionList = new PermissionList();
                                            permissionList.name = "添加";
                                            usedPermissionLists.add(permissionList);
                                        }
                                        commonFunctionsAdapter.notifyDataSetChanged();
                                    }else{
                                        // usedPermissionLists is not cleared in this branch, so
                                        // the adapter keeps its earlier items while the
                                        // RecyclerView is hidden.
                                        rv_common_functions.setVisibility(View.GONE);
                                        view_common_functions_line.setVisibility(View.GONE);

                                        ll_add_common_functions.setVisibility(View.VISIBLE);
                                    }

                                }
                            } else {
                                ShowUtil.showToast(context, info.getMsg());
                            }
                        } else {
                            ShowUtil.showToast(context, "我的应用请求失败");
                        }
                    }
                }, CommonFunctionsBean.class);
    }

    /**
     * 全部应用
     */
    public void getAllFunctions() {

        showProgressBar();
        // This request reads /toolbar/permissionTypeList, where data is itself the list of
        // function groups. Unlike the other two, its showData goes on to the views without
        // checking activity.
        new OptData<AllFunctionsBean>(activity)
                .readData(new QueryData<AllFunctionsBean>() {

                    @Override
                    public String callData() {
                        HttpNetRequest request = new HttpNetRequest(context);
                        Urls.Params params = new Urls.Params();
                        return request.request(Urls.url_main + "/toolbar/permissionTypeList",
                                Urls.prepareParams(params, context));
                    }

                    @Override
                    public void showData(AllFunctionsBean info) {
                        hideProgressBar();
                        if (info != null) {
                            if (info.isok()) {

                                if (info.data != null) {
                                    // An empty list leaves permissionTypeLists and the adapter
                                    // unchanged, so the previously shown functions stay.
                                    if (info.data != null && !info.data.isEmpty()) {
                                        permissionTypeLists.clear();
                                        permissionTypeLists.addAll(info.data);

                                        allFunctionsAdapter.notifyDataSetChanged();
                                    }



                                }
                            } else {
                                ShowUtil.showToast(context, info.getMsg());
                            }
                        } else {
                            ShowUtil.showToast(context, "全部应用请求失败");
                        }
                    }
                }, AllFunctionsBean.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // only a successful result is handled; otherwise nothing else runs
        if (resultCode != Activity.RESULT_OK) {
            // Returning here also skips super.onActivityResult, so the base class only sees
            // successful results.
            return;
        }
        // 100 is the code used by all three MyApplicationActivity launches in setListener. The KPI
        // and all-functions sections are not refetched on return.
        if (requestCode == 100) {
            getCommonFunctions();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commission_agent_homepage;
    }
}
