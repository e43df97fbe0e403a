/*
 * Shows the customer's position on a Baidu map and collects up to three voice recordings for the
 * credit form passed in as arguments. initView either draws a marker at coordinates already saved
 * in the form or starts a one-shot location request. The location listener then updates the map,
 * the address label and the latitude and longitude fields. Those fields and the label are what
 * checkFacesignSidedropCompleted tests and what saveDraft and requestParams copy back into the
 * form. Recordings come back from RecordingActivity through onActivityResult into the form's own
 * recordingList, which the adapter displays.
 */
package com.zensavan.supermanager.homepage.financecredit.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.estewardslib.base.BaseFragmentMB;
import com.zensavan.basemodule.util.SingleClickListener;
import com.zensavan.basemodule.util.StringUtils;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.financecredit.RecordingActivity;
import com.zensavan.supermanager.homepage.financecredit.adapter.FinanceCreditDetailRecordingCommitListAdapter;
import com.zensavan.supermanager.homepage.financecredit.bean.SubmitFormBean;

import java.util.ArrayList;

/**
 * 征信提交页面
 */
public class FacesignSidedropCommitFragment extends BaseFragmentMB {

    public static final int MSG_WHAT_PROGRESS_CHANGED = 0x1111;
    public static final int MSG_WHAT_INVALIDATE = 0x2222;
    public static final int MSG_WHAT_INVALIDATE_ITEM = 0x3333;

    // 百度地图
    private MapView mapView;
    private BaiduMap mBaiduMap;
    private BitmapDescriptor mCurrentMarker;
    private TextView tv_address;
    private ImageView iv_relocation;

    // 定位
    private LocationClient mLocClient;
    private LocationClientOption option;
    private MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Coordinates kept as text; null or empty means the page is not located, which makes
     * checkFacesignSidedropCompleted fail.
     */
    private String latitude;
    private String longitude;
    /**
     * Created with the fragment, so its posts run on the looper of the thread that constructed it;
     * onDestroyView removes any still pending.
     */
    private Handler handler = new Handler();

    /**
     * Compared with the request code in onActivityResult to pick out results started by
     * startRecording.
     */
    public static final int REQUEST_CODE_RECORD = 0x1111;

    // 录音部分
    protected MediaPlayer mMediaPlayer;
    protected FinanceCreditDetailRecordingCommitListAdapter mAdapter;
    protected RecyclerView mRecyclerView;

    //录音按钮
    protected Button mButton_Record;

    /**
     * Stores the form under the key detail, which onCreate reads back. initView and the other
     * methods dereference detail without a check, so the fragment needs a non-null form from here.
     */
    public static FacesignSidedropCommitFragment newInstance(SubmitFormBean detail) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", detail);

