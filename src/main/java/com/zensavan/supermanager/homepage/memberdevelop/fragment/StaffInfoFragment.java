/*
 * Shows one organization's shopkeeper and salesman details, looked up by wl_code. newInstance puts
 * wl_code into the arguments, and onCreate copies it back into the field. initData sets whether
 * the two edit rows are visible for the logged-in role, then fetches the record through OptData. A
 * successful reply is stored in data, which setDetailData turns into display text. Both edit rows
 * pass data to their editor under "basic_data_detail" with REQUESTCODE, and onActivityResult
 * re-runs initData after a RESULT_OK so the page shows the saved values.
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
import com.zensavan.common.utils.CaledarUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.EditSalesmanActivity;
import com.zensavan.supermanager.homepage.memberdevelop.EditShopkeeperInfoActivity;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HydSetBaseBean;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HydSetBeanItem;
import com.zensavan.supermanager.util.DataDesensitizationUtils;

/**
 * 员工信息
 */
public class StaffInfoFragment extends BaseFragmentMB {
    /**
     * Starts as the empty string and is replaced in onCreate when arguments exist. The query sends
     * it as the wl_code parameter.
     */
    private String wl_code = "";
    private LinearLayout ll_staffinfo_shopkeeperinfo_edit;
    /**
     * Both edit activities are started with this one code, so a RESULT_OK from either of them
     * triggers the same reload.
     */
    public static final int REQUESTCODE = 100;
    private TextView tv_name;
    private TextView tv_age;
    private TextView tv_sex;
    private TextView tv_study;
    private TextView tv_marriage_conditions;
    private TextView tv_political_status;
    private TextView tv_industry_years;
    private TextView tv_operate_computer;
    private TextView tv_operate_phone;
    private TextView tv_birth;
    private TextView tv_tel;
    private TextView tv_idcard;
    private TextView tv_speciality;
    private TextView tv_hobby;
    private TextView tv_training_experience;
    private LinearLayout ll_staffinfo_salesmaninfo_edit;
    private TextView tv_salesman_num;
    private TextView tv_provide_salesman;
    private TextView tv_salesman_name;
    private TextView tv_salesman_sex;
    private TextView tv_salesman_age;
    private TextView tv_salesman_tel;
    private TextView tv_salesman_yearsofworking;
    /**
     * Holds the last record returned by the server. It stays null until the first successful
     * query, and the edit row click handlers read it when they build their intents.
     */
    private HydSetBeanItem data;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_staff_info;
    }

    @Override
    protected void initView(View view) {
        ll_staffinfo_shopkeeperinfo_edit = view.findViewById(R.id.ll_staffinfo_shopkeeperinfo_edit);
        tv_name = view.findViewById(R.id.tv_name);
        tv_age = view.findViewById(R.id.tv_age);
        tv_sex = view.findViewById(R.id.tv_sex);
        tv_study = view.findViewById(R.id.tv_study);
        tv_marriage_conditions = view.findViewById(R.id.tv_marriage_conditions);
        tv_political_status = view.findViewById(R.id.tv_political_status);
        tv_industry_years = view.findViewById(R.id.tv_industry_years);
        tv_operate_computer = view.findViewById(R.id.tv_operate_computer);
        tv_operate_phone = view.findViewById(R.id.tv_operate_phone);
        tv_birth = view.findViewById(R.id.tv_birth);
        tv_tel = view.findViewById(R.id.tv_tel);
        tv_idcard = view.findViewById(R.id.tv_idcard);
        tv_speciality = view.findViewById(R.id.tv_speciality);
        tv_hobby = view.findViewById(R.id.tv_hobby);
        tv_training_experience = view.findViewById(R.id.tv_training_experience);
        ll_staffinfo_salesmaninfo_edit = view.findViewById(R.id.ll_staffinfo_salesmaninfo_edit);
        tv_salesman_num = view.findViewById(R.id.tv_salesman_num);
        tv_provide_salesman = view.findViewById(R.id.tv_provide_salesman);
        tv_salesman_name = view.findViewById(R.id.tv_salesman_name);
        tv_salesman_sex = view.findViewById(R.id.tv_salesman_sex);
        tv_salesman_age = view.findViewById(R.id.tv_salesman_age);
        tv_salesman_tel = view.findViewById(R.id.tv_salesman_tel);
        tv_salesman_yearsofworking = view.findViewById(R.id.tv_salesman_yearsofworking);
    }

    @Override
    protected void setListener() {
        // Opens the shopkeeper editor. The record is attached only when one has loaded, so the
        // editor can receive a bundle without "basic_data_detail".
        ll_staffinfo_shopkeeperinfo_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EditShopkeeperInfoActivity.class);
                Bundle bundle=new Bundle();
                if (data!=null) {
                    bundle.putSerializable("basic_data_detail", data);
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUESTCODE);
            }
        });
        // Does the same for the salesman editor, with the same key and the same request code.
        ll_staffinfo_salesmaninfo_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EditSalesmanActivity.class);
                Bundle bundle=new Bundle();
                if (data!=null) {
                    bundle.putSerializable("basic_data_detail", data);
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUESTCODE);
            }
        });
    }

    @Override
    public void initData() {
        // Commission agents and service providers always have both edit rows hidden. General users
        // see them only when orgUpdateFlag is "1". Any other role keeps the visibility set by the
        // layout.
        if (ManagerApplication.getUnionLogin().isCommissionAgent()||ManagerApplication.getUnionLogin().isServiceProvider()) {//佣金
            ll_staffinfo_shopkeeperinfo_edit.setVisibility(View.GONE);
            ll_staffinfo_salesmaninfo_edit.setVisibility(View.GONE);
        } else if (ManagerApplication.getUnionLogin().isGeneral()) {//通用
            if (ManagerApplication.getGeneralUserLoginDetail().orgUpdateFlag.equals("1")) {
                ll_staffinfo_shopkeeperinfo_edit.setVisibility(View.VISIBLE);
                ll_staffinfo_salesmaninfo_edit.setVisibility(View.VISIBLE);
            } else {
                ll_staffinfo_shopkeeperinfo_edit.setVisibility(View.GONE);
                ll_staffinfo_salesmaninfo_edit.setVisibility(View.GONE);
            }
        }
        showProgressBar();
        // callData builds the request and returns the response text. showData receives the
        // HydSetBaseBean that OptData produces from it, and hides the progress bar on every path.
        new OptData<HydSetBaseBean>(getActivity()).readData(new QueryData<HydSetBaseBean>() {
            @Override
            public void showData(HydSetBaseBean accPurityBaseBean) {
                hideProgressBar();
                // A null bean changes nothing. A reply that is ok but has null data also leaves
                // the previous data and labels on screen. Only a reply that is not ok shows the
                // server's message as a toast.
                if (accPurityBaseBean != null) {
                    if (accPurityBaseBean.isok()) {
                        if (accPurityBaseBean.getData()!=null) {
                            // Stores the record before rendering, so the edit rows pass on the
                            // same object that is shown.
                            data=accPurityBaseBean.getData();
                            setDetailData();
                        }
                    } else {
                        ShowUtil.showToast(context, accPurityBaseBean.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params=new Urls.Params();
                params.add("wl_code", wl_code);
                // Posts wl_code, together with whatever Urls.prepareParams adds for this activity,
                // to the organization lookup endpoint under Urls.url_main.
                return httpNetRequest.request(Urls.url_main + "/organizationMaintain/queryOrganizationById", Urls.prepareParams(params, getActivity()));
            }
        }, HydSetBaseBean.class);
    }

    /**
     * Must be used instead of the constructor so that wl_code reaches onCreate through the
     * arguments bundle under the key "wl_code".
     */
    public  static StaffInfoFragment newInstance(String wl_code) {
        StaffInfoFragment staffInfoFragment = new StaffInfoFragment();
        Bundle bundle=new Bundle();
        bundle.putString("wl_code",wl_code);
        staffInfoFragment.setArguments(bundle);
        return staffInfoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments!=null) {
            wl_code = arguments.getString("wl_code");
        }
    }
    /**
     * Does nothing while data is null. For each field, TextUtils.isEmpty treats both null and ""
     * as missing and shows "--". A non-empty code outside its known set sets no text, so the view
     * keeps what it showed before, for example a sex code of "3". Free-text fields go through
     * StringUtils.checkString with "--" as the fallback.
     */
    public void setDetailData(){
        if (data!=null) {
            tv_name.setText(StringUtils.checkString(data.wa_skname,"--"));
            if (!TextUtils.isEmpty(data.wa_skage)) {
                // The age is shown as stored with the 岁 suffix appended, for example "35" becomes
                // "35岁".
                tv_age.setText(data.wa_skage+"岁");
            }else {
                tv_age.setText("--");
            }
            // The sex code maps 1 to 男 and 2 to 女. The salesman's sex below uses the same mapping.
            if (!TextUtils.isEmpty(data.wa_sksex)) {
                if (data.wa_sksex.equals("1")){
                    tv_sex.setText("男");
                }else if (data.wa_sksex.equals("2")) {
                    tv_sex.setText("女");
                }
            }else {
                tv_sex.setText("--");
            }
            // The education code runs from 1, high school or below, to 4, master's or above.
            if (!TextUtils.isEmpty(data.wa_xueli)) {
                if (data.wa_xueli.equals("1")){
                    tv_study.setText("高中及以下");
                }else if (data.wa_xueli.equals("2")) {
                    tv_study.setText("大专");
                }else if (data.wa_xueli.equals("3")) {
                    tv_study.setText("本科");
                }else if (data.wa_xueli.equals("4")) {
                    tv_study.setText("硕士及以上");
                }
            }else {
                tv_study.setText("--");
            }
            if (!TextUtils.isEmpty(data.wa_hunyin)) {
                if (data.wa_hunyin.equals("1")){
                    tv_marriage_conditions.setText("未婚");
                }else if (data.wa_hunyin.equals("2")) {
                    tv_marriage_conditions.setText("已婚");
                }
            }else {
                tv_marriage_conditions.setText("--");
            }
            if (!TextUtils.isEmpty(data.wa_politicaloutlook)) {
                if (data.wa_politicaloutlook.equals("1")){
                    tv_political_status.setText("党员");
                }else if (data.wa_politicaloutlook.equals("2")) {
                    tv_political_status.setText("群众");
                }
            }else {
                tv_political_status.setText("--");
            }
            // Integer.parseInt expects a plain integer string and throws NumberFormatException
            // otherwise. Values up to 10 show as given with 年, so "7" becomes "7年", and anything
            // larger collapses to "10年以上", so "12" becomes "10年以上".
            if (!TextUtils.isEmpty(data.wa_skindustryy)) {
                if (Integer.parseInt(data.wa_skindustryy)<=10){
                    tv_industry_years.setText(data.wa_skindustryy+"年");
                }else {
                    tv_industry_years.setText("10年以上");
                }
            }else {
                tv_industry_years.setText("--");
            }
            // In both yes/no fields, 0 means 否 and 1 means 是.
            if (!TextUtils.isEmpty(data.wa_isoperatecomputer)) {
                if (data.wa_isoperatecomputer.equals("0")){
                    tv_operate_computer.setText("否");
                }else if (data.wa_isoperatecomputer.equals("1")) {
                    tv_operate_computer.setText("是");
                }
            }else {
                tv_operate_computer.setText("--");
            }
            if (!TextUtils.isEmpty(data.wa_isusesmartphones)) {
                if (data.wa_isusesmartphones.equals("0")){
                    tv_operate_phone.setText("否");
                }else if (data.wa_isusesmartphones.equals("1")) {
                    tv_operate_phone.setText("是");
                }
            }else {
                tv_operate_phone.setText("--");
            }
            // Only a non-empty birth date is passed to CaledarUtils.chineseToNumber with the two
            // date patterns; an empty one shows "--".
            if (!TextUtils.isEmpty(data.wa_birthdate)) {
                tv_birth.setText(CaledarUtils.chineseToNumber("yyyy年MM月dd日","yyyyMMdd", data.wa_birthdate));
            }else {
                tv_birth.setText("--");
            }
            // The phone and ID numbers go through DataDesensitizationUtils.formatterStrData before
            // display, the phone with 3,2 and the ID number with 1,1, and "--" is the fallback if
            // checkString gets an empty result.
            tv_tel.setText(StringUtils.checkString(DataDesensitizationUtils.formatterStrData(data.wa_shopmanphone,3,2),"--"));
            tv_idcard.setText(StringUtils.checkString(DataDesensitizationUtils.formatterStrData(data.wa_shopmanidcard,1,1),"--"));
            tv_speciality.setText(StringUtils.checkString(data.wa_shopmanspeciality,"--"));
            tv_hobby.setText(StringUtils.checkString(data.wa_shopmanhobby,"--"));
            tv_training_experience.setText(StringUtils.checkString(data.wa_shopmantrain,"--"));
            // The salesman count is shown with the 人 suffix, for example "4" becomes "4人".
            if (!TextUtils.isEmpty(data.wa_usercountnew)) {
                tv_salesman_num.setText(data.wa_usercountnew+"人");
            }else {
                tv_salesman_num.setText("--");
            }
            // This flag has the same values as the other yes/no fields, but it is checked in the
            // order 1 then 0.
            if (!TextUtils.isEmpty(data.wa_equipmentshopowner)) {
                if (data.wa_equipmentshopowner.equals("1")){
                    tv_provide_salesman.setText("是");
                }else if (data.wa_equipmentshopowner.equals("0")) {
                    tv_provide_salesman.setText("否");
                }
            }else {
                tv_provide_salesman.setText("--");
            }
            tv_salesman_name.setText(StringUtils.checkString(data.wa_shopownername,"--"));
            if (!TextUtils.isEmpty(data.wa_shopownersex)) {
                if (data.wa_shopownersex.equals("1")){
                    tv_salesman_sex.setText("男");
                }else if (data.wa_shopownersex.equals("2")) {
                    tv_salesman_sex.setText("女");
                }
            }else {
                tv_salesman_sex.setText("--");
            }
            if (!TextUtils.isEmpty(data.wa_shopownerage)) {
                tv_salesman_age.setText(data.wa_shopownerage+"岁");
            }else {
                tv_salesman_age.setText("--");
            }
            tv_salesman_tel.setText(StringUtils.checkString(DataDesensitizationUtils.formatterStrData(data.wa_shopownerphone,3,2),"--"));
            // Uses the same 10-year cap and the same parseInt requirement as the industry years
            // above.
            if (!TextUtils.isEmpty(data.wa_shopownerworklife)) {
                if (Integer.parseInt(data.wa_shopownerworklife)<=10){
                    tv_salesman_yearsofworking.setText(data.wa_shopownerworklife+"年");
                }else {
                    tv_salesman_yearsofworking.setText("10年以上");
                }
            }else {
                tv_salesman_yearsofworking.setText("--");
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for REQUESTCODE reloads. Cancelling an editor leaves the page as it is.
        // initData also re-checks edit row visibility before fetching again.
        if (requestCode==REQUESTCODE&&resultCode==Activity.RESULT_OK) {
            initData();
        }
    }
}
