/*
 * Collects feedback text, optional contact info and up to six pictures, uploads the pictures to
 * OSS object storage, then posts the feedback with the uploaded picture URLs. A tap on submit
 * checks the content, then uploadImgToService builds the list of files. compressFile compresses
 * and uploads each file on an io thread, counting uploads in imgOrder against lastImage, and when
 * the last one succeeds it posts submitFanKui to the main thread through handler. submitFanKui
 * sends the request and, on success, sets RESULT_OK and finishes, first opening the record list
 * unless status is "1". The submit button is made unclickable while work runs and is made
 * clickable again on the failure paths.
 */
package com.zensavan.supermanager.my.fankui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.imagepicker.ImagePicker;
import com.zensavan.common.imagepicker.ImagePickerInitUtils;
import com.zensavan.common.imagepicker.bean.ImageItem;
import com.zensavan.common.imagepicker.imagewidget.ImageWidgetAdapter;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OSSImageUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.util.ToastUtil;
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
import java.util.List;

import top.zibin.luban.Luban;

@NBSInstrumented
public class AddFeedBackActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * The same limit is passed to the adapter and to the picker setup, so both enforce one cap.
     */
    private int maxImgCount = 6 ;   //允许选择图片最大数

    private EditText et_fankui_content;
    private EditText et_lianxi_fangshi;

    /**
     * Counts files whose upload step has started in the current run. It is reset in
     * uploadImgToService and incremented on the io thread.
     */
    private int imgOrder = 0;
    /**
     * Count of files with a non-empty path. The upload whose imgOrder equals this value is the
     * last one.
     */
    private int lastImage;
    private LinearLayout ll_left_back;
    private TextView tv_fankuicomit;
    private TextView tv_fankui_length;
    /**
     * 图片列表的adapter
     */
    private ImageWidgetAdapter adapter;
    private RecyclerView rv_fankui_image;

    /**
     * Stays null until a submit with pictures. While it is null or empty, submitFanKui sends no
     * imgurl or imgnum.
     */
    private List<String>imgUrlList;
    /**
     * 已选中的图片集合
     */
    private ArrayList<ImageItem> selImageList;
    /**
     * Defaults to "" and is only replaced by a non-null extra, so status.equals in showData never
     * meets null.
     */
    private String status = "";
    /**
     * Holds the upload stream so onDestroy can dispose of it.
     */
    Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_fankui;
    }

    @Override
    protected void initView() {
        this.ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        this.et_fankui_content = (EditText) findViewById(R.id.et_fankui_content);
        this.et_lianxi_fangshi = (EditText) findViewById(R.id.et_lianxi_fangshi);
        this.tv_fankuicomit = (TextView) findViewById(R.id.tv_fankuicomit);
        this.tv_fankui_length = (TextView) findViewById(R.id.tv_fankui_length);
        if(getIntent().getStringExtra("status") != null){
            status = getIntent().getStringExtra("status");
        }
        selImageList = new ArrayList<>();
        rv_fankui_image= (RecyclerView) findViewById(R.id.rv_fankui_image);
        // The adapter and the picker setup receive the same selImageList that onActivityResult
        // later refills.
        adapter = new ImageWidgetAdapter(this,selImageList,maxImgCount);
        ImagePickerInitUtils.initImagePicker(this,true,false,maxImgCount,selImageList,rv_fankui_image,adapter);
    }

    @Override
    protected void initData() {
    }

    //相机或者相册返回的监听
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ITEMS with request 100 appends the newly picked images. 1005 with request 101
        // replaces the whole selection with the list sent back after a deletion.
        if(resultCode==ImagePicker.RESULT_CODE_ITEMS) { //添加图片返回
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }
        }else if(resultCode==1005){  //删除图片返回
            if (data != null && requestCode == 101) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                selImageList.clear();
                selImageList.addAll(images);
                adapter.setImages(selImageList);

            }
        }
    }

    /**
     * OptData.readData pairs callData, which builds and sends the request and returns the response
     * string, with showData, which gets that response as a BaseBean or null. The progress bar
     * shown in uploadImgToService is hidden here on every outcome.
     */
    public void submitFanKui(){
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
            @Override
            public void showData(BaseBean data) {
                hideProgressBar();
                if (data!=null){
                    if (data.isok()){
                        ToastUtil.showBig(context,"成功提交");
                        // Both branches report RESULT_OK. With status "1" the caller only gets the
                        // result; any other value also opens MyFanKuiRecordActivity before this
                        // screen finishes.
                        if(status.equals("1")){
                            setResult(RESULT_OK);
                        }else {
                            setResult(RESULT_OK);
                            Intent intent = new Intent(context,MyFanKuiRecordActivity.class);

                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        finish();
                    }else {
                        ShowUtil.showToast(context,data.getMsg());
                        // The button was made unclickable on tap, so it must be made clickable
                        // again here or the user cannot retry.
                        tv_fankuicomit.setClickable(true);
                    }
                }else {
                    tv_fankuicomit.setClickable(true);
                }


            }

            @Override
            public String callData() {
                HttpNetRequest httpRequest=new HttpNetRequest(context);
                Urls.Params params=new Urls.Params();
                // The click handler already rejected trimmed-empty content, so this value is never
                // empty.
                params.add("content", et_fankui_content.getText().toString().trim());
                params.add("source", "2");  //提交的意见反馈的来源
                params.add("contactinfo", et_lianxi_fangshi.getText().toString().trim());  //联系方式
                if (imgUrlList != null && !imgUrlList.isEmpty()) {
                    // URLs are joined with the "," separator, and imgnum is their count. For
                    // example, three uploaded pictures give three URLs and imgnum 3.
                    params.add("imgurl", StringUtils.joinToString(imgUrlList, null, ","));//图片地址
                    params.add("imgnum",imgUrlList.size());//上传图片的数量
                }
                return httpRequest.request(Urls.url_main+"/feedback/addFeedback",Urls.prepareParams(params,context));
            }
        },BaseBean.class);

    }

    @Override
    protected void setListener() {
        this.ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                AddFeedBackActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.tv_fankuicomit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Made unclickable at once to block repeated taps while the upload and the request
                // run.
                tv_fankuicomit.setClickable(false);
                // Content is trimmed before the check, so text made only of spaces counts as
                // empty.
                if(et_fankui_content.getText().toString().trim().equals("")){
                    tv_fankuicomit.setClickable(true);
                    ToastUtil.showsmal(context,"要填写意见内容哦");
                }else {
                    uploadImgToService(selImageList);//提交信息

                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        et_fankui_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the untrimmed length against 500. For example, "abc" shows "3/500". It
                // only displays the count and does not cut the text.
                tv_fankui_length.setText(s.toString().length()+"/500");
            }
        });
    }
    /**
     * Shows the progress bar, then either submits at once when there are no usable pictures or
     * starts compressFile. The bar is hidden later by submitFanKui's showData or by the stream's
     * error consumer.
     */
    private void uploadImgToService(ArrayList<ImageItem> images) {
        showProgressBar();
        if (images != null && images.size() > 0) {
            // Both values are reset so that counts from an earlier failed attempt do not carry
            // into this run.
            imgOrder = 0;
            imgUrlList = new ArrayList<String>();

            // 上传图片
            List<File> files = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                // For example, three selected items where one has an empty path give two files, so
                // two uploads must finish before submit.
                if (!TextUtils.isEmpty(images.get(i).path)) {
                    File file = new File(images.get(i).path);
                    files.add(file);
                }
            }
            // lastImage is the size of the files list, which skips images without a path.
            lastImage = files.size();
            // Every selected item lacked a path, so the feedback is sent without pictures.
            if (files.isEmpty()) {
                submitFanKui();
                return;
            }
            compressFile(files);
        }else {
            submitFanKui();
        }
    }
    private void compressFile(List<File> fileList) {
        // Each file passes in order through compression and upload on an io thread. toList only
        // waits for the stream to end, so the success consumer is empty. Submission starts from
        // doOnNext, and any thrown exception ends the stream in the error consumer.
        disposable = Observable.fromIterable(fileList)
                .subscribeOn(Schedulers.io()) // Step 3: 异步调度
                .map(new Function<File, File>() { // Step 4: 压缩图片
                    @Override
                    public File apply(File file) throws Exception {
                        // Luban compresses the file at this path and returns the resulting file,
                        // which is what gets uploaded.
                        return Luban.with(getContext()).get(file.getAbsolutePath());
                    }
                }).doOnNext(new Consumer<File>() {
                    @SuppressWarnings("all")
                    // Step 5: 上传图片
                    @Override
                    public void accept(File file) throws Exception {
                        // Counted before the upload, so imgOrder equals the position of the
                        // current file. The third file makes it 3.
                        imgOrder += 1;
                        String fileName = OSSImageUtil.GetNewFileName()+".jpg";
                        // Each upload gets a new name ending in ".jpg" and sends the file's bytes
                        // to the "hsm-formal" bucket.
                        PutObjectRequest put = new PutObjectRequest("hsm-formal",fileName,OSSImageUtil.File2byte(file));
                        try {
                            // The put call blocks this io thread. A non-empty ETag in its result
                            // counts as success and adds the file's URL.
                            if (!TextUtils.isEmpty(new OSSImageUtil(getContext()).initOssIntance().putObject(put).getETag())) {
                                imgUrlList.add("http://oss-bucket.example/" + fileName);
                            } else {
                                // Toasts must be shown on the main thread, so they are posted
                                // through handler from this io thread.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ShowUtil.showToast(getContext(), "图片上传失败");
                                    }
                                });
                                // Ends the stream; the error consumer hides the progress bar and
                                // enables the submit button again.
                                throw new Exception("图片上传失败");
                            }
                            // This check runs after every successful upload.
                            // Submission then uses the URLs collected so far.
                            if (imgOrder == lastImage) {
                                // Posted to the main thread because submitFanKui and its callback
                                // touch the progress bar and the views.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        submitFanKui();//提交信息
                                    }
                                });
                            }
                        } catch (ClientException e) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ShowUtil.showToast(getContext(), "图片上传失败");
                                }
                            });
                            // Rethrown so the stream stops and the error consumer restores the
                            // button and hides the progress bar.
                            throw e;

                        } catch (ServiceException e) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ShowUtil.showToast(getContext(), "图片上传失败");
                                }
                            });
                            throw e;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()) // Step 6：回调到主线程
                .toList() // Step 7: 整合为集合
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> list) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Runs on the main thread because of observeOn, so it can touch the views
                        // directly.
                        tv_fankuicomit.setClickable(true);
                        hideProgressBar();
                        ShowUtil.showToast(getContext(), "图片上传失败");
                    }
                });
    }
    /**
     * Created while the activity is built on the main thread, so posted runnables run there.
     */
    private Handler handler = new Handler();
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending toasts or a pending submitFanKui so none runs after destroy. Disposing
        // then stops the remaining uploads.
        handler.removeCallbacksAndMessages(null);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class setup is included in the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The remaining lifecycle overrides only wrap the super calls with the same
        // instrumentation hooks.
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
        // Reports the stop to the monitor before the base class handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
