/*
 * Runs a visit check-in screen where the user picks a company or member store, chooses service
 * types, adds up to four photos and types visit notes before submitting. On start it asks the
 * Baidu location client for a single fix. The listener centres the map, drops a marker, keeps the
 * coordinates and sends the address text to visithandler. On submit, after the fields pass their
 * checks, a background thread compresses and uploads each photo with the OSS SDK and sends handler
 * one message for each upload call that returns. Handler rebuilds the comma-joined URL string and
 * calls qiandaoToServer once the message count equals the photo count; a successful reply opens
 * the visit record screen and finishes this one.
 */
package com.zensavan.supermanager.homepage.visit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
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
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.MyListView;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.Util;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.supermanager.Constants;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.visit.adapter.VisitAddphoneAdapter;
import com.zensavan.supermanager.homepage.visit.bean.QiandaoBean;
import com.zensavan.supermanager.homepage.visit.bean.ServiceName;
import com.zensavan.supermanager.url.Urls;
import com.zensavan.supermanager.util.uploadimage.CompressUtils;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 拜访签到
 */
public class VisitActivity extends BaseManagerActivity implements View.OnClickListener {
    private static final String TAG = VisitActivity.class.getSimpleName();

    private Header header;
    /**
     * Reused for each launch of VisitRecordActivity, from the header button and after a successful
     * check-in.
     */
    private Intent intent;
    private TextView tv_companyname;//选择拜访的公司或会员店
    private TextView tv_nodata;//显示已选择的服务类型
    private RelativeLayout rl_service_name;//进入选择本次拜访的服务类型

    /**
     * Photos returned by the camera, in the order they were taken; the upload loop walks this list
     * and handler compares its size with num to decide when to submit.
     */
    private ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
    private MapView mapView = null;
    private GridView gv_addphone;
    private LinearLayout ll_submit;
    private EditText tv_visitcontent;//拜访内容
    private VisitAddphoneAdapter addphoneAdapter;
    private String orgid;
    /**
     * Rebuilt by handler on every upload message; qiandaoToServer reads it as imgurl, and that
     * call is only reached from handler after the rebuild.
     */
    private StringBuffer buffer;
    private MyListView mMyListView;//服务类型的listview
    private ScrollView scrollView;
    private TextView tv_address;

    //百度地图---------------------------
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationConfiguration.LocationMode mCurrentMode;
    BitmapDescriptor mCurrentMarker;
    /**
     * Only the first delivered fix stores coordinates, places the marker, zooms and posts the
     * address.
     */
    boolean isFirstLoc = true;
    BaiduMap mBaiduMap;
    /**
     * Stay 0.0 until the first fix arrives; they are sent unchanged as the check-in position.
     */
    private double longitude, latitude;
    /**
     * URLs of uploads whose put returned a non-empty ETag, in upload order; onClick clears it
     * before each submit.
     */
    private ArrayList<String> imagelist = new ArrayList<>();
    /**
     * Counts handler messages for the current submit; onClick resets it to 0 before starting the
     * upload thread.
     */
    private int num = 0;//图片上传几个
    /**
     * Prefix joined with the generated object key to form each stored image URL.
     */
    private String domainname1 = "http://hsm-formal.oss-cn-hangzhou.aliyuncs.com/";
    private static final int SERVICE_REQUEST_CODE = 80;
    private static final int SERVICE_RESULT_CODE = 81;
    /**
     * Free-text service entry from ServiceTypeActivity; set to an empty string when that screen
     * returns none, and passed back to it on the next visit.
     */
    private String otherService;//其他服务类型
    /**
     * The adapter list holds the photos plus a trailing null add slot until the photo count
     * reaches this value.
     */
    private int MAX_PHONE = 4;//最多添加的照片数

    /**
     * Replaced wholesale by the list that ServiceTypeActivity returns; its type ids are sent as
     * servicetype.
     */
    private List<com.zensavan.supermanager.homepage.visit.bean.ServiceName> serviceNameListForSelected = new ArrayList<>();//拜访已选择的服务类型
    /**
     * Filled in callData from the selected list; cleared in onClick so a retried submit does not
     * send duplicate ids.
     */
    private List<String> serviceNameListForSelectedID = new ArrayList<>();//拜访已选择的服务ID类型
    private List<String> serviceNameListForSelectedName = new ArrayList<>();//拜访已选择的服务名称类型
    /**
     * Returned by the service type screen and handed back to it so earlier choices show as
     * selected.
     */
    private List<com.zensavan.supermanager.homepage.visit.bean.ServiceName> serviceNameListForAll = new ArrayList<>();//拜访全部服务类型（包含已经有选择的类型）

