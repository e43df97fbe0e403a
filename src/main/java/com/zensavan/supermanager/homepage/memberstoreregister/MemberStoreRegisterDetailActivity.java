/*
 * Shows one member store registration record, fetched from the server by the memberId passed in
 * the launching Intent, and lets the user reopen it for editing when it was rejected. initView
 * binds the views, gives each of the four image RecyclerViews an adapter over its own list field,
 * fills the recommender name from the current login, and marks a message as read when a msgId
 * extra is present. initData requests the record; its callback stores the response data in detail
 * and calls injectDetail, which writes every section of the screen and refills the image lists in
 * place before notifying their adapters. The two modify controls pass detail to the edit screen
 * with request code 200, and onActivityResult reports RESULT_OK to this screen's own caller and
 * closes when that edit succeeds. The lifecycle and key overrides only wrap the superclass calls
 * with tracing hooks.
 */
package com.zensavan.supermanager.homepage.memberstoreregister;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.SingleClickListener;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberstoreregister.adapter.MemberStoreRegisterDetailImageAdapter;
import com.zensavan.supermanager.homepage.memberstoreregister.bean.MemberStoreRegisterDetailBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

@NBSInstrumented // 会员店注册详情页
public class MemberStoreRegisterDetailActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;

    // 状态
    private ImageView iv_status;
    private TextView tv_status;
    private TextView tv_status_msg;

    // 会员店名称
    private TextView tv_member_store_name;

    // 修改按钮
    private FrameLayout fl_top_modify;
    private TextView tv_modify;

    // 会员店基本信息
    private TextView tv_manager_name;
    private TextView tv_manager_tel;
    private TextView tv_business_address;
    private TextView tv_main_industry;

    // 法人信息
    private TextView tv_legal_person_name;
    private TextView tv_legal_person_tel;
    private TextView tv_legal_person_id_card;
    private LinearLayout ll_id_image;
    private RecyclerView rv_id_image;
    private MemberStoreRegisterDetailImageAdapter idImageAdapter;
    /**
     * The list is handed to idImageAdapter once in initView and is afterwards only cleared and
     * refilled by injectDetail, never reassigned, so notifyDataSetChanged on that adapter refers
     * to this same list object.
     */
    private ArrayList<String> idImageList = new ArrayList<>();

    // 营业信息
    private TextView tv_company_name;
    private TextView tv_businessLicenseId;
    private RecyclerView rv_business_id;
    private MemberStoreRegisterDetailImageAdapter businessIdAdapter;
    private ArrayList<String> businessIdList = new ArrayList<>();

    // 登记信息
    private TextView tv_is_store;
    private LinearLayout ll_head_image;
    private RecyclerView rv_head_image;
    private MemberStoreRegisterDetailImageAdapter headImageAdapter;
    private ArrayList<String> headImageList = new ArrayList<>();
    private LinearLayout ll_inside_image;
    private RecyclerView rv_inside_image;
    private MemberStoreRegisterDetailImageAdapter insideImageAdapter;
    private ArrayList<String> insideImageList = new ArrayList<>();

    // 其他信息
    private TextView tv_partner_supply;
    private TextView tv_registered_recommender;

    // 修改用详情数据
    private MemberStoreRegisterDetailBean.DataBean detail;

    // 会员店ID
    private String memberId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_store_register_detail;
    }

    @Override
    protected void initView() {

        memberId = getIntent().getStringExtra("memberId");

        // finish() only asks the framework to close the screen, so the rest of initView still runs
        // and the views are still bound even when no memberId was given.
        if (TextUtils.isEmpty(memberId)) {
            finish();
        }

        iv_status = (ImageView) findViewById(R.id.iv_status);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_status_msg = (TextView) findViewById(R.id.tv_status_msg);
        tv_member_store_name = (TextView) findViewById(R.id.tv_member_store_name);

        fl_top_modify = (FrameLayout) findViewById(R.id.fl_top_modify);
        tv_modify = (TextView) findViewById(R.id.tv_modify);

        tv_manager_name = (TextView) findViewById(R.id.tv_manager_name);
        tv_manager_tel = (TextView) findViewById(R.id.tv_manager_tel);
        tv_business_address = (TextView) findViewById(R.id.tv_business_address);
        tv_main_industry = (TextView) findViewById(R.id.tv_main_industry);

        tv_legal_person_name = (TextView) findViewById(R.id.tv_legal_person_name);
        tv_legal_person_tel = (TextView) findViewById(R.id.tv_legal_person_tel);
        tv_legal_person_id_card = (TextView) findViewById(R.id.tv_legal_person_id_card);

        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_businessLicenseId = (TextView) findViewById(R.id.tv_businessLicenseId);

        rv_id_image = (RecyclerView) findViewById(R.id.rv_id_image);
        // Nested scrolling and focus are switched off on each image list so that these lists do
        // not scroll on their own or take focus from the rest of the page; the same four calls are
        // repeated for the other three lists.
        rv_id_image.setNestedScrollingEnabled(false);
        rv_id_image.setFocusableInTouchMode(false);
        rv_id_image.setFocusable(false);
        rv_id_image.clearFocus();
        idImageAdapter = new MemberStoreRegisterDetailImageAdapter(context, idImageList);
        rv_id_image.setAdapter(idImageAdapter);
        ll_id_image = (LinearLayout) findViewById(R.id.ll_id_image);

        rv_business_id = (RecyclerView) findViewById(R.id.rv_business_id);
        rv_business_id.setNestedScrollingEnabled(false);
        rv_business_id.setFocusableInTouchMode(false);
        rv_business_id.setFocusable(false);
        rv_business_id.clearFocus();
        businessIdAdapter = new MemberStoreRegisterDetailImageAdapter(context, businessIdList);
        rv_business_id.setAdapter(businessIdAdapter);
        tv_is_store = (TextView) findViewById(R.id.tv_is_store);
        ll_head_image = (LinearLayout) findViewById(R.id.ll_head_image);
        rv_head_image = (RecyclerView) findViewById(R.id.rv_head_image);
        rv_head_image.setFocusable(false);
        rv_head_image.setFocusableInTouchMode(false);
        rv_head_image.clearFocus();
        rv_head_image.setNestedScrollingEnabled(false);
        headImageAdapter = new MemberStoreRegisterDetailImageAdapter(context, headImageList);
        rv_head_image.setAdapter(headImageAdapter);
        ll_inside_image = (LinearLayout) findViewById(R.id.ll_inside_image);
        rv_inside_image = (RecyclerView) findViewById(R.id.rv_inside_image);
        rv_inside_image.setFocusable(false);
        rv_inside_image.setFocusableInTouchMode(false);
        rv_inside_image.clearFocus();
        rv_inside_image.setNestedScrollingEnabled(false);
        insideImageAdapter = new MemberStoreRegisterDetailImageAdapter(context, insideImageList);
        rv_inside_image.setAdapter(insideImageAdapter);

        tv_partner_supply = (TextView) findViewById(R.id.tv_partner_supply);

        tv_registered_recommender = (TextView) findViewById(R.id.tv_registered_recommender);

        // Both login checks run in order, so if both were true the service provider name set last
        // would be the one shown; if neither is true the text from the layout is left unchanged.
        if ((ManagerApplication.getUnionLogin().isGeneral() && ManagerApplication.getGeneralUserLoginDetail() != null)) {
            tv_registered_recommender.setText(ManagerApplication.getGeneralUserLoginDetail().uname);
        }

        if ((ManagerApplication.getUnionLogin().isServiceProvider() && ManagerApplication.getServiceProviderUserLoginDetail() != null)) {
            tv_registered_recommender.setText(ManagerApplication.getServiceProviderUserLoginDetail().spName);
        }

        // msgId is an optional extra; the request is sent only when it is non-empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("msgId"))) {
            updateReadStatus(getIntent().getStringExtra("msgId"));
        }

    }

    /**
     * Sends the read-status update for one message. callData builds the parameters and performs
     * the request, and showData is empty, so the response, including any failure, is ignored and
     * the screen does not wait for it.
     */
    private void updateReadStatus(final String msgId) {

        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("msgId", msgId);
                return request.request(Urls.url_main + "/msgCenter/updateReadStatusByMsgId", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BaseBean result) {

            }
        }, BaseBean.class);
    }

    @Override
    protected void setListener() {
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

        // Both modify controls do exactly the same thing. The Intent is built on every tap but
        // started only when detail is loaded, and request code 200 is the value onActivityResult
        // checks.
        fl_top_modify.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                Intent intent = new Intent(context, MemberStoreRegisterIndexActivity.class);
                if (detail != null) {
                    intent.putExtra("edit", true);
                    intent.putExtra("detail", detail);
                    startActivityForResult(intent, 200);
                }
            }
        });

        tv_modify.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                Intent intent = new Intent(context, MemberStoreRegisterIndexActivity.class);
                if (detail != null) {
                    intent.putExtra("edit", true);
                    intent.putExtra("detail", detail);
                    startActivityForResult(intent, 200);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The progress bar is hidden at the start of showData, so it is cleared on all three
        // outcomes below.
        showProgressBar();
        new OptData<MemberStoreRegisterDetailBean>(this).readData(new QueryData<MemberStoreRegisterDetailBean>() {
            @Override
            public void showData(MemberStoreRegisterDetailBean result) {
                hideProgressBar();
                // There are three outcomes: a null result shows a generic failure toast, a result
                // that is not ok shows the server message, and an ok result with null data shows
                // nothing and leaves detail and the views as they were.
                if (result != null) {
                    if (result.isok()) {
                        if (result.data != null) {
                            detail = result.data;
                            injectDetail();
                        }
                    } else {
                        ShowUtil.showToast(context, result.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "会员店注册详情请求失败");
                }
            }

            @Override
            public String callData() {
                Urls.Params params = new Urls.Params();
                params.add("memberId", memberId);
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                return httpNetRequest.request(Urls.url_main + "/organizationRegister/detail", Urls.prepareParams(params, context));
            }
        }, MemberStoreRegisterDetailBean.class);
    }

    /**
     * Copies the fields of detail into every section of the screen and must only be called after
     * detail has been set. The response can arrive after the activity has been destroyed, and this
     * guard stops any view from being written in that case.
     */
    private void injectDetail() {
        if (isDestroyed()) { //activity 已销毁
            return;
        }
        // 会员店名称
        tv_member_store_name.setText(StringUtils.checkString(detail.companyName));

        // status is a code string. An empty status leaves the status views as they are in the
        // layout, and an unknown code reaches the empty default branch, which also leaves them
        // unchanged.
        if (!TextUtils.isEmpty(detail.status)) {
            switch (detail.status) {
                case "1": { // 待审核
                    tv_status.setTextColor(ContextCompat.getColor(context, R.color.ff8000));
                    tv_status.setText("待审核");
                    iv_status.setBackgroundResource(R.drawable.icon_dsh);
                    tv_status_msg.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_status_msg, View.GONE);
                }
                break;
                case "2": { // 已驳回
                    // Only the rejected state makes the modify controls visible, which is the only
                    // way this screen leads to the edit flow.
                    fl_top_modify.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(fl_top_modify, View.VISIBLE);
                    tv_modify.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_modify, View.VISIBLE);
                    tv_status.setTextColor(ContextCompat.getColor(context, R.color.ff455e));
                    tv_status.setText("已驳回");
                    iv_status.setBackgroundResource(R.drawable.icon_sx_ybh);
                    tv_status_msg.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_status_msg, View.VISIBLE);
                    tv_status_msg.setTextColor(ContextCompat.getColor(context, R.color.ff455e));
                    tv_status_msg.setText(StringUtils.checkString(detail.statusMsg));
                }
                break;
                // The terminated state shows the status message in the same grey as the title, and
                // it does not show the modify controls.
                case "3": {
                    tv_status.setTextColor(ContextCompat.getColor(context, R.color.seven0seven0seven0));
                    tv_status.setText("注册申请已终止");
                    iv_status.setBackgroundResource(R.drawable.icon_sx_yjj);
                    tv_status_msg.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_status_msg, View.VISIBLE);
                    tv_status_msg.setTextColor(ContextCompat.getColor(context, R.color.seven0seven0seven0));
                    tv_status_msg.setText(StringUtils.checkString(detail.statusMsg));
                }
                break;
                case "4":
                case "5":
                case "6":
                // Codes 4 to 7 share one approved display. The title text then depends on
                // memberFlag: "2" and "3" each pick a label, and any other value leaves the title
                // text unchanged.
                case "7": {  // 审核通过
                    tv_status.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                    iv_status.setImageResource(R.drawable.icon_sx_shtg);
                    tv_status_msg.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_status_msg, View.GONE);

                    if (!TextUtils.isEmpty(detail.memberFlag)) {
                        if ("2".equals(detail.memberFlag)) {
                            tv_status.setText("已通过为产业客户");
                        } else if ("3".equals(detail.memberFlag)) {
                            tv_status.setText("已通过为会员店");
                        }
                    }
                }
                break;
                default:

                    break;
            }
        }

        // 会员店基本信息
        tv_manager_name.setText(StringUtils.checkString(detail.businessPersonName, "--"));
        tv_manager_tel.setText(StringUtils.checkString(detail.businessPersonMobile, "--"));
        tv_business_address.setText(StringUtils.checkString(detail.actualBusinessAddress));
        tv_main_industry.setText(StringUtils.checkString(detail.businessScopeValue, "--"));

        // 法人信息
        tv_legal_person_name.setText(StringUtils.checkString(detail.artificialPersonName, "--"));
        tv_legal_person_tel.setText(StringUtils.checkString(detail.artificialPersonMobile, "--"));
        tv_legal_person_id_card.setText(StringUtils.checkString(detail.artificialPersonIdcard, "--"));

        // The list is rebuilt on every call from up to three non-empty paths, kept in the order
        // the three fields are checked. For example, if only the first and third fields are set,
        // the adapter receives two entries.
        idImageList.clear();
        if (!TextUtils.isEmpty(detail.artificialPersonPicSrc)) {
            idImageList.add(detail.artificialPersonPicSrc);
        }
        if (!TextUtils.isEmpty(detail.artificialPersonPicBackSrc)) {
            idImageList.add(detail.artificialPersonPicBackSrc);
        }
        if (!TextUtils.isEmpty(detail.artificialPersonIdcardPicSrc)) {
            idImageList.add(detail.artificialPersonIdcardPicSrc);
        }

        // The null check always passes because the field is set when it is declared. The whole ID
        // image section is hidden when none of the three paths is present.
        if (idImageList != null && !idImageList.isEmpty()) {
            ll_id_image.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_id_image, View.VISIBLE);
            idImageAdapter.notifyDataSetChanged();
        } else {
            ll_id_image.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_id_image, View.GONE);
        }

        // 营业信息
        tv_company_name.setText(StringUtils.checkString(detail.companyName, "--"));
        tv_businessLicenseId.setText(StringUtils.checkString(detail.businessLicenseId, "--"));

        // Unlike the other image sections, this one has no container whose visibility changes, so
        // the adapter is notified even when the list is left empty.
        businessIdList.clear();
        if (!TextUtils.isEmpty(detail.businessLicensePicSrc)) {
            businessIdList.add(detail.businessLicensePicSrc);
        }
        businessIdAdapter.notifyDataSetChanged();

        // 登记信息
        if (!TextUtils.isEmpty(detail.storeFlag)) {
            if ("0".equals(detail.storeFlag)) {
                tv_is_store.setText("无");
            } else if ("1".equals(detail.storeFlag)) {
                tv_is_store.setText("有");
            }
        } else {
            tv_is_store.setText("--");
        }

        // storeOutsidePicSrc holds several paths separated by semicolons. For example
        // "a.jpg;b.jpg" gives two entries, and a trailing ";" adds nothing because String.split
        // drops trailing empty strings, while "a.jpg;;b.jpg" gives an empty middle entry. The list
        // is cleared only in this branch; when the field is empty the old entries stay in the list
        // and the section is only hidden.
        if (!TextUtils.isEmpty(detail.storeOutsidePicSrc)) {
            headImageList.clear();
            ll_head_image.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_head_image, View.VISIBLE);
            String[] strings = detail.storeOutsidePicSrc.split(";");
            for (int i = 0; i < strings.length; i++) {
                headImageList.add(strings[i]);
            }
            headImageAdapter.notifyDataSetChanged();
        } else {
            ll_head_image.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_head_image, View.GONE);
        }

        // This follows the same split and visibility rules as the outside images above, applied to
        // the inside image list.
        if (!TextUtils.isEmpty(detail.storeInsidePicSrc)) {
            insideImageList.clear();
            ll_inside_image.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_inside_image, View.VISIBLE);
            String[] strings = detail.storeInsidePicSrc.split(";");
            for (int i = 0; i < strings.length; i++) {
                insideImageList.add(strings[i]);
            }
            insideImageAdapter.notifyDataSetChanged();
        } else {
            ll_inside_image.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_inside_image, View.GONE);
        }

        // 其他信息
        tv_partner_supply.setText(StringUtils.checkString(detail.belongCompanyName, "--"));
    }

    /**
     * Only a RESULT_OK from the edit screen started with request code 200 gets past these checks.
     * This screen then returns RESULT_OK to its own caller and closes, instead of reloading the
     * record.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 200) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Tracing starts before super.onCreate, which keeps the superclass's own setup work inside the
     * traced span, and creation is marked finished only after it returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded first, and the superclass then handles it unchanged, so the
        // back key keeps its default behaviour.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end hooks sit on either side of the super call so that the recorded span
        // covers only the superclass's work; onResume below uses the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Start and stop are reported to the application state monitor by class name, which lets
        // it follow this screen moving between foreground and background.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
