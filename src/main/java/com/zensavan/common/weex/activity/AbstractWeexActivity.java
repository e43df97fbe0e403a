/*
 * Hosts a Weex page inside an Android activity. onCreate builds the layout, creates a fresh
 * WXSDKInstance and calls the subclass hook init; WeexActivity's init calls renderPageByUrl.
 * Before each render, public parameters (app version, main address and logged-in user fields) are
 * written to Weex storage under the key params. Lifecycle and permission callbacks are forwarded
 * to the current instance. Render callbacks attach the produced view, hide the waiting dialog, or
 * show a reload bar and track the failure. A counter pairs showProgressBar and hideProgressBar
 * calls so the dialog closes only after the last hide.
 */
package com.zensavan.common.weex.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.zensavan.basemodule.R;
import com.zensavan.common.ManagerApplication;
import com.zensavan.common.update.UpdateMain;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.JsonUtils;
import com.example.estewardslib.util.PlainWaitingDialog;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.common.weex.CRequest;
import com.zensavan.common.weex.TrackHelp;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.appfram.storage.WXStorageModule;
import com.taobao.weex.common.WXRenderStrategy;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 底层类
 * 实现IWXRenderListener回调，处理weex页面渲染过程中的各个阶段。
 */
@NBSInstrumented
public abstract class AbstractWeexActivity extends FragmentActivity implements IWXRenderListener {

    public static final String TAG = "AbstractWeexActivity";
    /**
     * Replaced by createWeexInstance on every load or reload and set to null by
     * destoryWeexInstance, so every forward checks it for null.
     */
    public WXSDKInstance mWXSDKInstance;

    /**
     * Both point to this activity, assigned in onCreate before the first render so getPublicParams
     * and the callbacks can use them.
     */
    public Context context;
    public Activity activity;

    private PlainWaitingDialog waitingDialog;//等待动画展示框

    /**
     * Becomes true once a rendered view is placed in the container; after that onException no
     * longer shows the reload bar.
     */
    private boolean isRemoved = false;

    /**
     * Counts showProgressBar calls made while the dialog was already visible; each hideProgressBar
     * uses up one of them before the dialog is actually dismissed.
     */
    private int showCount = 0;

