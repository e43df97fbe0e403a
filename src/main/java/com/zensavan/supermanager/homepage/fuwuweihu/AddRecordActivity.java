/*
 * Records one service visit. The user picks a service type and, for status "3", a platform on
 * other screens, picks start and end times in the past, writes the record text and attaches up to
 * six photos. Submitting runs in this order: onClick disables commit, isEmpty validates,
 * uploadImgToService gathers file paths, compressFile compresses and uploads each photo to OSS on
 * an io thread, and addrecordtoserver then sends the form with the joined photo URLs. selImageList
 * is shared with the picker and adapter, while imgOrder, lastImage and imgUrlList are reset for
 * each submit and are read across threads. onDestroy drops pending handler posts and disposes the
 * upload chain.
 */
package com.zensavan.supermanager.homepage.fuwuweihu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseActivity;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.imagepicker.ImagePicker;
import com.zensavan.common.imagepicker.ImagePickerInitUtils;
import com.zensavan.common.imagepicker.bean.ImageItem;
import com.zensavan.common.imagepicker.imagewidget.ImageWidgetAdapter;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CaledarUtils;
import com.zensavan.common.utils.OSSImageUtil;
import com.zensavan.supermanager.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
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
import java.util.Date;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * Serves as the one click listener for every view registered in setListener; both time pickers are
 * built anew on each tap.
 */
@NBSInstrumented
public class AddRecordActivity extends BaseManagerActivity implements View.OnClickListener, BaseActivity.SoftInputModeIgnore {

    /**
     * 返回布局
     **/
    private LinearLayout ll_left_back;
    /**
     * 标题布局中的标题
     **/
    private TextView tv_title;
    /**
     * 服务类型
     **/
    private RelativeLayout ll_choose_service_type;
    /**
     * Shows "活动-" or "培训-" plus the chosen title; isEmpty treats empty text as no type chosen.
     */
    private TextView tv_service_type;
    /**
     * 开始时间
     **/
    private RelativeLayout ll_choose_start_time;
    /**
     * Holds the start as "yyyy-MM-dd HH:mm". That text is displayed, parsed back by both pickers
     * to compare times, and sent as startTime.
     */
    private TextView tv_start_time;
    /**
     * 结束时间
     **/
    private RelativeLayout ll_choose_end_time;
    /**
     * Same format as the start time; the start picker parses it to reject a start later than this
     * end, and it is sent as endTime.
     */
    private TextView tv_end_time;
    /**
     * 新平台
     **/
    private LinearLayout ll_choose_newplat;
    /**
     * Shows the platform name; isEmpty requires it only while the platform row is visible.
     */
    private TextView tv_choose_newplat;
    /**
     * 提交
     **/
    private TextView tv_commit;
    /**
     * 服务记录
     **/
    private EditText ed_service_content;

    private RecyclerView rv_add_record_img;
    /**
     * The one list instance handed to the adapter and to initImagePicker; onActivityResult changes
     * it in place rather than replacing it.
     */
    private ArrayList<ImageItem> selImageList;
    private ImageWidgetAdapter adapter;
    /**
     * The photo cap, passed to both the adapter and the picker setup.
     */
    private int maxImgCount = 6;


