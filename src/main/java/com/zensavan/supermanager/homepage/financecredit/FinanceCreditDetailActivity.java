/*
 * Shows the details of one credit application, named by the "creditid" intent extra, as a status
 * header above three tabbed pages. initView binds the views and builds the tabs in a pager that
 * wraps its content. initData fetches the detail through OptData from the queryCreditDetail
 * endpoint. showData then sets the header from auditstatus and passes the same data bean to each
 * of the three fragments. fragmentList is shared by the adapter and showData, which reaches the
 * fragments by index 0, 1 and 2. The edit entry opens the commit screen with request code 101, and
 * an OK result rebuilds the tabs and loads the data again.
 */
package com.zensavan.supermanager.homepage.financecredit;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.financecredit.bean.FinanceCreditDetailBean;
import com.zensavan.supermanager.homepage.financecredit.fragment.FacesignSidedropDetailFragment;
import com.zensavan.supermanager.homepage.financecredit.fragment.ImageInfoDetailFragment;
import com.zensavan.supermanager.homepage.financecredit.fragment.TextInfoDetailFragment;
import com.zensavan.supermanager.util.WrapContentHeightViewPager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

/**
 * 金融授信详情
 */
@NBSInstrumented
public class FinanceCreditDetailActivity extends BaseManagerActivity {
    /**
     * Trace handle for the performance instrumentation; this class never reads it.
     */
    public NBSTraceUnit _nbs_trace;
    private TabLayout tablayout;
    private WrapContentHeightViewPager vp;
    private ArrayList<String> mTitle;
    private ArrayList<Fragment> fragmentList;
    //授信id
    private String creditid = "";
    /**
     * Status icon and label; showData sets both from auditstatus.
     */
    private ImageView iv_sx_status;
    private TextView tv_sx_status;
    //驳回原因
    private TextView tv_bh_reason;
    //审批额度
    private TextView tv_sped;
    /**
     * Edit entry. Statuses 2 and 5 show it and 0, 1 and 4 hide it. Statuses 3 and 6 leave its
     * visibility as it was.
     */
    private LinearLayout ll_modify_info;
    /**
     * Set only by a successful response that has data. While it is null, the edit click starts the
     * commit screen with no creditid and no isEdit extra.
     */
    private FinanceCreditDetailBean.DataBean detail;

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("授信详情");
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        vp = (WrapContentHeightViewPager) findViewById(R.id.vp);
        // The field keeps its "" default when the extra is missing or empty, and the request is
        // then sent with that value.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("creditid"))) {
            creditid = getIntent().getStringExtra("creditid");
        }
        iv_sx_status = (ImageView) findViewById(R.id.iv_sx_status);
        tv_sx_status = (TextView) findViewById(R.id.tv_sx_status);
        tv_bh_reason = (TextView) findViewById(R.id.tv_bh_reason);
        tv_sped = (TextView) findViewById(R.id.tv_sped);
        ll_modify_info = (LinearLayout) findViewById(R.id.ll_modify_info);
        // Must run after vp and tablayout are bound, because every fragment receives vp and the
        // tab layout attaches to it.
        initTab();
    }

    private void initTab() {
        // Builds fresh lists on each call. onActivityResult calls this again, so an edit replaces
        // all three fragments and the adapter.
        mTitle = new ArrayList<>();
        fragmentList = new ArrayList<>();
        mTitle.add("文字信息");
        mTitle.add("照片信息");
        mTitle.add("面签与侧调");
        // The order of these adds fixes the indexes that showData casts (0 text, 1 image, 2
        // face-sign). Reordering them means changing mTitle and those casts together.
        fragmentList.add(TextInfoDetailFragment.newInstance(vp));
        fragmentList.add(ImageInfoDetailFragment.newInstance(vp));
        fragmentList.add(FacesignSidedropDetailFragment.newInstance(vp));
        // Three pages with a limit of 2 means that, from any page, both others count as offscreen.
        // Once created, no page is torn down by swiping.
        vp.setOffscreenPageLimit(2);
        vp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitle.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super may return a fragment already held by the fragment manager, for example
                // one restored from saved state, rather than the list entry. Writing it back keeps
                // fragmentList pointing at the attached instance, so setData reaches the fragment
                // that is on screen.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragmentList.set(position, fragment);
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Tells the pager which page is now selected. The enter and exit calls around it
                // only record the event.
                vp.resetHeight(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tab labels come from getPageTitle, so mTitle and fragmentList must keep the same length
        // and order.
        tablayout.setupWithViewPager(vp);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.ll_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Analytics and tracing hooks bracket the handler; the only action is finish().
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_modify_info.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens the same commit screen used to create an application. With the extras set
                // it edits the loaded record.
                Intent intent = new Intent(context, CommitFinanceCreditActivity.class);
                if (detail != null) {
                    intent.putExtra("creditid", detail.creditid);
                    intent.putExtra("isEdit", true);
                }
                // Request code 101 is the one onActivityResult reacts to.
                startActivityForResult(intent, 101);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_financecredit_detail;
    }

    @Override
    protected void initData() {
        // showData hides this again as its first step, whatever the outcome.
        showProgressBar();
        // callData builds the request and returns the response text. showData receives a
        // FinanceCreditDetailBean of the class passed as the last argument, and null is handled as
        // a failure.
        new OptData<FinanceCreditDetailBean>(this).readData(new QueryData<FinanceCreditDetailBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // creditid is the value read in initView. It stays "" if no usable extra arrived.
                params.add("creditid", creditid);

                return request.request(Urls.url_main+"/creditAgric/queryCreditDetail",
                        Urls.prepareParams(params, context));
            }

            @Override
            public void showData(FinanceCreditDetailBean result) {
                hideProgressBar();
                // Outcomes: null gives a generic failure toast, and a not-ok result toasts the
                // server message. An ok result with null data only hides the progress bar and
                // changes no views.
                if (result != null) {
                    if (result.isok()) {
                        if (result.data != null) {
                            detail = result.data;
                            if (!TextUtils.isEmpty(result.data.auditstatus)) {
                                // For example, "5" gives the rejected label, red text, the opinion
                                // line and the edit entry. A value such as "7" matches no case, so
                                // the header stays as the layout left it, but the fragments still
                                // get the data.
                                switch (result.data.auditstatus) {
                                    case "0":
                                    // Statuses 0 and 1 both show as under review and hide the
                                    // reason, amount and edit entry.
                                    case "1":
                                        tv_sx_status.setText("审核中");
                                        iv_sx_status.setImageResource(R.drawable.icon_sx_shz);
                                        tv_sx_status.setTextColor(ContextCompat.getColor(context, R.color.seconddc47b));
                                        tv_bh_reason.setVisibility(View.GONE);
                                        VdsAgent.onSetViewVisibility(tv_bh_reason, View.GONE);
                                        tv_sped.setVisibility(View.GONE);
                                        VdsAgent.onSetViewVisibility(tv_sped, View.GONE);
                                        ll_modify_info.setVisibility(View.GONE);
                                        VdsAgent.onSetViewVisibility(ll_modify_info, View.GONE);
                                        break;
                                    case "2":
                                    case "5":
                                        tv_sx_status.setText("已驳回");
                                        iv_sx_status.setImageResource(R.drawable.icon_sx_ybh);
                                        tv_sx_status.setTextColor(ContextCompat.getColor(context, R.color.ff455e));
                                        tv_bh_reason.setVisibility(View.VISIBLE);
                                        VdsAgent.onSetViewVisibility(tv_bh_reason, View.VISIBLE);
                                        tv_sped.setVisibility(View.GONE);
                                        VdsAgent.onSetViewVisibility(tv_sped, View.GONE);
                                        tv_bh_reason.setText("审批意见：" + StringUtils.checkString(result.data.auditopinion));
                                        ll_modify_info.setVisibility(View.VISIBLE);
                                        VdsAgent.onSetViewVisibility(ll_modify_info, View.VISIBLE);
                                        break;
                                    // Refused statuses hide the reason and amount but never change
                                    // ll_modify_info.
                                    case "3":
                                    case "6":
                                        tv_sx_status.setText("已拒绝");
                                        iv_sx_status.setImageResource(R.drawable.icon_sx_yjj);
                                        tv_sx_status.setTextColor(ContextCompat.getColor(context, R.color.a0a0a0));
                                        tv_bh_reason.setVisibility(View.GONE);
                                        VdsAgent.onSetViewVisibility(tv_bh_reason, View.GONE);
                                        tv_sped.setVisibility(View.GONE);
                                        VdsAgent.onSetViewVisibility(tv_sped, View.GONE);
                                        break;
                                    case "4":
                                        tv_sx_status.setText("审核已通过");
                                        iv_sx_status.setImageResource(R.drawable.icon_sx_shtg);
                                        tv_sx_status.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                                        tv_bh_reason.setVisibility(View.GONE);
                                        VdsAgent.onSetViewVisibility(tv_bh_reason, View.GONE);
                                        tv_sped.setVisibility(View.VISIBLE);
                                        VdsAgent.onSetViewVisibility(tv_sped, View.VISIBLE);
                                        ll_modify_info.setVisibility(View.GONE);
                                        VdsAgent.onSetViewVisibility(ll_modify_info, View.GONE);
                                        // Approved shows the amount line. An auditLines value of
                                        // "5000" reads as "审批额度：5000元", and "0" is passed to
                                        // checkString as the fallback.
                                        tv_sped.setText("审批额度：" + StringUtils.checkString(result.data.auditLines, "0") + "元");
                                        break;
                                }
                            }
                            ((TextInfoDetailFragment) fragmentList.get(0)).setData(result.data);
                            ((ImageInfoDetailFragment) fragmentList.get(1)).setData(result.data);
                            ((FacesignSidedropDetailFragment) fragmentList.get(2)).setData(result.data);
                        }
                    } else {
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求详情失败");
                }
            }
        }, FinanceCreditDetailBean.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed edit leaves the screen as it is.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 101:
                //编辑成功
                initTab();
                initData();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps its super call in tracing start/end markers and adds no
        // behaviour of its own.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
