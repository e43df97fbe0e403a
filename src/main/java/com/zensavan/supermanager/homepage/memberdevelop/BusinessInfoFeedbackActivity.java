/*
 * Collects feedback text, an optional contact string and up to six picked images, then posts them
 * to the feedback endpoint. On submit, the trimmed text must not be empty. Images that have a path
 * are compressed one at a time on an IO thread, each compressed file is put to object storage
 * under a generated name, and its public address is appended to imgUrlList. When the count of
 * handled files reaches the count queued, submitFanKui runs on the main thread and sends the
 * addresses; with no usable images it is called directly. The submit button is disabled for the
 * flow and made clickable again on empty text, on upload or compression errors, and on a not-ok
 * server reply.
 */
package com.zensavan.supermanager.homepage.memberdevelop;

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
import com.alibaba.sdk.android.oss.model.PutObjectResult;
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

/**
 * 反馈及建议提交页面
 */
@NBSInstrumented
public class BusinessInfoFeedbackActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_left_back;//返回
    private EditText et_fankui_content;//意见内容
    private TextView tv_fankui_length;//意见长度
    private EditText et_lianxi_fangshi;//联系方式
    private TextView tv_fankuicomit;//提交按钮
    private RecyclerView rv_fankui_image;//图片加载控件
    Disposable disposable;//主要是在使用Luban图片压缩这个第三方库的时候在ondestroy里面的解除注册监听用
    private ImageWidgetAdapter adapter;

    /**
     * The same list object is handed to the adapter and to ImagePickerInitUtils in initView.
     * onActivityResult changes it in place and then passes it to the adapter again.
     */
    private ArrayList<ImageItem> selImageList; //当前选中的图片集合
    /**
     * Passed both to the adapter and to the picker setup, so the two share one limit.
     */
    private int maxImgCount = 6;               //允许选择图片最大数
    /**
     * Stays null until the first submission that has images, which is why callData checks for null
     * before adding imgurl. It is then recreated for each such submission.
     */
    private List<String> imgUrlList;//图片上传成功之后的网络地址
    /**
     * Incremented on the IO thread once per compressed file, before its upload, and compared with
     * lastImage to detect the final file.
     */
    private int imgOrder = 0;//已处理的图片数量
    /**
     * Built while the activity is constructed on the main thread, so Runnables posted to it from
     * the IO thread in compressFile run on the main thread.
     */
    private Handler handler = new Handler();//刷新UI和Toast专用Handler
    /**
     * Number of files queued for compression, meaning selected items whose path is not empty. For
     * example, three picks with one empty path give 2.
     */
    private int lastImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_fankui;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ll_left_back = (LinearLayout) findViewById(R.id.ll_left_back);
        et_fankui_content = (EditText) findViewById(R.id.et_fankui_content);
        et_lianxi_fangshi = (EditText) findViewById(R.id.et_lianxi_fangshi);
        tv_fankuicomit = (TextView) findViewById(R.id.tv_fankuicomit);
        tv_fankui_length = (TextView) findViewById(R.id.tv_fankui_length);
        rv_fankui_image = (RecyclerView) findViewById(R.id.rv_fankui_image);
        // The list must exist before the adapter and the picker setup are built, because both
        // receive it.
        selImageList = new ArrayList<ImageItem>();
        adapter = new ImageWidgetAdapter(this, selImageList, maxImgCount);
        ImagePickerInitUtils.initImagePicker(this, true, false, maxImgCount, selImageList, rv_fankui_image, adapter);
    }


    /**
     * Sends the feedback through OptData: callData builds the parameters and performs the HTTP
     * call, and showData receives the parsed BaseBean. On success it shows a toast and closes the
     * page. On a not-ok reply it shows the server message and makes submit clickable again.
     */
    public void submitFanKui() {
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
            @Override
            public void showData(BaseBean bean) {
                // Hidden before the bean is checked, so the progress bar shown in
                // uploadImgToService goes away whatever the reply is.
                hideProgressBar();
                if (bean != null) {
                    if (bean.isok()) {
                        ToastUtil.showBig(context, "成功提交");
                        finish();
                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                        tv_fankuicomit.setClickable(true);//手动控制防止重复点击
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("content", et_fankui_content.getText().toString().trim());
                params.add("source", "3");
                params.add("contactinfo", et_lianxi_fangshi.getText().toString().trim());
                // imgurl and imgnum are sent only when the list holds addresses. imgurl is the
                // list joined with a comma separator and imgnum its size; two uploads give imgnum
                // 2.
                if (imgUrlList != null && !imgUrlList.isEmpty()) {
                    String joinedStr = StringUtils.joinToString(imgUrlList, null, ",");
                    params.add("imgurl", joinedStr);
                    params.add("imgnum", Integer.valueOf(imgUrlList.size()));
                }
                return request.request(Urls.url_main + "/feedback/addFeedback", Urls.prepareParams(params, context));
            }
        }, BaseBean.class);
    }

    @Override
    protected void setListener() {

        // The back button only finishes the activity and does not cancel an upload in progress.
        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The VdsAgent and NBSActionInstrumentation calls wrap each click for the
                // analytics and tracing libraries, with the Enter and Exit calls bracketing the
                // real work.
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tv_fankuicomit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Disabled before the check so that a quick second tap cannot start a second
                // upload. The failure paths in this class set it back to clickable.
                tv_fankuicomit.setClickable(false);
                // Because of trim, text made only of spaces counts as empty.
                if (et_fankui_content.getText().toString().trim().equals("")) {//内容为空
                    tv_fankuicomit.setClickable(true);
                    ToastUtil.showsmal(context, "要填写意见内容哦");
                } else {
                    // Passes the live selection list. uploadImgToService shows the progress bar
                    // and chooses between uploading and submitting directly.
                    uploadImgToService(selImageList);

                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        et_fankui_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts untrimmed characters, so "ab " shows 3/500. The 500 is fixed label text,
                // and this watcher does not limit input.
                tv_fankui_length.setText(editable.toString().length() + "/500");
            }
        });

    }

    /**
     * 上传图片到阿里云服务器
     */
    private void uploadImgToService(ArrayList<ImageItem> imgList) {
        // Shown before branching, so both the direct submit and the upload path rely on a later
        // hideProgressBar.
        showProgressBar();
        //判断图片为空时可以直接跳过网络图片请求，直接调用提交任务信息
        if (imgList != null && imgList.size() > 0) {
            // For example, if a failed attempt left imgOrder at 1 and this reset were missing,
            // three new files would reach lastImage 3 after only the second upload.
            imgOrder = 0;//上传图片前，首先重置上次使用的imgOrder值
            imgUrlList = new ArrayList<String>();//同上
            List<File> fileList = new ArrayList<File>();
            for (int i = 0; i < imgList.size(); i++) {
                // Items with an empty path are dropped, so lastImage can be smaller than
                // imgList.size().
                if (!TextUtils.isEmpty(imgList.get(i).path)) {
                    fileList.add(new File(imgList.get(i).path));
                }
            }
            lastImage = fileList.size();
            // If every item lacks a path, nothing is compressed and the feedback is sent without
            // images.
            if (fileList.isEmpty()) {
                submitFanKui();
                return;
            }
            //开始压缩逻辑
            compressFile(fileList);
        } else {
            submitFanKui();
        }
    }


    /**
     * 压缩文件
     */
    private void compressFile(List<File> fileList) {
        // map compresses each file and doOnNext uploads it, both on the IO scheduler, so files are
        // handled one after another in list order. An exception thrown in either step ends the
        // stream, skips the remaining files and reaches the error consumer on the main thread. The
        // success result of toList is ignored, because submission is started from doOnNext.
        disposable = Observable.fromIterable(fileList)
                .subscribeOn(Schedulers.io())
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File file) throws Exception {
                        // Luban compresses synchronously here on the IO thread and returns the
                        // compressed file.
                        return Luban.with(getContext()).get(file.getAbsolutePath());
                    }
                })
                .doOnNext(new Consumer<File>() {//压缩之后的file在doOnNext里面操作文件更新
                    @Override
                    public void accept(File file) throws Exception {
                        // Counted before the upload, so a failing file still advances imgOrder,
                        // but its exception then stops the stream.
                        imgOrder++;
                        // The one generated name builds both the object key and the address added
                        // to imgUrlList, so the two refer to the same object.
                        String newName = OSSImageUtil.GetNewFileName();
                        PutObjectRequest put = new PutObjectRequest("demo-bucket", newName + ".jpg", OSSImageUtil.File2byte(file));
                        try {
                            // putObject is the synchronous upload call, which is acceptable here
                            // because this code already runs off the main thread.
                            PutObjectResult result = new OSSImageUtil(getContext()).initOssIntance().putObject(put);
                            if (!TextUtils.isEmpty(result.getETag())) {//etag唯一标识一个资源
                                // Addresses are appended in the order files finish uploading,
                                // which follows the order of fileList.
                                imgUrlList.add("http://demo-bucket.oss.example/" + newName + ".jpg");
                            } else {
                                // Views and toasts must be touched on the main thread, so this
                                // work is posted to handler instead of being run on the IO thread.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressBar();
                                        tv_fankuicomit.setClickable(true);
                                        ShowUtil.showToast(getContext(), "图片上传失败");
                                    }
                                });
                                // Throwing stops later files from uploading and keeps submitFanKui
                                // from running. The error consumer then sees an
                                // IllegalStateException and skips its own toast.
                                throw new IllegalStateException("图片上传失败");
                            }
                            // Submission fires once, when the counter reaches the number of
                            // selected images. For example, with 3 images it fires after the third
                            // file; a failed upload ends the chain before that, so nothing is
                            // submitted.
                            if (imgOrder == lastImage) {//代表图片上传完毕，执行提交逻辑
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ShowUtil.showToast(getContext(), "图片上传成功");
                                        submitFanKui();
                                    }
                                });
                            }
                        } catch (ClientException e) {
                            // The same pattern as an empty ETag: the UI is reset on the main
                            // thread and the exception is rethrown to end the stream.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressBar();
                                    tv_fankuicomit.setClickable(true);
                                    ShowUtil.showToast(getContext(), "图片上传失败");
                                }
                            });
                            // Rethrowing a checked exception is allowed because Consumer.accept
                            // declares throws Exception.
                            throw e;
                        } catch (ServiceException e) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressBar();
                                    tv_fankuicomit.setClickable(true);
                                    ShowUtil.showToast(getContext(), "图片上传失败");
                                }
                            });
                            throw e;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .toList()
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> list) throws Exception {
                        //待处理的逻辑都写在上面的doOnNext里了
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Because of observeOn, this runs on the main thread and can touch views
                        // directly.
                        tv_fankuicomit.setClickable(true);
                        hideProgressBar();
                        // A failed upload has already shown this toast in doOnNext before
                        // rethrowing; other failures, such as a failed compression, show it here.
                        if (!(throwable instanceof IllegalStateException
                                || throwable instanceof ClientException
                                || throwable instanceof ServiceException)) {
                            ShowUtil.showToast(getContext(), "图片上传失败");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, and only the two request and result pairs below
        // are acted on here.
        super.onActivityResult(requestCode, resultCode, data);
        // The RESULT_CODE_ITEMS and 100 pair appends newly picked images. The 1005 and 101 pair
        // replaces the whole selection with the returned list.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Newly picked items are appended, so the adapter shows the earlier picks plus the
                // new ones.
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == 101) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                // The list is cleared before adding, so the returned list becomes the whole
                // selection. For example, 4 selected and 3 returned leaves 3.
                selImageList.clear();
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //但是这里需要注意，用了Handle直接使用之后，一定要使用removeCallbacksAndMessages（null）释放，防止内存泄漏。
        handler.removeCallbacksAndMessages(null);
        //第三方库提供，封装好了删除，只判断非空执行删除即可。
        if (disposable != null) {
            // Disposing stops the compression chain, so no further file is compressed or uploaded.
            // Removing the handler's messages just before this keeps a queued submitFanKui from
            // running after the activity is gone.
            disposable.dispose();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, and activityCreateEndIns runs after it, so the
        // measured span includes the base class's creation work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code to the tracing library and then defers to the default handling, so
        // the return value is unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Like onResume and onStart below, this brackets the super call with begin and end reports
        // named after the concrete class.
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
        // The stop is reported before super.onStop, matching onStart, and there is no end call
        // after it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