    /**
     * Rebuilt on each submit and appended on the io thread, one URL per successful upload.
     */
    private List<String> imgUrlList;
    /**
     * Counts files the upload step has reached in the current submit, failed ones included; reset
     * to 0 before each run.
     */
    private int imgOrder = 0;
    /**
     * This is the number of image files to upload at submit time, which imgOrder is compared against.
     */
    private int lastImage;
    /**
     * Copied from the "status" extra; "3" shows the platform row and makes addrecordtoserver send
     * platformCode.
     */
    private String serviceObjId = "";//3 新平台
    /**
     * Set from the type chooser; only "1" and "2" produce a label in onActivityResult.
     */
    private String type_id = ""; //1 活动  2 培训
    private String title_id = "";
    private String title_name = "";
    /**
     * Sent as platformCode; filled from the login detail for platform staff or from the platform
     * chooser otherwise.
     */
    private String newPlatCode = "";//新平台的code
    /**
     * Request code for the platform chooser, matched in onActivityResult.
     */
    public static final int NEWPLAT_RESUESTCODE = 56;
    public static final int SERVICETYPE_RESUESTCODE = 55;

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_add_record;
    }

    @Override
    protected void initView() {

        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("进行服务");
        tv_service_type = (TextView) findViewById(R.id.tv_service_type);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_choose_newplat = (TextView) findViewById(R.id.tv_choose_newplat);

        ll_choose_service_type = (RelativeLayout) findViewById(R.id.ll_choose_service_type);
        ll_choose_start_time = (RelativeLayout) findViewById(R.id.ll_choose_start_time);
        ll_choose_end_time = (RelativeLayout) findViewById(R.id.ll_choose_end_time);
        ll_choose_newplat = (LinearLayout) findViewById(R.id.ll_choose_newplat);
        ed_service_content = (EditText) findViewById(R.id.ed_service_content);

        rv_add_record_img = (RecyclerView) findViewById(R.id.rv_add_record_img);
        selImageList = new ArrayList<>();

        // The adapter must exist before initImagePicker, which receives it together with the
        // recycler view and the shared list.
        adapter = new ImageWidgetAdapter(this, selImageList, maxImgCount);
        ImagePickerInitUtils.initImagePicker(this, true, false, maxImgCount, selImageList, rv_add_record_img, adapter);

    }

    @Override
    protected void setListener() {
        ll_left_back.setOnClickListener(this);
        tv_commit.setOnClickListener(this);

        ll_choose_start_time.setOnClickListener(this);
        ll_choose_end_time.setOnClickListener(this);
        ll_choose_service_type.setOnClickListener(this);
        ll_choose_newplat.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // With no "status" extra, serviceObjId stays "" and the platform row keeps the visibility
        // the layout gives it.
        if (getIntent().getStringExtra("status") != null) {
            serviceObjId = getIntent().getStringExtra("status");
            //新平台
            if (getIntent().getStringExtra("status").equals("3")) {
                ll_choose_newplat.setVisibility(View.VISIBLE);
                // Reports the visibility change to the GrowingIO hook alongside the real change.
                VdsAgent.onSetViewVisibility(ll_choose_newplat, View.VISIBLE);
                // Platform staff get their own company fixed: row not clickable, name and code
                // taken from the login detail, so isEmpty's platform check passes without a
                // choice.
                if (ManagerApplication.getGeneralUserLoginDetail().isPlatform()) {//新平台的员工
                    ll_choose_newplat.setClickable(false);
                    tv_choose_newplat.setText(ManagerApplication.getGeneralUserLoginDetail().empCompanyName);
                    newPlatCode = ManagerApplication.getGeneralUserLoginDetail().empCompanyId;
                } else {
                    ll_choose_newplat.setClickable(true);
                }
            } else {
                ll_choose_newplat.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_choose_newplat, View.GONE);
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns RESULT_CODE_ITEMS for request 100, and those new picks are
        // appended. Preview returns 1005 for request 101 with the full remaining list, so that
        // list replaces the selection.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//图片选择返回
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                selImageList.addAll(images);
                // Refreshes the grid with the same list after the append.
                adapter.setImages(selImageList);
            }
        } else if (resultCode == 1005) {//图片预览返回
            if (data != null && requestCode == 101) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                selImageList.clear();
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }
        } else if (resultCode == RESULT_OK && requestCode == NEWPLAT_RESUESTCODE) {
            if (data != null) {
                newPlatCode = data.getStringExtra("newPlatCode");
                tv_choose_newplat.setText(data.getStringExtra("newPlatName"));
            }
        } else if (resultCode == RESULT_OK && requestCode == SERVICETYPE_RESUESTCODE) {
            if (data != null) {
                type_id = data.getStringExtra("type_id");
                title_id = data.getStringExtra("title_id");
                title_name = data.getStringExtra("title_name");
                // A type_id other than "1" or "2" leaves the label unchanged, so isEmpty sees
                // whatever text was there before.
                if (type_id.equals("1")) {
                    tv_service_type.setText("活动-" + title_name);
                } else if (type_id.equals("2")) {
                    tv_service_type.setText("培训-" + title_name);
                }

            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Analytics enter hook; every exit from this method must reach onClickEventExit, which is
        // why the early return below calls it first.
        VdsAgent.onClick(this, v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ll_left_back:
                finish();
                break;
            case R.id.ll_choose_service_type://选择服务类型
                // Sends the current serviceObjId and title_id to the chooser; its reply comes back
                // in onActivityResult under SERVICETYPE_RESUESTCODE.
                Intent intent = new Intent(context, ChooseServiceTypeActivity.class);
                intent.putExtra("serviceObjId", serviceObjId);
                intent.putExtra("title_id", title_id);
                startActivityForResult(intent, SERVICETYPE_RESUESTCODE);
                break;
            case R.id.ll_choose_start_time://选择开始时间
                TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // A start must be before now, at most 48 hours back (86400000 * 2 =
                        // 172800000 ms) and not after a chosen end. With now at day 3 10:00, day 1
                        // 09:00 is 49 hours back and is rejected, while day 2 11:00 is accepted.
                        if (date.getTime() < System.currentTimeMillis()) {
                            if (System.currentTimeMillis() - date.getTime() > 86400000 * 2) {
                                ShowUtil.showToast(context, "服务时间必须为当前时间前48小时之内");
                            } else if (TextUtils.isEmpty(tv_end_time.getText().toString())) {
                                tv_start_time.setText(CaledarUtils.getStringByFormat(date, "yyyy-MM-dd HH:mm"));
                            } else if (date.getTime() > CaledarUtils.getMillisecond(tv_end_time.getText().toString(), "yyyy-MM-dd HH:mm")) {
                                ShowUtil.showToast(context, "服务开始时间必须小于服务结束时间");
                            } else {
                                tv_start_time.setText(CaledarUtils.getStringByFormat(date, "yyyy-MM-dd HH:mm"));
                            }

                        } else {
                            ShowUtil.showToast(context, "服务开始时间必须小于当前时间");
                        }
                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setSubmitColor(context.getResources().getColor(R.color.main_blue))//确定按钮文字颜色
                        .setCancelColor(context.getResources().getColor(R.color.six2))//取消按钮文字颜色
                        .isCenterLabel(false) //是否显示标签
                        .build();
                pvTime.show();
                break;
            case R.id.ll_choose_end_time://选择结束时间
                // The end picker's callback parses tv_start_time, so a start must exist before it
                // can open.
                if (TextUtils.isEmpty(tv_start_time.getText().toString())) {
                    ShowUtil.showToast(context, "请先选择服务开始时间");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                TimePickerView pvTime1 = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The end has no 48-hour limit but must be before now and strictly after
                        // the start: with a start of 09:00, an end of 09:00 is refused and 09:01
                        // accepted.
                        if (date.getTime() < System.currentTimeMillis()) {

                            if (date.getTime() > CaledarUtils.getMillisecond(tv_start_time.getText().toString(), "yyyy-MM-dd HH:mm")) {
                                tv_end_time.setText(CaledarUtils.getStringByFormat(date, "yyyy-MM-dd HH:mm"));
                            } else {
                                ShowUtil.showToast(context, "服务结束时间必须大于服务开始时间");
                            }
                        } else {
                            ShowUtil.showToast(context, "服务结束时间必须小于当前时间");

                        }
                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setSubmitColor(context.getResources().getColor(R.color.main_blue))//确定按钮文字颜色
                        .setCancelColor(context.getResources().getColor(R.color.six2))//取消按钮文字颜色
                        .isCenterLabel(false) //是否显示标签
                        .build();
                pvTime1.show();

                break;
            case R.id.ll_choose_newplat://选择新平台
                // The current code goes along so the chooser can start from it; the reply comes
                // back under NEWPLAT_RESUESTCODE.
                Intent intent_newplat = new Intent(context, ChooseNewPlatActivity.class);
                intent_newplat.putExtra("newPlatCode", newPlatCode);
                startActivityForResult(intent_newplat, NEWPLAT_RESUESTCODE);
                //启动新平台选择页面
                break;
            case R.id.tv_commit://添加服务记录
                // Disabled at once to block a second submit; each validation failure, upload
                // failure and server refusal turns it back on.
                tv_commit.setClickable(false);
                isEmpty();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Checks platform (only if its row is visible), type, start, end, trimmed content and at least
     * one photo, in that order. The first gap shows a toast, re-enables commit and stops; if all
     * pass, the upload starts.
     */
    public void isEmpty() {
        if (ll_choose_newplat.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tv_choose_newplat.getText())) {
            tv_commit.setClickable(true);
            ShowUtil.showToast(this, "请选择新平台");
            return;
        }
        if (TextUtils.isEmpty(tv_service_type.getText())) {
            tv_commit.setClickable(true);
            ShowUtil.showToast(this, "请选择服务类型");
            return;
        }
        if (TextUtils.isEmpty(tv_start_time.getText())) {
            tv_commit.setClickable(true);
            ShowUtil.showToast(this, "请选择服务开始时间");
            return;
        }
        if (TextUtils.isEmpty(tv_end_time.getText())) {
            tv_commit.setClickable(true);
            ShowUtil.showToast(this, "请选择服务结束时间");
            return;
        }
        // Trimmed, so content of only spaces counts as empty.
        if (ed_service_content.getText().toString().trim().equals("")) {
            tv_commit.setClickable(true);
            ShowUtil.showToast(this, "请填写服务记录");
            return;
        }
        if (selImageList.size() == 0) {
            tv_commit.setClickable(true);
            ShowUtil.showToast(this, "请添加照片");
            return;
        }
        uploadImgToService(selImageList);
    }

    private void uploadImgToService(ArrayList<ImageItem> selImageList) {
        // Reached only from isEmpty, which has already required at least one photo.
        showProgressBar();
        if (selImageList != null && selImageList.size() > 0) {
            imgOrder = 0;
            imgUrlList = new ArrayList<>();
            List<File> files = new ArrayList<>();
            // Items with an empty path are skipped, so lastImage counts only the files actually
            // sent, and completion is measured against that count.
            for (int i = 0; i < selImageList.size(); i++)
                if (!TextUtils.isEmpty(selImageList.get(i).path))
                    files.add(new File(selImageList.get(i).path));
            lastImage = files.size();
            // If every path was empty there is nothing to upload, so the progress bar and the
            // commit button are restored here.
            if (files.isEmpty()) {
                hideProgressBar();
                tv_commit.setClickable(true);
                return;
            }
            compressFile(files);
        }
    }

    Disposable disposable;

    private void compressFile(List<File> files) {
        // Each file is compressed by Luban and then uploaded inside doOnNext, both blocking on the
        // io thread, so photos go one at a time in list order. The success consumer after toList
        // does nothing because the submit is started from doOnNext.
        disposable = Observable.fromIterable(files)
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
                        // Counted before the upload so failures count too. Submission needs
                        // imgOrder and the URL count both to equal lastImage: with 3 files and the
                        // second failing, the third ends at imgOrder 3 with 2 URLs, so nothing is
                        // submitted, and the failure toast has already re-enabled commit.
                        imgOrder++;
                        // The object key is a fresh name plus ".jpg", and the stored URL is built
                        // from the same key.
                        String key = OSSImageUtil.GetNewFileName() + ".jpg";
                        byte[] photoBuffer = OSSImageUtil.File2byte(file);
                        PutObjectRequest put = new PutObjectRequest("your-bucket-name", key, photoBuffer);
                        try {
                            PutObjectResult result = new OSSImageUtil(getContext()).initOssIntance().putObject(put);
                            // A non-empty ETag is taken as proof the object was stored.
                            if (!TextUtils.isEmpty(result.getETag())) {
                                imgUrlList.add("http://your-bucket-name.example/" + key);
                            } else {
                                // doOnNext runs on the io thread, so the toast and view changes
                                // are posted to the main-thread handler.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressBar();
                                        tv_commit.setClickable(true);
                                        ShowUtil.showToast(getContext(), "图片上传失败");
                                    }
                                });
                            }
                            if (imgOrder == lastImage && imgUrlList.size() == lastImage) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Posted to the main thread because addrecordtoserver
                                        // reads the text views and edit text.
                                        addrecordtoserver();
                                    }
                                });
                            }
                        } catch (ClientException e) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressBar();
                                    tv_commit.setClickable(true);
                                    ShowUtil.showToast(getContext(), "图片上传失败");

                                }
                            });

                        } catch (ServiceException e) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressBar();
                                    tv_commit.setClickable(true);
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
                    // This runs on the main thread because of observeOn. A compression error or
                    // other throw from the chain ends here, re-enabling commit, hiding the
                    // progress bar and showing the upload failure toast.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        tv_commit.setClickable(true);
                        hideProgressBar();
                        ShowUtil.showToast(getContext(), "图片上传失败");
                    }
                });


    }

    /**
     * 提交服务记录到服务器
     **/
    protected void addrecordtoserver() {
        // callData does the request and returns its string result, and showData receives a
        // BaseBean, the class passed as the last argument.
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("serviceObjId", serviceObjId);
                params.add("titleId", title_id);
                params.add("titleName", title_name);
                params.add("serviceType", type_id);
                params.add("startTime", tv_start_time.getText().toString());
                params.add("endTime", tv_end_time.getText().toString());
                params.add("content", ed_service_content.getText().toString().trim());
                // URLs are joined with commas, so two uploads give "url1,url2"; the field is left
                // out when the list is empty.
                if (imgUrlList != null && !imgUrlList.isEmpty()) {
                    String img_list = StringUtils.joinToString(imgUrlList, null, ",");
                    params.add("imgList", img_list);//拼接图片String
                }
                // platformCode is sent only for status "3", the case that shows the platform row.
                if (serviceObjId.equals("3")) {
                    params.add("platformCode", newPlatCode);
                }
                return request.request(Urls.url_main + "/serviceRecords/addServiceRecord", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BaseBean data) {
                hideProgressBar();
                // On success RESULT_OK goes back to the caller and the screen closes; on a refusal
                // the server message is shown and commit is re-enabled.
                if (data != null) {
                    if (data.isok()) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                        tv_commit.setClickable(true);
                    }
                }
            }
        }, BaseBean.class);
    }

    /**
     * Created during construction of the activity, on the main thread, so its posts run there.
     */
    private Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending toasts and submits so none of them runs after the screen is gone;
        // disposing then stops the compress-and-upload chain.
        handler.removeCallbacksAndMessages(null);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's setup falls inside the trace.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The NBS lifecycle hooks here and below bracket each super call with begin and end
        // markers for the same class name.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