        FacesignSidedropCommitFragment fragment = new FacesignSidedropCommitFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // Data
    protected SubmitFormBean detail;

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
        return R.layout.fragment_facesign_sidedrop_commit;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View rootView) {
        tv_address = (TextView) rootView.findViewById(R.id.tv_address);
        iv_relocation = (ImageView) rootView.findViewById(R.id.iv_relocation);
        mButton_Record = (Button) rootView.findViewById(R.id.btn_record);

        // 百度地图
        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
        mapView = (MapView) rootView.findViewById(R.id.mapView);
        mapView.showZoomControls(false);
        mBaiduMap = mapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // RecyclerView
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_cdly);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.clearFocus();

        // Saved coordinates take priority over a fresh fix. The strings are kept as given, so the
        // page counts as located even when they do not parse.
        if (!TextUtils.isEmpty(detail.custLongitude) && !TextUtils.isEmpty(detail.custLatitude)) {
            longitude = detail.custLongitude;
            latitude = detail.custLatitude;
            tv_address.setText(StringUtils.checkString(detail.custaddress));
            double lngDouble = 0.00;
            double latDouble = 0.00;
            // A failed parse leaves its value at 0.0. For example, longitude "116.4" with latitude
            // "abc" places the marker at latitude 0.0, longitude 116.4, because the longitude
            // parse succeeded before the exception.
            try {
                lngDouble = Double.parseDouble(detail.custLongitude);
                latDouble = Double.parseDouble(detail.custLatitude);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            LatLng latlng = new LatLng(latDouble, lngDouble);
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
            OverlayOptions option = new MarkerOptions()
                    .position(latlng)
                    .icon(mCurrentMarker);
            mBaiduMap.addOverlay(option);
            // Zooms to five levels below the map's maximum, the same zoom the location listener
            // uses.
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latlng,
                    mBaiduMap.getMaxZoomLevel() - 5);
            mBaiduMap.animateMapStatus(u);
        } else {
            // 创建LocationClient
            mLocClient = new LocationClient(context);
            mLocClient.registerLocationListener(myListener);
            option = new LocationClientOption();
            option.setCoorType("bd09ll");
            option.setScanSpan(0);
            option.setIsNeedAddress(true);
            option.setNeedDeviceDirect(true);
            option.disableCache(true);
            mLocClient.setLocOption(option);
            mLocClient.start();
        }

        // The adapter and onActivityResult both work on detail.recordingList itself, so a null
        // list is replaced first and added recordings are stored in the form.
        if(detail.recordingList==null){
            detail.recordingList = new ArrayList<>();
        }
        mAdapter = new FinanceCreditDetailRecordingCommitListAdapter(context, detail.recordingList, this);
        mRecyclerView.setAdapter(mAdapter);

        // Sets the record button's visibility for recordings the form already holds.
        onRecordListChanged();
    }

    @Override
    protected void setListener() {
        iv_relocation.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // The client and options exist only if initView took the location path; otherwise
                // they are built here with the same settings before the request starts again.
                if (mLocClient == null)
                    mLocClient = new LocationClient(context);
                mLocClient.registerLocationListener(myListener);
                if (option == null) {
                    option = new LocationClientOption();
                    option.setCoorType("bd09ll");
                    option.setScanSpan(0);
                    option.setIsNeedAddress(true);
                    option.setNeedDeviceDirect(true);
                    option.disableCache(true);
                }
                mLocClient.setLocOption(option);
                mLocClient.start();
            }
        });

        mButton_Record.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                startRecording();
            }
        });
    }

    protected void startRecording() {
        Intent record_Intent = new Intent(getActivity(), RecordingActivity.class);
        startActivityForResult(record_Intent, REQUEST_CODE_RECORD);
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            // activity comes from the base class. The mapView check lets a fix arriving after
            // onDestroyView, which nulls mapView, return without touching the map.
            if (activity.isDestroyed() || activity.isFinishing() || location == null || mapView == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            // The coordinates are stored here and cleared again below when the address string is
            // empty, so the page does not count as located while the label shows the failure text.
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());

            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll,
                    mBaiduMap.getMaxZoomLevel() - 5);
            mBaiduMap.animateMapStatus(u);
            if (!TextUtils.isEmpty(location.getAddrStr())) {
                // Clearing removes earlier overlays, including the marker drawn from saved
                // coordinates, so only the new marker remains.
                mBaiduMap.clear();
                overlay(ll, mCurrentMarker, mBaiduMap);
                // Label updates go through handler so they run on its thread, and onDestroyView
                // drops any still pending.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_address.setText(location.getAddrStr());
                    }
                });
            } else {
                latitude = null;
                longitude = null;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_address.setText("未能获取当前定位......试试重新定位吧!");
                    }
                });
            }
            // 在请求到一次后就停掉,防止耗电
            mLocClient.stop();
        }
    }

    /**
     * 添加地图图层
     *
     * @param ll             标记位置
     * @param mCurrentMarker 标记图标
     * @param mBaiduMap      目标地图
     */
    private void overlay(LatLng ll, BitmapDescriptor mCurrentMarker, BaiduMap mBaiduMap) {
        OverlayOptions options = new MarkerOptions().position(ll)
                .icon(mCurrentMarker);
        mBaiduMap.addOverlay(options);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);  // 防止Handler和Activity内存泄露
        if (mLocClient != null)
            mLocClient.stop();
        // The client is stopped before mapView is destroyed and set to null, and that null is what
        // the listener's guard relies on.
        mBaiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        // 停止音频播放
        mAdapter.onDestroy();
        super.onDestroyView();
    }


    /**
     * 判断该页面填写内容是否完整,不完整时将直接显示提示
     *
     * @return 已定位时为true
     */
    public boolean checkFacesignSidedropCompleted() {
        // 未定位
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            // Only the coordinates are tested, not the label. After a failed fix the label shows
            // the failure text and the coordinates are null, so the check fails here.
            ShowUtil.showToast(context, "请定位当前地址");
            return false;
        }
        return true;
    }

    public void saveDraft() {
        //被草稿箱调用前处理
        detail.custLongitude = longitude;
        detail.custLatitude = latitude;
        detail.custaddress = tv_address.getText().toString();
    }

    public void requestParams() {
        //提交申请仅处理经纬度、详细地址
        detail.custLongitude = longitude;
        detail.custLatitude = latitude;
        detail.custaddress = tv_address.getText().toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled recording, leaves the list
        // untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_RECORD) {
            // 录音
            try {
                // 采集录音数据
                String recordname = data.getStringExtra("BUNDLE_KEY_RESULT_URL");
                String duration = data.getStringExtra("BUNDLE_KEY_RESULT_DURATION");
                detail.recordingList.add(new SubmitFormBean.RecordingListBean(recordname, duration));

                // 最多保留3条录音
                while (detail.recordingList.size() > 3) {
                    detail.recordingList.remove(detail.recordingList.size() - 1);
                }

                onRecordListChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onRecordListChanged() {
        // Needs mAdapter from initView. Hiding the button at three or more recordings stops
        // startRecording from being reached through it.
        mAdapter.notifyDataSetChanged();
        if (detail.recordingList.size() >= 3) {
            mButton_Record.setVisibility(View.GONE);
        } else {
            mButton_Record.setVisibility(View.VISIBLE);
        }
    }
}
