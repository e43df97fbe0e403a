/*
 * Shows a ranking list in two tabs, to-store visits and phone visits, each backed by its own
 * MemberStoreVisitRankingListFragment in the same container fl_ranking_list. initView reads the
 * type and date_params extras, recovers any fragments the fragment manager already holds under the
 * tags "shop" and "tel", and shows or adds the shop fragment. Each tab click hides every existing
 * fragment and shows the chosen one, creating it on first use with the same extras and index 0 for
 * shop or 1 for phone. The lifecycle overrides wrap the superclass calls with NetworkBench tracing
 * calls.
 */
package com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.estewardslib.util.Header;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail.fragment.MemberStoreVisitRankingListFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@Route(path = "/home/MemberStoreVisitRankingListActivity")
@NBSInstrumented
public class MemberStoreVisitRankingListActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private Header header;
    public LinearLayout ll_title;
    /**
     * Date filter passed unchanged to both fragments. It is set from the date_params extra, and
     * getStringExtra returns null when that extra is absent, which replaces this empty default.
     */
    private String date_params = "";// 日期条件
    /**
     * Passed along with date_params to both fragments. It is set from the type extra, so it also
     * becomes null when that extra is absent.
     */
    private String type = "";

    private View view_shop_visit;// 到店拜访下划线
    private LinearLayout ll_shop_visit;// 到店拜访
    private View view_tel_visit;// 电话拜访下划线
    private LinearLayout ll_tel_visit;// 电话拜访

    /**
     * Both fragment fields start null. Each is filled by the tag lookup after the activity is
     * recreated or the first time its tab is chosen, and hideFrament and the click listeners treat
     * null as not yet added.
     */
    private MemberStoreVisitRankingListFragment shopFragment;// 到店拜访
    private MemberStoreVisitRankingListFragment telFragment;// 电话拜访

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("排行榜");
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        view_shop_visit = findViewById(R.id.view_shop_visit);
        ll_shop_visit = (LinearLayout) findViewById(R.id.ll_shop_visit);
        view_tel_visit = findViewById(R.id.view_tel_visit);
        ll_tel_visit = (LinearLayout) findViewById(R.id.ll_tel_visit);
        // The extras must be read before any fragment is created below, because newInstance takes
        // them as arguments.
        type = getIntent().getStringExtra("type");
        date_params = getIntent().getStringExtra("date_params");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // After a configuration change or a restore, the fragment manager already holds the
        // fragments added earlier. Looking them up by tag reuses them instead of putting a second
        // copy in the container.
        shopFragment = (MemberStoreVisitRankingListFragment) fragmentManager.findFragmentByTag("shop");
        telFragment = (MemberStoreVisitRankingListFragment) fragmentManager.findFragmentByTag("tel");
        // When the shop fragment survived, the tel fragment may also have survived and been
        // visible. Both are hidden first and then the shop one is shown, so the shop tab is
        // displayed on every start.
        if (null != shopFragment) {
            hideFrament(fragmentTransaction);
            VdsAgent.onFragmentShow(fragmentTransaction, shopFragment, fragmentTransaction.show(shopFragment));
        } else {
            // Index 0 selects the to-store visit list. The tag "shop" is what the lookup above
            // finds on the next recreation.
            shopFragment = MemberStoreVisitRankingListFragment.newInstance(0, type, date_params);
            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.fl_ranking_list, shopFragment,
                    fragmentTransaction.add(R.id.fl_ranking_list, shopFragment, "shop"));
        }
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved. The cost is that such a change can be lost if that state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void setListener() {
        // Switches to the to-store tab. It moves the underline to this tab, hides every added
        // fragment and shows the shop fragment, adding it if it is still null; each click begins
        // and commits its own transaction.
        ll_shop_visit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                view_shop_visit.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(view_shop_visit, View.VISIBLE);
                view_tel_visit.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view_tel_visit, View.GONE);
                hideFrament(fragmentTransaction);
                if (null != shopFragment) {
                    VdsAgent.onFragmentShow(fragmentTransaction, shopFragment, fragmentTransaction.show(shopFragment));
                } else {
                    shopFragment = MemberStoreVisitRankingListFragment.newInstance(0, type, date_params);
                    VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.fl_ranking_list, shopFragment,
                            fragmentTransaction.add(R.id.fl_ranking_list, shopFragment, "shop"));
                }
                fragmentTransaction.commitAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Mirrors the shop listener for the phone tab. On a fresh start the phone fragment does
        // not exist until this tab is first tapped, when it is created with index 1 and tag "tel".
        ll_tel_visit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                view_shop_visit.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view_shop_visit, View.GONE);
                view_tel_visit.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(view_tel_visit, View.VISIBLE);
                hideFrament(fragmentTransaction);
                if (null != telFragment) {
                    VdsAgent.onFragmentShow(fragmentTransaction, telFragment, fragmentTransaction.show(telFragment));
                } else {
                    telFragment = MemberStoreVisitRankingListFragment.newInstance(1, type, date_params);
                    VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.fl_ranking_list, telFragment,
                            fragmentTransaction.add(R.id.fl_ranking_list, telFragment, "tel"));
                }
                fragmentTransaction.commitAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Adds a hide for each fragment created so far to the caller's transaction but does not commit
     * it. The caller then adds its show or add and commits, so only the chosen fragment is visible
     * once the transaction runs; the null checks cover the lazily created phone fragment.
     */
    public void hideFrament(FragmentTransaction fragmentTransaction) {
        if (null != shopFragment) {
            fragmentTransaction.hide(shopFragment);
        }
        if (null != telFragment) {
            fragmentTransaction.hide(telFragment);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_store_ranking_list;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the trace covers the superclass's creation work,
        // and its end is marked only after super returns.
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
        // As in onCreate, the begin and end marks bracket the superclass call so the measured span
        // includes it.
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
