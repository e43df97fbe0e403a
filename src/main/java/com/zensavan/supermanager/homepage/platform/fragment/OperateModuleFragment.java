/*
 * Shows an operations dashboard for a platform. If the logged-in user has a platform, it loads
 * meeting statistics and business KPIs from two endpoints and fills the card text views. Otherwise
 * it hides the scroll content and shows an empty-state layout. initView binds every field that
 * setListener and both fetch callbacks read, so it must run before them. Each fetch pairs OptData
 * with a QueryData: callData returns the HttpNetRequest response string, and showData gets a bean
 * of the class passed as the last argument. Each card row opens a detail screen; the six business
 * cards share one activity and differ only by a "type" extra.
 */
package com.zensavan.supermanager.homepage.platform.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.view.MagicProgressBar;
import com.zensavan.supermanager.homepage.platform.BusinessDataActivity;
import com.zensavan.supermanager.homepage.platform.ConfluenceBranchMeetingActivity;
import com.zensavan.supermanager.homepage.platform.bean.ConfluenceBranchBean;
import com.zensavan.supermanager.homepage.platform.bean.OperateModuleBean;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 运营模块
 */
public class OperateModuleFragment extends BaseFragmentMB {
    /**
     * Meeting card: its row opens the meeting list, the yearly and monthly counts get a 场 suffix,
     * and tv_cover_rate with progress_bar show the monthly coverage.
     */
    private RelativeLayout rl_meeting_detail;   //会议详情
    private TextView tv_year_meeting_num;
    private TextView tv_month_meeting_num;
    private TextView tv_cover_rate;
    private MagicProgressBar progress_bar;

    /**
     * Gross-margin card, filled from the mle* fields; target and reached amounts get a 万 suffix
     * and the rate gets %.
     */
    private RelativeLayout rl_rateofmargin_detail;
    private TextView tv_rateofmargin_target;
    private TextView tv_rateofmargin_reach;
    private TextView tv_rateofmargin_reachrate;

    /**
     * Cash-flow card, filled from the xjl* fields with the same 万 and % suffixes as the margin
     * card.
     */
    private RelativeLayout rl_cashflow_detail;
    private TextView tv_cashflow_target;
    private TextView tv_cashflow_reach;
    private TextView tv_cashflow_reachrate;

    /**
     * Zero-sale card; the count from zeroSaleFinished gets a 家 suffix.
     */
    private RelativeLayout rl_0sale_detail;
    private TextView tv_sale_platform;

    /**
     * Advances card, filled from yfkTarget and yfkFinshed.
     */
    private RelativeLayout rl_advances_detail;
    private TextView tv_advances_num;
    private TextView tv_advances_price;

    /**
     * Stock card with separate 90-day and 180-day pairs, each a count (家) and an amount (万).
     */
    private RelativeLayout rl_stock_detail;
    private TextView tv_stock90_num;
    private TextView tv_stock90_price;
    private TextView tv_stock180_num;
    private TextView tv_stock180_price;

    /**
     * Trade card showing memOnlineRate with a % suffix.
     */
    private RelativeLayout rl_trade_detail;
    private TextView tv_trade_rate;

    /**
     * Only one of these two is visible at a time; initData picks which from hasPlatform.
     */
    private LinearLayout ll_no_data_default;
    private ScrollView sv;

