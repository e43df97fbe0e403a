/*
 * Drives a three-tab form for entering or editing credit application material and sends it to the
 * server as either a final submission or a draft. One SubmitFormBean, held in submitFormBeanData,
 * is handed to all three tab fragments: text info, image info, and face-sign/side-survey. When a
 * creditid arrives in the Intent, the existing record is fetched and copied into a fresh bean
 * before the tabs are built; otherwise the tabs start from an empty bean. Submitting or saving
 * first has the fragments prepare their data, then request(status) flattens the bean to a
 * parameter map, filters and re-encodes its lists, and posts it. On success the activity finishes
 * with RESULT_OK.
 */
package com.zensavan.supermanager.homepage.financecredit;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.QueryData;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.SingleClickListener;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.JsonUtils;
import com.zensavan.common.utils.PlainAlertDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.financecredit.bean.FinanceCreditDetailBean;
import com.zensavan.supermanager.homepage.financecredit.bean.SubmitFormBean;
import com.zensavan.supermanager.homepage.financecredit.fragment.FacesignSidedropCommitFragment;
import com.zensavan.supermanager.homepage.financecredit.fragment.ImageInfoCommitFragment;
import com.zensavan.supermanager.homepage.financecredit.fragment.TextInfoCommitFragment;
import com.zensavan.supermanager.util.ObjectToMapUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 提交授信材料
 */
@NBSInstrumented
public class CommitFinanceCreditActivity extends BaseManagerActivity {

    /**
     * Trace handle kept as a public field for the performance-tracing instrumentation woven into
     * the lifecycle methods below.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * Form state shared by the activity and all three fragments; request() serializes it, so it
     * must be non-null before any fragment or the submit button uses it. It is created in initView
     * or in the detail callback, each time right before initTab.
     */
    public SubmitFormBean submitFormBeanData;

    private TabLayout tablayout;

    private LinearLayout ll_commit;

    private ViewPager vp;

    /**
     * Holds the tabs in a fixed order: index 0 text, 1 image, 2 face-sign. The casts in the submit
     * and exit handlers rely on that order. It stays null until initTab runs, which the handlers
     * check before touching it.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Tab titles, index-aligned with fragmentList and returned by the adapter's getPageTitle.
     */
    private ArrayList<String> mTitle;

