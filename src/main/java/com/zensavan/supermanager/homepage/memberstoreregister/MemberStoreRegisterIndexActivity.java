/*
 * Collects a member-store registration form, either blank with a locally saved draft restored, or
 * pre-filled from an existing record passed in for editing, and submits it to the server. Pictures
 * come from the image picker or the system camera and are held as local paths or remote URLs in
 * fields and lists. At submit time only the local files are compressed and uploaded, replaced by
 * URLs, and sent with the form. When a store photo is taken or deleted, a single device location
 * is recorded; at submit it is compared with the geocoded business address to build a remark. The
 * business license is uploaded as soon as it is picked, and an OCR request then fills three text
 * fields from it.
 */
package com.zensavan.supermanager.homepage.memberstoreregister;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.estewardslib.util.QueryData;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.activity.ImageShowActivity;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.bean.MyAddressAreaDataItem;
import com.zensavan.common.imageload.GlideImageLoader;
import com.zensavan.common.imagepicker.ImagePicker;
import com.zensavan.common.imagepicker.bean.ImageItem;
import com.zensavan.common.imagepicker.ui.ImageGridActivity;
import com.zensavan.common.imagepicker.view.CropImageView;
import com.zensavan.common.url.Urls;
import com.zensavan.common.url.Urls.Params;
import com.zensavan.common.utils.CheckPermissionUtil;
import com.zensavan.common.utils.GlideRoundTransform;
import com.zensavan.common.utils.JsonUtils;
import com.zensavan.common.utils.NormalCallback;
import com.zensavan.common.utils.OSSImageUtil;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.common.utils.SPUtils;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.utils.wheel.ShowProvinceCityAreaUtil;
import com.zensavan.common.utils.wheel.ShowStreetUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.ImageAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.bean.MainIndustryBean;
import com.zensavan.supermanager.homepage.memberstoreregister.bean.BusinessLicenseInfoBean;
import com.zensavan.supermanager.homepage.memberstoreregister.bean.ChooseBelongCompanyBean;
import com.zensavan.supermanager.homepage.memberstoreregister.bean.MemberStoreRegisterDetailBean;
import com.zensavan.supermanager.homepage.publicwebview.PublicWebviewActivity;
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

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;

/**
 * Most of the activity's state lives in fields: the bound views, picture holders that may carry a
 * local path or a remote URL, the region and company codes chosen through dialogs, and the two
 * locations compared at submit time. The lifecycle callbacks at the end add tracing calls around
 * the base implementations.
 */
@NBSInstrumented
public class MemberStoreRegisterIndexActivity extends BaseManagerActivity {

    private EditText et_manager_name;
    private EditText et_manager_tel;
    private EditText et_input_verification_code;
    private EditText et_input_detail_address;
    private TextView tv_send_verification_code;
    private TextView tv_province_city_area;
    private TextView tv_street;
    private TextView tv_main_industry;
    private RelativeLayout rl_province_city_area;
    private RelativeLayout rl_street;
    private RelativeLayout rl_main_industry;
    private ImageView iv_upload_business_license;
    private FrameLayout business_license_empty;
    private TextView modify_business_license;
    private EditText et_business_license;
    private EditText et_input_company_name;
    private EditText et_legal_person_name;
    private EditText et_legal_person_tel;
    private EditText et_legal_person_id_card;
    private TextView tv_legal_person_image_num;
    private ImageView iv_id_positive;
    private ImageView iv_delete_id_positive;
    private ImageView iv_id_back;
    private ImageView iv_delete_id_back;
    private ImageView iv_id_hold;
    private ImageView iv_delete_id_hold;
    private CheckBox cb_have_store;
    private CheckBox cb_not_store;
    private LinearLayout ll_head_inside_image;
    private TextView tv_head_image;
    private RecyclerView rv_head_image;
    private ImageAdapter headImageAdapter;
    private TextView tv_inside_image;
    private RecyclerView rv_inside_image;
    private ImageAdapter insideImageAdapter;
    private RelativeLayout rl_partner_supply;
    private TextView tv_partner_supply;
    private TextView tv_registered_recommender;
    private LinearLayout ll_customer_agree;
    private CheckBox ck_customer_agree;
    private FrameLayout fl_service_clause;
    private TextView tv_submit;

    /**
     * Read once in initView from the launching intent. It selects the title, whether the draft or
     * the passed record fills the form, the update or add endpoint, whether memberId and
     * registFrom are sent, and which exit dialog is shown.
     */
    private boolean edit;
    /**
     * The record being edited, read from the intent only in edit mode. It stays null for a new
     * registration, and submitData reads its memberId only when edit is true.
     */
    private MemberStoreRegisterDetailBean.DataBean detail;

    /**
     * These request codes keep the results arriving in onActivityResult apart. Codes 101 and 102
     * come back from the system camera with RESULT_OK, codes 103 to 106 from the image picker with
     * its own result code, and 100 from the company chooser.
     */
    private static final int CHOOSE_BELONG_COMPANY_REQUEST_CODE = 100;
    private static final int HEAD_IMAGE_REQUESTCODE = 101;
    private static final int INSIDE_IMAGE_REQUESTCODE = 102;
    private static final int ID_POSITIVE_REQUESTCODE = 103;
    private static final int ID_BACK_REQUESTCODE = 104;
    private static final int ID_HOLD_REQUESTCODE = 105;
    private static final int BUSINESS_LICENSE_REQUESTCODE = 106;

    /**
     * A new timer is created after each successful code request, and onDestroy stops it so its
     * ticks no longer touch the button.
     */
    CountDownTimerSupport mTimer;
    /**
     * Built with the activity on the main thread, so runnables posted from the io-thread upload
     * callbacks run where views may be touched; onDestroy clears all of its pending posts.
     */
    private Handler mHandler = new Handler();
    /**
     * Each ID-card picture holder is either null or an item whose path is a local file or an
     * http(s) URL. uploadPics uploads only the local ones, and the delete buttons reset the holder
     * to null.
     */
    private ImageItem id_positive;
    private ImageItem id_back;
    private ImageItem id_hold;
    /**
     * Server URLs of the three ID pictures. They are filled from the edited record or after a
     * successful upload, cleared by the delete buttons, and sent with the fixed host prefix
     * removed.
     */
    private String urlIdPositive;
    private String urlIdBack;
    private String urlIdHold;
    /**
     * Region codes are kept as strings. The street picker parses areaCode as an int, so it must
     * hold digits once set, and a new province-city-area pick clears the street code.
     */
    private String provinceCode = "";//省编号
    private String cityCode = "";//城市编号
    private String cityName = "";//城市名
    private String areaCode = "";//地区编号
    private String streetCode = "";//街道编号
    /**
     * Set only after a successful license upload, from the draft, or from the edited record.
     * attemptSubmit stops while it is empty.
     */
    private String urlBusinessLicense;//营业执照
    private String belongCompanyCode = "";//所属公司编号
    private String belongCompanyName = "";//所属公司名称
    private String mainIndustryId = "";//所属行业编号
    /**
     * Paths of the ID pictures currently shown, used only to size the '/3' counter label.
     */
    private ArrayList<String> idCardImageUrl = new ArrayList<>();//身份证照片
    private ArrayList<String> headImageUrl = new ArrayList<>();//门头照片
    private ArrayList<String> insideImageUrl = new ArrayList<>();//店内照片
    /**
     * Stays null until the location listener gets a fix after a store photo was taken or deleted.
     * attemptSubmit treats null as the signal to skip the distance check.
     */
    LatLng currentLatLng;//用户位置
    LatLng manageLatLng;//地理编码之后的用户经营场所
    private GeoCoder geoCoder;
    /**
     * Text sent as the remark parameter. It stays empty unless the distance check or the
     * unchanged-photo confirmation in edit mode sets it.
     */
    private String remark = "";
    /**
     * Holds the latest upload chain so onDestroy can dispose it; each new upload overwrites the
     * previous handle.
     */
    Disposable disposable;
    /**
     * imgOrder counts the uploads attempted in the current uploadPics run, and lastImage is the
     * number of files queued; when the two meet, submitData is posted. Example: three local files
     * give lastImage 3, and the third successful upload brings imgOrder to 3.
     */
    private int imgOrder = 0;
    private int lastImage;
    /**
     * Final URL lists for the store pictures, rebuilt on every uploadPics call from the remote
     * entries already present plus each new upload, then joined in submitData.
     */
    private List<String> headImgUrlList;
    private List<String> insideImgUrlList;