    @Override
    protected void initView(View view) {
        // Each lookup searches the layout named by getLayoutId and casts the result; if an id has
        // a different widget type in that layout, the cast throws ClassCastException here.
        rl_meeting_detail = (RelativeLayout)view.findViewById(R.id.rl_meeting_detail);
        tv_year_meeting_num = (TextView)view.findViewById(R.id.tv_year_meeting_num);
        tv_month_meeting_num = (TextView)view.findViewById(R.id.tv_month_meeting_num);
        tv_cover_rate = (TextView)view.findViewById(R.id.tv_cover_rate);
        progress_bar = (MagicProgressBar)view.findViewById(R.id.progress_bar);

        rl_rateofmargin_detail = (RelativeLayout)view.findViewById(R.id.rl_rateofmargin_detail);
        tv_rateofmargin_target = (TextView)view.findViewById(R.id.tv_rateofmargin_target);
        tv_rateofmargin_reach = (TextView)view.findViewById(R.id.tv_rateofmargin_reach);
        tv_rateofmargin_reachrate = (TextView)view.findViewById(R.id.tv_rateofmargin_reachrate);

        rl_cashflow_detail = (RelativeLayout)view.findViewById(R.id.rl_cashflow_detail);
        tv_cashflow_target = (TextView)view.findViewById(R.id.tv_cashflow_target);
        tv_cashflow_reach = (TextView)view.findViewById(R.id.tv_cashflow_reach);
        tv_cashflow_reachrate = (TextView)view.findViewById(R.id.tv_cashflow_reachrate);

        rl_0sale_detail = (RelativeLayout)view.findViewById(R.id.rl_0sale_detail);
        tv_sale_platform = (TextView)view.findViewById(R.id.tv_sale_platform);

        rl_advances_detail = (RelativeLayout)view.findViewById(R.id.rl_advances_detail);
        tv_advances_num = (TextView)view.findViewById(R.id.tv_advances_num);
        tv_advances_price = (TextView)view.findViewById(R.id.tv_advances_price);

        rl_stock_detail = (RelativeLayout)view.findViewById(R.id.rl_stock_detail);
        tv_stock90_num = (TextView)view.findViewById(R.id.tv_stock90_num);
        tv_stock90_price = (TextView)view.findViewById(R.id.tv_stock90_price);
        tv_stock180_num = (TextView)view.findViewById(R.id.tv_stock180_num);
        tv_stock180_price = (TextView)view.findViewById(R.id.tv_stock180_price);

        rl_trade_detail = (RelativeLayout)view.findViewById(R.id.rl_trade_detail);
        tv_trade_rate = (TextView)view.findViewById(R.id.tv_trade_rate);

        ll_no_data_default = (LinearLayout) view.findViewById(R.id.ll_no_data_default);
        sv = (ScrollView) view.findViewById(R.id.sv);
    }

