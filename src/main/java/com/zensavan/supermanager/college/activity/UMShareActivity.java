/*
 * Shows a share screen for one link: initView copies the title, text, link, image address, share
 * mode and organization code from intent extras into fields, and finds the views. setListener and
 * initData use both the fields and the views, so they must run after initView. setListener wires
 * one button per share platform to setMessage, plus a copy-link button and a close button.
 * initData draws a QR code of the link and shows or hides the copy-link entry by share mode. Share
 * outcomes arrive in umShareListener, and a counted success calls addnum to report the forward to
 * the server.
 */
package com.zensavan.supermanager.college.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.util.CreatQcodeImageUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

/**
 * UMeng分享
 */
@NBSInstrumented
public class UMShareActivity extends BaseManagerActivity {
    private static final String TAG = "UMShareActivity";
    public NBSTraceUnit _nbs_trace;
    /**
     * The share fields start empty, and initView overwrites them only with non-null extras. So
     * setMessage, the clipboard copy and the QR code get an empty string rather than null when an
     * extra is absent.
     */
    private String title = "";
    private String content = "";
    private String url = "";
    private String picurl = "";
    private ImageView qcodeImage;
    private LinearLayout ll_back;
    private LinearLayout ll_umeng_wx;
    private LinearLayout ll_umeng_pyq;
    private LinearLayout ll_umeng_qq;
    private LinearLayout ll_umeng_wb;
    private LinearLayout ll_umeng_link;
    private ImageView iv_share_close;
    /**
     * "0" (the default) shows the copy-link entry in initData. "1" hides it and makes each
     * successful share call addnum. Any other value hides the entry and reports nothing.
     */
    private String sharestatus="0";
    /**
     * Sent as the orgcode parameter by addnum; stays empty when the intent carries no org_code
     * extra.
     */
    private String org_code="";

    @Override
    protected int getLayoutId() {
        return R.layout.college_share_activity;
    }

    @Override
    protected void initView() {
        if ((getIntent().getStringExtra("picurl") != null)){
            picurl = getIntent().getStringExtra("picurl");
        }
        if ((getIntent().getStringExtra("title") != null)){
            title = getIntent().getStringExtra("title");
        }
        if ((getIntent().getStringExtra("h5url") != null)){
            url = getIntent().getStringExtra("h5url");
        }
        // Only the description gets a fallback text when missing, so a share always carries a
        // non-empty body even if the other extras are absent.
        if (getIntent().getStringExtra("describe") != null){
            content = getIntent().getStringExtra("describe");
        }else {
            content = "超级经理人分享啦";
        }
        if ((getIntent().getStringExtra("sharestatus") != null)){
            sharestatus = getIntent().getStringExtra("sharestatus");
        }
        if ((getIntent().getStringExtra("org_code") != null)){
            org_code = getIntent().getStringExtra("org_code");
        }
        // Views are looked up here, and the listeners and initData use these fields, so initView
        // has to run first or they would be null.
        qcodeImage = (ImageView) findViewById(R.id.qcodeImage);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_umeng_wx = (LinearLayout) findViewById(R.id.ll_umeng_wx);
        ll_umeng_pyq = (LinearLayout) findViewById(R.id.ll_umeng_pyq);
        ll_umeng_qq = (LinearLayout) findViewById(R.id.ll_umeng_qq);
        ll_umeng_wb = (LinearLayout) findViewById(R.id.ll_umeng_wb);
        ll_umeng_link = (LinearLayout) findViewById(R.id.ll_umeng_link);
        iv_share_close = (ImageView) findViewById(R.id.iv_share_close);
        ll_back.setAlpha(10);
    }

    @Override
    protected void setListener() {
        ll_umeng_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Each click is wrapped in enter and exit calls, so the tracked span covers the
                // share or copy work done between them.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Each platform button differs only in the SHARE_MEDIA constant it passes. The
                // copy-link and close buttons never go through the share SDK.
                setMessage(SHARE_MEDIA.WEIXIN);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_umeng_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setMessage(SHARE_MEDIA.WEIXIN_CIRCLE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_umeng_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setMessage(SHARE_MEDIA.QQ);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_umeng_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setMessage(SHARE_MEDIA.SINA);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ll_umeng_link.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                getApplicationContext();
                // 复制分享链接到剪贴板
                ((ClipboardManager) getSystemService("clipboard"))
                        .setPrimaryClip(ClipData.newPlainText("link", url));
                // The toast follows the clipboard write and confirms that the link can now be
                // pasted and sent on.
                ShowUtil.showToast(getApplicationContext(), "复制成功，可以发给朋友们了。");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        iv_share_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closing only finishes this activity; nothing is reported to the server.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        // The QR code encodes the same url that setMessage shares and the copy-link button copies,
        // so all three routes lead to one address.
        qcodeImage.setImageBitmap(CreatQcodeImageUtils.createQRImage(url));
        CreatQcodeImageUtils.createQRImage(url).recycle();
        // Only the exact string "0" shows the copy-link entry. With "1", the link is never offered
        // for copying, and successful shares are counted instead.
        if(sharestatus.equals("0")){
            ll_umeng_link.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_umeng_link, View.VISIBLE);
        }else {
            ll_umeng_link.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_umeng_link, View.GONE);
        }
    }

    /**
     * Builds a new share request on each button press from the current fields: picurl as the
     * image, title, url as the target link and content as the text. It then sends the request to
     * the chosen platform, with umShareListener receiving the outcome.
     */
    public void setMessage(SHARE_MEDIA share_media) {
        ShareAction shareAction = new ShareAction(this);
        shareAction.withMedia(new UMImage(this, picurl));
        shareAction.withTitle(title);
        shareAction.withTargetUrl(url);
        shareAction.withText(content);
        shareAction.setPlatform(share_media).setCallback(umShareListener).share();
    }

    /**
     * Each outcome shows a short toast naming the platform. Only a successful share that is not a
     * favorite can trigger the server call in addnum.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            // name() returns the enum constant name, so a WEIXIN_FAVORITE result is treated as a
            // save and is never counted. Any other success, for example WEIXIN or QQ, shows the
            // success toast and calls addnum when sharestatus is "1".
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast toast = Toast.makeText(UMShareActivity.this, platform + " 收藏成功啦", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            } else {
                Toast toast = Toast.makeText(UMShareActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                if(sharestatus.equals("1")){
                    addnum();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast toast = Toast.makeText(UMShareActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            // The throwable may be null, so its message is logged only when one is supplied.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast toast = Toast.makeText(UMShareActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results returned to this activity are passed on to the share SDK so it can finish the
        // share it started and call umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
    }

    /**
     * 增加活动的分享数
     */
    public void addnum(){
        // Reports one forward by posting orgcode and source "1" to the addForwardNumber endpoint,
        // with the map encoded by Urls.setdatas. callData builds and sends the request. showData
        // receives the parsed BaseBean but does nothing with it, so the user sees no result either
        // way.
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest(context);

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("orgcode", org_code);
                map.put("source", "1");
                return request.connects(Urls.url_main + "/activityApply/addForwardNumber",
                        Urls.setdatas(map, UMShareActivity.this));
            }

            @Override
            public void showData(BaseBean result) {

            }
        }, BaseBean.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so everything the base class does during creation
        // falls inside the traced span that activityCreateEndIns closes.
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
        // Restart and resume follow the same pattern as creation: a begin call before super and an
        // end call after it bracket the base-class work.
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
        // The start is recorded before super.onStart, and the stop before super.onStop, so the
        // agent sees the activity as running for the time between them.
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
