/*
 * Shows one worker's work trajectory for a chosen day: the track drawn on a Baidu map above a list
 * of record details. initView reads the optional "empno" extra, sets today's date and loads the
 * track only if fine location permission is held; otherwise it sends the user to app settings and
 * rechecks in onActivityResult under request code 1. getIronArmyWorkTrajectory fetches track
 * points and either draws them or, when there are none, starts a one-shot device location to
 * centre the map. initData fetches the worker's name, avatar, type, mileage and records, which
 * setData binds into views and the shared adapter list. Both requests read date_params and empno,
 * so picking a date reruns both for the same day.
 */
package com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CaledarUtils;
import com.zensavan.common.utils.CheckPermissionUtil;
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.supermanager.homepage.memberdevelop.view.SetDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.fragment.bean.IronArmyHomePageDrawCoordinateDetailBean;
import com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail.adapter.IronArmyWorkTrajectoryAdapter;
import com.zensavan.supermanager.homepage.ironarmypersonalbusinesstargetdetail.bean.IronArmyWorkTrajectoryDetailBean;
import com.zensavan.supermanager.util.GlideCircleTransform;
import com.zensavan.supermanager.util.MapUtil;
import com.zensavan.supermanager.util.NestedScrollViewCompat;
import com.zensavan.supermanager.util.TextToImageUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 铁军工作轨迹
 */
