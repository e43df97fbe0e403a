/*
 * Fragment that lists the platform companies under one company code. It reads companyId from its
 * arguments, posts it with the user id to the branch-or-platform list endpoint, and fills a
 * ListView with a PingtaicompanyAdapter. The request runs through OptData: callData builds the
 * parameters and returns the response text, and showData receives the parsed
 * FenbulistPingtailistBean. The ValidFragment lint check is suppressed because the class has a
 * one-argument constructor.
 */
package com.zensavan.supermanager.homepage.contacts.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.adapter.PingtaicompanyAdapter;
import com.zensavan.supermanager.homepage.contacts.bean.FenbulistPingtailistBean;
import com.zensavan.supermanager.url.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 总部通讯录界面--平台公司
 */
@SuppressLint("ValidFragment")
public class PingTaiCompanyFragment extends BaseFragmentMB {

    private ListView listview_pingtaicompany;							//平台公司列表
    private PingtaicompanyAdapter adapter;
    /**
     * Sent as orgcode. It stays null when the no-arg constructor was used and no arguments were
     * set.
     */
    private String companyId;

    /**
     * Android recreates fragments through this no-arg constructor. initData then takes companyId
     * back from the arguments.
     */
    public PingTaiCompanyFragment() {
        super();
    }
    
    /**
     * companyId is kept in the fragment arguments too, so it survives recreation by the system.
     */
    public PingTaiCompanyFragment(String companyId) {
        super();
        this.companyId = companyId;
        Bundle args = new Bundle();
        args.putString("companyId", companyId);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_fragment_pingtaicompany;
    }

    @Override
    protected void initView(View rootView) {
        listview_pingtaicompany = (ListView) rootView.findViewById(R.id.listview_pingtaicompany);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Arguments take precedence over the field, so after recreation the value saved by the
        // one-argument constructor comes back. With no arguments the field keeps its constructed
        // value.
        if (getArguments() != null) {
            companyId = getArguments().getString("companyId");
        }


        showProgressBar();
        // 加载平台公司列表数据
        new OptData<FenbulistPingtailistBean>(getActivity()).readData(new QueryData<FenbulistPingtailistBean>() {

            @Override
            public void showData(FenbulistPingtailistBean t) {
                // A null bean ends silently, and a failed status shows the server message. An ok
                // result with no rows leaves the list without an adapter.
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        if (t.getData() != null && t.getData().size() > 0) {
                            adapter = new PingtaicompanyAdapter(getActivity(), t.getData());
                            listview_pingtaicompany.setAdapter(adapter);
                        }
                    } else {
                        ShowUtil.showToast(getActivity(),
                                t.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("userid", ManagerApplication.loginUser.userid);	//用户id
                // Unlike the headquarters screen, no orgname is sent, and orgcode carries the
                // company code instead of an empty string.
                map.put("orgcode", companyId);
                // Used only for printing; the request sent to the server is built by Urls.setdatas
                // from the same map.
                System.out.println("平台公司列表https://api.example/hsm/contacts/queryBranchOrPlatform"
                        + Urls.setdatasForDebug(map, getActivity()));
                return request.connects(Urls.url_fenbulist_pintailist,
                        Urls.setdatas(map, getActivity()));
            }
        }, FenbulistPingtailistBean.class);
    }

}
