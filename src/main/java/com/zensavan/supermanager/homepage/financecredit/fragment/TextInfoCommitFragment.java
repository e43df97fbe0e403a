/*
 * Shows and edits the text part of a credit application held in one SubmitFormBean. newInstance
 * passes that bean as a Serializable argument and onCreate stores it in detail. initView copies
 * detail's values into the views and parses its stored codes into int fields. It then wraps
 * detail's family, guarantor and emergency-contact lists in RecyclerView adapters. setListener
 * wires pickers, input watchers, per-row actions and add rows against those adapters, so it needs
 * initView to have run first. Row edits change detail's lists directly, while single values live
 * in views and int fields until saveDraft_requestParams copies them back and
 * checkTextInfoCompleted validates them.
 */
package com.zensavan.supermanager.homepage.financecredit.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.QueryData;
import com.zensavan.basemodule.util.SingleClickListener;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.bean.MyAddressAreaDataItem;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CaledarUtils;
import com.zensavan.common.utils.NormalCallback;
import com.zensavan.common.utils.OnChildItemClickListener;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.common.utils.PlainAlertDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.utils.wheel.ShowProvinceCityAreaUtil;
import com.zensavan.common.utils.wheel.ShowStreetUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.financecredit.ChooseMemberStoreActivity;
import com.zensavan.supermanager.homepage.financecredit.ChooseRecommenderActivity;
import com.zensavan.supermanager.homepage.financecredit.adapter.BusinessBrandAdapter;
import com.zensavan.supermanager.homepage.financecredit.adapter.BusinessCategoryAdapter;
import com.zensavan.supermanager.homepage.financecredit.adapter.CommitDbrxxAdapter;
import com.zensavan.supermanager.homepage.financecredit.adapter.CommitJjlxrAdapter;
import com.zensavan.supermanager.homepage.financecredit.adapter.CommitJjlxrTypeAdapter;
import com.zensavan.supermanager.homepage.financecredit.adapter.CommitJsxxAdapter;
import com.zensavan.supermanager.homepage.financecredit.bean.BusinessBrandBean;
import com.zensavan.supermanager.homepage.financecredit.bean.BusinessCategoryBean;
import com.zensavan.supermanager.homepage.financecredit.bean.ChooseMemberStoreBean;
import com.zensavan.supermanager.homepage.financecredit.bean.ChooseRecommenderBean;
import com.zensavan.supermanager.homepage.financecredit.bean.EB_Event_Guarantee_Changed;
import com.zensavan.supermanager.homepage.financecredit.bean.EmergencyContactPersonTypeBean;
import com.zensavan.supermanager.homepage.financecredit.bean.MemberStoreFrBean;
import com.zensavan.supermanager.homepage.financecredit.bean.SubmitFormBean;
import com.zensavan.supermanager.util.EditInputFilter;
import com.zensavan.supermanager.util.IDUtils;
import com.zensavan.supermanager.util.moreselected.MoreSelectedBottomUtil;
import com.zensavan.supermanager.util.singleselected.SingleSelectedUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the BaseFragmentMB hooks getLayoutId, initView, setListener and initData. The context
 * and activity fields used throughout are not declared here, so they come from that base class.
 * Apart from the lifecycle hooks, the public methods are two server lookups (brands, and
 * member-store legal-person data), a validator and a method that writes the form back into detail.
 */
public class TextInfoCommitFragment extends BaseFragmentMB {
    /**
     * Free-text inputs. saveDraft_requestParams copies all of them, trimmed, into detail; for
     * example, et_jkr_tel ends up in detail.borrowerMobile and et_hyd_detail_address in
     * detail.custDetailaddress. Every one except et_remark and et_input_business_history must be
     * non-empty to pass checkTextInfoCompleted.
     */
    private EditText et_input_sxed, et_remark, et_business_license, et_input_business_area,
            et_hyd_detail_address, et_input_business_history, et_jkr_name, et_jkr_id_card, et_jkr_age,
            et_jkr_tel, et_detail_address;
    /**
     * Add rows for family and guarantor entries. Each is hidden once its list reaches three
     * entries and shown again after a delete, so the limit of three rests on this visibility
     * alone.
     */
    private LinearLayout ll_add_js, ll_add_dbrxx;
    /**
     * rv_jsxx, rv_dbrxx and rv_jjlxr display detail.memberList, detail.guarantorList and
     * detail.emergencyList. rv_jjlxr_type displays the fixed jjlxrTypeList, and the check flags in
     * that list decide which entries rv_jjlxr holds.
     */
    private RecyclerView rv_jsxx, rv_dbrxx, rv_jjlxr_type, rv_jjlxr;
    /**
     * Tap targets. Each one opens a picker, another activity or a network request, and writes its
     * result into the matching TextView of the next group.
     */
    private RelativeLayout rl_choose_memberstore, rl_choose_recommender, rl_choose_business_place_nature, rl_cl_date,
            rl_business_type, rl_choose_member_type, rl_choose_business_category,
            rl_choose_business_brand, rl_hyd_province_city_area, rl_hyd_street, rl_jkr_sex,
            rl_province_city_area, rl_street;
    /**
     * Display fields that hold picked or looked-up values. checkTextInfoCompleted tests their
     * text, not the int codes, so a choice counts as made only once its TextView is non-empty.
     * tv_business_category, tv_business_brand, tv_business_area and the two length counters are
     * never validated.
     */
    private TextView tv_member_store_name, tv_member_account, tv_member_id, tv_recommender, tv_business_place_nature,
            tv_cl_date, tv_business_type, tv_member_type, tv_business_category, tv_business_brand,
            tv_hyd_province_city_area, tv_hyd_street, tv_province_city_area, tv_street,
            tv_business_area, tv_jkr_sex, tv_remark_length, tv_business_history_length;
    /**
     * Member-store code that is saved as detail.custcode. initView fills it from detail without
     * StringUtils.checkString, so it can stay null, and onActivityResult replaces it when a store
     * is picked. tv_member_id shows the same value, but this field is the one saved.
     */
    private String custcode = "";
    /**
     * Holds 1 or 2 after a pick or a load, and 0 while untouched. It is saved as its decimal
     * string; for example, picking the second entry saves "2".
     */
    private int business_place_nature;//经营场所性质,下标+1
    /**
     * Enterprise-type code, equal to the picked list index (0 or 1). Its starting value of 2
     * matches neither entry, so when nothing is loaded or picked, saveDraft_requestParams writes
     * "2".
     */
    private int business_type = 2;//企业类型,下标

    /**
     * Picker entry lists shared by every instance of this fragment and filled once by the static
     * block. An entry's position determines the code that gets stored, so reordering a list
     * changes the saved codes.
     */
    private static List<String> business_place_nature_list = new ArrayList<>();
    private static List<String> business_type_list;//企业类型
    private static List<String> member_type_list;//会员类型
    private static List<String> sexList;//性别
    private static List<String> relationList;//关系
    private static List<String> occupationList;//职业
    /**
     * Member-type code from 1 to 4, or 0 while untouched. Codes 1 and 2 switch tv_business_area to
     * the "经营面积(亩)：" label, and codes 3 and 4 switch it to the ㎡ label.
     */
    private int member_type;//会员类型,下标+1
    /**
     * Category choices kept per fragment instance, not statically. Their isCheck flags survive
     * between openings of the category picker, because each opening builds a new adapter over this
     * same list.
     */
    private List<BusinessCategoryBean> business_category_list = new ArrayList<>();//经营品类
    /**
     * Scratch counter rebuilt from the isCheck flags on every category tap. businessBrandNum does
     * the same job for brands, counted over the brand list of the picker that is open.
     */
    private int businessCategoryNum = 0;
    private int businessBrandNum = 0;
    /**
     * Five emergency-contact types with their codes. initView sets each type's isCheck from the
     * entries in detail.emergencyList. The type adapter's click listener flips it and adds or
     * removes entries of that type to match.
     */
    private List<EmergencyContactPersonTypeBean> jjlxrTypeList = new ArrayList<>();
    /**
     * 近亲联系人类型
     */
    private CommitJjlxrTypeAdapter commitJjlxrTypeAdapter;
    /**
     * Adapters over detail's row lists. initView creates them and setListener uses them, so they
     * are null until initView runs.
     */
    private CommitJjlxrAdapter commitJjlxrAdapter;
    private CommitJsxxAdapter commitJsxxAdapter;
    private CommitDbrxxAdapter commitDbrxxAdapter;

