/*
 * Displays one shop's store and business details, loaded from the server by the `wl_code` passed
 * through `newInstance`. `initData` first shows or hides the two edit entries based on the login
 * role. It then requests the organization record and caches it in `data`, and `setDetailData`
 * renders each field. Either edit entry opens an editor with the cached record, using one shared
 * request code. A successful return reruns `initData`, so visibility and content are both
 * refreshed.
 */
package com.zensavan.supermanager.homepage.memberdevelop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.EditBusinessInfoActivity;
import com.zensavan.supermanager.homepage.memberdevelop.EditShopInfoActivity;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HydSetBaseBean;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HydSetBeanItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * The base class supplies the layout via `getLayoutId` and calls `initView`, `setListener` and
 * `initData`; each view field is assigned in `initView` before the other two touch it.
 */
public class ShopInfoFragment extends BaseFragmentMB {


    /**
     * Stays empty when the fragment is created without arguments, so the query then sends an empty
     * `wl_code`.
     */
    private String wl_code = "";
    private LinearLayout ll_shopinfo_basicinfo_edit;
    private LinearLayout ll_shopinfo_businessinfo_edit;
    private TextView tv_business_area;
    private TextView tv_business_district;
    private TextView tv_floor;
    private TextView tv_business_life;
    private TextView tv_configuration_computer;
    private TextView tv_software_account;
    private TextView tv_use_software_account;
    private TextView tv_shop_num;
    private TextView tv_personal_shop_num;
    private TextView tv_local_shop_num;
    private TextView tv_have_syxt;
    private TextView tv_year_business_size;
    private TextView tv_plat_directsale_shop;

    /**
     * Shared by both editors, so a successful result from either one triggers the same full
     * reload.
     */
    public final static int REQUESTCODE = 100;
    /**
     * Holds the last successful response body. The click handlers pass it to the editors, and
     * `setDetailData` renders it. A failed or empty response leaves the previous value in place.
     */
    private HydSetBeanItem data;


