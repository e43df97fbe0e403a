/*
 * Drives a meeting sign-in form. The user picks a platform organisation, a place, the meeting
 * style, attendees in three groups, business targets for platform and member companies, focus
 * projects, other decisions and up to six photos. Each picker is a child activity started for a
 * result, and onActivityResult writes what it returns into this class's list fields and labels.
 * Both the sign button and the save-draft path go through attemptRequest, then uploadPics, then
 * compressFile for any local photos, and finally requestSign, which posts the whole form. When the
 * screen is opened with a meetingSignId, requestDraft fills the form from the server first.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.example.estewardslib.util.MyListView;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.activity.ImageShowActivity;
import com.zensavan.common.imagepicker.bean.ImageItem;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CheckPermissionUtil;
import com.zensavan.common.utils.JsonUtils;
import com.zensavan.common.utils.OSSImageUtil;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.contacts.bean.Contact;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.HuiYiPingJiaJiLuBean;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.HuiYiQianDaoBean;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.Hxzb;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.OtherDecision;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.HxzbZhanKaiAdapter;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.ImageAdapter;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.ZdxmZhanKaiAdapter;
import com.zensavan.supermanager.homepage.visitsignin.ChooseLocationActivity;
import com.zensavan.supermanager.homepage.visitsignin.ChoosePlatFenBuVipActivity;
import com.zensavan.supermanager.homepage.visitsignin.bean.QianDaoObject;
import com.zensavan.supermanager.util.CreatQcodeImageUtils;
import com.zensavan.supermanager.util.NetWorkUtil;
import com.zensavan.supermanager.util.ToastUtil;
import com.zensavan.supermanager.util.uploadimage.GetPathUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import top.zibin.luban.Luban;

/**
 * The form's state lives in the fields below and is shared by the pickers, the validation and the
 * request builder. attemptRequest disables the sign and save buttons before anything else, and the
 * failure branches along the upload and request chain turn them back on.
 */
@NBSInstrumented
public class HuiZhiBuHuiYiQIanDaoActivity extends BaseManagerActivity implements View.OnClickListener {
    /**
     * Passed as the "status" request parameter. Only SAVE_DRAFT skips the field checks in
     * attemptRequest. The value also decides which success toast appears, whether the QR popup is
     * shown, and whether a returned id is kept as the draft id.
     */
    private static final int SIGN_NOW = 1;
    private static final int SAVE_DRAFT = 2;

    public NBSTraceUnit _nbs_trace;
    private ImageAdapter imageAdapter;
    /**
     * Many of these labels double as state: attemptRequest and the pickers test their text (for
     * example an empty tx_pingtai means no organisation is chosen) rather than the backing lists.
     */
    private TextView huizhibu_qiandao,tx_canhuirenyuan_gs,tx_canhuirenyuan_qt,tx_canhuirenyuan,tx_zhongdianxiangmu,tx_qita,
            tx_huiyixingshi,tx_pingtai,tv_address,tx_fenbu_num,tx_pingtai_num,tx_qita_num;
    private MyListView mlv_zhngdianxiangmu,mlv_platbusinesstarget,mlv_memberbusinesstarget;
    private LinearLayout ll_hy_canhuirenyuan_qt,ll_hy_qitajueding, ll_hy_canhuirenyuan_gs, ll_hy_zhongdianxiangmu,
            ll_hy_canhuirenyuan,ll_hy_huiyixingshi, ll_hy_dizhi,ll_hy_duixiang,huizhibu_des_back
            ,ll_plat_target,ll_member_target;
    private String address;
    private View save;
    private double latitude;
    private double longitude;
    /**
     * Number of local files in the current upload batch. compressFile compares imgOrder against it
     * to tell when the last upload has finished.
     */
    private int lastImage;
    /**
     * Codes for startActivityForResult, routed in onActivityResult. REQUEST_CODE_HXZB is used both
     * by the "add platform target" row and by taps on an existing platform target item, so both
     * land in the same result branch. The camera uses the literal 1, which must stay distinct from
     * these values.
     */
    public static final int REQUEST_CODE_QT = 209;
    public static final int REQUEST_CODE_HYXS = 203;
    public static final int REQUEST_CODE_HXZB = 207;
    public static final int REQUEST_CODE_CHRY_QT = 206;
    public static final int REQUEST_CODE_CHRY_PT = 205;
    public static final int REQUEST_CODE_CHRY_F = 204;
    public static final int REQUEST_CODE_ZDXM = 208;

    public static final int REQUEST_CODE_MEMBER = 210;
    public static final int REQUEST_CODE_HYDZ = 202;
    public static final int REQUEST_CODE_HYDX = 201;
    private LinearLayout ll_beizhu;
    private TextView tv_beizhu;
    /*会志部签到对象 start*/
    private MyLocationConfiguration.LocationMode mCurrentMode;
    LocationClient mLocClient;
    /**
     * Target Uri for the camera photo. It is set when the camera is launched and read back in
     * onActivityResult case 1, so it must survive until the camera returns.
     */
    public Uri uri;
    public MyLocationListenner myListener = new MyLocationListenner();
    boolean isFirstLoc = true;
    /**
     * Passed to ImageAdapter.limit as the grid's photo cap.
     */
    private int MAX_PHONE=6;
    private ArrayList<String> imageUrl = new ArrayList<>();
    /**
     * Remote photo addresses sent as "imgurl". uploadPics clears it and refills it with the remote
     * entries of imageUrl, and compressFile appends each newly uploaded file, so its order follows
     * processing order.
     */
    private List<String> imgUrlList = new ArrayList<>();
    /**
     * Id of the draft being edited, read from the launching intent. After a draft save that does
     * not exit, requestSign replaces it with the id the server returns, so later saves carry that
     * id.
     */
    private String meetingSignId;
    /**
     * Organisation chosen in the platform picker or loaded from a draft. Both values are forwarded
     * to the org-scoped pickers and to the request.
     */
    private String orgid = "";
    private String orgName = "";
    /**
     * Count of files that compressFile has processed in the current batch. It is incremented on
     * the io thread, before the upload is attempted, so a failed file still counts.
     */
    private int imgOrder = 0;
    /**
     * Set when any photo in the current upload batch fails, so the sign request is not sent.
     */
    private boolean imgFailed = false;
    /**
     * Rebuilt on every attemptRequest from platList, fenbuList and otherList, in that order.
     * requestSign numbers the entries 1..n in this order.
     */
    private ArrayList<Contact> totalCanHuiList = new ArrayList<>();


    /**
     * Branch attendees, replaced whole by the picker result or appended from a draft. The label
     * and the "(N人)" count are derived from this list.
     */
    private ArrayList<Contact> fenbuList = new ArrayList<>();
    private ArrayList<Contact> platList = new ArrayList<>();
    private ArrayList<Contact> otherList = new ArrayList<>();

    /**
     * Rebuilt on every attemptRequest: platform targets, then member targets, then the filtered
     * focus projects from huidiaoList (not zdxmList).
     */
    private ArrayList<Hxzb> totalHxzbList = new ArrayList<>();


    /*会志部签到对象 end*/

    private ArrayList<Hxzb> platBusinessList = new ArrayList<>();
    /**
     * Member business targets. On sign-now, rows 0 to 2 of this list must each be either fully
     * filled or fully empty.
     */
    private ArrayList<Hxzb> memberBusinessList = new ArrayList<>();

    /**
     * Full focus-project list as returned by HuiYiZdxmActivity. It is handed back to that picker
     * unfiltered, so incomplete rows stay editable.
     */
    private ArrayList<Hxzb> zdxmList = new ArrayList<>();
    /**
     * Focus projects whose finishday, detail, supervisor and target are all non-empty. Only this
     * filtered list is displayed and submitted.
     */
    private ArrayList<Hxzb> huidiaoList = new ArrayList<>();
    /**
     * Other decisions with a non-blank text. The label shows their texts concatenated, and
     * attemptRequest copies the texts into otherDecisionStrList for the request.
     */
    private ArrayList<OtherDecision> huiDiaoOtherDecision = new ArrayList<>();
    private ArrayList<String> otherDecisionStrList = new ArrayList<>();
    /**
     * Toggle counters for the meeting-style popup. An odd value means the option is off and an
     * even value means it is on. Starting at 1, one tap gives 2 (on) and a second tap gives 3
     * (off).
     */
    private int huiyishi_click = 1;
    private int touyingyi_click = 1;
    private int ppt_click = 1;
    /**
     * Label text for each selected style, including a trailing "、" so the three can be
     * concatenated and trimmed at the last separator on confirm.
     */
    private String huiyishi_text="";
    private String touyingyi_text="";
    private String ppt_text="";
    /**
     * Meeting style as comma-separated codes, for example "1,3". It is built from the label in
     * attemptRequest or copied from a loaded draft. When the label is empty it is not rebuilt and
     * keeps its last value.
     */
    private String huiyiStr="";
    private Handler handler = new Handler();
    /**
     * Results of the target checks in attemptRequest. Photos are uploaded only when both flags are
     * true and the network is up.
     */
    private boolean platFlag = true;
    private boolean memberFlag = true;
    private ArrayList<ImageItem> images = null;
    @Override
    protected int getLayoutId() {
        // Layout inflated by BaseManagerActivity for this form.
        return R.layout.activity_huizhibu_hyqd;
    }

