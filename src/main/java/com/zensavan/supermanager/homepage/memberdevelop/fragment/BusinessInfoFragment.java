/*
 * Fetches a customer's business registration details for one wl_code and shows them as text, with
 * "--" for missing values. wl_code reaches the fragment through the arguments Bundle set in
 * newInstance and is read back in onCreate. initView binds the views, setListener wires the
 * feedback button and initData makes the request. Unlike the value-added fragment, the response is
 * written straight to the views in showData and nothing is kept in a field.
 */
package com.zensavan.supermanager.homepage.memberdevelop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.zensavan.supermanager.homepage.memberdevelop.BusinessInfoFeedbackActivity;
import com.zensavan.supermanager.homepage.memberdevelop.bean.BusinessInfoBean;

public class BusinessInfoFragment extends BaseFragmentMB {

    /**
     * Read from the arguments in onCreate. It stays null when no arguments were given and is then
     * sent unchanged as the request parameter.
     */
    private String wl_code;
    private TextView tv_feedback, //反馈按钮
            tv_company_name,  //户名
            tv_company_type,  //公司类型
            tv_corporation,//法定代表人
            tv_registered_capital,   //注册资本
            tv_business_time, //营业期限
            tv_credit_code, //统一社会信用代码
            tv_setup_date,   //成立日期
            tv_business_range, //经营范围
            tv_business_place; //经营场所

    /**
     * The arguments Bundle lets wl_code survive fragment recreation, because Android restores the
     * arguments.
     */
    public static BusinessInfoFragment newInstance(String wl_code) {
        BusinessInfoFragment businessInfoFragment = new BusinessInfoFragment();
        Bundle bundle=new Bundle();
        bundle.putString("wl_code", wl_code);
        businessInfoFragment.setArguments(bundle);
        return businessInfoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            wl_code=arguments.getString("wl_code");
        }
    }

    @Override
    protected void initView(View view) {
        tv_feedback=view.findViewById(R.id.tv_feedback);
        tv_company_name=view.findViewById(R.id.tv_company_name);
        tv_company_type=view.findViewById(R.id.tv_company_type);
        tv_corporation=view.findViewById(R.id.tv_corporation);
        tv_registered_capital=view.findViewById(R.id.tv_registered_capital);
        tv_business_time=view.findViewById(R.id.tv_business_time);
        tv_credit_code=view.findViewById(R.id.tv_credit_code);
        tv_setup_date=view.findViewById(R.id.tv_setup_date);
        tv_business_range=view.findViewById(R.id.tv_business_range);
        tv_business_place=view.findViewById(R.id.tv_business_place);
    }

    @Override
    protected void setListener() {
        // The feedback screen is started with no extras, so it receives neither wl_code nor any of
        // the loaded details.
        tv_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BusinessInfoFeedbackActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // The feedback button is hidden for commission agents and service providers before the
        // request is made, so the rule does not depend on the response.
        if (ManagerApplication.getUnionLogin().isCommissionAgent() || ManagerApplication.getUnionLogin().isServiceProvider()) {
            tv_feedback.setVisibility(View.GONE);
        }
        // Hidden again as the first step of showData in every branch, including failures.
        showProgressBar();
        new OptData<BusinessInfoBean>(activity).readData(new QueryData<BusinessInfoBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("wl_code", wl_code);
                return request.request(Urls.url_main
                        + "/organizationMaintain/queryCustBusinessInfo", Urls
                        .prepareParams(params, context));
            }

            @Override
            public void showData(BusinessInfoBean data) {
                hideProgressBar();
                // Three outcomes: a null bean shows the fixed failure toast, a bean that is not ok
                // shows the server message, and an ok bean with a null item leaves the views
                // untouched.
                if (data != null) {
                    if (data.isok()) {
                        if (data.data != null) {
                            //户名
                            tv_company_name.setText(StringUtils.checkString(data.data.wl_name, "--"));
                            //公司类型
                            tv_company_type.setText(StringUtils.checkString(data.data.companytype, "--"));
                            //法定代表人
                            tv_corporation.setText(StringUtils.checkString(data.data.legalperson, "--"));
                            //注册资本
                            if (!TextUtils.isEmpty(data.data.registeredcapital)) {
                                // A non-empty capital gets a unit suffix, e.g. "500" becomes
                                // "500万". An empty or null value shows "--", the same placeholder
                                // passed to StringUtils.checkString for the other fields.
                                tv_registered_capital.setText(data.data.registeredcapital + "万");
                            } else {
                                tv_registered_capital.setText("--");
                            }
                            //营业期限
                            if (!TextUtils.isEmpty(data.data.businessterm)) {
                                // Works the same way as the capital field, e.g. businessterm "20"
                                // becomes "20年", otherwise "--".
                                tv_business_time.setText(data.data.businessterm + "年");
                            } else {
                                tv_business_time.setText("--");
                            }
                            //统一社会信用代码
                            tv_credit_code.setText(StringUtils.checkString(data.data.socialcreditcode, "--"));
                            //成立日期
                            tv_setup_date.setText(StringUtils.checkString(data.data.establishdate, "--"));
                            //经营范围
                            tv_business_range.setText(StringUtils.checkString(data.data.businessscope, "--"));
                            //经营场所
                            tv_business_place.setText(StringUtils.checkString(data.data.businessplace, "--"));
                        }
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                    }
                } else {
                    // Reached only when the bean itself is null. In that case no server message is
                    // available, so a fixed text is shown.
                    ShowUtil.showToast(context, "请求失败");
                }
            }
        }, BusinessInfoBean.class);
    }

    @Override
    protected int getLayoutId() {
        // The layout holding every TextView id looked up in initView.
        return R.layout.fragment_business_info;
    }
}