    /**
     * 获取渲染页面时写入存储的公共请求参数（版本号、主地址及登录用户信息）
     */
    private HashMap<String, Object> getPublicParams() {
        String version;
        try {
            version = UpdateMain.getVersionName(context);
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to 1.0.0 when the version name cannot be read.
            version = "1.0.0";
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("version", version);
        paramsMap.put("accountType", "0");
        if (Urls.url_main != null) {
            // Removes every "/hsm" occurrence from the main address, e.g. a/hsm/b becomes a/b.
            paramsMap.put("url_main", Urls.url_main.replace("/hsm", ""));
        }
        Type jsonType = new TypeToken<Map<String, Object>>() {
        }.getType();
        // Round-trips the login detail through Gson to turn its fields into a generic map; a null
        // detail serializes to "null" and parses back to null, which the check below skips.
        String gson = JsonUtils.GSON.toJson(ManagerApplication.getGeneralUserLoginDetail());
        Map<String, Object> mapTemp = JsonUtils.GSON.fromJson(gson, jsonType);
        if (mapTemp != null) {
            for (Map.Entry<String, Object> entry : mapTemp.entrySet()) {
                // User fields are copied last, so a user field named version, accountType or
                // url_main overrides the value set above.
                paramsMap.put(entry.getKey(), entry.getValue());
            }
        }
        return paramsMap;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_weex);
        LinearLayout llBack = (LinearLayout) findViewById(R.id.ll_left_back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("加载中");
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The reload bar stays hidden until onException reveals it.
        llReload = (LinearLayout) findViewById(R.id.ll_reload);
        llReload.setVisibility(View.GONE);
        llReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadPage();
            }
        });

        context = AbstractWeexActivity.this;
        activity = AbstractWeexActivity.this;
        // Resolved once here; subclasses can override setContainer to supply another view.
        mContainer = setContainer();
        showProgressBar();
        // The instance must exist before onActivityCreate is forwarded and before init renders
        // into it.
        createWeexInstance();
        mWXSDKInstance.onActivityCreate();

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        init();
    }

    /**
     * Repeats the load steps of onCreate with a brand-new instance, so init renders again from the
     * same intent.
     */
    private void reloadPage() {
        showProgressBar();
        llReload.setVisibility(View.GONE);
        createWeexInstance();
        mWXSDKInstance.onActivityCreate();
        init();
    }

    protected abstract void init();

    /**
     * Overridable hook returning the view group that receives the rendered Weex view; called once
     * from onCreate.
     */
    protected ViewGroup setContainer() {
        return (ViewGroup) findViewById(R.id.ll_content);
    }

    final protected ViewGroup getContainer() {
        return mContainer;
    }

    /**
     * Destroys any previous instance first, then creates one bound to this activity and registers
     * this activity as its render listener.
     */
    protected void createWeexInstance() {
        destoryWeexInstance();
        Rect outRect = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(outRect);
        //create a new instance before each render since it can no longer be used after destroy
        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.registerRenderListener(this);
    }

    /**
     * Stores the public parameters, turns on component tracking, then renders asynchronously,
     * passing filepath as both the page name and the template argument.
     */
    protected void renderPage(String filepath, Map<String, Object> options, String jsonInitData) {
        HashMap<String, Object> paramsMap = getPublicParams();
        WXStorageModule wxStorageModule = new WXStorageModule();
        // Saved as a JSON string under the key params, with no result callback.
        wxStorageModule.setItem("params", JSON.toJSONString(paramsMap), null);
        //Track 参数开启
        mWXSDKInstance.setTrackComponent(true);
        mWXSDKInstance.render(filepath, filepath, options, jsonInitData, WXRenderStrategy.APPEND_ASYNC);
    }

    /**
     * Same as renderPage, but loads the script from the URL in filepath, which also serves as the
     * page name.
     */
    protected void renderPageByUrl(String filepath, Map<String, Object> options, String jsonInitData) {
        HashMap<String, Object> paramsMap = getPublicParams();
        WXStorageModule wxStorageModule = new WXStorageModule();
        wxStorageModule.setItem("params", JSON.toJSONString(paramsMap), null);
        //Track 参数开启
        mWXSDKInstance.setTrackComponent(true);
        mWXSDKInstance.renderByUrl(filepath, filepath, options, jsonInitData, WXRenderStrategy.APPEND_ASYNC);
    }

    /**
     * Defaults to the runtime class's simple name, e.g. WeexActivity.
     */
    protected String getPageName() {
        return this.getClass().getSimpleName();
    }


    @Override
    public void onStart() {
        super.onStart();
        // The lifecycle forwards here and below run only when an instance exists, since
        // destoryWeexInstance can leave the field null.
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
        // Closes the waiting dialog so it does not outlive the window.
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    /**
     * 执行渲染之后，返回一个view 显示出来
     * 在这里一定要把之前添加过的view全部都移除掉，否则添加多次就报错了
     */
    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        Log.d(TAG, "onViewCreated");
        // A view that already has a parent is not added, because adding such a view would throw.
        if (view.getParent() == null) {
            if (mContainer != null) {
                mContainer.removeAllViews();
                mContainer.addView(view);
                // Marks that a page is on screen; onException uses this to decide whether to offer
                // reload.
                isRemoved = true;
            }
        }
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        Log.d(TAG, "onRefreshSuccess");
        // A refresh ends the loading cycle like a first render and closes one pending progress
        // show.
        hideProgressBar();
    }

    /**
     * Subclasses that override this must call super so the waiting dialog is closed.
     */
    @CallSuper
    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        Log.d(TAG, "onRenderSuccess");
        hideProgressBar();
    }

    /**
     * Reload bar shown by onException; clicking it calls reloadPage.
     */
    private LinearLayout llReload;

    @CallSuper
    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // Hides the dialog first so it does not stay up after a failed render.
        hideProgressBar();
        String pageName = instance.getBundleUrl();
        Log.d(TAG, "onException code=" + errCode + "  msg=" + msg);
        ShowUtil.showToast(context, "加载失败：" + msg);
        // The reload bar appears only when no page view has been attached yet, as on a failed
        // first load.
        if (!isRemoved) {
            if (llReload != null) {
                llReload.setVisibility(View.VISIBLE);
            }
        }

        //可以上报给GIOtrack
        Map<String, String> performance = new HashMap<>();
        performance.put("pageName", pageName);
        performance.put("renderFailedDetail", errCode + "-" + msg);
        // The event name is derived from the bundle URL through CRequest; its attributes hold that
        // URL and the text errCode-msg.
        TrackHelp.track(CRequest.getWeexPageNameByUrl(pageName), performance);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != mWXSDKInstance) {
            mWXSDKInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Clears the listener before destroying so later callbacks from the old instance do not reach
     * this activity, then nulls the field so the forwards skip it.
     */
    protected void destoryWeexInstance() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.registerRenderListener(null);
            mWXSDKInstance.destroy();
            mWXSDKInstance = null;
        }
    }

    /**
     * Parent for the rendered Weex view, set once in onCreate from setContainer.
     */
    private ViewGroup mContainer;

    /**
     * Posts to the UI thread so render callbacks can call it; when the dialog is already showing,
     * only showCount is raised.
     */
    public void showProgressBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing once the activity is destroyed, so no dialog is shown on a dead
                // window.
                if (isDestroyed()) {
                    return;
                }
                if (waitingDialog == null) {
                    waitingDialog = new PlainWaitingDialog(context);
                    // A new dialog starts with no pending extra shows.
                    showCount = 0;
                }
                if (!waitingDialog.isShowing()) {
                    waitingDialog.show();
                } else {
                    showCount++;
                }
            }
        });
    }

    /**
     * Pairs with showProgressBar: after two shows showCount is 1; the first hide lowers it to 0
     * and only the second hide dismisses the dialog.
     */
    public void hideProgressBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                if (waitingDialog != null) {
                    if (showCount > 0) {
                        showCount--;
                    } else {
                        waitingDialog.dismiss();
                    }
                }
            }
        });
    }

}