    public static final String SAVE_DRAFT = "save_draft";
    /**
     * Overwritten from the Intent in initView and may become null there; TextUtils.isEmpty treats
     * null and "" alike, so both mean "new application".
     */
    private String creditid = "";
    /**
     * Picks the success toast after submitting and the kind of exit dialog: edit mode offers a
     * plain exit, while new mode offers save-as-draft and exit.
     */
    private boolean isEdit = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commit_financecredit;
    }

    /**
     * Nothing is prepared here; loading starts from initView, depending on whether a creditid was
     * passed in.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("提交授信材料");
        tablayout = findViewById(R.id.tablayout);
        vp = findViewById(R.id.vp);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        creditid = getIntent().getStringExtra("creditid");
        // An existing record must be loaded before the tabs exist, so in this branch initTab runs
        // later, inside the detail callback. Until that response arrives fragmentList is null and
        // the submit and save actions do nothing.
        if(!TextUtils.isEmpty(creditid)){
            requestDetailData();//请求材料详情
        }else{
            // New application: the tabs get an empty bean right away, so the form can be used at
            // once.
            submitFormBeanData = new SubmitFormBean();
            initTab();
        }
        ll_commit = (LinearLayout) findViewById(R.id.ll_commit);
    }

    //初始化tab
    private void initTab() {
        // Titles and fragments are added in the same order, so tab i shows fragment i. All three
        // fragments receive the same bean instance, and that is how the tabs share their data.
        mTitle = new ArrayList<>();
        fragmentList = new ArrayList<>();
        mTitle.add("文字信息");
        mTitle.add("照片信息");
        mTitle.add("面签与侧调");
        fragmentList.add(TextInfoCommitFragment.newInstance(submitFormBeanData));
        fragmentList.add(ImageInfoCommitFragment.newInstance(submitFormBeanData));
        fragmentList.add(FacesignSidedropCommitFragment.newInstance(submitFormBeanData));
        // With three pages, an off-screen limit of 2 keeps every page alive, so each fragment in
        // fragmentList keeps its state while the user moves between tabs.
        vp.setOffscreenPageLimit(2);
        FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitle.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }
        };
        vp.setAdapter(pagerAdapter);

        // The guarantor check sits in onPageScrolled, so it runs continuously while the pager is
        // scrolling, not only when a page settles.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position is the page at the left edge of the current scroll, so 1 means the user
                // has reached or is moving past the image tab. Checking there keeps them from
                // leaving the text tab with a half-filled guarantor.
                if(position == 1){
                    //拦截担保人填写不完整
                    if(submitFormBeanData.guarantorList != null && !submitFormBeanData.guarantorList.isEmpty()){
                        for (int i = 0; i < submitFormBeanData.guarantorList.size(); i++) {
                            // A guarantor counts as started if any one of its eight fields is
                            // non-empty, and once started all eight are required. Example: a
                            // guarantor with only name and mobile filled passes this test, then
                            // fails the professional check below. A toast appears and the pager
                            // jumps back to page 0. A guarantor with all eight fields empty is
                            // skipped entirely.
                            if(!TextUtils.isEmpty(submitFormBeanData.guarantorList.get(i).professional) ||
                                    !TextUtils.isEmpty(submitFormBeanData.guarantorList.get(i).sex) ||
                                    !TextUtils.isEmpty(submitFormBeanData.guarantorList.get(i).mobile) ||
                                    !TextUtils.isEmpty(submitFormBeanData.guarantorList.get(i).name) ||
                                    !TextUtils.isEmpty(submitFormBeanData.guarantorList.get(i).idcardno)||
                                    !TextUtils.isEmpty(submitFormBeanData.guarantorList.get(i).personRegion) ||
                                    !TextUtils.isEmpty(submitFormBeanData.guarantorList.get(i).personStreet) ||
                                    !TextUtils.isEmpty(submitFormBeanData.guarantorList.get(i).personDetailaddress)){
                                // Each missing field shows the same toast and returns at once, so
                                // only the first incomplete guarantor, and its first missing field
                                // in this order, stops the move.
                                if(TextUtils.isEmpty(submitFormBeanData.guarantorList.get(i).professional)){
                                    ShowUtil.showToast(context, "请把担保人信息填写完整");
                                    vp.setCurrentItem(0);
                                    return;
                                }
                                if(TextUtils.isEmpty(submitFormBeanData.guarantorList.get(i).sex)){
                                    ShowUtil.showToast(context, "请把担保人信息填写完整");
                                    vp.setCurrentItem(0);
                                    return;
                                }
                                if(TextUtils.isEmpty(submitFormBeanData.guarantorList.get(i).mobile)){
                                    ShowUtil.showToast(context, "请把担保人信息填写完整");
                                    vp.setCurrentItem(0);
                                    return;
                                }
                                if(TextUtils.isEmpty(submitFormBeanData.guarantorList.get(i).name)){
                                    ShowUtil.showToast(context, "请把担保人信息填写完整");
                                    vp.setCurrentItem(0);
                                    return;
                                }
                                if(TextUtils.isEmpty(submitFormBeanData.guarantorList.get(i).idcardno)){
                                    ShowUtil.showToast(context, "请把担保人信息填写完整");
                                    vp.setCurrentItem(0);
                                    return;
                                }
                                if(TextUtils.isEmpty(submitFormBeanData.guarantorList.get(i).personRegion)){
                                    ShowUtil.showToast(context, "请把担保人信息填写完整");
                                    vp.setCurrentItem(0);
                                    return;
                                }
                                if(TextUtils.isEmpty(submitFormBeanData.guarantorList.get(i).personStreet)){
                                    ShowUtil.showToast(context, "请把担保人信息填写完整");
                                    vp.setCurrentItem(0);
                                    return;
                                }
                                if(TextUtils.isEmpty(submitFormBeanData.guarantorList.get(i).personDetailaddress)){
                                    ShowUtil.showToast(context, "请把担保人信息填写完整");
                                    vp.setCurrentItem(0);
                                    return;
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The page-selected callback only reports the event to the tracing instrumentation
                // and does no work of its own.
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Linking the tabs to the pager after the adapter is set lets TabLayout take its tab
        // labels from getPageTitle.
        tablayout.setupWithViewPager(vp);
    }

    @Override
    protected void setListener() {
        // The top-left back button goes through the same goBack dialog as the hardware back key;
        // the calls around goBack are analytics hooks only.
        findViewById(R.id.ll_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                goBack();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //提交
        ll_commit.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // Before initTab has run, for example while an existing record is still loading, a
                // tap on submit is ignored.
                if(fragmentList == null || fragmentList.isEmpty()){
                    return;
                }
                TextInfoCommitFragment textFragment = (TextInfoCommitFragment)fragmentList.get(0);
                ImageInfoCommitFragment imgFragment = (ImageInfoCommitFragment)fragmentList.get(1);
                FacesignSidedropCommitFragment faceFragment = (FacesignSidedropCommitFragment)fragmentList.get(2);
                // The three completeness checks run in tab order and stop at the first failure, so
                // later tabs are not checked until earlier ones pass.
                if(!textFragment.checkTextInfoCompleted()){
                    return;
                }
                if(!imgFragment.checkInfoCompleted()){
                    return;
                }
                if(!faceFragment.checkFacesignSidedropCompleted()){
                    return;
                }
                // Only after every check passes do the text and face-sign fragments prepare their
                // part of the shared bean. That step must finish before request(1) reads
                // submitFormBeanData. The image fragment is not asked to save here, unlike the
                // save-as-draft path in goBack.
                textFragment.saveDraft_requestParams();
                faceFragment.requestParams();

                // Status 1 marks a final submission; goBack uses 2 for a draft.
                request(1);
            }
        });
    }

    /**
     * 请求保存数据接口
     * @param status 1:提交接口
     *               2:保存草稿
     */

    public void request(final int status){
        // The progress bar shown here is hidden only in showData, which runs after the network
        // call. callData builds and sends the request and showData handles the parsed BaseBean.
        showProgressBar();
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                // The bean's fields become map entries keyed by field name, so list fields such as
                // memberList and guarantorList are read back from the map by those names. The
                // lists are then replaced with JSON strings.
                Map<String, Object> mParams = ObjectToMapUtils.objectToMap(submitFormBeanData);
                List<SubmitFormBean.MemberListBean> memberList = (List<SubmitFormBean.MemberListBean>)mParams.get("memberList");
                List<SubmitFormBean.MemberListBean> memberList1 = new ArrayList<>();
                // Family member rows without a name are treated as blank and dropped from what is
                // sent. Example: members [A, "", B] send only [A, B].
                for (int i = 0; i < memberList.size(); i++) {
                    if(!TextUtils.isEmpty(memberList.get(i).name)){
                        memberList1.add(memberList.get(i));
                    }
                }

                // The same name filter applies to guarantors, so a guarantor with every field
                // empty, which the page-scroll check allows, is never submitted.
                List<SubmitFormBean.GuarantorListBean> guarantorList = (List<SubmitFormBean.GuarantorListBean>)mParams.get("guarantorList");
                List<SubmitFormBean.GuarantorListBean> guarantorList1 = new ArrayList<>();
                for (int i = 0; i < guarantorList.size(); i++) {
                    if(!TextUtils.isEmpty(guarantorList.get(i).name)){
                        guarantorList1.add(guarantorList.get(i));
                    }
                }

                List<SubmitFormBean.EmergencyListBean> emergencyList = (List<SubmitFormBean.EmergencyListBean>)mParams.get("emergencyList");
                List<SubmitFormBean.MultimediaListBean> multiList = (List<SubmitFormBean.MultimediaListBean>)mParams.get("multimediaList");
                //排除担保人照片(relationtype为4)和空对象，担保人照片另从extractGuaranteeList()中取
                List<SubmitFormBean.MultimediaListBean> multiList1 = new ArrayList<>();
                // Photo groups carried in multimediaList are kept, except null entries and
                // guarantor photos (relationtype "4"). Those are rebuilt below, so a guarantor's
                // photos are sent only when that guarantor is also sent.
                if(multiList != null && !multiList.isEmpty()){
                    for (SubmitFormBean.MultimediaListBean multiListBean : multiList) {
                        if(multiListBean != null && !"4".equals(multiListBean.relationtype)){
                            multiList1.add(multiListBean);
                        }
                    }
                }

                // For each named guarantor at index i, the entry at the same index i of
                // extractGuaranteeList() is appended. Example: guarantors [A, blank, C] append
                // entries 0 and 2. Any exception from the lookup, such as an index past the end,
                // is caught and printed, so that guarantor's photos are skipped without stopping
                // the request.
                for (int i = 0; i < guarantorList.size(); i++) {
                    if(!TextUtils.isEmpty(guarantorList.get(i).name)){
                        try {
                            multiList1.add(submitFormBeanData.extractGuaranteeList().get(i));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                List<SubmitFormBean.RecordingListBean> recordList = (List<SubmitFormBean.RecordingListBean>)mParams.get("recordingList");
                // The caller's status goes into the same map as the form fields, so the one save
                // endpoint serves both final submission (1) and draft (2).
                mParams.put("status", status);
                Gson gson = JsonUtils.GSON;
                // Each list value in the map is replaced by its JSON text, using the shared Gson
                // from JsonUtils, so the request carries every list as a single string parameter.
                // The instrumented toJson wrapper is taken whenever the object is a Gson.
                mParams.put("memberList", !(gson instanceof Gson) ? gson.toJson(memberList1) : NBSGsonInstrumentation.toJson(gson, memberList1));
                Gson gson1 = JsonUtils.GSON;
                mParams.put("guarantorList", !(gson1 instanceof Gson) ? gson1.toJson(guarantorList1) : NBSGsonInstrumentation.toJson(gson1, guarantorList1));
                Gson gson2 = JsonUtils.GSON;
                mParams.put("emergencyList", !(gson2 instanceof Gson) ? gson2.toJson(emergencyList) : NBSGsonInstrumentation.toJson(gson2, emergencyList));
                Gson gson3 = JsonUtils.GSON;
                mParams.put("multimediaList", !(gson3 instanceof Gson) ? gson3.toJson(multiList1) : NBSGsonInstrumentation.toJson(gson3, multiList1));
                Gson gson4 = JsonUtils.GSON;
                mParams.put("recordingList", !(gson4 instanceof Gson) ? gson4.toJson(recordList) : NBSGsonInstrumentation.toJson(gson4, recordList));
                // callData returns the raw response string; OptData is given BaseBean.class and
                // hands showData the parsed object.
                return request.request(Urls.url_main + "/creditAgric/saveCreditAgric", mParams);
            }

            @Override
            public void showData(BaseBean baseBean) {
                hideProgressBar();
                // A null result only hides the progress bar and shows nothing. A response with
                // isok false shows the server's message and leaves the form open so the user can
                // retry.
                if (baseBean != null) {
                    if (baseBean.isok()) {
                        // The success toast depends on both values. Status 1 with isEdit false
                        // says submitted, status 1 with isEdit true says modified, and any other
                        // status says draft saved.
                        if(status == 1){
                            if(!isEdit){
                                ShowUtil.showToast(context, "提交授信成功");
                            }else{
                                ShowUtil.showToast(context, "修改授信成功");
                            }
                        }else{
                            ShowUtil.showToast(context, "保存草稿成功");
                        }
                        // RESULT_OK is set before finishing, so the starting screen can tell that
                        // something was saved and refresh.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ShowUtil.showToast(context, baseBean.getMsg());
                    }
                }
            }
        }, BaseBean.class);
    }

    /**
     * 返回键拦截
     */
    @Override
    public void onBackPressed() {
        // The hardware back key never closes the screen directly; it always goes through the
        // confirmation dialog in goBack.
        goBack();
    }

    //退出当前页面
    private void goBack(){
        // In edit mode, exiting discards unsaved changes: the only action is to finish, with no
        // draft request.
        if(isEdit){
            PlainAlertDialog dialog = new PlainAlertDialog(act)
                    .title("退出修改授信材料?")
                    .actions(null, null, "退出",
                            new PlainAlertDialog.Action() {
                                @Override
                                public boolean onClick(View arg0) {
                                    // Returning true from the action is the value the
                                    // PlainAlertDialog action contract expects after handling the
                                    // click.
                                    finish();
                                    return true;
                                }
                            });
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        } else {
            // For a new application the exit action saves a draft first. The activity does not
            // close here; it finishes only when the draft request succeeds, in showData.
            PlainAlertDialog dialog = new PlainAlertDialog(act)
                    .title("退出提交授信材料?")
                    .actions(null, null, "保存并退出",
                            new PlainAlertDialog.Action() {
                                @Override
                                public boolean onClick(View arg0) {
                                    // If the tabs are not built yet, there is nothing to save and
                                    // the action does nothing. Otherwise all three fragments, the
                                    // image tab included, prepare their data before request(2)
                                    // serializes the bean. No completeness check is made, so
                                    // incomplete drafts can be saved.
                                    if(fragmentList != null  && !fragmentList.isEmpty()){
                                        TextInfoCommitFragment textFragment = (TextInfoCommitFragment)fragmentList.get(0);
                                        ImageInfoCommitFragment imgFragment = (ImageInfoCommitFragment)fragmentList.get(1);
                                        FacesignSidedropCommitFragment faceFragment = (FacesignSidedropCommitFragment)fragmentList.get(2);
                                        textFragment.saveDraft_requestParams();
                                        imgFragment.saveToDraft();
                                        faceFragment.requestParams();
                                        request(2);
                                    }
                                    return true;
                                }
                            });
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from screens opened by a fragment come back to the activity and are passed on to
        // the fragment of the selected tab. That assumes tab index and fragmentList index match,
        // as initTab sets up.
        super.onActivityResult(requestCode, resultCode, data);
        //将结果转发给当前选中的Fragment
        fragmentList.get(tablayout.getSelectedTabPosition()).onActivityResult(requestCode, resultCode, data);
    }

    public void requestDetailData(){
        // Loads an existing application by creditid and rebuilds submitFormBeanData from it.
        // initTab runs only when the response is ok and carries data. With an ok response but no
        // data, neither tabs nor a message appear.
        showProgressBar();
        new OptData<FinanceCreditDetailBean>(this).readData(new QueryData<FinanceCreditDetailBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // The creditid from the Intent is the only parameter; Urls.prepareParams finishes
                // the parameter set using the context.
                params.add("creditid", creditid);
                return request.request(Urls.url_main+"/creditAgric/queryCreditDetail", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(FinanceCreditDetailBean detailBean) {
                hideProgressBar();
                if (detailBean != null) {
                    if (detailBean.isok()) {
                        // A brand-new bean is built and filled field by field from the response
                        // instead of reusing the response object, so the tabs only ever see the
                        // SubmitFormBean shape.
                        if(detailBean.data != null){
                            FinanceCreditDetailBean.DataBean data = detailBean.data;
                            submitFormBeanData = new SubmitFormBean();
                            submitFormBeanData.creditid = data.creditid;
                            submitFormBeanData.creditLines = data.creditLines;
                            submitFormBeanData.remark = data.remark;
                            submitFormBeanData.custcode = data.custcode;
                            submitFormBeanData.custname = data.custname;
                            submitFormBeanData.custAccountNo = data.custAccountNo;
                            submitFormBeanData.custBusinesslicenseId = data.custBusinesslicenseId;
                            submitFormBeanData.recommenderName = data.recommenderName;
                            submitFormBeanData.businessSite = data.businessSite;
                            submitFormBeanData.custBuilddate = data.custBuilddate;
                            submitFormBeanData.custEnterprisetype = data.custEnterprisetype;
                            submitFormBeanData.custtype = data.custtype;
                            submitFormBeanData.businessCategory = data.businessCategory;
                            submitFormBeanData.businessBrand = data.businessBrand;
                            submitFormBeanData.businessArea = data.businessArea;
                            submitFormBeanData.businessResume = data.businessResume;
                            submitFormBeanData.custRegion = data.custRegion;
                            // The response field is named custRegioncode, while the bean's is
                            // custRegionCode; the value is copied across despite the different
                            // case.
                            submitFormBeanData.custRegionCode = data.custRegioncode;
                            submitFormBeanData.custProvince = data.custProvince;
                            submitFormBeanData.custCity = data.custCity;
                            submitFormBeanData.custDistrict = data.custDistrict;
                            submitFormBeanData.custStreet = data.custStreet;
                            submitFormBeanData.custDetailaddress = data.custDetailaddress;
                            submitFormBeanData.borrowerName = data.borrowerName;
                            submitFormBeanData.borrowerIdno = data.borrowerIdno;
                            submitFormBeanData.borrowerAge = data.borrowerAge;
                            submitFormBeanData.borrowerSex = data.borrowerSex;
                            submitFormBeanData.borrowerMobile = data.borrowerMobile;
                            submitFormBeanData.borrowerRegion = data.borrowerRegion;
                            submitFormBeanData.borrowerRegioncode = data.borrowerRegioncode;
                            submitFormBeanData.borrowerProvince = data.borrowerProvince;
                            submitFormBeanData.borrowerCity = data.borrowerCity;
                            submitFormBeanData.borrowerDistrict = data.borrowerDistrict;
                            submitFormBeanData.borrowerStreet = data.borrowerStreet;
                            submitFormBeanData.borrowerDetailaddress = data.borrowerDetailaddress;

                            submitFormBeanData.custLatitude = data.custLatitude;
                            submitFormBeanData.custLongitude = data.custLongitude;
                            submitFormBeanData.custaddress = data.custaddress;

                            //成员信息
                            submitFormBeanData.memberList = new ArrayList<>();
                            // Every list is created empty even when the response has none, so the
                            // fragments get empty lists rather than null for members, guarantors,
                            // emergency contacts and recordings.
                            if(data.memberList != null && !data.memberList.isEmpty()){
                                for (int i = 0; i < data.memberList.size(); i++) {
                                    SubmitFormBean.MemberListBean item = new SubmitFormBean.MemberListBean();
                                    item.mobile = data.memberList.get(i).mobile;
                                    item.name = data.memberList.get(i).name;
                                    item.professional = data.memberList.get(i).professional;
                                    item.relationship = data.memberList.get(i).relationship;
                                    item.sex = data.memberList.get(i).sex;
                                    item.type = data.memberList.get(i).type;
                                    submitFormBeanData.memberList.add(item);
                                }
                            }
                            //担保人信息
                            submitFormBeanData.guarantorList = new ArrayList<>();
                            // Guarantors are copied in response order, which lines up their
                            // indexes with the per-guarantor photo entries. request() later uses
                            // that index when it calls extractGuaranteeList().
                            if(data.guarantorList != null && !data.guarantorList.isEmpty()){
                                for (int i = 0; i < data.guarantorList.size(); i++) {
                                    SubmitFormBean.GuarantorListBean item = new SubmitFormBean.GuarantorListBean();
                                    item.type = data.guarantorList.get(i).type;
                                    item.personStreet = data.guarantorList.get(i).personStreet;
                                    item.idcardno = data.guarantorList.get(i).idcardno;
                                    item.personDetailaddress = data.guarantorList.get(i).personDetailaddress;
                                    item.mobile = data.guarantorList.get(i).mobile;
                                    item.name = data.guarantorList.get(i).name;
                                    item.personRegion = data.guarantorList.get(i).personRegion;
                                    item.personRegioncode = data.guarantorList.get(i).personRegioncode;
                                    item.professional = data.guarantorList.get(i).professional;
                                    item.sex = data.guarantorList.get(i).sex;
                                    submitFormBeanData.guarantorList.add(item);
                                }
                            }

                            //紧急联系人信息
                            submitFormBeanData.emergencyList = new ArrayList<>();
                            if(data.emergencyList != null && !data.emergencyList.isEmpty()){
                                for (int i = 0; i < data.emergencyList.size(); i++) {
                                    SubmitFormBean.EmergencyListBean item = new SubmitFormBean.EmergencyListBean();
                                    item.name = data.emergencyList.get(i).name;
                                    item.mobile = data.emergencyList.get(i).mobile;
                                    item.contacttype = data.emergencyList.get(i).contacttype;
                                    submitFormBeanData.emergencyList.add(item);
                                }
                            }

                            //录音信息
                            submitFormBeanData.recordingList = new ArrayList<>();
                            if(data.recordingList != null && !data.recordingList.isEmpty()){
                                for (int i = 0; i < data.recordingList.size(); i++) {
                                    SubmitFormBean.RecordingListBean item = new SubmitFormBean.RecordingListBean();
                                    item.urlstring = data.recordingList.get(i).urlstring;
                                    item.recordDuration = data.recordingList.get(i).recordDuration;
                                    submitFormBeanData.recordingList.add(item);
                                }
                            }

                            submitFormBeanData.multimediaList = new ArrayList<>();
                            // Each non-empty photo group becomes one multimedia entry tagged with
                            // a relationtype and imgtype code as described in the inline comment.
                            // Groups that are null or empty add no entry, so the number of entries
                            // varies with the data.
                            if(data.borrowerIdNoPhotos != null && !data.borrowerIdNoPhotos.isEmpty()){
                                SubmitFormBean.MultimediaListBean item1 = new SubmitFormBean.MultimediaListBean();
                                item1.relationtype = "1";//关联对象 1借款人，2家庭，3企业，4担保人 5合作社
                                item1.imgtype = "1";//(当关联对象是(1,3,5)时)(1身份证正面，2借款人银行卡，3借款人与合作社合影，4担保人与合作社合影,5.合作社合同) (当关联对象是(4)时)空
                                item1.urlList = data.borrowerIdNoPhotos;
                                submitFormBeanData.multimediaList.add(item1);
                            }

                            if(data.memberIdNoPhotos != null && !data.memberIdNoPhotos.isEmpty()){
                                SubmitFormBean.MultimediaListBean item1 = new SubmitFormBean.MultimediaListBean();
                                item1.relationtype = "1";
                                item1.imgtype = "6";
                                item1.urlList = data.memberIdNoPhotos;
                                submitFormBeanData.multimediaList.add(item1);
                            }

                            if(data.borrowerAccountPhotos != null && !data.borrowerAccountPhotos.isEmpty()){
                                SubmitFormBean.MultimediaListBean item2 = new SubmitFormBean.MultimediaListBean();
                                item2.relationtype = "1";
                                item2.imgtype = "2";
                                item2.urlList = data.borrowerAccountPhotos;
                                submitFormBeanData.multimediaList.add(item2);
                            }

                            if(data.familyPhotos != null && !data.familyPhotos.isEmpty()){
                                SubmitFormBean.MultimediaListBean item3 = new SubmitFormBean.MultimediaListBean();
                                item3.relationtype = "2";
                                item3.imgtype = "";
                                item3.urlList = data.familyPhotos;
                                submitFormBeanData.multimediaList.add(item3);
                            }

                            if(data.businessLicensePhotos != null && !data.businessLicensePhotos.isEmpty()){
                                SubmitFormBean.MultimediaListBean item4 = new SubmitFormBean.MultimediaListBean();
                                item4.relationtype = "3";
                                item4.imgtype = "7";
                                item4.urlList = data.businessLicensePhotos;
                                submitFormBeanData.multimediaList.add(item4);
                            }

                            if(data.businessStreetPhotos != null && !data.businessStreetPhotos.isEmpty()){
                                SubmitFormBean.MultimediaListBean item5 = new SubmitFormBean.MultimediaListBean();
                                item5.relationtype = "3";
                                item5.imgtype = "8";
                                item5.urlList = data.businessStreetPhotos;
                                submitFormBeanData.multimediaList.add(item5);
                            }

                            if(data.businessHeadPhotos != null && !data.businessHeadPhotos.isEmpty()){
                                SubmitFormBean.MultimediaListBean item6 = new SubmitFormBean.MultimediaListBean();
                                item6.relationtype = "3";
                                item6.imgtype = "9";
                                item6.urlList = data.businessHeadPhotos;
                                submitFormBeanData.multimediaList.add(item6);
                            }

                            if(data.businessInsidePhotos != null && !data.businessInsidePhotos.isEmpty()){
                                SubmitFormBean.MultimediaListBean item7 = new SubmitFormBean.MultimediaListBean();
                                item7.relationtype = "3";
                                item7.imgtype = "10";
                                item7.urlList = data.businessInsidePhotos;
                                submitFormBeanData.multimediaList.add(item7);
                            }

                            if(data.businessWarehousePhotos != null && !data.businessWarehousePhotos.isEmpty()){
                                SubmitFormBean.MultimediaListBean item8 = new SubmitFormBean.MultimediaListBean();
                                item8.relationtype = "3";
                                item8.imgtype = "11";
                                item8.urlList = data.businessWarehousePhotos;
                                submitFormBeanData.multimediaList.add(item8);
                            }

                            if(data.businessContractPhotos != null && !data.businessContractPhotos.isEmpty()){
                                SubmitFormBean.MultimediaListBean item9 = new SubmitFormBean.MultimediaListBean();
                                item9.relationtype = "3";
                                item9.imgtype = "12";
                                item9.urlList = data.businessContractPhotos;
                                submitFormBeanData.multimediaList.add(item9);
                            }

                            // Guarantor photos produce one relationtype "4" entry per guarantor
                            // that has photos, with an empty imgtype. A guarantor without photos
                            // adds no entry, so these entries follow guarantor order but can be
                            // fewer than the guarantors. On submit they are removed and rebuilt
                            // from extractGuaranteeList().
                            if(data.guarantorList != null && !data.guarantorList.isEmpty()){
                                for (int i = 0; i < data.guarantorList.size(); i++) {
                                    if(data.guarantorList.get(i).guarantorPhotos != null && !data.guarantorList.get(i).guarantorPhotos.isEmpty()){
                                        SubmitFormBean.MultimediaListBean itemGuarantor = new SubmitFormBean.MultimediaListBean();
                                        itemGuarantor.relationtype = "4";
                                        itemGuarantor.imgtype = "";
                                        itemGuarantor.urlList = data.guarantorList.get(i).guarantorPhotos;
                                        submitFormBeanData.multimediaList.add(itemGuarantor);
                                    }
                                }
                            }

                            if(data.businessBorrowerPhotos != null && !data.businessBorrowerPhotos.isEmpty()){
                                SubmitFormBean.MultimediaListBean item10 = new SubmitFormBean.MultimediaListBean();
                                item10.relationtype = "5";
                                item10.imgtype = "3";
                                item10.urlList = data.businessBorrowerPhotos;
                                submitFormBeanData.multimediaList.add(item10);
                            }

                            if(data.businessGuarantorPhotos != null && !data.businessGuarantorPhotos.isEmpty()){
                                SubmitFormBean.MultimediaListBean item11 = new SubmitFormBean.MultimediaListBean();
                                item11.relationtype = "5";
                                item11.imgtype = "4";
                                item11.urlList = data.businessGuarantorPhotos;
                                submitFormBeanData.multimediaList.add(item11);
                            }

                            if(data.groupContractPhotos != null && !data.groupContractPhotos.isEmpty()){
                                SubmitFormBean.MultimediaListBean item12 = new SubmitFormBean.MultimediaListBean();
                                item12.relationtype = "5";
                                item12.imgtype = "5";
                                item12.urlList = data.groupContractPhotos;
                                submitFormBeanData.multimediaList.add(item12);
                            }
                            // The tabs are built only now, once the bean is fully filled, so each
                            // fragment starts with the loaded data.
                            initTab();
                        }

                    } else {
                        // When the server reports failure, its own message is shown and no tabs
                        // are built, so the screen stays without a form.
                        ShowUtil.showToast(context, detailBean.getMsg());
                    }
                }else {
                    // A null response, for example a failed or unparseable request, shows a
                    // generic "detail request failed" toast.
                    ShowUtil.showToast(context, "请求详情失败");
                }
            }
        }, FinanceCreditDetailBean.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the base class's setup, which calls
        // initView and setListener, falls inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is recorded and then handled as usual; the back key still ends in
        // onBackPressed, and so in goBack.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Like the resume and start overrides below, this wraps the super call in begin and end
        // tracing hooks without changing lifecycle behaviour.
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
        // Start and stop are reported to the application state monitor, which uses them to follow
        // whether the app is in the foreground.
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
