/*
 * Lets the user take their current position on a Baidu map and write a note with a running count
 * out of 200, then returns both to the calling activity. initView sets up the map and a
 * LocationClient configured for a single fix, and starts it. MyLocationListenner then centres the
 * map, stores latitude and longitude, shows the address and stops the client. The re-locate button
 * restarts the same client for another fix. On commit, the coordinates and address are returned
 * only if the last fix carried an address, while the trimmed note always is; initData pre-fills
 * that note from the launching intent.
 */
package com.zensavan.supermanager.homepage.visitsignin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.baidu.mapapi.model.LatLng;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 类描述:新增进店签到,选择地址页面
 */
@NBSInstrumented
public class ChooseLocationActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;
    private TextView tv_address;
    private ImageView iv_chongxin_dingwei;
    private EditText et_beizhu;
    private TextView tv_commit;

    private TextView tv_beizhu_length;
    /**
     * Created along with the activity on the main thread, so runnables posted from the location
     * callback update views there; onDestroy clears anything still queued.
     */
    private Handler handler = new Handler();

    /**
     * Written by every fix, even one without an address, and read only when the user commits.
     */
    private double latitude;
    private double longitude;
    /**
     * True only when the latest fix had a non-empty address; the commit click sends coordinates
     * and address only while it is true.
     */
    private boolean ifLocation = false;
    //baidumap
    private MapView mapView;
    BaiduMap mBaiduMap;
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    // 定位参数
    private LocationClientOption option;
    // 图标
    BitmapDescriptor mCurrentMarker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_location;
    }

    @Override
    protected void initView() {
        ll_left_back = findViewById(R.id.ll_left_back);
        tv_address = findViewById(R.id.tv_address);
        iv_chongxin_dingwei = findViewById(R.id.iv_chongxin_dingwei);
        et_beizhu = findViewById(R.id.et_beizhu);
        tv_beizhu_length = findViewById(R.id.tv_beizhu_length);
        tv_commit = findViewById(R.id.tv_commit);

        // 定位图标
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_marka);
        mapView = (MapView) findViewById(R.id.my_location_bmapView);
        //不显示缩放控件
        mapView.showZoomControls(false);

        mBaiduMap = mapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        option = new LocationClientOption();
        // With bd09ll, results arrive in the coordinate type the Baidu map draws in; a scan span
        // of 0 requests one fix instead of periodic updates.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(0);
        option.setIsNeedAddress(true); // 是否需要地址信息
        option.setNeedDeviceDirect(true); // 返回的定位结果包含手机机头的方向
        mLocClient.setLocOption(option);
        // Locating begins as soon as the views exist; the listener stops the client again after
        // the first result.
        mLocClient.start();
    }

    @Override
    protected void setListener() {
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        iv_chongxin_dingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (mLocClient == null) {
                    mLocClient = new LocationClient(context);
                }
                mLocClient.registerLocationListener(myListener);

                // New options are built only when none exist; unlike the ones from initView, these
                // also disable the location cache.
                if (option == null) {
                    // 定位初始化
                    option = new LocationClientOption();
                    option.setCoorType("bd09ll"); // 设置坐标类型
                    option.setScanSpan(0);
                    option.setIsNeedAddress(true); // 是否需要地址信息
                    option.setNeedDeviceDirect(true);
                    option.disableCache(true);
                }
                mLocClient.setLocOption(option);
                mLocClient.start();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        et_beizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 200; for example, 15 characters give "15/200".
                // The counter does not stop longer input.
                tv_beizhu_length.setText(editable.toString().length() + "/200");
            }
        });

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent = new Intent();
                // jingdu carries longitude and weidu carries latitude, both as doubles; after a
                // fix without an address only beizhu is returned, so the caller must allow the
                // other extras to be absent.
                if (ifLocation) {
                    intent.putExtra("jingdu", longitude);
                    intent.putExtra("weidu", latitude);
                    intent.putExtra("address", tv_address.getText().toString());
                }
                intent.putExtra("beizhu", et_beizhu.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }


    @Override
    protected void initData() {
        // The note is pre-filled from the beizhu extra, the same key this page sends back on
        // commit.
        if (getIntent().getStringExtra("beizhu") != null) {
            et_beizhu.setText(getIntent().getStringExtra("beizhu"));
        }
    }

    @Override
    protected void onPause() {
        // MapView needs its own pause and resume calls, made alongside the activity's lifecycle.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        mapView.onResume();
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        // Drops any address update the listener has queued, so it does not run against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        // 退出时销毁定位
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // 关闭定位图层
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        // Nulling mapView after destroying it makes any late location callback return early at its
        // mapView check.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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

    /**
     * 实现定位回调监听
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        @Instrumented
        public void onReceiveLocation(BDLocation location) {
            VdsAgent.onReceiveLocation(this, location);
            // map view 销毁后不在处理新接收的位置
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (location == null || mapView == null) {
                return;
            }
            // 设置定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            //移动地图到定位点
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            LatLng ll = new LatLng(latitude, longitude);
            MapStatusUpdate mapstatusupdate  = MapStatusUpdateFactory
                    .newLatLngZoom(ll, mBaiduMap.getMaxZoomLevel() - 5);
            mBaiduMap.animateMapStatus(mapstatusupdate);
            // Only a fix with an address gets a marker and sets ifLocation; latitude and longitude
            // above are stored either way.
            if (!TextUtils.isEmpty(location.getAddrStr())) { //获取地址信息
                overlay(ll, mCurrentMarker, mBaiduMap);
                ifLocation = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_address.setText(location.getAddrStr());
                    }
                });

            }else {
                ifLocation = false;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_address.setText("未能获取当前定位......试试重新定位吧!");
                    }
                });
            }

            Log.i("经纬度", latitude + "   " + longitude);

            // The re-locate button must start the client again to get another fix.
            mLocClient.stop();// 只获取一次当前真实定位,所以需要关闭定位不再定位
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }


    /**
     * Adds a marker with the given icon at the point on the given map; it is called only for fixes
     * that include an address.
     */
    private void overlay(LatLng latlng, BitmapDescriptor resource, BaiduMap baiduMap) {
        MarkerOptions overlayOptions = new MarkerOptions()
                .position(latlng)
                .icon(resource);
        baiduMap.addOverlay(overlayOptions);
    }

}
