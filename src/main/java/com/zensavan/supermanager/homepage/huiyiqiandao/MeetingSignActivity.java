/*
 * Collects a meeting sign-in form (target organization, participants, location, duration, photos,
 * yearly sales, goods portrait, activity, minutes, other resolutions and feedback), either from
 * sub-screens started with startActivityForResult or from a saved draft fetched when a
 * meetingSignId extra is present. Submission runs attemptRequest, then uploadPics, then
 * compressFile (Luban compression and a synchronous OSS upload on an io thread), then requestSign,
 * which posts every field with status SIGN_NOW or SAVE_DRAFT. A draft save skips field validation;
 * a sign-in checks each field first and stops at the first one missing. After a successful sign-in
 * the returned sign id is shown as a QR code popup, and erWeiMaData polls its confirmation state,
 * moving to MeetingDetailActivity once it is confirmed or timed out. Both the save and sign
 * buttons are disabled when an attempt starts and re-enabled on each failure and response path.
 */
package com.zensavan.supermanager.homepage.huiyiqiandao;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.activity.ImageShowActivity;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CheckPermissionUtil;
import com.zensavan.common.utils.JsonUtils;
import com.zensavan.common.utils.OSSImageUtil;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.HuiYiPingJiaJiLuBean;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.HuiYiQianDaoBean;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.PersonJoin;
import com.zensavan.supermanager.homepage.huiyiqiandao.Bean.SignGoods;
import com.zensavan.supermanager.homepage.huiyiqiandao.adapter.ImageAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.FuCengAdapter;
import com.zensavan.supermanager.homepage.visitsignin.ChooseLocationActivity;
import com.zensavan.supermanager.homepage.visitsignin.ChooseMemberstoreActivity;
import com.zensavan.supermanager.homepage.visitsignin.bean.QianDaoObject;
import com.zensavan.supermanager.homepage.visitsignin.bean.SigninIsConfirmBean;
import com.zensavan.supermanager.util.CreatQcodeImageUtils;
import com.zensavan.supermanager.util.EditInputFilter;
import com.zensavan.supermanager.util.NetWorkUtil;
import com.zensavan.supermanager.util.OrangeDownTimerView;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import top.zibin.luban.Luban;

import static com.zensavan.basemodule.util.StringUtils.checkString;
import static com.zensavan.basemodule.util.StringUtils.joinToString;

/**
 * Fields hold the form state sent to the server, and the TextViews hold summaries derived from
 * that state; requestDraft and onActivityResult recompute a summary each time they replace the
 * matching fields.
 */
@NBSInstrumented
public class MeetingSignActivity extends BaseManagerActivity {

    /**
     * Request code for the member-store chooser; the camera (1), LOCATION_REQUEST_CODE (3) and the
     * sub-forms (200 to 204) share one switch in onActivityResult, so all these codes must stay
     * distinct.
     */
    public static final int REQUEST_CODE = 0;

    private View memberParent;
    private View countParent;
    private View locationParent;
    private View durationParent;
    private View roundParent;
    private View imageParent;
    private View activityParent;
    private View recordParent;
    private View suggestionParent;
    private View confirmParent;
    private View sign;

    private TextView member;
    private TextView count;
    private TextView tv_address;
    private TextView duration;
    private TextView image;
    private TextView activity;
    private TextView record;
    private TextView suggestion;

    private CheckedTextView round;
    private EditText inputSold;
    private EditText inputOthers;

    private ImageView iconConfirm;
    private TextView tv_yizhixi;
    private LinearLayout ll_beizhu;
    private TextView tv_beizhu;

    /**
     * A label's index plus one is the timecost code sent to the server: showFuCeng stores position
     * + 1 and requestDraft maps a code back with code - 1, so reordering this array changes what
     * saved codes mean; for example "2-3小时" at index 2 is sent as "3".
     */
    private String[] huiyiyongshi = {"1小时内", "1-2小时", "2-3小时", "3-4小时", "4小时以上"};
    /**
     * Remote image URLs for the request; rebuilt on every uploadPics call from the http entries of
     * imageUrl plus the URLs of newly uploaded local files.
     */
    private List<String> imgUrlList = new ArrayList<String>();
    private ImageAdapter imageAdapter;// 图片的适配器
    /**
     * What the photo grid shows: local file paths from the camera and http URLs from a draft; the
     * adapter is built on this same list object, so each change here must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<String> imageUrl = new ArrayList<>();
    /**
     * Output target handed to the camera; set just before the capture intent is sent and read back
     * under request code 1 in onActivityResult, because the photo is written to this uri rather
     * than returned in the result intent.
     */
    public Uri uri;
    /**
     * imgOrder counts files handled by the upload chain and lastImage is how many local files it
     * must handle; when the two match and uploadFailed is still false, the request is sent.
     * uploadPics resets imgOrder and uploadFailed before each run.
     */
    private int imgOrder = 0;
    private int lastImage;
    private boolean uploadFailed;
    private LocationClient mLocClient;
    private MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Coordinates sent with the request; set by the location listener, the location chooser or a
     * draft, and 0 until one of them runs.
     */
    private double latitude;
    private double longitude;

    /**
     * Duration code as a string, "1" to "5"; empty until a duration is picked or a draft supplies
     * one.
     */
    private String timecost = "";
    /**
     * -1 means the participant count was never filled; sign-in rejects a negative count, and
     * requestSign passes countOfPersons < 0 as the condition argument when adding peoplenum.
     */
    private int countOfPersons = -1;
    private ArrayList<PersonJoin> personJoins = new ArrayList<>();
    private QianDaoObject signObject;
    private ArrayList<SignGoods> signGoods = new ArrayList<>();

    /**
     * Three states: -1 not chosen, 0 not joining the headquarters activity, 1 joining; a draft
     * maps "1"/"0" onto it and the activity screen returns a boolean.
     */
    private int isHeadActivity = -1;
    private String activityName;
    private String activityTime;
    private String activityType;

    private String recordContent;

    private String suggestionGoods;
    private String suggestionUtils;
    private String suggestionProxy;

    private View save;

    /**
     * Sent as the status parameter (1 or 2); also chooses between full validation, the QR popup
     * after sign-in, and the exit or keep-id step after a draft save.
     */
    private static final int SIGN_NOW = 0x1;
    private static final int SAVE_DRAFT = 0x2;

    private static final int LOCATION_REQUEST_CODE = 0x3;

    /**
     * Upper limit of photos, applied to the grid through ImageAdapter.limit.
     */
    private static final int MAX_PHONE = 6;

