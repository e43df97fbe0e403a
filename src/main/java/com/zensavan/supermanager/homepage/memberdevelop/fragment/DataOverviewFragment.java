/*
 * Shows one customer's overview figures and an analysis list. `newInstance` stores the customer
 * code in the arguments, and `onCreate` reads it back. The views and the list adapter are built
 * before the click handlers are wired, and then two separate requests are sent. Each request goes
 * through `OptData.readData`: `callData` builds the HTTP call for the customer code and returns
 * the response text, and `showData` receives the bean type named by the class argument. The
 * overview response fills fixed text views through `setData`. The analysis response refills the
 * shared `list` that backs the adapter, and its items open one of two detail screens by their
 * `type`.
 */
package com.zensavan.supermanager.homepage.memberdevelop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.dispatch.CouponFollowupDetailActivity;
import com.zensavan.supermanager.dispatch.RecommendationWithGoodsTaskDetailActivity;
import com.zensavan.supermanager.fragment.adapter.DataOverviewIntelligenceAnalysisListAdapter;
import com.zensavan.supermanager.fragment.bean.IntelligenceAnalysisListBean;
import com.zensavan.supermanager.homepage.memberdevelop.LifePeriodRecordActivity;
import com.zensavan.supermanager.homepage.memberdevelop.MemberStoreDetailActivity;
import com.zensavan.supermanager.homepage.memberdevelop.bean.DataOverviewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：客户管理--->数据概览
 */
public class DataOverviewFragment extends BaseFragmentMB {
    /**
     * Created in `initView` over the same `list` instance. `setListener` calls
     * `setOnItemClickListener` on it, so `initView` must have run before `setListener`.
     */
    private DataOverviewIntelligenceAnalysisListAdapter adapter;
    private ImageView iv_lifeperiod_status;//生命周期标识
    private LinearLayout ll_life_period;//生命周期功能
    private TextView tv_yjgjsyts;//到期提醒天数
    private TextView tv_cgje;//采购金额
    private TextView tv_cgcs;//采购次数
    private TextView tv_hjcddje;//互联网采购
    private TextView tv_pop_ddje;//POP订单金额
    private TextView tv_zzcpjycs;
    private TextView tv_zzcpjyje;
    private TextView tv_sxtcsl;
    private TextView tv_gt_days;//最近跟进天数
    private TextView tv_last_gt_time;//最近跟进时间
    private TextView tv_last_trade_days;//最近下单天数
    private TextView tv_last_trade_time;//最近下单时间
    private TextView tv_boss_birth_days;//最近老板生日天数
    private TextView tv_boss_birth;//最近老板生日年月
    /**
     * Backing list owned jointly with the adapter. It is refilled in place with `clear` and
     * `addAll` so the adapter keeps seeing the same object. Assigning a new list here would
     * disconnect it from the adapter.
     */
    private List<IntelligenceAnalysisListBean.CountList> list = new ArrayList<>();
    private RecyclerView rv_list;
    /**
     * Read from the arguments in `onCreate`. It is sent as `custCode` in both requests and passed
     * on to the screens this fragment opens. It stays null if no arguments were set.
     */
    private String wl_code;// 物力编码
    private LinearLayout ll_intelligence_analysis;
    /**
     * Puts the code under the key `wl_code`, which `onCreate` reads back. Keeping it in the
     * arguments lets the framework restore it when it re-creates the fragment.
     */
    public static DataOverviewFragment newInstance(String wl_code){
        DataOverviewFragment fragment = new DataOverviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("wl_code", wl_code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `getArguments` returns null when the fragment was built without `newInstance`. In that
        // case `wl_code` keeps its null default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            wl_code = bundle.getString("wl_code");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dataoverview;
    }

    @Override
    protected void initView(View view) {
        iv_lifeperiod_status = view.findViewById(R.id.iv_lifeperiod_status);
        ll_life_period = view.findViewById(R.id.ll_life_period);
        tv_yjgjsyts =view.findViewById(R.id.tv_yjgjsyts);
        tv_cgje =view.findViewById(R.id.tv_cgje);
        tv_cgcs =view.findViewById(R.id.tv_cgcs);
        tv_hjcddje =view.findViewById(R.id.tv_hjcddje);
        tv_pop_ddje =view.findViewById(R.id.tv_pop_ddje);
        tv_zzcpjycs =view.findViewById(R.id.tv_zzcpjycs);
        tv_zzcpjyje =view.findViewById(R.id.tv_zzcpjyje);
        tv_sxtcsl =view.findViewById(R.id.tv_sxtcsl);
        tv_gt_days =view.findViewById(R.id.tv_gt_days);
        tv_last_gt_time =view.findViewById(R.id.tv_last_gt_time);
        tv_last_trade_days =view.findViewById(R.id.tv_last_trade_days);
        tv_last_trade_time =view.findViewById(R.id.tv_last_trade_time);
        tv_boss_birth_days =view.findViewById(R.id.tv_boss_birth_days);
        tv_boss_birth =view.findViewById(R.id.tv_boss_birth);
        ll_intelligence_analysis = view.findViewById(R.id.ll_intelligence_analysis);
        rv_list = view.findViewById(R.id.rv_list);
        // These three calls stop the list from taking or holding focus when the screen is shown.
        rv_list.setFocusableInTouchMode(false);
        rv_list.setFocusable(false);
        rv_list.clearFocus();
        adapter = new DataOverviewIntelligenceAnalysisListAdapter(context, list);
        rv_list.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        // Opens the lifecycle record screen, forwarding the customer code under the same `wl_code`
        // key.
        ll_life_period.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LifePeriodRecordActivity.class);
                intent.putExtra("wl_code", wl_code);
                context.startActivity(intent);
            }
        });
