/*
 * Shows one goods item as a shareable card and can save that card to the gallery as an image.
 * initView reads the item passed as the detail extra and finds the views. initData then fills them
 * with the provider name from the login detail, the product picture, name, price and description,
 * and a QR code built from the product link. The save button captures the card container after a
 * short delay, through a handler that onDestroy clears. The remaining lifecycle overrides wrap the
 * base calls with NBS tracing calls.
 */
package com.zensavan.supermanager.serviceprovider.homepage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.serviceprovider.homepage.bean.ServiceProviderGoodsShowListBean;
import com.zensavan.supermanager.util.CreatQcodeImageUtils;
import com.zensavan.supermanager.util.ScreenshotUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class ServiceProductGoodsShowDetailActivity extends BaseManagerActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Null when the extra is missing, in which case initData leaves every view as the layout
     * defines it.
     */
    private ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList detail;
    private ImageView iv_close;
    private TextView tv_company_name;
    private ImageView iv_goods;
    private ImageView iv_goods_qr_code;
    private TextView tv_goods_name, tv_goods_introduce, tv_goods_amount, tv_save_image;
    private LinearLayout ll_image;
    /**
     * Created with the activity, so the delayed capture runs on that thread's looper.
     */
    private Handler handler = new Handler();

    @Override
    protected void initView() {
        detail = (ServiceProviderGoodsShowListBean.ServiceProviderGoodsShowList)
                getIntent().getSerializableExtra("detail");
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        iv_goods = (ImageView) findViewById(R.id.iv_goods);
        iv_goods_qr_code = (ImageView) findViewById(R.id.iv_goods_qr_code);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_goods_introduce = (TextView) findViewById(R.id.tv_goods_introduce);
        tv_goods_amount = (TextView) findViewById(R.id.tv_goods_amount);
        tv_save_image = (TextView) findViewById(R.id.tv_save_image);
        ll_image = (LinearLayout) findViewById(R.id.ll_image);
    }

    @Override
    protected void setListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // The VdsAgent call and the NBS enter and exit calls bracket the click so both
                // trackers record it.
                VdsAgent.onClick(this, view);
                NBSActionInstrumentation.onClickEventEnter(view, this);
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
                // The capture runs 500 ms after the tap; if the activity is destroyed first,
                // onDestroy removes it and nothing is saved.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only views inside ll_image end up in the saved picture; a null bitmap
                        // saves nothing.
                        Bitmap bitmap = ScreenshotUtils.loadBitmapFromViewBySystem(ll_image);
                        if (bitmap != null) {
                            ScreenshotUtils.saveImageToGallery(context, bitmap);
                        }
                    }
                }, 500);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        if (detail != null) {
            tv_company_name.setText("服务商 " + ManagerApplication.getServiceProviderUserLoginDetail().spName + "给您分享商品");
            // no_pic2 is shown when the picture cannot be loaded.
            Glide.with(context).load(detail.productPic).error(R.drawable.no_pic2).into(iv_goods);
            tv_goods_name.setText(StringUtils.checkString(detail.productName));
            // The price is prefixed with the yuan sign, with "0" handed to checkString as the
            // alternative value.
            tv_goods_amount.setText("￥" + StringUtils.checkString(detail.productPrice, "0"));
            tv_goods_introduce.setText(StringUtils.checkString(detail.productDesc));
            // Without a product link no QR code is generated, and the image view keeps its layout
            // content.
            if (!TextUtils.isEmpty(detail.productBossUrl)) {
                iv_goods_qr_code.setImageBitmap(CreatQcodeImageUtils.createQRImage(detail.productBossUrl));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message of this handler, including a
        // capture not yet run.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_product_goods_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base setup work falls inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart, resume and start are each bracketed by begin and end calls around the base
        // method.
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
        // The stop is reported before the base onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
