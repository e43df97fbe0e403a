// Stand-in for a Weex page instance: with no JS engine here, each render reports an exception to its listener.
package com.taobao.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

public class WXSDKInstance {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IWXRenderListener listener;
    private String bundleUrl;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.listener = listener;
    }

    public void setTrackComponent(boolean track) {
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       WXRenderStrategy strategy) {
        // The template is ignored; the page name becomes the bundle URL, unlike Weex.
        renderByUrl(pageName, pageName, options, jsonInitData, strategy);
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy strategy) {
        bundleUrl = url;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Every render ends here with code -1, never onViewCreated or onRenderSuccess as
                // in Weex.
                if (listener != null) listener.onException(WXSDKInstance.this, "-1", "没有 Weex 渲染引擎");
            }
        });
    }

    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