    @Override
    protected void setListener() {
        // The meeting card starts its activity with no extras, unlike the business cards below.
        rl_meeting_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ConfluenceBranchMeetingActivity.class);
                startActivity(intent);
            }
        });

        rl_rateofmargin_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BusinessDataActivity.class);
                // The "type" extra tells BusinessDataActivity which card was tapped: "1" margin,
                // "2" cash flow, "3" zero sale, "4" advances, "5" stock, "6" trade. Keep these
                // strings in step with that activity.
                intent.putExtra("type","1");
                startActivity(intent);
            }
        });

        rl_cashflow_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BusinessDataActivity.class);
                intent.putExtra("type","2");
                startActivity(intent);
            }
        });

        rl_0sale_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BusinessDataActivity.class);
                intent.putExtra("type","3");
                startActivity(intent);
            }
        });

        rl_advances_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BusinessDataActivity.class);
                intent.putExtra("type","4");
                startActivity(intent);
            }
        });

        rl_stock_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BusinessDataActivity.class);
                intent.putExtra("type","5");
                startActivity(intent);
            }
        });

        rl_trade_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BusinessDataActivity.class);
                intent.putExtra("type","6");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Without a platform, neither request is sent and no progress bar is shown; only the
        // empty-state layout appears.
        if (ManagerApplication.getGeneralUserLoginDetail().hasPlatform) {
            sv.setVisibility(View.VISIBLE);
            ll_no_data_default.setVisibility(View.GONE);
            // 获取会议数据
            getConfluenceBranch();

            // 获取业务数据
            getBusinessData();
        } else {
            ll_no_data_default.setVisibility(View.VISIBLE);
            sv.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the meeting overview. The progress bar shown here is hidden as the first step of
     * showData, whatever the result.
     */
    public void getConfluenceBranch() {
        showProgressBar();
        OptData<ConfluenceBranchBean> optData = new OptData<>(activity);
        optData.readData(new QueryData<ConfluenceBranchBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                // Sends an empty Params object through Urls.prepareParams, so the request carries
                // no parameters specific to this query.
                return httpNetRequest.request(Urls.url_main + "/branchMeeting/queryOverviewMeeting", Urls.prepareParams(new Urls.Params(), context));
            }

            @Override
            public void showData(ConfluenceBranchBean data) {
                hideProgressBar();
                // A null bean shows the "请求失败" toast and a bean that is not ok shows the server's
                // message. An ok bean with null data changes nothing, so the views keep their
                // previous text.
                if (data != null) {
                    if (data.isok()) {
                        if (data.data != null) {
                            // checkString is given "0" as the fallback, so a missing count should
                            // read "0场".
                            tv_year_meeting_num.setText(StringUtils.checkString(data.data.yearMeetingNum,"0")+"场");
                            tv_month_meeting_num.setText(StringUtils.checkString(data.data.monthMeetingNum,"0")+"场");
                            // Coverage is skipped when empty, and the rate text and progress bar
                            // keep their layout defaults. A non-numeric string would make the
                            // BigDecimal constructor throw NumberFormatException.
                            if (!TextUtils.isEmpty(data.data.monthCoverage)) {
                                BigDecimal bigDecimal = new BigDecimal(data.data.monthCoverage);
                                // monthCoverage is read as a fraction and scaled to a percentage.
                                // Example: "0.856" becomes 85.6f and shows "85.6%". With %s a
                                // whole value keeps its decimal, so "0.5" shows "50.0%".
                                float f = bigDecimal.multiply(BigDecimal.valueOf(100)).floatValue();
                                tv_cover_rate.setText(String.format(Locale.getDefault(),"%s%%",f));
                                AnimatorSet animatorSet = new AnimatorSet();
                                // ObjectAnimator drives the bar through its "percent" property,
                                // which needs a setPercent(float) on MagicProgressBar. Dividing by
                                // 100 restores the fraction, so "0.856" animates from 0 to 0.856.
                                animatorSet.playTogether(ObjectAnimator.ofFloat(progress_bar, "percent", 0.0f, f/100));
                                animatorSet.start();
                            }
                        }
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, ConfluenceBranchBean.class);
    }

    /**
     * Fetches the business KPIs using the same request, progress and error-toast pattern as
     * getConfluenceBranch.
     */
    public void getBusinessData() {
        showProgressBar();
        OptData<OperateModuleBean> optData = new OptData<>(activity);
        optData.readData(new QueryData<OperateModuleBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                // Same shared-parameter request as the meeting query, only to the
                // platform-operation path.
                return httpNetRequest.request(Urls.url_main + "/kpiplatform/platformOperation", Urls.prepareParams(new Urls.Params(), context));
            }

            @Override
            public void showData(OperateModuleBean data) {
                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {
                        if (data.data != null) {
                            // Values are shown exactly as the server sends them, with no rounding
                            // or unit conversion; only the unit suffix is added. A rate should
                            // come as an already-scaled number such as "92.5", not a fraction,
                            // unlike monthCoverage.
                            tv_rateofmargin_target.setText(StringUtils.checkString(data.data.mleTarget,"0")+"万");           //毛利额目标完成率（目标）
                            tv_rateofmargin_reach.setText(StringUtils.checkString(data.data.mleFinished,"0")+"万");          //毛利额目标完成率（达成）
                            tv_rateofmargin_reachrate.setText(StringUtils.checkString(data.data.mleFinishedRate,"0")+"%");     //毛利额目标完成率（完成率）
                            tv_cashflow_target.setText(StringUtils.checkString(data.data.xjlTarget,"0")+"万");              //现金流目标完成率（目标）
                            tv_cashflow_reach.setText(StringUtils.checkString(data.data.xjlFinished,"0")+"万");             //现金流目标完成率（达成）
                            tv_cashflow_reachrate.setText(StringUtils.checkString(data.data.xjlFinishedRate,"0")+"%");        //现金流目标完成率（完成率）
                            tv_sale_platform.setText(StringUtils.checkString(data.data.zeroSaleFinished,"0")+"家");       //0进销下平台数量（数量）
                            tv_advances_num.setText(StringUtils.checkString(data.data.yfkTarget,"0")+"家");              //预付款（目标）
                            tv_advances_price.setText(StringUtils.checkString(data.data.yfkFinshed,"0")+"万");            //预付款（完成）
                            // The 90-day pair reads ninetyCount and ninetySale, and the 180-day
                            // pair reads eightyCount and eightySale.
                            tv_stock90_num.setText(StringUtils.checkString(data.data.ninetyCount,"0")+"家");              //90天无采购（数量）
                            tv_stock90_price.setText(StringUtils.checkString(data.data.ninetySale,"0")+"万");              //90天无采购（金额）
                            tv_stock180_num.setText(StringUtils.checkString(data.data.eightyCount,"0")+"家");              //180天无采购（数量）
                            tv_stock180_price.setText(StringUtils.checkString(data.data.eightySale,"0")+"万");              //180天无采购（金额）
                            tv_trade_rate.setText(StringUtils.checkString(data.data.memOnlineRate,"0")+"%");        //会员在线交易率（完成率）
                        }
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, OperateModuleBean.class);
    }

    @Override
    protected int getLayoutId() {
        // Inflated layout whose ids initView looks up; every id used there must exist in it.
        return R.layout.fragment_platform_operate_module;
    }
}
