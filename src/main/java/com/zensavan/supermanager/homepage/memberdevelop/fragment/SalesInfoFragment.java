/*
 * Shows one customer's sales and logistics details and lets allowed users edit them. The customer
 * code comes from the arguments. `initData` first sets the edit entry's visibility from the login
 * role, then loads the record with `queryOrganizationById`. `setDetailData` turns the record's
 * counts and coded values into display text. The loaded record is kept in `data`; the edit click
 * passes it on, and a `RESULT_OK` return from the edit screen calls `initData` again, which
 * reloads and redraws the record.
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
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.EditSalesInfoActivity;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HydSetBaseBean;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HydSetBeanItem;

/**
 * 描述：销售信息
 */
public class SalesInfoFragment extends BaseFragmentMB {
    /**
     * Request code shared by `startActivityForResult` and the check in `onActivityResult`.
     * Changing it in one place only would stop the reload after an edit.
     */
    public static final int REQUESTCODE = 100;
    private TextView tv_delivery_personels;
    private TextView tv_install_personnels;
    private TextView tv_maintenance_personnels;
    private TextView tv_delivery_vehicles;
    private TextView tv_delivery_vehicle_type;
    private TextView tv_dispatching_half;
    private TextView tv_install_brand;
    private TextView tv_maintain_brand;
    private TextView tv_warehouses;
    private TextView tv_warehouse_area;
    private TextView tv_warehouse_nature;
    private LinearLayout ll_salesinfo_edit;
    /**
     * Last record loaded successfully. It is null until the first load succeeds, and both
     * rendering and the edit click read it.
     */
    private HydSetBeanItem data;
    /**
     * The empty default is overwritten in `onCreate` whenever arguments exist. It becomes null if
     * they lack the `wl_code` key.
     */
    private String wl_code = "";//物力编码