//        智能分析 点击

        adapter.setOnItemClickListener(new OnItemClickListener<IntelligenceAnalysisListBean.CountList>() {
            @Override
            public void onClick(View itemView, int position, IntelligenceAnalysisListBean.CountList countList) {
                // Chooses the target screen from the item's `type`. `"1"` opens the recommendation
                // task detail and `"2"` opens the coupon follow-up detail. An empty or any other
                // type does nothing. Both targets get `custCode`, but `custName` is added only
                // when the hosting activity is a `MemberStoreDetailActivity`; under any other host
                // that extra is absent.
                if(!TextUtils.isEmpty(countList.type)){
                    if("1".equals(countList.type)){
                        Intent intent = new Intent(context, RecommendationWithGoodsTaskDetailActivity.class);
                        intent.putExtra("custCode", wl_code);
                        if(activity instanceof MemberStoreDetailActivity){
                            intent.putExtra("custName",((MemberStoreDetailActivity)activity).wl_name);
                        }
                        startActivity(intent);
                    }else if("2".equals(countList.type)){
                        Intent intent = new Intent(context, CouponFollowupDetailActivity.class);
                        intent.putExtra("custCode", wl_code);
                        if(activity instanceof MemberStoreDetailActivity){
                            intent.putExtra("custName",((MemberStoreDetailActivity)activity).wl_name);
                        }
                        startActivity(intent);
                    }
                }

            }
        });
    }

    @Override
    protected void initData() {
        // The two requests do not depend on each other and update different views, so their
        // responses may arrive in either order. Each request shows the progress bar and hides it
        // in its own `showData`.
        requestDataOverview();//请求数据概览数据
        requestIntelligenceAnalysisData();//请求智能分析数据
    }
    /**
     * 请求智能分析数据
     */
    private void requestIntelligenceAnalysisData() {
        // The bar is hidden first thing in `showData`, whatever the outcome of the request.
        showProgressBar();
        new OptData<IntelligenceAnalysisListBean>(activity).readData(new QueryData<IntelligenceAnalysisListBean>() {
            @Override
             public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("custCode", wl_code);
                // Sends only `custCode`. `prepareParams` receives the context along with the
                // params before the request is made.
                return httpNetRequest.request(Urls.url_main + "/couponFollow/selectPopUpCount", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(IntelligenceAnalysisListBean bean) {
                hideProgressBar();
                // A null bean shows a fixed failure toast, and a bean that is not ok shows the
                // server's message. A null `data` changes nothing. A null or empty `countList`
                // hides the section. Otherwise the section is shown and the list contents are
                // replaced.
                if (bean != null) {
                    if (bean.isok()) {
                        if(bean.data != null){
                            if(bean.data.countList != null && !bean.data.countList.isEmpty()){
                                ll_intelligence_analysis.setVisibility(View.VISIBLE);
                                list.clear();
                                list.addAll(bean.data.countList);
                                adapter.notifyDataSetChanged();
                                
                            }else{
                                // Only the section is hidden here; items from an earlier response
                                // stay in `list`.
                                ll_intelligence_analysis.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "智能分析请求失败");
                }
            }
        }, IntelligenceAnalysisListBean.class);
    }

    /**
     * 请求数据概览数据
     */
    private void requestDataOverview() {
        showProgressBar();//显示Loding动画
        new OptData<DataOverviewBean>(activity).readData(new QueryData<DataOverviewBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("custCode", wl_code);
                // Uses the same custCode parameter as the analysis request but calls a different
                // endpoint.
                return httpNetRequest.request(Urls.url_main + "/organizationMaintain/dataOverview",
                        Urls.prepareParams(params, context));
            }

            @Override
            public void showData(DataOverviewBean bean) {
                hideProgressBar();
                // Same outcome handling as the analysis request: null bean gives a fixed toast, a
                // bean that is not ok gives the server message, and null `data` leaves the views
                // unchanged.
                if (bean != null) {
                    if (bean.isok()) {
                        if (bean.data != null){
                            setData(bean.data);
                        }
                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求数据概览数据失败");
                }
            }
        }, DataOverviewBean.class);
    }

    /**
     * 描述：显示从服务器返回来的数据
     */
    public void setData(DataOverviewBean.DataBean dataBean) {
        // Codes `"2"` to `"6"` each show the badge with their own drawable. An empty code hides
        // it. A non-empty code outside 2–6 matches no case, so the badge keeps whatever visibility
        // and image it had before.
        if(!TextUtils.isEmpty(dataBean.lifecycleCurrcode)) {//当前生命周期为空时 隐藏此view
            switch (dataBean.lifecycleCurrcode){
                case "2"://新客
                    iv_lifeperiod_status.setVisibility(View.VISIBLE);
                    iv_lifeperiod_status.setImageResource(R.drawable.bg_life_period_xinke);
                    break;
                case "3"://有效
                    iv_lifeperiod_status.setVisibility(View.VISIBLE);
                    iv_lifeperiod_status.setImageResource(R.drawable.bg_life_period_youxiao);
                    break;
                case "4"://活跃
                    iv_lifeperiod_status.setVisibility(View.VISIBLE);
                    iv_lifeperiod_status.setImageResource(R.drawable.bg_life_period_huoyue);
                    break;
                case "5"://沉睡
                    iv_lifeperiod_status.setVisibility(View.VISIBLE);
                    iv_lifeperiod_status.setImageResource(R.drawable.bg_life_period_chenshui);
                    break;
                case "6"://流失
                    iv_lifeperiod_status.setVisibility(View.VISIBLE);
                    iv_lifeperiod_status.setImageResource(R.drawable.bg_life_period_liushi);
                    break;
            }

        }else{
            iv_lifeperiod_status.setVisibility(View.GONE);
        }
        // `"--"` is the placeholder passed for a missing value. The unit is appended outside
        // `checkString`, so it is shown even when the placeholder is used, for example `"--天"`.
        tv_yjgjsyts.setText(StringUtils.checkString(dataBean.renewPackageCnt, "--") + "天");//到期提醒天数
        tv_cgje.setText(StringUtils.checkString(dataBean.purchaseAmtYear, "--") + "万元");//采购金额
        tv_cgcs.setText(StringUtils.checkString(dataBean.purchaseCntYear, "--") + "次");//采购次数
        tv_hjcddje.setText(StringUtils.checkString(dataBean.purchaseSupplyAmt, "--") + "万元");//互联网采购
        tv_pop_ddje.setText(StringUtils.checkString(dataBean.purchasePopCnt, "--") + "万元");//POP订单金额
        tv_zzcpjycs.setText(StringUtils.checkString(dataBean.financeAmt, "--") + "次");
        tv_zzcpjyje.setText(StringUtils.checkString(dataBean.purchaseAmt, "--") + "万元");
        tv_sxtcsl.setText(StringUtils.checkString(dataBean.packageCnt, "--") + "个");
        // The one-argument `checkString` is used for the three time fields, with no explicit
        // `"--"` placeholder.
        tv_last_gt_time.setText(StringUtils.checkString(dataBean.lastvisitTime));//最近跟进时间
        // The day counts are set straight from the bean without `checkString`. A null value shows
        // as empty text.
        tv_gt_days.setText(dataBean.lastvisitDay);//最近跟进天数
        tv_last_trade_time.setText(StringUtils.checkString(dataBean.latesttradeTime));//最近下单时间
        tv_last_trade_days.setText(dataBean.latesttradeDay);//最近下单天数
        tv_boss_birth.setText(StringUtils.checkString(dataBean.legalBirthdayTime));//最近老板生日时间
        // The birthday day count is written only when it is non-empty; otherwise the view keeps
        // its previous text.
        if(!TextUtils.isEmpty(dataBean.legalBirthdayDay)){
            tv_boss_birth_days.setText(dataBean.legalBirthdayDay);//最近老板生日天数
        }
    }
}
