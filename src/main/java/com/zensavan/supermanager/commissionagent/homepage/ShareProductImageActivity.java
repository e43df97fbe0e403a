/*
 * Shows a shareable card for one product passed in the intent: the agent's name, the product's
 * name, description and picture, and a QR code for the product link tagged with the agent's
 * number. initView reads the "share_product" extra into data and looks up the views, and
 * setListener and initData both use those fields, so initView must run first. Tapping the save
 * text captures the rl_image layout as a bitmap after a short delay and writes it to the gallery.
 * The lifecycle overrides wrap their super calls with tracing hooks.
 */
package com.zensavan.supermanager.commissionagent.homepage;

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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.zensavan.common.utils.GlideRoundTransform;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.commissionagent.homepage.bean.StartMakeMoneyBean;
import com.zensavan.supermanager.util.CreatQcodeImageUtils;
import com.zensavan.supermanager.util.ScreenshotUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 分享商品图片
 */
@NBSInstrumented
public class ShareProductImageActivity extends BaseManagerActivity {
    public NBSTraceUnit _nbs_trace;

    private ImageView iv_QR_code,iv_product_pic,iv_close;
    private TextView tv_agent_name, tv_product_name, tv_product_des,tv_save_image;
    /**
     * Null when the activity is started without a "share_product" extra; initData then leaves the
     * product fields and the QR code as the layout defines them.
     */
    private StartMakeMoneyBean.DataBean data;
    private RelativeLayout rl_image;
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper and the
     * delayed capture runs on the UI thread, where views may be drawn.
     */
    private Handler handler = new Handler();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_product;
    }

    @Override
    protected void initView() {
        data= (StartMakeMoneyBean.DataBean) getIntent().getSerializableExtra("share_product");
        tv_agent_name= (TextView) findViewById(R.id.tv_agent_name);
        tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        tv_product_des = (TextView) findViewById(R.id.tv_product_des);
        iv_QR_code = (ImageView) findViewById(R.id.iv_QR_code);
        iv_product_pic = (ImageView) findViewById(R.id.iv_product_pic);
        tv_save_image=(TextView)findViewById(R.id.tv_save_image);
        rl_image=(RelativeLayout)findViewById(R.id.rl_image);
        iv_close=(ImageView)findViewById(R.id.iv_close) ;
    }

    @Override
    protected void setListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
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
               // The capture is deferred by 500 ms instead of done inside the click; each tap
               // queues its own capture, so two quick taps save two images.
               handler.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       // If no bitmap comes back, nothing is saved and the user gets no message.
                       Bitmap bitmap= ScreenshotUtils.loadBitmapFromViewBySystem(rl_image);
                       if (null!=bitmap){
                           ScreenshotUtils.saveImageToGallery(context, bitmap);

                       }
                   }
               },500);
               NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    protected void initData() {
        // Set even when data is null, since the agent name comes from the logged-in agent, not
        // from the intent.
        tv_agent_name.setText(ManagerApplication.getCommissionAgentUserLoginDetail().agentName);
        if (null!=data) {
            tv_product_name.setText(StringUtils.checkString(data.productName));
            tv_product_des.setText(StringUtils.checkString(data.productDesc));
            // On a failed load Glide shows no_pic2; the picture is center-cropped first and then
            // passed through GlideRoundTransform with 10.0F.
            Glide.with(context).load(data.productPic).error(R.drawable.no_pic2).transform(new CenterCrop(context), new GlideRoundTransform(context,10.0F)).into(iv_product_pic);
            // Without a product link, no QR code is drawn.
            if (!TextUtils.isEmpty(data.productBossUrl)) {
                String compileUrl;
                // Picks the separator so the agent number joins any existing query: "p?id=3"
                // becomes "p?id=3&agentNo=" plus the number, while "p" becomes "p?agentNo=" plus
                // the number.
                if (data.productBossUrl.contains("?")) {
                    compileUrl = data.productBossUrl + "&agentNo=" + ManagerApplication.getCommissionAgentUserLoginDetail().agentNo;
                } else {
                    compileUrl = data.productBossUrl + "?agentNo=" + ManagerApplication.getCommissionAgentUserLoginDetail().agentNo;
                }
                Bitmap qcodeBitmap = CreatQcodeImageUtils.createQRImage(compileUrl);
                iv_QR_code.setImageBitmap(qcodeBitmap);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any capture still waiting out its 500 ms delay, so it cannot run against a
        // destroyed activity's views.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class setup falls inside the traced
        // span, and the end marker follows it.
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
