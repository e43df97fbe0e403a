/*
 * Shows a read-only list of the agent areas passed in the launching Intent under the key
 * agentArea, under a fixed title bar. The BaseManagerActivity hooks for listeners and data are
 * left empty, so all the work happens in initView.
 */
package com.zensavan.supermanager.commissionagent.my;

import android.support.v7.widget.RecyclerView;

import com.example.estewardslib.util.Header;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.my.adapter.CheckAllAgentAreaAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看所有代理区域：列出"我的"页传来的 agentArea
 */
public class CheckAllAgentAreaActivity extends BaseManagerActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_all_agent_area;
    }

    @Override
    protected void initView() {
        new Header(this, this).initNaviBar("已代理区域");
        // Unchecked cast of the serializable extra; a missing extra gives null, which is replaced
        // by an empty list so the adapter never receives null.
        List<String> agentArea = (List<String>) getIntent().getSerializableExtra("agentArea");
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(new CheckAllAgentAreaAdapter(context,
                agentArea != null ? agentArea : new ArrayList<String>()));
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
    }
}
