/*
 * A fragment that only shows the fragment_intelligent_task layout. Its data, view and listener
 * hooks are empty, so it loads nothing and handles no clicks.
 */
package com.zensavan.supermanager.dispatch.fragment;

import android.view.View;

import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.supermanager.R;

public class IntelligentTaskFragment extends BaseFragmentMB {

    public static IntelligentTaskFragment newInstance() {
        return new IntelligentTaskFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intelligent_task;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void setListener() {

    }

}
