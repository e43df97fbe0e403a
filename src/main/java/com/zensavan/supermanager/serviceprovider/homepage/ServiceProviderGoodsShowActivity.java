/*
 * Presents two product lists, boss purchase goods and service products, as pages of a ViewPager
 * with a tab row above it. The field status holds 1 or 2 for the selected list, while the page
 * index is 0 or 1. Tab taps and swipes both go through setTextColor, so the tab styling, status
 * and the shown page stay in step. A commission toggle keeps its state in an image tag and in
 * isShowCommission and broadcasts each change. Search forwards status and isShowCommission to the
 * search screen.
 */
package com.zensavan.supermanager.serviceprovider.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.SingleClickListener;
import com.zensavan.common.BaseManagerActivity;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.util.viewpagescroll.ViewPageScrollAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

@NBSInstrumented
public class ServiceProviderGoodsShowActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;

    //返回按钮
    private FrameLayout back;

    //展示佣金按钮
    private ImageView iv_commission_show;
    private FrameLayout fl_commission_show;

    //老板进货商品按钮
    private TextView tv_boss_purchase;
    private View iv_boss_purchase;
    private LinearLayout ll_boss_purchase;

    //服务商品按钮
    private TextView tv_service_product;
    private View iv_service_product;
    private LinearLayout ll_service_product;

    //viewpager数据
    private ViewPager viewpager;

    //数据刷新状态，默认为老板进货状态
    private int status = 1;
    //判断是否显示佣金的状态，默认为false
    private boolean isShowCommission = false;
    private FrameLayout fl_search;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_provider_goods_show;
    }

    @Override
    protected void initView() {
        back = (FrameLayout) findViewById(R.id.back);
        fl_search = (FrameLayout) findViewById(R.id.fl_search);
        iv_commission_show = (ImageView) findViewById(R.id.iv_commission_show);
        // The tag holds the toggle's next action: true means the next tap will show commission,
        // matching isShowCommission starting as false. It must be set here because the click
        // handler casts it to Boolean, and a null tag would throw.
        iv_commission_show.setTag(true);
        fl_commission_show = (FrameLayout) findViewById(R.id.fl_commission_show);
        tv_boss_purchase = (TextView) findViewById(R.id.tv_boss_purchase);
        iv_boss_purchase = findViewById(R.id.iv_boss_purchase);
        ll_boss_purchase = (LinearLayout) findViewById(R.id.ll_boss_purchase);
        tv_service_product = (TextView) findViewById(R.id.tv_service_product);
        iv_service_product = findViewById(R.id.iv_service_product);
        ll_service_product = (LinearLayout) findViewById(R.id.ll_service_product);

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        initViewPager();
    }

    private void initViewPager() {
        //fragment集合
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The newInstance arguments 1 and 2 match the status values. The list order fixes the page
        // indices: boss purchase is page 0 and service products is page 1.
        BossPurchaseGoodsShowFragment bossPurchaseGoodsShowFragment = BossPurchaseGoodsShowFragment.newInstance(1);
        ServiceProductGoodsShowFragment serviceProductGoodsShowFragment = ServiceProductGoodsShowFragment.newInstance(2);
        fragments.add(bossPurchaseGoodsShowFragment);
        fragments.add(serviceProductGoodsShowFragment);

        //适配器
        ViewPageScrollAdapter adapter = new ViewPageScrollAdapter(getSupportFragmentManager(),fragments);
        viewpager.setAdapter(adapter);

        //初始化第一个fragment
        viewpager.setCurrentItem(0);
        // The listener is attached after page 0 is selected, so no onPageSelected fires for the
        // initial page and setTextColor is not called at start.
        MyOnPageChangeListener myOnPageChangeListener = new MyOnPageChangeListener();
        viewpager.addOnPageChangeListener(myOnPageChangeListener);

        // With only two pages, a limit of 1 keeps the page that is not shown alive as well, so
        // neither fragment is torn down when switching.
        viewpager.setOffscreenPageLimit(1);
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        fl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The search screen gets a snapshot of status and isShowCommission taken at tap
                // time; the spName extra is a fixed string.
                Intent search = new Intent(context,ServiceProviderGoodsShowSearchActivity.class);
                search.putExtra("spName","serviceProviderGoodsShowSearchActivity");
                search.putExtra("status",status);
                search.putExtra("isShowCommission",isShowCommission);
                startActivity(search);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        fl_commission_show.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // The tag, not isShowCommission, decides the branch. Both are flipped together in
                // each branch, so they stay inverse to each other.
                if ((Boolean)iv_commission_show.getTag()) {
                    isShowCommission = true;
                    iv_commission_show.setImageResource(R.drawable.icon_commission_show);
                    iv_commission_show.setTag(false);
                    // The broadcast action and the extra key are both "isShowCommission". Any
                    // receiver registered for that action gets the new boolean; the fragments are
                    // not called directly from here.
                    Intent mIntent = new Intent("isShowCommission");
                    mIntent.putExtra("isShowCommission", true);
                    sendBroadcast(mIntent);
                    ShowUtil.showToast(context,"已设置展示佣金");

                }else {
                    isShowCommission = false;
                    iv_commission_show.setImageResource(R.drawable.icon_commission_hide);
                    iv_commission_show.setTag(true);
                    Intent mIntent = new Intent("isShowCommission");
                    mIntent.putExtra("isShowCommission", false);
                    sendBroadcast(mIntent);
                    ShowUtil.showToast(context, "已隐藏佣金");
                }
            }
        });

        ll_boss_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Status is set first. If the page actually changes, setTextColor's setCurrentItem
                // fires onPageSelected, which repeats the styling and sets status to the same
                // value again.
                status = 1;
                setTextColor(0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ll_service_product.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                status = 2;
                setTextColor(1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The parameter shadows the status field and takes the page index 0 or 1, not 1 or 2. A value
     * of 0 styles the boss purchase tab as selected, and any other value styles the service
     * product tab. Each branch colors and bolds one label and shows its indicator, dims the other
     * label and hides its indicator, then moves the pager.
     */
    private void setTextColor(int status) {
        if (status == 0) {
            tv_boss_purchase.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
            tv_boss_purchase.getPaint().setFakeBoldText(true);
            iv_boss_purchase.setVisibility(View.VISIBLE);
            // Each setVisibility is followed by a matching onSetViewVisibility call so the
            // analytics hook sees the same visibility change.
            VdsAgent.onSetViewVisibility(iv_boss_purchase, View.VISIBLE);
            tv_service_product.setTextColor(ContextCompat.getColor(context, R.color.seven0seven0seven0));
            tv_service_product.getPaint().setFakeBoldText(false);
            iv_service_product.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(iv_service_product, View.GONE);
            // When this is reached from onPageSelected, the pager is already on this index, and
            // ViewPager ignores setCurrentItem for the current item, so the two callbacks do not
            // loop.
            viewpager.setCurrentItem(status);
        }else {
            tv_service_product.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
            tv_service_product.getPaint().setFakeBoldText(true);
            iv_service_product.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(iv_service_product, View.VISIBLE);
            tv_boss_purchase.setTextColor(ContextCompat.getColor(context, R.color.seven0seven0seven0));
            tv_boss_purchase.getPaint().setFakeBoldText(false);
            iv_boss_purchase.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(iv_boss_purchase, View.GONE);
            viewpager.setCurrentItem(status);
        }
    }

    /**
     * Nothing is loaded here; the only setup is the fragment creation done in initViewPager.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing begins before super.onCreate and ends after it, so the superclass creation is
        // inside the measured span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported before super.onStop, with no matching end call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * This listener is an inner class rather than a static one because it writes the outer status
     * and calls setTextColor; swipes reach the shared state only through it.
     */
    @NBSInstrumented
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // Converts the 0-based page to the 1-based status. Swiping to page 1 gives status 2,
            // and setTextColor(1) then styles the service product tab.
            status = position+1;
            setTextColor(position);
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