@NBSInstrumented
public class IronArmyWorkTrajectoryActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private Header header;
    private LinearLayout ll_choose_date;
    private TextView tv_date;
    private ImageView iv_ironarmy_head;
    private TextView tv_text_to_image;
    private TextView tv_ironarmy_name;
    private TextView tv_ironarmy_type;
    private TextView tv_trajectory_date;
    private TextView tv_current_total_distance;
    private RecyclerView rv_trajetory_list;
    private TextView tv_list_no_data;
    private MapView mapView;
    private NestedScrollViewCompat sv;
    private BaiduMap baiduMap;
    /**
     * Day sent as the trackDate parameter by both requests, always formatted as "yyyy-MM-dd" (for
     * example "2020-05-01"); it starts as today and is replaced on every date picker selection.
     */
    private String date_params = "";
    /**
     * Backing list shared with the adapter; setData clears and refills this same instance, so the
     * adapter must keep holding this reference for notifyDataSetChanged to show new records.
     */
    private List<IronArmyWorkTrajectoryDetailBean.RecordDetail> list = new ArrayList<>();
    private IronArmyWorkTrajectoryAdapter adapter;
    private MapUtil mapUtil = null;
    /**
     * Stays the empty string when the intent carries no usable "empno" extra, and is still sent as
     * the empno parameter in that case.
     */
    private String empno = "";
    /**
     * Created only when a day has no track points; any previous client is stopped before it is
     * replaced, and the current one is stopped in onDestroy.
     */
    LocationClient mLocClient;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ironarmy_work_trajectory;
    }

    @Override
    protected void initView() {
        header = new Header(this, this);
        // The right-hand header button opens the trajectory explanation dialog rather than
        // navigating anywhere.
        header.initNaviBarForRight("工作轨迹", "轨迹说明", new HeaderLayout.onRightClickListener() {
            @Override
            public void onClick() {
                explainDialog();
            }
        });
        // An empty or missing extra leaves empno at its empty default instead of null, so the
        // request parameters never receive null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("empno"))) {
            empno = getIntent().getStringExtra("empno");
        }
        ll_choose_date = (LinearLayout) findViewById(R.id.ll_choose_date);
        tv_date = (TextView) findViewById(R.id.tv_date);
        // The visible date and date_params start from the same format, so the label matches what
        // the first requests query.
        tv_date.setText(CaledarUtils.getStringByFormat(new Date(), "yyyy-MM-dd"));
        date_params = CaledarUtils.getStringByFormat(new Date(), "yyyy-MM-dd");
        iv_ironarmy_head = (ImageView) findViewById(R.id.iv_ironarmy_head);
        tv_text_to_image = (TextView) findViewById(R.id.tv_text_to_image);
        tv_ironarmy_name = (TextView) findViewById(R.id.tv_ironarmy_name);
        tv_ironarmy_type = (TextView) findViewById(R.id.tv_ironarmy_type);
        tv_trajectory_date = (TextView) findViewById(R.id.tv_trajectory_date);
        tv_current_total_distance = (TextView) findViewById(R.id.tv_current_total_distance);
        rv_trajetory_list = (RecyclerView) findViewById(R.id.rv_trajetory_list);
        // The list gives up focus and nested scrolling so it scrolls as part of the outer
        // NestedScrollViewCompat instead of scrolling on its own or pulling focus when it is
        // filled.
        rv_trajetory_list.setFocusable(false);
        rv_trajetory_list.setFocusableInTouchMode(false);
        rv_trajetory_list.clearFocus();
        rv_trajetory_list.setNestedScrollingEnabled(false);
        tv_list_no_data = (TextView) findViewById(R.id.tv_list_no_data);
        sv = (NestedScrollViewCompat) findViewById(R.id.sv);
        // The adapter is bound once to the shared list; later data only changes the list's
        // contents.
        adapter = new IronArmyWorkTrajectoryAdapter(context, list);
        rv_trajetory_list.setAdapter(adapter);
        mapUtil = MapUtil.getInstance();
        mapView = (MapView) findViewById(R.id.mapView);
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // Track loading is gated on ACCESS_FINE_LOCATION; without it a dialog offers the app
        // details settings page, opened with request code 1 so onActivityResult can check the
        // permission again on return.
        if (!CheckPermissionUtil.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, act)) {
            PlainAlertDialog dialog = new PlainAlertDialog(act)
                    .title("请去应用权限里面开启定位权限");
            dialog
                    .actions(null,
                            null,
                            null, new PlainAlertDialog.Action() {
                                @Override
                                public boolean onClick(View view) {
                                    //跳转到应用详情设置页
                                    Uri packageURI = Uri.parse("package:" + context.getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivityForResult(intent, 1);
                                    return true;
                                }
                            });
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);

        } else {
            getIronArmyWorkTrajectory();
        }

    }

    @Override
    protected void setListener() {
        // Tapping the date row opens a year-month-day picker; a selection updates both the label
        // and date_params before the two requests are rerun.
        ll_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TimePickerView pvTime = new TimePickerBuilder(context,
                        new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {//选中事件回调
                                tv_date.setText(CaledarUtils.getStringByFormat(date, "yyyy-MM-dd"));
                                date_params = CaledarUtils.getStringByFormat(date, "yyyy-MM-dd");
                                // Both the map track and the detail list are reloaded, so the map
                                // and list always describe the newly picked day.
                                getIronArmyWorkTrajectory();
                                initData();
                            }
                        })
                        .setType(new boolean[]{true, true, true, false, false, false})//年月日时分秒 的显示与否，不设置则默认全部显示
                        .setCancelText("取消")
                        .setCancelColor(context.getResources().getColor(R.color.six2))
                        .setSubmitText("确定")
                        .setSubmitColor(context.getResources().getColor(R.color.main_blue))
                        .isCenterLabel(false)
                        .build();
                pvTime.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // While a finger is on the map, the scroll view is told not to intercept touches so pans
        // and zooms reach the map; every action other than ACTION_UP keeps that hold, and
        // ACTION_UP releases it.
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    sv.requestDisallowInterceptTouchEvent(false);
                } else {
                    sv.requestDisallowInterceptTouchEvent(true);
                }
            }
        });


    }

    @Override
    protected void initData() {
        // Loads the detail section for date_params and empno; the picker also calls this directly
        // after a new date is chosen.
        showProgressBar();
        new OptData<IronArmyWorkTrajectoryDetailBean>(this)
                .readData(new QueryData<IronArmyWorkTrajectoryDetailBean>() {

                    @Override
                    public String callData() {
                        HttpNetRequest request = new HttpNetRequest(context);
                        Urls.Params params = new Urls.Params();
                        params.add("trackDate", date_params);
                        params.add("empno", empno);
                        return request.request(Urls.url_main + "/armyTrackRecord/qryArmyTrackRecordDetail",
                                Urls.prepareParams(params, context));
                    }

                    @Override
                    public void showData(IronArmyWorkTrajectoryDetailBean result) {
                        hideProgressBar();
                        // A null result shows a generic failure toast and a not-ok result shows
                        // the server message; an ok result with null data changes nothing, so the
                        // previous day's values stay on screen.
                        if (result != null) {
                            if (result.isok()) {
                                if (result.data != null) {
                                    setData(result.data);
                                }
                            } else {
                                ShowUtil.showToast(context, result.getMsg());
                            }
                        } else {
                            ShowUtil.showToast(context, "请求失败");
                        }
                    }
                }, IronArmyWorkTrajectoryDetailBean.class);
    }

    /**
     * Binds a non-null detail payload into the header views, the mileage label and the record
     * list, choosing between image or text avatar and between list or empty view.
     */
    private void setData(IronArmyWorkTrajectoryDetailBean.DataBean data) {
        tv_ironarmy_name.setText(data.uname);
        // With an avatar URL the round Glide image is shown and the text avatar hidden; otherwise
        // the text avatar is built from the name, and it is left untouched when the name is empty
        // as well.
        if (!TextUtils.isEmpty(data.avatar)) {
            iv_ironarmy_head.setVisibility(View.VISIBLE);
            tv_text_to_image.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) tv_text_to_image, View.GONE);
            Glide.with(context)
                    .load(data.avatar)
                    .transform(new GlideCircleTransform(context))
                    .into(iv_ironarmy_head);
        } else {
            iv_ironarmy_head.setVisibility(View.GONE);
            tv_text_to_image.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) tv_text_to_image, View.VISIBLE);
            if (!TextUtils.isEmpty(data.uname)) {
                TextToImageUtils.textToImage(tv_text_to_image, data.uname);
            }
        }
        // Type "1" shows the operations label and "2" the expansion label; any other non-empty
        // value leaves the previous text, and a null or empty type shows "--".
        if (!TextUtils.isEmpty(data.armyFunctionType)) {
            if ("1".equals(data.armyFunctionType)) {
                tv_ironarmy_type.setText("运营铁军");
            } else if ("2".equals(data.armyFunctionType)) {
                tv_ironarmy_type.setText("拓展铁军");
            }
        } else {
            tv_ironarmy_type.setText("--");
        }
        tv_trajectory_date.setText(StringUtils.checkString(data.trackDate));
        // Mileage goes through StringUtils.checkString with "0" as the fallback argument and is
        // wrapped with the label and unit, e.g. mileage "12.5" gives " 当前总路程12.5Km".
        tv_current_total_distance.setText(" 当前总路程" + StringUtils.checkString(data.mileage, "0") + "Km");
        // A null list and an empty list both hide the RecyclerView and show the no-data text; in
        // those cases the old records stay in the list but out of sight.
        if (data.recordDetailList != null) {
            if (!data.recordDetailList.isEmpty()) {
                rv_trajetory_list.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) rv_trajetory_list, View.VISIBLE);
                tv_list_no_data.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) tv_list_no_data, View.GONE);
                list.clear();
                list.addAll(data.recordDetailList);
                adapter.notifyDataSetChanged();
            } else {
                rv_trajetory_list.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) rv_trajetory_list, View.GONE);
                tv_list_no_data.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) tv_list_no_data, View.VISIBLE);
            }
        } else {
            rv_trajetory_list.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) rv_trajetory_list, View.GONE);
            tv_list_no_data.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) tv_list_no_data, View.VISIBLE);
        }
    }

    /**
     * 轨迹说明
     */
    public void explainDialog() {
        // The layout is inflated without a parent, so the LayoutParams given to setContentView set
        // its size: full display width and matching parent height.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_trajectory_explain, null);
        final SetDialog backDialog = new SetDialog(this, R.style.dialog);
        // Touching outside does not close the dialog, so the close icon wired below is the way to
        // dismiss it.
        backDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before its content view is set, so the window exists when the screen
        // width is applied.
        backDialog.show();
        VdsAgent.showDialog((Dialog) backDialog);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        backDialog.setContentView(contentView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                backDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });


    }

    /**
     * Loads the track points for date_params and empno, and hides the same progress bar that
     * initData uses once the response arrives.
     */
    private void getIronArmyWorkTrajectory() {
        showProgressBar();

        new OptData<IronArmyHomePageDrawCoordinateDetailBean>(act)
                .readData(new QueryData<IronArmyHomePageDrawCoordinateDetailBean>() {
                    @Override
                    public String callData() {
                        HttpNetRequest request = new HttpNetRequest(context);
                        Urls.Params params = new Urls.Params();
                        params.add("trackDate", date_params);
                        params.add("empno", empno);
                        return request.request(Urls.url_main + "/armyTrackRecord/qryArmyTrackRecord",
                                Urls.prepareParams(params, context));
                    }

                    @Override
                    public void showData(IronArmyHomePageDrawCoordinateDetailBean result) {
                        hideProgressBar();
                        if (result != null) {
                            if (result.isok()) {
                                // No points means there is no history to draw: the map is cleared
                                // and the device location is requested once, so the map centres on
                                // the user instead of showing the previous day's track.
                                if (result.data == null || result.data.isEmpty()) {
                                    baiduMap.clear();
                                    //定位SDK
                                    if (mLocClient != null) {
                                        mLocClient.stop();
                                    }
                                    mLocClient = new LocationClient(act);
                                    //注册定位回调监听函数
                                    MyLocationListenner listener = new MyLocationListenner();
                                    mLocClient.registerLocationListener(listener);
                                    //配置定位SDK
                                    LocationClientOption option = new LocationClientOption();
                                    option.setCoorType("bd09ll");//设置坐标系类型
                                    option.setScanSpan(0);//定位最多请求一次
                                    option.setIsNeedAddress(true);//开启地址信息
                                    // Requests the device direction along with the fix; the
                                    // listener below reads only latitude and longitude.
                                    option.setNeedDeviceDirect(true);
                                    mLocClient.setLocOption(option);

                                    //启动定位
                                    mLocClient.start();
                                }else {
                                    //绘制历史轨迹
                                    mapUtil.drawHistoryTrack(result.data, true, baiduMap);
                                }
                            } else {
                                ShowUtil.showToast(context, result.getMsg());
                            }
                        } else {
                            ShowUtil.showToast(context, "请求失败");
                        }
                    }
                }, IronArmyHomePageDrawCoordinateDetailBean.class);

    }

    /**
     * Releases location and map resources: the location client is stopped, the location layer
     * disabled, and the MapView destroyed and set to null so late location callbacks hit the
     * mapView null check and return.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocClient != null) {
            mLocClient.stop();
        }
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }

        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the return from the app settings page; the permission is checked
        // again, and while it is still missing the same dialog is shown again with the same
        // request code, so this repeats until it is granted or the user leaves.
        if (requestCode == 1) {
            if (CheckPermissionUtil.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, act)) {
                getIronArmyWorkTrajectory();
            } else {
                PlainAlertDialog dialog = new PlainAlertDialog(act)
                        .title("请去应用权限里面开启定位权限");
                dialog
                        .actions(null,
                                null,
                                null, new PlainAlertDialog.Action() {
                                    @Override
                                    public boolean onClick(View view) {
                                        //跳转到应用详情设置页
                                        Uri packageURI = Uri.parse("package:" + context.getPackageName());
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                        startActivityForResult(intent, 1);
                                        return true;
                                    }
                                });
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
            }
        }
        // The superclass still receives every result, including request codes this activity does
        // not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is marked ended right after it, so the measured
        // span covers the base class's creation work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each remaining lifecycle override only reports the event to the instrumentation agent
        // and then defers to the superclass, keeping default behaviour.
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
        // Start and stop notify the application state monitor before delegating, letting it follow
        // whether this activity is in the foreground.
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
     * Receives the one-shot location fix started when a day has no track, and moves the map to
     * that point using the activity's shared mapUtil and baiduMap.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        @Instrumented
        public void onReceiveLocation(BDLocation locData) {
            VdsAgent.onReceiveLocation(this, locData);
            // map view 销毁后不在处理新接收的位置
            if (isDestroyed() || isFinishing()) {
                return;
            }
            // A null fix or a map already destroyed by onDestroy is ignored, since the update
            // below needs both.
            if (locData == null) {
                return;
            }
            if (mapView == null) {
                return;
            }

            // Coordinates arrive in the bd09ll system requested in the client options, matching
            // what the map uses.
            LatLng latLng = new LatLng(locData.getLatitude(), locData.getLongitude());
            if (mapUtil != null) {
                // The point is passed with the fixed value 100 to update the location marker, then
                // the camera is animated to centre on it.
                mapUtil.updateMapLocation(latLng, 100, baiduMap);
                mapUtil.animateMapStatus(latLng, baiduMap);
            }

        }

        /**
         * Left empty, so POI results have no effect on the screen.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