    /**
     * Application form taken from the fragment arguments. Its memberList, guarantorList and
     * emergencyList are the same lists handed to the adapters and changed by this class's
     * listeners. Its single-value fields are written only by saveDraft_requestParams.
     */
    private SubmitFormBean detail;
    /**
     * Borrower sex code, 0 while untouched. It is set from detail, from the sex picker, or from
     * the ID-card lookup when that field loses focus.
     */
    private int jkr_sex;//性别：1男，2女

    /**
     * 会员店省市区编码
     */
    private int hydAreaCode;

    /**
     * 会员店省市区
     */
    private String hydProvinceName, hydCityName, hydAreaName;
    /**
     * 借款人省市区编码
     */
    private int areaCode;

    /**
     * 借款人省市区
     */
    private String jkrProvinceName, jkrCityName, jkrAreaName;

    /**
     * Stores detail under the "detail" key, which is the key onCreate reads back. initView
     * dereferences detail without a null check, so a non-null bean must be passed here.
     */
    public static TextInfoCommitFragment newInstance(SubmitFormBean detail) {
        Bundle args = new Bundle();
        args.putSerializable("detail", detail);
        TextInfoCommitFragment fragment = new TextInfoCommitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads detail before the view is built. Without arguments, detail stays null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            detail = (SubmitFormBean) bundle.getSerializable("detail");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_text_info_commit;
    }

    /**
     * Does nothing; the form is loaded from detail in initView instead.
     */
    @Override
    protected void initData() {
    }

    static {
        //经营场所性质
        business_place_nature_list.add("自有");
        // Positions 0 and 1 become codes 1 and 2 through position+1 in the place-nature picker.
        // This matches initView, which maps "1" and "2" back to these two labels.
        business_place_nature_list.add("租赁");
        //企业类型
        business_type_list = new ArrayList<>();
        // Here the code is the position itself: 0 for the first entry and 1 for the second, the
        // same values initView's "0" and "1" branches read.
        business_type_list.add("非个体");
        business_type_list.add("个体");
        //会员类型
        member_type_list = new ArrayList<>();
        // Positions 0 to 3 give member_type 1 to 4. initView maps "1" through "4" back to these
        // labels in the same order.
        member_type_list.add("种植户");
        member_type_list.add("养殖户");
        member_type_list.add("农资店");
        member_type_list.add("其他");
        //性别
        sexList = new ArrayList<>();
        // Position+1 gives the sex code used for the borrower and for family and guarantor rows:
        // the first entry is 1 and the second is 2.
        sexList.add("男");
        sexList.add("女");
        //关系
        relationList = new ArrayList<>();
        // Position+1 is stored as a family row's relationship; for example, the third entry saves
        // "3".
        relationList.add("配偶");
        relationList.add("父母");
        relationList.add("子女");
        relationList.add("其他");
        //职业
        occupationList = new ArrayList<>();
        // Position+1, from 1 to 5, is stored as the professional code of family and guarantor
        // rows.
        occupationList.add("种植");
        occupationList.add("养殖");
        occupationList.add("个体");
        occupationList.add("工人");
        occupationList.add("其他");


    }

