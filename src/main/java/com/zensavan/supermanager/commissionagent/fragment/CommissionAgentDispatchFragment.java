/*
 * Supplies the commission agent dispatch layout to BaseFragmentMB through getLayoutId; the view,
 * listener and data hooks have empty bodies, so the screen shows only what that layout itself
 * defines.
 */
package com.zensavan.supermanager.commissionagent.fragment;

import android.view.View;

import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.supermanager.R;

public class CommissionAgentDispatchFragment extends BaseFragmentMB {

    public static CommissionAgentDispatchFragment newInstance() {
        return new CommissionAgentDispatchFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commission_agent_dispatch;
    }

    @Override
    protected void initView(View v) {

    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {

    }


}
