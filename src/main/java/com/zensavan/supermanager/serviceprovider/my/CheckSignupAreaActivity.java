/*
 * Shows a read-only list of signed-up area names passed in through the Intent, titled 已签约区域, with
 * nothing loaded from the network.
 */
package com.zensavan.supermanager.serviceprovider.my;

import android.support.v7.widget.RecyclerView;

import com.example.estewardslib.util.Header;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.serviceprovider.my.adapter.CheckSignupAreaAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看服务商已签约区域：列出"我的"页传来的 signupArea
 */
public class CheckSignupAreaActivity extends BaseManagerActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_all_agent_area;
    }

    @Override
    protected void initView() {
        new Header(this, this).initNaviBar("已签约区域");
        // This is an unchecked cast of the serializable extra. A missing extra becomes an empty
        // list, so the adapter never receives null. The extra must hold strings, or reading an
        // element later throws ClassCastException.
        List<String> signupArea = (List<String>) getIntent().getSerializableExtra("signupArea");
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(new CheckSignupAreaAdapter(context,
                signupArea != null ? signupArea : new ArrayList<String>()));
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
    }
}
