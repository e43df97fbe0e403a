/*
 * Shows one member store registration for audit and lets the user pass or reject it. initView
 * reads the memberId and optional msgId extras, binds the views, and attaches one image adapter to
 * each of four lists; a non-empty msgId is reported back to the server. initData fetches the
 * registration detail into the detail field, and setData renders it: a status switch picks the
 * colour, icon and visible rows, then text fields and image lists are filled. The pass and
 * not-pass buttons call auditResult, which posts the decision built from detail and then reloads
 * through initData.
 */
package com.zensavan.supermanager.homepage.memberstoreregister;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.SingleClickListener;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.PlainAlertDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberstoreregister.adapter.MemberStoreRegisterDetailImageAdapter;
import com.zensavan.supermanager.homepage.memberstoreregister.bean.AuditIsPassBean;
import com.zensavan.supermanager.homepage.memberstoreregister.bean.MemberStoreAuditDetailBean;
import com.zensavan.supermanager.util.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

@NBSInstrumented
public class MemberStoreAuditDetailActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    private ImageView iv_status;
    private TextView tv_status;
    private TextView tv_status_msg;
    private TextView tv_member_store_name;
    private LinearLayout ll_date_audit_people;
    private TextView tv_audit_time;
    private TextView tv_audit_people;
    private TextView tv_manager_name;
    private TextView tv_manager_tel;
    private TextView tv_business_address;
    private TextView tv_main_industry;
    private TextView tv_legal_person_name;
    private TextView tv_legal_person_tel;
    private TextView tv_legal_person_id_card;
    private RecyclerView rv_id_image;
    private LinearLayout ll_id_image;
    /**
     * Each image list is shared by reference with the adapter built from it in initView, so
     * setData must change the list in place (clear and add) and then notify the adapter; assigning
     * a new list would leave the adapter showing the old one.
     */
    private ArrayList<String> idImageList = new ArrayList<>();
    private MemberStoreRegisterDetailImageAdapter idImageAdapter;
    private TextView tv_company_name;
    private TextView tv_businessLicenseId;
    private RecyclerView rv_business_id;
    private MemberStoreRegisterDetailImageAdapter businessIdAdapter;
    private ArrayList<String> businessIdList = new ArrayList<>();
    private TextView tv_is_store;
    private LinearLayout ll_head_image;
    private RecyclerView rv_head_image;
    private MemberStoreRegisterDetailImageAdapter headImageAdapter;
    private ArrayList<String> headImageList = new ArrayList<>();
    private LinearLayout ll_inside_image;
    private RecyclerView rv_inside_image;
    private MemberStoreRegisterDetailImageAdapter insideImageAdapter;
    private ArrayList<String> insideImageList = new ArrayList<>();
    private TextView tv_partner_supply;
    private TextView tv_registered_recommender;
    /**
     * Null until the first successful detail response; auditResult builds its request from this
     * object, not from the memberId field.
     */
    private MemberStoreAuditDetailBean.DataBean detail;
    private LinearLayout ll_audit_is_pass;
    private LinearLayout ll_pass;
    private LinearLayout ll_not_pass;
    /**
     * Set from the intent extra in initView and used only as the key of the detail query in
     * initData.
     */
    private String memberId = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_store_audit_detail;
    }

    @Override
    protected void initView() {
        // A missing or empty memberId closes the screen, since the detail query cannot be made
        // without it.
        memberId = getIntent().getStringExtra("memberId");
        if (TextUtils.isEmpty(memberId)) {
            finish();
        }
        iv_status = findViewById(R.id.iv_status);
        tv_status = findViewById(R.id.tv_status);
        tv_status_msg = findViewById(R.id.tv_status_msg);
        tv_member_store_name = findViewById(R.id.tv_member_store_name);

        ll_date_audit_people = findViewById(R.id.ll_date_audit_people);
        tv_audit_time = findViewById(R.id.tv_audit_time);
        tv_audit_people = findViewById(R.id.tv_audit_people);

        tv_manager_name = findViewById(R.id.tv_manager_name);
        tv_manager_tel = findViewById(R.id.tv_manager_tel);
        tv_business_address = findViewById(R.id.tv_business_address);
        tv_main_industry = findViewById(R.id.tv_main_industry);
        tv_legal_person_name = findViewById(R.id.tv_legal_person_name);
        tv_legal_person_tel = findViewById(R.id.tv_legal_person_tel);
        tv_legal_person_id_card = findViewById(R.id.tv_legal_person_id_card);

        tv_company_name = findViewById(R.id.tv_company_name);
        tv_businessLicenseId = findViewById(R.id.tv_businessLicenseId);

        rv_id_image = findViewById(R.id.rv_id_image);
        // Turning off nested scrolling and focus lets the enclosing layout scroll these lists with
        // the page, and keeps them from taking focus when laid out; the other three lists below
        // are set up the same way.
        rv_id_image.setNestedScrollingEnabled(false);
        rv_id_image.setFocusableInTouchMode(false);
        rv_id_image.setFocusable(false);
        rv_id_image.clearFocus();
        // The adapter is given the field list itself, which is still empty here and is filled
        // later by setData.
        idImageAdapter = new MemberStoreRegisterDetailImageAdapter(context, idImageList);
        rv_id_image.setAdapter(idImageAdapter);

        ll_id_image = findViewById(R.id.ll_id_image);

        rv_business_id = findViewById(R.id.rv_business_id);
        rv_business_id.setNestedScrollingEnabled(false);
        rv_business_id.setFocusableInTouchMode(false);
        rv_business_id.setFocusable(false);
        rv_business_id.clearFocus();
        businessIdAdapter = new MemberStoreRegisterDetailImageAdapter(context, businessIdList);
        rv_business_id.setAdapter(businessIdAdapter);

        tv_is_store = findViewById(R.id.tv_is_store);
        ll_head_image = findViewById(R.id.ll_head_image);
        rv_head_image = findViewById(R.id.rv_head_image);
        rv_head_image.setFocusable(false);
        rv_head_image.setFocusableInTouchMode(false);
        rv_head_image.clearFocus();
        rv_head_image.setNestedScrollingEnabled(false);
        headImageAdapter = new MemberStoreRegisterDetailImageAdapter(context, headImageList);
        rv_head_image.setAdapter(headImageAdapter);

        ll_inside_image = findViewById(R.id.ll_inside_image);
        rv_inside_image = findViewById(R.id.rv_inside_image);
        rv_inside_image.setFocusable(false);
        rv_inside_image.setFocusableInTouchMode(false);
        rv_inside_image.clearFocus();
        rv_inside_image.setNestedScrollingEnabled(false);
        insideImageAdapter = new MemberStoreRegisterDetailImageAdapter(context, insideImageList);
        rv_inside_image.setAdapter(insideImageAdapter);

        tv_partner_supply = findViewById(R.id.tv_partner_supply);
        tv_registered_recommender = findViewById(R.id.tv_registered_recommender);

        ll_not_pass = findViewById(R.id.ll_not_pass);
        ll_pass = findViewById(R.id.ll_pass);
        ll_audit_is_pass = findViewById(R.id.ll_audit_is_pass);

        // msgId is optional; when the screen is opened with one, it is reported so that message is
        // marked as read.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("msgId"))) {
            updateReadStatus(getIntent().getStringExtra("msgId"));
        }
    }

    /**
     * Fire-and-forget request: callData sends the msgId to the read-status endpoint, and the
     * response is handed to showData, which does nothing with it.
     */
    private void updateReadStatus(String s) {
        QueryData<BaseBean> qr = new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest netRequest = new HttpNetRequest(context);
                Urls.Params param = new Urls.Params();
                param.add("msgId", s);
                return netRequest.request(Urls.url_main + "/msgCenter/updateReadStatusByMsgId",
                        Urls.prepareParams(param, context));
            }

            @Override
            public void showData(BaseBean data) {
            }

        };
        new OptData<BaseBean>(MemberStoreAuditDetailActivity.this).readData(qr, BaseBean.class);
    }

    @Override
    protected void setListener() {
        // Uses ll_pass and ll_not_pass, so it must run after initView has found those views.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_pass.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // State "2" means pass and "3" means not pass, as noted on auditResult; both go
                // through the same request.
                auditResult("2");
            }
        });
        ll_not_pass.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                auditResult("3");
            }
        });
    }

    @Override
    protected void initData() {
        // The progress bar shown here is hidden in showData, whether the response is usable or
        // not.
        showProgressBar();
        QueryData<MemberStoreAuditDetailBean> qr = new QueryData<MemberStoreAuditDetailBean>() {
            @Override
            public String callData() {
                HttpNetRequest netRequest = new HttpNetRequest(context);
                Urls.Params param = new Urls.Params();
                param.add("memberId", memberId);
                return netRequest.request(Urls.url_main + "/organizationRegister/queryOrgRegistAuditDetail",
                        Urls.prepareParams(param, context));
            }

            @Override
            public void showData(MemberStoreAuditDetailBean ret) {
                hideProgressBar();
                // The screen is only filled when the response exists, is marked ok and carries
                // data; in any other case the earlier content stays as it was.
                if (ret != null && ret.isok() && ret.data != null) {
                    detail = ret.data;
                    setData();
                }
            }

        };
        new OptData<MemberStoreAuditDetailBean>(act).readData(qr, MemberStoreAuditDetailBean.class);
    }

    private void setData() {
        // showData runs after a network round trip, so the activity may already be gone; touching
        // its views then would be pointless.
        if (isDestroyed()) {
            return;
        }
        // Without the base info nothing is rendered at all, not even the status header.
        if (detail.orgRegistBaseInfo == null) {
            return;
        }
        tv_status.setText(StringUtils.checkString(detail.orgRegistBaseInfo.statusValue));


        // The status code picks the header style; a code not listed below leaves colour, icon and
        // rows as they were, and after the switch the action row is hidden.
        if (!TextUtils.isEmpty(detail.orgRegistBaseInfo.status)) {
            switch (detail.orgRegistBaseInfo.status) {
                // Codes "1" and "4" get the same orange pending style as "6", but without the pass
                // and not-pass buttons and without the audit time row.
                case "1":
                case "4":
                    tv_status.setTextColor(ContextCompat.getColor(context, R.color.ff8000));
                    iv_status.setBackgroundResource(R.drawable.icon_dsh);
                    tv_status_msg.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_status_msg, View.GONE);
                    ll_date_audit_people.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_date_audit_people, View.GONE);
                    break;
                case "5": //审核通过
                    tv_status.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                    iv_status.setImageResource(R.drawable.icon_sx_shtg);
                    tv_status_msg.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_status_msg, View.GONE);
                    ll_date_audit_people.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_date_audit_people, View.VISIBLE);
                    tv_audit_time.setText("审核时间 " + StringUtils.checkString(detail.orgRegistBaseInfo.auditTime));
                    tv_audit_people.setText("审核人 " + StringUtils.checkString(detail.orgRegistBaseInfo.auditName));
                    break;
                // Codes "2" and "7" show the server's status message in the same colour as the
                // status text, together with the audit time and auditor row.
                case "2":
                case "7":
                    tv_status.setTextColor(ContextCompat.getColor(context, R.color.ff455e));
                    iv_status.setBackgroundResource(R.drawable.icon_sx_ybh);
                    tv_status_msg.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_status_msg, View.VISIBLE);
                    tv_status_msg.setTextColor(ContextCompat.getColor(context, R.color.ff455e));
                    tv_status_msg.setText(StringUtils.checkString(detail.orgRegistBaseInfo.statusMsg));
                    ll_date_audit_people.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_date_audit_people, View.VISIBLE);
                    tv_audit_time.setText("审核时间 " + StringUtils.checkString(detail.orgRegistBaseInfo.auditTime));
                    tv_audit_people.setText("审核人 " + StringUtils.checkString(detail.orgRegistBaseInfo.auditName));
                    break;
                // The audit time and auditor row is shown here and its text is set.
                case "3":
                    // Code "3" differs from "2" and "7" only in its colour and icon.
                    tv_status.setTextColor(ContextCompat.getColor(context, R.color.seven0seven0seven0));
                    iv_status.setBackgroundResource(R.drawable.icon_sx_yjj);
                    tv_status_msg.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_status_msg, View.VISIBLE);
                    tv_status_msg.setTextColor(ContextCompat.getColor(context, R.color.seven0seven0seven0));
                    tv_status_msg.setText(StringUtils.checkString(detail.orgRegistBaseInfo.statusMsg));
                    ll_date_audit_people.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_date_audit_people, View.VISIBLE);
                    tv_audit_time.setText("审核时间 " + StringUtils.checkString(detail.orgRegistBaseInfo.auditTime));
                    tv_audit_people.setText("审核人 " + StringUtils.checkString(detail.orgRegistBaseInfo.auditName));

                    break;
                case "6":
                    // Code "6" is the only status that shows the pass and not-pass row; the check
                    // after the switch sets the same visibility again.
                    ll_audit_is_pass.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_audit_is_pass, View.VISIBLE);
                    tv_status.setTextColor(ContextCompat.getColor(context, R.color.ff8000));
                    iv_status.setBackgroundResource(R.drawable.icon_dsh);
                    tv_status_msg.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_status_msg, View.GONE);
                    ll_date_audit_people.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_date_audit_people, View.GONE);
                    break;
            }

            // status is known to be non-empty here because of the enclosing check, so equals
            // cannot fail; for example status "3" hides the action row while "6" shows it.
            if (detail.orgRegistBaseInfo.status.equals("6")) {
                ll_audit_is_pass.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_audit_is_pass, View.VISIBLE);
            } else {
                ll_audit_is_pass.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_audit_is_pass, View.GONE);
            }
        }

        //会员商信息
        tv_member_store_name.setText(StringUtils.checkString(detail.orgRegistBaseInfo.companyName));
        // Several fields pass "--" as the second argument to checkString, while the store name and
        // address use the one-argument form.
        tv_manager_name.setText(StringUtils.checkString(detail.orgRegistBaseInfo.businessPersonName, "--"));
        tv_manager_tel.setText(StringUtils.checkString(detail.orgRegistBaseInfo.businessPersonMobile, "--"));
        tv_business_address.setText(StringUtils.checkString(detail.orgRegistBaseInfo.actualBusinessAddress));
        tv_main_industry.setText(StringUtils.checkString(detail.orgRegistBaseInfo.businessScopeValue, "--"));
        tv_legal_person_name.setText(StringUtils.checkString(detail.orgRegistBaseInfo.artificialPersonName, "--"));
        tv_legal_person_tel.setText(StringUtils.checkString(detail.orgRegistBaseInfo.artificialPersonMobile, "--"));
        tv_legal_person_id_card.setText(StringUtils.checkString(detail.orgRegistBaseInfo.artificialPersonIdcard, "--"));

        //身份信息
        idImageList.clear();
        // The ID images are collected in the order front, back, then ID card picture, and each is
        // added only when non-empty; for example, with only front and ID card picture present the
        // list holds two entries.
        if (!TextUtils.isEmpty(detail.orgRegistBaseInfo.artificialPersonPicSrc)) {
            idImageList.add(detail.orgRegistBaseInfo.artificialPersonPicSrc);
        }
        if (!TextUtils.isEmpty(detail.orgRegistBaseInfo.artificialPersonPicBackSrc)) {
            idImageList.add(detail.orgRegistBaseInfo.artificialPersonPicBackSrc);
        }
        if (!TextUtils.isEmpty(detail.orgRegistBaseInfo.artificialPersonIdcardPicSrc)) {
            idImageList.add(detail.orgRegistBaseInfo.artificialPersonIdcardPicSrc);
        }
        // When none of the three pictures exist, the whole ID section is hidden and the adapter is
        // not notified.
        if (idImageList != null && !idImageList.isEmpty()) {
            ll_id_image.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_id_image, View.VISIBLE);
            idImageAdapter.notifyDataSetChanged();
        } else {
            ll_id_image.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_id_image, View.GONE);
        }

        //工商信息
        tv_company_name.setText(StringUtils.checkString(detail.orgRegistBaseInfo.companyName, "--"));
        tv_businessLicenseId.setText(StringUtils.checkString(detail.orgRegistBaseInfo.businessLicenseId, "--"));
        // The business license list is cleared and refilled with at most one image, and the
        // adapter is notified even when it stays empty; no container is hidden for this section.
        businessIdList.clear();
        if (!TextUtils.isEmpty(detail.orgRegistBaseInfo.businessLicensePicSrc)) {
            businessIdList.add(detail.orgRegistBaseInfo.businessLicensePicSrc);
        }
        businessIdAdapter.notifyDataSetChanged();

        //门店信息
        if (!TextUtils.isEmpty(detail.orgRegistBaseInfo.storeFlag)) {
            // "0" shows 无 (none) and "1" shows 有 (has); any other non-empty value leaves the text
            // as it was.
            if ("0".equals(detail.orgRegistBaseInfo.storeFlag)) {
                tv_is_store.setText("无");
            } else if ("1".equals(detail.orgRegistBaseInfo.storeFlag)) {
                tv_is_store.setText("有");
            }
        } else {
            tv_is_store.setText("--");
        }

        //门店门头照
        if (!TextUtils.isEmpty(detail.orgRegistBaseInfo.storeOutsidePicSrc)) {
            // The value holds several URLs joined by ";": "a.jpg;b.jpg" gives two entries, and a
            // trailing ";" adds no empty entry because String.split drops trailing empty strings.
            // The list is cleared only in this branch.
            headImageList.clear();
            ll_head_image.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_head_image, View.VISIBLE);
            String[] urls = detail.orgRegistBaseInfo.storeOutsidePicSrc.split(";");
            for (int i = 0; i < urls.length; i++) {
                headImageList.add(urls[i]);
            }
            headImageAdapter.notifyDataSetChanged();
        } else {
            ll_head_image.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_head_image, View.GONE);
        }

        //门店内部照
        if (!TextUtils.isEmpty(detail.orgRegistBaseInfo.storeInsidePicSrc)) {
            // Same as the storefront photos: split on ";", refill in place, then notify the
            // adapter.
            insideImageList.clear();
            ll_inside_image.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_inside_image, View.VISIBLE);
            String[] urls = detail.orgRegistBaseInfo.storeInsidePicSrc.split(";");
            for (int i = 0; i < urls.length; i++) {
                insideImageList.add(urls[i]);
            }
            insideImageAdapter.notifyDataSetChanged();
        } else {
            ll_inside_image.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_inside_image, View.GONE);
        }


        tv_partner_supply.setText(StringUtils.checkString(detail.orgRegistBaseInfo.belongCompanyName, "--"));
        tv_registered_recommender.setText(StringUtils.checkString(detail.orgRegistBaseInfo.refereesName, "--"));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 审核状态 2pass 3notPass
     */
    private void auditResult(final String state) {
        // The progress bar is hidden in showData, whatever the outcome.
        showProgressBar();
        QueryData<AuditIsPassBean> qr = new QueryData<AuditIsPassBean>() {
            @Override
            public String callData() {
                HttpNetRequest netRequest = new HttpNetRequest(context);
                Urls.Params param = new Urls.Params();
                // Every field, auditStatus included, is added only after the detail has loaded; if
                // the detail is not there yet, the request goes out with no fields.
                if (detail != null && detail.orgRegistBaseInfo != null) {
                    if (!TextUtils.isEmpty(detail.orgRegistBaseInfo.memberId)) {
                        param.add("memberId", detail.orgRegistBaseInfo.memberId);
                    }
                    if (!TextUtils.isEmpty(detail.orgRegistBaseInfo.companyName)) {
                        param.add("orgname", detail.orgRegistBaseInfo.companyName);
                    }
                    param.add("auditStatus", state);
                    // The manager code is sent under the name custEmpno, and registFrom is passed
                    // through unchanged.
                    if (!TextUtils.isEmpty(detail.orgRegistBaseInfo.managerCode)) {
                        param.add("custEmpno", detail.orgRegistBaseInfo.managerCode);
                    }
                    if (!TextUtils.isEmpty(detail.orgRegistBaseInfo.registFrom)) {
                        param.add("registFrom", detail.orgRegistBaseInfo.registFrom);
                    }
                }

                // prepareParams gets the activity here, where the other two requests pass the
                // context field.
                return netRequest.request(Urls.url_main + "/organizationRegister/saveOrgRegistAuditInfo",
                        Urls.prepareParams(param, MemberStoreAuditDetailActivity.this));
            }

            @Override
            public void showData(AuditIsPassBean data) {
                hideProgressBar();
                // Four outcomes: recorded (toast and reload), already audited by someone else
                // (dialog, then reload), rejected by the server (its message as a toast), and no
                // response (a generic failure toast).
                if (null != data) {
                    if (data.isok()) {
                        // The boolean payload is false when the record was already audited by a
                        // colleague, as the dialog text says; both branches reload so the header
                        // shows the current status.
                        if (data.data) {
                            ToastUtil.showBig(context, "已审核");
                            initData();
                        } else {
                            PlainAlertDialog dialog = new PlainAlertDialog(act).title("该记录已被审核").message("您的同事已审核过本记录了哦~")
                                    .singleAction(null, new PlainAlertDialog.Action() {
                                        @Override
                                        public boolean onClick(View v) {
                                            // Returning true from the action, after reloading the
                                            // detail, is what the dialog's action callback returns
                                            // from its onClick.
                                            initData();
                                            return true;
                                        }
                                    });
                            dialog.show();
                            VdsAgent.showDialog((Dialog) dialog);
                        }
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "审核失败");
                }
            }

        };
        new OptData<AuditIsPassBean>(MemberStoreAuditDetailActivity.this).readData(qr, AuditIsPassBean.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the base class setup, including the layout
        // and initView, falls inside the traced creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each lifecycle override below only wraps the super call with the instrumentation hooks
        // and adds no behaviour of its own.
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
