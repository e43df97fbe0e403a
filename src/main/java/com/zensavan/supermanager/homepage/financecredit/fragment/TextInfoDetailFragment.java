/*
 * Shows the text part of a finance credit detail as collapsible sections: the credit line, member
 * and business details, borrower details, and three list sections backed by RecyclerViews.
 * initView binds every view and gives each RecyclerView an adapter over one of the fragment's own
 * lists. setListener makes each header row toggle its body. setData later fills the text views and
 * those same lists from a FinanceCreditDetailBean.DataBean, so it needs initView to have run
 * first. onCreate, onStart, onResume and onPause only wrap the superclass call in NBS tracing
 * hooks, and clicks and visibility changes are also reported to VdsAgent.
 */
package com.zensavan.supermanager.homepage.financecredit.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseFragmentMB;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.financecredit.adapter.DbrxxAdapter;
import com.zensavan.supermanager.homepage.financecredit.adapter.JjlxrAdapter;
import com.zensavan.supermanager.homepage.financecredit.adapter.JsxxAdapter;
import com.zensavan.supermanager.homepage.financecredit.bean.FinanceCreditDetailBean;
import com.zensavan.supermanager.util.WrapContentHeightViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 金融授信详情 - 文本信息
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class TextInfoDetailFragment extends BaseFragmentMB {
    public NBSTraceUnit _nbs_trace;
    /**
     * Header rows of the six sections. Clicking one in setListener toggles the body beneath it.
     * setData also shows or hides ll_total_jsxx and ll_total_dbrxx, depending on whether their
     * lists have any entries.
     */
    private LinearLayout ll_total_sxed;
    private LinearLayout ll_total_hydxx;
    private LinearLayout ll_total_jkrxx;
    private LinearLayout ll_total_jsxx;
    private LinearLayout ll_total_dbrxx;
    private LinearLayout ll_total_jjlxr;
    /**
     * Bodies of the three plain-text sections, each shown or hidden by its header's click handler.
     */
    private LinearLayout ll_sxed;
    private LinearLayout ll_hydxx;
    private LinearLayout ll_jkrxx;
    /**
     * These RecyclerViews are the bodies of the three list sections, so the headers toggle them
     * directly rather than a wrapping layout.
     */
    private RecyclerView rv_jsxx;
    private RecyclerView rv_dbrxx;
    private RecyclerView rv_jjlxr;
    /**
     * Arrow icons next to each header. A click sets icon_black_up when the body becomes visible
     * and icon_black_down when it is hidden.
     */
    private ImageView iv_sxed_down_up;
    private ImageView iv_hydxx_down_up;
    private ImageView iv_jkrxx_down_up;
    private ImageView iv_jsxx_down_up;
    private ImageView iv_dbrxx_down_up;
    private ImageView iv_jjlxr_down_up;

    /**
     * Text views written by setData; any view that setData does not reach keeps whatever text the
     * layout gave it.
     */
    private TextView tv_sxed;
    private TextView tv_remark;
    private TextView tv_memberstore_name;
    private TextView tv_member_account;
    private TextView tv_member_id;
    private TextView tv_custBusinesslicenseId;
    private TextView tv_recommender_name;
    private TextView tv_business_site;
    private TextView tv_cl_date;
    private TextView tv_business_type;
    private TextView tv_member_nature;
    private TextView tv_business_category;
    private TextView tv_business_brand;
    private TextView tv_business_area;
    private TextView tv_business_address;
    private TextView tv_business_resume;
    private TextView tv_name;
    private TextView tv_id_card;
    private TextView tv_age;
    private TextView tv_sex;
    private TextView tv_tel;
    private TextView tv_address;

    /**
     * Backing lists handed to the adapters in initView. setData adds to these same instances and
     * then notifies the adapters, so reassigning a field would leave its adapter showing the old
     * list.
     */
    private List<FinanceCreditDetailBean.DataBean.MemberListBean> memberList = new ArrayList<>();
    private List<FinanceCreditDetailBean.DataBean.GuarantorListBean> guarantorList = new ArrayList<>();
    private List<FinanceCreditDetailBean.DataBean.EmergencyListBean> emergencyList = new ArrayList<>();
    private JsxxAdapter jsxxAdapter;
    private DbrxxAdapter dbrxxAdapter;
    private JjlxrAdapter jjlxrAdapter;

    /**
     * Pager that hosts this fragment. It is set by the one-argument constructor or by the fallback
     * in onCreateView, and it can stay null.
     */
    private WrapContentHeightViewPager viewPager;

    /**
     * With this constructor viewPager starts null, and onCreateView tries to recover it from the
     * container.
     */
    public TextInfoDetailFragment() {
    }

    public TextInfoDetailFragment(WrapContentHeightViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * The arguments Bundle is empty, so the pager is held only in the field. A fragment rebuilt
     * through the no-argument constructor therefore depends on the container fallback in
     * onCreateView.
     */
    public static TextInfoDetailFragment newInstance(WrapContentHeightViewPager viewPager) {
        Bundle args = new Bundle();
        TextInfoDetailFragment fragment = new TextInfoDetailFragment(viewPager);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The begin and end tracing calls bracket all view creation, including the superclass call
        // and the pager registration.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.zensavan.supermanager.homepage.financecredit.fragment.TextInfoDetailFragment");
        // The view comes from the base class; this method adds only the pager step around it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // If no pager was passed in, the parent container is used when it is a
        // WrapContentHeightViewPager. In any other case viewPager stays null and registration is
        // skipped.
        if (viewPager == null && container instanceof WrapContentHeightViewPager) {
            viewPager = (WrapContentHeightViewPager) container;
        }
        if (viewPager != null) {
            // Passes the created view to the pager together with position 0.
            viewPager.setObjectForPosition(view, 0);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container,
                "com.zensavan.supermanager.homepage.financecredit.fragment.TextInfoDetailFragment");
        return view;
    }

    @Override
    protected int getLayoutId() {
        // Layout resource for this fragment; every findViewById in initView looks for ids inside
        // it.
        return R.layout.fragment_text_info;
    }

    /**
     * Nothing is loaded here; all content arrives through setData.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        // Header rows are bound first because setListener attaches the click handlers to them.
        ll_total_sxed = view.findViewById(R.id.ll_total_sxed);
        ll_total_hydxx = view.findViewById(R.id.ll_total_hydxx);
        ll_total_jkrxx = view.findViewById(R.id.ll_total_jkrxx);
        ll_total_jsxx = view.findViewById(R.id.ll_total_jsxx);
        ll_total_dbrxx = view.findViewById(R.id.ll_total_dbrxx);
        ll_total_jjlxr = view.findViewById(R.id.ll_total_jjlxr);
        ll_sxed = view.findViewById(R.id.ll_sxed);
        ll_hydxx = view.findViewById(R.id.ll_hydxx);
        ll_jkrxx = view.findViewById(R.id.ll_jkrxx);
        rv_jsxx = view.findViewById(R.id.rv_jsxx);
        //防止起始焦点在RecyclerView   使RecyclerView不会意外获得焦点， 也不会 自动向下滑动
        rv_jsxx.setFocusableInTouchMode(false);
        rv_jsxx.setFocusable(false);
        rv_jsxx.clearFocus();
        rv_dbrxx = view.findViewById(R.id.rv_dbrxx);
        //防止起始焦点在RecyclerView   使RecyclerView不会意外获得焦点， 也不会 自动向下滑动
        rv_dbrxx.setFocusableInTouchMode(false);
        rv_dbrxx.setFocusable(false);
        rv_dbrxx.clearFocus();
        rv_jjlxr = view.findViewById(R.id.rv_jjlxr);
        //防止起始焦点在RecyclerView   使RecyclerView不会意外获得焦点， 也不会 自动向下滑动
        rv_jjlxr.setFocusableInTouchMode(false);
        rv_jjlxr.setFocusable(false);
        rv_jjlxr.clearFocus();

        // Arrow icons are looked up here so the click handlers can swap their drawables.
        iv_sxed_down_up = view.findViewById(R.id.iv_sxed_down_up);
        iv_hydxx_down_up = view.findViewById(R.id.iv_hydxx_down_up);
        iv_jkrxx_down_up = view.findViewById(R.id.iv_jkrxx_down_up);
        iv_jsxx_down_up = view.findViewById(R.id.iv_jsxx_down_up);
        iv_dbrxx_down_up = view.findViewById(R.id.iv_dbrxx_down_up);
        iv_jjlxr_down_up = view.findViewById(R.id.iv_jjlxr_down_up);

        tv_sxed = view.findViewById(R.id.tv_sxed);
        tv_remark = view.findViewById(R.id.tv_remark);
        tv_memberstore_name = view.findViewById(R.id.tv_memberstore_name);
        tv_member_account = view.findViewById(R.id.tv_member_account);
        tv_member_id = view.findViewById(R.id.tv_member_id);
        tv_custBusinesslicenseId = view.findViewById(R.id.tv_custBusinesslicenseId);
        tv_recommender_name = view.findViewById(R.id.tv_recommender_name);
        tv_business_site = view.findViewById(R.id.tv_business_site);
        tv_cl_date = view.findViewById(R.id.tv_cl_date);
        tv_business_type = view.findViewById(R.id.tv_business_type);
        tv_member_nature = view.findViewById(R.id.tv_member_nature);
        tv_business_category = view.findViewById(R.id.tv_business_category);
        tv_business_brand = view.findViewById(R.id.tv_business_brand);
        tv_business_area = view.findViewById(R.id.tv_business_area);
        tv_business_address = view.findViewById(R.id.tv_business_address);
        tv_business_resume = view.findViewById(R.id.tv_business_resume);
        tv_name = view.findViewById(R.id.tv_name);
        tv_id_card = view.findViewById(R.id.tv_id_card);
        tv_age = view.findViewById(R.id.tv_age);
        tv_sex = view.findViewById(R.id.tv_sex);
        tv_tel = view.findViewById(R.id.tv_tel);
        tv_address = view.findViewById(R.id.tv_address);

        // Each adapter is built over the fragment's own list, which is empty at this point. The
        // lists fill only when setData adds entries and calls notifyDataSetChanged.
        jsxxAdapter = new JsxxAdapter(context, memberList);
        rv_jsxx.setAdapter(jsxxAdapter);
        dbrxxAdapter = new DbrxxAdapter(context, guarantorList);
        rv_dbrxx.setAdapter(dbrxxAdapter);
        jjlxrAdapter = new JjlxrAdapter(context, emergencyList);
        rv_jjlxr.setAdapter(jjlxrAdapter);

    }

    @Override
    protected void setListener() {
        // Credit-line header: a click toggles ll_sxed and flips its arrow.
        ll_total_sxed.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Any state other than VISIBLE, whether GONE or INVISIBLE, counts as collapsed, so
                // the next click expands the body.
                if (ll_sxed.getVisibility() == View.VISIBLE) {
                    ll_sxed.setVisibility(View.GONE);
                    // The VdsAgent call comes right after each visibility change so the reported
                    // state matches what was just set.
                    VdsAgent.onSetViewVisibility(ll_sxed, View.GONE);
                    iv_sxed_down_up.setImageResource(R.drawable.icon_black_down);
                } else {
                    ll_sxed.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_sxed, View.VISIBLE);
                    iv_sxed_down_up.setImageResource(R.drawable.icon_black_up);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Same toggle, applied to the ll_hydxx section.
        ll_total_hydxx.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (ll_hydxx.getVisibility() == View.VISIBLE) {
                    ll_hydxx.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_hydxx, View.GONE);
                    iv_hydxx_down_up.setImageResource(R.drawable.icon_black_down);
                } else {
                    ll_hydxx.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_hydxx, View.VISIBLE);
                    iv_hydxx_down_up.setImageResource(R.drawable.icon_black_up);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Same toggle, applied to the ll_jkrxx section.
        ll_total_jkrxx.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (ll_jkrxx.getVisibility() == View.VISIBLE) {
                    ll_jkrxx.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_jkrxx, View.GONE);
                    iv_jkrxx_down_up.setImageResource(R.drawable.icon_black_down);
                } else {
                    ll_jkrxx.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_jkrxx, View.VISIBLE);
                    iv_jkrxx_down_up.setImageResource(R.drawable.icon_black_up);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // For the list sections the RecyclerView itself is hidden. Its adapter data stays in place
        // while it is collapsed.
        ll_total_jsxx.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (rv_jsxx.getVisibility() == View.VISIBLE) {
                    rv_jsxx.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_jsxx, View.GONE);
                    iv_jsxx_down_up.setImageResource(R.drawable.icon_black_down);
                } else {
                    rv_jsxx.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rv_jsxx, View.VISIBLE);
                    iv_jsxx_down_up.setImageResource(R.drawable.icon_black_up);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Same list toggle, applied to rv_dbrxx.
        ll_total_dbrxx.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (rv_dbrxx.getVisibility() == View.VISIBLE) {
                    rv_dbrxx.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_dbrxx, View.GONE);
                    iv_dbrxx_down_up.setImageResource(R.drawable.icon_black_down);
                } else {
                    rv_dbrxx.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rv_dbrxx, View.VISIBLE);
                    iv_dbrxx_down_up.setImageResource(R.drawable.icon_black_up);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Same list toggle, applied to rv_jjlxr.
        ll_total_jjlxr.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (rv_jjlxr.getVisibility() == View.VISIBLE) {
                    rv_jjlxr.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rv_jjlxr, View.GONE);
                    iv_jjlxr_down_up.setImageResource(R.drawable.icon_black_down);
                } else {
                    rv_jjlxr.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rv_jjlxr, View.VISIBLE);
                    iv_jjlxr_down_up.setImageResource(R.drawable.icon_black_up);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Fills every section from one detail record. It must run after initView, because it writes to
     * the bound views and adapters without null checks.
     */
    public void setData(FinanceCreditDetailBean.DataBean dataBean) {
        // A null record changes nothing, so the views keep their earlier or layout contents.
        if (dataBean != null) {
            // The unit is appended after the checked value, with "0" as the fallback. For example,
            // creditLines "50000" shows as "50000元".
            tv_sxed.setText(StringUtils.checkString(dataBean.creditLines, "0") + "元");
            tv_remark.setText(StringUtils.checkString(dataBean.remark, "--"));
            tv_memberstore_name.setText(StringUtils.checkString(dataBean.custname));
            tv_member_account.setText(StringUtils.checkString(dataBean.custAccountNo));
            tv_member_id.setText(StringUtils.checkString(dataBean.custcode));
            tv_custBusinesslicenseId.setText(StringUtils.checkString(dataBean.custBusinesslicenseId));
            tv_recommender_name.setText(StringUtils.checkString(dataBean.recommenderName));

            //经营场所：1.自有    2.租赁
            if (!TextUtils.isEmpty(dataBean.businessSite)) {
                if ("1".equals(dataBean.businessSite)) {
                    tv_business_site.setText("自有");
                } else if ("2".equals(dataBean.businessSite)) {
                    tv_business_site.setText("租赁");
                }
            }

            // custBuilddate is shown exactly as received, with no date formatting here.
            tv_cl_date.setText(StringUtils.checkString(dataBean.custBuilddate));

            //  会员类型： 1.个体         0.非个体
            if (!TextUtils.isEmpty(dataBean.custEnterprisetype)) {
                if ("1".equals(dataBean.custEnterprisetype)) {
                    tv_business_type.setText("个体");
                } else if ("0".equals(dataBean.custEnterprisetype)) {
                    tv_business_type.setText("非个体");
                }
            }

            //会员性质： 1.种植户      2.养殖户		  3.农资店         4.其他
            if (!TextUtils.isEmpty(dataBean.custtype)) {
                if ("1".equals(dataBean.custtype)) {
                    tv_member_nature.setText("种植户");
                    tv_business_area.setText(StringUtils.checkString(dataBean.businessArea, "0") + "亩");
                } else if ("2".equals(dataBean.custtype)) {
                    tv_member_nature.setText("养殖户");
                    tv_business_area.setText(StringUtils.checkString(dataBean.businessArea, "0") + "亩");
                } else if ("3".equals(dataBean.custtype)) {
                    tv_member_nature.setText("农资店");
                    tv_business_area.setText(StringUtils.checkString(dataBean.businessArea, "0") + "㎡");
                } else if ("4".equals(dataBean.custtype)) {
                    tv_member_nature.setText("其他");
                    tv_business_area.setText(StringUtils.checkString(dataBean.businessArea, "0") + "㎡");
                }
            }

            // Category, brand and resume pass "--" as their fallback, while the address uses the
            // single-argument form.
            tv_business_category.setText(StringUtils.checkString(dataBean.businessCategory, "--"));
            tv_business_brand.setText(StringUtils.checkString(dataBean.businessBrand, "--"));
            tv_business_address.setText(StringUtils.checkString(dataBean.custAllAddress));
            tv_business_resume.setText(StringUtils.checkString(dataBean.businessResume, "--"));
            tv_name.setText(StringUtils.checkString(dataBean.borrowerName));
            tv_id_card.setText(StringUtils.checkString(dataBean.borrowerIdno));
            // Age is shown as received, without any unit added.
            tv_age.setText(StringUtils.checkString(dataBean.borrowerAge));
            // Sex is mapped only for the codes "1" and "2". Anything else leaves tv_sex unchanged.
            if (!TextUtils.isEmpty(dataBean.borrowerSex)) {
                if ("1".equals(dataBean.borrowerSex)) {
                    tv_sex.setText("男");
                } else if ("2".equals(dataBean.borrowerSex)) {
                    tv_sex.setText("女");
                }
            }
            tv_tel.setText(StringUtils.checkString(dataBean.borrowerMobile));
            tv_address.setText(StringUtils.checkString(dataBean.borrowerAddress));

            // A null or empty memberList hides the whole section, header included. Otherwise the
            // header is shown and the entries are added to memberList. The adapter is then
            // notified, because it holds that same list. Entries already in the list stay there,
            // so calling this again adds the new ones after them.
            if (dataBean.memberList != null && !dataBean.memberList.isEmpty()) {
                ll_total_jsxx.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_total_jsxx, View.VISIBLE);
                memberList.addAll(dataBean.memberList);
                jsxxAdapter.notifyDataSetChanged();
            } else {
                ll_total_jsxx.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_total_jsxx, View.GONE);
            }
            // Guarantor section: it follows the same show-or-hide rule and the same append
            // behaviour as the member section above.
            if (dataBean.guarantorList != null && !dataBean.guarantorList.isEmpty()) {
                ll_total_dbrxx.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_total_dbrxx, View.VISIBLE);
                guarantorList.addAll(dataBean.guarantorList);
                dbrxxAdapter.notifyDataSetChanged();
            } else {
                ll_total_dbrxx.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_total_dbrxx, View.GONE);
            }
            // This branch never sets the visibility of ll_total_jjlxr. With an empty or null list
            // the section keeps whatever state the layout or earlier clicks gave it, and the
            // adapter is left as is.
            if (dataBean.emergencyList != null && !dataBean.emergencyList.isEmpty()) {
                emergencyList.addAll(dataBean.emergencyList);
                jjlxrAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the superclass work falls inside the traced
        // span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause is recorded before super.onPause, along with whether the fragment is currently
        // visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume begin and end calls bracket super.onResume.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.zensavan.supermanager.homepage.financecredit.fragment.TextInfoDetailFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.zensavan.supermanager.homepage.financecredit.fragment.TextInfoDetailFragment");
    }

    @Override
    public void onStart() {
        // The start calls bracket super.onStart in the same way that the create and resume hooks
        // do.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.zensavan.supermanager.homepage.financecredit.fragment.TextInfoDetailFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.zensavan.supermanager.homepage.financecredit.fragment.TextInfoDetailFragment");
    }
}
