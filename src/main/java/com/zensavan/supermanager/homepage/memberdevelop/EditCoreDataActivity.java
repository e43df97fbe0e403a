/*
 * Lets the user edit a store's core record and saves it with an address-distance check. initView
 * and initData fill the form from the HydSetBeanItem passed as "detail_data", and setListener
 * wires the region, street and industry pickers, photo capture and submit. Adding or deleting a
 * photo starts a one-shot location fix into currentLatLng. On submit, a missing fix leads to a
 * confirm dialog; otherwise the typed address is geocoded and its distance to the fix (1000 m
 * threshold) sets remark. uploadPics then compresses and uploads local photos on an io thread and
 * posts submitData to the main thread, which sends the form, many fields copied from data and a
 * completion ratio.
 */
package com.zensavan.supermanager.homepage.memberdevelop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.activity.ImageShowActivity;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.bean.MyAddressAreaDataItem;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CaledarUtils;
import com.zensavan.common.utils.CheckPermissionUtil;
import com.zensavan.common.utils.NormalCallback;
import com.zensavan.common.utils.OSSImageUtil;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.common.utils.PlainAlertDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.utils.wheel.ShowProvinceCityAreaUtil;
import com.zensavan.common.utils.wheel.ShowStreetUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.ImageAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HydSetBeanItem;
import com.zensavan.supermanager.homepage.memberdevelop.bean.MainIndustryBean;
import com.zensavan.supermanager.util.FormatUtils;
import com.zensavan.supermanager.util.ToastUtil;
import com.zensavan.supermanager.util.singleselected.SingleSelectedUtil;
import com.zensavan.supermanager.util.uploadimage.GetPathUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * 门店详情  编辑
 */
