/*
 * Shows a customer's value-added service figures for one wl_code and opens training or activity
 * records for it. newInstance stores wl_code in the fragment arguments and onCreate reads it back.
 * initView binds the views that setListener and initData use, so it must run first. initData
 * fetches the figures, keeps the item in the data field and fills the views through setData. Both
 * record handlers read that same field, so a tap before the response arrives sends only wl_code
 * and the tag.
 */
package com.zensavan.supermanager.homepage.memberdevelop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.homepage.memberdevelop.view.SetDialog;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.fuwuchaxun.FuwuchaxunTaoCanActivity;
import com.zensavan.supermanager.homepage.memberdevelop.bean.ProductReachBean;

public class AddvalueServiceFragment extends BaseFragmentMB {

    /**
     * Holds null when the fragment has no arguments. It is sent unchanged as the request parameter
     * and as an intent extra.
     */
    private String wl_code;
    /**
     * Stays null until a response comes back ok with a non-null item. setData and both click
     * handlers read it.
     */
    private ProductReachBean.ProductReachItem data;
    private LinearLayout ll_top,ll_defenition,ll_train_record,ll_activity_record;
    private TextView is_new_retail, //是否新零售终端
            num_active_fans,   //活跃达人数
            num_active_agent,   //活跃经销商人数
            income_agent,   //经销商年收入
            sales_hzg,
            sales_online_hzg;

    /**
     * Putting wl_code into the arguments Bundle lets Android restore it when it recreates the
     * fragment, because arguments are kept across recreation and onCreate reads the key back.
     */
    public static AddvalueServiceFragment newInstance(String wl_code) {
        AddvalueServiceFragment addvalueServiceFragment = new AddvalueServiceFragment();
        Bundle bundle=new Bundle();
        bundle.putString("wl_code", wl_code);
        addvalueServiceFragment.setArguments(bundle);
        return addvalueServiceFragment;
    };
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
        ll_top=view.findViewById(R.id.ll_top);
        is_new_retail=view.findViewById(R.id.is_new_retail);
        num_active_fans=view.findViewById(R.id.num_active_fans);
        num_active_agent=view.findViewById(R.id.num_active_agent);
        income_agent=view.findViewById(R.id.income_agent);
        sales_hzg=view.findViewById(R.id.sales_hzg);
        sales_online_hzg=view.findViewById(R.id.sales_online_hzg);
        ll_defenition=view.findViewById(R.id.ll_defenition);
        ll_train_record=view.findViewById(R.id.ll_train_record);
        ll_activity_record=view.findViewById(R.id.ll_activity_record);
    }

    @Override
    protected void setListener() {

        // Tapping the definition row opens the full-width explanation dialog built in deepDialog.
        ll_defenition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deepDialog();
            }
        });
        //培训记录
        ll_train_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each extra is added only when it is non-empty, so the target screen sees a
                // missing key rather than an empty string. This handler and the activity one
                // differ only in the tag value, 0 here.
                Intent intent1 = new Intent(activity, FuwuchaxunTaoCanActivity.class);
                if (data != null) {
                    if (!TextUtils.isEmpty(data.orgid))
                        intent1.putExtra("orgid", data.orgid);
                    if (!TextUtils.isEmpty(data.wl_name))
                        intent1.putExtra("orgname", data.wl_name);
                }
                if (!TextUtils.isEmpty(wl_code))
                    intent1.putExtra("wl_code", wl_code);
                //培训
                intent1.putExtra("tag", 0);
                startActivity(intent1);
            }
        });
        //活动记录
        ll_activity_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same extras as the training handler, with tag 1 so FuwuchaxunTaoCanActivity
                // receives the other record type.
                Intent intent1 = new Intent(activity, FuwuchaxunTaoCanActivity.class);
                if (data != null) {
                    if (!TextUtils.isEmpty(data.orgid))
                        intent1.putExtra("orgid", data.orgid);
                    if (!TextUtils.isEmpty(data.wl_name))
                        intent1.putExtra("orgname", data.wl_name);
                }
                if (!TextUtils.isEmpty(wl_code))
                    intent1.putExtra("wl_code", wl_code);
                //活动
                intent1.putExtra("tag", 1);
                startActivity(intent1);
            }
        });
    }
    @Override
    protected void initData() {
        // The top block is hidden for commission agents and service providers before any request
        // is made. The other views are still filled once data arrives.
        if (ManagerApplication.getUnionLogin().isCommissionAgent() || ManagerApplication.getUnionLogin().isServiceProvider()) {
            ll_top.setVisibility(View.GONE);
        }
        // This bar is hidden as the first step of showData, whatever the response turns out to be.
        showProgressBar();
        new OptData<ProductReachBean>(activity).readData(new QueryData<ProductReachBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // wl_code is the only parameter. Urls.prepareParams receives it together with the
                // context to build the final request parameters.
                params.add("wl_code", wl_code);
                return request.request(Urls.url_main
                        + "/organizationMaintain/queryCustTouchupInfo", Urls
                        .prepareParams(params, context));
            }

            @Override
            public void showData(ProductReachBean data) {
                hideProgressBar();
                // A null bean shows nothing and no toast. A bean that is not ok shows its message.
                // An ok bean with a null item leaves the views unchanged.
                if (data != null) {
                    if (data.isok()) {
                        if (data.data != null) {
                            // The qualified this is needed because the callback parameter named
                            // data hides the field.
                            AddvalueServiceFragment.this.data = data.data;
                            setData();
                        }
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                    }
                }
            }
        }, ProductReachBean.class);
    }
    /**
     * Each view is written only when its value is non-empty, so missing values keep the layout's
     * own text. is_new_retail is mapped only for "1" or "0"; any other value leaves the view as it
     * was. Numbers get a unit appended, e.g. num_active_fans "12" becomes "12个" and sales_hzg
     * "3.5" becomes "3.5万元".
     */
    public void setData() {
        if (data != null) {
            //是否新零售终端
            if (!TextUtils.isEmpty(data.is_new_retail)) {
                if (data.is_new_retail.equals("1")) {
                    is_new_retail.setText("是");
                } else if (data.is_new_retail.equals("0")) {
                    is_new_retail.setText("否");
                }
            }
            //活跃达人数
            if (!TextUtils.isEmpty(data.num_active_fans)) {
                num_active_fans.setText(data.num_active_fans + "个");
            }
            //活跃经销商人数
            if (!TextUtils.isEmpty(data.num_active_agent)) {
                num_active_agent.setText(data.num_active_agent + "个");
            }
            //经销商年收入
            if (!TextUtils.isEmpty(data.income_agent)) {
                income_agent.setText(data.income_agent + "元");
            }
            if (!TextUtils.isEmpty(data.sales_hzg)) {
                sales_hzg.setText(data.sales_hzg + "万元");
            }
            if (!TextUtils.isEmpty(data.sales_online_hzg)) {
                sales_online_hzg.setText(data.sales_online_hzg + "万元");
            }
        }
    }
    /**
     * Inflates the definition layout, shows it in a SetDialog and sizes the content to the display
     * width. Because touches outside are ignored, the dialog can only be closed through iv_close.
     */
    public void deepDialog() {
        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.dialog_yuehuodingyi, null);
        final SetDialog backDialog = new SetDialog(activity, R.style.dialog);
        backDialog.setCanceledOnTouchOutside(false);
        backDialog.show();
        // The display width in pixels, passed as the content width so the dialog spans the screen.
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        backDialog.setContentView(dialogView, new ViewGroup.LayoutParams(width,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView iv_close = (ImageView) dialogView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backDialog.dismiss();
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_reach;
    }
}
