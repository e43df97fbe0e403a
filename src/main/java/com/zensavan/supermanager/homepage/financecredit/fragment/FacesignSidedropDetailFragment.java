/*
 * Shows a face-sign detail page inside a WrapContentHeightViewPager: a customer address, a fixed
 * Baidu map with a marker at the customer's coordinates, and a list of sound recordings.
 * onCreateView registers the page's view with the pager at position 2, taking the pager from the
 * constructor or, failing that, from the container. initView binds the views and creates the
 * recording adapter over the list field; setData then fills them, so it must be called only after
 * initView has run. The lifecycle overrides wrap each superclass call in NBS session hooks.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.example.estewardslib.base.BaseFragmentMB;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.financecredit.adapter.FinanceCreditDetailSoundRecordingListAdapter;
import com.zensavan.supermanager.homepage.financecredit.bean.FinanceCreditDetailBean;
import com.zensavan.supermanager.util.WrapContentHeightViewPager;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppressed because, besides the no-argument constructor, there is a constructor that takes the pager.
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class FacesignSidedropDetailFragment extends BaseFragmentMB {

    public NBSTraceUnit _nbs_trace;
    /**
     * Pager that sizes itself to its page content; it stays null after the no-argument constructor
     * until onCreateView finds it in the container.
     */
    private WrapContentHeightViewPager viewPager;
    private TextView tv_address;
    private MapView mapView;
    private BaiduMap mBaiduMap;
    private LinearLayout ll_cdly;
    private RecyclerView rv_cdly;

    private FinanceCreditDetailSoundRecordingListAdapter adapter;
    /**
     * Passed to the adapter in initView; setData appends recordings here and then notifies the
     * adapter.
     */
    private List<FinanceCreditDetailBean.DataBean.RecordingListBean> list = new ArrayList<>();

    public FacesignSidedropDetailFragment() {
    }

    public FacesignSidedropDetailFragment(WrapContentHeightViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * The Bundle stays empty; the pager reaches the fragment through the constructor field, or from
     * the view container when the system recreates the fragment.
     */
    public static FacesignSidedropDetailFragment newInstance(WrapContentHeightViewPager viewPager) {
        Bundle args = new Bundle();
        FacesignSidedropDetailFragment fragment = new FacesignSidedropDetailFragment(viewPager);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.zensavan.supermanager.homepage.financecredit.fragment.FacesignSidedropDetailFragment");
        // The base class supplies the view, and it must exist before it can be handed to the pager
        // below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // When the system recreates the fragment, the no-argument constructor leaves viewPager
        // null, so the container is used if it is the pager type; otherwise no registration
        // happens.
        if (viewPager == null && container instanceof WrapContentHeightViewPager) {
            viewPager = (WrapContentHeightViewPager) container;
        }
        // register this page's view with the pager at position 2
        if (viewPager != null) {
            viewPager.setObjectForPosition(view, 2);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container,
                "com.zensavan.supermanager.homepage.financecredit.fragment.FacesignSidedropDetailFragment");
        return view;
    }

    @Override
    protected void initView(View view) {
        tv_address = view.findViewById(R.id.tv_address);
        mapView = view.findViewById(R.id.mapView);
        // Zoom buttons are hidden and, below, every gesture is turned off, so the map stays a
        // fixed preview that only setData moves.
        mapView.showZoomControls(false);
        mBaiduMap = mapView.getMap();
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        //屏蔽百度地图的所有手势
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomGesturesEnabled(false);
        ll_cdly = view.findViewById(R.id.ll_cdly);
        rv_cdly = view.findViewById(R.id.rv_cdly);
        // The recording list is kept from taking focus, so filling it does not pull focus into the
        // list.
        rv_cdly.setFocusable(false);
        rv_cdly.setFocusableInTouchMode(false);
        rv_cdly.clearFocus();
        adapter = new FinanceCreditDetailSoundRecordingListAdapter(context, list);
        rv_cdly.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_facesign_sidedrop_info;
    }

    @Override
    protected void initData() {

    }

    public void setData(FinanceCreditDetailBean.DataBean dataBean) {

        // A null bean leaves every view unchanged.
        if(dataBean != null){
            tv_address.setText(StringUtils.checkString(dataBean.custaddress));
            //经纬度
            if(!TextUtils.isEmpty(dataBean.custLongitude) && !TextUtils.isEmpty(dataBean.custLatitude)){
                double mLongitudeBaidu = 0;
                double mLatitudeBaidu = 0;
                // If parsing fails, the values not yet parsed stay 0: a bad longitude leaves both
                // at 0, while a bad latitude keeps the parsed longitude and uses latitude 0.
                try {
                    mLongitudeBaidu = Double.parseDouble(dataBean.custLongitude);
                    mLatitudeBaidu = Double.parseDouble(dataBean.custLatitude);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // LatLng takes latitude first, which is the reverse of the parse order above.
                LatLng latLng = new LatLng(mLatitudeBaidu, mLongitudeBaidu);
                //构建Marker图标
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
                //构建MarkerOption，用于在地图上添加Marker
                MarkerOptions option = new MarkerOptions()
                        .position(latLng)
                        .icon(bitmap);
                //在地图上添加Marker，并显示
                mBaiduMap.addOverlay(option);
                // Zoom is set five levels below the map's maximum; with a maximum of 21, the
                // camera animates to level 16 centred on the marker.
                MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(latLng, mBaiduMap.getMaxZoomLevel() - 5);
                mBaiduMap.animateMapStatus(status);
            }
            //录音
            if(dataBean.recordingList != null && !dataBean.recordingList.isEmpty()){
                ll_cdly.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_cdly, View.VISIBLE);
                // Items are appended without clearing, so a second call adds them after the ones
                // already in the list.
                list.addAll(dataBean.recordingList);
                adapter.notifyDataSetChanged();
            }else{
                ll_cdly.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_cdly, View.GONE);
            }

        }

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view is destroyed after the superclass call and then nulled; this depends on
        // initView having run, since mapView is assigned nowhere else.
        mapView.onDestroy();
        mapView = null;
        // The recording adapter gets its own teardown call as well.
        adapter.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // NBS tracing brackets each lifecycle override: the start hook runs before the superclass
        // call and the end hook after it.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.zensavan.supermanager.homepage.financecredit.fragment.FacesignSidedropDetailFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.zensavan.supermanager.homepage.financecredit.fragment.FacesignSidedropDetailFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.zensavan.supermanager.homepage.financecredit.fragment.FacesignSidedropDetailFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.zensavan.supermanager.homepage.financecredit.fragment.FacesignSidedropDetailFragment");
    }
}