    @Override protected int getLayoutId() {
        return R.layout.homepage_activity_visit;
    }

    /**
     * The photo grid starts with a single null entry, the add-photo slot. onActivityResult inserts
     * photos in front of it, and onClick treats a list size of 1 as "no photos yet".
     */
    @Override protected void initView() {
        header = new Header(this, this);
        header.initNaviBarForRight("拜访签到", R.drawable.history, new HeaderLayout.onRightClickListener() {
            @Override public void onClick() {
                intent = new Intent(VisitActivity.this, VisitRecordActivity.class);
                // Request code 55 has no branch in onActivityResult, so returning from the record
                // screen changes nothing here.
                startActivityForResult(intent, 55);
            }
        });
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        scrollView.smoothScrollTo(0, 0);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_visitcontent = (EditText) findViewById(R.id.tv_visitcontent);
        tv_companyname = (TextView) findViewById(R.id.tv_companyname);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
        mapView = (MapView) findViewById(R.id.my_location_bmapView);
        mBaiduMap = mapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mMyListView = (MyListView) findViewById(R.id.service_name_listview);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        //初始化百度地图----------------------------------
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        rl_service_name = (RelativeLayout) findViewById(R.id.rl_service_name);

        LocationClientOption option = new LocationClientOption();
        // bd09ll is the Baidu SDK's own latitude/longitude system, so the coordinates sent to the
        // server are in that system.
        option.setCoorType("bd09ll");
        // A scan span of 0 asks for a single location rather than periodic updates; the listener
        // also stops the client after a fix.
        option.setScanSpan(0);
        // Without address data, getAddrStr has nothing to return and the handler would show the
        // no-location text.
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        mLocClient.setLocOption(option);
        mLocClient.start();

        gv_addphone = (GridView) findViewById(R.id.gv_addphone);
        ArrayList<Bitmap> list = new ArrayList<Bitmap>();
        list.add(null);
        addphoneAdapter = new VisitAddphoneAdapter(act, list);
        gv_addphone.setAdapter(addphoneAdapter);
        ll_submit = (LinearLayout) findViewById(R.id.ll_qiandao);
        // tv_nodata shows the selected service names; the list view stays hidden in every path of
        // this class.
        tv_nodata.setVisibility(View.VISIBLE);
        mMyListView.setVisibility(View.GONE);

    }

