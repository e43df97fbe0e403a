/*
 * A Weex component that lets the user pick up to five images, shows them in a five-column grid and
 * uploads them to object storage with the OSS SDK. Picked images arrive through a local broadcast
 * with action "broadcast_weex_action" and are appended to selImageList, and then the whole list is
 * uploaded again. A background thread builds File objects, and then an RxJava chain compresses
 * each file with Luban on an io thread and puts it into storage, adding each resulting URL to
 * imgUrlList. Deleting a grid item drops the URL list and re-uploads whatever remains. JS reads
 * the collected URLs through selectImageCallback.
 */
package com.zensavan.common.weex.customview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.imageload.GlideImageLoader;
import com.zensavan.common.imagepicker.ImagePicker;
import com.zensavan.common.imagepicker.bean.ImageItem;
import com.zensavan.common.imagepicker.imagewidget.WeexImageWidgetAdapter;
import com.zensavan.common.imagepicker.ui.ImageGridActivity;
import com.zensavan.common.imagepicker.view.CropImageView;
import com.zensavan.common.utils.OSSImageUtil;
import com.zensavan.common.weex.activity.WeexActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import top.zibin.luban.Luban;

public class WeexSelectImageView extends WXComponent<LinearLayout> {
    /**
     * This cap is passed both to the picker's select limit and to the grid adapter.
     */
    private int maxImgCount = 5;//允许选择图片最大数
    /**
     * Replaced by a new synchronized list at the start of each upload run, and set to null after a
     * delete, so JS sees only the URLs of the latest run.
     */
    public List<String> imgUrlList;//上传后的图片路径信息
    RecyclerView rv;//图片界面的大部分内容
    private ImgBroadcastReceiver imgBroadcastReceiver;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private WeexImageWidgetAdapter adapter;//设配器
    /**
     * Counts the files handled in the current run, failed ones included, and is compared with
     * lastImage to spot the final file.
     */
    private int imgOrder = 0;//当前上传图片的顺序
    Disposable disposable;
    private Handler handler = new Handler();

    private ImagePicker imagePicker;
    /**
     * The number of images in the current upload run.
     */
    private int lastImage;//最后一张图

    public WeexSelectImageView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected LinearLayout initComponentHostView(@NonNull Context context) {
        LinearLayout rootView = (LinearLayout) View.inflate(context, com.zensavan.basemodule.R.layout.layout_upload_pic_weex, null);
        imgBroadcastReceiver = new ImgBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("broadcast_weex_action");
        // The receiver is registered as soon as the host view is built and stays registered until
        // one of the destroy paths below removes it.
        LocalBroadcastManager.getInstance(context).registerReceiver(imgBroadcastReceiver, intentFilter);
        initRv(rootView);
        return rootView;
    }


    private void initRv(LinearLayout rootView) {

        //配置图片选择器
        imagePicker = ImagePicker.getInstance();
        // ImagePicker is a shared instance, so these settings also apply to every other caller of
        // getInstance.
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);                       //不进行裁剪
        imagePicker.setSaveRectangle(true);               //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                  //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                 //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);


