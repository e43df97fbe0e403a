/*
 * Runs a visit sign-in form: the launch intent's visit style and visit-object type decide which
 * fields are shown, and child activities fill in the visited organisation, location, service
 * types, intent product and customer labels through onActivityResult. The sign-in button's handler
 * checks the form. On-site visits (style "0") compress and upload the photos through uploadPics
 * and compressFile, which post submitData back to the main thread once every URL is collected;
 * phone visits call submitData directly. A successful submit either opens the record detail or
 * shows a QR popup that polls signinStatus until the visit is confirmed or times out. For phone
 * visits, tapping an auxiliary contact saves the dialled number and time to shared preferences, so
 * that onResume can later read the call log and add up the matching call durations that submitData
 * sends.
 */
package com.zensavan.supermanager.homepage.visitsignin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.estewardslib.util.QueryData;
import com.google.gson.reflect.TypeToken;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.activity.ImageShowActivity;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CaledarUtils;
import com.zensavan.common.utils.CheckPermissionUtil;
import com.zensavan.common.utils.JsonUtils;
import com.zensavan.common.utils.OSSImageUtil;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.common.utils.SPUtils;
import com.zensavan.supermanager.homepage.memberdevelop.view.SetDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.dispatch.CouponFollowupDetailActivity;
import com.zensavan.supermanager.dispatch.RecommendationWithGoodsTaskDetailActivity;
import com.zensavan.supermanager.fragment.adapter.MemberStoreIntelligenceAnalysisListAdapter;
import com.zensavan.supermanager.fragment.bean.IntelligenceAnalysisListBean;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.ImageAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.AssistTelephoneStyleAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.bean.EditAssistTelephoneBean;
import com.zensavan.supermanager.homepage.visitsignin.adapter.ServiceTypeOpenAdapter;
import com.zensavan.supermanager.homepage.visitsignin.adapter.VisitIndexCustomerLabelAdapter;
import com.zensavan.supermanager.homepage.visitsignin.bean.CallRecordsBean;
import com.zensavan.supermanager.homepage.visitsignin.bean.IntentProductListBean;
import com.zensavan.supermanager.homepage.visitsignin.bean.QianDaoObject;
import com.zensavan.supermanager.homepage.visitsignin.bean.ServiceTypeBean;
import com.zensavan.supermanager.homepage.visitsignin.bean.SigninIsConfirmBean;
import com.zensavan.supermanager.homepage.visitsignin.bean.SubmitServiceType;
import com.zensavan.supermanager.homepage.visitsignin.bean.VisitIndexCustomerLabelBean;
import com.zensavan.supermanager.homepage.visitsignin.bean.VisitSigninAssistTelephoneBean;
import com.zensavan.supermanager.homepage.visitsignin.bean.VisitSigninBean;
import com.zensavan.supermanager.util.CallRecordUtils;
import com.zensavan.supermanager.util.CreatQcodeImageUtils;
import com.zensavan.supermanager.util.DataDesensitizationUtils;
import com.zensavan.supermanager.util.NestedScrollViewCompat;
import com.zensavan.supermanager.util.OrangeDownTimerView;
import com.zensavan.supermanager.util.TimeUtils;
import com.zensavan.supermanager.util.ToastUtil;
import com.zensavan.supermanager.util.uploadimage.GetPathUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * initData reads views that initView looks up, so it depends on initView having run first. The
 * fields below hold form state that is shared by the click handlers, onActivityResult, the
 * background upload chain and the call-log thread.
 */
@NBSInstrumented
public class VisitSigninActivity extends BaseManagerActivity {
    private RecyclerView rv_visit_image;
    private ImageAdapter imageAdapter;
    /**
     * Holds the local file paths of photos taken for this visit. imageAdapter is built on this
     * same list instance, so every add or remove must be followed by notifyDataSetChanged.
     * uploadPics reads these paths when the form is submitted.
     */
    private ArrayList<String> visitImageUrl = new ArrayList<>();
    private LinearLayout ll_choose_plat_memberstore_branch;
    private EditText et_visit_shop;
    private TextView tv_choose_visit_object, tv_personal_branch;
    private RelativeLayout rl_choose_address;
    private TextView tv_address, tv_beizhu;
    /**
     * The six request codes tell onActivityResult which child activity is returning, so each value
     * must stay distinct from the others.
     */
    private static final int VISIT_OBJECT_REQUESTCODE = 0;
    private static final int VISIT_IMAGE_REQUESTCODE = 1;
    private static final int SERVICE_TYPE_REQUESTCODE = 2;
    private static final int LOCATION_REQUESTCODE = 3;//定位
    private static final int INTENT_PRODUCT_REQUESTCODE = 4;//意向产品
    private static final int EDIT_LABEL_REQUESTCODE = 5;//客户标签
    private NestedScrollViewCompat scrollView;
    private RelativeLayout rl_service_type, rl_service_type_suspend;
    private RecyclerView rv_service_type;
    private ServiceTypeOpenAdapter serviceTypeOpenAdapter;
    /**
     * The adapter, the chooser result handling, validation and submitData all share this single
     * list instance. It is therefore cleared and refilled in place and never reassigned; otherwise
     * serviceTypeOpenAdapter would keep showing the old list.
     */
    public List<ServiceTypeBean.DataBean> chooseServiceList = new ArrayList<>();
    private LinearLayout ll_choose_service_type, ll_edit_service_type, ll_edit_service_type_suspend;
    private EditText et_service_people_num;
    private ImageView iv_service_people_minus, iv_service_people_add;
    private TextView tv_signin;
    private LinearLayout ll_beizhu;

