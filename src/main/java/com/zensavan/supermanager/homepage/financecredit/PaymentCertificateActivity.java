/*
 * Lets the user attach payment-proof photos to a credit record and submit them. initView reads the
 * customer name, credit id and any saved photo paths from the intent. initData seeds the shared
 * selImageList with those paths, and onActivityResult adds to or replaces the same list. On
 * submit, uploadImgToService keeps remote URLs as they are and hands local files to compressFile,
 * which compresses and uploads them one by one on an IO thread. Once the last file succeeds,
 * submitData posts the credit id and URL list. The submit button stays unclickable from the tap
 * until a failure or the server reply re-enables it.
 */
package com.zensavan.supermanager.homepage.financecredit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.QueryData;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.imagepicker.ImagePicker;
import com.zensavan.common.imagepicker.ImagePickerInitUtils;
import com.zensavan.common.imagepicker.bean.ImageItem;
import com.zensavan.common.imagepicker.imagewidget.ImageWidgetAdapter;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.JsonUtils;
import com.zensavan.common.utils.OSSImageUtil;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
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
import java.util.List;

import top.zibin.luban.Luban;

/**
 * 代付款证明
 */
@NBSInstrumented
public class PaymentCertificateActivity extends BaseManagerActivity {

    /**
     * Tracing unit field expected by the instrumentation; nothing in this class reads or writes
     * it.
     */
    public NBSTraceUnit _nbs_trace;
    //标题行
    private Header header;
    private TextView tv_member_store_name;
    //上传代付款证明
    private RecyclerView rv_list;
    /**
     * The same cap is handed to both the adapter and the picker initialisation, so the two agree
     * on how many images the widget offers.
     */
    private int maxImgCount = 2;
    private ImageWidgetAdapter adapter;
    private ArrayList<ImageItem> selImageList;
    Disposable disposable;
    //代付款证明照片
    private List<String> photos;
    /**
     * Counts files handled by the upload step, including failed ones; it is compared with
     * lastImage to detect the final file.
     */
    private int imgOrder = 0;
    /**
     * Rebuilt on each submission: remote URLs are added first during the split, then each new
     * object URL in upload order.
     */
    private List<String> imgUrlList;
    private int lastImage;
    /**
     * Written inside the upload step when an upload fails and read there before submitting; once
     * set, later successes in the same run do not trigger a submit.
     */
    private volatile boolean uploadFailed;
    /**
     * Created with the activity on the main thread, so runnables posted from the IO thread run on
     * the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Replaced in initView by the intent extra, which is null if the caller did not supply one.
     */
    private String creditid = "";
    private TextView tv_submit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_certficate;
    }

    @Override
    protected void initView() {
        header = new Header(this, this);
        header.initNaviBar("代付款证明");
        tv_member_store_name = (TextView) findViewById(R.id.tv_member_store_name);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_member_store_name.setText(getIntent().getStringExtra("custname"));
        creditid = getIntent().getStringExtra("creditid");
        // Saved photo paths from the caller; null or empty means the list starts empty.
        photos = (List<String>) getIntent().getSerializableExtra("image");

        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        selImageList = new ArrayList<ImageItem>();
        adapter = new ImageWidgetAdapter(this, selImageList, maxImgCount);
        // Wires the picker to selImageList, the adapter and the RecyclerView using the same image
        // cap.
        ImagePickerInitUtils.initImagePicker(this,true,false,maxImgCount,selImageList,rv_list,adapter);


    }

    @Override
    protected void setListener() {
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Disabled before validation to block repeated taps; the empty-list branch below,
                // upload failures and the server reply each turn it back on.
                tv_submit.setClickable(false);
                if (selImageList.size() == 0) {
                    tv_submit.setClickable(true);
                    ShowUtil.showToast(context, "请上传代付款证明");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                uploadImgToService(selImageList);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        if (photos != null && !photos.isEmpty()) {
            for (int k = 0; k < photos.size(); k++) {
                ImageItem picitem = new ImageItem();
                picitem.path = photos.get(k);
                selImageList.add(picitem);
            }
            adapter.setImages(selImageList);
        }
    }

    //图片选择或预览返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 appends newly picked images. Result code 1005 with request 101 replaces the
        // whole list with the preview's list, which reflects deletions made there.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>)data.getSerializableExtra("extra_result_items");
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }
        } else if (resultCode == 1005) {
            //预览图片返回
            if (data != null && requestCode == 101) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>)data.getSerializableExtra("extra_image_items");
                selImageList.clear();
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }
        }
    }

    //上传图片
    private void uploadImgToService(ArrayList<ImageItem> images) {
        showProgressBar();
        if (images != null && !images.isEmpty()) {
            // Counters, failure flag and URL list are reset so that a retry after a failure starts
            // clean.
            imgOrder = 0;
            uploadFailed = false;
            imgUrlList = new ArrayList<>();
            final List<File> files = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                if (!images.get(i).path.startsWith("http://") && !images.get(i).path.startsWith("https://")) {
                    files.add(new File(images.get(i).path));
                } else {
                    imgUrlList.add(images.get(i).path);
                }
            }
            lastImage = files.size();
            // With no local files there is nothing to upload, so submission happens right away
            // with the kept URLs.
            if (files.isEmpty()) {
                //所有的照片都是来自服务器的，不再传到oss，直接提交
                submitData();
            } else {
                compressFile(files);
            }
        }
    }


    private void compressFile(List<File> files) {
        // fromIterable emits the files in order on a single IO thread, so compression and upload
        // run sequentially and imgOrder increases by one per file.
        disposable = Observable.fromIterable(files).subscribeOn(Schedulers
                .io())
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File file) throws Exception {
                        // Luban compresses the image synchronously and returns the compressed
                        // file, which is what gets uploaded.
                        return Luban.with(getContext())
                                .get(file.getAbsolutePath());
                    }
                })
                .doOnNext(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // Incremented before the upload, so it also counts failed files. With two
                        // files, only the second call sees imgOrder equal to lastImage.
                        imgOrder++;
                        //图片名
                        String fileName = OSSImageUtil.GetNewFileName() + ".jpg";
                        // 创建上传请求
                        PutObjectRequest put = new PutObjectRequest("hsm-formal", fileName, OSSImageUtil.File2byte(file));
                        try {
                            OSSImageUtil ossutil = new OSSImageUtil(getContext());
                            // putObject blocks this IO thread until the upload finishes; an empty
                            // ETag in the result is treated as a failure.
                            PutObjectResult putResult = ossutil.initOssIntance().putObject(put);
                            if (!TextUtils.isEmpty(putResult.getETag())) {
                                // Stores the public address of the new object, built from the
                                // bucket host and the key.
                                imgUrlList.add("http://hsm-formal.oss-cn-hangzhou.aliyuncs.com/" + fileName);
                            } else {
                                uploadFailed = true;
                                // The UI cannot be touched from the IO thread, so the progress
                                // bar, button and toast updates are posted to the main handler.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressBar();
                                        tv_submit.setClickable(true);
                                        ShowUtil.showToast(getContext(), "图片上传失败");
                                    }
                                });
                            }
                            // Submission is posted only after the last file has been handled and
                            // no failure has been flagged during this run.
                            if (imgOrder == lastImage && !uploadFailed) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        submitData();
                                    }
                                });
                            }
                        } catch (ClientException e) {
                            uploadFailed = true;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressBar();
                                    tv_submit.setClickable(true);
                                    ShowUtil.showToast(getContext(), "图片上传失败");
                                }
                            });
                        } catch (ServiceException e) {
                            uploadFailed = true;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressBar();
                                    tv_submit.setClickable(true);
                                    ShowUtil.showToast(getContext(), "图片上传失败");
                                }
                            });
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).toList()
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> list) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // observeOn moves this callback to the main thread, so it can touch views
                        // directly.
                        tv_submit.setClickable(true);
                        hideProgressBar();
                        ShowUtil.showToast(getContext(), "图片上传失败");
                    }
                });

    }

    //提交代付款证明
    private void submitData() {
        OptData<BaseBean> opt = new OptData(this);
        // callData builds and performs the request and returns its raw response; showData receives
        // the result as a BaseBean and updates the UI.
        opt.readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                String url = Urls.url_main + "/creditAgric/savePaymentCertificate";
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                Urls.Params params = new Urls.Params();
                params.add("creditid", creditid);
                // The photos parameter is omitted when no URLs were collected.
                if (imgUrlList != null && !imgUrlList.isEmpty()) {
                    Gson gson = JsonUtils.GSON;
                    // The URL list is sent as a JSON array string, for example ["url1","url2"].
                    params.add("paymentCertificatePhotos", !(gson instanceof Gson) ? gson.toJson(imgUrlList)
                            : NBSGsonInstrumentation.toJson(gson, imgUrlList));
                }
                return httpNetRequest.request(url, Urls.prepareParams(params,context));
            }

            @Override
            public void showData(BaseBean bean) {
                hideProgressBar();
                tv_submit.setClickable(true);
                if (bean != null) {
                    // On success the caller gets RESULT_OK and the screen closes. Otherwise the
                    // server's message is shown and the re-enabled button allows a retry.
                    if (bean.isok()) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ShowUtil.showToast(context, bean.getMsg());
                    }
                } else {
                    ShowUtil.showToast(context, "提交代付款证明失败");
                }
            }
        }, BaseBean.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending posts stops a queued submit or toast from running after destroy, and
        // disposing stops the remaining compression and uploads.
        handler.removeCallbacksAndMessages(null);
        //取消图片压缩上传
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Each lifecycle override brackets the framework call with tracing hooks: begin hooks run
        // before super and end hooks after it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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