    /**
     * Builds the per-instance picker lists, looks up every view, then loads detail in form order.
     * parseInt on businessSite, custEnterprisetype, custtype, custRegionCode, borrowerSex or
     * borrowerRegioncode throws NumberFormatException if any of them holds a non-numeric string.
     */
    @Override
    protected void initView(View rootView) {

        // Category names offered by the multi-select picker. This order is also the order in which
        // picked names are joined into tv_business_category.
        business_category_list.add(new BusinessCategoryBean("肥料"));
        business_category_list.add(new BusinessCategoryBean("种子"));
        business_category_list.add(new BusinessCategoryBean("农药"));
        business_category_list.add(new BusinessCategoryBean("农服"));
        business_category_list.add(new BusinessCategoryBean("其他"));
        //近亲联系人类型
        jjlxrTypeList.add(new EmergencyContactPersonTypeBean("配偶", "6"));
        jjlxrTypeList.add(new EmergencyContactPersonTypeBean("父母", "7"));
        jjlxrTypeList.add(new EmergencyContactPersonTypeBean("子女", "8"));
        jjlxrTypeList.add(new EmergencyContactPersonTypeBean("村干部", "3"));
        jjlxrTypeList.add(new EmergencyContactPersonTypeBean("朋友", "2"));

        et_input_sxed = rootView.findViewById(R.id.et_input_sxed);
        // setFilters replaces the whole filter array, so any filters this field had from its
        // layout give way to this single EditInputFilter built with 1E06.
        InputFilter[] filters = {new EditInputFilter(1E06)};
        et_input_sxed.setFilters(filters);
        et_remark = rootView.findViewById(R.id.et_remark);
        tv_remark_length = rootView.findViewById(R.id.tv_remark_length);

        rl_choose_memberstore = rootView.findViewById(R.id.rl_choose_memberstore);
        rl_choose_recommender = rootView.findViewById(R.id.rl_choose_recommender);
        rl_choose_business_place_nature = rootView.findViewById(R.id.rl_choose_business_place_nature);
        rl_cl_date = rootView.findViewById(R.id.rl_cl_date);
        rl_business_type = rootView.findViewById(R.id.rl_business_type);
        rl_choose_member_type = rootView.findViewById(R.id.rl_choose_member_type);
        rl_choose_business_category = rootView.findViewById(R.id.rl_choose_business_category);
        rl_choose_business_brand = rootView.findViewById(R.id.rl_choose_business_brand);
        rl_hyd_province_city_area = rootView.findViewById(R.id.rl_hyd_province_city_area);
        rl_hyd_street = rootView.findViewById(R.id.rl_hyd_street);
        tv_business_area = rootView.findViewById(R.id.tv_busines_area);
        tv_member_store_name = rootView.findViewById(R.id.tv_member_store_name);
        tv_member_account = rootView.findViewById(R.id.tv_member_account);
        tv_member_id = rootView.findViewById(R.id.tv_member_id);
        tv_recommender = rootView.findViewById(R.id.tv_recommender);
        tv_business_place_nature = rootView.findViewById(R.id.tv_business_place_nature);
        tv_member_type = rootView.findViewById(R.id.tv_member_type);
        tv_cl_date = rootView.findViewById(R.id.tv_cl_date);
        tv_business_type = rootView.findViewById(R.id.tv_business_type);
        tv_business_category = rootView.findViewById(R.id.tv_business_category);
        tv_business_brand = rootView.findViewById(R.id.tv_business_brand);
        tv_hyd_province_city_area = rootView.findViewById(R.id.tv_hyd_province_city_area);
        tv_hyd_street = rootView.findViewById(R.id.tv_hyd_street);
        et_business_license = rootView.findViewById(R.id.et_business_license);
        et_input_business_area = rootView.findViewById(R.id.et_input_business_area);
        et_hyd_detail_address = rootView.findViewById(R.id.et_hyd_detail_address);
        et_input_business_history = rootView.findViewById(R.id.et_input_business_history);
        tv_business_history_length = rootView.findViewById(R.id.tv_business_history_length);
        rl_jkr_sex = rootView.findViewById(R.id.rl_jkr_sex);
        rl_province_city_area = rootView.findViewById(R.id.rl_province_city_area);
        rl_street = rootView.findViewById(R.id.rl_street);
        et_jkr_name = rootView.findViewById(R.id.et_jkr_name);
        et_jkr_id_card = rootView.findViewById(R.id.et_jkr_id_card);
        et_jkr_age = rootView.findViewById(R.id.et_jkr_age);
        et_jkr_tel = rootView.findViewById(R.id.et_jkr_tel);
        et_detail_address = rootView.findViewById(R.id.et_detail_address);
        tv_jkr_sex = rootView.findViewById(R.id.tv_jkr_sex);
        tv_province_city_area = rootView.findViewById(R.id.tv_province_city_area);
        tv_street = rootView.findViewById(R.id.tv_street);
        rv_jsxx = rootView.findViewById(R.id.rv_jsxx);
        rv_jsxx.setFocusableInTouchMode(false);
        rv_jsxx.setFocusable(false);
        rv_jsxx.clearFocus();
        rv_jsxx.setNestedScrollingEnabled(false);
        ll_add_js = rootView.findViewById(R.id.ll_add_js);
        rv_dbrxx = rootView.findViewById(R.id.rv_dbrxx);
        rv_dbrxx.setFocusableInTouchMode(false);
        rv_dbrxx.setFocusable(false);
        rv_dbrxx.clearFocus();
        rv_dbrxx.setNestedScrollingEnabled(false);
        ll_add_dbrxx = rootView.findViewById(R.id.ll_add_dbrxx);
        rv_jjlxr_type = rootView.findViewById(R.id.rv_jjlxr_type);
        rv_jjlxr_type.setFocusableInTouchMode(false);
        rv_jjlxr_type.setFocusable(false);
        rv_jjlxr_type.clearFocus();
        // The type adapter is created before detail is loaded because the emergency-list setup at
        // the end of this method marks types as checked and calls notifyDataSetChanged on it.
        commitJjlxrTypeAdapter = new CommitJjlxrTypeAdapter(context, jjlxrTypeList);
        rv_jjlxr_type.setAdapter(commitJjlxrTypeAdapter);
        rv_jjlxr = rootView.findViewById(R.id.rv_jjlxr);
        rv_jjlxr.setFocusableInTouchMode(false);
        rv_jjlxr.setFocusable(false);
        rv_jjlxr.clearFocus();

        //设置控件值
        et_input_sxed.setText(StringUtils.checkString(detail.creditLines));
        et_remark.setText(StringUtils.checkString(detail.remark));
        // The counter starts from the length of the stored remark; for example, a 12-character
        // remark shows "12/100字". After that, the watcher on et_remark counts trimmed text.
        tv_remark_length.setText(StringUtils.checkString(detail.remark).length() + "/100字");

        custcode = detail.custcode;
        tv_member_store_name.setText(StringUtils.checkString(detail.custname));
        tv_member_account.setText(StringUtils.checkString(detail.custAccountNo));
        tv_member_id.setText(StringUtils.checkString(detail.custcode));
        et_business_license.setText(StringUtils.checkString(detail.custBusinesslicenseId));
        tv_recommender.setText(StringUtils.checkString(detail.recommenderName));

        // The code is parsed before a label is chosen. A numeric value other than 1 or 2 is kept
        // in business_place_nature but leaves the label empty, and checkTextInfoCompleted then
        // asks for a choice.
        if (!TextUtils.isEmpty(detail.businessSite)) {
            business_place_nature = Integer.parseInt(detail.businessSite);
            if ("1".equals(detail.businessSite)) {
                tv_business_place_nature.setText("自有");
            } else if ("2".equals(detail.businessSite)) {
                tv_business_place_nature.setText("租赁");
            }
        }
        tv_cl_date.setText(StringUtils.checkString(detail.custBuilddate));
        // The stored code is the list index: "1" shows the second entry and "0" the first. An
        // empty value leaves business_type at 2.
        if (!TextUtils.isEmpty(detail.custEnterprisetype)) {
            business_type = Integer.parseInt(detail.custEnterprisetype);
            if ("1".equals(detail.custEnterprisetype)) {
                tv_business_type.setText("个体");
            } else if ("0".equals(detail.custEnterprisetype)) {
                tv_business_type.setText("非个体");
            }
        }
        // Each member type also sets the unit label of the area field; for example, "3" shows the
        // third type and the ㎡ label. This mirrors the member-type picker in setListener.
        if (!TextUtils.isEmpty(detail.custtype)) {
            member_type = Integer.parseInt(detail.custtype);
            if ("1".equals(detail.custtype)) {
                tv_member_type.setText("种植户");
                tv_business_area.setText("经营面积(亩)：");
            } else if ("2".equals(detail.custtype)) {
                tv_member_type.setText("养殖户");
                tv_business_area.setText("经营面积(亩)：");
            } else if ("3".equals(detail.custtype)) {
                tv_member_type.setText("农资店");
                tv_business_area.setText("经营面积(㎡)：");
            } else if ("4".equals(detail.custtype)) {
                tv_member_type.setText("其他");
                tv_business_area.setText("经营面积(㎡)：");
            }
        }
        tv_business_category.setText(StringUtils.checkString(detail.businessCategory));
        tv_business_brand.setText(StringUtils.checkString(detail.businessBrand));
        et_input_business_area.setText(StringUtils.checkString(detail.businessArea));
        et_input_business_history.setText(StringUtils.checkString(detail.businessResume));
        tv_business_history_length.setText(StringUtils.checkString(detail.businessResume).length() + "/500字");
        tv_hyd_province_city_area.setText(StringUtils.checkString(detail.custRegion));
        // The region code and the three names are kept apart from the display text, so saving
        // without reopening the picker writes them back unchanged. An empty code leaves
        // hydAreaCode at 0, and the street picker then receives that 0.
        if (!TextUtils.isEmpty(detail.custRegionCode)) {
            hydAreaCode = Integer.parseInt(detail.custRegionCode);
        }
        hydProvinceName = detail.custProvince;
        hydCityName = detail.custCity;
        hydAreaName = detail.custDistrict;

        tv_hyd_street.setText(StringUtils.checkString(detail.custStreet));
        et_hyd_detail_address.setText(StringUtils.checkString(detail.custDetailaddress));
        et_jkr_name.setText(StringUtils.checkString(detail.borrowerName));
        et_jkr_id_card.setText(StringUtils.checkString(detail.borrowerIdno));
        et_jkr_age.setText(StringUtils.checkString(detail.borrowerAge));
        if (!TextUtils.isEmpty(detail.borrowerSex)) {
            jkr_sex = Integer.parseInt(detail.borrowerSex);
            if ("1".equals(detail.borrowerSex)) {
                tv_jkr_sex.setText("男");
            } else if ("2".equals(detail.borrowerSex)) {
                tv_jkr_sex.setText("女");
            }
        }
        et_jkr_tel.setText(StringUtils.checkString(detail.borrowerMobile));
        tv_province_city_area.setText(StringUtils.checkString(detail.borrowerRegion));
        // Borrower region code and names are handled the same way as the member store's. They feed
        // the borrower street picker and saveDraft_requestParams.
        if (!TextUtils.isEmpty(detail.borrowerRegioncode)) {
            areaCode = Integer.parseInt(detail.borrowerRegioncode);
        }
        jkrProvinceName = detail.borrowerProvince;
        jkrCityName = detail.borrowerCity;
        jkrAreaName = detail.borrowerDistrict;

        tv_street.setText(StringUtils.checkString(detail.borrowerStreet));
        et_detail_address.setText(StringUtils.checkString(detail.borrowerDetailaddress));

        //家属信息
        if (detail.memberList == null) {
            // A null list is replaced inside detail by a list holding one blank row, stamped with
            // System.nanoTime() as its uid. This gives the user a row to fill, and later adds and
            // checks all work on this same list.
            detail.memberList = new ArrayList<>();
            SubmitFormBean.MemberListBean bean = new SubmitFormBean.MemberListBean();
            bean.uid = System.nanoTime();
            detail.memberList.add(bean);
            commitJsxxAdapter = new CommitJsxxAdapter(context, detail.memberList);
            rv_jsxx.setAdapter(commitJsxxAdapter);
        } else {
            // For loaded rows, the add row is hidden at three or more. With two loaded rows it
            // stays visible, so one more can be added.
            if (detail.memberList.size() >= 3) {
                ll_add_js.setVisibility(View.GONE);
            } else {
                ll_add_js.setVisibility(View.VISIBLE);
            }
            commitJsxxAdapter = new CommitJsxxAdapter(context, detail.memberList);
            rv_jsxx.setAdapter(commitJsxxAdapter);
        }
        //担保人信息
        if (detail.guarantorList == null) {
            // Guarantors get the same treatment as family rows. Unlike the add and delete actions
            // in setListener, this step leaves extractGuaranteeList() untouched.
            detail.guarantorList = new ArrayList<>();
            SubmitFormBean.GuarantorListBean bean = new SubmitFormBean.GuarantorListBean();
            bean.uid = System.nanoTime();
            detail.guarantorList.add(bean);
            commitDbrxxAdapter = new CommitDbrxxAdapter(context, detail.guarantorList);
            rv_dbrxx.setAdapter(commitDbrxxAdapter);
        } else {
            if (detail.guarantorList.size() >= 3) {
                ll_add_dbrxx.setVisibility(View.GONE);
            } else {
                ll_add_dbrxx.setVisibility(View.VISIBLE);
            }
            commitDbrxxAdapter = new CommitDbrxxAdapter(context, detail.guarantorList);
            rv_dbrxx.setAdapter(commitDbrxxAdapter);
        }
        //紧急联系人
        if (detail.emergencyList == null) {
            // A missing emergency list becomes one entry of type "6". The loop below then checks
            // the matching type in jjlxrTypeList, so the type row and the contact rows agree.
            detail.emergencyList = new ArrayList<>();
            SubmitFormBean.EmergencyListBean bean = new SubmitFormBean.EmergencyListBean();
            bean.contacttype = "6";
            detail.emergencyList.add(bean);
            commitJjlxrAdapter = new CommitJjlxrAdapter(context, detail.emergencyList);
            rv_jjlxr.setAdapter(commitJjlxrAdapter);
            for (int i = 0; i < detail.emergencyList.size(); i++) {
                for (int j = 0; j < jjlxrTypeList.size(); j++) {
                    if (detail.emergencyList.get(i).contacttype.equals(jjlxrTypeList.get(j).contacttype)) {
                        jjlxrTypeList.get(j).isCheck = true;
                    }
                }
            }
            commitJjlxrTypeAdapter.notifyDataSetChanged();
        } else {
            //紧急联系人过滤
            for (int i = 0; i < detail.emergencyList.size(); i++) {
                // Entries of types "1", "4" and "5" are dropped, and i-- makes the loop re-test
                // the element that shifted into slot i. Example: types [1, 6, 4, 2] become [6, 2],
                // and the next loop checks the "6" and "2" types.
                if ("1".equals(detail.emergencyList.get(i).contacttype) || "4".equals(detail.emergencyList.get(i).contacttype) || "5".equals(detail.emergencyList.get(i).contacttype)) {
                    detail.emergencyList.remove(i);
                    i--;
                }
            }
            commitJjlxrAdapter = new CommitJjlxrAdapter(context, detail.emergencyList);
            rv_jjlxr.setAdapter(commitJjlxrAdapter);
            // Marks every type that has at least one entry. This loop only ever sets flags to
            // true.
            for (int i = 0; i < detail.emergencyList.size(); i++) {
                for (int j = 0; j < jjlxrTypeList.size(); j++) {
                    if (detail.emergencyList.get(i).contacttype.equals(jjlxrTypeList.get(j).contacttype)) {
                        jjlxrTypeList.get(j).isCheck = true;
                    }
                }
            }
            commitJjlxrTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Wires every listener. It reads commitJsxxAdapter, commitDbrxxAdapter, commitJjlxrTypeAdapter
     * and commitJjlxrAdapter, which initView creates, so it must run after initView.
     */
    @Override
    protected void setListener() {
        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts trimmed characters; for example, "ab " shows "2/100字". When the trimmed
                // text becomes empty, the counter keeps its last value.
                if (editable.toString().trim().length() > 0) {
                    tv_remark_length.setText(editable.toString().trim().length() + "/100字");
                }
            }
        });
        rl_choose_memberstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current store name goes along as "content". The pick comes back to
                // onActivityResult under request code 1.
                Intent intent = new Intent(context, ChooseMemberStoreActivity.class);
                intent.putExtra("content", tv_member_store_name.getText().toString());
                startActivityForResult(intent, 1);
            }
        });
        rl_choose_recommender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 routes the result to the recommender branch of onActivityResult.
                Intent intent = new Intent(context, ChooseRecommenderActivity.class);
                intent.putExtra("content", tv_recommender.getText().toString());
                startActivityForResult(intent, 2);
            }
        });
        rl_choose_business_place_nature.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                SingleSelectedUtil.showSuspend(activity, "经营场所性质", tv_business_place_nature.getText().toString(), business_place_nature_list, new OnItemClickListener<String>() {
                    @Override
                    public void onClick(View view, int position, String value) {
                        tv_business_place_nature.setText(value);
                        // Position 0 stores 1 and position 1 stores 2, the same codes initView
                        // reads from detail.businessSite.
                        business_place_nature = position + 1;
                    }
                });
            }
        });
        rl_cl_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Date picker limited to year, month and day by the first three setType flags. The
                // chosen date is shown as yyyy-MM-dd and saved as that text.
                new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_cl_date.setText(CaledarUtils.getStringByFormat(date, "yyyy-MM-dd"));
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("成立日期")
                        .setSubmitText("确定")
                        .setSubmitColor(ContextCompat.getColor(context, R.color.main_blue))
                        .setCancelColor(ContextCompat.getColor(context, R.color.six2))
                        .isCenterLabel(false)
                        .build()
                        .show();
            }
        });
        rl_business_type.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                SingleSelectedUtil.showSuspend(activity, "企业类型", tv_business_type.getText().toString(), business_type_list, new OnItemClickListener<String>() {
                    @Override
                    public void onClick(View view, int position, String value) {
                        tv_business_type.setText(value);
                        // Stores the index itself, so the first entry saves "0" and the second
                        // saves "1".
                        business_type = position;
                    }
                });


            }
        });
        rl_choose_member_type.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                SingleSelectedUtil.showSuspend(activity, "会员类型", tv_member_type.getText().toString(), member_type_list, new OnItemClickListener<String>() {
                    @Override
                    public void onClick(View view, int position, String value) {
                        tv_member_type.setText(value);
                        // For example, the third entry gives member_type 3, which is neither 1 nor
                        // 2, so the area label switches to the ㎡ form.
                        member_type = position + 1;
                        if (member_type == 1 || member_type == 2) {
                            tv_business_area.setText("经营面积(亩)：");
                        } else {
                            tv_business_area.setText("经营面积(㎡)：");
                        }
                    }
                });
            }
        });
        rl_choose_business_category.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // Each tap builds a new adapter and picker over the same business_category_list,
                // so earlier checks are still set when the picker reopens.
                BusinessCategoryAdapter businessCategoryAdapter = new BusinessCategoryAdapter(activity, business_category_list);
                MoreSelectedBottomUtil<BusinessCategoryBean> commitInfoUtil = new MoreSelectedBottomUtil<>();
                commitInfoUtil.showSuspend(activity, "经营品类", businessCategoryAdapter, new OnItemClickListener<BusinessCategoryBean>() {
                    @Override
                    public void onClick(View view, int position, BusinessCategoryBean entity) {
                        // The count is rebuilt from the flags before each toggle, so it cannot
                        // drift from the list.
                        businessCategoryNum = 0;
                        for (int i = 0; i < business_category_list.size(); i++) {
                            if (business_category_list.get(i).isCheck) {
                                businessCategoryNum++;
                            }
                        }
                        // Tapping a checked entry unchecks it. An unchecked entry is checked only
                        // while fewer than three are checked. For example, with three checked,
                        // tapping a fourth shows the toast and changes nothing, while tapping one
                        // of the three drops the count to 2.
                        if (business_category_list.get(position).isCheck) {
                            business_category_list.get(position).isCheck = false;
                            businessCategoryNum--;
                        } else if (businessCategoryNum >= 3) {
                            ShowUtil.showToast(activity, "最多选3个哦~");
                        } else {
                            businessCategoryNum++;
                            business_category_list.get(position).isCheck = true;
                        }
                        businessCategoryAdapter.notifyDataSetChanged();
                    }
                }, new NormalCallback<List<BusinessCategoryBean>>() {
                    @Override
                    public void callback(List<BusinessCategoryBean> list) {
                        // The first callback unchecks every entry in the list it receives and
                        // refreshes the picker. It leaves tv_business_category as it was.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).isCheck = false;
                        }
                        businessCategoryAdapter.notifyDataSetChanged();
                    }
                }, new NormalCallback<List<BusinessCategoryBean>>() {
                    @Override
                    public void callback(List<BusinessCategoryBean> list) {
                        // The second callback joins the checked names in list order with commas;
                        // for example, the first and third entries checked give "肥料,农药". With none
                        // checked, the label becomes empty.
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isCheck) {
                                if (sb.length() > 0) {
                                    sb.append(",");
                                }
                                sb.append(list.get(i).name);
                            }
                        }
                        tv_business_category.setText(sb.toString());
                    }
                });
            }
        });

        rl_choose_business_brand.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // Brand choices come from the server, so each tap starts a new request rather than
                // opening a stored list.
                requestBusinessBrandData();
            }
        });
        et_input_business_area.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two digits after the point. "12.345" has three digits after index
                // 2, so it is cut to subSequence(0, 5) = "12.34" and the cursor moves to the end.
                // setText runs this watcher again with the shortened text, which then passes.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        et_input_business_area.setText(s);
                        et_input_business_area.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the cursor placed after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_input_business_area.setText(s);
                    et_input_business_area.setSelection(2);
                }

                // A leading zero must be followed by a point: "05" is cut back to "0", while "0.5"
                // is left alone.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_input_business_area.setText(s.subSequence(0, 1));
                        et_input_business_area.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        rl_hyd_province_city_area.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                ShowProvinceCityAreaUtil.showProvinceCityArea(activity, new ShowProvinceCityAreaUtil.ProvinceCityAreaCallBack() {
                    @Override
                    public void callBack(Object province, Object city, Object area) {
                        MyAddressAreaDataItem provinceEntity = (MyAddressAreaDataItem) province;
                        MyAddressAreaDataItem cityEntity = (MyAddressAreaDataItem) city;
                        MyAddressAreaDataItem areaEntity = (MyAddressAreaDataItem) area;
                        // The code and names change only when all three levels come back non-null.
                        // The street is cleared in every case, because streets are looked up by
                        // the district code.
                        if (provinceEntity != null && cityEntity != null && areaEntity != null) {
                            hydAreaCode = areaEntity.code;

                            hydProvinceName = provinceEntity.name;
                            hydCityName = cityEntity.name;
                            hydAreaName = areaEntity.name;
                            tv_hyd_province_city_area.setText(provinceEntity.name + cityEntity.name + areaEntity.name);
                        }
                        tv_hyd_street.setText("");
                    }
                });
            }
        });
        rl_hyd_street.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // Streets are looked up by hydAreaCode, so a region must be shown first. The check
                // tests the label text, not the code.
                if (TextUtils.isEmpty(tv_hyd_province_city_area.getText().toString())) {
                    ShowUtil.showToast(context, "请先选择省市区");
                    return;
                }
                ShowStreetUtil.showStreet(activity, tv_hyd_street.getText().toString(),
                        hydAreaCode, new NormalCallback<MyAddressAreaDataItem>() {
                            @Override
                            public void callback(MyAddressAreaDataItem obj) {
                                tv_hyd_street.setText(StringUtils.checkString(obj.name));
                            }
                        });
            }
        });
        et_input_business_history.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() > 0) {
                    tv_business_history_length.setText(editable.toString().trim().length() + "/500字");
                }
            }
        });
        et_jkr_id_card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs when the ID field loses focus with non-empty text. IDUtils.getBirAgeSex
                // supplies the sex label and the age. Any sexCode other than "男" stores 2, and the
                // label shows whatever sexCode holds.
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(et_jkr_id_card.getText().toString().trim())) {
                        Map<String, String> birAgeSex = IDUtils.getBirAgeSex(et_jkr_id_card.getText().toString().trim());
                        tv_jkr_sex.setText(birAgeSex.get("sexCode"));
                        if ("男".equals(birAgeSex.get("sexCode"))) {
                            jkr_sex = 1;
                        } else {
                            jkr_sex = 2;
                        }
                        et_jkr_age.setText(birAgeSex.get("age"));
                    }
                }
            }
        });
        rl_jkr_sex.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                SingleSelectedUtil.showSuspend(activity, "性别", tv_jkr_sex.getText().toString(), sexList, new OnItemClickListener<String>() {
                    @Override
                    public void onClick(View view, int position, String value) {
                        tv_jkr_sex.setText(value);
                        // A manual choice overrides whatever the ID-card lookup set: the first
                        // entry gives 1 and the second gives 2.
                        jkr_sex = position + 1;
                    }
                });
            }
        });

        rl_province_city_area.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                ShowProvinceCityAreaUtil.showProvinceCityArea(activity, new ShowProvinceCityAreaUtil.ProvinceCityAreaCallBack() {
                    @Override
                    public void callBack(Object province, Object city, Object area) {
                        MyAddressAreaDataItem provinceEntity = (MyAddressAreaDataItem) province;
                        MyAddressAreaDataItem cityEntity = (MyAddressAreaDataItem) city;
                        MyAddressAreaDataItem areaEntity = (MyAddressAreaDataItem) area;
                        // Same flow as the member-store region, but it writes areaCode and the jkr
                        // names. The borrower street label is always cleared.
                        if (provinceEntity != null && cityEntity != null && areaEntity != null) {
                            areaCode = areaEntity.code;
                            jkrProvinceName = provinceEntity.name;
                            jkrCityName = cityEntity.name;
                            jkrAreaName = areaEntity.name;

                            tv_province_city_area.setText(provinceEntity.name + cityEntity.name + areaEntity.name);
                        }
                        tv_street.setText("");
                    }
                });
            }
        });
        rl_street.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // Borrower streets use areaCode and need the borrower region label filled first.
                if (TextUtils.isEmpty(tv_province_city_area.getText().toString())) {
                    ShowUtil.showToast(context, "请先选择省市区");
                    return;
                }
                ShowStreetUtil.showStreet(activity, tv_street.getText().toString(), areaCode, new NormalCallback<MyAddressAreaDataItem>() {
                    @Override
                    public void callback(MyAddressAreaDataItem obj) {
                        tv_street.setText(StringUtils.checkString(obj.name));
                    }
                });
            }
        });

        // Family row actions arrive with the row's item view, its position, its bean and a tag.
        // The row's TextViews are looked up in that view only to pass their current text to the
        // pickers. Results are written into the bean and shown by refreshing the adapter.
        commitJsxxAdapter.setOnChildItemClickListener(new OnChildItemClickListener<SubmitFormBean.MemberListBean>() {
            @Override
            public void onClick(View view, int subPosition, SubmitFormBean.MemberListBean commitJsxxBean, String tag) {
                TextView tv_jsxx_sex, tv_jsxx_relation, tv_jsxx_occupation;
                tv_jsxx_sex = view.findViewById(R.id.tv_jsxx_sex);
                tv_jsxx_relation = view.findViewById(R.id.tv_jsxx_relation);
                tv_jsxx_occupation = view.findViewById(R.id.tv_jsxx_occupation);
                // An empty or unknown tag does nothing.
                if (!TextUtils.isEmpty(tag)) {
                    switch (tag) {
                        case "1"://性别
                            SingleSelectedUtil.showSuspend(activity, "性别", tv_jsxx_sex.getText().toString(), sexList, new OnItemClickListener<String>() {
                                @Override
                                public void onClick(View view, int position, String value) {
                                    // The loop stores position+1 whenever value is found in
                                    // sexList, so the second entry saves sex "2". A value not in
                                    // the list leaves the bean unchanged. The relationship and
                                    // occupation cases below work the same way.
                                    for (int i = 0; i < sexList.size(); i++) {
                                        if (sexList.get(i).equals(value)) {
                                            commitJsxxBean.sex = String.valueOf(position + 1);
                                        }
                                    }
                                    commitJsxxAdapter.notifyDataSetChanged();
                                }
                            });
                            break;
                        case "2"://关系
                            SingleSelectedUtil.showSuspend(activity, "关系", tv_jsxx_relation.getText().toString(), relationList, new OnItemClickListener<String>() {
                                @Override
                                public void onClick(View view, int position, String value) {
                                    for (int i = 0; i < relationList.size(); i++) {
                                        if (relationList.get(i).equals(value)) {
                                            commitJsxxBean.relationship = String.valueOf(position + 1);
                                        }
                                    }
                                    commitJsxxAdapter.notifyDataSetChanged();
                                }
                            });
                            break;
                        case "3"://职业
                            SingleSelectedUtil.showSuspend(activity, "职业", tv_jsxx_occupation.getText().toString(), occupationList, new OnItemClickListener<String>() {
                                @Override
                                public void onClick(View view, int position, String value) {
                                    for (int i = 0; i < occupationList.size(); i++) {
                                        if (occupationList.get(i).equals(value)) {
                                            commitJsxxBean.professional = String.valueOf(position + 1);
                                        }
                                    }
                                    commitJsxxAdapter.notifyDataSetChanged();
                                }
                            });
                            break;
                        // Delete asks for confirmation first; only the confirm action changes the
                        // list.
                        case "4":
                            //删除
                            PlainAlertDialog dialog = new PlainAlertDialog(activity)
                                    .title("提示")
                                    .message("是否删除该家属?")
                                    .actions(null, null, "删除", new PlainAlertDialog.Action() {
                                        @Override
                                        public boolean onClick(View view) {
                                            // Removes the row at subPosition from
                                            // detail.memberList. The add row is then shown whether
                                            // or not anything was removed.
                                            if (detail.memberList != null && !detail.memberList.isEmpty()) {
                                                detail.memberList.remove(subPosition);
                                                commitJsxxAdapter.notifyDataSetChanged();
                                            }
                                            ll_add_js.setVisibility(View.VISIBLE);
                                            return true;
                                        }
                                    });
                            dialog.show();
                            break;
                    }
                }
            }
        });
        ll_add_js.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // With rows present, the new blank row is appended and the add row is hidden once
                // there are three; for example, adding to two rows makes three and hides it.
                if (detail.memberList != null && !detail.memberList.isEmpty()) {
                    SubmitFormBean.MemberListBean bean = new SubmitFormBean.MemberListBean();
                    bean.uid = System.nanoTime();
                    detail.memberList.add(bean);
                    commitJsxxAdapter.notifyDataSetChanged();
                    if (detail.memberList.size() >= 3) {
                        ll_add_js.setVisibility(View.GONE);
                    } else {
                        ll_add_js.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With an empty list, the blank row is appended without changing the add row's
                    // visibility.
                    SubmitFormBean.MemberListBean bean = new SubmitFormBean.MemberListBean();
                    bean.uid = System.nanoTime();
                    if (detail.memberList != null) {
                        detail.memberList.add(bean);
                        commitJsxxAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
        // Guarantor row actions use tags "1" (sex), "2" (region), "3" (street), "4" (occupation)
        // and "5" (delete). The street label is looked up as R.id.tv_street inside the row view,
        // so it reads this row's street, not the borrower's.
        commitDbrxxAdapter.setOnChildItemClickListener(new OnChildItemClickListener<SubmitFormBean.GuarantorListBean>() {
            @Override
            public void onClick(View view, int subPosition, SubmitFormBean.GuarantorListBean commitDbrxxBean, String tag) {
                TextView tv_dbrxx_sex, tv_dbrxx_street, tv_dbrxx_occupation;
                tv_dbrxx_sex = view.findViewById(R.id.tv_dbrxx_sex);
                tv_dbrxx_street = view.findViewById(R.id.tv_street);
                tv_dbrxx_occupation = view.findViewById(R.id.tv_dbrxx_occupation);
                if (!TextUtils.isEmpty(tag)) {
                    switch (tag) {
                        case "1"://性别
                            SingleSelectedUtil.showSuspend(activity, "性别", tv_dbrxx_sex.getText().toString(), sexList, new OnItemClickListener<String>() {
                                @Override
                                public void onClick(View view, int position, String value) {
                                    for (int i = 0; i < sexList.size(); i++) {
                                        if (sexList.get(i).equals(value)) {
                                            commitDbrxxBean.sex = String.valueOf(position + 1);
                                        }
                                    }
                                    commitDbrxxAdapter.notifyDataSetChanged();
                                }
                            });
                            break;
                        case "2"://所在地区
                            ShowProvinceCityAreaUtil.showProvinceCityArea(activity, new ShowProvinceCityAreaUtil.ProvinceCityAreaCallBack() {
                                @Override
                                public void callBack(Object province, Object city, Object area) {
                                    MyAddressAreaDataItem provinceEntity = (MyAddressAreaDataItem) province;
                                    MyAddressAreaDataItem cityEntity = (MyAddressAreaDataItem) city;
                                    MyAddressAreaDataItem areaEntity = (MyAddressAreaDataItem) area;
                                    // Region text is the three names joined without separators,
                                    // and the code is the district code as a string. The row's
                                    // street is cleared in every case.
                                    if (provinceEntity != null && cityEntity != null && areaEntity != null) {
                                        commitDbrxxBean.personRegion = provinceEntity.name + cityEntity.name + areaEntity.name;
                                        commitDbrxxBean.personRegioncode = String.valueOf(areaEntity.code);
                                    }
                                    commitDbrxxBean.personStreet = "";
                                    commitDbrxxAdapter.notifyDataSetChanged();
                                }
                            });
                            break;
                        case "3"://所在街道
                            // The street picker needs personRegion and parses personRegioncode;
                            // the region case sets both together.
                            if (!TextUtils.isEmpty(commitDbrxxBean.personRegion)) {
                                ShowStreetUtil.showStreet(activity, tv_dbrxx_street.getText().toString(), Integer.parseInt(commitDbrxxBean.personRegioncode), new NormalCallback<MyAddressAreaDataItem>() {
                                    @Override
                                    public void callback(MyAddressAreaDataItem obj) {
                                        commitDbrxxBean.personStreet = obj.name;
                                        commitDbrxxAdapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                ShowUtil.showToast(context, "请先选择省市区");
                            }
                            break;
                        case "4"://职业
                            SingleSelectedUtil.showSuspend(activity, "职业", tv_dbrxx_occupation.getText().toString(), occupationList, new OnItemClickListener<String>() {
                                @Override
                                public void onClick(View view, int position, String value) {
                                    for (int i = 0; i < occupationList.size(); i++) {
                                        if (occupationList.get(i).equals(value)) {
                                            commitDbrxxBean.professional = String.valueOf(position + 1);
                                        }
                                    }
                                    commitDbrxxAdapter.notifyDataSetChanged();
                                }
                            });
                            break;
                        case "5":
                            // Like the family delete, nothing changes until the delete action in
                            // the dialog is confirmed.
                            PlainAlertDialog dialog = new PlainAlertDialog(activity)
                                    .title("提示")
                                    .message("是否删除该担保人?")
                                    .actions(null, null, "删除", new PlainAlertDialog.Action() {
                                        @Override
                                        public boolean onClick(View view) {
                                            // The guarantor is removed first, then the entry at
                                            // the same index of extractGuaranteeList() is removed
                                            // from multimediaList. Any exception from that second
                                            // step is printed, and the guarantor removal still
                                            // stands.
                                            if (detail.guarantorList != null && !detail.guarantorList.isEmpty()) {
                                                //担保人删除时，同步删除担保物
                                                detail.guarantorList.remove(subPosition);
                                                try {
                                                    detail.multimediaList.remove(detail.extractGuaranteeList().get(subPosition));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                commitDbrxxAdapter.notifyDataSetChanged();
                                                // Publishes the updated form on the default EventBus
                                                // as an EB_Event_Guarantee_Changed for any
                                                // subscriber of that event.
                                                EventBus.getDefault().post(new EB_Event_Guarantee_Changed<>(detail));
                                            }
                                            // The add row is shown again whether or not anything
                                            // was removed.
                                            ll_add_dbrxx.setVisibility(View.VISIBLE);
                                            return true;
                                        }
                                    });
                            dialog.show();
                            break;
                    }
                }
            }
        });
        ll_add_dbrxx.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // Each new guarantor also appends new SubmitFormBean.MultimediaListBean(5) to
                // extractGuaranteeList(), matching the delete path that removes by the same index.
                // A failure there is printed, and the guarantor is still added.
                if (detail.guarantorList != null && !detail.guarantorList.isEmpty()) {
                    SubmitFormBean.GuarantorListBean bean = new SubmitFormBean.GuarantorListBean();
                    bean.uid = System.nanoTime();
                    detail.guarantorList.add(bean);
                    try {
                        detail.extractGuaranteeList().add(new SubmitFormBean.MultimediaListBean(5));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    commitDbrxxAdapter.notifyDataSetChanged();
                    // For example, going from two guarantors to three hides the add row.
                    if (detail.guarantorList.size() >= 3) {
                        ll_add_dbrxx.setVisibility(View.GONE);
                    } else {
                        ll_add_dbrxx.setVisibility(View.VISIBLE);
                    }
                } else {
                    SubmitFormBean.GuarantorListBean bean = new SubmitFormBean.GuarantorListBean();
                    bean.uid = System.nanoTime();
                    if (detail.guarantorList != null) {
                        detail.guarantorList.add(bean);
                        try {
                            detail.extractGuaranteeList().add(new SubmitFormBean.MultimediaListBean(5));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        commitDbrxxAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        commitJjlxrTypeAdapter.setOnItemClickListener(new OnItemClickListener<EmergencyContactPersonTypeBean>() {
            @Override
            public void onClick(View view, int position, EmergencyContactPersonTypeBean entity) {
                // Tapping a type flips its flag. Checking it appends a new entry with that code to
                // detail.emergencyList, unchecking it removes entries with that code, and both
                // adapters are refreshed.
                entity.isCheck = !entity.isCheck;
                commitJjlxrTypeAdapter.notifyDataSetChanged();
                if (entity.isCheck) {
                    SubmitFormBean.EmergencyListBean bean = new SubmitFormBean.EmergencyListBean();
                    bean.contacttype = entity.contacttype;
                    if (detail.emergencyList != null) {
                        detail.emergencyList.add(bean);
                    }
                } else {
                    if (detail.emergencyList != null && !detail.emergencyList.isEmpty()) {
                        for (int i = 0; i < detail.emergencyList.size(); i++) {
                            // Entries are matched by contacttype code; for example, unchecking the
                            // "6" type removes the entry that initView created for a missing list.
                            if (entity.contacttype.equals(detail.emergencyList.get(i).contacttype)) {
                                detail.emergencyList.remove(i);
                            }
                        }
                    }
                }
                commitJjlxrAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 请求经营品牌数据
     */
    public void requestBusinessBrandData() {
        // Shows progress; showData hides it on every path: a null result, an isok() failure with
        // the server message, or success.
        showProgressBar();
        new OptData<BusinessBrandBean>(activity).readData(new QueryData<BusinessBrandBean>() {
            @Override
            public String callData() {
                HttpNetRequest hr = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // Requests queryCreditBrandList, passing an empty Urls.Params through
                // Urls.prepareParams.
                return hr.request(Urls.url_main + "/creditAgric/queryCreditBrandList", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BusinessBrandBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        // A successful but empty list opens nothing and shows no message.
                        if (t.data != null && !t.data.isEmpty()) {
                            BusinessBrandAdapter businessBrandAdapter = new BusinessBrandAdapter(activity, t.data);
                            MoreSelectedBottomUtil<BusinessBrandBean.BusinessBrand> commitInfoUtil = new MoreSelectedBottomUtil<>();
                            commitInfoUtil.showSuspend(activity, "经营品牌", businessBrandAdapter, new OnItemClickListener<BusinessBrandBean.BusinessBrand>() {
                                @Override
                                public void onClick(View view, int position, BusinessBrandBean.BusinessBrand entity) {
                                    // Applies the same limit of three as the categories, counted
                                    // over this response's data list, which is new for each
                                    // request.
                                    businessBrandNum = 0;
                                    for (int i = 0; i < t.data.size(); i++) {
                                        if (t.data.get(i).isCheck) {
                                            businessBrandNum++;
                                        }
                                    }
                                    if (t.data.get(position).isCheck) {
                                        t.data.get(position).isCheck = false;
                                        businessBrandNum--;
                                    } else if (businessBrandNum >= 3) {
                                        ShowUtil.showToast(activity, "最多选3个哦~");
                                    } else {
                                        t.data.get(position).isCheck = true;
                                        businessBrandNum++;
                                    }
                                    businessBrandAdapter.notifyDataSetChanged();
                                }
                            }, new NormalCallback<List<BusinessBrandBean.BusinessBrand>>() {
                                @Override
                                public void callback(List<BusinessBrandBean.BusinessBrand> list) {
                                    // Clears every check in the list passed in; tv_business_brand
                                    // keeps its text.
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).isCheck = false;
                                    }
                                    businessBrandAdapter.notifyDataSetChanged();
                                }
                            }, new NormalCallback<List<BusinessBrandBean.BusinessBrand>>() {
                                @Override
                                public void callback(List<BusinessBrandBean.BusinessBrand> list) {
                                    // Joins the checked brand names with commas in list order. The
                                    // label is replaced even when none are checked, which gives
                                    // empty text.
                                    StringBuilder sb = new StringBuilder();
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).isCheck) {
                                            if (sb.length() > 0) {
                                                sb.append(",");
                                            }
                                            sb.append(list.get(i).name);
                                        }
                                    }
                                    tv_business_brand.setText(sb.toString());
                                }
                            });
                        }
                    } else {
                        // A response that is not ok shows the message from getMsg().
                        ShowUtil.showToast(context, t.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求经营品牌失败");
                }
            }
        }, BusinessBrandBean.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1://选择会员店
                // Each picker activity returns its pick in the "result" extra; a null pick is
                // ignored.
                ChooseMemberStoreBean.ChooseMemberStore beanMem = (ChooseMemberStoreBean.ChooseMemberStore) data.getSerializableExtra("result");
                if (beanMem != null) {
                    tv_member_store_name.setText(StringUtils.checkString(beanMem.custname));
                    custcode = beanMem.custcode;
                    tv_member_id.setText(StringUtils.checkString(beanMem.custcode));
                    tv_member_account.setText(beanMem.accountNo);
                    // After the store is set, its account number is used to fetch the legal-person
                    // details that prefill the license and borrower fields.
                    requestMemberStoreFrInfo(beanMem.accountNo);
                }
                break;
            case 2://选择推荐商
                ChooseRecommenderBean.DataBean beanRec = (ChooseRecommenderBean.DataBean) data.getSerializableExtra("result");
                if (beanRec != null) {
                    // Only the recommender name is kept; saveDraft_requestParams saves it as
                    // recommenderName.
                    tv_recommender.setText(StringUtils.checkString(beanRec.recommender));
                }
                break;
        }
    }

    /**
     * 会员店法人信息查询
     *
     * @param accountNo 客户账号
     */
    public void requestMemberStoreFrInfo(String accountNo) {
        // Skips the request, before the progress bar is shown, when the host activity is finishing
        // or destroyed.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        showProgressBar();
        new OptData<MemberStoreFrBean>(activity).readData(new QueryData<MemberStoreFrBean>() {
            @Override
            public String callData() {
                HttpNetRequest hr = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // The account number is the only parameter added.
                params.add("accountNo", accountNo);
                return hr.request(Urls.url_main + "/creditAgric/queryCustInfoByCode", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(MemberStoreFrBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        if (t.data != null) {
                            // Overwrites the license, borrower name, ID number and mobile. Setting
                            // the ID text this way does not fire the focus listener, so sex and
                            // age are derived only when the ID field later loses focus.
                            et_business_license.setText(StringUtils.checkString(t.data.businesslicenseId));
                            et_jkr_name.setText(StringUtils.checkString(t.data.name));
                            et_jkr_id_card.setText(StringUtils.checkString(t.data.idCard));
                            et_jkr_tel.setText(StringUtils.checkString(t.data.mobile));
                        }
                    } else {
                        ShowUtil.showToast(context, t.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求会员店法人信息失败");
                }
            }
        }, MemberStoreFrBean.class);
    }

    //校验文字填写情况
    public boolean checkTextInfoCompleted() {
        // Checks run in form order and stop at the first failure, which shows one toast and
        // returns false. For example, a blank credit field reports only that, even when everything
        // else is empty too. The single fields are tested through their view text.
        if (TextUtils.isEmpty(et_input_sxed.getText().toString())) {
            ShowUtil.showToast(context, "授信额度不能为空");
            return false;
        }
        if (TextUtils.isEmpty(tv_member_store_name.getText().toString())) {
            ShowUtil.showToast(context, "请选择会员店");
            return false;
        }
        if (TextUtils.isEmpty(tv_member_account.getText().toString())) {
            ShowUtil.showToast(context, "会员店账号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(tv_member_id.getText().toString())) {
            ShowUtil.showToast(context, "会员id不能为空");
            return false;
        }
        if (TextUtils.isEmpty(et_business_license.getText().toString())) {
            ShowUtil.showToast(context, "请输入营业执照");
            return false;
        }
        if (TextUtils.isEmpty(tv_recommender.getText().toString())) {
            ShowUtil.showToast(context, "请选择推荐商");
            return false;
        }
        if (TextUtils.isEmpty(tv_business_place_nature.getText().toString())) {
            ShowUtil.showToast(context, "请选择经营场所性质");
            return false;
        }
        if (TextUtils.isEmpty(tv_cl_date.getText().toString())) {
            ShowUtil.showToast(context, "请选择成立日期");
            return false;
        }
        if (TextUtils.isEmpty(tv_business_type.getText().toString())) {
            ShowUtil.showToast(context, "请选择企业类型");
            return false;
        }
        if (TextUtils.isEmpty(tv_member_type.getText().toString())) {
            ShowUtil.showToast(context, "请选择会员类型");
            return false;
        }
        if (TextUtils.isEmpty(et_input_business_area.getText().toString())) {
            ShowUtil.showToast(context, "请输入经营面积");
            return false;
        }
        if (TextUtils.isEmpty(tv_hyd_province_city_area.getText().toString())) {
            ShowUtil.showToast(context, "请选择会员店所在的省市区");
            return false;
        }
        if (TextUtils.isEmpty(tv_hyd_street.getText().toString())) {
            ShowUtil.showToast(context, "请选择会员店所在街道");
            return false;
        }
        if (TextUtils.isEmpty(et_hyd_detail_address.getText().toString())) {
            ShowUtil.showToast(context, "请输入会员店详细地址");
            return false;
        }
        if (TextUtils.isEmpty(et_jkr_name.getText().toString())) {
            ShowUtil.showToast(context, "请输入借款人姓名");
            return false;
        }
        if (TextUtils.isEmpty(et_jkr_id_card.getText().toString())) {
            ShowUtil.showToast(context, "请输入借款人身份证号");
            return false;
        }
        if (TextUtils.isEmpty(et_jkr_age.getText().toString())) {
            ShowUtil.showToast(context, "请输入借款人年龄");
            return false;
        }
        if (TextUtils.isEmpty(tv_jkr_sex.getText().toString())) {
            ShowUtil.showToast(context, "请选择借款人性别");
            return false;
        }
        if (TextUtils.isEmpty(et_jkr_tel.getText().toString())) {
            ShowUtil.showToast(context, "请输入借款人手机号");
            return false;
        }
        if (TextUtils.isEmpty(tv_province_city_area.getText().toString())) {
            ShowUtil.showToast(context, "请选择借款人所在的省市区");
            return false;
        }
        if (TextUtils.isEmpty(tv_street.getText().toString())) {
            ShowUtil.showToast(context, "请选择借款人所在街道");
            return false;
        }
        if (TextUtils.isEmpty(et_detail_address.getText().toString())) {
            ShowUtil.showToast(context, "请输入借款人详细地址");
            return false;
        }
        // A family row with all five fields empty is skipped, so an untouched blank row passes. A
        // partly filled row must have all five fields.
        if (detail.memberList != null && !detail.memberList.isEmpty()) {
            for (int i = 0; i < detail.memberList.size(); i++) {
                if (TextUtils.isEmpty(detail.memberList.get(i).professional) && TextUtils.isEmpty(detail.memberList.get(i).relationship) && TextUtils.isEmpty(detail.memberList.get(i).sex) && TextUtils.isEmpty(detail.memberList.get(i).mobile) && TextUtils.isEmpty(detail.memberList.get(i).name)) {
                    continue;
                }
                if (TextUtils.isEmpty(detail.memberList.get(i).professional)) {
                    ShowUtil.showToast(context, "请把家属信息填写完整");
                    return false;
                }
                if (TextUtils.isEmpty(detail.memberList.get(i).relationship)) {
                    ShowUtil.showToast(context, "请把家属信息填写完整");
                    return false;
                }
                if (TextUtils.isEmpty(detail.memberList.get(i).sex)) {
                    ShowUtil.showToast(context, "请把家属信息填写完整");
                    return false;
                }
                if (TextUtils.isEmpty(detail.memberList.get(i).mobile)) {
                    ShowUtil.showToast(context, "请把家属信息填写完整");
                    return false;
                }
                if (TextUtils.isEmpty(detail.memberList.get(i).name)) {
                    ShowUtil.showToast(context, "请把家属信息填写完整");
                    return false;
                }
            }
        }
        if (detail.guarantorList != null && !detail.guarantorList.isEmpty()) {
            for (int i = 0; i < detail.guarantorList.size(); i++) {
                // Guarantors follow the same rule over eight fields: a row with all of them empty
                // is skipped, and otherwise every one is required.
                if (TextUtils.isEmpty(detail.guarantorList.get(i).professional) && TextUtils.isEmpty(detail.guarantorList.get(i).sex) && TextUtils.isEmpty(detail.guarantorList.get(i).mobile) && TextUtils.isEmpty(detail.guarantorList.get(i).name) && TextUtils.isEmpty(detail.guarantorList.get(i).idcardno) && TextUtils.isEmpty(detail.guarantorList.get(i).personRegion) && TextUtils.isEmpty(detail.guarantorList.get(i).personStreet) && TextUtils.isEmpty(detail.guarantorList.get(i).personDetailaddress)) {
                    continue;
                }
                if (TextUtils.isEmpty(detail.guarantorList.get(i).professional)) {
                    ShowUtil.showToast(context, "请把担保人信息填写完整");
                    return false;
                }
                if (TextUtils.isEmpty(detail.guarantorList.get(i).sex)) {
                    ShowUtil.showToast(context, "请把担保人信息填写完整");
                    return false;
                }
                if (TextUtils.isEmpty(detail.guarantorList.get(i).mobile)) {
                    ShowUtil.showToast(context, "请把担保人信息填写完整");
                    return false;
                }
                if (TextUtils.isEmpty(detail.guarantorList.get(i).name)) {
                    ShowUtil.showToast(context, "请把担保人信息填写完整");
                    return false;
                }
                if (TextUtils.isEmpty(detail.guarantorList.get(i).idcardno)) {
                    ShowUtil.showToast(context, "请把担保人信息填写完整");
                    return false;
                }
                if (TextUtils.isEmpty(detail.guarantorList.get(i).personRegion)) {
                    ShowUtil.showToast(context, "请把担保人信息填写完整");
                    return false;
                }
                if (TextUtils.isEmpty(detail.guarantorList.get(i).personStreet)) {
                    ShowUtil.showToast(context, "请把担保人信息填写完整");
                    return false;
                }
                if (TextUtils.isEmpty(detail.guarantorList.get(i).personDetailaddress)) {
                    ShowUtil.showToast(context, "请把担保人信息填写完整");
                    return false;
                }
            }
        }
        // Emergency entries have no skip rule: every entry needs a type, a name and a mobile
        // number, and an empty list fails with its own message.
        if (detail.emergencyList != null && !detail.emergencyList.isEmpty()) {
            for (int i = 0; i < detail.emergencyList.size(); i++) {
                if (TextUtils.isEmpty(detail.emergencyList.get(i).contacttype)) {
                    ShowUtil.showToast(context, "请把紧急联系人信息填写完整");
                    return false;
                }
                if (TextUtils.isEmpty(detail.emergencyList.get(i).name)) {
                    ShowUtil.showToast(context, "请把紧急联系人信息填写完整");
                    return false;
                }
                if (TextUtils.isEmpty(detail.emergencyList.get(i).mobile)) {
                    ShowUtil.showToast(context, "请把紧急联系人信息填写完整");
                    return false;
                }
            }
        } else {
            ShowUtil.showToast(context, "请至少填写一位紧急联系人");
            return false;
        }
        // Reached only when every check has passed.
        return true;
    }

    /**
     * 封装保存草稿的参数
     */
    public void saveDraft_requestParams() {
        // Copies each view and code field into detail, trimming EditText text but not TextView
        // text. The row lists need no copy because they already are detail's own lists. Nothing is
        // validated here, so it can be called for an incomplete draft.
        detail.creditLines = et_input_sxed.getText().toString().trim();
        detail.remark = et_remark.getText().toString().trim();

        detail.custcode = custcode;
        detail.custname = tv_member_store_name.getText().toString();
        detail.custAccountNo = tv_member_account.getText().toString();
        detail.custBusinesslicenseId = et_business_license.getText().toString().trim();
        detail.recommenderName = tv_recommender.getText().toString();
        // Codes are written with String.valueOf; for example, member_type 3 saves "3". An
        // untouched code field saves "0", except business_type, which saves "2".
        detail.businessSite = String.valueOf(business_place_nature);
        detail.custBuilddate = tv_cl_date.getText().toString();
        detail.custEnterprisetype = String.valueOf(business_type);
        detail.custtype = String.valueOf(member_type);
        detail.businessCategory = tv_business_category.getText().toString();
        detail.businessBrand = tv_business_brand.getText().toString();
        detail.businessArea = et_input_business_area.getText().toString().trim();
        detail.businessResume = et_input_business_history.getText().toString().trim();
        detail.custRegion = tv_hyd_province_city_area.getText().toString();
        // Region codes are written the same way, so a region that was never set saves "0". The
        // names stay as they were loaded or picked, and may be null.
        detail.custRegionCode = String.valueOf(hydAreaCode);

        detail.custProvince = hydProvinceName;
        detail.custCity = hydCityName;
        detail.custDistrict = hydAreaName;

        detail.custStreet = tv_hyd_street.getText().toString();
        detail.custDetailaddress = et_hyd_detail_address.getText().toString().trim();
        detail.borrowerName = et_jkr_name.getText().toString().trim();
        detail.borrowerIdno = et_jkr_id_card.getText().toString().trim();
        detail.borrowerAge = et_jkr_age.getText().toString().trim();
        detail.borrowerSex = String.valueOf(jkr_sex);
        detail.borrowerMobile = et_jkr_tel.getText().toString().trim();
        detail.borrowerRegion = tv_province_city_area.getText().toString();
        detail.borrowerRegioncode = String.valueOf(areaCode);
        detail.borrowerProvince = jkrProvinceName;
        detail.borrowerCity = jkrCityName;
        detail.borrowerDistrict = jkrAreaName;
        detail.borrowerStreet = tv_street.getText().toString();
        detail.borrowerDetailaddress = et_detail_address.getText().toString().trim();
    }
}