    LocationClient mLocClient;
    public Uri uri;
    /**
     * Registered with mLocClient in initView, and receives the one location fix requested there.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * First filled by MyLocationListenner, then overwritten by the coordinates
     * ChooseLocationActivity returns. submitData sends them only for on-site visits.
     */
    private double longitude, latitude;
    /**
     * Customer or organisation code. It comes from the launch intent or from the visit-object
     * picker. While it is empty, initData skips the label and contact requests.
     */
    private String orgid = "";
    private String orgname = "";
    /**
     * Number of photo files that actually exist for the current upload run. compressFile compares
     * it with imgOrder and with the size of imgUrlList to decide when to submit.
     */
    private int lastImage;
    /**
     * Reset to 0 by uploadPics and incremented once per processed file in compressFile, whether
     * that file's upload succeeds or not.
     */
    private int imgOrder = 0;//图片上传顺序
    private String orgtype = "";//关联名称 1机构 2平台公司  3会员店
    private String visitStyle = "";//   拜访形式 0：实地拜访 1：电话拜访
    private String visitObject = "";//   拜访对象类型   memberstore：会员店  branch：机构     personal_branch:个人(内部拜访的时候传)   platform_company：平台公司
    /**
     * Remote URLs of the photos uploaded in the current run. It is cleared at the start of each
     * uploadPics call, and submitData joins it with commas into the imgurl parameter.
     */
    private List<String> imgUrlList = new ArrayList<>();
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it from
     * the upload chain or the location callback run on the UI thread. onDestroy removes anything
     * still queued.
     */
    private Handler handler = new Handler();
    private OrangeDownTimerView orangeDownTimerView;//扫码确认倒计时
    private PopupWindow popWindow;
    private TextView tv_choose_intent_product;//选择意向产品
    private LinearLayout ll_next_visit_time;//下次拜访时间
    private TextView tv_next_visit_time;//选择时间
    private String prodTypeCode = "";//意向产品一级目录
    private String prodNameCode = "";//意向产品二级目录
    private LinearLayout ll_edit_customer_label;//编辑客户标签
    private RecyclerView rv_customer_label;//客户标签列表
    private List<VisitIndexCustomerLabelBean.DataBean.LabelListDTOSBean> customerLabelList = new ArrayList<>();//客户标签list
    private VisitIndexCustomerLabelAdapter customerLabelAdapter;//客户标签适配器
    private LinearLayout ll_call_tel;//辅助电话
    private LinearLayout ll_call_record;//通话记录
    private TextView tv_call_duration;//通话时长
    private ImageView iv_up_down;//收起展开辅助电话
    private RecyclerView rv_tel_record;//辅助电话列表
    private AssistTelephoneStyleAdapter assistTelephoneStyleAdapter;//辅助电话适配器
    private List<EditAssistTelephoneBean> assistTelephoneBeanList = new ArrayList<>();//辅助联系人列表
    /**
     * Set when the user taps a call action. onResume reads the call log only while this is true,
     * and getCallDuration clears it, so each dial attempt is counted once.
     */
    private boolean ifCall = false;//是否点击去电
    /**
     * Written by the background thread started in onResume and read by getCallDuration on that
     * same thread.
     */
    List<CallRecordsBean> callRecordList;
    /**
     * Sum of the durations of matching call-log entries. getCallDuration only adds to it; the only
     * reset is choosing a new visit object. submitData sends it as phoneSeconds when it is greater
     * than zero.
     */
    private long totalDuration;//通话时长
    /**
     * Marks that a matching call-log entry was found even though its duration added nothing, so
     * the UI can still show that a call was placed.
     */
    private boolean isRealCall = false;
    /**
     * Sent as phoneStatus with every submit. getCallDuration sets it when a zero-length matching
     * call is found, and it is cleared when a new visit object is chosen.
     */
    private String phoneStatus = "";//拨打状态
    /**
     * Used by getCallDuration, which runs off the main thread, to post its view updates back to
     * the UI thread.
     */
    private Handler callRecordHandler = new Handler();
    /**
     * Used both as the preference file name and as the key under which the JSON-encoded PhoneBean
     * of the last dial is stored.
     */
    private static final String SAVE_PHONE_NUMBER = "save_phone_number";//本地存储去电的电话
   /**
    * Subscription of the current compress-and-upload chain. compressFile disposes it before
    * starting a new chain, and onDestroy disposes it too.
    */
   Disposable disposable;//图片压缩线程
    /**
     * Looks up every view, attaches adapters to the shared backing lists, and starts a single
     * location request whose result MyLocationListenner handles.
     */
    @Override
    protected void initView() {
        rv_visit_image = findViewById(R.id.rv_visit_image);
        rv_visit_image.setHasFixedSize(true);
        // Nested scrolling and focus are turned off on this list and on the lists below, so each
        // list scrolls with the enclosing NestedScrollViewCompat and does not take focus when it
        // is laid out.
        rv_visit_image.setNestedScrollingEnabled(false);
        rv_visit_image.setItemAnimator(new DefaultItemAnimator());
        rv_visit_image.setFocusable(false);
        rv_visit_image.setFocusableInTouchMode(false);
        rv_visit_image.clearFocus();
        rv_visit_image.setLayoutManager(new GridLayoutManager(context,3));
        // The adapter shows visitImageUrl in a three-column grid and is given a limit of 6. The
        // click listener in setListener treats a null item as the request to take a new photo.
        imageAdapter = new ImageAdapter(context, visitImageUrl, 1).limit(6);
        rv_visit_image.setAdapter(imageAdapter);

        ll_choose_plat_memberstore_branch = findViewById(R.id.ll_choose_plat_memberstore_branch);
        tv_choose_visit_object = findViewById(R.id.tv_choose_visit_object);
        et_visit_shop = findViewById(R.id.et_visit_shop);
        tv_personal_branch = findViewById(R.id.tv_personal_branch);
        rl_choose_address = findViewById(R.id.rl_choose_address);
        tv_address = findViewById(R.id.tv_address);
        tv_beizhu = findViewById(R.id.tv_beizhu);
        scrollView = findViewById(R.id.scrollView);
        rl_service_type = findViewById(R.id.rl_service_type);
        ll_choose_service_type = findViewById(R.id.ll_choose_service_type);
        ll_edit_service_type = findViewById(R.id.ll_edit_service_type);
        rl_service_type_suspend = findViewById(R.id.rl_service_type_suspend);
        ll_edit_service_type_suspend = findViewById(R.id.ll_edit_service_type_suspend);
        rv_service_type = findViewById(R.id.rv_service_type);
        rv_service_type.setFocusable(false);
        rv_service_type.setFocusableInTouchMode(false);
        rv_service_type.clearFocus();
        rv_service_type.setNestedScrollingEnabled(false);
        // Shares chooseServiceList, which is why every change to that list is followed by
        // notifyDataSetChanged on this adapter.
        serviceTypeOpenAdapter = new ServiceTypeOpenAdapter(context, chooseServiceList);
        rv_service_type.setAdapter(serviceTypeOpenAdapter);
        et_service_people_num = findViewById(R.id.et_service_people_num);
        iv_service_people_minus = findViewById(R.id.iv_service_people_minus);
        iv_service_people_add = findViewById(R.id.iv_service_people_add);
        tv_signin = findViewById(R.id.tv_signin);
        ll_beizhu = findViewById(R.id.ll_beizhu);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        // Requests coordinates of type "bd09ll" with an address string and device direction. With
        // a scan span of 0, and with MyLocationListenner stopping the client after its first
        // callback, the form gets one fix per screen.
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
        tv_choose_intent_product = findViewById(R.id.tv_choose_intent_product);
        ll_next_visit_time = findViewById(R.id.ll_next_visit_time);
        tv_next_visit_time = findViewById(R.id.tv_next_visit_time);
        ll_edit_customer_label = findViewById(R.id.ll_edit_customer_label);
        rv_customer_label = findViewById(R.id.rv_customer_label);
        rv_customer_label.setNestedScrollingEnabled(false);
        rv_customer_label.setFocusable(false);
        rv_customer_label.setFocusableInTouchMode(false);
        rv_customer_label.clearFocus();
        // Shares customerLabelList, which getCustmomerLabelList refills in place.
        customerLabelAdapter = new VisitIndexCustomerLabelAdapter(context, customerLabelList);
        rv_customer_label.setAdapter(customerLabelAdapter);
        ll_call_tel = findViewById(R.id.ll_call_tel);
        ll_call_record = findViewById(R.id.ll_call_record);
        tv_call_duration = findViewById(R.id.tv_call_duration);
        iv_up_down = findViewById(R.id.iv_up_down);
        rv_tel_record = findViewById(R.id.rv_tel_record);
        rv_tel_record.setNestedScrollingEnabled(false);
        rv_tel_record.setFocusable(false);
        rv_tel_record.setFocusableInTouchMode(false);
        rv_tel_record.clearFocus();
        // Shares assistTelephoneBeanList, which getCallRecord refills in place.
        assistTelephoneStyleAdapter = new AssistTelephoneStyleAdapter(context, assistTelephoneBeanList);
        rv_tel_record.setAdapter(assistTelephoneStyleAdapter);
    }

