/*
 * Builds a shareable card for one content item and saves a screenshot of it to the gallery.
 * initView reads the item id from the intent and binds the views. initData requests the item's
 * detail, sending that id as contentId. It fills the card with the name, promotional text, a
 * center-cropped image, the sharer's name and phone, a QR code generated from contentUrl and a
 * scan hint naming openWay. The close button finishes the activity. The save button schedules a
 * capture of rl_image 500 ms later on the handler, and onDestroy drops any capture still pending.
 */
package com.zensavan.supermanager.homepage.qrcodesharing;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.example.estewardslib.util.QueryData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.url.Urls;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.qrcodesharing.bean.ContentSharingDetailBean;
import com.zensavan.supermanager.util.CreatQcodeImageUtils;
import com.zensavan.supermanager.util.ScreenshotUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.noober.background.view.BLImageView;

/**
 * @Package: com.zensavan.supermanager.homepage.qrcodesharing
 * @ClassName: QRCodeShareProductImageActivity
 * @Description: 二维码分享生成的图片
 */
@NBSInstrumented
public class QRCodeShareProductImageActivity extends BaseManagerActivity {

    /**
     * Declared for the NBS tracing library; nothing in this class reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * Replaced by the "id" extra in initView, and null there if the extra is missing.
     */
    private String id = "";

    /**
     * rl_image is the container whose drawing becomes the saved picture, so only what lies inside
     * it appears in the screenshot.
     */
    private RelativeLayout rl_image;
    private ImageView iv_close,iv_propaganda_image;
    private BLImageView iv_QR_code;
    private TextView tv_name_tel,tv_scan_type,tv_product_name,tv_propaganda,tv_save_image;

    /**
     * Created during construction, so it uses the looper of the thread that builds the activity,
     * which is the main thread. The delayed capture therefore runs where views may be read.
     */
    private Handler handler = new Handler();

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        rl_image = (RelativeLayout) findViewById(R.id.rl_image);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_propaganda_image = (ImageView) findViewById(R.id.iv_propaganda_image);
        tv_name_tel = (TextView) findViewById(R.id.tv_name_tel);
        tv_scan_type = (TextView) findViewById(R.id.tv_scan_type);
        iv_QR_code = (BLImageView) findViewById(R.id.iv_QR_code);
        tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        tv_propaganda = (TextView) findViewById(R.id.tv_propaganda);
        tv_save_image = (TextView) findViewById(R.id.tv_save_image);
    }

    @Override
    protected void setListener() {
        // Each click handler calls the VdsAgent and NBS enter hooks first and the NBS exit hook
        // last, around its own work.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tv_save_image.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Delay the screenshot so the view is fully drawn before capture
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When the capture returns null, nothing is saved and no message is shown.
                        Bitmap bitmap = ScreenshotUtils.loadBitmapFromViewBySystem(rl_image);
                        if(bitmap != null){
                            ScreenshotUtils.saveImageToGallery(context,bitmap);
                        }
                    }
                },500);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        showProgressBar();
        new OptData<ContentSharingDetailBean>(this).readData(new QueryData<ContentSharingDetailBean>() {
            @Override
            public String callData() {
                Urls.Params params = new Urls.Params();
                // The server expects the key contentId, even though the intent extra is named id.
                params.add("contentId",id);
                return new HttpNetRequest(context).request(Urls.url_main+"/show/selectShowContentRecordById",
                        Urls.prepareParams(params,context));
            }

            @Override
            public void showData(ContentSharingDetailBean result) {
                hideProgressBar();
                if(result != null){
                    if(result.isok()){
                        // An ok result with null data leaves every view at its layout defaults.
                        if(result.data != null){
                            tv_product_name.setText(StringUtils.checkString(result.data.name));
                            tv_propaganda.setText(StringUtils.checkString(result.data.propaganda));
                            // If the image URL fails to load, Glide shows no_pic2 instead.
                            // CenterCrop fills the view and crops whatever overflows.
                            Glide.with(context).load(result.data.propagandaImgUrl).error(R.drawable.no_pic2).transform(new CenterCrop(context)).into(iv_propaganda_image);
                            tv_name_tel.setText("我是"+result.data.uname+", 手机号 "+result.data.mobile);
                            // The QR bitmap is generated locally from contentUrl and set only when
                            // the URL is non-empty; otherwise iv_QR_code keeps its layout image.
                            if(!TextUtils.isEmpty(result.data.contentUrl))
                                iv_QR_code.setImageBitmap(CreatQcodeImageUtils.createQRImage(result.data.contentUrl));
                            // The scan hint is set only when openWay is non-empty; otherwise
                            // tv_scan_type keeps its layout text.
                            if(!TextUtils.isEmpty(result.data.openWay))
                                tv_scan_type.setText("请用"+result.data.openWay+"扫一扫右侧二维码");
                        }
                    }else{
                        // A result that is not ok toasts the server's message, while a null result
                        // toasts a fixed failure text.
                        ShowUtil.showToast(context,result.getMsg());
                    }
                }else{
                    ShowUtil.showToast(context,"内容分享链接详情请求失败");
                }
            }
        },ContentSharingDetailBean.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending capture, so a save queued less than 500 ms before the screen
        // closes never runs against a destroyed view.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code_product_share;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The NBS begin and end hooks surround super.onCreate, so the span covers superclass
        // creation.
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
        // onStart and onStop report the activity name to the NBS state monitor before calling the
        // superclass.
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
