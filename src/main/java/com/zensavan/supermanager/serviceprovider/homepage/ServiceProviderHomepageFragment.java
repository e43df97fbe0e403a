/*
 * Drives the service-provider home page. initView binds two RecyclerViews to adapters that wrap
 * the fragment's own lists, and initData then sends two independent requests, one for the
 * development KPIs and one for the full app list. Each request goes through OptData.readData: its
 * QueryData callback builds the request in callData and receives the parsed bean, or null, in
 * showData. Results are copied into the existing lists and the adapters are notified, so those
 * lists must stay the same instances the adapters were built with.
 */
package com.zensavan.supermanager.serviceprovider.homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.bean.HomePageKpiBean;
import com.zensavan.supermanager.fragment.adapter.AllFunctionsAdapter;
import com.zensavan.supermanager.fragment.bean.AllFunctionsBean;
import com.zensavan.supermanager.serviceprovider.homepage.adapter.MyDevelopInfoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务商首页：我的发展信息（KPI）与全部应用，写法同代理商首页
 */
public class ServiceProviderHomepageFragment extends BaseFragmentMB {
    private LinearLayout ll_my_develop_info;
    private TextView tv_kpi_title;
    private MyDevelopInfoAdapter myDevelopInfoAdapter;
    /**
     * Passed to MyDevelopInfoAdapter by reference, so replace its contents and never the field, or
     * the adapter stops seeing updates.
     */
    private List<HomePageKpiBean.Kpi> my_develop_info_list = new ArrayList<>();
    private AllFunctionsAdapter allFunctionsAdapter;
    /**
     * The same sharing rule applies here, with AllFunctionsAdapter.
     */
    private List<AllFunctionsBean.DataBean> permissionTypeLists = new ArrayList<>();

    public static ServiceProviderHomepageFragment newInstance() {
        return new ServiceProviderHomepageFragment();
    }

    @Override
    protected void initView(View v) {
        ll_my_develop_info = (LinearLayout) v.findViewById(R.id.ll_my_develop_info);
        tv_kpi_title = (TextView) v.findViewById(R.id.tv_kpi_title);
        myDevelopInfoAdapter = new MyDevelopInfoAdapter(context, my_develop_info_list);
        ((RecyclerView) v.findViewById(R.id.rv_my_develop_info)).setAdapter(myDevelopInfoAdapter);
        allFunctionsAdapter = new AllFunctionsAdapter(context, permissionTypeLists);
        ((RecyclerView) v.findViewById(R.id.rv_all_functions)).setAdapter(allFunctionsAdapter);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
        // The two requests are not chained; their results may arrive in either order, and each one
        // updates only its own section.
        getMyDevelopInfo();//我的发展信息
        getAllFunctions();//全部应用
    }

    private void getMyDevelopInfo() {
        showProgressBar();
        new OptData<HomePageKpiBean>(activity).readData(new QueryData<HomePageKpiBean>() {
            @Override
            public String callData() {
                // Both endpoints receive only the shared parameters from Urls.prepareParams, with
                // no extra fields.
                return new HttpNetRequest(context).request(Urls.url_main + "/index/queryIndexKpiList",
                        Urls.prepareParams(new Urls.Params(), context));
            }

            @Override
            public void showData(HomePageKpiBean info) {
                // The progress bar is hidden before any checks, so every outcome, failure
                // included, clears it.
                hideProgressBar();
                // Skips all UI work when the host activity reference is null.
                if (activity == null) {
                    return;
                }
                // A null bean is treated as a failed request and gets a fixed message; a bean
                // whose isok is false shows the server's own message instead.
                if (info == null) {
                    ShowUtil.showToast(context, "我的发展信息请求失败");
                } else if (!info.isok()) {
                    ShowUtil.showToast(context, info.getMsg());
                } else if (info.data != null) {
                    // A non-empty KPI list shows the section, sets its heading and replaces the
                    // rows, while a null or empty list hides the whole section. If data itself is
                    // null, nothing on screen changes.
                    if (info.data.businessKpiList != null && !info.data.businessKpiList.isEmpty()) {
                        ll_my_develop_info.setVisibility(View.VISIBLE);
                        tv_kpi_title.setText(StringUtils.checkString(info.data.kpiHeadTitle));
                        my_develop_info_list.clear();
                        my_develop_info_list.addAll(info.data.businessKpiList);
                        myDevelopInfoAdapter.notifyDataSetChanged();
                    } else {
                        ll_my_develop_info.setVisibility(View.GONE);
                    }
                }
            }
        }, HomePageKpiBean.class);
    }

    private void getAllFunctions() {
        showProgressBar();
        new OptData<AllFunctionsBean>(activity).readData(new QueryData<AllFunctionsBean>() {
            @Override
            public String callData() {
                return new HttpNetRequest(context).request(Urls.url_main + "/toolbar/permissionTypeList",
                        Urls.prepareParams(new Urls.Params(), context));
            }

            @Override
            public void showData(AllFunctionsBean info) {
                hideProgressBar();
                if (info == null) {
                    ShowUtil.showToast(context, "全部应用请求失败");
                } else if (!info.isok()) {
                    ShowUtil.showToast(context, info.getMsg());
                } else if (info.data != null && !info.data.isEmpty()) {
                    permissionTypeLists.clear();
                    permissionTypeLists.addAll(info.data);
                    allFunctionsAdapter.notifyDataSetChanged();
                }
            }
        }, AllFunctionsBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_provider_homepage;
    }
}
