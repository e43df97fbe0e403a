/*
 * Gives the base fragment its layout resource and nothing more: the view, listener and data hooks
 * do no work, so the screen is just the inflated layout with no behaviour attached.
 */
package com.zensavan.supermanager.serviceprovider.dispatch;

import android.view.View;

import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.supermanager.R;

/**
 * 服务商调度系统
 */
public class ServiceProviderDispatchFragment extends BaseFragmentMB {

    public static ServiceProviderDispatchFragment newInstance() {
        return new ServiceProviderDispatchFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_provider_dispatch;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }
}
