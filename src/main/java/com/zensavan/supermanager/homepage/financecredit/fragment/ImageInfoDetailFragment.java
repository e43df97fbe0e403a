/*
 * Shows the photo sets of a finance-credit detail record as fourteen image grids inside one page
 * of a WrapContentHeightViewPager. initView looks up each RecyclerView, gives thirteen of them a
 * three-column vertical GridLayoutManager, and binds every one to an adapter over a list field of
 * this class. setData later fills those lists from a FinanceCreditDetailBean.DataBean and
 * refreshes the adapters. Five sections sit in LinearLayout wrappers that setData shows or hides,
 * depending on whether the matching data is present. The view must exist before setData runs,
 * because setData dereferences the adapters and wrappers that initView assigns.
 */
package com.zensavan.supermanager.homepage.financecredit.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.estewardslib.base.BaseFragmentMB;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.financecredit.adapter.FinanceCreditDbrImageAdapter;
import com.zensavan.supermanager.homepage.financecredit.adapter.FinanceCreditImageAdapter;
import com.zensavan.supermanager.homepage.financecredit.bean.FinanceCreditDetailBean;
import com.zensavan.supermanager.util.WrapContentHeightViewPager;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 授信详情 资料信息 图片
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class ImageInfoDetailFragment extends BaseFragmentMB {
    public NBSTraceUnit _nbs_trace;

    /**
     * Image grids, one per photo category; initView binds each one to the adapter and list that
     * share its prefix.
     */
    private RecyclerView rv_jkrsfzjzp;
    private RecyclerView rv_jssfzjzp;
    private RecyclerView rv_jkrjshkyzp;
    private RecyclerView rv_jtzp;
    private RecyclerView rv_yyzz;
    private RecyclerView rv_scjd;
    private RecyclerView rv_mt;
    private RecyclerView rv_dmnb;
    private RecyclerView rv_hwck;
    private RecyclerView rv_bdht;
    private RecyclerView rv_ywryjkrzp;
    private RecyclerView rv_htwbzp;
    private RecyclerView rv_ywrydbrhy;
    private RecyclerView rv_dbrzp;

    /**
     * Thirteen adapters work over plain String lists; dbrAdapter is of another type and is built
     * over the guarantor bean list instead.
     */
    private FinanceCreditImageAdapter jkrsfzjAdapter;
    private FinanceCreditImageAdapter jssfzjAdapter;
    private FinanceCreditImageAdapter jkrjshkyAdapter;
    private FinanceCreditImageAdapter jtzpAdapter;
    private FinanceCreditImageAdapter yyzzAdapter;
    private FinanceCreditImageAdapter scjdAdapter;
    private FinanceCreditImageAdapter mtAdapter;
    private FinanceCreditImageAdapter dmnbAdapter;
    private FinanceCreditImageAdapter hwckAdapter;
    private FinanceCreditImageAdapter bdhtAdapter;
    private FinanceCreditImageAdapter ywryjkrAdapter;
    private FinanceCreditImageAdapter htwbAdapter;
    private FinanceCreditImageAdapter ywrydbrhyAdapter;
    private FinanceCreditDbrImageAdapter dbrAdapter;

    /**
     * Wrappers whose visibility setData toggles; the other grids have no wrapper here and keep
     * whatever visibility the layout gives them.
     */
    private LinearLayout ll_jssfzj;
    private LinearLayout ll_jtzp;
    private LinearLayout ll_bdht;
    private LinearLayout ll_ywrydbrhy;
    private LinearLayout ll_dbrzp;

    /**
     * Pager that hosts this fragment; the one-argument constructor sets it or, failing that,
     * onCreateView picks it up from the container.
     */
    private WrapContentHeightViewPager viewPager;

    /**
     * No-argument constructor, used when the framework recreates the fragment; viewPager then
     * starts null.
     */
    public ImageInfoDetailFragment() {
    }

    /**
     * Constructor that carries the pager; the ValidFragment suppression on the class allows this
     * non-default constructor.
     */
    public ImageInfoDetailFragment(WrapContentHeightViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Builds the fragment with an empty argument Bundle, so the pager is kept only in the field
     * and not in the arguments.
     */
    public static ImageInfoDetailFragment newInstance(WrapContentHeightViewPager viewPager) {
        Bundle args = new Bundle();
        ImageInfoDetailFragment fragment = new ImageInfoDetailFragment(viewPager);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.zensavan.supermanager.homepage.financecredit.fragment.ImageInfoDetailFragment");
        // The base class produces the root view, which the pager step below needs.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fallback for a recreated instance: if no pager was passed in but the container is a
        // WrapContentHeightViewPager, that container is used.
        if (viewPager == null && container instanceof WrapContentHeightViewPager) {
            viewPager = (WrapContentHeightViewPager) container;
        }
        if (viewPager != null) {
            // Hands the root view to the pager under position 1; if neither the constructor nor
            // the container supplied a pager, this step is skipped.
            viewPager.setObjectForPosition(view, 1);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container,
                "com.zensavan.supermanager.homepage.financecredit.fragment.ImageInfoDetailFragment");
        return view;
    }

    @Override
    protected int getLayoutId() {
        // Layout resource handed to the base class; it must contain every view id looked up in
        // initView, or findViewById returns null and the setup calls that follow throw.
        return R.layout.fragment_image_info;
    }

    @Override
    protected void initView(View view) {
        // Each grid gets three columns laid out vertically; with the default span of one per item,
        // four photos fill one full row plus one cell of a second row.
        rv_jkrsfzjzp = view.findViewById(R.id.rv_jkrsfzjzp);
        rv_jkrsfzjzp.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off and focus is cleared so the grid neither scrolls by
        // itself nor takes focus inside the surrounding page; the same four calls repeat for every
        // grid below.
        rv_jkrsfzjzp.setNestedScrollingEnabled(false);
        rv_jkrsfzjzp.setFocusable(false);
        rv_jkrsfzjzp.setFocusableInTouchMode(false);
        rv_jkrsfzjzp.clearFocus();
        // The adapter is built over the list field, which its field initializer has already
        // created, so the list is empty here rather than null.
        jkrsfzjAdapter = new FinanceCreditImageAdapter(context, jkrsfzjImageList);
        rv_jkrsfzjzp.setAdapter(jkrsfzjAdapter);

        rv_jssfzjzp = view.findViewById(R.id.rv_jssfzjzp);
        rv_jssfzjzp.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        rv_jssfzjzp.setNestedScrollingEnabled(false);
        rv_jssfzjzp.setFocusable(false);
        rv_jssfzjzp.setFocusableInTouchMode(false);
        rv_jssfzjzp.clearFocus();
        jssfzjAdapter = new FinanceCreditImageAdapter(context, jssfzjImageList);
        rv_jssfzjzp.setAdapter(jssfzjAdapter);

        rv_jkrjshkyzp = view.findViewById(R.id.rv_jkrjshkyzp);
        rv_jkrjshkyzp.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        rv_jkrjshkyzp.setNestedScrollingEnabled(false);
        rv_jkrjshkyzp.setFocusable(false);
        rv_jkrjshkyzp.setFocusableInTouchMode(false);
        rv_jkrjshkyzp.clearFocus();
        jkrjshkyAdapter = new FinanceCreditImageAdapter(context, jkrjshkyImageList);
        rv_jkrjshkyzp.setAdapter(jkrjshkyAdapter);

        // Only the wrapper is looked up here; its grid was set up above.
        ll_jssfzj = view.findViewById(R.id.ll_jssfzj);

        ll_jtzp = view.findViewById(R.id.ll_jtzp);
        rv_jtzp = view.findViewById(R.id.rv_jtzp);
        rv_jtzp.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        rv_jtzp.setNestedScrollingEnabled(false);
        rv_jtzp.setFocusable(false);
        rv_jtzp.setFocusableInTouchMode(false);
        rv_jtzp.clearFocus();
        jtzpAdapter = new FinanceCreditImageAdapter(context, jtzpImageList);
        rv_jtzp.setAdapter(jtzpAdapter);

        rv_yyzz = view.findViewById(R.id.rv_yyzz);
        rv_yyzz.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        rv_yyzz.setNestedScrollingEnabled(false);
        rv_yyzz.setFocusable(false);
        rv_yyzz.setFocusableInTouchMode(false);
        rv_yyzz.clearFocus();
        yyzzAdapter = new FinanceCreditImageAdapter(context, yyzzImageList);
        rv_yyzz.setAdapter(yyzzAdapter);

        rv_scjd = view.findViewById(R.id.rv_scjd);
        rv_scjd.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        rv_scjd.setNestedScrollingEnabled(false);
        rv_scjd.setFocusable(false);
        rv_scjd.setFocusableInTouchMode(false);
        rv_scjd.clearFocus();
        scjdAdapter = new FinanceCreditImageAdapter(context, scjdImageList);
        rv_scjd.setAdapter(scjdAdapter);

        rv_mt = view.findViewById(R.id.rv_mt);
        rv_mt.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        rv_mt.setNestedScrollingEnabled(false);
        rv_mt.setFocusable(false);
        rv_mt.setFocusableInTouchMode(false);
        rv_mt.clearFocus();
        mtAdapter = new FinanceCreditImageAdapter(context, mtImageList);
        rv_mt.setAdapter(mtAdapter);

        rv_dmnb = view.findViewById(R.id.rv_dmnb);
        rv_dmnb.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        rv_dmnb.setNestedScrollingEnabled(false);
        rv_dmnb.setFocusable(false);
        rv_dmnb.setFocusableInTouchMode(false);
        rv_dmnb.clearFocus();
        dmnbAdapter = new FinanceCreditImageAdapter(context, dmnbImageList);
        rv_dmnb.setAdapter(dmnbAdapter);

        rv_hwck = view.findViewById(R.id.rv_hwck);
        rv_hwck.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        rv_hwck.setNestedScrollingEnabled(false);
        rv_hwck.setFocusable(false);
        rv_hwck.setFocusableInTouchMode(false);
        rv_hwck.clearFocus();
        hwckAdapter = new FinanceCreditImageAdapter(context, hwckImageList);
        rv_hwck.setAdapter(hwckAdapter);

        rv_bdht = view.findViewById(R.id.rv_bdht);
        rv_bdht.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        rv_bdht.setNestedScrollingEnabled(false);
        rv_bdht.setFocusable(false);
        rv_bdht.setFocusableInTouchMode(false);
        rv_bdht.clearFocus();
        bdhtAdapter = new FinanceCreditImageAdapter(context, bdhtImageList);
        rv_bdht.setAdapter(bdhtAdapter);

        ll_bdht = view.findViewById(R.id.ll_bdht);

        ll_dbrzp = view.findViewById(R.id.ll_dbrzp);
        // This grid alone uses FinanceCreditDbrImageAdapter over dbrList, which holds guarantor
        // beans rather than strings.
        rv_dbrzp = view.findViewById(R.id.rv_dbrzp);
        rv_dbrzp.setNestedScrollingEnabled(false);
        rv_dbrzp.setFocusable(false);
        rv_dbrzp.setFocusableInTouchMode(false);
        rv_dbrzp.clearFocus();
        dbrAdapter = new FinanceCreditDbrImageAdapter(context, dbrList);
        rv_dbrzp.setAdapter(dbrAdapter);

        rv_ywryjkrzp = view.findViewById(R.id.rv_ywryjkrzp);
        rv_ywryjkrzp.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        rv_ywryjkrzp.setNestedScrollingEnabled(false);
        rv_ywryjkrzp.setFocusable(false);
        rv_ywryjkrzp.setFocusableInTouchMode(false);
        rv_ywryjkrzp.clearFocus();
        ywryjkrAdapter = new FinanceCreditImageAdapter(context, ywryjkrImageList);
        rv_ywryjkrzp.setAdapter(ywryjkrAdapter);

        rv_htwbzp = view.findViewById(R.id.rv_htwbzp);
        rv_htwbzp.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        rv_htwbzp.setNestedScrollingEnabled(false);
        rv_htwbzp.setFocusable(false);
        rv_htwbzp.setFocusableInTouchMode(false);
        rv_htwbzp.clearFocus();
        htwbAdapter = new FinanceCreditImageAdapter(context, htwbImageList);
        rv_htwbzp.setAdapter(htwbAdapter);

        // Last wrapped section; setData toggles ll_ywrydbrhy according to the data for this grid.
        ll_ywrydbrhy = view.findViewById(R.id.ll_ywrydbrhy);
        rv_ywrydbrhy = view.findViewById(R.id.rv_ywrydbrhy);
        rv_ywrydbrhy.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        rv_ywrydbrhy.setNestedScrollingEnabled(false);
        rv_ywrydbrhy.setFocusable(false);
        rv_ywrydbrhy.setFocusableInTouchMode(false);
        rv_ywrydbrhy.clearFocus();
        ywrydbrhyAdapter = new FinanceCreditImageAdapter(context, ywrydbrhyImageList);
        rv_ywrydbrhy.setAdapter(ywrydbrhyAdapter);
    }

    /**
     * Empty: data is pushed in through setData rather than loaded here.
     */
    @Override
    protected void initData() {

    }

    /**
     * Backing lists shared with the adapters made in initView. setData only appends to them and
     * never clears them, so a second call adds its photos after those from the first.
     */
    private List<String> jkrsfzjImageList = new ArrayList<>();
    private List<String> jssfzjImageList = new ArrayList<>();
    private List<String> jkrjshkyImageList = new ArrayList<>();
    private List<String> jtzpImageList = new ArrayList<>();
    private List<String> yyzzImageList = new ArrayList<>();
    private List<String> scjdImageList = new ArrayList<>();
    private List<String> mtImageList = new ArrayList<>();
    private List<String> dmnbImageList = new ArrayList<>();
    private List<String> hwckImageList = new ArrayList<>();
    private List<String> bdhtImageList = new ArrayList<>();
    /**
     * Guarantor entries, not strings; dbrAdapter reads them.
     */
    private List<FinanceCreditDetailBean.DataBean.GuarantorListBean> dbrList = new ArrayList<>();
    private List<String> ywryjkrImageList = new ArrayList<>();
    private List<String> htwbImageList = new ArrayList<>();
    private List<String> ywrydbrhyImageList = new ArrayList<>();

    /**
     * Copies each non-empty photo list from dataBean into its backing list and refreshes that
     * adapter. A null dataBean leaves everything unchanged. This must run after initView, because
     * every adapter and wrapper is dereferenced.
     */
    public void setData(FinanceCreditDetailBean.DataBean dataBean) {
        if (dataBean != null) {
            // Sections without a wrapper are updated only when data is present; when the source
            // list is null or empty, nothing about them changes.
            if (dataBean.borrowerIdNoPhotos != null && !dataBean.borrowerIdNoPhotos.isEmpty()) {
                jkrsfzjImageList.addAll(dataBean.borrowerIdNoPhotos);
                jkrsfzjAdapter.notifyDataSetChanged();
            }

            // Wrapped sections are both shown and hidden. With two member photos the wrapper
            // becomes VISIBLE and its grid shows one row of two cells; with none the wrapper
            // becomes GONE and takes no space.
            if (dataBean.memberIdNoPhotos != null && !dataBean.memberIdNoPhotos.isEmpty()) {
                ll_jssfzj.setVisibility(View.VISIBLE);
                // Each visibility change is also reported through VdsAgent with the same value, so
                // the two calls stay paired in every branch.
                VdsAgent.onSetViewVisibility(ll_jssfzj, View.VISIBLE);
                jssfzjImageList.addAll(dataBean.memberIdNoPhotos);
                jssfzjAdapter.notifyDataSetChanged();
            } else {
                ll_jssfzj.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_jssfzj, View.GONE);
            }

            // Unwrapped, like the borrower ID section: it is filled when photos exist and
            // otherwise left as the layout has it.
            if (dataBean.borrowerAccountPhotos != null && !dataBean.borrowerAccountPhotos.isEmpty()) {
                jkrjshkyImageList.addAll(dataBean.borrowerAccountPhotos);
                jkrjshkyAdapter.notifyDataSetChanged();
            }

            // Family photos follow the wrapped show-or-hide rule through ll_jtzp.
            if (dataBean.familyPhotos != null && !dataBean.familyPhotos.isEmpty()) {
                ll_jtzp.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_jtzp, View.VISIBLE);
                jtzpImageList.addAll(dataBean.familyPhotos);
                jtzpAdapter.notifyDataSetChanged();
            } else {
                ll_jtzp.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_jtzp, View.GONE);
            }

            // The five business photo sections from here through the warehouse block are unwrapped
            // and are only ever appended to.
            if (dataBean.businessLicensePhotos != null && !dataBean.businessLicensePhotos.isEmpty()) {
                yyzzImageList.addAll(dataBean.businessLicensePhotos);
                yyzzAdapter.notifyDataSetChanged();
            }

            if (dataBean.businessStreetPhotos != null && !dataBean.businessStreetPhotos.isEmpty()) {
                scjdImageList.addAll(dataBean.businessStreetPhotos);
                scjdAdapter.notifyDataSetChanged();
            }

            if (dataBean.businessHeadPhotos != null && !dataBean.businessHeadPhotos.isEmpty()) {
                mtImageList.addAll(dataBean.businessHeadPhotos);
                mtAdapter.notifyDataSetChanged();
            }

            if (dataBean.businessInsidePhotos != null && !dataBean.businessInsidePhotos.isEmpty()) {
                dmnbImageList.addAll(dataBean.businessInsidePhotos);
                dmnbAdapter.notifyDataSetChanged();
            }

            if (dataBean.businessWarehousePhotos != null && !dataBean.businessWarehousePhotos.isEmpty()) {
                hwckImageList.addAll(dataBean.businessWarehousePhotos);
                hwckAdapter.notifyDataSetChanged();
            }

            // Contract photos are wrapped by ll_bdht, so their absence hides the whole section.
            if (dataBean.businessContractPhotos != null && !dataBean.businessContractPhotos.isEmpty()) {
                ll_bdht.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_bdht, View.VISIBLE);
                bdhtImageList.addAll(dataBean.businessContractPhotos);
                bdhtAdapter.notifyDataSetChanged();
            } else {
                ll_bdht.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_bdht, View.GONE);
            }

            // Guarantor beans go to dbrAdapter, and the wrapper follows the same show-or-hide rule
            // as the other wrapped sections.
            if (dataBean.guarantorList != null && !dataBean.guarantorList.isEmpty()) {
                ll_dbrzp.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_dbrzp, View.VISIBLE);
                dbrList.addAll(dataBean.guarantorList);
                dbrAdapter.notifyDataSetChanged();
            } else {
                ll_dbrzp.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_dbrzp, View.GONE);
            }
            // Checked after the guarantor section but independent of it; each block touches only
            // its own list and views, so the order of the blocks does not change the result.
            if (dataBean.businessBorrowerPhotos != null && !dataBean.businessBorrowerPhotos.isEmpty()) {
                ywryjkrImageList.addAll(dataBean.businessBorrowerPhotos);
                ywryjkrAdapter.notifyDataSetChanged();
            }

            if (dataBean.groupContractPhotos != null && !dataBean.groupContractPhotos.isEmpty()) {
                htwbImageList.addAll(dataBean.groupContractPhotos);
                htwbAdapter.notifyDataSetChanged();
            }

            // Last wrapped section: it is shown with the business guarantor photos and hidden when
            // there are none.
            if (dataBean.businessGuarantorPhotos != null && !dataBean.businessGuarantorPhotos.isEmpty()) {
                ll_ywrydbrhy.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_ywrydbrhy, View.VISIBLE);
                ywrydbrhyImageList.addAll(dataBean.businessGuarantorPhotos);
                ywrydbrhyAdapter.notifyDataSetChanged();
            } else {
                ll_ywrydbrhy.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_ywrydbrhy, View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the timing covers the base class work, and
        // it ends right after it.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause is reported with the current visibility before the base class pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume is bracketed by begin and end hooks around the super call, so the measured span
        // is the base class resume alone.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.zensavan.supermanager.homepage.financecredit.fragment.ImageInfoDetailFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.zensavan.supermanager.homepage.financecredit.fragment.ImageInfoDetailFragment");
    }

    @Override
    public void onStart() {
        // Start is bracketed the same way, with the session marked started before super.onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.zensavan.supermanager.homepage.financecredit.fragment.ImageInfoDetailFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.zensavan.supermanager.homepage.financecredit.fragment.ImageInfoDetailFragment");
    }

    /**
     * Empty: no listeners are attached to these views.
     */
    @Override
    protected void setListener() {

    }
}
