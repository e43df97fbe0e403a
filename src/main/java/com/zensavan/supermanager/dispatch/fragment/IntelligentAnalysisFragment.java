/*
 * A fragment whose two "check detail" links open follow-up screens. initView binds the two
 * TextViews, and setListener then attaches click handlers that depend on those bindings. At each
 * click the handler reads the current login detail: isIronArmy users go to the recommended-goods
 * task list or the coupon follow-up list, and all other users go to ManageRoleMemberPoolActivity.
 * Each handler brackets its work between the NBSActionInstrumentation enter and exit calls and
 * also reports the click to VdsAgent.
 */
package com.zensavan.supermanager.dispatch.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.ManagerApplication;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.dispatch.CouponFollowupListActivity;
import com.zensavan.supermanager.dispatch.RecommendationWithGoodsTaskListActivity;
import com.zensavan.supermanager.homepage.memberpool.ManageRoleMemberPoolActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class IntelligentAnalysisFragment extends BaseFragmentMB {

    /**
     * Static factory returning a new instance with no arguments.
     */
    public static IntelligentAnalysisFragment newInstance() {
        return new IntelligentAnalysisFragment();
    }

    /**
     * Stays null until initView runs, so setListener must come after it.
     */
    private TextView tv_zzdhtj_check_detail;
    private TextView tv_yhqgj_check_detail;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intelligent_analysis;
    }

    /**
     * No data is loaded; the fragment only navigates.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View rootView) {
        tv_zzdhtj_check_detail = (TextView) rootView.findViewById(R.id.tv_zzdhtj_check_detail);
        tv_yhqgj_check_detail = (TextView) rootView.findViewById(R.id.tv_yhqgj_check_detail);
    }

    @Override
    protected void setListener() {
        // The first link opens RecommendationWithGoodsTaskListActivity for isIronArmy users and
        // ManageRoleMemberPoolActivity for everyone else.
        tv_zzdhtj_check_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The login detail is fetched on every click, so a change of role takes effect
                // without rebuilding the fragment.
                if (ManagerApplication.getGeneralUserLoginDetail().isIronArmy) {
                    Intent intent = new Intent(context, RecommendationWithGoodsTaskListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ManageRoleMemberPoolActivity.class);
                    startActivity(intent);
                }
                // Closes the span opened by onClickEventEnter, and every path above reaches this
                // line.
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Same role split as the first link, but isIronArmy users go to CouponFollowupListActivity
        // instead.
        tv_yhqgj_check_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (ManagerApplication.getGeneralUserLoginDetail().isIronArmy) {
                    Intent intent = new Intent(context, CouponFollowupListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ManageRoleMemberPoolActivity.class);
                    startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

}
