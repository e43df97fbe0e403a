/*
 * Edits two business-info values of a store record handed over in the intent, the business area
 * text and a yes/no platform direct-store choice, then sends the whole record back to the save
 * endpoint with a filled-field ratio. initView reads the record into data and binds the views, and
 * initData then fills the two inputs from data, so it needs those views bound first. The yes/no
 * listeners keep the choice in plat_directsale_shop_params and toggle the two highlights. The
 * submit button disables itself and calls submitData, whose callData builds and sends the
 * parameters and whose showData closes the screen or re-enables the button. The back arrow and the
 * back key both open the same exit confirmation, and the lifecycle overrides wrap the base calls
 * with instrumentation hooks.
 */
package com.zensavan.supermanager.homepage.memberdevelop;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.PlainAlertDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HydSetBeanItem;
import com.zensavan.supermanager.util.SetCheckedColorUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.text.DecimalFormat;

/**
 * @des 修改基础资料经营信息
 */
@NBSInstrumented
public class EditBusinessInfoActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Pattern "0.00" always gives two decimals, so the ratio 27/54f = 0.5 is sent as "0.50" and
     * 53/53f as "1.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private LinearLayout ll_left_back, ll_submit_vip;
    private TextView tv_edit_title, tv_plat_directsale_shop_no, tv_plat_directsale_shop_yes;
    /**
     * Record from the "basic_data_detail" extra, or null when the extra is absent. Most of its
     * fields are sent back unchanged on submit, and only the area and the direct-store choice are
     * replaced by values from this screen.
     */
    private HydSetBeanItem data;
    /**
     * Counts the non-empty fields found in one submit. It is the numerator of datapercentage, and
     * since 54 fields are counted it ranges from 0 to 54.
     */
    private int percentage = 0;  //标记完成百分比。服务于接口字段 datapercentage
    private EditText et_business_size;
    /**
     * Empty means no choice has been made. The yes/no buttons or initData set it to "1" or "0",
     * and it is sent as wa_platformdirectstore.
     */
    private String plat_directsale_shop_params = "";

    @Override
    protected void initView() {
        // The extra is read twice: once to test for null and once to cast it. Without the extra,
        // data stays null, the form starts blank and submitData adds no record fields.
        if (getIntent().getSerializableExtra("basic_data_detail") != null) {
            data = (HydSetBeanItem) getIntent().getSerializableExtra("basic_data_detail");
        }
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        ll_submit_vip = (LinearLayout) findViewById(R.id.ll_submit_vip);
        tv_edit_title = (TextView) findViewById(R.id.tv_edit_title);
        // The title text is set in code, not taken from the layout.
        tv_edit_title.setText("编辑经营信息");
        // The only free-text input; submitData sends its trimmed text as wa_bscalenew.
        et_business_size = (EditText) findViewById(R.id.et_business_size);  //经营面积
        // This view and tv_plat_directsale_shop_no form a pair, and the listeners highlight
        // exactly one of them.
        tv_plat_directsale_shop_yes = (TextView) findViewById(R.id.tv_plat_directsale_shop_yes);  //是否是平台直营店
        tv_plat_directsale_shop_no = (TextView) findViewById(R.id.tv_plat_directsale_shop_no);  //是否是平台直营店
    }

    @Override
    protected void setListener() {
        // Leaving is confirmed first. Only the "退出" action finishes the activity, and the first
        // two action slots are passed null.
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Analytics and timing hooks bracket the click; the enter and exit calls wrap all
                // the handling between them.
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                PlainAlertDialog p = new PlainAlertDialog(act).title("退出编辑？").actions(null, null, "退出", new PlainAlertDialog.Action() {
                    @Override
                    public boolean onClick(View dialog) {
                        finish();
                        return true;
                    }
                });
                p.show();
                // The dialog is reported to the analytics hook after it is shown.
                VdsAgent.showDialog((Dialog) p);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ll_submit_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Disabling the button stops a second submit while one is running. showData
                // re-enables it on any failure, and on success the activity finishes instead.
                v.setClickable(false);
                submitData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tv_plat_directsale_shop_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // "1" marks the store as a platform direct store. It is only kept here and is sent
                // on the next submit.
                plat_directsale_shop_params = "1";
                // The pair is set together, selected true and the other false, so the highlight
                // always matches plat_directsale_shop_params.
                SetCheckedColorUtil.setColor(context, tv_plat_directsale_shop_yes, true);
                SetCheckedColorUtil.setColor(context, tv_plat_directsale_shop_no, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tv_plat_directsale_shop_no.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // "0" marks the store as not a direct store; the highlights are the mirror of the
                // yes handler.
                plat_directsale_shop_params = "0";
                SetCheckedColorUtil.setColor(context, tv_plat_directsale_shop_yes, false);
                SetCheckedColorUtil.setColor(context, tv_plat_directsale_shop_no, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Shows the progress bar and hands OptData a QueryData with BaseBean.class as the result type.
     * callData builds the parameters and returns the response of the request, and showData
     * receives the resulting BaseBean to close the screen or report the error.
     */
    public void submitData() {
        showProgressBar();
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                //网络请求
                HttpNetRequest r = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // 每次提交重新统计已填写字段数
                percentage = 0;
                // With no record, nothing is counted or added, so the request carries only what
                // Urls.prepareParams supplies and no datapercentage.
                if (data != null) {
                    // Unlike the counted fields, wl_code is left out entirely when null instead of
                    // being sent as "", and it never adds to percentage.
                    if (data.wl_code != null) {
                        params.add("wl_code", data.wl_code);
                    }
                    // Each counted field follows this pattern. A non-empty value is sent and adds
                    // 1 to percentage; a null or empty one is sent as "", so the key is always
                    // present. TextUtils.isEmpty treats null and "" the same.
                    if (!TextUtils.isEmpty(data.storeAddress)) {
                        percentage++;
                        params.add("storeAddress", data.storeAddress);
                    } else {
                        params.add("storeAddress", "");
                    }
                    // The region codes and names are sent exactly as stored, with no empty-string
                    // substitution, and none of them count toward percentage.
                    params.add("storeProvinceCode", data.storeProvinceCode);
                    params.add("storeProvinceName", data.storeProvinceName);
                    params.add("storeCityCode", data.storeCityCode);
                    params.add("storeCityName", data.storeCityName);
                    params.add("storeAreaCode", data.storeAreaCode);
                    params.add("storeAreaName", data.storeAreaName);
                    // Only the street name below is counted; the street code is passed through
                    // like the other region fields.
                    params.add("storeStreetCode", data.storeStreetCode);
                    if (!TextUtils.isEmpty(data.storeStreet)) {
                        percentage++;
                        params.add("storeStreet", data.storeStreet);
                    } else {
                        params.add("storeStreet", "");
                    }
                    if (!TextUtils.isEmpty(data.storeDetailAddress)) {
                        percentage++;
                        params.add("storeDetailAddress", data.storeDetailAddress);
                    } else {
                        params.add("storeDetailAddress", "");
                    }
                    if (!TextUtils.isEmpty(data.actualOperator)) {
                        percentage++;
                        params.add("actualOperator", data.actualOperator);
                    } else {
                        params.add("actualOperator", "");
                    }
                    if (!TextUtils.isEmpty(data.actualOperatorTel)) {
                        percentage++;
                        params.add("actualOperatorTel", data.actualOperatorTel);
                    } else {
                        params.add("actualOperatorTel", "");
                    }
                    // The fields from here through mainIndustry are sent unchanged from the
                    // record; this screen has no inputs for them.
                    if (!TextUtils.isEmpty(data.wa_stsizenew)) {
                        percentage++;
                        params.add("wa_stsizenew", data.wa_stsizenew);
                    } else {
                        params.add("wa_stsizenew", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_businessdistrict)) {
                        percentage++;
                        params.add("wa_businessdistrict", data.wa_businessdistrict);
                    } else {
                        params.add("wa_businessdistrict", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_floor)) {
                        percentage++;
                        params.add("wa_floor", data.wa_floor);
                    } else {
                        params.add("wa_floor", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_yearsnew)) {
                        percentage++;
                        params.add("wa_yearsnew", data.wa_yearsnew);
                    } else {
                        params.add("wa_yearsnew", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_configurecomputer)) {
                        percentage++;
                        params.add("wa_configurecomputer", data.wa_configurecomputer);
                    } else {
                        params.add("wa_configurecomputer", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_bookkeeping)) {
                        percentage++;
                        params.add("wa_bookkeeping", data.wa_bookkeeping);
                    } else {
                        params.add("wa_bookkeeping", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_bookkeepsoftware)) {
                        percentage++;
                        params.add("wa_bookkeepsoftware", data.wa_bookkeepsoftware);
                    } else {
                        params.add("wa_bookkeepsoftware", "");
                    }
                    if (!TextUtils.isEmpty(data.waCashierSystem)) {
                        percentage++;
                        params.add("waCashierSystem", data.waCashierSystem);
                    } else {
                        params.add("waCashierSystem", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_storenum)) {
                        percentage++;
                        params.add("wa_storenum", data.wa_storenum);
                    } else {
                        params.add("wa_storenum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_ownstorenum)) {
                        percentage++;
                        params.add("wa_ownstorenum", data.wa_ownstorenum);
                    } else {
                        params.add("wa_ownstorenum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_localhouseholdnum)) {
                        percentage++;
                        params.add("wa_localhouseholdnum", data.wa_localhouseholdnum);
                    } else {
                        params.add("wa_localhouseholdnum", "");
                    }
                    if (!TextUtils.isEmpty(data.mainIndustry)) {
                        percentage++;
                        params.add("mainIndustry", data.mainIndustry);
                    } else {
                        params.add("mainIndustry", "");
                    }
                    // The text is trimmed, so input of only spaces counts as empty and is sent as
                    // "". For example, " 120 " is sent as "120" and counts 1.
                    if (!TextUtils.isEmpty(et_business_size.getText().toString().trim())) {
                        percentage++;
                        params.add("wa_bscalenew", et_business_size.getText().toString().trim());
                    } else {
                        params.add("wa_bscalenew", "");
                    }
                    // Taken from the on-screen choice rather than from
                    // data.wa_platformdirectstore. It stays empty only if the user never tapped a
                    // button and the record held no value.
                    if (!TextUtils.isEmpty(plat_directsale_shop_params)) {
                        percentage++;
                        params.add("wa_platformdirectstore", plat_directsale_shop_params);
                    } else {
                        params.add("wa_platformdirectstore", "");
                    }

                    if (!TextUtils.isEmpty(data.wa_skname)) {
                        percentage++;
                        params.add("wa_skname", data.wa_skname);
                    } else {
                        params.add("wa_skname", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_skage)) {
                        percentage++;
                        params.add("wa_skage", data.wa_skage);
                    } else {
                        params.add("wa_skage", "");
                    }
                    // The birth date is sent as stored and is not counted, unlike the age field
                    // around it.
                    params.add("wa_birthdate", data.wa_birthdate);
                    if (!TextUtils.isEmpty(data.wa_sksex)) {
                        percentage++;
                        params.add("wa_sksex", data.wa_sksex);
                    } else {
                        params.add("wa_sksex", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_xueli)) {
                        percentage++;
                        params.add("wa_xueli", data.wa_xueli);
                    } else {
                        params.add("wa_xueli", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_hunyin)) {
                        percentage++;
                        params.add("wa_hunyin", data.wa_hunyin);
                    } else {
                        params.add("wa_hunyin", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_politicaloutlook)) {
                        percentage++;
                        params.add("wa_politicaloutlook", data.wa_politicaloutlook);
                    } else {
                        params.add("wa_politicaloutlook", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_skindustryy)) {
                        percentage++;
                        params.add("wa_skindustryy", data.wa_skindustryy);
                    } else {
                        params.add("wa_skindustryy", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_isoperatecomputer)) {
                        percentage++;
                        params.add("wa_isoperatecomputer", data.wa_isoperatecomputer);
                    } else {
                        params.add("wa_isoperatecomputer", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_isusesmartphones)) {
                        percentage++;
                        params.add("wa_isusesmartphones", data.wa_isusesmartphones);
                    } else {
                        params.add("wa_isusesmartphones", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopmanphone)) {
                        percentage++;
                        params.add("wa_shopmanphone", data.wa_shopmanphone);
                    } else {
                        params.add("wa_shopmanphone", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopmanidcard)) {
                        percentage++;
                        params.add("wa_shopmanidcard", data.wa_shopmanidcard);
                    } else {
                        params.add("wa_shopmanidcard", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopmanspeciality)) {
                        percentage++;
                        params.add("wa_shopmanspeciality", data.wa_shopmanspeciality);
                    } else {
                        params.add("wa_shopmanspeciality", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopmanhobby)) {
                        percentage++;
                        params.add("wa_shopmanhobby", data.wa_shopmanhobby);
                    } else {
                        params.add("wa_shopmanhobby", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopmantrain)) {
                        percentage++;
                        params.add("wa_shopmantrain", data.wa_shopmantrain);
                    } else {
                        params.add("wa_shopmantrain", "");
                    }
                    // The owner-related answer wa_equipmentshopowner, counted a few fields below,
                    // also selects the denominator later.
                    if (!TextUtils.isEmpty(data.wa_usercountnew)) {
                        percentage++;
                        params.add("wa_usercountnew", data.wa_usercountnew);
                    } else {
                        params.add("wa_usercountnew", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_equipmentshopowner)) {
                        percentage++;
                        params.add("wa_equipmentshopowner", data.wa_equipmentshopowner);
                    } else {
                        params.add("wa_equipmentshopowner", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopownername)) {
                        percentage++;
                        params.add("wa_shopownername", data.wa_shopownername);
                    } else {
                        params.add("wa_shopownername", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopownersex)) {
                        percentage++;
                        params.add("wa_shopownersex", data.wa_shopownersex);
                    } else {
                        params.add("wa_shopownersex", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopownerage)) {
                        percentage++;
                        params.add("wa_shopownerage", data.wa_shopownerage);
                    } else {
                        params.add("wa_shopownerage", "");
                    }
                    // Sent as stored and not counted, like wa_birthdate.
                    params.add("wa_shopownerbirthday", data.wa_shopownerbirthday);

                    if (!TextUtils.isEmpty(data.wa_shopownerphone)) {
                        percentage++;
                        params.add("wa_shopownerphone", data.wa_shopownerphone);
                    } else {
                        params.add("wa_shopownerphone", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopownerworklife)) {
                        percentage++;
                        params.add("wa_shopownerworklife", data.wa_shopownerworklife);
                    } else {
                        params.add("wa_shopownerworklife", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_deliveriesnum)) {
                        percentage++;
                        params.add("wa_deliveriesnum", data.wa_deliveriesnum);
                    } else {
                        params.add("wa_deliveriesnum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_installernum)) {
                        percentage++;
                        params.add("wa_installernum", data.wa_installernum);
                    } else {
                        params.add("wa_installernum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_servicemannum)) {
                        percentage++;
                        params.add("wa_servicemannum", data.wa_servicemannum);
                    } else {
                        params.add("wa_servicemannum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_deliveyvehiclesnum)) {
                        percentage++;
                        params.add("wa_deliveyvehiclesnum", data.wa_deliveyvehiclesnum);
                    } else {
                        params.add("wa_deliveyvehiclesnum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_deliveryvehicletype)) {
                        percentage++;
                        params.add("wa_deliveryvehicletype", data.wa_deliveryvehicletype);
                    } else {
                        params.add("wa_deliveryvehicletype", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_dispatchescope)) {
                        percentage++;
                        params.add("wa_dispatchescope", data.wa_dispatchescope);
                    } else {
                        params.add("wa_dispatchescope", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_authorizedinstallpp)) {
                        percentage++;
                        params.add("wa_authorizedinstallpp", data.wa_authorizedinstallpp);
                    } else {
                        params.add("wa_authorizedinstallpp", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_authorizedservicepp)) {
                        percentage++;
                        params.add("wa_authorizedservicepp", data.wa_authorizedservicepp);
                    } else {
                        params.add("wa_authorizedservicepp", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_warehousenum)) {
                        percentage++;
                        params.add("wa_warehousenum", data.wa_warehousenum);
                    } else {
                        params.add("wa_warehousenum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_warehousearea)) {
                        percentage++;
                        params.add("wa_warehousearea", data.wa_warehousearea);
                    } else {
                        params.add("wa_warehousearea", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_warehouseattribute)) {
                        percentage++;
                        params.add("wa_warehouseattribute", data.wa_warehouseattribute);
                    } else {
                        params.add("wa_warehouseattribute", "");
                    }
                    // storeFlag is counted like the others and later decides between the larger
                    // and smaller denominator.
                    if (!TextUtils.isEmpty(data.storeFlag)) {
                        percentage++;
                        params.add("storeFlag", data.storeFlag);
                    } else {
                        params.add("storeFlag", "");
                    }
                    if (!TextUtils.isEmpty(data.storeImgurl)) {
                        percentage++;
                        params.add("storeImgurl", data.storeImgurl);
                    } else {
                        params.add("storeImgurl", "");
                    }
                    if (!TextUtils.isEmpty(data.storeHeadImgurl)) {
                        percentage++;
                        params.add("storeHeadImgurl", data.storeHeadImgurl);
                    } else {
                        params.add("storeHeadImgurl", "");
                    }

                    // The photo date and the constant coreInfo "0" are always sent but never
                    // counted.
                    params.add("storePhotoDate", data.storePhotoDate);
                    params.add("coreInfo", "0");

                    // datapercentage is sent only when at least one field was counted. With a
                    // count of 0 the key is left out, not sent as "0.00".
                    if (percentage > 0) {
                        // The denominator is chosen from three stored answers: wa_bookkeeping,
                        // wa_equipmentshopowner and storeFlag. A bookkeeping value of "1" selects
                        // from 54, 52, 49 and 47; "0" or empty selects from 53, 51, 48 and 46. In
                        // each set, owner "1" takes the first pair and owner "0" or empty takes
                        // the second, and storeFlag "1" takes the larger of the pair while "0" or
                        // empty takes the smaller. Any other non-empty value in these checks adds
                        // no datapercentage.
                        if (!TextUtils.isEmpty(data.wa_bookkeeping)) {
                            if (data.wa_bookkeeping.equals("1")) { //用了
                                if (!TextUtils.isEmpty(data.wa_equipmentshopowner)) {
                                    if (data.wa_equipmentshopowner.equals("1")) {  //是营业店主
                                        if (!TextUtils.isEmpty(data.storeFlag)) {
                                            if (data.storeFlag.equals("1")) { //营业店
                                                // Bookkeeping "1", owner "1", storeFlag "1": 27
                                                // counted fields give 27/54f = 0.5, sent as "0.50".
                                                params.add("datapercentage", df.format(percentage / 54f));
                                            } else if (data.storeFlag.equals("0")) { //空置店
                                                // Same answers with storeFlag "0": 26 counted fields
                                                // give 26/52f = 0.5, sent as "0.50".
                                                params.add("datapercentage", df.format(percentage / 52f));
                                            }

                                        } else {
                                            // An empty storeFlag uses the same denominator as
                                            // storeFlag "0".
                                            params.add("datapercentage", df.format(percentage / 52f));
                                        }
                                    } else if (data.wa_equipmentshopowner.equals("0")) { //不是
                                        if (!TextUtils.isEmpty(data.storeFlag)) {
                                            if (data.storeFlag.equals("1")) { //营业店
                                                params.add("datapercentage", df.format(percentage / 49f));
                                            } else if (data.storeFlag.equals("0")) { //空置店
                                                params.add("datapercentage", df.format(percentage / 47f));
                                            }

                                        } else {
                                            params.add("datapercentage", df.format(percentage / 47f));
                                        }
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(data.storeFlag)) {
                                        if (data.storeFlag.equals("1")) { //营业店
                                            params.add("datapercentage", df.format(percentage / 49f));
                                        } else if (data.storeFlag.equals("0")) { //空置店
                                            params.add("datapercentage", df.format(percentage / 47f));
                                        }

                                    } else {
                                        params.add("datapercentage", df.format(percentage / 47f));
                                    }
                                }
                            } else if (data.wa_bookkeeping.equals("0")) { //没用
                                if (!TextUtils.isEmpty(data.wa_equipmentshopowner)) {
                                    if (data.wa_equipmentshopowner.equals("1")) {  //是营业店主
                                        if (!TextUtils.isEmpty(data.storeFlag)) {
                                            if (data.storeFlag.equals("1")) { //营业店
                                                // Example: all 53 counted fields filled give 53/53f,
                                                // sent as "1.00".
                                                params.add("datapercentage", df.format(percentage / 53f));
                                            } else if (data.storeFlag.equals("0")) { //空置店
                                                params.add("datapercentage", df.format(percentage / 51f));
                                            }

                                        } else {
                                            params.add("datapercentage", df.format(percentage / 51f));
                                        }
                                    } else if (data.wa_equipmentshopowner.equals("0")) { //不是
                                        if (!TextUtils.isEmpty(data.storeFlag)) {
                                            if (data.storeFlag.equals("1")) { //营业店
                                                params.add("datapercentage", df.format(percentage / 48f));
                                            } else if (data.storeFlag.equals("0")) { //空置店
                                                // Example: 23 counted fields give 23/46f = 0.5, sent
                                                // as "0.50".
                                                params.add("datapercentage", df.format(percentage / 46f));
                                            }

                                        } else {
                                            params.add("datapercentage", df.format(percentage / 46f));
                                        }
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(data.storeFlag)) {
                                        if (data.storeFlag.equals("1")) { //营业店
                                            params.add("datapercentage", df.format(percentage / 48f));
                                        } else if (data.storeFlag.equals("0")) { //空置店
                                            params.add("datapercentage", df.format(percentage / 46f));
                                        }

                                    } else {
                                        params.add("datapercentage", df.format(percentage / 46f));
                                    }
                                }
                            }
                        } else {
                            //是否用了财务软件没填写情况
                            if (!TextUtils.isEmpty(data.wa_equipmentshopowner)) {
                                if (data.wa_equipmentshopowner.equals("1")) {  //是营业店主
                                    if (!TextUtils.isEmpty(data.storeFlag)) {
                                        if (data.storeFlag.equals("1")) { //营业店
                                            params.add("datapercentage", df.format(percentage / 53f));
                                        } else if (data.storeFlag.equals("0")) { //空置店
                                            params.add("datapercentage", df.format(percentage / 51f));
                                        }

                                    } else {
                                        params.add("datapercentage", df.format(percentage / 51f));
                                    }
                                } else if (data.wa_equipmentshopowner.equals("0")) { //不是
                                    if (!TextUtils.isEmpty(data.storeFlag)) {
                                        if (data.storeFlag.equals("1")) { //营业店
                                            params.add("datapercentage", df.format(percentage / 48f));
                                        } else if (data.storeFlag.equals("0")) { //空置店
                                            params.add("datapercentage", df.format(percentage / 46f));
                                        }

                                    } else {
                                        params.add("datapercentage", df.format(percentage / 46f));
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(data.storeFlag)) {
                                    if (data.storeFlag.equals("1")) { //营业店
                                        params.add("datapercentage", df.format(percentage / 48f));
                                    } else if (data.storeFlag.equals("0")) { //空置店
                                        params.add("datapercentage", df.format(percentage / 46f));
                                    }

                                } else {
                                    // The case where all three deciding answers are empty uses 46.
                                    params.add("datapercentage", df.format(percentage / 46f));
                                }
                            }
                        }

                    }
                }
                // The parameters go through Urls.prepareParams with the context before the request
                // to the save path under Urls.url_main. The returned string is what OptData turns
                // into the BaseBean passed to showData.
                return r.request(Urls.url_main + "/organizationMaintain/saveOrganizationDetail", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BaseBean data) {
                // The progress bar is hidden first so that it closes on success, server refusal
                // and null result alike.
                hideProgressBar();
                if (data != null) {
                    // On success the caller gets RESULT_OK before finish, so it can tell a saved
                    // edit from a cancelled one.
                    if (data.isok()) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // The server refused the save. Re-enabling the button lets the user retry
                        // after reading the server's message.
                        ll_submit_vip.setClickable(true);
                        ShowUtil.showToast(context, data.getMsg());
                    }
                } else {
                    // With no parsed result there is no server message, so a fixed failure text is
                    // shown and the button is re-enabled.
                    ShowUtil.showToast(context, "提交失败");
                    ll_submit_vip.setClickable(true);
                }
            }
        }, BaseBean.class);
    }

    /**
     * Reads the views bound in initView, so it needs initView to have run first.
     */
    @Override
    protected void initData() {
        // Only the two editable values are prefilled; everything else in data goes back unchanged
        // on submit.
        if (data != null) {
            if (!TextUtils.isEmpty(data.wa_bscalenew)) {
                et_business_size.setText(data.wa_bscalenew);
            }

            if (!TextUtils.isEmpty(data.wa_platformdirectstore)) {
                // Copying the stored value means a submit without touching the buttons resends it.
                // A stored value other than "1" or "0" is kept and sent, but neither button is
                // highlighted.
                plat_directsale_shop_params = data.wa_platformdirectstore;
                if (data.wa_platformdirectstore.equals("1")) {
                    SetCheckedColorUtil.setColor(context, tv_plat_directsale_shop_yes, true);
                    SetCheckedColorUtil.setColor(context, tv_plat_directsale_shop_no, false);
                } else if (data.wa_platformdirectstore.equals("0")) {
                    SetCheckedColorUtil.setColor(context, tv_plat_directsale_shop_yes, false);
                    SetCheckedColorUtil.setColor(context, tv_plat_directsale_shop_no, true);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same confirmation as the back arrow. super.onBackPressed is not called, so the back key
        // leaves only through the dialog's "退出" action.
        PlainAlertDialog p = new PlainAlertDialog(act).title("退出编辑？").actions(null, null, "退出", new PlainAlertDialog.Action() {
            @Override
            public boolean onClick(View dialog) {
                finish();
                return true;
            }
        });
        p.show();
        VdsAgent.showDialog((Dialog) p);
    }

    @Override
    protected int getLayoutId() {
        // The layout id given to the base class; every view id looked up in initView must exist in
        // it.
        return R.layout.activity_edit_shopinfo_businessinfo;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the end marker follows it, so the base class's
        // creation work falls inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is reported to the instrumentation hook, then handled normally; the back key
        // still reaches onBackPressed through the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end markers bracket super.onRestart so that only the restart itself is
        // timed.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Resume timing brackets super.onResume the same way.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The start is reported to the application state monitor before super.onStart, and the end
        // marker comes after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported before super.onStop; unlike the other overrides, no end marker
        // follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
