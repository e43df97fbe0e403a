/*
 * Builds a share card for one product and saves it to the gallery as an image. The product arrives
 * as a serializable "detail" extra. initView reads it and looks up the views. initData fills the
 * card with the product name, a QR code for the share URL, and the logged-in user's avatar or name
 * badge, name and mobile. The save button captures the ll_image layout half a second after a tap.
 * initView must run before setListener and initData, because both use the fields it sets.
 */
package com.zensavan.supermanager.dispatch;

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
import com.zensavan.supermanager.dispatch.bean.RecommendationWithGoodsTaskDetailBean;
import com.zensavan.supermanager.util.CreatQcodeImageUtils;
import com.zensavan.supermanager.util.GlideCircleTransform;
import com.zensavan.supermanager.util.ScreenshotUtils;
import com.zensavan.supermanager.util.TextToImageUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 商品分享页
 */
@NBSInstrumented
public class RecommendationWithGoodsTaskProductShareActivity extends BaseManagerActivity {

    /**
     * Trace unit for the NBS agent; nothing in this class assigns or reads it.
     */
    public NBSTraceUnit _nbs_trace;
    private LinearLayout ll_image;
    private ImageView iv_close,  iv_qr_code, iv_head;
    private TextView tv_product_name, tv_text_to_image, tv_recommender_name, tv_recommender_tel, tv_save_image;
    /**
     * Product shown on the card; it stays null when the intent has no "detail" extra, and initData
     * then leaves the product name and QR code as the layout defines them.
     */
    private RecommendationWithGoodsTaskDetailBean.ProductList detail;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the activity; onDestroy empties its queue.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommendation_with_goods_product_share;
    }

    @Override
    protected void initView() {
        // The extra is fetched twice, once for the null test and once for the cast.
        if (getIntent().getSerializableExtra("detail") != null) {
            detail = (RecommendationWithGoodsTaskDetailBean.ProductList) getIntent().getSerializableExtra("detail");
        }
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_text_to_image = (TextView) findViewById(R.id.tv_text_to_image);
        tv_recommender_name = (TextView) findViewById(R.id.tv_recommender_name);
        tv_recommender_tel = (TextView) findViewById(R.id.tv_recommender_tel);
        tv_save_image = (TextView) findViewById(R.id.tv_save_image);
        ll_image = (LinearLayout) findViewById(R.id.ll_image);
    }

    @Override
    protected void setListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is reported to both analytics hooks before finish closes the screen,
                // and the exit hook closes the NBS enter call.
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
                // delay so the share card is fully drawn before capturing it
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 500 ms after the tap on the handler's thread; a null bitmap is
                        // skipped, so nothing is written to the gallery.
                        Bitmap bitmap = ScreenshotUtils.loadBitmapFromViewBySystem(ll_image);
                        if (bitmap != null) {
                            ScreenshotUtils.saveImageToGallery(context, bitmap);
                        }
                    }
                }, 500);
                // The exit hook fires right after the capture is scheduled, before it runs, so the
                // traced click does not include the save.
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        if (detail != null) {
            tv_product_name.setText(StringUtils.checkString(detail.goodsName));
            if (!TextUtils.isEmpty(detail.shareUrl)) {
                // The QR image encodes shareUrl as given; an empty or missing URL leaves the QR
                // view as the layout defines it.
                iv_qr_code.setImageBitmap(CreatQcodeImageUtils.createQRImage(detail.shareUrl));
            }
        }
        // With an avatar URL, the round avatar replaces the text badge, and Glide loads it
        // asynchronously with no_pic2 shown if loading fails. Without one, the badge is shown
        // instead and drawn from uname only when uname is non-empty.
        if (!TextUtils.isEmpty(ManagerApplication.getGeneralUserLoginDetail().avatar)) {
            iv_head.setVisibility(View.VISIBLE);
            tv_text_to_image.setVisibility(View.GONE);
            // VdsAgent is told about each visibility change made to the badge, right after
            // setVisibility.
            VdsAgent.onSetViewVisibility(tv_text_to_image, View.GONE);
            Glide.with(context).load(ManagerApplication.getGeneralUserLoginDetail().avatar).transform(new GlideCircleTransform(context)).error(R.drawable.no_pic2).into(iv_head);
        } else {
            iv_head.setVisibility(View.GONE);
            tv_text_to_image.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_text_to_image, View.VISIBLE);
            if (!TextUtils.isEmpty(ManagerApplication.getGeneralUserLoginDetail().uname)) {
                TextToImageUtils.textToImage(tv_text_to_image, ManagerApplication.getGeneralUserLoginDetail().uname);
            }
        }
        // The recommender name and mobile are filled even when detail is null.
        tv_recommender_name.setText(StringUtils.checkString(ManagerApplication.getGeneralUserLoginDetail().uname));
        tv_recommender_tel.setText(StringUtils.checkString(ManagerApplication.getGeneralUserLoginDetail().mobile));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing all pending callbacks keeps a capture that was queued by a quick tap from
        // running after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The start hook comes before super.onCreate and the end hook after it, so the base
        // class's setup falls inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key to the NBS agent and returns the default handling result unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Uses the same begin and end bracketing around the base call as onCreate.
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
        // The state monitor is notified before delegating; onStop mirrors this with no end hook.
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