    @Override
    protected void initView() {
        // Photo grid with 3 columns. Its adapter reads imageUrl, and the code here calls
        // notifyDataSetChanged after each change to that list.
        RecyclerView filesRecview = findViewById(R.id.gv_huizhibu_image);
        filesRecview.setHasFixedSize(true);
        filesRecview.setNestedScrollingEnabled(false);
        filesRecview.setItemAnimator(new DefaultItemAnimator());
        filesRecview.setLayoutManager(new GridLayoutManager(context, 3));
        imageAdapter = new ImageAdapter(context, imageUrl, 1).limit(MAX_PHONE);
        filesRecview.setAdapter(imageAdapter);
        huizhibu_qiandao = findViewById(R.id.huizhibu_qiandao);
        mlv_platbusinesstarget = findViewById(R.id.mlv_platbusinesstarget);
        mlv_memberbusinesstarget = findViewById(R.id.mlv_memberbusinesstarget);
        mlv_zhngdianxiangmu = findViewById(R.id.mlv_zhngdianxiangmu);
        tx_fenbu_num = findViewById(R.id.tx_fenbu_num);
        tx_pingtai_num = findViewById(R.id.tx_pingtai_num);
        tx_qita_num = findViewById(R.id.tx_qita_num);
        tx_pingtai = findViewById(R.id.tx_pingtai);
        tv_address = findViewById(R.id.tx_dizhi);
        tx_huiyixingshi = findViewById(R.id.tx_huiyixingshi);
        tx_canhuirenyuan = findViewById(R.id.tx_canhuirenyuan);
        tx_canhuirenyuan_gs = findViewById(R.id.tx_canhuirenyuan_gs);
        tx_canhuirenyuan_qt = findViewById(R.id.tx_canhuirenyuan_qt);
        tx_zhongdianxiangmu = findViewById(R.id.tx_zhongdianxiangmu);
        tx_qita = findViewById(R.id.tx_qita);
        huizhibu_des_back = findViewById(R.id.huizhibu_des_back);
        ll_hy_duixiang = findViewById(R.id.ll_hy_duixiang);//签到对象
        ll_hy_dizhi = findViewById(R.id.ll_hy_dizhi);//签到地点
        ll_hy_huiyixingshi = findViewById(R.id.ll_hy_huiyixingshi);//会议形式
        ll_hy_canhuirenyuan = findViewById(R.id.ll_hy_canhuirenyuan);//分部参会人员
        ll_hy_canhuirenyuan_gs = findViewById(R.id.ll_hy_canhuirenyuan_gs);//公司参会人员
        ll_hy_canhuirenyuan_qt = findViewById(R.id.ll_hy_canhuirenyuan_qt);//其他参会人员
        ll_hy_zhongdianxiangmu =  findViewById(R.id.ll_hy_zhongdianxiangmu);//重点项目汇商及决策
        ll_hy_qitajueding = findViewById(R.id.ll_hy_qitajueding);//其他决策
        ll_plat_target = findViewById(R.id.ll_plat_target);//平台公司经营指标
        ll_member_target = findViewById(R.id.ll_member_target);//会员公司经营指标
        ll_beizhu = findViewById(R.id.ll_beizhu);
        tv_beizhu = findViewById(R.id.tv_beizhu);
        /*地图初始化*/
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // One-shot location lookup. The result arrives asynchronously in MyLocationListenner,
        // which pre-fills latitude, longitude and the address label.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // Coordinates come back in the bd09ll system used by the Baidu location SDK, so the
        // latitude and longitude sent later are in that system unless the place picker overwrites
        // them.
        option.setCoorType("bd09ll");
        option.setScanSpan(0);//间隔为0，只定位一次
        option.setIsNeedAddress(true);//设置定位结果包含地址信息
        option.setNeedDeviceDirect(true);//设置定位结果包含手机机头的方向
        mLocClient.setLocOption(option);
        mLocClient.start();
        save =  findViewById(R.id.save);
    }
    /**
     * 设置监听事件
     */
    @Override
    protected void setListener() {
        // Save-draft button. The form is saved without field checks and the screen stays open
        // (exit false).
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // VdsAgent and NBSActionInstrumentation calls wrap each handler as instrumentation
                // hooks. The real work is the single call between the enter and exit calls.
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                attemptRequest(SAVE_DRAFT,false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        huizhibu_des_back.setOnClickListener(this);
        ll_hy_duixiang.setOnClickListener(this);
        ll_hy_dizhi.setOnClickListener(this);
        ll_hy_huiyixingshi.setOnClickListener(this);
        ll_hy_canhuirenyuan.setOnClickListener(this);
        ll_hy_canhuirenyuan_gs.setOnClickListener(this);
        ll_hy_canhuirenyuan_qt.setOnClickListener(this);
        ll_plat_target.setOnClickListener(this);
        ll_member_target.setOnClickListener(this);
        ll_hy_zhongdianxiangmu.setOnClickListener(this);
        ll_hy_qitajueding.setOnClickListener(this);
        /**
         * 签到提交
         */
        huizhibu_qiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Sign button. The form is submitted with all field checks applied and the screen
                // is not closed on a failure.
                attemptRequest(SIGN_NOW, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        /*照片*/
        imageAdapter.setOnItemClickListenerPlain(new OnItemClickListener<String>() {
            @Override
            public void onClick(View view, int position, String path) {
                // A null path comes from the add tile: it starts the camera. Any other path opens
                // the full-screen preview at that position.
                if (path == null) {
                    // Both camera and storage permission must already be granted. Otherwise a
                    // dialog offers to open this app's system settings page instead of asking for
                    // them here.
                    if (CheckPermissionUtil.checkPermission(Manifest.permission.CAMERA, HuiZhiBuHuiYiQIanDaoActivity.this) && CheckPermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, HuiZhiBuHuiYiQIanDaoActivity.this)) {
                        // The photo file is named by the current time in milliseconds under an
                        // images folder in external storage. mkdir creates only that single
                        // missing folder level.
                        String imgPath = Environment.getExternalStorageDirectory() + "/images/" + System.currentTimeMillis() + ".jpg";
                        File file = new File(imgPath);
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdir();
                        }
                        // Before Android N a plain file Uri can be handed to the camera app. From
                        // N on, file Uris cannot be passed to other apps, so a FileProvider
                        // content Uri is used and write permission is granted to each app that can
                        // take the capture intent.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            uri = Uri.fromFile(file);
                        } else {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // 判断是否有相机
                            if (intent.resolveActivity(act.getPackageManager()) != null) {
                                uri = FileProvider.getUriForFile(act, "com.zensavan.supermanager.fileprovider", file);
                                List<ResolveInfo> resInfoList = act.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                for (ResolveInfo resolveInfo : resInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    act.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                }
                            }
                        }
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        // Request code 1 is handled by the camera branch of onActivityResult,
                        // which reads the saved uri rather than the returned intent.
                        act.startActivityForResult(cameraIntent, 1);
                    } else {
                        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(HuiZhiBuHuiYiQIanDaoActivity.this);
                        AlertDialog alertDialog = mAlertDialog.setTitle("请去应用权限里面开启拍照权限和存储权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                        Uri packageURI = Uri.parse("package:" + getPackageName());
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                        act.startActivity(intent);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                    }
                                }).show();
                        VdsAgent.showAlertDialogBuilder(mAlertDialog, alertDialog);
                    }
                } else {
                    // Passes the whole list plus the tapped position so the preview can page
                    // through all photos.
                    Intent intent = new Intent(context, ImageShowActivity.class);
                    intent.putStringArrayListExtra("ImageArrayList", imageUrl);
                    intent.putExtra("ImagePositionForImageShow", position);
                    intent.putExtra("status", "2");
                    startActivity(intent);
                }
            }
        });
        imageAdapter.setOnItemDeleteListenerPlain(new OnItemClickListener<String>() {
            @Override
            public void onClick(View view, int position, String path) {
                // remove(Object) drops the first equal entry. If the same path were listed twice,
                // only one entry would go.
                imageUrl.remove(path);
                imageAdapter.notifyDataSetChanged();
            }
        });

        // Tapping an expanded platform target opens the editor at that row. The edited list
        // returns through REQUEST_CODE_HXZB, like the add row.
        mlv_platbusinesstarget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (!platBusinessList.isEmpty()) {
                    Intent intent1 = new Intent(context, PlatBusinessTargetActivity.class);
                    intent1.putExtra("intentData", platBusinessList);
                    intent1.putExtra("position", position);
                    intent1.putExtra("orgcode",orgid);
                    intent1.putExtra("orgname",orgName);
                    startActivityForResult(intent1, REQUEST_CODE_HXZB);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // Same as the platform list, for member targets, returning through REQUEST_CODE_MEMBER.
        mlv_memberbusinesstarget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (!memberBusinessList.isEmpty()) {
                    Intent intent1 = new Intent(context, MemberBusinessTargetActivity.class);
                    intent1.putExtra("intentData", memberBusinessList);
                    intent1.putExtra("position", position);
                    intent1.putExtra("orgcode",orgid);
                    intent1.putExtra("orgname",orgName);
                    startActivityForResult(intent1, REQUEST_CODE_MEMBER);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

    }

    @Override
    protected void initData() {
        // Without a meetingSignId the form starts empty. With one, requestDraft fills it from the
        // server.
        meetingSignId = getIntent().getStringExtra("meetingSignId");
        if(!TextUtils.isEmpty(meetingSignId)){
            requestDraft();
        }
    }

    private SelectDialog showDialog(SelectDialog.SelectDialogListener listenter, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listenter, names);
        if (!this.isFinishing()) {
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        }
        return dialog;
    }


    /**
     * Only RESULT_OK is handled, so a picker closed without a result leaves the form unchanged.
     * Inside, requestCode picks which field the returned extras replace.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1://拍照
                        // The path is resolved with a method chosen by the same SDK check that
                        // picked the Uri kind at launch, so the two checks must stay in step.
                        if (uri != null) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                String imagePath = GetPathUtil.getRealPathFromURI(context, uri);
                                imageUrl.add(imagePath);
                                imageAdapter.notifyDataSetChanged();
                            } else {
                                String imageFilePath = GetPathUtil.getFPUriToPath(context, uri);
                                imageUrl.add(imageFilePath);
                                imageAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case REQUEST_CODE_HYDX://签到对象
                        if (data.getSerializableExtra("result") != null) {
                            // Choosing an organisation clears the platform attendees. It also
                            // clears supervisor and supervisempno on every row of the three target
                            // lists that had a supervisor, so those must be picked again for the
                            // new organisation. Branch and other attendees are kept.
                            orgid = ((QianDaoObject)data.getSerializableExtra("result")).getOrgid();
                            orgName = ((QianDaoObject)data.getSerializableExtra("result")).getOrgname();
                            tx_pingtai.setText(((QianDaoObject)data.getSerializableExtra("result")).getOrgname());
                            tx_canhuirenyuan_gs.setText("");
                            tx_pingtai_num.setText("");
                            platList.clear();
                            if(!platBusinessList.isEmpty()){
                                for(int i = 0;i<platBusinessList.size();i++){
                                    if (!TextUtils.isEmpty(platBusinessList.get(i).supervisor)) {
                                        platBusinessList.get(i).supervisor="";
                                        platBusinessList.get(i).supervisempno ="";
                                    }
                                }
                            }


                            if(!memberBusinessList.isEmpty()){
                                for(int i = 0;i<memberBusinessList.size();i++){
                                    if (!TextUtils.isEmpty(memberBusinessList.get(i).supervisor)) {
                                        memberBusinessList.get(i).supervisor="";
                                        memberBusinessList.get(i).supervisempno="";
                                    }
                                }
                            }
                            if(!zdxmList.isEmpty()){
                                for(int i = 0;i<zdxmList.size();i++){
                                    if (!TextUtils.isEmpty(zdxmList.get(i).supervisor)) {
                                        zdxmList.get(i).supervisor="";
                                        zdxmList.get(i).supervisempno="";
                                    }
                                }
                            }

                        }
                        break;
                    case REQUEST_CODE_HYDZ://签到地点
                        // The place picker returns "jingdu" as longitude and "weidu" as latitude,
                        // each defaulting to 0.0. These overwrite the coordinates from the
                        // automatic location fix.
                        longitude=data.getDoubleExtra("jingdu", 0.0);
                        latitude =data.getDoubleExtra("weidu", 0.0);
                        address = data.getStringExtra("address");
                        tv_address.setText(address);
                        // A null "beizhu" leaves the remark row as it was. An empty one hides the
                        // row, and any other text shows it.
                        if(data.getStringExtra("beizhu") != null){
                            if(data.getStringExtra("beizhu").equals("")){
                                ll_beizhu.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(ll_beizhu, View.GONE);
                            }else{
                                ll_beizhu.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(ll_beizhu, View.VISIBLE);
                                tv_beizhu.setText(data.getStringExtra("beizhu"));
                            }
                        }

                        break;
                    case REQUEST_CODE_CHRY_F://分部参会人员
                        // Each attendee group is replaced whole by the picker result. The label
                        // joins names with "、", and the count text comes from contactsExtractor;
                        // for example three contacts give "(3人)".
                        if (data.getSerializableExtra("huiyipeople") != null) {
                            fenbuList.clear();
                            List<Contact> fenbuContacts = (ArrayList<Contact>)data.getSerializableExtra("huiyipeople");
                            if (fenbuContacts != null && !fenbuContacts.isEmpty()) {
                                fenbuList.addAll(fenbuContacts);
                            }
                            tx_canhuirenyuan.setText(StringUtils.joinToString(fenbuList, contactShrinker, "、"));
                            tx_fenbu_num.setText(StringUtils.checkData(fenbuList, "", contactsChecker, contactsExtractor));
                        }
                        break;
                    case REQUEST_CODE_CHRY_PT://平台参会人员
                        if (data.getSerializableExtra("huiyipeople") != null) {
                            platList.clear();
                            List<Contact> platContacts = (ArrayList<Contact>)data.getSerializableExtra("huiyipeople");
                            if (platContacts != null && !platContacts.isEmpty()) {
                                platList.addAll(platContacts);
                            }
                            tx_canhuirenyuan_gs.setText(StringUtils.joinToString(platList, contactShrinker, "、"));
                            tx_pingtai_num.setText(StringUtils.checkData(platList, "", contactsChecker, contactsExtractor));
                        }

                        break;
                    case REQUEST_CODE_CHRY_QT://其他参会人员
                        if (data.getSerializableExtra("huiyipeople") != null) {
                            otherList.clear();
                            List<Contact> otherContacts = (ArrayList<Contact>)data.getSerializableExtra("huiyipeople");
                            if (otherContacts != null && !otherContacts.isEmpty()) {
                                otherList.addAll(otherContacts);
                            }
                            tx_canhuirenyuan_qt.setText(StringUtils.joinToString(otherList, contactShrinker, "、"));
                            tx_qita_num.setText(StringUtils.checkData(otherList, "", contactsChecker, contactsExtractor));
                        }

                        break;
                    // The returned platform targets replace the old list. The add row is hidden
                    // and the expanded list is shown with a new adapter.
                    case REQUEST_CODE_HXZB://平台公司回传数据
                        if (data.getSerializableExtra("hxzb") != null) {
                            platBusinessList.clear();
                            List<Hxzb> platplans = (ArrayList<Hxzb>)data.getSerializableExtra("hxzb");
                            if (platplans != null && !platplans.isEmpty()) {
                                platBusinessList.addAll(platplans);
                            }
                            ll_plat_target.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_plat_target, View.GONE);
                            mlv_platbusinesstarget.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(mlv_platbusinesstarget, View.VISIBLE);
                            HxzbZhanKaiAdapter adapter_plat = new HxzbZhanKaiAdapter(this, platBusinessList);
                            mlv_platbusinesstarget.setAdapter(adapter_plat);
                        }
                        break;
                    // Same handling as the platform branch, for member targets returned under the
                    // "memberhxzb" key.
                    case REQUEST_CODE_MEMBER://会员公司回传数据
                        if (data.getSerializableExtra("memberhxzb") != null) {
                            memberBusinessList.clear();
                            List<Hxzb> memberplans = (ArrayList<Hxzb>)data.getSerializableExtra("memberhxzb");
                            if (memberplans != null && !memberplans.isEmpty()) {
                                memberBusinessList.addAll(memberplans);
                            }
                            ll_member_target.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(ll_member_target, View.GONE);
                            mlv_memberbusinesstarget.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(mlv_memberbusinesstarget, View.VISIBLE);
                            HxzbZhanKaiAdapter adapter_member = new HxzbZhanKaiAdapter(this, memberBusinessList);
                            mlv_memberbusinesstarget.setAdapter(adapter_member);
                        }
                        break;
                    // Both lists are rebuilt. For example, a returned row with an empty target
                    // stays in zdxmList for later editing but is left out of huidiaoList, so it is
                    // neither shown nor submitted.
                    case REQUEST_CODE_ZDXM://重点项目回传数据
                        if (data.getSerializableExtra("zdxm") != null) {
                            huidiaoList.clear();
                            zdxmList.clear();
                            List<Hxzb> zdxms = (ArrayList<Hxzb>)data.getSerializableExtra("zdxm");
                            if (zdxms != null && !zdxms.isEmpty()) {
                                zdxmList.addAll(zdxms);
                            }
                            for(int i = 0;i<zdxmList.size();i++){
                                if (!zdxmList.get(i).finishday.equals("") && !zdxmList.get(i).detail.equals("")
                                        && !zdxmList.get(i).supervisor.equals("") && !zdxmList.get(i).target.equals("")) {
                                    huidiaoList.add(zdxmList.get(i));
                                }

                            }
                            mlv_zhngdianxiangmu.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(mlv_zhngdianxiangmu, View.VISIBLE);
                            ZdxmZhanKaiAdapter adapter_dxm = new ZdxmZhanKaiAdapter(this, huidiaoList);
                            mlv_zhngdianxiangmu.setAdapter(adapter_dxm);
                        }
                        break;
                    case REQUEST_CODE_QT://会议决策
                        // The list is cleared before reading, so a result without the extra
                        // empties it. Blank decisions are dropped, and the label joins the
                        // remaining texts with no separator.
                        huiDiaoOtherDecision.clear();
                        if (data.getSerializableExtra("otherdecison") != null) {
                            List<OtherDecision> otherDecisions = (ArrayList<OtherDecision>)data.getSerializableExtra("otherdecison");
                            for (int i = 0; i < otherDecisions.size() ; i++) {
                                if (!otherDecisions.get(i).text.equals("")) {
                                    huiDiaoOtherDecision.add(otherDecisions.get(i));
                                }
                            }
                        }
                        if (huiDiaoOtherDecision.size() > 0) {
                            StringBuilder others = new StringBuilder();
                            for (int i = 0; i < huiDiaoOtherDecision.size(); i++) {
                                others.append(huiDiaoOtherDecision.get(i).text);
                            }
                            tx_qita.setText(others.toString());
                        } else {
                            tx_qita.setText("");
                        }
                        break;
                }
                break;
        }
    }


    /**
     * Removes by index only and does not refresh the grid, so the caller must notify the adapter.
     */
    public void deleteImage(int index) {
        imageUrl.remove(index);
    }

    /**
     * Dispatches taps on the form rows. Org-scoped pickers receive orgid and orgName, and every
     * picker gets its current list so it can reopen with the existing selection.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.huizhibu_des_back://显示返回是否取消签到
                // "Save and exit" saves a draft with exit true. requestSign finishes the screen
                // only after the server confirms the save.
                final PlainAlertDialog dialog = new PlainAlertDialog(this)
                        .title("退出会议签到？")
                        .actions(null, null, "保存并退出", new PlainAlertDialog.Action() {

                            @Override
                            public boolean onClick(View view) {
                                attemptRequest(SAVE_DRAFT,true);
                                return true;
                            }
                        });
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
                break;
            case R.id.ll_hy_duixiang://签到对象
                Intent intent = new Intent(context, ChoosePlatFenBuVipActivity.class);
                intent.putExtra("searchobject", "plat");
                // The current organisation name is passed so the picker can show the existing
                // choice.
                if (!tx_pingtai.getText().toString().equals("")) {
                    intent.putExtra("content", tx_pingtai.getText().toString());
                }
                intent.putExtra("qiandaoobject", "1");
                startActivityForResult(intent, REQUEST_CODE_HYDX);
                break;
            case R.id.ll_hy_dizhi://签到地点
                Intent intent2 = new Intent(context, ChooseLocationActivity.class);
                //已填写的备注传过去
                intent2.putExtra("beizhu",tv_beizhu.getText().toString());
                startActivityForResult(intent2, REQUEST_CODE_HYDZ);
                break;
            case R.id.ll_hy_huiyixingshi://会议形式
                showHyys();
                break;
            // Branch attendees need no organisation, unlike the platform attendees below.
            case R.id.ll_hy_canhuirenyuan://分部参会人员
                Intent intent3 = new Intent(context, ChooseFenBuPeopleActivity.class);
                if (fenbuList != null && fenbuList.size() > 0) {
                    intent3.putExtra("intentData", fenbuList);
                }
                startActivityForResult(intent3, REQUEST_CODE_CHRY_F);
                break;
            case R.id.ll_hy_canhuirenyuan_gs://平台公司参会人员
                // The platform attendees, both target editors and the focus projects require an
                // organisation first. The check reads the organisation label, not orgid.
                if (tx_pingtai.getText().toString().equals("")) {
                    ShowUtil.showToast(context,  "请先选择平台公司");
                } else {
                    Intent intent4 = new Intent(context, ChooseFenBuPeopleActivity.class);
                    if (platList != null && platList.size() > 0) {
                        intent4.putExtra("intentData", platList);
                    }
                    intent4.putExtra("orgcode",orgid);
                    intent4.putExtra("orgname",orgName);
                    startActivityForResult(intent4, REQUEST_CODE_CHRY_PT);
                }

                break;
            case R.id.ll_hy_canhuirenyuan_qt://其他参会人员
                Intent intent5 = new Intent(context, OtherCanHuiPeopleActivity.class);
                if (otherList != null && otherList.size() > 0) {
                    intent5.putExtra("intentData", otherList);
                }
                startActivityForResult(intent5, REQUEST_CODE_CHRY_QT);
                break;

            case  R.id.ll_plat_target://平台经营指标
                if (tx_pingtai.getText().toString().equals("")) {
                    ShowUtil.showToast(context,  "请先选择平台公司");
                } else {
                    Intent intent6 = new Intent(context, PlatBusinessTargetActivity.class);
                    if (platBusinessList != null && platBusinessList.size() > 0) {
                        intent6.putExtra("intentData", platBusinessList);
                    }
                    intent6.putExtra("orgcode",orgid);
                    intent6.putExtra("orgname",orgName);
                    startActivityForResult(intent6, REQUEST_CODE_HXZB);
                }
                break;
            case  R.id.ll_member_target://会员经营指标
                if (tx_pingtai.getText().toString().equals("")) {
                    ShowUtil.showToast(context, "请先选择平台公司");
                } else {
                    Intent intent7 = new Intent(context, MemberBusinessTargetActivity.class);

                    if (!memberBusinessList.isEmpty()) {
                        intent7.putExtra("intentData", memberBusinessList);
                    }
                    intent7.putExtra("orgcode",orgid);
                    intent7.putExtra("orgname",orgName);
                    startActivityForResult(intent7, REQUEST_CODE_MEMBER);
                }
                break;
            case  R.id.ll_hy_zhongdianxiangmu://重点项目跟进
                if (tx_pingtai.getText().toString().equals("")) {
                    ShowUtil.showToast(context,  "请先选择平台公司");
                } else {
                    // The unfiltered zdxmList is sent, so rows that huidiaoList left out can still
                    // be completed.
                    Intent intent8 = new Intent(context , HuiYiZdxmActivity.class);
                    if (zdxmList != null && zdxmList.size() > 0) {
                        intent8.putExtra("intentData", zdxmList);
                    }
                    intent8.putExtra("orgcode",orgid);
                    intent8.putExtra("orgname",orgName);
                    startActivityForResult(intent8, REQUEST_CODE_ZDXM);
                }
                break;
            case  R.id.ll_hy_qitajueding://其他决策
                // Only the non-blank decisions kept in huiDiaoOtherDecision are handed back to the
                // editor.
                Intent intent9 = new Intent(context, OtherDecisionActivity.class);
                if (huiDiaoOtherDecision != null && huiDiaoOtherDecision.size() > 0) {
                    intent9.putExtra("intentData", huiDiaoOtherDecision);
                }
                startActivityForResult(intent9, REQUEST_CODE_QT);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /*网络请求*/
    private void attemptRequest(final int status,final boolean exit) {
        // Both buttons are disabled first so a second tap cannot start a parallel request. Each
        // early-exit branch below turns them back on.
        huizhibu_qiandao.setClickable(false);
        save.setClickable(false);
        // Converts the style label to codes. Spaces are stripped, the text is split on "、", each
        // label is mapped to 1, 2 or 3, and the codes are joined with ",". For example
        // "有会议室、播放PPT" becomes "1,3". Unknown labels map to an empty code.
        String temp = tx_huiyixingshi.getText().toString().replace(" ", "");
        if (!temp.isEmpty()) {
            List<String> tempEnum = Arrays.asList(temp.split("、"));
            huiyiStr = StringUtils.joinToString(tempEnum, new StringUtils.Shrinker<String>() {
                @Override
                public CharSequence shrink(String s) {
                    switch (s) {
                        case "有会议室":
                            return "1";
                        case "使用投影仪":
                            return "2";
                        case "播放PPT":
                            return "3";
                        default:
                            return "";
                    }
                }
            }, ",");
        }
        // The totals are cleared and rebuilt on each attempt so that repeated taps do not
        // duplicate entries.
        totalCanHuiList.clear();
        totalHxzbList.clear();
        if (!platList.isEmpty()) {
            totalCanHuiList.addAll(platList);
        }
        if (!fenbuList.isEmpty()) {
            totalCanHuiList.addAll(fenbuList);
        }
        if (!otherList.isEmpty()) {
            totalCanHuiList.addAll(otherList);
        }

        if (!platBusinessList.isEmpty()) {
            totalHxzbList.addAll(platBusinessList);
        }
        if (!memberBusinessList.isEmpty()) {
            totalHxzbList.addAll(memberBusinessList);
        }
        if (!huidiaoList.isEmpty()) {
            totalHxzbList.addAll(huidiaoList);
        }
        otherDecisionStrList.clear();
        if (huiDiaoOtherDecision != null && huiDiaoOtherDecision.size() > 0) {
            for (int i = 0; i < huiDiaoOtherDecision.size(); i++) {
                otherDecisionStrList.add(huiDiaoOtherDecision.get(i).text);
            }
        }
        // Drafts skip all field checks. They only need a network connection before the upload
        // starts.
        if (status == SAVE_DRAFT) {
            if (NetWorkUtil.isNetWorkConnected(context)) {
                uploadPics(status,exit);
            } else {
                huizhibu_qiandao.setClickable(true);
                save.setClickable(true);
                ShowUtil.showToast(context, "网络连接失败，请检查网络");
            }
            return;
        }
        // Sign-now checks in order: organisation, address label, branch attendees, platform
        // attendees, at least one photo in either list, and at least one platform target. The
        // first failure shows a toast and stops.
        if (tx_pingtai.getText().toString().equals("")) {
            ShowUtil.showToast(context, "请选择平台公司");
            huizhibu_qiandao.setClickable(true);
            save.setClickable(true);
        } else if (tv_address.getText().toString().equals("")) {
            ShowUtil.showToast(context,  "请定位会议地址");
            huizhibu_qiandao.setClickable(true);
            save.setClickable(true);
        } else if (tx_canhuirenyuan.getText().toString().equals("")) {
            ShowUtil.showToast(context,  "请选择分部参会人员");
            huizhibu_qiandao.setClickable(true);
            save.setClickable(true);
        } else if (tx_canhuirenyuan_gs.getText().toString().equals("")) {
            ShowUtil.showToast(context,  "请选择平台公司参会人员");
            huizhibu_qiandao.setClickable(true);
            save.setClickable(true);
        } else if (imageUrl.isEmpty() && imgUrlList.isEmpty()) {
            ShowUtil.showToast(context,  "请选择会议照片");
            huizhibu_qiandao.setClickable(true);
            save.setClickable(true);
        } else if (platBusinessList.isEmpty()) {
            ShowUtil.showToast(context,  "请填写平台经营指标");
            huizhibu_qiandao.setClickable(true);
            save.setClickable(true);
        } else {
            // Each platform row needs amount and proportion different from "-1" and a non-empty
            // detail, supervisor and finishday. The first incomplete row clears platFlag,
            // re-enables the buttons and ends the loop.
            if (!platBusinessList.isEmpty()) {
                platFlag = true;
                for (int i = 0; i < platBusinessList.size(); i++) {
                    if (platBusinessList.get(i).amount.equals("-1") || platBusinessList.get(i).proportion.equals("-1")  || TextUtils.isEmpty(platBusinessList.get(i).detail) ||  TextUtils.isEmpty(platBusinessList.get(i).supervisor)||  TextUtils.isEmpty(platBusinessList.get(i).finishday)) {
                        platFlag = false;
                        huizhibu_qiandao.setClickable(true);
                        save.setClickable(true);
                        ShowUtil.showToast(context,  "请把平台经营指标信息填写完整");
                        break;
                    }
                }
            }

            // Member row 0 must be either fully filled (amount, orgnum, detail, supervisor,
            // finishday) or fully empty (amount and orgnum "-1", the rest empty). Rows 1 and 2
            // apply the same all-or-nothing rule without amount, and later rows are not checked.
            // For example, row 1 with a detail but no supervisor fails.
            memberFlag = true;
            if (!memberBusinessList.isEmpty()) {
                memberFlag = true;
                for (int i = 0; i < memberBusinessList.size(); i++) {
                    if (i == 0) {
                        if (!memberBusinessList.get(i).amount.equals("-1") && !memberBusinessList.get(i).orgnum.equals("-1")  && !TextUtils.isEmpty(memberBusinessList.get(i).detail) &&  !TextUtils.isEmpty(memberBusinessList.get(i).supervisor)&&  !TextUtils.isEmpty(memberBusinessList.get(i).finishday)){
                            memberFlag = true;
                        } else if (memberBusinessList.get(i).amount.equals("-1") && memberBusinessList.get(i).orgnum.equals("-1")  && TextUtils.isEmpty(memberBusinessList.get(i).detail) &&  TextUtils.isEmpty(memberBusinessList.get(i).supervisor)&&  TextUtils.isEmpty(memberBusinessList.get(i).finishday)) {
                            memberFlag = true;
                        } else {
                            memberFlag = false;
                            huizhibu_qiandao.setClickable(true);
                            save.setClickable(true);
                            ShowUtil.showToast(context,  "请把会员经营指标信息填写完整");
                            break;
                        }
                    } else if (i == 1 || i == 2) {
                        if (memberBusinessList.get(i).orgnum.equals("-1")  && TextUtils.isEmpty(memberBusinessList.get(i).detail) &&  TextUtils.isEmpty(memberBusinessList.get(i).supervisor)&&  TextUtils.isEmpty(memberBusinessList.get(i).finishday)) {
                            memberFlag = true;
                        } else if (memberBusinessList.get(i).orgnum.equals("-1")  || TextUtils.isEmpty(memberBusinessList.get(i).detail) ||  TextUtils.isEmpty(memberBusinessList.get(i).supervisor)||  TextUtils.isEmpty(memberBusinessList.get(i).finishday)) {
                            memberFlag = false;
                            huizhibu_qiandao.setClickable(true);
                            save.setClickable(true);
                            ShowUtil.showToast(context,  "请把会员经营指标信息填写完整");
                            break;
                        } else {
                            memberFlag = true;
                        }
                    }
                }
            }


            // When a flag is false, the loop has already shown its toast and restored the buttons,
            // so neither branch runs.
            if (NetWorkUtil.isNetWorkConnected(context) && platFlag  && memberFlag ) {
                uploadPics(status,exit);
            } else if (platFlag && memberFlag) {
                huizhibu_qiandao.setClickable(true);
                save.setClickable(true);
                ShowUtil.showToast(context, "网络连接失败，请检查网络");
            }
        }
    }

    private void uploadPics(final int status,final boolean exit) {
        showProgressBar();
        imgUrlList.clear();
        if (imageUrl != null && imageUrl.size() > 0) {
            // imgOrder and imgFailed are reset here, per batch, before compressFile starts
            // counting.
            imgOrder = 0;
            imgFailed = false;
            List<File> thumBfiles = new ArrayList<>();
            for (String temp : imageUrl) {
                if (!temp.startsWith("http://")) {
                    thumBfiles.add(new File(temp));
                } else {
                    imgUrlList.add(temp);
                }
            }
            lastImage = thumBfiles.size();
            if (thumBfiles.isEmpty()) {
                requestSign(status, exit);
            } else {
                compressFile(thumBfiles, status, exit);
            }
        } else {
            requestSign(status, exit);
        }

    }

    Disposable disposable;

    /**
     * Processes the files one after another on the io scheduler: Luban compresses each one, then
     * doOnNext uploads it with a blocking putObject under a newly generated name. doOnNext runs
     * before observeOn, so it is still on the io thread and every UI change goes through
     * handler.post.
     */
    private void compressFile(List<File> thumBfiles, final int status, final boolean exit) {
        disposable = Observable.fromIterable(thumBfiles).subscribeOn(Schedulers.io()).map(new Function<File, File>() {
            @Override
            public File apply(File file) throws Exception {
                return Luban.with(getContext()).get(file.getAbsolutePath());
            }
        }).doOnNext(new Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
                imgOrder += 1;
                // A new object name is generated per file, and the stored address is built from
                // the same bucket and name used in the put request.
                String name = OSSImageUtil.GetNewFileName() + ".jpg";
                PutObjectRequest put = new PutObjectRequest("hsm-formal", name, OSSImageUtil.File2byte(file));
                try {
                    PutObjectResult result = new OSSImageUtil(getContext()).initOssIntance().putObject(put);
                    // A non-empty ETag counts as success and the file's address is appended. An
                    // empty one marks the batch failed and restores the buttons and progress bar.
                    if (!TextUtils.isEmpty(result.getETag())) {
                        imgUrlList.add("http://" + "hsm-formal" + "." + "oss-cn-hangzhou.aliyuncs.com/" + name);
                    } else {
                        imgFailed = true;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressBar();
                                save.setClickable(true);
                                huizhibu_qiandao.setClickable(true);
                                ShowUtil.showToast(getContext(), "图片上传失败");
                            }
                        });
                    }
                    // The sign request starts only once the last file is processed with no failure
                    // in the batch. With lastImage 2, this runs after the second upload when
                    // imgOrder reaches 2. After a failure, imgFailed stays true and no request is
                    // sent.
                    if (imgOrder == lastImage && !imgFailed) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                requestSign(status, exit);
                            }
                        });
                    }
                } catch (ClientException e) {
                    imgFailed = true;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressBar();
                            save.setClickable(true);
                            huizhibu_qiandao.setClickable(true);
                            ShowUtil.showToast(getContext(), "图片上传失败");
                        }
                    });
                } catch (ServiceException e) {
                    imgFailed = true;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressBar();
                            save.setClickable(true);
                            huizhibu_qiandao.setClickable(true);
                            ShowUtil.showToast(getContext(), "图片上传失败");
                        }
                    });
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).toList().subscribe(new Consumer<List<File>>() {
            // Nothing happens on completion, because the sign request is triggered inside
            // doOnNext.
            @Override
            public void accept(List<File> files) throws Exception {

            }
        }, new Consumer<Throwable>() {
            // Compression or reading the file can throw. That ends the whole stream here, and the
            // remaining files are not uploaded; the buttons and the progress bar are restored and
            // the upload failure toast shows.
            @Override
            public void accept(Throwable throwable) throws Exception {
                save.setClickable(true);
                huizhibu_qiandao.setClickable(true);
                hideProgressBar();
                ShowUtil.showToast(getContext(), "图片上传失败");
            }
        });
    }
    /**
     * Loads the saved draft by signid from qryMeetingSignBySignid and fills every section. The
     * attendee and focus-project lists are appended to, not cleared, before being filled.
     */
    private void requestDraft() {
        showProgressBar();
        new OptData<HuiYiPingJiaJiLuBean>(this).readData(new QueryData<HuiYiPingJiaJiLuBean>() {
            @Override
            public String callData() {
                return new HttpNetRequest(context)
                        .request(Urls.url_main + "/meetingSign/qryMeetingSignBySignid",
                                Urls.prepareParams(new Urls.Params().add("signid", meetingSignId),context));
            }
            @Override
            public void showData(HuiYiPingJiaJiLuBean feedback) {
                hideProgressBar();
                // A null response or a non-ok result stops here, leaving the form empty apart from
                // what the location fix already wrote.
                if (feedback == null) {
                    ShowUtil.showToast(context, "请求失败");
                    return;
                }
                if (!feedback.isok()) {
                    ShowUtil.showToast(context, feedback.getMsg());
                    return;
                }
                if(feedback.data !=null){
                    HuiYiPingJiaJiLuBean.DataBean data = feedback.data;
                    orgid = data.orgid;
                    orgName = data.orgname;
                    tx_pingtai.setText(orgName);
                    // Coordinates arrive as strings. A value that fails to parse is ignored, and
                    // the coordinate keeps whatever the location fix set.
                    try {
                        longitude = Double.parseDouble(data.longitude);
                    }catch (Exception e){

                    }
                    try {
                        latitude = Double.parseDouble(data.latitude);
                    }catch (Exception e){

                    }
                    tv_address.setText(data.address);
                    tv_beizhu.setText(data.addressnote);

                    // The stored codes are kept in huiyiStr and mapped back to labels joined with
                    // "、". For example "1,3" becomes "有会议室、播放PPT", so the popup can pre-select
                    // from the label.
                    if(!TextUtils.isEmpty(data.meetingstyle)){
                        huiyiStr=data.meetingstyle;
                        List<String> tempEnum = Arrays.asList(data.meetingstyle.split(","));
                        tx_huiyixingshi.setText(StringUtils.joinToString(tempEnum, new StringUtils.Shrinker<String>() {
                            @Override
                            public CharSequence shrink(String s) {
                                switch (s) {
                                    case "1":
                                        return "有会议室";
                                    case "2":
                                        return "使用投影仪";
                                    case "3":
                                        return "播放PPT";
                                    default:
                                        return "";
                                }
                            }
                        }, "、"));
                    }

                    // The server sends names in uname and empno. They are copied into name and
                    // empNo, which the label shrinker reads, and requestSign copies them back
                    // before sending.
                    if(data.platformpeopleList !=null && !data.platformpeopleList.isEmpty()){
                        platList.addAll(data.platformpeopleList);
                        for(Contact bean : platList) {
                            bean.setName(bean.uname);
                            bean.setEmpNo(bean.empno);
                        }
                        tx_canhuirenyuan_gs.setText(StringUtils.joinToString(platList, contactShrinker, "、"));
                        tx_pingtai_num.setText(StringUtils.checkData(platList, "", contactsChecker, contactsExtractor));
                    }

                    if(data.branchpeopleList !=null && !data.branchpeopleList.isEmpty()){
                        fenbuList.addAll(data.branchpeopleList);
                        for(Contact bean : fenbuList) {
                            bean.setName(bean.uname);
                            bean.setEmpNo(bean.empno);
                        }
                        tx_canhuirenyuan.setText(StringUtils.joinToString(fenbuList, contactShrinker, "、"));
                        tx_fenbu_num.setText(StringUtils.checkData(fenbuList, "", contactsChecker, contactsExtractor));
                    }

                    // Other attendees are stored as a comma-separated name string. Spaces are
                    // removed and each name becomes a Contact holding only that name.
                    String otherPeoples = StringUtils.checkString(data.otherpeople).replace(" ", "");
                    if(!TextUtils.isEmpty(otherPeoples)){
                        List<String> otherPeopleList = Arrays.asList(otherPeoples.split(","));
                        for(String otherPeople:otherPeopleList){
                            otherList.add(new Contact(otherPeople));
                        }
                        tx_canhuirenyuan_qt.setText(StringUtils.joinToString(otherList, contactShrinker, "、"));
                        tx_qita_num.setText(StringUtils.checkData(otherList, "", contactsChecker, contactsExtractor));
                    }
                    imageUrl.clear();
                    imgUrlList.clear();
                    String imgUrls = StringUtils.checkString(data.imgurl).replace(" ", "");
                    if (!TextUtils.isEmpty(imgUrls)) {
                        List<String> temp = Arrays.asList(imgUrls.split(","));
                        if (!temp.isEmpty()) {
                            imageUrl.addAll(temp);
                        }
                    }
                    imageAdapter.notifyDataSetChanged();
                    // Each stored plan becomes an Hxzb via getHxzb. An empty result shows the add
                    // row instead of the list.
                    platBusinessList.clear();
                    if(data.platformplans !=null && !data.platformplans.isEmpty()){
                        for(HuiYiPingJiaJiLuBean.Plan plan: data.platformplans){
                            platBusinessList.add(plan.getHxzb());
                        }
                        ll_plat_target.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ll_plat_target, View.GONE);
                        mlv_platbusinesstarget.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mlv_platbusinesstarget, View.VISIBLE);
                        HxzbZhanKaiAdapter hxzbZhanKaiAdapter = new HxzbZhanKaiAdapter(HuiZhiBuHuiYiQIanDaoActivity.this, platBusinessList);
                        mlv_platbusinesstarget.setAdapter(hxzbZhanKaiAdapter);
                    }else{
                        ll_plat_target.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(ll_plat_target, View.VISIBLE);
                        mlv_platbusinesstarget.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(mlv_platbusinesstarget, View.GONE);
                    }
                    memberBusinessList.clear();
                    if(data.memberplans !=null && !data.memberplans.isEmpty()){
                        for(HuiYiPingJiaJiLuBean.Plan plan: data.memberplans){
                            memberBusinessList.add(plan.getHxzb());
                        }
                        ll_member_target.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ll_member_target, View.GONE);
                        mlv_memberbusinesstarget.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mlv_memberbusinesstarget, View.VISIBLE);
                        HxzbZhanKaiAdapter hxzbZhanKaiAdapter = new HxzbZhanKaiAdapter(HuiZhiBuHuiYiQIanDaoActivity.this, memberBusinessList);
                        mlv_memberbusinesstarget.setAdapter(hxzbZhanKaiAdapter);
                    }else{
                        ll_member_target.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(ll_member_target, View.VISIBLE);
                        mlv_memberbusinesstarget.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(mlv_memberbusinesstarget, View.GONE);
                    }
                    // Saved focus projects are appended to zdxmList and then filtered into
                    // huidiaoList with the same four-field rule used for picker results. The list
                    // view is shown even when nothing passes.
                    huidiaoList.clear();
                    if(data.focusplans !=null && !data.focusplans.isEmpty()){
                        for(HuiYiPingJiaJiLuBean.Plan plan: data.focusplans){
                            zdxmList.add(plan.getHxzb());
                        }
                    }

                    for(int i = 0;i<zdxmList.size();i++){
                        if (!zdxmList.get(i).finishday.equals("") && !zdxmList.get(i).detail.equals("")
                                && !zdxmList.get(i).supervisor.equals("") && !zdxmList.get(i).target.equals("")) {
                            huidiaoList.add(zdxmList.get(i));
                        }

                    }
                    mlv_zhngdianxiangmu.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mlv_zhngdianxiangmu, View.VISIBLE);
                    mlv_zhngdianxiangmu.setAdapter(new ZdxmZhanKaiAdapter(HuiZhiBuHuiYiQIanDaoActivity.this,huidiaoList));

                    // Other decisions are stored joined by "|". The bar is escaped because split
                    // takes a regular expression; for example "a|b" gives two decisions.
                    String otherDecissions = StringUtils.checkString(data.otherdetails);
                    if(!TextUtils.isEmpty(otherDecissions)){
                        List<String> otherDecissionList = Arrays.asList(otherDecissions.split("\\|"));
                        if(!otherDecissionList.isEmpty()){
                            for(String otherDecission:otherDecissionList){
                                huiDiaoOtherDecision.add(new OtherDecision(otherDecission));
                            }
                        }
                    }

                    if (huiDiaoOtherDecision.size() > 0) {
                        StringBuilder others = new StringBuilder();
                        for (int i = 0; i < huiDiaoOtherDecision.size(); i++) {
                            others.append(huiDiaoOtherDecision.get(i).text);
                        }
                        tx_qita.setText(others.toString());
                    } else {
                        tx_qita.setText("");
                    }
                }

            }
        }, HuiYiPingJiaJiLuBean.class);


    }

    /**
     * Supplies the displayed name for each contact when the attendee labels are joined.
     */
    private StringUtils.Shrinker<Contact> contactShrinker = new StringUtils.Shrinker<Contact>() {
        @Override
        public CharSequence shrink(Contact contact) {
            return contact.getName();
        }
    };

    /**
     * Lets the count text be produced only for a non-null, non-empty list.
     */
    private StringUtils.Checker<ArrayList<Contact>> contactsChecker = new StringUtils.Checker<ArrayList<Contact>>() {

        @Override
        public boolean check(ArrayList<Contact> contacts) {
            return contacts != null && !contacts.isEmpty();
        }
    };

    private StringUtils.Extractor<ArrayList<Contact>> contactsExtractor = new StringUtils.Extractor<ArrayList<Contact>>() {
        @Override
        public String extract(ArrayList<Contact> contacts) {
            // Formats the attendee count with the default locale; for example four contacts give
            // "(4人)".
            return String.format(Locale.getDefault(), "(%d人)", contacts.size());
        }
    };

    /**
     * Builds and posts the form to addMeetingSign. Before serialising, every attendee is numbered
     * and its name and empNo are copied into uname and empno. The showData callback restores the
     * buttons and handles success, an expired draft and other errors.
     */
    private void requestSign(final int status, final boolean exit) {
        new OptData<HuiYiQianDaoBean>(this).readData(new QueryData<HuiYiQianDaoBean>() {
            @Override
            public String callData() {
                if (totalCanHuiList != null && !totalCanHuiList.isEmpty()) {
                    for (int i = 0; i < totalCanHuiList.size(); i++) {
                        // Sort numbers follow totalCanHuiList order. For example, with 2 platform
                        // attendees and 1 branch attendee, the platform ones get "1" and "2" and
                        // the branch one gets "3".
                        totalCanHuiList.get(i).setSort(String.valueOf(i + 1));
                        totalCanHuiList.get(i).uname = totalCanHuiList.get(i).getName();
                        totalCanHuiList.get(i).empno = totalCanHuiList.get(i).getEmpNo();
                    }
                }
                Urls.Params params = new Urls.Params().add("meetingtype", "1")
                        .add("status", String.valueOf(status))//1正式提交 2保存草稿
                        .add("meetingsignid", meetingSignId, TextUtils.isEmpty(meetingSignId))//草稿需要原签到的id
                        .add("orgid", orgid)  //机构id
                        .add("orgname", orgName)//机构名称
                        .add("orgtype", "2")
                        .add("longitude", Double.valueOf(longitude))//签到时的经度
                        .add("latitude", Double.valueOf(latitude))//签到时的纬度
                        .add("address",tv_address.getText().toString())
                        .add("addressnote",tv_beizhu.getText().toString())
                        .add("meetingstyle", huiyiStr,tx_huiyixingshi.getText().length()<=0)//1有会议室 2投影仪3播放ppt
                        .add("meetingSignPeopleList", NBSGsonInstrumentation.toJson(JsonUtils.GSON, totalCanHuiList))
                        .add("peoplenum", totalCanHuiList != null ? String.valueOf(totalCanHuiList.size()) : "", totalCanHuiList == null)
                        .add("imgurl", StringUtils.joinToString(imgUrlList, null, ","))
                        .add("meetingSignPlanList", NBSGsonInstrumentation.toJson(JsonUtils.GSON, totalHxzbList))
                        .add("otherdetailsArray", otherDecisionStrList,otherDecisionStrList == null);
                return new HttpNetRequest(context).request(Urls.url_main + "/meetingSign/addMeetingSign",
                        Urls.prepareParams(params, context));
            }

            @Override
            public void showData(HuiYiQianDaoBean feedback) {
                hideProgressBar();
                if (feedback != null) {
                    if (feedback.isok()) {
                        // On success, the toast text depends on status. A sign-now response with
                        // data opens the QR popup. A draft either finishes the screen (exit) or
                        // keeps the returned id as meetingSignId for the next save.
                        ToastUtil.showBig(context, status == SIGN_NOW ? "签到成功" : "保存成功\n共保存12小时");
                        ManagerApplication.HUIZHIBU_DETAIL_BACK = "1";
                        if(feedback.data != null && status==SIGN_NOW){
                            showManagerErWeiMa(feedback.data, orgid);
                        }
                        if (status == SAVE_DRAFT) {
                            if (exit) {
                                finish();
                            } else if (!TextUtils.isEmpty(feedback.data)) {
                                meetingSignId = feedback.data;
                            }
                        }
                        save.setClickable(true);
                        huizhibu_qiandao.setClickable(true);
                    } else {
                        // An error message containing "草稿过期" shows a dialog whose only action
                        // sends the "meeting_sign_expire_branch" broadcast and closes the screen.
                        // Other errors only show the message.
                        if (StringUtils.checkString(feedback.getMsg()).contains("草稿过期")) {
                            PlainAlertDialog dialog = new PlainAlertDialog(HuiZhiBuHuiYiQIanDaoActivity.this)
                                    .title("抱歉，草稿过期了...")
                                    .message("如有需要，再创建一个吧~")
                                    .singleAction(null, new PlainAlertDialog.Action() {
                                        @Override
                                        public boolean onClick(View view) {
                                            sendBroadcast(new Intent("meeting_sign_expire_branch"));
                                            finish();
                                            return true;
                                        }
                                    });
                            dialog.show();
                            VdsAgent.showDialog((Dialog) dialog);
                        } else {
                            ShowUtil.showToast(context, feedback.getMsg());
                        }
                        save.setClickable(true);
                        huizhibu_qiandao.setClickable(true);
                    }
                } else {
                    // A null response re-enables the buttons without a message. The progress bar
                    // was already hidden above.
                    huizhibu_qiandao.setClickable(true);
                    save.setClickable(true);
                }
            }
        }, HuiYiQianDaoBean.class);
    }

    /***
     * 显示二维码PopupWindow
     */
    public void showManagerErWeiMa(final String signid, final String orgId) {
        // Shows a full-screen popup with a QR code built from signid and orgId. Both the close
        // icon and the confirm-later text open ViewMeetingDetailActivity for signid and finish
        // this screen, so either choice leaves the form.
        View contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // 一个自定义的布局，作为显示的内容
        View contentViewLayout = View.inflate(context, R.layout.manager_commit_erweima, null);
        // 设置按钮的点击事件
        ImageView iv_close = contentViewLayout.findViewById(R.id.iv_close);
        ImageView iv_erweima = contentViewLayout.findViewById(R.id.iv_erweima);
        TextView tv_shaohou_queren = contentViewLayout.findViewById(R.id.tv_shaohou_queren);
        // 创建PopupWindow对象
        final PopupWindow popWindow = new PopupWindow(contentViewLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Bitmap bitmap = CreatQcodeImageUtils.createQRImage("http://boss.app.example?optTypeCode=21&requestString=" + signid + "&orgid=" + orgId + "&productid=2");
        iv_erweima.setImageBitmap(bitmap);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent  intent = new Intent(context, ViewMeetingDetailActivity.class);
                intent.putExtra("signid",signid);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                popWindow.dismiss();
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tv_shaohou_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent  intent = new Intent(context, ViewMeetingDetailActivity.class);
                intent.putExtra("signid",signid);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                popWindow.dismiss();
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 设置动画效果
        popWindow.setAnimationStyle(R.style.AnimBottom);
        // Focusable and not outside-touchable, so taps outside do not dismiss it and the user must
        // use one of the two actions.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        final WindowManager.LayoutParams params = getWindow().getAttributes();

        getWindow().setAttributes(params);

        popWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        VdsAgent.showAtLocation(popWindow, contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 会议形式
     */
    @SuppressLint("SetTextI18n")
    public void showHyys() {
        // 父View
        View contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // 一个自定义的布局，作为显示的内容
        View contentViewLayout = View.inflate(this, R.layout.fuceng_jingying_xingzhi, null);
        // 设置按钮的点击事件
        TextView chongzhi = (TextView) contentViewLayout.findViewById(R.id.tv_chongzhi);
        // Opens the meeting-style popup with three toggles. The pre-selection comes from whether
        // the current label contains each option's keyword. The toggle counters and texts are
        // fields, so they persist between openings of the popup.
        TextView queding = (TextView) contentViewLayout.findViewById(R.id.tv_queding);
        final TextView tv_lingshou = (TextView) contentViewLayout.findViewById(R.id.tv_lingshou);
        final TextView tv_gongcheng = (TextView) contentViewLayout.findViewById(R.id.tv_gongcheng);
        final TextView tv_pifa = (TextView) contentViewLayout.findViewById(R.id.tv_pifa);
        tv_lingshou.setText("有会议室");
        tv_gongcheng.setText("使用投影仪");
        tv_pifa.setText("播放PPT");
        // 设置关闭按钮的点击事件
        ImageView cha = (ImageView) contentViewLayout.findViewById(R.id.tv_close_fuceng);
        // 创建PopupWindow对象
        final PopupWindow popWindow = new PopupWindow(contentViewLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if(tx_huiyixingshi.getText().toString().contains("会议室")){
            huiyishi_text = "有会议室、";
            huiyishi_click = 2;
            tv_lingshou.setBackgroundResource(R.drawable.bg_check);
            tv_lingshou.setTextColor(context.getResources().getColor(R.color.main_blue));
            tv_lingshou.getPaint().setFakeBoldText(true);
        }
        if(tx_huiyixingshi.getText().toString().contains("投影仪")){
            touyingyi_text = "使用投影仪、";
            touyingyi_click = 2;
            tv_gongcheng.setBackgroundResource(R.drawable.bg_check);
            tv_gongcheng.setTextColor(context.getResources().getColor(R.color.main_blue));
            tv_gongcheng.getPaint().setFakeBoldText(true);
        }
        if(tx_huiyixingshi.getText().toString().contains("PPT")){
            ppt_text = "播放PPT、";
            ppt_click = 2;
            tv_pifa.setBackgroundResource(R.drawable.bg_check);
            tv_pifa.setTextColor(context.getResources().getColor(R.color.main_blue));
            tv_pifa.getPaint().setFakeBoldText(true);
        }
        // Undoes the 0.4 dimming applied when the popup opens, however it is closed.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //拼接字符串
                if ((huiyishi_text + touyingyi_text + ppt_text).length() > 0) {
                    // Concatenates the selected texts in fixed order and cuts at the last "、". For
                    // example, "有会议室、播放PPT、" becomes "有会议室、播放PPT", whatever the tap order. With
                    // nothing selected the label is cleared.
                    String textview_str = "";
                    textview_str = (huiyishi_text + touyingyi_text + ppt_text).substring(0, (huiyishi_text + touyingyi_text + ppt_text).lastIndexOf("、"));
                    tx_huiyixingshi.setText(textview_str);

                } else {
                    tx_huiyixingshi.setText("");
                }

                popWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //绑定重置按钮点击事件
        chongzhi.setOnClickListener(new View.OnClickListener() {
            // Reset clears every option and restores the unselected look, but keeps the popup
            // open. The label changes only on confirm.
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //设置各种初始值
                huiyishi_click = 1;
                touyingyi_click = 1;
                ppt_click = 1;
                huiyishi_text = "";
                touyingyi_text = "";
                ppt_text = "";
                //各种改变背景颜色——————会议室
                tv_lingshou.setBackgroundResource(R.drawable.bg_no_check);
                tv_lingshou.setTextColor(context.getResources().getColor(R.color.six2));
                //各种改变背景颜色——————投影仪
                tv_gongcheng.setBackgroundResource(R.drawable.bg_no_check);
                tv_gongcheng.setTextColor(context.getResources().getColor(R.color.six2));
                //各种改变背景颜色——————播放PPT
                tv_pifa.setBackgroundResource(R.drawable.bg_no_check);
                tv_pifa.setTextColor(context.getResources().getColor(R.color.six2));
                //还原加粗
                tv_lingshou.getPaint().setFakeBoldText(false);
                tv_gongcheng.getPaint().setFakeBoldText(false);
                tv_pifa.getPaint().setFakeBoldText(false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //取消
        cha.setOnClickListener(new View.OnClickListener() {
            // Closing clears the selection fields but leaves the label as it was.
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //设置各种初始值
                huiyishi_click = 1;
                touyingyi_click = 1;
                ppt_click = 1;
                huiyishi_text = "";
                touyingyi_text = "";
                ppt_text = "";
                popWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_lingshou.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Parity toggle: the counter is incremented and an even value selects the option.
                huiyishi_click++;
                if (huiyishi_click % 2 == 0) {
                    huiyishi_text = "有会议室、";
                    //各种改变背景颜色——————会议室
                    tv_lingshou.setBackgroundResource(R.drawable.bg_check);
                    tv_lingshou.setTextColor(context.getResources().getColor(R.color.main_blue));
                    tv_lingshou.getPaint().setFakeBoldText(true);
                } else {
                    huiyishi_text = "";
                    //各种改变背景颜色——————会议室
                    tv_lingshou.setBackgroundResource(R.drawable.bg_no_check);
                    tv_lingshou.setTextColor(context.getResources().getColor(R.color.six2));
                    tv_lingshou.getPaint().setFakeBoldText(false);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_gongcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                touyingyi_click++;
                if (touyingyi_click % 2 == 0) {
                    touyingyi_text = "使用投影仪、";
                    //各种改变背景颜色——————投影仪
                    tv_gongcheng.setBackgroundResource(R.drawable.bg_check);
                    tv_gongcheng.setTextColor(context.getResources().getColor(R.color.main_blue));
                    tv_gongcheng.getPaint().setFakeBoldText(true);
                } else {
                    touyingyi_text = "";
                    //各种改变背景颜色——————投影仪
                    tv_gongcheng.setBackgroundResource(R.drawable.bg_no_check);
                    tv_gongcheng.setTextColor(context.getResources().getColor(R.color.six2));
                    tv_gongcheng.getPaint().setFakeBoldText(false);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_pifa.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                ppt_click++;
                if (ppt_click % 2 == 0) {
                    ppt_text = "播放PPT、";
                    //各种改变背景颜色——————播放PPT
                    tv_pifa.setBackgroundResource(R.drawable.bg_check);
                    tv_pifa.setTextColor(context.getResources().getColor(R.color.main_blue));
                    tv_pifa.getPaint().setFakeBoldText(true);
                } else {
                    ppt_text = "";
                    //各种改变背景颜色——————播放PPT
                    tv_pifa.setBackgroundResource(R.drawable.bg_no_check);
                    tv_pifa.setTextColor(context.getResources().getColor(R.color.six2));
                    tv_pifa.getPaint().setFakeBoldText(false);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 设置动画效果

        popWindow.setAnimationStyle(R.style.AnimBottom);
        // 点击其他地方消失
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        //设置背景颜色变暗
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Dims the activity window while the popup is shown. The dismiss listener restores the
        // alpha.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        popWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        VdsAgent.showAtLocation(popWindow, contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Override
    public void onBackPressed() {
        // The system back key shows the same save-and-exit dialog as the back arrow instead of
        // finishing directly.
        final PlainAlertDialog dialog = new PlainAlertDialog(HuiZhiBuHuiYiQIanDaoActivity.this)
                .title("退出会议签到？")
                .actions(null, null, "保存并退出", new PlainAlertDialog.Action() {

                    @Override
                    public boolean onClick(View view) {
                        attemptRequest(SAVE_DRAFT,true);
                        return true;
                    }
                });
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    //    实现BDLocationListener接口,BDLocationListener为结果监听接口，异步获取定位结果
    public class MyLocationListenner implements BDLocationListener {
        /**
         * Location results arrive from the Baidu SDK. Text changes are posted to the main-thread
         * handler, while the coordinates are written directly to the fields.
         */
        @Override
        @Instrumented
        public void onReceiveLocation(final BDLocation location) {
            VdsAgent.onReceiveLocation(this, location);
            //页面销毁后不再处理新接收的位置
            if (isDestroyed() || isFinishing() || location == null) {
                return;
            }
            latitude = location.getLatitude();//纬度
            longitude = location.getLongitude();

            // An empty address shows the placeholder text "获取定位".
            if (!TextUtils.isEmpty(location.getAddrStr())) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_address.setText(location.getAddrStr());

                    }
                });

            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_address.setText("获取定位");
                    }
                });

            }
            // Stops the client after the first fix is handled, matching the single-shot option set
            // in initView.
            mLocClient.stop();
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Drops pending handler posts so that upload or location runnables do not touch the views
     * after destroy. It also disposes the upload stream and detaches the location listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (disposable != null) {
            disposable.dispose();
        }
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
    }

    /**
     * The lifecycle overrides from here on only add tracing calls around the superclass calls.
     */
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
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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


}
