/*
 * Collects a photo of a social security card, an 18-character card number, a mobile number and an
 * SMS verification code, then uploads the photo and saves the record. The photo comes from
 * ImageGridActivity under request code 200, and onActivityResult stores its local path in imageUrl
 * and swaps the add and modify controls. The code button checks the phone, posts a send-code
 * request and, when the server accepts, starts a 60-second countdown on the button. Submit runs
 * attemptSubmit, then requestUpload, then compressFile, which compresses and uploads the file on
 * an IO thread and posts requestSubmit back to the main thread with the file's public URL. The
 * fields imageUrl, phone, socialSecurityNumber and code carry state between these steps, and
 * onDestroy releases the timer, the pending handler posts and the upload subscription.
 */
package com.zensavan.supermanager.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.activity.ImageShowActivity;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.imageload.GlideImageLoader;
import com.zensavan.common.imagepicker.ImagePicker;
import com.zensavan.common.imagepicker.bean.ImageItem;
import com.zensavan.common.imagepicker.ui.ImageGridActivity;
import com.zensavan.common.imagepicker.view.CropImageView;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.GlideRoundTransform;
import com.zensavan.common.utils.OSSImageUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.util.ToastUtil;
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
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

@NBSInstrumented
public class SocialSecurityInfoActivity extends BaseManagerActivity {
    /**
     * Defaults to an empty string so that status.equals("1") in requestSubmit cannot hit null. It
     * is replaced only when the launching intent carries a non-null "status" extra.
     */
    private String status = "";
    private View imageParent;
    private ImageView imageView;
    private View actionAdd;
    private View actionModify;
    private View textAdd;
    private EditText inputNumber;
    private EditText inputPhone;
    private EditText inputCode;
    private TextView actionCode;
    private View actionSubmit;
    /**
     * Created while the activity is constructed on the main thread. The upload chain uses it to
     * move results from the IO thread back to the UI, and onDestroy clears anything still queued
     * on it.
     */
    private Handler handler = new Handler();
    /**
     * Holds the local file path of the picked photo, not a remote address. An empty value means no
     * photo, which selects the picker branch on tap and blocks submission.
     */
    private String imageUrl;
    private String socialSecurityNumber;
    /**
     * Written only by the code-button handler. attemptSubmit and requestSubmit reuse this value
     * instead of re-reading the input field, so the code button must be pressed before submitting.
     */
    private String phone;
    private String code;
    /**
     * Keeps the compress-and-upload subscription so that onDestroy can dispose it.
     */
    Disposable disposable;
    /**
     * Stays null until a code request succeeds. A new timer is created for each accepted request.
     */
    CountDownTimerSupport mTimer;