        rv = (RecyclerView) rootView.findViewById(com.zensavan.basemodule.R.id.rv);
        selImageList = new ArrayList<>();
        // The context must be an Activity, or this cast throws.
        adapter = new WeexImageWidgetAdapter((Activity) getContext(), selImageList, maxImgCount, imagePicker);
        adapter.setOnItemClickListener(new WeexImageWidgetAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only position -1 opens the picker; clicks on any other position do nothing here.
                if (position == -1) {
                    //打开选择
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                    // The context must be a WeexActivity; the result comes back under request code
                    // 100.
                    Intent intent =new Intent((WeexActivity) getContext(), ImageGridActivity.class);
                    ((Activity)getContext()).startActivityForResult(intent, 100);
                }
            }
        });
        adapter.setOnDeleteListener(new WeexImageWidgetAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int tag) {
                //地址只记上传成功的，与格子对不上：丢掉重传剩下的图
                imgUrlList = null;
                // If selImageList is empty, the upload thread does nothing and imgUrlList stays
                // null, so selectImageCallback sends nothing.
                uploadImgToService(selImageList);
            }
        });
        rv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rv.setHasFixedSize(true);
        rv.setAdapter(adapter);

    }



    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // The null check and reset make sure the receiver is unregistered only once, even when
        // both onActivityDestroy and destroy run.
        if (imgBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(imgBroadcastReceiver);
            imgBroadcastReceiver = null;
        }
        // Disposing stops any compress and upload steps that are still pending.
        if (disposable != null)
            disposable.dispose();
    }

    @Override
    public void destroy() {
        if (imgBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(imgBroadcastReceiver);
            imgBroadcastReceiver = null;
        }
        super.destroy();
    }

    //选择图片回调
    private class ImgBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            // The extra uses the same key as the action; the images are appended, so picking the
            // same image again adds it twice.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) intent.getSerializableExtra("broadcast_weex_action");
            selImageList.addAll(images);
            adapter.setImages(selImageList);
            // The whole list is passed, not only the new images, so every earlier image is
            // uploaded again under a new name.
            uploadImgToService(selImageList);
        }
    }


    /**
     * 开始图片上传
     *
     * @param imgItemList
     */
    private void uploadImgToService(final ArrayList<ImageItem> imgItemList) {
        // Disposing the previous chain first stops an older run from going on with its remaining
        // files.
        if (disposable != null)
            disposable.dispose();
        // The file list is built on a plain background thread, not on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (imgItemList != null && imgItemList.size() > 0) {
                    imgOrder = 0;
                    // A synchronized list is needed because the upload step adds to it on an io
                    // thread while selectImageCallback copies it on the UI thread.
                    imgUrlList = Collections.synchronizedList(new ArrayList<String>());
                    lastImage = imgItemList.size();
                    List<File> uploadList = new ArrayList<>();
                    for (int i = 0; i < imgItemList.size(); i++) {
                        uploadList.add(new File(imgItemList.get(i).path));
                    }
                    if (uploadList.isEmpty()) {
                        return;
                    }
                    //开始上传
                    compressFile(uploadList);

                }
            }
        }).start();


    }


    /**
     * 压缩文件
     *
     * @param list
     */
    private void compressFile(List<File> list) {
        final List<String> urlList = imgUrlList;//本次上传的地址，被取代的上传不再写入新的
        // Each file goes through map, which compresses it on the io scheduler, and then doOnNext,
        // which uploads it on the same thread, one file at a time. toList waits for the whole
        // sequence to finish, and any exception thrown ends the chain in the error consumer.
        disposable = Observable.fromIterable(list).subscribeOn(Schedulers.io()).map(new Function<File, File>() {
            @Override
            public File apply(File file) throws Exception {
                // Luban's get compresses synchronously and returns the compressed file.
                return Luban.with(getContext()).get(file.getAbsolutePath());
            }


        }).doOnNext(new Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
                // The counter goes up before the upload, so failed files also count toward the
                // final-file check.
                imgOrder++;
                // Each file gets a newly generated object key with a .jpg suffix.
                String fileName = OSSImageUtil.GetNewFileName() + ".jpg";// 生成图片名称
                PutObjectRequest put = new PutObjectRequest("hsm-formal", fileName,
                        OSSImageUtil.File2byte(file));
                try {
                    // putObject is a blocking call, so the io thread waits for each upload; a new
                    // client is built for each file.
                    PutObjectResult result = new OSSImageUtil(getContext()).initOssIntance().putObject(put);
                    String imageUrl = result.getETag();
                    // A non-empty ETag is taken as the sign that the upload succeeded.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        // The stored URL is built from the local file name, not read from the
                        // service's response.
                        urlList.add("http://images.oss.example/" + fileName);
                    } else {
                        // Toasts and progress changes are posted through the handler because this
                        // code runs on an io thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                hidePorgess();
                                ShowUtil.showToast(getContext(), "图片上传失败");
                            }
                        });
                    }
                    // The success toast shows only when the final file itself succeeds: with 3
                    // images, imgOrder reaches 3 on the third, so if that one fails there is no
                    // success toast even if the first two worked.
                    if (imgOrder == lastImage && !TextUtils.isEmpty(imageUrl)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                hidePorgess();
                                ShowUtil.showToast(getContext(), "图片上传成功");
                            }
                        });

                    }
                } catch (ClientException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hidePorgess();
                            ShowUtil.showToast(getContext(), "图片上传失败");
                        }
                    });
                } catch (ServiceException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hidePorgess();
                            ShowUtil.showToast(getContext(), "图片上传失败");
                        }
                    });
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // The progress bar is shown when the chain is subscribed, and only when the host
                // is a WeexActivity.
                if (getContext() instanceof WeexActivity)
                    showProgress();
            }
        }).observeOn(AndroidSchedulers.mainThread()).toList().subscribe(new Consumer<List<File>>() {
            @Override
            public void accept(List<File> files) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // An error from compression or elsewhere in the chain ends the run, so the
                // remaining files are not uploaded.
                hidePorgess();
                ShowUtil.showToast(getContext(), "图片上传失败");
            }
        });

    }


    /**
     * Does nothing when the host is not a WeexActivity; the same holds for showProgress.
     */
    private void hidePorgess() {
        if (getContext() instanceof WeexActivity)
            ((WeexActivity) getContext()).hideProgressBar();

    }

    private void showProgress() {
        if (getContext() instanceof WeexActivity)
            ((WeexActivity) getContext()).showProgressBar();

    }


    /**
     * Runs on the UI thread and sends a copy of the current URLs, keeping the callback alive so JS
     * can call again. When the list is null or empty, the callback is never invoked.
     */
    @JSMethod(uiThread = true)
    public void selectImageCallback(JSCallback callback) {
        if (imgUrlList != null && !imgUrlList.isEmpty()) {
            callback.invokeAndKeepAlive(new ArrayList<>(imgUrlList));
        }
    }

}