    public static SalesInfoFragment newInstance(String wl_code) {
        SalesInfoFragment fragment = new SalesInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("wl_code", wl_code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            wl_code = bundle.getString("wl_code");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sales_info;
    }

    @Override
    protected void initView(View view) {
        ll_salesinfo_edit = view.findViewById(R.id.ll_salesinfo_edit);
        tv_delivery_personels = view.findViewById(R.id.tv_delivery_personels);
        tv_install_personnels = view.findViewById(R.id.tv_install_personnels);
        tv_maintenance_personnels = view.findViewById(R.id.tv_maintenance_personnels);
        tv_delivery_vehicles = view.findViewById(R.id.tv_delivery_vehicles);
        tv_delivery_vehicle_type = view.findViewById(R.id.tv_delivery_vehicle_type);
        tv_dispatching_half = view.findViewById(R.id.tv_dispatching_half);
        tv_install_brand = view.findViewById(R.id.tv_install_brand);
        tv_maintain_brand = view.findViewById(R.id.tv_maintain_brand);
        tv_warehouses = view.findViewById(R.id.tv_warehouses);
        tv_warehouse_area = view.findViewById(R.id.tv_warehouse_area);
        tv_warehouse_nature = view.findViewById(R.id.tv_warehouse_nature);
    }

    @Override
    protected void setListener() {
        ll_salesinfo_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EditSalesInfoActivity.class);
                Bundle bundle = new Bundle();
                // Before any successful load, the edit screen is started with an empty bundle,
                // without `basic_data_detail`.
                if (data != null)
                    bundle.putSerializable("basic_data_detail", data);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUESTCODE);
            }
        });
    }

    /**
     * 查询详情
     */
    @Override
    public void initData() {
        // Commission-agent and service-provider logins hide the edit entry. A general login shows
        // it only when `orgUpdateFlag` is `"1"`; that flag must be non-null because `equals` is
        // called on it. Any other role leaves the layout's own visibility unchanged. The check
        // runs again on every reload.
        if (ManagerApplication.getUnionLogin().isCommissionAgent()|| ManagerApplication.getUnionLogin().isServiceProvider()) {//服务商 佣金客户经理 进入详情页不能修改基本信息

            ll_salesinfo_edit.setVisibility(View.GONE);
        }else if(ManagerApplication.getUnionLogin().isGeneral()){
            if(ManagerApplication.getGeneralUserLoginDetail().orgUpdateFlag.equals("1")){
                ll_salesinfo_edit.setVisibility(View.VISIBLE);
            }else{
                ll_salesinfo_edit.setVisibility(View.GONE);
            }
        }
        showProgressBar();
        // `callData` runs the request and `showData` handles the parsed `HydSetBaseBean`. This
        // request sends the code under `wl_code`, not `custCode`.
        new OptData<HydSetBaseBean>(getActivity()).readData(new QueryData<HydSetBaseBean>() {
            @Override
            public void showData(HydSetBaseBean hydSetBaseBean) {
                hideProgressBar();
                // A null bean only hides the progress bar, with no toast. A bean that is not ok
                // shows the server message.
                if (hydSetBaseBean != null) {
                    if (hydSetBaseBean.isok()) {
                        if (hydSetBaseBean.getData() != null) {
                            // `data` is replaced only when the response carries data, so a failed
                            // reload leaves the earlier record and its display in place.
                            data = hydSetBaseBean.getData();
                            setDetailData();
                        }
                    } else {
                        ShowUtil.showToast(context, hydSetBaseBean.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("wl_code", wl_code);
                return httpNetRequest.request(Urls.url_main + "/organizationMaintain/queryOrganizationById", Urls.prepareParams(params, getActivity()));
            }
        }, HydSetBaseBean.class);
    }

    /**
     * 渲染页面请求到到详情信息
     */
    public void setDetailData() {
        // Each count field shows the value followed by its unit when non-empty, and `"--"`
        // otherwise. For example, `"3"` deliverers shows as `"3人"`.
        if (data != null) {
            if (!TextUtils.isEmpty(data.wa_deliveriesnum)) {
                tv_delivery_personels.setText(data.wa_deliveriesnum + "人");
            } else {
                tv_delivery_personels.setText("--");
            }
            if (!TextUtils.isEmpty(data.wa_installernum)) {
                tv_install_personnels.setText(data.wa_installernum + "人");
            } else {
                tv_install_personnels.setText("--");
            }
            if (!TextUtils.isEmpty(data.wa_servicemannum)) {
                tv_maintenance_personnels.setText(data.wa_servicemannum + "人");
            } else {
                tv_maintenance_personnels.setText("--");
            }
            if (!TextUtils.isEmpty(data.wa_deliveyvehiclesnum)) {
                tv_delivery_vehicles.setText(data.wa_deliveyvehiclesnum + "辆");
            } else {
                tv_delivery_vehicles.setText("--");
            }
            if (!TextUtils.isEmpty(data.wa_deliveryvehicletype)) {
                // The field holds comma-separated codes, where `"1"` maps to one label and `"2"`
                // to the other. The separator is appended only after a recognised code that is not
                // last. So `"1,2"` gives both labels joined by `、`, while `"1,3"` leaves a
                // trailing `、` and `"3"` alone gives empty text.
                String[] deliveryvehicletypeList = data.wa_deliveryvehicletype.split(",");
                String carType = "";
                for (int i = 0; i < deliveryvehicletypeList.length; i++) {
                    if (i == deliveryvehicletypeList.length - 1) {
                        if (deliveryvehicletypeList[i].equals("1")) {
                            carType += "大车";
                        } else if (deliveryvehicletypeList[i].equals("2")) {
                            carType += "小车";
                        }
                    } else {
                        if (deliveryvehicletypeList[i].equals("1")) {
                            carType += "大车、";
                        } else if (deliveryvehicletypeList[i].equals("2")) {
                            carType += "小车、";
                        }
                    }
                }
                tv_delivery_vehicle_type.setText(carType);
            } else {
                tv_delivery_vehicle_type.setText("--");
            }
            if (!TextUtils.isEmpty(data.wa_dispatchescope)) {
                // Codes `"1"` to `"5"` map to radius labels. Any other non-empty code sets
                // nothing, so the view keeps its earlier text.
                if (data.wa_dispatchescope.equals("1")) {
                    tv_dispatching_half.setText("5km以内");
                } else if (data.wa_dispatchescope.equals("2")) {
                    tv_dispatching_half.setText("10km以内");
                } else if (data.wa_dispatchescope.equals("3")) {
                    tv_dispatching_half.setText("15km以内 ");
                } else if (data.wa_dispatchescope.equals("4")) {
                    tv_dispatching_half.setText("20km以内");
                } else if (data.wa_dispatchescope.equals("5")) {
                    tv_dispatching_half.setText("超过20km");
                }
            } else {
                tv_dispatching_half.setText("--");
            }
            // Brand fields are shown as stored, with `"--"` passed as the placeholder for a
            // missing value.
            tv_install_brand.setText(StringUtils.checkString(data.wa_authorizedinstallpp, "--"));
            tv_maintain_brand.setText(StringUtils.checkString(data.wa_authorizedservicepp, "--"));
            if (!TextUtils.isEmpty(data.wa_warehousenum)) {
                tv_warehouses.setText(data.wa_warehousenum + "个");
            } else {
                tv_warehouses.setText("--");
            }
            if (!TextUtils.isEmpty(data.wa_warehousearea)) {
                tv_warehouse_area.setText(data.wa_warehousearea + "m²");
            } else {
                tv_warehouse_area.setText("--");
            }
            if (!TextUtils.isEmpty(data.wa_warehouseattribute)) {
                // Only `"1"` and `"2"` set a label; any other non-empty value keeps the earlier
                // text.
                if (data.wa_warehouseattribute.equals("1")) {
                    tv_warehouse_nature.setText("自管");
                } else if (data.wa_warehouseattribute.equals("2")) {
                    tv_warehouse_nature.setText("三方");
                }
            } else {
                tv_warehouse_nature.setText("--");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Inside this method `data` is the result `Intent`, which shadows the record field. Only
        // an OK result for `REQUESTCODE` triggers a full reload through `initData`.
        if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK) {

            initData();
        }
    }
}