    /**
     * Created during construction on the main thread, so it posts to the main looper; the upload
     * thread and the location callback use it to touch views, and onDestroy clears its queue.
     */
    private Handler handler = new Handler(); // 切回主线程更新界面

    /**
     * Subscription of the latest compress-and-upload chain; onDestroy disposes it so no upload
     * keeps running for a finished screen.
     */
    Disposable disposable;

    private OrangeDownTimerView orangeDownTimerView;
    private PopupWindow popWindow;

    /**
     * After a draft save that stays on the screen, this is replaced by the id the server returns,
     * so later saves and the final sign-in refer to the same record.
     */
    private String meetingSignId; // 如果meetingSignId不为空则为编辑状态

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meeting_sign;
    }

    @Override
    protected void initView() {
        // Photo grid of three columns; nested scrolling is off so the grid does not scroll on its
        // own.
        RecyclerView gv_addphone = (RecyclerView) findViewById(R.id.gv_addphone);

        // The adapter receives imageUrl itself, not a copy; its click listener reports a null item
        // for the add tile, which the handler below uses to launch the camera.
        imageAdapter = new ImageAdapter(context, imageUrl, 1).limit(MAX_PHONE);
        gv_addphone.setHasFixedSize(true);
        gv_addphone.setNestedScrollingEnabled(false);
        gv_addphone.setItemAnimator(new DefaultItemAnimator());
        gv_addphone.setLayoutManager(new GridLayoutManager(context, 3));
        gv_addphone.setAdapter(imageAdapter);

        memberParent = findViewById(R.id.member_parent);
        countParent = findViewById(R.id.count_parent);
        locationParent = findViewById(R.id.location_parent);
        durationParent = findViewById(R.id.duration_parent);
        roundParent = findViewById(R.id.round_parent);
        imageParent = findViewById(R.id.image_parent);
        activityParent = findViewById(R.id.activity_parent);
        recordParent = findViewById(R.id.record_parent);
        suggestionParent = findViewById(R.id.suggestion_parent);
        confirmParent = findViewById(R.id.confirm_parent);
        // The tag holds the acknowledgement flag as a Boolean; it must start as false because the
        // click handler and attemptRequest both cast it straight to boolean.
        confirmParent.setTag(false);
        sign = findViewById(R.id.sign);

        member = (TextView) findViewById(R.id.member);
        tv_address = (TextView) findViewById(R.id.location);
        duration = (TextView) findViewById(R.id.duration);
        count = (TextView) findViewById(R.id.count);
        image = (TextView) findViewById(R.id.image);
        activity = (TextView) findViewById(R.id.activity);
        record = (TextView) findViewById(R.id.record);
        suggestion = (TextView) findViewById(R.id.suggestion);
        round = (CheckedTextView) findViewById(R.id.round);
        inputSold = (EditText) findViewById(R.id.input_sold);
        // EditInputFilter caps the yearly sales entry at 999999.99.
        InputFilter[] filters = {new EditInputFilter(999999.99)};
        inputSold.setFilters(filters);
        inputSold.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //如果第一位是0，且输入框不止一位，且第二位不是"."，就只保留第一位的0
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1
                        && !s.toString().substring(1, 2).equals(".")) {
                    // Only the first character is kept, so anything typed after the leading zero
                    // is dropped, not just the second digit.
                    inputSold.setText(s.subSequence(0, 1));
                    inputSold.setSelection(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        inputOthers = (EditText) findViewById(R.id.input_others);
        iconConfirm = (ImageView) findViewById(R.id.icon_confirm);
        tv_yizhixi=(TextView) findViewById(R.id.tv_yizhixi);
        ll_beizhu=(LinearLayout) findViewById(R.id.ll_beizhu);
        tv_beizhu=(TextView) findViewById(R.id.tv_beizhu);
        save = findViewById(R.id.save);

        // A single fix is requested (scan span 0) with address lookup; the fix arrives in
        // MyLocationListenner, which stops the client after the first non-null location.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");// 设置定位结果类型
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }


    @Override
    protected void setListener() {
        // The back arrow shows the same dialog as the system back key; only its "save and exit"
        // action does anything, and it saves a draft with needExit true, so the screen finishes
        // only when the save succeeds.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PlainAlertDialog(MeetingSignActivity.this)
                        .title("退出会议签到？")
                        .actions(null, null, "保存并退出", new PlainAlertDialog.Action() {
                            @Override
                            public boolean onClick(View actionView) {
                                // Returning true from the action is what the dialog uses as its
                                // result; the draft save itself runs asynchronously.
                                attemptRequest(SAVE_DRAFT, true);
                                return true;
                            }
                        })
                        .show();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // needExit is false here, so the screen stays open and the id returned by the
                // server is kept in meetingSignId.
                attemptRequest(SAVE_DRAFT, false);
            }
        });

        memberParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 点击选择会议对象
                Intent intent = new Intent(context, ChooseMemberstoreActivity.class);
                // The current name is passed only when one is set, so the chooser can show the
                // selection; the chosen object comes back under REQUEST_CODE.
                if (!member.getText().toString().equals("")) {
                    intent.putExtra("content", member.getText().toString());
                }
                intent.putExtra("qiandaoobject", "1");
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        countParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 参会人数
                Intent intent = new Intent(context, ParticipantsActivity.class);
                // Both the count and the participant list are passed so the participant screen can
                // edit them; they come back under request code 200.
                intent.putExtra("count", countOfPersons);
                intent.putExtra("list", personJoins);
                startActivityForResult(intent, 200);
            }
        });

        locationParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 点击定位会议地址
                Intent intent = new Intent(context, ChooseLocationActivity.class);
                // The current address remark goes with the request; the chooser returns
                // coordinates, address and remark under LOCATION_REQUEST_CODE.
                intent.putExtra("beizhu", tv_beizhu.getText().toString());
                startActivityForResult(intent, LOCATION_REQUEST_CODE);
            }
        });

        durationParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 滑出浮层选择会议用时
                ArrayList<String> listStr2 = new ArrayList<String>();
                // The labels are copied into an ArrayList because showFuCeng takes one and indexes
                // it by the clicked position.
                Collections.addAll(listStr2, huiyiyongshi);
                showFuCeng(listStr2, duration);
            }
        });

        imageAdapter.setOnItemClickListenerPlain(new OnItemClickListener<String>() {
            @Override
            public void onClick(View view, int position, String item) {
                // A null item is the add tile; a real item is a photo path or URL.
                if (item == null) {
                    if (CheckPermissionUtil.checkPermission(Manifest.permission.CAMERA, MeetingSignActivity.this)
                            && CheckPermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, MeetingSignActivity.this)) {
                        // The photo file is named by the current time in milliseconds under an
                        // images folder of external storage; mkdir creates only that last folder
                        // level.
                        String realpath = Environment.getExternalStorageDirectory() + "/images/" + System.currentTimeMillis() + ".jpg";
                        File mPhotoFile = new File(realpath);
                        if (!mPhotoFile.getParentFile().exists()) {
                            mPhotoFile.getParentFile().mkdir();
                        }
                        // Below Android N a file Uri is passed to the camera; from N on a
                        // FileProvider content Uri is used, and write permission on it is granted
                        // to each app that resolves the capture intent so the camera can write the
                        // photo.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            uri = Uri.fromFile(mPhotoFile);
                        } else {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            if (intent.resolveActivity(act.getPackageManager()) != null) {
                                uri = FileProvider.getUriForFile(act,
                                        "com.zensavan.supermanager.fileprovider", mPhotoFile);
                                List<ResolveInfo> resInfoList = act.getPackageManager()
                                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                for (ResolveInfo resolveInfo : resInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    act.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                }
                            }
                        }
                        // The capture is started through act with request code 1, which
                        // onActivityResult handles by reading the path back from uri.
                        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        act.startActivityForResult(getImageByCamera, 1);
                    } else {
                        // When camera or storage permission is missing, the dialog's confirm
                        // button opens this app's system settings page so the user can grant them
                        // there.
                        new AlertDialog.Builder(MeetingSignActivity.this)
                                .setTitle("请去应用权限里面开启拍照权限和存储权限")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri packageURI = Uri.parse("package:" + getPackageName());
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                        act.startActivity(intent);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    }
                } else {
                    // Tapping a photo opens the full-screen viewer at that position with the whole
                    // list.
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
            public void onClick(View view, int position, String item) {
                // Removal is by value, so the first entry equal to the tapped item is removed.
                imageUrl.remove(item);
                imageAdapter.notifyDataSetChanged();
            }
        });

        round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check mark and its row both toggle the same state; requestSign sends it as
                // isroundmeeting "1" or "0".
                round.toggle();
            }
        });

        roundParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                round.toggle();
            }
        });

        imageParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The goods portrait is tied to the chosen organization's orgid, so it needs a
                // target first; picking a different target later clears signGoods in
                // onActivityResult.
                if (signObject == null || TextUtils.isEmpty(signObject.getOrgid())) {
                    ShowUtil.showToast(context, "请先选择会议对象");
                    return;
                }
                Intent intent = new Intent(context, CommodityPortraitActivity.class);
                intent.putExtra("list", signGoods);
                intent.putExtra("orgid", signObject.getOrgid());
                // The current goods list is passed for editing and comes back under request code
                // 201.
                startActivityForResult(intent, 201);
            }
        });

        activityParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current activity fields are passed for prefill (head is -1 when never
                // chosen); the result comes back under request code 202.
                Intent intent = new Intent(context, HuoDongActivtity.class);
                intent.putExtra("head", isHeadActivity);
                intent.putExtra("name", activityName);
                intent.putExtra("time", activityTime);
                intent.putExtra("type", activityType);
                startActivityForResult(intent, 202);
            }
        });

        recordParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minutes come back under request code 203.
                Intent intent = new Intent(context, MeetingRecordActivity.class);
                intent.putExtra("record", recordContent);
                startActivityForResult(intent, 203);
            }
        });

        suggestionParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three feedback texts come back under request code 204.
                Intent intent = new Intent(context, SuggestAndFeedbackActivity.class);
                intent.putExtra("goods", suggestionGoods);
                intent.putExtra("utils", suggestionUtils);
                intent.putExtra("proxy", suggestionProxy);
                startActivityForResult(intent, 204);
            }
        });

        confirmParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tag of true means currently acknowledged; a click flips the icon and text
                // colour to the other state and stores the negated flag.
                boolean isAgree = (boolean) v.getTag();
                iconConfirm.setImageResource(isAgree ? R.drawable.icon_unselected : R.drawable.icon_selected);
                tv_yizhixi.setTextColor(ContextCompat.getColor(isAgree? context:context, 
                        isAgree?R.color.six2:R.color.main_blue));
                v.setTag(!isAgree);
            }
        });

        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in runs full validation before any upload.
                attemptRequest(SIGN_NOW, false);
            }
        });
    }

    /**
     * Disables both buttons before anything else so a second tap cannot start a parallel
     * submission; every early return below re-enables them. A draft only needs a network
     * connection, while a sign-in checks the fields in a fixed order and reports the first one
     * missing.
     */
    private void attemptRequest(int status, boolean needExit) {
        save.setClickable(false);
        sign.setClickable(false);
        if (status == SAVE_DRAFT) {
            if (NetWorkUtil.isNetWorkConnected(context)) {
                uploadPics(status, needExit);
            } else {
                ShowUtil.showToast(context, "网络连接不可用");
                save.setClickable(true);
                sign.setClickable(true);
            }
            return;
        }

        // From here on only sign-in is handled; the draft path has already returned.
        if (signObject == null) {
            ShowUtil.showToast(context, "请选择会议对象");
            save.setClickable(true);
            sign.setClickable(true);
            return;
        }
        // Both a non-negative count and at least one participant entry are required.
        if (countOfPersons < 0 || personJoins.isEmpty()) {
            ShowUtil.showToast(context, "请填写参会人数");
            save.setClickable(true);
            sign.setClickable(true);
            return;
        }
        // The address text is checked rather than the coordinates, so any non-empty text on the
        // address line passes.
        if ("".equals(tv_address.getText().toString())) {
            ShowUtil.showToast(context, "请定位会议地址");
            save.setClickable(true);
            sign.setClickable(true);
            return;
        }
        if ("".equals(duration.getText().toString())) {
            ShowUtil.showToast(context, "请选择会议用时");
            save.setClickable(true);
            sign.setClickable(true);
            return;
        }
        // Photos are counted whether they are local paths or URLs from a draft.
        if (imageUrl.size() == 0) {
            ShowUtil.showToast(context, "请选择会议照片");
            save.setClickable(true);
            sign.setClickable(true);
            return;
        }
        if (inputSold.getText().length() <= 0) {
            ShowUtil.showToast(context, "请输入年销售规模");
            save.setClickable(true);
            sign.setClickable(true);
            return;
        }
        if (signGoods.isEmpty()) {
            ShowUtil.showToast(context, "请填写商品画像");
            save.setClickable(true);
            sign.setClickable(true);
            return;
        }
        if (TextUtils.isEmpty(recordContent)) {
            ShowUtil.showToast(context, "请填写会议纪要");
            save.setClickable(true);
            sign.setClickable(true);
            return;
        }
        if (inputOthers.getText().length() <= 0) {
            ShowUtil.showToast(context, "请填写其他决议");
            save.setClickable(true);
            sign.setClickable(true);
            return;
        }
        // All three feedback texts are required, the same condition that makes the summary show
        // "已填完".
        if (TextUtils.isEmpty(suggestionGoods) || TextUtils.isEmpty(suggestionUtils)
                || TextUtils.isEmpty(suggestionProxy)) {
            ShowUtil.showToast(context, "请填写建议反馈");
            save.setClickable(true);
            sign.setClickable(true);
            return;
        }
        // The flag is the Boolean stored in the tag by initView and flipped by the acknowledgement
        // row's click handler.
        final boolean isAgree = (boolean) confirmParent.getTag();
        if (!isAgree) {
            ShowUtil.showToast(context, "请知悉");
            save.setClickable(true);
            sign.setClickable(true);
            return;
        }
        if (NetWorkUtil.isNetWorkConnected(context)) {
            uploadPics(status, needExit);
        } else {
            ShowUtil.showToast(context, "网络连接不可用");
            save.setClickable(true);
            sign.setClickable(true);
        }

    }

    /**
     * 上传本地图片后发起请求
     */
    private void uploadPics(final int status, final boolean needExit) {
        // The progress bar shown here is hidden in requestSign's response handler or in one of the
        // upload failure paths.
        showProgressBar();
        // The URL list is rebuilt from scratch on each attempt so URLs collected by an earlier
        // attempt are not sent twice.
        imgUrlList.clear();
        if (imageUrl == null || imageUrl.size() <= 0) {
            requestSign(status, needExit);
        } else {
            imgOrder = 0;//放初始值
            uploadFailed = false;
            List<File> files = new ArrayList<>();

            for (String path : imageUrl) {
                if (!path.startsWith("http://")) {
                    files.add(new File(path));
                } else {
                    imgUrlList.add(path);
                }
            }

            // lastImage must be set before the chain starts, because the upload step compares
            // imgOrder against it.
            lastImage = files.size();
            // When every photo is already remote there is nothing to upload and the request is
            // sent straight away.
            if (files.isEmpty()) {
                requestSign(status, needExit);
            } else {
                compressFile(files, status, needExit);
            }
        }

    }

    private void compressFile(List<File> files, final int status, final boolean needExit) {

        // Each file is compressed by Luban and then uploaded with a blocking putObject, all on one
        // io thread, one file after another. Compression errors end the chain in the error
        // consumer; upload errors are caught inside doOnNext, which sets uploadFailed and resets
        // the UI through handler. The request is posted to the main thread from doOnNext, not from
        // the success consumer.
        disposable = Observable
                .fromIterable(files)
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
                        // Counted before the upload, so failed files also count toward lastImage.
                        imgOrder++;
                        // A fresh object name is generated for each file; on success the public
                        // URL is built from the same bucket and name and appended to imgUrlList,
                        // after any URLs kept from the draft.
                        String filename = OSSImageUtil.GetNewFileName() + ".jpg";
                        PutObjectRequest put = new PutObjectRequest("example-bucket", filename, OSSImageUtil.File2byte(file));
                        try {
                            PutObjectResult result = new OSSImageUtil(getContext()).initOssIntance().putObject(put);
                            // An empty ETag in the result is treated as a failed upload.
                            if (!TextUtils.isEmpty(result.getETag())) {
                                imgUrlList.add("http://example-bucket.oss.example/" + filename);
                            } else {
                                uploadFailed = true;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressBar();
                                        save.setClickable(true);
                                        sign.setClickable(true);
                                        ShowUtil.showToast(getContext(), "图片上传失败");
                                    }
                                });
                            }
                            // Because the uploads run one after another, imgOrder reaches
                            // lastImage only on the last file, and any earlier failure blocks the
                            // request. Example: three files where the second fails sets
                            // uploadFailed, so the third reaches 3 == 3 but requestSign is never
                            // posted.
                            if (imgOrder == lastImage && !uploadFailed) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestSign(status, needExit);
                                    }
                                });
                            }
                        } catch (ClientException e) {
                            uploadFailed = true;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressBar();
                                    save.setClickable(true);
                                    sign.setClickable(true);
                                    ShowUtil.showToast(getContext(), "图片上传失败");
                                }
                            });
                        } catch (ServiceException e) {
                            uploadFailed = true;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressBar();
                                    save.setClickable(true);
                                    sign.setClickable(true);
                                    ShowUtil.showToast(getContext(), "图片上传失败");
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
                        save.setClickable(true);
                        sign.setClickable(true);
                        hideProgressBar();
                        ShowUtil.showToast(getContext(), "图片上传失败");
                    }
                });

    }

    @Override
    protected void initData() {
        // A non-empty id means an existing draft is being edited, so its content is loaded;
        // otherwise the form starts empty.
        meetingSignId = getIntent().getStringExtra("meetingSignId");
        if (!TextUtils.isEmpty(meetingSignId)) {
            requestDraft();
        }
    }

    private void requestDraft() {
        showProgressBar();
        // callData sends the query with the draft id, and showData receives the parsed bean and
        // fills every form field and summary from it.
        new OptData<HuiYiPingJiaJiLuBean>(this).readData(new QueryData<HuiYiPingJiaJiLuBean>() {
            @Override
            public String callData() {
                return new HttpNetRequest(context).request(Urls.url_main + "/meetingSign/qryMeetingSignBySignid", Urls.prepareParams(new Urls.Params()
                        .add("signid", meetingSignId), context));
            }

            @Override
            public void showData(HuiYiPingJiaJiLuBean data) {
                hideProgressBar();
                // A null bean and a not-ok bean each show a toast, and the form stays as it is.
                if (data == null) {
                    ShowUtil.showToast(context, "请求失败");
                    return;
                }
                if (!data.isok()) {
                    ShowUtil.showToast(context, data.getMsg());
                    return;
                }
                HuiYiPingJiaJiLuBean.DataBean result = data.data;
                if (result == null) {
                    return;
                }

                // Only the organization id and name are restored, which is enough for the goods
                // screen check and for the request.
                signObject = new QianDaoObject();
                signObject.setOrgid(result.orgid);
                signObject.setOrgname(result.orgname);
                member.setText(result.orgname);

                countOfPersons = result.peoplenum;
                // A count of zero or less is shown as an empty field.
                if (countOfPersons <= 0) {
                    count.setText("");
                } else {
                    count.setText(String.format(Locale.getDefault(), "%d人", countOfPersons));
                }

                // Each group is a comma list with all spaces stripped, and each name becomes a
                // PersonJoin of type 4, 5 or 3 with a running number shared across the groups.
                // Example: organizationpeople "A, B" and agentpeople "C" give (4, A, 1), (4, B,
                // 2), (5, C, 3).
                int sum = 0;
                personJoins.clear();
                String jiandi = checkString(result.organizationpeople).replace(" ", "");
                if (!TextUtils.isEmpty(jiandi)) {
                    String[] split = jiandi.split(",");
                    for (String jiande : split) {
                        personJoins.add(new PersonJoin(4, jiande, ++sum));
                    }
                }
                String jisuan = checkString(result.agentpeople).replace(" ", "");
                if (!TextUtils.isEmpty(jisuan)) {
                    String[] split = jisuan.split(",");
                    for (String jiande : split) {
                        personJoins.add(new PersonJoin(5, jiande, ++sum));
                    }
                }
                String zhongduan = checkString(result.otherpeople).replace(" ", "");
                if (!TextUtils.isEmpty(zhongduan)) {
                    String[] split = zhongduan.split(",");
                    for (String duan : split) {
                        personJoins.add(new PersonJoin(3, duan, ++sum));
                    }
                }

                // A coordinate that is missing or not a number leaves whatever value the field
                // already held.
                try {
                    latitude = Double.parseDouble(checkString(result.latitude));
                } catch (Exception ignore) {
                }
                try {
                    longitude = Double.parseDouble(checkString(result.longitude));
                } catch (Exception ignore) {
                }
                tv_address.setText(checkString(result.address));

                // The stored code is kept as is for resubmission, and only the label depends on
                // it: "3" shows "2-3小时", while an out-of-range or non-numeric code shows an empty
                // label.
                timecost = result.timecost;
                if (!TextUtils.isEmpty(timecost)) {
                    try {
                        int i = Integer.parseInt(timecost);
                        int index = i - 1;
                        if (index >= 0 && index < huiyiyongshi.length) {
                            duration.setText(huiyiyongshi[index]);
                        } else {
                            duration.setText("");
                        }
                    } catch (Exception e) {
                        duration.setText("");
                    }
                }

                // Only the exact string "1" checks the round-meeting box.
                round.setChecked(TextUtils.equals("1", result.isroundmeeting));
                // Draft images are stored as URLs, which uploadPics later recognises by their http
                // prefix and does not upload again.
                imageUrl.clear();
                imgUrlList.clear();
                String imgurl = checkString(result.imgurl).replace(" ", "");
                if (!TextUtils.isEmpty(imgurl)) {
                    List<String> imgUrls = Arrays.asList(imgurl.split(","));
                    if (!imgUrls.isEmpty()) {
                        imageUrl.addAll(imgUrls);
                    }
                }
                imageAdapter.notifyDataSetChanged();

                String sales = checkString(result.yearsales);
                // A stored sales value of "0" is shown as an empty field.
                inputSold.setText(TextUtils.equals("0", sales) ? "" : sales);

                // plList entries are added first, then ppList entries, into the one list that is
                // sent back as meetingSignGoodsList.
                signGoods.clear();
                if (result.plList != null && !result.plList.isEmpty()) {
                    signGoods.addAll(result.plList);
                }
                if (result.ppList != null && !result.ppList.isEmpty()) {
                    signGoods.addAll(result.ppList);
                }

                if (signGoods.isEmpty()) {
                    image.setText("");
                } else {
                    // Summary counts: propertytype "1" and "2" are counted separately, with ishot
                    // "1" adding to each group's hot count; other types are left out. Example: two
                    // type "1" items with one hot and one type "2" item that is not hot give
                    // "2品类/1畅销, 1品牌/0畅销".
                    int cc = 0, ch = 0, bc = 0, bh = 0;
                    for (SignGoods signGood : signGoods) {
                        if (TextUtils.equals("1", signGood.propertytype)) {
                            cc++;
                            if (TextUtils.equals("1", signGood.ishot)) {
                                ch++;
                            }
                        } else if (TextUtils.equals("2", signGood.propertytype)) {
                            bc++;
                            if (TextUtils.equals("1", signGood.ishot)) {
                                bh++;
                            }
                        }
                    }
                    image.setText(String.format(Locale.getDefault(),
                            "%d品类/%d畅销, %d品牌/%d畅销", cc, ch, bc, bh));
                }

                {
                    // Any value other than "1" or "0" maps back to -1, the unset state.
                    isHeadActivity = TextUtils.equals("1", result.isheadactivity) ? 1
                            : TextUtils.equals("0", result.isheadactivity) ? 0 : -1;
                    activityName = result.storectivity;
                    activityTime = result.activitytime;
                    activityType = checkString(result.activitytype).replace(" ", "");
                    String joined;
                    // Type codes "1" to "4" map to readable names; an unknown code becomes an
                    // empty string but is still joined.
                    if (!TextUtils.isEmpty(activityType)) {
                        joined = joinToString(Arrays.asList(activityType.split(",")),
                                new StringUtils.Shrinker<String>() {
                                    @Override
                                    public CharSequence shrink(String item) {
                                        switch (item) {
                                            case "1":
                                                return "秒杀";
                                            case "2":
                                                return "砍价";
                                            case "3":
                                                return "阶梯团";
                                            case "4":
                                                return "其他";
                                        }
                                        return "";
                                    }
                                }, ", ");
                    } else {
                        joined = "";
                    }
                    // Summary: a headquarters line, then a newline only when some detail follows,
                    // then the details joined by ", ". Example: head 1, name X, no time and types
                    // "1,3" give "参与总部活动\n门店活动X, 包括秒杀, 阶梯团".
                    StringBuilder builder = new StringBuilder();
                    builder.append(isHeadActivity == 1 ? "参与总部活动" : isHeadActivity == 0 ? "不参与总部活动" : "");
                    if (!TextUtils.isEmpty(activityName) || !TextUtils.isEmpty(activityTime) || !TextUtils.isEmpty(joined)) {
                        builder.append("\n");
                    }
                    if (!TextUtils.isEmpty(activityName)) {
                        builder.append("门店活动");
                        builder.append(activityName);
                        if (!TextUtils.isEmpty(activityTime) || !TextUtils.isEmpty(joined)) {
                            builder.append(", ");
                        }
                    }
                    if (!TextUtils.isEmpty(activityTime)) {
                        builder.append(activityTime);
                        builder.append("开始");
                        if (!TextUtils.isEmpty(joined)) {
                            builder.append(", ");
                        }
                    }
                    if (!TextUtils.isEmpty(joined)) {
                        builder.append("包括");
                        builder.append(joined);
                    }
                    activity.setText(builder.toString());
                }

                // checkString is applied to the minutes before they are stored and shown.
                recordContent = checkString(result.note);
                record.setText(recordContent);

                inputOthers.setText(result.otherdetails);

                suggestionGoods = result.productsuggestion;
                suggestionUtils = result.toolsuggestion;
                suggestionProxy = result.agentsuggestion;
                // The summary reads "已填完" only when all three feedback texts are present, the same
                // rule attemptRequest enforces.
                suggestion.setText(!TextUtils.isEmpty(suggestionGoods)
                        && !TextUtils.isEmpty(suggestionUtils)
                        && !TextUtils.isEmpty(suggestionProxy) ? "已填完" : "");
            }
        }, HuiYiPingJiaJiLuBean.class);
    }

    /**
     * 发起签到请求
     */
    public void requestSign(final int status, final boolean needExit) {
        // Called on the main thread once the images are ready; callData sends every field with the
        // URL list built by uploadPics, and showData decides between the QR popup, exiting,
        // keeping the draft id, or showing the server's message.
        new OptData<HuiYiQianDaoBean>(this).readData(new QueryData<HuiYiQianDaoBean>() {
            @Override
            public String callData() {
                // true when no activity information was entered; it is passed as the condition
                // argument for all four activity parameters.
                boolean simple =
                        isHeadActivity == -1
                                && TextUtils.isEmpty(activityName)
                                && TextUtils.isEmpty(activityTime)
                                && TextUtils.isEmpty(activityType);
                // meetingtype and orgtype are fixed values; status carries SIGN_NOW or SAVE_DRAFT,
                // and the meeting id is passed with its emptiness as the condition argument.
                Urls.Params params = new Urls.Params()
                        .add("meetingtype", "2")
                        .add("status", String.valueOf(status))
                        .add("meetingsignid", meetingSignId, TextUtils.isEmpty(meetingSignId))
                        .add("orgid", signObject == null ? "" : signObject.getOrgid())
                        .add("orgname", signObject == null ? "" : signObject.getOrgname())
                        .add("orgtype", "3")//会议对象类型
                        .add("longitude", longitude)
                        .add("latitude", latitude)
                        .add("address", tv_address.getText().toString())
                        .add("addressnote", tv_beizhu.getText().toString())
                        .add("note", checkString(recordContent))
                        .add("peoplenum", String.valueOf(countOfPersons), countOfPersons < 0)
                        .add("timecost", timecost)
                        .add("isroundmeeting", round.isChecked() ? "1" : "0")
                        .add("yearsales", checkString(inputSold.getText().toString(), "0"))
                        .add("otherdetails", inputOthers.getText().toString())
                        .add("meetingSignPeopleList", JsonUtils.GSON.toJson(personJoins))
                        .add("meetingSignGoodsList", JsonUtils.GSON.toJson(signGoods))
                        .add("isheadactivity", isHeadActivity, simple)
                        .add("storectivity", activityName, simple)
                        .add("activitytime", activityTime, simple)
                        .add("activitytype", activityType, simple)
                        .add("productsuggestion", checkString(suggestionGoods))
                        .add("toolsuggestion", checkString(suggestionUtils))
                        .add("agentsuggestion", checkString(suggestionProxy));
                // All remote URLs, kept and newly uploaded, are joined with commas, and the join's
                // emptiness is passed as the condition argument.
                String string = StringUtils.joinToString(imgUrlList, null, ",");
                params.add("imgurl", string, TextUtils.isEmpty(string));
                return new HttpNetRequest(context).request(
                        Urls.url_main + "/meetingSign/addMeetingSign", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(HuiYiQianDaoBean data) {
                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {
                        // These shared flags are set to "1" depending on the logged-in user's
                        // role.
                        if (ManagerApplication.getGeneralUserLoginDetail().isBranch())
                            ManagerApplication.HUIXIAOZU_DETAIL_BACK2 = "1";
                        if (ManagerApplication.getGeneralUserLoginDetail().isPlatform())
                            ManagerApplication.HUIXIAOZU_DETAIL_BACK1 = "1";

                        ToastUtil.showBig(context, status == SIGN_NOW ? "签到成功" : "保存成功\n共保存12小时");

                        // On sign-in the response data is the new sign id, which the QR code and
                        // the confirmation polling both use.
                        if (data.data != null && status == SIGN_NOW) {
                            showErWeiMa(data.data);
                        }
                        // After a draft save the screen either exits or keeps the returned id so
                        // the next save updates the same draft.
                        if (status == SAVE_DRAFT) {
                            if (needExit) {
                                finish();
                            } else if (!TextUtils.isEmpty(data.data)) {
                                meetingSignId = data.data;
                            }
                        }
                        save.setClickable(true);
                        sign.setClickable(true);
                    } else {
                        String message = checkString(data.getMsg());
                        // A message containing "草稿过期" opens a dialog whose only action broadcasts
                        // "meeting_sign_expire_group" and finishes this screen.
                        if (message.contains("草稿过期")) {
                            new PlainAlertDialog(MeetingSignActivity.this)
                                    .title("抱歉，草稿过期了...")
                                    .message("如有需要，再创建一个吧~")
                                    .singleAction(null, new PlainAlertDialog.Action() {
                                        @Override
                                        public boolean onClick(View actionView) {
                                            sendBroadcast(new Intent("meeting_sign_expire_group"));
                                            finish();
                                            return true;
                                        }
                                    })
                                    .show();
                        } else {
                            ShowUtil.showToast(context, data.getMsg());
                        }
                        save.setClickable(true);
                        sign.setClickable(true);
                    }
                } else {
                    // A null response only re-enables the buttons; no message is shown here.
                    save.setClickable(true);
                    sign.setClickable(true);
                }
            }
        }, HuiYiQianDaoBean.class);
    }

    /**
     * Shows a full-screen popup with the sign id as a QR code and starts the confirmation polling
     * at once. The close icon and the "confirm later" text both open MeetingDetailActivity for
     * this id, dismiss the popup and finish this screen.
     */
    public void showErWeiMa(final String signid) {
        // The first child of the content view serves as the anchor for showAtLocation.
        View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(context, R.layout.qiandao_erweima, null);
        ImageView iv_close = (ImageView) popView.findViewById(R.id.iv_close);
        ImageView iv_erweima = (ImageView) popView.findViewById(R.id.iv_erweima);
        TextView tv_shaohou_queren = (TextView) popView.findViewById(R.id.tv_shaohou_queren);
        orangeDownTimerView = (OrangeDownTimerView) popView.findViewById(R.id.countDownTimerView);
        popWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The QR text carries the sign id as its request parameter.
        Bitmap bmp = CreatQcodeImageUtils.createQRImage("http://boss.example?optTypeCode=20&requestString=" + signid + "&productid=1");
        iv_erweima.setImageBitmap(bmp);
        // Polling starts as soon as the popup is built, so the countdown view is ready before the
        // first answer arrives.
        erWeiMaData(signid);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MeetingDetailActivity.class);
                intent.putExtra("signid", signid);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                popWindow.dismiss();
                finish();
            }
        });
        tv_shaohou_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MeetingDetailActivity.class);
                intent.putExtra("signid", signid);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                popWindow.dismiss();
                finish();
            }
        });

        // 设置动画
        popWindow.setAnimationStyle(R.style.AnimBottom);
        // 设置可触
        popWindow.setFocusable(true);
        // 设置点击popupwindow外屏幕其它地方不消失
        popWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        getWindow().setAttributes(attributes);
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Asks the server whether the sign id has been confirmed. "0" with time left starts a
     * countdown whose end calls this method again, so it keeps polling once per countdown; "1"
     * (confirmed) and "2" (timed out) each show a message, open the detail page, dismiss the popup
     * if it is showing and finish.
     */
    public void erWeiMaData(final String signid) {
        new OptData<SigninIsConfirmBean>(this).readData(new QueryData<SigninIsConfirmBean>() {
            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Map<String, Object> map = new HashMap<>();
                map.put("signid", signid);
                // The same request is logged with the debug form of its parameters before it is
                // sent.
                Log.i("是否确认", Urls.url_main + "/meetingSign/queryIsConfirm" + Urls.setdatasForDebug(map, context));
                return httpNetRequest.request(Urls.url_main + "/meetingSign/queryIsConfirm", Urls.setdatas(map, context));
            }

            @Override
            public void showData(SigninIsConfirmBean confirmBean) {
                if (confirmBean != null) {
                    if (confirmBean.isok()) {
                        if (confirmBean.data != null) {
                            String isconfirm = confirmBean.data.isconfirm;
                            if (!TextUtils.isEmpty(isconfirm)) {
                                switch (isconfirm) {
                                    // 0： 未确认 1： 已确认 2： 已超时
                                    case "0":
                                        // Only a positive number of seconds starts the countdown;
                                        // "0", a non-numeric value or an empty value leaves the
                                        // popup without a countdown and no further query is made.
                                        if (!TextUtils.isEmpty(confirmBean.data.remainseconds)) {
                                            try {
                                                if (Long.parseLong(confirmBean.data.remainseconds) > 0) {
                                                    // The server counts in seconds and the view counts
                                                    // in milliseconds: "90" becomes 90000.
                                                    orangeDownTimerView.init(Long.parseLong(confirmBean.data.remainseconds) * 1000);
                                                    orangeDownTimerView.setOnTimerListener(new OrangeDownTimerView.TimerListener() {

                                                        @Override
                                                        public void onTick(long millisUntilFinished) {

                                                        }

                                                        @Override
                                                        public void onFinish() {
                                                            // 倒计时已结束，再次查询
                                                            erWeiMaData(signid);
                                                        }
                                                    });
                                                }
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        break;
                                    case "1":
                                        ToastUtil.showBig(context, "老板已确认");
                                        Intent intent = new Intent(context, MeetingDetailActivity.class);
                                        intent.putExtra("signid", signid);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        if (popWindow != null && popWindow.isShowing()) {
                                            popWindow.dismiss();
                                        }
                                        finish();
                                        break;
                                    case "2":
                                        ToastUtil.showBig1(context, "已超时", "老板未确认");
                                        Intent intent2 = new Intent(context, MeetingDetailActivity.class);
                                        intent2.putExtra("signid", signid);
                                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent2);
                                        if (popWindow != null && popWindow.isShowing()) {
                                            popWindow.dismiss();
                                        }
                                        finish();
                                        break;
                                    default:
                                        break;

                                }
                            }
                        }
                    } else {
                        // A not-ok response shows the server's message; a null response is
                        // ignored.
                        ShowUtil.showToast(context, confirmBean.getMsg());
                    }
                }
            }
        }, SigninIsConfirmBean.class);

    }

    /**
     * 删除图片
     */
    public void deleteImage(int position) {
        // Removes by index and does not notify the adapter, so the grid refreshes only after a
        // later notifyDataSetChanged.
        imageUrl.remove(position);
    }

    /**
     * 滑出自定义浮层
     */
    public void showFuCeng(final ArrayList<String> list, final TextView time) {
        View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View popView;

        popView = View.inflate(context, R.layout.baifang_fuceng, null);

        TextView tv_fuceng_name = (TextView) popView.findViewById(R.id.tv_fuceng_name);
        ListView lv_data = (ListView) popView.findViewById(R.id.lv_data);
        ImageView tv_close_fuceng = (ImageView) popView.findViewById(R.id.tv_close_fuceng);

        final PopupWindow popWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_fuceng_name.setText("会议用时");
        // The current text is passed to the adapter so the row matching it can be shown as
        // selected.
        FuCengAdapter adapter = new FuCengAdapter(MeetingSignActivity.this, list, time.getText().toString());
        lv_data.setAdapter(adapter);
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                time.setText(list.get(position));
                // timecost is set here directly rather than through the TextView argument: picking
                // the third row, position 2, stores "3".
                timecost = position + 1 + "";
                popWindow.dismiss();
            }
        });

        // 当popupwindow取消时，让窗体恢复原来的状态
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
            }
        });
        tv_close_fuceng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popWindow.dismiss();
            }
        });
        // 设置动画
        popWindow.setAnimationStyle(R.style.AnimBottom);
        // 设置可触
        popWindow.setFocusable(true);
        // 设置点击popupwindow外屏幕其它地方不消失
        popWindow.setOutsideTouchable(false);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // A transparent background is set along with focusable, which lets the popup receive touch
        // and key events.
        popWindow.setBackgroundDrawable(dw);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.4f;
        getWindow().setAttributes(attributes);
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Results other than RESULT_OK are ignored. Each request code replaces the matching fields and
     * recomputes the summary shown for them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE:
                QianDaoObject qianDaoObject = (QianDaoObject) data.getSerializableExtra("result");
                // Only a different object replaces the current one; because the goods portrait
                // depends on the orgid, the goods list and its summary are cleared when the object
                // changes.
                if (qianDaoObject != null && !qianDaoObject.equals(signObject)) {
                    signObject = qianDaoObject;
                    member.setText(signObject.getOrgname());

                    signGoods.clear();
                    image.setText("");
                }
                break;
            case LOCATION_REQUEST_CODE:
                // The coordinates fall back to 0 when the extras are missing.
                longitude = data.getDoubleExtra("jingdu", 0);
                latitude = data.getDoubleExtra("weidu", 0);
                String address = data.getStringExtra("address");
                tv_address.setText(address);
                // A null remark leaves the remark row unchanged, an empty one hides it, and any
                // other value shows it.
                if (data.getStringExtra("beizhu") != null) {
                    if (data.getStringExtra("beizhu").equals("")) {
                        ll_beizhu.setVisibility(View.GONE);
                    } else {
                        ll_beizhu.setVisibility(View.VISIBLE);
                        tv_beizhu.setText(data.getStringExtra("beizhu"));
                    }
                }

                break;
            case 200: {
                if (data != null) {
                    // A missing count extra becomes -1, which shows an empty field and fails
                    // sign-in validation.
                    countOfPersons = data.getIntExtra("count", -1);
                    if (countOfPersons < 0) {
                        count.setText("");
                    } else {
                        count.setText(String.format(Locale.getDefault(), "%d人", countOfPersons));
                    }
                    // The returned list replaces the current participants.
                    ArrayList<PersonJoin> joins = data.getParcelableArrayListExtra("list");
                    personJoins.clear();
                    if (!joins.isEmpty()) {
                        personJoins.addAll(joins);
                    }
                }
                break;
            }
            case 201: {
                if (data != null) {
                    // The returned list replaces the current goods, and the summary is counted the
                    // same way as in requestDraft.
                    ArrayList<SignGoods> goodsList = data.getParcelableArrayListExtra("list");
                    signGoods.clear();
                    if (!goodsList.isEmpty()) {
                        signGoods.addAll(goodsList);
                    }
                    if (signGoods.isEmpty()) {
                        image.setText("");
                    } else {
                        int cc = 0, ch = 0, bc = 0, bh = 0;
                        for (SignGoods signGood : signGoods) {
                            if (TextUtils.equals("1", signGood.propertytype)) {
                                cc++;
                                if (TextUtils.equals("1", signGood.ishot)) {
                                    ch++;
                                }
                            } else if (TextUtils.equals("2", signGood.propertytype)) {
                                bc++;
                                if (TextUtils.equals("1", signGood.ishot)) {
                                    bh++;
                                }
                            }
                        }
                        image.setText(String.format(Locale.getDefault(),
                                "%d品类/%d畅销, %d品牌/%d畅销", cc, ch, bc, bh));
                    }
                }
                break;
            }
            case 202: {
                if (data != null) {
                    boolean head = data.getBooleanExtra("head", false);
                    // After this screen returns, the flag is always 0 or 1; -1 only stands before
                    // any edit, or for an unknown draft value.
                    isHeadActivity = head ? 1 : 0;
                    activityName = data.getStringExtra("name");
                    activityTime = data.getStringExtra("time");
                    activityType = data.getStringExtra("type");
                    // The activity screen returns readable type names, so no code-to-name mapping
                    // is needed as in requestDraft; only the codes in activityType are sent to the
                    // server.
                    String typeName = data.getStringExtra("typeName");
                    StringBuilder builder = new StringBuilder();
                    builder.append(isHeadActivity == 1 ? "参与总部活动" : isHeadActivity == 0 ? "不参与总部活动" : "");
                    if (!TextUtils.isEmpty(activityName) || !TextUtils.isEmpty(activityTime) || !TextUtils.isEmpty(typeName)) {
                        builder.append("\n");
                    }
                    if (!TextUtils.isEmpty(activityName)) {
                        builder.append("门店活动");
                        builder.append(activityName);
                        if (!TextUtils.isEmpty(activityTime) || !TextUtils.isEmpty(typeName)) {
                            builder.append(", ");
                        }
                    }
                    if (!TextUtils.isEmpty(activityTime)) {
                        builder.append(activityTime);
                        builder.append("开始");
                        if (!TextUtils.isEmpty(typeName)) {
                            builder.append(", ");
                        }
                    }
                    if (!TextUtils.isEmpty(typeName)) {
                        builder.append("包括");
                        builder.append(typeName);
                    }
                    activity.setText(builder.toString());
                }
                break;
            }
            case 203: {
                if (data != null) {
                    // The minutes replace whatever was there, including with an empty value.
                    recordContent = data.getStringExtra("record");
                    record.setText(recordContent);
                }
                break;
            }
            case 204: {
                if (data != null) {
                    suggestionGoods = data.getStringExtra("goods");
                    suggestionUtils = data.getStringExtra("utils");
                    suggestionProxy = data.getStringExtra("proxy");
                    // Same "all three filled" rule as requestDraft and attemptRequest.
                    suggestion.setText(!TextUtils.isEmpty(suggestionGoods)
                            && !TextUtils.isEmpty(suggestionUtils)
                            && !TextUtils.isEmpty(suggestionProxy) ? "已填完" : "");
                }
                break;
            }
            case 1: {
                // 拍照返回
                if (uri != null) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        String imagePath = GetPathUtil.getRealPathFromURI(context, uri);
                        imageUrl.add(imagePath);
                        imageAdapter.notifyDataSetChanged();
                    } else {
                        String realPath = GetPathUtil.getFPUriToPath(context, uri);
                        imageUrl.add(realPath);
                        imageAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }

    /**
     * super is not called, so back never closes the screen directly; only a successful "save and
     * exit" draft save finishes it.
     */
    @Override
    public void onBackPressed() {
        new PlainAlertDialog(this)
                .title("退出会议签到？")
                .actions(null, null, "保存并退出", new PlainAlertDialog.Action() {
                    @Override
                    public boolean onClick(View actionView) {
                        attemptRequest(SAVE_DRAFT, true);
                        return true;
                    }
                })
                .show();
    }

    /**
     * Stores the first fix's coordinates and shows its address on the main thread; when the fix
     * has no address, a placeholder text is shown instead. Callbacks that arrive after the screen
     * is finishing or destroyed are ignored.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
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
                // The client stops after the first non-null location, so the address is filled
                // once and is not overwritten by later fixes.
                mLocClient.stop();
            }
        }
    }


    /**
     * Queued handler runnables from uploads and location are removed so none of them touches views
     * after destroy; the upload chain is disposed and the location listener unregistered before
     * the client stops.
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
}