@NBSInstrumented
public class EditCoreDataActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Coordinates of the typed store address, set by the geocode listener on each successful
     * result and compared there with currentLatLng.
     */
    LatLng manageLatLng;
    /**
     * Device position from the most recent fix. It is null until the first fix arrives and is
     * never reset, so one fix taken earlier on this screen also counts for later submits. While it
     * is null, submit skips geocoding and asks for confirmation instead.
     */
    LatLng currentLatLng;
    /**
     * Handle on the compression chain started by uploadPics, kept so onDestroy can dispose it.
     * Each upload attempt replaces the handle.
     */
    Disposable disposable;
    /**
     * Set up in initView for single fixes. It is started when a photo slot is tapped for capture
     * or a photo is deleted, and stopped by the listener after a fix and again in onDestroy.
     */
    LocationClient mLocClient;

    /**
     * Receives fixes from mLocClient and stores them in currentLatLng. Because it stops the client
     * after a usable fix, each start() call yields at most one recorded position.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        @Instrumented
        public void onReceiveLocation(BDLocation location) {
            // The analytics hook runs before the early returns, so every delivered callback is
            // reported even when the fix is then ignored.
            VdsAgent.onReceiveLocation(this, location);
            // 页面销毁后不再处理新接收的位置
            if (isDestroyed() || isFinishing())
                return;
            // A null fix leaves currentLatLng as it was and does not stop the client.
            if (location == null) {
                return;
            }

            // This replaces any earlier fix, so the distance check in the geocode listener always
            // compares against the latest position received.
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            Log.i("经纬度", location.getLatitude() + " " + location.getLongitude());
            // Stopping here turns each start() into a single fix. The next photo capture or delete
            // starts the client again.
            mLocClient.stop();
        }
    }

    /**
     * Created along with the activity on the main thread, so runnables posted from the io-thread
     * upload loop run on the UI thread. onDestroy clears its queue so pending toasts or submitData
     * calls do not run after destruction.
     */
    private Handler mHandler = new Handler();
    private EditText et_manager_name, et_detail_address;
    private RelativeLayout rl_manager_tel, rl_select_province_city_area, rl_select_street, rl_main_industry;
    private TextView tv_manager_tel, tv_sync_tel, tv_province_city_area, tv_street, tv_main_industry,
            tv_head_image, tv_inside_image;
    private LinearLayout ll_submit_vip, ll_left_back;
    private CheckBox cb_have_store, cb_not_store;
    private LinearLayout ll_head_inside_image;
    private RecyclerView rv_head_image, rv_inside_image;
    private ImageAdapter headImageAdapter, insideImageAdapter;
    /**
     * Shared with headImageAdapter. Entries are either http(s) URLs loaded from data or local
     * paths of new camera shots, and uploadPics tells them apart by the URL prefix.
     */
    private ArrayList<String> headImageUrl = new ArrayList<>();   //门头照片
    /**
     * Rebuilt by each uploadPics call. It holds the remote head URLs first, then URLs of newly
     * uploaded head files, and submitData joins it with ';'.
     */
    private List<String> headImgUrlList;
    private ArrayList<String> insideImageUrl = new ArrayList<>();  //店内照片
    /**
     * Rebuilt by each uploadPics call the same way as headImgUrlList, for the inside photos.
     */
    private List<String> insideImgUrlList;
    /**
     * Filled from data in initData or by the sync button. Submit is rejected while it is empty,
     * and submitData sends it as actualOperatorTel.
     */
    private String actualOperatorTel = "";
    /**
     * The region codes and names start as "" and are overwritten from data in initData, so they
     * may become null there, and later by the region picker. cityName also scopes the geocode
     * request, and areaCode feeds the street picker.
     */
    private String provinceCode = "";
    private String proviceName = "";
    private String cityCode = "";
    private String cityName = "";
    private String areaCode = "";
    private String areaName = "";
    /**
     * Cleared whenever the region picker returns, because a street belongs to one area.
     */
    private String streetCode = "";
    private String mainIndustryId = "";// 主营行业编码
    /**
     * The record passed in as the detail_data extra. It seeds the form and supplies the many wa_
     * fields that submitData copies unchanged. When it is null the form starts empty and
     * submitData sends an empty parameter set.
     */
    private HydSetBeanItem data;
    /**
     * Counts files processed by the upload loop and is reset to 0 before each run. Only when it
     * reaches lastImage after a successful upload does the loop post submitData.
     */
    private int imgOrder = 0;//图片顺序
    /**
     * Recomputed on each submitData call as the number of counted fields that are non-empty. It is
     * then divided by a fixed total to form datapercentage.
     */
    private int percentage = 0;//完成度
    /**
     * Number of local files queued in the current upload run, the target imgOrder must reach.
     */
    private int lastImage;
    /**
     * remark is overwritten by the no-location path, the over-1 km path and the in-range path.
     * Otherwise it keeps this in-range text, or the text left by an earlier attempt in the same screen.
     */
    private String remark = "用户补录信息所在区域在经营地址范围内！";
    /**
     * Created in initView, given its listener in setListener and destroyed in onDestroy. It turns
     * the typed address into coordinates for the distance check.
     */
    private GeoCoder geoCoder;// 地址解析

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_core_data;
    }

    @Override
    protected void initView() {
        // Read first so initData can use it. It is null when the extra is absent, and every later
        // use checks for that.
        data = (HydSetBeanItem) getIntent().getSerializableExtra("detail_data");

        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        ll_submit_vip = (LinearLayout) findViewById(R.id.ll_submit_vip);
        et_manager_name = (EditText) findViewById(R.id.et_manager_name);
        rl_manager_tel = (RelativeLayout) findViewById(R.id.rl_manager_tel);
        tv_manager_tel = (TextView) findViewById(R.id.tv_manager_tel);
        tv_sync_tel = (TextView) findViewById(R.id.tv_sync_tel);

        tv_province_city_area = (TextView) findViewById(R.id.tv_province_city_area);
        rl_select_province_city_area = (RelativeLayout) findViewById(R.id.rl_select_province_city_area);
        tv_street = (TextView) findViewById(R.id.tv_street);
        rl_select_street = (RelativeLayout) findViewById(R.id.rl_select_street);
        et_detail_address = (EditText) findViewById(R.id.et_detail_address);

        tv_main_industry = (TextView) findViewById(R.id.tv_main_industry);
        rl_main_industry = (RelativeLayout) findViewById(R.id.rl_main_industry);

        cb_have_store = (CheckBox) findViewById(R.id.cb_have_store);
        cb_not_store = (CheckBox) findViewById(R.id.cb_not_store);
        ll_head_inside_image = (LinearLayout) findViewById(R.id.ll_head_inside_image);

        tv_head_image = (TextView) findViewById(R.id.tv_head_image);
        rv_head_image = (RecyclerView) findViewById(R.id.rv_head_image);
        // Nested scrolling is disabled so gestures over the grid scroll the outer page rather than
        // the grid.
        rv_head_image.setHasFixedSize(true);
        rv_head_image.setNestedScrollingEnabled(false);
        rv_head_image.setItemAnimator(new DefaultItemAnimator());
        // Three photos per row.
        rv_head_image.setLayoutManager(new GridLayoutManager(context, 3));
        // The 2 passed to limit matches the "/2" that every head-photo label in this class shows.
        headImageAdapter = new ImageAdapter(context, headImageUrl, 1).limit(2);
        rv_head_image.setAdapter(headImageAdapter);

        tv_inside_image = (TextView) findViewById(R.id.tv_inside_image);
        rv_inside_image = (RecyclerView) findViewById(R.id.rv_inside_image);
        rv_inside_image.setHasFixedSize(true);
        rv_inside_image.setNestedScrollingEnabled(false);
        rv_inside_image.setItemAnimator(new DefaultItemAnimator());
        rv_inside_image.setLayoutManager(new GridLayoutManager(context, 3));
        // The 4 passed to limit matches the "/4" in every inside-photo label.
        insideImageAdapter = new ImageAdapter(context, insideImageUrl, 1).limit(4);
        rv_inside_image.setAdapter(insideImageAdapter);

        // The listener is registered before any start() call, so the first fix is not missed.
        mLocClient = new LocationClient(this);
        // 定位初始化
        MyLocationListenner myListener = new MyLocationListenner();
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // bd09ll asks for Baidu latitude/longitude coordinates; only latitude and longitude are
        // read from each fix.
        option.setCoorType("bd09ll");
        option.setScanSpan(0);  //0 表示单次定位
        // Address and direction are requested as well, but the listener reads only latitude and
        // longitude.
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);

        mLocClient.setLocOption(option);

        // 初始化地址解析对象
        geoCoder = GeoCoder.newInstance();
    }

    @Override
    protected void initData() {
        // Without data, every view keeps its layout default and the string fields keep their ""
        // initial values.
        if (data != null) {
            et_manager_name.setText(StringUtils.checkString(data.actualOperator));

            // A known operator phone hides the phone row and its divider, so the sync button is
            // reachable only when the phone is missing.
            if (!TextUtils.isEmpty(data.actualOperatorTel)) {
                actualOperatorTel = data.actualOperatorTel;
                rl_manager_tel.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) rl_manager_tel, View.GONE);
                View view = findViewById(R.id.view_manager_tel);
                view.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view, View.GONE);
            } else {
                rl_manager_tel.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) rl_manager_tel, View.VISIBLE);
                View view = findViewById(R.id.view_manager_tel);
                view.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(view, View.VISIBLE);
            }
            // The names are shown joined with no separator, while the codes are copied as-is. A
            // missing code stays null rather than the "" default, and submitData sends it that
            // way.
            tv_province_city_area.setText(StringUtils.checkString(data.storeProvinceName) +
                    StringUtils.checkString(data.storeCityName) + StringUtils.checkString(data.storeAreaName));
            provinceCode = data.storeProvinceCode;
            proviceName = data.storeProvinceName;
            cityCode = data.storeCityCode;
            cityName = data.storeCityName;
            areaCode = data.storeAreaCode;
            areaName = data.storeAreaName;

            tv_street.setText(StringUtils.checkString(data.storeStreet));
            streetCode = data.storeStreetCode;

            et_detail_address.setText(StringUtils.checkString(data.storeDetailAddress));

            // The id is only overwritten when non-empty, so a missing value keeps the "" default
            // and is not counted by submitData.
            if (!TextUtils.isEmpty(data.mainIndustry)) {
                mainIndustryId = data.mainIndustry;
            }
            tv_main_industry.setText(StringUtils.checkString(data.mainIndustryName));
            //是否更新门店照片
            if (!TextUtils.isEmpty(data.storeFlag)) {
                if ("0".equals(data.storeFlag)) {
                    cb_not_store.setChecked(true);
                    cb_have_store.setChecked(false);

                    ll_head_inside_image.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) ll_head_inside_image, View.GONE);
                } else if ("1".equals(data.storeFlag)) {
                    cb_not_store.setChecked(false);
                    cb_have_store.setChecked(true);
                    ll_head_inside_image.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) ll_head_inside_image, View.VISIBLE);
                }
            }

            //门头照片
            if (!TextUtils.isEmpty(data.storeHeadImgurl)) {
                // Clearing first keeps a repeated initData call from duplicating entries.
                headImageUrl.clear();
                rv_head_image.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) rv_head_image, View.VISIBLE);
                // Example: "a.jpg;b.jpg" gives two entries and the label "(2/2)". An empty string
                // never reaches here because of the isEmpty check.
                String[] headImages = data.storeHeadImgurl.split(";");
                tv_head_image.setText("门头照片(" + headImages.length + "/2)");
                for (int i = 0; i < headImages.length; i++) {
                    headImageUrl.add(headImages[i]);
                }
                headImageAdapter.notifyDataSetChanged();
            }
            //店内照片
            if (!TextUtils.isEmpty(data.storeImgurl)) {
                insideImageUrl.clear();
                rv_inside_image.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) rv_inside_image, View.VISIBLE);
                // Same ';' split as the head photos, shown against the limit of 4.
                String[] insideImages = data.storeImgurl.split(";");
                tv_inside_image.setText("店内照片(" + insideImages.length + "/4)");
                for (int i = 0; i < insideImages.length; i++) {
                    insideImageUrl.add(insideImages[i]);
                }
                insideImageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void setListener() {
        // Must be attached before submit can call geocode, otherwise the result would have no
        // receiver.
        geoCoder.setOnGetGeoCodeResultListener(listener);
        // The back arrow goes through the same exit confirmation as the back key.
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                exitEdit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ll_submit_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Checks run in the order of the form. The first failure shows a prompt and ends
                // the click, calling onClickEventExit before each return so the instrumentation
                // enter and exit stay paired.
                if (TextUtils.isEmpty(et_manager_name.getText().toString())) {
                    ShowUtil.showToast(context, "请输入经营者姓名");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (TextUtils.isEmpty(actualOperatorTel)) {
                    ShowUtil.showToast(context, "请同步法人手机号码");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The region, street and industry checks read the displayed text, not the stored
                // codes.
                if (TextUtils.isEmpty(tv_province_city_area.getText().toString())) {
                    ShowUtil.showToast(context, "请选择省市区");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (TextUtils.isEmpty(tv_street.getText().toString())) {
                    ShowUtil.showToast(context, "请选择所在街道");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (TextUtils.isEmpty(et_detail_address.getText().toString())) {
                    ShowUtil.showToast(context, "请输入详细地址");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (TextUtils.isEmpty(tv_main_industry.getText().toString())) {
                    ShowUtil.showToast(context, "请选择主营行业");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // One branch must be chosen; the two click handlers below keep at most one
                // checked.
                if (!cb_have_store.isChecked() && !cb_not_store.isChecked()) {
                    ShowUtil.showToast(context, "请选择是否更新门店照片");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Photos are required only on the store branch. The no-store branch skips these
                // checks, and submitData then sends empty image fields.
                if (cb_have_store.isChecked()) {
                    if (headImageUrl.isEmpty()) {
                        ShowUtil.showToast(context, "请上传门头照片");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (insideImageUrl.isEmpty()) {
                        ShowUtil.showToast(context, "请上传店内照片");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                }
                // No fix yet, so the distance cannot be checked. remark records that, and
                // uploading waits for the user's confirmation.
                if (currentLatLng == null) {
                    remark = "门头照片和门店照片没有更新";
                    PlainAlertDialog dialog = new PlainAlertDialog(act).title("提示").message("门头照片和门店照片没有更新，是否确认上传？").actions(null, null, "确认上传",
                            new PlainAlertDialog.Action() {
                                @Override
                                public boolean onClick(View view) {
                                    uploadPics();
                                    return true;
                                }
                            });
                    dialog.show();
                    VdsAgent.showDialog((Dialog) dialog);
                } else {
                    // The address is province, city and area text plus street plus detail, scoped
                    // to cityName. The result arrives asynchronously in the geocode listener,
                    // which continues the submit flow.
                    geoCoder.geocode(new GeoCodeOption()
                            .city(cityName)
                            .address(tv_province_city_area.getText().toString() + tv_street.getText().toString()
                                    + et_detail_address.getText().toString()));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tv_sync_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Copies wl_conphone into both the value the submit check reads and the visible
                // phone row.
                if (data != null) {
                    actualOperatorTel = data.wl_conphone;
                    tv_manager_tel.setText(StringUtils.checkString(data.wl_conphone));
                    ToastUtil.showsmal(context, "手机号码同步成功");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        rl_select_province_city_area.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The picker returns three items typed as Object, which are cast to
                // MyAddressAreaDataItem.
                ShowProvinceCityAreaUtil.showProvinceCityArea(act, new ShowProvinceCityAreaUtil.ProvinceCityAreaCallBack() {
                    @Override
                    public void callBack(Object provinceObj, Object cityObj, Object areaObj) {
                        MyAddressAreaDataItem provinceItem = (MyAddressAreaDataItem) provinceObj;
                        MyAddressAreaDataItem cityItem = (MyAddressAreaDataItem) cityObj;
                        MyAddressAreaDataItem areatItem = (MyAddressAreaDataItem) areaObj;
                        // If any item is null, the earlier region is kept. The street is still
                        // cleared below.
                        if (provinceItem != null && cityItem != null && areatItem != null) {
                            provinceCode = String.valueOf(provinceItem.code);
                            proviceName = provinceItem.name;
                            cityCode = String.valueOf(cityItem.code);
                            cityName = cityItem.name;
                            areaCode = String.valueOf(areatItem.code);
                            areaName = areatItem.name;

                            tv_province_city_area.setText(provinceItem.name + cityItem.name + areatItem.name);
                        }
                        // Clearing both the code and the text forces a new street choice, since
                        // the street check reads the text.
                        streetCode = "";
                        tv_street.setText("");
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        rl_select_street.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The street picker needs the area code parsed as an int and receives the current
                // street text as well. Without an area, only a prompt is shown.
                if (!TextUtils.isEmpty(areaCode)) {
                    ShowStreetUtil.showStreet(act, tv_street.getText().toString(), Integer.parseInt(areaCode), new NormalCallback<MyAddressAreaDataItem>() {
                        @Override
                        public void callback(MyAddressAreaDataItem obj) {
                            tv_street.setText(obj.name);
                            streetCode = String.valueOf(obj.code);
                        }
                    });
                } else {
                    ShowUtil.showToast(context, "请选择所在省市区");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        rl_main_industry.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                requestMainIndustry();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // A null item opens the camera to add a head photo; any other item opens the full-screen
        // preview at that position.
        headImageAdapter.setOnItemClickListenerPlain(new OnItemClickListener<String>() {
            @Override
            public void onClick(View itemView, int position, String data) {
                if (data == null) {
                    // Both camera and storage permissions are needed, because the photo is written
                    // to a file on external storage.
                    if (CheckPermissionUtil.checkPermission("android.permission.CAMERA", context) &&
                            CheckPermissionUtil.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", context)) {
                        // 拍照时获取当前位置
                        mLocClient.start();
                        //创建图片地址uri用于保存拍照后的照片，图片以时间命名
                        String fileName = Environment.getExternalStorageDirectory() + "/images/" + System.currentTimeMillis() + ".jpg";
                        File file = new File(fileName);
                        // The directory is a single "images" level under the external storage
                        // root, so one mkdir is enough.
                        if (!file.getParentFile().exists()) file.getParentFile().mkdir();
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                            uri = Uri.fromFile(file);
                        } else {
                            //这里重点关注，适配Android N 版本
                            Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // 判断是否有相机
                            if (intentPhoto.resolveActivity(act.getPackageManager()) != null) {
                                //Android  7 拍照适配
                                uri = FileProvider.getUriForFile(act, "com.zensavan.supermanager.fileprovider", file);
                                List<ResolveInfo> resInfoList = act.getPackageManager()
                                        .queryIntentActivities(intentPhoto, PackageManager.MATCH_DEFAULT_ONLY);
                                // Each app that can handle the capture intent gets write
                                // permission, so whichever one the user picks can write the output
                                // file.
                                for (ResolveInfo resolveInfo : resInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    act.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                }
                            }
                        }
                        // A new intent is built here, separate from intentPhoto, and is launched
                        // in both version branches.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);   //启动相机程序
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        // The 1 must equal REQUEST_TAKE_PHOTO, which onActivityResult uses to
                        // route the result into the head list.
                        act.startActivityForResult(intent, 1); //调用相机
                    } else {
                        // Without permission, a dialog offers to open this app's details page in
                        // system settings; cancel only dismisses it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("请去应用权限里面开启拍照权限和存储权限")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                        // "package:" plus the package name is the URI form that
                                        // the app-details settings screen expects.
                                        Uri packageURI = Uri.parse("package:" + context.getPackageName());
                                        Intent intentPermission = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                        act.startActivity(intentPermission);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                    }
                                });
                        AlertDialog dialog = builder.show();
                        VdsAgent.showAlertDialogBuilder(builder, dialog);
                    }
                } else {
                    // The preview receives the whole head list and the tapped index.
                    Intent intent = new Intent(context, ImageShowActivity.class);
                    intent.putStringArrayListExtra("ImageArrayList", headImageUrl);
                    intent.putExtra("ImagePositionForImageShow", position);
                    startActivity(intent);
                }
            }
        });

        // Deleting a photo also restarts location, so currentLatLng is refreshed after the photo
        // set changes.
        headImageAdapter.setOnItemDeleteListenerPlain(new OnItemClickListener<String>() {
            @Override
            public void onClick(View itemView, int position, String data) {
                mLocClient.start();
                // Removal is by value, so if two entries are equal the first one is removed, which
                // may not be the tapped position.
                headImageUrl.remove(data);
                tv_head_image.setText("门头照片(" + headImageUrl.size() + "/2)");
                headImageAdapter.notifyDataSetChanged();
            }
        });

        // Same capture and preview flow as the head grid, but for inside photos with request code
        // 2.
        insideImageAdapter.setOnItemClickListenerPlain(new OnItemClickListener<String>() {
            @Override
            public void onClick(View itemView, int position, String data) {
                if (data == null) {
                    if (CheckPermissionUtil.checkPermission("android.permission.CAMERA", context) &&
                            CheckPermissionUtil.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", context)) {
                        // 拍照时获取当前位置
                        mLocClient.start();
                        //创建图片地址uri用于保存拍照后的照片，图片以时间命名
                        String fileName = Environment.getExternalStorageDirectory() + "/images/" + System.currentTimeMillis() + ".jpg";
                        File file = new File(fileName);
                        if (!file.getParentFile().exists()) file.getParentFile().mkdir();
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                            uri = Uri.fromFile(file);
                        } else {
                            //这里重点关注，适配Android N 版本
                            Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // 判断是否有相机
                            if (intentPhoto.resolveActivity(act.getPackageManager()) != null) {
                                //Android  7 拍照适配
                                uri = FileProvider.getUriForFile(act, "com.zensavan.supermanager.fileprovider", file);
                                List<ResolveInfo> resInfoList = act.getPackageManager()
                                        .queryIntentActivities(intentPhoto, PackageManager.MATCH_DEFAULT_ONLY);
                                for (ResolveInfo resolveInfo : resInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    act.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                }
                            }
                        }
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);   //启动相机程序
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        // The 2 must equal REQUEST_STORE so onActivityResult adds the photo to the
                        // inside list.
                        act.startActivityForResult(intent, 2); //调用相机
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("请去应用权限里面开启拍照权限和存储权限")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                        Uri packageURI = Uri.parse("package:" + context.getPackageName());
                                        Intent intentPermission = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                        act.startActivity(intentPermission);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                    }
                                });
                        AlertDialog dialog = builder.show();
                        VdsAgent.showAlertDialogBuilder(builder, dialog);
                    }
                } else {
                    Intent intent = new Intent(context, ImageShowActivity.class);
                    intent.putStringArrayListExtra("ImageArrayList", insideImageUrl);
                    intent.putExtra("ImagePositionForImageShow", position);
                    startActivity(intent);
                }
            }
        });

        insideImageAdapter.setOnItemDeleteListenerPlain(new OnItemClickListener<String>() {
            @Override
            public void onClick(View itemView, int position, String data) {
                mLocClient.start();
                // Same by-value removal as the head grid, followed by a label refresh against the
                // limit of 4.
                insideImageUrl.remove(data);
                tv_inside_image.setText("店内照片(" + insideImageUrl.size() + "/4)");
                insideImageAdapter.notifyDataSetChanged();
            }
        });

        // The two boxes act as a pair: checking one unchecks the other and shows or hides the
        // photo section.
        cb_have_store.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Forcing true undoes the toggle the click just made, so tapping the
                // already-checked box keeps it checked.
                cb_have_store.setChecked(true);
                cb_not_store.setChecked(false);
                ll_head_inside_image.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) ll_head_inside_image, View.VISIBLE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        cb_not_store.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Only the section is hidden and the photo lists are kept. On this branch,
                // submitData sends empty image fields anyway.
                cb_have_store.setChecked(false);
                cb_not_store.setChecked(true);
                ll_head_inside_image.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) ll_head_inside_image, View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 上传门头照片和店内照片
     */
    private void uploadPics() {
        // Submit stays disabled until a failure path re-enables it or a successful save finishes
        // the activity. This prevents a second upload run while one is in progress.
        ll_submit_vip.setClickable(false);
        showProgressBar();
        //门头照片使用分号隔开，所以在上传完图片后需要拼接
        List<File> files = new ArrayList<>();
        // A list parallel to files: entry i says whether files[i] came from the head list (0) or
        // the inside list (1).
        final List<Integer> tags = new ArrayList<>();
        headImgUrlList = new ArrayList<>();
        insideImgUrlList = new ArrayList<>();
        // Remote URLs go straight to the output lists. Anything else is treated as a local path
        // and queued for upload.
        for (int i = 0; i < headImageUrl.size(); i++) {
            if (headImageUrl.get(i).startsWith("http://") || headImageUrl.get(i).startsWith("https://")) {
                headImgUrlList.add(headImageUrl.get(i));
            } else {
                files.add(new File(headImageUrl.get(i)));
                tags.add(0);//0为门头照片
            }
        }

        for (int i = 0; i < insideImageUrl.size(); i++) {
            if (insideImageUrl.get(i).startsWith("http://") || insideImageUrl.get(i).startsWith("https://")) {
                insideImgUrlList.add(insideImageUrl.get(i));
            } else {
                files.add(new File(insideImageUrl.get(i)));
                tags.add(1);//1为店内照片
            }
        }
        // With nothing local to upload, submitData runs immediately on the current thread. The
        // progress bar shown above is hidden in its showData.
        if (files.isEmpty()) {
            submitData();
        } else {
            imgOrder = 0;
            lastImage = files.size();
            disposable = Observable.fromIterable(files)
                    .subscribeOn(Schedulers.io())
                    .map(new Function<File, File>() {
                        @Override
                        public File apply(File file) throws Exception {
                            // 同步方法直接返回压缩后的文件
                            return Luban.with(getContext()).get(file.getAbsolutePath());
                        }
                    }).doOnNext(new Consumer<File>() {
                        @Override
                        public void accept(File file) throws Exception {
                            //压缩进行时
                        }
                    }).observeOn(Schedulers.io())
                    .toList()
                    .subscribe(new Consumer<List<File>>() {
                        @Override
                        public void accept(final List<File> list) throws Exception {
                            //压缩完成后调用，回调参数是 List<File>
                            for (int i = 0; i < list.size(); i++) {
                                // Incremented before the upload, so on the last file imgOrder
                                // equals lastImage only if all earlier files succeeded, because
                                // any failure returns out of the loop first.
                                imgOrder++;
                                //上传服务器的子目录
                                final String newPath = OSSImageUtil.GetNewFileName() + ".jpg";
                                // The compressed file's bytes are sent under newPath in the fixed
                                // bucket.
                                PutObjectRequest request = new PutObjectRequest("zeustest", newPath, OSSImageUtil.File2byte(list.get(i)));

                                try {
                                    OSSImageUtil util = new OSSImageUtil(getContext());
                                    final PutObjectResult putObjectResult = util.initMiddleOssIntance().putObject(request);
                                    // An empty ETag is treated as a failed upload. The remaining
                                    // files are then skipped and nothing is saved.
                                    if (!TextUtils.isEmpty(putObjectResult.getETag())) {
                                        //图片上传成功后会得到网络URL。
                                        if (tags.get(i) == 0) {
                                            // The public URL is the fixed prefix plus newPath,
                                            // appended after any remote URLs already kept for that
                                            // list.
                                            headImgUrlList.add("http://static.example/" + newPath);
                                        } else if (tags.get(i) == 1) {
                                            insideImgUrlList.add("http://static.example/" + newPath);
                                        }
                                    } else {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideProgressBar();
                                                ll_submit_vip.setClickable(true);
                                                ShowUtil.showToast(getContext(), "图片上传失败");
                                            }
                                        });
                                        return;
                                    }
                                    // Only the successful last file posts submitData, moving the
                                    // save onto the main thread.
                                    if (imgOrder == lastImage) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                submitData();
                                            }
                                        });
                                    }
                                } catch (ClientException e) {
                                    // A client-side error (for example, no network) ends the loop
                                    // the same way as an empty ETag: progress hidden, submit
                                    // re-enabled and nothing saved.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideProgressBar();
                                            ll_submit_vip.setClickable(true);
                                            ShowUtil.showToast(getContext(), "图片上传失败");
                                        }
                                    });
                                    return;
                                } catch (ServiceException e) {
                                    // A server-side error ends the loop in the same way.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideProgressBar();
                                            ll_submit_vip.setClickable(true);
                                            ShowUtil.showToast(getContext(), "图片上传失败");
                                        }
                                    });
                                    return;
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // A compression failure re-enables submit, hides progress and shows the
                        // upload failure toast.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // 出现异常时
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Posted through mHandler because this error consumer runs off
                                    // the main thread.
                                    ll_submit_vip.setClickable(true);
                                    hideProgressBar();
                                    ShowUtil.showToast(getContext(), "图片上传失败");
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Fetches the industry list from the server on each tap and shows a single-choice picker. The
     * chosen name and its code are then stored locally.
     */
    private void requestMainIndustry() {
        showProgressBar();
        new OptData<MainIndustryBean>(this).readData(new QueryData<MainIndustryBean>() {
            @Override
            public String callData() {

                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params urlParams = new Urls.Params();
                String url = Urls.url_main + "/organizationMaintain/queryOrgMainIndustry";
                return request.request(url, Urls.prepareParams(urlParams, context));
            }

            @Override
            public void showData(final MainIndustryBean t) {
                // The progress bar is hidden first, so every outcome below leaves the screen
                // usable.
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        // An empty or missing list shows neither the picker nor a message.
                        if (t.data != null && !t.data.isEmpty()) {
                            List<String> items = new ArrayList<>();
                            for (int i = 0; i < t.data.size(); i++) {
                                items.add(t.data.get(i).name);
                            }
                            // The current industry text is passed to the picker together with the
                            // list of names.
                            SingleSelectedUtil.showSuspend(act, "主营行业", tv_main_industry.getText().toString(), items,
                                    new OnItemClickListener<String>() {
                                        @Override
                                        public void onClick(View itemView, int position, String data) {

                                            tv_main_industry.setText(data);
                                            // The chosen name is mapped back to its code by name
                                            // equality. The loop does not break, so if two entries
                                            // share a name, the later code wins.
                                            for (int i = 0; i < t.data.size(); i++) {
                                                if (data.equals(t.data.get(i).name)) {
                                                    mainIndustryId = t.data.get(i).code;
                                                }
                                            }
                                        }
                                    });
                        }
                    } else {
                        // A failed request shows the server's message.
                        ShowUtil.showToast(context, t.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求主营行业失败");
                }
            }
        }, MainIndustryBean.class);
    }

    /**
     * Continues the submit flow once the typed address is geocoded. Every path below ends in
     * uploadPics, directly or through a confirm dialog.
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // 页面销毁回调后不在处理回调信息
            if (isDestroyed() || isFinishing())
                return;
            // Without coordinates for the address, the upload goes ahead and remark keeps whatever
            // text it already holds.
            if (result == null || result.getLocation() == null) {
                uploadPics();
                return;
            }
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                uploadPics();
            } else {
                //获取经营地址坐标点
                manageLatLng = new LatLng(result.getLocation().latitude, result.getLocation().longitude);
                //判断距离
                if (currentLatLng != null && manageLatLng != null) {
                    // DistanceUtil returns meters. The sign check makes sure only the size is
                    // compared against the threshold.
                    double distance = DistanceUtil.getDistance(currentLatLng, manageLatLng);
                    if (distance < 0) {
                        distance = -distance;
                    }
                    // Example: 1500 m takes this branch and waits for confirmation; 999.9 m takes
                    // the in-range branch and uploads at once.
                    if (distance >= 1000) {
                        // The distance is formatted with the project's price formatter before
                        // being placed in remark.
                        String distanceStr = FormatUtils.formatPrice(String.valueOf(distance));
                        remark = "用户补录信息所在区域距离经营地址" + distanceStr + "米！";
                        PlainAlertDialog dialog = new PlainAlertDialog(act).title("提示").message("当前GPS拍照地址与经营地址相差超过1km，是否确认上传？").actions(null, null, "确认上传",
                                new PlainAlertDialog.Action() {
                                    @Override
                                    public boolean onClick(View view) {
                                        uploadPics();
                                        return true;
                                    }
                                });
                        dialog.show();
                        VdsAgent.showDialog((Dialog) dialog);
                    } else {    // 提交
                        // Resetting remark here overrides text left by an earlier out-of-range or
                        // no-location attempt on this screen.
                        remark = "用户补录信息所在区域在经营地址范围内！";
                        uploadPics();
                    }
                } else {
                    uploadPics();
                }
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        }
    };
    /**
     * Shared by both capture flows. onActivityResult reads whatever the most recent launch
     * assigned, whichever grid started it.
     */
    public Uri uri;
    /**
     * The 2 matches the literal passed by the inside-photo capture, and the 1 matches the
     * head-photo capture.
     */
    private int REQUEST_STORE = 2;
    private int REQUEST_TAKE_PHOTO = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture adds nothing to either list.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO) {
            // Before N, the file URI goes through getRealPathFromURI. From N on, the FileProvider
            // URI goes through getFPUriToPath. Either way, a local path is added, so uploadPics
            // treats it as a file to upload.
            if (uri != null) {
                //android 7.0系统解决拍照的问题
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                    String path = GetPathUtil.getRealPathFromURI(context, uri);
                    headImageUrl.add(path);
                    tv_head_image.setText("门头照片(" + headImageUrl.size() + "/2)");
                    headImageAdapter.notifyDataSetChanged();
                } else {
                    String newpath = GetPathUtil.getFPUriToPath(context, uri);
                    headImageUrl.add(newpath);
                    tv_head_image.setText("门头照片(" + headImageUrl.size() + "/2)");
                    headImageAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == REQUEST_STORE) {
            // Same path resolution as the head branch, but the result goes to the inside list and
            // its label.
            if (uri != null) {
                //android 7.0系统解决拍照的问题
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                    String path = GetPathUtil.getRealPathFromURI(context, uri);
                    insideImageUrl.add(path);
                    tv_inside_image.setText("店内照片(" + insideImageUrl.size() + "/4)");
                    insideImageAdapter.notifyDataSetChanged();
                } else {
                    String newpath = GetPathUtil.getFPUriToPath(context, uri);
                    insideImageUrl.add(newpath);
                    tv_inside_image.setText("店内照片(" + insideImageUrl.size() + "/4)");
                    insideImageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        exitEdit();
    }

    /**
     * Asks for confirmation before leaving. Finishing from here sets no result, so the caller gets
     * the default cancelled result and unsaved edits are dropped.
     */
    private void exitEdit() {
        PlainAlertDialog dialog = new PlainAlertDialog(act).title("退出编辑？").actions(null, null, "退出",
                new PlainAlertDialog.Action() {
                    @Override
                    public boolean onClick(View view) {
                        finish();
                        return true;
                    }
                });
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    /**
     * Builds the save request from the form, the uploaded image URLs, data's wa_ fields, remark
     * and a completion ratio, then posts it. It is called from uploadPics, either directly when
     * there are no local files or through mHandler after the last upload.
     */
    public void submitData() {
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {

                // The request is built inside callData, so the parameters reflect the form and the
                // URL lists at the moment the request runs.
                HttpNetRequest request = new HttpNetRequest(EditCoreDataActivity.this.context);
                Urls.Params urlParams = new Urls.Params();
                // With null data, no parameters are added and only the prepared base parameters
                // are sent.
                if (data != null) {
                    //每次提交重新统计完成度
                    percentage = 0;
                    // wl_code is sent only when present; the other keys below are sent every time,
                    // with "" as the fallback.
                    if (data.wl_code != null) {
                        urlParams.add("wl_code", data.wl_code);
                    }
                    // The non-empty province text counts once, and the value is the full address:
                    // region text plus street plus detail.
                    if (!TextUtils.isEmpty(tv_province_city_area.getText().toString())) {
                        percentage++;
                        urlParams.add("storeAddress", tv_province_city_area.getText().toString() + tv_street.getText().toString()
                                + et_detail_address.getText().toString());
                    } else {
                        urlParams.add("storeAddress", "");
                    }
                    // Codes and names are sent as stored and are not counted toward percentage.
                    urlParams.add("storeProvinceCode", provinceCode);
                    urlParams.add("storeProvinceName", proviceName);
                    urlParams.add("storeCityCode", cityCode);
                    urlParams.add("storeCityName", cityName);
                    urlParams.add("storeAreaCode", areaCode);
                    urlParams.add("storeAreaName", areaName);
                    urlParams.add("storeStreetCode", streetCode);
                    if (!TextUtils.isEmpty(tv_street.getText().toString())) {
                        percentage++;
                        urlParams.add("storeStreet", tv_street.getText().toString());
                    } else {
                        urlParams.add("storeStreet", "");
                    }
                    if (!TextUtils.isEmpty(et_detail_address.getText().toString())) {
                        percentage++;
                        urlParams.add("storeDetailAddress", et_detail_address.getText().toString());
                    } else {
                        urlParams.add("storeDetailAddress", "");
                    }
                    if (!TextUtils.isEmpty(et_manager_name.getText().toString())) {
                        percentage++;
                        urlParams.add("actualOperator", et_manager_name.getText().toString());
                    } else {
                        urlParams.add("actualOperator", "");
                    }
                    if (!TextUtils.isEmpty(actualOperatorTel)) {
                        percentage++;
                        urlParams.add("actualOperatorTel", actualOperatorTel);
                    } else {
                        urlParams.add("actualOperatorTel", "");
                    }
                    if (!TextUtils.isEmpty(mainIndustryId)) {
                        percentage++;
                        urlParams.add("mainIndustry", mainIndustryId);
                    } else {
                        urlParams.add("mainIndustry", "");
                    }
                    // The store branch counts the flag plus one for each non-empty URL list, up to
                    // three.
                    if (cb_have_store.isChecked()) {
                        percentage++;
                        urlParams.add("storeFlag", "1");
                        // The URLs are joined with ';', the same separator initData splits on when
                        // loading.
                        String insideS = StringUtils.joinToString(insideImgUrlList, null, ";");
                        if (!TextUtils.isEmpty(insideS)) {
                            percentage++;
                            urlParams.add("storeImgurl", insideS);
                        } else {
                            urlParams.add("storeImgurl", "");
                        }
                        String headS = StringUtils.joinToString(headImgUrlList, null, ";");
                        if (!TextUtils.isEmpty(headS)) {
                            percentage++;
                            urlParams.add("storeHeadImgurl", headS);
                        } else {
                            urlParams.add("storeHeadImgurl", "");
                        }
                    }
                    // The no-store branch counts only the flag and clears both image fields on the
                    // server.
                    if (cb_not_store.isChecked()) {
                        percentage++;
                        urlParams.add("storeFlag", "0");
                        urlParams.add("storeImgurl", "");
                        urlParams.add("storeHeadImgurl", "");
                    }
                    // The current time, formatted "yyyy-MM-dd HH:mm:ss".
                    urlParams.add("storePhotoDate", CaledarUtils.getDateCharacterString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

                    // From here on, data's wa_ fields are copied unchanged. There are 45 counted
                    // ones, each adding one to percentage when non-empty.
                    if (!TextUtils.isEmpty(data.wa_stsizenew)) {
                        percentage++;
                        urlParams.add("wa_stsizenew", data.wa_stsizenew);
                    } else {
                        urlParams.add("wa_stsizenew", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_businessdistrict)) {
                        percentage++;
                        urlParams.add("wa_businessdistrict", data.wa_businessdistrict);
                    } else {
                        urlParams.add("wa_businessdistrict", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_floor)) {
                        percentage++;
                        urlParams.add("wa_floor", data.wa_floor);
                    } else {
                        urlParams.add("wa_floor", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_yearsnew)) {
                        percentage++;
                        urlParams.add("wa_yearsnew", data.wa_yearsnew);
                    } else {
                        urlParams.add("wa_yearsnew", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_configurecomputer)) {
                        percentage++;
                        urlParams.add("wa_configurecomputer", data.wa_configurecomputer);
                    } else {
                        urlParams.add("wa_configurecomputer", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_bookkeeping)) {
                        percentage++;
                        urlParams.add("wa_bookkeeping", data.wa_bookkeeping);
                    } else {
                        urlParams.add("wa_bookkeeping", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_bookkeepsoftware)) {
                        percentage++;
                        urlParams.add("wa_bookkeepsoftware", data.wa_bookkeepsoftware);
                    } else {
                        urlParams.add("wa_bookkeepsoftware", "");
                    }
                    if (!TextUtils.isEmpty(data.waCashierSystem)) {
                        percentage++;
                        urlParams.add("waCashierSystem", data.waCashierSystem);
                    } else {
                        urlParams.add("waCashierSystem", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_storenum)) {
                        percentage++;
                        urlParams.add("wa_storenum", data.wa_storenum);
                    } else {
                        urlParams.add("wa_storenum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_ownstorenum)) {
                        percentage++;
                        urlParams.add("wa_ownstorenum", data.wa_ownstorenum);
                    } else {
                        urlParams.add("wa_ownstorenum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_localhouseholdnum)) {
                        percentage++;
                        urlParams.add("wa_localhouseholdnum", data.wa_localhouseholdnum);
                    } else {
                        urlParams.add("wa_localhouseholdnum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_bscalenew)) {
                        percentage++;
                        urlParams.add("wa_bscalenew", data.wa_bscalenew);
                    } else {
                        urlParams.add("wa_bscalenew", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_platformdirectstore)) {
                        percentage++;
                        urlParams.add("wa_platformdirectstore", data.wa_platformdirectstore);
                    } else {
                        urlParams.add("wa_platformdirectstore", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_skname)) {
                        percentage++;
                        urlParams.add("wa_skname", data.wa_skname);
                    } else {
                        urlParams.add("wa_skname", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_skage)) {
                        percentage++;
                        urlParams.add("wa_skage", data.wa_skage);
                    } else {
                        urlParams.add("wa_skage", "");
                    }
                    // Sent as stored, possibly null, and not counted toward percentage.
                    urlParams.add("wa_birthdate", data.wa_birthdate);
                    if (!TextUtils.isEmpty(data.wa_sksex)) {
                        percentage++;
                        urlParams.add("wa_sksex", data.wa_sksex);
                    } else {
                        urlParams.add("wa_sksex", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_xueli)) {
                        percentage++;
                        urlParams.add("wa_xueli", data.wa_xueli);
                    } else {
                        urlParams.add("wa_xueli", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_hunyin)) {
                        percentage++;
                        urlParams.add("wa_hunyin", data.wa_hunyin);
                    } else {
                        urlParams.add("wa_hunyin", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_politicaloutlook)) {
                        percentage++;
                        urlParams.add("wa_politicaloutlook", data.wa_politicaloutlook);
                    } else {
                        urlParams.add("wa_politicaloutlook", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_skindustryy)) {
                        percentage++;
                        urlParams.add("wa_skindustryy", data.wa_skindustryy);
                    } else {
                        urlParams.add("wa_skindustryy", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_isoperatecomputer)) {
                        percentage++;
                        urlParams.add("wa_isoperatecomputer", data.wa_isoperatecomputer);
                    } else {
                        urlParams.add("wa_isoperatecomputer", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_isusesmartphones)) {
                        percentage++;
                        urlParams.add("wa_isusesmartphones", data.wa_isusesmartphones);
                    } else {
                        urlParams.add("wa_isusesmartphones", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopmanphone)) {
                        percentage++;
                        urlParams.add("wa_shopmanphone", data.wa_shopmanphone);
                    } else {
                        urlParams.add("wa_shopmanphone", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopmanidcard)) {
                        percentage++;
                        urlParams.add("wa_shopmanidcard", data.wa_shopmanidcard);
                    } else {
                        urlParams.add("wa_shopmanidcard", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopmanspeciality)) {
                        percentage++;
                        urlParams.add("wa_shopmanspeciality", data.wa_shopmanspeciality);
                    } else {
                        urlParams.add("wa_shopmanspeciality", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopmanhobby)) {
                        percentage++;
                        urlParams.add("wa_shopmanhobby", data.wa_shopmanhobby);
                    } else {
                        urlParams.add("wa_shopmanhobby", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopmantrain)) {
                        percentage++;
                        urlParams.add("wa_shopmantrain", data.wa_shopmantrain);
                    } else {
                        urlParams.add("wa_shopmantrain", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_usercountnew)) {
                        percentage++;
                        urlParams.add("wa_usercountnew", data.wa_usercountnew);
                    } else {
                        urlParams.add("wa_usercountnew", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_equipmentshopowner)) {
                        percentage++;
                        urlParams.add("wa_equipmentshopowner", data.wa_equipmentshopowner);
                    } else {
                        urlParams.add("wa_equipmentshopowner", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopownername)) {
                        percentage++;
                        urlParams.add("wa_shopownername", data.wa_shopownername);
                    } else {
                        urlParams.add("wa_shopownername", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopownersex)) {
                        percentage++;
                        urlParams.add("wa_shopownersex", data.wa_shopownersex);
                    } else {
                        urlParams.add("wa_shopownersex", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopownerage)) {
                        percentage++;
                        urlParams.add("wa_shopownerage", data.wa_shopownerage);
                    } else {
                        urlParams.add("wa_shopownerage", "");
                    }
                    // Like wa_birthdate, this is sent raw and not counted.
                    urlParams.add("wa_shopownerbirthday", data.wa_shopownerbirthday);
                    if (!TextUtils.isEmpty(data.wa_shopownerphone)) {
                        percentage++;
                        urlParams.add("wa_shopownerphone", data.wa_shopownerphone);
                    } else {
                        urlParams.add("wa_shopownerphone", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_shopownerworklife)) {
                        percentage++;
                        urlParams.add("wa_shopownerworklife", data.wa_shopownerworklife);
                    } else {
                        urlParams.add("wa_shopownerworklife", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_deliveriesnum)) {
                        percentage++;
                        urlParams.add("wa_deliveriesnum", data.wa_deliveriesnum);
                    } else {
                        urlParams.add("wa_deliveriesnum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_installernum)) {
                        percentage++;
                        urlParams.add("wa_installernum", data.wa_installernum);
                    } else {
                        urlParams.add("wa_installernum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_servicemannum)) {
                        percentage++;
                        urlParams.add("wa_servicemannum", data.wa_servicemannum);
                    } else {
                        urlParams.add("wa_servicemannum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_deliveyvehiclesnum)) {
                        percentage++;
                        urlParams.add("wa_deliveyvehiclesnum", data.wa_deliveyvehiclesnum);
                    } else {
                        urlParams.add("wa_deliveyvehiclesnum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_deliveryvehicletype)) {
                        percentage++;
                        urlParams.add("wa_deliveryvehicletype", data.wa_deliveryvehicletype);
                    } else {
                        urlParams.add("wa_deliveryvehicletype", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_dispatchescope)) {
                        percentage++;
                        urlParams.add("wa_dispatchescope", data.wa_dispatchescope);
                    } else {
                        urlParams.add("wa_dispatchescope", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_authorizedinstallpp)) {
                        percentage++;
                        urlParams.add("wa_authorizedinstallpp", data.wa_authorizedinstallpp);
                    } else {
                        urlParams.add("wa_authorizedinstallpp", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_authorizedservicepp)) {
                        percentage++;
                        urlParams.add("wa_authorizedservicepp", data.wa_authorizedservicepp);
                    } else {
                        urlParams.add("wa_authorizedservicepp", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_warehousenum)) {
                        percentage++;
                        urlParams.add("wa_warehousenum", data.wa_warehousenum);
                    } else {
                        urlParams.add("wa_warehousenum", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_warehousearea)) {
                        percentage++;
                        urlParams.add("wa_warehousearea", data.wa_warehousearea);
                    } else {
                        urlParams.add("wa_warehousearea", "");
                    }
                    if (!TextUtils.isEmpty(data.wa_warehouseattribute)) {
                        percentage++;
                        urlParams.add("wa_warehouseattribute", data.wa_warehouseattribute);
                    } else {
                        urlParams.add("wa_warehouseattribute", "");
                    }

                    urlParams.add("coreInfo", "1");//核心数据标记

                    //remark 说明照片未更新、距离超过1000米或在经营地址范围内
                    urlParams.add("remark", remark);
                    //更新完成度
                    if (percentage > 0) {
                        if (!TextUtils.isEmpty(data.wa_bookkeeping)) {
                            if (data.wa_bookkeeping.equals("1")) {
                                if (!TextUtils.isEmpty(data.wa_equipmentshopowner)) {
                                    if (data.wa_equipmentshopowner.equals("1")) {
                                        if (cb_have_store.isChecked()) {
                                            // 54 equals every counted field: six form fields,
                                            // three store-branch fields and 45 wa_ fields. On the
                                            // no-store branch, the store part counts one, giving
                                            // 52.
                                            urlParams.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 54));
                                        }
                                        if (cb_not_store.isChecked()) {
                                            urlParams.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 52));
                                        }
                                    } else if (data.wa_equipmentshopowner.equals("0")) {
                                        // When wa_equipmentshopowner is neither "1" nor "0", no
                                        // datapercentage is added at all.
                                        if (cb_have_store.isChecked()) {
                                            urlParams.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 49));
                                        }
                                        if (cb_not_store.isChecked()) {
                                            urlParams.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 47));
                                        }
                                    }
                                } else {
                                    if (cb_have_store.isChecked()) {
                                        urlParams.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 49));
                                    }
                                    if (cb_not_store.isChecked()) {
                                        urlParams.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 47));
                                    }
                                }
                            } else if (data.wa_bookkeeping.equals("0")) {
                                if (!TextUtils.isEmpty(data.wa_equipmentshopowner)) {
                                    if (data.wa_equipmentshopowner.equals("1")) {
                                        if (cb_have_store.isChecked()) {
                                            urlParams.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 53));
                                        }
                                        if (cb_not_store.isChecked()) {
                                            urlParams.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 51));
                                        }
                                    } else if (data.wa_equipmentshopowner.equals("0")) {
                                        if (cb_have_store.isChecked()) {
                                            urlParams.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 48));
                                        }
                                        if (cb_not_store.isChecked()) {
                                            urlParams.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 46));
                                        }
                                    }
                                } else {
                                    if (cb_have_store.isChecked()) {
                                        urlParams.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 48));
                                    }
                                    if (cb_not_store.isChecked()) {
                                        urlParams.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 46));
                                    }
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(data.wa_equipmentshopowner)) {
                                if (data.wa_equipmentshopowner.equals("1")) {
                                    if (cb_have_store.isChecked()) {
                                        urlParams.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 53));
                                    }
                                    if (cb_not_store.isChecked()) {
                                        urlParams.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 51));
                                    }
                                } else if (data.wa_equipmentshopowner.equals("0")) {
                                    if (cb_have_store.isChecked()) {
                                        urlParams.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 48));
                                    }
                                    if (cb_not_store.isChecked()) {
                                        urlParams.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 46));
                                    }
                                }
                            } else {
                                if (cb_have_store.isChecked()) {
                                    urlParams.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 48));
                                }
                                if (cb_not_store.isChecked()) {
                                    urlParams.add("datapercentage", new DecimalFormat("0.00").format((float) percentage / 46));
                                }
                            }
                        }
                    }
                }

                String url = Urls.url_main + "/organizationMaintain/saveOrganizationDetail";
                return request.request(url, Urls.prepareParams(urlParams, context));
            }

            @Override
            public void showData(final BaseBean t) {
                // The progress bar shown by uploadPics is hidden here on every outcome.
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        // RESULT_OK is set only after the server confirms, so the caller can tell
                        // a saved edit from a cancelled one.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // On failure, submit is enabled again so the user can retry. The retry
                        // repeats the whole flow from validation, including the uploads.
                        ll_submit_vip.setClickable(true);
                        ShowUtil.showToast(context, t.getMsg());
                    }
                } else {
                    ll_submit_vip.setClickable(true);
                    ShowUtil.showToast(context, "提交失败");
                }
            }
        }, BaseBean.class);
    }

    /**
     * Releases everything that could call back into a finished screen: the location client, queued
     * handler posts, the compression chain and the geocoder.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocClient.stop();
        // Dropping pending posts keeps a late upload result from showing a toast or starting
        // submitData after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (disposable != null) {
            disposable.dispose();
        }
        geoCoder.destroy();
    }

    /**
     * Tracing starts before super.onCreate and ends after it, so the measured span covers the base
     * class's creation work.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reports the key to the monitoring agent, then defers to the base behavior. The back key
     * still reaches onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restart timing wraps the base call, as in onCreate.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Resume timing wraps the base call.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The agent is told the activity started before the base call runs.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * The agent is told the activity stopped before the base call runs.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