    /**
     * Wires every interactive view. Most handlers either start a child activity with one of the
     * request codes or change the shared form state that tv_signin's handler later checks and
     * submitData sends.
     */
    @Override
    protected void setListener() {
        findViewById(R.id.ll_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through the same exit confirmation as onBackPressed.
                exitVisitSignin();
            }
        });
        imageAdapter.setOnItemClickListenerPlain(new OnItemClickListener<String>() {
            @Override
            public void onClick(View v, int pos, String object) {
                // A null item is the add-photo cell. A photo can be taken only when both the
                // camera and external-storage write permissions are granted; otherwise a dialog
                // offers to open this app's settings page.
                if (object == null) {
                    if (CheckPermissionUtil.checkPermission(Manifest.permission.CAMERA, context) &&
                            CheckPermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context)) {
                        // The photo goes to images/<current millis>.jpg under external storage.
                        // mkdir creates only the immediate parent folder, which must exist before
                        // the camera app can write the file.
                        String cameraPath = Environment.getExternalStorageDirectory() + "/images/"
                                + System.currentTimeMillis() + ".jpg";
                        File file = new File(cameraPath);
                        //判断文件夹是否存在,如果不存在就创建，否则拍照无法成功
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdir();
                        }

                        // Below Android 7.0 a plain file URI is passed to the camera. From 7.0 on,
                        // a FileProvider content URI under the authority
                        // "com.zensavan.supermanager.fileprovider" is used instead, and write
                        // access is granted to every activity that can handle the capture intent.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            uri = Uri.fromFile(file);
                        } else {
                            //7.0以上适配
                            Intent take_photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            if (take_photo.resolveActivity(act.getPackageManager()) != null) {
                                // The authority string must match the provider the app declares,
                                // or getUriForFile throws.
                                uri = FileProvider.getUriForFile(act, "com.zensavan.supermanager.fileprovider", file);
                                List<ResolveInfo> resolveInfoList = act.getPackageManager()
                                        .queryIntentActivities(take_photo, PackageManager.MATCH_DEFAULT_ONLY);
                                for (ResolveInfo resolveInfo : resolveInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                }
                            }

                        }

                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The URI is kept in the uri field because, with EXTRA_OUTPUT set, the
                        // result intent carries no path. onActivityResult turns this stored URI
                        // back into a file path.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(intent, VISIT_IMAGE_REQUESTCODE);

                    } else {
                        new AlertDialog.Builder(context).setTitle("请去应用权限里面开启拍照权限和存储权限").
                                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 跳转至设置详情
                                        Uri packageURI = Uri.parse("package:" + context.getPackageName());
                                        Intent intent1 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                        act.startActivity(intent1);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    }
                } else {
                    // A filled cell opens the full-screen viewer on the whole path list, starting
                    // at the tapped position.
                    Intent intent = new Intent(context, ImageShowActivity.class);
                    intent.putStringArrayListExtra("ImageArrayList", visitImageUrl);
                    intent.putExtra("ImagePositionForImageShow", pos);
                    startActivity(intent);
                }
            }
        });

        imageAdapter.setOnItemDeleteListenerPlain(new OnItemClickListener<String>() {
            @Override
            public void onClick(View v, int pos, String object) {
                // Removes by value, so if the same path appears twice only the first occurrence is
                // removed.
                visitImageUrl.remove(object);
                imageAdapter.notifyDataSetChanged();
            }
        });

        serviceTypeOpenAdapter.setDeleteOnItemClickListener(new OnItemClickListener<ServiceTypeBean.DataBean>() {
            @Override
            public void onClick(View v, int pos, ServiceTypeBean.DataBean o) {
                // Guards against a delete callback arriving after the list is already empty,
                // because remove(pos) would throw on an empty list.
                if (chooseServiceList.isEmpty()) {
                    return;
                }

                chooseServiceList.remove(pos);
                serviceTypeOpenAdapter.notifyDataSetChanged();
                // When the last service type is deleted, the "choose" row comes back and the edit
                // row and list are hidden. This mirrors the visibility rules in the
                // SERVICE_TYPE_REQUESTCODE result branch.
                if (chooseServiceList.size() == 0) {
                    rv_service_type.setVisibility(View.GONE);
                    ll_choose_service_type.setVisibility(View.VISIBLE);
                    ll_edit_service_type.setVisibility(View.GONE);
                } else {
                    rv_service_type.setVisibility(View.VISIBLE);
                    ll_choose_service_type.setVisibility(View.GONE);
                    ll_edit_service_type.setVisibility(View.VISIBLE);
                }
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollViewCompat.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Shows the floating copy of the service-type header once the page has scrolled
                // past the top of the real header. For example, if rl_service_type.getTop() is 800
                // px, any scrollY of 800 or more shows it.
                if (scrollY >= rl_service_type.getTop()) {
                    rl_service_type_suspend.setVisibility(View.VISIBLE);
                } else {
                    rl_service_type_suspend.setVisibility(View.GONE);
                }
            }
        });

        ll_choose_plat_memberstore_branch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker depends on visitObject: member stores use their own chooser, while
                // platform companies and branches share one chooser told apart by the
                // "searchobject" extra. For personal_branch and no_regist_company no picker is
                // started, and initData hides this row for those types anyway.
                if (visitObject.equals("memberstore")) {//会员店
                    Intent intent = new Intent(context, ChooseMemberstoreActivity.class);
                    if (!TextUtils.isEmpty(tv_choose_visit_object.getText().toString())) {
                        // The current selection is passed as "content" so the chooser can start
                        // from it. All three choosers return through VISIT_OBJECT_REQUESTCODE.
                        intent.putExtra("content", tv_choose_visit_object.getText().toString());
                    }
                    startActivityForResult(intent, VISIT_OBJECT_REQUESTCODE);
                } else if (visitObject.equals("platform_company")) {//平台公司
                    Intent intent = new Intent(context, ChoosePlatFenBuVipActivity.class);
                    intent.putExtra("searchobject", "plat");
                    if (!TextUtils.isEmpty(tv_choose_visit_object.getText().toString())) {
                        intent.putExtra("content", tv_choose_visit_object.getText().toString());
                    }
                    startActivityForResult(intent, VISIT_OBJECT_REQUESTCODE);
                } else if (visitObject.equals("branch")) {//机构
                    Intent intent = new Intent(context, ChoosePlatFenBuVipActivity.class);
                    intent.putExtra("searchobject", "fenbu");
                    if (!TextUtils.isEmpty(tv_choose_visit_object.getText().toString())) {
                        intent.putExtra("content", tv_choose_visit_object.getText().toString());
                    }
                    startActivityForResult(intent, VISIT_OBJECT_REQUESTCODE);
                }
            }
        });

        rl_choose_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChooseLocationActivity.class);
                // The current remark is sent along so the location screen can prefill it. The new
                // address, coordinates and remark come back through LOCATION_REQUESTCODE.
                intent.putExtra("beizhu", tv_beizhu.getText().toString());
                startActivityForResult(intent, LOCATION_REQUESTCODE);
            }
        });

        ll_choose_service_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChooseServiceTypeActivity.class);
                startActivityForResult(intent, SERVICE_TYPE_REQUESTCODE);
            }
        });

        ll_call_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state means the contact list is collapsed. The row starts
                // unselected with the list visible, so the first tap collapses the list and shows
                // the down arrow.
                if (ll_call_tel.isSelected()) {
                    iv_up_down.setImageResource(R.drawable.icon_black_up);
                    ll_call_tel.setSelected(false);
                    rv_tel_record.setVisibility(View.VISIBLE);
                } else {
                    iv_up_down.setImageResource(R.drawable.icon_black_down);
                    ll_call_tel.setSelected(true);
                    rv_tel_record.setVisibility(View.GONE);
                }
            }
        });

        assistTelephoneStyleAdapter.setOnItemClickListener(new OnItemClickListener<EditAssistTelephoneBean>() {
            @Override
            public void onClick(View v, int pos, EditAssistTelephoneBean editAssistTelephoneBean) {
                // A tap on a contact does not dial straight away. It first asks for the analysis
                // counts of the customer orgid, and getIntelligenceAnalysisData then decides which
                // dialog offers the call.
                getIntelligenceAnalysisData(editAssistTelephoneBean);
            }
        });

        et_service_people_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = s.toString();
                if (!TextUtils.isEmpty(num)) {
                    int n = Integer.parseInt(num);
                    if (n <= 0) {
                        et_service_people_num.setText("1");
                        iv_service_people_minus.setImageResource(R.drawable.deletenum_cancle);
                        iv_service_people_add.setImageResource(R.drawable.addnum);
                    } else if (n == 1) {
                        iv_service_people_minus.setImageResource(R.drawable.deletenum_cancle);
                        iv_service_people_add.setImageResource(R.drawable.addnum);
                    } else if (n == 99) {
                        iv_service_people_minus.setImageResource(R.drawable.deletenum_cancle_keyong);
                        iv_service_people_add.setImageResource(R.drawable.addnum_cancle);
                    } else {
                        iv_service_people_minus.setImageResource(R.drawable.deletenum_cancle_keyong);
                        iv_service_people_add.setImageResource(R.drawable.addnum);
                    }
                } else {
                    et_service_people_num.setText("1");
                    iv_service_people_minus.setImageResource(R.drawable.deletenum_cancle);
                    iv_service_people_add.setImageResource(R.drawable.addnum);
                }
            }
        });

        iv_service_people_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int n;
                int num;
                // Empty text counts as 0. The value is decremented and then floored at 1: "5"
                // becomes 4, and "1" becomes 0 and is clamped back to 1.
                String count = et_service_people_num.getText().toString();
                if (TextUtils.isEmpty(count)) {
                    num = 0;
                } else {
                    num = Integer.parseInt(count);
                }
                num--;
                if (num < 1) {
                    n = 1;
                } else {
                    n = num;
                }
                et_service_people_num.setText(String.valueOf(n));
            }
        });

        iv_service_people_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int n;
                int num;
                // Empty text counts as 0, so a tap gives 1. The value is incremented and then
                // capped at 99: "99" becomes 100 and is clamped to 99.
                String count = et_service_people_num.getText().toString();
                if (TextUtils.isEmpty(count)) {
                    num = 0;
                } else {
                    num = Integer.parseInt(count);
                }
                num++;
                if (num > 99) {
                    n = 99;
                } else {
                    n = num;
                }
                et_service_people_num.setText(String.valueOf(n));
            }
        });

        ll_edit_service_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChooseServiceTypeActivity.class);
                if (chooseServiceList.size() > 0) {
                    // The current selection is passed so the chooser can show it as already
                    // chosen. The cast to Serializable works because chooseServiceList is an
                    // ArrayList.
                    intent.putExtra("intentData", (Serializable) chooseServiceList);
                }
                startActivityForResult(intent, SERVICE_TYPE_REQUESTCODE);
            }
        });

        ll_edit_service_type_suspend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floating header's edit button does the same as ll_edit_service_type, so both
                // return through SERVICE_TYPE_REQUESTCODE.
                Intent intent = new Intent(context, ChooseServiceTypeActivity.class);
                if (chooseServiceList.size() > 0) {
                    intent.putExtra("intentData", (Serializable) chooseServiceList);
                }
                startActivityForResult(intent, SERVICE_TYPE_REQUESTCODE);
            }
        });

        tv_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled at once to block double submission. Every early return
                // below re-enables it, and the upload and submit callbacks re-enable it on
                // failure.
                v.setClickable(false);
                // For orgtype "4" the visited company is typed in by hand and must not be blank.
                // For the other types a picked name is required, except when visitObject is empty
                // or personal_branch, where the name is shown as fixed text in tv_personal_branch.
                if (orgtype.equals("4")) {//输入未注册公司
                    if (et_visit_shop.getText().toString().trim().equals("")) {
                        ShowUtil.showToast(context, "请输入拜访对象");
                        v.setClickable(true);
                        return;
                    }
                } else {
                    if (!TextUtils.isEmpty(visitObject) && !visitObject.equals("personal_branch") && tv_choose_visit_object.getText().toString().equals("")) {
                        ShowUtil.showToast(context, "请选择拜访对象");
                        v.setClickable(true);
                        return;
                    }
                }

                // A located address is required only for on-site visits (visitStyle "0").
                if (visitStyle.equals("0")){
                    if (TextUtils.isEmpty(tv_address.getText().toString())) {
                        ShowUtil.showToast(context, "请定位拜访地址");
                        v.setClickable(true);
                        return;
                    }
                }

                if (chooseServiceList.size() == 0) {
                    ShowUtil.showToast(context, "请选择服务类型");
                    v.setClickable(true);
                    return;
                }

                // Each service-type detail is checked by its type. Types "1" and "2" need a chosen
                // child name, and type "3" needs entered text. The first missing value stops the
                // submit with a toast naming that detail. Details of any other type, or with an
                // empty type, are not checked.
                if (chooseServiceList != null && !chooseServiceList.isEmpty()) {
                    for (int i = 0; i < chooseServiceList.size(); i++) {
                        if (chooseServiceList.get(i).serviceTypeDetail != null && !chooseServiceList.get(i).serviceTypeDetail.isEmpty()) {
                            for (int j = 0; j < chooseServiceList.get(i).serviceTypeDetail.size(); j++) {
                                if (!TextUtils.isEmpty(chooseServiceList.get(i).serviceTypeDetail.get(j).serviceTypeDetailType)) {
                                    if ("1".equals(chooseServiceList.get(i).serviceTypeDetail.get(j).serviceTypeDetailType) || "2".equals(chooseServiceList.get(i).serviceTypeDetail.get(j).serviceTypeDetailType)) {
                                        if (TextUtils.isEmpty(chooseServiceList.get(i).serviceTypeDetail.get(j).singleMuliChildName)) {
                                            ShowUtil.showToast(context, "请选择" + chooseServiceList.get(i).serviceTypeDetail.get(j).serviceTypeDetailName);
                                            v.setClickable(true);
                                            return;
                                        }
                                    } else if ("3".equals(chooseServiceList.get(i).serviceTypeDetail.get(j).serviceTypeDetailType)) {
                                        if (TextUtils.isEmpty(chooseServiceList.get(i).serviceTypeDetail.get(j).textContent)) {
                                            ShowUtil.showToast(context, "请填写" + chooseServiceList.get(i).serviceTypeDetail.get(j).serviceTypeDetailName);
                                            v.setClickable(true);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if (visitStyle.equals("0")){
                    // A photo is required only for on-site visits, which matches initData showing
                    // the photo section only for style "0".
                    if (visitImageUrl.isEmpty()) {
                        ShowUtil.showToast(context, "请选择拜访照片");
                        v.setClickable(true);
                        return;
                    }
                }

                // On-site visits go through the photo upload, which shows the progress bar itself
                // and calls submitData when all URLs are in. Phone visits have no photos and
                // submit directly.
                if (visitStyle.equals("0")) {
                    uploadPics();
                } else {
                    showProgressBar();
                    submitData();
                }
            }
        });

        findViewById(R.id.ll_intent_product).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IntentProductActivity.class);
                startActivityForResult(intent, INTENT_PRODUCT_REQUESTCODE);
            }
        });

        ll_next_visit_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView timePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Only year, month and day are shown. A picked time that is not later than
                        // the current millisecond is refused with a toast, and the field keeps its
                        // old text.
                        if (date.getTime() <= System.currentTimeMillis()) {
                            ShowUtil.showToast(context, "下次拜访时间不能小于当前时间");
                            return;
                        }
                        // Stored as "yyyy.MM.dd" text. submitData sends this text unchanged as
                        // nextVistDate, which is an empty string if no date was ever picked.
                        tv_next_visit_time.setText(CaledarUtils.getStringByFormat(date, "yyyy.MM.dd"));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setSubmitColor(context.getResources().getColor(R.color.main_blue))
                        .setCancelColor(context.getResources().getColor(R.color.six2))
                        .isCenterLabel(false)
                        .build();
                timePickerView.show();
            }
        });

        ll_edit_customer_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditCustomerLabelActivity.class);
                // orgid is passed only when known. On return, onActivityResult reloads the labels
                // whether or not anything changed, because EDIT_LABEL_REQUESTCODE triggers
                // getCustmomerLabelList.
                if (!TextUtils.isEmpty(orgid)) {
                    intent.putExtra("orgid", orgid);
                }
                startActivityForResult(intent, EDIT_LABEL_REQUESTCODE);
            }
        });

    }

    /**
     * Fetches the pop-up counts for customer orgid before a call. An empty or missing countList
     * opens a simple call confirmation; otherwise the analysis dialog lists the counts and also
     * offers the call. If the response has no data, the progress bar is hidden and no dialog
     * appears.
     */
    private void getIntelligenceAnalysisData(final EditAssistTelephoneBean editAssistTelephoneBean) {
        showProgressBar();
        new OptData<IntelligenceAnalysisListBean>(this).readData(new QueryData(){
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params param = new Urls.Params();
                param.add("custCode",orgid );
                return request.request(Urls.url_main+"/couponFollow/selectPopUpCount", Urls.prepareParams(param, context));
            }

            @Override
            public void showData(Object o) {
                hideProgressBar();
                IntelligenceAnalysisListBean intelligenceAnalysisListBean = (IntelligenceAnalysisListBean)o;
                if (intelligenceAnalysisListBean != null) {
                    if (intelligenceAnalysisListBean.isok()) {
                        if (intelligenceAnalysisListBean.data != null){
                            if (intelligenceAnalysisListBean.data.countList == null || intelligenceAnalysisListBean.data.countList.isEmpty()){
                                // The dialog title shows the number after
                                // DataDesensitizationUtils.formatterStrData(tel, 3, 2), while the
                                // dial intent uses the full number.
                                PlainAlertDialog v =new PlainAlertDialog(act).title("呼叫：" + DataDesensitizationUtils.formatterStrData(editAssistTelephoneBean.tel, 3, 2))
                                        .actions(null, null, "呼叫", new PlainAlertDialog.Action() {
                                            @Override
                                            public boolean onClick(View view) {
                                                // The number and current time are saved before
                                                // dialling. onResume can then call getCallDuration,
                                                // which counts only call-log entries for this number
                                                // that are newer than this time. commit writes
                                                // synchronously, so the value is stored before the
                                                // dialer takes over.
                                                ifCall = true;
                                                PhoneBean phoneBean = new PhoneBean();
                                                phoneBean.phone = editAssistTelephoneBean.tel;
                                                phoneBean.time = System.currentTimeMillis();
                                                SharedPreferences sp = SPUtils.getDefaultSharedPreferences(context, SAVE_PHONE_NUMBER);
                                                SharedPreferences.Editor edit = sp.edit();
                                                edit.putString(SAVE_PHONE_NUMBER, JsonUtils.GSON.toJson(phoneBean)).commit();
                                                try {
                                                    //用intent启动拨打电话
                                                    Intent intent1 = new Intent(Intent.ACTION_DIAL);
                                                    Uri data = Uri.parse("tel:" + editAssistTelephoneBean.tel);
                                                    intent1.setData(data);
                                                    startActivity(intent1);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                return true;
                                            }
                                        });
                                v.show();
                            }else{
                                visitIntelligenceAnalysisDialog(intelligenceAnalysisListBean.data.countList,editAssistTelephoneBean);
                            }
                        }

                    } else {
                        ShowUtil.showToast(context, intelligenceAnalysisListBean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "智能分析请求失败");
                }
            }
        }, IntelligenceAnalysisListBean.class);
    }

    /**
     * 打开智能分析列表弹窗
     */

    public void visitIntelligenceAnalysisDialog(List<IntelligenceAnalysisListBean.CountList>  countLists, final EditAssistTelephoneBean editAssistTelephoneBean){
        // Skips the dialog if the activity is closing, since showing a dialog on a finishing
        // activity would fail. The dialog is 90% of the display width, for example 972 px on a
        // 1080 px screen.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_member_store_intelligence_analysis, null);
        final SetDialog backDialog = new SetDialog(this, view, R.style.dialog);
        backDialog.setCanceledOnTouchOutside(false);
        backDialog.show();


        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = backDialog.getWindow().getAttributes();
        lp.width = (int) (d.getWidth() * 0.9);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        backDialog.getWindow().setAttributes(lp);

        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_tel = view.findViewById(R.id.tv_tel);
        TextView tv_call = view.findViewById(R.id.tv_call);
        tv_name.setText(StringUtils.checkString(editAssistTelephoneBean.contacterName));
        tv_tel.setText(DataDesensitizationUtils.formatterStrData(editAssistTelephoneBean.tel, 3, 2));
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same save-then-dial sequence as the plain call dialog. This button does not
                // dismiss the analysis dialog.
                ifCall = true;
                PhoneBean phoneBean = new PhoneBean();
                phoneBean.phone = editAssistTelephoneBean.tel;
                phoneBean.time = System.currentTimeMillis();
                SharedPreferences sp = SPUtils.getDefaultSharedPreferences(context, SAVE_PHONE_NUMBER);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString(SAVE_PHONE_NUMBER, JsonUtils.GSON.toJson(phoneBean)).commit();
                try {
                    //用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + editAssistTelephoneBean.tel);
                    intent.setData(data);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ImageView closeIV = view.findViewById(R.id.iv_close);
        RecyclerView rv_list = view.findViewById(R.id.rv_list);
        MemberStoreIntelligenceAnalysisListAdapter adapter = new MemberStoreIntelligenceAnalysisListAdapter(context,countLists);
        rv_list.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener<IntelligenceAnalysisListBean.CountList>() {
            @Override
            public void onClick(View v, int pos, IntelligenceAnalysisListBean.CountList o) {
                // An item of type "1" opens the one-to-one recommendation task detail, and type
                // "2" opens the coupon follow-up detail. Both receive orgid and the shown
                // visit-object name. The dialog closes after any item tap, including items of
                // other types.
                if (!TextUtils.isEmpty(o.type)){
                    if ("1".equals(o.type)){
                        //跳转到1对1推荐任务明细页面
                        Intent intent = new Intent(context, RecommendationWithGoodsTaskDetailActivity.class);
                        intent.putExtra("custCode",orgid);
                        intent.putExtra("custName",tv_choose_visit_object.getText().toString());
                        startActivity(intent);
                    }else if ("2".equals(o.type)){
                        //跳转到优惠券跟进任务明细页面
                        Intent intent = new Intent(context, CouponFollowupDetailActivity.class);
                        intent.putExtra("custCode",orgid);
                        intent.putExtra("custName",tv_choose_visit_object.getText().toString());
                        startActivity(intent);
                    }
                }

                backDialog.dismiss();
            }


        });

        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backDialog.dismiss();
            }
        });

    }


    /**
     * Applies the launch extras. visitStyle "0" shows the headcount, address and photo sections,
     * and "1" hides them. visitObject sets orgtype: memberstore 3, branch 1, personal_branch 1,
     * platform_company 2, no_regist_company 4. Without a visitObject, orgtype is 3 and orgname is
     * shown as fixed text. The label section always starts hidden and is shown only by
     * getCustmomerLabelList.
     */
    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("orgid"))) {
            this.orgid = getIntent().getStringExtra("orgid");
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("orgname"))) {
            this.orgname = getIntent().getStringExtra("orgname");
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("visitStyle"))){
            this.visitStyle = getIntent().getStringExtra("visitStyle");
            switch (getIntent().getStringExtra("visitStyle")){
                case "0":
                    findViewById(R.id.ll_service_people).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_visit_address).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_visit_image).setVisibility(View.VISIBLE);
                    break;
                case "1":

                    findViewById(R.id.ll_service_people).setVisibility(View.GONE);
                    findViewById(R.id.ll_visit_address).setVisibility(View.GONE);
                    findViewById(R.id.ll_visit_image).setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("visitObject"))) {
            this.visitObject = getIntent().getStringExtra("visitObject");
            switch (visitObject) {
                case "memberstore":
                    orgtype = "3";
                    ll_choose_plat_memberstore_branch.setVisibility(View.VISIBLE);
                    et_visit_shop.setVisibility(View.GONE);
                    tv_personal_branch.setVisibility(View.GONE);
                    tv_choose_visit_object.setHint("请选择会员店");
                    findViewById(R.id.ll_intent_product).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_customer_label).setVisibility(View.GONE);
                    break;
                case "branch":
                    orgtype = "1";
                    ll_choose_plat_memberstore_branch.setVisibility(View.VISIBLE);
                    et_visit_shop.setVisibility(View.GONE);
                    tv_personal_branch.setVisibility(View.GONE);
                    tv_choose_visit_object.setHint("请选择分部");
                    findViewById(R.id.ll_intent_product).setVisibility(View.GONE);
                    findViewById(R.id.ll_customer_label).setVisibility(View.GONE);
                    break;
                case "personal_branch":
                    orgtype = "1";
                    ll_choose_plat_memberstore_branch.setVisibility(View.GONE);
                    et_visit_shop.setVisibility(View.GONE);
                    tv_personal_branch.setVisibility(View.VISIBLE);
                    // For an internal visit the user's own branch name is shown. submitData sends
                    // that branch's code as orgid instead of the orgid field.
                    tv_personal_branch.setText(ManagerApplication.getGeneralUserLoginDetail().biBranchName);
                    findViewById(R.id.ll_intent_product).setVisibility(View.GONE);
                    findViewById(R.id.ll_customer_label).setVisibility(View.GONE);
                    break;
                case "platform_company":
                    orgtype = "2";
                    ll_choose_plat_memberstore_branch.setVisibility(View.VISIBLE);
                    et_visit_shop.setVisibility(View.GONE);
                    tv_personal_branch.setVisibility(View.GONE);
                    tv_choose_visit_object.setHint("请选择平台公司");
                    findViewById(R.id.ll_intent_product).setVisibility(View.GONE);
                    findViewById(R.id.ll_customer_label).setVisibility(View.GONE);
                    break;
                case "no_regist_company":
                    orgtype = "4";
                    ll_choose_plat_memberstore_branch.setVisibility(View.GONE);
                    et_visit_shop.setVisibility(View.VISIBLE);
                    tv_personal_branch.setVisibility(View.GONE);
                    findViewById(R.id.ll_intent_product).setVisibility(View.GONE);
                    findViewById(R.id.ll_customer_label).setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            orgtype = "3";
            ll_choose_plat_memberstore_branch.setVisibility(View.GONE);
            et_visit_shop.setVisibility(View.GONE);
            tv_personal_branch.setVisibility(View.VISIBLE);
            tv_personal_branch.setText(orgname);
            findViewById(R.id.ll_intent_product).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_customer_label).setVisibility(View.GONE);
        }

        // When the customer is already known from the launch intent, its labels are loaded now,
        // and phone visits also load the auxiliary contacts. Otherwise both loads wait for the
        // visit-object picker result.
        if (!TextUtils.isEmpty(orgid)) {
            getCustmomerLabelList();
            if ("1".equals(visitStyle)) {
                getCallRecord();
            }
        }

    }

    /**
     * 获取客户标签
     */

    public void getCustmomerLabelList() {
        // Replaces customerLabelList in place with the server labels for orgid. The section is
        // shown only when at least one label comes back and is hidden for an empty or missing
        // list. A failed response leaves the current labels and only shows a toast.
        showProgressBar();
        new OptData<VisitIndexCustomerLabelBean>(this).readData(new QueryData() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("custCode", orgid);
                return request.request(Urls.url_main + "/customerLabel/queryCustomerLabelList", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(Object o) {
                VisitIndexCustomerLabelBean visitIndexCustomerLabelBean = (VisitIndexCustomerLabelBean) o;
                hideProgressBar();
                if (visitIndexCustomerLabelBean != null) {
                    if (visitIndexCustomerLabelBean.isok()) {
                        if (visitIndexCustomerLabelBean.data != null && visitIndexCustomerLabelBean.data.labelListDTOS != null && !visitIndexCustomerLabelBean.data.labelListDTOS.isEmpty()) {
                            findViewById(R.id.ll_customer_label).setVisibility(View.VISIBLE);
                            customerLabelList.clear();
                            customerLabelList.addAll(visitIndexCustomerLabelBean.data.labelListDTOS);
                            customerLabelAdapter.notifyDataSetChanged();
                        } else {
                            findViewById(R.id.ll_customer_label).setVisibility(View.GONE);
                        }
                    } else {
                        ShowUtil.showToast(context, visitIndexCustomerLabelBean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求客户标签失败");
                }
            }
        }, VisitIndexCustomerLabelBean.class);
    }

    /**
     * 获取辅助联系人列表
     */

    public void getCallRecord() {
        // Loads the auxiliary contacts of orgid into assistTelephoneBeanList. An empty list hides
        // ll_call_tel, and that also stops onResume from reading the call log. A response without
        // data changes nothing.
        showProgressBar();
        new OptData<VisitSigninAssistTelephoneBean>(this).readData(new QueryData() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("custCode", orgid);
                return request.request(Urls.url_main + "/custAuxiliaryContacter/queryCustAuxiliaryContacterList", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(Object o) {
                VisitSigninAssistTelephoneBean visitSigninAssistTelephoneBean = (VisitSigninAssistTelephoneBean) o;
                hideProgressBar();
                if (visitSigninAssistTelephoneBean != null) {
                    if (visitSigninAssistTelephoneBean.isok()) {
                        if (visitSigninAssistTelephoneBean.data != null) {
                            if (visitSigninAssistTelephoneBean.data.contacterModelList == null || visitSigninAssistTelephoneBean.data.contacterModelList.isEmpty()) {
                                ll_call_tel.setVisibility(View.GONE);
                            } else {
                                ll_call_tel.setVisibility(View.VISIBLE);
                                assistTelephoneBeanList.clear();
                                assistTelephoneBeanList.addAll(visitSigninAssistTelephoneBean.data.contacterModelList);
                                assistTelephoneStyleAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        ShowUtil.showToast(context, visitSigninAssistTelephoneBean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "请求辅助联系人记录失败");
                }
            }
        }, VisitSigninAssistTelephoneBean.class);
    }

    /**
     * 退出本次拜访
     */

    public void exitVisitSignin() {
        // Finishes the activity only after the user confirms in the dialog, so an accidental back
        // press does not discard the form.
        PlainAlertDialog v =new PlainAlertDialog(this).title("退出本次签到?")
                .actions(null, null, "退出", new PlainAlertDialog.Action() {
                    @Override
                    public boolean onClick(View view) {
                        finish();
                        return true;
                    }
                });
        v.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_signin;
    }

    /**
     * Results other than RESULT_OK are ignored, so cancelling a picker or the camera keeps every
     * earlier value. A cancelled photo adds nothing to visitImageUrl.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case VISIT_OBJECT_REQUESTCODE://拜访对象
                // Sets orgid and the shown name from the picked object. Labels are reloaded only
                // for member stores. For phone visits to member stores, the call duration and
                // status are reset before the contacts are reloaded, because earlier calls
                // belonged to the previous customer.
                if (data.getSerializableExtra("result") != null) {
                    orgid = ((QianDaoObject) data.getSerializableExtra("result")).getOrgid();
                    tv_choose_visit_object.setText(((QianDaoObject) data.getSerializableExtra("result")).getOrgname());
                    if ("3".equals(orgtype)) {
                        //如果关联名称为会员店，需要获取客户标签列表
                        getCustmomerLabelList();
                    }
                    if ("1".equals(visitStyle) && "3".equals(orgtype)){
                        //如果是电话签到，关联了会员店，需要获取辅助联系人列表
                        totalDuration = 0;
                        phoneStatus = "";
                        getCallRecord();
                    }
                }
                break;
            case VISIT_IMAGE_REQUESTCODE:  //拍照照片
                // The path is resolved in the same way the uri was built in the photo click
                // handler: a file URI below Android 7.0 and a FileProvider URI from 7.0 on.
                if (uri != null) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        String path = GetPathUtil.getRealPathFromURI(context, uri);
                        visitImageUrl.add(path);
                        imageAdapter.notifyDataSetChanged();
                    } else {
                        String path = GetPathUtil.getFPUriToPath(context, uri);
                        visitImageUrl.add(path);
                        imageAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case LOCATION_REQUESTCODE:
                // The picker's coordinates replace the automatic fix, and a missing extra gives
                // 0.0. The remark row is shown only when the returned remark is not empty.
                longitude = data.getDoubleExtra("jingdu",0.0);
                latitude = data.getDoubleExtra("weidu", 0.0);

                if (data.getStringExtra("address") != null) {
                    tv_address.setText(data.getStringExtra("address"));
                }
                if (!TextUtils.isEmpty(data.getStringExtra("beizhu"))){
                    ll_beizhu.setVisibility(View.VISIBLE);
                    tv_beizhu.setText(data.getStringExtra("beizhu"));
                }else{
                    ll_beizhu.setVisibility(View.GONE);
                }
                break;
            case SERVICE_TYPE_REQUESTCODE:
                // The chooser returns the whole selection, which replaces the list in place. An
                // empty selection restores the "choose" row, matching the delete handler.
                if (data.getSerializableExtra("chooseData") != null){
                    chooseServiceList.clear();
                    chooseServiceList.addAll((List<ServiceTypeBean.DataBean>) data.getSerializableExtra("chooseData"));
                    if (chooseServiceList.size() > 0 ){
                        rv_service_type.setVisibility(View.VISIBLE);
                        ll_choose_service_type.setVisibility(View.GONE);
                        ll_edit_service_type.setVisibility(View.VISIBLE);
                        serviceTypeOpenAdapter.notifyDataSetChanged();
                    }else{
                        rv_service_type.setVisibility(View.GONE);
                        ll_choose_service_type.setVisibility(View.VISIBLE);
                        ll_edit_service_type.setVisibility(View.GONE);
                    }
                }
                break;
            case INTENT_PRODUCT_REQUESTCODE:
                // The second-level product sets both the shown name and prodNameCode. prodTypeCode
                // comes from its own extra, so either code can change without the other.
                if (data != null && data.getSerializableExtra("secondLevelData") != null){
                    IntentProductListBean.DataBean.CommodityBean secondBean = (IntentProductListBean.DataBean.CommodityBean)data.getSerializableExtra("secondLevelData");
                    tv_choose_intent_product.setText(StringUtils.checkString(secondBean.prodName));
                    prodNameCode = secondBean.prodNameCode;
                }
                if (data != null && data.getStringExtra("prodTypeCode") != null){
                     prodTypeCode = data.getStringExtra("prodTypeCode");
                }
                break;
            case EDIT_LABEL_REQUESTCODE:
                // Always reloads, so the section reflects whatever the label editor saved.
                getCustmomerLabelList();
                break;
            default:
                break;
        }
    }

    /**
     * 上传图片
     */

    private void uploadPics() {
        // Builds the list of files to upload. Empty paths and files that no longer exist are
        // skipped; for example, three paths with one deleted file give lastImage = 2. If no file
        // is left, the button is re-enabled and nothing is submitted. Otherwise compressFile
        // uploads the files and triggers the submit.
        showProgressBar();
        imgUrlList.clear();
        if (visitImageUrl != null && !visitImageUrl.isEmpty()) {
            imgOrder = 0;
            List<File> files = new ArrayList<>();
            for (String url : visitImageUrl) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                File file = new File(url);
                if (!file.exists()) {
                    continue;
                } else {
                    files.add(file);
                }
            }
            lastImage = files.size();
            if (files.isEmpty()) {
                hideProgressBar();
                tv_signin.setClickable(true);
                return;
            }
            compressFile(files);

        }
    }

    /**
     * 文件压缩
     */
    @SuppressLint("CheckResult")
    private void compressFile(List<File> files) {
        // Any earlier chain is disposed first so two uploads never run together. Each file is
        // compressed and then uploaded synchronously, both on the io scheduler, because observeOn
        // comes after doOnNext. UI work from inside the chain is posted through handler, and
        // toList delivers once on the main thread after every file has been handled.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Observable.fromIterable(files)
                .subscribeOn(Schedulers.io())
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File file) throws Exception {
                        // Luban's get compresses the file synchronously and returns the compressed
                        // file, which is then uploaded in place of the original.
                        return Luban
                                .with(getContext())
                                .get(file.getAbsolutePath());
                    }
                })
                .doOnNext(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // Counted before the upload so that a failed file still advances the
                        // count. For example, with three files imgOrder reaches 3 on the third
                        // file; a submit follows only if all three URLs were added.
                        imgOrder++;
                        // Each object gets a freshly generated name with a .jpg extension in a
                        // fixed bucket. The stored URL is built from that same key.
                        String objectKey = OSSImageUtil.GetNewFileName() + ".jpg";
                        PutObjectRequest put = new PutObjectRequest("hsm-formal", objectKey, OSSImageUtil.File2byte(file));
                        try {
                            PutObjectResult putResult = new OSSImageUtil(getContext()).initOssIntance().putObject(put);
                            // An empty ETag counts as a failed upload. No URL is added, so the
                            // size check below cannot pass for this run, and the button is
                            // re-enabled through a posted runnable.
                            if (!TextUtils.isEmpty(putResult.getETag())) {
                                imgUrlList.add("http://hsm-formal.oss-cn-hangzhou.aliyuncs.com/" + objectKey);
                            } else {
                                Runnable postRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        //这里执行你需要在主线程执行的代码
                                        hideProgressBar();
                                        tv_signin.setClickable(true);
                                        ShowUtil.showToast(getContext(), "图片上传失败");
                                    }
                                };
                                handler.post(postRunnable);
                            }
                            // Only the file that brings imgOrder up to lastImage posts submitData,
                            // and only when every file has added its URL, so the sign-in request
                            // is sent at most once per upload run. If the last file throws a
                            // ClientException or ServiceException, this check is skipped and
                            // nothing is submitted.
                            if (imgOrder == lastImage && imgUrlList.size() == lastImage) {
                                Runnable postRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        //这里执行你需要在主线程执行的代码
                                        submitData();
                                    }
                                };
                                handler.post(postRunnable);
                            }
                        } catch (ClientException clientExcepion) {
                            // Both SDK exception types are caught inside doOnNext, so a single
                            // failed upload does not end the stream. The remaining files are still
                            // processed, but the submit check is not reached for the failed file.
                            Runnable postRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    //这里执行你需要在主线程执行的代码
                                    hideProgressBar();
                                    tv_signin.setClickable(true);
                                    ShowUtil.showToast(getContext(), "图片上传失败");
                                }
                            };
                            handler.post(postRunnable);
                        } catch (ServiceException serviceException) {
                            Runnable postRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    //这里执行你需要在主线程执行的代码
                                    hideProgressBar();
                                    tv_signin.setClickable(true);
                                    ShowUtil.showToast(getContext(), "图片上传失败");
                                }
                            };
                            handler.post(postRunnable);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .toList()
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> list) throws Exception {
                        // Runs once the collected list completes, after every file has been
                        // processed.
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Reached when compression or any other step throws outside the caught
                        // upload exceptions. The stream stops there, and the button is made
                        // clickable again.
                        tv_signin.setClickable(true);
                        hideProgressBar();
                        ShowUtil.showToast(getContext(), "图片上传失败");
                    }
                });
    }

    /**
     * Builds and sends the sign-in request. The optional fields depend on orgtype, visitObject and
     * visitStyle. The response either opens the record detail or shows the QR popup. A failed
     * response re-enables the sign-in button.
     */
    public void submitData() {
        new OptData<VisitSigninBean>(act).readData(new QueryData() {

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                // Only a hand-typed company (orgtype "4") sends orgname. For personal_branch the
                // user's branch code replaces orgid.
                if (orgtype.equals("4")) {//输入未注册公司
                    params.add("orgname", et_visit_shop.getText().toString().trim());
                }
                params.add("orgtype", orgtype);
                if (TextUtils.equals("personal_branch", visitObject)) {
                    //个人
                    params.add("orgid", ManagerApplication.getGeneralUserLoginDetail().biBranchCode);
                } else {
                    params.add("orgid", orgid);
                }

                // Location, address, photo URLs, address remark and headcount are sent only for
                // on-site visits. The photo URLs are joined with commas, for example "u1,u2".
                if (visitStyle.equals("0")){
                    params.add("longitude", longitude);
                    params.add("latitude", latitude);
                    params.add("address", tv_address.getText().toString());
                    String path = StringUtils.joinToString(imgUrlList, null, ",");
                    params.add("imgurl", path,TextUtils.isEmpty(path));//null 不传
                    params.add("addressnote", tv_beizhu.getText().toString());
                    params.add("peoplenum", et_service_people_num.getText().toString().trim());
                }

                // Flattens the chosen service types into one entry per detail choice. A detail
                // whose singleMultiChildId is "11,12" gives two entries with the same type id,
                // detail id and text. A detail with no child id gives one entry that carries only
                // its text. A service type without details adds nothing.
                List<SubmitServiceType> submitServiceTypeList = new ArrayList<>();
                for (int i = 0; i < chooseServiceList.size(); i++) {
                    if (chooseServiceList.get(i).serviceTypeDetail != null && !chooseServiceList.get(i).serviceTypeDetail.isEmpty()) {
                        for (int j = 0; j < chooseServiceList.get(i).serviceTypeDetail.size(); j++) {
                            if (!TextUtils.isEmpty(chooseServiceList.get(i).serviceTypeDetail.get(j).singleMultiChildId)) {
                                String[] detailItemIds = chooseServiceList.get(i).serviceTypeDetail.get(j).singleMultiChildId.split(",");
                                for (int z = 0; z < detailItemIds.length; z++) {
                                    SubmitServiceType submitServiceType = new SubmitServiceType();
                                    submitServiceType.serviceTypeId = chooseServiceList.get(i).serviceTypeId;
                                    submitServiceType.serviceTypeDetailId = chooseServiceList.get(i).serviceTypeDetail.get(j).serviceTypeDetailId;
                                    submitServiceType.detailItemId = detailItemIds[z];
                                    submitServiceType.detailItemRecord = chooseServiceList.get(i).serviceTypeDetail.get(j).textContent;
                                    submitServiceTypeList.add(submitServiceType);
                                }
                            } else {
                                SubmitServiceType submitServiceType = new SubmitServiceType();
                                submitServiceType.serviceTypeId = chooseServiceList.get(i).serviceTypeId;
                                submitServiceType.serviceTypeDetailId = chooseServiceList.get(i).serviceTypeDetail.get(j).serviceTypeDetailId;
                                submitServiceType.detailItemId = chooseServiceList.get(i).serviceTypeDetail.get(j).singleMultiChildId;
                                submitServiceType.detailItemRecord = chooseServiceList.get(i).serviceTypeDetail.get(j).textContent;
                                submitServiceTypeList.add(submitServiceType);
                            }
                        }
                    }
                }
                params.add("servicesNew", JsonUtils.GSON.toJson(submitServiceTypeList));
                params.add("visitType", visitStyle);
                params.add("nextVistDate", tv_next_visit_time.getText().toString());
                params.add("prodNameCode", prodNameCode);
                params.add("prodTypeCode", prodTypeCode);
                // phoneSeconds is sent only when a positive duration was recorded, and an empty
                // string otherwise. phoneStatus is sent either way.
                if (totalDuration > 0) {
                    params.add("phoneSeconds", totalDuration);
                    params.add("phoneStatus", phoneStatus);
                } else {
                    params.add("phoneSeconds", "");
                    params.add("phoneStatus", phoneStatus);
                }
                return request.request(Urls.url_main + "/sign/addSignRecord", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(Object o) {
                VisitSigninBean bean = (VisitSigninBean) o;
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        ToastUtil.showBig(context, "签到成功");
                        // On success, isshow "1" shows the QR popup so the visit can be confirmed,
                        // and "0" goes straight to the record detail and closes this screen. Any
                        // other or missing isshow leaves the screen open after the success toast.
                        if (bean.data != null && !TextUtils.isEmpty(bean.data.isshow)) {
                            if ("1".equals(bean.data.isshow)) {
                                showQRCode(bean.data.signid);
                            } else if ("0".equals(bean.data.isshow)) {
                                Intent intent = new Intent(context, VisitRecordDetailActivity.class);
                                intent.putExtra("signid", bean.data.signid);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            }
                        }

                    } else {
                        tv_signin.setClickable(true);
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "签到失败");
                    tv_signin.setClickable(true);
                }
            }
        }, VisitSigninBean.class);

    }

    /**
     * 显示二维码
     */

    public void showQRCode(final String signid) {
        // Does nothing if the activity is closing. The popup covers the whole screen and is
        // anchored to the first child of the content view. Its QR code embeds the signid.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        final View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(context, R.layout.qiandao_erweima, null);
        ImageView iv_close = popView.findViewById(R.id.iv_close);
        ImageView erweima_image = popView.findViewById(R.id.iv_erweima);
        TextView tv_queren = popView.findViewById(R.id.tv_shaohou_queren);
        orangeDownTimerView = popView.findViewById(R.id.countDownTimerView);
        popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Bitmap bitmap = CreatQcodeImageUtils.createQRImage("http://qrcode.example?optTypeCode=14&requestString=" + signid + "&productid=1");
        erweima_image.setImageBitmap(bitmap);
        // The polling starts here, after orangeDownTimerView has been looked up from the popup,
        // because signinStatus calls that view's init.
        signinStatus(signid);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the popup and tapping confirm-later both open the record detail for this
                // signid and finish, so the sign-in is never shown again.
                Intent intent = new Intent(context, VisitRecordDetailActivity.class);
                intent.putExtra("signid", signid);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                popWindow.dismiss();
                finish();
            }
        });
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VisitRecordDetailActivity.class);
                intent.putExtra("signid", signid);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                popWindow.dismiss();
                finish();
            }
        });
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 判断签到状态
     */

    public void signinStatus(final String signid) {
        // Asks whether the signid has been confirmed. isconfirm "0" with remaining seconds starts
        // the countdown (for example "90" gives 90000 ms), and its finish polls again. A zero or
        // unparsable remaining time starts no timer, so polling stops there. "1" (confirmed) and
        // "2" (timed out) both open the record detail, dismiss the popup if it is showing, and
        // finish.
        new OptData<SigninIsConfirmBean>(act).readData(new QueryData() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("signid", signid);
                return request.request(Urls.url_main + "/sign/queryIsConfirm", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(Object o) {
                SigninIsConfirmBean signinIsConfirmBean = (SigninIsConfirmBean) o;
                if (signinIsConfirmBean != null) {
                    if (signinIsConfirmBean.isok()) {
                        if (signinIsConfirmBean.data != null && !TextUtils.isEmpty(signinIsConfirmBean.data.isconfirm)) {
                            if ("0".equals(signinIsConfirmBean.data.isconfirm)) {//未响应
                                if (!TextUtils.isEmpty(signinIsConfirmBean.data.remainseconds)) {
                                    try {
                                        if (Long.parseLong(signinIsConfirmBean.data.remainseconds) > 0) {
                                            orangeDownTimerView.init(Long.parseLong(signinIsConfirmBean.data.remainseconds) * 1000);
                                            orangeDownTimerView.setOnTimerListener(new OrangeDownTimerView.TimerListener() {
                                                @Override
                                                public void onFinish() {
                                                    signinStatus(signid);
                                                }

                                                @Override
                                                public void onTick(long millisUntilFinished) {

                                                }
                                            });
                                        }
                                    }catch (NumberFormatException e){
                                        e.printStackTrace();
                                    }

                                }
                            } else if ("1".equals(signinIsConfirmBean.data.isconfirm)) {//老板已确认
                                ToastUtil.showBig(context, "老板已确认");
                                Intent intent = new Intent(context, VisitRecordDetailActivity.class);
                                intent.putExtra("signid", signid);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                if (popWindow != null && popWindow.isShowing()) {
                                    popWindow.dismiss();
                                }
                                finish();
                            } else if ("2".equals(signinIsConfirmBean.data.isconfirm)) {//超时，老板未确认
                                ToastUtil.showBig1(context, "已超时", "老板未确认");
                                Intent intent = new Intent(context, VisitRecordDetailActivity.class);
                                intent.putExtra("signid", signid);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                if (popWindow != null && popWindow.isShowing()) {
                                    popWindow.dismiss();
                                }
                                finish();
                            }
                        }

                    } else {
                        ShowUtil.showToast(context, signinIsConfirmBean.getMsg());
                    }
                }
            }
        }, SigninIsConfirmBean.class);
    }

    /**
     * Routes the system back button to the same confirmation as the back arrow.
     */
    @Override
    public void onBackPressed() {
        exitVisitSignin();
    }

    /**
     * Stored as JSON under SAVE_PHONE_NUMBER and read back by getCallDuration. time is in epoch
     * milliseconds and is compared with the time of each call-log entry.
     */
    public class PhoneBean {
        public String phone;
        public long time;
    }


    @Override
    protected void onDestroy() {
        // Stops the location client, removes pending runnables so posted address or upload updates
        // do not touch views after destroy, and ends any upload chain still running.
        super.onDestroy();
        if (mLocClient != null) {
            mLocClient.stop();
        }

        handler.removeCallbacksAndMessages(null);
        if (disposable != null){
            disposable.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only phone visits to member stores track calls. With the call-log permission, the log is
        // read on a new thread, and only when the contact row is visible and a call was started
        // from this screen. Without the permission, a dialog pointing to app settings appears on
        // every resume.
        if ("1".equals(visitStyle) && "3".equals(orgtype)) {
            if (CheckPermissionUtil.checkPermission(Manifest.permission.READ_CALL_LOG, this)) {
                if (ll_call_tel.getVisibility() == View.VISIBLE && ifCall) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            callRecordList = CallRecordUtils.getCallRecords(context);
                            getCallDuration();
                        }
                    }).start();
                }
            } else {
                PlainAlertDialog v =new PlainAlertDialog(this).title("请去应用权限里面开启读取通话记录权限")
                        .actions(null, null, null, new PlainAlertDialog.Action() {
                            @Override
                            public boolean onClick(View view) {
                                // 跳转至设置详情
                                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                startActivity(intent);
                                return true;
                            }
                        });
                v.show();
            }
        }

    }

    /**
     * 获取通话时长
     */

    public void getCallDuration() {
        // Runs on the thread started in onResume. ifCall is cleared first so the next resume does
        // not read the log again without a new dial. Entries for the saved number that are newer
        // than the saved time are added to totalDuration. For example, a 30 s call followed by a
        // new dial and a 20 s call gives 30, then 50.
        ifCall = false;
        PhoneBean callBean;
        Type type = new TypeToken<PhoneBean>() {
        }.getType();
        SharedPreferences sharedPreferences = SPUtils.getDefaultSharedPreferences(context, SAVE_PHONE_NUMBER);
        String s = sharedPreferences.getString(SAVE_PHONE_NUMBER, "");
        // An empty stored string parses to null and a missing phone fails the check, so nothing is
        // added when no dial was ever saved.
        callBean = JsonUtils.GSON.fromJson(s, type);
        if (callBean != null && !TextUtils.isEmpty(callBean.phone)) {
            if (callRecordList != null && !callRecordList.isEmpty()) {
                for (int i = 0; i < callRecordList.size(); i++) {
                    if (!TextUtils.isEmpty(callRecordList.get(i).mobile)) {
                        if (callBean.phone.equals(callRecordList.get(i).mobile) && callRecordList.get(i).time > callBean.time) {
                            isRealCall = true;
                            totalDuration += callRecordList.get(i).duration;
                        }
                    }
                }
            }
        }

        callRecordHandler.post(new Runnable() {
            @Override
            public void run() {
                //这里写更新UI等操作
                if (totalDuration > 0) {
                    ll_call_record.setVisibility(View.VISIBLE);
                    tv_call_duration.setText(TimeUtils.formatChinese(totalDuration));
                } else if (isRealCall) {
                    isRealCall = false;
                    ll_call_record.setVisibility(View.VISIBLE);
                    tv_call_duration.setText("已拨打");
                    phoneStatus = "已拨打";
                }
            }
        });
    }


    /**
     * Receives the single location fix requested in initView. It ignores callbacks once the
     * activity is closing or the location is null. It stores the coordinates, posts the address
     * (or a hint when there is none) to the main thread whatever thread delivered the callback,
     * and stops the client so no further fixes arrive.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (location == null) {
                return;
            }
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            if (!TextUtils.isEmpty(location.getAddrStr())) {
                Runnable postRunnable = new Runnable() {
                    @Override
                    public void run() {
                        //这里执行你需要在主线程执行的代码
                        tv_address.setText(location.getAddrStr());
                    }
                };
                handler.post(postRunnable);
            } else {
                Runnable postRunnable = new Runnable() {
                    @Override
                    public void run() {
                        //这里执行你需要在主线程执行的代码
                        tv_address.setHint("获取定位地址");
                    }
                };
                handler.post(postRunnable);
            }
            mLocClient.stop();
        }
    }

}