    @Override
    protected void initView() {
        imageParent = findViewById(R.id.image_parent);
        imageView = (ImageView) findViewById(R.id.image);
        actionAdd = findViewById(R.id.action_add);
        actionModify = findViewById(R.id.modify);
        textAdd = findViewById(R.id.text_add);
        inputNumber = (EditText) findViewById(R.id.input_no);
        inputPhone = (EditText) findViewById(R.id.input_phone);
        inputCode = (EditText) findViewById(R.id.input_code);
        actionCode = (TextView) findViewById(R.id.action_code);
        actionSubmit = findViewById(R.id.submit);
        // The picker is a shared singleton, so these settings persist on that instance until
        // something changes them. Here it allows one image, shows a camera tile and skips
        // cropping.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        // The extra is read once. When it is absent, status keeps its empty default.
        if (getIntent().getStringExtra("status") != null) {
            status = getIntent().getStringExtra("status");
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Each click handler wraps its body between the two instrumentation calls,
                // entering before the work and exiting after it.
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        imageParent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With no photo yet, the tap opens the picker under request code 200, which
                // onActivityResult matches. Otherwise it previews the current photo as a one-item
                // list at position 0.
                if (TextUtils.isEmpty(imageUrl)){//点击加号
                    // The limit is set again before each launch so the picker returns at most one
                    // item, whatever its current setting is.
                    ImagePicker.getInstance().setSelectLimit(1);
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    startActivityForResult(intent, 200);
                } else {//点击已经加载的图片
                    Intent intent = new Intent(context, ImageShowActivity.class);
                    ArrayList<String> list = new ArrayList<>();
                    list.add(imageUrl);
                    intent.putStringArrayListExtra("ImageArrayList", list);
                    intent.putExtra("ImagePositionForImageShow", 0);
                    intent.putExtra("status", "2");
                    startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Always reopens the picker, so a newly picked image replaces the current photo path.
        actionModify.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent = new Intent(context, ImageGridActivity.class);
                startActivityForResult(intent, 200);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        actionCode.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // This captured value is the one used later at submit time. Edits made to the
                // field after this click are not seen unless the button is pressed again.
                phone = inputPhone.getText().toString();
                if (TextUtils.isEmpty(phone)){
                    ShowUtil.showToast(context,"手机号码不能为空");
                    inputPhone.requestFocus();
                } else if (phone.length()==11&&phone.startsWith("1")){
                    requestCode();
                }else {
                    ShowUtil.showToast(context,"手机号码有误");
                    inputPhone.requestFocus();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        actionSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                attemptSubmit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * callData builds the mobile and verifyType parameters and performs the send-code request
     * through HttpNetRequest. showData receives the response parsed into a BaseBean.
     */
    private void requestCode(){
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {

            @Override
            public String callData() {
                final Urls.Params params = new Urls.Params();
                params.add("mobile", phone);
                params.add("verifyType", "SOCIALSECURITY");
                HttpNetRequest request = new HttpNetRequest(context);
                return request.request(Urls.url_main + "/verifyCode/sendVerifyCode", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BaseBean baseBean) {
                // A null response is ignored silently, and the button stays enabled.
                if (null != baseBean) {
                    if (baseBean.isok()) {
                        // Runs for 60000 ms with 1000 ms ticks. The label shows the remaining
                        // seconds by integer division, so 59400 ms displays as 59s. The button
                        // stays disabled during ticks and is re-enabled only in onFinish.
                        mTimer = new CountDownTimerSupport(60 * 1000, 1 * 1000);
                        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                actionCode.setEnabled(false);
                                actionCode.setTextColor(ContextCompat.getColor(context, R.color.ddd));
                                actionCode.setBackgroundResource(R.drawable.bg_button_get_code_disable);
                                actionCode.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
                            }

                            @Override
                            public void onFinish() {
                                actionCode.setEnabled(true);
                                actionCode.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
                                actionCode.setBackgroundResource(R.drawable.bg_button_get_code);
                                actionCode.setText("发送验证码");
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        mTimer.start();
                    } else {
                        ShowUtil.showToast(context, baseBean.getMsg());

                    }
                }
            }
        }, BaseBean.class);
    }
    /**
     * Checks the inputs in a fixed order: photo, card number, phone, code. It stops at the first
     * failure, shows a toast and focuses the field at fault. Only when every check passes does it
     * start the upload.
     */
    private void attemptSubmit(){
        if (TextUtils.isEmpty(imageUrl)){
            ShowUtil.showToast(context,"请上传社保卡正面照片");
            return;
        }
        socialSecurityNumber = inputNumber.getText().toString();
        if (TextUtils.isEmpty(socialSecurityNumber)){
            ShowUtil.showToast(context,"请填写18位社会保障号码");
            inputNumber.requestFocus();
            return;
        }
        // Requires exactly 18 characters, with no check on their content. For example, a
        // 17-character entry gets the "incorrect number" toast.
        if (socialSecurityNumber.length()!=18){
            ShowUtil.showToast(context,"社会保障号码不正确");
            inputNumber.requestFocus();
            return;
        }
        // phone is null if the code button was never pressed. TextUtils.isEmpty treats null as
        // empty, so that case gets the empty-phone toast.
        if (TextUtils.isEmpty(phone)){
            ShowUtil.showToast(context,"手机号码不能为空");
            inputPhone.requestFocus();
            return;
        }
        if (phone.length()!=11||!phone.startsWith("1")){
            ShowUtil.showToast(context,"手机号码有误");
            inputPhone.requestFocus();
            return;
        }
        code = inputCode.getText().toString();
        if (TextUtils.isEmpty(code)){
            ShowUtil.showToast(context,"请输入验证码");
            inputCode.requestFocus();
            return;
        }
        requestUpload();

    }
    /**
     * Shows the progress bar before any work begins. It is hidden by the failure paths in
     * compressFile or by requestSubmit's showData. attemptSubmit has already ensured imageUrl is
     * non-empty, so the list normally holds one file.
     */
    private void requestUpload() {
        showProgressBar();
        List<File> files = new ArrayList<>();
        if (!TextUtils.isEmpty(imageUrl)) {
            File file = new File(imageUrl);
            files.add(file);
        }
        if (!files.isEmpty()) {
            compressFile(files);
        }
    }
    private void compressFile(List<File> fileList) {
        // Compression and upload both run on the IO thread because observeOn comes after doOnNext.
        // toList only waits for completion, and the success consumer is empty because all the work
        // happens in doOnNext.
        disposable = Observable.fromIterable(fileList)
                .subscribeOn(Schedulers.io())
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File file) throws Exception {
                        // Luban compresses the image to a new file, and that file, not the
                        // original, is what gets uploaded.
                        return Luban.with(context).get(file.getAbsolutePath());
                    }
                })
                .doOnNext(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // A fresh object key with a .jpg suffix is made for each upload. The same
                        // name is appended to the public address passed to requestSubmit.
                        final String fileName = OSSImageUtil.GetNewFileName() + ".jpg";
                        PutObjectRequest put = new PutObjectRequest("zeustest", fileName, OSSImageUtil.File2byte(file));
                        try {
                            // putObject blocks until the upload finishes. Its ClientException and
                            // ServiceException are caught here and turned into the failure toast
                            // through the handler, so they never reach the error consumer below.
                            PutObjectResult ossResult = new OSSImageUtil(context).initMiddleOssIntance().putObject(put);
                            // An empty ETag in the result counts as a failed upload.
                            if (TextUtils.isEmpty(ossResult.getETag())) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressBar();
                                        actionSubmit.setClickable(true);
                                        ShowUtil.showToast(context, "图片上传失败");
                                    }
                                });
                            } else {
                                // On success the progress bar stays visible. requestSubmit hides
                                // it once the server answers.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestSubmit("http://static.files.example/" + fileName);
                                    }
                                });
                            }
                        } catch (ClientException e) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressBar();
                                    actionSubmit.setClickable(true);
                                    ShowUtil.showToast(context, "图片上传失败");
                                }
                            });
                        } catch (ServiceException e) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressBar();
                                    actionSubmit.setClickable(true);
                                    ShowUtil.showToast(context, "图片上传失败");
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
                    // Receives errors thrown by compression, by reading the file into bytes, or by
                    // any other unchecked failure in the chain. It restores the UI and shows the
                    // upload failure toast.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        actionSubmit.setClickable(true);
                        hideProgressBar();
                        ShowUtil.showToast(context, "图片上传失败");
                    }
                });

    }

    /**
     * Sends the card number, uploaded image URL, phone and code captured earlier. Every submit
     * uploads the photo again, because imageUrl keeps the local path.
     */
    private void requestSubmit(final String urlPath){
        new OptData<BaseBean>(act).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                final Urls.Params params = new Urls.Params();
                params.add("cardno",socialSecurityNumber);
                params.add("cardimg",urlPath);
                params.add("mobile",phone);
                params.add("verifyCode",code);
                HttpNetRequest request = new HttpNetRequest(context);
                return request.request(Urls.url_main + "/userSocialSecurity/saveUserSocialSecurityModel", Urls.prepareParams(params,context));
            }

            @Override
            public void showData(BaseBean baseBean) {
                // The progress bar is hidden before the response is inspected, so it clears on
                // success, on a server error and on a null response.
                hideProgressBar();
                if (baseBean != null) {
                    if (baseBean.isok()){
                        ToastUtil.showBig(context,"提交成功");
                        // When the screen was opened with status "1", WithdrawAgreementActivity is
                        // started before this screen finishes. Any other status just finishes.
                        if (status.equals("1")) {
                            startActivity(new Intent(context, WithdrawAgreementActivity.class));
                        }
                        finish();

                    }else {
                        // On a server error the screen stays open with its inputs and photo, so
                        // the user can correct them and submit again.
                        ShowUtil.showToast(context,baseBean.getMsg());
                    }


                }
            }
        }, BaseBean.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's RESULT_CODE_ITEMS is handled. Any other result leaves the current
        // photo and button state unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Results from any request code other than 200 are ignored, as is a missing data
            // intent.
            if (data != null && requestCode == 200) {
                // The picker returns a list of ImageItem under this key, and only the first item's
                // path is used.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                if (null != images && !images.isEmpty()) {
                    imageUrl = images.get(0).path;

                    // Centre-crops the image, then rounds its corners with radius 6. The default
                    // card image is shown while loading and if loading fails.
                    Glide.with(context).load(imageUrl).transform(new CenterCrop(context), new GlideRoundTransform(context, 6))
                            .error(R.mipmap.social_security)
                            .placeholder(R.mipmap.social_security).into(imageView);


                }
                // If the picker returned an empty list, imageUrl keeps any earlier path, so a
                // previous photo still counts as present here.
                if (TextUtils.isEmpty(imageUrl)) {
                    actionAdd.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(actionAdd, View.VISIBLE);
                    textAdd.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(textAdd, View.VISIBLE);
                    actionModify.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(actionModify, View.GONE);
                } else {
                    actionAdd.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(actionAdd, View.GONE);
                    textAdd.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(textAdd, View.GONE);
                    actionModify.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(actionModify, View.VISIBLE);
                }
            }

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_social_security_info;
    }

    @Override
    protected void initData() {

    }

    /**
     * Stops the countdown, then clears every queued handler post, because a null token matches all
     * of them. It then disposes the upload chain. This stops late results from touching the
     * destroyed screen or starting requestSubmit.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer!= null) {
            mTimer.stop();
        }
        handler.removeCallbacksAndMessages(null);
        if (null != disposable){
            disposable.dispose();
        }
    }
    public NBSTraceUnit _nbs_trace;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override here brackets the super call with instrumentation hooks, a begin
        // call before it and an end call after it where one exists, and otherwise leaves the
        // normal behaviour unchanged.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is recorded for instrumentation and then handled normally, so the return
        // value is the superclass's.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onRestart() {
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