    /**
     * Stores the code under the key "wl_code", which `onCreate` reads back; arguments kept this
     * way are restored with the fragment.
     */
    public static ShopInfoFragment newInstance(String wl_code) {
        ShopInfoFragment fragment = new ShopInfoFragment();
        Bundle args = new Bundle();
        args.putString("wl_code", wl_code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // `getString` yields null if the key is absent, which replaces the empty default.
            wl_code = bundle.getString("wl_code");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_info;
    }

    @Override
    protected void initView(View view) {
        ll_shopinfo_basicinfo_edit = view.findViewById(R.id.ll_shopinfo_basicinfo_edit);
        tv_business_area = view.findViewById(R.id.tv_business_area);
        tv_business_district = view.findViewById(R.id.tv_business_district);
        tv_floor = view.findViewById(R.id.tv_floor);
        tv_business_life = view.findViewById(R.id.tv_business_life);
        tv_configuration_computer = view.findViewById(R.id.tv_configuration_computer);
        tv_software_account = view.findViewById(R.id.tv_software_account);
        tv_use_software_account = view.findViewById(R.id.tv_use_software_account);
        tv_shop_num = view.findViewById(R.id.tv_shop_num);
        tv_personal_shop_num = view.findViewById(R.id.tv_personal_shop_num);
        tv_local_shop_num = view.findViewById(R.id.tv_local_shop_num);
        tv_have_syxt = view.findViewById(R.id.tv_have_syxt);
        ll_shopinfo_businessinfo_edit = view.findViewById(R.id.ll_shopinfo_businessinfo_edit);
        tv_year_business_size = view.findViewById(R.id.tv_year_business_size);
        tv_plat_directsale_shop = view.findViewById(R.id.tv_plat_directsale_shop);
    }

    @Override
    protected void setListener() {
        // Both entries build the same bundle and differ only in the target activity.
        ll_shopinfo_basicinfo_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent = new Intent(getActivity(), EditShopInfoActivity.class);
                Bundle bundle = new Bundle();
                // Before the first load completes, `data` is null and the editor receives a bundle
                // without "basic_data_detail".
                if (null != data) {
                    bundle.putSerializable("basic_data_detail", data);
                }
                intent.putExtras(bundle);
                // Started from the fragment so that the result is routed to this fragment's
                // `onActivityResult`.
                startActivityForResult(intent, REQUESTCODE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ll_shopinfo_businessinfo_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent = new Intent(getActivity(), EditBusinessInfoActivity.class);
                Bundle bundle = new Bundle();
                if (null != data) {
                    bundle.putSerializable("basic_data_detail", data);
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUESTCODE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Runs again after every successful edit, so the role check and the network query repeat each
     * time.
     */
    @Override
    public void initData() {

        //服务商、寒委代 则不允许编辑店铺基础信息和经营信息
        if (ManagerApplication.getUnionLogin().isCommissionAgent() ||
                ManagerApplication.getUnionLogin().isServiceProvider()) {
            // Each visibility change is mirrored to the instrumentation hook right after the real
            // call.
            ll_shopinfo_basicinfo_edit.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_shopinfo_basicinfo_edit, View.GONE);
            ll_shopinfo_businessinfo_edit.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_shopinfo_businessinfo_edit, View.GONE);

        } else if (ManagerApplication.getUnionLogin().isGeneral()) {
            if (ManagerApplication.getGeneralUserLoginDetail().orgUpdateFlag.equals("1")) {
                ll_shopinfo_basicinfo_edit.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_shopinfo_basicinfo_edit, View.VISIBLE);
                ll_shopinfo_businessinfo_edit.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_shopinfo_businessinfo_edit, View.VISIBLE);
            } else {
                ll_shopinfo_basicinfo_edit.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_shopinfo_basicinfo_edit, View.GONE);
                ll_shopinfo_businessinfo_edit.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_shopinfo_businessinfo_edit, View.GONE);
            }
        }
        // The progress bar is hidden at the start of `showData`, whatever the response contains.
        showProgressBar();
        new OptData<HydSetBaseBean>(getActivity()).readData(new QueryData<HydSetBaseBean>() {
            @Override
            public void showData(HydSetBaseBean hydSetBaseBean) {
                hideProgressBar();
                // A null response is ignored silently. A response that is not ok shows its message
                // as a toast. An ok response with null data leaves the screen unchanged.
                if (null != hydSetBaseBean) {
                    if (hydSetBaseBean.isok()) {
                        if (null != hydSetBaseBean.getData()) {
                            data = hydSetBaseBean.getData();
                            // Rendering happens only after `data` is replaced, because
                            // `setDetailData` reads the field and not the callback argument.
                            setDetailData();
                        }
                    } else {
                        ShowUtil.showToast(context, hydSetBaseBean.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                // The target is `Urls.url_main` plus the organization query path, with `wl_code`
                // as the only added parameter before `prepareParams` processes the set.
                HttpNetRequest reqest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("wl_code", wl_code);
                String url = Urls.url_main + "/organizationMaintain/queryOrganizationById";
                return reqest.request(url, Urls.prepareParams(params, getActivity()));

            }
        }, HydSetBaseBean.class);

    }

    /**
     * 设置详情-数据
     */
    public void setDetailData() {
        if (null != data) {
            // `TextUtils.isEmpty` treats null and "" alike, so both fall through to "--".
            if (!TextUtils.isEmpty(data.wa_stsizenew)) {
                tv_business_area.setText(data.wa_stsizenew + "m²");
            } else {
                tv_business_area.setText("--");
            }
            // The fields passed to `StringUtils.checkString` use "--" as the fallback, matching
            // the explicit branches.
            tv_business_district.setText(StringUtils.checkString(data.wa_businessdistrict, "--"));
            tv_floor.setText(StringUtils.checkString(data.wa_floor, "--"));
            if (!TextUtils.isEmpty(data.wa_yearsnew)) {
                tv_business_life.setText(data.wa_yearsnew + "年");
            } else {
                tv_business_life.setText("--");
            }
            if (!TextUtils.isEmpty(data.wa_configurecomputer)) {

                // Only "1" and "0" are mapped to 是/否. Any other non-empty value leaves the view's
                // current text unchanged.
                if (data.wa_configurecomputer.equals("1")) {
                    tv_configuration_computer.setText("是");
                } else if (data.wa_configurecomputer.equals("0")) {
                    tv_configuration_computer.setText("否");
                }
            } else {
                tv_configuration_computer.setText("--");
            }
            if (!TextUtils.isEmpty(data.wa_bookkeeping)) {
                if (data.wa_bookkeeping.equals("1")) {
                    tv_software_account.setText("是");
                } else if (data.wa_bookkeeping.equals("0")) {
                    tv_software_account.setText("否");
                }
            } else {
                tv_software_account.setText("--");
            }
            tv_use_software_account.setText(StringUtils.checkString(data.wa_bookkeepsoftware, "--"));
            if (!TextUtils.isEmpty(data.wa_storenum)) {
                tv_shop_num.setText(data.wa_storenum + "家");
            } else {
                tv_shop_num.setText("--");
            }
            if (!TextUtils.isEmpty(data.wa_ownstorenum)) {
                tv_personal_shop_num.setText(data.wa_ownstorenum + "家");
            } else {
                tv_personal_shop_num.setText("--");
            }
            if (!TextUtils.isEmpty(data.wa_localhouseholdnum)) {
                tv_local_shop_num.setText(data.wa_localhouseholdnum + "家");
            } else {
                tv_local_shop_num.setText("--");
            }
            // Same two-value mapping as the flags above, but shown as 有/无.
            if (!TextUtils.isEmpty(data.waCashierSystem)) {
                if (data.waCashierSystem.equals("1")) {
                    tv_have_syxt.setText("有");
                } else if (data.waCashierSystem.equals("0")) {
                    tv_have_syxt.setText("无");
                }
            } else {
                tv_have_syxt.setText("--");
            }
            // The value is shown as received with a "万" suffix; no numeric conversion is done.
            if (!TextUtils.isEmpty(data.wa_bscalenew)) {
                tv_year_business_size.setText(data.wa_bscalenew + "万");
            } else {
                tv_year_business_size.setText("--");
            }
            // Uses the 是/否 mapping again, and other non-empty values likewise leave the view
            // untouched.
            if (!TextUtils.isEmpty(data.wa_platformdirectstore)) {
                if (data.wa_platformdirectstore.equals("1")) {
                    tv_plat_directsale_shop.setText("是");
                } else if (data.wa_platformdirectstore.equals("0")) {
                    tv_plat_directsale_shop.setText("否");
                }
            } else {
                tv_plat_directsale_shop.setText("--");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled editor or a different request code causes no reload.
        if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }
}