    @Override protected void setListener() {
        tv_companyname.setOnClickListener(this);
        ll_submit.setOnClickListener(this);
        rl_service_name.setOnClickListener(this);
        // Opens the service type screen without the current selection or other-service extras,
        // unlike the rl_service_name path in onClick.
        mMyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent_serviceType = new Intent(VisitActivity.this, ServiceTypeActivity.class);
                startActivityForResult(intent_serviceType, SERVICE_REQUEST_CODE);
            }
        });
    }


    /**
     * Prefills the company from the launching intent; without these extras the user must pick one
     * through CompanyActivity, request code 13.
     */
    @Override protected void initData() {
        if (getIntent().getStringExtra("orgid") != null) {
            orgid = getIntent().getStringExtra("orgid");
        }
        if (getIntent().getStringExtra("orgname") != null) {
            tv_companyname.setText(getIntent().getStringExtra("orgname"));
        }
    }


    //获取当前详细地址的handler
    private Handler visithandler = new Handler() {
        // what 1 carries the address string; what 2 shows a fixed text that onClick compares
        // against exactly, so both copies of that string must stay identical.
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tv_address.setText(msg.obj + "");
                    break;
                case 2:
                    tv_address.setText("暂未获取当前定位");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //定位监听------------------------------------
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Every non-null fix updates the map's location layer; only the first also sets the
         * coordinates and posts the address. mapView is set to null in onDestroy, so fixes that
         * arrive later are dropped.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mapView == null) return;

            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                LatLng ll = new LatLng(latitude, longitude);
                overlay(ll, mCurrentMarker, mBaiduMap);
                // Zooms five levels below the map's maximum; a maximum of 21 gives zoom 16.
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, mBaiduMap.getMaxZoomLevel() - 5);
                mBaiduMap.animateMapStatus(u);
                // A null or blank address sends what 2, which leaves the submit button blocked by
                // the location check.
                if (location.getAddrStr() != null && !location.getAddrStr().trim().equals("")) {

                    Message msg = new Message();
                    msg.obj = location.getAddrStr();
                    msg.what = 1;
                    visithandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 2;
                    visithandler.sendMessage(msg);
                }

            }
            // Stops the client after the first delivered fix, so no further updates arrive.
            mLocClient.stop();
        }

        @Override public void onConnectHotSpotMessage(String s, int i) {

        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Each call adds a new marker; nothing here removes earlier ones.
     */
    private void overlay(LatLng point, BitmapDescriptor bitmap, BaiduMap baiduMap) {
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
        baiduMap.addOverlay(option);
    }

    /**
     * Called from handler once every upload message has arrived. callData builds the parameters
     * and returns the raw response; showData receives the parsed QiandaoBean.
     */
    public void qiandaoToServer() {

        new OptData<QiandaoBean>(this).readData(new QueryData<QiandaoBean>() {

            @Override public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(VisitActivity.this.context);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("userid", ManagerApplication.loginUser.userid);
                map.put("orgid", orgid);
                map.put("longitude", longitude);
                map.put("latitude", latitude);
                map.put("address", tv_address.getText());
                map.put("note", tv_visitcontent.getText().toString());
                // Comma-joined URLs of the uploads that succeeded, built by handler.
                map.put("imgurl", buffer.toString());

                // servicetype is left out entirely when no type is selected; the other-service
                // text alone then stands for the choice.
                if (serviceNameListForSelected.size() > 0) {
                    for (int i = 0; i < serviceNameListForSelected.size(); i++) {
                        serviceNameListForSelectedID.add(serviceNameListForSelected.get(i).getTypeid());
                    }
                    // Ids joined with " , " by listToString, e.g. ids 3 and 7 give "3 , 7".
                    map.put("servicetype", listToString(serviceNameListForSelectedID));
                    Log.d(TAG, "选择的类型--" + listToString(serviceNameListForSelectedID));
                }
                map.put("otherdetails", otherService);

                // Only prints the debug form of the parameters; the real request goes to
                // Urls.url_main.
                System.out.println("签到https://api.visitapp.example/hsm/sign/addSignRecord" + Urls.setdatasForDebug(map, VisitActivity.this));
                return httpNetRequest.connects(Urls.url_main + "/sign/addSignRecord", Urls.setdatas(map, VisitActivity.this));
            }


            // A null bean only hides the progress bar. A failure shows the server message. Success
            // with data opens the record screen, passing signid, and isshow under the key "ishow",
            // when they are non-blank, then finishes this screen.
            @Override public void showData(QiandaoBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        if (t.data != null) {
                            ShowUtil.showToast(VisitActivity.this, "签到成功");
                            intent = new Intent(VisitActivity.this, VisitRecordActivity.class);
                            if (null != t.data.signid && !"".equals(t.data.signid.trim())) {
                                intent.putExtra("signid", t.data.signid.trim());
                            }
                            if (null != t.data.isshow && !"".equals(t.data.isshow.trim())) {
                                intent.putExtra("ishow", t.data.isshow.trim());
                            }
                            startActivityForResult(intent, 55);
                            finish();

                        }
                    } else {
                        ShowUtil.showToast(VisitActivity.this, t.getMsg());
                    }
                }
            }
        }, QiandaoBean.class);

    }

    /**
     * Touches only bitmapList; addphoneAdapter.list is a separate list.
     */
    public void deleteImage(int i) {
        bitmapList.remove(i);
    }


    /**
     * 生命周期
     */
    @Override
    protected void onPause() {

        // The MapView needs the activity lifecycle forwarded to pause and resume its rendering.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {

        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // Setting mapView to null after destroying it makes the location listener ignore any fix
        // that arrives late.
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    /**
     * Handles three results: request 1 is a camera thumbnail in the "data" extra, 13 with result
     * 14 is the company picker, and SERVICE_REQUEST_CODE with SERVICE_RESULT_CODE is the service
     * type screen.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && data != null) {
            if (data.getExtras() != null) {
                Bitmap photo = (Bitmap) data.getExtras().get("data"); // 获取缩略图
                // Inserting before the last index keeps the null add slot at the end. For example
                // [null] becomes [p1, null].
                addphoneAdapter.list.add(addphoneAdapter.list.size() - 1, photo);

                // At the fourth photo the list is [p1, p2, p3, p4, null], size 5 = MAX_PHONE + 1,
                // so the add slot is removed and the grid offers no more additions.
                if (addphoneAdapter.list.size() == MAX_PHONE + 1) {
                    addphoneAdapter.list.remove(addphoneAdapter.list.size() - 1);
                }
                addphoneAdapter.notifyDataSetChanged();
                // The upload loop reads this list, not the adapter list.
                bitmapList.add(photo);
            }
        }

        if (requestCode == 13 && resultCode == 14) {
            tv_companyname.setText(data.getStringExtra("companyname"));
            orgid = data.getStringExtra("orgid");
        }
        if (requestCode == SERVICE_REQUEST_CODE && resultCode == SERVICE_RESULT_CODE) {
            tv_nodata.setVisibility(View.VISIBLE);
            mMyListView.setVisibility(View.GONE);
            // The cleared list is then replaced by the one from the result extra.
            serviceNameListForSelected.clear();

            serviceNameListForSelected = (List<com.zensavan.supermanager.homepage.visit.bean.ServiceName>) data.getSerializableExtra(Constants.INTENT_DATA_TO_VIST_SELECTED);
            serviceNameListForAll = (List<com.zensavan.supermanager.homepage.visit.bean.ServiceName>) data.getSerializableExtra(Constants.INTENT_DATA_TO_VIST_ALLDATA_HASSELECTED);
            String otherServiceData = data.getStringExtra(Constants.INTENT_DATA_TO_VIST_OTHER_SERVICE);
            if (!TextUtils.isEmpty(otherServiceData)) {
                otherService = otherServiceData;
                Log.d("补充服务名称----", otherService);

            } else {
                otherService = "";
            }
            // Four cases: types plus other text joins all the names with the other text last;
            // types alone joins the names; other text alone shows it; neither leaves an empty
            // label, which makes onClick refuse to submit.
            if (serviceNameListForSelected.size() > 0 && !otherService.equals("")) {
                serviceNameListForSelectedName.clear();
                tv_nodata.setText(serviceNameListForSelected.get(0).getTypename());
                //有其他服务类型的情况
                for (int i = 0; i < serviceNameListForSelected.size(); i++) {
                    serviceNameListForSelectedName.add(serviceNameListForSelected.get(i).getTypename());
                }
                serviceNameListForSelectedName.add(otherService);
                // For example types "A" and "B" with other text "C" display "A , B , C".
                tv_nodata.setText(listToString(serviceNameListForSelectedName));
            } else if (serviceNameListForSelected.size() > 0) {
                serviceNameListForSelectedName.clear();
                for (int i = 0; i < serviceNameListForSelected.size(); i++) {
                    serviceNameListForSelectedName.add(serviceNameListForSelected.get(i).getTypename());
                }
                tv_nodata.setText(listToString(serviceNameListForSelectedName));
            } else if (serviceNameListForSelected.size() == 0 && !TextUtils.isEmpty(otherServiceData)) {
                tv_nodata.setText(otherService);
            } else {
                tv_nodata.setText("");
            }
            if (serviceNameListForSelected.size() > 0) {
                for (int i = 0; i < serviceNameListForSelected.size(); i++) {
                    Log.d("服务名称----", serviceNameListForSelected.get(i).getTypename());
                    Log.d("服务ID----", serviceNameListForSelected.get(i).getTypeid());
                }
            }


        }


    }

    /**
     * The company label opens the picker; the service row passes the current selection and other
     * text; the submit button validates and then starts the upload.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_companyname:
                Intent intent = new Intent(this, CompanyActivity.class);
                startActivityForResult(intent, 13);
                break;
            case R.id.ll_qiandao:
                // Checks run in order: company, service label, location text, at least one photo,
                // non-blank notes, then network. The first failure shows its toast and stops.
                if (null != tv_companyname.getText() && !tv_companyname.getText().toString().equals("")) {
                    if (tv_nodata.getText().toString().equals("")) {
                        ShowUtil.showToast(VisitActivity.this, "请选择本次签到的服务类型");
                    } else if (tv_address.getText().toString().equals("暂未获取当前定位")) {
                        ShowUtil.showToast(VisitActivity.this, "暂未获取当前定位");
                    } else if (addphoneAdapter.list.size() == 1) {
                        ShowUtil.showToast(this, "请添加拜访照片");
                    } else if (tv_visitcontent.getText().toString().trim().equals("")) {
                        ShowUtil.showToast(this, "请输入拜访记录");
                    } else {
                        // Without a network nothing happens and no message is shown.
                        if (Util.isNet(this)) {
                            showProgressBar();
                            // Each tap runs threadup's work on a new thread, so submit can be
                            // retried. Results from an earlier attempt are cleared first.
                            try {
                                num = 0;
                                imagelist.clear();
                                serviceNameListForSelectedID.clear();
                                new Thread(threadup).start();
                            } catch (IllegalThreadStateException e) {
                                hideProgressBar();
                            }
                        }
                    }
                } else {
                    ShowUtil.showToast(this, "请选择签到的公司或会员店");
                }


                break;
            case R.id.rl_service_name:
                Intent intent_serviceType = new Intent(VisitActivity.this, ServiceTypeActivity.class);
                intent_serviceType.putExtra(Constants.INTENT_DATA_TO_SERVICE_OTHER_SERVICE, otherService);
                intent_serviceType.putExtra(Constants.INTENT_DATA_TO_SERVICE, (Serializable) serviceNameListForAll);
                startActivityForResult(intent_serviceType, SERVICE_REQUEST_CODE);
                break;
        }
    }

    /**
     * run only calls uploadtoaliyun on the current thread; onClick passes this object to a fresh
     * Thread as its Runnable rather than starting it.
     */
    Thread threadup = new Thread(new Runnable() {
        @Override public void run() {
            uploadtoaliyun(bitmapList);

        }
    });

    /**
     * For each photo it builds a key from GetNewFileName plus ".jpg", compresses the bitmap,
     * encodes it with Bitmap2Bytes and puts it into the bucket. A non-empty ETag adds the URL to
     * imagelist; an empty one shows a toast. If the put throws, a toast is shown, the progress bar
     * is hidden and no message is sent to handler for that photo.
     */
    private void uploadtoaliyun(final List<Bitmap> bmp) {

        for (int i = 0; i < bmp.size(); i++) {


            String s = GetNewFileName() + ".jpg";
            Bitmap bitmap = CompressUtils.compressImage(bmp.get(i));


            // 构造上传请求，把图片上传到阿里云
            PutObjectRequest put = new PutObjectRequest("hsm-formal", s, Bitmap2Bytes(bitmap));
            try {
                // putObject blocks until the OSS request finishes, which is why this loop runs on
                // a background thread.
                PutObjectResult putResult = ManagerApplication.getApplication().initAliyun().putObject(put);
                if (!TextUtils.isEmpty(putResult.getETag())) {
                    imagelist.add((domainname1 + s));
                } else {

                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            Toast.makeText(VisitActivity.this, "图片上传失败", 2000).show();
                        }
                    });
                }
                // Sent after every put that returns, even with an empty ETag, so the count keeps
                // pace with the photo list.
                handler.sendEmptyMessage(0);


            } catch (ClientException e) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        Toast.makeText(VisitActivity.this, "图片上传失败", 2000).show();

                    }
                });
                hideProgressBar();
                e.printStackTrace();
            } catch (ServiceException e) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        Toast.makeText(VisitActivity.this, "图片上传失败", 2000).show();

                    }
                });
                hideProgressBar();
            }
        }
    }

    /**
     * Created on the main thread, so it runs there. For example, with three photos the third
     * message makes num equal 3 and triggers the submit. If one put returned an empty ETag, only
     * two URLs are joined as "u1,u2" and the check-in still goes ahead.
     */
    private Handler handler = new Handler() {//拼接已上传的图片地址，全部上传完成后提交签到

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            num++;
            buffer = new StringBuffer();
            for (int i = 0; i < imagelist.size(); i++) {
                if (i == imagelist.size() - 1) {
                    buffer.append(imagelist.get(i));
                } else {
                    buffer.append(imagelist.get(i)).append(",");
                }

            }
            if (num == bitmapList.size()) {
                qiandaoToServer();
                System.out.println("图片url" + buffer.toString());
            }
        }


    };

    /**
     * Builds the key as the current time to the second, an underscore, then a random number from 0
     * to 9999; two names made in the same second match only if the random parts also match.
     */
    public static String GetNewFileName() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
        return df.format(new Date()) + "_" + new Random().nextInt(10000);
    }

    /**
     * Encodes as lossless PNG, so the quality value of 100 has no effect, whatever CompressUtils
     * did before.
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 服务类型
     * list 集合转 String 以“ , ”隔开
     */
    public static String listToString(List<String> list) {
        // For example ["A", "B", "C"] gives "A , B , C"; a null or empty list gives an empty
        // string, which onClick's service check treats as "nothing selected".
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i) + " , ");
                } else {
                    sb.append(list.get(i));
                }
            }
        }
        return sb.toString();
    }

}