    /**
     * SAVE_DRAFT is the preference key for the whole draft, which is stored as one JSON object.
     * The other constants are keys inside that object, shared by attemptBack when saving and
     * initData when restoring.
     */
    private static final String SAVE_DRAFT = "save_draft";
    private static final String MANAGER_NAME = "manager_name";
    private static final String MANAGER_TEL = "manager_tel";
    private static final String PROVINCE_CITY_AREA = "province_city_area";
    private static final String PROVINCE_CODE = "province_code";
    private static final String CITY_CODE = "city_code";
    private static final String CITY_NAME = "city_name";
    private static final String AREA_CODE = "area_code";
    private static final String STREET = "street";
    private static final String STREET_CODE = "street_code";
    private static final String MAININDUSTRY_ID = "mainindustry_id";
    private static final String MAININDUSTRY_NAME = "mainindustry_name";
    private static final String DETAIL_ADDRESS = "detail_address";
    private static final String BUSINESS_LICENSE = "business_license";
    private static final String BUSINESS_LICENSE_IMAGE = "business_license_image";
    private static final String COMPANY_NAME = "company_name";
    private static final String CORPORATION_NAME = "corporation_name";
    private static final String CORPORATION_TEL = "corporation_tel";
    private static final String CORPORATION_ID_CARD = "corporation_id_card";
    private static final String ID_POSITIVE = "id_positive";
    private static final String ID_BACK = "id_back";
    private static final String ID_HOLD = "id_hold";
    private static final String IS_STORE_FLAG = "is_store_flag";
    private static final String HEAD_IMAGE = "head_image";
    private static final String INSIDE_IMAGE = "inside_image";
    private static final String BELONG_COMPANY_NAME = "belong_company_name";
    private static final String BELONG_COMPANY_CODE = "belong_company_code";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_memberstoreregist_index;
    }

    @Override
    protected void initView() {
        // Defaults to false, so an intent without the extra opens a blank registration that may be
        // filled from the saved draft.
        edit = getIntent().getBooleanExtra("edit",false);
        if (edit){
            detail = (MemberStoreRegisterDetailBean.DataBean) getIntent().getSerializableExtra("detail");
        }

        ((TextView) findViewById(R.id.title)).setText(edit ? "修改会员店注册申请" : "会员店注册申请");

        et_manager_name = (EditText) findViewById(R.id.et_manager_name);
        et_manager_tel = (EditText) findViewById(R.id.et_manager_tel);
        et_input_verification_code = (EditText) findViewById(R.id.et_input_verification_code);
        et_input_detail_address = (EditText) findViewById(R.id.et_input_detail_address);
        tv_send_verification_code = (TextView) findViewById(R.id.tv_send_verification_code);
        tv_province_city_area = (TextView) findViewById(R.id.tv_province_city_area);
        tv_street = (TextView) findViewById(R.id.tv_street);
        tv_main_industry = (TextView) findViewById(R.id.tv_main_industry);
        rl_province_city_area = (RelativeLayout) findViewById(R.id.rl_province_city_area);
        rl_street = (RelativeLayout) findViewById(R.id.rl_street);
        rl_main_industry = (RelativeLayout) findViewById(R.id.rl_main_industry);
        iv_upload_business_license = (ImageView) findViewById(R.id.iv_upload_business_license);
        business_license_empty = (FrameLayout) findViewById(R.id.business_license_empty);
        modify_business_license = (TextView) findViewById(R.id.modify_business_license);
        et_business_license = (EditText) findViewById(R.id.et_business_license);
        et_input_company_name = (EditText) findViewById(R.id.et_input_company_name);
        et_legal_person_name = (EditText) findViewById(R.id.et_legal_person_name);
        et_legal_person_tel = (EditText) findViewById(R.id.et_legal_person_tel);
        et_legal_person_id_card = (EditText) findViewById(R.id.et_legal_person_id_card);
        tv_legal_person_image_num = (TextView) findViewById(R.id.tv_legal_person_image_num);
        iv_id_positive = (ImageView) findViewById(R.id.iv_id_positive);
        iv_delete_id_positive = (ImageView) findViewById(R.id.iv_delete_id_positive);
        iv_id_back = (ImageView) findViewById(R.id.iv_id_back);
        iv_delete_id_back = (ImageView) findViewById(R.id.iv_delete_id_back);
        iv_id_hold = (ImageView) findViewById(R.id.iv_id_hold);
        iv_delete_id_hold = (ImageView) findViewById(R.id.iv_delete_id_hold);
        cb_have_store = (CheckBox) findViewById(R.id.cb_have_store);
        cb_not_store = (CheckBox) findViewById(R.id.cb_not_store);
        ll_head_inside_image = (LinearLayout) findViewById(R.id.ll_head_inside_image);
        tv_head_image = (TextView) findViewById(R.id.tv_head_image);
        rv_head_image = (RecyclerView) findViewById(R.id.rv_head_image);
        // The grids sit inside the scrolling form, so nested scrolling is turned off and the
        // parent scrolls them.
        rv_head_image.setHasFixedSize(true);
        rv_head_image.setNestedScrollingEnabled(false);
        rv_head_image.setItemAnimator(new DefaultItemAnimator());//设置动画效果
        rv_head_image.setLayoutManager(new GridLayoutManager(context, 3));
        // Three columns per row, with a limit of two head pictures to match the '/2' label; the
        // inside grid below is limited to four.
        headImageAdapter = new ImageAdapter(context, headImageUrl, 1).limit(2);
        rv_head_image.setAdapter(headImageAdapter);
        tv_inside_image = (TextView) findViewById(R.id.tv_inside_image);
        rv_inside_image = (RecyclerView) findViewById(R.id.rv_inside_image);
        rv_inside_image.setHasFixedSize(true);
        rv_inside_image.setNestedScrollingEnabled(false);
        rv_inside_image.setItemAnimator(new DefaultItemAnimator());//设置动画效果
        rv_inside_image.setLayoutManager(new GridLayoutManager(context, 3));
        insideImageAdapter = new ImageAdapter(context, insideImageUrl, 1).limit(4);
        rv_inside_image.setAdapter(insideImageAdapter);
        rl_partner_supply = (RelativeLayout) findViewById(R.id.rl_partner_supply);
        tv_partner_supply = (TextView) findViewById(R.id.tv_partner_supply);

        tv_registered_recommender = (TextView) findViewById(R.id.tv_registered_recommender);
        // The recommender name comes from whichever login type is active. If both checks pass, the
        // service-provider name wins because it is set second. If neither passes, the field stays
        // empty and attemptSubmit stops with a toast.
        if (ManagerApplication.getUnionLogin().isGeneral() && ManagerApplication.getGeneralUserLoginDetail() != null) {
            tv_registered_recommender.setText(
                    ManagerApplication.getGeneralUserLoginDetail().uname);
        }
        if (ManagerApplication.getUnionLogin().isServiceProvider() && ManagerApplication.getServiceProviderUserLoginDetail() != null) {
            tv_registered_recommender.setText(
                    ManagerApplication.getServiceProviderUserLoginDetail().spName);
        }
        ll_customer_agree = (LinearLayout) findViewById(R.id.ll_customer_agree);
        ck_customer_agree = (CheckBox) findViewById(R.id.ck_customer_agree);
        fl_service_clause = (FrameLayout) findViewById(R.id.fl_service_clause);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        // 初始化定位
        mLocClient = new LocationClient(this);
        // 注册监听函数
        MyLocationListenner myListener = new MyLocationListenner();
        // The listener records the first fix and then stops the client. The client is not started
        // here; it starts each time a store photo is taken or removed.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(0);//更新位置的时间间隔，若为0，只定位一次
        // 设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        // 设置是否需要设备方向结果
        option.setNeedDeviceDirect(true);
        // With a scan span of 0, each start() yields a single fix, which the listener turns into
        // currentLatLng.
        mLocClient.setLocOption(option);

        // 初始化搜索模块，注册事件监听
        geoCoder = GeoCoder.newInstance();

        // The picker is a shared singleton, so these settings also apply wherever it is used next.
        // A select limit of 1 makes each ID and license slot take one picture, which
        // onActivityResult reads at index 0.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                            //不裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(1);                    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                          //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素

    }

    @Override
    protected void setListener() {
        // The title-bar back button goes through the same confirmation as the hardware back key.
        findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptBack();
            }
        });

        // 发送验证码
        tv_send_verification_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; the 11-digit rule lives in the phone field's
                // focus listener.
                if (et_manager_tel.getText().toString().trim().equals("")) {
                    ShowUtil.showToast(context, "手机号码不能为空");
                    return;
                }
                getVerificationCode();
            }
        });
        // 所在省市区
        rl_province_city_area.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The callback receives untyped objects that are cast to address items. Codes and
                // the shown text change only when all three levels arrive; otherwise the earlier
                // choice stays.
                ShowProvinceCityAreaUtil.showProvinceCityArea(act, new ShowProvinceCityAreaUtil.ProvinceCityAreaCallBack() {
                    @Override
                    public void callBack(Object object0, Object object1, Object object2) {
                        MyAddressAreaDataItem province = (MyAddressAreaDataItem) object0;
                        MyAddressAreaDataItem city = (MyAddressAreaDataItem) object1;
                        MyAddressAreaDataItem area = (MyAddressAreaDataItem) object2;
                        if (province != null && city != null && area != null) {
                            provinceCode = String.valueOf(province.code);
                            cityCode = String.valueOf(city.code);
                            cityName = city.name;
                            areaCode = String.valueOf(area.code);
                            tv_province_city_area.setText(province.name + city.name + area.name);
                        }
                        // A street belongs to one area, so every province-city-area pick clears
                        // it, even when the pick left the codes unchanged.
                        streetCode = "";
                        tv_street.setText("");
                    }
                });
            }
        });
        // 所在街道
        rl_street.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Streets are loaded for the chosen area, so an area must be picked first; the
                // current street text is passed to the picker.
                if (!TextUtils.isEmpty(areaCode)) {
                    ShowStreetUtil.showStreet(act, tv_street.getText().toString(), Integer.parseInt(areaCode), new NormalCallback<MyAddressAreaDataItem>() {
                        @Override
                        public void callback(MyAddressAreaDataItem t) {
                            tv_street.setText(t.name);
                            streetCode = String.valueOf(t.code);
                        }
                    });
                } else {
                    ShowUtil.showToast(context, "请选择所在省市区");
                }
            }
        });

        // 选择行业
        rl_main_industry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The industry list is fetched from the server on every tap.
                requestMainIndustry();
            }
        });
        // 未添加营业执照
        business_license_empty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is set again because the picker is shared; the modify path below
                // reuses whatever limit is current.
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent = new Intent(context, ImageGridActivity.class);
                startActivityForResult(intent, BUSINESS_LICENSE_REQUESTCODE);
            }
        });
        // 已添加营业执照
        modify_business_license.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageGridActivity.class);
                startActivityForResult(intent, BUSINESS_LICENSE_REQUESTCODE);
            }
        });
        iv_upload_business_license.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview opens only once a license URL exists. Before that the tap does
                // nothing, and the empty frame handles picking.
                if(TextUtils.isEmpty(urlBusinessLicense)){
                    return;
                }
                Intent intent = new Intent(context, ImageShowActivity.class);
                ArrayList<String> imageArrayList = new ArrayList<String>();
                imageArrayList.add(urlBusinessLicense);
                intent.putStringArrayListExtra("ImageArrayList", imageArrayList);
                intent.putExtra("ImagePositionForImageShow", 0);
                startActivity(intent);
            }
        });

        // 身份证正面
        iv_id_positive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same view both picks and previews: an empty slot opens the picker, and a
                // filled one shows the picture full screen at position 0. The back and hand-held
                // slots below follow this pattern.
                if (id_positive == null || TextUtils.isEmpty(id_positive.path)) {
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    startActivityForResult(intent, ID_POSITIVE_REQUESTCODE);
                } else {
                    Intent intent = new Intent(context, ImageShowActivity.class);
                    ArrayList<String> imageArrayList = new ArrayList<String>();
                    imageArrayList.add(id_positive.path);
                    intent.putStringArrayListExtra("ImageArrayList", imageArrayList);
                    intent.putExtra("ImagePositionForImageShow", 0);
                    startActivity(intent);
                }
            }
        });
        // 删除身份证正面
        iv_delete_id_positive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing by path drops one matching entry from the counter list before the
                // holder is cleared, so the label shows the remaining count, for example 2/3 after
                // deleting one of three.
                if (id_positive != null) {
                    idCardImageUrl.remove(id_positive.path);
                }
                id_positive = null;
                // The URL field is cleared too, so a deleted picture is sent as an empty field
                // unless a new one is picked and uploaded.
                urlIdPositive = null;
                iv_id_positive.setImageResource(R.drawable.icon_add_id_positive);
                tv_legal_person_image_num.setText("法人身份证照片(" + idCardImageUrl.size() + "/3)");
            }
        });

        // 身份证反面
        iv_id_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (id_back == null || TextUtils.isEmpty(id_back.path)) {
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    startActivityForResult(intent, ID_BACK_REQUESTCODE);
                } else {
                    Intent intent = new Intent(context, ImageShowActivity.class);
                    ArrayList<String> imageArrayList = new ArrayList<String>();
                    imageArrayList.add(id_back.path);
                    intent.putStringArrayListExtra("ImageArrayList", imageArrayList);
                    intent.putExtra("ImagePositionForImageShow", 0);
                    startActivity(intent);
                }
            }
        });
        // 删除身份证反面
        iv_delete_id_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (id_back != null) {
                    idCardImageUrl.remove(id_back.path);
                }
                id_back = null;
                urlIdBack = null;
                iv_id_back.setImageResource(R.drawable.icon_add_id_back);
                tv_legal_person_image_num.setText("法人身份证照片(" + idCardImageUrl.size() + "/3)");
            }
        });
        // 手持身份证
        iv_id_hold.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (id_hold == null || TextUtils.isEmpty(id_hold.path)) {
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    startActivityForResult(intent, ID_HOLD_REQUESTCODE);
                } else {
                    Intent intent = new Intent(context, ImageShowActivity.class);
                    ArrayList<String> imageArrayList = new ArrayList<String>();
                    imageArrayList.add(id_hold.path);
                    intent.putStringArrayListExtra("ImageArrayList", imageArrayList);
                    intent.putExtra("ImagePositionForImageShow", 0);
                    startActivity(intent);
                }
            }
        });
        // 删除手持身份证
        iv_delete_id_hold.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (id_hold != null) {
                    idCardImageUrl.remove(id_hold.path);
                }
                id_hold = null;
                urlIdHold = null;
                iv_id_hold.setImageResource(R.drawable.icon_add_id_hold);
                tv_legal_person_image_num.setText("法人身份证照片(" + idCardImageUrl.size() + "/3)");
            }
        });

        // 门头照片的点击
        headImageAdapter.setOnItemClickListenerPlain(new OnItemClickListener<String>() {
            @Override
            public void onClick(View v, int id, final String s) {
                // The adapter reports a null item for its add cell; a non-null item means an
                // existing picture was tapped.
                if (s == null) {
                    // Camera and storage permissions are only checked here, not requested. When
                    // either is missing, the dialog below can send the user to the app's system
                    // settings page.
                    if (CheckPermissionUtil.checkPermission(Manifest.permission.CAMERA, context) &&
                            CheckPermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context)) {
                        // Starting location here links a fresh fix to the moment a store photo is
                        // taken; that fix later feeds the distance check in the geocode listener.
                        mLocClient.start();
                        // Each photo gets a unique file named by the current time in milliseconds
                        // under an images folder on external storage; mkdir creates only that last
                        // folder.
                        String filePath = Environment.getExternalStorageDirectory() + "/images/" + System.currentTimeMillis() + ".jpg";
                        File myCaptureFile = new File(filePath);
                        if (!myCaptureFile.getParentFile().exists()) {
                            myCaptureFile.getParentFile().mkdir();
                        }
                        // Before Android N, a plain file URI is handed to the camera. From N on,
                        // file URIs may not leave the app, so a FileProvider content URI is used
                        // and write access is granted to every activity that can handle the
                        // capture intent.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            uri = Uri.fromFile(myCaptureFile);
                        } else {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            if (intent.resolveActivity(act.getPackageManager()) != null) {
                                uri = FileProvider.getUriForFile(act, "com.zensavan.supermanager.fileprovider", myCaptureFile);
                                List<ResolveInfo> resInfoList = act.getPackageManager()
                                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                for (ResolveInfo resolveInfo : resInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    act.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                }
                            }
                        }
                        // 调用系统相机
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The URI is kept in a field because the camera returns no data when
                        // EXTRA_OUTPUT is given; onActivityResult reads the field to find the
                        // saved photo.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri); // 指定相片保存的路径
                        act.startActivityForResult(intent, HEAD_IMAGE_REQUESTCODE);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                                .setTitle("请去应用权限里面开启拍照权限和存储权限")
                                .setPositiveButton("确定", new Dialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 跳转到应用的系统设置界面
                                        Uri packageURI = Uri.parse("package:" + context.getPackageName());
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                        act.startActivity(intent);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        builder.show();
                    }
                } else {
                    // The viewer receives the whole list and the tapped position; entries may be
                    // local paths or URLs.
                    Intent intent = new Intent(context, ImageShowActivity.class);
                    intent.putStringArrayListExtra("ImageArrayList", headImageUrl);
                    intent.putExtra("ImagePositionForImageShow", id);
                    startActivity(intent);
                }
            }
        });
        // 门头照片的删除
        headImageAdapter.setOnItemDeleteListenerPlain(new OnItemClickListener<String>() {
            @Override
            public void onClick(View v, int id, String s) {

                // Deleting a store photo also restarts location, so a fresh fix is requested
                // whenever store photos change.
                mLocClient.start();
                // Removes the first equal entry, then refreshes the label and the adapter from the
                // list.
                headImageUrl.remove(s);
                tv_head_image.setText("门头照片(" + headImageUrl.size() + "/2)");
                headImageAdapter.notifyDataSetChanged();
            }
        });
        // 店内照片的点击
        insideImageAdapter.setOnItemClickListenerPlain(new OnItemClickListener<String>() {
            @Override
            public void onClick(View v, int id, final String s) {
                // Same flow as the head pictures, but results return under
                // INSIDE_IMAGE_REQUESTCODE and the label shows '/4'.
                if (s == null) {
                    if (CheckPermissionUtil.checkPermission(Manifest.permission.CAMERA, context) &&
                            CheckPermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context)) {
                        mLocClient.start();
                        String filePath = Environment.getExternalStorageDirectory() + "/images/" + System.currentTimeMillis() + ".jpg";
                        File myCaptureFile = new File(filePath);
                        if (!myCaptureFile.getParentFile().exists()) {
                            myCaptureFile.getParentFile().mkdir();
                        }
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            uri = Uri.fromFile(myCaptureFile);
                        } else {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            if (intent.resolveActivity(act.getPackageManager()) != null) {
                                uri = FileProvider.getUriForFile(act, "com.zensavan.supermanager.fileprovider", myCaptureFile);
                                List<ResolveInfo> resInfoList = act.getPackageManager()
                                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                for (ResolveInfo resolveInfo : resInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    act.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                }
                            }
                        }
                        // 调用系统相机
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri); // 指定相片保存的路径
                        act.startActivityForResult(intent, INSIDE_IMAGE_REQUESTCODE);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                                .setTitle("请去应用权限里面开启拍照权限和存储权限")
                                .setPositiveButton("确定", new Dialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 跳转到应用的系统设置界面
                                        Uri packageURI = Uri.parse("package:" + context.getPackageName());
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                        act.startActivity(intent);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        builder.show();
                    }
                } else {
                    Intent intent = new Intent(context, ImageShowActivity.class);
                    intent.putStringArrayListExtra("ImageArrayList", insideImageUrl);
                    intent.putExtra("ImagePositionForImageShow", id);
                    startActivity(intent);
                }
            }
        });
        // 店内照片的删除
        insideImageAdapter.setOnItemDeleteListenerPlain(new OnItemClickListener<String>() {
            @Override
            public void onClick(View v, int id, String s) {
                mLocClient.start();
                insideImageUrl.remove(s);
                tv_inside_image.setText("店内照片(" + insideImageUrl.size() + "/4)");
                insideImageAdapter.notifyDataSetChanged();
            }
        });

        // 经纬度监听
        geoCoder.setOnGetGeoCodeResultListener(listener);

        // 手机号码输入框失去焦点事件
        et_manager_tel.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validation runs when the phone field loses focus. An empty field shows a hint,
                // exactly 11 trimmed characters trigger the server check, and any other length
                // clears the field. Example: '1380013800' has 10 characters, so it is rejected and
                // erased.
                if (!hasFocus) {
                    if (TextUtils.isEmpty(et_manager_tel.getText().toString().trim())) {
                        ShowUtil.showToast(context, "请输入11位手机号码");
                    } else if (et_manager_tel.getText().toString().trim().length() == 11) {
                        checkTelAndCompanyName(et_manager_tel.getText().toString().trim(), "");
                    } else {
                        ShowUtil.showToast(context, "手机号码不合法");
                        et_manager_tel.setText("");
                    }
                }
            }
        });
        // 公司名称输入框失去焦点事件
        et_input_company_name.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // The company name is checked on the server only when it is non-empty; the
                    // phone parameter is sent empty so that only the name is checked.
                    if (et_input_company_name.getText().toString().trim().equals("")) {
                        ShowUtil.showToast(context, "请输入公司名称");
                    } else {
                        checkTelAndCompanyName("", et_input_company_name.getText().toString().trim());
                    }
                }
            }
        });

        // 伙伴供应商
        rl_partner_supply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser returns its pick with RESULT_OK and a 'result' extra, which
                // onActivityResult reads.
                Intent intent = new Intent(context, ChooseBelongCompanyActivity.class);
                startActivityForResult(intent, CHOOSE_BELONG_COMPANY_REQUEST_CODE);
            }
        });
        // 协议
        ll_customer_agree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row toggles the agreement box, not only the box itself.
                ck_customer_agree.toggle();
            }
        });
        // 用户协议
        fl_service_clause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PublicWebviewActivity.class);
                // The service terms load from a bundled asset page.
                intent.putExtra("url", "file:///android_asset/service.html");
                startActivity(intent);
            }
        });
        // 提交申请
        tv_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSubmit();
            }
        });
        // 有门店
        cb_have_store.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two check boxes act as one radio pair: each click sets both states
                // explicitly and shows or hides the store picture section.
                cb_have_store.setChecked(true);
                cb_not_store.setChecked(false);
                ll_head_inside_image.setVisibility(View.VISIBLE);
            }
        });
        // 无门店
        cb_not_store.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_have_store.setChecked(false);
                cb_not_store.setChecked(true);
                ll_head_inside_image.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks the server whether a phone number or company name is already in use; callers pass one
     * value and an empty string for the other. Only a failing result is shown, as the server's
     * message; success and a null response stay silent.
     */
    public void checkTelAndCompanyName(final String tel, final String companyname) {
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                /*如果传手机号码，判断该手机号是否已被注册*/
                params.add("mobile", tel);
                /*如果传公司名称,验证公司名称是否已存在*/
                params.add("companyName", companyname);

                // The parameters go through the shared preparation helper before the request, and
                // showData receives the response parsed as BaseBean.
                return request.request(Urls.url_main + "/organizationRegister/check", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BaseBean t) {
                if (t != null) {
                    if (!t.isok()) {
                        ShowUtil.showToast(context, t.getMsg());
                    }

                }
            }
        }, BaseBean.class);
    }

    @Override
    protected void initData() {
        // A new registration restores the saved draft if one exists. Edit mode ignores the draft
        // and fills the form from the passed record instead.
        if (!edit){
            if (!TextUtils.isEmpty(SPUtils.getString(context, SAVE_DRAFT, "save_register_draft"))) {
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                // The draft is a flat string map; the store picture lists are nested inside it as
                // JSON strings and decoded separately below.
                Map<String, String> map = JsonUtils.GSON.fromJson(SPUtils.getString(context, SAVE_DRAFT, "save_register_draft"), type);

                et_manager_name.setText(map.get(MANAGER_NAME));
                et_manager_tel.setText(map.get(MANAGER_TEL));
                try {
                    provinceCode = map.get(PROVINCE_CODE);
                    cityCode = map.get(CITY_CODE);
                    cityName = map.get(CITY_NAME);
                    areaCode = map.get(AREA_CODE);
                } catch (NumberFormatException e) {

                }
                tv_province_city_area.setText(map.get(PROVINCE_CITY_AREA));
                streetCode = map.get(STREET_CODE);
                tv_street.setText(map.get(STREET));
                et_input_detail_address.setText(map.get(DETAIL_ADDRESS));
                mainIndustryId = map.get(MAININDUSTRY_ID);
                tv_main_industry.setText(map.get(MAININDUSTRY_NAME));
                /*营业执照*/
                if (!TextUtils.isEmpty(map.get(BUSINESS_LICENSE_IMAGE))) {
                    urlBusinessLicense = map.get(BUSINESS_LICENSE_IMAGE);
                    Glide.with(context).load(urlBusinessLicense)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    business_license_empty.setVisibility(View.VISIBLE);
                                    modify_business_license.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    business_license_empty.setVisibility(View.GONE);
                                    modify_business_license.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            })
                            .transform(new CenterCrop(context), new GlideRoundTransform(context, 6))
                            .error(R.mipmap.zhizhao_default)
                            .placeholder(R.mipmap.zhizhao_default)
                            .into(iv_upload_business_license);
                }
                et_business_license.setText(map.get(BUSINESS_LICENSE));
                et_input_company_name.setText(map.get(COMPANY_NAME));
                et_legal_person_name.setText(map.get(CORPORATION_NAME));
                et_legal_person_tel.setText(map.get(CORPORATION_TEL));
                et_legal_person_id_card.setText(map.get(CORPORATION_ID_CARD));
                /*法人身份证照片*/
                if (!TextUtils.isEmpty(map.get(ID_POSITIVE))) {
                    id_positive = new ImageItem();
                    id_positive.path = map.get(ID_POSITIVE);
                    Glide.with(context).load(id_positive.path)
                            .transform(new CenterCrop(context), new GlideRoundTransform(context, 6))
                            .error(R.drawable.icon_add_id_positive)
                            .placeholder(R.drawable.icon_add_id_positive)
                            .into(iv_id_positive);
                    if (id_positive != null && !TextUtils.isEmpty(id_positive.path)) {
                        idCardImageUrl.add(id_positive.path);
                        iv_delete_id_positive.setVisibility(View.VISIBLE);
                    } else {
                        iv_delete_id_positive.setVisibility(View.GONE);
                    }
                }
                if (!TextUtils.isEmpty(map.get(ID_BACK))) {
                    id_back = new ImageItem();
                    id_back.path = map.get(ID_BACK);
                    Glide.with(context).load(id_back.path)
                            .transform(new CenterCrop(context), new GlideRoundTransform(context, 6))
                            .error(R.drawable.icon_add_id_back)
                            .placeholder(R.drawable.icon_add_id_back)
                            .into(iv_id_back);
                    if (id_back != null && !TextUtils.isEmpty(id_back.path)) {
                        idCardImageUrl.add(id_back.path);
                        iv_delete_id_back.setVisibility(View.VISIBLE);
                    } else {
                        iv_delete_id_back.setVisibility(View.GONE);
                    }
                }
                if (!TextUtils.isEmpty(map.get(ID_HOLD))) {
                    id_hold = new ImageItem();
                    id_hold.path = map.get(ID_HOLD);
                    Glide.with(context).load(id_hold.path)
                            .transform(new CenterCrop(context), new GlideRoundTransform(context, 6))
                            .error(R.drawable.icon_add_id_hold)
                            .placeholder(R.drawable.icon_add_id_hold)
                            .into(iv_id_hold);
                    if (id_hold != null && !TextUtils.isEmpty(id_hold.path)) {
                        idCardImageUrl.add(id_hold.path);
                        iv_delete_id_hold.setVisibility(View.VISIBLE);
                    } else {
                        iv_delete_id_hold.setVisibility(View.GONE);
                    }
                }
                // The label shows how many ID pictures were restored, for example 2/3 when the
                // front and back were saved but not the hand-held one.
                tv_legal_person_image_num.setText("法人身份证照片(" + idCardImageUrl.size() + "/3)");
                /*有门店*/
                if (!TextUtils.isEmpty(map.get(IS_STORE_FLAG))) {
                    if ("0".equals(map.get(IS_STORE_FLAG))) {
                        cb_have_store.setChecked(false);
                        cb_not_store.setChecked(true);
                        ll_head_inside_image.setVisibility(View.GONE);
                    } else if ("1".equals(map.get(IS_STORE_FLAG))) {
                        cb_have_store.setChecked(true);
                        cb_not_store.setChecked(false);
                        ll_head_inside_image.setVisibility(View.VISIBLE);
                    }
                }
                // A stored JSON array of paths replaces the list contents. A malformed array is
                // logged and leaves the list empty, because it was cleared first.
                if (!TextUtils.isEmpty(map.get(HEAD_IMAGE))) {
                    headImageUrl.clear();
                    Type type2 = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    try {
                        ArrayList<String> image = JsonUtils.GSON.fromJson(map.get(HEAD_IMAGE), type2);
                        if (image != null && !image.isEmpty()) {
                            tv_head_image.setText("门头照片(" + image.size() + "/2)");
                            headImageUrl.addAll(image);
                            headImageAdapter.notifyDataSetChanged();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                // Inside pictures are restored the same way into their own list, with a '/4'
                // label.
                if (!TextUtils.isEmpty(map.get(INSIDE_IMAGE))) {
                    insideImageUrl.clear();
                    Type type2 = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    try {
                        ArrayList<String> image = JsonUtils.GSON.fromJson(map.get(INSIDE_IMAGE), type2);
                        if (image != null && !image.isEmpty()) {
                            tv_inside_image.setText("店内照片(" + image.size() + "/4)");
                            insideImageUrl.addAll(image);
                            insideImageAdapter.notifyDataSetChanged();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                // Company name and code are restored as a pair so that submitData sends a matching
                // code.
                tv_partner_supply.setText(map.get(BELONG_COMPANY_NAME));
                belongCompanyName = map.get(BELONG_COMPANY_NAME);
                belongCompanyCode = map.get(BELONG_COMPANY_CODE);
            }
        }else{
            // Edit mode without a record leaves the form blank.
            if (detail != null){
                injectDetail();
            }
        }

    }

    /**
     * Fills every field from the record being edited. Remote picture URLs are stored both in the
     * holders and in the URL fields, so an unchanged picture is sent back as is; uploadPics skips
     * it because it starts with http.
     */
    private void injectDetail() {
        et_manager_name.setText(StringUtils.checkString(detail.businessPersonName));
        et_manager_tel.setText(StringUtils.checkString(detail.businessPersonMobile));
        provinceCode = detail.actualBusinessProvince;
        cityCode = detail.actualBusinessCity;
        cityName = detail.actualBusinessCityName;
        areaCode = detail.actualBusinessCounty;
        // The shown region text is the three names joined with no separator, the same form the
        // region picker produces.
        tv_province_city_area.setText(detail.actualBusinessProvinceName + detail.actualBusinessCityName + detail.actualBusinessCountyName);
        streetCode = detail.actualBusinessTown;
        tv_street.setText(detail.actualBusinessTownName);
        et_input_detail_address.setText(detail.actualBusinessDetail);
        mainIndustryId = detail.businessScope;
        tv_main_industry.setText(StringUtils.checkString(detail.businessScopeValue));
        /*营业执照*/
        if (!TextUtils.isEmpty(detail.businessLicensePicSrc)) {
            urlBusinessLicense = detail.businessLicensePicSrc;
            Glide.with(context).load(urlBusinessLicense)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            business_license_empty.setVisibility(View.VISIBLE);
                            modify_business_license.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            business_license_empty.setVisibility(View.GONE);
                            modify_business_license.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, 6))
                    .error(R.mipmap.zhizhao_default)
                    .placeholder(R.mipmap.zhizhao_default)
                    .into(iv_upload_business_license);
        }
        et_business_license.setText(detail.businessLicenseId);
        et_input_company_name.setText(StringUtils.checkString(detail.companyName));
        et_legal_person_name.setText(StringUtils.checkString(detail.artificialPersonName));
        et_legal_person_tel.setText(StringUtils.checkString(detail.artificialPersonMobile));
        et_legal_person_id_card.setText(StringUtils.checkString(detail.artificialPersonIdcard));
        /*法人身份证照片*/
        if (!TextUtils.isEmpty(detail.artificialPersonPicSrc)) {
            urlIdPositive = detail.artificialPersonPicSrc;
            id_positive = new ImageItem();
            id_positive.path = detail.artificialPersonPicSrc;
            Glide.with(context).load(id_positive.path)
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, 6))
                    .error(R.drawable.icon_add_id_positive)
                    .placeholder(R.drawable.icon_add_id_positive)
                    .into(iv_id_positive);
            if (id_positive != null && !TextUtils.isEmpty(id_positive.path)) {
                idCardImageUrl.add(id_positive.path);
                iv_delete_id_positive.setVisibility(View.VISIBLE);
            } else {
                iv_delete_id_positive.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(detail.artificialPersonPicBackSrc)) {
            urlIdBack = detail.artificialPersonPicBackSrc;
            id_back = new ImageItem();
            id_back.path = detail.artificialPersonPicBackSrc;
            Glide.with(context).load(id_back.path)
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, 6))
                    .error(R.drawable.icon_add_id_back)
                    .placeholder(R.drawable.icon_add_id_back)
                    .into(iv_id_back);
            if (id_back != null && !TextUtils.isEmpty(id_back.path)) {
                idCardImageUrl.add(id_back.path);
                iv_delete_id_back.setVisibility(View.VISIBLE);
            } else {
                iv_delete_id_back.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(detail.artificialPersonIdcardPicSrc)) {
            urlIdHold = detail.artificialPersonIdcardPicSrc;
            id_hold = new ImageItem();
            id_hold.path = detail.artificialPersonIdcardPicSrc;
            Glide.with(context).load(id_hold.path)
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, 6))
                    .error(R.drawable.icon_add_id_hold)
                    .placeholder(R.drawable.icon_add_id_hold)
                    .into(iv_id_hold);
            if (id_hold != null && !TextUtils.isEmpty(id_hold.path)) {
                idCardImageUrl.add(id_hold.path);
                iv_delete_id_hold.setVisibility(View.VISIBLE);
            } else {
                iv_delete_id_hold.setVisibility(View.GONE);
            }
        }
        tv_legal_person_image_num.setText("法人身份证照片(" + idCardImageUrl.size() + "/3)");
        /*有门店*/
        if (!TextUtils.isEmpty(detail.storeFlag)) {
            // In edit mode, a record with a store disables the no-store box, so it cannot be
            // switched to no-store; a no-store record keeps that box enabled.
            if ("0".equals(detail.storeFlag)) {
                cb_have_store.setChecked(false);
                cb_not_store.setChecked(true);
                ll_head_inside_image.setVisibility(View.GONE);
                cb_not_store.setEnabled(true);
            } else if ("1".equals(detail.storeFlag)) {
                cb_have_store.setChecked(true);
                cb_not_store.setChecked(false);
                ll_head_inside_image.setVisibility(View.VISIBLE);
                cb_not_store.setEnabled(false);
            }
        }
        if (!TextUtils.isEmpty(detail.storeOutsidePicSrc)) {
            headImageUrl.clear();
            rv_head_image.setVisibility(View.VISIBLE);
            // Store picture URLs arrive as one string separated by ';'. Example: 'a.jpg;b.jpg'
            // splits into 2 entries and the label reads '门头照片(2/2)'.
            String [] images = detail.storeOutsidePicSrc.split(";");
            tv_head_image.setText("门头照片(" + images.length + "/2)");
            for (int i = 0;i<images.length;i++){
                headImageUrl.add(images[i]);
            }
            headImageAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(detail.storeInsidePicSrc)) {
            insideImageUrl.clear();
            rv_inside_image.setVisibility(View.VISIBLE);
            String [] images = detail.storeInsidePicSrc.split(";");
            tv_inside_image.setText("店内照片(" + images.length + "/4)");
            for (int i = 0;i<images.length;i++){
                insideImageUrl.add(images[i]);
            }
            insideImageAdapter.notifyDataSetChanged();
        }
        tv_partner_supply.setText(StringUtils.checkString(detail.belongCompanyName));
        belongCompanyName = detail.belongCompanyName;
        // The chosen company code is taken from the record's seller company code field, so an
        // unchanged choice is sent back.
        belongCompanyCode = detail.sellerCompanyCode;
    }

    /**
     * Function：检查表单填写
     * Param：
     * return：
     */
    private void attemptSubmit() {
        // The checks run in screen order and stop at the first problem with a single toast. Only
        // when all pass does submission go on to geocoding or upload.
        if (TextUtils.isEmpty(et_manager_name.getText().toString().trim())) {
            ShowUtil.showToast(context, "请输入经营者姓名");
            return;
        }
        if (TextUtils.isEmpty(et_manager_tel.getText().toString().trim())) {
            ShowUtil.showToast(context, "请输入经营者手机号");
            return;
        }
        if (TextUtils.isEmpty(et_input_verification_code.getText().toString().trim())) {
            ShowUtil.showToast(context, "请输入验证码");
            return;
        }
        // Region and street are checked by their shown text, not by their codes.
        if (TextUtils.isEmpty(tv_province_city_area.getText().toString())) {
            ShowUtil.showToast(context, "请选择省市区");
            return;
        }
        if (TextUtils.isEmpty(tv_street.getText().toString())) {
            ShowUtil.showToast(context, "请选择所在街道");
            return;
        }
        if (TextUtils.isEmpty(et_input_detail_address.getText().toString().trim())) {
            ShowUtil.showToast(context, "请输入详细地址");
            return;
        }
        if (TextUtils.isEmpty(tv_main_industry.getText().toString())) {
            ShowUtil.showToast(context, "请选择主营行业");
            return;
        }
        // The license must already be uploaded; a picked license whose upload failed leaves this
        // URL empty.
        if (TextUtils.isEmpty(urlBusinessLicense)) {
            ShowUtil.showToast(context, "请上传营业执照");
            return;
        }
        if (TextUtils.isEmpty(et_business_license.getText().toString().trim())) {
            ShowUtil.showToast(context, "请输入营业执照号码");
            return;
        }
        if (TextUtils.isEmpty(et_input_company_name.getText().toString().trim())) {
            ShowUtil.showToast(context, "请输入公司名称");
            return;
        }
        if (TextUtils.isEmpty(et_legal_person_name.getText().toString().trim())) {
            ShowUtil.showToast(context, "请输入法人姓名");
            return;
        }
        // ID data is all or nothing. The first clause is true when any of the four items is
        // missing, the second when any is present, so both together mean a partial set. Example:
        // number filled and back photo missing gives true and true, so the toast shows. All four
        // empty gives true and false, so the check passes.
        if ((TextUtils.isEmpty(et_legal_person_id_card.getText().toString().trim()) || id_positive == null || id_back == null || id_hold == null)
                && (!TextUtils.isEmpty(et_legal_person_id_card.getText().toString().trim()) || id_positive != null || id_back != null || id_hold != null)) {
            ShowUtil.showToast(context, "请输入身份证号或者完整的身份证照片");
            return;
        }
        if (TextUtils.isEmpty(tv_registered_recommender.getText().toString())) {
            ShowUtil.showToast(context, "注册推荐人不能为空");
            return;
        }
        // At least one store box must be set. With a store, both head and inside pictures are
        // required, and the head pictures are checked first.
        if (!cb_not_store.isChecked() && !cb_have_store.isChecked()) {
            ShowUtil.showToast(context, "请选择有无门店");
            return;
        }
        if (cb_have_store.isChecked()) {
            if (headImageUrl.isEmpty()) {
                ShowUtil.showToast(context, "请上传门头照片");
                return;
            } else if (insideImageUrl.isEmpty()) {
                ShowUtil.showToast(context, "请上传店内照片");
                return;
            }
        }
        if (!ck_customer_agree.isChecked()) {
            ShowUtil.showToast(context, "请先阅读并同意服务条款");
            return;
        }
        //编辑模式，未修改门头和门店照片时确认后提交，不需要地理编码
        if (edit && currentLatLng == null){
            // No location means no store photo was touched in this session, so in edit mode the
            // user must confirm sending the old pictures, and the remark records that. uploadPics
            // runs only from the confirm action.
            remark = "门头照片和门店照片没有更新";
            new PlainAlertDialog(act)
                    .title("提示")
                    .message("门头照片和门店照片没有更新，是否确认上传？")
                    .actions(null, null, "确认上传", new PlainAlertDialog.Action() {
                        @Override
                        public boolean onClick(View v) {
                            uploadPics();
                            return true;
                        }
                    }).show();
        }else if (currentLatLng == null) {
            // A new registration without a location skips the distance check and uploads with an
            // empty remark.
            uploadPics();
        } else {
            // Geocoding is asynchronous. Its listener continues the flow and reaches uploadPics
            // either directly or after the user confirms.
            geoCoder.geocode(new GeoCodeOption()
                    .city(cityName)
                    .address(tv_province_city_area.getText().toString() + tv_street.getText().toString() + et_input_detail_address.getText().toString()));
        }

    }

    /**
     * Handles the geocode started by attemptSubmit. A missing result, a missing location or an
     * error code goes straight to upload with the remark unchanged. Otherwise the straight-line
     * distance between the device fix and the geocoded address decides the remark.
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // The result may arrive after the user has left; nothing is done then.
            if (MemberStoreRegisterIndexActivity.this.isDestroyed() || MemberStoreRegisterIndexActivity.this.isFinishing()){
                return;
            }
            if (result == null || result.getLocation() == null){
                uploadPics();
            }else if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                uploadPics();
            } else {
                manageLatLng = new LatLng(result.getLocation().latitude, result.getLocation().longitude);
                if (currentLatLng != null && manageLatLng != null) {
                    // The distance between the two points is in metres; the sign flip only guards
                    // the value before the comparison.
                    double dist = DistanceUtil.getDistance(currentLatLng, manageLatLng);
                    if (dist < 0) {
                        dist = -dist;
                    }
                    // From 1000 metres on, the user must confirm. Example: 1500.0 metres is
                    // formatted into the remark and the dialog is shown; 800 metres sets the
                    // within-range remark and uploads at once.
                    if (dist >= 1000) {
                        // The distance is formatted by the shared price formatter before it goes
                        // into the remark text.
                        String distance = FormatUtils.formatPrice(String.valueOf(dist));
                        remark = "用户补录信息所在区域距离经营地址" + distance + "米！";
                        new PlainAlertDialog(act)
                                .title("提示")
                                .message("当前GPS拍照地址与经营地址相差超过1km，是否确认上传？")
                                .actions(null, null, "确认上传", new PlainAlertDialog.Action() {
                                    @Override
                                    public boolean onClick(View v) {
                                        uploadPics();
                                        return true;
                                    }
                                }).show();
                    } else {
                        // Within 1000 metres, the remark states that the device is inside the
                        // business area, and upload starts without asking.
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
     * Function：上传图片
     * Param：
     * return：
     */
    private void uploadPics() {
        // Submit stays unclickable for the whole upload-and-submit run; each failure path and the
        // end of submitData make it clickable again.
        tv_submit.setClickable(false);
        showProgressBar();
        // flag and files grow in step, so flag.get(i) tells which slot files[i] belongs to: 0 to 2
        // are the ID front, back and hand-held, 3 a head picture, 4 an inside picture. Example:
        // local front, remote back and two local head photos give flag [0, 3, 3].
        final List<Integer> flag = new ArrayList<>();
        List<File> files = new ArrayList<>();
        headImgUrlList = new ArrayList<>();
        insideImgUrlList = new ArrayList<>();
        //上传身份证照片
        if (id_positive != null && !TextUtils.isEmpty(id_positive.path) &&
                !id_positive.path.startsWith("http://") && !id_positive.path.startsWith("https://")) {
            flag.add(0);
            files.add(new File(id_positive.path));
        }
        if (id_back != null && !TextUtils.isEmpty(id_back.path) &&
                !id_back.path.startsWith("http://") && !id_back.path.startsWith("https://")) {
            flag.add(1);
            files.add(new File(id_back.path));
        }
        if (id_hold != null && !TextUtils.isEmpty(id_hold.path) &&
                !id_hold.path.startsWith("http://") && !id_hold.path.startsWith("https://")) {
            flag.add(2);
            files.add(new File(id_hold.path));
        }
        //上传门头照片
        for (int i = 0; i < headImageUrl.size(); i++) {
            // Remote head entries go straight to the final list, and local ones are queued for
            // upload and appended later, so existing URLs come before new ones.
            if (!headImageUrl.get(i).startsWith("http://") && !headImageUrl.get(i).startsWith("https://")) {
                files.add(new File(headImageUrl.get(i)));
                flag.add(3);
            } else {
                headImgUrlList.add(headImageUrl.get(i));
            }
        }
        //上传店内照片
        for (int i = 0; i < insideImageUrl.size(); i++) {
            if (!insideImageUrl.get(i).startsWith("http://") && !insideImageUrl.get(i).startsWith("https://")) {
                files.add(new File(insideImageUrl.get(i)));
                flag.add(4);
            } else {
                insideImgUrlList.add(insideImageUrl.get(i));
            }
        }
        //如果没有选择图片就直接提交数据
        if (files.isEmpty()) {
            // With nothing local to upload, the form is sent at once with the existing URLs.
            submitData();
            return;
        }
        // Counters are reset for this run; the field comment shows how they meet.
        imgOrder = 0;
        lastImage = files.size();
        // The chain compresses each file on an io thread and gathers the compressed files into one
        // list. It then uploads them one by one on an io thread, so the list order matches flag.
        disposable = Observable.fromIterable(files)
                //异步线程压缩图片
                .subscribeOn(Schedulers.io())
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File file) throws Exception {
                        // Compression returns a new file; the original capture is left in place.
                        return Luban.with(getContext()).get(file.getAbsolutePath());
                    }
                })
                .doOnNext(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {

                    }
                })
                //上传工作放到另一个异步线程
                .observeOn(Schedulers.io())
                .toList()
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) throws Exception {
                        // Each pass counts one upload before trying it. The first failure posts a
                        // toast and returns, so the remaining files are not tried and the form is
                        // not submitted.
                        for (int i = 0; i < files.size(); i++) {
                            imgOrder += 1;
                            // The object key is a newly generated name with a .jpg suffix; the
                            // public URL is the fixed host prefix plus that key.
                            String path = OSSImageUtil.GetNewFileName() + ".jpg";
                            PutObjectRequest request = new PutObjectRequest("your-bucket-name", path,
                                    OSSImageUtil.File2byte(files.get(i)));
                            try {
                                // The upload call is synchronous on this io thread, and a
                                // non-empty ETag counts as success.
                                String url = new OSSImageUtil(getContext()).initMiddleOssIntance().putObject(request).getETag();
                                if (!TextUtils.isEmpty(url)) {
                                    // The resulting URL goes into the field or list selected by
                                    // flag. ID URL fields are overwritten only for uploaded slots,
                                    // so remote ones keep their earlier value.
                                    if (flag.get(i) == 0) {
                                        urlIdPositive = "http://static.cdn.example/"+path;
                                    } else if (flag.get(i) == 1) {
                                        urlIdBack = "http://static.cdn.example/"+path;
                                    } else if (flag.get(i) == 2) {
                                        urlIdHold = "http://static.cdn.example/"+path;
                                    } else if (flag.get(i) == 3) {
                                        headImgUrlList.add("http://static.cdn.example/"+path);
                                    } else if (flag.get(i) == 4) {
                                        insideImgUrlList.add("http://static.cdn.example/"+path);
                                    }
                                } else {
                                    // An empty ETag counts as failure: the UI is restored on the
                                    // main thread and the loop stops.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideProgressBar();
                                            tv_submit.setClickable(true);
                                            ShowUtil.showToast(getContext(), "图片上传失败");
                                        }
                                    });
                                    return;
                                }
                                //此处回调一定是分线程，所以不必担心主线程阻塞
                                if (imgOrder == lastImage) {
                                    // With the last upload done, submitData is posted to the main
                                    // thread, where it reads the views and starts the request.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            submitData();
                                        }
                                    });
                                }
                            } catch (com.alibaba.sdk.android.oss.ClientException e) {
                                // Client or service errors from the storage SDK end this run the
                                // same way.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressBar();
                                        tv_submit.setClickable(true);
                                        ShowUtil.showToast(getContext(), "图片上传失败");
                                    }
                                });
                                return;
                            } catch (com.alibaba.sdk.android.oss.ServiceException e) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressBar();
                                        tv_submit.setClickable(true);
                                        ShowUtil.showToast(getContext(), "图片上传失败");
                                    }
                                });
                                return;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from compression or from the chain itself land here and reset the
                        // same UI state as an upload failure.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                tv_submit.setClickable(true);
                                hideProgressBar();
                                ShowUtil.showToast(getContext(), "图片上传失败");
                            }
                        });
                    }
                });

    }

    /**
     * Function：提交数据
     * Param：
     * return：
     */
    private void submitData() {
        // Builds the form parameters and posts to update in edit mode or to add otherwise.
        // showData hides the progress bar; on success it clears the draft for new registrations
        // and finishes with RESULT_OK.
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                Params params = new Params();
                // memberId identifies the record being changed and is sent only in edit mode.
                if (edit){
                    params.add("memberId", detail.memberId);
                }
                params.add("artificialPersonName", et_legal_person_name.getText().toString().trim());
                params.add("artificialPersonMobile", et_legal_person_tel.getText().toString().trim());
                // The ID number is sent untrimmed, unlike the other text fields.
                params.add("artificialPersonIdcard", et_legal_person_id_card.getText().toString());
                params.add("companyName", et_input_company_name.getText().toString().trim());
                params.add("businessPersonName", et_manager_name.getText().toString().trim());
                params.add("businessPersonMobile", et_manager_tel.getText().toString().trim());
                params.add("verifyCode", et_input_verification_code.getText().toString().trim());
                /*营业范围*/
                params.add("businessScope", mainIndustryId);
                /*经营者地址*/
                params.add("actualBusinessProvince", provinceCode);
                params.add("actualBusinessCity", cityCode);
                params.add("actualBusinessCounty", areaCode);
                params.add("actualBusinessTown", streetCode);
                params.add("actualBusinessDetail", et_input_detail_address.getText().toString().trim());
                /*营业执照*/
                params.add("businessLicenseId", et_business_license.getText().toString().trim());
                if (!TextUtils.isEmpty(urlBusinessLicense)) {
                    // The server stores paths, so the fixed host prefix is stripped. Example: the
                    // prefix plus '/abc.jpg' is sent as '/abc.jpg'.
                    params.add("businessLicensePicSrc", urlBusinessLicense.replace("http://static.cdn.example", ""));
                } else {
                    params.add("businessLicensePicSrc", "");
                }
                // 店内照片和门头照片:有门店必须上传，无门店为空
                if (cb_have_store.isChecked()) {
                    // With a store, both picture lists are joined with ';', and replace strips the
                    // host prefix from every entry in the joined text. Example: two URLs become
                    // '/a.jpg;/b.jpg'.
                    params.add("storeFlag", "1");

                    String insidePicSrc = StringUtils.joinToString(insideImgUrlList, null, ";");
                    if (!TextUtils.isEmpty(insidePicSrc)) {
                        params.add("storeInsidePicSrc", insidePicSrc.replace("http://static.cdn.example", ""));
                    } else {
                        params.add("storeInsidePicSrc", "");
                    }
                    String outsidePicSrc = StringUtils.joinToString(headImgUrlList, null, ";");
                    if (!TextUtils.isEmpty(outsidePicSrc)) {
                        params.add("storeOutsidePicSrc", outsidePicSrc.replace("http://static.cdn.example", ""));
                    } else {
                        params.add("storeOutsidePicSrc", "");
                    }
                }
                // 无门店
                if (cb_not_store.isChecked()) {
                    // No store sends empty picture fields, even if pictures were added before
                    // switching.
                    params.add("storeFlag", "0");
                    params.add("storeInsidePicSrc", "");
                    params.add("storeOutsidePicSrc", "");
                }
                //新增会员店传
                if (!edit){
                    // registFrom is sent only for new registrations.
                    params.add("registFrom", "11");
                }
                //所属公司
                params.add("sellerCompanyCode", belongCompanyCode);
                // Company code and name are sent as held, which may be empty if none was chosen.
                params.add("belongCompanyName", belongCompanyName);
                //身份证照片
                if (!TextUtils.isEmpty(urlIdPositive)) {
                    params.add("artificialPersonPicSrc",urlIdPositive.replace("http://static.cdn.example", ""));
                } else {
                    params.add("artificialPersonPicSrc", "");
                }
                if (!TextUtils.isEmpty(urlIdBack)) {
                    params.add("artificialPersonPicBackSrc",urlIdBack.replace("http://static.cdn.example", ""));
                } else {
                    params.add("artificialPersonPicBackSrc", "");
                }
                if (!TextUtils.isEmpty(urlIdHold)) {
                    params.add("artificialPersonIdcardPicSrc", urlIdHold.replace("http://static.cdn.example", ""));
                } else {
                    params.add("artificialPersonIdcardPicSrc", "");
                }
                // The remark set by the distance check or by the edit confirmation is sent with
                // the form.
                params.add("remark", remark);
                HttpNetRequest request = new HttpNetRequest(context);
                return request.request(Urls.url_main +(edit ? "/organizationRegister/update" : "/organizationRegister/add"), Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BaseBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        ToastUtil.showBig(context, "提交成功");
                        //提交成功，清空缓存草稿
                        if (!edit) {
                            // The draft is cleared only for new registrations, because edit mode
                            // never loaded it.
                            SPUtils.clear(context, "save_register_draft");
                        }
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        ShowUtil.showToast(context, t.getMsg());
                    }
                }
                // The button becomes clickable again on every outcome, including a failure and a
                // null response, so the user can retry.
                tv_submit.setClickable(true);
            }
        }, BaseBean.class);
    }

    /**
     * Function：请求验证码
     * Param：
     * return：
     */
    private void getVerificationCode() {
        // Requests a verification code for the typed phone number. On success a 60-second
        // countdown disables the button; on failure the server message is shown.
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Params params = new Params();
                params.add("mobile", et_manager_tel.getText().toString().trim());
                return request.request(Urls.url_main + "/verifyCode/sendVerifyCode", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BaseBean t) {
                if (t != null) {
                    if (t.isok()) {
                        mTimer = new CountDownTimerSupport(60000, 1000);
                        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                tv_send_verification_code.setEnabled(false);
                                tv_send_verification_code.setTextColor(ContextCompat.getColor(context,
                                        R.color.ddd));
                                tv_send_verification_code.setBackgroundResource(R.drawable.bg_button_get_code_disable);
                                // Seconds left are the milliseconds divided by 1000 with integer
                                // division. Example: 59000 ms shows '重新发送(59s)'.
                                tv_send_verification_code.setText("重新发送(" + (millisUntilFinished / 1000) + "s)");
                            }

                            @Override
                            public void onFinish() {
                                // When the countdown ends, the button is enabled and restyled so
                                // another code can be requested.
                                tv_send_verification_code.setEnabled(true);
                                tv_send_verification_code.setTextColor(ContextCompat.getColor(context,
                                        R.color.main_blue));
                                tv_send_verification_code.setBackgroundResource(R.drawable.bg_button_get_code);
                                tv_send_verification_code.setText("发送验证码");
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        mTimer.start();
                    } else {
                        ShowUtil.showToast(context, t.getMsg());
                    }
                }
            }
        }, BaseBean.class);
    }

    // 拍照照片
    public Uri uri;

    /**
     * Results are routed by result code first. Picker results (ID slots and license) use the
     * picker's own code, while camera and company results use RESULT_OK. A cancelled camera result
     * does not come back with RESULT_OK, so nothing is added.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 图片选择器返回的结果码
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            switch (requestCode) {
                case ID_POSITIVE_REQUESTCODE://法人身份证照片（正面）
                    if (data != null) {
                        // The picker returns its selection as a serializable list under this
                        // extra; only the first item is used because the limit is one.
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        if (images != null && !images.isEmpty()) {
                            id_positive = images.get(0);
                            Glide.with(context).load(id_positive.path)
                                    .transform(new CenterCrop(context), new GlideRoundTransform(context, 6))
                                    .error(R.drawable.icon_add_id_positive)
                                    .placeholder(R.drawable.icon_add_id_positive)
                                    .into(iv_id_positive);
                        }
                        // On each successful pick the path is added to the counter list and the
                        // delete button is shown. A pick that returns nothing keeps the previous
                        // holder.
                        if (id_positive != null && !TextUtils.isEmpty(id_positive.path)) {
                            idCardImageUrl.add(id_positive.path);
                            iv_delete_id_positive.setVisibility(View.VISIBLE);
                        } else {
                            iv_delete_id_positive.setVisibility(View.GONE);
                        }
                        tv_legal_person_image_num.setText("法人身份证照片(" + idCardImageUrl.size() + "/3)");
                    }
                    break;
                case ID_BACK_REQUESTCODE://法人身份证照片（反面）
                    if (data != null) {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        if (images != null && !images.isEmpty()) {
                            id_back = images.get(0);
                            Glide.with(context).load(id_back.path)
                                    .transform(new CenterCrop(context), new GlideRoundTransform(context, 6))
                                    .error(R.drawable.icon_add_id_back)
                                    .placeholder(R.drawable.icon_add_id_back)
                                    .into(iv_id_back);
                        }
                        if (id_back != null && !TextUtils.isEmpty(id_back.path)) {
                            idCardImageUrl.add(id_back.path);
                            iv_delete_id_back.setVisibility(View.VISIBLE);
                        } else {
                            iv_delete_id_back.setVisibility(View.GONE);
                        }
                        tv_legal_person_image_num.setText("法人身份证照片(" + idCardImageUrl.size() + "/3)");
                    }
                    break;
                case ID_HOLD_REQUESTCODE://手持身份证照片
                    if (data != null) {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        if (images != null && !images.isEmpty()) {
                            id_hold = images.get(0);
                            Glide.with(context).load(id_hold.path)
                                    .transform(new CenterCrop(context), new GlideRoundTransform(context, 6))
                                    .error(R.drawable.icon_add_id_hold)
                                    .placeholder(R.drawable.icon_add_id_hold)
                                    .into(iv_id_hold);
                        }
                        if (id_hold != null && !TextUtils.isEmpty(id_hold.path)) {
                            idCardImageUrl.add(id_hold.path);
                            iv_delete_id_hold.setVisibility(View.VISIBLE);
                        } else {
                            iv_delete_id_hold.setVisibility(View.GONE);
                        }
                        tv_legal_person_image_num.setText("法人身份证照片(" + idCardImageUrl.size() + "/3)");
                    }
                    break;
                case BUSINESS_LICENSE_REQUESTCODE://营业执照
                    if (data != null) {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        if (images != null && !images.isEmpty()) {
                            ImageItem id_business_license = images.get(0);
                            // License pictures are uploaded right away instead of at submit, so
                            // OCR can fill the form.
                            uploadBusinessLicense(id_business_license);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_BELONG_COMPANY_REQUEST_CODE) {//所属公司
                // The chooser's selection carries the company code and full name; a null bean
                // leaves the current choice unchanged.
                ChooseBelongCompanyBean.CommodityBean bean = (ChooseBelongCompanyBean.CommodityBean) data.getSerializableExtra("result");
                if (bean != null) {
                    tv_partner_supply.setText(StringUtils.checkString(bean.orgFname));
                    belongCompanyCode = bean.orgCode;
                    belongCompanyName = bean.orgFname;
                }
            } else if (requestCode == HEAD_IMAGE_REQUESTCODE) {//门头照片
                // The saved photo is found through the uri field set before the camera launched.
                // The path helper depends on the kind of URI: a file URI before Android N, a
                // FileProvider content URI from N on.
                if (uri != null) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        String realPathFromURI = GetPathUtil.getRealPathFromURI(context, uri);
                        headImageUrl.add(realPathFromURI);
                        tv_head_image.setText("门头照片(" + headImageUrl.size() + "/2)");
                        headImageAdapter.notifyDataSetChanged();
                    } else {
                        String realPathFromURI = GetPathUtil.getFPUriToPath(context, uri);
                        headImageUrl.add(realPathFromURI);
                        tv_head_image.setText("门头照片(" + headImageUrl.size() + "/2)");
                        headImageAdapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == INSIDE_IMAGE_REQUESTCODE) {//店内照片
                if (uri != null) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        String realPathFromURI = GetPathUtil.getRealPathFromURI(context, uri);
                        insideImageUrl.add(realPathFromURI);
                        tv_inside_image.setText("店内照片(" + insideImageUrl.size() + "/4)");
                        insideImageAdapter.notifyDataSetChanged();
                    } else {
                        String realPathFromURI = GetPathUtil.getFPUriToPath(context, uri);
                        insideImageUrl.add(realPathFromURI);
                        tv_inside_image.setText("店内照片(" + insideImageUrl.size() + "/4)");
                        insideImageAdapter.notifyDataSetChanged();

                    }
                }
            }
        }
    }

    /**
     * Uploads one picked license picture and then asks the server to read it. The picture is
     * compressed and uploaded on an io thread inside doOnNext. On success the URL is stored, the
     * view and buttons are updated on the main thread, and OCR is requested.
     */
    private void uploadBusinessLicense(ImageItem item) {
        List<File> files = new ArrayList<>();
        if (!TextUtils.isEmpty(item.path)) {
            files.add(new File(item.path));
        }
        // An item with an empty path is ignored without showing progress.
        if (files.isEmpty()) return;
        showProgressBar();
        disposable = Observable.fromIterable(files)
                //异步线程压缩图片
                .subscribeOn(Schedulers.io())
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File file) throws Exception {
                        return Luban.with(getContext()).get(file.getAbsolutePath());
                    }
                })
                .doOnNext(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        String path = OSSImageUtil.GetNewFileName() + ".jpg";
                        PutObjectRequest request = new PutObjectRequest("your-bucket-name", path,
                                OSSImageUtil.File2byte(file));
                        try {
                            // A non-empty ETag means success, and the URL is then built with the
                            // same prefix used for the form pictures.
                            String url = new OSSImageUtil(getContext()).initMiddleOssIntance().putObject(request).getETag();
                            if (!TextUtils.isEmpty(url)) {
                                hideProgressBar();
                                urlBusinessLicense = "http://static.cdn.example/"+path;
                                // View changes and the OCR call are posted to the handler because
                                // this callback runs on an io thread.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (TextUtils.isEmpty(urlBusinessLicense)) {
                                            business_license_empty.setVisibility(View.VISIBLE);
                                            modify_business_license.setVisibility(View.GONE);
                                        } else {
                                            business_license_empty.setVisibility(View.GONE);
                                            modify_business_license.setVisibility(View.VISIBLE);
                                        }
                                        Glide.with(context).load(urlBusinessLicense)
                                                .transform(new CenterCrop(context), new GlideRoundTransform(context, 6))
                                                .error(R.mipmap.zhizhao_default)
                                                .placeholder(R.mipmap.zhizhao_default)
                                                .into(iv_upload_business_license);
                                        // OCR shows its own progress bar and fills the license
                                        // number, company name and legal person name.
                                        requestBusinessLicenseInfo(urlBusinessLicense);
                                    }
                                });
                            } else {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressBar();
                                        ShowUtil.showToast(getContext(), "营业执照上传失败");
                                    }
                                });
                            }
                        } catch (com.alibaba.sdk.android.oss.ClientException e) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressBar();
                                    ShowUtil.showToast(getContext(), "营业执照上传失败");
                                }
                            });
                        } catch (com.alibaba.sdk.android.oss.ServiceException e) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressBar();
                                    ShowUtil.showToast(getContext(), "营业执照上传失败");
                                }
                            });
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .toList()
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Reached when compression or the chain fails; the final list consumer
                        // itself does nothing.
                        hideProgressBar();
                        ShowUtil.showToast(getContext(), "营业执照上传失败");
                    }
                });
    }

    //ocr识别营业执照信息
    private void requestBusinessLicenseInfo(final String imageUrl) {
        // Sends the uploaded license URL for OCR. A successful reply with data fills three fields,
        // and a successful reply without data clears them. A failed reply shows the server
        // message, and a null reply a fixed error.
        showProgressBar();
        new OptData<BusinessLicenseInfoBean>(this).readData(new QueryData<BusinessLicenseInfoBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Params params = new Params();
                params.add("imageUrl", imageUrl);
                return request.request(Urls.url_main + "/organizationRegister/queryBusinessLicenseFromOCR", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BusinessLicenseInfoBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        if (t.data != null) {
                            et_business_license.setText(StringUtils.checkString(t.data.businessLicenseId));
                            et_input_company_name.setText(StringUtils.checkString(t.data.companyName));
                            et_legal_person_name.setText(StringUtils.checkString(t.data.artificialPersonName));
                        } else {
                            et_business_license.setText("");
                            et_input_company_name.setText("");
                            et_legal_person_name.setText("");
                        }
                    } else {
                        ShowUtil.showToast(context, t.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "营业执照信息请求失败");
                }
            }
        }, BusinessLicenseInfoBean.class);
    }

    /**
     * Function：返回提示
     * Param：
     * return：
     */
    @SuppressLint("InflateParams")
    public void attemptBack() {

        // Edit mode only asks whether to leave; nothing is saved locally.
        if (edit){
            new PlainAlertDialog(act)
                    .title("退出修改?")
                    .actions(null, null, null, new PlainAlertDialog.Action() {
                        @Override
                        public boolean onClick(View v) {
                            finish();
                            return true;
                        }
                    }).show();
        }else{
            // A new registration saves the whole form as a draft before leaving, using the same
            // keys initData reads back.
            new PlainAlertDialog(act)
                    .title("退出会员店注册?")
                    .actions(null, null, "保存并退出", new PlainAlertDialog.Action() {
                        @Override
                        public boolean onClick(View v) {
                            Map<String, String> map = new HashMap<>();
                            map.put(MANAGER_NAME, et_manager_name.getText().toString().trim());
                            map.put(MANAGER_TEL, et_manager_tel.getText().toString().trim());
                            map.put(PROVINCE_CITY_AREA, tv_province_city_area.getText().toString());
                            map.put(PROVINCE_CODE, provinceCode);
                            map.put(CITY_CODE, cityCode);
                            map.put(CITY_NAME, cityName);
                            map.put(AREA_CODE, areaCode);
                            map.put(STREET, tv_street.getText().toString());
                            map.put(STREET_CODE, streetCode);
                            map.put(DETAIL_ADDRESS, et_input_detail_address.getText().toString().trim());
                            map.put(MAININDUSTRY_ID, mainIndustryId);
                            map.put(MAININDUSTRY_NAME, tv_main_industry.getText().toString());
                            map.put(BUSINESS_LICENSE, et_business_license.getText().toString().trim());
                            // Optional entries (license, ID paths, store flag, picture lists) are
                            // written only when set, so initData's emptiness checks skip them on
                            // restore.
                            if (!TextUtils.isEmpty(urlBusinessLicense)) {
                                map.put(BUSINESS_LICENSE_IMAGE, urlBusinessLicense);
                            }
                            map.put(COMPANY_NAME, et_input_company_name.getText().toString().trim());
                            map.put(CORPORATION_NAME, et_legal_person_name.getText().toString().trim());
                            map.put(CORPORATION_TEL, et_legal_person_tel.getText().toString().trim());
                            map.put(CORPORATION_ID_CARD, et_legal_person_id_card.getText().toString().trim());
                            if (id_positive != null) {
                                map.put(ID_POSITIVE, id_positive.path);
                            }
                            if (id_back != null) {
                                map.put(ID_BACK, id_back.path);
                            }
                            if (id_hold != null) {
                                map.put(ID_HOLD, id_hold.path);
                            }
                            // The click handlers let only one store box be checked, so at most one
                            // flag value is written.
                            if (cb_have_store.isChecked()) {
                                map.put(IS_STORE_FLAG, "1");
                            }
                            if (cb_not_store.isChecked()) {
                                map.put(IS_STORE_FLAG, "0");
                            }
                            // Picture lists are nested as JSON array strings inside the draft map.
                            if (!headImageUrl.isEmpty()) {
                                map.put(HEAD_IMAGE, JsonUtils.GSON.toJson(headImageUrl));
                            }
                            if (!insideImageUrl.isEmpty()) {
                                map.put(INSIDE_IMAGE, JsonUtils.GSON.toJson(insideImageUrl));
                            }
                            map.put(BELONG_COMPANY_NAME, belongCompanyName);
                            map.put(BELONG_COMPANY_CODE, belongCompanyCode);
                            // The whole map is written as one JSON string, which the next new
                            // registration reads in initData.
                            SPUtils.putString(context, SAVE_DRAFT, JsonUtils.GSON.toJson(map), "save_register_draft");
                            finish();
                            return true;
                        }
                    }).show();
        }

    }

    /**
     * Hardware back goes through the same dialog, so a draft can be saved.
     */
    @Override
    public void onBackPressed() {
        attemptBack();
    }

    /**
     * Releases everything that could call back into the destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) mTimer.stop();
        // Passing null removes every pending runnable, such as upload results posted from io
        // threads.
        mHandler.removeCallbacksAndMessages(null);
        // Disposing stops the most recent upload chain; earlier chains are not held.
        if (disposable != null) {
            disposable.dispose();
        }
        // Stops location updates and releases the geocoder.
        if (mLocClient != null) mLocClient.stop();
        if (geoCoder != null) geoCoder.destroy();
    }

    /**
     * 获取主营行业Function：
     * Param：
     * return：
     */
    private void requestMainIndustry() {
        // Loads the industry list and shows a single-choice dialog of names with the current text
        // preselected. The chosen name is shown and its code stored for submit. An empty list
        // opens no dialog.
        showProgressBar();
        new OptData<MainIndustryBean>(this).readData(new QueryData<MainIndustryBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Params params = new Params();
                return request.request(Urls.url_main + "/organizationMaintain/queryOrgMainIndustry", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(final MainIndustryBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        if (t.data != null && !t.data.isEmpty()) {
                            List<String> mainIndustryList = new ArrayList<>();
                            for (int i = 0; i < t.data.size(); i++) {
                                mainIndustryList.add(t.data.get(i).name);
                            }
                            SingleSelectedUtil.showSuspend(act, "主营行业", tv_main_industry.getText().toString(),
                                    mainIndustryList, new OnItemClickListener<String>() {
                                        @Override
                                        public void onClick(View v, int id, String data) {
                                            tv_main_industry.setText(data);
                                            // The code is found by matching the chosen name
                                            // against every item without stopping, so if two items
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
                        ShowUtil.showToast(context, t.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求主营行业失败");
                }
            }
        }, MainIndustryBean.class);
    }

    /**
     * Created in initView and started by taps on store photos. It is stopped by the listener after
     * a fix, and again in onDestroy.
     */
    LocationClient mLocClient;

    /**
     * Receives fixes from the location client. The first non-null fix is kept as the device
     * position and the client is stopped, so each start yields one value.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix may arrive after the screen starts closing; it is ignored then.
            if (MemberStoreRegisterIndexActivity.this.isDestroyed() || MemberStoreRegisterIndexActivity.this.isFinishing()){
                return;
            }
            if (location != null) {
                currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                mLocClient.stop();
            }
        }
    }

    /**
     * The lifecycle and key overrides report to the tracing agent around the base calls; the base
     * behaviour is unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Tracing starts before the base onCreate and is marked as ended after it returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public NBSTraceUnit _nbs_trace;


}
